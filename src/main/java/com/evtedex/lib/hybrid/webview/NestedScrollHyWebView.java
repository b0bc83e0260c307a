/*
 * A HyWebView that only swaps its content layout, returning layout_nested_scroll_hy_view_content
 * from getContentViewId; construction and all other behavior come from HyWebView.
 */
package com.evtedex.lib.hybrid.webview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtedex.lib.hybrid.R;

public class NestedScrollHyWebView extends HyWebView {

    public NestedScrollHyWebView(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_nested_scroll_hy_view_content;
    }

    public NestedScrollHyWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollHyWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
