package com.evtedex.commonlib.share;

/**
 * 分享配置
 */
public class CommonShareConstants {

}
