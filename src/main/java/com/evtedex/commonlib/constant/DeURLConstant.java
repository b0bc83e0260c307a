package com.evtedex.commonlib.constant;

/**
 * These fields are static but not final, so they can be reassigned at runtime. Copies such as
 * Constants.DEVICE_ID_PREFIX keep the old value.
 */
public class DeURLConstant {

    @Deprecated
    public static String APP_DEBUG_MI_PUSH_ID = "YOUR_MI_PUSH_DEBUG_APP_ID";
    public static String APP_DEBUG_MI_PUSH_KEY = "YOUR_MI_PUSH_DEBUG_APP_KEY";

    @Deprecated
    public static String PASSPORT_HOST = "https://api.acme.example/";
    @Deprecated
    public static String JMSHost = "https://api.acme.example/";
    public static String PUBLIC_HOST = "https://www.acme.example/";
    public static String MAPI_HOST = "https://mapi.acme.example/";
    public static String COUNTLY_APP_KEY = "YOUR_COUNTLY_APP_KEY";
    /** The web client id Google sign-in asks its server auth code for, which only the product has. */
    public static String GOOGLE_SERVER_CLIENT_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID";
    /** The analytics services' keys, which only the product has: empty here. */
    public static String SENSORS_SERVER_URL = "";
    public static String ADJUST_APP_TOKEN = "";
    public static String ADJUST_EVENT_TOKENS = "";
    public static String SINGULAR_API_KEY = "";
    public static String SINGULAR_API_SECRET = "";
    public static String APP_H5_UA = "ACME";
    public static String APP_SIGN = "ACME";
    @Deprecated
    public static String APP_ID = "YOUR_MI_PUSH_APP_ID";
    @Deprecated
    public static String APP_KEY = "YOUR_MI_PUSH_APP_KEY";
}
