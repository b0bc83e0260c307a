/*
 * Builds the display text for a trade from a StockTradeParameter by choosing a string resource
 * template and passing it argument values read from the parameter. Leaf builders each cover one
 * order kind, side and sizing mode: whole-share and option text goes through S.t2 with three
 * argument pairs, while fractional-share and dollar-amount text goes through S.t1 with two. Five
 * combined builders at the end dispatch on tradeNativeType and the fractions flags to one leaf.
 * They return an empty string when the type is outside 1 to 10. Every builder is a stateless
 * lambda held in an interface constant, so the same instance serves all callers.
 */
package com.telbenex.ustrade.utils;

import android.content.Context;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeResult;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.StringUtil;

/**
 * Having one abstract method makes this a functional interface, which is why each constant below
 * can be a lambda. Interface fields are implicitly public static final, so each builder exists
 * once and is called by name, e.g. ITradeResultBuilder.limitCombined.build(context, parameter).
 */
public interface ITradeResultBuilder {
    /**
     * Implementations read fields of the parameter and pass them to S.t1 or S.t2, together with
     * the context and string resource ids. The combined builders return an empty string rather
     * than throwing when tradeNativeType matches none of their branches, so a caller can receive
     * empty text for an unexpected type.
     */
    CharSequence build(Context context, StockTradeParameter parameter);

