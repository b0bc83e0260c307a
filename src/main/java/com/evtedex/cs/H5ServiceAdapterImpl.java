/*
 * Passes the URL straight back to the callback without opening anything. The callback must not be
 * null.
 */
package com.evtedex.cs;

import android.app.Activity;

public class H5ServiceAdapterImpl implements H5ServiceAdapter {

    @Override
    public void toServicePage(Activity activity, String url, Callback callback) {
        callback.onUrlHandled(url);
    }

}
