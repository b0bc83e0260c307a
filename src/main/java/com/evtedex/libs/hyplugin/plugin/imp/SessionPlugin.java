/*
 * Restores the stored account's session through a token login and reports the result to the web
 * page. handlerRequest reads the token and username from AccountManager and fails at once if
 * either is empty; otherwise it subscribes to the tokenLogin call. On success, the new token is
 * stored. For web views, cookies are synced and a refresh event is posted. The page then gets a
 * success reply and TokenHandler is notified. On error, the page gets a failure, an error toast is
 * shown and a logout broadcast is sent.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.TokenHandler;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.WebViewCookieManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.hyInterface.WebHyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

public class SessionPlugin implements HyPlugin<HyView> {

    @Override
    public String getPluginName() {
        return "Session";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object params, HyResponseCallBack callBack, HyView view) {
        String token = AccountManager.getIns().getToken();
        String username = AccountManager.getIns().getUsername();

        L.td("Plugin", "SessionPlugin");
        // An empty token or username leaves nothing to log in with, so the request fails without a
        // network call.
        if (StringUtil.isEmpty(token) || StringUtil.isEmpty(username)) {
            callBack.callback(HyDataUtil.getHyFailData());
            return;
        }

        ApiWrapper.getInstance()
                .tokenLogin(username, token, BbEnv.getIns().getDeviceId(), "BBAE_STOCK")
                .subscribe(new Subscriber<RegisterResponseModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure reply goes out first, so it still reaches the page if the
                        // toast or the logout broadcast then throws.
                        try {
                            callBack.callback(HyDataUtil.getHyFailData());
                            ToastUtils.showError(view.getContext(), ErrorUtils.checkErrorType(e, view.getContext()));
                            IntentUtils.sendLogoutBrocast();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(RegisterResponseModel registerResponseModel) {
                        onSessionRestored(registerResponseModel);
                    }

                    public void onSessionRestored(RegisterResponseModel registerResponseModel) {
                        // A null response skips the token update but still goes on to report
                        // success.
                        if (registerResponseModel != null) {
                            AccountManager.getUpdater().updateToken(registerResponseModel.token);
                        }
                        // Cookie syncing and the refresh event happen only for web-backed views;
                        // other views go straight to the reply.
                        if (view instanceof WebHyView) {
                            WebHyView webHyView = (WebHyView) view;
                            WebViewCookieManager.synCookieWithAppHost(webHyView.getWebView(), webHyView.getWebView().getUrl());
                            RxBus.getInstance().post(new ComEventBusModel(MessageSatus.TOKEN_REFRESH_SUCCESS));
                        }
                        callBack.callback(HyDataUtil.getHySuccessData());
                        // TokenHandler is notified only after the page has received its reply.
                        TokenHandler.getInstance().notifyTokenRefreshed();
                    }
                });
    }
}
