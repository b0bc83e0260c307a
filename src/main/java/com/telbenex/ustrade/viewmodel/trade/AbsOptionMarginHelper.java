/*
 * Supplies margin data for an option order form in two streams. Margin info is fetched once on
 * init for the symbol, with the edited order if there is one. Margin change results are requested
 * through the subclass whenever one of five form inputs changes. buildMarginDetails merges the
 * two, preferring the change result, into display texts keyed by MarginDetailType.
 */
package com.telbenex.ustrade.viewmodel.trade;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.telbenex.ustrade.model.MarginInfoModel;
import com.telbenex.ustrade.model.MarginResultModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.base.livedata.SafeMediatorLiveData;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.interfaces.SimpleSubscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsOptionMarginHelper extends AbsTradeHelper {

    protected final AbsBaseOptionTradeViewModel tradeViewModel;

    /**
     * Its sources are the form inputs added in init; when details are built, its value takes
     * priority over marginInfoResult.
     */
    protected final MediatorLiveData<MarginResultModel> marginChangeResult;
    /**
     * Holds the one-time response of requestOptionMarginInfo.
     */
    protected final MutableLiveData<MarginResultModel> marginInfoResult;
    protected Disposable marginChangeDisposable;

    public AbsOptionMarginHelper(AbsBaseOptionTradeViewModel tradeViewModel) {
        super(tradeViewModel);
        this.tradeViewModel = tradeViewModel;

        marginChangeResult = new SafeMediatorLiveData<>();
        marginInfoResult = new MutableLiveData<>();
    }

    /**
     * Every emission, whatever its type, is passed to requestMarginChangeRequired. Adding the same
     * source twice makes MediatorLiveData throw, since each call creates a new observer.
     */
    protected void addMarginChangeSource(@NonNull LiveData<?> source) {
        marginChangeResult.addSource(source, object -> requestMarginChangeRequired(object));
    }

    /**
     * 构建保证金文本描述
     * @return 保证金明细, 可能没有一项
     */
    public SparseArray<CharSequence> buildMarginDetails(@NonNull Context context) {
        // Returns an empty array when neither result exists. The margin change text needs both
        // hasMarginChange and a non-null marginChange, and it goes under the option-margin or
        // option-cash key depending on the account type.
        SparseArray<CharSequence> result = new SparseArray<>();
        tradeViewModel.getOrderSide();
        MarginResultModel infoModel = marginInfoResult.getValue();
        MarginResultModel changeModel = marginChangeResult.getValue();
        MarginResultModel model = changeModel != null ? changeModel : infoModel;
        //1 校验保证金信息
        if (model != null) {
            //2 保证金变化
            if (model.hasMarginChange && model.marginChange != null) {
                //2.1 保证金变化
                String marginChangeString = BBEnvHelper.decimalFormatter(model.marginChange)
                    .defaultValue(BigDecimal.ZERO)
                    .split()
                    .decimal(2)
                    .sign()
                    .getResult();
                //2.2 保证金变化信息：保证金帐/现金账
                if (AccountManager.getIns().isMarginAccount()) {
                    result.put(MarginDetailType.MAINTENANCE_CHANGE_OPTION_MARGIN, marginChangeString);
                } else {
                    result.put(MarginDetailType.MAINTENANCE_CHANGE_OPTION_CASH, marginChangeString);
                }
            }
            //3 标的变化
            if (model.hasUnderlyingChange && CollectionUtils.isNotEmpty(model.changeDetail)) {
                //3.1 变化明细
                List<String> detailStringList = new ArrayList<>();
                for (MarginResultModel.ChangeDetail detail : model.changeDetail) {
                    String optUnit = null;
                    // A changeType of 1 is counted in option units; any other value, or null, is
                    // counted in shares.
                    if (detail.changeType != null && detail.changeType == 1) {
                        optUnit = BigDecimalUtility.getOptionUnit(context, detail.amount);
                    } else {
                        optUnit = BigDecimalUtility.getShares(context, detail.amount);
                    }
                    // Each line holds the amount as an integer, with "0" as the default result,
                    // followed by the unit and then the symbol.
                    String amount = BBEnvHelper.decimalFormatter(detail.amount).defaultResult("0").integer().getResult() + " " + optUnit + " ";
                    detailStringList.add(amount + detail.symbol);
                }
                // All lines are joined with newlines and filed under a single key, chosen by
                // whether the underlying is frozen.
                if (model.freezeUnderlying) {
                    result.put(MarginDetailType.BIND_FREEZE_POSITION, CollectionUtils.join(detailStringList, "\n", s -> s));
                } else {
                    result.put(MarginDetailType.UNBIND_FREEZE_POSITION, CollectionUtils.join(detailStringList, "\n", s -> s));
                }
            }
        }
        return result;
    }

    public LiveData<MarginResultModel> getMarginChangeLiveData() {
        return marginChangeResult;
    }

    public LiveData<MarginResultModel> getMarginInfoLiveData() {
        return marginInfoResult;
    }

    /**
     * Registers the five form inputs as margin change sources before the single margin info
     * request, so later edits to quantity, prices, order type or timeliness each reach
     * requestMarginChangeRequired.
     */
    @Override
    public void init(TradeArgs args) {
        List<LiveData<?>> liveDataList = FiveItemListFactory.toList(
            tradeViewModel.timelinessOptions.getLiveData()
            , tradeViewModel.orderTypeOptions.getLiveData()
            , tradeViewModel.inputQuantity
            , tradeViewModel.inputLimitPrice
            , tradeViewModel.inputStopPrice
        );
        L.ti("AbsOptionMarginHelper", "init");
        final int size = liveDataList.size();
        for (int i = 0; i < size; i++) {
            addMarginChangeSource(liveDataList.get(i));
        }
        requestOptionMarginInfo(args);
    }

    /**
     * Called for every change from any registered source, with that source's new value.
     */
    protected abstract void requestMarginChangeRequired(Object object);

    /**
     * For an edited order, its ClientOrderId is sent as orderNumber. Errors are recorded under
     * MARGIN_INFO, and loading is dismissed when the call ends, whether it succeeds or fails.
     */
    private void requestOptionMarginInfo(TradeArgs args) {
        MarginInfoModel requestModel = new MarginInfoModel();
        requestModel.orderSide = getOrderSide();
        requestModel.symbol = args.symbol;
        EntrustModel order = args.editOrder;
        if (order != null) {
            //追加订单ID
            requestModel.orderNumber = order.ClientOrderId;
        }
        cleanErrorAndLoading(RequestId.MARGIN_INFO);
        collect(TradeNetManager.getIns().optionMarginInfo(requestModel)
            .doFinally(() -> dismissLoading(RequestId.MARGIN_INFO))
            .subscribeWith(new SimpleSubscriber<Object>() {

                private void handleMarginInfo(MarginResultModel data) {
                    marginInfoResult.setValue(data);
                }

                @Override
                public void onError(Throwable throwable) {
                    setApiError(RequestId.MARGIN_INFO, throwable);
                }

                @Override
                public void onNext(Object o) {
                    // Every emission is cast to MarginResultModel; any other type throws
                    // ClassCastException.
                    handleMarginInfo((MarginResultModel) o);
                }
            }));
    }
}
