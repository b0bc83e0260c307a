/*
 * Shows one extended-hours price row for a quote, either overnight or the plate chosen by trading
 * period. setData stores the StockPlateInfo and decides whether this view is shown. The same
 * visibility is copied to an optional parent given through setMyParent. If shown, setData fills
 * the label, the coloured price-and-change text and an optional time. The check box background
 * follows a stored white-style flag read once at inflation. setNewKLineStyle swaps the check box
 * for an icon font that setCheckBox then keeps in step with the fold state.
 */
package com.evtedex.market.view.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.model.StockPlateInfo;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.market.R;

import java.math.BigDecimal;
import java.util.Date;

public class DetailsPlate extends RelativeLayout {

    private TextView plateNameView;
    private TextView percentView;
    private TextView iconFontView;
    private TextView timeView;
    private View contentView;
    private CheckBox plateCheck;
    private ViewGroup parentView;
    private int helpColor;
    private int upColor;
    private int downColor;
    /**
     * Last data given to setData, stored even when the row ends up hidden, so getPlateInfo always
     * returns the latest non-null input.
     */
    private StockPlateInfo plateInfo;

    public DetailsPlate(Context context) {
        super(context);
        init();
    }

    public DetailsPlate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailsPlate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflateViews();
    }

    private void inflateViews() {
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.detail_plate_layout, this);
        contentView = findViewById(R.id.details_plate_content);
        plateNameView = findViewById(R.id.plate_name);
        percentView = findViewById(R.id.plate_percent);
        timeView = findViewById(R.id.plate_time);
        plateCheck = findViewById(R.id.plate_check);
        iconFontView = findViewById(R.id.plate_icon_font);
        // Read only at construction; a later theme change does not restyle an existing view.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            plateCheck.setBackgroundResource(R.drawable.checkbox_plate_new_white_b);
        } else {
            plateCheck.setBackgroundResource(R.drawable.checkbox_plate_new_black_b);
        }
    }

    /**
     * Colours the text by the sign of the change and writes price, change and percent combined;
     * the price comes from plateInfo, which setData assigns to this same data beforehand.
     */
    private void updatePercent(StockPlateInfo data, String highLight) {
        BigDecimal change = data.PAChangeFromDayClose;
        TradeUtils.setTextByPnlColor(percentView,
                change,
                TradeUtils.getCombinedPriceAndChange(plateInfo.PAPrice, change, data.PAPercentChangeFromDayClose));

    }

    /**
     * Hides this view and the parent whenever PAPrice is null or the trading period is 2,
     * otherwise shows both. For example, period 3 with a price is visible. Returns whether this
     * view ended up visible.
     */
    private boolean updateVisibility(StockPlateInfo data) {
        if (data.isOvernight && null == data.PAPrice) {
            setVisibility(GONE);
            if (parentView != null) {
                parentView.setVisibility(View.GONE);
            }
        } else if (data.PATradingPeriod == 2
                || null == data.PAPrice) {
            setVisibility(GONE);
            if (parentView != null) {
                parentView.setVisibility(View.GONE);
            }
        } else {
            setVisibility(VISIBLE);
            if (parentView != null) {
                parentView.setVisibility(View.VISIBLE);
            }
        }
        return getVisibility() == View.VISIBLE;
    }

    private void setChangeColor(int color) {
        percentView.setTextColor(color);
    }

    public StockPlateInfo getPlateInfo() {
        return plateInfo;
    }

    /**
     * Checked means folded: it shows the fold glyph in the brand colour; unchecked shows the
     * expand glyph in the secondary text colour.
     */
    public void setCheckBox(boolean checked) {
        plateCheck.setChecked(checked);
        iconFontView.setText(checked ? R.string.icon_nb_fold : R.string.icon_nb_expand);
        iconFontView.setTextColor(ContextCompat.getColor(getContext(), checked ? R.color.bbae_new_theme_brand_primary : R.color.bbae_new_theme_text_2));
    }

    /**
     * A null argument is ignored and keeps the previous content. When the row is hidden, the
     * labels keep their older text.
     */
    public void setData(final StockPlateInfo data, final String highLight) {
        if (null == data) {
            return;
        }
        plateInfo = data;
        if (!updateVisibility(data)) {
            return;
        }
        if (data.isOvernight) {
            plateNameView.setText(getContext().getString(R.string.overnight_price_detail));
        } else {
            // Period 3 picks one plate label, and any other period picks the other.
            plateNameView.setText(getContext().getString(data.PATradingPeriod == 3 ? R.string.detail_plate_ph : R.string.detail_plate_pq));
        }
        updatePercent(data, highLight);
        try {
            // With no timestamp the previous time text stays as it was. A formatting failure is
            // printed and dropped after the label and percent are already set.
            if (null != data.PATime) {
                String time = DateUtils.format_HM(new Date(data.PATime));
                timeView.setText(String.format(" (%s)", time));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only takes effect on later setData calls, so it must be set before data arrives for the
     * parent to follow this row's visibility.
     */
    public void setMyParent(ViewGroup parent) {
        parentView = parent;
    }

    /**
     * Compact style: content height 34dp, 16dp side padding, themed background and muted text. It
     * hides the check box in favour of the icon font that setCheckBox updates.
     */
    public void setNewKLineStyle() {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.dimens_34dp);
        contentView.setLayoutParams(params);
        contentView.setPadding(getResources().getDimensionPixelSize(R.dimen.dimens_16dp),
                0,
                getResources().getDimensionPixelSize(R.dimen.dimens_16dp),
                0);
        contentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_bg_1));
        int textColor = ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_3);
        plateNameView.setTextColor(textColor);
        timeView.setTextColor(textColor);
        plateCheck.setVisibility(GONE);
        iconFontView.setVisibility(VISIBLE);
    }

    public void setPositionColor(int upColor, int downColor, int helpColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.helpColor = helpColor;
    }
}
