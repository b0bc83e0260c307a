/*
 * Opens a stock order screen for buy, sell, short or cover inside a FrameLayout built in code. On
 * a first start, addTradeFragment loads the stock model and origin target, then picks the
 * fragment, trade type and title from tradeType alone. Buy and sell also vary by margin account.
 * Edit, follow and fraction data are added to the same TradeArgs before the fragment is committed.
 * currentFragment holds the chosen fragment so trackPageSourceName can report its track name;
 * finish() routes back to the origin target.
 */
package com.telbenex.ustrade.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.fragment.AbsStockTradeFragment;
import com.telbenex.ustrade.fragment.AbsTradeFragment;
import com.telbenex.ustrade.fragment.StockBuyFragment;
import com.telbenex.ustrade.fragment.StockCoverFragment;
import com.telbenex.ustrade.fragment.StockSellFragment;
import com.telbenex.ustrade.fragment.StockShortFragment;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.exception.BBAEException;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.ChargedService;
import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

import java.io.Serializable;

public class TradeStockActivity extends BaseActivity {

    private TradeStockModel stockModel;
    private String fromTarget;
    /**
     * Set only on the first-start path, so after recreation trackPageSourceName falls back to the
     * base class.
     */
    private AbsStockTradeFragment currentFragment;

    int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fl = new FrameLayout(this);
        fl.setBackgroundColor(ContextCompat.getColor(this, R.color.deepBackgroundColor));
        // Builds a fragment only when there is no saved container id; otherwise the fragment
        // manager restores the previous one into the reused id.
        if (savedInstanceState == null || !savedInstanceState.containsKey("extra_saved_container_id")) {
            containerId = View.generateViewId();
            fl.setId(containerId);
            addTradeFragment(fl);
        } else {
            containerId = savedInstanceState.getInt("extra_saved_container_id", View.generateViewId());
            fl.setId(containerId);
            // Reloads stockModel and fromTarget from the intent, since they are not kept in the
            // saved state; a failed load is ignored.
            Bundle extras = getIntent() == null ? null : getIntent().getExtras();
            if (extras != null) {
                loadStockInfo(extras);
            }
        }
        setContentView(fl);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra_saved_container_id", containerId);
    }

    private void addTradeFragment(FrameLayout fl) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        //获取股票基本信息
        if (bundle == null || !loadStockInfo(bundle)) {
            finish();
            return;
        }

        AbsStockTradeFragment fragment;
        TradeArgs.Builder builder;
        // Maps tradeType to a trade type: 0 gives sell with 4 on margin or 2 otherwise, 1 gives
        // buy with 3 or 1, 2 gives short with 5, and 3 gives cover with 6. Any other value throws
        // an unchecked exception.
        switch (stockModel.tradeType) {
            case 0:
                builder = new TradeArgs.Builder(stockModel, AccountManager.getIns().isMarginAccount() ?
                        4 : 2);
                fragment = new StockSellFragment();
                setTitle(this, "Sell");
                break;
            case 1:
                setTitle(this, "Buy");
                builder = new TradeArgs.Builder(stockModel, AccountManager.getIns().isMarginAccount() ?
                        3 : 1);
                fragment = new StockBuyFragment();
                break;
            case 2:
                builder = new TradeArgs.Builder(stockModel, 5);
                fragment = new StockShortFragment();
                setTitle(this, "Short");
                break;
            case 3:
                builder = new TradeArgs.Builder(stockModel, 6);
                fragment = new StockCoverFragment();
                setTitle(this, "Cover");
                break;
            default:
                throw new BBAEException("Invalid trade type. " + stockModel.tradeType);
        }
        currentFragment = fragment;
        // Records the page view with the chosen fragment's track name before its arguments are
        // set.
        TrackMonitorUtil.trackViewStockTrade(fragment.getTradePageTrackName());
        // Unlike the option screens, edit and follow orders do not choose the fragment here. Both
        // are simply attached when present, and both can be set at once.
        Serializable editObj = bundle.getSerializable("extra_trade_origin_order_raw");
        if (editObj instanceof EntrustModel) {
            builder.setEditOrder((EntrustModel) editObj);
        }
        Serializable followObj = bundle.getSerializable("extra_trade_follow_order");
        if (followObj instanceof FollowOrder) {
            builder.setFollowOrder((FollowOrder) followObj);
        }
        // A ChargedService is attached only when the key exists, with status -1 if the value is
        // not an int.
        if (bundle.containsKey("extra_fraction_status")) {
            ChargedService chargedService = new ChargedService();
            chargedService.status = bundle.getInt("extra_fraction_status", -1);
            builder.setChargedService(chargedService);
        }
        fragment.setArguments(AbsTradeFragment.buildArgs(fromTarget, builder.build()));
        // replace keeps a single trade fragment in the container; the commit runs after onCreate
        // sets the content view.
        getSupportFragmentManager().beginTransaction().replace(fl.getId(), fragment).commit();
    }

    /**
     * Returns false, leaving both fields as they were, when no TradeStockModel is stored under the
     * key.
     */
    boolean loadStockInfo(Bundle bundle) {
        Serializable args = bundle.getSerializable("TRADE_STOCK_INFO");
        if (args instanceof TradeStockModel) {
            stockModel = (TradeStockModel) args;
            fromTarget = bundle.getString("INTENT_FROM_TRAGET");
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // A non-empty origin target is dispatched with clear-top and single-top flags after
        // closing; the early-finish paths find it null.
        if (!TextUtils.isEmpty(fromTarget)) {
            SchemeDispatcher.sendScheme(this, fromTarget, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    @Nullable
    @Override
    public String trackPageSourceName() {
        // Reports the current fragment's track name, and defers to the base class when no fragment
        // was built in this instance.
        if (currentFragment != null) {
            return currentFragment.getTradePageTrackName();
        }
        return super.trackPageSourceName();
    }

}
