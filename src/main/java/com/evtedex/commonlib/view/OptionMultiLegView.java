/*
 * Shows the two legs of a spread from an inflated binding, with the buy leg's fields under the buy
 * title and the sell leg's under the sell title. setData fills symbols and prices up front.
 * updateCombinedOptionPriceText later refreshes each leg from a TinyOptionInfo and also passes it
 * to that leg's atvBuy or atvSell view. Taps on either theoretical price go through
 * notifyTheoPriceClick to the single registered listener.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.databinding.TradeOptionMultilegViewBinding;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.utils.BigDecimalUtility;

import java.math.BigDecimal;

/**
 * The two legs of an option spread order, buy leg above sell leg: each with its option, last
 * price, theoretical price and bid/ask quote. Tapping a theoretical price is passed on with the
 * row it belongs to.
 */
public class OptionMultiLegView extends LinearLayout {

    public interface OnTheoPriceClickListener {
        /**
         * optionId receives the clicked price view's id, so a caller tells the legs apart by
         * comparing it with the tvBuyTheoPrice or tvSellTheoPrice id; theoPrice is the shown text
         * and may be "--".
         */
        void onTheoPriceClick(int optionId, String theoPrice, View anchor);
    }

    private final TradeOptionMultilegViewBinding binding;
    private OnTheoPriceClickListener onTheoPriceClickListener;

    public OptionMultiLegView(Context context) {
        this(context, null);
    }

    public OptionMultiLegView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = TradeOptionMultilegViewBinding.inflate(LayoutInflater.from(context), this);
        binding.tvBuyOptionTitle.setText(R.string.tade_multileg_buy);
        binding.tvSellOptionTitle.setText(R.string.trade_multileg_sell);
        // The policy-type row of the layout is hidden here, and nothing in this class shows it.
        binding.llPolicyType.setVisibility(View.GONE);
        // The text is read at tap time, so the listener gets the latest price written by
        // updateCombinedOptionPriceText; the anchor is the leg's content layout, not the tapped
        // text.
        binding.tvBuyTheoPrice.setOnClickListener(v -> notifyTheoPriceClick(binding.tvBuyTheoPrice.getId(),
                binding.tvBuyTheoPrice.getText().toString(), binding.llContentBuy));
        binding.tvSellTheoPrice.setOnClickListener(v -> notifyTheoPriceClick(binding.tvSellTheoPrice.getId(),
                binding.tvSellTheoPrice.getText().toString(), binding.llContentSell));
    }

    /**
     * The option symbols of both legs and their prices.
     */
    public void setData(String buyLegSymbol, String sellLegSymbol, BigDecimal buyPrice, BigDecimal sellPrice) {
        binding.tvBuyOption.setText(buyLegSymbol);
        binding.tvSellOption.setText(sellLegSymbol);
        binding.tvBuyPrice.setText(formatPrice(buyPrice));
        binding.tvSellPrice.setText(formatPrice(sellPrice));
    }

    public void setShowExchangeName(boolean showExchangeName) {
        binding.atvBuy.setShowExchangeName(showExchangeName);
        binding.atvSell.setShowExchangeName(showExchangeName);
    }

    /**
     * Refreshes both legs from their latest quotes.
     */
    public void updateCombinedOptionPriceText(TinyOptionInfo buyInfo, TinyOptionInfo sellInfo) {
        // A null info skips that leg entirely, so one leg can be refreshed alone; a null name
        // keeps the symbol already shown.
        if (buyInfo != null) {
            if (buyInfo.name != null) {
                binding.tvBuyOption.setText(buyInfo.name);
            }
            binding.tvBuyPrice.setText(formatPrice(buyInfo.lastPrice));
            binding.tvBuyTheoPrice.setText(formatPrice(buyInfo.lastPriceTheo));
            binding.atvBuy.setData(buyInfo);
        }
        if (sellInfo != null) {
            if (sellInfo.name != null) {
                binding.tvSellOption.setText(sellInfo.name);
            }
            binding.tvSellPrice.setText(formatPrice(sellInfo.lastPrice));
            binding.tvSellTheoPrice.setText(formatPrice(sellInfo.lastPriceTheo));
            binding.atvSell.setData(sellInfo);
        }
    }

    public void setOnTheoPriceClickListener(OnTheoPriceClickListener listener) {
        // Only one listener is kept: a later call replaces it, and null makes taps do nothing.
        this.onTheoPriceClickListener = listener;
    }

    private void notifyTheoPriceClick(int id, String theoPrice, View anchor) {
        if (onTheoPriceClickListener != null) {
            onTheoPriceClickListener.onTheoPriceClick(id, theoPrice, anchor);
        }
    }

    private static String formatPrice(BigDecimal price) {
        // Null becomes the placeholder "--"; any other value is formatted by
        // BigDecimalUtility.ToDecimal2.
        return price == null ? "--" : BigDecimalUtility.ToDecimal2(price);
    }
}
