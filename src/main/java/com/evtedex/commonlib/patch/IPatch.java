package com.evtedex.commonlib.patch;

/**
 * 补丁接口
 */
public interface IPatch {

    /**
     * 获取patch的网络下载地址
     */
    String getUrl();

    /**
     * 获取patch的本地缓存地址
     */
    String getLocalPath();
}
