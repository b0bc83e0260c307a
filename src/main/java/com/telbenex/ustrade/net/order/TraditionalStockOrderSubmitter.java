/*
 * Picks the submitter for a request from the tradeType fixed at construction and forwards submit
 * calls to it. resolveSubmitter maps tradeType to one of six submitters that are created lazily
 * and all share this instance's CompositeDisposable, so disposing that container cancels every
 * request made through them. The static create method builds new order parameters from a source
 * StockTradeParameter, preferring values from its tradeResult where one exists, and adds the
 * current account number and a fresh idempotency id. submit does not call create, so callers must
 * pass parameters that are already prepared.
 */
package com.telbenex.ustrade.net.order;

import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeResult;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;
import java.util.UUID;

public class TraditionalStockOrderSubmitter implements IOrderSubmitter<StockTradeParameter, Object> {

    /**
     * create reads these by index: 0 is LIMIT, 1 is MARKET, 2 is STOP and 4 is MARKET_ON_CLOSE.
     * Index 3, STOP_LIMIT, is never compared, so it falls to the last branch along with any type
     * not listed.
     */
    private static final String[] orderTypes = {
            "LIMIT",
            "MARKET",
            "STOP",
            "STOP_LIMIT",
            "MARKET_ON_CLOSE"
    };

    /**
     * resolveSubmitter uses this to pick the submitter. It does not change for the life of this
     * instance.
     */
    private final int tradeType;
    /**
     * Passed to every submitter this class creates, so all of their subscriptions end up in one
     * container.
     */
    private final CompositeDisposable disposables;

    public TraditionalStockOrderSubmitter(int tradeType, CompositeDisposable disposables) {
        this.tradeType = tradeType;
        this.disposables = disposables;
    }

    /**
     * Maps 1 and 3 to buy, 2 and 4 to sell, 5 to short, 6 to cover, 7 through 10 to single option,
     * and 11 and 12 to combined option. Any other value yields null, which submit turns into an
     * error.
     */
    private IOrderSubmitter resolveSubmitter() {
        switch (tradeType) {
            case 1:
            case 3:
                return getStockBuy();
            case 2:
            case 4:
                return getStockSell();
            case 5:
                return getShort();
            case 6:
                return getCover();
            case 7:
            case 8:
            case 10:
            case 9:
                return getOption();
            case 11:
            case 12:
                return getCombineOption();
            default:
                return null;
        }
    }

    /**
     * Builds a new object and leaves params unchanged. Both params and params.type must be
     * non-null, because type.equals is called on it directly.
     */
    public static StockTradeParameter create(StockTradeParameter params, boolean fromApp) {
        StockTradeParameter p = new StockTradeParameter();
        // entrustAmount always comes from params, never from tradeResult.
        p.entrustAmount = params.entrustAmount;

        String type = params.type;
        // LIMIT, MARKET and MARKET_ON_CLOSE set only entrustPrice, so stopPrice is left unassigned
        // on the new object.
        if (type.equals(TraditionalStockOrderSubmitter.orderTypes[0])
                || type.equals(TraditionalStockOrderSubmitter.orderTypes[1])
                || type.equals(TraditionalStockOrderSubmitter.orderTypes[4])) {
            // LIMIT, MARKET, MARKET_ON_CLOSE
            if (params.tradeResult != null) {
                // Without a tradeResult, LIMIT, MARKET and MARKET_ON_CLOSE take entrustPrice
                // from params.
                p.entrustPrice = params.tradeResult.entrustPrice;
            } else {
                p.entrustPrice = params.entrustPrice;
            }
        } else if (type.equals(TraditionalStockOrderSubmitter.orderTypes[2])) {
            // STOP
            p.entrustPrice = params.stopPrice;
            // For STOP, the entrust price is always params.stopPrice, even when a tradeResult
            // exists, while the stop price prefers tradeResult. For example, params.stopPrice 10
            // and tradeResult.stopPrice 11 give entrustPrice 10 and stopPrice 11.
            if (params.tradeResult != null) {
                p.stopPrice = params.tradeResult.stopPrice;
            } else {
                p.stopPrice = params.stopPrice;
            }
        } else {
            // Reached for STOP_LIMIT and for any type not named above. Both prices come from
            // tradeResult when it is present, and otherwise from params.
            if (params.tradeResult != null) {
                p.entrustPrice = params.tradeResult.entrustPrice;
                p.stopPrice = params.tradeResult.stopPrice;
            } else {
                p.entrustPrice = params.entrustPrice;
                p.stopPrice = params.stopPrice;
            }
        }
        p.type = type;
        p.orderTimeInForce = params.orderTimeInForce;
        // orderSide, displayAmount and allowExtHrsFill follow the same rule: they take the
        // tradeResult value when tradeResult is non-null, and the params value otherwise.
        p.orderSide = params.tradeResult != null ? params.tradeResult.orderSide : params.orderSide;
        p.pledgeType = params.pledgeType;
        p.buyLegSymbol = params.buyLegSymbol;
        p.sellLegSymbol = params.sellLegSymbol;

        p.displayAmount = params.tradeResult != null ? params.tradeResult.displayAmount : params.displayAmount;
        // The account number comes from the current AccountManager session, not from params.
        p.usAccountId = AccountManager.getIns().getAccountNumber();
        p.symbol = params.symbol;
        p.allowExtHrsFill = params.tradeResult != null ? params.tradeResult.allowExtHrsFill : params.allowExtHrsFill;
        // 订单来源
        if (fromApp) {
            // When fromApp is false, orderSource is not assigned here.
            p.orderSource = 1;
        }
        // 唯一标识订单请求幂等性
        p.idempotentId = UUID.randomUUID().toString().replaceAll("-", "");
        // 分数股订单类型
        p.fractions = params.fractions;
        // 分数股下单方式
        p.fractionsType = params.fractionsType;
        // 分数股下单股数
        p.fractionsQuantity = params.fractionsQuantity;
        // 交易平台订单编号
        p.orderNumber = params.orderNumber;
        // 跟单的订单编号
        p.copyOrderNumber = params.copyOrderNumber;
        // 交易时段
        p.orderTradingPeriod = params.orderTradingPeriod;

        // Each call creates a new random idempotentId of 32 characters with the hyphens removed,
        // so calling create twice for the same order gives two different ids.
        return p;
    }

