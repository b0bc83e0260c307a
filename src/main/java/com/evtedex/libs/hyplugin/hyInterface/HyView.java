/*
 * Contract that plugins call back into. Through it a plugin can navigate, change the title and
 * tips, show loading or retry, and read init data and the plugin list. It also offers a keyed
 * object store that lets plugins share state across requests on the same view.
 */
package com.evtedex.libs.hyplugin.hyInterface;

import android.content.Context;
import android.os.Bundle;

import com.evtedex.libs.hyplugin.bridge.HyBridge;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONObject;

public interface HyView extends HyBridge {

    void loadUrl(String url);

    int getViewState();

    void setSideSlip(boolean enableSideSlip);

    void changeCloseIcon();

    void setWebInitData(JSONObject initData);

    void setTitleView(JSONObject titleInfo);

    void showTopTips(JSONObject tipsData);

    void dismissTopTips();

    /**
     * Nullable, so callers must check for null before using the returned container.
     */
    @Nullable
    CompositeDisposable getCompositeDisposable();

    void showLoading();

    void dismissLoading();

    void openNewWebView(Bundle args);

    void openNewFlutter(Bundle args);

    void showRetry();

    JSONObject getHybridInitData();

    /**
     * 判断当前页面的最外层容器是否是Activity
     *
     * @return bool
     */
    boolean isHyActivityPage();

    /**
     * Plugins cast this to Activity or FragmentActivity before showing UI or finishing the page,
     * so its concrete type decides which plugins can work.
     */
    Context getContext();

    List<HyPlugin> getAllPluginList();

    /**
     * Keyed store used by plugins on the same view: DialogPlugin keeps its shown dialog under
     * "dialog_holder", and AbortUploadPlugin reads "UploadPlugin$CancelableUpload"; getObject's
     * result is cast unchecked at each call site.
     */
    void saveObject(String key, Object value);

    <T> T getObject(String key);

    <T> T putIfAbsent(String key, T value);
}
