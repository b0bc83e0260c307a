/*
 * Binds one row of a portfolio trade history list: an optional section header, a buy or sell
 * label, the amount, a time, a status and a cancel control. Views are looked up once in the
 * constructor, and setData rebinds them from a PortfolioModel each time the row is reused. Tapping
 * cancel opens a confirmation dialog (cancelShowDialog), unless the account status is 4.
 * Confirming sends a cancel request through AccountNetManager and adds the subscription to the
 * CompositeDisposable passed in. The subscriber from cancelTradeOrder then clears the loading
 * dialog and shows a toast; on success it also signals the shared Handler and, for type 1 orders,
 * the MainTradeFragment.
 */
package com.telbenex.useraccount.account.viewHolder;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.MainTradeFragment;
import com.telbenex.useraccount.account.model.PortfolioModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.evtedex.liberation.model.CanclePortfolio;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;

import me.grantland.widget.AutofitHelper;

/**
 * Wraps a RecyclerBaseViewHolder instead of extending it, and each instance keeps its own
 * confirmation and loading dialogs.
 */
public class PortfolioTradeHistoryHolder {

    private TextView headerTitle;
    private LinearLayout headerView;
    private TextView dateTimeText;
    private TextView statusText;
    private TextView cancelText;
    private TextView buyTypeText;
    private TextView noContentText;
    private LinearLayout contentLayout;
    private Context context;
    /**
     * Created on the first cancel tap and reused for later taps on this row.
     */
    private TwoTextDialog cancelDialog;
    /**
     * Built in the constructor and shown from the moment the cancel request is sent until the
     * subscriber gets a result or an error.
     */
    private Dialog loadingDialog;
    private AccountNetManager accountNetManager;
    private CompositeDisposable disposables;
    private Handler handler;
    private TextView priceText;
    private MainTradeFragment mainTradeFragment;
    private int upColor;
    private int downColor;
    private int flatColor;
    private View itemLine;

    /**
     * initView uses only the holder, so it can run before the fields are assigned, but the loading
     * dialog needs a usable context at construction time.
     */
    public PortfolioTradeHistoryHolder(RecyclerBaseViewHolder holder, Context context, AccountNetManager accountNetManager, CompositeDisposable compositeDisposable, Handler handler, MainTradeFragment mainTradeFragment) {
        initView(holder);
        this.context = context;
        this.accountNetManager = accountNetManager;
        this.disposables = compositeDisposable;
        this.handler = handler;
        this.mainTradeFragment = mainTradeFragment;
        loadingDialog = DialogUtil.createLoadingDialog(context, context.getString(R.string.trade_p));
    }

    /**
     * The dialog instance is reused, but its text and both click listeners are set again on every
     * call, so the confirm action always uses the model passed in this time rather than one from
     * an earlier bind.
     */
    private void cancelShowDialog(final PortfolioModel portfolioModel) {
        if (cancelDialog == null) {
            cancelDialog = new TwoTextDialog(context);
        }
        // Only the two buttons close the dialog, so a confirmation cannot be dropped by tapping
        // outside it.
        cancelDialog.setCanceledOnTouchOutside(false);
        setDialogText(cancelDialog, portfolioModel);
        cancelDialog.setPositiveTextClick(context.getString(R.string.trade_che_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is dismissed before the loading dialog is shown, so only one
                // dialog is on screen while the request runs.
                cancelDialog.dismiss();
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // The request carries only bizId; setData decides visibility from portfolioBizId,
                // a different field.
                CanclePortfolio rebalancing = new CanclePortfolio();
                rebalancing.bizId = portfolioModel.bizId;
                disposables.add(accountNetManager.cancelPortfolio(rebalancing).subscribeWith(cancelTradeOrder(portfolioModel)));
            }
        });
        cancelDialog.setNegativeTextClick(context.getString(R.string.trade_later), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
    }

    /**
     * onCompleted does nothing, so onNext alone handles success; both onNext and onError end the
     * loading state.
     */
    private Subscriber cancelTradeOrder(final PortfolioModel portfolioModel) {
        return new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The isShowing check makes the dismiss harmless if the dialog was already closed.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A null result from checkErrorType suppresses the toast, so some failures only
                // hide the loading dialog.
                ResponseError error = ErrorUtils.checkErrorType(e, context);
                if (error != null) {
                    ToastUtils.showError(context, error);
                }
            }

