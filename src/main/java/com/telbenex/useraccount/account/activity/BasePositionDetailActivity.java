/*
 * Base screen for asset detail pages that reports its page name for tracking and restyles a column
 * of child rows as one rounded card.
 */
package com.telbenex.useraccount.account.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BaseNetActivity;
import com.evtedex.commonlib.utils.DeviceUtil;

public class BasePositionDetailActivity extends BaseNetActivity {
    @Nullable
    @Override
    public String trackPageSourceName() {
        return "资产详情页";
    }

    /**
     * Only visible children count. They alternate color03 and color02 backgrounds, then the first
     * gets a top-rounded drawable and the last a bottom-rounded one in its own colour. With no
     * visible child, or just one, topView equals bottomView and the method returns before the
     * drawables are set, so no null view is touched.
     */
    protected void resetItemBackground(ViewGroup viewGroup) {
        View topView = null;
        View bottomView = null;
        int visibleCount = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (topView == null) {
                topView = view;
            }
            if (visibleCount % 2 == 0) {
                view.setBackgroundColor(getResources().getColor(R.color.secondaryCardBackgroundColor03));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.primaryCardBackgroundColor02));
            }

            visibleCount++;
            bottomView = view;
        }

        // 只有一个内容，采用 整体 背景色
        if (topView == bottomView)
            return;

        // 首部 item
        topView.setBackgroundResource(R.drawable.shape_bg_radius8_color03_top);
        topView.setPadding(DeviceUtil.dip2px(12.0F, this), DeviceUtil.dip2px(10.0F, this), DeviceUtil.dip2px(12.0F, this), DeviceUtil.dip2px(6.0F, this));

        // 最后一条 item
        if (visibleCount % 2 == 0) {
            // Example: four visible rows end on color02 and the count 4 is even, so the color02
            // bottom shape keeps the stripe; three rows would end on color03.
            bottomView.setBackgroundResource(R.drawable.shape_bg_radius8_color02_bottom);
        } else {
            bottomView.setBackgroundResource(R.drawable.shape_bg_radius8_color03_bottom);
        }
        bottomView.setPadding(DeviceUtil.dip2px(12.0F, this), DeviceUtil.dip2px(6.0F, this), DeviceUtil.dip2px(12.0F, this), DeviceUtil.dip2px(10.0F, this));
    }
}
