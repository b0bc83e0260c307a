/*
 * A LinearLayout that inflates a quote panel showing time, weekday, open, current, high, low,
 * change percentage, volume and amount, plus absolute change and implied volatility for type 5.
 * Three entry points fill it: setData(Builder) with precomputed values, setSelectorData with a
 * chart selection and its candle, and setData(GlobalQuote, type) with a quote. The last two color
 * values through setPnlColor, which reads riseColor and fallColor. Both are 0 until
 * setPositionColor or setPositionColorId is called, while flatColor is loaded during inflation.
 * The type picks the price format, and type 5 also switches which boxes are shown and the volume
 * unit.
 */
package com.evtedex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.extensions.CalendarExt;
import com.evtedex.commonlib.model.GlobalQuote;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.market.R;
import com.github.jalvitra.klinechart.KLineEntity;
import com.github.jalvitra.klinechart.entity.KLineSelectorEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

public class ChartCandleView extends LinearLayout {
    private TextView timeText;
    private TextView weekText;

    private TextView currentPriceText;
    private TextView highText;
    private TextView lowText;
    private TextView rangeText;

    private TextView volumeText;
    private TextView amountText;

    private TextView openText;

    private ViewGroup volBox;
    private ViewGroup amountBox;
    private ViewGroup changeBox;
    private ViewGroup ivBox;

    private TextView changeText;
    private TextView ivText;

    /**
     * Colors for a value above or below its reference; they only apply in setPnlColor.
     */
    private int riseColor;
    private int fallColor;
    private int stillColor;
    /**
     * Loaded in initViews; used when a value equals its reference or either side is missing.
     */
    private int flatColor;

    /**
     * Percent change of a against b: (a - b) / b at 8 decimals HALF_UP, times 100. For example, a
     * = 105 and b = 100 gives 0.05000000 and then 5.00000000. Returns null when either side is
     * null or b is zero, so there is never a division by zero.
     */
    private static BigDecimal percentChange(BigDecimal a, BigDecimal b) {
        if (a == null || b == null || b.signum() == 0) {
            return null;
        }
        return a.subtract(b)
                .divide(b, 8, RoundingMode.HALF_UP)
                .multiply(new BigDecimal("100"));
    }

