/*
 * Request body pairing a message id with its notification type code, both set at construction.
 */
package com.evtedex.commonlib.model.monitor;

public class NotifyClickReq {

    public NotifyClickReq(String id, int type) {
        this.id = id;
        this.type = type;
    }

    //1=站内信push
    //2=消息中心push
    public int type;
    //type=1,消息id
    //type=2,消息推送批次id
    public String id;
}
