/*
 * Runs the account screen for one smart portfolio: a headline total, profit figures, a trend
 * fragment, a detail fragment, a notice banner and buttons for buying, redeeming and opening
 * record screens. The portfolio comes from the launch intent as an id ("i2") or as a full
 * PortfolioPosition ("i1"). Each onResume, and each pull to refresh, reloads the asset data, and
 * every response replaces portfolioPosition. That new position then drives the header views, the
 * choice between the two detail fragments and the trend chart's gray style, which also depends on
 * the separately loaded notices. The buy and redeem buttons first ask the server whether trading
 * is allowed, then fetch PortfolioDetail once and cache it before opening the purchase or redeem
 * screens.
 */
package com.telbenex.smart.activity;

import a.bbae.weight.custom.CombinationText;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.smart.R;
import com.telbenex.smart.fragment.BaseAccountTrendFragment;
import com.telbenex.smart.fragment.SmartAccountTrendFragment;
import com.telbenex.smart.fragment.SmartDetailFragment;
import com.telbenex.smart.fragment.SmartDetailUpdateFragment;
import com.telbenex.smart.model.PortfolioDetail;
import com.telbenex.smart.model.SmartCanBuy;
import com.telbenex.smart.model.SmartCanSell;
import com.telbenex.smart.model.SmartNotice;
import com.telbenex.smart.net.SmartNetManager;
import com.telbenex.smart.view.PortfolioTopMessage;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.dialog.HintPopupWindow;
import com.jakewharton.rxbinding3.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.grantland.widget.AutofitHelper;

public class SmartAccountActivity extends BaseActivity {
    /**
     * Static hook passed to the PatchProxy.proxy guards in the activity's own methods; each
     * anonymous listener class declares its own field of the same name for its guards.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached after the first successful getPortfolioDetail call and reused by later buy or redeem
     * taps without another request; it stays null until then.
     */
    protected PortfolioDetail mPortfolioDetail;
    /**
     * Id sent with every request and with the extras for the record screens; when the intent
     * carries a PortfolioPosition, its portfolioBizId overrides the "i2" string.
     */
    protected String portfolioBizId;
    protected PortfolioTopMessage topMessage;
    protected TextView assets_zcze_default;
    protected TextView txt_tzfg;
    protected CombinationText assets_zcze;
    protected TextView assets_jryk;
    protected TextView assets_zyk;
    protected TextView assets_zykl;
    protected TextView assets_dataTime;
    /**
     * Starts as the intent's "i1" extra, if there is one, and is replaced by value.Data on every
     * asset response, so it can become null after a load that returns no data.
     */
    protected PortfolioPosition portfolioPosition;
    protected SmartDetailFragment detailFragment;
    protected SmartDetailUpdateFragment detailUpdateFragment;
    protected SmartAccountTrendFragment accountTrendFragment;
    public SwipeRefreshLayout pull_layout;
    public ScrollView scrollView;
    /**
     * Last notice of type 2 from the most recent notice response, or null; read by updateGrayStyle
     * when accountStatus is 8.
     */
    protected SmartNotice mSmartNotice;
    /**
     * Both dialogs are built on first use and then reused, so their button listeners are wired
     * only once, except that isAllDialog gets a new positive listener on each call.
     */
    protected TwoTextDialog modyDialog, isAllDialog;
    /**
     * Outcome value that makes the asset callbacks show the server message and close this screen
     * instead of rendering data.
     */
    protected final String OUTCOME_STOCK = "STOCK";

    protected HintPopupWindow hintPopupWindow;
    /**
     * Set only by the hint popup's own click listener; until then every gain of window focus may
     * show the popup again.
     */
    protected boolean hasShowPop;

