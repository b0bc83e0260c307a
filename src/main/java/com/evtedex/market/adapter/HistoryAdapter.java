/*
 * Backs a ListView of orders (EntrustModel), drawing each as a TradeHistoryItemAttention row that
 * calls back here for cancel, copy, edit and share. Cancel and share start network requests whose
 * disposables collect in one CompositeDisposable, each request covered by one of two loading
 * dialogs built in the constructor. An optional OnRequestListener hears onStart when a cancel
 * dialog opens or a share request starts, and onEnd when that work ends or is abandoned.
 * setCapitalSymbol must be called before any edit, setOption picks the source page handed to the
 * trade dispatchers, and onDestory recycles the composite and closes any loading dialog still
 * showing.
 */
package com.evtedex.market.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BBAELoading;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.IRequestView;
import com.evtedex.commonlib.interfaces.InterfceNum;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.option.SubOrderMultiLeg;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.share.model.ShareContent;
import com.evtedex.commonlib.share.model.ShareOrderModel;
import com.evtedex.commonlib.trade.EditTradeDispatcher;
import com.evtedex.commonlib.trade.MultiLegTradeDispatcher;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.BaseTradeHistoryItem;
import com.evtedex.commonlib.view.TradeHistoryItemAttention;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.market.R;
import com.evtedex.market.model.market.UsTradeCancelRequestModel;
import com.evtedex.market.net.MarketNetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the rows' action callback and as the IRequestView that onEdit hands to
 * EditTradeDispatcher, which is why it exposes composite(), context(), loading() and onNetError().
 */
public class HistoryAdapter extends BaseAdapter implements BaseTradeHistoryItem.OnPositionOption, IRequestView{
    private Context context;
    /**
     * Raw list holding EntrustModel entries; getView and getItem read it by position, and getView
     * casts each element to EntrustModel.
     */
    private List list;
    /**
     * Rebuilt on every confirmed cancel, so it only ever holds the latest request.
     */
    private UsTradeCancelRequestModel cancelRequest;
    /**
     * Gets setNum() after a cancel request is accepted, so the owner can refresh its count.
     */
    private InterfceNum listener;
    private CompositeDisposable disposables;
    private TwoTextDialog cancelDialog;
    private Dialog cancelLoadingDialog;
    private Dialog shareLoadingDialog;
    private MarketNetManager marketNetManager;
    private boolean isOption;

    private OnRequestListener requestListener;

    private CapitalSymbol capitalSymbol;
    /**
     * Anchor for loading(); it is only assigned in onEdit, so loading() acts on the row last
     * edited.
     */
    View loadingView;
    public HistoryAdapter(Context context, InterfceNum listener,MarketNetManager marketNetManager) {
        this.context = context;
        list = new ArrayList();
        this.listener = listener;
        disposables = NetWorkService.newCompositeDisposable();
        this.marketNetManager = marketNetManager;
        // Both loading dialogs are built here from the given context, so that context must be able
        // to host dialogs from construction on.
        cancelLoadingDialog = DialogUtil.createLoadingDialog(context,context.getString(R.string.trade_p));
        shareLoadingDialog = DialogUtil.createLoadingDialog(context,context.getString(R.string.loading));
    }

    //初始化订阅者
    private Subscriber createSubscriber(){
        return new Subscriber() {
            @Override
            public void onCompleted() {
                notifyEnd();
            }

            @Override
            public void onError(Throwable e) {
                notifyEnd();
                if (cancelLoadingDialog != null) {
                    cancelLoadingDialog.dismiss();
                }
                // Only errors that resolve to a non-empty message get a toast; others end silently
                // after the dialog is closed.
                ResponseError error = ErrorUtils.checkErrorType(e,context);
                if (!TextUtils.isEmpty(error.message)) {
                    ToastUtils.showError(context, error);
                }
            }

            @Override
            public void onNext(Object o) {
                ToastUtils.showShort(context, R.drawable.toast_symbol_ok, context.getString(R.string.trade_cancel_submiited));
                cancelLoadingDialog.dismiss();

                if (listener != null) {
                    listener.setNum();
                }
            }
        };
    }

