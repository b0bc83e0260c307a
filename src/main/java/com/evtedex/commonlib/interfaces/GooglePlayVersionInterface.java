/*
 * Supplies a version string through one getter that implementers provide.
 */
package com.evtedex.commonlib.interfaces;

/**
 * 获取渠道版本号
 */
public interface GooglePlayVersionInterface {

    String getGooglePlayVersion();
}
