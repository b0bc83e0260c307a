/*
 * Holds the chart's color palette as color strings and returns them as packed int colors from one
 * lazily created instance. The instance starts from the constructor defaults. setModels swaps in a
 * light or dark preset, and the single-field setters override entries after that. Every int getter
 * goes through parseCachedColor, which parses each distinct string once into a static map that all
 * getters share. A few getters use another field while their own is null, and the three resolve
 * methods turn stored sizes into pixels, either from a dp value scaled by display density or from
 * a library dimension resource.
 */
package com.github.jalvitra.klinechart.utils;

import android.content.res.Resources;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.github.jalvitra.klinechart.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChartColors {
    /**
     * Written once inside the synchronized block of getInstance. Because it is volatile, a thread
     * that reads a non-null reference also sees the fields the constructor filled in.
     */
    private static volatile ChartColors instance;
    /**
     * Maps a color string to its parsed int. It is shared by every getter and by setIndexColor, so
     * a string is parsed only on its first lookup. Keys are exact strings, so "#fff0f0" and
     * "#FFF0F0" take separate entries even though hex parsing gives them the same int.
     */
    private static final Map colorCache = new ConcurrentHashMap<>();
    /**
     * The four colors read by position through getIndexColorString. The array reference is final,
     * but setIndexColor replaces entries in place, and setModels does not touch them.
     */
    private final String[] indexColors = {"#FCA6FF", "#70C2FC", "#FCCE70", "#9685FF"};
    /**
     * Turns true on the first accepted setCostPriceBorderWidth call and nothing here clears it.
     * Once true, resolveCostPriceBorderWidthPx uses the stored dp value instead of the resource
     * default.
     */
    private boolean borderWidthSet;
    private String bg;
    private String bgNight;
    private String bgSecondary;
    /**
     * Starts null, and while it is null getChart_area uses chartLine instead.
     */
    private String chartArea;
    private String chartBac;
    private String chartGridLine;
    private String chartLine;
    private String chartLineBackground;
    private String chartLocationFillColor;
    private String chartLocationStrokeColor;
    private String chartMa10;
    private String chartMa30;
    private String chartMa5;
    private String chartMainBackgroundEndColor;
    private String chartMainBackgroundStartColor;
    private String chartSelectorPriceBgColor;
    private String chartSelectorPriceBorderColor;
    private String chartSelectorPriceTextColor;
    private String chartText;
    private String chartVolBackgroundEndColor;
    private String chartVolBackgroundStartColor;
    private String chartVolForgetEndColor;
    private String chartVolForgetStartColor;
    /**
     * Starts null, and while it is null getChartXAxisText uses chartText, so x-axis text follows
     * the general chart text color until it is set.
     */
    private String chartXAxisText;
    /**
     * Starts null, and while it is null getChartYAxisText uses chartText.
     */
    private String chartYAxisText;
    private String cost;
    /**
     * The constructor gives this a value, so the fallback to cost in getCostPriceBackgroundColor
     * applies only after clearCostPriceBackgroundColor. setModels never changes this field.
     */
    private String costPriceBackgroundColor;
    private String costPriceBorderColor;
    /**
     * Stored in dp. It reads 0 until setCostPriceBorderWidth accepts a value, and
     * resolveCostPriceBorderWidthPx ignores it while borderWidthSet is false.
     */
    private float costPriceBorderWidth;
    private float costPriceCornerRadius;
    /**
     * Plays the same role for costPriceCornerRadius that borderWidthSet plays for the border
     * width. Only an accepted setCostPriceCornerRadius call sets it.
     */
    private boolean cornerRadiusSet;
    private String costTextColor;
    private String dea;
    private String dif;
    private String dividerPrimary;
    private String downColor;
    private String eventMarkBorderColor;
    private String eventMarkConnectorColor;
    private String eventMarkContentColor;
    private String eventMarkDefaultColor;
    private String eventMarkDividendColor;
    private String eventMarkEarningsColor;
    private String eventMarkExRightsColor;
    private String eventMarkIpoColor;
    private String eventMarkSplitColor;
    private String fillModalButtonDefault;
    private String historyOrderTextColor;
    private String iconSecondary;
    private String lastPrice;
    private String lastPriceBgColor;
    private String lastPriceBgDownColor;
    private String lastPriceBgUpColor;
    private String lastPriceStrokeColor;
    private String macd;
    /**
     * Starts null, and getMainIndicatorTitleColor falls back to chartText until this is set.
     */
    private String mainIndicatorTitleColor;
    private String maxMinValue;
    private String normalColor;
    private String orderLine;
    private String orderSignBuyColor;
    private String orderSignConnectorColor;
    private String orderSignSellColor;
    private String orderSignTradeColor;
    private String primary;
    private String refLine;
    private String risBackground;
    private String selectLine;
    private String selectPopTitle;
    private String selectorBackground;
    /**
     * Stored in pixels, unlike the dp-based cost price sizes. Any negative value, including the
     * constructor's -1, means unset, and resolveSelectorPriceCornerRadiusPx then uses a 4 dp
     * default.
     */
    private float selectorPriceCornerRadius;
    private String textPrimary;
    private String textSecondary;
    private String textTertiary;
    private String textTitle;
    private String tintsBlueBase;
    private String tintsOrangeBase;
    private String tintsRedBase;
    private String tradeBgColor;
    private String upColor;
    private String vwapColor;

    /**
     * Private, so getInstance is the only way to get the object. These defaults do not match
     * setModels(true). For example, primary, iconSecondary, lastPrice, cost, costTextColor and
     * risBackground get different strings there, so calling setModels(true) on a fresh instance
     * changes those colors.
     */
    private ChartColors() {
        this.textTertiary = "#000000";
        this.textSecondary = "#000000";
        // Strings use the #RRGGBB or #AARRGGBB forms that Color.parseColor reads. In an
        // eight-digit string the first two hex digits are the alpha.
        this.upColor = "#FFE13A46";
        this.downColor = "#FF4BA46C";
        this.normalColor = "#FF4BA46C";
        this.tradeBgColor = "#02509F";
        this.tintsOrangeBase = "#FFA500";
        this.textTitle = "#000000";
        this.tintsRedBase = "#FF0000";
        this.tintsBlueBase = "#0000FF";
        this.chartLine = "#1E90FF";
        this.chartLineBackground = "#FFFFFF";
        this.primary = "#808080";
        this.iconSecondary = "#000000";
        this.chartText = "#000000";
        this.textPrimary = "#000000";
        this.chartSelectorPriceTextColor = "#000000";
        this.chartBac = "#FFFFFF";
        this.chartSelectorPriceBgColor = "#D3D3D3";
        this.chartSelectorPriceBorderColor = "#D3D3D3";
        this.chartMainBackgroundStartColor = "#FFFFFF";
        this.chartMainBackgroundEndColor = "#D3D3D3";
        this.chartVolBackgroundStartColor = "#FFFFFF";
        this.chartVolBackgroundEndColor = "#D3D3D3";
        this.chartVolForgetStartColor = "#00000000";
        this.chartVolForgetEndColor = "#00000000";
        this.bgSecondary = "#E0E0E0";
        this.fillModalButtonDefault = "#FF4081";
        this.chartGridLine = "#808080";
        this.dividerPrimary = "#808080";
        this.chartMa5 = "#0000FF";
        this.chartMa10 = "#FF00FF";
        this.chartMa30 = "#00FFFF";
        this.chartLocationFillColor = "#FFFF00";
        this.lastPrice = "#808080";
        this.selectLine = "#1B2024";
        this.historyOrderTextColor = "#fff0f0";
        this.eventMarkDefaultColor = "#FF9E9E9E";
        this.eventMarkDividendColor = "#FFE8494E";
        this.eventMarkSplitColor = "#FF198BFA";
        this.eventMarkEarningsColor = "#FF8E4EC6";
        this.eventMarkExRightsColor = "#FFE91E63";
        this.eventMarkIpoColor = "#FF9C27B0";
        this.eventMarkBorderColor = "#FFFCFCFD";
        this.eventMarkContentColor = "#FFFCFCFD";
        this.eventMarkConnectorColor = "#FFB7B9C4";
        this.orderSignBuyColor = "#FFE8494E";
        this.orderSignSellColor = "#FF30A46C";
        this.orderSignTradeColor = "#FF8E4EC6";
        this.orderSignConnectorColor = "#FFB7B9C4";
        this.lastPriceBgUpColor = "#E0E0E0";
        this.lastPriceBgDownColor = "#E0E0E0";
        this.lastPriceBgColor = "#E0E0E0";
        this.lastPriceStrokeColor = "#FF4081";
        this.maxMinValue = "#FF4081";
        this.selectPopTitle = "#000000";
        this.selectorBackground = "#808080";
        this.selectorPriceCornerRadius = -1.0f;
        this.risBackground = "#20f0eff7";
        this.vwapColor = "#FFA500";
        this.macd = "#0000FF";
        this.dif = "#0F75B2";
        this.dea = "#F69234";
        this.orderLine = "#000000";
        this.refLine = "#000000";
        this.bg = "#05000000";
        this.cost = "#F76B15";
        this.costTextColor = "#FCFCFD";
        this.bgNight = "#000000";
        this.costPriceBackgroundColor = "#F76B15";
        this.costPriceBorderColor = "#F5F6F7";
        this.chartLocationStrokeColor = "#000000";
    }

    /**
     * Multiplies by the display density factor. For example, 4 dp at density 2.75 gives 11 px.
     */
    private static float dpToPx(Resources resources, float dp) {
        return dp * resources.getDisplayMetrics().density;
    }

    /**
     * Returns the int for a color string and parses only on a cache miss. A string that
     * Color.parseColor rejects throws IllegalArgumentException and is not cached, so the same bad
     * string throws on every call. A null string throws NullPointerException from the
     * ConcurrentHashMap lookup.
     */
    private static int parseCachedColor(String colorString) {
        Integer num = (Integer) colorCache.get(colorString);
        if (num != null) {
            return num.intValue();
        }
        // If two threads miss on the same string at the same moment, both parse it and both put
        // the same int, so the race costs only a repeated parse.
        int parseColor = Color.parseColor(colorString);
        colorCache.put(colorString, Integer.valueOf(parseColor));
        return parseColor;
    }

    /**
     * Double-checked locking. The outer unsynchronized check keeps later calls free of the lock.
     */
    public static ChartColors getInstance() {
        if (instance == null) {
            synchronized (ChartColors.class) {
                // This second check, made under the lock, stops two threads that both saw null
                // from each building an instance.
                if (instance == null) {
                    instance = new ChartColors();
                }
            }
        }
        return instance;
    }

    /**
     * Nulls the override so getCostPriceBackgroundColor follows cost again. A later
     * setCostPriceBackgroundColor fixes the color once more.
     */
    public void clearCostPriceBackgroundColor() {
        this.costPriceBackgroundColor = null;
    }

    public int getBg() {
        return parseCachedColor(this.bg);
    }

    public int getBgNight() {
        return parseCachedColor(this.bgNight);
    }

    public int getBgSecondary() {
        return parseCachedColor(this.bgSecondary);
    }

    public int getChartLocationFillColor() {
        return parseCachedColor(this.chartLocationFillColor);
    }

    /**
     * For example, with chartXAxisText unset, this returns the same int as getChart_text, and
     * after setChartXAxisText the two can differ.
     */
    public int getChartXAxisText() {
        String color = this.chartXAxisText;
        if (color == null) {
            color = this.chartText;
        }
        return parseCachedColor(color);
    }

    /**
     * Checked separately from the x-axis field, so setting one axis color leaves the other
     * following chartText.
     */
    public int getChartYAxisText() {
        String color = this.chartYAxisText;
        if (color == null) {
            color = this.chartText;
        }
        return parseCachedColor(color);
    }

    /**
     * Falls back to chartLine, not chartText, so an unset area color follows whatever
     * setChart_line or setModels last stored.
     */
    public int getChart_area() {
        String color = this.chartArea;
        if (color == null) {
            return parseCachedColor(this.chartLine);
        }
        return parseCachedColor(color);
    }

    public int getChart_bac() {
        return parseCachedColor(this.chartBac);
    }

    public int getChart_grid_line() {
        return parseCachedColor(this.chartGridLine);
    }

    public int getChart_line() {
        return parseCachedColor(this.chartLine);
    }

    public int getChart_line_background() {
        return parseCachedColor(this.chartLineBackground);
    }

    public int getChart_location_stroke_color() {
        return parseCachedColor(this.chartLocationStrokeColor);
    }

    public int getChart_ma10() {
        return parseCachedColor(this.chartMa10);
    }

    public int getChart_ma30() {
        return parseCachedColor(this.chartMa30);
    }

    public int getChart_ma5() {
        return parseCachedColor(this.chartMa5);
    }

    public int getChart_main_background_end_color() {
        return parseCachedColor(this.chartMainBackgroundEndColor);
    }

    public int getChart_main_background_start_color() {
        return parseCachedColor(this.chartMainBackgroundStartColor);
    }

    public int getChart_selector_price_bg_color() {
        return parseCachedColor(this.chartSelectorPriceBgColor);
    }

    public int getChart_selector_price_border_color() {
        return parseCachedColor(this.chartSelectorPriceBorderColor);
    }

    public int getChart_selector_price_text_color() {
        return parseCachedColor(this.chartSelectorPriceTextColor);
    }

    public int getChart_text() {
        return parseCachedColor(this.chartText);
    }

    public int getChart_vol_background_end_color() {
        return parseCachedColor(this.chartVolBackgroundEndColor);
    }

    public int getChart_vol_background_start_color() {
        return parseCachedColor(this.chartVolBackgroundStartColor);
    }

    public int getChart_vol_forget_end_color() {
        return parseCachedColor(this.chartVolForgetEndColor);
    }

    public int getChart_vol_forget_start_color() {
        return parseCachedColor(this.chartVolForgetStartColor);
    }

    public int getCost() {
        return parseCachedColor(this.cost);
    }

    /**
     * Uses the override first and then cost. For example, after clearCostPriceBackgroundColor and
     * then setModels(false), cost is "#05000000" and that string is what gets parsed here.
     */
    public int getCostPriceBackgroundColor() {
        String color = this.costPriceBackgroundColor;
        if (color == null) {
            color = this.cost;
        }
        return parseCachedColor(color);
    }

    public int getCostPriceBorderColor() {
        return parseCachedColor(this.costPriceBorderColor);
    }

    /**
     * Returns the raw dp value as stored, not pixels, and 0 before any accepted set. Drawing sizes
     * come from resolveCostPriceBorderWidthPx.
     */
    public float getCostPriceBorderWidth() {
        return this.costPriceBorderWidth;
    }

    /**
     * Also raw dp, and 0 before any accepted set. Use resolveCostPriceCornerRadiusPx for pixels.
     */
    public float getCostPriceCornerRadius() {
        return this.costPriceCornerRadius;
    }

    public int getCostTextColor() {
        return parseCachedColor(this.costTextColor);
    }

    public int getDEA() {
        return parseCachedColor(this.dea);
    }

    public int getDIF() {
        return parseCachedColor(this.dif);
    }

    public int getDividerPrimary() {
        return parseCachedColor(this.dividerPrimary);
    }

    public int getDownColor() {
        return parseCachedColor(this.downColor);
    }

    public int getEventMarkBorderColor() {
        return parseCachedColor(this.eventMarkBorderColor);
    }

    public int getEventMarkConnectorColor() {
        return parseCachedColor(this.eventMarkConnectorColor);
    }

    public int getEventMarkContentColor() {
        return parseCachedColor(this.eventMarkContentColor);
    }

    public int getEventMarkDefaultColor() {
        return parseCachedColor(this.eventMarkDefaultColor);
    }

    public int getEventMarkDividendColor() {
        return parseCachedColor(this.eventMarkDividendColor);
    }

    public int getEventMarkEarningsColor() {
        return parseCachedColor(this.eventMarkEarningsColor);
    }

    public int getEventMarkExRightsColor() {
        return parseCachedColor(this.eventMarkExRightsColor);
    }

    public int getEventMarkIpoColor() {
        return parseCachedColor(this.eventMarkIpoColor);
    }

    public int getEventMarkSplitColor() {
        return parseCachedColor(this.eventMarkSplitColor);
    }

    public int getFillModalButtonDefault() {
        return parseCachedColor(this.fillModalButtonDefault);
    }

    public int getHistoryOrderTextColor() {
        return parseCachedColor(this.historyOrderTextColor);
    }

    public int getIconSecondary() {
        return parseCachedColor(this.iconSecondary);
    }

    /**
     * Parses the slot's string through the shared cache. An index outside 0 to 3 gets the fallback
     * string from getIndexColorString instead of an exception.
     */
    public int getIndexColor(int i) {
        return parseCachedColor(getIndexColorString(i));
    }

    /**
     * Checks bounds instead of letting the array throw. Both i = -1 and i = 4 return the fallback,
     * whose first two digits give alpha zero, so asking for more than the four slots yields an
     * invisible color.
     */
    @NonNull
    public String getIndexColorString(int i) {
        if (i >= 0) {
            String[] strArr = this.indexColors;
            if (i < strArr.length) {
                return strArr[i];
            }
        }
        return "#00000000";
    }

    public int getLastPrice() {
        return parseCachedColor(this.lastPrice);
    }

    public int getLastPriceBgColor() {
        return parseCachedColor(this.lastPriceBgColor);
    }

    public int getLastPriceBgDownColor() {
        return parseCachedColor(this.lastPriceBgDownColor);
    }

    public int getLastPriceBgUpColor() {
        return parseCachedColor(this.lastPriceBgUpColor);
    }

    public int getLastPriceStrokeColor() {
        return parseCachedColor(this.lastPriceStrokeColor);
    }

    public int getMACD() {
        return parseCachedColor(this.macd);
    }

    public int getMainIndicatorTitleColor() {
        String color = this.mainIndicatorTitleColor;
        if (color == null) {
            color = this.chartText;
        }
        return parseCachedColor(color);
    }

    public int getMaxMinValue() {
        return parseCachedColor(this.maxMinValue);
    }

    public int getNormalColor() {
        return parseCachedColor(this.normalColor);
    }

    public int getOrderLine() {
        return parseCachedColor(this.orderLine);
    }

    public int getOrderSignBuyColor() {
        return parseCachedColor(this.orderSignBuyColor);
    }

    public int getOrderSignConnectorColor() {
        return parseCachedColor(this.orderSignConnectorColor);
    }

    public int getOrderSignSellColor() {
        return parseCachedColor(this.orderSignSellColor);
    }

    public int getOrderSignTradeColor() {
        return parseCachedColor(this.orderSignTradeColor);
    }

    public int getPrimary() {
        return parseCachedColor(this.primary);
    }

    public int getRefLine() {
        return parseCachedColor(this.refLine);
    }

    public int getRisBackground() {
        return parseCachedColor(this.risBackground);
    }

    public int getSelectLine() {
        return parseCachedColor(this.selectLine);
    }

    public int getSelectPopTitle() {
        return parseCachedColor(this.selectPopTitle);
    }

    public int getSelectorBackground() {
        return parseCachedColor(this.selectorBackground);
    }

    public int getTextPrimary() {
        return parseCachedColor(this.textPrimary);
    }

    public int getTextSecondary() {
        return parseCachedColor(this.textSecondary);
    }

    public int getTextTertiary() {
        return parseCachedColor(this.textTertiary);
    }

    public int getTextTitle() {
        return parseCachedColor(this.textTitle);
    }

    public int getTintsBlueBase() {
        return parseCachedColor(this.tintsBlueBase);
    }

    public int getTintsOrangeBase() {
        return parseCachedColor(this.tintsOrangeBase);
    }

    public int getTintsRedBase() {
        return parseCachedColor(this.tintsRedBase);
    }

    public int getTradeBgColor() {
        return parseCachedColor(this.tradeBgColor);
    }

    public int getUpColor() {
        return parseCachedColor(this.upColor);
    }

    public int getVwapColor() {
        return parseCachedColor(this.vwapColor);
    }

    /**
     * The source depends on borderWidthSet. A set value is in dp and is scaled here; for example,
     * 1.5 dp at density 2 gives 3 px. Otherwise it returns the library dimension resource, which
     * getDimension already gives in pixels. An accepted 0 gives 0 px, not the resource default.
     */
    public float resolveCostPriceBorderWidthPx(@NonNull Resources resources) {
        if (this.borderWidthSet) {
            return dpToPx(resources, this.costPriceBorderWidth);
        }
        return resources.getDimension(R.dimen.default_cost_line_renderer_price_border_width);
    }

    /**
     * Follows the same rule as the border width, using cornerRadiusSet and the corner radius
     * dimension resource.
     */
    public float resolveCostPriceCornerRadiusPx(@NonNull Resources resources) {
        if (this.cornerRadiusSet) {
            return dpToPx(resources, this.costPriceCornerRadius);
        }
        return resources.getDimension(R.dimen.default_cost_line_renderer_price_corner_radius);
    }

    /**
     * The stored radius is already in pixels and is returned as is when it is zero or more. The -1
     * sentinel gives 4 dp scaled by density instead, for example 12 px at density 3.
     */
    public float resolveSelectorPriceCornerRadiusPx(@NonNull Resources resources) {
        float f = this.selectorPriceCornerRadius;
        if (f >= 0.0f) {
            return f;
        }
        return dpToPx(resources, 4.0f);
    }

    public void setBg(@NonNull String color) {
        this.bg = color;
    }

    public void setBgNight(@NonNull String color) {
        this.bgNight = color;
    }

    public void setBgSecondary(@NonNull String color) {
        this.bgSecondary = color;
    }

    public void setChartLocationFillColor(@NonNull String color) {
        this.chartLocationFillColor = color;
    }

    public void setChartXAxisText(@NonNull String color) {
        this.chartXAxisText = color;
    }

    public void setChartYAxisText(@NonNull String color) {
        this.chartYAxisText = color;
    }

    public void setChart_area(@NonNull String color) {
        this.chartArea = color;
    }

    public void setChart_bac(@NonNull String color) {
        this.chartBac = color;
    }

    public void setChart_grid_line(@NonNull String color) {
        this.chartGridLine = color;
    }

    public void setChart_line(@NonNull String color) {
        this.chartLine = color;
    }

    public void setChart_line_background(@NonNull String color) {
        this.chartLineBackground = color;
    }

    public void setChart_location_stroke_color(@NonNull String color) {
        this.chartLocationStrokeColor = color;
    }

    public void setChart_ma10(@NonNull String color) {
        this.chartMa10 = color;
    }

    public void setChart_ma30(@NonNull String color) {
        this.chartMa30 = color;
    }

    public void setChart_ma5(@NonNull String color) {
        this.chartMa5 = color;
    }

    public void setChart_main_background_end_color(@NonNull String color) {
        this.chartMainBackgroundEndColor = color;
    }

    public void setChart_main_background_start_color(@NonNull String color) {
        this.chartMainBackgroundStartColor = color;
    }

    public void setChart_selector_price_bg_color(@NonNull String color) {
        this.chartSelectorPriceBgColor = color;
    }

    public void setChart_selector_price_border_color(@NonNull String color) {
        this.chartSelectorPriceBorderColor = color;
    }

    public void setChart_selector_price_text_color(@NonNull String color) {
        this.chartSelectorPriceTextColor = color;
    }

    public void setChart_text(@NonNull String color) {
        this.chartText = color;
    }

    public void setChart_vol_background_end_color(@NonNull String color) {
        this.chartVolBackgroundEndColor = color;
    }

    public void setChart_vol_background_start_color(@NonNull String color) {
        this.chartVolBackgroundStartColor = color;
    }

    public void setChart_vol_forget_end_color(@NonNull String color) {
        this.chartVolForgetEndColor = color;
    }

    public void setChart_vol_forget_start_color(@NonNull String color) {
        this.chartVolForgetStartColor = color;
    }

    public void setCost(@NonNull String color) {
        this.cost = color;
    }

    public void setCostPriceBackgroundColor(@NonNull String color) {
        this.costPriceBackgroundColor = color;
    }

    public void setCostPriceBorderColor(@NonNull String color) {
        this.costPriceBorderColor = color;
    }

    /**
     * Negative widths are dropped silently, which keeps the earlier value and flag. A value of 0
     * or more is stored as dp and marks the width as set for good.
     */
    public void setCostPriceBorderWidth(float width) {
        if (width >= 0.0f) {
            this.costPriceBorderWidth = width;
            this.borderWidthSet = true;
        }
    }

    /**
     * Negative radii are ignored. A value of 0 or more is stored as dp and makes
     * resolveCostPriceCornerRadiusPx use it from then on.
     */
    public void setCostPriceCornerRadius(float radius) {
        if (radius >= 0.0f) {
            this.costPriceCornerRadius = radius;
            this.cornerRadiusSet = true;
        }
    }

    public void setCostTextColor(@NonNull String color) {
        this.costTextColor = color;
    }

    public void setDEA(@NonNull String color) {
        this.dea = color;
    }

    public void setDIF(@NonNull String color) {
        this.dif = color;
    }

    public void setDividerPrimary(@NonNull String color) {
        this.dividerPrimary = color;
    }

    public void setDownColor(@NonNull String color) {
        this.downColor = color;
    }

    public void setEventMarkBorderColor(@NonNull String color) {
        this.eventMarkBorderColor = color;
    }

    public void setEventMarkConnectorColor(@NonNull String color) {
        this.eventMarkConnectorColor = color;
    }

    public void setEventMarkContentColor(@NonNull String color) {
        this.eventMarkContentColor = color;
    }

    public void setEventMarkDefaultColor(@NonNull String color) {
        this.eventMarkDefaultColor = color;
    }

    public void setEventMarkDividendColor(@NonNull String color) {
        this.eventMarkDividendColor = color;
    }

    public void setEventMarkEarningsColor(@NonNull String color) {
        this.eventMarkEarningsColor = color;
    }

    public void setEventMarkExRightsColor(@NonNull String color) {
        this.eventMarkExRightsColor = color;
    }

    public void setEventMarkIpoColor(@NonNull String color) {
        this.eventMarkIpoColor = color;
    }

    public void setEventMarkSplitColor(@NonNull String color) {
        this.eventMarkSplitColor = color;
    }

    public void setFillModalButtonDefault(@NonNull String color) {
        this.fillModalButtonDefault = color;
    }

    public void setHistoryOrderTextColor(@NonNull String color) {
        this.historyOrderTextColor = color;
    }

    public void setIconSecondary(@NonNull String color) {
        this.iconSecondary = color;
    }

    /**
     * Unlike the plain setters, this one checks both the slot and the string before storing. For
     * example, index 4 throws IllegalArgumentException with a message that names 3 as the last
     * valid slot.
     */
    public void setIndexColor(int index, @NonNull String color) {
        if (index < 0 || index >= this.indexColors.length) {
            throw new IllegalArgumentException("index must be between 0 and " + (this.indexColors.length - 1));
        }
        // Parsing first rejects an invalid color string before it is stored
        parseCachedColor(color);
        // Reached only if parsing succeeded, so the parsed int is already cached for later
        // getIndexColor calls.
        this.indexColors[index] = color;
    }

    public void setLastPrice(@NonNull String color) {
        this.lastPrice = color;
    }

    public void setLastPriceBgColor(@NonNull String color) {
        this.lastPriceBgColor = color;
    }

    public void setLastPriceBgDownColor(@NonNull String color) {
        this.lastPriceBgDownColor = color;
    }

    public void setLastPriceBgUpColor(@NonNull String color) {
        this.lastPriceBgUpColor = color;
    }

    public void setLastPriceStrokeColor(@NonNull String color) {
        this.lastPriceStrokeColor = color;
    }

    public void setMACD(@NonNull String color) {
        this.macd = color;
    }

    public void setMainIndicatorTitleColor(@NonNull String color) {
        this.mainIndicatorTitleColor = color;
    }

    public void setMaxMinValue(@NonNull String color) {
        this.maxMinValue = color;
    }

    /**
     * Overwrites most color fields with the light preset (true) or the dark preset (false), which
     * discards earlier setter calls on those fields. It leaves chartArea, chartXAxisText,
     * chartYAxisText, mainIndicatorTitleColor, costPriceBackgroundColor, costPriceBorderColor, the
     * index colors and all size settings as they were, so overrides made through those survive a
     * theme switch. Custom values for the overwritten fields must be set again after this call.
     */
    public void setModels(boolean light) {
        if (light) {
            this.textTertiary = "#000000";
            this.textSecondary = "#000000";
            this.upColor = "#FFE13A46";
            this.downColor = "#FF4BA46C";
            this.normalColor = "#FF4BA46C";
            this.tradeBgColor = "#02509F";
            this.tintsOrangeBase = "#FFA500";
            this.textTitle = "#000000";
            this.tintsRedBase = "#FF0000";
            this.tintsBlueBase = "#0000FF";
            this.chartLine = "#1E90FF";
            this.chartLineBackground = "#FFFFFF";
            this.primary = "#FF4081";
            this.lastPriceStrokeColor = "#FF4081";
            this.maxMinValue = "#FF4081";
            this.lastPrice = "#FF4081";
            this.iconSecondary = "#808080";
            this.chartText = "#000000";
            this.textPrimary = "#000000";
            this.chartSelectorPriceTextColor = "#000000";
            this.chartBac = "#FFFFFF";
            this.chartSelectorPriceBgColor = "#D3D3D3";
            this.chartSelectorPriceBorderColor = "#D3D3D3";
            this.chartMainBackgroundStartColor = "#FFFFFF";
            this.chartMainBackgroundEndColor = "#D3D3D3";
            this.chartVolBackgroundStartColor = "#FFFFFF";
            this.chartVolBackgroundEndColor = "#D3D3D3";
            this.chartVolForgetStartColor = "#00000000";
            this.chartVolForgetEndColor = "#00000000";
            this.bgSecondary = "#E0E0E0";
            this.fillModalButtonDefault = "#FF4081";
            this.chartGridLine = "#808080";
            this.dividerPrimary = "#808080";
            this.chartMa5 = "#0000FF";
            this.chartMa10 = "#FF00FF";
            this.chartMa30 = "#00FFFF";
            this.chartLocationFillColor = "#FFFF00";
            this.chartLocationStrokeColor = "#000000";
            this.selectLine = "#1B2024";
            this.historyOrderTextColor = "#fff0f0";
            this.eventMarkDefaultColor = "#FF9E9E9E";
            this.eventMarkDividendColor = "#FFE8494E";
            this.eventMarkSplitColor = "#FF198BFA";
            this.eventMarkEarningsColor = "#FF8E4EC6";
            this.eventMarkExRightsColor = "#FFE91E63";
            this.eventMarkIpoColor = "#FF9C27B0";
            this.eventMarkBorderColor = "#FFFCFCFD";
            this.eventMarkContentColor = "#FFFCFCFD";
            this.eventMarkConnectorColor = "#FFB7B9C4";
            this.orderSignBuyColor = "#FFE8494E";
            this.orderSignSellColor = "#FF30A46C";
            this.orderSignTradeColor = "#FF8E4EC6";
            this.orderSignConnectorColor = "#FFB7B9C4";
            this.lastPriceBgUpColor = "#E0E0E0";
            this.lastPriceBgDownColor = "#E0E0E0";
            this.lastPriceBgColor = "#E0E0E0";
            this.selectorBackground = "#808080";
            this.selectPopTitle = "#000000";
            this.risBackground = "#6E50AA";
            this.vwapColor = "#FFA500";
            this.macd = "#0000FF";
            this.dif = "#0F75B2";
            this.dea = "#F69234";
            this.orderLine = "#000000";
            this.refLine = "#000000";
            this.bg = "#05000000";
            // cost changes here, but getCostPriceBackgroundColor follows it only if the override
            // was cleared.
            this.cost = "#05000000";
            this.costTextColor = "#000000";
            this.bgNight = "#000000";
            return;
        }
        // Dark preset. Several fields keep the same strings as the light branch, such as the event
        // mark, order sign, last-price background, MACD, DIF and DEA colors.
        this.textTertiary = "#FFFFFF";
        this.textSecondary = "#BDBDBD";
        this.upColor = "#FFD700";
        this.downColor = "#00FF00";
        this.normalColor = "#FF4BA46C";
        this.tradeBgColor = "#217dc1";
        this.tintsOrangeBase = "#FFA500";
        this.textTitle = "#FFFFFF";
        this.tintsRedBase = "#FF0000";
        this.tintsBlueBase = "#00FFFF";
        this.chartLine = "#00BFFF";
        this.chartLineBackground = "#121212";
        this.primary = "#BB86FC";
        this.lastPriceStrokeColor = "#BB86FC";
        this.maxMinValue = "#BB86FC";
        this.lastPrice = "#BB86FC";
        this.iconSecondary = "#808080";
        this.chartText = "#FFFFFF";
        this.textPrimary = "#FFFFFF";
        this.chartSelectorPriceTextColor = "#FFFFFF";
        this.chartBac = "#121212";
        this.chartSelectorPriceBgColor = "#424242";
        this.chartSelectorPriceBorderColor = "#424242";
        this.chartMainBackgroundStartColor = "#121212";
        this.chartMainBackgroundEndColor = "#1E1E1E";
        this.chartVolBackgroundStartColor = "#121212";
        this.chartVolBackgroundEndColor = "#1E1E1E";
        this.chartVolForgetStartColor = "#00000000";
        this.chartVolForgetEndColor = "#00000000";
        this.bgSecondary = "#1E1E1E";
        this.fillModalButtonDefault = "#BB86FC";
        this.chartGridLine = "#555555";
        this.dividerPrimary = "#555555";
        this.chartMa5 = "#00BFFF";
        this.chartMa10 = "#FF69B4";
        this.chartMa30 = "#00FFFF";
        this.chartLocationFillColor = "#FFFF00";
        this.chartLocationStrokeColor = "#FFFFFF";
        this.selectLine = "#FFFFFF";
        this.historyOrderTextColor = "#BDBDBD";
        this.eventMarkDefaultColor = "#FF9E9E9E";
        this.eventMarkDividendColor = "#FFE8494E";
        this.eventMarkSplitColor = "#FF198BFA";
        this.eventMarkEarningsColor = "#FF8E4EC6";
        this.eventMarkExRightsColor = "#FFE91E63";
        this.eventMarkIpoColor = "#FF9C27B0";
        this.eventMarkBorderColor = "#FFFCFCFD";
        this.eventMarkContentColor = "#FFFCFCFD";
        this.eventMarkConnectorColor = "#FFB7B9C4";
        this.orderSignBuyColor = "#FFE8494E";
        this.orderSignSellColor = "#FF30A46C";
        this.orderSignTradeColor = "#FF8E4EC6";
        this.orderSignConnectorColor = "#FFB7B9C4";
        this.lastPriceBgUpColor = "#E0E0E0";
        this.lastPriceBgDownColor = "#E0E0E0";
        this.lastPriceBgColor = "#E0E0E0";
        this.selectorBackground = "#424242";
        this.selectPopTitle = "#000000";
        this.risBackground = "#6E50AA";
        this.vwapColor = "#FFA500";
        this.macd = "#0000FF";
        this.dif = "#0F75B2";
        this.dea = "#F69234";
        this.orderLine = "#000000";
        this.refLine = "#000000";
        this.bg = "#05000000";
        this.cost = "#05000000";
        this.costTextColor = "#FFFFFF";
        this.bgNight = "#000000";
    }

    public void setNormalColor(@NonNull String color) {
        this.normalColor = color;
    }

    public void setOrderLine(@NonNull String color) {
        this.orderLine = color;
    }

    public void setOrderSignBuyColor(@NonNull String color) {
        this.orderSignBuyColor = color;
    }

    public void setOrderSignConnectorColor(@NonNull String color) {
        this.orderSignConnectorColor = color;
    }

    public void setOrderSignSellColor(@NonNull String color) {
        this.orderSignSellColor = color;
    }

    public void setOrderSignTradeColor(@NonNull String color) {
        this.orderSignTradeColor = color;
    }

    public void setPrimary(@NonNull String color) {
        this.primary = color;
    }

    public void setRefLine(@NonNull String color) {
        this.refLine = color;
    }

    public void setRisBackground(@NonNull String color) {
        this.risBackground = color;
    }

    public void setSelectLine(@NonNull String color) {
        this.selectLine = color;
    }

    public void setSelectPopTitle(@NonNull String color) {
        this.selectPopTitle = color;
    }

    public void setSelectorBackground(@NonNull String color) {
        this.selectorBackground = color;
    }

    /**
     * Takes pixels directly, and the resolve method applies no density scaling to it. Negative
     * values are ignored, so once a radius is set this method cannot bring back the 4 dp default.
     */
    public void setSelectorPriceCornerRadiusPx(float radiusPx) {
        if (radiusPx >= 0.0f) {
            this.selectorPriceCornerRadius = radiusPx;
        }
    }

    public void setTextPrimary(@NonNull String color) {
        this.textPrimary = color;
    }

    public void setTextSecondary(@NonNull String color) {
        this.textSecondary = color;
    }

    public void setTextTertiary(@NonNull String color) {
        this.textTertiary = color;
    }

    public void setTextTitle(@NonNull String color) {
        this.textTitle = color;
    }

    public void setTintsBlueBase(@NonNull String color) {
        this.tintsBlueBase = color;
    }

    public void setTintsOrangeBase(@NonNull String color) {
        this.tintsOrangeBase = color;
    }

    public void setTintsRedBase(@NonNull String color) {
        this.tintsRedBase = color;
    }

    public void setTradeBgColor(String color) {
        this.tradeBgColor = color;
    }

    public void setUpColor(@NonNull String color) {
        this.upColor = color;
    }

    public void setVWAPColor(@NonNull String color) {
        this.vwapColor = color;
    }
}
