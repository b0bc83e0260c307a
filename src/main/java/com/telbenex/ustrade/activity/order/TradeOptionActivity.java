/*
 * Opens a single-leg option order screen inside a FrameLayout built in code. On a first start,
 * addTradeFragment loads the stock model and origin target, then chooses between two trade-type
 * pairs by whether the account is a margin account. It then picks one of four option fragments
 * from a follow order's side, else an edited order's side, else the stock's tradeType and
 * positionType, and commits it with the built TradeArgs. On recreation only the container id and
 * stock fields are restored, because the fragment manager brings back the fragment. finish()
 * routes back to the origin target when one was given.
 */
package com.telbenex.ustrade.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.fragment.AbsTradeFragment;
import com.telbenex.ustrade.fragment.OptionBuyCloseFragment;
import com.telbenex.ustrade.fragment.OptionBuyOpenFragment;
import com.telbenex.ustrade.fragment.OptionSellCloseFragment;
import com.telbenex.ustrade.fragment.OptionSellOpenFragment;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.exception.BBAEException;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.ChargedService;
import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.StringUtil;

import java.io.Serializable;

public class TradeOptionActivity extends BaseActivity {
    private TradeStockModel stockModel;
    private String fromTarget;
    /**
     * Root container id, saved in onSaveInstanceState so a recreated activity reuses the id the
     * restored fragment expects.
     */
    int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fl = new FrameLayout(this);
        fl.setBackgroundColor(ContextCompat.getColor(this, R.color.deepBackgroundColor));
        // The content view is set before any fragment work, so the container is already attached
        // when the transaction later runs.
        setContentView(fl);
        // A new fragment is added only on a fresh start or when the saved state lacks the id;
        // otherwise the fragment manager restores the existing one.
        if (savedInstanceState == null || !savedInstanceState.containsKey("extra_saved_container_id")) {
            containerId = View.generateViewId();
            fl.setId(containerId);
            addTradeFragment(fl);
        } else {
            containerId = savedInstanceState.getInt("extra_saved_container_id", View.generateViewId());
            fl.setId(containerId);
            // Refills stockModel and fromTarget for finish(). A failed load leaves them null, and
            // nothing checks for that here.
            Bundle extras = getIntent() == null ? null : getIntent().getExtras();
            if (extras != null) {
                loadStockInfo(extras);
            }
        }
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

        //普通期权交易入口
        int buyTradeType;
        int sellTradeType;
        // The trade type depends only on the account and on whether the order buys or sells. For
        // example, a buy on a margin account gets 9, and on any other account gets 7.
        if (AccountManager.getIns().isMarginAccount()) {
            buyTradeType = 9;
            sellTradeType = 10;
        } else {
            buyTradeType = 7;
            sellTradeType = 8;
        }
        Fragment fragment;
        TradeArgs.Builder builder;
        Serializable followOrder = bundle.getSerializable("extra_trade_follow_order");
        Serializable editOrder = bundle.getSerializable("extra_trade_origin_order_raw");
        if (followOrder instanceof FollowOrder) {
            FollowOrder follow = (FollowOrder) followOrder;
            // A side of zero or below throws before the switch, so such an intent never opens a
            // screen.
            if (follow.orderSide <= 0) {
                throw new BBAEException("follow OrderSide is empty. " + follow.orderSide);
            }
            // Sides 5 and 8 use the buy type, with the BuyOpen and BuyClose fragments. Sides 6 and
            // 7 use the sell type, with the SellClose and SellOpen fragments. Any other side
            // throws, and a follow order takes priority over an edit order.
            switch (follow.orderSide) {
                case 5:
                    fragment = new OptionBuyOpenFragment();
                    builder = new TradeArgs.Builder(stockModel, buyTradeType);
                    break;
                case 6:
                    fragment = new OptionSellCloseFragment();
                    builder = new TradeArgs.Builder(stockModel, sellTradeType);
                    break;
                case 7:
                    fragment = new OptionSellOpenFragment();
                    builder = new TradeArgs.Builder(stockModel, sellTradeType);
                    break;
                case 8:
                    fragment = new OptionBuyCloseFragment();
                    builder = new TradeArgs.Builder(stockModel, buyTradeType);
                    break;
                default:
                    throw new BBAEException("unsupported follow OrderSide: " + follow.orderSide);
            }
            builder.setFollowOrder(follow);
        } else if (editOrder instanceof EntrustModel) {
            EntrustModel entrustModel = (EntrustModel) editOrder;
            // An empty EntrustBs throws here, since the string switch below would not match it
            // anyway.
            if (!StringUtil.isNotEmpty(entrustModel.EntrustBs)) {
                throw new BBAEException("edit OrderSide is empty. " + entrustModel.EntrustBs);
            }
            // Mirrors the follow-order mapping with string sides; for example, "7" on a cash
            // account gives SellOpen with trade type 8.
            switch (entrustModel.EntrustBs) {
                case "5":
                    fragment = new OptionBuyOpenFragment();
                    builder = new TradeArgs.Builder(stockModel, buyTradeType);
                    break;
                case "6":
                    fragment = new OptionSellCloseFragment();
                    builder = new TradeArgs.Builder(stockModel, sellTradeType);
                    break;
                case "7":
                    fragment = new OptionSellOpenFragment();
                    builder = new TradeArgs.Builder(stockModel, sellTradeType);
                    break;
                case "8":
                    fragment = new OptionBuyCloseFragment();
                    builder = new TradeArgs.Builder(stockModel, buyTradeType);
                    break;
                default:
                    throw new BBAEException("unsupported edit OrderSide: " + entrustModel.EntrustBs);
            }
            builder.setEditOrder(entrustModel);
        } else {
            // With no follow or edit order, tradeType 0 sells and 1 buys. positionType then
            // chooses the close fragment: 1 for sell, 2 for buy. Any other value falls back to the
            // open fragment.
            int type = stockModel.tradeType;
            switch (type) {
                case 0:
                    builder = new TradeArgs.Builder(stockModel, sellTradeType);
                    if (stockModel.positionType == 1) {
                        fragment = new OptionSellCloseFragment();
                    } else {
                        fragment = new OptionSellOpenFragment();
                    }
                    break;
                case 1:
                    builder = new TradeArgs.Builder(stockModel, buyTradeType);
                    if (stockModel.positionType == 2) {
                        fragment = new OptionBuyCloseFragment();
                    } else {
                        fragment = new OptionBuyOpenFragment();
                    }
                    break;
                default:
                    throw new BBAEException("unsupported trade type. " + stockModel.tradeType);
            }
        }
        // The fraction status is attached only when its key exists; -1 is used if the stored value
        // is not an int.
        if (bundle.containsKey("extra_fraction_status")) {
            ChargedService chargedService = new ChargedService();
            chargedService.status = bundle.getInt("extra_fraction_status", -1);
            builder.setChargedService(chargedService);
        }
        fragment.setArguments(AbsTradeFragment.buildArgs(fromTarget, builder.build()));
        // Replacing keeps the container to one trade fragment, and the arguments carry fromTarget
        // so the fragment can use the origin target too.
        getSupportFragmentManager().beginTransaction().replace(fl.getId(), fragment).commit();
    }

    /**
     * Sets both fields only when a TradeStockModel is found; otherwise it returns false and leaves
     * the fields as they were.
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
        // Runs after closing. An empty or null target, as in the early-finish paths of
        // addTradeFragment, sends nothing.
        if (!TextUtils.isEmpty(fromTarget)) {
            SchemeDispatcher.sendScheme(this, fromTarget, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }
}
