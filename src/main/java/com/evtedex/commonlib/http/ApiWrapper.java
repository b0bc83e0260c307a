package com.evtedex.commonlib.http;

/**
 * 单例类，封装了请求Api
 */
public class ApiWrapper extends CommonApiWrapper {

    private static ApiWrapper instance;

    public static ApiWrapper getInstance() {
        if (instance == null) {
            synchronized (ApiWrapper.class) {
                // Checked again under the lock so a caller that waited behind another does not
                // build a second instance.
                if (instance == null) {
                    instance = new ApiWrapper();
                }
            }
        }
        return instance;
    }

}
