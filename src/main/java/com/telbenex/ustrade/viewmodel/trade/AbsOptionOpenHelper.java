/*
 * Keeps the buying power for an option opening order up to date. In init, five view-model inputs
 * are added as sources of the buyPower mediator, and each change builds a request model and pushes
 * it into requestSubject. That stream drops a request equal to the one before it and then calls
 * the network. Each response is stored in buyPower and the contract multiplier. A positive
 * buyPowerRefreshTrigger count skips the subject and requests at once, so an unchanged request is
 * still sent again. Nothing is wired until init runs.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.telbenex.ustrade.model.MarginBuyPower;
import com.telbenex.ustrade.model.OptionBuyPowerRequestModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.base.livedata.SafeMediatorLiveData;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.model.trade.TradeArgs;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.math.BigDecimal;

public abstract class AbsOptionOpenHelper extends AbsOptionTradingDirectionHelper {
    protected final MediatorLiveData<MarginBuyPower> buyPower = new SafeMediatorLiveData<>();
    protected final Subject<OptionBuyPowerRequestModel> requestSubject = PublishSubject.create();

    public AbsOptionOpenHelper(AbsOptionTradeViewModel tradeViewModel) {
        super(tradeViewModel);
    }

    @Nullable
    private OptionBuyPowerRequestModel createBuyPowerRequest() {
        OptionBuyPowerRequestModel model = new OptionBuyPowerRequestModel();
        // fillOptionRequestModel returns true when inputs are missing or invalid, so a null result
        // means the request can't be built yet.
        boolean error = tradeViewModel.fillOptionRequestModel(model);
        return error ? null : model;
    }

    private void requestBuyPower(OptionBuyPowerRequestModel requestModel) {
        // Clears the previous BUY_POWER error and loading state first; doFinally dismisses loading
        // whether the call succeeds or fails.
        cleanErrorAndLoading(RequestId.BUY_POWER);
        collect(TradeNetManager
                .getIns()
                .optionCombinedSingleBuyPower(requestModel)
                .doFinally(()->dismissLoading(RequestId.BUY_POWER))
                .subscribe(
                power -> {
                    // marginQuantity from this value is what getAvailableQuantity reports.
                    buyPower.setValue(power);
                    //合约乘数
                    amountPerContract.setValue(BBEnvHelper.toBigDecimal(power.contractSpc));
                },
                e -> setApiError(RequestId.BUY_POWER, e)
        ));
    }

    @Nullable
    @Override
    public BigDecimal getAvailableQuantity() {
        MarginBuyPower marginBuyPower = buyPower.getValue();
        // Stays null until the first buying-power response arrives.
        return marginBuyPower == null ? null : marginBuyPower.marginQuantity;
    }

    public LiveData<MarginBuyPower> getBuyPowerLiveData() {
        return buyPower;
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        // A change in any of the five sources only triggers a request; buyPower itself is set only
        // by network responses.
        FiveItemListFactory
                .toList(
                        tradeViewModel.timelinessOptions.getLiveData(),
                        tradeViewModel.orderTypeOptions.getLiveData(),
                        tradeViewModel.inputLimitPrice,
                        tradeViewModel.inputStopPrice,
                        tradeViewModel.optionMarketData
                )
                .forEach(source -> buyPower.addSource((LiveData) source, ignored -> {
                    OptionBuyPowerRequestModel buyPowerRequestModel = createBuyPowerRequest();
                    if (buyPowerRequestModel == null) {
                        // parameter not satisfied
                        return;
                    }
                    L.ti(TAG, "buyPower <- " + source.getClass().getSimpleName() + ": " + ignored);
                    requestSubject.onNext(buyPowerRequestModel);
                }));

        // The equals check means that, for example, a market-data tick that leaves every request
        // field the same sends no new call.
        collect(requestSubject
                .skipWhile(ignored -> isLoading(RequestId.BUY_POWER))
                .distinctUntilChanged((older, newer) -> newer.equals(older))
                .subscribe(this::requestBuyPower));

        buyPower.addSource(tradeViewModel.buyPowerRefreshTrigger, count -> {
            // Null or zero counts are ignored, so only a positive count forces a refresh.
            if (count == null || count == 0) {
                return;
            }
            OptionBuyPowerRequestModel buyPowerRequestModel = createBuyPowerRequest();
            if (buyPowerRequestModel == null) {
                // parameter not satisfied
                return;
            }
            requestBuyPower(buyPowerRequestModel);
        });
    }
}