    //显示撤单dialog
    private void showCancelDialog(final EntrustModel model){
        // The dialog is created once and reused, so its listeners and hint text are set again on
        // every call to capture the current model.
        if (cancelDialog == null) {
            cancelDialog = new TwoTextDialog(context);
        }
        cancelDialog.setCanceledOnTouchOutside(false);
        // Leaving the dialog with the back button runs neither button, so the pair opened by
        // notifyStart is closed here instead.
        cancelDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyEnd();
            }
        });
        bindCancelHint(cancelDialog, model);
        cancelDialog.setPositiveTextClick(context.getString(R.string.trade_che_ok), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The confirm dialog closes before the loading dialog appears, so only one dialog
                // is on screen at a time.
                cancelDialog.dismiss();

                if (cancelLoadingDialog != null){
                    cancelLoadingDialog.show();
                }

                // Each confirmed cancel gets a new request carrying the order's EntrustNo and
                // StockType.
                cancelRequest = new UsTradeCancelRequestModel();
                cancelRequest.entrustNumber = model.EntrustNo;
                cancelRequest.stockType = model.StockType;

                // model.option picks the option cancel endpoint over the stock one; either way the
                // disposable joins the composite, so onDestory can drop it while still running.
                if (model.option) {
                    //期权撤单
                    disposables.add(MarketNetManager.getIns().killOptionOrder(cancelRequest).subscribeWith(createSubscriber()));
                } else {
                    //股票撤单
                    disposables.add(MarketNetManager.getIns().killOrder(cancelRequest).subscribeWith(createSubscriber()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cancelDialog.setNegativeTextClick(context.getString(R.string.trade_later), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                cancelDialog.dismiss();
                notifyEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Every onStart here must be matched by one onEnd: from the "Later" button, the back
        // button, or from the cancel subscriber's onCompleted or onError.
        notifyStart();
        cancelDialog.show();
    }

    /**
     * Both notify helpers do nothing when no listener is set, so callers can invoke them without a
     * null check.
     */
    private void notifyEnd(){
        if (requestListener == null){
            return;
        }
        requestListener.onEnd();
    }

    private void notifyStart(){
        if (requestListener == null){
            return;
        }
        requestListener.onStart();
    }

    //根据订单状态进行显示
    private void bindCancelHint(TwoTextDialog dialog, EntrustModel model) {
        // The hint wording comes from TradeUtils based on the order's state.
        dialog.setFirstText(TradeUtils.getCancelHint(model,context));
    }

    /**
     * 添加数据
     * @param list
     */
    public void addlist(List<EntrustModel> list){
        // Null input is ignored; the list is not redrawn here, so the caller must call
        // notifyDataSetChanged.
        if(list != null){
            this.list.addAll(list);
        }
    }

    @NonNull
    @Override
    public CompositeDisposable composite() {
        return disposables;
    }

    @NonNull
    @Override
    public Context context() {
        return context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live backing list, so changes through it change what the adapter shows.
     */
    public List<EntrustModel> getList(){
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TradeHistoryItemAttention view;
        if (convertView != null){
            view = (TradeHistoryItemAttention) convertView;
        }else{
            view = new TradeHistoryItemAttention(context);
            convertView = view;
        }
        view.setTag(position);
        view.setData((EntrustModel) list.get(position),this);
        return convertView;
    }

    @Override
    public void loading(boolean loading) {
        if (loading) {
            BBAELoading.with(loadingView).show();
        } else {
            BBAELoading.release(loadingView);
        }
    }

    @Override
    public void onCancel(EntrustModel model) {

        showCancelDialog(model);
    }

    @Override
    public void onCopy(EntrustModel entrust) {
        // Only orders with at least two sub-orders are copied; null or shorter lists return
        // without doing anything.
        if (entrust == null || entrust.subOrderList == null || entrust.subOrderList.size() < 2){
            return;
        }
        TradeStockModel tradeStockModel = new TradeStockModel();
        for (SubOrderMultiLeg objLeg:entrust.subOrderList) {
            // Legs with entrustBs "5" or "8" fill the buy side and all others the sell side; if
            // two legs land on the same side, the later one overwrites the earlier.
            if (StringUtil.isEqual(objLeg.entrustBs, "5") || StringUtil.isEqual(objLeg.entrustBs, "8")) {
                tradeStockModel.buyLegSymbol = objLeg.symbol;
                tradeStockModel.displayNameBuy = objLeg.symbolName;
            } else {
                tradeStockModel.sellLegSymbol = objLeg.symbol;
                tradeStockModel.displayNameSell = objLeg.symbolName;
            }
        }
        tradeStockModel.spreadType = entrust.spreadType;
        tradeStockModel.spreadName = entrust.spreadName;
        tradeStockModel.EntrustPrice = entrust.EntrustPrice;
        // Opens a multi-leg buy ticket, tagged as coming from the option detail page when isOption
        // is set and from the stock detail page otherwise.
        new MultiLegTradeDispatcher(context, tradeStockModel).setBuy(true).setFromPage(isOption ? SchemeDispatcher.MARKET_OPTION_DETAIL : SchemeDispatcher.MARTKET_STOCKDETAIL).toTrade();
    }

    public void onDestory() {
        // The composite is recycled first, then each loading dialog still showing is closed and
        // reports one onEnd.
        NetWorkService.recycleCompositeDisposable(disposables);
        if (cancelLoadingDialog != null && cancelLoadingDialog.isShowing()) {
            cancelLoadingDialog.dismiss();
            notifyEnd();
        }
        if (shareLoadingDialog != null && shareLoadingDialog.isShowing()) {
            shareLoadingDialog.dismiss();
            notifyEnd();
        }
    }

    @Override
    public void onEdit(View view,EntrustModel model) {
        // capitalSymbol is dereferenced here, so setCapitalSymbol must run before any row can be
        // edited.
        model.StockType = capitalSymbol.StockType;
        // Remembered so that loading() calls made during the edit flow can find this view.
        loadingView = view;
        EditTradeDispatcher.withOrder(this,model).setFromPage(isOption ? SchemeDispatcher.MARKET_OPTION_DETAIL : SchemeDispatcher.MARTKET_STOCKDETAIL).toTrade();
    }

    @Override
    public void onNetError(Throwable throwable) {
        // Errors are only shown when the context is an Activity; any other context ignores them.
        if (this.context instanceof Activity) {
            ErrorUtils.showErrorOld(throwable, (Activity) this.context);
        }
    }

    @Override
    public void onShare(EntrustModel entrust) {
        // Orders without a ClientOrderId cannot be shared, so the tap does nothing and no start is
        // reported.
        if (!TextUtils.isEmpty(entrust.ClientOrderId)) {
            shareLoadingDialog.show();
            // The event is counted only when a monitor is configured.
            if (BbEnv.getIns().getMonitor()!=null)
                BbEnv.getIns().getMonitor().sendEventCount("countly","biz_share_close",1);
            disposables.add(ApiWrapper.getInstance().shareOrder(entrust.ClientOrderId, 1).subscribeWith(new Subscriber() {
                @Override
                public void onCompleted() {
                    notifyEnd();
                }

                @Override
                public void onError(Throwable e) {
                    notifyEnd();
                    if (shareLoadingDialog != null) {
                        shareLoadingDialog.dismiss();
                    }
                    ResponseError error=ErrorUtils.checkErrorType(e,context);
                    if (!TextUtils.isEmpty(error.message)){
                        ToastUtils.showError(context,error);
                    }
                }

                @Override
                public void onNext(Object o) {
                    shareLoadingDialog.dismiss();
                    ShareOrderModel model = (ShareOrderModel) o;
                    Bundle data = new Bundle();

                    ShareContent content = new ShareContent();
                    content.positonChange = model.orderEarnings;
                    // Multi-leg results become type 2, with the leg names joined by "*" (buyOption
                    // "A" and sellOption "B" give "A*B"). model.type 5 becomes type 1 with a name
                    // but no symbolCode. Anything else becomes type 0 with both symbol and name.
                    if(model.isMulti){
                        content.leftLegName = model.buyOption;
                        content.rightLegName = model.sellOption;
                        content.symbolName = model.buyOption+"*"+model.sellOption;
                        content.type = 2;
                        content.symbolCode = model.symbol;

                    }else if (model.type == 5) {
                        content.symbolName = model.name;
                        content.type = 1;
                    } else {
                        content.type = 0;
                        content.symbolCode = model.symbol;
                        content.symbolName = model.name;
                    }
                    content.realTime = model.tradingDate;
                    content.currentPrice = model.filledPrice;
                    content.holdPrice = model.cost;
                    content.imageUrl = model.imgUrl;
                    content.tagType = entrust.tagType;
                    // The content and two flags go into a Bundle under fixed keys, which is passed
                    // with the stock-picture share scheme.
                    data.putSerializable("i3", content);
                    data.putBoolean("i1", false);
                    data.putInt("INTENT_SHARE_TYPE", 4);
                    SchemeDispatcher.sendScheme(context, SchemeDispatcher.APP_SHARE_STOCK_PIC, data);
                }
            }));
            // notifyStart is only called once the request has been subscribed.
            notifyStart();
        }
    }

    public void setCapitalSymbol(CapitalSymbol capitalSymbol) {
        this.capitalSymbol = capitalSymbol;
    }

    public void setOnRequestListener(OnRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void setOption(boolean option) {
        isOption = option;
    }

    /**
     * 替换数据
     * @param list
     */
    public void setlist(List<EntrustModel> list){
        if(list != null){
            this.list.clear();
            this.list.addAll(list);
        }
    }

    /**
     * Callers get one onStart and one matching onEnd for each cancel dialog or share request.
     */
    public interface OnRequestListener{
        void onStart();
        void onEnd();
    }
}
