/*
 * Shows the transfer history as a hybrid web page at a fixed path inside the transfer guide pager.
 * onCreateView builds a NestedScrollHyWebView as the fragment's view. onViewCreated then copies
 * each app bar offset from the parent-scoped TransferGuideViewModel into the inner
 * NestedScrollWebView.
 */
package com.evtedex.transfer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtedex.lib.hybrid.fragment.AbsHyFragment;
import com.evtedex.lib.hybrid.webview.NestedScrollHyWebView;
import com.evtedex.lib.hybrid.webview.NestedScrollWebView;
import com.evtedex.transfer.viewmodel.TransferGuideViewModel;

/**
 * 交易历史页面 - 使用 H5 承载
 */
public class TransferGuideHistoryFragment extends AbsHyFragment {

    /**
     * Stays null unless the inner web view is a NestedScrollWebView, and then the offset sync is
     * skipped.
     */
    private NestedScrollWebView nestedWebView;

    @Override
    protected String getPagePath() {
        return "/m/wireTransfer.html?type=history";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 创建 WebView
        webView = new NestedScrollHyWebView(requireContext());
        webView.getWebView().setConflictFix(false);
        webView.setHyTitleCallBack(this);

        if (webView.getWebView() instanceof NestedScrollWebView) {
            nestedWebView = (NestedScrollWebView) webView.getWebView();
        }

        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs a parent fragment because the view model provider is scoped to it.
        if (nestedWebView != null && getParentFragment() != null) {
            TransferGuideViewModel viewModel = new ViewModelProvider(getParentFragment()).get(TransferGuideViewModel.class);
            // Observed with the view lifecycle owner, so updates stop when this page's view is
            // destroyed; null offsets are ignored.
            viewModel.appBarOffset.observe(getViewLifecycleOwner(), offset -> {
                if (offset != null) {
                    nestedWebView.appBarOffset = offset;
                }
            });
        }
    }
}
