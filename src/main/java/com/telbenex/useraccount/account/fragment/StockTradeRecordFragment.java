/*
 * Builds the stock trade-record list for the base record fragment: pending orders and completed
 * trades are fetched as two streams and turned into one InnerRespModel. getReqObservable picks
 * which streams run from the filter and the isAll and isEntrust flags. The completed stream comes
 * from getDiffReq through a callback that supplies each page request and merges page results. With
 * filter 0 the two streams are zipped, and the first row of each list may be marked as a section
 * header. Tapping an order row opens either a hybrid page or the client detail screen.
 */
package com.telbenex.useraccount.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.TradeStockAdapter;
import com.telbenex.useraccount.account.interfaces.TradeRecycleViewItemData;
import com.telbenex.useraccount.account.model.TradeListModel;
import com.telbenex.useraccount.account.model.TradeRecord;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.liberation.manager.PopHeaderUtil;
import com.evtedex.liberation.view.HeaderSearchPopupWindow;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

/**
 * 股票交易记录
 */
public class StockTradeRecordFragment extends BaseTradeRecordFragment {

    @Override
    public void initAdapter() {
        // The parent is passed only when it is a MainTradeFragment; any other host is passed as
        // null.
        mBaseTradeAdapter = new TradeStockAdapter(mContext, mHandler,
                AccountNetManager.getIns(), getParentFragment() instanceof MainTradeFragment ? (MainTradeFragment) getParentFragment() : null, mDataArrayList);

    }

    /**
     * Pending orders for the date range and symbol; the final true is passed straight to
     * getEntrusting.
     */
    protected Observable<ArrayList<TradeListModel>> productEntrustHistoryRequest(String startDate, String endDate, int filter, int tempHandPageSize, String symbol) {
        return AccountNetManager.getIns().getEntrusting(startDate, endDate, filter, tempHandPageSize, symbol, true);
    }

    /**
     * Completed trades; sumHand is handed through with the page size so the request can be resumed
     * after rows already loaded.
     */
    protected Observable<TradeRecord<TradeListModel>> productCompletedHistoryRequest(String startDate, String endDate,
                                                                                     int filter,
                                                                                     int tempHandPageSize, int sumHand, String symbol) {
        return AccountNetManager.getIns().getTradeHistory(startDate, endDate, filter, tempHandPageSize, sumHand, symbol);
    }

    @Override
    public Observable<InnerRespModel> getReqObservable(int tempReqFilter, int sumHandSize) {

        // The callback tells getDiffReq how to request one page and how to fold two results into
        // one.
        Observable<TradeRecord<TradeListModel>> reqObservable
                = (Observable<TradeRecord<TradeListModel>>) getDiffReq(tempReqFilter, sumHandSize,
                new TradeReqCallback() {

                    // Folds the second record into the first and returns the first, which is
                    // mutated in place. A null accumulator starts as an empty record. For example,
                    // totals 20 and 15 give 35, and the entries of the second page are appended
                    // after those of the first.
                    public TradeRecord<TradeListModel> mergeRecords(TradeRecord<TradeListModel> tempt, TradeRecord<TradeListModel> tradeListModelTradeRecord) {
                        if (tempt == null) {
                            tempt = new TradeRecord<>();
                        }
                        tempt.TotalNum = tempt.TotalNum + tradeListModelTradeRecord.TotalNum;
                        if (tempt.Entrusts == null) {
                            tempt.Entrusts = new ArrayList<>();
                        }
                        // An empty or null page adds nothing to the list, but its TotalNum has
                        // already been added.
                        if (CollectionUtils.isNotEmpty(tradeListModelTradeRecord.Entrusts)) {
                            tempt.Entrusts.addAll(tradeListModelTradeRecord.Entrusts);
                        }
                        return tempt;
                    }

                    @Override
                    public Observable getObservable(int tempHandPageSize, int sumHand) {
                        return productCompletedHistoryRequest(startDate, endDate, filter, tempHandPageSize, sumHand, symbol);
                    }

                    @Override
                    public Object reduceData(Object value1, Object value2) {
                        return mergeRecords((TradeRecord<TradeListModel>) value1, (TradeRecord<TradeListModel>) value2);
                    }
                });

        // Filter 0 is the only case that also needs pending orders. They are fetched with filter 0
        // and a page size of 5000.
        if (tempReqFilter == 0) {
            Observable<ArrayList<TradeListModel>> queryEntrustingObservable
                    = productEntrustHistoryRequest(startDate, endDate, 0, 5000, symbol);
            if (!isAll) {
                //根据需求拼接相关的请求
                if (isEntrust) {
                    reqObservable = Observable.just(new TradeRecord<>());
                } else {
                    queryEntrustingObservable = Observable.just(new ArrayList<>());
                }
            }

            // zip waits for both streams and pairs their single results. mDataPartOne holds
            // pending orders and mDataPartTwo holds completed trades.
            return Observable.zip(queryEntrustingObservable, reqObservable, (tradeListModels, tradeListModelTradeRecord) -> {
                InnerRespModel rm = new InnerRespModel();
                rm.mDataPartOne = tradeListModels;
                rm.mDataPartTwo = tradeListModelTradeRecord.Entrusts;
                setUpDataHeader(tradeListModels, tradeListModelTradeRecord);
                return rm;
            });

        } else {
            // Other filters load completed trades only, and mDataPartOne is left unset.
            return reqObservable.map(tradeListModelTradeRecord -> {
                InnerRespModel rm = new InnerRespModel();
                rm.mDataPartTwo = tradeListModelTradeRecord.Entrusts;
                return rm;
            });
        }
    }

