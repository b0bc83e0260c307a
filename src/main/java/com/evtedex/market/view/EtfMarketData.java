/*
 * Shows an ETF's turnover rate, volume, turnover amount and average daily volume in a layout
 * inflated into this RelativeLayout. Each constructor inflates etf_market_data and binds the four
 * text views. Callers then pass a StockDetailInfo to setMarketData, which sends each field through
 * one of the formatting helpers. Every helper writes "--" when its value is null, so a missing
 * field shows a dash instead of leftover text.
 */
package com.evtedex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.market.R;

import java.math.BigDecimal;

import me.grantland.widget.AutofitHelper;

public class EtfMarketData extends RelativeLayout {

    private TextView exchangeRateText;
    private TextView volumeText;
    private TextView amountText;
    private TextView avgVolumeText;

    public EtfMarketData(Context context) {
        super(context);
        init();
    }

    public EtfMarketData(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EtfMarketData(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflateAndBind();
    }

    private void inflateAndBind() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.etf_market_data, this);
        exchangeRateText = layout.findViewById(R.id.tv_exchange_rate);
        volumeText = layout.findViewById(R.id.tv_turnover_Volume);
        amountText = layout.findViewById(R.id.tv_turnover_amount);
        // AutofitHelper shrinks the volume text from 13 down to 10, so long formatted volumes fit
        // the available width instead of being cut off.
        avgVolumeText = layout.findViewById(R.id.tv_ninety_day_agerage);
        AutofitHelper.create(volumeText)
                .setMaxTextSize(13.0F)
                .setMinTextSize(10.0F);

    }

    /**
     * Formats the ratio as a percentage through the shared decimal formatter; a null value shows
     * "--".
     */
    private void setPercentText(TextView textView, BigDecimal number) {
        if (number != null) {
            textView.setText(BBEnvHelper.decimalFormatter(number).percent().getResult());
        } else {
            textView.setText("--");
        }
    }

    private void setSuitedUnitText(TextView textView, BigDecimal number) {
        if (number != null) {
            // Any exception thrown while scaling the amount to a unit is caught, so a value that
            // cannot be formatted shows "--" instead of crashing the update.
            try {
                textView.setText(BigDecimalUtility.getSuitedUnit(number));
            } catch (Exception e) {
                textView.setText("--");
            }
        } else {
            textView.setText("--");
        }
    }

    /**
     * unit is a string resource id whose text is appended after the scaled integer; 0 means no
     * suffix, and that is what every call in setMarketData passes.
     */
    private void setSuitedIntegerText(TextView textView, BigDecimal number, int unit) {
        if (number != null) {
            if (unit == 0) {
                textView.setText(BigDecimalUtility.getSuitedUnitInteger(number));
            } else {
                String formatString = BigDecimalUtility.getSuitedUnitInteger(number) + getContext().getString(unit);
                textView.setText(formatString);
            }
        } else {
            textView.setText("--");
        }
    }

    /**
     * detailInfo itself must not be null, but any of its fields may be, and null fields render as
     * "--".
     */
    public void setMarketData(@NonNull StockDetailInfo detailInfo) {
        setPercentText(exchangeRateText, detailInfo.TrnoverRate);

        if (LanguageManager.getIns().isLatin()) {
            setSuitedIntegerText(volumeText, detailInfo.Volume, 0);
            setSuitedIntegerText(avgVolumeText, detailInfo.avgDailyTradingVolume, 0);
        } else {
            setSuitedIntegerText(volumeText, detailInfo.Volume, 0);
            setSuitedIntegerText(avgVolumeText, detailInfo.avgDailyTradingVolume, 0);
        }
        setSuitedUnitText(amountText, detailInfo.Amount);


    }


}
