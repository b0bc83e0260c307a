/*
 * Shows a full-screen dialog with a title and a value on a card whose background the caller
 * chooses. Both constructors inflate the layout and wire the close icon. updateData must be called
 * afterwards to fill the texts and to make a tap on the card dismiss the dialog and notify a
 * listener. Both click handlers report the click to Sensors Data analytics after acting on it.
 */
package com.evtedex.market.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TradeShareDialog extends Dialog {

    private TextView titleView;
    private TextView valueView;
    private TextView closeView;
    private LinearLayout contentLayout;

    /**
     * Callback run when the content card is tapped, after the dialog has been dismissed.
     */
    public interface DialogClickSkipListener {
        public void onClickSkip();
    }

    public TradeShareDialog(@NonNull Context context) {
        // Uses the transparent dialog style from commonlib by default.
        super(context, R.style.bbae_pub_dialog_transparent);
        setup(context);
    }

    public TradeShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setup(context);
    }

    private void setup(Context context) {
        initViews();
        setCloseListener();
    }

    private void setCloseListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View arg0) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
    }

    private void initViews() {
        // Android requires window features to be requested before setContentView. That is why the
        // no-title request comes before the layout is inflated and set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(com.evtedex.market.R.layout.dialog_trade_share, null);
        titleView = view.findViewById(com.evtedex.market.R.id.tv_title);
        valueView = view.findViewById(com.evtedex.market.R.id.tv_value);
        closeView = view.findViewById(com.evtedex.market.R.id.tv_close);
        contentLayout = view.findViewById(com.evtedex.market.R.id.rl_content);
        // The close button text is an icon glyph: its typeface comes from TypeFaceManager and its
        // text from a string resource.
        closeView.setTypeface(TypeFaceManager.getIns().getTypeFace());
        closeView.setText(getContext().getResources().getString(R.string.icon_close_button));
        setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The card has no click handler until this is first called, and each call replaces the
     * previous handler. listener must be non-null, because it is called without a check when the
     * card is tapped.
     */
    public void updateData(String title, String value, int bgResourceId, DialogClickSkipListener listener) {
        titleView.setText(title);
        valueView.setText(value);
        contentLayout.setBackgroundResource(bgResourceId);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses first, so the listener runs with the dialog already closing.
                dismiss();
                listener.onClickSkip();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
