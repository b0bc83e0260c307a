/*
 * Process-wide front for an optional CustomerService implementation that the app installs with
 * setCustomerService. Every query and action first checks that an implementation is set. When none
 * is set, queries return a neutral value and actions do nothing, so callers can run before
 * installation or without one.
 */
package com.evtedex.commonlib.manager;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.model.common.PhoneModel;
import com.evtedex.commonlib.utils.kefu.ServiceDialogUtil;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;

import java.util.List;

public class CustomerServiceManager {

    private CustomerServiceManager() {
    }

    private static CustomerServiceManager instance;

    /**
     * Double-checked locking creates the single instance on first use.
     */
    public static CustomerServiceManager getInstance() {
        if (instance == null) {
            synchronized (CustomerServiceManager.class) {
                if (instance == null) {
                    instance = new CustomerServiceManager();
                }
            }
        }

        return instance;
    }

    private CustomerService customerService;

    public List<PhoneModel> getPhoneList() {
        // Null when no implementation is installed, so callers must handle a null list.
        return customerService != null ? customerService.getPhoneList() : null;
    }

    public String getUSACustomPhone() {
        // Empty string rather than null when unset, unlike getPhoneList.
        return customerService != null ? customerService.getUSACustomer() : "";
    }


    public int getUnreadMsgCount() {
        return customerService != null ? customerService.getUnreadMsgCount() : 0;
    }

    public boolean hasOnlineCustomerService() {
        return customerService != null && customerService.hasOnlineCustomerService();
    }

    public void setCustomerService(CustomerService customerService) {
        this.customerService = customerService;
    }

    /**
     * The ServiceDialogUtil instance is created and not kept, so all dialog work is left to its
     * constructor. Nothing happens while no implementation is installed.
     */
    public void showCustomerServiceDialog(@NonNull Activity activity, @NonNull BbaeTitleBar titleBar) {
        if (customerService != null) {
            new ServiceDialogUtil(activity, titleBar);
        }
    }

    public void startOnlineCustomerService(@NonNull Activity activity) {
        if (customerService != null) {
            customerService.startOnlineCustomerService(activity);
        }
    }
}
