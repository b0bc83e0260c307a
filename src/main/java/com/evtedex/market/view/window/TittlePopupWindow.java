/*
 * A popup menu with share and trans entries that forwards taps to a TittleViewOnItemClickListener.
 * The constructor inflates the layout and looks up the views, hiding entries as needed. It then
 * applies the typeface and attaches the click handlers. Last, it sets the popup to wrap-content
 * size, makes it focusable and gives it a transparent background. initId must run first, because
 * applyTypeface and bindClickListeners use the fields it fills in.
 */
package com.evtedex.market.view.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.view.BasePopupWindow;
import com.evtedex.market.R;
import com.evtedex.market.interfaces.TittleViewOnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TittlePopupWindow extends BasePopupWindow {
    private View rootView;
    private Context context;
    private TittleViewOnItemClickListener listener;
    private boolean transEnabled;
    public LinearLayout layout_share, layout_trans;
    public TextView mImg1, mImg2, mTexTrans, mTexShare;
    public  TextView line;

    public TittlePopupWindow(Context context, TittleViewOnItemClickListener listener, boolean transEnabled) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_title, null);
        this.context = context;
        this.listener = listener;
        // Stored before initId runs, because initId reads it to decide whether the trans entry is
        // shown.
        this.transEnabled = transEnabled;
        initId();
        applyTypeface();
        bindClickListeners();
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources()
                .getColor(com.evtedex.commonlib.R.color.transparent)));
    }

    /**
     * Each handler first calls the listener, then reports the click to the Sensors Data autotrack
     * helper.
     */
    private void bindClickListeners() {
        layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.OnItemShareClickListener();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        layout_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.OnItemTransClickListener();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only the two icon text views get the typeface from TypeFaceManager; the caption views keep
     * their default.
     */
    private void applyTypeface() {
        mImg1.setTypeface(TypeFaceManager.getIns().getTypeFace());
        mImg2.setTypeface(TypeFaceManager.getIns().getTypeFace());
    }

    private void initId() {
        layout_share = rootView.findViewById(R.id.layout_share);
        layout_trans = rootView.findViewById(R.id.layout_trans);
        line = rootView.findViewById(R.id.line);
        mImg1 = rootView.findViewById(R.id.tex_img1);
        mImg2 = rootView.findViewById(R.id.tex_img2);
        mTexTrans = rootView.findViewById(R.id.tex_trans);
        mTexShare = rootView.findViewById(R.id.tex_share);
        // The trans entry and its divider are hidden when the language is Latin or trans is
        // disabled.
        if (LanguageManager.getIns().isLatin() || !transEnabled) {
            layout_trans.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // The share entry is hidden by a global switch. Since either entry can hide the divider,
        // it shows only when both entries stay visible.
        if (BbEnv.getBbSwitch().closeShare) {
            layout_share.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

}
