/*
 * Binds trade_option_multileg_view, whose contents are inflated straight into a caller-supplied
 * parent, so that parent becomes the binding's root and is typed only as View. Buy and sell sides
 * each get a NewTradeBidAskView, a content row, and option, option title, price and theo price
 * texts. A policy type row and text complete the set. Outside bind, the only entry point is the
 * two-argument inflate, which requires a non-null parent. bind searches the given view for
 * fourteen ids in a fixed order and throws naming the first one missing.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.weight.trade.NewTradeBidAskView;

public final class TradeOptionMultilegViewBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever parent the contents were inflated into, or
     * whatever view was passed to bind.
     */
    @NonNull
    private final View rootView;

    /**
     * findChildViewById returns its result through a generic type, so a view with this id that is
     * not a NewTradeBidAskView throws ClassCastException on assignment in bind.
     */
    @NonNull
    public final NewTradeBidAskView atvBuy;

    @NonNull
    public final NewTradeBidAskView atvSell;

    @NonNull
    public final LinearLayout llContentBuy;

    @NonNull
    public final LinearLayout llContentSell;

    @NonNull
    public final LinearLayout llPolicyType;

    @NonNull
    public final TextView tvBuyOption;

    @NonNull
    public final TextView tvBuyOptionTitle;

    @NonNull
    public final TextView tvBuyPrice;

    @NonNull
    public final TextView tvBuyTheoPrice;

    @NonNull
    public final TextView tvPolicyType;

    @NonNull
    public final TextView tvSellOption;

    @NonNull
    public final TextView tvSellOptionTitle;

    @NonNull
    public final TextView tvSellPrice;

    @NonNull
    public final TextView tvSellTheoPrice;

    private TradeOptionMultilegViewBinding(@NonNull View rootView, @NonNull NewTradeBidAskView atvBuy,
            @NonNull NewTradeBidAskView atvSell, @NonNull LinearLayout llContentBuy,
            @NonNull LinearLayout llContentSell, @NonNull LinearLayout llPolicyType, @NonNull TextView tvBuyOption,
            @NonNull TextView tvBuyOptionTitle, @NonNull TextView tvBuyPrice, @NonNull TextView tvBuyTheoPrice,
            @NonNull TextView tvPolicyType, @NonNull TextView tvSellOption, @NonNull TextView tvSellOptionTitle,
            @NonNull TextView tvSellPrice, @NonNull TextView tvSellTheoPrice) {
        this.rootView = rootView;
        this.atvBuy = atvBuy;
        this.atvSell = atvSell;
        this.llContentBuy = llContentBuy;
        this.llContentSell = llContentSell;
        this.llPolicyType = llPolicyType;
        this.tvBuyOption = tvBuyOption;
        this.tvBuyOptionTitle = tvBuyOptionTitle;
        this.tvBuyPrice = tvBuyPrice;
        this.tvBuyTheoPrice = tvBuyTheoPrice;
        this.tvPolicyType = tvPolicyType;
        this.tvSellOption = tvSellOption;
        this.tvSellOptionTitle = tvSellOptionTitle;
        this.tvSellPrice = tvSellPrice;
        this.tvSellTheoPrice = tvSellTheoPrice;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no overload without a parent, since the inflated contents need an existing
     * container to be added to.
     */
    @NonNull
    public static TradeOptionMultilegViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Gives a NullPointerException naming parent before any inflation work is done.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated contents
        // to parent. The view it returns is ignored because the binding is built from parent
        // itself.
        inflater.inflate(R.layout.trade_option_multileg_view, parent);
        // Binding parent rather than the inflated view is why rootView here is the caller's
        // container, not a view from the layout file.
        return bind(parent);
    }

    /**
     * Unlike the other bindings, the root is stored as given without a cast, so any view type
     * holding these ids is accepted as root.
     */
    @NonNull
    public static TradeOptionMultilegViewBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; any null result breaks out with id still naming the
        // view that was not found.
        missingId: {
            id = R.id.atv_buy;
            NewTradeBidAskView atvBuy = ViewBindings.findChildViewById(rootView, id);
            if (atvBuy == null) {
                break missingId;
            }

            id = R.id.atv_sell;
            NewTradeBidAskView atvSell = ViewBindings.findChildViewById(rootView, id);
            if (atvSell == null) {
                break missingId;
            }

            id = R.id.ll_content_buy;
            LinearLayout llContentBuy = ViewBindings.findChildViewById(rootView, id);
            if (llContentBuy == null) {
                break missingId;
            }

            id = R.id.ll_content_sell;
            LinearLayout llContentSell = ViewBindings.findChildViewById(rootView, id);
            if (llContentSell == null) {
                break missingId;
            }

            id = R.id.ll_policy_type;
            LinearLayout llPolicyType = ViewBindings.findChildViewById(rootView, id);
            if (llPolicyType == null) {
                break missingId;
            }

            id = R.id.tv_buy_option;
            TextView tvBuyOption = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyOption == null) {
                break missingId;
            }

            id = R.id.tv_buy_option_title;
            TextView tvBuyOptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyOptionTitle == null) {
                break missingId;
            }

            id = R.id.tv_buy_price;
            TextView tvBuyPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyPrice == null) {
                break missingId;
            }

            id = R.id.tv_buy_theo_price;
            TextView tvBuyTheoPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyTheoPrice == null) {
                break missingId;
            }

            id = R.id.tv_policy_type;
            TextView tvPolicyType = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicyType == null) {
                break missingId;
            }

            id = R.id.tv_sell_option;
            TextView tvSellOption = ViewBindings.findChildViewById(rootView, id);
            if (tvSellOption == null) {
                break missingId;
            }

            id = R.id.tv_sell_option_title;
            TextView tvSellOptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSellOptionTitle == null) {
                break missingId;
            }

            id = R.id.tv_sell_price;
            TextView tvSellPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvSellPrice == null) {
                break missingId;
            }

            id = R.id.tv_sell_theo_price;
            TextView tvSellTheoPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvSellTheoPrice == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded.
            return new TradeOptionMultilegViewBinding(rootView, atvBuy, atvSell, llContentBuy, llContentSell,
                    llPolicyType, tvBuyOption, tvBuyOptionTitle, tvBuyPrice, tvBuyTheoPrice, tvPolicyType, tvSellOption,
                    tvSellOptionTitle, tvSellPrice, tvSellTheoPrice);
        }
        // Example: if tv_buy_price is missing, the first seven lookups succeed, id holds
        // R.id.tv_buy_price, and the message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
