/*
 * A deprecated banner that inflates its own layout and makes itself visible. A tap on the tip view
 * opens a hybrid web page through the scheme dispatcher.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

@Deprecated
public class DexFeedView extends RelativeLayout implements View.OnClickListener {


    public DexFeedView(Context context) {
        this(context, null);
    }

    public DexFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_dex_feed, this);
        findViewById(R.id.detail_tip_info).setOnClickListener(this);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Passes an empty title, a page address built on the host constant, and a flag that asks
        // for a close icon, then hands the bundle to the hybrid base scheme.
        Bundle bundle = new Bundle();
        bundle.putString("hy_title", "");
        bundle.putString("hy_url", DeURLConstant.JMSHost + "m/dxFeed.html");
        bundle.putBoolean("hy_need_close_icon", true);
        SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.HYBRID_BASE, bundle);
    }
}
