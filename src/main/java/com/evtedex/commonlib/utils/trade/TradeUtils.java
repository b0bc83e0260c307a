/*
 * Formats trade and position data for display. It builds side, order-type, time-in-force and
 * cancel-confirmation texts from codes and EntrustModel fields, and writes signed amounts and
 * profit-or-loss colored text into TextViews. Numbers pass through BigDecimalUtility formatters
 * given as BI.BigDecimalToStringFunc. getSplitPriceByType forces short-position values negative
 * before formatting. Profit-or-loss coloring goes through getColorByPnL, which uses the main text
 * color for null or zero and an up or down theme color otherwise. Every method is static and the
 * class keeps no mutable state.
 */
package com.evtedex.commonlib.utils.trade;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.option.SubOrderMultiLeg;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.ThemeCompat;

import java.math.BigDecimal;
import java.util.List;

import me.grantland.widget.AutofitHelper;

import org.jetbrains.annotations.NotNull;

public class TradeUtils {
    /**
     * 空头持仓方向
     */
    public static final int POSITION_TYPE_SHORT = 2;

    /**
     * An order type counts as short-related when its decimal string is 2, 3 or 4. getMarket uses
     * this to skip the short-position sign flip.
     */
    private static boolean isShortOrderType(int positionSide) {
        return StringUtil.isEqualOr(String.valueOf(positionSide), "2", "3", "4");
    }

