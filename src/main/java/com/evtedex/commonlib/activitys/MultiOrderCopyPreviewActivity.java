/*
 * Shows a preview of a two-leg option spread order before trading. The data comes either from a
 * followed order (NoticeInfo.Data inside the intent bundle "i1") or from a TradeStockModel passed
 * directly, and a present model makes isFollowOrder false. onCreate reads the intent, then initId
 * wires the views and the button, bindOrderInfo fills the names and the net price, and initData
 * fills max gain, max loss, break-even and rate. For a followed order the button checks option
 * level, login, account status and self-service, then asks the server to check the copy key;
 * CopyOrderSubscriber then builds a fresh TradeStockModel and hands it to MultiLegTradeDispatcher.
 * Otherwise the button passes the received model to the dispatcher directly.
 */
package com.evtedex.commonlib.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.UserRequestUtil;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.SpreadRatioReqModel;
import com.evtedex.commonlib.model.SpreadRatioRspModel;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.share.NoticeInfo;
import com.evtedex.commonlib.model.trade.OrderCopyReuslt;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.trade.BaseTradeDispatcher;
import com.evtedex.commonlib.trade.MultiLegTradeDispatcher;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.UserInfoUtil;
import com.evtedex.commonlib.utils.agreement.UpdateAgreementUtils;
import com.evtedex.commonlib.utils.option.OpenOptionUtil;
import com.evtedex.commonlib.view.EstimateProfitLossView;
import com.evtedex.commonlib.view.TwoTextDialog;

import java.math.BigDecimal;

public class MultiOrderCopyPreviewActivity extends BaseActivity {
    private TextView orderTitleText;
    private TextView sumTipText;
    private TextView sumPriceText;
    private TextView buyTitleText;
    private TextView buyPriceText;
    private TextView buyNameText;
    private TextView sellTitleText;
    private TextView sellPriceText;
    private TextView sellNameText;
    private TextView maxGainText;
    private TextView maxLossText;
    private TextView breakEvenText;
    private TextView rateText;

    private LinearLayout estimateLayout;
    private EstimateProfitLossView estimateView;

    private Button orderButton;
    private TradeStockModel tradeStockModel;
    /**
     * True only when no TradeStockModel arrived in the intent. bindOrderInfo, initData and the
     * button all pick between followOrderData and tradeStockModel by this flag, so it must be set
     * before initId runs.
     */
    public boolean isFollowOrder = false;
    private TwoTextDialog serviceDialog;
    /**
     * Set only when the intent carries the bundle "i1". isTradeReady refuses to proceed while it
     * is null, and CopyOrderSubscriber forwards it to the trade screen under the key "i2".
     */
    Bundle intentBundle;
    /**
     * Cleared by setDefaultBottomView once the server rejects the copy with a message.
     */
    private NoticeInfo.Data followOrderData;
    /**
     * Defaults to the main-page scheme and is replaced by the "INTENT_FROM_TRAGET" extra when one
     * is present; it is passed to every MultiLegTradeDispatcher built here.
     */
    String fromPage = SchemeDispatcher.APP_MAIN;

    /**
     * Request code passed to SchemeDispatcher when startLoginActivity opens the login scheme.
     */
    public static final int RESULT_LOGIN = 130;

    private void openAccount3() {
        UserStateContext.getInstance().openAccount(this, null);
    }

