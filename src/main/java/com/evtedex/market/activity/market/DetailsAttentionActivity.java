/*
 * Shows the detail page for one security, chosen by the CapitalSymbol passed in extra "i1", inside
 * a fragment of either the new-style or the legacy class. onCreate sets theme colours, registers
 * the stock-search launcher, builds the SPAC stage lookup maps and then runs initPage, which sets
 * up the title bar, reads the intent and attaches the fragment and its SPAC plugin. The fragment
 * calls back into public methods here to open dialogs, plate popups, share sheets, the landscape
 * chart, login and trading. In the new K-line style an orientation listener feeds a detector that
 * asks the fragment for landscape on a portrait-to-landscape turn. onResume and onPause toggle
 * that listener and the popups, and onDestroy reports how long the page stayed open.
 */
package com.evtedex.market.activity.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.GuideCommonActivity;
import com.evtedex.commonlib.barrage.BaseBarrageActivity;
import com.evtedex.commonlib.config.KLineStyleConfig;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.manager.ObjectSaveManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.manager.UserRequestUtil;
import com.evtedex.commonlib.model.BbSwitch;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.commonlib.model.StockPlateInfo;
import com.evtedex.commonlib.model.StockPositionModel;
import com.evtedex.commonlib.model.trade.ChargedService;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.share.model.ShareContent;
import com.evtedex.commonlib.trade.ITradeDispatcher;
import com.evtedex.commonlib.trade.StockTradeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.agreement.UpdateAgreementUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.SharePop;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.market.R;
import com.evtedex.market.activity.SearchStockActivity;
import com.evtedex.market.fragment.market.BaseTimePortChart;
import com.evtedex.market.fragment.market.DetailsAttentionFragment;
import com.evtedex.market.fragment.tab.TradeHistoryFragment;
import com.evtedex.market.spac.IDetailAttentionPlugin;
import com.evtedex.market.spac.SpacDetailAttentionPluginImpl;
import com.evtedex.market.utils.StableOrientationDetector;
import com.evtedex.market.view.market.PlatePopupWindow;
import com.evtedex.newstyle.commonlib.BBAEEnv;
import com.evtedex.newstyle.market.fragment.NewStyleDetailsAttentionFragment;
import com.evtedex.validator.AccountChecker;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 历史价格折线/K线/详细页面
 */
public class DetailsAttentionActivity extends BaseBarrageActivity implements BaseTimePortChart.StartActivity, TradeHistoryFragment.HostInterface {
    /**
     * Registered in onCreate. It opens the stock search in pick mode, and a picked symbol replaces
     * this page with a new instance for that symbol.
     */
    private ActivityResultLauncher<Void> searchStockLauncher;
    /**
     * Maps SPAC stage numbers 1 to 5, as found in bbaeSpacStage, to label text. It is filled in
     * onCreate before initPage, because initFragment reaches setTitleBarBelowPrefix through
     * setMtitle, which reads this map.
     */
    private Map<Integer, String> spacStageNames;
    /**
     * Label colours keyed by the same stage numbers as spacStageNames, and filled at the same
     * point in onCreate.
     */
    private Map<Integer, Integer> spacStageColors;
    /**
     * Wall-clock milliseconds recorded in onCreate; onDestroy subtracts it from the current time
     * to get the viewing duration it reports.
     */
    private long startTime;

    /**
     * Gives the direct path and both charged-service callbacks in startUSTradectivityReal the same
     * final call.
     */
    private void startTrade(ITradeDispatcher tradeDispatcher) {
        tradeDispatcher.toTrade();
    }

    /**
     * Request code for the landscape chart. Because startLandActivity launches through
     * curFragment, the result goes to the fragment, not to this activity.
     */
    public static final int RESULT_LAND = 150;
    /**
     * Created lazily: buyDialog by initBuyDialog, serviceDialog by initServiceDialog and
     * opendialog by showTipText. Each is then reused on later calls.
     */
    public TwoTextDialog buyDialog, opendialog, shortDialg, serviceDialog;// 提示框
    public DetailsAttentionFragment curFragment; // 当前正在展示的Fragment
    /**
     * Set by initFragment to the SPAC plugin attached to curFragment; setPlugin can swap it later.
     */
    public IDetailAttentionPlugin mPlugin;
    protected CapitalSymbol capitalSymbol;          // 证券信息
    protected Bundle extra;                         // 跟单信息
    public SharePop sharePop;                       // 分享界面
    public int subTitleColor;

    /**
     * Created on the first showPlatePop call with the colours from initTheme.
     */
    private PlatePopupWindow platePopup;
    /**
     * Created on the first showOvernightPlatePop call. The show methods dismiss the other popup
     * before showing, so when both are used through them only one is visible at a time.
     */
    private PlatePopupWindow overnightPlatePopup;

    /**
     * With no intent or no "i1" symbol this finishes the page and leaves capitalSymbol null, which
     * initPage checks before it builds the fragment. The optional "i2" bundle is kept for
     * getFragment and the trade dispatcher.
     */
    private void initIntentData() {
        if (getIntent() == null || getIntent().getSerializableExtra("i1") == null) {
            finish();
            return;
        }
        capitalSymbol = (CapitalSymbol) getIntent().getSerializableExtra("i1");
        if (null != getIntent().getBundleExtra("i2"))
            extra = getIntent().getBundleExtra("i2");
    }

