/*
 * Binds one row of a trade history list from an EntrustModel and handles that row's order actions.
 * setData shows or hides the section header and the order row, then passes the model to the row
 * view with this holder as its callback. Cancel opens a confirm dialog whose positive button sends
 * an IPO, option or ordinary cancel request. Edit goes through EditTradeDispatcher with this
 * holder as the request view, copy rebuilds a two-leg order, and share fetches share data and
 * opens the share picture scheme. Every request is added to the CompositeDisposable supplied by
 * the caller, and a successful cancel posts message 1110 to the caller's Handler.
 */
package com.telbenex.useraccount.account.viewHolder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.BBAELoading;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.MyTradeRecordActivity;
import com.telbenex.useraccount.account.model.IpoNo;
import com.telbenex.useraccount.account.model.UsTradeCancelRequestModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.IRequestView;
import com.evtedex.commonlib.interfaces.Subscriber;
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
import com.evtedex.commonlib.view.TradeHistoryItem;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Implements OnPositionOption so the row view can call back with edit, cancel, copy and share.
 * Implements IRequestView so EditTradeDispatcher can use this holder's disposables, context and
 * loading indicator.
 */
public class StockTradeHistoryHolder implements BaseTradeHistoryItem.OnPositionOption, IRequestView {
    private TextView headerTitle;
    private TextView noContentView;
    private LinearLayout headerView;
    private TradeHistoryItem reportView;
    private View divider;

    private int firstColor;
    private int secondColor;
    private int thirdColor;
    private Context context;
    private AccountNetManager netManager;
    private CompositeDisposable disposables;
    /**
     * Created on the first cancel and reused afterwards; its button listeners are set again on
     * every show so they capture the entrust being cancelled.
     */
    private TwoTextDialog cancelDialog;
    /**
     * Built once in the constructor; shown when a cancel is confirmed and dismissed by the cancel
     * subscriber.
     */
    private Dialog loadingDialog;
    /**
     * May be null; only used to signal a successful cancel.
     */
    private Handler handler;

    /**
     * Binds the row's views before anything else, keeps the shared collaborators, and builds the
     * loading dialog with the trade_p text up front so the cancel flow only has to show it.
     */
    public StockTradeHistoryHolder(RecyclerBaseViewHolder holder, Context context, AccountNetManager netManager, CompositeDisposable compositeDisposable, Handler handler) {
        bindViews(holder);
        this.context = context;
        this.netManager = netManager;
        this.disposables = compositeDisposable;
        this.handler = handler;

        loadingDialog = DialogUtil.createLoadingDialog(context, context.getString(R.string.trade_p));
    }

