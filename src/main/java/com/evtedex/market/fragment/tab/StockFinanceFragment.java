/*
 * Base for web-based stock tabs that can forward scroll gestures to a container. When a
 * ScrollDispatcher has been set before the view is created, onViewCreated attaches a
 * ScrollTouchListener to the web view. That listener treats the page as at its top when its
 * vertical scroll offset is 0.
 */
package com.evtedex.market.fragment.tab;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.ScrollTouchListener;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.market.fragment.StockFinanceBaseFragment;

public class StockFinanceFragment extends StockFinanceBaseFragment {
    ScrollTouchListener.ScrollDispatcher scrollDispatcher;

    private void bindScrollTouchListener() {
        // Without a dispatcher no listener is bound. A dispatcher set after onViewCreated is
        // stored but not attached to the existing web view.
        if (ObjectUtil.nonNull(scrollDispatcher)) {
            ViewUtil.setInVisible(true, mHyView.getWebView());
            mHyView.getWebView().setOnTouchListener(new ScrollTouchListener(scrollDispatcher) {
                @Override
                protected boolean isTop() {
                    return mHyView.getWebView().getScrollY() == 0;
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindScrollTouchListener();
    }

    /**
     * Must be called before the view is created to take effect.
     */
    public void setScrollDispatch(ScrollTouchListener.ScrollDispatcher scrollDispatch) {
        this.scrollDispatcher = scrollDispatch;
    }
}
