/*
 * Builds the shared screen for placing or editing an option order. It inflates one layout and
 * binds limit-price, stop-price and quantity inputs to the view model, then redraws the previews
 * whenever the view model's live data changes. onViewCreated wires views, seeds values, attaches
 * observers and listeners, sets up scroll pinning, and finally paints a preview from the launch
 * arguments until live quotes arrive. User edits reach the view model on focus loss, through tick
 * buttons or through quote taps. Validation comes back as event ids, and consumeEvent turns those
 * into input errors. Subclasses supply the tracking names and may add detail rows.
 */
package com.telbenex.ustrade.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.activity.option.OptionBuyActivity;
import com.telbenex.ustrade.databinding.FragmentTradeOptionBinding;
import com.telbenex.ustrade.model.MarginResultModel;
import com.telbenex.ustrade.utils.TradeKeyboardManage;
import com.telbenex.ustrade.utils.filter.TradePriceFilter;
import com.telbenex.ustrade.viewmodel.trade.AbsOptionTradeViewModel;
import com.telbenex.ustrade.viewmodel.trade.EventId;
import com.telbenex.ustrade.viewmodel.trade.MarginDetailType;
import com.telbenex.ustrade.viewmodel.trade.OptionCalcResult;
import com.telbenex.ustrade.viewmodel.trade.OptionMarginHelper;
import com.telbenex.ustrade.viewmodel.trade.OptionMarketValue;
import com.telbenex.ustrade.viewmodel.trade.RequestId;
import com.telbenex.ustrade.viewmodel.trade.SelectOption;
import com.telbenex.ustrade.viewmodel.trade.SelectOptionData;
import com.telbenex.ustrade.viewmodel.trade.TradeOrderViewModel;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.filters.NumericInputFilter;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.model.TradeSelectModel;
import com.evtedex.commonlib.model.account.ModifySetting;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.span.LinkSpanString;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.BBAEPriceListPopupWindow;
import com.evtedex.commonlib.view.TheoPricePopupWindow;
import com.evtedex.commonlib.view.TopMessageView;
import com.evtedex.commonlib.view.weight.BBAEDynamicSummary;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.input.PriceOperateInput;
import com.evtedex.commonlib.view.weight.keyboard.BBAEKeyboard;
import com.evtedex.lib.BigDecimals;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic over the concrete view model, so subclasses get a typed tradeViewModel from the base
 * class. Subclasses must provide the two tracking names used by trackSubmitClick.
 */
public abstract class AbsOptionTradeFragment<VM extends AbsOptionTradeViewModel> extends AbsBaseOptionTradeFragment<VM> {
    /**
     * Set in onCreateView. Every helper here reads views through it, so none of them may run
     * before the view exists.
     */
    protected FragmentTradeOptionBinding binding;

    /**
     * Callback returned by initTradeOrderSection and run after every scroll change. It stays null
     * when an existing order is being edited, so scrolling then skips it.
     */
    private Runnable task;

    // margin detail event -> title shown in the detail summary
    private final int[][] marginChangeTips = {
            {MarginDetailType.MAINTENANCE_CHANGE, R.string.trade_detail_option_req_change},
            {MarginDetailType.MAINTENANCE_CHANGE_OPTION_CASH, R.string.optiondeal_marginchange},
            {MarginDetailType.MAINTENANCE_CHANGE_OPTION_MARGIN, R.string.js_marginRequirementChange},
            {MarginDetailType.BIND_FREEZE_POSITION, R.string.trade_detail_option_underlying_freeze},
            {MarginDetailType.UNBIND_FREEZE_POSITION, R.string.trade_detail_option_underlying_unfreeze},
    };

    /**
     * Fills the limit field when the order type switches to limit. It keeps the price stored in
     * the view model and otherwise falls back to the market price. It does nothing until market
     * data has arrived.
     */
    private void applyDefaultLimitPrice() {
        TinyOptionInfo data = tradeViewModel.getOptionMarketDataLiveData().getValue();
        if (data == null) {
            return;
        }
        BigDecimal input = tradeViewModel.getInputLimitPrice();
        if (input == null) {
            input = tradeViewModel.getMarketPrice();
        }
        // Both sources can be null, for example before any quote exists, and then the field is
        // left as it is.
        if (input != null) {
            setFormattedLimitPrice(input);
        }
    }

    /**
     * Rebuilds the extra margin summary from the helper's per-type texts. An empty result hides
     * the whole block instead of showing an empty one.
     */
    private void showMarginDetails(OptionMarginHelper helper) {
        List<BBAEDynamicSummary.ItemData> itemDataList = new ArrayList<>();
        SparseArray<CharSequence> res = helper.buildMarginDetails(mContext);
        if (res.size() < 1) {
            binding.tradeOrderDynamicOther.setVisibility(View.GONE);
            return;
        }
        binding.tradeOrderDynamicOther.setVisibility(View.VISIBLE);
        // Display order follows this table, not the order of the SparseArray keys. Types the
        // helper returns that are not listed here are never shown.
        for (int[] tips : marginChangeTips) {
            int type = tips[0];
            int titleId = tips[1];
            // indexOfKey tells an absent type apart from a stored null, so a type mapped to a null
            // text still gets a row.
            if (res.indexOfKey(type) >= 0) {
                itemDataList.add(new BBAEDynamicSummary.SimpleData(getString(titleId), res.get(type)));
            }
        }
        binding.tradeOrderDynamicOther.setData(itemDataList);
    }