    /**
     * Returns null for null or non-numeric text, so a candle field that cannot be parsed shows as
     * missing instead of throwing.
     */
    private static BigDecimal parseDecimal(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Inflates the layout with this view as the parent and caches its children; every constructor
     * calls it, so the view fields are set once construction ends.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chartcandleview, this);
        timeText = view.findViewById(R.id.tv_time);
        weekText = view.findViewById(R.id.tv_week);
        currentPriceText = view.findViewById(R.id.tv_current_price);
        rangeText = view.findViewById(R.id.tv_range);
        volumeText = view.findViewById(R.id.tv_volume);
        openText = view.findViewById(R.id.tv_open);
        highText = view.findViewById(R.id.tv_high);
        lowText = view.findViewById(R.id.tv_low);
        volBox = view.findViewById(R.id.box_vol);
        amountBox = view.findViewById(R.id.box_amount);
        amountText = view.findViewById(R.id.tv_amount);
        changeBox = view.findViewById(R.id.box_change);
        changeText = view.findViewById(R.id.tv_change);
        ivBox = view.findViewById(R.id.box_iv);
        ivText = view.findViewById(R.id.tv_iv);
        flatColor = ContextCompat.getColor(getContext(), R.color.color11);
    }

    /**
     * Removes every percent sign before parsing, so "-1.25%" becomes -1.25; returns null for null
     * or text that cannot be parsed.
     */
    private static BigDecimal parsePercent(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.replace("%", ""));
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Above min gives riseColor, equal gives flatColor, below gives fallColor, and a missing side
     * gives flatColor. compareTo ignores scale, so 1.0 and 1.00 count as equal.
     */
    private void setPnlColor(TextView textView, BigDecimal value, BigDecimal min) {
        if (value == null || min == null) {
            textView.setTextColor(flatColor);
            return;
        }
        if (value.compareTo(min) > 0) {
            textView.setTextColor(riseColor);
        } else if (value.compareTo(min) == 0) {
            textView.setTextColor(flatColor);
        } else {
            textView.setTextColor(fallColor);
        }
    }

    /**
     * A null a gives zero, a null b returns a unchanged, and otherwise the result is a - b. For
     * example, last 101 and preClose 100 give 1, and the sign of that result drives the color in
     * setData(Builder).
     */
    private BigDecimal difference(BigDecimal a, BigDecimal b) {
        if (a == null) {
            return BigDecimal.ZERO;
        } else if (b == null) {
            return a;
        } else {
            return a.subtract(b);
        }
    }

    public ChartCandleView(Context context) {
        super(context);
        initViews();
    }

    public ChartCandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChartCandleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Type 1 uses BigDecimalUtility.ToDecimal2, type 5 uses a two-decimal currency format, and any
     * other type uses the environment's stock-price display with currency.
     */
    protected void setCurentPrice(BigDecimal data, TextView textView, int type) {
        if (type == 1) {
            textView.setText(BigDecimalUtility.ToDecimal2(data));
        } else if (type == 5) {
            textView.setText(BBEnvHelper.decimalFormatter(data).decimal(2).currency().getResult());
        } else {
            textView.setText(BBEnvHelper.decimalStrategy().displayStockPrice(data).currency().getResult());
        }
    }

    /**
     * Hides the volume box when volume is null. Each price and its difference from preClose are
     * handed to TradeUtils.setTextByPnlColor, and range is passed as its own sign source. The
     * riseColor and fallColor fields are not used here.
     */
    public void setData(Builder builder) {
        ViewUtil.setVisibility(builder.volume == null ? View.GONE : View.VISIBLE, volBox);
        timeText.setText(builder.time);
        volumeText.setText(BigDecimalUtility.withSplit(builder.volume));
        amountText.setText(BigDecimalUtility.withSplit(builder.amount));
        currentPriceText.setText(BigDecimalUtility.withSplit(builder.preClose));

        TradeUtils.setTextByPnlColor(currentPriceText, difference(builder.last, builder.preClose),
                BigDecimalUtility.withSplitAndDollar(builder.last));
        TradeUtils.setTextByPnlColor(openText, difference(builder.open, builder.preClose),
                BigDecimalUtility.withSplitAndDollar(builder.open));
        TradeUtils.setTextByPnlColor(highText, difference(builder.high, builder.preClose),
                BigDecimalUtility.withSplitAndDollar(builder.high));
        TradeUtils.setTextByPnlColor(lowText, difference(builder.low, builder.preClose),
                BigDecimalUtility.withSplitAndDollar(builder.low));
        TradeUtils.setTextByPnlColor(rangeText, builder.range,
                BigDecimalUtility.withSignAndPercent(builder.range));
    }

    public void setPositionColor(int riseColor, int fallColor, int stillColor) {
        this.riseColor = riseColor;
        this.fallColor = fallColor;
        this.stillColor = stillColor;
    }

    public void setPositionColorId(int riseColor, int fallColor, int stillColor) {
        this.riseColor = getResources().getColor(riseColor);
        this.fallColor = getResources().getColor(fallColor);
        this.stillColor = getResources().getColor(stillColor);
    }

    /**
     * Returns with nothing changed when either argument is null. It shows the volume and amount
     * boxes and hides the change, IV and weekday views. Candle prices arrive as strings, are
     * parsed, formatted for the type and colored against preClose.
     */
    public void setSelectorData(KLineSelectorEntity selector, KLineEntity candle, BigDecimal preClose, int type) {
        if (selector == null || candle == null) return;
        ViewUtil.setVisible(
                true,
                volBox, amountBox
        );
        ViewUtil.setGone(
                true,
                changeBox, ivBox
        );
        timeText.setText(selector.getTime());
        weekText.setVisibility(View.GONE);
        BigDecimal open = parseDecimal(candle.Open);
        BigDecimal current = parseDecimal(candle.Close);
        BigDecimal high = parseDecimal(candle.High);
        BigDecimal low = parseDecimal(candle.Low);
        setCurentPrice(open, openText, type);
        setCurentPrice(current, currentPriceText, type);
        setCurentPrice(high, highText, type);
        setCurentPrice(low, lowText, type);
        setPnlColor(openText, open, preClose);
        setPnlColor(currentPriceText, current, preClose);
        setPnlColor(highText, high, preClose);
        setPnlColor(lowText, low, preClose);
        // Range is computed from close against preClose. When that gives null, because preClose is
        // null or zero or close cannot be parsed, the selector's own change-rate text is shown and
        // colored by parsing it; for example, close 98 and preClose 100 give -2 and fallColor.
        BigDecimal range = percentChange(current, preClose);
        rangeText.setText(
                range == null ?
                        selector.getChangeRate() :
                        BBEnvHelper.decimalFormatter(range).percent().getResult()
        );
        setPnlColor(
                rangeText,
                range != null ? range : parsePercent(selector.getChangeRate()),
                BigDecimal.ZERO
        );
        BigDecimal volume = parseDecimal(candle.Volume);
        if (volume == null) {
            volumeText.setText("--");
        } else {
            final String unit;
            // Type 5 uses the option unit and every other type uses the share unit; the number is
            // scaled by getSuitedUnitInteger and joined to the unit by the divider.
            if (type == 5) {
                unit = BigDecimalUtility.getOptionUnit(getContext(), volume);
            } else {
                unit = BigDecimalUtility.getShares(getContext(), volume);
            }
            volumeText.setText(BigDecimalUtility.getSuitedUnitInteger(volume) + BigDecimalUtility.getEnglishDivier() + unit);
        }
        BigDecimal main = parseDecimal(candle.Amount);
        if (main == null) {
            amountText.setText("--");
        } else {
            // Amount is shown with a leading "$"; an unparsable amount shows "--".
            amountText.setText("$" + BigDecimalUtility.getSuitedUnitInteger(main));
        }
    }

    /**
     * Ignores a null quote. Type 5 shows the change and IV boxes and hides amount; every other
     * type does the reverse.
     */
    public void setData(GlobalQuote quote, int type) {
        if (quote == null) return;
        final boolean isOption = type == 5;
        if (isOption) {
            ViewUtil.setVisible(
                    true,
                    changeBox, ivBox
            );
            ViewUtil.setGone(true, amountBox);
            changeText.setText(BBEnvHelper.decimalFormatter(quote.ChangeFromPreviousClose).decimal(2).currency().getResult());
            ivText.setText(
                    BBEnvHelper.decimalFormatter(quote.impliedVolatility).decimal(2).percent().defaultResult("--").getResult()
            );
            // The absolute change text is colored by the sign of the percent change, not by its
            // own value.
            setPnlColor(changeText, quote.PercentChangeFromPreviousClose, BigDecimal.ZERO);
        } else {
            ViewUtil.setGone(
                    true,
                    changeBox, ivBox
            );
            ViewUtil.setVisible(true, amountBox);
        }
        timeText.setText(DateManager.getIns().parseYMD(quote.nyDate));
        // The weekday is set and shown only when the date parses; otherwise weekText keeps its
        // earlier text and visibility.
        Date date = DateManager.getIns().parse(quote.nyDate);
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            weekText.setText(CalendarExt.getReadableWeek(calendar, getContext()));
            weekText.setVisibility(View.VISIBLE);
        }
        setCurentPrice(quote.Open, openText, type);
        setCurentPrice(quote.Last, currentPriceText, type);
        setCurentPrice(quote.High, highText, type);
        setCurentPrice(quote.Low, lowText, type);
        // Range here comes straight from the quote's percent change instead of being computed as
        // in setSelectorData.
        rangeText.setText(
                BBEnvHelper.decimalFormatter(quote.PercentChangeFromPreviousClose).percent().getResult()
        );
        setPnlColor(openText, quote.Open, quote.PreviousClose);
        setPnlColor(currentPriceText, quote.Last, quote.PreviousClose);
        setPnlColor(highText, quote.High, quote.PreviousClose);
        setPnlColor(lowText, quote.Low, quote.PreviousClose);
        setPnlColor(rangeText, quote.PercentChangeFromPreviousClose, BigDecimal.ZERO);
        if (quote.Volume == null) {
            volumeText.setText("--");
        } else {
            // The volume unit is a contract unit for options and a share unit otherwise, both read
            // from string resources.
            final String unit = isOption ? getContext().getString(R.string.package_zhang) : getContext().getString(R.string.js_gus);
            final String volume = BigDecimalUtility.getSuitedUnitInteger(quote.Volume) + BigDecimalUtility.getEnglishDivier() + unit;
            volumeText.setText(volume);
        }
        if (quote.Amount == null) {
            amountText.setText("--");
        } else {
            final String amount = "$" + BigDecimalUtility.getSuitedUnitInteger(quote.Amount);
            amountText.setText(amount);
        }
    }

    /**
     * Mutable holder for setData(Builder); each setter returns this for chaining, and any value
     * left unset stays null, which setData turns into a hidden volume box or a neutral difference.
     */
    public static class Builder {
        private String time;

        /**
         * range is a percentage that is shown with a sign and also serves as its own color sign.
         */
        private BigDecimal last, open, preClose, high, low, range;
        private BigDecimal volume;
        private BigDecimal amount;

        public Builder amount(BigDecimal amount) {
            this.amount = amount;
            return this;
        }

        public Builder high(BigDecimal high) {
            this.high = high;
            return this;
        }

        public Builder last(BigDecimal last) {
            this.last = last;
            return this;
        }

        public Builder low(BigDecimal low) {
            this.low = low;
            return this;
        }

        public Builder open(BigDecimal open) {
            this.open = open;
            return this;
        }

        public Builder preClose(BigDecimal preClose) {
            this.preClose = preClose;
            return this;
        }

        public Builder range(BigDecimal range) {
            this.range = range;
            return this;
        }

        public Builder time(String time) {
            this.time = time;
            return this;
        }

        public Builder volume(BigDecimal volume) {
            this.volume = volume;
            return this;
        }

    }

}
