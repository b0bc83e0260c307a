package com.evtedex.commonlib.model.account;

/**
 * User info.
 */
public class UserInfo extends BaseUserInfo {

}
