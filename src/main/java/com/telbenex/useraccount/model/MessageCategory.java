/*
 * Plain data holder for one message category, including its unread count.
 */
package com.telbenex.useraccount.model;

public class MessageCategory {

    public String name;
    public String desc;
    public int unReadCount;
    
    public int categoryId;
}
