package com.evtedex.commonlib.manager;

import android.app.Activity;

import com.evtedex.commonlib.model.common.PhoneModel;

import java.util.List;

/**
 * Callers reach this through CustomerServiceManager. Until an implementation is installed there,
 * fallback values are returned instead.
 */
public interface CustomerService {
    /**
     * 获取电话列表
     * @return 电话列表
     */
    List<PhoneModel> getPhoneList();

    /**
     * 获取海外用户电话
     * @return 海外用户电话
     */
    String getUSACustomer();

    /**
     * 获取未读消息的个数
     * @return 未读消息个数
     */
    int getUnreadMsgCount();

    /**
     * 判断是否拥有在线客服
     * @return 拥有返回true
     */
    boolean hasOnlineCustomerService();

    /**
     * 启动在线客服
     * @param activity 当前界面
     */
    void startOnlineCustomerService(Activity activity);

}