            @Override
            public void onNext(Object data) {
                if (handler != null) {
                    // Message code 1110 is sent only when a handler was supplied; the holder does
                    // not act on it itself.
                    handler.sendEmptyMessage(1110);
                }
                // Only type 1 (the purchase case in gettext) reports the cancel to the fragment.
                if (portfolioModel.type == 1) {
                    mainTradeFragment.isCancle(true);
                }
                ToastUtils.showShort(context, R.drawable.toast_symbol_ok, context.getString(R.string.trade_cancel_submiited));
                loadingDialog.dismiss();
            }
        };
    }

    /**
     * Maps status codes to labels: 1 gives smart_cancled, 3 gives smart_yc, and 2 and any other
     * value, for example 0 or 7, give smart_doing.
     */
    private String getStatusText(int status) {
        String text;
        switch (status) {
            case 1:
                text = context.getString(R.string.smart_cancled);
                break;
            case 2:
                text = context.getString(R.string.smart_doing);
                break;
            case 3:
                text = context.getString(R.string.smart_yc);
                break;
            default:
                text = context.getString(R.string.smart_doing);
                break;
        }
        return text;
    }

    /**
     * Builds the confirmation text. Type 1 uses the purchase template with the formatted amount
     * and the name; type 2 uses redeem-all with only the name; every other type uses redeem-part
     * with the amount and the name.
     */
    private String gettext(PortfolioModel portfolioModel) {
        String text = portfolioModel.portfolioName;
        if (portfolioModel.type == 1) {
            String number = BBEnvHelper.decimalFormatter(portfolioModel.amount).currency().split().getResult();
            text = S.t1(R.string.js_robo_purchase, context, number, text).toString();
        } else if (portfolioModel.type == 2) {
            text = S.t0(R.string.js_robo_redeemall, context, text).toString();
        } else {
            String number = BBEnvHelper.decimalFormatter(portfolioModel.amount).currency().split().getResult();
            text = S.t1(R.string.js_robo_redeempart, context, number, text).toString();
        }
        return text;
    }

    private void initView(RecyclerBaseViewHolder holder) {
        headerTitle = (TextView) holder.getView(R.id.tv_header_title);
        headerView = (LinearLayout) holder.getView(R.id.header_view);
        buyTypeText = (TextView) holder.getView(R.id.tv_buy_type);
        dateTimeText = (TextView) holder.getView(R.id.tv_date_time);
        statusText = (TextView) holder.getView(R.id.tv_status);
        cancelText = (TextView) holder.getView(R.id.tv_cancal);
        contentLayout = (LinearLayout) holder.getView(R.id.content_layout);
        noContentText = (TextView) holder.getView(R.id.record_no_content);
        priceText = (TextView) holder.getView(R.id.tv_priceShow);
        itemLine = holder.getView(R.id.item_line);
        // Autofit shrinks the label between 12 and 5 so long portfolio names fit on the row.
        AutofitHelper.create(buyTypeText).setMaxTextSize(12f).setMinTextSize(5f);

    }

    private void setDialogText(TwoTextDialog dialog, PortfolioModel portfolioModel) {
        String text = gettext(portfolioModel);
        dialog.setFirstText(text);

    }
    /**
     * Only stores the colours.
     */
    public void setColor(int upColor, int downColor, int flatColor){
        this.upColor = upColor;
        this.downColor = downColor;
        this.flatColor = flatColor;
    }

    /**
     * A null model returns at once, so a reused row keeps whatever the previous bind left on
     * screen.
     */
    public void setData(final PortfolioModel portfolioModel) {
        if (portfolioModel != null) {
            // Only header types 111 and 112 set a title; any other type with isShowHead leaves the
            // header views as they were.
            if (portfolioModel.isShowHead) {
                int headerType = portfolioModel.HeaderType;
                if (headerType == 111) {
                    headerTitle.setText(context.getString(R.string.trade_header_complete));
                    headerView.setVisibility(View.VISIBLE);
                    noContentText.setVisibility(View.GONE);
                } else if (headerType == 112) {
                    headerTitle.setText(context.getString(R.string.transfer_status_doing));
                    headerView.setVisibility(View.VISIBLE);
                    noContentText.setVisibility(View.GONE);
                }
            } else {
                headerView.setVisibility(View.GONE);
                noContentText.setVisibility(View.GONE);

            }
            // Rows without a portfolioBizId still run the code below, but their content and
            // divider are hidden.
            if (TextUtils.isEmpty(portfolioModel.portfolioBizId)) {
                contentLayout.setVisibility(View.GONE);
                itemLine.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                itemLine.setVisibility(View.VISIBLE);
                noContentText.setVisibility(View.GONE);
            }

            // Uses the same three-way type split as gettext: 1 buying, 2 selling all, anything
            // else selling.
            if (portfolioModel.type == 1) {
                buyTypeText.setText(context.getString(R.string.smart_buying) + " " + portfolioModel.portfolioName);
            } else if (portfolioModel.type == 2) {
                buyTypeText.setText(context.getString(R.string.smart_sellingall) + " " + portfolioModel.portfolioName);
            } else {
                buyTypeText.setText(context.getString(R.string.smart_selling) + " " + portfolioModel.portfolioName);
            }
            // compareTo returns -1, 0 or 1, so ">= 1" means strictly positive. For example, "0" or
            // "-5" show "--", while "12.5" is formatted.
            if (portfolioModel.amount != null && BigDecimalUtility.ToBigDecimal2(portfolioModel.amount).compareTo(BigDecimal.ZERO) >= 1) {

                priceText.setText(BBEnvHelper.decimalFormatter(portfolioModel.amount).split().currency().getResult());
            } else {
                priceText.setText("--");
            }
            // Statuses 3 and 1 show completeTime, and every other status shows startTime.
            if (portfolioModel.status == 3 || portfolioModel.status == 1) {
                dateTimeText.setText(DateUtils.fromEnglish2ymdhms(portfolioModel.completeTime));
            }else{
                dateTimeText.setText(DateUtils.fromEnglish2ymdhms(portfolioModel.startTime));
            }

            // The status text is set even when the view is hidden below, so it is correct when a
            // later bind shows it.
            statusText.setText(getStatusText(portfolioModel.status));
            // The cancel control and the status label swap visibility, so exactly one of them
            // shows per row.
            if (portfolioModel.cancelable) {
                cancelText.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountManager.getIns().getAccountStatus() == 4) {
                            ToastUtils.showShort(context, R.drawable.toast_symbol_warn, context.getString(R.string.account));

                        } else {
                            cancelShowDialog(portfolioModel);
                        }
                    }
                });
            } else {
                cancelText.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
            }
            // The click listener is attached on every bind, whether or not the cancel view is
            // visible, and it takes over from any listener set above.
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Account status 4 gets a warning toast instead of the confirmation dialog.
                    if (AccountManager.getIns().getAccountStatus() == 4) {
                        ToastUtils.showShort(context, R.drawable.toast_symbol_warn, context.getString(R.string.account));

                    } else {
                        cancelShowDialog(portfolioModel);
                    }
                }
            });
        }

    }
}
