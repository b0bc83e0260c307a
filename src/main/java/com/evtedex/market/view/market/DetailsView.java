/*
 * Shows one title and value row built from an Item, inflated and styled during construction. An
 * Item with a click listener turns the whole row into a link with a right-arrow glyph. Without
 * one, highlightTitle can still colour the title. showTotalInfoTips adds an info icon whose tap
 * builds a single TwoTextDialog on first use, reuses it afterwards and dismisses it when the view
 * is detached.
 */
package com.evtedex.market.view.market;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.market.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DetailsView extends LinearLayout {
    private Activity activity;
    /**
     * Read once in initView; changing its fields afterwards does not update the shown row.
     */
    private Item item;

    /**
     * Creates the view with the divider line shown.
     */
    public DetailsView(Activity activity, Item client) {
        this(activity, client, true);
    }

    /**
     * Init the view.
     */
    public void initView() {
        // Inflating with this as root attaches another copy of the layout on every call, so it
        // runs once from the constructor.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.activity_client_details, this);
        txt_name = view.findViewById(R.id.Item);
        txt_value = view.findViewById(R.id.Content);
        lineView = view.findViewById(R.id.line);
        txt_name.setText(item.title);
        txt_value.setText(item.value);
        // A click listener takes precedence, and highlightTitle is only checked when the row has
        // none.
        if (null != item.onClick) {
            txt_name.setTextColor(ThemeCompat.moreTextColor(activity));
            txt_value.setTextColor(getResources().getColor(R.color.SC10));
            TextView arrowRight = view.findViewById(R.id.icon_arrow_right);
            arrowRight.setVisibility(VISIBLE);
            arrowRight.setTypeface(TypeFaceManager.getIns().getTypeFace());
            arrowRight.setText(R.string.icon_right);
            setOnClickListener(item.onClick);
        } else {
            if (item.highlightTitle) {
                txt_name.setTextColor(ThemeCompat.moreTextColor(activity));
            }
        }

        if (item.showTotalInfoTips) {
            mTvTotalInfoTips = view.findViewById(R.id.tv_total_info);
            mTvTotalInfoTips.setVisibility(VISIBLE);
            mTvTotalInfoTips.setTypeface(TypeFaceManager.getIns().getTypeFace());
            mTvTotalInfoTips.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Built on the first tap and reused afterwards; it cannot be cancelled, so
                    // only its button closes it.
                    if (dialog == null) {
                        dialog = new TwoTextDialog(activity);
                        dialog.setFirstText(activity.getResources().getString(R.string.common_total_info_tips));
                        dialog.setCancelable(false);
                        dialog.setShowOneButton(activity.getResources().getString(R.string.i_know), new OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                    dialog.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public TextView mTvTotalInfoTips;
    public TextView txt_name, txt_value;
    private TwoTextDialog dialog;
    private View lineView;

    /**
     * Main constructor; the item must be non-null because initView reads it. The divider is set
     * after initView, which binds lineView.
     */
    public DetailsView(Activity activity, Item client, boolean isLine) {
        super(activity);
        this.activity = activity;
        this.item = client;
        initView();
        lineView.setVisibility(isLine ? VISIBLE : GONE);
    }

    public void lineVisible(int vis) {
        lineView.setVisibility(vis);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes a dialog still on screen so it does not outlive this view's window.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 设置文字颜色
     */
    public void setColor(int color) {
        // Changes only the value text; the title keeps its colour.
        this.txt_value.setTextColor(color);
    }

    /**
     * The client details item.
     */
    public static class Item {
        public CharSequence title;
        public CharSequence value;
        public OnClickListener onClick;
        /** 是否高亮标题 */
        private boolean highlightTitle;
        /**
         * Like highlightTitle, only the five-argument constructor can set this.
         */
        private boolean showTotalInfoTips;

        /**
         * No click listener, no title highlight and no total-info tip.
         */
        public Item(CharSequence title, CharSequence value) {
            this(title, value, null);
        }

        public Item(CharSequence title, CharSequence value, OnClickListener onClick) {
            this(title, value, onClick, false, false);
        }

        public Item(CharSequence title, CharSequence value, OnClickListener onClick, boolean highlightTitle, boolean isShowTotal) {
            super();
            this.title = title;
            this.value = value;
            this.onClick = onClick;
            this.highlightTitle = highlightTitle;
            this.showTotalInfoTips = isShowTotal;
        }
    }
}
