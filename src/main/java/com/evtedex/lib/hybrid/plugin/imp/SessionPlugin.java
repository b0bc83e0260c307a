/*
 * Refreshes the native login session when a page asks. The cached token and stored user name are
 * sent to the token login endpoint, and the reply goes both to the page, through the callback, and
 * to the rest of the app. On success the login response is stored, WebView cookies are synced for
 * the current page URL, and a token refresh event is posted on RxBus. On failure the user sees an
 * error toast and a logout broadcast is sent.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.WebViewCookieManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * session 相关H5 和 native 的同步js 处理
 *
 */

public class SessionPlugin implements HyPlugin {
    @Override
    public void handlerRequest(Object obj, final HyResponseCallBack callback, final HyView view) {
        // Both values must be non-empty before any network call is made; a missing token or user
        // name answers the page with failure at once.
        String userToken = SPUtility.getCachedTokenSync();
        String userName = SPUtility.getString2SP("username");
        if (StringUtil.isEmpty(userToken) || StringUtil.isEmpty(userName)) {
            callback.callback(HyDataUtil.getHyFailData());
            return;
        }
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(
                ApiWrapper.getInstance().tokenLogin(userName, userToken, BbEnv.getIns().getDeviceId(), "BBAE_STOCK")
                        .subscribeWith(new Subscriber<RegisterResponseModel>() {
                            @Override
                            public void onError(Throwable e) {
                                // All three steps sit in one try block. If showing the toast
                                // throws, for example because the WebView has no usable context,
                                // the error is only printed and the logout broadcast is skipped;
                                // the page has already been answered by then.
                                try {
                                    callback.callback(HyDataUtil.getHyFailData());
                                    ToastUtils.showError(view.getWebView().getContext(), ErrorUtils.checkErrorType(e, view.getWebView().getContext()));
                                    IntentUtils.sendLogoutBrocast();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(RegisterResponseModel data) {
                                // A null reply still counts as success: storing is skipped, but
                                // the cookie sync, the page reply and the refresh event all still
                                // happen.
                                if (data != null) {
                                    SPUtility.saveLoginResponseSP(data);
                                }
                                // WebView 补充 Set-Cookie
                                WebViewCookieManager.synCookieWithAppHost(view.getWebView(), view.getWebView().getUrl());
                                callback.callback(HyDataUtil.getHySuccessData());
                                // The bus event is posted after the page has been answered, so
                                // other native listeners learn of the renewed token only once the
                                // page has its reply.
                                RxBus.getInstance().post(new ComEventBusModel(MessageSatus.TOKEN_REFRESH_SUCCESS));
                            }

                            @Override
                            public void onCompleted() {

                            }
                        })
        );
    }

    @Override
    public String getPluginName() {
        return "Session";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
