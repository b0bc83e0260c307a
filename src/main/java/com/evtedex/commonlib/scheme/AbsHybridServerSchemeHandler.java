/*
 * Turns a scheme URI into a request to open the hybrid page. Subclasses supply the URL, title and
 * data, and handle packs them into a Bundle sent to SchemeDispatcher.HYBRID_BASE after the base
 * class has bound the activity's lifecycle.
 */
package com.evtedex.commonlib.scheme;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import com.evtedex.commonlib.utils.StringUtil;

/**
 * @Description: Hybrid异步处理SchemeHandler
 */
public abstract class AbsHybridServerSchemeHandler extends AbsServerSchemeHandler {

    @Override
    public boolean handle(ComponentActivity activity, Uri uri) {
        // Runs first so the handler observes the activity lifecycle even when the URL turns out
        // empty.
        super.handle(activity, uri);
        String url = url(uri);
        // A null or empty URL leaves nothing to open, so false reports the URI as unhandled.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("hy_url", url);
        String title = title(activity);
        String data = data(activity);
        // The title is added only when non-empty, but data is added whenever it is non-null, so an
        // empty data string is still passed on.
        if (StringUtil.isNotEmpty(title)) {
            bundle.putString("hy_title", title);
        }
        if (data != null) {
            bundle.putString("hy_data", data);
        }
        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, bundle);
        return true;
    }

    protected abstract String url(Uri uri);

    protected abstract String title(Context context);

    protected abstract String data(Context context);

}
