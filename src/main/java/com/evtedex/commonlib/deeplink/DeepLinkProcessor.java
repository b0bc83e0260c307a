/*
 * Declares a contract that handles a URI in a context and reports it to a callback.
 */
package com.evtedex.commonlib.deeplink;

import android.content.Context;
import android.net.Uri;

public interface DeepLinkProcessor {
    interface Callback {
        void onProcessed(Uri uri);
    }

    void process(Context context, Uri uri, Callback callback);
}
