package com.evtedex.commonlib.model.huanxin;

/**
 * <p>功能描述:环信提交评论bean</p>
 */
public class CommentReqBean {

    public String serviceSessionId;    //会话ID.
    public String from;     //评价人username.
    public String to;      //被评人username.
    public String msgId;   //被评消息id.
    public long msgTime;     //被评消息时间戳.
    public String evaluate;    //评价内容.
    public String csNickname;  //被评客服的昵称.
}