    /**
     * Supplies the candidate prices for the target-price popup in a fixed order: last, bid, ask,
     * mid. Bid and ask come only from the first quote level, and only when the quote is flagged
     * for handling; otherwise they stay null. Mid is computed by BigDecimals.avg from that same
     * bid and ask.
     */
    private List buildAimPriceList() {
        BigDecimal latest = tradeViewModel.getMarketPrice();
        QuoteInfo info = tradeViewModel.getBidAskInfo().getValue();
        BigDecimal bid = null;
        BigDecimal ask = null;
        QuoteInfo.BidAsk model = null;
        // Each link of the chain is checked before reading index 0. A missing quote, an unhandled
        // quote or an empty list all leave bid and ask null.
        if (info != null && info.needHandleQuote && info.quoteList != null && !info.quoteList.isEmpty()) {
            model = info.quoteList.get(0);
            if (model != null) {
                bid = model.bidPrice;
                ask = model.askPrice;
            }
        }
        return ListQuad.listOf(
                new BBAEPriceListPopupWindow.TitleGetter(getString(R.string.web_trading_last_price), latest),
                new BBAEPriceListPopupWindow.TitleGetter(getString(R.string.web_trading_bid_price), bid),
                new BBAEPriceListPopupWindow.TitleGetter(getString(R.string.web_trading_ask_price), ask),
                new BBAEPriceListPopupWindow.TitleGetter(getString(R.string.web_trading_mid_price), BigDecimals.avg(bid, ask))
        );
    }

    private void restoreFromBundle(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Keeps two strips pinned while scrolling. The can-trade message block and the bid/ask panel
     * move into the top overlay container once scrolled past, and move back when scrolled above.
     * Empty placeholder views of the same height take their place, so the scrolled content does
     * not jump.
     */
    private void setupScrollSync() {
        // Any drag while the trade keyboard is showing closes both it and the system soft
        // keyboard. Returning false leaves the touch to the scroll view, so scrolling still
        // happens.
        binding.scrollview.setOnTouchListener((v, event) -> {

            if (mTradeKeyboardManage != null && mTradeKeyboardManage.isShowing() && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                mTradeKeyboardManage.hideKeyboard();
                ViewUtil.hideSoftKeyboard(requireActivity());
            }

            return false;

        });
        // The placeholders are created once per call and captured by the scroll listener, so the
        // same instances are added and removed each time. generateViewId keeps their ids from
        // clashing with layout ids.
        View topAsk = new View(requireActivity());
        topAsk.setId(View.generateViewId());
        View scrollAsk = new View(requireActivity());
        scrollAsk.setId(View.generateViewId());
        binding.scrollview.setOnObservableScrollViewScrollChanged((l, top, l1, oldTop) -> {
            // The navbar subtitle with last price and change shows once the offset is 150 px past
            // the bottom of the message block. For example, if the block ends at 300, the subtitle
            // appears from offset 450 and hides again below it.
            if (binding.canTradeMessagesLayout.getBottom() + 150 <= top) {
                mNavbar.setSubtitleVisible(true);
            } else {
                mNavbar.setSubtitleVisible(false);
            }

            // The message block is only pinned while it has content. With no children it always
            // goes back to the top of the scrolling column and its placeholder is removed.
            if (binding.canTradeMessagesLayout.getChildCount() > 0) {
                if (binding.canTradeMessagesLayout.getTop() < top) {
                    // The parent check makes the move run once per crossing rather than on every
                    // scroll event. The placeholder takes the block's current height and index 0,
                    // the slot the block leaves.
                    if (binding.canTradeMessagesLayout.getParent() != binding.tradeBaseTopAskContent) {
                        binding.tradeContentLn.removeView(binding.canTradeMessagesLayout);
                        binding.tradeContentLn.addView(topAsk, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, binding.canTradeMessagesLayout.getHeight()));
                        binding.tradeBaseTopAskContent.addView(binding.canTradeMessagesLayout, 0);
                    }
                } else {
                    // Scrolled back above the block: the move is reversed, dropping the
                    // placeholder and reinserting the block at index 0.
                    if (binding.canTradeMessagesLayout.getParent() != binding.tradeContentLn) {
                        binding.tradeBaseTopAskContent.removeView(binding.canTradeMessagesLayout);
                        binding.tradeContentLn.removeView(topAsk);
                        binding.tradeContentLn.addView(binding.canTradeMessagesLayout, 0);
                    }
                }
            } else {
                if (binding.canTradeMessagesLayout.getParent() == binding.tradeBaseTopAskContent)
                    binding.tradeBaseTopAskContent.removeView(binding.canTradeMessagesLayout);
                if (topAsk.getParent() == binding.tradeContentLn)
                    binding.tradeContentLn.removeView(topAsk);
                if (binding.canTradeMessagesLayout.getParent() != binding.tradeContentLn)
                    binding.tradeContentLn.addView(binding.canTradeMessagesLayout, 0);
            }
            // The same pinning applies to the bid/ask panel, keyed to the top of its scroll
            // container. It only moves while visible, so a hidden panel stays where it is.
            if (binding.tradeBaseScrollAskContent.getTop() <= top) {
                if (binding.tradeBaseAsk.getVisibility() == View.VISIBLE && binding.tradeBaseAsk.getParent() != binding.tradeBaseTopAskContent) {
                    binding.tradeBaseScrollAskContent.removeView(binding.tradeBaseAsk);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, binding.tradeBaseAsk.getHeight());
                    binding.tradeBaseScrollAskContent.addView(scrollAsk, layoutParams);
                    binding.tradeBaseTopAskContent.addView(binding.tradeBaseAsk);
                }
            } else {
                if (binding.tradeBaseAsk.getVisibility() == View.VISIBLE && binding.tradeBaseAsk.getParent() != binding.tradeBaseScrollAskContent) {
                    binding.tradeBaseTopAskContent.removeView(binding.tradeBaseAsk);
                    binding.tradeBaseScrollAskContent.removeView(scrollAsk);
                    binding.tradeBaseScrollAskContent.addView(binding.tradeBaseAsk);
                }
            }


            // Lets the working-order section react to the same scroll position after the pinning
            // is settled.
            if (task != null) {
                task.run();
            }
        });

