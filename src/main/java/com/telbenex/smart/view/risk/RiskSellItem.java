/*
 * Builds a titled card that lists portfolios from a risk-style result, with one inflated row per
 * portfolio, styled by one of three type constants. Callers drive it through updateView. That
 * method hides the whole card when the list is empty. Otherwise it clears earlier rows and appends
 * new ones through addPortfolioItem. The type sets each row's extras: change rows get an action
 * button wired to the caller's listener, sell rows show a management fee, and sell cards may show
 * a fee icon that opens the fee page in WebViewActivity through openWebView.
 */
package com.telbenex.smart.view.risk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.smart.R;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.open.RiskStyleResult;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RiskSellItem extends LinearLayout {

    public final static int TYPE_CHANGE = 1;
    /**
     * No branch in addPortfolioItem handles this value, so hold rows show only the name and total
     * assets in the layout's default colour.
     */
    public final static int TYPE_HOLD = 2;    //保持
    public final static int TYPE_SELL = 3;

    private View rootView;
    private TextView titleView ;
    private TextView rightIcon ;
    private LinearLayout itemContainer ;
    private LinearLayout iconLayout;


    public RiskSellItem(Context context) {
        super(context);
        initViews();
    }

    public RiskSellItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RiskSellItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is inflated without a parent, so its own root layout params are not applied;
        // the addView below gives it full width and wrapped height instead.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.risk_sell_item, null);
        itemContainer = rootView.findViewById(R.id.risk_sell_item_ln);
        titleView = rootView.findViewById(R.id.risk_sell_item_title);
        rightIcon = rootView.findViewById(R.id.risk_sell_item_icon_tv);
        iconLayout = rootView.findViewById(R.id.risk_sell_item_icon_ln);
        rightIcon.setTypeface(TypeFaceManager.getIns().getTypeFace());
        addView(rootView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // The fee click is wired once, at construction; updateView only changes whether the icon
        // can be seen.
        setupFeeClick();
    }


    //添加投资组合item 数据
    private void addPortfolioItem(RiskStyleResult.Portfolio portfolio, onItemClickListener listener, int type) {
        // Null entries in the list are skipped without adding a row, so the row count can be lower
        // than the list size.
        if (portfolio == null) {
            return;
        }
        View riskSellItem = LayoutInflater.from(getContext()).inflate(R.layout.risk_sell_item_hz, null);
        TextView portfolioTextView = riskSellItem.findViewById(R.id.risk_sell_item_name);
        TextView asetTextView = riskSellItem.findViewById(R.id.risk_sell_item_money);
        Button sellbTn = riskSellItem.findViewById(R.id.risk_style_sell_view) ;
        TextView feeTitle = riskSellItem.findViewById(R.id.risk_sell_item_tv_fee_info);
        TextView feeTxt = riskSellItem.findViewById(R.id.risk_sell_item_tv_fee);
        portfolioTextView.setText(portfolio.portfolioName);
        asetTextView.setText(BBEnvHelper.decimalFormatter(portfolio.totalAssets).currency().split().getResult());

        // Change rows turn the name blue and reveal the action button; with a null listener the
        // button is shown but has no click handler.
        if(type == TYPE_CHANGE) {
            portfolioTextView.setTextColor(getResources().getColor(R.color.smart_text_blue));
            sellbTn.setVisibility(View.VISIBLE);
            if (listener != null) {
                sellbTn.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The listener gets the same Portfolio object this row was built from.
                        listener.onItemClick(portfolio);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }else if(type == TYPE_SELL){
            // Sell rows instead reveal the fee label and value; the fee text is a literal dollar
            // sign followed by managementFee as formatted by BigDecimalUtility.ToDecimal2.
            portfolioTextView.setTextColor(getResources().getColor(R.color.smart_text_blue));
            feeTitle.setVisibility(View.VISIBLE);
            feeTxt.setVisibility(View.VISIBLE);
            feeTxt.setText("$"+BigDecimalUtility.ToDecimal2(portfolio.managementFee));
        }
        // Rows stack in the container in list order.
        itemContainer.addView(riskSellItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    //跳转到费用界面
    private void setupFeeClick(){
        iconLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The icon opens the account charge page, titled from the account_charge string,
                // at the fee URL taken from the environment config.
                openWebView( getResources().getString(R.string.account_charge),
                        BbEnv.urlConfig().accountFeeUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    //跳转webView
    public void openWebView(String title, String url){
        try {
            // The title and address travel as the extras named title and url; any exception thrown
            // while starting the activity is caught, so a failed launch leaves the screen as it
            // was.
            Intent intent = new Intent(getContext(), WebViewActivity.class) ;
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void updateView(int type, String title, List<RiskStyleResult.Portfolio> result, onItemClickListener listener) {
        // A null or empty list hides the whole card and returns before removeAllViews, so rows
        // from an earlier call stay attached but unseen.
        if (result == null || result.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        titleView.setText(title);
        // Clearing first keeps repeated calls from stacking duplicate rows under the same title.
        itemContainer.removeAllViews();
        // Only sell cards touch the fee icon, which is shown when the fee URL is non-empty; for
        // other types its visibility stays as the layout or an earlier sell call left it.
        if(type == TYPE_SELL) {
            if(!TextUtils.isEmpty(BbEnv.urlConfig().accountFeeUrl())){
                iconLayout.setVisibility(View.VISIBLE);
            }else{
                iconLayout.setVisibility(View.GONE);
            }

        }
        for (RiskStyleResult.Portfolio portfolio : result) {
            addPortfolioItem(portfolio, listener, type);
        }
    }

    /**
     * Callback for the change-row button; it receives the tapped row's portfolio.
     */
    public interface onItemClickListener{
        void onItemClick( RiskStyleResult.Portfolio portfolio);
    }


}
