/*
 * Shows account figures (net assets, daily change, account P&L and its percentage), with an eye
 * toggle that masks them all as "***". The toggle's state is persisted through SPUtility under
 * "SP_CLOSE_ASSETS_HINT" and restored at construction. The view starts GONE and becomes VISIBLE
 * only after getUserInfoUpdateUI fetches user info passing isAccountAvailable. That call does
 * nothing until init has supplied an ApiWrapper and CompositeDisposable. setData stores the latest
 * TotalAssets, which updateAssetsDisplay renders using the colors from loadThemeColors.
 */
package com.evtedex.newstyle.market.view.market;

import a.bbae.weight.custom.NumberTextView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;

/**
 * 账户汇总信息视图
 * 显示账户总资产、持仓盈亏等信息，包括：
 * - 净资产
 * - 当日盈亏
 * - 持仓盈亏及比例
 */
public class AccountSummaryView extends LinearLayout {
    
    // UI组件
    private NumberTextView totalAssetsView;
    private TextView todayPnlView;
    private TextView positionPnlView;
    private TextView positionPnlPctView;
    private TextView eyeView;
    private TextView equityLabel;

    // 资源组件
    private ApiWrapper apiWrapper;
    /**
     * Supplied through init; the user-info subscription is added here, so its lifetime follows
     * this container.
     */
    private CompositeDisposable disposables;
    
    // 数据模型
    private TotalAssets totalAssets;
    
    // 状态管理
    private boolean assetsVisible = true;

    
    // 颜色配置
    private int upColor;
    private int downColor;
    /**
     * Applied to zero or null P&L values and to every masked value.
     */
    private int neutralColor;

    public AccountSummaryView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 更新资产显示
     */
    private void updateAssetsDisplay() {
        // Guards against a layout without the eye view; all other views are used without null
        // checks.
        if (eyeView == null) {
            return;
        }

        // The masked branch does not depend on totalAssets, so it works before any data arrives.
        if (!assetsVisible) {
            eyeView.setText(R.string.icon_eyes_close);
            totalAssetsView.setText("***", false);
            totalAssetsView.setTextColor(neutralColor);
            todayPnlView.setText("***");
            todayPnlView.setTextColor(neutralColor);
            positionPnlView.setText("***");
            positionPnlView.setTextColor(neutralColor);
            positionPnlPctView.setText("***");
            positionPnlPctView.setTextColor(neutralColor);
        } else {
            eyeView.setText(R.string.icon_eyes_open);
            // When visible but no data has been set yet, only the eye icon changes and the figures
            // keep their previous text.
            if (totalAssets != null) {
                totalAssetsView.setText(BBEnvHelper.decimalFormatter(totalAssets.netAssets).split().currency().getResult());
                TradeUtils.setSignAndSplit(todayPnlView, totalAssets.dailyChange);
                setPnlColor(todayPnlView, totalAssets.dailyChange);
                TradeUtils.setSignAndSplit(positionPnlView, totalAssets.accountPnl);
                setPnlColor(positionPnlView, totalAssets.accountPnl);
                TradeUtils.setSignAndPercent(positionPnlPctView, totalAssets.accountPnlPercent);
                setPnlColor(positionPnlPctView, totalAssets.accountPnlPercent);
            }
        }
    }