    /**
     * Attaches AutofitHelper to each non-null view so its text shrinks to fit, with text size
     * bounded between 8 and 13. Null entries are skipped without error.
     */
    public static void autofitPositionText(TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView != null) {
                AutofitHelper.create(textView)
                        .setMaxTextSize(13f)
                        .setMinTextSize(8f);
            }
        }
    }

    /**
     * Changes only the view's base text color; the text is left as it is.
     */
    public static void changeColorByPnL(@NotNull TextView textView, BigDecimal data) {
        textView.setTextColor(getColorByPnL(textView.getContext(), data));
    }

    /**
     * Formats the amount with toSplitString, negated when positionSide equals POSITION_TYPE_SHORT.
     */
    public static String getAmount(BigDecimal entrustAmount, int positionSide) {
        return getSplitPriceByType(entrustAmount, positionSide);
    }

    /**
     * Codes 2, 6 and 7 map to trade_out, 3 to trade_short, 4 to js_tradeBuyToCover, and 1, 5 and 8
     * to trade_in. Any other code returns "".
     */
    public static String getBuyOrSell(String buyOrSell, Context context) {
        if (StringUtil.isEqualOr(buyOrSell, "2", "6", "7")) {
            return context.getString(R.string.trade_out);
        } else if (buyOrSell.equals("3")) {
            return context.getString(R.string.trade_short);
        } else if (buyOrSell.equals("4")) {
            return context.getString(R.string.js_tradeBuyToCover);
        } else if (StringUtil.isEqualOr(buyOrSell, "1", "5", "8")) {
            return context.getString(R.string.trade_in);
        }
        return "";
    }

    /**
     * Same code mapping as getBuyOrSell, except that codes 3 and 4 use the report_trade_type
     * strings.
     */
    public static String getBuyOrSellForAssetReportList(String buyOrSell, Context context) {
        if (StringUtil.isEqualOr(buyOrSell, "2", "6", "7")) {
            return context.getString(R.string.trade_out);
        } else if (buyOrSell.equals("3")) {
            return context.getString(R.string.report_trade_type_short);
        } else if (buyOrSell.equals("4")) {
            return context.getString(R.string.report_trade_type_buy2cover);
        } else if (StringUtil.isEqualOr(buyOrSell, "1", "5", "8")) {
            return context.getString(R.string.trade_in);
        }
        return "";
    }

    /**
     * 取消订单文案生成
     *
     * @param model   EntrustModel
     * @param context Context
     * @return String
     */
    public static String getCancelHint(EntrustModel model, Context context) {
        // A null model gives "--", the same placeholder returned whenever no message can be built.
        if (model == null) {
            return "--";
        }
        //1 IPO打新 2组合策略单 其他为普通股票或期权
        if (model.entrustOrderType == 1) {
            return S.t1(context,
                    R.string.cancel_ipo, R.string.arg_cancel_ipo_amount, BBEnvHelper.decimalFormatter(model.TotalPrice).currency().split().getResult(),
                    R.string.arg_cancel_ipo_symbol, model.Symbol).toString();
        } else if (model.entrustOrderType == 2) { // 组合策略单
            List<SubOrderMultiLeg> subOrderList = model.subOrderList;
            if (CollectionUtils.isEmpty(subOrderList)) {
                return "--";
            }
            // Only the last buy leg and the last non-buy leg are kept, so with more than two legs
            // the earlier legs of the same side are ignored. Both sides must be present or the
            // result is "--". The quantity shown is the parent order's EntrustAmount, not a leg
            // amount.
            SubOrderMultiLeg buySubOrderMultiLeg = null;
            SubOrderMultiLeg saleSubOrderMultiLeg = null;
            for (SubOrderMultiLeg subOrderMultiLeg : subOrderList) {
                if (subOrderMultiLeg.isBuy()) {
                    buySubOrderMultiLeg = subOrderMultiLeg;
                } else {
                    saleSubOrderMultiLeg = subOrderMultiLeg;
                }
            }
            if (buySubOrderMultiLeg != null && saleSubOrderMultiLeg != null) {
                return S.t2(context,
                        R.string.cancel_combined_option_buy,
                        R.string.arg_cancel_combined_option_buy_symbol1, buySubOrderMultiLeg.symbol,
                        R.string.arg_cancel_combined_option_buy_symbol2, saleSubOrderMultiLeg.symbol,
                        R.string.arg_cancel_combined_option_buy_qty, BBEnvHelper.decimalFormatter(model.EntrustAmount).plainString()
                ).toString();
            } else {
                return "--";
            }
        } else if (model.option) {
            // Option orders show the model's Name rather than its Symbol, and choose the buy or
            // sell template by model.isBuy().
            if (model.isBuy()) {
                return S.t1(context,
                        R.string.cancel_option_buy, R.string.arg_cancel_option_buy_optionsymbol, model.Name,
                        R.string.arg_cancel_stock_buy_number, BBEnvHelper.decimalFormatter(model.EntrustAmount).plainString()
                ).toString();
            } else {
                return S.t1(context,
                        R.string.cancel_option_sell, R.string.arg_cancel_option_sell_optionsymbol, model.Name,
                        R.string.arg_cancel_option_sell_number, BBEnvHelper.decimalFormatter(model.EntrustAmount).plainString()
                ).toString();
            }
        } else {//普通股票
            // Stock orders pick cancel_stock_buy, cancel_stock_sell, cancel_stock_sell_short or
            // cancel_stock_buy_to_cover for EntrustBs 1 to 4. Any other value falls through to
            // "--".
            if (StringUtil.isEqualOr(model.EntrustBs, "1")) {
                return S.t1(context,
                        R.string.cancel_stock_buy, R.string.arg_cancel_stock_buy_symbol, model.Symbol,
                        R.string.arg_cancel_stock_buy_number, BBEnvHelper.decimalFormatter(model.EntrustAmount).plainString()
                ).toString();
            } else if (StringUtil.isEqualOr(model.EntrustBs, "2")) {
                return S.t1(context,
                        R.string.cancel_stock_sell, R.string.arg_cancel_stock_sell_symbol, model.Symbol,
                        R.string.arg_cancel_stock_sell_number, BBEnvHelper.decimalFormatter(model.EntrustAmount).plainString()
                ).toString();
            } else if (StringUtil.isEqualOr(model.EntrustBs, "3")) {
                return S.t1(context,
                        R.string.cancel_stock_sell_short, R.string.arg_cancel_stock_sell_short_symbol, model.Symbol,
                        R.string.arg_cancel_stock_sell_short_number, BBEnvHelper.decimalFormatter(model.EntrustAmount).plainString()
                ).toString();
            } else if (StringUtil.isEqualOr(model.EntrustBs, "4")) {
                return S.t1(context,
                        R.string.cancel_stock_buy_to_cover, R.string.arg_cancel_stock_buy_to_cover_symbol, model.Symbol,
                        R.string.arg_cancel_stock_buy_to_cover_number, BBEnvHelper.decimalFormatter(model.EntrustAmount).plainString()
                ).toString();
            }
        }
        return "--";
    }

    /**
     * Uses compareTo, so a value such as 0.00 also counts as zero, which equals() would not
     * accept. Non-zero values get the up or down color chosen by BigDecimalUtility.isChangeUp.
     */
    public static int getColorByPnL(Context context, BigDecimal data) {
        if (data == null || data.compareTo(BigDecimal.ZERO) == 0) {
            return ThemeCompat.mainTextColor(context);
        } else {
            return ThemeCompat.upDownColor(context, BigDecimalUtility.isChangeUp(data));
        }
    }

    /**
     * The callback formats data, and the whole result is colored by the sign of the unformatted
     * input rather than by the text it produces.
     */
    public static CharSequence getColorPrice(Context context, BigDecimal data,
                                             BI.IResultCallback<BigDecimal, CharSequence> callback) {
        return StringUtil.getColorString(callback.call(data), getColorByPnL(context, data));
    }

    /**
     * For multi-leg orders only codes 5 and 8 count as buy; every other code counts as sell.
     * Otherwise 1, 4, 5 and 8 get the up color, 2 and 3 the down color, and unknown codes fall
     * back to a down-colored trade_out label.
     */
    public static SpannableStringBuilder getColorfulBuyOrSell(Context context,
                                                              CharSequence data,
                                                              boolean isMultiLeg) {
        String value;
        int color;
        if (isMultiLeg) {
            boolean isBuy = data.equals("5") || data.equals("8");
            value = context.getString(isBuy ? R.string.trade_in : R.string.trade_out);
            color = ThemeCompat.upDownColor(context, isBuy);
        } else if (data.equals("1")) {
            value = context.getString(R.string.trade_in);
            color = ThemeCompat.upDownColor(context, true);
        } else if (data.equals("2")) {//卖出
            value = context.getString(R.string.trade_out);
            color = ThemeCompat.upDownColor(context, false);
        } else if (data.equals("3")) {
            value = context.getString(R.string.trade_short);
            color = ThemeCompat.upDownColor(context, false);
        } else if (data.equals("4")) {
            value = context.getString(R.string.js_tradeBuyToCover);
            color = ThemeCompat.upDownColor(context, true);
        } else if (data.equals("5") || data.equals("8")) {
            value = context.getString(R.string.trade_in);
            color = ThemeCompat.upDownColor(context, true);
        } else {
            value = context.getString(R.string.trade_out);
            color = ThemeCompat.upDownColor(context, false);
        }
        return new SpannableStringBuilder(StringUtil.getColorString(value, color));
    }

    /**
     * Formats each value with its own function and substitutes the results in order into pattern,
     * which must hold two %s placeholders. If func1 yields A and func2 yields B, "%s [%s]" gives
     * "A [B]".
     */
    public static String getCombined(String pattern, BigDecimal data1, BigDecimal data2,
                                     BI.BigDecimalToStringFunc func1,
                                     BI.BigDecimalToStringFunc func2) {
        return String.format(pattern, func1.run(data1), func2.run(data2));
    }

    /**
     * Signed split change, followed by the signed percent in brackets.
     */
    public static String getCombinedChange(BigDecimal change, BigDecimal percent) {
        return getCombined("%s [%s]", change, percent, BigDecimalUtility::withSignAndSplit,
                BigDecimalUtility::withSignAndPercent);
    }

    /**
     * Split price with dollar sign, followed by the signed percent in brackets.
     */
    public static String getCombinedPrice(BigDecimal price, BigDecimal percent) {
        return getCombined("%s [%s]", price, percent, BigDecimalUtility::withSplitAndDollar,
                BigDecimalUtility::withSignAndPercent);
    }

    /**
     * Three spaces separate the price from the change and percent, giving "price   change
     * [percent]".
     */
    public static String getCombinedPriceAndChange(BigDecimal price, BigDecimal change,
                                                   BigDecimal percent) {
        return String.format("%s   %s [%s]", BigDecimalUtility.withSplitAndDollar(price),
                BigDecimalUtility.withSignAndSplit(change),
                BigDecimalUtility.withSignAndPercent(percent));
    }

    /**
     * Accepts a BigDecimal or a String price; any other type, including null, yields "--".
     */
    public static String getCost(Object entrustPrice, int positionSide) {
        return getSplitPriceByType(entrustPrice, positionSide);
    }

    /**
     * Unlike getCost, no position-side sign handling is applied here.
     */
    public static String getCostPrice(BigDecimal dataStr) {
        return BigDecimalUtility.toSplitString(dataStr);
    }

    /**
     * The empty check must come first: TextUtils.isEmpty also catches null, and a switch on a null
     * string would throw. Unrecognised names give "".
     */
    public static String getEntrustType(String entrustType, Context context) {
        if (TextUtils.isEmpty(entrustType)) {
            return "";
        }
        String entrustTypeStr;
        switch (entrustType) {
            case "LIMIT":
                entrustTypeStr = context.getString(R.string.limit);
                break;
            case "MARKET":
                entrustTypeStr = context.getString(R.string.trade_market);
                break;
            case "STOP":
                entrustTypeStr = context.getString(R.string.trade_stop);
                break;
            case "STOP_LIMIT":
                entrustTypeStr = context.getString(R.string.js_delegates_stop_limit_order);
                break;
            case "MARKET_ON_CLOSE":
                entrustTypeStr = context.getResources().getString(R.string.deal_CloseOrder);
                break;
            default:
                entrustTypeStr = "";
                break;
        }
        return entrustTypeStr;
    }

    /**
     * For order types 2, 3 and 4 the price is formatted with withSplit as it is. Otherwise it goes
     * through getSplitPriceByType. Example: marketPrice 12.5 with positionSide 2 and orderType 1
     * is formatted from -12.5, but with orderType 3 it is formatted from 12.5.
     */
    public static String getMarket(BigDecimal marketPrice, int positionSide, int orderType) {
        if (isShortOrderType(orderType)) {
            return BigDecimalUtility.withSplit(marketPrice);
        } else {
            return getSplitPriceByType(marketPrice, positionSide);
        }
    }

    /**
     * @param buyOrSell Buy or Sell
     * @param context   Context
     * @return 买入或卖出文案
     */
    public static String getMultiBuyOrSell(String buyOrSell, Context context) {
        // Codes 5 and 8 give trade_in; anything else gives trade_out.
        if (StringUtil.isEqualOr(buyOrSell, "5", "8")) {
            return context.getString(R.string.trade_in);
        }
        return context.getString(R.string.trade_out);
    }

    /**
     * Only the exact value "D" maps to R.string.buy; anything else maps to R.string.sell.
     */
    public static String getMultiLegDirction(String multiLegSide, Context context) {
        return context.getResources().getString(StringUtil.isEqual(multiLegSide, "D") ?
                R.string.buy : R.string.sell);
    }

    /**
     * Here color is a color resource id resolved through ContextCompat.getColor, whereas setMore
     * takes an already resolved color int. A null or empty name returns an empty SpannableString.
     */
    public static SpannableString getSpanString(Context context, String name, int color) {
        if (!TextUtils.isEmpty(name)) {
            SpannableString spannableString = new SpannableString(name);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    ContextCompat.getColor(context, color));
            spannableString.setSpan(colorSpan, 0, spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return new SpannableString("");
    }

    /**
     * Writes the order's price description into name. Empty, MARKET and MARKET_ON_CLOSE show only
     * entrustprop_s1. LIMIT and STOP show one label with the colored EntrustPrice. Every other
     * type, such as STOP_LIMIT, shows the limit EntrustPrice followed by the StopPrice, both
     * colored. colorStr goes straight into ForegroundColorSpan, so it must be a resolved color
     * int. entrustModel must be non-null for every branch except the market and empty ones.
     */
    public static void getSpecialOrderTypePrice(String orderType, EntrustModel entrustModel,
                                                Context context, TextView name, int colorStr,
                                                boolean isMargin) {
        if (TextUtils.isEmpty(orderType)) {
            name.setText(context.getString(R.string.entrustprop_s1));
            return;
        }
        if (orderType.equals("MARKET")) {
            name.setText(context.getString(R.string.entrustprop_s1));
        } else if (orderType.equals("MARKET_ON_CLOSE")) {
            name.setText(context.getString(R.string.entrustprop_s1));
        } else if (orderType.equals("LIMIT")) {
            setMore(context.getString(R.string.js_listOfDelegatesNew_limit_price) + " ",
                    BBEnvHelper.decimalFormatter(entrustModel.EntrustPrice).split()
                            .currency().plainString(),
                    "", name, colorStr);
        } else if (orderType.equals("STOP")) {
            setMore(context.getString(R.string.js_listOfDelegatesNew_stop_price) + " ",
                    BBEnvHelper.decimalFormatter(entrustModel.EntrustPrice).split()
                            .currency().plainString(),
                    "", name, colorStr);
        } else {
            setMore(context.getString(R.string.js_listOfDelegatesNew_limit_price) + " ",
                    BBEnvHelper.decimalFormatter(entrustModel.EntrustPrice).split()
                            .currency().plainString(),
                    " " + context.getString(R.string.js_listOfDelegatesNew_stop_price) + " ",
                    BBEnvHelper.decimalFormatter(entrustModel.StopPrice).split()
                            .currency().plainString(),
                    name, colorStr);
        }
    }

    /**
     * 按持仓方向格式化金额，空头持仓显示为负数
     *
     * @param value        BigDecimal 或 String 金额
     * @param positionSide 持仓方向，2 为空头
     * @return 格式化后的金额
     */
    public static String getSplitPriceByType(Object value, int positionSide) {
        // Dispatches on the runtime type. A String is parsed with BigDecimalUtility.toBigDecimal
        // and then handled like a BigDecimal, so a string that converts to null ends as "--".
        if (value instanceof BigDecimal) {
            return getSplitPriceByType((BigDecimal) value, positionSide,
                    BigDecimalUtility::toSplitString);
        } else if (value instanceof String) {
            BigDecimal bigDecimal = BigDecimalUtility.toBigDecimal((String) value);
            return getSplitPriceByType(bigDecimal, positionSide,
                    BigDecimalUtility::toSplitString);
        }
        return "--";
    }

    /**
     * Each entry is the side label in color07, then the separator chosen by ThemeCompat.langText,
     * then the leg symbol in color11. Buy legs are grouped before all other legs. Without
     * sub-orders the builder is returned empty.
     */
    public static SpannableStringBuilder getSymbolNameWithSort(Context context,
                                                               EntrustModel entrustModel) {
        String symbol = ThemeCompat.langText(" - ", " ");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (CollectionUtils.isNotEmpty(entrustModel.subOrderList)) {
            SpannableStringBuilder buy = new SpannableStringBuilder();
            SpannableStringBuilder seller = new SpannableStringBuilder();
            for (SubOrderMultiLeg subOrderMultiLeg : entrustModel.subOrderList) {
                if (subOrderMultiLeg.isBuy()) {
                    buy.append(getSpanString(context,
                            getMultiBuyOrSell(subOrderMultiLeg.entrustBs, context), R.color.color07))
                            .append(symbol)
                            .append(getSpanString(context, subOrderMultiLeg.symbol, R.color.color11));
                } else {
                    seller.append(getSpanString(context,
                            getMultiBuyOrSell(subOrderMultiLeg.entrustBs, context), R.color.color07))
                            .append(symbol)
                            .append(getSpanString(context, subOrderMultiLeg.symbol, R.color.color11));
                }
            }
            // The newline is appended even when one of the two groups has no legs.
            spannableStringBuilder.append(buy).append("\n").append(seller);
        }
        return spannableStringBuilder;
    }

    /**
     * 根据不同的单位设置数量
     *
     * @param model
     * @param context
     * @return 单位"个"或者"股"
     */
    public static String getUnit(EntrustModel model, Context context) {
        // Options take the option unit text and everything else the share unit; both are derived
        // from EntrustAmount.
        if (model == null) {
            return "";
        } else if (model.option) {
            return BigDecimalUtility.getOptionUnit(context, model.EntrustAmount);
        } else {
            return BigDecimalUtility.getShares(context, model.EntrustAmount);
        }
    }
    //改变时效显示方式

    public static String gettimeType(String timeType, Context context) {
        // Only DAY and GOOD_TILL_CANCEL have labels; null, empty or other values give "".
        String timeTypeStr;
        if (TextUtils.isEmpty(timeType)) {
            return "";
        }
        if (timeType.equals("DAY")) {
            timeTypeStr = context.getResources().getString(R.string.js_comissionLastTime_day);
        } else if (timeType.equals("GOOD_TILL_CANCEL")) {
            timeTypeStr = context.getResources().getString(R.string.trade_longlimit);
        } else {
            timeTypeStr = "";
        }
        return timeTypeStr;
    }

    /**
     * Clears the view first, so earlier text is replaced. It then appends notification, the
     * colored data and notification2, using color directly as an ARGB int. INCLUSIVE_EXCLUSIVE
     * lets text inserted later at the span start take the color.
     */
    public static void setMore(String notification, String data, String notification2,
                               TextView textView, int color) {
        textView.setText("");
        SpannableString spannableString;
        spannableString = new SpannableString(data);
        ForegroundColorSpan foregroundColorSpan;
        foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(notification);
        textView.append(spannableString);
        textView.append(notification2);
    }

    /**
     * Uses withSignAndPercent, the same formatter as setSignAndPercent.
     */
    public static void setSign(@NotNull TextView textView, BigDecimal value) {
        setSignAndSplitWithFunc(textView, value, BigDecimalUtility::withSignAndPercent);
    }

    public static void setSignAndPercent(@NotNull TextView textView, BigDecimal value) {
        setSignAndSplitWithFunc(textView, value, BigDecimalUtility::withSignAndPercent);
    }

    public static void setSignAndSplit(@NotNull TextView textView, BigDecimal value) {
        setSignAndSplitWithFunc(textView, value, BigDecimalUtility::withSignAndSplit);
    }

    /**
     * Passes the formatted text to setTextByPnlColor, so the view color follows the sign of value.
     */
    public static void setSignAndSplitWithFunc(@NotNull TextView textView,
                                               BigDecimal value,
                                               @NotNull BI.BigDecimalToStringFunc func) {
        setTextByPnlColor(textView, value, func.run(value));
    }

    /**
     * Colors the text through a span covering the whole formatted string, so the TextView's own
     * text color is left unchanged.
     */
    public static void setSpanStringByPnlColorWithFunc(@NotNull TextView textView,
                                                       BigDecimal value,
                                                       @NotNull BI.BigDecimalToStringFunc func) {
        int color = getColorByPnL(textView.getContext(), value);
        SpannableString spannableString = new SpannableString(func.run(value));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Works like setSpanStringByPnlColorWithFunc but wraps the formatted value in square brackets,
     * which are colored too: a formatted X shows as "[X]".
     */
    public static void setSpanStringByPnlPrecentColorWithFunc(@NotNull TextView textView,
                                                              BigDecimal value,
                                                              @NotNull BI.BigDecimalToStringFunc func) {
        int color = getColorByPnL(textView.getContext(), value);
        SpannableString spannableString = new SpannableString("[" + func.run(value) + "]");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Formats without a sign, but the color still follows the sign of value.
     */
    public static void setSplit(@NotNull TextView textView, BigDecimal value) {
        setSignAndSplitWithFunc(textView, value, BigDecimalUtility::withSplit);
    }

    public static void setTextByPnlColor(@NotNull TextView textView, BigDecimal value,
                                         @NotNull String text) {
        // If either the view or the text is null, neither the color nor the text is changed.
        if (textView != null && text != null) {
            changeColorByPnL(textView, value);
            textView.setText(text);
        }
    }

    /**
     * Unlike setTextByPnlColor, this does no null check on the view or on the formatted text.
     */
    public static void setTextByPnlColorWithFunc(@NotNull TextView textView, BigDecimal value,
                                                 @NotNull BI.BigDecimalToStringFunc func) {
        changeColorByPnL(textView, value);
        textView.setText(func.run(value));
    }

    /**
     * Float counterpart of the BigDecimal overload. 0f and -0f both give the main text color and
     * positive values the up color. Negative values get the down color, and so does NaN, since NaN
     * > 0f is false.
     */
    public static int getColorByPnL(Context context, float change) {
        if (change == 0f) {
            return ThemeCompat.mainTextColor(context);
        } else {
            return ThemeCompat.upDownColor(context, change > 0f);
        }
    }

    /**
     * Uses abs().negate() for POSITION_TYPE_SHORT so the result is never positive, whatever sign
     * the input had: 150 and -150 both format as -150, and 0 stays 0. Other sides format the value
     * unchanged, and a null value gives "--".
     */
    public static String getSplitPriceByType(BigDecimal value, int positionSide,
                                             BI.BigDecimalToStringFunc func) {
        if (value != null) {
            if (TradeUtils.POSITION_TYPE_SHORT == positionSide) {
                return func.run(value.abs().negate());
            } else {
                return func.run(value);
            }
        }
        return "--";
    }

    /**
     * @param notification  加载文案之前
     * @param data          数量
     * @param notification2 加载文案之后
     * @param notification3 第二段高亮文案
     */
    public static void setMore(String notification, String data, String notification2,
                               String notification3, TextView textView, int color) {
        // Clears the view, then appends notification, the colored data, notification2 and the
        // colored notification3, in that order. Both highlighted parts use the same resolved color
        // int.
        textView.setText("");
        SpannableString spannableString;
        spannableString = new SpannableString(data);
        ForegroundColorSpan foregroundColorSpan;
        foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2;
        spannableString2 = new SpannableString(notification3);

        spannableString2.setSpan(new ForegroundColorSpan(color), 0, spannableString2.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(notification);
        textView.append(spannableString);
        textView.append(notification2);
        textView.append(spannableString2);
    }
}
