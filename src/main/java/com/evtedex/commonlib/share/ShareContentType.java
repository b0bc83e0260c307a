package com.evtedex.commonlib.share;

/**
 * 分享内容类别
 *
 */
public enum ShareContentType {
    /**默认*/
    DEFAULT,
    /**网页*/
    WEB,
    /**图片*/
    IMAGE,
    /**文字*/
    TEXT
}
