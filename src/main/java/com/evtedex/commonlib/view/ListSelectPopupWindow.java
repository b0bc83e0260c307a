/*
 * Bottom popup configured through Builder with a title, extra text, close handling, an adapter, a
 * size and an optional header view. The constructor takes the builder's content view
 * (layout_list_select by default), gives it a top-rounded background and, if there is a header,
 * stacks header and body in a FrameLayout with the body offset by headerMargin. It then binds the
 * title, extra text, close button and list, and applies the size and animation. On API levels
 * above R it pads the root by the navigation bar inset and turns off clipping.
 * Builder.showAsDropDown and showAtLocation build and show in one call.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.log.BLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Description: 基于BaseMaskPopupWindow的底部弹窗，上部为标题信息，中间为列表
 */

public class ListSelectPopupWindow extends BaseMaskPopupWindow {
    private View headerView;
    private View bodyView;
    private int headerMargin;
    private TextView titleText;
    private TextView extraText;
    private View closeView;
    private ListView listView;
    private final OnExtraClickListener extraClickListener;
    private final OnCloseClickListener closeClickListener;

    /**
     * Works only while both the header and the body exist, and it clears headerView, so a second
     * call does nothing. Setting topMargin to 0 moves the body up into the header's space.
     */
    public void removeHeaderView() {
        if (this.headerView != null && bodyView != null) {
            headerView.setVisibility(View.GONE);
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bodyView.getLayoutParams();
            layoutParams.topMargin = 0;
            bodyView.setLayoutParams(layoutParams);
            headerView = null;
        }
    }

    private ListSelectPopupWindow(final Builder builder) {
        super(builder.context);
        // mContext is not declared here; it is set to the builder's context for the drawable
        // lookup below.
        this.mContext = builder.context;
        final View contentView = builder.contentView;
        contentView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bg_radius12_bg1_top));
        final FrameLayout rootLayout;
        // FrameLayout stacks its children, so the body sits below the header only through
        // topMargin. For example, a 56px header with headerMargin 40 leaves the body overlapping
        // the header by 16px.
        if (builder.headerView != null) {
            this.headerView = builder.headerView;
            this.bodyView = contentView;
            this.headerMargin = builder.headerMargin;

            rootLayout = new FrameLayout(mContext);
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            rootLayout.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            FrameLayout.LayoutParams bodyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bodyParams.topMargin = headerMargin;

            rootLayout.addView(bodyView, bodyParams);
        } else {
            rootLayout = null;
        }

        // The window shows the FrameLayout wrapper when there is a header, and the bare content
        // view otherwise.
        setContentView(rootLayout == null ? contentView : rootLayout);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        // Lookups run on the body view, not the wrapper, so a custom content view must contain
        // tv_title, tv_extra, tv_close and listview, or the calls below hit null.
        titleText = contentView.findViewById(R.id.tv_title);
        extraText = contentView.findViewById(R.id.tv_extra);
        closeView = contentView.findViewById(R.id.tv_close);
        listView = contentView.findViewById(R.id.listview);
        listView.setAdapter(builder.adapter);
        extraClickListener = builder.extraClickListener;
        closeClickListener = builder.closeClickListener;
        // Only null hides the title; an empty CharSequence keeps an empty visible title row.
        if (builder.title != null) {
            titleText.setText(builder.title);
        } else {
            titleText.setVisibility(View.GONE);
        }

        if (builder.extraText != null) {
            extraText.setText(builder.extraText);
            extraText.setVisibility(View.VISIBLE);
        } else {
            extraText.setVisibility(View.GONE);
        }

        // The extra text shows whenever it is set, even when no click listener was given.
        if (extraClickListener != null) {
            extraText.setOnClickListener(view -> extraClickListener.onExtraClick(view));
        }

        // The close listener runs first, then the popup is always dismissed, whether or not a
        // listener exists.
        closeView.setOnClickListener(view -> {
            if (closeClickListener != null) {
                closeClickListener.onCloseClick(view);
            }
            ListSelectPopupWindow.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Defaults from Builder are WRAP_CONTENT height and MATCH_PARENT width unless setPopupSize
        // changed them.
        setHeight(builder.popupHeight);
        setWidth(builder.popupWidth);
        setFocusable(true);
        setAnimationStyle(R.style.typeSelectBottomDialog);

        // Above R means API 31 and later. The listener replaces the root's padding with the
        // navigation bar's bottom inset only, and no clipping lets the sheet draw behind that bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout == null ? contentView : rootLayout, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                    v.setPadding(0, 0, 0, bottom);
                    return insets;
                }
            });
            setClippingEnabled(false);
        }
    }

    public interface OnFaqClickListener {
        void onFaqClick(View v);
    }

    public interface OnCloseClickListener {
        void onCloseClick(View v);
    }

    public interface OnExtraClickListener {
        void onExtraClick(View v);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T data);
    }

    public static class Builder {
        private final Context context;
        private final View contentView;
        private CharSequence title;
        private OnExtraClickListener extraClickListener;
        private CharSequence extraText;
        private OnCloseClickListener closeClickListener;
        private BaseAdapter adapter;
        private int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        private int backgroundColor;
        private View headerView;
        private int headerMargin;

        public Builder(@NonNull Context context, @NonNull View contentView) {
            this.context = context;
            this.contentView = contentView;
        }

        /**
         * This constructor inflates the default layout, which supplies the ids the popup looks up.
         */
        public Builder(@NonNull Context context) {
            this.context = context;
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_list_select, null);
        }

        /**
         * A missing context or adapter is only logged with BLog.e; the window is still
         * constructed.
         */
        public ListSelectPopupWindow build() {
            if (context == null) {
                BLog.e("ListSelectPopupWindow", "context must be set.");
            }
            if (adapter == null) {
                BLog.e("ListSelectPopupWindow", "adapter must be set.");
            }
            return new ListSelectPopupWindow(this);
        }

        public Builder setAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setContentBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setExtra(CharSequence extraText) {
            this.extraText = extraText;
            return this;
        }

        /**
         * headerMargin becomes the body's topMargin, which is in pixels.
         */
        public Builder setHeaderView(View headerView, int headerMargin) {
            this.headerView = headerView;
            this.headerMargin = headerMargin;
            return this;
        }

        public Builder setOnCloseClickListener(OnCloseClickListener listener) {
            this.closeClickListener = listener;
            return this;
        }

        public Builder setOnExtraClickListener(OnExtraClickListener listener) {
            this.extraClickListener = listener;
            return this;
        }

        public Builder setPopupSize(int width, int height) {
            popupWidth = width;
            popupHeight = height;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Builds a new window on every call, so calling it twice creates two separate popups.
         */
        public ListSelectPopupWindow showAsDropDown(View anchor) {
            ListSelectPopupWindow window = build();
            window.showAsDropDown(anchor);
            return window;
        }

        public ListSelectPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
            ListSelectPopupWindow window = build();
            window.showAtLocation(parent, gravity, x, y);
            return window;
        }
    }
}
