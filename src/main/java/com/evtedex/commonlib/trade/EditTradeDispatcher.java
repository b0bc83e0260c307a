/*
 * Opens an existing order for editing. The order's kind (multi-leg, option or stock) picks a
 * concrete dispatcher, and builder calls are forwarded to it. toTrade first asks the server,
 * through the matching ApiWrapper check, whether the order can be modified. Only a true answer
 * opens the page in edit mode, while the view shows loading and receives network errors.
 * setOriginOrder must come before setFromPage, withBundle and toTrade, because resolving the
 * delegate needs the order.
 */
package com.evtedex.commonlib.trade;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.exception.BBAEOrderException;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.interfaces.IRequestView;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.TradeStockModel;

import io.reactivex.Observable;

public class EditTradeDispatcher extends BaseTradeDispatcher {

    /**
     * Created once on first use; later calls reuse it even if setOriginOrder is called again with
     * an order of another kind.
     */
    private BaseTradeDispatcher delegate;

    private final IRequestView view;
    private EntrustModel originOrder;
    /**
     * Maps an order's ClientOrderId to an Observable of the can-modify answer. It is chosen
     * together with the delegate.
     */
    private BI.IResultCallback<String, Observable<Boolean>> observableCreator;


    public EditTradeDispatcher(@NonNull IRequestView view, TradeStockModel tradeStockModel) {
        super(view.context(), tradeStockModel);
        this.stockModel = tradeStockModel;
        this.view = view;
    }


    private void toEditTrade() {
        resolveDelegate()
                .withBundle(bundle -> bundle.putBoolean("extra_trade_mode", true))
                .withRequestCode(requestCode)
                .withFlags(flags)
                .toTrade();
    }


    private BaseTradeDispatcher resolveDelegate() {
        // Throws BBAEOrderException if called before setOriginOrder. For example, an order with
        // multiOrder true and option true takes the multi-leg branch, since multiOrder is checked
        // first.
        if (originOrder == null) {
            throw new BBAEOrderException("originOrder null!!!");
        }
        if (delegate == null) {
            if (originOrder.multiOrder) {
                delegate = new MultiLegTradeDispatcher(mContext, stockModel);
                setObservableCreator(ApiWrapper.getInstance()::canModifyOption);
            } else if (originOrder.option) {
                delegate = new OptionTradeDispatcher(mContext, stockModel);
                setObservableCreator(ApiWrapper.getInstance()::canModifyOption);
            } else {
                delegate = new StockTradeDispatcher(mContext, stockModel);
                setObservableCreator(ApiWrapper.getInstance()::canModify);
            }
        }

        return delegate;
    }

    @Override
    public EditTradeDispatcher setOriginOrder(EntrustModel originOrder) {
        this.originOrder = originOrder;
        // The delegate fills its own bundle and the shared stock model's name; this wrapper's own
        // bundle stays empty.
        resolveDelegate().setOriginOrder(originOrder);
        return this;
    }

    public static EditTradeDispatcher withOrder(@NonNull IRequestView view, @NonNull EntrustModel order) {
        // Builds a minimal stock model from the order's symbol and stock type. setOriginOrder then
        // resolves the delegate.
        TradeStockModel stock = new TradeStockModel();
        stock.symbol = order.Symbol;
        stock.stockType = order.StockType;
        return new EditTradeDispatcher(view, stock)
                .setOriginOrder(order);
    }

    @Override
    public BaseTradeDispatcher setFromPage(String pageFrom) {
        // Forwarded so the value lands in the delegate's bundle, which is the one actually sent.
        resolveDelegate().setFromPage(pageFrom);
        return this;
    }

    @Override
    public BaseTradeDispatcher withBundle(BI.ICallback<Bundle> callback) {
        resolveDelegate().withBundle(callback);
        return this;
    }

    public EditTradeDispatcher setObservableCreator(BI.IResultCallback<String, Observable<Boolean>> callable) {
        this.observableCreator = callable;
        return this;
    }

    public EditTradeDispatcher setStockModel(TradeStockModel stockModel) {
        // Changes only this wrapper's field; a delegate that already exists keeps the model it was
        // built with.
        this.stockModel = stockModel;
        return this;
    }

    @Override
    public void toTrade() {
        // resolveDelegate always sets a creator, so this branch runs only after
        // setObservableCreator(null), which skips the server check.
        if (observableCreator == null) {
            toEditTrade();
        } else {
            view.loading(true);
            // The check's subscription is added to the view's composite rather than held by this
            // dispatcher.
            view.composite().add(observableCreator.call(originOrder.ClientOrderId).subscribeWith(new Subscriber<Boolean>() {
                @Override
                public void onError(Throwable throwable) {
                    view.onNetError(throwable);
                    view.loading(false);
                }

                @Override
                public void onCompleted() {
                    view.loading(false);
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    handleResult(aBoolean);
                }

                void handleResult(Boolean result) {
                    // On false nothing opens and no message is shown; onCompleted clears the
                    // loading state.
                    if (result) {
                        toEditTrade();
                    }
                }
            }));
        }
    }
}
