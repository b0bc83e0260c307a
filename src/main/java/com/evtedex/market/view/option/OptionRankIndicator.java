/*
 * Header bar for an option ranking list that holds one sort type out of the TYPE_ constants and
 * shows it with text colors and sort arrows. A tap on the volume or expiry wrapper flips that
 * column between its two orders, then tells the OnRankChangeListener the new type and redraws
 * through refreshState. The starting type is volume descending, and getType lets callers read the
 * current choice.
 */
package com.evtedex.market.view.option;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.market.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OptionRankIndicator extends LinearLayout implements View.OnClickListener {
    /**
     * Sort types passed to OnRankChangeListener and returned by getType. Volume and expiry each
     * have a plain and a _DESC variant that draw different arrows; strike, bid and ask have one
     * type each.
     */
    public static final int TYPE_VOL = 0;
    public static final int TYPE_VOL_DESC = 1;
    public static final int TYPE_STRIKE = 2;
    public static final int TYPE_BID = 3;
    public static final int TYPE_ASK = 4;
    public static final int TYPE_EXPIRY = 5;
    public static final int TYPE_EXPIRY_DESC = 6;

    private LinearLayout volWrapper, expiryWrapper;
    private TextView volTv, strikeTv, bidTv, askTv, expiryTv, indicatorDescTv;
    private int selectedColor, unselectedColor;
    private int type;

    private OnRankChangeListener rankChangeListener;


    public OptionRankIndicator(Context context) {
        this(context, null);
    }

    public OptionRankIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionRankIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedColor = getResources().getColor(R.color.SC2);
        unselectedColor = getResources().getColor(R.color.SC2);
        // The default sort is set before bindViews, so its first refreshState already shows the
        // descending arrow on volume.
        type=TYPE_VOL_DESC;
        View content = LayoutInflater.from(getContext()).inflate(R.layout.layout_option_rank_indicator, null);
        bindViews(content);
        addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void bindViews(View view) {
        volTv = view.findViewById(R.id.option_item_vol);
        strikeTv = view.findViewById(R.id.option_item_strike);
        bidTv = view.findViewById(R.id.option_item_bid);
        askTv = view.findViewById(R.id.option_item_ask);
        expiryTv = view.findViewById(R.id.option_item_expiry);
        volWrapper = view.findViewById(R.id.option_item_vol_wrapper);
        expiryWrapper = view.findViewById(R.id.option_item_expiry_wrapper);
        indicatorDescTv = view.findViewById(R.id.option_indicator_desc);

        volWrapper.setOnClickListener(this);
        expiryWrapper.setOnClickListener(this);
        refreshState();
    }

    private void notifyChanged(int type) {
        if (rankChangeListener == null) {
            return;
        }
        rankChangeListener.onChanged(type);
    }


    /**
     * Both arrow columns are first reset to the unchecked icon, and then only the column of the
     * current type gets its arrow, so at most one arrow shows. A type outside the constants leaves
     * every column unselected.
     */
    private void refreshState() {
        boolean selectVol = false;
        boolean selectStrike = false;
        boolean selectAsk = false;
        boolean selectBid = false;
        boolean selectExpiry = false;

        setCompoundIcon(volTv, R.drawable.ic_option_rank_uncheck);
        setCompoundIcon(expiryTv, R.drawable.ic_option_rank_uncheck);

        switch (type) {
            case OptionRankIndicator.TYPE_ASK:
                selectAsk = true;
                break;
            case OptionRankIndicator.TYPE_BID:
                selectBid = true;
                break;
            case OptionRankIndicator.TYPE_EXPIRY:
                selectExpiry = true;
                setSortArrow(expiryTv, false);
                break;
            case OptionRankIndicator.TYPE_EXPIRY_DESC:
                selectExpiry = true;
                setSortArrow(expiryTv, true);
                break;
            case OptionRankIndicator.TYPE_STRIKE:
                selectStrike = true;
                break;
            case OptionRankIndicator.TYPE_VOL:
                selectVol = true;
                setSortArrow(volTv, false);
                break;
            case OptionRankIndicator.TYPE_VOL_DESC:
                selectVol = true;
                setSortArrow(volTv, true);
                break;
            default:
                break;
        }
        updateTextColors(selectVol, selectStrike, selectBid, selectAsk, selectExpiry);
    }

    private void updateTextColors(boolean volSelected, boolean strikeSelected, boolean bidSelected, boolean askSelected, boolean expirySelected) {
        volTv.setTextColor(volSelected ? selectedColor : unselectedColor);
        strikeTv.setTextColor(strikeSelected ? selectedColor : unselectedColor);
        bidTv.setTextColor(bidSelected ? selectedColor : unselectedColor);
        askTv.setTextColor(askSelected ? selectedColor : unselectedColor);
        expiryTv.setTextColor(expirySelected ? selectedColor : unselectedColor);
    }

    private void setSortArrow(TextView textView, boolean isDesc) {
        setCompoundIcon(textView, isDesc ? R.drawable.ic_option_rank_desc : R.drawable.ic_option_rank);
    }

    /**
     * Bounds come from the drawable's minimum size because setCompoundDrawables uses the
     * drawable's existing bounds. The text is trimmed before one trailing space is added, so
     * repeated calls keep a single space before the icon instead of adding another each time.
     */
    private void setCompoundIcon(TextView textView, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        String textStr = textView.getText().toString().trim();
        textView.setText(String.format("%s ", textStr));
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public int getType() {
        return type;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Volume and expiry act as toggles: from TYPE_VOL_DESC a tap gives TYPE_VOL and another
        // tap gives TYPE_VOL_DESC again. A tap coming from any other type, such as TYPE_BID,
        // starts at the descending variant.
        if (v.getId() == R.id.option_item_vol_wrapper) {
            type = type == TYPE_VOL_DESC ? TYPE_VOL : TYPE_VOL_DESC;
        } else if (v.getId() == R.id.option_item_strike) {
            type = TYPE_STRIKE;
        } else if (v.getId() == R.id.option_item_bid) {
            type = TYPE_BID;
        } else if (v.getId() == R.id.option_item_ask) {
            type = TYPE_ASK;
        } else if (v.getId() == R.id.option_item_expiry_wrapper) {
            type = type == TYPE_EXPIRY_DESC ? TYPE_EXPIRY : TYPE_EXPIRY_DESC;
        }
        // The listener hears the new type before the header redraws; notifyChanged does nothing
        // when no listener is set.
        notifyChanged(type);
        refreshState();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Returns this so the call can be chained after construction.
     */
    public OptionRankIndicator setOnRankChangeListener(OnRankChangeListener listener) {
        rankChangeListener = listener;
        return this;
    }


    public interface OnRankChangeListener {
        void onChanged(int type);
    }
}
