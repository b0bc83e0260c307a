/*
 * Loads and shows option trade records for one record page. The first page of results (offset 0)
 * zips two requests into one InnerRespModel: the getOptionEntrusting list as part one and the
 * paged trade history as part two. The isAll and isEntrust flags can swap either request for an
 * empty list. Later pages fetch only history. In all mode, the first item of each list is flagged
 * to show a header, and tapping a row that has a symbol, or has order type 2 with sub-orders,
 * opens its detail screen through a scheme.
 */
package com.telbenex.useraccount.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.TradeStockAdapter;
import com.telbenex.useraccount.account.interfaces.TradeRecycleViewItemData;
import com.telbenex.useraccount.account.model.TradeListModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.liberation.manager.PopHeaderUtil;
import com.evtedex.liberation.view.HeaderSearchPopupWindow;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class OptionTradeRecordFragment extends BaseTradeRecordFragment {


    @Override
    public void initAdapter() {
        // The parent is passed only when it is a MainTradeFragment; any other parent is passed
        // as null.
        mBaseTradeAdapter = new TradeStockAdapter(mContext, mHandler, AccountNetManager.getIns(), getParentFragment() instanceof MainTradeFragment ? (MainTradeFragment) getParentFragment() : null, mDataArrayList);
    }

    @Override
    public Observable<InnerRespModel> getReqObservable(int offset, final int limit) {
        // The callback supplies the history request for a given offset and limit, using the
        // current symbol, dates and filter, plus a reducer that appends one result list to
        // another.
        Observable<ArrayList<TradeListModel>> otherObservable = getDiffReq(offset, limit, new TradeReqCallback<ArrayList<TradeListModel>>() {
            @Override
            public ArrayList<TradeListModel> reduceData(ArrayList<TradeListModel> optionHistoryItemModels, ArrayList<TradeListModel> objects) {
                ArrayList accumulate = mergeLists(optionHistoryItemModels, objects);
                return accumulate;
            }

            public ArrayList<TradeListModel> mergeLists(ArrayList<TradeListModel> list1, ArrayList<TradeListModel> list2) {
                // A null first list is replaced by a new one. A null or empty second list leaves
                // the first unchanged, and otherwise the first list is extended in place and
                // returned.
                list1 = list1 == null ? new ArrayList<>() : list1;
                if (CollectionUtils.isNotEmpty(list2)) {
                    list1.addAll(list2);
                }
                return list1;
            }

            @Override
            public Observable<ArrayList<TradeListModel>> getObservable(int offset, int limit) {


                return AccountNetManager.getIns().getOptionTradeHistory(symbol, startDate, endDate, filter, offset, limit, true);
            }
        });


        Observable<InnerRespModel> resultObservable = null;
        // Offset 0 means the first page, the only time entrusting orders are fetched along with
        // history.
        if (offset == 0) {
            Observable<ArrayList<TradeListModel>> onlyEntrustObservable = AccountNetManager.getIns().getOptionEntrusting(symbol, startDate, endDate);

            // When not showing all, one side is swapped for an empty list: isEntrust keeps only
            // the entrusting orders, otherwise only the history is kept. Observable.just keeps
            // both zip inputs emitting once, so zip still produces a result.
            if(!isAll) {
                if(isEntrust) {
                    otherObservable = Observable.just(new ArrayList<>());
                } else {
                    onlyEntrustObservable = Observable.just(new ArrayList<>());
                }
            }



            // zip pairs the two results into a single model. Headers are flagged before the model
            // is returned, so the adapter receives lists that are already marked.
            resultObservable = Observable.zip(onlyEntrustObservable, otherObservable, new BiFunction<ArrayList<TradeListModel>, ArrayList<TradeListModel>, InnerRespModel>() {
                @Override
                public InnerRespModel apply(ArrayList<TradeListModel> onlyEntrustList, ArrayList<TradeListModel> otherListModels) {
                    InnerRespModel model = new InnerRespModel();
                    model.mDataPartOne = onlyEntrustList;
                    model.mDataPartTwo = otherListModels;
                    setUpDataHeader(onlyEntrustList, otherListModels);

                    return model;
                }
            });
        } else {
            // Pages after the first fill only part two, leaving part one unset.
            resultObservable = otherObservable.map(new Function<ArrayList<TradeListModel>, InnerRespModel>() {
                @Override
                public InnerRespModel apply(ArrayList<TradeListModel> optionHistoryItemModels) {
                    InnerRespModel model = new InnerRespModel();
                    model.mDataPartTwo = optionHistoryItemModels;
                    return model;
                }
            });
        }
        return resultObservable;
    }


    /**
     * Only in all mode, and only for non-empty lists, is the first item flagged as a header. The
     * entrusting list gets header type 112 and the history list gets 111.
     */
    protected void setUpDataHeader(@NonNull ArrayList<TradeListModel> onlyEntrustList, @NonNull ArrayList<TradeListModel> otherListModels ) {
        if (isAll) {
            if(CollectionUtils.isNotEmpty(onlyEntrustList)) {
                onlyEntrustList.get(0).isShowHead = true;
                onlyEntrustList.get(0).HeaderType = 112;
            }
            if(CollectionUtils.isNotEmpty(otherListModels)) {
                otherListModels.get(0).isShowHead = true;
                otherListModels.get(0).HeaderType = 111;
            }
        }
    }

    @Override
    public Observable<ArrayList<String>> getTradedSymbol() {
        return AccountNetManager.getIns().getHistoryTradedOption();
    }

    @Override
    protected void initTitleAndHeadMenuPop() {
        super.initTitleAndHeadMenuPop();
        // The status pop-up is built from PopHeaderUtil's stock trade status list after the base
        // class sets up the title and menus.
        statusPopupWindow = new HeaderSearchPopupWindow(mContext, rel, this, PopHeaderUtil.getIns().getStockTradeStatusList(mContext), getResources().getString(R.string.popupwindow__status));
    }

    @Override
    public void onItemClick(int position) {
        TradeRecycleViewItemData obj = mDataArrayList.get(position);

        if (obj instanceof TradeListModel) {
            TradeListModel tmp = (TradeListModel) obj;
            // A row opens its detail when it has a non-empty Symbol, or when it has
            // entrustOrderType 2 with at least one sub-order. The whole model is passed serialized
            // under "Entrust", with "i1" set to true.
            if (!TextUtils.isEmpty(tmp.Symbol) || (tmp.entrustOrderType == 2 && CollectionUtils.isNotEmpty(tmp.subOrderList))) {
                Bundle b = new Bundle();
                b.putSerializable("Entrust", tmp);
                b.putBoolean("i1", true);
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_CLIENTDETAIL, b);

            }
        }
    }

    @Override
    public void resetValue() {
        setPositionStatus(true, false, 0);
        super.resetValue();
    }
}
