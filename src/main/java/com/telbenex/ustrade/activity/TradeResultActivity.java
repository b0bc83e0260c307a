/*
 * Shows the result screen after a trade, built from the StockTradeParameter passed as an intent
 * extra. If that extra is missing, the screen finishes at once. Otherwise onCreate binds the views
 * and fills the order summary with a builder chosen by order type. On each resume the screen asks
 * the server whether the order may be posted to the community, and shows or hides the share
 * checkbox from the answer. The done, finish and back actions all go through handleDone. That
 * method posts the order to the community when the checkbox asks for it, then either returns a
 * result or opens a detail page through a scheme.
 */
package com.telbenex.ustrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeResult;
import com.telbenex.ustrade.model.share.ShareText;
import com.telbenex.ustrade.net.TradeNetManager;
import com.telbenex.ustrade.utils.ITradeResultBuilder;
import com.evtedex.commonlib.BaseNetActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.UserRequestUtil;
import com.evtedex.commonlib.model.BbSwitch;
import com.evtedex.commonlib.model.community.CanShareParameter;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.share.ShareContentType;
import com.evtedex.commonlib.share.SharePopupWindow;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.FlutterRouteUtil;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.AccountButton;

import java.io.Serializable;
import java.util.Objects;

public class TradeResultActivity extends BaseNetActivity {
    private Button nextButton;
    private AccountButton nextAccountButton;
    private TextView hintText;
    private TextView orderContent;
    private TextView orderContent2;
    private ImageView resultImage;
    private StockTradeParameter tradeParameter;
    private Button finishButton, shareButton;
    private LinearLayout shareLayout;
    private RelativeLayout rootLayout;
    private SharePopupWindow sharePopupWindow;
    private ShareText shareText;
    private TextView ugcShareLabel;
    private CheckBox ugcShareCheckBox;


    /**
     * For a combined option the symbol is the buy leg and the sell leg joined by "/", for example
     * "X/Y". Options and stocks both use the plain symbol.
     */
    private void checkCommunityShare(StockTradeParameter tradeParameter) {
        String symbol;
        if (tradeParameter.isCombinedOption) {
            StringBuilder builder = new StringBuilder();
            builder.append(tradeParameter.buyLegSymbol);
            builder.append("/");
            builder.append(tradeParameter.sellLegSymbol);
            symbol = builder.toString();
        } else if (tradeParameter.isOption) {
            symbol = tradeParameter.symbol;
        } else {
            symbol = tradeParameter.symbol;
        }
        // The last argument tells the server whether an order number exists.
        easyRequest(mApiWrapper.canShareToCommunity(new CanShareParameter(
                tradeParameter.orderSide, symbol, tradeParameter.fractions, tradeParameter.orderNumber != null)), (type, error) -> {
            // If the call fails or returns a null type, the current visibility is left unchanged.
            // Type codes outside 0 to 3 also change nothing.
            if (error == null && type != null) {
                switch (type) {
                    case 0: {
                        ViewUtil.gone(ugcShareCheckBox, ugcShareLabel);
                        break;
                    }
                    // Because case 3 falls through, it also makes the checkbox visible. It runs on
                    // every resume, so the box is unchecked again each time the screen comes back.
                    case 3: {
                        // shown, but unchecked by default; falls through
                        ugcShareCheckBox.setChecked(false);
                    }
                    case 2: {
                        ViewUtil.setVisibleOr(true, ugcShareCheckBox, ugcShareLabel);
                        break;
                    }
                    // Shows both views like case 2, but keeps whatever checked state the box
                    // already had.
                    case 1: {
                        ViewUtil.setVisibleOr(true, ugcShareLabel, ugcShareCheckBox);
                        break;
                    }
                }
            }
        });
    }

