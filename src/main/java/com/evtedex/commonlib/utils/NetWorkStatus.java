/*
 * Reports the device's network state: one private helper fetches the active network from
 * ConnectivityManager and turns a null context, a missing service or a refused permission into
 * null. isNetworkAvailable and getNetWorkStatus both treat that null as "not connected".
 * getNetWorkStatus then maps Wi-Fi, other connection types and mobile subtypes onto the int codes
 * below. getOperator reads the operator name from TelephonyManager on its own.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * State of the device network: whether it is connected, its kind, and the mobile operator.
 */
public class NetWorkStatus {
    /**
     * Codes returned by getNetWorkStatus; the NR subtype is also reported as NETWORK_4G.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_UNKNOWN = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_4G = 3;
    public static final int NETWORK_3G = 4;
    public static final int NETWORK_2G = 5;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 网络状态码: 0 none, 1 unknown, 2 wifi, 3 4g, 4 3g, 5 2g
     */
    public static int getNetWorkStatus(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A null info covers a missing context, a missing service or a missing permission; a
        // network that exists but is not yet connected also gives NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any other connected type, such as Ethernet or Bluetooth, counts as unknown rather than
        // as a mobile generation.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_UNKNOWN;
        }
        // Groups mobile subtypes by generation; for example HSPAP returns 4 (NETWORK_3G), and any
        // subtype not listed, NETWORK_TYPE_UNKNOWN included, falls to the default and returns 1.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_4G;
            default:
                return NETWORK_UNKNOWN;
        }
    }

    /**
     * Name of the mobile operator, or "" when it is unknown.
     */
    public static String getOperator(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }
        String operator = telephonyManager.getNetworkOperatorName();
        // Null and empty names both become "", so callers never get null.
        return TextUtils.isEmpty(operator) ? "" : operator;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        // Without the network-state permission this call throws SecurityException, which is
        // reported as "no network" instead of crashing the caller.
        try {
            return manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }
}
