/*
 * Fills the info panel (time, price, VWAP, change percent, volume) for a point touched on a
 * time-share or K-line chart. setData takes a TimeTrendInfo whose values are already BigDecimals.
 * setSelectorData takes K-line entities holding strings, parses them, and computes the change
 * percent from the previous close when it can. Both colour the price and VWAP against the previous
 * close and the change against zero, using colours from setPositionColor, and pick the volume unit
 * from setUnit. Call those two setters before data arrives: until then colorUp and colorDown are
 * 0, which is a fully transparent colour.
 */
package com.evtedex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.model.TimeTrendInfo;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.market.R;
import com.github.jalvitra.klinechart.KLineEntity;
import com.github.jalvitra.klinechart.entity.KLineSelectorEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ChartPositionView extends LinearLayout {
    private TextView timeView;
    private LinearLayout fenshiLayout;
    private TextView volumeView;
    private TextView rangeView;
    private TextView jjView;
    private RelativeLayout jjLayout;
    private TextView currentPriceView;
    /**
     * Loaded in initView; used when a compared value is null or the two values are equal.
     */
    private int defaultColor;
    private int colorUp;
    private int colorDown;
    /**
     * Set by setUnit; 5 selects BigDecimalUtility.getOptionUnit for the volume suffix, and any
     * other value selects getShares.
     */
    private int unit;
    private int neutralColor;
    public ChartPositionView(Context context) {
        super(context);
        initView();
    }

    public ChartPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChartPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Computes (value - base) / base * 100, dividing to 8 decimals with HALF_UP. For example, 105
     * against 100 gives 0.05000000 * 100 = 5.00000000. Returns null for a null input or a zero
     * base, which avoids the ArithmeticException a divide by zero would throw.
     */
    private static BigDecimal percentChange(BigDecimal bigDecimal, BigDecimal base) {
        if (bigDecimal == null || base == null || base.signum() == 0) {
            return null;
        }
        BigDecimal diff = bigDecimal.subtract(base);
        return diff.divide(base, 8, RoundingMode.HALF_UP)
                .multiply(new BigDecimal("100"));
    }

    /**
     * dataType 3 uses the start date and time, any other type the end date and time, joined by a
     * space for DateUtils.getDatemdHmFromUs. Null data yields an empty string.
     */
    private String getDateTimeText(int dataType, TimeTrendInfo data) {
        if (data == null) {
            return "";
        }
        if (dataType == 3) {
            return data.StartDate + " " + data.StartTime;
        }
        return data.EndDate + " " + data.EndTime;
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.chartpositionview, this);
        timeView = v.findViewById(R.id.tv_time);
        currentPriceView = v.findViewById(R.id.tv_current_price);
        jjView = v.findViewById(R.id.tv_jj);
        rangeView = v.findViewById(R.id.tv_range);
        volumeView = v.findViewById(R.id.tv_volume);
        jjLayout = v.findViewById(R.id.lay_jj);
        fenshiLayout = v.findViewById(R.id.fenshi);
        defaultColor = ContextCompat.getColor(getContext(), R.color.color11);
    }

    /**
     * Null or unparseable text becomes null instead of throwing, so callers fall back to "--" or
     * the default colour.
     */
    private static BigDecimal parseDecimal(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Strips every '%' before parsing, so "-1.25%" becomes -1.25.
     */
    private static BigDecimal parsePercent(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.replace("%", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * compareTo ignores scale, so 1.0 and 1.00 count as equal and get defaultColor.
     */
    private void setColorByCompare(TextView bigDecimal, BigDecimal bigDecimal1, BigDecimal bigDecimal2) {
        if (bigDecimal1 == null || bigDecimal2 == null) {
            bigDecimal.setTextColor(defaultColor);
        } else {
            if (bigDecimal1.compareTo(bigDecimal2) > 0) {
                bigDecimal.setTextColor(colorUp);
            } else if (bigDecimal1.compareTo(bigDecimal2) == 0) {
                bigDecimal.setTextColor(defaultColor);
            } else {
                bigDecimal.setTextColor(colorDown);
            }
        }
    }

    protected void setCurentPrice(BigDecimal bigDe, TextView textView, boolean isIndex) {
        if (isIndex) {
            textView.setText(BBEnvHelper.decimalFormatter(bigDe).split().getResult());
        } else {
            textView.setText(BBEnvHelper.decimalFormatter(bigDe).currency().split().getResult());
        }
    }

    public void setData(TimeTrendInfo data, boolean isIndex, int dataType) {
        if (data == null) {
            return;
        }
        fenshiLayout.setVisibility(VISIBLE);
        setCurentPrice(data.Close, currentPriceView, isIndex);
        // This path only hides jjLayout for index data and never makes it visible again; that is
        // left to setSelectorData or setVolumeShow.
        if (!isIndex) {
            setCurentPrice(data.VWAP, jjView, false);
            setColorByCompare(jjView, data.VWAP, data.PreviousClose);

        } else {
            jjLayout.setVisibility(GONE);
        }

        timeView.setText(DateUtils.getDatemdHmFromUs(getDateTimeText(dataType, data)));
        // Same volume text as setSelectorData, except no "--" fallback for a missing volume.
        if (unit==5){
            volumeView.setText(BigDecimalUtility.getSuitedUnitInteger(data.Volume)
                    + BigDecimalUtility.getEnglishDivier() +
                    BigDecimalUtility.getOptionUnit(getContext(), data.Volume));
        }else {
            volumeView.setText(BigDecimalUtility.getSuitedUnitInteger(data.Volume)
                    + BigDecimalUtility.getEnglishDivier() +
                    BigDecimalUtility.getShares(getContext(), data.Volume));
        }
        rangeView.setText(BBEnvHelper.decimalFormatter(data.PercentChangeFromPreviousClose).percent().getResult());
        setColorByCompare(currentPriceView, data.Close, data.PreviousClose);
        // The change percent is coloured by its sign: up above zero, down below, default at zero.
        setColorByCompare(rangeView, data.PercentChangeFromPreviousClose, new BigDecimal("0"));
    }

    public void setPositionColor(int colorUp, int colorDown,int neutralColor) {
        this.colorUp = colorUp;
        this.colorDown = colorDown;
        this.neutralColor = neutralColor;
    }

    public void setSelectorData(KLineSelectorEntity selectorEntity, KLineEntity klineEntity,
                                BigDecimal previousClose, boolean isIndex) {
        if (selectorEntity == null || klineEntity == null) {
            return;
        }
        fenshiLayout.setVisibility(VISIBLE);
        BigDecimal closeBd = parseDecimal(klineEntity.Close);
        BigDecimal jjBd = parseDecimal(selectorEntity.getVwap());
        setCurentPrice(closeBd, currentPriceView, isIndex);
        // Hides the VWAP row for index data or when the VWAP text does not parse.
        if (isIndex || jjBd == null) {
            jjLayout.setVisibility(GONE);
        } else {
            jjLayout.setVisibility(VISIBLE);
            setCurentPrice(jjBd, jjView, false);
            setColorByCompare(jjView, jjBd, previousClose);
        }
        timeView.setText(selectorEntity.getTime());
        // Prefers the change computed from close and previousClose. If that is null, the
        // selector's own change-rate text is shown, and its parsed value drives the colour.
        BigDecimal rangeBd = percentChange(closeBd, previousClose);
        rangeView.setText(rangeBd == null ? selectorEntity.getChangeRate() :
                BBEnvHelper.decimalFormatter(rangeBd).percent().getResult());
        setColorByCompare(currentPriceView, closeBd, previousClose);
        BigDecimal rangeForColor = rangeBd == null ? parsePercent(selectorEntity.getChangeRate()) : rangeBd;
        setColorByCompare(rangeView, rangeForColor, new BigDecimal("0"));
        BigDecimal volumeBd = parseDecimal(klineEntity.Volume);
        // A missing or unparseable volume shows "--" and skips unit formatting.
        if (volumeBd == null) {
            volumeView.setText("--");
        } else {
            String unitSuffix = unit == 5
                    ? BigDecimalUtility.getOptionUnit(getContext(), volumeBd)
                    : BigDecimalUtility.getShares(getContext(), volumeBd);
            volumeView.setText(BigDecimalUtility.getSuitedUnitInteger(volumeBd) +
                    BigDecimalUtility.getEnglishDivier() + unitSuffix);
        }
    }

    public void setUnit(int picType) {
        unit = picType;
    }
    /**
     * Applies the given View visibility constant to the VWAP row jjLayout.
     */
    public void  setVolumeShow(int visiable){
        jjLayout.setVisibility(visiable);
    }
}
