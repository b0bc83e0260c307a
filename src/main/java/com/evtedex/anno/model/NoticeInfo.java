/*
 * Data holder made of three sections: a W8 record, a signing requirement and a list of messages.
 * Each section is a non-static inner class with public fields only, so creating one directly needs
 * an enclosing NoticeInfo instance.
 */
package com.evtedex.anno.model;

import java.util.List;

public class NoticeInfo {

    public W8 w8;
    public Sign sign;
    /**
     * May be null when nothing has been assigned; readers should check before iterating.
     */
    public List<Message> message;

    public class W8{
        public int status;
        public String name;

        public String idCard;

        public String citizen;
        public String permanentCountry;
        public String dateOfBirth;

    }

    public class Message{
        public String MId;
        public String msgType;
        public String detail;
        public int status;
        public String createTime;

        public String appRedirect;
    }

    public class Sign{
        /**是否需要签署 true:需要 false:不需要*/
        public boolean needSign;
        /**协议版本*/
        public String signVersion;
        /**协议链接*/
        public String protocolUrl;
    }
}
