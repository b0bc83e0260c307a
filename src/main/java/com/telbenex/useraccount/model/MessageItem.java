/*
 * Plain data holder for one row of the paged message list response.
 */
package com.telbenex.useraccount.model;

public class MessageItem {

    public String title;
    public String mId;
    public String msgType;
    public String createTime;
    public String originTitle;
    public int status;
}
