/*
 * Contract for sending an activity to a service page URL, with the URL reported back through a
 * callback.
 */
package com.evtedex.cs;

import android.app.Activity;

public interface H5ServiceAdapter {

    interface Callback {
        void onUrlHandled(String url);
    }

    void toServicePage(Activity activity, String url, Callback callback);
}