    /**
     * Fills the title, the leg names, the buy/sell label and the net price from whichever source
     * isFollowOrder selects.
     */
    private void bindOrderInfo() {
        orderTitleText.setText(isFollowOrder ? followOrderData.spreadName : tradeStockModel.spreadName);

        buyNameText.setText(isFollowOrder ? followOrderData.buySymbolDisplay : tradeStockModel.displayNameBuy);
        sellNameText.setText(isFollowOrder ? followOrderData.sellSymbolDisplay : tradeStockModel.displayNameSell);

        BigDecimal showPrice;

        if (isFollowOrder){
            // For a followed order the sign of entrustPrice decides the label: a positive value
            // picks the buy string, while zero, negative or null picks the sell string. So -1.25
            // reads as sell and is shown below as 1.25.
            sumTipText.setText(getString(followOrderData.entrustPrice != null && followOrderData.entrustPrice.compareTo(BigDecimal.ZERO) > 0 ? R.string.tade_multileg_buy : R.string.trade_multileg_sell));
            if (followOrderData.entrustPrice != null)
                showPrice = followOrderData.entrustPrice.abs();
            else
                showPrice = BigDecimal.ZERO;
        }
        else{
            if (tradeStockModel.EntrustPrice != null)
                showPrice = tradeStockModel.EntrustPrice.abs();
            else
                showPrice = BigDecimal.ZERO;

            // For a passed model the label comes from spreadType instead: "D" picks the buy string
            // and any other value picks the sell string.
            sumTipText.setText(getString(StringUtil.isEqual(tradeStockModel.spreadType,"D") ? R.string.tade_multileg_buy : R.string.trade_multileg_sell));
        }
        // Both branches show only the magnitude, rounded down to two decimals; a missing price
        // shows as zero.
        sumPriceText.setText(BigDecimalUtility.ToDecimal2Down(showPrice));
    }