    /**
     * Created on the first call and reused afterwards. getCover, getOption, getShort, getStockBuy
     * and getStockSell follow the same pattern, and because they are public a caller can reach a
     * specific submitter regardless of tradeType.
     */
    public CombineOptionOrderSubmitter getCombineOption() {
        if (combineOptionSubmitter == null) {
            combineOptionSubmitter = new CombineOptionOrderSubmitter(disposables);
        }
        return combineOptionSubmitter;
    }

    public CoverOrderSubmitter getCover() {
        if (coverSubmitter == null) {
            coverSubmitter = new CoverOrderSubmitter(disposables);
        }
        return coverSubmitter;
    }

    public OptionOrderSubmitter getOption() {
        if (optionSubmitter == null) {
            optionSubmitter = new OptionOrderSubmitter(disposables);
        }
        return optionSubmitter;
    }

    public ShortOrderSubmitter getShort() {
        if (shortSubmitter == null) {
            shortSubmitter = new ShortOrderSubmitter(disposables);
        }
        return shortSubmitter;
    }

    public StockBuyOrderSubmitter getStockBuy() {
        if (stockBuySubmitter == null) {
            stockBuySubmitter = new StockBuyOrderSubmitter(disposables);
        }
        return stockBuySubmitter;
    }

    public StockSellOrderSubmitter getStockSell() {
        if (stockSellSubmitter == null) {
            stockSellSubmitter = new StockSellOrderSubmitter(disposables);
        }
        return stockSellSubmitter;
    }

    /**
     * These cached submitters stay null until their getter runs for the first time.
     */
    private StockBuyOrderSubmitter stockBuySubmitter;
    private StockSellOrderSubmitter stockSellSubmitter;
    private ShortOrderSubmitter shortSubmitter;
    private CoverOrderSubmitter coverSubmitter;
    private OptionOrderSubmitter optionSubmitter;
    private CombineOptionOrderSubmitter combineOptionSubmitter;

    @Override
    public void submit(StockTradeParameter stockRequestParam, Subscriber<Object> observer) {
        IOrderSubmitter submitter = resolveSubmitter();
        if (submitter != null) {
            submitter.submit(stockRequestParam, observer);
        } else {
            // A tradeType with no mapping reports a java.lang.Error through onError and sends no
            // request. For example, tradeType 0 gives "unsupported tradeType. '0'".
            observer.onError(new Error("unsupported tradeType. '" + tradeType + "'"));
        }
    }

}
