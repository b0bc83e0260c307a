/*
 * Inflates a tip layout into this RelativeLayout and, when the tip view is tapped, opens a hybrid
 * page through the scheme dispatcher.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * function: 关注列表底部tip
 */
@Deprecated
public class AttentionDexfeedFooter extends RelativeLayout implements OnClickListener {

    public AttentionDexfeedFooter(Context context) {
        this(context, null);
    }

    public AttentionDexfeedFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the views, so findViewById can find the tip;
        // the layout must contain detail_tip_info or the next line throws.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_attention_dex_feed, this);
        View detail_tip_info = findViewById(R.id.detail_tip_info);
        detail_tip_info.setOnClickListener(this);
        this.setVisibility(VISIBLE);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The hybrid page gets an empty title, a URL built from JMSHost plus a fixed path, and a
        // close icon, and it is dispatched with the HYBRID_BASE scheme.
        Bundle bundle = new Bundle();
        bundle.putString("hy_title", "");
        bundle.putString("hy_url", DeURLConstant.JMSHost + "m/dxFeed.html");
        bundle.putBoolean("hy_need_close_icon", true);
        SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.HYBRID_BASE, bundle);
        // The click is reported to analytics after the dispatch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
