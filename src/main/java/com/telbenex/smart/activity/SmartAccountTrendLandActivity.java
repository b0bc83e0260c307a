/*
 * Shows one portfolio's account net-value trend in landscape: the total asset price, the data
 * timestamp split into date and time labels, and a chart fragment hosted in trend_frame. onResume
 * and each throttled tap on the refresh view run the same four steps: load the asset, make sure
 * the chart fragment exists with the right gray style, ask it to refresh, and load the notices.
 * The asset response fills portfolioPosition and the notice response fills mSmartNotice;
 * updateGrayStyle reads both, and notices are only requested once a position is known. The
 * portfolio id comes from the "i1" extra and is passed on to the fragment and to both network
 * calls.
 */
package com.telbenex.smart.activity;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telbenex.smart.R;
import com.telbenex.smart.fragment.SmartAccountTrendLandFragment;
import com.telbenex.smart.model.SmartNotice;
import com.telbenex.smart.net.SmartNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;
import com.jakewharton.rxbinding3.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 *  智能理财 账户净值走势横屏 Activity
 */
public class SmartAccountTrendLandActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView price;
    private TextView time;
    private TextView dateView;
    private TextView iv_refresh;

    /**
     * Spin animation replayed on the refresh view each time a refresh is accepted.
     */
    private Animation refreshAnim;

    /**
     * Read from the "i1" extra; while it is null, loadSmartAsset returns at once, so no position
     * and no notices are ever loaded.
     */
    protected String portfolioBizId;
    /**
     * Last position bound from an asset response; null until the first one arrives, which also
     * holds back notice loading and gray styling.
     */
    protected PortfolioPosition portfolioPosition;
    /**
     * Last type-2 notice found, or null; only updateGrayStyle reads it, and only when
     * accountStatus is 8.
     */
    protected SmartNotice mSmartNotice;

    private SmartAccountTrendLandFragment trendFragment; // 账户净值走势横屏图

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 547, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        ViewUtil.checkChangeTxtsize(mContext);
        setContentView(R.layout.activity_smartaccounttrend);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // Intent data is read before the views and click actions are set up, and before onResume
        // starts any loading.
        getIntentData();
        initView();
        initAction();
    }

    public void getIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getIntent() == null || getIntent().getExtras() == null) {
            // finish() does not stop onCreate, so initView and initAction still run;
            // portfolioBizId stays null and the later loads return early.
            finish();
        } else {
            this.portfolioBizId = getIntent().getExtras().getString("i1");
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.price = findViewById(R.id.price);
        this.time = findViewById(R.id.time);
        this.dateView = findViewById(R.id.date);
        this.iv_refresh = findViewById(R.id.iv_refresh);
        this.refreshAnim = AnimationUtils.loadAnimation(this.mContext, R.anim.smart_reload_anim);
        // The refresh control is a TextView drawn with the shared typeface from TypeFaceManager.
        this.iv_refresh.setTypeface(TypeFaceManager.getIns().getTypeFace());
    }

    private void initAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // throttleFirst drops any tap that comes within one second of the last accepted tap.
        RxView.clicks(findViewById(R.id.iv_chart_colse)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void accept(Unit unit) throws Exception {
                if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 562, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartAccountTrendLandActivity.this.finish();
            }
        });
        RxView.clicks(findViewById(R.id.iv_refresh)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void accept(Unit unit) throws Exception {
                if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 563, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing first makes a spin that is still running restart from the beginning.
                SmartAccountTrendLandActivity.this.iv_refresh.clearAnimation();
                SmartAccountTrendLandActivity.this.iv_refresh.startAnimation(SmartAccountTrendLandActivity.this.refreshAnim);   // 启动动画

                // Same four steps, in the same order, as onResume.
                SmartAccountTrendLandActivity.this.loadSmartAsset();
                SmartAccountTrendLandActivity.this.setupTrendFragment(); // 设置fragment
                SmartAccountTrendLandActivity.this.refreshFragmentData();  // 刷新走势图
                SmartAccountTrendLandActivity.this.loadSmartNotice();
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every return to the screen, so the price, chart and notices reload each time it
        // becomes visible.
        this.loadSmartAsset();
        setupTrendFragment(); // 设置fragment
        refreshFragmentData();  // 刷新走势图
        this.loadSmartNotice();
    }

    private void setupTrendFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fragment is added first because updateGrayStyle does nothing while trendFragment is
        // null.
        this.addTrendFragment();
        this.updateGrayStyle();
    }

    private void addTrendFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 553, new Class[0], Void.TYPE).isSupported)
            return;
        if (trendFragment == null) {
            // After the activity is recreated the FragmentManager restores the chart in
            // trend_frame while this field is null; reusing that instance keeps a second chart
            // from being stacked on top.
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.trend_frame);
            if (restored instanceof SmartAccountTrendLandFragment) trendFragment = (SmartAccountTrendLandFragment) restored;
        }
        // 没有创建
        if (trendFragment == null) {
            trendFragment = new SmartAccountTrendLandFragment();
            // The chart gets the portfolio id and its title through its arguments, built before it
            // is shown.
            trendFragment.setArguments(buildFragmentArguments(R.string.bbae_smart_portfolioperformance));
            showFragment(R.id.trend_frame, trendFragment);
        }
    }

    private Bundle buildFragmentArguments(int titleId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(titleId)}, this, changeQuickRedirect, false, 554, new Class[]{Integer.TYPE}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putString("i1", this.portfolioBizId);
        // The title is resolved to a String here and stored as a Serializable under "iTitle".
        bundle.putSerializable("iTitle", getString(titleId));
        return bundle;
    }

    private void showFragment(int containerId, Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(containerId), fragment}, this, changeQuickRedirect, false, 555, new Class[]{Integer.TYPE, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            // commitAllowingStateLoss lets the transaction run even after the state has been
            // saved, where a plain commit would throw IllegalStateException; such a transaction is
            // not kept in the saved state.
            ft.show(fragment).commitAllowingStateLoss();
        } else {
            ft.add(containerId, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * 刷新Fragment数据
     */
    private void refreshFragmentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 刷新图表
        if (this.trendFragment != null) {
            this.trendFragment.refreshData(null);
        }
    }

    private void loadSmartNotice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Notices are only fetched once a position has been bound; bindPortfolioData starts this
        // load on its first bind.
        if (portfolioPosition == null) return;
        mCompositeSubscription.add(SmartNetManager.getIns().getSmartNotice(this.portfolioBizId).subscribeWith(new Subscriber<ArrayList<SmartNotice>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onNext(ArrayList<SmartNotice> smartNotices) {
                if (PatchProxy.proxy(new Object[]{smartNotices}, this, changeQuickRedirect, false, 565, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty list clears the notice. In a non-empty list the last type-2
                // notice wins. If none is type 2, the notice is cleared.
                mSmartNotice = null;
                if (smartNotices != null && smartNotices.size() >= 1) {
                    for (SmartNotice smartNotice : smartNotices) {
                        if (smartNotice.type == 2) {
                            mSmartNotice = smartNotice;
                        }
                    }
                } else mSmartNotice = null;

                // The notice may switch an accountStatus 8 account between the gray and the normal
                // chart, so the style is worked out again.
                SmartAccountTrendLandActivity.this.updateGrayStyle();   // 刷新走势图灰调状态

            }

            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 564, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors are only logged; mSmartNotice and the chart style keep their previous
                // values.
                e.printStackTrace();
            }

            public void onCompleted() {
            }
        }));

    }

    /**
     * Needs both the chart and a position; otherwise it leaves the style as it is. Gray when
     * accountStatus is 2 with adjustStatus 10, or accountStatus is 9 or 10, or accountStatus is 8
     * with a type-2 notice whose canCancel is false. Examples: accountStatus 2 with adjustStatus 3
     * gives normal; accountStatus 8 with no notice gives normal; accountStatus 8 with a type-2
     * notice and canCancel false gives gray.
     */
    private void updateGrayStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.trendFragment != null && portfolioPosition != null) {
            if (this.portfolioPosition.accountStatus == 2 && this.portfolioPosition.adjustStatus == 10) {
                this.trendFragment.setGrayStyle(true);  // 账户净值走势图灰调状态 更新
            } else if (this.portfolioPosition.accountStatus == 9 || this.portfolioPosition.accountStatus == 10) {
                this.trendFragment.setGrayStyle(true);  // 账户净值走势图灰调状态 更新
            } else if (this.portfolioPosition.accountStatus == 8) {
                if (mSmartNotice != null && mSmartNotice.type == 2 && mSmartNotice.canCancel) {
                    this.trendFragment.setGrayStyle(false);  // 账户净值走势图正常状态 更新
                } else if (mSmartNotice != null && mSmartNotice.type == 2 && !mSmartNotice.canCancel) {
                    this.trendFragment.setGrayStyle(true);  // 账户净值走势图灰调状态 更新
                } else {
                    this.trendFragment.setGrayStyle(false);  // 账户净值走势图正常状态 更新
                }
            } else {
                this.trendFragment.setGrayStyle(false);  // 账户净值走势图正常状态 更新
            }
        }
    }

    private void loadSmartAsset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (portfolioBizId == null) return;

        // Every outcome, whether data, error or completion, dismisses the loading indicator; only
        // onNext binds data.
        mCompositeSubscription.add(this.mApiWrapper.getSmartAsset(this.portfolioBizId).subscribeWith(new Subscriber<ResponseModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onNext(ResponseModel responseModel) {
                if (PatchProxy.proxy(new Object[]{responseModel}, this, changeQuickRedirect, false, 568, new Class[]{ResponseModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartAccountTrendLandActivity.this.dissmissLoading();
                SmartAccountTrendLandActivity.this.bindPortfolioData(responseModel);
            }

            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 567, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartAccountTrendLandActivity.this.dissmissLoading();
            }

            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 566, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SmartAccountTrendLandActivity.this.dissmissLoading();
            }
        }));
    }

    private void bindPortfolioData(ResponseModel responseModel) {
        if (PatchProxy.proxy(new Object[]{responseModel}, this, changeQuickRedirect, false, 560, new Class[]{ResponseModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // 更新总资产
        if (responseModel == null || responseModel.Data == null) return;
        // A null response or null Data returns early and keeps the previous position and labels.
        // Setting the position here refreshes the gray style, and the first binding also loads
        // the notices.
        boolean firstBind = this.portfolioPosition == null;
        // Data must be a PortfolioPosition, or the cast throws ClassCastException.
        this.portfolioPosition = (PortfolioPosition) responseModel.Data;
        this.updateGrayStyle();
        if (firstBind) this.loadSmartNotice();

        // The total assets are shown after a "$ " prefix, formatted by
        // BigDecimalUtility.ToDecimal3Div.
        this.price.setText(String.valueOf("$ " + BigDecimalUtility.ToDecimal3Div(this.portfolioPosition.totalAssets)));

        // DataTime is parsed with the mdyHmsVertical pattern, then written back out twice: the
        // date label in ymdHorizontalCn and the time label in hms.
        Date date = DateManager.getIns().parse(responseModel.DataTime, DataFormat.mdyHmsVertical);
        this.dateView.setText(DataFormat.format(date, DataFormat.ymdHorizontalCn));
        this.time.setText(DataFormat.format(date, DataFormat.hms));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }
}
