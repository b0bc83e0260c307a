/*
 * Supplies trade records for one portfolio, named by bizId, to the base trade-record fragment. For
 * later pages getReqObservable returns only the paged list from getDiffReq. For page 0 it zips a
 * single fetch of up to 80 records with that paged list, and replaces one of the two with an empty
 * list when a single status is chosen. setSwitch maps status menu choices onto setPositionStatus,
 * setUpDataHeader marks the first row of each part when all statuses are shown, and tapping a
 * record opens a hybrid detail page.
 */
package com.telbenex.useraccount.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.useraccount.account.adapter.TradeSmartAdapter;
import com.telbenex.useraccount.account.interfaces.TradeRecycleViewItemData;
import com.telbenex.useraccount.account.model.GetPortfolio;
import com.telbenex.useraccount.account.model.PortfolioModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.liberation.manager.PopHeaderUtil;
import com.evtedex.liberation.view.HeaderSearchPopupWindow;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class SmartTradeRecordFragment extends BaseTradeRecordFragment {

    /**
     * Used by both GetPortfolio requests, so it must be set before any request is built.
     */
    public String bizId;

    @Override
    public Observable<InnerRespModel> getReqObservable(int pageNum, int pageSize) {
        Observable<ArrayList<PortfolioModel>> observableDiff =
                getDiffReq(pageNum, pageSize, new TradeReqCallback<ArrayList<PortfolioModel>>() {
                    @Override
                    public Observable<ArrayList<PortfolioModel>> getObservable(int pageNo, int pageSize) {
                        GetPortfolio getPortfolio = new GetPortfolio(bizId, 1, filter, startDate, endDate, pageNo, pageSize);
                        return AccountNetManager.getIns().getPortfolioList(getPortfolio);
                    }

                    @Override
                    public ArrayList<PortfolioModel> reduceData(ArrayList<PortfolioModel> left, ArrayList<PortfolioModel> right) {
                        // Merges partial results: a null left side becomes a new list and an empty
                        // right side adds nothing, so the merged list is never null.
                        if (left == null) {
                            left = new ArrayList<>();
                        }
                        if (CollectionUtils.isNotEmpty(right)) {
                            left.addAll(right);
                        }
                        return left;
                    }
                });

        // Later pages carry only the paged part, in mDataPartTwo; mDataPartOne stays unset.
        if (!(pageNum == 0)) {
            return observableDiff.map(new Function<ArrayList<PortfolioModel>, InnerRespModel>() {
                @Override
                public InnerRespModel apply(ArrayList<PortfolioModel> portfolioModels) {
                    InnerRespModel innerRespModel = new InnerRespModel();
                    innerRespModel.mDataPartTwo = portfolioModels;
                    return innerRespModel;
                }
            });
        } else {
            // The first page also fetches one fixed batch: second argument 0, filter -1, starting
            // at 0, at most 80 records.
            GetPortfolio getPortfolio = new GetPortfolio(bizId, 0, -1, startDate, endDate, 0, 80);
            Observable<ArrayList<PortfolioModel>> observableTmp = AccountNetManager.getIns().getPortfolioList(getPortfolio);
            // With a single status chosen, isEntrust keeps only the fixed batch and otherwise only
            // the paged part; the dropped side becomes an empty list so zip still emits once.
            if (!isAll) {
                if (isEntrust) {
                    observableDiff = Observable.just(new ArrayList<>());
                } else {
                    observableTmp = Observable.just(new ArrayList<>());
                }
            }

            //合并请求
            return Observable.zip(observableTmp, observableDiff, new BiFunction<ArrayList<PortfolioModel>, ArrayList<PortfolioModel>, InnerRespModel>() {
                @Override
                public InnerRespModel apply(ArrayList<PortfolioModel> res1, ArrayList<PortfolioModel> res2) {
                    InnerRespModel innerRespModel = new InnerRespModel();
                    innerRespModel.mDataPartOne = res1;
                    innerRespModel.mDataPartTwo = res2;

                    // Header flags are set on the lists before the combined model is emitted.
                    setUpDataHeader(res1, res2);

                    return innerRespModel;
                }
            });
        }
    }

    @Override
    public void initAdapter() {
        // The parent fragment must be a MainTradeFragment, or this cast throws ClassCastException.
        mBaseTradeAdapter = new TradeSmartAdapter(mContext, mHandler, AccountNetManager.getIns(), (MainTradeFragment) getParentFragment(), mDataArrayList);
    }

    @Override
    protected void initTitleAndHeadMenuPop() {
        super.initTitleAndHeadMenuPop();
        statusPopupWindow = new HeaderSearchPopupWindow(mContext, rel,
                this, PopHeaderUtil.getIns().getSmartTradeStatusList(mContext),
                getResources().getString(com.telbenex.useraccount.R.string.popupwindow__status));
    }

    @Override
    protected void initValue() {
        super.initValue();
        // The type label is hidden in both initValue and initView.
        textType.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        textType.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // filter and formatStr are set before super.onCreateView runs; the method returns the view
        // field, not the value super returns.
        filter = -1;
        formatStr = "yyyy-MM-dd";
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onItemClick(int position) {
        // Only PortfolioModel rows open a detail page; the row is sent to it as Gson JSON.
        TradeRecycleViewItemData itemData = mDataArrayList.get(position);
        if (itemData instanceof PortfolioModel) {
            PortfolioModel pm = (PortfolioModel) itemData;
            Bundle bundle = new Bundle();
            bundle.putString("hy_title", getString(com.telbenex.useraccount.R.string.bbae_trade_details));
            bundle.putString("hy_data", new Gson().toJson(pm));
            bundle.putString("hy_url", DeURLConstant.JMSHost + "m/portfolioTradeDetail.html");
            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
        }
    }

    @Override
    public void resetValue() {
        // Puts the status back to all (true, false, -1) before the base reset runs.
        setPositionStatus(true, false, -1);
        super.resetValue();
    }

    @Override
    protected void setSwitch(int status) {
        // Status 2 becomes (false, false, 3), 5 becomes (false, false, 1) and 6 becomes (false,
        // true, 2); any other status goes back to (true, false, -1) and resets the status label to
        // the all-status text.
        switch (status) {
            case 2:
                setPositionStatus(false, false, 3);
                break;
            case 5:
                setPositionStatus(false, false, 1);
                break;
            case 6:
                setPositionStatus(false, true, 2);
                break;
            default:
                setPositionStatus(true, false, -1);
                String trade_status = mContext.getResources().getString(com.telbenex.useraccount.R.string.All_status);
                textStauts.setText(trade_status);
                break;
        }
    }

    @Override
    public Observable<ArrayList<String>> getTradedSymbol() {
        return null;
    }

    /**
     * Applies only when all statuses are shown: the first fixed-batch row gets HeaderType 112 and
     * the first paged row gets 111, and an empty list is skipped.
     */
    protected void setUpDataHeader(@NonNull ArrayList<PortfolioModel> res1, @NonNull ArrayList<PortfolioModel> res2) {
        //是否是全部请求 显示title & headTitle
        if (isAll) {
            if(CollectionUtils.isNotEmpty(res1)) {
                res1.get(0).isShowHead = true;
                res1.get(0).HeaderType = 112;
            }
            if (CollectionUtils.isNotEmpty(res2)) {
                res2.get(0).isShowHead = true;
                res2.get(0).HeaderType = 111;
            }
        }
    }
}