    /**
     * Whole-share layout: the template id is followed by three pairs of argument resource id and
     * value, namely the quantity from entrustAmount, parameter.symbol, and
     * tradeResult.displayAmount. Both numbers pass through decimalFormatter and its plainString
     * output. Because tradeResult is dereferenced, a parameter whose tradeResult is null throws a
     * NullPointerException here and in every other three-pair builder; the fractional and amount
     * builders never read it.
     */
    ITradeResultBuilder limitBuy = (context, parameter) -> S.t2(context, R.string.result_limit_buy, R.string.arg_result_limit_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_limit_buy_symbol, parameter.symbol, R.string.arg_result_limit_buy_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    /**
     * Same shape as limitBuy with the sell resources; limitCombined selects it for tradeNativeType
     * 2 or 4 when the order is sized in whole shares.
     */
    ITradeResultBuilder limitSell = (context, parameter) -> S.t2(context, R.string.result_limit_sell, R.string.arg_result_limit_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_limit_sell_symbol, parameter.symbol, R.string.arg_result_limit_sell_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    /**
     * Chosen by limitCombined only for tradeNativeType 5 when neither the fractional nor the
     * amount flag holds.
     */
    ITradeResultBuilder limitSellShort = (context, parameter) -> S.t2(context, R.string.result_limit_sell_short, R.string.arg_result_limit_sell_short_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_limit_sell_short_symbol, parameter.symbol, R.string.arg_result_limit_sell_short_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    /**
     * Chosen by limitCombined only for tradeNativeType 6. As in every leaf, the three argument ids
     * carry the same order kind and side in their names as the template, so a copied line needs
     * all four ids renamed together.
     */
    ITradeResultBuilder limitBuyToCover = (context, parameter) -> S.t2(context, R.string.result_limit_buy_to_cover, R.string.arg_result_limit_buy_to_cover_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_limit_buy_to_cover_symbol, parameter.symbol, R.string.arg_result_limit_buy_to_cover_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    /**
     * The market family has the same argument layout as the limit family. marketCombined reaches
     * it when fractions is false, or when fractionsType is neither 0 nor 1.
     */
    ITradeResultBuilder marketBuy = (context, parameter) -> S.t2(context, R.string.result_market_buy, R.string.arg_result_market_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_market_buy_symbol, parameter.symbol, R.string.arg_result_market_buy_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder marketSell = (context, parameter) -> S.t2(context, R.string.result_market_sell, R.string.arg_result_market_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_market_sell_symbol, parameter.symbol, R.string.arg_result_market_sell_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    /**
     * Selected by marketCombined for tradeNativeType 5 when the order is sized in whole shares.
     */
    ITradeResultBuilder marketSellShort = (context, parameter) -> S.t2(context, R.string.result_market_sell_short, R.string.arg_result_market_sell_short_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_market_sell_short_symbol, parameter.symbol, R.string.arg_result_market_sell_short_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder marketBuyToCover = (context, parameter) -> S.t2(context, R.string.result_market_buy_to_cover, R.string.arg_result_market_buy_to_cover_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_market_buy_to_cover_symbol, parameter.symbol, R.string.arg_result_market_buy_to_cover_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    /**
     * The stop family is dispatched by stopCombined with the same type grouping as the other
     * dispatchers: 1 or 3 buy, 2 or 4 sell, 5 sell short, 6 buy to cover.
     */
    ITradeResultBuilder stopBuy = (context, parameter) -> S.t2(context, R.string.result_stop_buy, R.string.arg_result_stop_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_stop_buy_symbol, parameter.symbol, R.string.arg_result_stop_buy_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder stopSell = (context, parameter) -> S.t2(context, R.string.result_stop_sell, R.string.arg_result_stop_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_stop_sell_symbol, parameter.symbol, R.string.arg_result_stop_sell_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder stopSellShort = (context, parameter) -> S.t2(context, R.string.result_stop_sell_short, R.string.arg_result_stop_sell_short_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_stop_sell_short_symbol, parameter.symbol, R.string.arg_result_stop_sell_short_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder stopBuyToCover = (context, parameter) -> S.t2(context, R.string.result_stop_buy_to_cover, R.string.arg_result_stop_buy_to_cover_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_stop_buy_to_cover_symbol, parameter.symbol, R.string.arg_result_stop_buy_to_cover_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    /**
     * The stop-limit family is reached through stopLimitCombined. Its text takes the same three
     * values as the other whole-share builders, with no price argument passed.
     */
    ITradeResultBuilder stopLimitBuy = (context, parameter) -> S.t2(context, R.string.result_stop_limit_buy, R.string.arg_result_stop_limit_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_stop_limit_buy_symbol, parameter.symbol, R.string.arg_result_stop_limit_buy_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder stopLimitSell = (context, parameter) -> S.t2(context, R.string.result_stop_limit_sell, R.string.arg_result_stop_limit_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_stop_limit_sell_symbol, parameter.symbol, R.string.arg_result_stop_limit_sell_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder stopLimitSellShort = (context, parameter) -> S.t2(context, R.string.result_stop_limit_sell_short, R.string.arg_result_stop_limit_sell_short_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_stop_limit_sell_short_symbol, parameter.symbol, R.string.arg_result_stop_limit_sell_short_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder stopLimitBuyToCover = (context, parameter) -> S.t2(context, R.string.result_stop_limit_buy_to_cover, R.string.arg_result_stop_limit_buy_to_cover_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_stop_limit_buy_to_cover_symbol, parameter.symbol, R.string.arg_result_stop_limit_buy_to_cover_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    /**
     * The market-on-close family provides the whole-share targets of marketOnCloseCombined, for
     * types 1 to 6 without fractional or amount sizing.
     */
    ITradeResultBuilder marketOnCloseBuy = (context, parameter) -> S.t2(context, R.string.result_market_on_close_buy, R.string.arg_result_market_on_close_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_market_on_close_buy_symbol, parameter.symbol, R.string.arg_result_market_on_close_buy_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder marketOnCloseSell = (context, parameter) -> S.t2(context, R.string.result_market_on_close_sell, R.string.arg_result_market_on_close_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_market_on_close_sell_symbol, parameter.symbol, R.string.arg_result_market_on_close_sell_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder marketOnCloseSellShort = (context, parameter) -> S.t2(context, R.string.result_market_on_close_sell_short, R.string.arg_result_market_on_close_sell_short_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_market_on_close_sell_short_symbol, parameter.symbol, R.string.arg_result_market_on_close_sell_short_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder marketOnCloseBuyToCover = (context, parameter) -> S.t2(context, R.string.result_market_on_close_buy_to_cover, R.string.arg_result_market_on_close_buy_to_cover_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_market_on_close_buy_to_cover_symbol, parameter.symbol, R.string.arg_result_market_on_close_buy_to_cover_display_qty, BBEnvHelper.decimalFormatter(BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString()).plainString());

    /**
     * Fractional-share text uses S.t1 with only two pairs, quantity and symbol, so no display
     * quantity is passed and tradeResult is not touched. These four limit variants take the
     * quantity from fractionsQuantity. The market, stop, stop-limit and market-on-close fractional
     * builders below read entrustAmount instead, so which field a caller must fill depends on the
     * order kind.
     */
    ITradeResultBuilder fractionalSharesLimitBuy = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_limitOrder_buy, R.string.arg_result_fractionalShares_limitOrder_buy_qty, BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_fractionalShares_limitOrder_buy_symbol, parameter.symbol);

    /**
     * Reached from limitCombined for tradeNativeType 2 or 4 when fractions is true and
     * fractionsType is 0.
     */
    ITradeResultBuilder fractionalSharesLimitSell = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_limitOrder_sell, R.string.arg_result_fractionalShares_limitOrder_sell_qty, BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_fractionalShares_limitOrder_sell_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesLimitSellShort = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_limitOrder_sell_short, R.string.arg_result_fractionalShares_limitOrder_sell_short_qty, BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_fractionalShares_limitOrder_sell_short_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesLimitBuyToCover = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_limitOrder_buy_to_cover, R.string.arg_result_fractionalShares_limitOrder_buy_to_cover_qty, BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_fractionalShares_limitOrder_buy_to_cover_symbol, parameter.symbol);

    /**
     * From here on, the fractional quantity argument comes from entrustAmount rather than
     * fractionsQuantity. For example, a fractional market buy with entrustAmount 0.5 passes the
     * formatted 0.5, whatever fractionsQuantity holds.
     */
    ITradeResultBuilder fractionalSharesMarketBuy = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_marketOrder_buy, R.string.arg_result_fractionalShares_marketOrder_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_marketOrder_buy_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesMarketSell = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_marketOrder_sell, R.string.arg_result_fractionalShares_marketOrder_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_marketOrder_sell_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesMarketSellShort = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_marketOrder_sell_short, R.string.arg_result_fractionalShares_marketOrder_sell_short_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_marketOrder_sell_short_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesMarketBuyToCover = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_marketOrder_buy_to_cover, R.string.arg_result_fractionalShares_marketOrder_buy_to_cover_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_marketOrder_buy_to_cover_symbol, parameter.symbol);

    /**
     * Fractional stop builders, chosen by stopCombined when fractions is true and fractionsType is
     * 0.
     */
    ITradeResultBuilder fractionalSharesStopBuy = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_stopOrder_buy, R.string.arg_result_fractionalShares_stopOrder_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_stopOrder_buy_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesStopSell = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_stopOrder_sell, R.string.arg_result_fractionalShares_stopOrder_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_stopOrder_sell_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesStopSellShort = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_stopOrder_sell_short, R.string.arg_result_fractionalShares_stopOrder_sell_short_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_stopOrder_sell_short_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesStopBuyToCover = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_stopOrder_buy_to_cover, R.string.arg_result_fractionalShares_stopOrder_buy_to_cover_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_stopOrder_buy_to_cover_symbol, parameter.symbol);

    /**
     * Fractional stop-limit builders, chosen by stopLimitCombined under the same flag condition.
     */
    ITradeResultBuilder fractionalSharesStopLimitBuy = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_stopLimitOrder_buy, R.string.arg_result_fractionalShares_stopLimitOrder_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_stopLimitOrder_buy_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesStopLimitSell = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_stopLimitOrder_sell, R.string.arg_result_fractionalShares_stopLimitOrder_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_stopLimitOrder_sell_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesStopLimitSellShort = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_stopLimitOrder_sell_short, R.string.arg_result_fractionalShares_stopLimitOrder_sell_short_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_stopLimitOrder_sell_short_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesStopLimitBuyToCover = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_stopLimitOrder_buy_to_cover, R.string.arg_result_fractionalShares_stopLimitOrder_buy_to_cover_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_stopLimitOrder_buy_to_cover_symbol, parameter.symbol);

    /**
     * Fractional market-on-close builders, chosen by marketOnCloseCombined when fractionsType is 0
     * and fractions is true.
     */
    ITradeResultBuilder fractionalSharesMarketOnCloseBuy = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_marketOnCloseOrder_buy, R.string.arg_result_fractionalShares_marketOnCloseOrder_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_marketOnCloseOrder_buy_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesMarketOnCloseSell = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_marketOnCloseOrder_sell, R.string.arg_result_fractionalShares_marketOnCloseOrder_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_marketOnCloseOrder_sell_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesMarketOnCloseSellShort = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_marketOnCloseOrder_sell_short, R.string.arg_result_fractionalShares_marketOnCloseOrder_sell_short_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_marketOnCloseOrder_sell_short_symbol, parameter.symbol);

    ITradeResultBuilder fractionalSharesMarketOnCloseBuyToCover = (context, parameter) -> S.t1(context, R.string.result_fractionalShares_marketOnCloseOrder_buy_to_cover, R.string.arg_result_fractionalShares_marketOnCloseOrder_buy_to_cover_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_fractionalShares_marketOnCloseOrder_buy_to_cover_symbol, parameter.symbol);

    /**
     * Dollar-amount text takes its value from fractionsQuantity, not entrustAmount, and prepends a
     * literal "$" to the formatter's plain string. If that string is 150.25, the argument becomes
     * $150.25. The currency sign is fixed in code rather than coming from the resources. As with
     * the fractional builders, only two pairs, amount and symbol, are passed.
     */
    ITradeResultBuilder amountLimitBuy = (context, parameter) -> S.t1(context, R.string.result_amount_limitOrder_buy, R.string.arg_result_amount_limitOrder_buy_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_limitOrder_buy_symbol, parameter.symbol);
    ITradeResultBuilder amountLimitSell = (context, parameter) -> S.t1(context, R.string.result_amount_limitOrder_sell, R.string.arg_result_amount_limitOrder_sell_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_limitOrder_sell_symbol, parameter.symbol);
    ITradeResultBuilder amountLimitSellShort = (context, parameter) -> S.t1(context, R.string.result_amount_limitOrder_sell_short, R.string.arg_result_amount_limitOrder_sell_short_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_limitOrder_sell_short_symbol, parameter.symbol);
    ITradeResultBuilder amountLimitBuyToCover = (context, parameter) -> S.t1(context, R.string.result_amount_limitOrder_buy_to_cover, R.string.arg_result_amount_limitOrder_buy_to_cover_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_limitOrder_buy_to_cover_symbol, parameter.symbol);

    /**
     * Amount builders for every order kind share this layout and all read fractionsQuantity. This
     * differs from the fractional market, stop, stop-limit and market-on-close builders, which
     * read entrustAmount.
     */
    ITradeResultBuilder amountMarketBuy = (context, parameter) -> S.t1(context, R.string.result_amount_marketOrder_buy, R.string.arg_result_amount_marketOrder_buy_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_marketOrder_buy_symbol, parameter.symbol);
    ITradeResultBuilder amountMarketSell = (context, parameter) -> S.t1(context, R.string.result_amount_marketOrder_sell, R.string.arg_result_amount_marketOrder_sell_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_marketOrder_sell_symbol, parameter.symbol);
    ITradeResultBuilder amountMarketSellShort = (context, parameter) -> S.t1(context, R.string.result_amount_marketOrder_sell_short, R.string.arg_result_amount_marketOrder_sell_short_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_marketOrder_sell_short_symbol, parameter.symbol);
    ITradeResultBuilder amountMarketBuyToCover = (context, parameter) -> S.t1(context, R.string.result_amount_marketOrder_buy_to_cover, R.string.arg_result_amount_marketOrder_buy_to_cover_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_marketOrder_buy_to_cover_symbol, parameter.symbol);

    /**
     * Stop amount text, reached from stopCombined when fractions is true and fractionsType is 1.
     */
    ITradeResultBuilder amountStopBuy = (context, parameter) -> S.t1(context, R.string.result_amount_stopOrder_buy, R.string.arg_result_amount_stopOrder_buy_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_stopOrder_buy_symbol, parameter.symbol);
    ITradeResultBuilder amountStopSell = (context, parameter) -> S.t1(context, R.string.result_amount_stopOrder_sell, R.string.arg_result_amount_stopOrder_sell_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_stopOrder_sell_symbol, parameter.symbol);
    ITradeResultBuilder amountStopSellShort = (context, parameter) -> S.t1(context, R.string.result_amount_stopOrder_sell_short, R.string.arg_result_amount_stopOrder_sell_short_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_stopOrder_sell_short_symbol, parameter.symbol);
    ITradeResultBuilder amountStopBuyToCover = (context, parameter) -> S.t1(context, R.string.result_amount_stopOrder_buy_to_cover, R.string.arg_result_amount_stopOrder_buy_to_cover_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_stopOrder_buy_to_cover_symbol, parameter.symbol);

    /**
     * Stop-limit amount text, reached from stopLimitCombined under the same amount condition.
     */
    ITradeResultBuilder amountStopLimitBuy = (context, parameter) -> S.t1(context, R.string.result_amount_stopLimitOrder_buy, R.string.arg_result_amount_stopLimitOrder_buy_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_stopLimitOrder_buy_symbol, parameter.symbol);
    ITradeResultBuilder amountStopLimitSell = (context, parameter) -> S.t1(context, R.string.result_amount_stopLimitOrder_sell, R.string.arg_result_amount_stopLimitOrder_sell_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_stopLimitOrder_sell_symbol, parameter.symbol);
    ITradeResultBuilder amountStopLimitSellShort = (context, parameter) -> S.t1(context, R.string.result_amount_stopLimitOrder_sell_short, R.string.arg_result_amount_stopLimitOrder_sell_short_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_stopLimitOrder_sell_short_symbol, parameter.symbol);
    ITradeResultBuilder amountStopLimitBuyToCover = (context, parameter) -> S.t1(context, R.string.result_amount_stopLimitOrder_buy_to_cover, R.string.arg_result_amount_stopLimitOrder_buy_to_cover_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_stopLimitOrder_buy_to_cover_symbol, parameter.symbol);

    /**
     * Market-on-close amount text, reached from marketOnCloseCombined when fractionsType is 1.
     */
    ITradeResultBuilder amountMarketOnCloseBuy = (context, parameter) -> S.t1(context, R.string.result_amount_marketOnCloseOrder_buy, R.string.arg_result_amount_marketOnCloseOrder_buy_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_marketOnCloseOrder_buy_symbol, parameter.symbol);
    ITradeResultBuilder amountMarketOnCloseSell = (context, parameter) -> S.t1(context, R.string.result_amount_marketOnCloseOrder_sell, R.string.arg_result_amount_marketOnCloseOrder_sell_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_marketOnCloseOrder_sell_symbol, parameter.symbol);
    ITradeResultBuilder amountMarketOnCloseSellShort = (context, parameter) -> S.t1(context, R.string.result_amount_marketOnCloseOrder_sell_short, R.string.arg_result_amount_marketOnCloseOrder_sell_short_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_marketOnCloseOrder_sell_short_symbol, parameter.symbol);
    ITradeResultBuilder amountMarketOnCloseBuyToCover = (context, parameter) -> S.t1(context, R.string.result_amount_marketOnCloseOrder_buy_to_cover, R.string.arg_result_amount_marketOnCloseOrder_buy_to_cover_amount, "$" + BBEnvHelper.decimalFormatter(parameter.fractionsQuantity).plainString(), R.string.arg_result_amount_marketOnCloseOrder_buy_to_cover_symbol, parameter.symbol);

    /**
     * Option text keeps the three-pair layout but takes the instrument label from tradeResult.name
     * instead of parameter.symbol, paired with the optionsymbol argument id. The quantity and
     * display quantity come from entrustAmount and tradeResult.displayAmount, as for shares.
     */
    ITradeResultBuilder optionLimitBuy = (context, parameter) -> S.t2(context, R.string.result_option_limitOrder_buy, R.string.arg_result_option_limitOrder_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_option_limitOrder_buy_optionsymbol, parameter.tradeResult.name, R.string.arg_result_option_limitOrder_buy_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    /**
     * Options have only buy and sell builders for each order kind, with no sell-short,
     * buy-to-cover, fractional or amount variants. This matches the combined builders, which
     * ignore the fractions flags for option types.
     */
    ITradeResultBuilder optionLimitSell = (context, parameter) -> S.t2(context, R.string.result_option_limitOrder_sell, R.string.arg_result_option_limitOrder_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_option_limitOrder_sell_optionsymbol, parameter.tradeResult.name, R.string.arg_result_option_limitOrder_sell_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    /**
     * Picked by marketCombined for tradeNativeType 7 or 9.
     */
    ITradeResultBuilder optionMarketBuy = (context, parameter) -> S.t2(context, R.string.result_option_marketOrder_buy, R.string.arg_result_option_marketOrder_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_option_marketOrder_buy_optionsymbol, parameter.tradeResult.name, R.string.arg_result_option_marketOrder_buy_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder optionMarketSell = (context, parameter) -> S.t2(context, R.string.result_option_marketOrder_sell, R.string.arg_result_option_marketOrder_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_option_marketOrder_sell_optionsymbol, parameter.tradeResult.name, R.string.arg_result_option_marketOrder_sell_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    /**
     * Picked by stopCombined for tradeNativeType 7 or 9.
     */
    ITradeResultBuilder optionStopBuy = (context, parameter) -> S.t2(context, R.string.result_option_stopOrder_buy, R.string.arg_result_option_stopOrder_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_option_stopOrder_buy_optionsymbol, parameter.tradeResult.name, R.string.arg_result_option_stopOrder_buy_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder optionStopSell = (context, parameter) -> S.t2(context, R.string.result_option_stopOrder_sell, R.string.arg_result_option_stopOrder_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_option_stopOrder_sell_optionsymbol, parameter.tradeResult.name, R.string.arg_result_option_stopOrder_sell_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    /**
     * Picked by stopLimitCombined for tradeNativeType 7 or 9.
     */
    ITradeResultBuilder optionStopLimitBuy = (context, parameter) -> S.t2(context, R.string.result_option_stopLimitOrder_buy, R.string.arg_result_option_stopLimitOrder_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_option_stopLimitOrder_buy_optionsymbol, parameter.tradeResult.name, R.string.arg_result_option_stopLimitOrder_buy_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder optionStopLimitSell = (context, parameter) -> S.t2(context, R.string.result_option_stopLimitOrder_sell, R.string.arg_result_option_stopLimitOrder_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_option_stopLimitOrder_sell_optionsymbol, parameter.tradeResult.name, R.string.arg_result_option_stopLimitOrder_sell_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    /**
     * Picked by marketOnCloseCombined for tradeNativeType 7 or 9; the sell variant below serves 8
     * and 10.
     */
    ITradeResultBuilder optionMarketOnCloseBuy = (context, parameter) -> S.t2(context, R.string.result_option_marketOnCloseOrder_buy, R.string.arg_result_option_marketOnCloseOrder_buy_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_option_marketOnCloseOrder_buy_optionsymbol, parameter.tradeResult.name, R.string.arg_result_option_marketOnCloseOrder_buy_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());

    ITradeResultBuilder optionMarketOnCloseSell = (context, parameter) -> S.t2(context, R.string.result_option_marketOnCloseOrder_sell, R.string.arg_result_option_marketOnCloseOrder_sell_qty, BBEnvHelper.decimalFormatter(parameter.entrustAmount).plainString(), R.string.arg_result_option_marketOnCloseOrder_sell_optionsymbol, parameter.tradeResult.name, R.string.arg_result_option_marketOnCloseOrder_sell_display_qty, BBEnvHelper.decimalFormatter(parameter.tradeResult.displayAmount).plainString());


    /**
     * Dispatcher for limit orders. tradeNativeType picks the side (1 or 3 buy, 2 or 4 sell, 5 sell
     * short, 6 buy to cover, 7 or 9 option buy, 8 or 10 option sell), and for the four share sides
     * the fractions flags pick whole shares, fractional shares or a dollar amount. For example,
     * type 4 with fractions true and fractionsType 1 ends in amountLimitSell, while type 4 with
     * fractions false ends in limitSell.
     */
    ITradeResultBuilder limitCombined = (context, parameter) -> {
        // Branches are tested top to bottom and the first matching one returns, so each type value
        // reaches exactly one leaf.
        int tradeNativeType = parameter.tradeNativeType;
        // fractionsType 0: fractional share quantity, 1: dollar amount
        boolean isAmount = parameter.fractions && parameter.fractionsType == 1;
        // Both flags require fractions to be true, and at most one can hold because fractionsType
        // cannot be 0 and 1 at once. With fractions true and fractionsType 2, both stay false and
        // the whole-share builder is used.
        boolean isFractionals = parameter.fractions && parameter.fractionsType == 0;
        // Types 1 and 3 share the buy text; the sizing checks inside apply only to the four share
        // branches.
        if (StringUtil.isEqualOr(tradeNativeType, 1, 3)) {
            // Fractional is tested before amount; since the two flags exclude each other, this
            // order does not change the outcome.
            if (isFractionals) {
                // Reads fractionsQuantity for the quantity, as all four fractional limit builders
                // do.
                return ITradeResultBuilder.fractionalSharesLimitBuy.build(context, parameter);
            }else if(isAmount){
                // Reads fractionsQuantity and prefixes "$" to it.
                return ITradeResultBuilder.amountLimitBuy.build(context, parameter);
            } else {
                // The whole-share path needs tradeResult to be non-null, since displayAmount is
                // read from it.
                return ITradeResultBuilder.limitBuy.build(context, parameter);
            }
        } else if (StringUtil.isEqualOr(tradeNativeType, 2, 4)) {
            if (isFractionals) {
                // Example: type 2, fractions true, fractionsType 0 and fractionsQuantity 0.3 give
                // the fractional sell text with the formatted 0.3.
                return ITradeResultBuilder.fractionalSharesLimitSell.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountLimitSell.build(context, parameter);
            } else {
                return ITradeResultBuilder.limitSell.build(context, parameter);
            }
        } else if (StringUtil.isEqualOr(tradeNativeType, 5)) {
            if (isFractionals) {
                // Type 5 only. Fractions true with fractionsType 0 gives the fractional sell-short
                // text, built from fractionsQuantity and symbol.
                return ITradeResultBuilder.fractionalSharesLimitSellShort.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountLimitSellShort.build(context, parameter);
            } else {
                return ITradeResultBuilder.limitSellShort.build(context, parameter);
            }
        } else if (StringUtil.isEqualOr(tradeNativeType, 6)) {
            if (isFractionals) {
                // Type 6 only; fractional buy-to-cover text is built from fractionsQuantity.
                return ITradeResultBuilder.fractionalSharesLimitBuyToCover.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountLimitBuyToCover.build(context, parameter);
            }else {
                return ITradeResultBuilder.limitBuyToCover.build(context, parameter);
            }
        }else if (StringUtil.isEqualOr(tradeNativeType, 7,9)) {
            // The option branches come after the share branches and return before any flag test,
            // so an option order marked fractional still gets the option text.
            return ITradeResultBuilder.optionLimitBuy.build(context, parameter);
        }else if (StringUtil.isEqualOr(tradeNativeType, 8, 10)) {
            // Types 8 and 10 share the option sell text, with the label taken from
            // tradeResult.name.
            return ITradeResultBuilder.optionLimitSell.build(context, parameter);
        }else {
            // Any type outside 1 to 10, including 0 or a negative value, yields empty text instead
            // of an exception.
            return "";
        }
    };

    /**
     * Dispatcher for stop-limit orders, with the same type grouping and sizing rules as
     * limitCombined; a type code added to one of the five dispatchers is not picked up by the
     * others. Its fractional targets read entrustAmount, unlike the limit ones. For example, type
     * 1 with fractions true, fractionsType 0 and entrustAmount 0.25 gives
     * fractionalSharesStopLimitBuy with the formatted 0.25.
     */
    ITradeResultBuilder stopLimitCombined = (context, parameter) -> {
        int tradeNativeType = parameter.tradeNativeType;
        boolean isAmount = parameter.fractions && parameter.fractionsType == 1;
        boolean isFractionals = parameter.fractions && parameter.fractionsType == 0;
        if (StringUtil.isEqualOr(tradeNativeType, 1, 3)) {
            if (isFractionals) {
                // Quantity comes from entrustAmount, not fractionsQuantity.
                return ITradeResultBuilder.fractionalSharesStopLimitBuy.build(context, parameter);
            }else if(isAmount){
                // Amount text still reads fractionsQuantity, with a leading "$".
                return ITradeResultBuilder.amountStopLimitBuy.build(context, parameter);
            } else {
                // Whole-share stop-limit buy reads entrustAmount, symbol and
                // tradeResult.displayAmount.
                return ITradeResultBuilder.stopLimitBuy.build(context, parameter);
            }
        } else if (StringUtil.isEqualOr(tradeNativeType, 2, 4)) {
            if (isFractionals) {
                return ITradeResultBuilder.fractionalSharesStopLimitSell.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountStopLimitSell.build(context, parameter);
            }else {
                return ITradeResultBuilder.stopLimitSell.build(context, parameter);
            }
        } else if (StringUtil.isEqualOr(tradeNativeType, 5)) {
            if (isFractionals) {
                // Type 5 with fractional sizing; the quantity is read from entrustAmount.
                return ITradeResultBuilder.fractionalSharesStopLimitSellShort.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountStopLimitSellShort.build(context, parameter);
            }else {
                return ITradeResultBuilder.stopLimitSellShort.build(context, parameter);
            }
        } else if (StringUtil.isEqualOr(tradeNativeType, 6)) {
            if (isFractionals) {
                // Type 6 with fractional sizing; the quantity is again read from entrustAmount.
                return ITradeResultBuilder.fractionalSharesStopLimitBuyToCover.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountStopLimitBuyToCover.build(context, parameter);
            } else {
                return ITradeResultBuilder.stopLimitBuyToCover.build(context, parameter);
            }
        }else if (StringUtil.isEqualOr(tradeNativeType, 7,9)) {
            // Option stop-limit buy for types 7 and 9, regardless of the fractions flags.
            return ITradeResultBuilder.optionStopLimitBuy.build(context, parameter);
        }else if (StringUtil.isEqualOr(tradeNativeType, 8, 10)) {
            return ITradeResultBuilder.optionStopLimitSell.build(context, parameter);
        }else {
            // Empty string for types outside 1 to 10.
            return "";
        }
    };

    /**
     * Dispatcher for stop orders. Trace: type 6 with fractions false falls through both flag tests
     * to stopBuyToCover, which formats entrustAmount, symbol and tradeResult.displayAmount. Type 6
     * with fractions true and fractionsType 1 instead gives amountStopBuyToCover, with "$" before
     * the formatted fractionsQuantity.
     */
    ITradeResultBuilder stopCombined = (context, parameter) -> {
        int tradeNativeType = parameter.tradeNativeType;
        boolean isAmount = parameter.fractions && parameter.fractionsType == 1;
        boolean isFractionals = parameter.fractions && parameter.fractionsType == 0;
        if (StringUtil.isEqualOr(tradeNativeType, 1, 3)) {
            if (isFractionals) {
                // Fractional stop buy reads entrustAmount for its quantity.
                return ITradeResultBuilder.fractionalSharesStopBuy.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountStopBuy.build(context, parameter);
            }else {
                // Reached for types 1 and 3 when fractions is false, or when fractionsType is
                // neither 0 nor 1.
                return ITradeResultBuilder.stopBuy.build(context, parameter);
            }
        } else if (StringUtil.isEqualOr(tradeNativeType, 2, 4)) {
            if (isFractionals) {
                return ITradeResultBuilder.fractionalSharesStopSell.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountStopSell.build(context, parameter);
            }else {
                // Whole-share stop sell for types 2 and 4.
                return ITradeResultBuilder.stopSell.build(context, parameter);
            }

        } else if (StringUtil.isEqualOr(tradeNativeType, 5)) {
            if (isFractionals) {
                return ITradeResultBuilder.fractionalSharesStopSellShort.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountStopSellShort.build(context, parameter);
            }else {
                // Whole-share stop sell-short for type 5; tradeResult must be non-null here.
                return ITradeResultBuilder.stopSellShort.build(context, parameter);
            }

        } else if (StringUtil.isEqualOr(tradeNativeType, 6)) {
            if (isFractionals) {
                // Fractional stop buy-to-cover reads entrustAmount and ignores fractionsQuantity.
                return ITradeResultBuilder.fractionalSharesStopBuyToCover.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountStopBuyToCover.build(context, parameter);
            }else {
                return ITradeResultBuilder.stopBuyToCover.build(context, parameter);
            }
        }else if (StringUtil.isEqualOr(tradeNativeType, 7,9)) {
            // Types 7 and 9 give the option stop buy text, whatever the fractions flags say.
            return ITradeResultBuilder.optionStopBuy.build(context, parameter);
        }else if (StringUtil.isEqualOr(tradeNativeType, 8, 10)) {
            // Types 8 and 10 give the option stop sell text.
            return ITradeResultBuilder.optionStopSell.build(context, parameter);
        }else {
            // Unmatched types yield empty text.
            return "";
        }
    };

    /**
     * Dispatcher for market orders. Trace: type 3 with fractions true, fractionsType 1 and
     * fractionsQuantity 200 reaches amountMarketBuy. That builder passes "$" followed by the
     * formatted 200, together with parameter.symbol, and does not read tradeResult.
     */
    ITradeResultBuilder marketCombined = (context, parameter) -> {
        int tradeNativeType = parameter.tradeNativeType;
        boolean isAmount = parameter.fractions && parameter.fractionsType == 1;
        boolean isFractionals = parameter.fractions && parameter.fractionsType == 0;
        if (StringUtil.isEqualOr(tradeNativeType, 1, 3)) {
            if (isFractionals) {
                // Fractional market buy reads entrustAmount, so a 0.5-share order needs
                // entrustAmount set to 0.5.
                return ITradeResultBuilder.fractionalSharesMarketBuy.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountMarketBuy.build(context, parameter);
            }else {
                // Whole-share market buy for types 1 and 3.
                return ITradeResultBuilder.marketBuy.build(context, parameter);
            }

        } else if (StringUtil.isEqualOr(tradeNativeType, 2, 4)) {
            if (isFractionals) {
                return ITradeResultBuilder.fractionalSharesMarketSell.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountMarketSell.build(context, parameter);
            }else {
                // Whole-share market sell for types 2 and 4.
                return ITradeResultBuilder.marketSell.build(context, parameter);
            }

        } else if (StringUtil.isEqualOr(tradeNativeType, 5)) {
            if (isFractionals) {
                return ITradeResultBuilder.fractionalSharesMarketSellShort.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountMarketSellShort.build(context, parameter);
            }else {
                // Whole-share market sell-short for type 5.
                return ITradeResultBuilder.marketSellShort.build(context, parameter);
            }

        } else if (StringUtil.isEqualOr(tradeNativeType, 6)) {
            if (isFractionals) {
                return ITradeResultBuilder.fractionalSharesMarketBuyToCover.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountMarketBuyToCover.build(context, parameter);
            }else {
                // Whole-share market buy-to-cover for type 6.
                return ITradeResultBuilder.marketBuyToCover.build(context, parameter);
            }
        }else if (StringUtil.isEqualOr(tradeNativeType, 7,9)) {
            // Option market buy for types 7 and 9; the label comes from tradeResult.name.
            return ITradeResultBuilder.optionMarketBuy.build(context, parameter);
        }else if (StringUtil.isEqualOr(tradeNativeType, 8, 10)) {
            // Option market sell for types 8 and 10.
            return ITradeResultBuilder.optionMarketSell.build(context, parameter);
        }else {
            // Types outside 1 to 10 give empty text.
            return "";
        }

    };

    /**
     * Dispatcher for market-on-close orders, following the same branch layout as the other four.
     * Trace: type 10 skips every share branch and reaches optionMarketOnCloseSell, which uses
     * tradeResult.name as the label. Type 2 with fractions true and fractionsType 0 gives the
     * fractional market-on-close sell text, built from entrustAmount.
     */
    ITradeResultBuilder marketOnCloseCombined = (context, parameter) -> {
        int tradeNativeType = parameter.tradeNativeType;
        boolean isAmount = parameter.fractions && parameter.fractionsType == 1;
        boolean isFractionals = parameter.fractions && parameter.fractionsType == 0;
        if (StringUtil.isEqualOr(tradeNativeType, 1, 3)) {
            if(isFractionals){
                // Fractional market-on-close buy reads entrustAmount.
                return ITradeResultBuilder.fractionalSharesMarketOnCloseBuy.build(context, parameter);
            }else if(isAmount){
                // Amount market-on-close buy reads fractionsQuantity with a "$" prefix.
                return ITradeResultBuilder.amountMarketOnCloseBuy.build(context, parameter);
            }else{
                // Whole-share market-on-close buy for types 1 and 3.
                return ITradeResultBuilder.marketOnCloseBuy.build(context, parameter);
            }

        } else if (StringUtil.isEqualOr(tradeNativeType, 2, 4)) {
            if(isFractionals){
                return ITradeResultBuilder.fractionalSharesMarketOnCloseSell.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountMarketOnCloseSell.build(context, parameter);
            }else {
                // Whole-share market-on-close sell for types 2 and 4.
                return ITradeResultBuilder.marketOnCloseSell.build(context, parameter);
            }

        } else if (StringUtil.isEqualOr(tradeNativeType, 5)) {
            if(isFractionals){
                return ITradeResultBuilder.fractionalSharesMarketOnCloseSellShort.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountMarketOnCloseSellShort.build(context, parameter);
            }else {
                // Whole-share market-on-close sell-short for type 5.
                return ITradeResultBuilder.marketOnCloseSellShort.build(context, parameter);
            }

        } else if (StringUtil.isEqualOr(tradeNativeType, 6)) {
            if(isFractionals){
                return ITradeResultBuilder.fractionalSharesMarketOnCloseBuyToCover.build(context, parameter);
            }else if(isAmount){
                return ITradeResultBuilder.amountMarketOnCloseBuyToCover.build(context, parameter);
            } else {
                // Whole-share market-on-close buy-to-cover for type 6.
                return ITradeResultBuilder.marketOnCloseBuyToCover.build(context, parameter);
            }
        }else if (StringUtil.isEqualOr(tradeNativeType, 7,9)) {
            // Option market-on-close buy for types 7 and 9, with no fractional handling.
            return ITradeResultBuilder.optionMarketOnCloseBuy.build(context, parameter);
        }else if (StringUtil.isEqualOr(tradeNativeType, 8, 10)) {
            // Option market-on-close sell for types 8 and 10.
            return ITradeResultBuilder.optionMarketOnCloseSell.build(context, parameter);
        }else {
            // Empty text for any unmatched type, as in the other dispatchers.
            return "";
        }

    };
}
