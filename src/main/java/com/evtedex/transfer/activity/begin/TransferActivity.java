/*
 * Shows the deposit and transfer methods as rows and turns taps on them into view-model calls,
 * then acts on the loading and navigation events the view model sends back. The view model's
 * sortedTransferMethod list decides which rows exist and in what order. Each row is kept in
 * methodViews under its type number, so later observers and events can find the ACH, wire, broker
 * and RTP rows. Events go first to BindAchEventHandler, and only those it does not consume reach
 * the local switch. Activity results are passed to the view model, which is then asked to refresh
 * its status.
 */
package com.evtedex.transfer.activity.begin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BBAELoading;

import androidx.annotation.NonNull;

import com.evtedex.base.viewbinding.activity.ViewDataBindingActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.interfaces.SimpleSubscriber;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.amount.NewTransferWireOutAmountActivity;
import com.evtedex.transfer.activity.wire.WithdrawSelectCountryActivity;
import com.evtedex.transfer.databinding.ActivityTransferBinding;
import com.evtedex.transfer.databinding.LayoutRtpTransferIntroduceBinding;
import com.evtedex.transfer.utils.BindAchEventHandler;
import com.evtedex.transfer.view.TransferMethodItemView;
import com.evtedex.transfer.viewmodel.TransferViewModel;
import com.evtedex.validator.AccountChecker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferActivity extends ViewDataBindingActivity<ActivityTransferBinding, TransferViewModel> {

    /**
     * Created in onCreate from this activity and the view model. onViewModelEvent asks it first,
     * so an event it handles never reaches the switch below.
     */
    private BindAchEventHandler bindAchHandler;

    // transfer method type (1 ACH, 2 wire, 3 from another broker, 4 RTP, 5 Rapyd) -> item view
    private final Map methodViews = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setViewModel(viewModel);
        // argIsDeposit also decides whether the FAQ button is shown and whether back presses are
        // tracked.
        if (viewModel.argIsDeposit) {
            DepositTrackMonitorUtil.trackDepositPageView("入金/转入资产页面");
        }
        // Built before any view-model event can be handled, since onViewModelEvent calls it
        // directly.
        bindAchHandler = new BindAchEventHandler(this, viewModel);
        initViewData();
        if (ViewUtil.setVisible(viewModel.argIsDeposit, binding.faqButton)) {
            binding.faqButton.setOnClickListener(v -> {
                DepositTrackMonitorUtil.trackDepositClick("入金/转入资产页面", "查看帮助文档点击", null);
                IntentUtils.toWebView(" ", BbEnv.urlConfig().faqAccountFunding(), mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // Account and market checks start with the page. Their outcome goes to a SimpleSubscriber,
        // and the subscription is held in mCompositeSubscription with the others.
        mCompositeSubscription.add(
                new AccountChecker(this)
                        .checkInfoAndMarket()
                        .subscribeWith(new SimpleSubscriber<>())
        );
    }

    private void initViewData() {
        binding.faqButton.setText(getString(R.string.deposit_view_faq) + " >");
        // Each new non-null list rebuilds every row; a null value leaves the current rows in
        // place.
        viewModel.sortedTransferMethod.observe(this, beans -> {
            if (beans != null) {
                showTransferMethods(beans);
            }
        });
        // Updates the tag on rows already built. Wire (2) and broker transfer (3) get the
        // fee-reimbursement text, while RTP (4) and ACH (1) get the no-fee text, the same texts
        // createMethodView sets when it first makes a row. Rapyd (5) rows are never tagged, and
        // types with no row in methodViews are skipped.
        viewModel.reimburseHandlingFeesTag.observe(this, tag -> {
            TransferMethodItemView method;
            method = (TransferMethodItemView) methodViews.get(2);
            if (method != null) {
                method.setTagVisibility(tag ? View.VISIBLE : View.GONE);
                method.setTag(getString(R.string.market_activity_reimbursement_fees));
            }
            method = (TransferMethodItemView) methodViews.get(3);
            if (method != null) {
                method.setTagVisibility(tag ? View.VISIBLE : View.GONE);
                method.setTag(getString(R.string.market_activity_reimbursement_fees));
            }
            method = (TransferMethodItemView) methodViews.get(4);
            if (method != null) {
                method.setTagVisibility(tag ? View.VISIBLE : View.GONE);
                method.setTag(getString(R.string.market_activity_reimbursement_No_fee));
            }
            method = (TransferMethodItemView) methodViews.get(1);
            if (method != null) {
                method.setTagVisibility(tag ? View.VISIBLE : View.GONE);
                method.setTag(getString(R.string.market_activity_reimbursement_No_fee));
            }
        });
        // Only the ACH row (type 1) shows a status. A string resource id is wrapped in full-width
        // parentheses and shown, and null hides the status. achStatusVisibility below sets the
        // same visibility independently, so whichever emits last decides it.
        viewModel.achStatusStringResId.observe(this, res -> {
            var transferMethodItemView = (TransferMethodItemView) methodViews.get(1);
            if (transferMethodItemView != null) {
                if (res != null) {
                    transferMethodItemView.setStatus("（" + getString(res) + "）");
                    transferMethodItemView.setStatusVisibility(View.VISIBLE);
                } else {
                    transferMethodItemView.setStatusVisibility(View.GONE);
                }
            }
        });
        viewModel.achStatusVisibility.observe(this, visibility -> {
            var transferMethodItemView = (TransferMethodItemView) methodViews.get(1);
            if (transferMethodItemView != null) {
                transferMethodItemView.setStatusVisibility(visibility);
            }
        });
    }

    /**
     * Clears both the layout and methodViews before rebuilding, so lookups by type find only rows
     * from the current list. Types that createMethodView does not know return null and get neither
     * a row nor a map entry. If the list repeats a type, both rows are added to the layout but the
     * map keeps only the later one.
     */
    private void showTransferMethods(List array) {
        binding.llTransfer.removeAllViews();
        methodViews.clear();
        for (int i = 0; i < array.size(); i++) {
            // Items are unboxed to int in list order; for example [4, 1, 2] puts the RTP row
            // first, then ACH, then wire.
            int transferType = (int) array.get(i);
            TransferMethodItemView methodView = createMethodView(transferType);
            if (methodView != null) {
                methodViews.put(transferType, methodView);
                methodView.setOnClickListener(v -> {
                    // Each listener captures its own row's type. ACH, wire and broker taps are
                    // tracked before the view-model call; RTP and Rapyd taps are not.
                    switch (transferType) {
                        case 1:
                            DepositTrackMonitorUtil.trackDepositClick("入金/转入资产页面", "ACH点击", viewModel.getAchTrackStage());
                            viewModel.onAchClick();
                            break;
                        case 4:
                            viewModel.onRtpClick();
                            break;
                        case 2:
                            DepositTrackMonitorUtil.trackDepositClick("入金/转入资产页面", "电汇点击", null);
                            viewModel.onWireClick();
                            break;
                        case 3:
                            DepositTrackMonitorUtil.trackDepositClick("入金/转入资产页面", "从其他券商转入点击", null);
                            viewModel.onFromAnotherBrokerClick();
                            break;
                        case 5:
                            viewModel.onRaPydClick();
                            break;
                        default:
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                binding.llTransfer.addView(methodView);
            }
        }
    }

    private TransferMethodItemView createMethodView(int type) {
        // Read once, when the row is built, so the first tag matches the current flag; later
        // changes come through the reimburseHandlingFeesTag observer. Null counts as false and
        // hides the tag.
        Boolean isReimburseHandling = viewModel.reimburseHandlingFeesTag.getValue();
        switch (type) {
            case 1:
                // Each case builds its row through an anonymous subclass whose instance
                // initializer sets the title, tag, subtitle, three bullet lines and a colour
                // theme.
                return new TransferMethodItemView(mContext) {{
                    setTitle(getResources().getText(R.string.ach_title));
                    if (Boolean.TRUE.equals(isReimburseHandling)) {
                        setTagVisibility(View.VISIBLE);
                        setTag(getString(R.string.market_activity_reimbursement_No_fee));
                    } else {
                        setTagVisibility(View.GONE);
                    }
                    setSubTitle(getResources().getText(R.string.deposit_method_ach_tag));
                    setBullets(getString(R.string.deposit_method_ach_desc1),
                            getString(R.string.deposit_method_ach_desc2),
                            getString(R.string.Deposit_ACH_Expected_Arrival_2_3_Days));
                    setGreenTheme();
                }};
            case 2:
                return new TransferMethodItemView(mContext) {{
                    setTitle(getResources().getText(R.string.wire_titile));
                    if (Boolean.TRUE.equals(isReimburseHandling)) {
                        setTagVisibility(View.VISIBLE);
                        setTag(getString(R.string.market_activity_reimbursement_fees));
                    } else {
                        setTagVisibility(View.GONE);
                    }
                    setSubTitle(getResources().getText(R.string.deposit_method_wire_tag));
                    setBullets(getString(R.string.deposit_method_wire_desc1),
                            getString(R.string.deposit_method_wire_desc2),
                            getString(R.string.Deposit_Wire_Expected_Arrival_1_3_Days));

                    setPrimaryTheme();
                }
                };
            case 3:
                return new TransferMethodItemView(mContext) {{
                    // The broker-transfer title is formatted with the short brand name through
                    // S.t0.
                    setTitle(S.t0(R.string.Transfer, TransferActivity.this.mContext, BbEnv.getIns().getShortBrandName()));
                    if (Boolean.TRUE.equals(isReimburseHandling)) {
                        setTagVisibility(View.VISIBLE);
                        setTag(getString(R.string.market_activity_reimbursement_fees));
                    } else {
                        setTagVisibility(View.GONE);
                    }
                    setSubTitle(getResources().getText(R.string.deposit_method_transfer_tag));
                    setBullets(getString(R.string.deposit_method_transfer_desc1),
                            getString(R.string.deposit_method_transfer_desc2),
                            getString(R.string.Deposit_Trans_Expected_Arrival_5_7_Days));
                    setCyanTheme();
                }
                };
            case 4:
                return new TransferMethodItemView(mContext) {{
                    setTitle(getResources().getText(R.string.instant_bank_transfer));
                    if (Boolean.TRUE.equals(isReimburseHandling)) {
                        setTagVisibility(View.VISIBLE);
                        setTag(getString(R.string.market_activity_reimbursement_No_fee));
                    } else {
                        setTagVisibility(View.GONE);
                    }
                    setSubTitle(getResources().getText(R.string.deposit_method_rtp_tag));
                    setBullets(getString(R.string.deposit_method_rtp_desc1),
                            getString(R.string.deposit_method_rtp_desc2),
                            getString(R.string.Deposit_RTP_Expected_Arrival_Instant));
                    setAmberTheme();
                    // Only the RTP row gets the recommendation icon.
                    setIcon(R.string.icon_nb_recommend);
                }
                };
            case 5:
                // The Rapyd row sets only a title and subtitle, so it has no tag, bullets or
                // theme.
                return new TransferMethodItemView(mContext) {{
                    setTitle(getResources().getText(R.string.rapyd_title));
                    setSubTitle(getResources().getText(R.string.rapyd_description));
                }};
        }
        // Unknown types return null, which showTransferMethods takes to mean no row.
        return null;
    }

    @Override
    protected void onAppBackPressed() {
        if (viewModel.argIsDeposit) {
            DepositTrackMonitorUtil.trackDepositClick("入金/转入资产页面", "返回", null);
        }
        super.onAppBackPressed();
    }

    @Override
    protected void onTitleBarReady(BbaeTitleBar titleBar) {
        super.onTitleBarReady(titleBar);
        titleBar.setLeftViewOnClickListener(v -> {
            getOnBackPressedDispatcher().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onViewModelEvent(ViewEvent event) {
        super.onViewModelEvent(event);
        // Stop here when the ACH bind handler has consumed the event.
        if (bindAchHandler.onViewModelEvent(event)) {
            return;
        }
        switch (event.what) {
            // The pre-check events show or dismiss a loading indicator at the end of the ACH (type
            // 1) or RTP (type 4) row. If that row is not currently shown, the event does nothing.
            case TransferViewModel.EventWhat.LOADING_ACH_PRE_CHECKING: {
                TransferMethodItemView achView = (TransferMethodItemView) methodViews.get(1);
                if (achView != null) {
                    BBAELoading.withEnd(achView, 28).show();
                }
                break;
            }
            case TransferViewModel.EventWhat.LOADING_COMPLETED_ACH_PRE_CHECKING: {
                TransferMethodItemView achView = (TransferMethodItemView) methodViews.get(1);
                if (achView != null) {
                    BBAELoading.dismiss(achView);
                }
                break;
            }
            case TransferViewModel.EventWhat.LOADING_RTP_PRE_CHECKING: {
                TransferMethodItemView rtpView = (TransferMethodItemView) methodViews.get(4);
                if (rtpView != null) {
                    BBAELoading.withEnd(rtpView, 28).show();
                }
                break;
            }
            case TransferViewModel.EventWhat.LOADING_COMPLETED_RTP_PRE_CHECKING: {
                TransferMethodItemView rtpView = (TransferMethodItemView) methodViews.get(4);
                if (rtpView != null) {
                    BBAELoading.dismiss(rtpView);
                }
                break;
            }
            case TransferViewModel.EventWhat.START_HOW_TO_BIND_ACH_FAQ_PAGE:
                // Opens the ACH binding FAQ in a hybrid page, with title, URL and activity-page
                // flag passed as bundle keys.
                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getString(R.string.transfer_help));
                bundle.putBoolean("hy_activity_page", true);
                bundle.putString("hy_url", BbEnv.urlConfig().faqBindAch());
                SchemeDispatcher.sendScheme(this, SchemeDispatcher.HYBRID_BASE, bundle);
                break;
            case TransferViewModel.EventWhat.START_WIRE_DEPOSIT_PAGE:
                // For this case and the withdrawal, RTP and Rapyd cases, the event value must be a
                // Bundle, because it is cast directly.
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_GUIDE, (Bundle) event.castValue());
                break;
            case TransferViewModel.EventWhat.START_WIRE_WITHDRAWAL_PAGE:
                Intent intent = new Intent(mContext, NewTransferWireOutAmountActivity.class);
                intent.putExtra("withdraw_type", "security_second_withdraw");  //withdraw_type    security_second_withdraw   非首次
                // Added after withdraw_type, so a withdraw_type key in the event's bundle replaces
                // the value set above.
                intent.putExtras((Bundle) event.castValue());
                startActivity(intent);
                break;
            case TransferViewModel.EventWhat.START_RTP_TRANSFER_PAGE:
                // Opens a generic host page whose content this lambda inflates. Continue sends the
                // RTP transfer scheme with the event's bundle and also passes
                // BaseIntentConstant.CLOSE_ACTIVITY.
                TrojanActivity.withTrojan(this, activity -> {
                    activity.setCenterTitleView(getString(R.string.instant_bank_transfer));
                    var binding = LayoutRtpTransferIntroduceBinding.inflate(activity.getLayoutInflater());
                    binding.btnContinue.setOnClickListener(v -> {
                        SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_RTP_ACH_TRANSFER, (Bundle) event.castValue());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    return binding.getRoot();
                });
                break;
            case TransferViewModel.EventWhat.START_WIRE_WITHDRAWAL_SELECT_COUNTRY_PAGE:
                Intent transferIntent = new Intent(this, WithdrawSelectCountryActivity.class);
                // First-time withdrawals go to country selection, while the non-first path above
                // opens the amount page directly.
                transferIntent.putExtra("withdraw_type", "security_first_withdraw");
                startActivity(transferIntent);
                break;
            case TransferViewModel.EventWhat.START_RA_PYD_PAGE:
                Bundle wireOutBundle = (Bundle) event.castValue();
                // Title and URL are written into the bundle the event carries, so they replace any
                // hy_title or hy_url the view model put there.
                wireOutBundle.putString("hy_title", getString(R.string.js_small_deposit));
                wireOutBundle.putString("hy_url", BbEnv.getIns().getUrlConfig().thirdPartDepositUrl());
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, wireOutBundle);
                break;
            case TransferViewModel.EventWhat.START_WECHAT_BD_PAGE:
                // Here the event value is a link string opened through IntentUtils.
                IntentUtils.openLink(this, (String) event.castValue());
                break;
            case TransferViewModel.EventWhat.START_TRANSFER_ACCOUNT_PAGE:
                Bundle transBundle = new Bundle();
                transBundle.putString("hy_title", getString(R.string.AccountTransfer));
                // The URL is the configured host with m/transferAccount.html appended as is.
                transBundle.putString("hy_url", BbEnv.urlConfig().host() + "m/transferAccount.html");
                SchemeDispatcher.sendScheme(this, SchemeDispatcher.HYBRID_BASE, transBundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1110 hands a bind result to the view model. Status is refreshed after
        // every result, whatever its request code.
        if (requestCode == 1110) {
            viewModel.onPlaidBindResult(resultCode, data);
        }
        viewModel.refreshStatus(null);
    }

    @NonNull
    @Override
    protected Class<TransferViewModel> viewModelClass() {
        return TransferViewModel.class;
    }

    @NonNull
    @Override
    protected ActivityTransferBinding provideViewBinding() {
        return ActivityTransferBinding.inflate(getLayoutInflater());
    }
}