    /**
     * 加载主题颜色
     */
    private void loadThemeColors() {
        // Called only from initView, so colors are read once per instance.
        upColor = ThemeCompat.upColor(getContext());
        downColor = ThemeCompat.downColor(getContext());
        neutralColor = ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_1);
    }

    /**
     * 初始化视图
     * @param context 上下文
     */
    private void initView(Context context) {
        // Hidden until getUserInfoUpdateUI confirms an available account.
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.view_account_summary, this);
        
        // 初始化UI组件
        totalAssetsView = findViewById(R.id.tv_assets_total);
        equityLabel = findViewById(R.id.tv_equity_label);
        eyeView = findViewById(R.id.tv_eye);
        todayPnlView = findViewById(R.id.tv_today_pnl);
        positionPnlView = findViewById(R.id.tv_position_pnl);
        positionPnlPctView = findViewById(R.id.tv_position_pnl_pct);
        
        // 设置眼睛图标点击事件
        eyeView.setOnClickListener(v -> {
            // Order matters: flip the flag, persist it, redraw, then notify the listener with the
            // new value.
            assetsVisible = !assetsVisible;
            SPUtility.add2SP("SP_CLOSE_ASSETS_HINT", assetsVisible);

            updateAssetsDisplay();

            if (visibilityListener != null) {
                visibilityListener.onAssetsVisibilityChanged(assetsVisible);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        
        // 初始化状态
        assetsVisible = SPUtility.getBooleanWithDefault("SP_CLOSE_ASSETS_HINT", true);

        // 刷新UI
        loadThemeColors();
        // During construction apiWrapper and disposables are still null, so this returns at once.
        // The saved visibility flag is read just above, so the following redraw reflects it.
        getUserInfoUpdateUI();
        updateAssetsDisplay();
    }

    /**
     * 设置盈亏数值的颜色
     * @param view 目标视图
     * @param value 盈亏值
     */
    private void setPnlColor(TextView view, BigDecimal value) {
        if (view == null) return;

        // BigDecimal.compareTo ignores scale, so 0.00 counts as zero and gets the neutral color,
        // as does null.
        if (value == null || value.compareTo(BigDecimal.ZERO) == 0) {
            view.setTextColor(neutralColor);
        } else {
            view.setTextColor(value.compareTo(BigDecimal.ZERO) > 0 ? upColor : downColor);
        }
    }

    /**
     * 检查账户是否可用
     * @param info 用户信息
     * @return 是否可用
     */
    private boolean isAccountAvailable(UserInfo info) {
        // Needs a non-null, logged-in, funded user whose accountStatus is 2 or 4; anything else
        // yields false.
        if (info != null && info.isLogin() && info.isFunded) {
            int status = info.accountStatus;
            return status == 2 || status == 4;
        }
        return false;
    }
    /**
     * 根据用户信息更新视图的可见性
     */
    public void getUserInfoUpdateUI() {
        // 检查必要的组件是否已初始化
        if (apiWrapper == null || disposables == null) {
            return;
        }
        
        // When not logged in or not funded, no request is made and the current visibility stays as
        // it is.
        if (AccountManager.getIns().isLogin() && AccountManager.getIns().isFunded()) {
            disposables.add(apiWrapper.info().subscribeWith(new Subscriber<UserInfo>() {
                @Override
                public void onNext(UserInfo o) {
                    updateVisibility(o);
                }

                private void updateVisibility(UserInfo o) {
                    // Errors are swallowed, so on a failed request the view keeps its current
                    // visibility.
                    setVisibility(isAccountAvailable(o) ? VISIBLE : GONE);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // 忽略错误
                }
            }));
        }
    }

    /**
     * Must be called before getUserInfoUpdateUI for that method to issue its request.
     */
    public void init(ApiWrapper apiWrapper, CompositeDisposable disposables) {
        this.apiWrapper = apiWrapper;
        this.disposables = disposables;
    }

    /**
     * 设置汇总数据
     * 更新总资产、持仓资产、盈亏等信息的显示
     * @param response 包含总资产数据的响应模型
     */
    public void setData(ResponseModel<? extends TotalAssets> response) {
        // A null response or payload leaves the previous data and label untouched.
        if (response == null || response.Data == null) {
            return;
        }
        
        totalAssets = response.Data;
        
        // 更新Equity标签显示（根据response.DataTime）
        if (!TextUtils.isEmpty(response.DataTime)) {
            // DataTime is reformatted through DateManager and inserted into the equity label; an
            // empty DataTime hides the label instead.
            String time = DateManager.getIns().parseYMDHM(response.DataTime);
            Context context = getContext();
            equityLabel.setText(S.t0(context, R.string.MyMarket_Account_Equity, R.string.arg_MyMarket_Account_Equity_time, time));
            equityLabel.setVisibility(VISIBLE);
        } else {
            equityLabel.setVisibility(GONE);
        }

        // While masked, nothing is redrawn; the stored data appears the next time the eye toggle
        // opens the figures.
        if (assetsVisible) {
            updateAssetsDisplay();
        }
    }

    // ==================== 接口定义 ====================
    
    /**
     * 资产可见性变化监听器
     */
    public interface OnAssetsVisibilityChangeListener {
        /**
         * 资产可见性变化回调
         * @param visible 是否可见
         */
        void onAssetsVisibilityChanged(boolean visible);
    }
    
    // ==================== Setter方法 ====================
    
    private OnAssetsVisibilityChangeListener visibilityListener;

    /**
     * 设置资产可见性变化监听器
     * @param listener 监听器
     */
    public void setOnAssetsVisibilityChangeListener(OnAssetsVisibilityChangeListener listener) {
        // May be null; the eye click handler checks before calling it.
        this.visibilityListener = listener;
    }

    public AccountSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AccountSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
}