    /**
     * Builds the risk-alert dialog once. showBugDialogOnebtn overwrites its text and button on
     * every use, so the defaults set here only matter until that first call.
     */
    private void initBuyDialog() {
        if (buyDialog == null) {
            buyDialog = new TwoTextDialog(mContext);
         buyDialog.setFirstText(getString(R.string.js_riskAlert));
            buyDialog.setShowOneButton(getString(R.string.action_settings1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyDialog.dismiss();
                }
            });
        }
    }

    /**
     * Built once. The positive button closes the dialog and asks UpdateAgreementUtils to sign the
     * "self_direct_client_agreement". On success the cached user info gets openSelfService = true,
     * and a toast is shown. A reject does nothing, so the flag stays as it was.
     */
    private void initServiceDialog() {
        if (serviceDialog == null) {
            serviceDialog = new TwoTextDialog(mContext);
            serviceDialog.setFirstText(getString(R.string.bbae_stock_service_open_tips));
            serviceDialog.setPositiveTextClick(getString(R.string.bbae_stock_service_open), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissServiceDialog();
                    new UpdateAgreementUtils(mContext, mCompositeSubscription).updateServiceAgreement(new UpdateAgreementUtils.UpdateAgreementRefresh() {
                        @Override
                        public void reject(boolean isUnlogin) {
                        }

                        @Override
                        public void loading() {
                            showLoading(false);
                        }

                        @Override
                        public void dismissLoading() {
                            dissmissLoading();
                        }

                        @Override
                        public void updateCompleted() {
                            AccountManager.getIns().getUserInfo().openSelfService = true;
                            ToastUtils.shortToast(getResources().getString(R.string.stock_service_open), mContext);
                        }

                        @Override
                        public void updateError(Throwable error) {
                            showError(ErrorUtils.checkErrorType(error, mContext));
                        }
                    }, "self_direct_client_agreement");
                }
            });
        }
    }

    /**
     * Requests charged-service data with argument 2. The subscription goes into
     * mCompositeSubscription along with the page's other requests.
     */
    private void subscribeChargedService(Subscriber bbaeSubscriber) {
        mCompositeSubscription.add(ApiWrapper.getInstance().getChargedService(2).subscribeWith(bbaeSubscriber));
    }

    //隐藏服务弹窗
    private void dismissServiceDialog() {
        if (serviceDialog != null) serviceDialog.dismiss();
    }

    /**
     * Shows at most one guide per call. It returns early on ToB/SDK switches or once the page has
     * paused. On the legacy style with the guide-mask switch on, an empty "sp_v_k_line_guide" pref
     * shows the K-line guide (type 5) and stores the flag, then returns, so the share guide can
     * only come on a later call. Chinese-language users then get the share guide (type 4, with
     * showShare as "i2").
     */
    @Override
    public void checkIsShared(int showShare) {
        if (BbEnv.getBbSwitch() != null && BbEnv.getBbSwitch().isTobOrSdk()) {
            return;
        }
        if (hasPaused) {
            return;
        }
        if (!isNewStyleEnabled() && BbSwitch.isShowMarketGuideMask(BbEnv.getBbSwitch())) {
            String guideK = SPUtility.getString2SP("sp_v_k_line_guide", "");
            if (TextUtils.isEmpty(guideK)) {
                startActivity(new Intent(this, GuideCommonActivity.class).putExtra("i1", 5));
                SPUtility.add2SP("sp_v_k_line_guide", "sp_v_k_line_guide");
                return;
            }
        }
        if (LanguageManager.getIns().isSpCodeChinese()) {
            // 182 days in milliseconds: 182 × 86,400,000 = 15,724,800,000.
            long HALF_YEAR = 15724800000L;
            String firstShareTime = SPUtility.getString2SP("sp_half_year_share", "");
            long curTime = System.currentTimeMillis();
            // Both "sp_half_year_share" and "sp_half_year_share_guide" must be empty or at least
            // HALF_YEAR old. Example: the guide was stored at time T. At T+100 days the gap is
            // below HALF_YEAR and nothing shows; at T+182 days it shows again.
            if (StringUtil.isEmpty(firstShareTime) || (curTime - Long.parseLong(firstShareTime)) >= HALF_YEAR) {
                firstShareTime = SPUtility.getString2SP("sp_half_year_share_guide", "");
                if (StringUtil.isEmpty(firstShareTime) || (curTime - Long.parseLong(firstShareTime)) >= HALF_YEAR) {
                    // The timestamp is saved before the guide starts, which restarts the half-year
                    // window from now.
                    SPUtility.add2SP("sp_half_year_share_guide", String.valueOf(curTime));
                    startActivity(new Intent(this, GuideCommonActivity.class).putExtra("i1", 4).putExtra("i2", showShare));
                }
            }
        }
    }

    /**
     * Opens the service dialog as a side effect when self-service is not open, then returns the
     * flag. Callers should stop the trade flow when it returns false.
     */
    public boolean checkTradeServiceStatus() {
        if (!AccountManager.getIns().isOpenSelfService()) {
            showServiceDialog();
        }
        return AccountManager.getIns().isOpenSelfService();
    }

    /**
     * Closes the risk dialog only if it has been built.
     */
    public void dismissBugDialog() {
        if (buyDialog != null) {
            buyDialog.dismiss();
        }
    }

    public void dismissOvernightPlatePop() {
        dismissPlatePop(overnightPlatePopup);
    }

    /**
     * Does nothing for a null window or one already hidden, so it can be called freely before a
     * popup is ever created.
     */
    public void dismissPlatePop(PlatePopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    /**
     * Returns zero when symbol is null. Otherwise it prefers positionSymbol.lastAdjust when that
     * is present and falls back to symbol.Last, with nonNullZero on both.
     */
    public BigDecimal getCurrentPrice(CapitalSymbol positionSymbol, CapitalSymbol symbol) {
        if (symbol != null) {
            if (positionSymbol != null && positionSymbol.lastAdjust != null)
                return BigDecimalUtility.nonNullZero(positionSymbol.lastAdjust);
            return BigDecimalUtility.nonNullZero(symbol.Last);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Boolean.TRUE.equals treats a null value as false and picks the legacy fragment. This choice
     * reads BBAEEnv.isNewStyle(), while orientation handling and the landscape activity read
     * KLineStyleConfig.
     */
    protected DetailsAttentionFragment getFragment() {
        DetailsAttentionFragment fragment;
        if (Boolean.TRUE.equals(BBAEEnv.isNewStyle().getValue())) {
            fragment = new NewStyleDetailsAttentionFragment();
        } else {
            fragment = new DetailsAttentionFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("i1", capitalSymbol);
        if (null != extra) {//判断是否是跟单
            bundle.putBundle("i2", extra);
        }
        // Defaults to false when the caller did not pass "buyButtonHide".
        bundle.putSerializable("buyButtonHide", getIntent().getBooleanExtra("buyButtonHide", false));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs in initPage before initIntentData. The click listeners read curFragment only when
     * tapped, which is after initFragment has set it.
     */
    protected void initTitleBar() {
        mTitleBar.setCenterTitleView(getString(R.string.detail_gphq), false).setCenterTitleTail(getString(R.string.icon_question_new), TypeFaceManager.getIns().getTypeFace()).setCenterClick(v -> {
            int colorHelp = ThemeCompat.helpColor(this);
            float textSize = ViewUtil.sp(12);
            // Builds the info dialog from the fragment's current symbol. Each label is a 12sp
            // string in the help colour, with the value on the next line and a blank line between
            // blocks.
            MainCapitalSymbol main = curFragment.getCapitalSymbol();

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            CharSequence replaceBr = "\n";
            ssb.append(StringUtil.getColorSizedString(getString(R.string.title_symbol), colorHelp, textSize)).append(replaceBr).append(NullPointerHandler.get(main.Symbol, "")).append(replaceBr).append(replaceBr).append(StringUtil.getColorSizedString(getString(R.string.title_name), colorHelp, textSize)).append(replaceBr).append(NullPointerHandler.get(main.Name, "")).append(replaceBr);
            // Chinese name only appears when the UI is not English and the name is set; exchange
            // only when it is set.
            if (!ThemeCompat.isEn() && StringUtil.isNotEmpty(main.ChineseName)) {
                ssb.append(replaceBr).append(StringUtil.getColorSizedString(getString(R.string.title_chinese_name), colorHelp, textSize)).append(replaceBr).append(NullPointerHandler.get(main.ChineseName, "")).append(replaceBr);
            }
            if (StringUtil.isNotEmpty(main.ExchangeName)) {
                ssb.append(replaceBr).append(StringUtil.getColorSizedString(getString(R.string.title_exchange), colorHelp, textSize)).append(replaceBr).append(NullPointerHandler.get(main.ExchangeName, "")).append(replaceBr);
            }
            TwoTextDialog mTwoTextDialog = TwoTextDialog.showMessage(this, ssb);
            mTwoTextDialog.show();
        });
        mTitleBar.setLogoViewOnClickListener(v -> {
            finish();
        });
        TextView right2Tv = mTitleBar.getRight2Text();
        TextView right1Tv = mTitleBar.getRight1Text();
        right1Tv.setVisibility(View.VISIBLE);
        right1Tv.setTypeface(TypeFaceManager.getIns().getTypeFace());
        right1Tv.setText(getString(R.string.icon_languagecontent_search));
        // Launches the pick-mode search; the result callback registered in onCreate handles the
        // rest.
        right1Tv.setOnClickListener(v -> {
            searchStockLauncher.launch(null);
        });
        right2Tv.setText(getResources().getString(R.string.icon_share));
        right2Tv.setTypeface(TypeFaceManager.getIns().getTypeFace());
        right2Tv.setOnClickListener(v -> {
            StockPositionModel model = curFragment.getPositonSymbol();
            // With no position model or an empty position list, the type 7 chart share starts at
            // once. Otherwise the share popup lets the user choose what to share.
            if (model == null || !CollectionUtils.isNotEmpty(model.StockPosition)) {
                shareWithType(null, 7, false);
                return;
            }
            showShare(model);
        });
        // The screenshot tip shares as type 7 with the saved screenshot when imgPath is set.
        setShotTipOnClickListener(v -> {
            shareWithType(null, 7, true);
        });
        // The closeShare switch hides the share icon; search stays visible either way.
        if (BbEnv.getBbSwitch().closeShare) right2Tv.setVisibility(View.GONE);
        else  right2Tv.setVisibility(View.VISIBLE);
    }

    /**
     * After the base handling, text sizes are re-checked for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewUtil.checkChangeTextSize(this.mContext);
    }

    private boolean isNewStyleEnabled() {
        return KLineStyleConfig.isNewStyleEnabled();
    }

    /**
     * Only changes a popup that is currently showing, so a popup that was dismissed is not shown
     * again.
     */
    private void setOvernightPlatePopVisible(boolean show) {
        if (overnightPlatePopup != null && overnightPlatePopup.isShowing()) {
            overnightPlatePopup.setVisableToUser(show);
        }
    }

    private void setPlatePopVisible(boolean show) {
        if (platePopup != null && platePopup.isShowing()) {
            platePopup.setVisableToUser(show);
        }
    }

    /**
     * Fills a ShareContent with the title-bar texts and today's date, then sends it by the
     * APP_SHARE_STOCK_PIC scheme. Types 6 and 7 send now, or, on the zh locale, only after
     * saveMoney succeeds; on failure a notice appears and nothing is sent. Type 5 fills position
     * fields from the given capitalSymbol and then sends. Any other type sends the basic content.
     */
    private void shareWithType(CapitalSymbol capitalSymbol, int type, boolean isSaveScreenShot) {
        Bundle bundle = new Bundle();
        ShareContent content = new ShareContent();
        content.time = mTitleBar.getBelowTitleText();
        content.title = mTitleBar.getCenterTitle();
        content.realTime = DateManager.getIns().parseYMDWithCalendar(Calendar.getInstance());
        CapitalSymbol capitalSymbol1 = curFragment.getCapitalSymbol();
        // Both bundle and content are captured by reference, so fields set after this line,
        // including saveMoneyModel in the async path, are still in the sent bundle.
        Runnable run = () -> {
            bundle.putInt("INTENT_SHARE_TYPE", type);
            bundle.putSerializable("i3", content);
            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_SHARE_STOCK_PIC, bundle);
        };
        // A screenshot request with an empty imgPath falls through to the else branch, and "i1" is
        // sent as false.
        if (isSaveScreenShot && !TextUtils.isEmpty(imgPath)) {
            bundle.putBoolean("i1", isSaveScreenShot);
            bundle.putString("INTENT_PIC_PATH", imgPath);
        } else {
            bundle.putBoolean("i1", false);
            if (type == 7) {
                // Bitmaps go into static fields of ObjectSaveManager rather than into the bundle.
                ObjectSaveManager.sharedBottomChartViewBitmap = curFragment.getBottomChartBitMap();
                ObjectSaveManager.sharedTopPriceViewBitmap = curFragment.getTopPriceBitMap();
                content.symbolName = DataDealUtil.getShowName(capitalSymbol1);
                content.currentPrice = getCurrentPrice(capitalSymbol, capitalSymbol1);
                content.symbolCode = capitalSymbol1.Symbol;
                if (LanguageManager.getIns().isSpCodeZH()) {
                    Runnable singleExec = () -> {
                        showLoading();
                        // Loading is shown before the request, and doFinally hides it on both
                        // success and error. Only the success path calls run.
                        mCompositeSubscription.add(ApiWrapper.getInstance().saveMoney().doFinally(() -> dissmissLoading()).subscribe(model -> {
                            content.saveMoneyModel = model;
                            run.run();
                        }, e -> {
                            ErrorUtils.showNotice(this, e);
                        }));
                    };
                    singleExec.run();
                } else {
                    run.run();
                }
                return;
            }
            if (type == 6) {
                ObjectSaveManager.sharedBottomChartViewBitmap = curFragment.getBottomChartBitMap();
                ObjectSaveManager.sharedTopPriceViewBitmap = curFragment.getTopPriceBitMap();
                content.symbolName = DataDealUtil.getShowName(capitalSymbol1);
                content.currentPrice = getCurrentPrice(capitalSymbol, capitalSymbol1);
                // Position rows come from the same fragment model that showShare received.
                content.StockPosition = curFragment.getPositonSymbol().StockPosition;
                content.isOption = false;
                content.symbolCode = capitalSymbol1.Symbol;
                if (LanguageManager.getIns().isSpCodeZH()) {
                    Runnable singleExec = () -> {
                        showLoading();
                        mCompositeSubscription.add(ApiWrapper.getInstance().saveMoney().doFinally(() -> dissmissLoading()).subscribe(model -> {
                            content.saveMoneyModel = model;
                            run.run();
                        }, e -> {
                            ErrorUtils.showNotice(this, e);
                        }));
                    };
                    singleExec.run();
                } else {
                    run.run();
                }
                return;
            } else if (type == 5) {
                content.PositionType = capitalSymbol.PositionType;
                // Amount types 2, 3 and 4 are two-leg positions. The name joins the legs' display
                // symbols with "*", so legs "AAA" and "BBB" give "AAA*BBB".
                if (capitalSymbol.amountType == 2 || capitalSymbol.amountType == 3 || capitalSymbol.amountType == 4) {
                    content.symbolCode = capitalSymbol1.Symbol;
                    content.symbolName = capitalSymbol.buyLeg.displaySymbol + "*" + capitalSymbol.sellLeg.displaySymbol;
                    content.leftLegName = capitalSymbol.buyLeg.displaySymbol;
                    content.rightLegName = capitalSymbol.sellLeg.displaySymbol;
                    content.currentPrice = capitalSymbol.Last;
                    content.positonChange = capitalSymbol.PercentIncomeBalance;
                    content.holdPrice = capitalSymbol.CostPrice;
                    content.alwaysWin = capitalSymbol.alwaysWin;
                    content.tPrice = capitalSymbol.lastPriceTheo;
                } else if (capitalSymbol.amountType == 1) {
                    content.symbolName = capitalSymbol.Name;
                    content.currentPrice = capitalSymbol.Last;
                    content.positonChange = capitalSymbol.PercentIncomeBalance;
                    content.holdPrice = capitalSymbol.CostPrice;
                    content.tPrice = capitalSymbol.lastPriceTheo;
                } else {
                    content.symbolCode = capitalSymbol1.Symbol;
                    content.symbolName = DataDealUtil.getShowName(capitalSymbol1);
                    content.positonChange = capitalSymbol.PercentIncomeBalance;
                    content.holdPrice = (capitalSymbol.CostPrice);
                    content.currentPrice = (getCurrentPrice(capitalSymbol, capitalSymbol1));
                }
                // Records the amount type, so the receiving page can tell the branches apart.
                content.type = capitalSymbol.amountType;

            }
        }
        // Reached by the screenshot path, by type 5 and by any other type; types 6 and 7 returned
        // above.
        run.run();
    }

    //仅在系统允许自动旋转时，才根据重力方向切换到横屏
    private void requestLandscapeFromRotation() {
        // Only the new K-line style turns to landscape on rotation.
        if (!isNewStyleEnabled()) {
            return;
        }
        // getInt returns the default of 1 when the setting is missing, so a missing value counts
        // as auto-rotate on.
        if (Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 1) == 1) {
            // The detector can fire before initFragment has run, or after the page finishes early,
            // so curFragment may still be null.
            if (curFragment == null) return;
            curFragment.requestLandscapeFromGravity();
        }
    }

    /**
     * Passes the share drawable id, which checkIsShared forwards to the share guide as "i2".
     */
    private void checkGuide() {
        checkIsShared(R.drawable.market_stock_share);
    }

    private void initFragment() {
        curFragment = getFragment();
        // The plugin is attached to this fragment instance before the fragment is committed.
        mPlugin = new SpacDetailAttentionPluginImpl(this, curFragment).attach();
        // With no detail info this sets only the title and the SPAC tag; the fragment calls
        // setMtitle again later with detail data.
        setMtitle(capitalSymbol, null, false);
        getSupportFragmentManager().beginTransaction().replace(R.id.detail_attention_content, curFragment).commit();
    }

    /**
     * initIntentData may have called finish. The null check then stops before the fragment or
     * guides are created.
     */
    private void initPage() {
        initTitleBar();
        initIntentData();
        if (capitalSymbol == null) return;
        initFragment();
        checkGuide();
    }

    /**
     * Keys 1 to 5 are the stage numbers setTitleBarBelowPrefix receives; any other stage finds no
     * name and hides the tag.
     */
    private Map<Integer, String> createSpacStageNames() {
        Map<Integer, String> names = new HashMap<>(5);
        names.put(1, getString(R.string.spac_pre_ipo));
        names.put(2, getString(R.string.spac_pre_deal));
        names.put(3, getString(R.string.spac_live_deal));
        names.put(4, getString(R.string.spac_deal_closed));
        names.put(5, getString(R.string.spac_from_spac));
        return names;
    }

    /**
     * Stages 4 and 5 share SC12. Stages without an entry fall back to C34 in
     * setTitleBarBelowPrefix.
     */
    private Map<Integer, Integer> createSpacStageColors() {
        Map<Integer, Integer> colors = new HashMap<>();
        colors.put(1, ContextCompat.getColor(this, R.color.SC9));
        colors.put(2, ContextCompat.getColor(this, R.color.SC23));
        colors.put(3, ContextCompat.getColor(this, R.color.SC13));
        colors.put(4, ContextCompat.getColor(this, R.color.SC12));
        colors.put(5, ContextCompat.getColor(this, R.color.SC12));
        return colors;
    }

    /**
     * Runs before setContentView, so all colours are set before any view or popup uses them. The
     * popups copy the colours only when first built.
     */
    private void initTheme() {
        if (SPUtility.getBoolean2SP("isWhiteStyle"))
            helpcolor = getResources().getColor(R.color.SC6);
        else
            helpcolor = getResources().getColor(R.color.SC3);

        if (SPUtility.getBoolean2SP("isWhiteStyle"))
            subTitleColor = getResources().getColor(R.color.SC32);
        else
            subTitleColor = getResources().getColor(R.color.SC31);

        // "isRed" true gives up SC9 and down SC8; false swaps them.
        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = getResources().getColor(R.color.SC9);
            downColor = getResources().getColor(R.color.SC8);
        } else {
            upColor = getResources().getColor(R.color.SC8);
            downColor = getResources().getColor(R.color.SC9);
        }
    }

    /**
     * Builds a CapitalSymbol with only Symbol set. It returns false and starts nothing if either
     * argument is null.
     */
    public static boolean start(Activity context, String symbol) {
        if (context != null && symbol != null) {
            Intent intent = new Intent(context, DetailsAttentionActivity.class);
            CapitalSymbol capitalSymbol = new CapitalSymbol();
            capitalSymbol.Symbol = symbol;
            intent.putExtra("i1", capitalSymbol);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Created on the first new-style onResume. It is enabled in onResume and disabled in onPause
     * and onDestroy.
     */
    private OrientationEventListener orientationListener;
    /**
     * Receives raw orientation degrees through handleOrientationChanged. Only a
     * portrait-to-landscape change asks for landscape; the reverse turn does nothing here.
     */
    private final StableOrientationDetector orientationDetector = new StableOrientationDetector(
            (previousOrientation, currentOrientation) -> {
                if (previousOrientation == StableOrientationDetector.ORIENTATION_PORTRAIT
                        && currentOrientation == StableOrientationDetector.ORIENTATION_LANDSCAPE) {
                    requestLandscapeFromRotation();
                }
            }
    );

    private void handleOrientationChanged(int orientation) {
        orientationDetector.onOrientationChanged(orientation);
    }

    /**
     * Disables the listener if it exists, then calls reset on the detector, which is also reset on
     * resume before the listener is enabled again.
     */
    private void releaseOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationDetector.reset();
    }

    /**
     * The null check covers pages that finished in initIntentData before any fragment existed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (curFragment != null)
            curFragment.onWindowFocusChanged(hasFocus);
    }

    /**
     * Example: Symbol "ABC" with show name "Abc Inc" gives the title "ABC (Abc Inc)", passed
     * through StringUtil.toDBC. With detail info, normal mode shows the detail_zhgx string plus
     * the formatted date and time (only when both are set) in subTitleColor. Order-status mode
     * shows the combined price and percent change, coloured by the sign of
     * ChangeFromPreviousClose.
     */
    public void setMtitle(CapitalSymbol capitalSymbol, StockDetailInfo curDetailInfo, boolean isOrderStatus) {
        if (capitalSymbol != null) {
            // A SPAC with a non-zero stage shows its tag, and stage 5 shows it even when isSpac is
            // false.
            if (capitalSymbol.isSpac && capitalSymbol.bbaeSpacStage != 0) {
                setTitleBarBelowPrefix(capitalSymbol.bbaeSpacStage);
            } else if (capitalSymbol.bbaeSpacStage == 5) {
                setTitleBarBelowPrefix(capitalSymbol.bbaeSpacStage);
            } else {
                mTitleBar.hideBelowTitleTextTipVisible();
            }
            String title = StringUtil.toDBC(String.format("%s (%s)", capitalSymbol.Symbol, DataDealUtil.getShowName(capitalSymbol)));
            mTitleBar.setCenterTitleView(title, false);
            if (curDetailInfo != null) {
                if (!isOrderStatus) {
                    if (!TextUtils.isEmpty(curDetailInfo.Date) && !TextUtils.isEmpty(curDetailInfo.Time)) {
                        mTitleBar.setBelowTitleText(getString(R.string.detail_zhgx) + " " + DateUtils.format_ymd_hm(DateUtils.parse_english(curDetailInfo.Date + " " + curDetailInfo.Time)));
                    }
                    mTitleBar.setBelowTitleTextColor(subTitleColor);
                } else {
                    mTitleBar.setBelowTitleText(TradeUtils.getCombinedPrice(curDetailInfo.Last, curDetailInfo.PercentChangeFromPreviousClose));
                    mTitleBar.setBelowTitleTextColor(TradeUtils.getColorByPnL(this, curDetailInfo.ChangeFromPreviousClose));
                }
            }
        }
    }

    public void setPlugin(IDetailAttentionPlugin plugin) {
        this.mPlugin = plugin;
    }

    /**
     * Example: stage 3 shows the spac_live_deal label in SC13. Stage 7 has no name, so the tag is
     * hidden even though it would get the C34 fallback colour.
     */
    public void setTitleBarBelowPrefix(int bbaeSpacStage) {
        String bbaeSpacStageText = spacStageNames.get(bbaeSpacStage);
        Integer getBbaeSpacStageColor = spacStageColors.get(bbaeSpacStage);
        if (getBbaeSpacStageColor == null) {
            getBbaeSpacStageColor = ContextCompat.getColor(this, R.color.C34);
        }
        if (bbaeSpacStageText != null) {
            mTitleBar.setBelowTitleTextTip(bbaeSpacStageText, getBbaeSpacStageColor, ThemeCompat.accountBackground(this));
        } else {
            mTitleBar.hideBelowTitleTextTipVisible();
        }
    }

    /**
     * Empty text, or the literal text "null", is replaced with the risk alert.
     */
    public void showBugDialogOnebtn(String title, String firstText, View.OnClickListener onClick) {
        initBuyDialog();
        if (TextUtils.isEmpty(firstText) || TextUtils.equals(firstText, "null")) {
            firstText = getString(R.string.js_riskAlert);
        }
        buyDialog.setFirstText(firstText);
        buyDialog.setShowOneButton(title, onClick);
        buyDialog.show();
    }

    /**
     * Does nothing once the activity is destroyed. The popup is built once with model.isOvernight
     * from the first call; later calls reuse it whatever their model holds. A call while it is
     * showing closes it.
     */
    public void showOvernightPlatePop(View view, StockPlateInfo model, CapitalSymbol symbol) {
        if (isDestroyed()) return;
        if (overnightPlatePopup == null) {
            overnightPlatePopup = new PlatePopupWindow(this, model.isOvernight);
            overnightPlatePopup.setColors(upColor, downColor, helpcolor);
        }
        if (overnightPlatePopup.isShowing()) {
            overnightPlatePopup.dismiss();
        } else {
            // Closes the regular plate popup first, so the two never overlap.
            dismissPlatePop(platePopup);
            overnightPlatePopup.showAsDropDown(view);
            overnightPlatePopup.backgroundAlpha(0.6f);
            overnightPlatePopup.setDetailsInfo(model, symbol);
        }
    }

    /**
     * Same toggle as showOvernightPlatePop, but it closes the overnight popup before showing.
     */
    public void showPlatePop(View view, StockPlateInfo model, CapitalSymbol symbol) {
        if (isDestroyed()) return;
        if (platePopup == null) {
            initPlatePopup();
        }
        if (platePopup.isShowing()) {
            platePopup.dismiss();
        } else {
            dismissPlatePop(overnightPlatePopup);
            platePopup.showAsDropDown(view);
            platePopup.backgroundAlpha(0.6f);
            platePopup.setDetailsInfo(model, symbol);
        }
    }

    private void initPlatePopup() {
        platePopup = new PlatePopupWindow(this);
        platePopup.setColors(upColor, downColor, helpcolor);
    }

    public void showServiceDialog() {
        initServiceDialog();
        serviceDialog.show();
    }

    /**
     * The SharePop is built once, using whether the third title-bar view was showing at that
     * moment. Each call refreshes its data with initDate. Choosing an item shares the chosen
     * symbol and type without a screenshot.
     */
    public void showShare(StockPositionModel model) {
        if (sharePop == null) {
            sharePop = new SharePop(this, mTitleBar.getRight3TextView().isShown()) {
                @Override
                public void onClickPosition(CapitalSymbol capitalSymbol, int Type) {
                    super.onClickPosition(capitalSymbol, Type);
                    shareWithType(capitalSymbol, Type, false);
                }
            };
        }
        sharePop.initDate(model);
        if (!sharePop.isShowing()) {
            sharePop.showAsDropDown(mTitleBar.getRight2Text(), 0, 0);
        }
    }

    /**
     * Reuses one dialog, but rebinds the button and replaces the text on every call.
     */
    public void showTipText(String text) {

        if (opendialog == null) {
            opendialog = new TwoTextDialog(this);
        }
        opendialog.setNewShowOneButton(getResources().getString(R.string.i_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opendialog.dismiss();
            }
        });
        opendialog.setFirstText(text);
        opendialog.show();
    }

    public void startDxFeedIntroduction() {
        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.MARKET_DX_FEED_INTRODUCTION);
    }

    /**
     * Picks KLineLandActivity for the new style and DetailsAttentionLandActivity otherwise. The
     * chart object is not put in the Intent; a clone goes into the static INTENT_SKIP_SAVE, and
     * only when the object is non-null.
     */
    @Override
    public void startLandActivity(int type, Serializable object, int currentIndex, CapitalSymbol capitalSymbol) {
        if (curFragment == null) return;
        boolean newStyleEnabled = KLineStyleConfig.isNewStyleEnabled();
        Intent intent = new Intent(mContext, newStyleEnabled ? KLineLandActivity.class : DetailsAttentionLandActivity.class);
        intent.putExtra("i1", type);
        if (object != null)
            BaseIntentConstant.INTENT_SKIP_SAVE = ObjectUtil.customerClone(object);
        // Index 0 or below is left out, so the landscape page finds no "i3" extra.
        if (currentIndex > 0) {
            intent.putExtra("i3", currentIndex);
        }
        intent.putExtra("i4", capitalSymbol);
        curFragment.startActivityForResult(intent, RESULT_LAND);
    }

    /**
     * Does nothing before the fragment exists. Otherwise it sends the guide scheme with the login
     * request code.
     */
    public void startLoginActivity() {
        if (curFragment == null) return;
        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_GUIDE, null, 0, BaseIntentConstant.REQUEST_CODE_LOGIN, null);
    }

    /**
     * Goes on to the trade page only when the account check emits true; false ends the flow here.
     */
    public void startUSTradectivity(TradeStockModel tradeStockModel) {
        mCompositeSubscription.add(new AccountChecker(this).checkInfoAndMarket().subscribe(result -> {
            if (result) startUSTradectivityReal(tradeStockModel);
        }));
    }

    /**
     * The dispatcher carries the copy-order bundle, which is null after a buy result arrives
     * through onNewIntent. Trade types 2 and 4 fetch the charged service first, with loading
     * shown; other types trade at once.
     */
    public void startUSTradectivityReal(TradeStockModel tradeStockModel) {
        StockTradeDispatcher stockTradeDispatcher = new StockTradeDispatcher(mContext, tradeStockModel);
        stockTradeDispatcher.setCopyOrder(extra);
        if (StringUtil.isEqualOr(tradeStockModel.tradeType, new int[]{2, 4})) {
            showLoading(false);
            subscribeChargedService(new Subscriber<ChargedService>() {
                @Override
                public void onNext(ChargedService chargedService) {
                    stockTradeDispatcher.setChargedService(chargedService);
                    startTrade(stockTradeDispatcher);
                }

                @Override
                public void onCompleted() {
                    dissmissLoading();
                }

                // A failed fetch still opens the trade page, only without charged-service data.
                @Override
                public void onError(Throwable e) {
                    dissmissLoading();
                    startTrade(stockTradeDispatcher);
                }
            });
        } else {
            startTrade(stockTradeDispatcher);
        }
    }

    @Override
    @Nullable
    public String trackPageSourceName() {
        return "个股详情页";
    }

    /**
     * Changes made while the popup is hidden or unbuilt are dropped.
     */
    public void updateOvernightPlateDetailInfo(StockPlateInfo model) {
        if (model != null && overnightPlatePopup != null && overnightPlatePopup.isShowing()) {
            overnightPlatePopup.updateDetailsInfo(model);
        }
    }

    /**
     * Same rule as the overnight variant: the data only updates a popup that is showing.
     */
    public void updatePlateDetailInfo(StockPlateInfo model) {
        if (model != null && platePopup != null && platePopup.isShowing()) {
            platePopup.updateDetailsInfo(model);
        }
    }

    /**
     * Passes the caller's whole symbol, unlike the String overload. It returns false for null
     * arguments.
     */
    public static boolean start(Activity context, CapitalSymbol symbol) {
        if (context != null && symbol != null) {
            Intent intent = new Intent(context, DetailsAttentionActivity.class);
            intent.putExtra("i1", symbol);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    //懒加载方向监听，将系统方向回调交给 orientationDetector 处理
    private void initOrientationListener() {
        // Repeated onResume calls reuse one listener instead of creating another.
        if (orientationListener != null) return;
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                handleOrientationChanged(orientation);
            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Timing starts before any setup, so the reported duration includes page creation.
        startTime = System.currentTimeMillis();
        // Runs before setContentView and before any popup or title uses the colours.
        initTheme();
        setContentView(R.layout.activity_detail_attention_layout);
        // Registered here during onCreate, as the Activity Result API requires registration before
        // the activity is started.
        searchStockLauncher = registerForActivityResult(new ActivityResultContract<Void, CapitalSymbol>() {
            @Override
            public Intent createIntent(Context context, Void input) {
                Intent intent = new Intent(context, SearchStockActivity.class);
                intent.putExtra("extra_is_pick_stock_mode", true);
                return intent;
            }

            @Override
            public CapitalSymbol parseResult(int resultCode, Intent intent) {
                // Returns null unless the result is OK and "i1" holds a CapitalSymbol. A null
                // result starts nothing.
                if (resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra("i1")) {
                    Serializable serializable = intent.getSerializableExtra("i1");
                    if (serializable instanceof CapitalSymbol) {
                        return (CapitalSymbol) serializable;
                    }
                }
                return null;
            }
        }, new ActivityResultCallback<CapitalSymbol>() {
            @Override
            public void onActivityResult(CapitalSymbol result) {
                // Opens a fresh detail page for the picked symbol and finishes this one. Turning
                // off the transition makes the swap look like it happens in place.
                if (result != null) {
                    Intent intent = new Intent(mContext, DetailsAttentionActivity.class);
                    intent.putExtra("i1", result);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
        // Must come before initPage, because initFragment reaches setTitleBarBelowPrefix, which
        // reads both maps.
        spacStageNames = createSpacStageNames();
        spacStageColors = createSpacStageColors();
        initPage();
    }

    @Override
    protected void onDestroy() {
        // Duration is reported only when a symbol was loaded and a source page name exists. The
        // category comes from the symbol's Type.
        String pageName = trackFromPageName();
        if (capitalSymbol != null && pageName != null) {
            long duration = System.currentTimeMillis() - startTime;
            String category = TrackMonitorUtil.type2Category(capitalSymbol.Type);
            TrackMonitorUtil.trackStockDetailDuration(pageName, category, capitalSymbol.Symbol, DataDealUtil.getShowName(capitalSymbol), duration);
        }
        // The listener is disabled and then dropped, so a later onResume could not re-enable this
        // one.
        releaseOrientationListener();
        orientationListener = null;
        super.onDestroy();
    }

    //已经启动了当前activity 不会重建Activity 重新onResume,使用传送过来的Intent
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() still returns the launch intent. Only the
        // buy-result type is acted on.
        super.onNewIntent(intent);
        if (intent != null) {
            String newIntentType = intent.getStringExtra("NEW_INTENT_TYPE");
            if (!TextUtils.isEmpty(newIntentType)) {
                if (newIntentType.equals("NEW_INTENT_TYPE_BUY_RESULT")) {
                    // Reloads trade info, resets the bottom view and moves to the order tab to
                    // show the new order.
                    curFragment.getTradeInfo();
                    curFragment.setDefaultBottomView();
                    curFragment.scrollToOrderTab();
                    this.extra = null;//下单完成后清空跟单信息
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the popups without dismissing them, so onResume can show them again in the same
        // state.
        setPlatePopVisible(false);
        setOvernightPlatePopVisible(false);
        // Stops orientation callbacks while the page is in the background.
        releaseOrientationListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setPlatePopVisible(true);
        setOvernightPlatePopVisible(true);
        // Asks for fresh user info each time the page becomes visible.
        UserRequestUtil.getUserInfo();
        if (isNewStyleEnabled()) {
            initOrientationListener();
            // The detector is reset before enabling, so readings from before the pause are not
            // combined with new ones.
            orientationDetector.reset();
            orientationListener.enable();
        } else {
            // On the legacy style any listener left from an earlier new-style resume is disabled.
            releaseOrientationListener();
        }
    }
}
