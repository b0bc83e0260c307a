/*
 * Shows how much same-day trading a margin account has left. Every constructor calls initView,
 * which inflates one fixed layout and binds its child views, so they are ready before updateView
 * runs. updateView then shows either a grid of remaining counts or a single message line, hiding
 * the other. Each call replaces what the previous call showed.
 */
package com.telbenex.useraccount.account.view;

import a.bbae.weight.gridview.BbAllGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.DayTradeGridViewAdapter;
import com.telbenex.useraccount.model.DayTradeModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MarginDayTradeView extends LinearLayout{
    /**
     * PatchProxy reads this hook at the top of each method; when it reports isSupported, the
     * method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRoot;
    private BbAllGridView gridView;
    private LinearLayout hasLimitLayout;
    private TextView noLimitText;
    public MarginDayTradeView(Context context) {
        super(context);
        initView();
    }

    public MarginDayTradeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MarginDayTradeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MarginDayTradeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2367, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated with no parent, so its root layout params are not applied;
        // addView below gives it match-parent width and wrap-content height instead.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.margin_day_trade_view, null);
        gridView = mRoot.findViewById(R.id.margin_day_trade_grid_view);
        hasLimitLayout = mRoot.findViewById(R.id.margin_day_trade_has_ln);
        noLimitText = mRoot.findViewById(R.id.margin_day_trade_no_limit_tv);
        addView(mRoot,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void updateView(DayTradeModel model){
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 2368, new Class[]{DayTradeModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model, an unlimited flag or a valid call all lead to the message line. Only the
        // call case gets the existing-limit text: with hasValidCall true it shows even when
        // isUnlimitedT0 is also true, while a null model shows the no-limit text.
        if (model == null || model.isUnlimitedT0 || model.hasValidCall) {
            hasLimitLayout.setVisibility(GONE);
            noLimitText.setVisibility(VISIBLE);
            if(model != null && model.hasValidCall) {
                noLimitText.setText(getResources().getString(R.string.day_trading_has_exist_limit));
            } else {
                noLimitText.setText(getResources().getString(R.string.day_trading_no_limit));
            }
        } else {
            hasLimitLayout.setVisibility(VISIBLE);
            noLimitText.setVisibility(GONE);
            // With a null or empty list, the grid's previous adapter is cleared.
            if(model.leftT0Number != null && model.leftT0Number.size()> 0) {
                gridView.setAdapter(new DayTradeGridViewAdapter(getContext(), model.leftT0Number));
            } else {
                gridView.setAdapter(null);
            }
        }
    }
}
