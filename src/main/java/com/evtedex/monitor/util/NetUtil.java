/*
 * Turns the platform network status code into a short label: 2g, 3g, 4g, wifi, or unknow for any
 * other code.
 */
package com.evtedex.monitor.util;

import android.content.Context;

import com.evtedex.commonlib.utils.NetWorkStatus;

public class NetUtil {
    public static String getNetType(Context context) {
        String type;
        // 网络状态码: 2 wifi, 3 4g, 4 3g, 5 2g
        switch (NetWorkStatus.getNetWorkStatus(context)) {
            case 5:
                type = "2g";
                break;
            case 4:
                type = "3g";
                break;
            case 3:
                type = "4g";
                break;
            case 2:
                type = "wifi";
                break;
            default:
                type = "unknow";
                break;
        }
        // Availability is checked last and overrides the code, so status 2 with no usable network
        // returns "no".
        if (!NetWorkStatus.isNetworkAvailable(context)) {
            type = "no";
        }
        return type;
    }

}
