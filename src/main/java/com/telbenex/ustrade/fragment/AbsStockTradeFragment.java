/*
 * Builds a stock order screen and keeps it in step with a trade view model held by the base class.
 * The screen has limit-price, stop-price and quantity-or-amount inputs, selector rows for order
 * type, duration, trading session and position display, a header holding a day chart and an
 * optional overnight chart, and an order summary. Input reaches the view model through setters,
 * called on focus loss, on stepper taps, and when a quote or aim-list price is picked. View model
 * LiveData comes back through initObservers, which shows or hides inputs, rebuilds the summary and
 * margin rows, and feeds the charts. onViewCreated fixes the setup order, and validation failures
 * come back as event codes that consumeEvent turns into field errors.
 */
package com.telbenex.ustrade.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.adaptor.SelectListAdapter;
import com.telbenex.ustrade.databinding.FragmentTradeStockBinding;
import com.telbenex.ustrade.dialog.PlatformFeeInfoDialogFragment;
import com.telbenex.ustrade.fragment.helper.TradingHoursPopupHelper;
import com.telbenex.ustrade.utils.TradeKeyboardManage;
import com.telbenex.ustrade.utils.filter.TradePriceFilter;
import com.telbenex.ustrade.viewmodel.chart.dayline.TradeLineChartViewModel;
import com.telbenex.ustrade.viewmodel.trade.AbsStockTradeViewModel;
import com.telbenex.ustrade.viewmodel.trade.CalcResult;
import com.telbenex.ustrade.viewmodel.trade.EventId;
import com.telbenex.ustrade.viewmodel.trade.FractionsInfo;
import com.telbenex.ustrade.viewmodel.trade.MarginDetailType;
import com.telbenex.ustrade.viewmodel.trade.MarketValue;
import com.telbenex.ustrade.viewmodel.trade.ReasonId;
import com.telbenex.ustrade.viewmodel.trade.RequestId;
import com.telbenex.ustrade.viewmodel.trade.SelectOption;
import com.telbenex.ustrade.viewmodel.trade.SelectOptionData;
import com.telbenex.ustrade.viewmodel.trade.StockMarginAccountHelper;
import com.telbenex.ustrade.viewmodel.trade.TradeOrderViewModel;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.extensions.ListExt;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.interfaces.SimpleTextWatcher;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.TradeSelectModel;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.account.ModifySetting;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.model.trade.StockMarketData;
import com.evtedex.commonlib.monitor.LogMonitorUtil;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.span.LinkSpanString;
import com.evtedex.commonlib.storage.LocalCache;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.PairSpannableFormatter;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.BBAEPriceListPopupWindow;
import com.evtedex.commonlib.view.ListSelectPopupWindow;
import com.evtedex.commonlib.view.TopMessageView;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.evtedex.commonlib.view.weight.BBAEDynamicSummary;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.input.PriceOperateInput;
import com.evtedex.commonlib.view.weight.keyboard.BBAEKeyboard;
import com.evtedex.dialog.BBAETextDialog;
import com.evtedex.dialog.TextDialogInterface;
import com.evtedex.dialog.builder.MessageDialogBuilder;
import com.evtedex.lib.BigDecimals;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment for stock trading screens.
 * <p>
 * Subclasses supply the view model class and the page tracking name.
 */
public abstract class AbsStockTradeFragment<VM extends AbsStockTradeViewModel> extends AbsTradeFragment<VM> {

    /** Cached day-line chart nested fragment */
    protected StockMarketChartFragment dayLineChartFragment;
    /** Cached overnight chart nested fragment */
    protected StockMarketChartFragment overnightChartFragment;
    /** Header container for the day chart */
    protected ViewGroup dayLineLayout;
    /** Header container for the overnight chart, nullable */
    protected ViewGroup overnightLayout;
    /** Optional view shown above the keyboard while the quantity input has focus */
    protected View keyboardTopTipsView;
    /**
     * Created in onViewCreated and scoped to this fragment; supplies the day and overnight line
     * data, and its auto-refresh is paused and resumed with the fragment lifecycle.
     */
    protected TradeLineChartViewModel chartViewModel;
    /**
     * Set in onCreateView; almost every method below reaches views through it, so they are only
     * valid while the view exists.
     */
    protected FragmentTradeStockBinding binding;
    /**
     * View id of the FrameLayout that hosts the day chart; saved in onSaveInstanceState so a
     * restored child fragment finds a container with the same id.
     */
    private int dayLineContainerId;
    /**
     * Stays 0 until an overnight container is created, either by restore in initDayLineChart or
     * lazily by initOvernightChart; it is saved alongside the day id.
     */
    private int overnightContainerId;
    /**
     * Callback from the order section, run on every scroll change.
     */
    private Runnable orderSectionRunnable;

    /**
     * Each row pairs a MarginDetailType key with a string resource. fillMarginOther walks the rows
     * in this order, so this order is the display order, and keys the helper did not return are
     * skipped.
     */
    private final int[][] marginDetailTitles = new int[][]{
            {MarginDetailType.EXPECT_COVER, R.string.order_margin_detail_call_has_recover},
            {MarginDetailType.AWAY_FROM_MAX_RISK, R.string.order_margin_detail_risk},
            {MarginDetailType.REMAINING_CALL_AMOUNT, R.string.order_margin_detail_call},
            {MarginDetailType.MAINTENANCE_REQUIREMENT, R.string.orderdtail_bzj_proportion},
            {MarginDetailType.MAINTENANCE_CHANGE, R.string.orderdtail_bzj_change},
            {MarginDetailType.POSITION_RATIO, R.string.trade_margin_position},
            {MarginDetailType.INTEREST_RATE, R.string.order_detail_desc_fee},
    };

    /** Builds the positional price list for the aim dropdown (last, bid, ask, mid). */
    private List buildAimPriceItems() {
        // May be null; the aim list shows whatever the view model currently holds, because the
        // list is rebuilt on every aim tap.
        BigDecimal last = tradeViewModel.getMarketPrice();
        StockMarketData marketData = tradeViewModel.getStockMarketDataLiveData().getValue();
        // Only the first entry of quoteList supplies bid and ask; with no market snapshot or no
        // usable first entry, both stay null.
        QuoteInfo.BidAsk bidAsk = marketData == null ? null : ListExt.getSafety(marketData.quoteList, 0);
        BigDecimal bid = bidAsk == null ? null : bidAsk.bidPrice;
        BigDecimal ask = bidAsk == null ? null : bidAsk.askPrice;

        // Four entries with a title and a price each; the selection callbacks read
        // data.getPrice(), so a null entry such as a missing bid reaches the input as a null
        // price.
        return ListQuad.listOf(
                new BBAEPriceListPopupWindow.TitleGetter(getString(R.string.web_trading_last_price), last),
                new BBAEPriceListPopupWindow.TitleGetter(getString(R.string.web_trading_bid_price), bid),
                new BBAEPriceListPopupWindow.TitleGetter(getString(R.string.web_trading_ask_price), ask),
                new BBAEPriceListPopupWindow.TitleGetter(getString(R.string.web_trading_mid_price),
                        BigDecimals.avg(bid, ask))
        );
    }