    protected int mainTextColor;
    protected int upColor;
    protected int downColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the method returns here without running
        // its body; most methods in this activity open with the same guard, each passing its own
        // index and parameter types.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 466, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // The same text size check also runs in onResume and onConfigurationChanged, so it is
        // applied again each time the screen returns or the configuration changes.
        ViewUtil.checkChangeTxtsize(mContext);
        setContentView(R.layout.activity_smart_account);
        // getIntentData must run before initTitleBar, which reads portfolioPosition for the title.
        // initView must run before initAction, which attaches the refresh listener to the
        // pull_layout found in initView.
        getIntentData();
        initTitleBar();
        initView();
        initAction();
    }

    /**
     * 获取组合信息
     */
    public void getIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 467, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // When both extras are present, "i1" is read second, so the position's portfolioBizId
        // replaces the "i2" string.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            if (intent.getStringExtra("i2") != null) {
                portfolioBizId = getIntent().getStringExtra("i2");
            }

            if (intent.getSerializableExtra("i1") != null) {
                portfolioPosition = (PortfolioPosition) intent.getSerializableExtra("i1");
                portfolioBizId = portfolioPosition.portfolioBizId;
            }

        }

        // finish() only asks for the activity to close, so onCreate still goes on to build the
        // title, views and listeners after this.
        if (portfolioBizId == null && portfolioPosition == null) {
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{hasFocus}, this, changeQuickRedirect, false, 468, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Only a gain of focus triggers the popup. showHintPopup repeats the hasShowPop check
            // and also requires adjustStatus 1.
            if (!hasShowPop) {
                showHintPopup();
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 469, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        ViewUtil.checkChangeTxtsize(mContext);

        // The spinner is cleared by the asset subscriber's onCompleted, or by handleLoadError on
        // failure.
        pull_layout.setRefreshing(true);
        loadSmartAsset();
        // On the first resume with only an "i2" id, portfolioPosition is still null, so no detail
        // fragment is added yet; setSmartAccountStatus adds it after the asset response arrives.
        initFragment();

        // Trend and update fragments get refreshData(null) and the detail fragment gets
        // relaodData(); fragments not yet created are skipped.
        refreshAllFragments();

        // Runs in parallel with the asset load; both callbacks call updateGrayStyle, so the chart
        // style ends up matching whichever response arrives last.
        loadSmartNotice();
    }

    /**
     * 设置头部数据
     */
    public void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 470, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Called again from handleAssetResponse, so the title follows the name in the latest
        // position; without a position the title is left as it was.
        if (portfolioPosition != null) {
            mTitleBar.setCenterTitleView(portfolioPosition.portfolioName);
        }

        // Each call installs a fresh listener that closes the screen on the title bar's left view.
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 521, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                finish();
            }
        });
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 471, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Colors are read before the views are found so that later calls to getProfitColor and
        // setTopTextColor have them ready.
        initColor();
        pull_layout = findViewById(R.id.assets_pullrefresh);
        scrollView = findViewById(R.id.scrol);
        topMessage = findViewById(R.id.topmessage);
        assets_zcze_default = findViewById(R.id.assets_zcze_default);
        assets_zcze = findViewById(R.id.assets_zcze);
        txt_tzfg = findViewById(R.id.txt_tzfg);
        assets_jryk = findViewById(R.id.assets_jryk);
        assets_zyk = findViewById(R.id.assets_zyk);
        assets_zykl = findViewById(R.id.assets_zykl);
        assets_dataTime = findViewById(R.id.assets_dataTime);
        TextView assets_unsettle = findViewById(R.id.assets_unsettle_title);
        TextView assets_withdraw = findViewById(R.id.assets_withdraw_title);
        TextView assets_canuse = findViewById(R.id.assets_canuse_title);
        applyAutofit(assets_unsettle);
        applyAutofit(assets_withdraw);
        applyAutofit(assets_canuse);
        setSwipeRefreshLayout(pull_layout);
    }

    private void applyAutofit(TextView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 472, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }

        // AutofitHelper scales these three titles' text between 10 and 18 so long labels fit their
        // width.
        AutofitHelper.create(view).setMaxTextSize(18f).setMinTextSize(10f);
    }

    public void initColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 473, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The "isWhiteStyle" preference selects SC4 or SC1 as the main text color for neutral
        // values.
        boolean whitestyle = SPUtility.getBoolean2SP("isWhiteStyle");
        mainTextColor = getResources().getColor(whitestyle ? R.color.SC4 : R.color.SC1); // 文字主色
        // The "isRed" preference swaps SC9 and SC8 between upColor and downColor, so the two
        // directions always get different colors.
        boolean isRed = SPUtility.getBoolean2SP("isRed");
        upColor = getResources().getColor(isRed ? R.color.SC9 : R.color.SC8); // 涨
        downColor = getResources().getColor(isRed ? R.color.SC8 : R.color.SC9); // 跌

    }

    /**
     * 按钮 监听
     */
    private void initAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 474, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // throttleFirst(1, SECONDS) passes the first tap and drops further taps on the same view
        // for one second, which keeps double taps from opening two screens or sending two checks.
        RxView.clicks(findViewById(R.id.lay_tcjl)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(Unit object) throws Exception {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 539, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                    return;
                }

                startActivity(new Intent(mContext, ChangePositionActivity.class).putExtra("i1", portfolioBizId));
            }
        });

        /*申购*/
        RxView.clicks(findViewById(R.id.account_zr)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(Unit object) throws Exception {

                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 540, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Loading is shown before canBuy starts its request; every path out of
                        // canBuy, checkPortfolioDetailData or getPortfolioDetailData calls
                        // dissmissLoading.
                        showLoading(false);
                        canBuy();
                    }
                });

        /*赎回*/
        RxView.clicks(findViewById(R.id.account_zc)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(Unit object) throws Exception {

                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 541, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        showLoading(false);
                        canSell();
                    }
                });

        /*投入记录*/
        RxView.clicks(findViewById(R.id.smart_charge_record)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(Unit object) throws Exception {

                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 542, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                    return;
                }

                startActivity(new Intent(mContext, SmartChargeRecordActivity.class)
                        .putExtra("i1", portfolioBizId));
            }
        });

        /*分红记录*/
        RxView.clicks(findViewById(R.id.smart_dividendshistory)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(Unit object) throws Exception {

                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 543, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                    return;
                }

                startActivity(new Intent(mContext, SmartShareRecordActivity.class)
                        .putExtra("i1", portfolioBizId));
            }
        });

        this.pull_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 544, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // A swipe reruns the whole onResume sequence: asset reload, fragment setup,
                // fragment refresh and notice reload.
                onResume();
            }
        });

    }

    /**
     * 显示气泡框
     */
    private void showHintPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 475, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Without a position, adjustStatus is unknown, so no popup is shown.
        if (portfolioPosition == null) {
            return;
        }

        // adjustStatus 1 is the same value that makes showDetailFrame choose the update fragment,
        // so the popup appears together with that fragment.
        if (portfolioPosition.adjustStatus == 1 && !hasShowPop) {
            // The popup and its listeners are built once; later calls only show the existing
            // window again.
            if (hintPopupWindow == null) {
                String hintText = getString(R.string.smart_hasnew_desc);
                hintPopupWindow = new HintPopupWindow(mContext, getString(R.string.smart_wzdl), hintText);
                hintPopupWindow.setPoplistn(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 545, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Clicking the popup is the only path that sets hasShowPop, which stops
                        // later focus changes from reopening it.
                        hasShowPop = true;
                        hintPopupWindow.dismiss();
                    }
                });

                hintPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 546, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        backgroundAlpha(1f);
                    }
                });
            }

            // The popup is anchored at the center of pull_layout, and the window behind it is
            // dimmed to 0.4 until onDismiss restores it to 1.
            hintPopupWindow.showAtLocation(pull_layout, Gravity.CENTER, 0, 0);
            backgroundAlpha(0.4f);
        }
    }

    /**
     * Changes the alpha of the whole activity window, not of a single view; it is used to dim the
     * screen behind the hint popup.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 页面分成两个区域
     * 一个是 资产
     * 一个是 走势
     */
    private void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 476, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The trend fragment is added only once; the detail area is chosen again on every call
        // because adjustStatus can change between loads.
        initTrendFragment();
        showDetailFrame();
    }

    /**
     * 根据账户状态，显示调仓更新Fragment或者展示当前账户详情Fragment
     */
    private void showDetailFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 477, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // adjustStatus 1 shows the update fragment; any other value, or a null position, goes to
        // showDetailFragment, which itself returns early on a null position.
        if (portfolioPosition != null && portfolioPosition.adjustStatus == 1) {
            showDetailUpdateFragment();
        } else {
            showDetailFragment();
        }
    }

    /**
     * 获取 资产 数据
     */
    private void loadSmartAsset() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 478, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The subscription is added to mCompositeSubscription with the activity's other requests.
        mCompositeSubscription.add(mApiWrapper.getSmartAsset(portfolioBizId).subscribeWith(new Subscriber<ResponseModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 522, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Stops the pull-to-refresh spinner after a successful stream ends; the error path
                // stops it in either branch.
                pull_layout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 523, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }

                dissmissLoading();
                // An error of type ResponseError whose outCome is "STOCK" closes the screen after
                // a toast with the error message; every other error, including a null one, goes to
                // handleLoadError.
                if (e != null && e instanceof ResponseError
                        && OUTCOME_STOCK.equals(((ResponseError) e).outCome)) {
                    pull_layout.setRefreshing(false);
                    ToastUtils.showShort(mContext, R.drawable.toast_symbol_ok, e.getMessage());
                    finish();
                } else {
                    handleLoadError(e);
                }
            }

            @Override
            public void onNext(ResponseModel value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 524, new Class[]{ResponseModel.class}, Void.TYPE).isSupported) {
                    return;
                }

                dissmissLoading();
                // The success stream can carry the same "STOCK" outcome: with Data null and
                // Outcome "STOCK" the screen closes after a toast with value.Message. With Data
                // present, the response is rendered even if Outcome is "STOCK".
                if (value != null
                        && value.Data == null
                        && OUTCOME_STOCK.equals(value.Outcome)) {
                    ToastUtils.showShort(mContext, R.drawable.toast_symbol_ok, value.Message);
                    finish();
                } else {
                    // handleAssetResponse must run first because setSmartAccountStatus reads the
                    // portfolioPosition that it has just replaced.
                    handleAssetResponse(value);
                    setSmartAccountStatus();
                }
            }
        }));
    }

    /**
     * 设置账户状态
     */
    public void setSmartAccountStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 479, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A null position after the load leaves the current fragments and gray style untouched.
        if (portfolioPosition != null) {
            showDetailFrame();
            updateGrayStyle();
        }
    }

    /**
     * 根据账户状态和提示信息决定走势图是否显示灰色
     */
    private void updateGrayStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 480, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (accountTrendFragment == null || portfolioPosition == null) {
            return;
        }

        // Gray when accountStatus is 2 together with adjustStatus 10, or when accountStatus is 9
        // or 10. For example, accountStatus 2 with adjustStatus 1 falls through to the last branch
        // and is not gray.
        if (portfolioPosition.accountStatus == 2 && portfolioPosition.adjustStatus == 10) {
            accountTrendFragment.setGrayStyle(true);
        } else if (portfolioPosition.accountStatus == 9 || portfolioPosition.accountStatus == 10) {
            accountTrendFragment.setGrayStyle(true);
        } else if (portfolioPosition.accountStatus == 8) {
            // For accountStatus 8, a type-2 notice with canCancel false makes the chart gray and
            // one with canCancel true keeps it normal; with no such notice it is not gray.
            if (mSmartNotice != null && mSmartNotice.type == 2) {
                accountTrendFragment.setGrayStyle(!mSmartNotice.canCancel);
            } else {
                accountTrendFragment.setGrayStyle(false);
            }
        } else {
            accountTrendFragment.setGrayStyle(false);
        }
    }

    /**
     * 刷新 资产 数据
     */
    private void refreshAllFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 481, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Each fragment may still be null, for instance before the first initFragment or while the
        // position is missing, so each call is guarded separately.
        if (accountTrendFragment != null)
            accountTrendFragment.refreshData(null);

        if (detailFragment != null)
            detailFragment.relaodData();

        if (detailUpdateFragment != null) {
            detailUpdateFragment.refreshData(null);
        }
    }

    private void showDetailFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 482, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (portfolioPosition == null) {
            return;
        }

        // Created lazily; showFragment may replace this instance with a new one if it has not been
        // added yet.
        if (detailFragment == null) {
            createDetailFragment();
        }

        // Removes detailUpdateFragment if it is added, then shows or adds this one; see
        // replaceFragment for the case where nothing changes.
        replaceFragment(R.id.detail_frame, detailFragment, detailUpdateFragment);

        // Set after replaceFragment so the listener lands on whichever instance detailFragment
        // holds once showFragment has run; it is set again on every call.
        detailFragment.setShowPortfolioDetail(new SmartDetailFragment.ShowPortfolioDetail() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void showPortfolioDetail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 525, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (portfolioPosition == null) {
                    return;
                }
                // The listener reads portfolioPosition when tapped, so it uses the latest loaded
                // position, not the one present when it was set.
                Intent intent = new Intent(mContext, PortfolioDetailChangeActivity.class);
                intent.putExtra("iTitle", getString(R.string.bbae_smart_assetallocation));
                intent.putExtra("i1", portfolioPosition.portfolioBizId);
                intent.putExtra("i2", portfolioPosition.investmentType);
                intent.putExtra("i3", portfolioPosition.portfolioName);
                startActivity(intent);
            }
        });
    }

    private void createDetailFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 483, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        detailFragment = new SmartDetailFragment();
        Bundle args = createFragmentArguments(R.string.bbae_smart_assetallocation);
        // "i3" is always true for this fragment, and "i5" carries investmentType only when a
        // position exists.
        args.putBoolean("i3", true);
        if (portfolioPosition != null) {
            args.putString("i5", portfolioPosition.investmentType);
        }

        detailFragment.setArguments(args);
    }

    private void showDetailUpdateFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 484, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (portfolioPosition == null) {
            return;
        }

        // Created lazily; its arguments capture the position at creation time, so a later asset
        // response does not change them unless showFragment builds it again.
        if (detailUpdateFragment == null) {
            createDetailUpdateFragment();
        }

        // Same swap as in showDetailFragment, with the roles of the two detail fragments reversed.
        replaceFragment(R.id.detail_frame, detailUpdateFragment, detailFragment);
    }

    private void createDetailUpdateFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 485, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        detailUpdateFragment = new SmartDetailUpdateFragment();
        // Unlike the other two fragments, it receives the whole PortfolioPosition rather than the
        // id and title.
        detailUpdateFragment.setArguments(createUpdateArguments());
    }

    /**
     * 走势
     */
    private void initTrendFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 486, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The null check keeps the trend fragment from being added again on each onResume.
        if (accountTrendFragment == null) {
            createTrendFragment();
            showFragment(R.id.trend_frame, accountTrendFragment);
        }
    }

    private void createTrendFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 487, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        accountTrendFragment = new SmartAccountTrendFragment();
        // The title passed in is turned into a string and stored under "iTitle", next to the id
        // under "i1".
        Bundle args = createFragmentArguments(R.string.bbae_smart_portfolioperformance);
        accountTrendFragment.setArguments(args);
    }

    private void showFragment(int containerId, @NonNull Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{containerId, fragment}, this, changeQuickRedirect, false, 488, new Class[]{Integer.TYPE, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // An added fragment is only shown again. The commits use commitAllowingStateLoss, so they
        // go through even after the activity state has been saved.
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            // When the fragment is not added, a new instance of the matching type is created and
            // stored in its field, and that new instance is added instead of the one passed in. A
            // fragment of none of the three types is neither shown nor added.
            if (fragment instanceof SmartDetailFragment) {
                createDetailFragment();
                getSupportFragmentManager().beginTransaction().add(containerId, detailFragment).commitAllowingStateLoss();
            } else if (fragment instanceof SmartDetailUpdateFragment) {
                createDetailUpdateFragment();
                getSupportFragmentManager().beginTransaction().add(containerId, detailUpdateFragment).commitAllowingStateLoss();
            } else if (fragment instanceof BaseAccountTrendFragment) {
                createTrendFragment();
                getSupportFragmentManager().beginTransaction().add(containerId, accountTrendFragment).commitAllowingStateLoss();
            }
        }
    }

    private void replaceFragment(int containerId,
                                 @NonNull Fragment fragment,
                                 Fragment hideFragment) {
        if (PatchProxy.proxy(new Object[]{containerId, fragment, hideFragment}, this, changeQuickRedirect, false, 489, new Class[]{Integer.TYPE, Fragment.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no fragment to hide, the target is shown directly. With a fragment to hide, the
        // target is shown only if that fragment is currently added; otherwise the call does
        // nothing.
        if (hideFragment == null) {
            showFragment(containerId, fragment);
        } else if (hideFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(hideFragment).commitAllowingStateLoss();
            showFragment(containerId, fragment);
        }
    }

    public void refreshAgrrUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 490, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Reloads only the asset data and, through it, the fragment choice and gray style; it does
        // not refresh the fragments' contents or the notices as onResume does.
        pull_layout.setRefreshing(true);
        loadSmartAsset();
    }

    private Bundle createFragmentArguments(int title) {
        Object object = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 491, new Class[]{Integer.TYPE}, Bundle.class);
        if (((PatchProxyResult) object).isSupported) return (Bundle) ((PatchProxyResult) object).result;

        // Both values are stored with putSerializable; "i1" is the portfolio id, which may be null
        // if the intent had none.
        Bundle bundle = new Bundle();
        bundle.putSerializable("i1", getPortfolioBizId());
        bundle.putSerializable("iTitle", getString(title));
        return bundle;
    }

    private String getPortfolioBizId() {
        return portfolioBizId;
    }

    private Bundle createUpdateArguments() {
        Object object = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 492, new Class[0], Bundle.class);
        if (((PatchProxyResult) object).isSupported) return (Bundle) ((PatchProxyResult) object).result;

        Bundle bundle = new Bundle();
        // The fragment gets the portfolioPosition current at the time of the call.
        bundle.putSerializable("i1", portfolioPosition);
        return bundle;
    }

    /**
     * 买入 Valid 买入异常状态判断
     */
    public void canBuy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 493, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Without a position there is no id or type to validate, so the loading indicator is
        // dismissed and the tap does nothing else.
        if (portfolioPosition == null) {
            dissmissLoading();
            return;
        }
        // The server check uses the position's id and investmentType. Success continues to
        // checkPortfolioDetailData(1), and failure shows the error text in a dialog.
        mCompositeSubscription.add(SmartNetManager.getIns()
                .smartCanBuy(new SmartCanBuy(portfolioPosition.portfolioBizId,
                        portfolioPosition.investmentType))
                .subscribeWith(new Subscriber<Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 526, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        dissmissLoading();
                        // The dialog appears only when the mapped error carries a message;
                        // otherwise loading is dismissed and nothing is shown.
                        ResponseError error = ErrorUtils.checkErrorType(e, SmartAccountActivity.this);
                        if (!TextUtils.isEmpty(error.message)) {
                            showCanTradeDialog(error.message);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 527, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Type 1 selects the purchase path in checkPortfolioDetailData and
                        // getPortfolioDetailData.
                        checkPortfolioDetailData(1);
                    }
                }));
    }

    /**
     * 卖出 Valid 卖出异常状态判断
     */
    public void canSell() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 494, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (portfolioPosition == null) {
            dissmissLoading();
            return;
        }
        // Same flow as canBuy, but only the id is sent and success continues with type 2, the
        // redeem path.
        mCompositeSubscription.add(SmartNetManager.getIns()
                .smartCanSell(new SmartCanSell(portfolioPosition.portfolioBizId))
                .subscribeWith(new Subscriber<Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 528, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        dissmissLoading();
                        ResponseError error = ErrorUtils.checkErrorType(e, SmartAccountActivity.this);
                        if (!TextUtils.isEmpty(error.message)) {
                            showCanTradeDialog(error.message);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 529, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        checkPortfolioDetailData(2);
                    }
                }));
    }

    public void doRedeem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 495, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent(mContext, SmartRedeemTypeActivity.class);
        // The redeem screen receives the whole current PortfolioPosition under "i1".
        intent.putExtra("i1", portfolioPosition);
        startActivity(intent);
    }

    public void doPurchase() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 496, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Passes the cached PortfolioDetail, the position's investmentType and a purchase type of
        // 2 to the purchase screen.
        Intent intent = new Intent(mContext, PurChaseAmountActivity.class);
        intent.putExtra("i1", mPortfolioDetail);
        intent.putExtra("i2", portfolioPosition.investmentType);
        intent.putExtra("portfolio_purchase_type", 2);
        startActivity(intent);
    }

    /**
     * 不可交易提示框
     *
     * @param content
     */
    private void showCanTradeDialog(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 497, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (modyDialog == null) {
            modyDialog = new TwoTextDialog(mContext);
            modyDialog.setShowOneButton(getString(R.string.alert_i_know),
                    new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 530, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            modyDialog.cancel();
                        }
                    });
        }
        // The text is replaced on every call. show() runs only when the dialog is not already
        // visible, so a second error while it is open only updates the message.
        modyDialog.setFirstText(content);
        if (!modyDialog.isShowing()) {
            modyDialog.show();
        }
    }

    /**
     * 点赎回 或者 申购
     *
     * @param type
     */
    public void checkPortfolioDetailData(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 498, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The first tap fetches the detail. Later taps reuse the cached copy and go straight on:
        // type 1 goes to purchase, and any other value goes to the redeem check.
        if (mPortfolioDetail == null) {
            getPortfolioDetailData(type);
        } else {
            dissmissLoading();
            if (type == 1) {
                doPurchase();
            } else {
                checkRedeemAvailable();
            }
        }
    }

    public void getPortfolioDetailData(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 499, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Needs a non-null portfolioPosition; the callers reach this only after canBuy or canSell
        // has checked it.
        showLoading(false);
        mCompositeSubscription.add(
                SmartNetManager.getIns().getPortfolioDetail(portfolioPosition.portfolioBizId, false)
                        .subscribeWith(new Subscriber<PortfolioDetail>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onCompleted() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 531, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                dissmissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 532, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                dissmissLoading();
                                showError(ErrorUtils.checkErrorType(e, mContext));
                            }

                            @Override
                            public void onNext(
                                    PortfolioDetail smartPortfolioDetail) {
                                if (PatchProxy.proxy(new Object[]{smartPortfolioDetail}, this, changeQuickRedirect, false, 533, new Class[]{PortfolioDetail.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                dissmissLoading();
                                // A null detail leaves the cache empty and stops here, so the next
                                // tap requests it again.
                                if (smartPortfolioDetail != null) {
                                    mPortfolioDetail = smartPortfolioDetail;
                                    if (type == 1) {
                                        doPurchase();
                                    } else {
                                        checkRedeemAvailable();
                                    }
                                }
                            }
                        }));
    }

    private void checkRedeemAvailable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 500, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Redeeming is offered only when totalAssets minus minimumAmount is strictly greater than
        // minimumRedeem. Example: 5000 − 2000 = 3000 > 1000 goes to doRedeem, but with totalAssets
        // 3000, 3000 − 2000 = 1000 is not greater than 1000, so the redeem-all hint appears.
        if (portfolioPosition.totalAssets.subtract(mPortfolioDetail.minimumAmount)
                .compareTo(mPortfolioDetail.minimumRedeem) == 1) {
            doRedeem();
        } else {
            showRedeemAllHint();
        }
    }

    private void showRedeemAllHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 501, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Every "$" in the hint text is replaced by "$" followed by the integer text of
        // minimumAmount + minimumRedeem; with 2000 and 1000 that sum is 3000.
        String content = getString(R.string.bbae_smart_isallhint);
        content = content.replace("$",
                "$" + BigDecimalUtility.toStrInteger(
                        mPortfolioDetail.minimumAmount.add(mPortfolioDetail.minimumRedeem)));
        // Confirming dismisses the dialog and opens the redeem-all preview; cancelling only
        // dismisses it.
        showIsAllDialog(content,
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 534, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        isAllDialog.dismiss();
                        openRedeemPreview();
                    }
                });
    }

    private void showIsAllDialog(String content, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{content, listener}, this, changeQuickRedirect, false, 502, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // The dialog and its cancel button are set up once, but the text and the positive listener
        // are set on every call, and show() is called each time.
        if (isAllDialog == null) {
            isAllDialog = new TwoTextDialog(this);
            isAllDialog.setNegativeTextClick(getString(R.string.cancel),
                    new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 535, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            isAllDialog.dismiss();
                        }
                    });
        }
        isAllDialog.setFirstText(content);
        isAllDialog.setPositiveTextClick(getString(R.string.ok),
                listener);
        isAllDialog.show();
    }

    private void openRedeemPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 503, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Type 2 with amount 0 and the portfolio id are the extras for the redeem-all preview.
        Intent redeemPreviewIntent = new Intent(this, SmartRedeemPreviewActivity.class);
        redeemPreviewIntent.putExtra("portfolio_redeem_type", 2);
        redeemPreviewIntent.putExtra("portfolio_redeem_amount", 0);
        redeemPreviewIntent.putExtra("i1", portfolioPosition.portfolioBizId);
        startActivity(redeemPreviewIntent);
    }

    /**
     * 处理 资产 的返回数据
     */
    private void handleAssetResponse(ResponseModel value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 504, new Class[]{ResponseModel.class}, Void.TYPE).isSupported) {
            return;
        }

        if (value == null) {
            return;
        }
        // The cast assumes that Data holds a PortfolioPosition; a null Data makes the position
        // null and skips the view updates below.
        portfolioPosition = (PortfolioPosition) value.Data;
        // This runs after portfolioPosition is replaced, so the status-9 check in updateDataTime
        // sees the position from this response.
        updateDataTime(value.DataTime);
        // Runs even when the new position is null, in which case the title text is left as it was
        // and only the back listener is set again.
        initTitleBar();
        // updateLayoutSizes runs before setTotalAsset and updateProfitViews so the text sizes are
        // chosen before the new values are set.
        if (portfolioPosition != null) {

            updateLayoutSizes();
            setTotalAsset();
            updateProfitViews();
            if (portfolioPosition.totalAssets != null
                    && BigDecimal.ZERO.compareTo(portfolioPosition.totalAssets) == 0) {
                setTopTextColor(mainTextColor);
            } else {
                setTopTextColor(mainTextColor);
            }
        }
    }

    private void updateDataTime(String time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 505, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // For accountStatus 9 the time label is hidden, whatever time the server sends.
        if (portfolioPosition != null && portfolioPosition.accountStatus == 9) {
            time = null;
        }
        if (TextUtils.isEmpty(time)) {
            assets_dataTime.setVisibility(View.GONE);
        } else {
            DateManager.getIns();
            // The server time is parsed with the mdyHmsVertical pattern, formatted with
            // mdHmHorizontalCn, and the "update" string is appended after a space.
            time = DataFormat.format(DateManager.getIns().parse(time, DataFormat.mdyHmsVertical),
                    DataFormat.mdHmHorizontalCn) + " " + getString(R.string.update);
            assets_dataTime.setText(time);
            assets_dataTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 组装 页面最上面的 总资产 数据
     */
    public void setTotalAsset() {
        int convinizeMin = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 506, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (portfolioPosition != null) {

            // A null total leaves assets_zcze and assets_zcze_default unchanged.
            if (portfolioPosition.totalAssets == null)
                return;

            assets_zcze_default.setVisibility(View.GONE);
            assets_zcze.setVisibility(View.VISIBLE);

            // Returns early when the view's current text already equals the ToDecimal3 form of the
            // total, so an unchanged value is not set again.
            if (BigDecimalUtility.ToDecimal3(portfolioPosition.totalAssets).equals(this.assets_zcze.getNewStri()))
                return;

            assets_zcze.setMiniSize(20);
            // The mini size is 20 for a positive total and convinizeMin (0) for zero or a negative
            // total.
            assets_zcze.setMiniSize(portfolioPosition.totalAssets.compareTo(BigDecimal.ZERO) > 0 ? 20 : convinizeMin);
            assets_zcze.setNewStri(BigDecimalUtility.ToDecimal3Div(portfolioPosition.totalAssets));
        }
    }

    /**
     * 设置 盈亏 数据
     */
    private void updateProfitViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 507, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (portfolioPosition == null) {
            return;
        }

        // Without a total, all three profit views use the main color. Otherwise assets_zyk and
        // assets_zykl follow the sign of positionProfitAndLoss, and assets_jryk follows the sign
        // of dailyChange.
        if (portfolioPosition.totalAssets == null) {
            setAllProfitColor(mainTextColor);
        } else {
            setDetailProfitColor(getProfitColor(portfolioPosition.positionProfitAndLoss));
            assets_jryk.setTextColor(getProfitColor(portfolioPosition.dailyChange));
        }

        // Each formatter receives "0.000" (or "0.00" for the percentage) as its second argument,
        // and a "%" sign is appended to the percentage.
        assets_jryk.setText(BigDecimalUtility.ToDecimal3_EX(portfolioPosition.dailyChange, "0.000"));
        assets_zyk.setText(BigDecimalUtility.ToDecimal3_EX(portfolioPosition.positionProfitAndLoss, "0.000"));

        String zykl = BigDecimalUtility.ToDecimal2_EX(portfolioPosition.percentPositionProfitAndLoss, "0.00") + "%";
        assets_zykl.setText(zykl);
    }

    private void setTopTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 508, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        assets_zcze.setNextmColor(color);
    }

    private void setAllProfitColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 509, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        assets_jryk.setTextColor(color);
        setDetailProfitColor(color);
    }

    private void setDetailProfitColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 510, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        assets_zyk.setTextColor(color);
        assets_zykl.setTextColor(color);
    }

    private int getProfitColor(BigDecimal profit) {
        Object object = PatchProxy.proxy(new Object[]{profit}, this, changeQuickRedirect, false, 511, new Class[]{BigDecimal.class}, Integer.TYPE);
        if (((PatchProxyResult) object).isSupported) return ((Integer) ((PatchProxyResult) object).result).intValue();

        // A negative value gives downColor and a positive one gives upColor; zero or null gives
        // mainTextColor. Example: −1.5 gives downColor.
        if (profit != null && profit.compareTo(BigDecimal.ZERO) < 0) {
            return (downColor);
        } else if (profit != null && profit.compareTo(BigDecimal.ZERO) > 0) {
            return (upColor);
        }

        return mainTextColor;
    }

    private void updateLayoutSizes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 512, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // If any of the three profit values is at least 100,000,000, all three views use 13;
        // otherwise they use 19. Example: a dailyChange of 150,000,000 makes every view 13.
        if ((portfolioPosition.dailyChange != null && portfolioPosition.dailyChange.compareTo(new BigDecimal(100000000)) >= 0)
                || (portfolioPosition.positionProfitAndLoss != null && portfolioPosition.positionProfitAndLoss.compareTo(new BigDecimal(100000000)) >= 0)
                || (portfolioPosition.percentPositionProfitAndLoss != null && portfolioPosition.percentPositionProfitAndLoss.compareTo(new BigDecimal(100000000)) >= 0)) {
            setProfitTextSize(13);
        } else {
            setProfitTextSize(19);
        }

        // A total of at least 100,000,000 gives a normal size of 30 instead of 48.
        if (portfolioPosition.totalAssets != null && portfolioPosition.totalAssets.compareTo(new BigDecimal(100000000)) >= 0) {
            setTotalAssetSize(20, 30);
        } else {
            setTotalAssetSize(21, 48);
        }
    }

    private void setTotalAssetSize(int miniSize, int normalSize) {
        if (PatchProxy.proxy(new Object[]{miniSize, normalSize}, this, changeQuickRedirect, false, 513, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Only normalSize reaches the view here; the mini size for the total is set in
        // setTotalAsset.
        assets_zcze.setNormalSize(normalSize);
    }

    private void setProfitTextSize(int dp) {
        if (PatchProxy.proxy(new Object[]{dp}, this, changeQuickRedirect, false, 514, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The value is applied in scaled pixels (COMPLEX_UNIT_SP) to all three profit views.
        assets_jryk.setTextSize(TypedValue.COMPLEX_UNIT_SP, dp);
        assets_zyk.setTextSize(TypedValue.COMPLEX_UNIT_SP, dp);
        assets_zykl.setTextSize(TypedValue.COMPLEX_UNIT_SP, dp);
    }

    private void handleLoadError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 515, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        // Shows the mapped error, then stops the pull-to-refresh spinner so the page can be swiped
        // again.
        showError(ErrorUtils.checkErrorType(e, mContext));
        pull_layout.setRefreshing(false);
    }

    private void loadSmartNotice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 516, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Without an id there is nothing to request, so the banner and mSmartNotice keep their
        // current state.
        if (portfolioBizId == null) {
            return;
        }

        mCompositeSubscription.add(SmartNetManager.getIns().getSmartNotice(portfolioBizId)
                .subscribeWith(new Subscriber<ArrayList<SmartNotice>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 536, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // On failure only the stack trace is printed, so mSmartNotice keeps the
                        // value from the previous successful load.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ArrayList<SmartNotice> acctTipListBean) {
                        if (PatchProxy.proxy(new Object[]{acctTipListBean}, this, changeQuickRedirect, false, 537, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Cleared on every response so that a list with no type-2 notice leaves no
                        // stale value behind.
                        mSmartNotice = null;
                        // A null or empty list hides the banner only when its tag is null.
                        if (acctTipListBean == null || acctTipListBean.size() < 1) {
                            setToplayGoneTagNull();
                        } else {
                            showTopNotices(acctTipListBean);
                        }
                        // Called after mSmartNotice is updated, because the accountStatus 8 branch
                        // reads it.
                        updateGrayStyle();
                    }
                }));
    }

    private void showTopNotices(ArrayList<SmartNotice> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 517, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        if (list == null) {
            return;
        }

        // When several notices have type 2, the last one in the list is kept.
        for (SmartNotice acctTipsListBean : list) {
            if (acctTipsListBean.type == 2) {
                mSmartNotice = acctTipsListBean;
            }
        }

        // The whole list goes to the banner, and its span text is the unsettle string wrapped in
        // "[ " and " ]".
        topMessage.setTopMessage(list,
                "[ " + getString(R.string.bbae_smart_unsettle)
                        + " ]", new PortfolioTopMessage.SpanTextClick() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 538, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Tapping the span sends the TRADE_RECORD scheme with request value 1008
                        // and the portfolio id under "i2".
                        Map<String, Object> extra = new HashMap<>();
                        extra.put("i2", portfolioBizId);
                        SchemeDispatcher.sendScheme(mContext,
                                1008, SchemeDispatcher.TRADE_RECORD,
                                extra);
                    }
                });
    }

    public void setToplayGoneTagNull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 518, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A banner that already carries a tag stays visible even when the new list is empty.
        if (topMessage.getTag() == null) {
            topMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 519, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onConfigurationChanged(newConfig);
        // The text size check runs again after the parent has handled the new configuration.
        ViewUtil.checkChangeTxtsize(mContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 520, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // 1008 is the same value passed to sendScheme from the notice span, and −1 is
        // Activity.RESULT_OK, so an OK result with that code closes this screen.
        if (requestCode == 1008 && resultCode == -1) {
            finish();
        }
    }
}
