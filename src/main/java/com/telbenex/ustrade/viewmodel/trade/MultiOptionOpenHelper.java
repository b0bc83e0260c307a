/*
 * Loads buying power for opening a multi-leg option position. init hooks five form inputs into a
 * mediator, and each change builds a request and pushes it through a subject that drops
 * consecutive duplicates before fetching. A nonzero value from the buy-power refresh trigger
 * bypasses that subject and fetches directly. Each response sets both the buy-power value and the
 * per-contract amount.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.telbenex.ustrade.model.MarginBuyPower;
import com.telbenex.ustrade.model.MultiOptionBuyPowerRequestModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.base.livedata.SafeMediatorLiveData;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.model.trade.TradeArgs;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.math.BigDecimal;
import java.util.List;

public class MultiOptionOpenHelper extends AbsMultiOptionTradingDirectionHelper {
    /**
     * Raw type; values are MarginBuyPower, as the casts and the typed getter assume.
     */
    private final MediatorLiveData buyPowerLiveData = new SafeMediatorLiveData();
    /**
     * Funnels requests from every input so the stream operators in init can filter them in one
     * place.
     */
    private final Subject<MultiOptionBuyPowerRequestModel> buyPowerRequestSubject = PublishSubject.create();

    public MultiOptionOpenHelper(AbsMultiOptionTradeViewModel tradeViewModel) {
        super(tradeViewModel);
    }

    private MultiOptionBuyPowerRequestModel buildBuyPowerRequest() {
        MultiOptionBuyPowerRequestModel requestModel = new MultiOptionBuyPowerRequestModel();
        // A true return from fillMultiOptionRequestModel means the form is not complete enough, so
        // null is returned.
        if (tradeViewModel.fillMultiOptionRequestModel(requestModel)) return null;

        return requestModel;
    }

    private void fetchBuyPower(MultiOptionBuyPowerRequestModel requestModel) {
        cleanErrorAndLoading(RequestId.BUY_POWER);
        collect(TradeNetManager.getIns()
                .optionCombinedBuyPower(requestModel)
                .doFinally(() -> dismissLoading(RequestId.BUY_POWER))
                .subscribe(
                        marginBuyPower -> {
                            buyPowerLiveData.setValue(marginBuyPower);
                            // contractSpc is converted with BBEnvHelper before use as the
                            // per-contract amount.
                            amountPerContract.setValue(BBEnvHelper.toBigDecimal(marginBuyPower.contractSpc));
                        },
                        throwable -> setApiError(RequestId.BUY_POWER, throwable)
                ));
    }

    @Override
    public @Nullable
    BigDecimal getAvailableQuantity() {
        MarginBuyPower marginBuyPower = (MarginBuyPower) this.buyPowerLiveData.getValue();
        // Returns null until the first buy-power response arrives.
        return marginBuyPower == null ? null : BBEnvHelper.toBigDecimal(marginBuyPower.contractAmount);
    }

    public LiveData<MarginBuyPower> getBuyPowerLiveData() {
        return buyPowerLiveData;
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        // Timeliness, order type, limit price, stop price and market data each trigger a
        // recomputation.
        for (LiveData liveData : (List<LiveData>) FiveItemListFactory.toList(
                tradeViewModel.timelinessOptions.getLiveData(),
                tradeViewModel.orderTypeOptions.getLiveData(),
                tradeViewModel.inputLimitPrice,
                tradeViewModel.inputStopPrice,
                tradeViewModel.marketData
        )) {
            buyPowerLiveData.addSource(liveData, o -> {
                MultiOptionBuyPowerRequestModel requestModel = buildBuyPowerRequest();
                // An incomplete form sends nothing, so the last buy power stays in place.
                if (requestModel == null) return;
                L.ti("LiveDataAddSource", "buyPower <- " + liveData.getClass().getSimpleName() + ": " + o);
                buyPowerRequestSubject.onNext(requestModel);
            });
        }

        // skipWhile drops requests only until the first one that arrives while BUY_POWER is not
        // loading, and lets every later one through. distinctUntilChanged then drops a request
        // equal to the one just before it.
        collect(buyPowerRequestSubject
                .skipWhile(o -> isLoading(RequestId.BUY_POWER))
                .distinctUntilChanged((o, o2) -> o2.equals(o))
                .subscribe(
                        this::fetchBuyPower
                ));

        buyPowerLiveData.addSource(tradeViewModel.buyPowerRefreshTrigger, (Observer<Integer>) o -> {
            // Null or zero counts as no refresh. A nonzero value always refetches, even if the
            // request equals the previous one.
            if (o == null || o.intValue() == 0) return;
            MultiOptionBuyPowerRequestModel requestModel = buildBuyPowerRequest();
            if (requestModel != null) {
                fetchBuyPower(requestModel);
            }
        });
    }
}