    /**
     * Builds the self-service dialog once and reuses it on later calls from showServiceDialog. Its
     * positive button closes the dialog and sends the "self_direct_client_agreement" agreement
     * update, showing loading while that runs.
     */
    private void initServiceDialog(){
        if (serviceDialog == null){
            serviceDialog = new TwoTextDialog(mContext);
            serviceDialog.setFirstText(getString(R.string.bbae_stock_service_open_tips));
            serviceDialog.setPositiveTextClick(getString(R.string.bbae_stock_service_open), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissServiceDialog();
                    UpdateAgreementUtils updateAgreementUtils = new UpdateAgreementUtils(mContext, mCompositeSubscription);
                    updateAgreementUtils.updateServiceAgreement(new UpdateAgreementUtils.UpdateAgreementRefresh() {
                        @Override
                        public void dismissLoading() {
                            dissmissLoading();
                        }

                        @Override
                        public void loading() {
                            showLoading(false);
                        }

                        @Override
                        public void reject(boolean flag) {

                        }

                        @Override
                        public void updateCompleted() {
                            // Sets the flag on the cached user info directly. The tap that opened
                            // this dialog is not replayed, so the user must press the order button
                            // again to continue.
                            AccountManager.getIns().getUserInfo().openSelfService = true;
                            ToastUtils.shortToast(getResources().getString(R.string.stock_service_open), mContext);
                        }

                        @Override
                        public void updateError(Throwable e) {
                            showError(ErrorUtils.checkErrorType(e, mContext));
                        }
                    }, "self_direct_client_agreement");
                }
            });
        }
    }

    /**
     * Formats gain, loss and break-even to three decimals, and the rate to two decimals plus "%",
     * or "--" when the rate is null.
     */
    private void showSpreadRatio(SpreadRatioRspModel spreadRatioRspModel) {
        maxGainText.setText(BigDecimalUtility.ToDecimal3(spreadRatioRspModel.maxGain));
        maxLossText.setText(BigDecimalUtility.ToDecimal3(spreadRatioRspModel.maxLoss));
        breakEvenText.setText(BigDecimalUtility.ToDecimal3(spreadRatioRspModel.breakEven));
        rateText.setText(spreadRatioRspModel.rate == null ?
                "--" : BigDecimalUtility.ToDecimal2(spreadRatioRspModel.rate) + "%");

        // A null break-even hides the whole estimate block; otherwise the chart view gets the full
        // response. Nothing here makes the block visible again once it has been hidden.
        if (spreadRatioRspModel.breakEven == null) {
            estimateLayout.setVisibility(View.GONE);
        }else {
            estimateView.setData(spreadRatioRspModel);
        }
    }


    /**
     * Followed orders fetch the figures from the server using their leg symbols and price. A
     * passed model skips the request and renders its stored orderCopyReuslt directly.
     */
    private void initData() {
        if (isFollowOrder) {
            SpreadRatioReqModel spreadRatioReqModel = new SpreadRatioReqModel();
            spreadRatioReqModel.buyLegSymbol = followOrderData.buySymbol;
            spreadRatioReqModel.sellLegSymbol = followOrderData.sellSymbol;
            // The signed price is sent here, whereas bindOrderInfo displays its absolute value.
            spreadRatioReqModel.entrustPrice = followOrderData.entrustPrice;
            requestSpreadRatio(spreadRatioReqModel);
        }
        else{
            SpreadRatioReqModel spreadRatioReqModel = new SpreadRatioReqModel();
            spreadRatioReqModel.buyLegSymbol = tradeStockModel.buyLegSymbol;
            spreadRatioReqModel.sellLegSymbol = tradeStockModel.sellLegSymbol;
            spreadRatioReqModel.entrustPrice = tradeStockModel.EntrustPrice;
            showSpreadRatio(tradeStockModel.orderCopyReuslt);
        }
    }

    /**
     * Looks up every view and sets the button's label and action by isFollowOrder, so it must run
     * after that flag is set in onCreate.
     */
    private void initId() {

        orderTitleText = findViewById(R.id.tv_order_title);
        sumTipText = findViewById(R.id.tv_sum_tip);
        sumPriceText = findViewById(R.id.tv_sum_price);
        buyTitleText = findViewById(R.id.tv_title_buy);
        buyPriceText = findViewById(R.id.tv_option_price_buy);
        buyNameText = findViewById(R.id.tv_option_name_buy);
        sellTitleText = findViewById(R.id.tv_title_sell);
        sellPriceText = findViewById(R.id.tv_option_price_sell);
        sellNameText = findViewById(R.id.tv_option_name_sell);
        maxGainText = findViewById(R.id.tv_max_iconme_value);
        maxLossText = findViewById(R.id.tv_max_loss_value);
        breakEvenText = findViewById(R.id.tv_balance_value);
        rateText = findViewById(R.id.tv_max_p);
        estimateLayout = findViewById(R.id.ll_estimate);
        estimateView = findViewById(R.id.epl_view);

        orderButton = findViewById(R.id.detail_option_order_copy_bt);
        orderButton.setText(getResources().getString(isFollowOrder ? R.string.order_copy : R.string.next));
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFollowOrder) {
                    UserInfo userInfo = AccountManager.getIns().getUserInfo();

                    // With no cached user info, the tap does nothing.
                    if (userInfo == null) return;
                    // Level 3 or above goes on to isTradeReady, which may open the login, account
                    // or service prompts and return false instead of submitting.
                    if (UserInfoUtil.isLevel3UpEqual(userInfo)) {
                        if (isTradeReady())
                            submitCopyOrder(followOrderData);
                    } else {
                        // Below level 3, a pending upgrade to level 2, 3 or 4 gets a one-button
                        // notice. Any other user gets a prompt whose positive button opens the
                        // option upgrade flow.
                        if (UserInfoUtil.isOptionLevel3Upgrading(userInfo) || UserInfoUtil.isOptionLevel2Upgrading(userInfo) || UserInfoUtil.isOptionLevel4Upgrading(userInfo)) {
                            TwoTextDialog dialog = new TwoTextDialog(MultiOrderCopyPreviewActivity.this);
                            dialog.setFirstText(getString(R.string.option_list_level_upgrading));
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setNewShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            TwoTextDialog dialog = new TwoTextDialog(MultiOrderCopyPreviewActivity.this);
                            dialog.setFirstText(getString(R.string.option_requires_level3));
                            dialog.setNegativeTextClick(getResources().getString(R.string.js_later), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setPositiveTextClick(getString(R.string.js_freeUpgrade), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OpenOptionUtil.intent2OpenOption(mContext);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setFirstTextGravity(Gravity.START);
                            dialog.show();
                        }
                    }
                }
                else{
                    // The non-follow path runs no level, login or account check here; the
                    // dispatcher receives the model passed to this screen, with buy set and the
                    // source page.
                    BaseTradeDispatcher tradeDispatcher =
                            new MultiLegTradeDispatcher(mContext, tradeStockModel).setBuy(true).setFromPage(fromPage);
                    tradeDispatcher.toTrade();
                }
            }
        });
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.copy_multi_order));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setLeftCloseLogo();
    }

    /**
     * Returns true only when the follow bundle exists, the user is logged in, the cached account
     * status is accepted and self-service is open. When the user is not logged in, it starts login
     * and returns false.
     */
    private boolean isTradeReady(){
        if (intentBundle == null)
            return false;
        if (AccountManager.getIns().isLogin()) {
            // The && short-circuits, so the self-service dialog can appear only after the account
            // check passes.
            return isAccountReady() && checkTradeServiceStatus();
        }else{
            startLoginActivity();
            return false;
        }
    }

    /**
     * Shows the service dialog when self-service is off and returns the flag read at call time.
     * The dialog works asynchronously, so this returns false on that tap.
     */
    public boolean checkTradeServiceStatus(){
        if (!AccountManager.getIns().isOpenSelfService()){
            showServiceDialog();
        }
        return AccountManager.getIns().isOpenSelfService();
    }

    /**
     * Fetches user info, stores it through AccountManager's updater and reacts to accountStatus. A
     * value of 2 does nothing; 1 or 6 shows the review toast; 4 shows the frozen toast; 0, 3 or
     * any other value opens the account flow. Errors are ignored.
     */
    private void checkAccountStatus(){
        mCompositeSubscription.add(mApiWrapper.info()
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleUserInfo((UserInfo)o);
                    }

                    public void handleUserInfo(UserInfo userInfo){
                        if (userInfo != null){
                            AccountManager.getUpdater().setUserInfo(userInfo);
                            int status = userInfo.accountStatus;
                            if (status == 0 || status == 3)
                                openAccount3();
                            else if (status == 1 || status == 6)
                                ToastUtils.showShort(mContext, R.drawable.toast_symbol_cancle, getString(R.string.bbae_open_review_msg));
                            else if (status == 4)
                                showFrozenMessage();
                            else if (status != 2)
                                openAccount3();
                        }
                    }
                }));
    }

    private void showFrozenMessage(){
        ToastUtils.showShort(mContext, R.drawable.toast_symbol_cancle, getString(R.string.frozen_msg));
    }

    /**
     * Shows loading and asks the server to check the copy by the notice key. CopyOrderSubscriber
     * hides loading on completion or error and continues to the trade screen on success.
     */
    private void submitCopyOrder(NoticeInfo.Data requestData) {
        showLoading();
        mCompositeSubscription.add(mApiWrapper.checkCopyOrder(requestData.key)
                .subscribeWith(new CopyOrderSubscriber(this, requestData)));

    }

    /**
     * Starts the asynchronous refresh but answers from the status already cached in
     * AccountManager, accepting 2 or 4. The refreshed info only affects later taps.
     */
    private boolean isAccountReady() {
        checkAccountStatus();
        return AccountManager.getIns().getAccountStatus() == 2
                || AccountManager.getIns().getAccountStatus() == 4;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();

        setContentView(R.layout.acctivity_multi_order_copy);

        // Followed-order data comes from the nested bundle "i1" under the key "INTENT_ORDER_COPY";
        // without that bundle both intentBundle and followOrderData stay null.
        if (getIntent().getBundleExtra("i1") != null){
            intentBundle = getIntent().getBundleExtra("i1");
            followOrderData = (NoticeInfo.Data) intentBundle.getSerializable("INTENT_ORDER_COPY");
        }

        tradeStockModel = (TradeStockModel)getIntent().getSerializableExtra("TRADE_STOCK_INFO");

        if (getIntent().getStringExtra("INTENT_FROM_TRAGET") != null)
            fromPage = getIntent().getStringExtra("INTENT_FROM_TRAGET");

        // With neither source there is nothing to show, so the screen closes before any view
        // lookup.
        if (followOrderData == null && tradeStockModel == null){
            finish();
            return;
        }

        // A passed TradeStockModel wins whenever it is present, even if followOrderData was also
        // supplied.
        isFollowOrder = tradeStockModel == null;

        initId();

        bindOrderInfo();

        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the login screen opened with
        // RESULT_LOGIN.
        UserRequestUtil.getUserInfo();
    }

    /**
     * Keeps the activity and the notice data it was created with, so the result handler builds the
     * trade from that data and not from the activity's current fields.
     */
    class CopyOrderSubscriber extends Subscriber{
        final MultiOrderCopyPreviewActivity activity;
        final NoticeInfo.Data copyData;

        CopyOrderSubscriber(MultiOrderCopyPreviewActivity activity, NoticeInfo.Data data){
            this.activity = activity;
            this.copyData = data;
        }

        @Override
        public void onCompleted() {
            activity.dissmissLoading();
        }

        /**
         * A ResponseError with a message shows that text in a tip dialog, and dismissing the
         * dialog hides the order button. Other failures, or an empty message, fall through to
         * ErrorUtils.
         */
        @Override
        public void onError(Throwable e) {
            activity.dissmissLoading();
            if (e instanceof ResponseError){
                ResponseError error = (ResponseError)e;
                if (!TextUtils.isEmpty(error.message)){
                    activity.showTipView(error.message);
                    return;
                }
            }

            activity.showError(ErrorUtils.checkErrorType(e, activity.mContext));
        }

        @Override
        public void onNext(Object o) {
            handleCopyOrderResult((OrderCopyReuslt)o);
        }

        /**
         * The server result itself is not read; success alone triggers building a new model from
         * the notice data.
         */
        public void handleCopyOrderResult(OrderCopyReuslt result){
            if(copyData == null)
                return;

            TradeStockModel tradeStockModel = new TradeStockModel();

            tradeStockModel.buyLegSymbol = copyData.buySymbol;
            tradeStockModel.displayNameBuy = copyData.buySymbolDisplay;
            // Both leg prices start at zero; only the combined EntrustPrice is carried over.
            tradeStockModel.leftLegPrice = BigDecimal.ZERO;
            tradeStockModel.sellLegSymbol = copyData.sellSymbol;
            tradeStockModel.displayNameSell = copyData.sellSymbolDisplay;
            tradeStockModel.rightLegPrice = BigDecimal.ZERO;
            // A missing price falls back to 0.01, and a present price loses its sign, so -0.80
            // becomes 0.80.
            tradeStockModel.EntrustPrice = copyData.entrustPrice != null ? copyData.entrustPrice.abs() : (new BigDecimal("0.01"));
            tradeStockModel.spreadType = copyData.spreadType;
            tradeStockModel.spreadName = copyData.spreadName;

            CopyOrderSubscriber subscriber = this;

            // The bundle that arrived as "i1" is attached under "i2", so the trade screen receives
            // the followed-order data along with the new model.
            BaseTradeDispatcher tradeDispatcher = new MultiLegTradeDispatcher(activity.mContext, tradeStockModel).setBuy(true).setFromPage(activity.fromPage)
                    .withBundle(bundle -> {
                        bundle.putBundle("i2", subscriber.activity.intentBundle);
                    });

            tradeDispatcher.toTrade();
        }
    }

    /**
     * Leaves the preview read-only: the button disappears and the followed data is dropped.
     */
    public void setDefaultBottomView(){
        orderButton.setVisibility(View.GONE);
        followOrderData = null;
    }

    /**
     * Shows loading until the response or an error arrives. A null response leaves the figure
     * views unchanged, and an error only hides loading.
     */
    private void requestSpreadRatio(SpreadRatioReqModel spreadRatioReqModel) {
        showLoading();
        mCompositeSubscription.add(mApiWrapper.getSpreadRatio(spreadRatioReqModel)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSpreadRatio((SpreadRatioRspModel) o);
                    }

                    public void handleSpreadRatio(SpreadRatioRspModel spreadRatioRspModel) {
                        dissmissLoading();
                        if (spreadRatioRspModel != null) {
                            showSpreadRatio(spreadRatioRspModel);
                        }
                    }
                }));
    }

    private void dismissServiceDialog(){
        if (serviceDialog != null)
            serviceDialog.dismiss();
    }

    /**
     * Creates the dialog on first use and shows the same instance afterwards.
     */
    public void showServiceDialog(){
        initServiceDialog();
        serviceDialog.show();
    }

    public void showTipView(String message){
        TwoTextDialog dialog = new TwoTextDialog(this);
        dialog.setFirstText(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNewShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setDefaultBottomView();
            }
        });
        dialog.show();
    }

    public void startLoginActivity(){
        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.USER_LOGIN, null, 0, RESULT_LOGIN, null);
    }

}
