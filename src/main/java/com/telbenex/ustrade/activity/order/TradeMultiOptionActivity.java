/*
 * Opens a multi-leg option order screen by putting one buy or sell trade fragment into a
 * FrameLayout built in code. On a first start, addTradeFragment loads the stock model and origin
 * target through loadStockInfo. It then picks the fragment and its numeric trade type from a
 * follow order, else an edited order, else the stock's tradeType, and commits the fragment. On
 * recreation the fragment manager restores the fragment, so only the container id and the stock
 * fields are reloaded. finish() uses the stored origin target to send the user back.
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
import com.telbenex.ustrade.fragment.MultiOptionBuyFragment;
import com.telbenex.ustrade.fragment.MultiOptionSellFragment;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.exception.BBAEException;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.ChargedService;
import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.StringUtil;

import java.io.Serializable;

public class TradeMultiOptionActivity extends BaseActivity {
    private TradeStockModel stockModel;
    private String fromTarget;
    /**
     * Id of the root container. It must stay the same across recreation so the restored fragment
     * finds its container, which is why onSaveInstanceState stores it.
     */
    int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fl = new FrameLayout(this);
        fl.setBackgroundColor(ContextCompat.getColor(this, R.color.deepBackgroundColor));
        // A fresh start, or a saved state without the id, builds a new fragment; otherwise the
        // fragment manager restores the old one into the same id.
        if (savedInstanceState == null || !savedInstanceState.containsKey("extra_saved_container_id")) {
            containerId = View.generateViewId();
            fl.setId(containerId);
            addTradeFragment(fl);
        } else {
            // The default applies only if the key holds a non-int value, since this branch already
            // knows the key exists.
            containerId = savedInstanceState.getInt("extra_saved_container_id", View.generateViewId());
            fl.setId(containerId);
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                // The stock fields are not in the saved state, so they are reloaded here. The
                // result is ignored, so both can stay null if the extras lack a stock model.
                loadStockInfo(intent.getExtras());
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
        Fragment fragment;
        TradeArgs.Builder builder;
        Serializable editOrder = bundle.getSerializable("extra_trade_origin_order_raw");
        Serializable followOrder = bundle.getSerializable("extra_trade_follow_order");
        if (followOrder instanceof FollowOrder) {
            FollowOrder follow = (FollowOrder) followOrder;
            // A side of zero or below throws an unchecked exception instead of opening a screen.
            if (follow.orderSide <= 0) {
                throw new BBAEException("follow OrderSide is empty. " + follow.orderSide);
            }
            // Side 9 gives the buy fragment with trade type 11, and side 10 gives the sell
            // fragment with type 12. A follow order wins if the intent also holds an edit order.
            switch (follow.orderSide) {
                case 9:
                    fragment = new MultiOptionBuyFragment();
                    builder = new TradeArgs.Builder(stockModel, 11);
                    break;
                case 10:
                    fragment = new MultiOptionSellFragment();
                    builder = new TradeArgs.Builder(stockModel, 12);
                    break;
                default:
                    throw new BBAEException("unsupported follow OrderSide: " + follow.orderSide);
            }
            builder.setFollowOrder(follow);
        } else if (editOrder instanceof EntrustModel) {
            EntrustModel entrustModel = (EntrustModel) editOrder;
            if (!StringUtil.isNotEmpty(entrustModel.EntrustBs)) {
                throw new BBAEException("edit OrderBs is empty. " + entrustModel.EntrustBs);
            }
            // Uses the same sides as strings; for example, EntrustBs "10" gives the sell fragment
            // and type 12.
            switch (entrustModel.EntrustBs) {
                case "9":
                    fragment = new MultiOptionBuyFragment();
                    builder = new TradeArgs.Builder(stockModel, 11);
                    break;
                case "10":
                    fragment = new MultiOptionSellFragment();
                    builder = new TradeArgs.Builder(stockModel, 12);
                    break;
                default:
                    throw new BBAEException("unsupported edit OrderBs: " + entrustModel.EntrustBs);
            }
            builder.setEditOrder(entrustModel);
        } else {
            // With neither a follow nor an edit order, tradeType 0 gives sell with type 12, and 1
            // gives buy with type 11.
            int type = stockModel.tradeType;
            switch (type) {
                case 0:
                    builder = new TradeArgs.Builder(stockModel, 12);
                    fragment = new MultiOptionSellFragment();
                    break;
                case 1:
                    builder = new TradeArgs.Builder(stockModel, 11);
                    fragment = new MultiOptionBuyFragment();
                    break;
                default:
                    throw new BBAEException("unsupported trade type. " + stockModel.tradeType);
            }
        }
        // A ChargedService is attached only when the key is present; -1 is used if the stored
        // value is not an int.
        if (bundle.containsKey("extra_fraction_status")) {
            ChargedService chargedService = new ChargedService();
            chargedService.status = bundle.getInt("extra_fraction_status", -1);
            builder.setChargedService(chargedService);
        }
        fragment.setArguments(AbsTradeFragment.buildArgs(fromTarget, builder.build()));
        // replace keeps the container to a single trade fragment. The commit runs asynchronously,
        // after onCreate has set the content view.
        getSupportFragmentManager().beginTransaction().replace(fl.getId(), fragment).commit();
    }

    /**
     * Returns false, leaving both fields unset, when the bundle has no TradeStockModel under the
     * key; the first-start path then finishes.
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
        // A non-empty origin target is dispatched with clear-top and single-top flags. An early
        // finish from addTradeFragment finds fromTarget null and skips this.
        if (!TextUtils.isEmpty(fromTarget)) {
            SchemeDispatcher.sendScheme(this, fromTarget, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }
}
