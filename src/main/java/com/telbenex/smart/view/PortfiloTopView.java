/*
 * Header view for the smart portfolio page, showing total assets, daily and total income, the
 * update time and the investment style row. Construction inflates the layout and finds views, then
 * loads colors from preferences, binds throttled click listeners and picks visibility from the
 * account state. Callers push data through setAssetData, setUpdateTime and updateInvestmentStyle
 * and register callbacks with setViewClick. Income colors depend on sign, and the main figure is
 * rewritten only when its formatted text changes.
 */
package com.telbenex.smart.view;

import a.bbae.weight.custom.NumberTextView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.model.InvestmentStyle;
import com.telbenex.smart.model.SmartAccount;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.dialog.BBAEDialogHelper;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class PortfiloTopView extends LinearLayout {

    /**
     * These three layouts are switched together by setTopViewVisable.
     */
    protected View portfolio_unopen_layout;
    protected View asset_detail_layout;
    protected View portfolio_unopen_action;
    protected View lay_tzfg;

    protected TextView assets_total_one_default;
    protected NumberTextView assets_total_one;
    protected TextView assets_dataTime;
    protected TextView day_income;
    protected TextView total_income;
    protected TextView total_income_percent;
    protected TextView txt_tzfg;
    protected View investment_status_img;
    protected TextView smart_quiz;

    /**
     * Set only by setViewClick; while null, the matching clicks do nothing.
     */
    protected TopViewOnClick balanceClick;
    protected TopViewOnClick riskClick;
    /**
     * Resolved in initColor from stored preferences; every color setter uses these values.
     */
    protected int upColor;
    protected int downColor;
    protected int mainTextColor;

    /**
     * 初始化主控件
     */
    public PortfiloTopView(Context context) {
        super(context);
        // initView must run first, because initData's listeners and visibility changes use the
        // views it finds.
        initView();
        initData();
    }

    public PortfiloTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData();
    }

    public PortfiloTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
    }

    protected void initData() {
        initColor();
        bindClickListeners();
        showLoginOpenView();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.portfilio_topview, this);
        portfolio_unopen_layout = findViewById(R.id.portfolio_unopen_layout);
        asset_detail_layout = findViewById(R.id.asset_detail_layout);
        portfolio_unopen_action = findViewById(R.id.portfolio_unopen_action);
        lay_tzfg = findViewById(R.id.lay_tzfg);

        assets_total_one_default = findViewById(R.id.assets_total_one_default);
        assets_total_one = findViewById(R.id.assets_total_one);
        assets_dataTime = findViewById(R.id.assets_dataTime);
        day_income = findViewById(R.id.day_income);
        total_income = findViewById(R.id.total_income);
        total_income_percent = findViewById(R.id.total_income_percent);
        txt_tzfg = findViewById(R.id.txt_tzfg);
        smart_quiz = findViewById(R.id.smart_quiz);
        investment_status_img = findViewById(R.id.investment_status_img);
    }

    /**
     * Sizes in sp, kept so setTotalAsset can size the fractional part; updated by setTextSizes.
     */
    private int primaryTextSize = 36;
    private int secondaryTextSize = 20;

    private void updateAssetTextSize(SmartAccount data) {
        if (data == null) {
            return;
        }
        BigDecimal decimal = data.totalAssets;
        // Example: 100000000 or more sets the main size to 30sp, anything less to 36sp; the
        // secondary size stays 20 either way.
        if (decimal != null && decimal.compareTo(new BigDecimal(100000000)) >= 0) {
            setTextSizes(20, 30);
            return;
        }
        setTextSizes(20, 36);
    }

    private void setTextSizes(int secondarysize, int primarysize) {
        primaryTextSize = primarysize;
        secondaryTextSize = secondarysize;
        // Only the primary size is applied here; setTotalAsset applies the secondary size when the
        // text changes.
        assets_total_one.setPrimaryTextSize(spToPx(primarysize));
    }

    private float spToPx(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    public void setAssetData(SmartAccount data) {
        if (data == null) {
            return;
        }
        // Sizes are updated before setTotalAsset, which reads primaryTextSize and
        // secondaryTextSize.
        updateAssetTextSize(data);
        setTopAssetTextColor(data);
        setTotalAsset(data);
    }

    private void setTopAssetTextColor(SmartAccount data) {
        if (data == null) {
            setTopTextColor(mainTextColor);
            return;
        }
        BigDecimal decimal = data.totalAssets;
        if (decimal == null) {
            setTopTextColor(mainTextColor);
            return;
        }
        if (BigDecimal.ZERO.compareTo(decimal) != 0) {
            setTopTextColor(mainTextColor);
        } else {
            setTopTextColor(mainTextColor);
        }
    }

    private void setTopTextColor(int color) {
        assets_total_one.setTextColor(color);
    }

    public void setUpdateTime(ResponseModel rm) {
        if (rm == null) {
            return;
        }

        // An empty DataTime hides the timestamp rather than showing a blank.
        if (TextUtils.isEmpty(rm.DataTime)) {
            assets_dataTime.setVisibility(View.GONE);
            return;
        }
        String time = DateManager.getIns().parseYMDHM(rm.DataTime);
        assets_dataTime.setText(S.t0(getContext(), R.string.advisor_Group_marketValue, R.string.arg_advisor_Group_marketValue_time, time));
        assets_dataTime.setVisibility(View.VISIBLE);
    }

    public void updateInvestmentStyle(InvestmentStyle style) {
        // A null style leaves the current risk name on screen.
        if (style == null) {
            return;
        }
        txt_tzfg.setText(style.riskName);
    }

    /**
     * 设置资产、投资风格及未开户按钮的点击事件（1秒内防重复点击）
     * 未开户按钮: 未登录 → 登录引导; 开户审核中 → 提示; 未开户 → 开户; 未完成投资风格问卷 → riskClick
     */
    private void bindClickListeners() {
        // throttleFirst lets the first click in each one-second window through and drops the rest.
        RxView.clicks(asset_detail_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                if (balanceClick != null) {
                    balanceClick.onClick();
                }
            }
        });

        //投资风格
        RxView.clicks(lay_tzfg).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                if (riskClick != null) {
                    riskClick.onClick();
                }
            }
        });

        RxView.clicks(portfolio_unopen_action).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                // The checks run in order: login first, then the waiting statuses, then account
                // opening, and only then the risk status.
                int status = AccountManager.getIns().getAccountStatus();
                if (!AccountManager.getIns().isLogin()) {//登录
                    SchemeDispatcher.sendScheme(getContext(), 130, SchemeDispatcher.APP_GUIDE);
                    return;
                } else if (StringUtil.isEqualOr(status, new int[]{1, 6})) {//开户等待
                    BBAEDialogHelper.gotIt(getContext(), getContext().getString(R.string.bbae_open_wait));
                    return;
                } else if (!AccountManager.getIns().isAccountOpened()) {//未开户
                    SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.OPEN_REQUEST, null);
                    return;
                }

                // With any other risk status a click on this button does nothing.
                if(AccountManager.getIns().getRiskStatus() == 0){
                    if (riskClick != null) {
                        riskClick.onClick();
                    }
                }
            }
        });


    }

    public void showLoginOpenView() {
        // No user info shows the unopened layout, as it does for any account status other than 2
        // or 4.
        if (AccountManager.getIns().getUserInfo() == null) {
            //未登录
            setTopViewVisable(View.GONE, View.VISIBLE, View.GONE);
            return;
        }

        if (AccountManager.getIns().getAccountStatus() != 2
                && AccountManager.getIns().getAccountStatus() != 4) {
            //未开户
            setTopViewVisable(View.GONE, View.VISIBLE, View.GONE);
            return;
        }
        if (AccountManager.getIns().getRiskStatus() == 0) {
            //未完成投资风格问卷
            setTopViewVisable(View.GONE, View.VISIBLE, View.GONE);
            setInvestStyle(false);
            return;
        }
        //已开户&完成投资风格问卷
        setTopViewVisable(View.VISIBLE, View.GONE, View.VISIBLE);
        setInvestStyle(true);
    }

    /**
     * The arguments are applied in order to the asset details, the unopened layout and the style
     * row.
     */
    protected void setTopViewVisable(int show1, int show3, int show5) {
        asset_detail_layout.setVisibility(show1);
        portfolio_unopen_layout.setVisibility(show3);
        lay_tzfg.setVisibility(show5);
    }

    //上次显示的资产文本, 相同时不重复设置
    private String lastAssetText;

    /**
     * A null totalAssets is sized like a non-positive one. The main figure and its sizing are
     * rewritten only when the formatted text changes.
     */
    private void setTotalAsset(SmartAccount data) {
        //隐藏默认文本
        assets_total_one_default.setVisibility(GONE);
        assets_total_one.setVisibility(VISIBLE);
        //赋值
        String newText = BBEnvHelper.decimalFormatter(data.totalAssets).split().getResult();
        if (!newText.equals(lastAssetText)) {
            //非正数时小数部分使用主尺寸
            assets_total_one.setSecondaryTextSize(
                    spToPx(data.totalAssets == null || data.totalAssets.compareTo(BigDecimal.ZERO) <= 0 ? primaryTextSize : secondaryTextSize)
            );
            lastAssetText = newText;
            assets_total_one.setText(BBEnvHelper.decimalFormatter(data.totalAssets).split().currency().getResult());
        }
        // The income figures and their colors are rewritten on every call, whatever the cached
        // text.
        day_income.setText(BBEnvHelper.decimalFormatter(data.dailyChange).sign().split().getResult());
        total_income.setText(BBEnvHelper.decimalFormatter(data.positionProfitAndLoss).sign().split().getResult());
        total_income_percent.setText(BBEnvHelper.decimalFormatter(data.percentPositionProfitAndLoss).percent().sign().getResult());

        setChangeTextColor(day_income, data.dailyChange);
        setChangeTextColor(total_income, data.positionProfitAndLoss);
        setChangeTextColor(total_income_percent, data.percentPositionProfitAndLoss);


    }


    private void setChangeTextColor(TextView tv, BigDecimal value) {
        if (tv == null) {
            return;
        }
        // Null or zero gets the main text color; a positive value gets upColor and a negative one
        // downColor.
        if (value == null || BigDecimal.ZERO.compareTo(value) == 0) {
            tv.setTextColor(mainTextColor);
            return;
        }
        tv.setTextColor(value.compareTo(BigDecimal.ZERO) > 0 ? upColor : downColor);
    }

    protected void setInvestStyle(boolean typeflag) {
        smart_quiz.setVisibility(typeflag ? View.GONE : View.VISIBLE);
        txt_tzfg.setVisibility(typeflag ? View.VISIBLE : View.GONE);
        // A risk status of 2 shows the status image and narrows the right padding to 6dp;
        // otherwise the padding is 14dp.
        if (typeflag && AccountManager.getIns().getRiskStatus() == 2) {
            investment_status_img.setVisibility(View.VISIBLE);
            txt_tzfg.setPadding(0, 0, DeviceUtil.dip2px(6, getContext()), 0);
        } else {
            investment_status_img.setVisibility(View.GONE);
            txt_tzfg.setPadding(0, 0, DeviceUtil.dip2px(14, getContext()), 0);
        }
    }

    //上涨颜色色值控制，true：红涨，false：绿涨
    public void initColor() {
        // The "isRed" preference decides which of SC9 and SC8 marks a rise; the other one marks a
        // fall.
        boolean isRedStyle = SPUtility.getBoolean2SP("isRed");
        upColor = getContext().getResources().getColor(isRedStyle ? R.color.SC9 : R.color.SC8);
        downColor = getContext().getResources().getColor(isRedStyle ? R.color.SC8 : R.color.SC9);
        boolean isWhiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        mainTextColor = getContext().getResources().getColor(isWhiteStyle ? R.color.SC4 : R.color.SC1);
    }


    //视图点击事件
    public interface TopViewOnClick {
        void onClick();
    }

    /**
     * Either callback may be null, and a null one turns off that click.
     */
    public void setViewClick(final TopViewOnClick balance, final TopViewOnClick risk) {
        this.balanceClick = balance;
        this.riskClick = risk;
    }
}
