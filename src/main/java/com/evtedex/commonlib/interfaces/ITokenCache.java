/*
 * Getter and setter pair for a push token string; IPush extends it.
 */
package com.evtedex.commonlib.interfaces;

/**
 * 设置、获取token
 */
public interface ITokenCache {
    String getPushToken();

    void savePushToken(String token);
}
