/*
 * Backs a list of fund transfer records. Each row shows the record's title, its signed amount
 * coloured by sign, its start date, and either a status label or a cancel button. Tapping cancel
 * opens a confirm dialog. Confirming shows the loading dialog and sends a cancel request through
 * TransferNetManager, and that subscription is added to the host's CompositeDisposable. On success
 * the host Handler gets message 1101, and the list itself is left to the host to reload. The host
 * fills rows with updateList and appends pages with addMoreData.
 */
package com.evtedex.transfer.adaptor;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.liberation.model.CanclePortfolio;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.FundDetailModel;
import com.evtedex.transfer.net.TransferNetManager;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FundDetailAdapter extends BaseAdapter {
    protected Context context;
    protected ArrayList<FundDetailModel> data;
    /**
     * Both flags are read from preferences once, in initData, so a preference change after
     * construction does not recolour this adapter.
     */
    protected boolean iswhite;
    protected boolean SP_COLOR;
    /**
     * upColor is used for zero or positive amounts and downColor for negative ones. Which of SC8
     * and SC9 each one gets depends on SP_COLOR.
     */
    protected int upColor;
    protected int downColor;
    protected int position;
    /**
     * Created on the first cancel and reused afterwards. showCancelDialog rebinds its text and
     * both buttons on every call.
     */
    private TwoTextDialog twoTextDialog;
    private Handler handler;
    /**
     * Built once in initData and shared by every cancel request. It is shown when the user
     * confirms and dismissed by either result callback.
     */
    private Dialog loadingDialog;
    /**
     * Owned by the host. Adding each request here lets the host drop pending cancel requests by
     * disposing it.
     */
    private CompositeDisposable disposables;

    /**
     * handler may be null, in which case a successful cancel is not reported. context is used at
     * once, because initData reads resources and builds the loading dialog.
     */
    public FundDetailAdapter(Context context, Handler handler, CompositeDisposable disposables) {
        this.context = context;
        this.handler = handler;
        this.disposables = disposables;
        initData();
    }

    /**
     * Entry point from a row's cancel button. It goes straight to the confirm dialog without
     * further checks.
     */
    private void confirmCancel(final FundDetailModel model) {
        showCancelDialog(model);
    }

    /**
     * Sends the cancel for one record id. The adapter's list is not changed here, so the row stays
     * cancelable until the host supplies new data.
     */
    private void cancelOrder(String orderid) {
        CanclePortfolio cancle = new CanclePortfolio();
        cancle.bizId = orderid;
        disposables.add(TransferNetManager.getIns().cancelFund(cancle).subscribeWith(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The error path dismisses the loading dialog and toasts the message ErrorUtils
                // derives from the throwable.
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                ToastUtils.shortToast(ErrorUtils.checkErrorType(e, context).message, context);
            }

            @Override
            public void onNext(Object o) {
                ToastUtils.showShort(context, R.drawable.toast_symbol_ok, context.getString(R.string.bbae_transfer_unsettle_success));
                loadingDialog.dismiss();
                // tell the host that the cancel went through
                if (handler != null) {
                    handler.sendEmptyMessage(1101);
                }
            }
        }));
    }

    /**
     * Appends a page. null is ignored, while an empty list still triggers a redraw. Items go into
     * whatever list is currently held, which after updateList is the caller's own list.
     */
    public void addMoreData(ArrayList<FundDetailModel> moreList) {
        if (moreList == null) {
            return;
        }
        data.addAll(moreList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FundDetailModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than records.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The Holder caches the child views in the row's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_funddetail, null);
            holder = new Holder();
            holder.dateView = (TextView) convertView.findViewById(R.id.history_item_Date);
            holder.timeView = (TextView) convertView.findViewById(R.id.history_item_Time);
            holder.moneyView = (TextView) convertView.findViewById(R.id.history_item_money);
            holder.stateView = (TextView) convertView.findViewById(R.id.history_item_state);
            holder.cancelView = convertView.findViewById(R.id.tv_cancel);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final FundDetailModel model = data.get(position);
        holder.dateView.setText(model.title);

        String moneyStr = BBEnvHelper.decimalFormatter(model.amount).sign().split().currency().getResult();
        holder.moneyView.setText(moneyStr);
        // For -50, ZERO.compareTo(-50) is 1, so the amount gets downColor; 0 and positive amounts
        // get upColor. A null amount leaves whatever colour the recycled view already had.
        if (model.amount != null) {
            if (BigDecimal.ZERO.compareTo(model.amount) > 0) {
                holder.moneyView.setTextColor(downColor);
            } else {
                holder.moneyView.setTextColor(upColor);
            }
        }

        String time = DateManager.getIns().parseYMD(model.startTime);
        // An empty result from parseYMD shows as "--".
        holder.timeView.setText(TextUtils.isEmpty(time) ? "--" : time);

        // The cancel button and the status label are mutually exclusive. Both visibilities are set
        // on every bind, because the view may be recycled from a row of the other kind.
        if (model.cancelable) {
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.stateView.setVisibility(View.GONE);
            // The listener is replaced on each bind, so a recycled row cancels the record it now
            // shows, not the one it was first built for.
            holder.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmCancel(model);
                }
            });
        } else {
            holder.stateView.setVisibility(View.VISIBLE);
            holder.cancelView.setVisibility(View.GONE);
            // The base colour is reset on every bind before the status 3 override, so a recycled
            // row does not keep SC10.
            holder.stateView.setTextColor(context.getResources().getColor(iswhite ? R.color.SC6 : R.color.SC3));
            if (model.status == 3) {
                holder.stateView.setTextColor(context.getResources().getColor(R.color.SC10));
            }
            holder.stateView.setText(getStatusText(model.status));
        }
        return convertView;
    }

    /**
     * Maps a status code to its label. Any code outside 0 to 7 gets the same label as 3.
     */
    private String getStatusText(int position) {
        String tab = "";

        switch (position) {
            case 0:
                tab = context.getResources().getString(R.string.funddetail_status_fail);
                //失敗
                break;
            case 1:
                tab = context.getResources().getString(R.string.js_finished1);
                // 成功
                break;
            case 2:
                tab = context.getResources().getString(R.string.js_commited);
                //  提交
                break;
            case 3:
                tab = context.getResources().getString(R.string.funddetail_status_doing);
                // 進行中
                break;
            case 4:
                tab = context.getResources().getString(R.string.funddetail_status_cancel);
                // 已撤銷
                break;
            case 5:
                tab = context.getResources().getString(R.string.tradeHisFilterTitles_partially_filled);
                // 部分成功
                break;
            case 6:
                tab = context.getResources().getString(R.string.smart_yjj);
                break;
            case 7:
                tab = context.getResources().getString(R.string.funddetail_status_returned);
                // 已退回
                break;
            default:
                tab = context.getResources().getString(R.string.funddetail_status_doing);
                // 進行中
                break;


        }

        return tab;
    }

    /**
     * Needs model.amount to be non-null, since abs() is called on it. The message shows the
     * absolute value, so -50 and 50 read the same. Listeners are replaced on each call, so the
     * positive button cancels this model's bizId.
     */
    private void showCancelDialog(final FundDetailModel model) {
        if (twoTextDialog == null) {
            twoTextDialog = new TwoTextDialog(context);
        }
        String amountText = BBEnvHelper.decimalFormatter(model.amount.abs()).currency().split().getResult();
        twoTextDialog.setFirstText(S.t1(R.string.transaction_cancel, context, model.title, amountText));
        twoTextDialog.setPositiveTextClick(context.getString(R.string.suredo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoTextDialog.dismiss();
                // The loading dialog stays up until the request's onNext or onError dismisses it.
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                cancelOrder(model.bizId);
            }
        });
        twoTextDialog.setNegativeTextClick(context.getString(R.string.trade_later), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoTextDialog.dismiss();
            }
        });
        twoTextDialog.show();
    }

    protected class Holder {
        TextView dateView;
        TextView timeView;
        TextView moneyView;
        TextView stateView;
        TextView cancelView;
    }

    /**
     * Must run before getView or any list call, because it creates the empty list and resolves the
     * colours and the loading dialog. The constructor calls it for that reason.
     */
    protected void initData() {
        data = new ArrayList<FundDetailModel>();
        iswhite = SPUtility.getBoolean2SP("isWhiteStyle");
        SP_COLOR = SPUtility.getBoolean2SP("isRed");
        upColor = context.getResources().getColor(SP_COLOR ? R.color.SC9 : R.color.SC8);
        downColor = context.getResources().getColor(SP_COLOR ? R.color.SC8 : R.color.SC9);
        loadingDialog = DialogUtil.createLoadingDialog(context, context.getString(R.string.trade_p));
    }

    /**
     * Keeps the caller's list instance instead of copying it, so later changes to that list,
     * including those made by addMoreData, show through. null is ignored and the old rows stay.
     */
    public void updateList(ArrayList<FundDetailModel> refreshlist) {
        if (refreshlist == null) {
            return;
        }
        data = refreshlist;
        notifyDataSetChanged();
    }

}
