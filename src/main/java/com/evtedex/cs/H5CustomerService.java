/*
 * Customer-service entry that opens a hybrid web page at the URL given to its constructor. The
 * page title comes from a string resource, and the unread count is always zero.
 */
package com.evtedex.cs;

import android.app.Activity;
import android.os.Bundle;

import com.evtedex.commonlib.manager.BaseCustomerService;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

public class H5CustomerService extends BaseCustomerService {

    private final String url;

    public H5CustomerService(String url) {
        super();
        this.url = url;
    }

    private void openHybridPage(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("hy_url", url);
        bundle.putString("hy_title", activity.getString(R.string.fund_zxkf));
        // The bundle carries the URL and title to the hybrid scheme target.
        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, bundle);
    }

    @Override
    public int getUnreadMsgCount() {
        return 0;
    }

    @Override
    public void startOnlineCustomerService(Activity activity) {
        openHybridPage(activity, url);
    }
}
