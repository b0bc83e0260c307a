/*
 * Hosts a hybrid page in a fragment. onCreateView builds a HyWebView and registers this fragment
 * as its title callback. onViewCreated attaches an AccountRefreshHelper that loads getPagePath()
 * and reloads it when the account or font size changes. onResume and onPause keep viewState in
 * step and report visibility to the page script through the ViewState plugin. Subclasses supply
 * the path, and the title and progress callbacks here do nothing until a subclass overrides them.
 */
package com.evtedex.lib.hybrid.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.lib.hybrid.helper.AccountRefreshHelper;
import com.evtedex.lib.hybrid.webview.HyWebView;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsHyFragment extends BaseFragment implements HyWebView.HyTitleCallBack{

    protected HyWebView webView;

    // 2 页面可见 3 页面切走
    protected int viewState = 3;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new HyWebView(getContext());
        // Turns on conflictFix in the inner web view, so a surrounding pager gets a horizontal
        // drag only once the page reaches a horizontal edge.
        webView.getWebView().setConflictFix(true);
        webView.setHyTitleCallBack(this);
        return webView;
    }

    protected abstract String getPagePath();

    @Override
    public void setTitle(String title) {}

    @Override
    public void setTitleView(JSONObject titleObject) {}

    @Override
    public void setSideSlip(boolean isOpen) {}

    @Override
    public void changeCloseIcon() {}

    @Override
    public String getNativeTitle() {
        return "";
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {}

    @Override
    public void onPageFinished(WebView webView, String url) {}

    @Override
    public void notifyLeftExit() {}

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper is not stored; the observer it adds to this fragment's lifecycle keeps it
        // reachable. That lifecycle is already created at this point, so the catch-up ON_CREATE
        // the observer receives starts observation and the first page load.
        new AccountRefreshHelper(webView, getPagePath(), this);
    }

    protected void sendJsViewState(boolean isAppearing){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("viewIsAppearing", isAppearing);
            callJsPlugin("ViewState",jsonObject);
        }catch (JSONException e){}
    }

    @Override
    public void onResume() {
        super.onResume();
        viewState = 2;
        sendJsViewState(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewState = 3;
        sendJsViewState(false);
    }

    @Override
    public int getViewState(){
        return viewState;
    }

    protected void callJsPlugin(String name, JSONObject param) {
        // Returns without sending before onCreateView has built webView, for an empty name, or for
        // a null param; the page's response is ignored.
        if (webView == null || TextUtils.isEmpty(name) || param == null) {
            return;
        }
        webView.callJsPlugin(name, param, new HyResponseCallBack() {
            @Override
            public void callback(Object object) {

            }
        });
    }


}
