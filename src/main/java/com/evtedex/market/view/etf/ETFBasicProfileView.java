/*
 * Shows an ETF's basic profile as label rows. updateView hides the whole view when the model has
 * none of its core fields. Otherwise it fills each TextView (using "--" for blanks), derives the
 * long/short and leverage texts from leverageFactor, and collapses the summary to two lines under
 * an expand button. The model is kept in infoModel because the expand and homepage click handlers
 * read it at tap time. The layout is inflated once, in initViews, which every constructor calls.
 */
package com.evtedex.market.view.etf;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.market.R;
import com.evtedex.market.interfaces.UpdateViewInterface;
import com.evtedex.market.model.ETFBaseInfoModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ETFBasicProfileView extends LinearLayout implements UpdateViewInterface<ETFBaseInfoModel> {

    private View contentView;

    private TextView descriptionView;//etf类型

    private TextView shortLongView;//期权持仓类型，多仓或者空仓

    private TextView leverageView;//是否杠杆、几倍

    private TextView issuerView;//发行商

    private TextView advisorView;//顾问方

    private TextView managerView;//基金经理

    private TextView homepageView;//官网

    private TextView assetClassView;//资产类型

    private TextView developLevelView;//发展程度

    private TextView focusView;//关注点

    private TextView regionView;// 地域, 地区

    private TextView summaryView;//基本简介

    private LinearLayout summaryLayout;//基本简介框

    private LinearLayout expandLayout;//展开按钮

    private ETFBaseInfoModel infoModel;

    public ETFBasicProfileView(Context context) {
        super(context);

        initViews();
    }

    public ETFBasicProfileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public ETFBasicProfileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public ETFBasicProfileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    /**
     * homePage and desc are not checked here. A model that has only those fields is still treated
     * as empty, and the view is hidden.
     */
    private boolean isEmptyModel(ETFBaseInfoModel model) {
        if (model == null) {
            return true;
        }

        if (TextUtils.isEmpty(model.description) && //etf类型
                TextUtils.isEmpty(model.leverageFactor) && //是否杠杆、几倍
                TextUtils.isEmpty(model.issuer) && //发行商
                TextUtils.isEmpty(model.advisor) && //顾问方
                TextUtils.isEmpty(model.portfolioManager) && //基金经理
                TextUtils.isEmpty(model.assertClassI18n) && //资产类型
                TextUtils.isEmpty(model.developmentLevelI18n) && //发展程度
                TextUtils.isEmpty(model.focus) && //关注点
                TextUtils.isEmpty(model.regionI18n)) //地区
        {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The sign is dropped because the direction is shown separately by getShortLongText. For
     * example, "2" gives "2X", "-3" gives "3X", "1.5" gives "1.5X", and unparseable text gives
     * "--". "Variable" (after trimming) gives a localized string instead of a number.
     */
    private String formatLeverage(String leverage) {
        if (TextUtils.isEmpty(leverage)) {
            return "--";
        } else {
            if (leverage.trim().equals("Variable")) {//浮动杠杆
                return getResources().getString(R.string.smart_etf_basic_profile_variable);
            }

            try {
                float leverageNumber = Float.parseFloat(leverage);
                int leverageInt = (int) leverageNumber;
                // The int cast truncates toward zero, so the values are equal only for whole
                // numbers. Those print without a decimal, so 2.0 shows as "2X" rather than "2.0X".
                if (leverageInt == leverageNumber) {
                    return Math.abs(leverageInt) + "X";
                } else {
                    return Math.abs(leverageNumber) + "X";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }

    /**
     * Text that cannot be parsed leaves leverageNumber at 0. Values of 1 or more read as long and
     * values of -1 or less read as short. Anything strictly between, such as 0.5, 0 or a parse
     * failure, gives "--".
     */
    private String getShortLongText(String leverage) {
        if (TextUtils.isEmpty(leverage) || leverage.trim().equals("Variable")) {//浮动杠杆时不返回多空
            return "--";
        }

        float leverageNumber = 0;
        try {
            leverageNumber = Float.parseFloat(leverage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (leverageNumber >= 1) {//多仓
            return getResources().getString(R.string.smart_etf_option_trading_long);
        } else if (leverageNumber <= -1) {//空仓
            return getResources().getString(R.string.smart_etf_option_trading_short);
        } else {
            return "--";
        }
    }

    /**
     * Inflating without a parent means the layout root's own layout_ attributes are ignored.
     * addView then gives it this LinearLayout's default layout params.
     */
    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.etf_basic_profile_layout, null);

        descriptionView = contentView.findViewById(R.id.tv_smart_etf_basic_profile_description);
        shortLongView = contentView.findViewById(R.id.tv_smart_etf_basic_profile_short_long);
        leverageView = contentView.findViewById(R.id.tv_smart_etf_basic_profile_leverage);
        issuerView = contentView.findViewById(R.id.tv_smart_etf_basic_profile_issuer);
        advisorView = contentView.findViewById(R.id.tv_smart_etf_basic_profile_advisor);
        managerView = contentView.findViewById(R.id.tv_smart_etf_basic_profile_manager);
        homepageView = contentView.findViewById(R.id.tv_smart_etf_basic_profile_homepage);
        assetClassView = contentView.findViewById(R.id.tv_smart_etf_basic_profile_asset_class);
        developLevelView = contentView.findViewById(R.id.tv_smart_etf_basic_profile_develop_level);
        focusView = contentView.findViewById(R.id.tv_smart_etf_basic_profile_focus);
        regionView = contentView.findViewById(R.id.tv_smart_etf_basic_profile_region);
        summaryView = contentView.findViewById(R.id.tv_smart_etf_basic_profile_summary);

        summaryLayout = contentView.findViewById(R.id.ln_smart_etf_basic_profile_summary);
        expandLayout = contentView.findViewById(R.id.ln_smart_expand_tv);

        addView(contentView);
    }

    /**
     * Called on every updateView, so each call replaces the previous handlers. The handlers read
     * infoModel when tapped, not when created, so they always see the latest model.
     */
    private void setClickListeners() {
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Removes the two-line limit and hides the button. It stays hidden until the next
                // updateView shows it again.
                if (!TextUtils.isEmpty(infoModel.desc)) {
                    summaryView.setMaxLines(Integer.MAX_VALUE);
                    expandLayout.setVisibility(GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        homepageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!StringUtil.isEmpty(infoModel.homePage)) {
                    Bundle bundle = new Bundle();
                    // The homepage URL is passed under the key "hy_url" to SchemeDispatcher's
                    // HYBRID_BASE target. Nothing opens when homePage is empty.
                    bundle.putString("hy_url", infoModel.homePage);
                    bundle.putBoolean("hy_activity_page", true);
                    SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.HYBRID_BASE, bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置信息, 为空时显示 "--"
     *
     * @return true为显示, false为不显示
     */
    private boolean setTextOrDash(TextView textView, @Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("--");
            return false;
        } else {
            textView.setText(text);
            return true;
        }
    }

    @Override
    public void updateView(ETFBaseInfoModel model) {
        // Visibility is settled before any field is written, and an empty model leaves the old
        // texts and infoModel in place.
        if (isEmptyModel(model)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // Assigned before setClickListeners runs, so the handlers never find infoModel null once
        // they exist.
        infoModel = model;

        //etf类型
        setTextOrDash(descriptionView, model.description);
        //期权持仓类型，多仓或者空仓
        setTextOrDash(shortLongView, getShortLongText(model.leverageFactor));
        //是否杠杆、几倍
        setTextOrDash(leverageView, formatLeverage(model.leverageFactor));
        //发行商
        setTextOrDash(issuerView, model.issuer);
        //顾问方
        setTextOrDash(advisorView, model.advisor);
        //基金经理
        setTextOrDash(managerView, model.portfolioManager);
        //官网
        setTextOrDash(homepageView, model.homePage);
        //资产类型
        setTextOrDash(assetClassView, model.assertClassI18n);
        setTextOrDash(developLevelView, model.developmentLevelI18n);
        //关注点
        setTextOrDash(focusView, model.focus);
        //地区
        setTextOrDash(regionView, model.regionI18n);
        //摘要
        setTextOrDash(summaryView, model.desc);

        setClickListeners();

        // The line limit is reset on every update, so a summary expanded for an earlier model
        // collapses again for new data.
        summaryView.setMaxLines(2);

        // The expand button is shown whenever desc is non-empty, even if the text already fits in
        // two lines.
        if (!TextUtils.isEmpty(model.desc)) {
            expandLayout.setVisibility(VISIBLE);
        } else {
            expandLayout.setVisibility(GONE);
        }

    }
}