        // The working-order section is only built for new orders; with an edit order, task stays
        // null.
        if (tradeArgs.editOrder == null) {
            task = initTradeOrderSection(binding.scrollview, binding.workingOrderContainer, binding.tradeBaseTopAskContent, TradeOrderViewModel.SymbolType.OPTION);
        }

    }

    /**
     * Forwards to the base focus handler with this layout's scroll view and keyboard, so each
     * input's handler passes only its own flags and tile.
     */
    private void handleFocusChange(boolean hasFocus, EditText editText, boolean octupleTick, boolean allowZero, View parent) {
        super.onFocusChanged(binding.scrollview, binding.keyboard, hasFocus, editText, octupleTick, allowZero, parent);
    }

    /**
     * Pushes the quote into the panel before showing it, and only for quotes flagged for handling.
     * Otherwise the panel and its container are gone, which also stops setupScrollSync from moving
     * the panel.
     */
    private void updateBidAskVisibility(QuoteInfo info) {
        if (info.needHandleQuote) {
            binding.tradeBaseAsk.setData(info);
            binding.tradeBaseScrollAskContent.setVisibility(View.VISIBLE);
            binding.tradeBaseAsk.setVisibility(View.VISIBLE);
        } else {
            binding.tradeBaseScrollAskContent.setVisibility(View.GONE);
            binding.tradeBaseAsk.setVisibility(View.GONE);
        }
    }

    /**
     * The input applies its own price formatting first, and that returned value is stored, so the
     * field and the view model hold the same number.
     */
    private void setFormattedLimitPrice(BigDecimal price) {
        BigDecimal result = binding.tradeInputLimitPrice.setFormatPrice(price);
        tradeViewModel.setInputLimitPrice(result);
    }

    /**
     * Routes a tapped quote price to the field the current order type uses. Stop orders take it as
     * the stop price, while limit and stop-limit orders take it as the limit price. Market types
     * ignore it, and a null price does nothing.
     */
    private void applyAimPrice(BigDecimal result) {
        if (result == null) {
            return;
        }
        SelectOption orderType = tradeViewModel.getOrderTypeOptions().getSelected();
        if (orderType == SelectOption.ORDER_STOP) {
            setInputPrice(binding.tradeInputStopLossPrice, result);
            tradeViewModel.setInputStopPrice(result);
        } else if (orderType == SelectOption.ORDER_LIMIT || orderType == SelectOption.ORDER_STOP_LIMIT) {
            setInputPrice(binding.tradeInputLimitPrice, result);
            tradeViewModel.setInputLimitPrice(result);
        }
    }

    /**
     * Minimal header data built from the launch arguments, carrying only the symbol as name and
     * the quote flag. A null model gives an empty info rather than null.
     */
    private TinyOptionInfo toTinyOptionInfo(TradeStockModel model) {
        TinyOptionInfo info = new TinyOptionInfo();
        if (model != null) {
            info.name = model.symbol;
            info.needHandleQuote = model.needHandleQuote;
        }

        return info;
    }

    /**
     * Carries only the quote flag, which is all updateBidAskVisibility needs to decide whether the
     * panel shows.
     */
    private QuoteInfo toQuoteInfo(TradeStockModel model) {
        QuoteInfo info = new QuoteInfo();
        info.needHandleQuote = model.needHandleQuote;

        return info;
    }

    /**
     * Records the submit tap. With order preview on, it logs a preview click and stops. Only when
     * preview is skipped does it log a submit with the option symbol, name and this subclass's
     * category. Nothing is logged until the trade setting, and for submits the market data, has
     * loaded.
     */
    private void trackSubmitClick() {
        ModifySetting modifySetting = tradeViewModel.getTradeSettingLiveData().getValue();
        if (modifySetting == null) {
            return;
        }
        if (!modifySetting.skipOrderPreview) {
            TrackMonitorUtil.trackClickOptionTradePreview(getTradePageTrackName());
            return;
        }

        TinyOptionInfo optionInfo = tradeViewModel.getOptionMarketDataLiveData().getValue();
        if (optionInfo == null) {
            return;
        }
        // The two literal labels are fixed values sent to the tracker whatever the subclass.
        TrackMonitorUtil.trackClickSubmitOrder(trackPageSourceName(),
                "期权",
                optionInfo.optionSymbol,
                optionInfo.name,
                getTradeCategoryName(),
                "提交");
    }

    /**
     * Sets the title and seeds the three inputs from values already held by the view model, so a
     * recreated view shows what was entered before.
     */
    private void initData() {
        mNavbar.setTitle(getTitleStr());

        // When editing, a tip under quantity with key 2 shows the entrusted and the filled
        // amounts, each defaulting to 0 when absent. It is kept apart from the working-order tip,
        // which uses key 3.
        if (tradeArgs.editOrder != null) {
            binding.tradeInputQuantity.addBottomTips(2, new ForegroundColorSpanString(getString(
                    R.string.format_edit_order_num_option,
                    NullPointerHandler.get(tradeArgs.editOrder.EntrustAmount, 0),
                    NullPointerHandler.get(tradeArgs.editOrder.BusinessAmount, 0)),
                    ContextCompat.getColor(requireContext(), R.color.primaryColor)).create());
        }
        setInputPrice(binding.tradeInputLimitPrice, tradeViewModel.getInputLimitPrice());
        setInputPrice(binding.tradeInputStopLossPrice, tradeViewModel.getInputStopPrice());
        BigDecimal input = tradeViewModel.getInputQuantityLiveData().getValue();
        // A null quantity shows as an empty field instead of a number.
        binding.tradeInputQuantity.setInput(BBEnvHelper.decimalFormatter(input).defaultResult("").plainString());
    }

    /**
     * Wires the header's theoretical-price popup, the three selector rows, back handling and the
     * trade button.
     */
    private void initListener() {

        // The popup dims the window to 0.6 alpha and drops down below the option header with the
        // tapped price.
        binding.viewTradeOptionHeader.setOnTheoPriceClickListener(price -> {
            TheoPricePopupWindow window = new TheoPricePopupWindow(getBaseActivity());
            window.setTheoPrice(price);
            window.setBackgroundDrawable(new BitmapDrawable());
            window.backgroundAlpha(0.6f);
            window.showAsDropDown(binding.viewTradeOptionHeader);
        });

        // The order-type picker adds an info icon that opens the trade FAQ page in a web view.
        binding.tradeSelectType.setOnClickListener(view -> {
            showPositionPopupMenu(tradeViewModel.getOrderTypeOptions(), getString(R.string.trade_order_type),
                    getString(R.string.icon_info2), view1 -> {
                        Intent intent = new Intent(requireActivity(), WebViewActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.trade_ordertype));
                        intent.putExtra("url", BbEnv.urlConfig().faqTradeUrl());
                        requireActivity().startActivity(intent);
                    });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        binding.tradeSelectLimitation.setOnClickListener((view) -> {
            showPositionPopupMenu(tradeViewModel.getTimelinessOptions(), getString(R.string.trade_duration), null, null);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        binding.tradeSelectPosition.setOnClickListener((view) -> {
            showPositionPopupMenu(tradeViewModel.getPositionDisplayOptions(), getString(R.string.deal_positions), null, null);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Tied to the view lifecycle, so it is removed together with this view. A first press only
        // closes the keyboard. Otherwise the callback disables itself so the dispatcher passes the
        // press on. It then re-enables itself so later presses are caught again.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mTradeKeyboardManage != null && mTradeKeyboardManage.isShowing()) {
                    mTradeKeyboardManage.hideKeyboard();
                } else {
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        });

        // Clears errors from earlier attempts on all three inputs before asking the view model to
        // create the order, so only the new validation results show.
        binding.tradeBtn.setOnClickListener(view -> {
            binding.tradeInputLimitPrice.clearError();
            binding.tradeInputStopLossPrice.clearError();
            binding.tradeInputQuantity.clearError();

            toRequestCreateOrder();
            trackSubmitClick();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Every observer uses the view lifecycle owner, so all of them are dropped when the view is
     * destroyed and re-added on the next onViewCreated.
     */
    private void initObservers() {
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Each new calculation result redraws the total preview and the detail rows.
        tradeViewModel.getCalcResult().observe(lifecycleOwner, result -> {
            fillDetail();
        });

        // Child fragments post this result key when their order count changes, and the view model
        // then recomputes its contract figures.
        getChildFragmentManager().setFragmentResultListener("TradeOrderCountChanged", lifecycleOwner, (requestKey, result) -> tradeViewModel.refreshContractFormula());

        // A null message hides the block. Otherwise an existing TopMessageView at index 0 is
        // reused. Only a missing or foreign first child makes the block clear itself and add a new
        // view.
        tradeViewModel.getCanBuyMessage().observe(lifecycleOwner, TopMessage -> {
            if (TopMessage == null) {
                binding.canTradeMessagesLayout.setVisibility(View.GONE);
            } else {
                binding.canTradeMessagesLayout.setVisibility(View.VISIBLE);
                TopMessageView topMessageView = null;
                if (binding.canTradeMessagesLayout.getChildCount() > 0 && binding.canTradeMessagesLayout.getChildAt(0) instanceof TopMessageView) {
                    topMessageView = (TopMessageView) binding.canTradeMessagesLayout.getChildAt(0);
                }
                if (topMessageView == null) {
                    topMessageView = new TopMessageView(getContext());
                    binding.canTradeMessagesLayout.removeAllViews();
                    binding.canTradeMessagesLayout.addView(topMessageView);
                }
                topMessageView.setContentInfo(TopMessage);
            }
        });

        SelectOptionData orderTypeOptions = tradeViewModel.getOrderTypeOptions();
        // Shows the price fields each order type needs and clears values the new type no longer
        // uses. lastSelected belongs to this observer only, so the first emission after view
        // creation sets visibility but keeps stored prices.
        orderTypeOptions.observe(lifecycleOwner, new Observer<SelectOptionData.State>() {
            private SelectOption lastSelected = null;

            @Override
            public void onChanged(SelectOptionData.State state) {
                SelectOption selectOption = orderTypeOptions.getSelected();
                if (selectOption == null) {
                    return;
                }
                // A readonly state disables the selector row while still updating the fields
                // below.
                binding.tradeSelectType.setEnabled(!state.readonly);
                switch (selectOption) {
                    case ORDER_STOP_LIMIT:
                        binding.tradeInputLimitPrice.setVisibility(View.VISIBLE);
                        binding.tradeInputStopLossPrice.setVisibility(View.VISIBLE);

                        // Switching into stop-limit clears the limit price but keeps the stop
                        // price.
                        if (lastSelected != null && lastSelected != selectOption) {
                            setInputPrice(binding.tradeInputLimitPrice, null);
                            tradeViewModel.setInputLimitPrice(null);
                        }
                        break;
                    case ORDER_MARKET:
                    case ORDER_MARKET_ON_CLOSE:
                        binding.tradeInputLimitPrice.setVisibility(View.GONE);
                        binding.tradeInputStopLossPrice.setVisibility(View.GONE);

                        // Market types use neither price, so both are cleared from the fields and
                        // the view model.
                        if (lastSelected != null && lastSelected != selectOption) {
                            setInputPrice(binding.tradeInputLimitPrice, null);
                            tradeViewModel.setInputLimitPrice(null);
                            setInputPrice(binding.tradeInputStopLossPrice, null);
                            tradeViewModel.setInputStopPrice(null);
                        }
                        break;
                    case ORDER_LIMIT:
                        binding.tradeInputLimitPrice.setVisibility(View.VISIBLE);
                        binding.tradeInputStopLossPrice.setVisibility(View.GONE);

                        // Switching into limit drops the stop price; a repeated emission of the
                        // same type leaves both prices untouched.
                        if (lastSelected != null && lastSelected != selectOption) {
                            setInputPrice(binding.tradeInputStopLossPrice, null);
                            tradeViewModel.setInputStopPrice(null);
                            // 跳转至限价单时，限价自动填入现价
                            applyDefaultLimitPrice();
                        }
                        break;
                    case ORDER_STOP:
                        binding.tradeInputLimitPrice.setVisibility(View.GONE);
                        binding.tradeInputStopLossPrice.setVisibility(View.VISIBLE);

                        // Stop orders keep only the stop price.
                        if (lastSelected != null && lastSelected != selectOption) {
                            setInputPrice(binding.tradeInputLimitPrice, null);
                            tradeViewModel.setInputLimitPrice(null);
                        }
                        break;
                    default:
                        break;
                }
                // Recorded after the switch, so the next emission compares against this type.
                lastSelected = selectOption;
            }
        });

        // Binds each option set to its selector row through the base class helper.
        observeSelectOptionData(tradeViewModel.getOrderTypeOptions(), binding.tradeSelectType);
        observeSelectOptionData(tradeViewModel.getTimelinessOptions(), binding.tradeSelectLimitation);
        observeSelectOptionData(tradeViewModel.getPositionDisplayOptions(), binding.tradeSelectPosition);

        LiveData<TinyOptionInfo> marketData = tradeViewModel.getOptionMarketDataLiveData();
        // one-shot: fill the limit price with the market price if none was entered
        marketData.observe(lifecycleOwner, new Observer<TinyOptionInfo>() {
            @Override
            public void onChanged(TinyOptionInfo tinyOptionInfo) {
                if (tradeViewModel.getInputLimitPrice() == null) {
                    setFormattedLimitPrice(tradeViewModel.getMarketPrice());
                }
                marketData.removeObserver(this);
            }
        });
        // Every market update refreshes the header price and the navbar subtitle built from last
        // price and change.
        marketData.observe(lifecycleOwner, tinyOptionInfo -> {
            binding.viewTradeOptionHeader.updatePrice(tinyOptionInfo);

            mNavbar.setSubtitle(TextUtils.concat(getLast(), getPercentChangeFromPreviousClose()));
        });

        tradeViewModel.getBidAskInfo().observe(lifecycleOwner, quoteInfo -> {
            if (quoteInfo == null) {
                return;
            }
            updateBidAskVisibility(quoteInfo);
        });

        // The spinner shows while either create or submit is in flight. Once neither is loading,
        // the error for those two requests is taken with consumeError and passed to the dialog.
        tradeViewModel.getApiStateLiveData().getLiveData().observe(lifecycleOwner, stateData -> {
            if (stateData.isLoading(RequestId.CREATE_ORDER, RequestId.SUBMIT_ORDER)) {
                binding.tradeBtn.showLoading();
            } else {
                binding.tradeBtn.loadingComplete();
                showErrorDialog(stateData.consumeError(RequestId.CREATE_ORDER, RequestId.SUBMIT_ORDER));
            }
        });

        // With preview skipped the button reads as a submit; its text is not reset here if preview
        // is later turned back on.
        tradeViewModel.getTradeSettingLiveData().observe(lifecycleOwner, modifySetting -> {
            if (modifySetting.skipOrderPreview) {
                binding.tradeBtn.setButtonText(getString(R.string.js_submit));
            }
        });
    }

    /**
     * Configures the three inputs. Each price input takes typed text, tick buttons and picks from
     * the target-price popup, and every route writes into the view model.
     */
    private void initView() {
        binding.tradeBaseAsk.setShowExchangeName(true);
        // Tapping a bid or ask level copies that price into whichever field the order type uses.
        binding.tradeBaseAsk.setOnQuoteClickListener((position, price, isAsk) -> {
            applyAimPrice(price);
        });

        binding.tradeInputQuantity.setTitle(getString(R.string.option_order_contracts));
        binding.tradeInputQuantity.setInputHint(getString(R.string.option_order_contract_placeholder));

        binding.tradeInputLimitPrice.setVisibility(View.VISIBLE);
        binding.tradeInputLimitPrice.setStock(false);
        binding.tradeInputLimitPrice.setTitle(getString(R.string.js_entrustPrice));
        binding.tradeInputLimitPrice.setInputHint("0");
        // The aim icon stays highlighted while the popup is open and is reset by the dismiss
        // callback. A picked price goes into both the field and the view model before the popup
        // closes.
        binding.tradeInputLimitPrice.setAimClickListener(v -> {
            binding.tradeInputLimitPrice.setShowAim(true);
            showAimPriceList(v, buildAimPriceList(), (pw, position, o) -> {
                BigDecimal decimal = o.getPrice();
                setInputPrice(binding.tradeInputLimitPrice, decimal);
                tradeViewModel.setInputLimitPrice(decimal);
                pw.dismiss();
            }, () -> binding.tradeInputLimitPrice.setShowAim(false));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Typed text only reaches the view model on focus loss, converted by
        // toBigDecimalBeforeCalculation, so a half-typed value is never pushed while editing.
        binding.tradeInputLimitPrice.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            EditText et = binding.tradeInputLimitPrice.getEditText();
            handleFocusChange(hasFocus, et, true, true, binding.tradeInputLimitPrice);
            if (!hasFocus) {
                tradeViewModel.setInputLimitPrice(BBEnvHelper.toBigDecimalBeforeCalculation(et.getText().toString()));
            }
            binding.tradeInputLimitPrice.focusChange(hasFocus);
        });
        // Tick buttons hand over the already stepped price, which is stored directly without
        // waiting for focus loss.
        binding.tradeInputLimitPrice.setOnPriceChangeListener(new PriceOperateInput.OnPriceChangeListener() {
            @Override
            public void onDecrement(BigDecimal price) {
                tradeViewModel.setInputLimitPrice(price);
            }

            @Override
            public void onIncrement(BigDecimal price) {
                tradeViewModel.setInputLimitPrice(price);
            }
        });
        // setFilters replaces any filters the input had before with the price filter alone.
        binding.tradeInputLimitPrice.getEditText().setFilters(new InputFilter[]{new TradePriceFilter(true)});
        binding.tradeInputLimitPrice.setCenterContentClickAgent(v -> {
            binding.tradeInputLimitPrice.getEditText().requestFocus();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.tradeInputStopLossPrice.setVisibility(View.VISIBLE);
        binding.tradeInputStopLossPrice.setStock(false);
        binding.tradeInputStopLossPrice.setInputHint("0");
        binding.tradeInputStopLossPrice.setTitle(getString(R.string.stopprice));
        setInputPrice(binding.tradeInputStopLossPrice, tradeViewModel.getInputStopPrice());
        // Same popup flow as the limit field, but writing the stop price.
        binding.tradeInputStopLossPrice.setAimClickListener(v -> {
            binding.tradeInputStopLossPrice.setShowAim(true);
            showAimPriceList(v, buildAimPriceList(), (pw, position, o) -> {
                BigDecimal decimal = o.getPrice();
                setInputPrice(binding.tradeInputStopLossPrice, decimal);
                tradeViewModel.setInputStopPrice(decimal);
                pw.dismiss();
            }, () -> binding.tradeInputStopLossPrice.setShowAim(false));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Same focus-loss write as the limit field, storing the stop price.
        binding.tradeInputStopLossPrice.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            EditText et = binding.tradeInputStopLossPrice.getEditText();
            handleFocusChange(hasFocus, et, true, true, binding.tradeInputStopLossPrice);
            if (!hasFocus) {
                tradeViewModel.setInputStopPrice(BBEnvHelper.toBigDecimalBeforeCalculation(et.getText().toString()));
            }
            binding.tradeInputStopLossPrice.focusChange(hasFocus);
        });
        binding.tradeInputStopLossPrice.getEditText().setFilters(new InputFilter[]{new TradePriceFilter(true)});
        binding.tradeInputStopLossPrice.setCenterContentClickAgent(v -> {
            binding.tradeInputStopLossPrice.getEditText().requestFocus();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.tradeInputStopLossPrice.setOnPriceChangeListener(new PriceOperateInput.OnPriceChangeListener() {
            @Override
            public void onDecrement(BigDecimal price) {
                tradeViewModel.setInputStopPrice(price);
            }

            @Override
            public void onIncrement(BigDecimal price) {
                tradeViewModel.setInputStopPrice(price);
            }
        });


        // The quantity is seeded again here, and a null value shows as an empty field.
        BigDecimal quantity = tradeViewModel.getInputQuantityLiveData().getValue();
        binding.tradeInputQuantity.setInput(BBEnvHelper.decimalFormatter(quantity).defaultResult("").plainString());
        // Quantity uses the same focus-loss write, with both base-handler flags off.
        binding.tradeInputQuantity.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            EditText et = binding.tradeInputQuantity.getEditText();
            handleFocusChange(hasFocus, et, false, false, binding.tradeInputQuantity);
            if (!hasFocus) {
                BigDecimal result = BBEnvHelper.toBigDecimalBeforeCalculation(et.getText().toString());
                tradeViewModel.setInputQuantity(result);
            }
        });
        binding.tradeInputQuantity.getEditText().setFilters(new InputFilter[]{new NumericInputFilter(0)});
        binding.tradeInputQuantity.setCenterContentClickAgent(v -> {
            binding.tradeInputQuantity.getEditText().requestFocus();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Maps validation event ids from the view model onto input errors, and the base class gets
     * first pick. Limit-versus-stop rules mark the limit field, stop-versus-last rules mark the
     * stop field, and every quantity rule marks quantity. False means neither this class nor the
     * base handled it.
     */
    @Override
    protected boolean consumeEvent(int event) {
        if (super.consumeEvent(event)) {
            return true;
        }
        switch (event) {
            case EventId.STOP_PRICE_INVALIDATE:
                showInputError(binding.tradeInputStopLossPrice);
                return true;
            case EventId.LIMIT_PRICE_INVALIDATE:
                showInputError(binding.tradeInputLimitPrice);
                return true;
            case EventId.LIMIT_PRICE_BELOW_STOP: {
                showInputError(binding.tradeInputLimitPrice, getString(R.string.js_entrustPriceHigherStop));
                return true;
            }
            case EventId.LIMIT_PRICE_ABOVE_STOP: {
                showInputError(binding.tradeInputLimitPrice, getString(R.string.js_entrustPriceLowerStop));
                return true;
            }
            case EventId.STOP_PRICE_BELOW_LAST: {
                showInputError(binding.tradeInputStopLossPrice, getString(R.string.js_stopPriceHigherCurrent));
                return true;
            }
            case EventId.STOP_PRICE_ABOVE_LAST: {
                showInputError(binding.tradeInputStopLossPrice, getString(R.string.js_stopPriceLowerCurrent));
                return true;
            }
            case EventId.INPUT_QUANTITY_INVALIDATE:
            case EventId.FRACTIONS_AMOUNT_INVALIDATE:
            case EventId.FRACTIONS_CALC_QUANTITY_INVALIDATE:
                showInputError(binding.tradeInputQuantity);
                return true;
            case EventId.QUANTITY_ABOVE_AVAILABLE:
                showInputError(binding.tradeInputQuantity, getString(R.string.trade_option_closenum_check_error));
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Builds four summary rows from the latest calculation: order total, cut contract count,
     * extended contract money and contract fee. A missing result or field shows zero instead of
     * failing. CallSuper makes overrides extend this list rather than replace it.
     */
    @CallSuper
    protected List<BBAEDynamicSummary.ItemData> createDetailData() {
        List<BBAEDynamicSummary.ItemData> res = new ArrayList<>();
        OptionCalcResult result = tradeViewModel.getCalcResult().getValue();
        res.add(new BBAEDynamicSummary.ExtraItemData.Builder(getString(R.string.trade_total_order))
                .content(BBEnvHelper.decimalStrategy().displayOther(NullPointerHandler.safeGet(result, (i) -> i.orderAmount, BigDecimal.ZERO)).currency().split().getResult())
                .build());
        // Available count and minimum contract price fill the two placeholders of the text shown
        // beside the count row.
        String available = BBEnvHelper.decimalFormatter(NullPointerHandler.safeGet(result, (i) -> i.availableCount, BigDecimal.ZERO)).plainString();
        String price = BBEnvHelper.decimalFormatter(NullPointerHandler.safeGet(result, (i) -> i.minContractPrice, BigDecimal.ZERO)).plainString();
        CharSequence extra = SpannableFormatter.formatTwo(R.string.trade_option_has, mContext, available, price);
        // The count is shown with no decimals, and its action link opens the option buy screen.
        res.add(new BBAEDynamicSummary.ExtraItemData.Builder(getString(R.string.trade_optio_di_kou))
                .content(BBEnvHelper.decimalStrategy().displayOther(NullPointerHandler.safeGet(result, (i -> i.cutContractNum), BigDecimal.ZERO)).decimal(0).getResult())
                .extra(extra)
                .action(new ForegroundColorSpanString(getString(R.string.trade_option_buy) + " >", ContextCompat.getColor(mContext, R.color.primaryColor)).create())
                .actionClickListener(v -> {
                    startActivity(new Intent(mContext, OptionBuyActivity.class));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .build());
        // The contract price becomes the side text of the extended-money row; the fee row below
        // uses the same format with the pre-fee rate.
        String contractPrice = SpannableFormatter.formatOne(R.string.trade_option_extra_price, mContext, BigDecimalUtility.toPlainString(NullPointerHandler.safeGet(result, (i) -> i.contractPrice, BigDecimal.ZERO))).toString();
        res.add(new BBAEDynamicSummary.ExtraItemData.Builder(getString(R.string.trade_option_extra))
                .content(BBEnvHelper.decimalStrategy().displayOther(NullPointerHandler.safeGet(result, (i) -> i.extContractMoney, BigDecimal.ZERO)).currency().split().getResult())
                .extra(contractPrice)
                .build());
        String preFeeRate = SpannableFormatter.formatOne(R.string.trade_option_extra_price, mContext, BigDecimalUtility.toPlainString(NullPointerHandler.safeGet(result, (i) -> i.optionContractsPreFee, BigDecimal.ZERO))).toString();
        res.add(new BBAEDynamicSummary.ExtraItemData.Builder(getString(R.string.trade_option_contracts))
                .content(BBEnvHelper.decimalStrategy().displayOther(NullPointerHandler.safeGet(result, (i) -> i.optionContractFee, BigDecimal.ZERO)).currency().split().getResult())
                .extra(preFeeRate)
                .build());
        return res;

    }

    /**
     * Runs on each calculation result. The preview total comes from getTotalAmount and defaults to
     * zero, then the rows from createDetailData replace the summary's data.
     */
    protected void fillDetail() {
        List<BBAEDynamicSummary.ItemData> all = createDetailData();
        OptionCalcResult result = tradeViewModel.getCalcResult().getValue();
        binding.tvPricePreview.setText(BBEnvHelper.decimalStrategy().displayOther(NullPointerHandler.safeGet(result, OptionCalcResult::getTotalAmount, BigDecimal.ZERO)).currency().split().getResult());
        binding.tradeOrderDynamic.setData(all);
    }

    /**
     * Lists the three inputs driven by the in-app keyboard, which is the layout's own keyboard
     * view.
     */
    @Override
    protected AbsTradeFragment.IKeyboardInitializer getKeyboardInitializer() {
        return new AbsTradeFragment.IKeyboardInitializer() {
            @Override
            public EditText[] getEditTexts() {
                return new EditText[]{binding.tradeInputLimitPrice.getEditText(), binding.tradeInputStopLossPrice.getEditText(), binding.tradeInputQuantity.getEditText()};
            }

            @Override
            public BBAEKeyboard getKeyBoard() {
                return binding.keyboard;
            }
        };
    }

    /**
     * Last price with currency, coloured by TradeUtils from the percent change, so the price and
     * the change in the subtitle share one colour.
     */
    protected CharSequence getLast() {
        OptionMarketValue marketValueModel = tradeViewModel.getMarketValue();
        String lastText = BBEnvHelper.decimalFormatter(marketValueModel.Last).split().currency().getResult();
        return new ForegroundColorSpanString(lastText, TradeUtils.getColorByPnL(requireContext(), marketValueModel.PrecentChange)).create();
    }

    protected CharSequence getPercentChangeFromPreviousClose() {
        OptionMarketValue marketValueModel = tradeViewModel.getMarketValue();
        // The leading space keeps the bracketed percent apart from the last price when both are
        // joined in the subtitle.
        String changeText = String.format(" [%s]", BBEnvHelper.decimalFormatter(marketValueModel.PrecentChange).signPercent());
        return new ForegroundColorSpanString(changeText, TradeUtils.getColorByPnL(requireContext(), marketValueModel.PrecentChange)).create();
    }

    /**
     * Paints the header and the bid/ask panel before live data exists, falling back to values
     * built from the launch arguments. The live observers overwrite this once values arrive.
     */
    protected void initPreViewData() {
        TinyOptionInfo info = tradeViewModel.getOptionMarketDataLiveData().getValue();
        if (info == null) {
            info = toTinyOptionInfo(tradeArgs.stockModel);
        }
        binding.viewTradeOptionHeader.updatePrice(info);

        QuoteInfo quoteInfo = tradeViewModel.getBidAskInfo().getValue();

        if (quoteInfo == null) {
            quoteInfo = toQuoteInfo(tradeArgs.stockModel);
        }
        updateBidAskVisibility(quoteInfo);

    }

    /**
     * Renames five options with this screen's strings; every other option keeps the name from the
     * base class.
     */
    @Override
    protected @NonNull TradeSelectModel obtainSelectModel(SelectOptionData optionData, SelectOption option) {
        TradeSelectModel model = super.obtainSelectModel(optionData, option);
        optionData.disableReason(option);
        switch (option) {
            case PLEDGE_EQUITY:
                model.name = getString(R.string.js_equity);
                break;
            case PLEDGE_OPTION:
                model.name = getString(R.string.market_option);
                break;
            case PLEDGE_EXCESS:
                model.name = getString(R.string.trade_excess);
                break;
            case DISPLAY_ONE:
                model.name = getString(R.string.trade_display_one);
                break;
            case ORDER_STOP_LIMIT:
                model.name = getString(R.string.js_delegates_stop_limit_order);
                break;
        }
        return model;
    }

    /**
     * Category label sent with the direct-submit tracking event.
     */
    abstract String getTradeCategoryName();


    /**
     * Page name sent with the preview-click tracking event.
     */
    abstract String getTradePageTrackName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTradeOptionBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Quantity gets the number type of the trade keyboard before initView wires its focus
        // handling.
        TradeKeyboardManage.setNumType(binding.tradeInputQuantity.getEditText());
        initView();
        initData();
        initObservers();
        initListener();

        restoreFromBundle(savedInstanceState);
        setupScrollSync();

        initPreViewData();
    }

    @Override
    protected void onMarginResult(MarginResultModel before, MarginResultModel after) {
        OptionMarginHelper helper = tradeViewModel.getMarginHelper();
        showMarginDetails(helper);
    }

    /**
     * After the base class marks the error, the tile is scrolled into view clear of the top
     * overlay and the bottom bar, either of which could cover it.
     */
    @Override
    protected void showInputError(MagicInputTile tile) {
        super.showInputError(tile);

        ensureViewVisible(binding.scrollview, tile, binding.tradeBaseTopAskContent, binding.llBottomContainer);
    }

    /**
     * Same scrolling as the one-argument form, after showing the given message.
     */
    @Override
    protected void showInputError(MagicInputTile frame, CharSequence msg) {
        super.showInputError(frame, msg);
        ensureViewVisible(binding.scrollview, frame, binding.tradeBaseTopAskContent, binding.llBottomContainer);
    }

    /**
     * Tip key 3 under quantity becomes a link when there are open orders. It is cleared to an
     * empty string when the count is 0 or less.
     */
    @Override
    protected void showWorkingOrderTip(int num) {
        if (num > 0) {
            binding.tradeInputQuantity.addBottomTips(3, new LinkSpanString(requireContext(), getString(R.string.tip_open_orders_entry), v -> {
                // Scrolls so the working-order section sits near mid-screen. With a 1200 px tall
                // scroll view and the section at 2000, it scrolls to 1400. Posting reads the sizes
                // after pending layout.
                binding.scrollview.post(() -> {
                    int halfScrollViewHeight = binding.scrollview.getHeight() / 2;
                    binding.scrollview.smoothScrollTo(0, binding.workingOrderContainer.getTop() - halfScrollViewHeight);
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }).setUnderlineText(false).create());
        } else {
            binding.tradeInputQuantity.addBottomTips(3, "");
        }
    }

    /**
     * Subclasses may override this; the trade button calls it after clearing errors and before
     * tracking the click.
     */
    protected void toRequestCreateOrder() {
        tradeViewModel.requestCreateOrder();
    }
}