    public void setColor(int firstColor, int secondColor, int thirdColor) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
    }

    public void setData(EntrustModel entrustModel) {

        // The header appears only when isShowHead is set. HeaderType 111 uses the complete title
        // and 112 the entrust title; any other value leaves the header views as an earlier bind
        // left them.
        if (entrustModel.isShowHead){
            switch (entrustModel.HeaderType){
                case 111:
                    headerTitle.setText(context.getString(R.string.trade_header_complete));
                    headerView.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    noContentView.setVisibility(View.GONE);
                    break;
                case 112:
                    headerTitle.setText(context.getString(R.string.trade_header_entrust));
                    headerView.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    noContentView.setVisibility(View.GONE);
                    break;
            }
        }else {
            headerView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            noContentView.setVisibility(View.GONE);
        }
        // An empty Symbol hides the row unless entrustOrderType is 2. For example, Symbol "" with
        // type 1 gives GONE, while Symbol "" with type 2 stays VISIBLE.
        if (TextUtils.isEmpty(entrustModel.Symbol) && entrustModel.entrustOrderType != 2) {
            reportView.setVisibility(View.GONE);
        } else {
            reportView.setVisibility(View.VISIBLE);
            noContentView.setVisibility(View.GONE);
        }
        // Runs even when the row is hidden, and passes this holder so the row's buttons reach
        // onEdit, onCancel, onCopy and onShare.
        reportView.setData(entrustModel, this);
    }


    private void showCancelDialog(final EntrustModel entrust) {
        if (cancelDialog == null) {
            cancelDialog = new TwoTextDialog(context);
        }
        // Tapping outside cannot close the dialog, so it closes only through its two buttons.
        cancelDialog.setCanceledOnTouchOutside(false);
        setCancelHint(cancelDialog, entrust);
        cancelDialog.setPositiveTextClick(context.getString(R.string.trade_che_ok), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The confirm dialog is dismissed before the loading dialog is shown, so the two
                // are never on screen together.
                cancelDialog.dismiss();
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // entrustOrderType 1 is cancelled through cancelIpo with only the order number.
                // Every other type goes through UsTradeCancelRequestModel.
                if (entrust.entrustOrderType == 1) {
                    IpoNo ipoNo = new IpoNo();
                    ipoNo.orderNo = entrust.EntrustNo;

                    disposables.add(netManager.cancelIpo(ipoNo)
                            .subscribeWith(createSubscriber()));
                } else {

                    UsTradeCancelRequestModel model = new UsTradeCancelRequestModel();
                    model.entrustNumber = entrust.EntrustNo;

                    // An empty or null StockType falls back to "1".
                    if (!TextUtils.isEmpty(entrust.StockType)) {
                        model.stockType = entrust.StockType;
                    } else {
                        model.stockType = "1";
                    }

                    // The option flag chooses between the option and the ordinary cancel endpoint;
                    // both share the same subscriber behaviour.
                    if (entrust.option) {
                        disposables.add(netManager.killOptionOrder(model)
                                .subscribeWith(createSubscriber()));
                    } else {
                        disposables.add(netManager.killOrder(model)
                                .subscribeWith(createSubscriber()));
                    }
                }
                // The analytics click is recorded after the request has been queued.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelDialog.setNegativeTextClick(context.getString(R.string.trade_later), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cancelDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelDialog.show();
    }

    /**
     * A new subscriber is built for each cancel request. onError closes the loading dialog if it
     * is showing and shows a toast only when checkErrorType returns an error. onNext signals the
     * handler, shows a success toast and closes the loading dialog. onCompleted does nothing.
     */
    private Subscriber createSubscriber() {
        return new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ResponseError error = ErrorUtils.checkErrorType(e, context);
                if(error != null){
                    ToastUtils.showError(context, error);
                }
            }

            @Override
            public void onNext(Object o) {
                if(handler != null){
                    handler.sendEmptyMessage(1110);
                }
                ToastUtils.showShort(context, R.drawable.toast_symbol_ok, context.getString(R.string.trade_cancel_submiited));
                loadingDialog.dismiss();
            }
        };
    }

    /**
     * Looks up all five views by id, so the row layout must contain each of them.
     */
    private void bindViews(RecyclerBaseViewHolder holder) {
        divider = holder.getView(R.id.v_divider);
        headerTitle = holder.getView(R.id.tv_header_title);
        headerView = holder.getView(R.id.header_view);
        noContentView = holder.getView(R.id.record_no_content);
        reportView = holder.getView(R.id.tradeReportView);
    }

    /**
     * The dialog's first line comes from TradeUtils for this particular entrust.
     */
    private void setCancelHint(TwoTextDialog cancelDialog, EntrustModel entrust) {
        cancelDialog.setFirstText(TradeUtils.getCancelHint(entrust, context));
    }

    @Override
    public void onNetError(Throwable e) {
        // Errors are shown only when the context is an Activity; with any other context they are
        // dropped.
        if (context instanceof Activity) {
            ErrorUtils.showErrorOld(e, (Activity) context);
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
    public void loading(boolean loading) {
        // Toggles the spinner on the anchor saved by the latest onEdit.
        BBAELoading.with(editAnchorView).showLoading(loading);
    }

    /**
     * Set in onEdit before dispatching, so loading calls made during that edit flow target the
     * tapped view.
     */
    View editAnchorView;

    @Override
    public void onEdit(View anchor, EntrustModel model) {
        editAnchorView = anchor;
        // This holder is passed as the IRequestView, which supplies the disposables, context and
        // loading behaviour used by the edit flow.
        EditTradeDispatcher.withOrder(this, model)
                .setFromPage(getFromPage())
                .toTrade();
    }

    /**
     * Returns TRADE_RECORD when the host is MyTradeRecordActivity and APP_MAIN otherwise; edit and
     * copy both use it.
     */
    public String getFromPage(){
        if(context instanceof MyTradeRecordActivity){
            return SchemeDispatcher.TRADE_RECORD;
        }else {
            return SchemeDispatcher.APP_MAIN;
        }
    }

    @Override
    public void onCancel(EntrustModel entrust) {
        showCancelDialog(entrust);
    }

    @Override
    public void onCopy(EntrustModel data) {
        // Only orders with at least two sub-orders are copied; a null model, a null list or a
        // single leg does nothing.
        if (data != null && data.subOrderList != null) {
            if (data.subOrderList.size() >= 2) {
                TradeStockModel tradeStockModel = new TradeStockModel();
                for (SubOrderMultiLeg multiLeg : data.subOrderList) {
                    // entrustBs "5" or "8" marks a buy leg, and any other value marks a sell leg.
                    // With legs ["5", "1"], the first fills the buy fields and the second the sell
                    // fields. When one side has several legs, the last of them wins.
                    if (StringUtil.isEqual(multiLeg.entrustBs, "5") || StringUtil.isEqual(multiLeg.entrustBs, "8")) {
                        tradeStockModel.buyLegSymbol = multiLeg.symbol;
                        tradeStockModel.displayNameBuy = multiLeg.symbolName;
                    } else {
                        tradeStockModel.sellLegSymbol = multiLeg.symbol;
                        tradeStockModel.displayNameSell = multiLeg.symbolName;
                    }
                }
                tradeStockModel.spreadType = data.spreadType;
                tradeStockModel.spreadName = data.spreadName;
                tradeStockModel.EntrustPrice = data.EntrustPrice;
                // Always opens the multi-leg trade on the buy side, carrying the spread type, name
                // and entrust price.
                new MultiLegTradeDispatcher(context, tradeStockModel)
                        .setBuy(true)
                        .setFromPage(getFromPage())
                        .toTrade();
            }
        }
    }

    @Override
    public void onShare(EntrustModel entrust) {
        // Nothing happens without a ClientOrderId.
        if (!TextUtils.isEmpty(entrust.ClientOrderId)) {
            // The event is counted only when a monitor is registered.
            if (BbEnv.getIns().getMonitor() != null) {
                BbEnv.getIns().getMonitor().sendEventCount("countly", "biz_share_close", 1);
            }
            disposables.add(ApiWrapper.getInstance().shareOrder(entrust.ClientOrderId, 1).subscribeWith(new Subscriber<ShareOrderModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ResponseError error = ErrorUtils.checkErrorType(e, context);
                    if (!TextUtils.isEmpty(error.message)) {
                        ToastUtils.showError(context, error);
                    }
                }

                @Override
                public void onNext(ShareOrderModel shareOrderModel) {
                    renderShare(shareOrderModel);
                }

                void renderShare(ShareOrderModel shareOrderModel) {
                    Bundle bundle = new Bundle();
                    ShareContent shareContent = new ShareContent();
                    shareContent.positonChange = shareOrderModel.orderEarnings;
                    // Multi-leg orders get type 2 with the name "buy*sell" and the order's symbol.
                    // Type 5 gets type 1 with the name only and no symbolCode. Every other order
                    // gets type 0 with both symbol and name.
                    if (shareOrderModel.isMulti) {
                        shareContent.leftLegName = shareOrderModel.buyOption;
                        shareContent.rightLegName = shareOrderModel.sellOption;
                        shareContent.symbolName = shareOrderModel.buyOption + "*" + shareOrderModel.sellOption;
                        shareContent.type = 2;
                        shareContent.symbolCode = shareOrderModel.symbol;
                    } else if (shareOrderModel.type == 5) {
                        shareContent.symbolName = shareOrderModel.name;
                        shareContent.type = 1;
                    } else {
                        shareContent.type = 0;
                        shareContent.symbolCode = shareOrderModel.symbol;
                        shareContent.symbolName = shareOrderModel.name;
                    }
                    shareContent.realTime = shareOrderModel.tradingDate;
                    shareContent.currentPrice = shareOrderModel.filledPrice;
                    shareContent.holdPrice = shareOrderModel.cost;
                    shareContent.imageUrl = shareOrderModel.imgUrl;
                    shareContent.tagType = entrust.tagType;
                    // The content and flags go to the share picture scheme under the keys "i3",
                    // "i1" and "INTENT_SHARE_TYPE" (value 4).
                    bundle.putSerializable("i3", shareContent);
                    bundle.putBoolean("i1", false);
                    bundle.putInt("INTENT_SHARE_TYPE", 4);
                    SchemeDispatcher.sendScheme(context, SchemeDispatcher.APP_SHARE_STOCK_PIC, bundle);
                }
            }));
        }

    }
}