    /**
     * The share layout is hidden here, so its finish and share buttons can't be reached while this
     * screen runs.
     */
    private void showBottomButtons() {
        nextAccountButton.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);
    }

    private void initTitle() {
        setSwipeBackEnable(false);
    }

    private void showOrderContent() {
        // For native types 11 and 12 the summary is hidden. Every other type gets a text built
        // from tradeResult.
        if (StringUtil.isEqualOr(tradeParameter.tradeNativeType, new int[]{11, 12})) {
            orderContent.setVisibility(View.GONE);
        } else {
            TradeResult tradeResult = tradeParameter.tradeResult;
            if (tradeResult != null) {
                ITradeResultBuilder builder = getResultBuilder(tradeResult.type);
                // If the order type is unknown, no builder is found and the summary keeps the text
                // from the layout.
                if (builder != null) {
                    orderContent.setText(builder.build(this, tradeParameter));
                }
            }
        }
    }

    private void initListener() {
        nextAccountButton.setOnClickListener(v -> {
            handleDone();
        });
        nextButton.setOnClickListener(v -> {
            handleDone();
        });
        finishButton.setOnClickListener(v -> {
            handleDone();
        });
        shareButton.setOnClickListener(v -> {
            // The share-open count is sent only when a monitor is set.
            if (BbEnv.getIns().getMonitor() != null) {
                BbEnv.getIns().getMonitor().sendEventCount("countly", "biz_share_open", 1);
            }
            // The share text is fetched on the first tap and reused on later taps.
            if (shareText != null) {
                showSharePopup(shareText);
            } else {
                fetchShareText();
            }
        });
    }

    private void initView() {
        nextButton = findViewById(R.id.bt_next);
        nextAccountButton = findViewById(R.id.ab_next);
        hintText = findViewById(R.id.hintText);
        orderContent = findViewById(R.id.order_content);
        orderContent2 = findViewById(R.id.order_content2);
        resultImage = findViewById(R.id.result_iv);
        finishButton = findViewById(R.id.trade_bottom_result_finish_bt);
        shareButton = findViewById(R.id.trade_bottom_result_share_bt);
        shareLayout = findViewById(R.id.trade_result_share_ln);
        rootLayout = findViewById(R.id.trade_result_root_rl);
        ugcShareLabel = findViewById(R.id.label_ugc_share);
        ugcShareLabel.setOnClickListener(this::goCommunity);
        ugcShareCheckBox = findViewById(R.id.cb_ugc_share);
    }

    private void loadTradeParameter() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The parameter is set only when the extra is a StockTradeParameter. Any other
                // value leaves it null.
                Serializable serializable = getIntent().getSerializableExtra("TRADE_STOCK_INFO_DETAIL");
                if (serializable instanceof StockTradeParameter) {
                    tradeParameter = (StockTradeParameter) serializable;
                }
            }
        }
        // Finishing here makes onCreate return before it binds any views. onResume also checks for
        // null.
        if (tradeParameter == null) {
            finish();
        }
    }

    /**
     * Objects.equals accepts a null type, which falls through to a null builder, as does any
     * unlisted string.
     */
    private ITradeResultBuilder getResultBuilder(String type) {
        ITradeResultBuilder builder = null;
        if (Objects.equals(type, "LIMIT")) {
            builder = ITradeResultBuilder.limitCombined;
        } else if (Objects.equals(type, "MARKET")) {
            builder = ITradeResultBuilder.marketCombined;
        } else if (Objects.equals(type, "MARKET_ON_CLOSE")) {
            builder = ITradeResultBuilder.marketOnCloseCombined;
        } else if (Objects.equals(type, "STOP")) {
            builder = ITradeResultBuilder.stopCombined;
        } else if (Objects.equals(type, "STOP_LIMIT")) {
            builder = ITradeResultBuilder.stopLimitCombined;
        }
        return builder;
    }

    private void goCommunity(View view) {
        FlutterRouteUtil.goCommunity(mContext, null);
    }

    private void navigateAfterTrade() {
        Bundle bundle = new Bundle();
        bundle.putString("NEW_INTENT_TYPE", "NEW_INTENT_TYPE_BUY_RESULT");
        // The extra stores the order number under this key, not the whole trade parameter.
        bundle.putSerializable("TRADE_STOCK_INFO_DETAIL", tradeParameter.orderNo);
        String target = getIntent().getStringExtra("INTENT_FROM_TRAGET");
        // Callers from the hybrid page or a trade page get RESULT_OK and this screen closes.
        if (TextUtils.equals("from_hybird", target) || isFromTradePageModify(target)) {
            setResult(RESULT_OK);
            finish();
        } else {
            // With no target, the screen goes to the option detail page for options and the stock
            // detail page otherwise.
            if (StringUtil.isEmpty(target)) {
                if (tradeParameter.isOption) {
                    target = SchemeDispatcher.MARKET_OPTION_DETAIL;
                } else {
                    target = SchemeDispatcher.MARTKET_STOCKDETAIL;
                }
            }
            // CLEAR_TOP together with SINGLE_TOP brings back an existing target activity and
            // removes the ones above it, so the trade flow does not stay on the back stack.
            SchemeDispatcher.sendScheme(TradeResultActivity.this, target, bundle,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    @Override
    public void onAppBackPressed() {
        handleDone();
    }

    private void fetchShareText() {
        // The loading state is cleared in onCompleted or onError. If the share text is empty,
        // nothing is cached or shown, so the next tap fetches again.
        showLoading(false);
        mCompositeSubscription.add(TradeNetManager.getIns().shareEncode(tradeParameter.orderNo)
                .subscribeWith(new Subscriber<ShareText>() {
                    @Override
                    public void onNext(ShareText shareText) {
                        if (shareText != null && !TextUtils.isEmpty(shareText.content)) {
                            TradeResultActivity.this.shareText = shareText;
                            showSharePopup(TradeResultActivity.this.shareText);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        ToastUtils.showError(mContext, ErrorUtils.checkErrorType(e, mContext));
                    }
                }));
    }

    private void showSharePopup(ShareText shareText) {
        // The popup is built once and reused for later shares.
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(this);
            sharePopupWindow.setAnimationStyle(R.style.bottompopup_animation);
            sharePopupWindow.hideQQ();
            sharePopupWindow.setLastText(getResources().getString(R.string.trade_share_copy_order));
            sharePopupWindow.setShareType(ShareContentType.TEXT);
        }
        // Content is updated only while the popup is hidden, so repeated taps do not reset a popup
        // that is already open.
        if (!sharePopupWindow.isShowing()) {
            sharePopupWindow.updateShareData("", shareText.content, "");
            sharePopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            sharePopupWindow.backgroundAlpha(0.6f);
        }
    }

    private void handleDone() {
        // The post is sent only for an open order when the checkbox is visible on screen and
        // checked. The subscription handles no errors, and navigation goes ahead without waiting
        // for it.
        if (tradeParameter != null && tradeParameter.isOpenOrder() && ugcShareCheckBox.isShown() && ugcShareCheckBox.isChecked()) {
            TradeNetManager.getIns().shareToCommunity(tradeParameter.orderNo).subscribe();
        }
        navigateAfterTrade();
    }


    /**
     * These source pages expect a result back instead of a new detail screen.
     */
    protected boolean isFromTradePageModify(String from) {
        return
                Objects.equals(from, SchemeDispatcher.TRADE_STOCK) ||
                        Objects.equals(from, SchemeDispatcher.TRADE_OPTION_PAGE) ||
                        Objects.equals(from, SchemeDispatcher.TRADE_MULTIOPTION_PAGE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_result);
        // The parameter must be loaded first, because every later step reads it.
        loadTradeParameter();
        if (tradeParameter == null) {
            return;
        }
        initTitle();
        initView();
        showOrderContent();
        initListener();
        showBottomButtons();
        TrackMonitorUtil.trackViewOptionTradeComplete(trackFromPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user info is refreshed each time the screen resumes. The community check runs only
        // when the switch supports it.
        UserRequestUtil.getUserInfo();
        BbSwitch bbSwitch = BbEnv.getBbSwitch();
        if (bbSwitch != null && bbSwitch.isSupportCommunity && tradeParameter != null) {
            checkCommunityShare(tradeParameter);
        }
    }
}
