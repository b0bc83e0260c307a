package com.telbenex.useraccount.account.net;

/**
 * <b>Description:</b> 请求连接
 */

public class AccountUrlConstant extends MainAccountUrlConstant {

}
