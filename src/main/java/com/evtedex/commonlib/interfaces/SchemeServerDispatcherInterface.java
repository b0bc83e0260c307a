/*
 * Contract for opening a link string from an Activity with a request code and an optional Bundle
 * and flags, listing the schemes that may be registered, and registering one creator per scheme.
 * Each creator builds an IServerSchemeHandler whose handle returns a boolean for an activity and
 * Uri.
 */
package com.evtedex.commonlib.interfaces;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import java.util.List;

public interface SchemeServerDispatcherInterface {
    interface IServerSchemeHandler {
        boolean handle(ComponentActivity act, Uri uri);
    }

    //跳转scheme
    void sendServerScheme(Activity activity, String linkValue, int requestCode);

    void sendServerScheme(Activity activity, String linkValue, int requestCode, Bundle data);

    void sendServerScheme(Activity activity, String linkValue, int requestCode, Bundle data, int flags);

    /**
     * 获取可注册的scheme列表
     */
    List<String> getSchemeList();

    void registerSchemeHandler(@NonNull String scheme, @NonNull SchemeHandlerCreator creator);

    interface SchemeHandlerCreator {
        IServerSchemeHandler create();
    }
}