    @Override
    public void resetValue() {
        // The position status is set before the base reset runs.
        setPositionStatus(true, false, 0);
        super.resetValue();
    }

    @Override
    protected void initTitleAndHeadMenuPop() {
        super.initTitleAndHeadMenuPop();
        // Built after the base setup, with the stock-specific status options and the status title.
        statusPopupWindow = new HeaderSearchPopupWindow(mContext, rel, this,
                PopHeaderUtil.getIns().getStockTradeStatusList(mContext), getResources().getString(R.string.popupwindow__status));
    }

    @Override
    public Observable<ArrayList<String>> getTradedSymbol() {
        // Feeds the symbol filter with previously traded stocks; false is passed through
        // unchanged.
        return AccountNetManager.getIns().getHistoryTradedStock(false);
    }

    /**
     * Header flags are set only in the combined view. The first pending row gets HeaderType 112
     * and the first completed row gets 111. Empty lists are skipped, so a missing section gets no
     * header.
     */
    protected void setUpDataHeader(@NonNull ArrayList<TradeListModel> historyList, @NonNull TradeRecord<TradeListModel> listModelRecord) {
        if (isAll) {
            if (CollectionUtils.isNotEmpty(historyList)) {
                historyList.get(0).isShowHead = true;
                historyList.get(0).HeaderType = 112;
            }

            if (CollectionUtils.isNotEmpty(listModelRecord.Entrusts)) {
                listModelRecord.Entrusts.get(0).isShowHead = true;
                listModelRecord.Entrusts.get(0).HeaderType = 111;
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        TradeRecycleViewItemData itemData = mDataArrayList.get(position);
        // Only EntrustModel rows with a non-empty Symbol react to taps; other rows are ignored.
        if (itemData instanceof EntrustModel){
            EntrustModel model = (EntrustModel) itemData;
            if (!TextUtils.isEmpty(model.Symbol)){
                // Order type 1 opens the hybrid IPO page, with the whole model sent as JSON under
                // "hy_data".
                if (model.entrustOrderType == 1){
                    //跳转ipo详情
                    Bundle bundle = new Bundle();
                    bundle.putString("hy_url", DeURLConstant.JMSHost + "m/initialPublicOfferings.html");
                    bundle.putString("hy_data", new Gson().toJson(model));

                    SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.HYBRID_BASE, bundle);
                }else {
                    // Every other order type opens the client detail screen, with the model passed
                    // as a Serializable under "Entrust".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Entrust", model);
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_CLIENTDETAIL, bundle);
                }
            }
        }
    }
}