    /**
     * Reuses the existing day chart and overnight chart to avoid repeated initialization.
     */
    private void initDayLineChart(@Nullable Bundle savedInstanceState) {
        // A fresh container is made on every view creation, because the old view hierarchy is
        // gone. Only the child fragment can survive recreation.
        dayLineLayout = new FrameLayout(requireActivity());
        dayLineLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.deepBackgroundColor));
        // After recreation the child FragmentManager has already restored its fragments, so
        // looking one up by tag avoids stacking a second chart fragment into the header.
        Fragment daylineFragment = getChildFragmentManager().findFragmentByTag("tag-stock-day-market");
        // A new chart fragment is used when there is no saved state, when the saved id key is
        // absent, or when the tag lookup did not find a StockMarketChartFragment.
        if (savedInstanceState == null || !savedInstanceState.containsKey("saved_day_chart_container_id")
                || !(daylineFragment instanceof StockMarketChartFragment)) {
            dayLineChartFragment = new StockMarketChartFragment();
            dayLineLayout.setId(dayLineContainerId = View.generateViewId());
            // commit() only schedules the transaction, and the container is added to llStockHeader
            // a few lines later. That is in time, because the fragment manager needs the container
            // id in the hierarchy only when the transaction actually runs.
            getChildFragmentManager().beginTransaction().replace(dayLineLayout.getId(), dayLineChartFragment, "tag-stock-day-market").commit();
        } else {
            dayLineChartFragment = (StockMarketChartFragment) daylineFragment;
            // Reusing the saved id lets the restored fragment attach to this new container. The
            // default value is not reached here, because containsKey was checked above.
            dayLineLayout.setId(dayLineContainerId = savedInstanceState.getInt("saved_day_chart_container_id", View.generateViewId()));
        }
        binding.llStockHeader.addView(dayLineLayout);

        // The overnight chart is only rebuilt here when it existed before the state was saved.
        // Otherwise overnightLayout stays null, and updateOvernightLayout creates the chart once
        // market data carries an overnight price.
        Fragment overNightFragment = getChildFragmentManager().findFragmentByTag("tag-stock-overnight-market");
        if (savedInstanceState != null && savedInstanceState.containsKey("saved_overnight_chart_container_id")
                && overNightFragment instanceof StockMarketChartFragment) {
            overnightLayout = new FrameLayout(requireActivity());
            overnightLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.deepBackgroundColor));
            overnightChartFragment = (StockMarketChartFragment) overNightFragment;
            overnightLayout.setId(overnightContainerId = savedInstanceState.getInt("saved_overnight_chart_container_id", View.generateViewId()));
            binding.llStockHeader.addView(overnightLayout);
        }
    }

    private void initOvernightChart() {
        // The non-null container acts as the guard, so repeated market-data updates build the
        // overnight chart once per view.
        if (overnightLayout != null) {
            return;
        }
        overnightLayout = new FrameLayout(requireActivity());
        overnightLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.deepBackgroundColor));
        overnightChartFragment = new StockMarketChartFragment();
        overnightLayout.setId(overnightContainerId = View.generateViewId());
        getChildFragmentManager().beginTransaction().replace(overnightLayout.getId(), overnightChartFragment, "tag-stock-overnight-market").commit();
        // Added after the day chart container, so in llStockHeader's child order it follows the
        // day chart.
        binding.llStockHeader.addView(overnightLayout);
    }


    /**
     * Binds scroll listeners: updates the title and moves the trade messages and the ask quote block
     * between the pinned top area and the scrolling content.
     */
    private void bindScrollListener() {
        // Hide the trade keyboard when the user starts dragging the content
        binding.scrollview.setOnTouchListener((v, event) -> {
            // Acts only while the custom trade keyboard is showing. The first ACTION_MOVE hides it
            // together with the system soft keyboard.
            if (mTradeKeyboardManage != null && mTradeKeyboardManage.isShowing()) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    mTradeKeyboardManage.hideKeyboard();
                    ViewUtil.hideSoftKeyboard(requireActivity());
                }
            }
            // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
            return false;
        });
        // Placeholders take the height of a view that is lifted into the pinned area. The
        // scrolling content then keeps its length and does not jump under the finger.
        View topMessagesSlot = new View(requireActivity());
        topMessagesSlot.setId(View.generateViewId());
        View topAskSlot = new View(requireActivity());
        topAskSlot.setId(View.generateViewId());
        binding.scrollview.setOnObservableScrollViewScrollChanged((l, t, oldl, oldt) -> {
            // 150 px of scroll switches the navbar from the page title to the symbol and shows the
            // subtitle, which the market-data observer fills with last price and percent change.
            if (150 <= t) {
                mNavbar.setTitle(getTitleSymbol(tradeArgs.symbol));
                mNavbar.setSubtitleVisible(true);
            } else {
                mNavbar.setTitle(getTitleStr());
                mNavbar.setSubtitleVisible(false);
            }
            // With messages present, scrolling past their top moves them to index 0 of
            // tradeBaseTopAskContent and leaves a same-height placeholder at index 0 of
            // tradeContentLn. The parent checks make each move happen once per direction rather
            // than on every scroll event.
            if (binding.canTradeMessagesLayout.getChildCount() > 0) {
                if (binding.canTradeMessagesLayout.getTop() < t) {
                    if (binding.canTradeMessagesLayout.getParent() != binding.tradeBaseTopAskContent) {
                        binding.tradeContentLn.removeView(binding.canTradeMessagesLayout);
                        binding.tradeContentLn.addView(topMessagesSlot, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, binding.canTradeMessagesLayout.getHeight()));
                        binding.tradeBaseTopAskContent.addView(binding.canTradeMessagesLayout, 0);
                    }
                } else {
                    // Scrolling back above the messages removes the placeholder and puts the
                    // messages back at the top of the scrolling content.
                    if (binding.canTradeMessagesLayout.getParent() != binding.tradeContentLn) {
                        binding.tradeBaseTopAskContent.removeView(binding.canTradeMessagesLayout);
                        binding.tradeContentLn.removeView(topMessagesSlot);
                        binding.tradeContentLn.addView(binding.canTradeMessagesLayout, 0);
                    }
                }
            } else {
                // With no messages, any pinning is undone so the empty layout and its placeholder
                // do not stay stuck in the pinned area.
                if (binding.canTradeMessagesLayout.getParent() == binding.tradeBaseTopAskContent) {
                    binding.tradeBaseTopAskContent.removeView(binding.canTradeMessagesLayout);
                }
                if (topMessagesSlot.getParent() == binding.tradeContentLn) {
                    binding.tradeContentLn.removeView(topMessagesSlot);
                }
                if (binding.canTradeMessagesLayout.getParent() != binding.tradeContentLn) {
                    binding.tradeContentLn.addView(binding.canTradeMessagesLayout, 0);
                }
            }
            boolean askVisible = binding.tradeBaseAsk.getVisibility() == View.VISIBLE;
            // The messages' bottom is subtracted because, once pinned, they occupy the top of the
            // pinned area. For example, an ask container top of 800 and a messages bottom of 120
            // pin the ask block once t passes 680.
            if (binding.tradeBaseScrollAskContent.getTop() - binding.canTradeMessagesLayout.getBottom() < t) {
                // Only a visible ask block is moved; updateAskQuote hides it when the market data
                // does not need a depth quote.
                if (askVisible && binding.tradeBaseAsk.getParent() != binding.tradeBaseTopAskContent) {
                    binding.tradeBaseScrollAskContent.removeView(binding.tradeBaseAsk);
                    // The placeholder takes the ask block's current height so the space below
                    // keeps its position.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, binding.tradeBaseAsk.getHeight());
                    binding.tradeBaseScrollAskContent.addView(topAskSlot, params);
                    binding.tradeBaseTopAskContent.addView(binding.tradeBaseAsk);
                }
            } else if (askVisible && binding.tradeBaseAsk.getParent() != binding.tradeBaseScrollAskContent) {
                binding.tradeBaseTopAskContent.removeView(binding.tradeBaseAsk);
                binding.tradeBaseScrollAskContent.removeView(topAskSlot);
                binding.tradeBaseScrollAskContent.addView(binding.tradeBaseAsk);
            }
            // Set only when not editing an order; it runs after the pinning updates so it sees the
            // final layout of this scroll step.
            if (orderSectionRunnable != null) {
                orderSectionRunnable.run();
            }
        });
    }

    private void dispatchFocusChange(boolean hasFocus, EditText editText, boolean hasFraction, boolean showSwitch, View inputView) {
        // Passes the scroll view and the trade keyboard along with the focused field, so the base
        // class can position the keyboard against this layout.
        super.onFocusChanged(binding.scrollview, binding.keyboard, hasFocus, editText, hasFraction, showSwitch, inputView);
    }

    /** Shows or hides the depth quote view based on the flag in {@link StockMarketData}. */
    private void updateAskQuote(StockMarketData data) {
        // The container and the quote view are toggled together, and the scroll listener reads
        // tradeBaseAsk's visibility to decide whether it may be pinned.
        if (data.needHandleQuote) {
            binding.tradeBaseAsk.setData(data);
            binding.tradeBaseScrollAskContent.setVisibility(View.VISIBLE);
            binding.tradeBaseAsk.setVisibility(View.VISIBLE);
        } else {
            binding.tradeBaseScrollAskContent.setVisibility(View.GONE);
            binding.tradeBaseAsk.setVisibility(View.GONE);
        }
    }

    private void fillDefaultLimitPrice() {
        // Keeps an existing limit price. Only when none is set does it fall back to the market
        // price, and if both are null the field is left untouched.
        BigDecimal limitPrice = tradeViewModel.getInputLimitPrice();
        if (limitPrice == null) {
            limitPrice = tradeViewModel.getMarketPrice();
        }
        if (limitPrice == null) {
            return;
        }
        // Writes back the value returned by setFormatPrice, so the view model holds the same
        // formatted price that the field shows.
        BigDecimal formatted = binding.tradeInputLimitPrice.setFormatPrice(limitPrice);
        tradeViewModel.setInputLimitPrice(formatted);
    }

    /** Fills the clicked quote price into the active price input field. */
    private void fillQuoteIntoInput(BigDecimal price) {
        // A quote cell without a price does nothing.
        if (price == null) {
            return;
        }
        SelectOption selectOption = tradeViewModel.getOrderTypeOptions().getSelected();
        // Stop orders take the clicked price into the stop field, and limit and stop-limit orders
        // into the limit field. Market order types ignore quote clicks, because their price inputs
        // are hidden.
        if (selectOption == SelectOption.ORDER_STOP) {
            BigDecimal formatted = binding.tradeInputStopLossPrice.setFormatPrice(price);
            tradeViewModel.setInputStopPrice(formatted);
            // Moves the caret to the end, so further typing appends to the filled price.
            binding.tradeInputStopLossPrice.getEditText().setSelection(binding.tradeInputStopLossPrice.getEditText().length());
        } else if (selectOption == SelectOption.ORDER_LIMIT || selectOption == SelectOption.ORDER_STOP_LIMIT) {
            BigDecimal formatted = binding.tradeInputLimitPrice.setFormatPrice(price);
            tradeViewModel.setInputLimitPrice(formatted);
            binding.tradeInputLimitPrice.getEditText().setSelection(binding.tradeInputLimitPrice.getEditText().length());
        }
    }

    private void showPlatformFeeInfo() {
        // Stops when the fragment is detached. isStateSaved guards against showNow failing after
        // state has been saved, and the tag lookup keeps a double tap from opening two dialogs.
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getParentFragmentManager();
        if (fm.isStateSaved() || fm.findFragmentByTag("tag-platform-fee-info") != null) {
            return;
        }
        new PlatformFeeInfoDialogFragment().showNow(fm, "tag-platform-fee-info");
    }

    private void showExtHoursConfirmDialog() {
        // Both buttons send a ModifySetting whose first argument is null. "Later" passes FALSE and
        // "allow" passes TRUE as the second argument, then dismisses.
        Dialog dialog = BBAETextDialog.newBuilder()
                .setMessage(getString(R.string.js_defalutAllowExtendHourTradingAlert))
                .addButton(getString(R.string.trade_later), new TextDialogInterface.OnClickListener<MessageDialogBuilder.ContentHolder>() {
                    @Override
                    public void onClick(TextDialogInterface tdi, TextDialogInterface.IButton button, MessageDialogBuilder.ContentHolder holder, int index) {
                        tradeViewModel.modifySetting(new ModifySetting(null, Boolean.FALSE));
                        tdi.dismiss();
                    }
                })
                .addLightButton(getString(R.string.allow), new TextDialogInterface.OnClickListener<MessageDialogBuilder.ContentHolder>() {
                    @Override
                    public void onClick(TextDialogInterface tdi, TextDialogInterface.IButton button, MessageDialogBuilder.ContentHolder holder, int index) {
                        tradeViewModel.modifySetting(new ModifySetting(null, Boolean.TRUE));
                        tdi.dismiss();
                    }
                }).build(requireContext());
        // Only the two buttons close the dialog by touch. Every dismissal calls
        // closePreTradeTips(false), which feeds the shouldPreTradeTips check in
        // showTradingHoursPopup.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(dialog1 -> LocalCache.get().closePreTradeTips(false));
        dialog.show();
    }

    private void initData() {
        EntrustModel editOrder = tradeArgs.editOrder;
        // When editing an existing order, bottom tip slot 2 of the quantity input shows the
        // order's entrust and business amounts, with 0 standing in for null.
        if (editOrder != null) {
            binding.tradeInputQuantity.addBottomTips(
                    2,
                    new ForegroundColorSpanString(
                            getString(R.string.format_edit_order_num_stock,
                                    NullPointerHandler.get(editOrder.EntrustAmount, 0),
                                    NullPointerHandler.get(tradeArgs.editOrder.BusinessAmount, 0)),
                            ContextCompat.getColor(requireContext(), R.color.primaryColor)
                    ).create()
            );
        }
        // Restores both price fields from the view model, so a recreated view shows the values
        // held before. The stop price goes through setInputPrice, which also passes the last
        // price.
        binding.tradeInputLimitPrice.setFormatPrice(tradeViewModel.getInputLimitPrice());
        setInputPrice(binding.tradeInputStopLossPrice, tradeViewModel.getInputStopPrice());

        BigDecimal quantity = tradeViewModel.getInputQuantityLiveData().getValue();
        // A null quantity becomes an empty field through defaultResult("").
        binding.tradeInputQuantity.setInput(BBEnvHelper.decimalFormatter(quantity).defaultResult("").plainString());
    }

    private void initView() {
        binding.tradeBaseAsk.setShowExchangeName(true);

        // Every depth-quote click is routed through fillQuoteIntoInput, which picks the target
        // field from the order type.
        binding.tradeBaseAsk.setOnQuoteClickListener((index, price, type) -> fillQuoteIntoInput(price));

        binding.tradeInputLimitPrice.setVisibility(View.VISIBLE);
        binding.tradeInputLimitPrice.setTitle(getString(R.string.js_entrustPrice));
        binding.tradeInputLimitPrice.setInputHint("0");
        // The aim marker stays on while the price list is open, and the dismiss callback turns it
        // off. Unlike fillQuoteIntoInput, a selection sends the raw picked price to the view
        // model, not the formatted value.
        binding.tradeInputLimitPrice.setAimClickListener(v -> {
            binding.tradeInputLimitPrice.setShowAim(true);
            showAimPriceList(v, buildAimPriceItems(), (window, position, data) -> {
                setShowRatioTag(binding.tradeInputLimitPrice);
                BigDecimal priceValue = data.getPrice();
                binding.tradeInputLimitPrice.setFormatPrice(priceValue);
                tradeViewModel.setInputLimitPrice(priceValue);
                window.dismiss();
                binding.tradeInputLimitPrice.getEditText().setSelection(binding.tradeInputLimitPrice.getEditText().getText().toString().length());
            }, () -> binding.tradeInputLimitPrice.setShowAim(false));
        });
        // Price fields remove the keyboard top tips view, which only the quantity field shows.
        // Removing it first keeps a tip from lingering when focus moves away from quantity.
        binding.tradeInputLimitPrice.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if (keyboardTopTipsView != null) {
                binding.keyboard.removeTopAction(keyboardTopTipsView);
            }
            EditText editText = binding.tradeInputLimitPrice.getEditText();
            dispatchFocusChange(hasFocus, editText, true, true, binding.tradeInputLimitPrice);

            // On focus loss the typed text is parsed into the view model, so typing alone does not
            // update the limit price. On focus gain the ratio against the last price is refreshed.
            if (!hasFocus) {
                tradeViewModel.setInputLimitPrice(BBEnvHelper.toBigDecimalBeforeCalculation(editText.getText().toString()));
            } else {
                setPriceRatio(binding.tradeInputLimitPrice);
            }
            binding.tradeInputLimitPrice.focusChange(hasFocus);
        });
        // Stepper taps bypass the text field parse and set the limit price directly.
        binding.tradeInputLimitPrice.setOnPriceChangeListener(new PriceOperateInput.OnPriceChangeListener() {
            @Override
            public void onDecrement(BigDecimal priceValue) {
                tradeViewModel.setInputLimitPrice(priceValue);
            }

            @Override
            public void onIncrement(BigDecimal priceValue) {
                tradeViewModel.setInputLimitPrice(priceValue);
            }
        });
        // setFilters replaces the whole filter array, so TradePriceFilter is the only filter on
        // this field.
        binding.tradeInputLimitPrice.getEditText().setFilters(new InputFilter[]{new TradePriceFilter(false)});
        binding.tradeInputLimitPrice.setCenterContentClickAgent(v -> binding.tradeInputLimitPrice.getEditText().requestFocus());
        // The ratio tag is recomputed on every edit, not only on focus changes.
        binding.tradeInputLimitPrice.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                setPriceRatio(binding.tradeInputLimitPrice);
            }
        });

        binding.tradeInputStopLossPrice.setVisibility(View.VISIBLE);
        binding.tradeInputStopLossPrice.setInputHint("0");
        binding.tradeInputStopLossPrice.setTitle(getString(R.string.stopprice));
        // The stop-price field repeats the limit field's setup but writes through
        // setInputStopPrice, so the two prices never share a view model slot.
        binding.tradeInputStopLossPrice.setAimClickListener(v -> {
            binding.tradeInputStopLossPrice.setShowAim(true);
            showAimPriceList(v, buildAimPriceItems(), (window, position, data) -> {
                setShowRatioTag(binding.tradeInputStopLossPrice);
                BigDecimal priceValue = data.getPrice();
                binding.tradeInputStopLossPrice.setFormatPrice(priceValue);
                tradeViewModel.setInputStopPrice(priceValue);
                window.dismiss();
                binding.tradeInputStopLossPrice.getEditText().setSelection(binding.tradeInputStopLossPrice.getEditText().getText().toString().length());
            }, () -> binding.tradeInputStopLossPrice.setShowAim(false));
        });
        // Same focus flow as the limit field: remove the top tip, notify the base class, then
        // parse on blur or refresh the ratio on focus.
        binding.tradeInputStopLossPrice.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if (keyboardTopTipsView != null) {
                binding.keyboard.removeTopAction(keyboardTopTipsView);
            }
            EditText editText = binding.tradeInputStopLossPrice.getEditText();
            dispatchFocusChange(hasFocus, editText, true, true, binding.tradeInputStopLossPrice);

            if (!hasFocus) {
                tradeViewModel.setInputStopPrice(BBEnvHelper.toBigDecimalBeforeCalculation(editText.getText().toString()));
            } else {
                setPriceRatio(binding.tradeInputStopLossPrice);
            }
            binding.tradeInputStopLossPrice.focusChange(hasFocus);
        });
        binding.tradeInputStopLossPrice.getEditText().setFilters(new InputFilter[]{new TradePriceFilter(false)});
        binding.tradeInputStopLossPrice.setCenterContentClickAgent(v -> binding.tradeInputStopLossPrice.getEditText().requestFocus());
        binding.tradeInputStopLossPrice.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                setPriceRatio(binding.tradeInputStopLossPrice);
            }
        });
        binding.tradeInputStopLossPrice.setOnPriceChangeListener(new PriceOperateInput.OnPriceChangeListener() {
            @Override
            public void onDecrement(BigDecimal priceValue) {
                tradeViewModel.setInputStopPrice(priceValue);
            }

            @Override
            public void onIncrement(BigDecimal priceValue) {
                tradeViewModel.setInputStopPrice(priceValue);
            }
        });

        // The quantity field is the one that adds keyboardTopTipsView above the keyboard, and the
        // price fields take it away again.
        binding.tradeInputQuantity.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if (keyboardTopTipsView != null) {
                binding.keyboard.addTopAction(keyboardTopTipsView);
            }
            EditText editText = binding.tradeInputQuantity.getEditText();
            // Amount mode passes true for both the fraction and switch flags. Share mode passes
            // whether the input filter currently allows decimals as the fourth argument.
            if (tradeViewModel.getFractionsInfo().isAmountOrder()) {
                dispatchFocusChange(hasFocus, editText, true, true, binding.tradeInputQuantity);
            } else {
                dispatchFocusChange(hasFocus, editText, tradeViewModel.isAmountOrderEnabled() && tradeViewModel.getFractionsInfo().isAmountOrder(), mNumEditInputFilter.getScale() > 0, binding.tradeInputQuantity);
            }
            // On blur, the same parsed number becomes either a cash amount or a share quantity,
            // depending on the current fractions mode.
            if (!hasFocus) {
                FractionsInfo info = tradeViewModel.getFractionsInfo();
                BigDecimal amount = BBEnvHelper.toBigDecimalBeforeCalculation(editText.getText().toString());
                if (info.isAmountOrder()) {
                    tradeViewModel.setFractionsAmount(amount);
                } else {
                    tradeViewModel.setInputQuantity(amount);
                }
            }
        });
        // Uses the shared mNumEditInputFilter, whose scale the fractions observer changes, so the
        // decimals allowed follow the order mode.
        binding.tradeInputQuantity.getEditText().setFilters(new InputFilter[]{mNumEditInputFilter});
        binding.tradeInputQuantity.setCenterContentClickAgent(v -> binding.tradeInputQuantity.getEditText().requestFocus());

        // The working order section is not shown when editing an order
        if (tradeArgs.editOrder == null) {
            // The returned runnable is kept and run from the scroll listener; when editing, the
            // section is not built and the runnable stays null.
            orderSectionRunnable = initTradeOrderSection(binding.scrollview, binding.workingOrderContainer, binding.tradeBaseTopAskContent, TradeOrderViewModel.SymbolType.STOCK);
        }
    }

    /**
     * Shows the trading-hours popup and routes selection to the option data.
     */
    private void showTradingHoursPopup() {
        SelectOptionData selectOptionData = tradeViewModel.getTradingHoursOptions();

        // A read-only session choice opens no popup at all.
        if (selectOptionData.isReadonly()) {
            return;
        }

        // Hide the trade keyboard before showing the popup
        if (mTradeKeyboardManage != null && mTradeKeyboardManage.isShowing()) {
            mTradeKeyboardManage.hideKeyboard();
        }

        List<SelectOption> options = selectOptionData.getOptions();

        // blockingGet returns at once here, because fromIterable over a list runs on the calling
        // thread. Hidden options are filtered out, so list positions can differ from option
        // positions, and clicks are matched by value rather than index.
        List<TradeSelectModel> items = Observable.fromIterable(options)
                .filter(option -> !selectOptionData.isHidden(option))
                .map(option -> obtainSelectModel(selectOptionData, option))
                .toList()
                .blockingGet();

        SelectListAdapter adapter = new SelectListAdapter(requireContext(), items);

        TradingHoursPopupHelper helper = new TradingHoursPopupHelper(requireContext());

        ListSelectPopupWindow.Builder builder = new ListSelectPopupWindow.Builder(requireActivity());
        builder.setTitle(getString(R.string.trade_session))
                .setAdapter(adapter);

        View headerView = null;
        // The session tip header is optional. Its dismiss action is bound only after build(),
        // because it needs the window instance.
        if (helper.shouldShowSessionTip()) {
            headerView = helper.createSessionTipHeaderView();
            builder.setHeaderView(headerView, helper.getHeaderOffset());
        }

        ListSelectPopupWindow window = builder.build();
        window.showAtLocation(requireView(), Gravity.BOTTOM, 0, 0);

        if (headerView != null) {
            helper.bindDismissAction(headerView, window);
        }

        // The selection is applied even when the extended-hours confirmation is shown, so the
        // confirmation dialog only records the user's setting choice.
        adapter.setOnItemClickListener((data, position) -> {
            adapter.setSelectPosition(position);
            SelectOption option = CollectionUtils.findFirst(options, o -> o.value.equals(data.type));
            if (option == SelectOption.TRADING_EXT_MARKET && LocalCache.get().shouldPreTradeTips()) {
                showExtHoursConfirmDialog();
            }
            selectOptionData.select(option);
            window.dismiss();
        });

        // Highlights the row whose type equals the currently selected option's value; with nothing
        // selected, no row matches.
        int selectionIndex = CollectionUtils.findFirstIndex(items, model -> {
            SelectOption selected = selectOptionData.getSelected();
            if (selected == null) {
                return false;
            }
            return TextUtils.equals(model.type, selected.value);
        });
        adapter.setSelectPosition(selectionIndex);

        // Passes a null view to the action listener; obtainSelectModel installs that action on the
        // extended-hours row for users who are not extended-hours traders.
        adapter.setOnActionClickListener(((data, position) -> {
            if (data.onActionClickListener != null) {
                data.onActionClickListener.onClick(null);
            }
        }));
    }

    private void trackOrderSubmit() {
        // Without a loaded trade setting, no tracking event is sent.
        ModifySetting setting = tradeViewModel.getTradeSettingLiveData().getValue();
        if (setting == null) {
            return;
        }
        if (setting.skipOrderPreview) {
            // "Submit" means the order is sent without the preview step
            TrackMonitorUtil.trackClickStockTrade(getTradePageTrackName(), "提交");
        } else {
            // Normal flow: the user reaches the order preview
            TrackMonitorUtil.trackClickStockTradePreview(getTradePageTrackName());
        }
    }

    private void updateChartData(StockMarketData marketData) {
        // A null update is ignored. Each existing chart gets its own market reader, and the depth
        // quote is refreshed from the same snapshot.
        if (marketData == null) return;
        if (dayLineChartFragment != null) {
            dayLineChartFragment.setMarketData(marketData.getDayMarketReader());
        }
        if (overnightChartFragment != null) {
            overnightChartFragment.setMarketData(marketData.getOvernightMarketReader());
        }
        updateAskQuote(marketData);
    }

    private void updateOvernightLayout() {
        StockMarketData data = tradeViewModel.getStockMarketDataLiveData().getValue();
        if (data == null) return;
        // An overnight price turns the overnight chart on: it is created lazily, shown, fed the
        // overnight reader, and refreshed once now if auto-refresh is not already running. Without
        // one, refresh is switched off and the container hidden.
        if (data.overnightPrice != null) {
            initOvernightChart();
            ViewUtil.visible(overnightLayout);
            overnightChartFragment.setMarketData(data.getOvernightMarketReader());
            if (!chartViewModel.isOvernightRefreshOpen()) {
                chartViewModel.forceRefreshOvernightLineData();
            }
            chartViewModel.setShouldRefreshOvernightLine(true);
        } else {
            chartViewModel.setShouldRefreshOvernightLine(false);
            ViewUtil.gone(overnightLayout);
        }
    }

    private void setInputPrice(PriceOperateInput inputView, BigDecimal aim) {
        // Hands the base class the current last price along with the target price.
        super.setInputPrice(inputView, tradeViewModel.getMarketValue().Last, aim);
    }

    /**
     * Applies an externally provided available quantity to the quantity input.
     * Ignored for non-positive quantities and for amount orders.
     */
    protected final void applyAvailableQuantity(@NonNull BigDecimal quantity) {
        // Zero or negative quantities are ignored, and so is amount mode, because a share count
        // cannot fill a cash input.
        if (quantity.signum() <= 0) return;
        FractionsInfo fractionsInfo = tradeViewModel.getFractionsInfo();
        if (!fractionsInfo.isAmountOrder()) {
            String input = BBEnvHelper.decimalFormatter(quantity).defaultResult("").plainString();
            binding.tradeInputQuantity.setInput(input);
            // Reads the text back after setInput, so the view model receives the value exactly as
            // the field displays it.
            String s = binding.tradeInputQuantity.getEditText().getText().toString();
            binding.tradeInputQuantity.getEditText().setSelection(s.length());
            tradeViewModel.setInputQuantity(BBEnvHelper.toBigDecimalBeforeCalculation(s));
        }
    }

    protected final void applyMaxPositionQuantity() {
        // A null maximum position leaves the quantity input unchanged.
        BigDecimal maxPosition = getMaxPosition();
        if (maxPosition == null) {
            return;
        }
        applyAvailableQuantity(maxPosition);
    }

    @Override
    protected boolean consumeEvent(int code) {
        // The base class gets the first chance; only codes it leaves unhandled are mapped here to
        // errors on the matching input.
        if (super.consumeEvent(code)) return true;
        switch (code) {
            case EventId.STOP_PRICE_INVALIDATE:
                showInputError(binding.tradeInputStopLossPrice);
                return true;
            case EventId.INPUT_QUANTITY_INVALIDATE:
                showInputError(binding.tradeInputQuantity);
                return true;
            case EventId.LIMIT_PRICE_INVALIDATE:
                showInputError(binding.tradeInputLimitPrice);
                return true;
            case EventId.STOP_PRICE_BELOW_LAST:
                showInputError(binding.tradeInputStopLossPrice, getString(R.string.js_stopPriceHigherCurrent));
                return true;
            case EventId.LIMIT_PRICE_BELOW_STOP:
                showInputError(binding.tradeInputLimitPrice, getString(R.string.js_entrustPriceHigherStop));
                return true;
            case EventId.STOP_PRICE_ABOVE_LAST:
                showInputError(binding.tradeInputStopLossPrice, getString(R.string.js_stopPriceLowerCurrent));
                return true;
            case EventId.LIMIT_PRICE_ABOVE_STOP:
                showInputError(binding.tradeInputLimitPrice, getString(R.string.js_entrustPriceLowerStop));
                return true;
            case EventId.QUANTITY_ABOVE_AVAILABLE:
                showInputError(binding.tradeInputQuantity, getString(R.string.trade_option_closenum_check_error));
                return true;
            case EventId.FRACTIONS_AMOUNT_INVALIDATE:
            case EventId.FRACTIONS_CALC_QUANTITY_INVALIDATE:
                showInputError(binding.tradeInputQuantity);
                return true;
            case EventId.FRACTIONS_AMOUNT_LESS_THAN_MINIMUM: {
                // With a configured minimum, the message embeds it formatted by toPlainString,
                // using "--" as the fallback text; without one, a plain error is shown on the
                // quantity field.
                SmartConfig smartConfig = tradeViewModel.getSmartConfigLiveData().getValue();
                if (smartConfig != null && smartConfig.MIN_FRACTIONS_ORDER_TOTAL_PRICE != null) {
                    String formatPlainString = BBEnvHelper.toPlainString(smartConfig.MIN_FRACTIONS_ORDER_TOTAL_PRICE, "--");
                    CharSequence message = PairSpannableFormatter.formatPairOne(mContext, R.string.web_trading_fractional_min_dollar, R.string.arg_web_trading_fractional_min_dollar_MIN_FRACTIONS_ORDER_TOTAL_PRICE, formatPlainString);
                    showInputError(binding.tradeInputQuantity, message);
                } else {
                    showInputError(binding.tradeInputQuantity);
                }
                return true;
            }
            case EventId.FRACTIONS_SERVICE_UN_OPEN_AMOUNT:
                showInputError(binding.tradeInputQuantity, getString(R.string.web_trading_fraction_not_activate_switch));
                return true;
            case EventId.FRACTIONS_SERVICE_UN_OPEN_QUANTITY:
                // Logged and returned unconsumed, so this code reaches whatever handles events
                // this method declines.
                LogMonitorUtil.sendLog("TradeUnExceptEvent", "eventId:" + code);
                return false;
            case EventId.OPTION_TRADING_HOURS_INVALIDATE:
                // The session row error is cleared again by the next touch on viewMask.
                showSelectError(binding.tradeSelectTime);
                return true;
            default:
                return false;
        }
    }

    @CallSuper
    protected List<BBAEDynamicSummary.ItemData> createDetailData() {
        // Subclasses must call this and may append rows. The rows come in fixed order: estimated
        // shares in amount mode, order total, commission, platform fee with an info action, then
        // overnight fee when present.
        List<BBAEDynamicSummary.ItemData> items = new ArrayList<>();

        // A missing calculation result makes every amount below fall back to zero.
        CalcResult calcResult = tradeViewModel.getCalcResultLiveData().getValue();

        FractionsInfo fractionsInfo = tradeViewModel.getFractionsInfo();
        if (fractionsInfo.isAmountOrder()) {
            BigDecimal quantity = fractionsInfo.getCalcQuantity();
            items.add(new BBAEDynamicSummary.SimpleData(
                    getString(R.string.js_fractionalEstimateAmount),
                    BBEnvHelper.decimalFormatter(quantity).split().getResult()
            ));
        }

        BigDecimal tradingAmount = NullPointerHandler.safeGet(calcResult, result -> result.orderAmount, BigDecimal.ZERO);
        items.add(new BBAEDynamicSummary.SimpleData(
                getString(R.string.trade_total_order),
                BBEnvHelper.decimalStrategy()
                        .displayOther(tradingAmount).defaultValue(BigDecimal.ZERO)
                        .currency()
                        .split()
                        .getResult()
        ));

        // Unlike the total and the platform fee, the commission is formatted without an explicit
        // defaultValue.
        BigDecimal commission = NullPointerHandler.safeGet(calcResult, result -> result.commissionAmount, BigDecimal.ZERO);
        items.add(new BBAEDynamicSummary.SimpleData(
                getString(R.string.deal_commission),
                BBEnvHelper.decimalStrategy()
                        .displayOther(commission)
                        .currency()
                        .split()
                        .getResult()
        ));

        BigDecimal platformFeeAmount = NullPointerHandler.safeGet(calcResult, result -> result.platformFeeAmount, BigDecimal.ZERO);
        items.add(new BBAEDynamicSummary.ExtraItemData.Builder(getString(R.string.Trading_Fee_Platform_Fee))
                .content(BBEnvHelper.decimalStrategy()
                        .displayOther(platformFeeAmount).defaultValue(BigDecimal.ZERO)
                        .currency()
                        .split()
                        .getResult())
                .titleInfoClickListener(v -> showPlatformFeeInfo())
                .build()
        );

        // The overnight row appears only when the result carries an overnight fee amount. The
        // per-share rate may still be null and then shows "--" before the share suffix.
        if (calcResult != null && calcResult.overnightTransactionFeeAmount != null) {
            BigDecimal fee = NullPointerHandler.safeGet(calcResult, result -> result.overnightTransactionFeeAmount, BigDecimal.ZERO);
            BigDecimal feeRate = NullPointerHandler.safeGet(calcResult, result -> result.overnightTransactionFee, BigDecimal.ZERO);
            items.add(new BBAEDynamicSummary.ExtraItemData.Builder(getString(R.string.overnight_trade_settlement_fee))
                    .content(BBEnvHelper.decimalStrategy()
                            .displayOther(fee)
                            .currency()
                            .split()
                            .getResult())
                    .extra(BBEnvHelper.decimalFormatter(feeRate)
                            .currency()
                            .split()
                            .defaultResult("--")
                            .getResult() + getString(R.string.trade_margin_rules_share))
                    .build()
            );
        }
        return items;
    }

    protected void fillDetail() {
        List<BBAEDynamicSummary.ItemData> data = createDetailData();
        CalcResult calcResult = tradeViewModel.getCalcResultLiveData().getValue();
        // The total preview is always updated, even when the summary list below is hidden.
        binding.tvPricePreview.setText(BBEnvHelper.decimalStrategy()
                .displayOther(NullPointerHandler.safeGet(calcResult, result -> result.totalAmount, BigDecimal.ZERO)).defaultValue(BigDecimal.ZERO)
                .currency()
                .split()
                .getResult());
        // An empty list hides the summary block instead of showing an empty one.
        if (!CollectionUtils.isEmpty(data)) {
            binding.tradeOrderDynamic.setData(data);
            binding.tradeOrderDynamic.setVisibility(View.VISIBLE);
        } else {
            binding.tradeOrderDynamic.setVisibility(View.GONE);
        }
    }

    /** Renders the "other" margin details block from the details built by the margin helper. */
    protected void fillMarginOther(StockMarginAccountHelper marginHelper) {
        List<BBAEDynamicSummary.ItemData> otherData = new ArrayList<>();
        // Built fresh on every margin change or info update, so rows that no longer apply
        // disappear.
        SparseArray<CharSequence> marginDetails = marginHelper.buildMarginDetails(mContext);
        // With no details, the block is hidden and the rows keep their previous data until the
        // next update with content.
        if (marginDetails.size() < 1) {
            binding.tradeOrderDynamicOther.setVisibility(View.GONE);
            return;
        } else {
            binding.tradeOrderDynamicOther.setVisibility(View.VISIBLE);
        }

        for (int[] marginDetail : marginDetailTitles) {
            int key = marginDetail[0];
            int title = marginDetail[1];
            // Keys missing from the helper's output are skipped, so the shown rows are a subset of
            // marginDetailTitles in its order.
            if (marginDetails.indexOfKey(key) < 0) {
                continue;
            }
            otherData.add(new BBAEDynamicSummary.SimpleData(getString(title), marginDetails.get(key)));
        }
        binding.tradeOrderDynamicOther.setData(otherData);
    }

    protected LinearLayout.LayoutParams getDividerLayoutParams() {
        // A full-width divider 5 dp high; paired with getDividerView by callers that add spacers.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(5.0F));
    }

    protected View getDividerView() {
        View view = new View(requireActivity());
        view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.backgroundColor01));
        return view;
    }

    @Override
    @NonNull
    protected TradeSelectModel obtainSelectModel(SelectOptionData data, SelectOption option) {
        // Starts from the base model and overrides text per option. Only the CASH_ACCOUNT disable
        // reason changes the extended-hours description here.
        TradeSelectModel model = super.obtainSelectModel(data, option);
        int reason = data.disableReason(option);
        switch (option) {
            case ORDER_STOP_LIMIT:
                model.name = getString(R.string.js_delegates_stop_limit_order);
                model.desc = getString(R.string.js_delegatesWithCloseOrder_stopPrices_limit_order);
                break;
            case ORDER_MARKET_ON_CLOSE:
                model.name = getString(R.string.deal_CloseOrder);
                model.desc = getString(R.string.js_delegatesWithCloseOrder_moc);
                break;
            case DISPLAY_HUNDRED:
                model.name = getString(R.string.trade_display_hundred);
                break;
            case TRADING_REGULAR:
                model.name = getString(R.string.web_trading_regular_hours_only);
                model.desc = getString(R.string.regular_hour_order_no_limit);
                // Half-day sessions swap in the half_ hour strings for both regular and extended
                // hours.
                if (isHalfDateTrade()) {
                    model.extra = getString(R.string.half_trading_regular_hour);
                } else {
                    model.extra = getString(R.string.web_trading_regular_hour);
                }
                break;
            case TRADING_EXT_MARKET:
                model.name = getString(R.string.web_trading_extended_hours_trading);
                model.desc = getString(R.string.js_allowPanCondition);
                if (isHalfDateTrade()) {
                    model.extra = getString(R.string.half_trading_extended_hour);
                } else {
                    model.extra = getString(R.string.web_trading_extended_hour);
                }
                // A cash-account block replaces the description with a highlighted hint.
                if (reason == ReasonId.CASH_ACCOUNT) {
                    String text = getString(R.string.extended_hours_trading_need_margin_account);
                    ForegroundColorSpanString span = new ForegroundColorSpanString(text, ContextCompat.getColor(mContext, R.color.primaryColor));
                    model.desc = span.create();
                }
                // The action link depends on the logged-in user: extended-hours traders get it
                // cleared, other users get an apply link, and with no user info the row keeps the
                // base model's action.
                UserInfo userInfo = AccountManager.getIns().getUserInfo();
                if (userInfo != null) {
                    if (userInfo.isExtHrsTrader) {
                        model.resetActionClick();
                    } else {
                        String text = getString(R.string.margin_account_apply) + getString(R.string.icon_right_open);
                        ForegroundColorSpanString span = new ForegroundColorSpanString(text, ContextCompat.getColor(mContext, R.color.primaryColor));
                        model.setActionClick(span.create(), v -> {
                            // marginStatus 0 or 1 shows an informational dialog; any other status
                            // opens the margin introduction scheme with the "i1" flag set.
                            if (userInfo.marginStatus == 0 || userInfo.marginStatus == 1) {
                                new BBAEDialog().setMessage(getString(R.string.open_margin_upgrading))
                                        .addLightActionButton(getString(R.string.i_know))
                                        .show(getChildFragmentManager());
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("i1", true);
                                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, bundle);
                            }
                        });
                    }
                }
                break;
            case TRADING_OVERNIGHT:
                model.name = getString(R.string.overnight_trading);
                model.desc = getString(R.string.overnight_hour_order_only_day_limit_order);
                model.extra = getString(R.string.overnight_trading_hours);
                break;
            default:
                break;
        }
        return model;
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        // The order-type popup carries an info icon that opens the FAQ page in a web view.
        binding.tradeSelectType.setOnClickListener(v -> showPositionPopupMenu(tradeViewModel.getOrderTypeOptions(), getString(R.string.trade_order_type), getString(R.string.icon_info2), view -> {
            Intent intent = new Intent(requireActivity(), WebViewActivity.class);
            intent.putExtra("title", getResources().getString(R.string.trade_ordertype));
            intent.putExtra("url", BbEnv.urlConfig().faqTradeUrl());
            requireActivity().startActivity(intent);
        }));

        binding.tradeSelectLimitation.setOnClickListener(v -> showPositionPopupMenu(tradeViewModel.getTimelinessOptions(), getString(R.string.trade_duration), null, null));

        binding.tradeSelectTime.setOnClickListener(v -> showTradingHoursPopup());

        binding.tradeSelectPosition.setOnClickListener(v -> showPositionPopupMenu(tradeViewModel.getPositionDisplayOptions(), getString(R.string.deal_positions), null, null));

        click(binding.tradeBtn, v -> {
            // Clear errors before validating the order
            binding.tradeInputLimitPrice.clearError();
            binding.tradeInputStopLossPrice.clearError();
            binding.tradeInputQuantity.clearError();
            // Errors are cleared first so only this attempt's problems show. A failed validation
            // reports itself through event codes that consumeEvent maps to fields.
            if (!tradeViewModel.validateOrderParameter()) {
                return;
            }
            TradingHoursPopupHelper helper = new TradingHoursPopupHelper(requireContext());
            // The extended-hours risk tip applies only when that session is selected and the
            // helper says it should be shown.
            boolean shouldShowExtHoursTip = tradeViewModel.getTradingHoursOptions().getSelected() == SelectOption.TRADING_EXT_MARKET
                    && helper.shouldShowExtHoursRiskTip();

            if (shouldShowExtHoursTip) {
                // In that case the order request and tracking move into the dialog callback, and
                // the direct path below is skipped.
                helper.showExtHoursRiskTipDialog(getChildFragmentManager(), () -> {
                    tradeViewModel.requestCreateOrder();
                    trackOrderSubmit();
                });
                return;
            }
            tradeViewModel.requestCreateOrder();
            trackOrderSubmit();
        });

        binding.viewMask.setOnTouchListener((v, event) -> {
            // Only ACTION_DOWN is handled. A price field without focus whose bounds do not contain
            // the touch is collapsed, and the session error is cleared.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getRawX();
                float y = event.getRawY();
                if (!binding.tradeInputLimitPrice.hasFocus()) {
                    Rect rect = getTargetViewRect(binding.tradeInputLimitPrice);
                    if (!rect.contains((int) x, (int) y)) {
                        binding.tradeInputLimitPrice.focusChange(false);
                    }
                }
                if (!binding.tradeInputStopLossPrice.hasFocus()) {
                    Rect rect = getTargetViewRect(binding.tradeInputStopLossPrice);
                    if (!rect.contains((int) x, (int) y)) {
                        binding.tradeInputStopLossPrice.focusChange(false);
                    }
                }

                binding.tradeSelectTime.clearError();
            }
            // Returns false so the touch still reaches the views under the mask.
            return false;
        });
    }

    protected void initObservers() {
        tradeViewModel.getCanTradeMessageLiveData().observe(getViewLifecycleOwner(), stringList -> {
            // A null list hides the block. An empty list leaves it visible with no children, and
            // the scroll listener treats that as nothing to pin.
            if (stringList == null) {
                binding.canTradeMessagesLayout.setVisibility(View.GONE);
                return;
            }
            binding.canTradeMessagesLayout.setVisibility(View.VISIBLE);
            // Message views are rebuilt from scratch on each update rather than diffed.
            binding.canTradeMessagesLayout.removeAllViews();
            for (String tips : stringList) {
                TopMessageView topTipView = new TopMessageView(getContext());
                topTipView.setContentInfo(tips);
                binding.canTradeMessagesLayout.addView(topTipView);
            }
        });

        SelectOptionData orderTypeOptions = tradeViewModel.getOrderTypeOptions();
        orderTypeOptions.observe(getViewLifecycleOwner(), new Observer<SelectOptionData.State>() {
            // Remembers the previous order type, so fields are cleared only on a real switch. The
            // first emission after view creation keeps the values restored by initData.
            private SelectOption lastOption = null;

            @Override
            public void onChanged(SelectOptionData.State stateOption) {

                SelectOption option = orderTypeOptions.getSelected();
                // With no selection, the memory is reset, so the next real selection counts as a
                // first emission.
                if (option == null) {
                    lastOption = null;
                    return;
                }
                binding.tradeSelectType.setEnabled(!stateOption.readonly);

                switch (option) {
                    case ORDER_STOP_LIMIT:
                        binding.tradeInputLimitPrice.setVisibility(View.VISIBLE);
                        // Stop-limit shows both fields; switching into it clears only the limit
                        // price and keeps the stop price.
                        binding.tradeInputStopLossPrice.setVisibility(View.VISIBLE);
                        if (lastOption != null && lastOption != option) {
                            setInputPrice(binding.tradeInputLimitPrice, null);
                            tradeViewModel.setInputLimitPrice(null);
                        }
                        break;
                    case ORDER_MARKET:
                    case ORDER_MARKET_ON_CLOSE:
                        // Market and market-on-close hide both fields and, on a switch, clear both
                        // prices in the view model and the fields.
                        binding.tradeInputLimitPrice.setVisibility(View.GONE);
                        binding.tradeInputStopLossPrice.setVisibility(View.GONE);
                        if (lastOption != null && lastOption != option) {
                            setInputPrice(binding.tradeInputLimitPrice, null);
                            tradeViewModel.setInputLimitPrice(null);
                            setInputPrice(binding.tradeInputStopLossPrice, null);
                            tradeViewModel.setInputStopPrice(null);
                        }
                        break;
                    case ORDER_LIMIT:
                        binding.tradeInputLimitPrice.setVisibility(View.VISIBLE);
                        binding.tradeInputStopLossPrice.setVisibility(View.GONE);
                        // Limit always blanks the stop field's display. On a switch it also clears
                        // the stop price and pre-fills the limit price from the existing limit or
                        // the market price.
                        setInputPrice(binding.tradeInputStopLossPrice, null);
                        if (lastOption != null && lastOption != option) {
                            tradeViewModel.setInputStopPrice(null);
                            fillDefaultLimitPrice();
                        }
                        break;
                    case ORDER_STOP:
                        binding.tradeInputLimitPrice.setVisibility(View.GONE);
                        binding.tradeInputStopLossPrice.setVisibility(View.VISIBLE);
                        if (lastOption != null && lastOption != option) {
                            // Stop shows only the stop field and, on a switch, clears the limit
                            // price.
                            setInputPrice(binding.tradeInputLimitPrice, null);
                            tradeViewModel.setInputLimitPrice(null);
                        }
                        break;
                    default:
                        break;
                }
                lastOption = option;
            }
        });

        observeSelectOptionData(tradeViewModel.getOrderTypeOptions(), binding.tradeSelectType);
        observeSelectOptionData(tradeViewModel.getTimelinessOptions(), binding.tradeSelectLimitation);
        observeSelectOptionData(tradeViewModel.getTradingHoursOptions(), binding.tradeSelectTime);
        observeSelectOptionData(tradeViewModel.getPositionDisplayOptions(), binding.tradeSelectPosition);

        tradeViewModel.getStockMarketDataLiveData().observe(getViewLifecycleOwner(), (data) -> {
            // Charts and the depth quote update first, then the overnight layout, then the navbar
            // subtitle of last price and bracketed percent change.
            updateChartData(data);
            updateOvernightLayout();
            CharSequence last = getLast();
            CharSequence percentChange = getPercentChangeFromPreviousClose();
            CharSequence subtitle = TextUtils.concat(last, percentChange);
            mNavbar.setSubtitle(subtitle);
        });

        chartViewModel.getDayLineData().observe(getViewLifecycleOwner(), (list) -> {
            // The chart fragments are assigned in onViewCreated before the lifecycle reaches
            // STARTED, when LiveData first delivers; the null checks cover updates that arrive
            // with no chart.
            if (dayLineChartFragment != null) {
                dayLineChartFragment.setChartData(list);
            }
        });

        chartViewModel.getOvernightLineData().observe(getViewLifecycleOwner(), (list) -> {
            if (overnightChartFragment != null) {
                overnightChartFragment.setChartData(list);
            }
        });


        tradeViewModel.getApiStateLiveData().getLiveData().observe(getViewLifecycleOwner(), (state) -> {
            // The button spins while an order is being created or submitted. Otherwise it stops,
            // and consumeError's result for those two requests goes to showErrorDialog.
            if (state.isLoading(RequestId.CREATE_ORDER, RequestId.SUBMIT_ORDER)) {
                binding.tradeBtn.showLoading();
            } else {
                binding.tradeBtn.loadingComplete();
                showErrorDialog(state.consumeError(RequestId.CREATE_ORDER, RequestId.SUBMIT_ORDER));
            }
        });

        tradeViewModel.getFractionsInfo().observe(getViewLifecycleOwner(), (info) -> {
            // The hint and title follow the mode. The title gets a switch icon and a toggle
            // listener only when amount orders are enabled.
            if (info.isAmountOrder()) {
                binding.tradeInputQuantity.setInputHint(getString(R.string.enterAmount));
            } else {
                binding.tradeInputQuantity.setInputHint(getString(R.string.enterQuantity));
            }
            if (tradeViewModel.isAmountOrderEnabled()) {
                binding.tradeInputQuantity.setTitleClickListener(amountOrderToggleListener);
                binding.tradeInputQuantity.setTitle(info.isAmountOrder() ? getString(R.string.transferhistory_money) : getString(R.string.trade_num_input), getString(R.string.icon_switch_mode));
            } else {
                binding.tradeInputQuantity.setTitleClickListener(null);
                binding.tradeInputQuantity.setTitle(getString(R.string.trade_num_input));
            }

            // Clears the quantity error and rebuilds the summary, because the estimated-shares row
            // depends on the mode.
            binding.tradeInputQuantity.clearError();
            fillDetail();

            // Decimal places by mode: amount mode allows 2, share mode allows 5 for
            // fractional-capable accounts and 0 otherwise.
            if (tradeViewModel.isFractionsOrderSupport()) {
                if (info.isAmountOrder()) {
                    mNumEditInputFilter.setScale(2);
                } else {
                    if (tradeViewModel.isFractionsAccountSupport()) {
                        mNumEditInputFilter.setScale(5);
                    } else {
                        mNumEditInputFilter.setScale(0);
                    }
                }
            } else {
                // Without fractional support, a fractional value already typed, such as "1.5", is
                // cleared from both the field and the view model, while "2" is kept.
                mNumEditInputFilter.setScale(0);
                BigDecimal value = BBEnvHelper.toBigDecimalBeforeCalculation(binding.tradeInputQuantity.getText());
                if (BigDecimals.isDecimal(value)) {
                    tradeViewModel.setInputQuantity(null);
                    binding.tradeInputQuantity.setInput("");
                }
            }

            onFractionsInfoObserved(info);
        });

        StockMarginAccountHelper marginHelper = tradeViewModel.getStockMarginAccountHelper();
        // Only present when the view model has a margin helper; both of its streams redraw the
        // same block from the helper's current details.
        if (marginHelper != null) {
            marginHelper.getMarginChangeLiveData().observe(getViewLifecycleOwner(),
                    (data) -> fillMarginOther(marginHelper)
            );
            marginHelper.getMarginInfoLiveData().observe(getViewLifecycleOwner(),
                    (data -> fillMarginOther(marginHelper)));
        }

        tradeViewModel.getTradeSettingLiveData().observe(getViewLifecycleOwner(), (setting) -> {
            // Skipping the preview relabels the button as submit.
            if (setting.skipOrderPreview) {
                binding.tradeBtn.setButtonText(getString(R.string.js_submit));
            }
        });
    }

    protected boolean isHalfDateTrade() {
        boolean isHalfDateTrade = false;
        StockMarketData data = tradeViewModel.getStockMarketDataLiveData().getValue();
        if (data != null) {
            if (data.currentDateType != null) {
                // Only a currentDateType of 2 counts as a half day; missing data or a null type
                // gives false.
                if (data.currentDateType == 2) {
                    isHalfDateTrade = true;
                }
            }
        }
        return isHalfDateTrade;
    }

    protected CharSequence getLast() {
        MarketValue marketValue = tradeViewModel.getMarketValue();
        // The last price is coloured by the sign of Change through getColorByPnL.
        String last = BBEnvHelper.decimalFormatter(marketValue.Last).split().currency().getResult();
        return new ForegroundColorSpanString(last, TradeUtils.getColorByPnL(requireContext(), marketValue.Change)).create();
    }

    protected CharSequence getPercentChangeFromPreviousClose() {
        MarketValue marketValue = tradeViewModel.getMarketValue();
        // Produces the text " [x]" with the signed percent formatted by signPercent, coloured like
        // the last price.
        String percentChange = String.format(" [%s]",
                BBEnvHelper.decimalFormatter(marketValue.PrecentChange).signPercent());
        return new ForegroundColorSpanString(percentChange,
                TradeUtils.getColorByPnL(requireContext(), marketValue.Change)).create();
    }


    @Override
    protected IKeyboardInitializer getKeyboardInitializer() {
        return new IKeyboardInitializer() {
            @Override
            public EditText[] getEditTexts() {
                // These three fields, in this order, are the ones the trade keyboard serves.
                return new EditText[]{
                        binding.tradeInputLimitPrice.getEditText(),
                        binding.tradeInputStopLossPrice.getEditText(),
                        binding.tradeInputQuantity.getEditText()
                };
            }

            @Override
            public BBAEKeyboard getKeyBoard() {
                return binding.keyboard;
            }
        };
    }

    public abstract String getTradePageTrackName();


    /////////////////////////////////
    ////////// Life cycle ///////////
    /////////////////////////////////

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is the fragment's view.
        binding = FragmentTradeStockBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Invoked whenever {@link FractionsInfo.Info} changes.
     * Subclasses can override this to react to the change.
     */
    protected void onFractionsInfoObserved(FractionsInfo.Info info) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The chart view model must exist before initObservers subscribes to it. Charts are set up
        // after the observers, and the first chart data requests go out last.
        chartViewModel = new ViewModelProvider(this).get(TradeLineChartViewModel.class);
        // Marks the quantity field for the numeric keyboard type before its listeners are
        // installed.
        TradeKeyboardManage.setNumType(binding.tradeInputQuantity.getEditText());
        initView();
        initData();
        initObservers();
        initListener();
        initDayLineChart(savedInstanceState);
        bindScrollListener();
        chartViewModel.requestDayLineData(tradeArgs.symbol);
        chartViewModel.requestOvernightLineData(tradeArgs.symbol);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Chart auto-refresh runs only while the fragment is resumed.
        chartViewModel.resumeAllAutoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops chart polling while the screen is not in front.
        chartViewModel.pauseAllAutoRefresh();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both ids are always written, and the overnight id is 0 when no overnight chart was
        // built. The restore path also requires the tagged fragment, so the overnight chart is
        // only reused when it exists.
        outState.putInt("saved_day_chart_container_id", dayLineContainerId);
        outState.putInt("saved_overnight_chart_container_id", overnightContainerId);
    }

    public void setPriceRatio(PriceOperateInput inputTitleView) {
        // The ratio is computed against the view model's current last price.
        super.setPriceRatio(inputTitleView, tradeViewModel.getMarketValue().Last);
    }

    @Override
    protected void showInputError(MagicInputTile magicInputTile, CharSequence message) {
        super.showInputError(magicInputTile, message);
        // After marking the field, scrolls so it is not hidden behind the pinned top area or the
        // bottom container.
        ensureViewVisible(binding.scrollview, magicInputTile, binding.tradeBaseTopAskContent, binding.llBottomContainer);
    }

    @Override
    protected void showWorkingOrderTip(int count) {
        // Tip slot 3 under the quantity input becomes a link to the open orders. Setting an empty
        // string clears that slot when there are none.
        if (count > 0) {
            binding.tradeInputQuantity.addBottomTips(3,
                    new LinkSpanString(requireContext(), getString(R.string.tip_open_orders_entry), view -> {
                        // Posting waits for layout, so the heights read are current. The scroll
                        // places the order section's top about half a screen from the top.
                        binding.scrollview.post(() -> {
                            int half = binding.scrollview.getHeight() / 2;
                            binding.scrollview.smoothScrollTo(0, binding.workingOrderContainer.getTop() - half);
                        });
                    }).setUnderlineText(false).create()
            );
        } else {
            binding.tradeInputQuantity.addBottomTips(3, "");
        }
    }

    @Override
    protected void showInputError(MagicInputTile magicInputTile) {
        super.showInputError(magicInputTile);
        // Same scroll-into-view step as the message variant, so both error paths end with the
        // field on screen.
        ensureViewVisible(binding.scrollview, magicInputTile, binding.tradeBaseTopAskContent, binding.llBottomContainer);
    }

    @Override
    protected abstract Class<VM> getViewModelClass();

    final View.OnClickListener amountOrderToggleListener = v -> {
        // Toggling between shares and cash hides the keyboard and clears the field and both view
        // model values, so a number typed in one unit is never read as the other.
        binding.keyboard.hideKeyboard();
        tradeViewModel.getFractionsInfo().toggleAmountOrder();
        binding.tradeInputQuantity.setInput("");
        tradeViewModel.setInputQuantity(null);
        tradeViewModel.setFractionsAmount(null);
    };
}
