/*
 * Serializable data holder for a single message's full content, as returned by the message detail
 * request.
 */
package com.telbenex.useraccount.model;

import java.io.Serializable;

public class MessageDetail implements Serializable {
    /**
     * Known values of the messageType field.
     */
    public static final String MESSAGETYPE_TEXT = "text";
    public static final String MESSAGETYPE_MD = "md";

    public String title;
    public String createTime;
    public String mId;
    public String detail;
    public String messageType;
    public String msgType;
    public int status;
    public String appRedirect;
}
