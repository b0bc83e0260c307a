/*
 * A title bar that can show its centre title either as the superclass's plain view or as a
 * ScrollTextView inflated from a ViewStub at construction. The two setters switch between them,
 * and each hides the view that the other one shows.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import com.evtedex.commonlib.R;

public class ScrollTitleBar extends BbaeTitleBar {
    private View scrollStubView;
    private final ScrollTextView marqueeTitleView;

    public ScrollTitleBar(Context context) {
        this(context, null);
    }

    public ScrollTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (scrollStubView == null) {
            scrollStubView = ((ViewStub) findViewById(R.id.stub_scroll_title)).inflate();
        }
        marqueeTitleView = scrollStubView.findViewById(R.id.titleBarMarqueeCenterTitle);
    }

    /**
     * Returns early when the plain title already holds this text. The plain title view is updated
     * even though it is hidden, so that this comparison works on the next call. The title is also
     * stored as the marquee view's tag.
     */
    public void setCenterScrollableTitleView(String title) {
        if (TextUtils.equals(centerTitleView.getText(), title)) {
            return;
        }
        centerTitleView.setVisibility(GONE);
        marqueeTitleView.setVisibility(VISIBLE);
        centerTitleView.setText(title);
        marqueeTitleView.setText(title);
        marqueeTitleView.setTag(title);
    }

    @Override
    public ScrollTitleBar setCenterTitleView(CharSequence text, boolean clickable) {
        // Hides the marquee view so that only the plain title is visible.
        super.setCenterTitleView(text, clickable);
        marqueeTitleView.setVisibility(GONE);
        return this;
    }
}
