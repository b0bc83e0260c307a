/*
 * Drives an abstract order screen for a two-leg option spread. It binds the price and quantity
 * inputs, the spread-direction radio group and the order-type, duration and position selectors to
 * the view model's inputs, and renders the view model's LiveData (calculation result, price data,
 * market data, can-buy message, request state, margin helper) back into the views. onViewCreated
 * runs setup in a fixed order, and the limitPriceEdited flag decides whether incoming price data
 * may overwrite the limit price. Validation events come back through consumeEvent and become
 * errors on the matching input, which is then scrolled into view.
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

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.activity.option.OptionBuyActivity;
import com.telbenex.ustrade.databinding.FragmentTradeMultiOptionBinding;
import com.telbenex.ustrade.model.MarginResultModel;
import com.telbenex.ustrade.utils.TradeKeyboardManage;
import com.telbenex.ustrade.utils.filter.TradePriceFilter;
import com.telbenex.ustrade.viewmodel.trade.AbsMultiOptionTradeViewModel;
import com.telbenex.ustrade.viewmodel.trade.EventId;
import com.telbenex.ustrade.viewmodel.trade.MarginDetailType;
import com.telbenex.ustrade.viewmodel.trade.MultiOptionMarginHelper;
import com.telbenex.ustrade.viewmodel.trade.OptionCalcResult;
import com.telbenex.ustrade.viewmodel.trade.RequestId;
import com.telbenex.ustrade.viewmodel.trade.SelectOption;
import com.telbenex.ustrade.viewmodel.trade.SelectOptionData;
import com.telbenex.ustrade.viewmodel.trade.TradeOrderViewModel;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.filters.NumericInputFilter;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.model.FastMultiOptionTinyInfo;
import com.evtedex.commonlib.model.TradeSelectModel;
import com.evtedex.commonlib.view.weight.select.RadioSelectTile;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.span.LinkSpanString;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TheoPricePopupWindow;
import com.evtedex.commonlib.view.TopMessageView;
import com.evtedex.commonlib.view.weight.BBAEDynamicSummary;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.input.PriceOperateInput;
import com.evtedex.commonlib.view.weight.keyboard.BBAEKeyboard;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * VM is reached through the inherited tradeViewModel field. Subclasses can append summary rows
 * through createDetailData and replace toRequestCreateOrder or updateMarketDataView.
 */
public abstract class AbsMultiOptionTradeFragment<VM extends AbsMultiOptionTradeViewModel> extends AbsBaseOptionTradeFragment<VM> {
    /**
     * Assigned in onCreateView; every method below reads it, so none of them may run before the
     * view is inflated.
     */
    protected FragmentTradeMultiOptionBinding binding;
    /**
     * Created on the first theoretical-price tap and reused for every later tap.
     */
    private TheoPricePopupWindow theoPricePopup;
    /**
     * Each row pairs a MarginDetailType key with the label resource shown for it. Row order sets
     * the display order of margin rows, and types that the helper does not return are skipped.
     */
    private final int[][] marginDetailKeys = {
            {MarginDetailType.MAINTENANCE_CHANGE, R.string.orderdtail_bzj_change},
            {MarginDetailType.MAINTENANCE_CHANGE_OPTION_CASH, R.string.optiondeal_marginchange},
            {MarginDetailType.MAINTENANCE_CHANGE_OPTION_MARGIN, R.string.js_marginRequirementChange},
            {MarginDetailType.BIND_FREEZE_POSITION, R.string.trade_detail_option_underlying_freeze},
            {MarginDetailType.UNBIND_FREEZE_POSITION, R.string.trade_detail_option_underlying_unfreeze},

    };

    /**
     * Renders the helper's margin messages as label/value rows in marginDetailKeys order, not in
     * the order the helper builds them. For example, if the helper returns only
     * BIND_FREEZE_POSITION and MAINTENANCE_CHANGE, two rows appear with MAINTENANCE_CHANGE first.
     * Keys that are missing from the table are dropped.
     */
    private void updateMarginDetails(MultiOptionMarginHelper marginHelper) {
        List<BBAEDynamicSummary.ItemData> data = new ArrayList<>();
        SparseArray<CharSequence> messages = marginHelper.buildMarginDetails(mContext);
        // With no messages at all, the whole section is hidden and any earlier rows stay in it
        // unseen.
        if (messages.size() < 1) {
            binding.tradeOrderDynamicOther.setVisibility(View.GONE);
            return;
        }
        binding.tradeOrderDynamicOther.setVisibility(View.VISIBLE);
        for (int[] marginDetailKey : marginDetailKeys) {
            int type = marginDetailKey[0];
            int desc = marginDetailKey[1];
            // indexOfKey tests whether the key is present, so a key that maps to a null value
            // still adds a row.
            if (messages.indexOfKey(type) >= 0) {
                data.add(new BBAEDynamicSummary.SimpleData(getString(desc), messages.get(type)));
            }
        }
        binding.tradeOrderDynamicOther.setData(data);
    }

    /**
     * Returned by initTradeOrderSection and run after every scroll change. It stays null when
     * editing an existing order, because that section is never set up in that case.
     */
    private Runnable scrollChangedAction;

    private void restoreSavedState(Bundle savedInstanceState) {
    }

    private void setupScrollLayout() {
        // A drag while the custom keyboard is open hides both it and the system keyboard.
        // Returning false leaves the touch to the scroll view, so scrolling still works.
        binding.scrollview.setOnTouchListener((v, event) -> {
            if (mTradeKeyboardManage != null && mTradeKeyboardManage.isShowing()) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    mTradeKeyboardManage.hideKeyboard();
                    ViewUtil.hideSoftKeyboard(requireActivity());
                }
            }
            return false;
        });
        // Placeholder that takes the message layout's place in the content while the layout is
        // pinned at the top, so the content below does not jump up by the layout's height.
        View fillView = new View(requireActivity());
        fillView.setId(View.generateViewId());
        // Pins the can-trade message layout once the scroll offset passes its top. For example,
        // with the layout's top at 120 and height 48, a scroll to t=130 moves it to index 0 of
        // tradeBaseTopAskContent and puts a 48px filler at index 0 of tradeContentLn. getTop() is
        // read relative to whichever parent holds the layout at that moment.
        binding.scrollview.setOnObservableScrollViewScrollChanged((l, t, oldl, oldt) -> {
            if (binding.canTradeMessagesLayout.getChildCount() > 0) {
                if (binding.canTradeMessagesLayout.getTop() < t) {
                    // The parent checks make each move happen only once. Android throws if a view
                    // that already has a parent is added again, which is why every addView here is
                    // preceded by a removeView.
                    if (binding.canTradeMessagesLayout.getParent() != binding.tradeBaseTopAskContent) {
                        binding.tradeContentLn.removeView(binding.canTradeMessagesLayout);
                        binding.tradeContentLn.addView(fillView, 0, new LinearLayout.LayoutParams(-1, binding.canTradeMessagesLayout.getHeight()));
                        binding.tradeBaseTopAskContent.addView(binding.canTradeMessagesLayout, 0);
                    }
                } else {
                    if(binding.canTradeMessagesLayout.getParent() != binding.tradeContentLn) {
                        binding.tradeBaseTopAskContent.removeView(binding.canTradeMessagesLayout);
                        binding.tradeContentLn.removeView(fillView);
                        binding.tradeContentLn.addView(binding.canTradeMessagesLayout, 0);
                    }
                }
            } else {
                // With no message child the layout always returns to the content and the filler is
                // dropped, so nothing stays pinned.
                if(binding.canTradeMessagesLayout.getParent() == binding.tradeBaseTopAskContent) binding.tradeBaseTopAskContent.removeView(binding.canTradeMessagesLayout);
                if(fillView.getParent() == binding.tradeContentLn) binding.tradeContentLn.removeView(fillView);
                if(binding.canTradeMessagesLayout.getParent() != binding.tradeContentLn) {
                    binding.tradeContentLn.addView(binding.canTradeMessagesLayout, 0);
                }
            }
            if (scrollChangedAction != null) {
                scrollChangedAction.run();
            }
        });
        // The working-order section is built only for new orders, not when an order is being
        // edited.
        if (tradeArgs.editOrder == null) {
            scrollChangedAction = initTradeOrderSection(binding.scrollview, binding.workingOrderContainer, binding.tradeBaseTopAskContent, TradeOrderViewModel.SymbolType.MULTI_LEG);
        }
    }

    /**
     * Forwards to the base focus handling with this screen's scroll view and keyboard. The price
     * input passes true for canEmpty and canBeZero, and the quantity input passes false for both.
     */
    private void handleFocusChanged(boolean hasFocus, EditText editText, boolean canEmpty, boolean canBeZero, View inputView) {
        super.onFocusChanged(
                binding.scrollview, binding.keyboard, hasFocus, editText, canEmpty, canBeZero, inputView
        );
    }

    /**
     * Every manual price change goes through here, so it also sets limitPriceEdited. That flag
     * then lets later price data replace the limit price, as handled in the price-data observer.
     */
    private void setLimitPriceInput(BigDecimal textValue) {
        limitPriceEdited = true;
        tradeViewModel.setInputLimitPrice(textValue);
    }

    /**
     * Once true, it is never set back to false in this class. It is set up front for new orders,
     * on manual price changes and on a direction pick.
     */
    private boolean limitPriceEdited = false;

    /**
     * Builds placeholder market info with empty leg infos, so the market header can render before
     * real data arrives. The symbol is copied into the stock info and both leg names only when a
     * stock model exists.
     */
    private FastMultiOptionTinyInfo buildTinyInfo(TradeStockModel stockModel) {
        FastMultiOptionTinyInfo marketInfo = new FastMultiOptionTinyInfo();
        marketInfo.buyOptionInfo = new TinyOptionInfo();
        marketInfo.sellOptionInfo = new TinyOptionInfo();
        marketInfo.stockMarketInfo = new FastMultiOptionTinyInfo.StockMarketInfo();
        if (stockModel != null) {
            marketInfo.stockMarketInfo.Symbol = stockModel.symbol;
            marketInfo.buyOptionInfo.name = stockModel.symbol;
            marketInfo.sellOptionInfo.name = stockModel.symbol;
        }
        return marketInfo;
    }

    private void initData() {
        // 改单时显示委托数量与成交数量
        EntrustModel editOrder = tradeArgs.editOrder;
        if (editOrder != null) {
            // Tip slot 2 of the quantity tile shows the entrusted and filled amounts of the order
            // being edited, with 0 passed as the fallback for each.
            binding.tradeInputQuantity.addBottomTips(2,
                    new ForegroundColorSpanString(
                            getString(R.string.format_edit_order_num_stock,
                                    NullPointerHandler.get(editOrder.EntrustAmount, 0),
                                    NullPointerHandler.get(tradeArgs.editOrder.BusinessAmount, 0)),
                            ContextCompat.getColor(requireContext(), R.color.primaryColor)
                    ).create()
            );
        }
        // A plain new order (neither follow nor edit) starts with the flag set, so the first price
        // data fills the limit price. Follow and edit orders keep their prefilled price until the
        // user changes it.
        if (tradeArgs.followOrder == null && tradeArgs.editOrder == null) {
            limitPriceEdited = true;
        }
        TradeStockModel args = tradeArgs.stockModel;
        if (args != null) {
            // Shows both leg symbols and prices, with exchange names. Without a stock model the
            // combination view is hidden.
            binding.tradeOptionCombination.setVisibility(View.VISIBLE);
            binding.tradeOptionCombination.setShowExchangeName(true);
            binding.tradeOptionCombination.setData(
                    args.buyLegSymbol,
                    args.sellLegSymbol,
                    args.leftLegPrice,
                    args.rightLegPrice);
        } else {
            binding.tradeOptionCombination.setVisibility(View.GONE);
        }
        // 3. 选择项（组合方向默认值）
        SelectOptionData limitTypes = tradeViewModel.getSpreadTypeOptions();
        SelectOption defaultOption = limitTypes.getDefaultOption();
        obtainSelectModel(limitTypes, defaultOption);
    }

    private void initListener() {
        // A popup that is already showing is dismissed first, so a tap on another leg moves the
        // single shared popup to the new anchor. It is then refilled with that leg's id and price.
        binding.tradeOptionCombination.setOnTheoPriceClickListener((optionId, theoPrice, v) -> {
            if (theoPricePopup != null && theoPricePopup.isShowing()) {
                theoPricePopup.dismiss();
            }
            if (theoPricePopup == null) {
                theoPricePopup = new TheoPricePopupWindow(requireActivity());
            }
            theoPricePopup.setTheoPrice(theoPrice);
            theoPricePopup.setBackgroundDrawable(new BitmapDrawable());
            theoPricePopup.setId(optionId);
            theoPricePopup.backgroundAlpha(0.6f);
            theoPricePopup.showAsDropDown(v);
        });
        binding.tradeSelectType.setOnClickListener(view -> {
            // The order-type menu has an info icon that opens the trading FAQ page in
            // WebViewActivity. The duration and position menus have no icon.
            showPositionPopupMenu(
                    tradeViewModel.getOrderTypeOptions(),
                    getString(R.string.trade_order_type),
                    getString(R.string.icon_info2), v -> {
                        Intent intent = new Intent(requireActivity(), WebViewActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.trade_ordertype));
                        intent.putExtra("url", BbEnv.urlConfig().faqTradeUrl());
                        requireActivity().startActivity(intent);
                    });
        });
        binding.tradeSelectLimitation.setOnClickListener(view -> showPositionPopupMenu(
                tradeViewModel.getTimelinessOptions(),
                getString(R.string.trade_duration),
                null, null));
        binding.tradeSelectPosition.setOnClickListener(view -> showPositionPopupMenu(
                tradeViewModel.getPositionDisplayOptions(),
                getString(R.string.deal_positions),
                null, null));

        // 5. 键盘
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
        binding.tradeBtn.setOnClickListener(view -> {
            // Old errors are cleared before the request. New validation failures return as events
            // through consumeEvent.
            binding.tradeInputLimitPrice.clearError();
            binding.tradeInputQuantity.clearError();
            toRequestCreateOrder();
        });
    }

    private void initObservers() {
        LifecycleOwner owner = getViewLifecycleOwner();
        // 1. 计算结果
        tradeViewModel.getCalcResult().observe(owner, result -> fillDetail());
        // A child fragment reports a change in the working-order count under this key, and the
        // contract formula is then refreshed.
        getChildFragmentManager().setFragmentResultListener("TradeOrderCountChanged", owner, (requestKey, result) -> tradeViewModel.refreshContractFormula());

        // 2. 买入/卖出选择
        SelectOptionData limitTypes = tradeViewModel.getSpreadTypeOptions();
        // Rebuilds the direction tiles whenever the state changes. Hidden options are filtered out
        // first, so with [DEBIT, CREDIT] and CREDIT hidden, only one tile is built. The group is
        // hidden when the state is invisible or nothing is left. blockingGet runs synchronously
        // here because the source is an in-memory list.
        limitTypes.observe(owner, state -> {
            if (!state.isVisible) {
                binding.tradeRadioLimitType.setVisibility(View.GONE);
                return;
            }
            List<SelectOption> options = state.options;
            // 过滤隐藏的选项
            List<TradeSelectModel> dataSelected = Observable.fromIterable(options)
                    .filter(option -> !limitTypes.isHidden(option))
                    .map(option -> obtainSelectModel(limitTypes, option))
                    .toList().blockingGet();
            if (dataSelected.isEmpty()) {
                binding.tradeRadioLimitType.setVisibility(View.GONE);
                return;
            }
            binding.tradeRadioLimitType.setVisibility(View.VISIBLE);
            binding.tradeRadioLimitType.setOptions(dataSelected, (RadioSelectTile.DataBinder<TradeSelectModel>) (view, item) -> {
                view.setText(item.name);
                // A read-only state removes the radio button, greys the text and drops the left
                // padding. These are posted so they apply after the current binding pass.
                if (state.readonly) {
                    view.setButtonDrawable(null);
                    view.post(() -> {
                        int color = ContextCompat.getColor(requireContext(), R.color.color06);
                        view.setTextColor(color);
                        view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                    });
                }
                SelectOption findFirst = CollectionUtils.findFirst(state.options, s -> s.value.equals(item.type));
                if (findFirst == null || state.isHidden(findFirst)) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            });
            // Restores the selected tile. If the selected option was filtered out, findFirst
            // returns null and indexOf yields -1, which is passed on as the position.
            SelectOption currentSelected = limitTypes.getSelected();
            if (currentSelected != null) {
                TradeSelectModel selected = CollectionUtils.findFirst(dataSelected, o -> o.type.equals(currentSelected.value));
                binding.tradeRadioLimitType.setSelectedPosition(dataSelected.indexOf(selected));
            }
        });
        // A user pick sets limitPriceEdited and selects the option in the view model even when it
        // is disabled. The permission error is shown only in that disabled case, or when no option
        // matches. The quantity is then cleared in both the field and the view model, so a value
        // entered for the previous direction is not carried over.
        binding.tradeRadioLimitType.setOnItemSelectedListener((RadioSelectTile.OnItemSelectedListener<TradeSelectModel>) (model, position) -> {
            limitPriceEdited = true;
            SelectOptionData options = tradeViewModel.getSpreadTypeOptions();
            SelectOption selectedOption = CollectionUtils.findFirst(options.getOptions(), option -> option.value.equals(model.type));
            options.select(selectedOption);
            if (selectedOption == null || !options.isEnabled(selectedOption)) {
                binding.tradeRadioLimitType.setError(getString(R.string.upgrade_Option_Permission));
                ensureViewVisible(binding.scrollview, binding.tradeRadioLimitType, binding.tradeBaseTopAskContent, binding.llBottomContainer);
            } else {
                binding.tradeRadioLimitType.clearError();
            }
            binding.tradeInputQuantity.setInput("");
            tradeViewModel.setInputQuantity(null);
        });

        // 顶部可交易提示
        tradeViewModel.getCanBuyMessage().observe(owner, message -> {
            if (message == null) {
                binding.canTradeMessagesLayout.setVisibility(View.GONE);
            } else {
                binding.canTradeMessagesLayout.setVisibility(View.VISIBLE);
                TopMessageView messageView = null;
                if (binding.canTradeMessagesLayout.getChildCount() > 0) {
                    View childAt = binding.canTradeMessagesLayout.getChildAt(0);
                    if(childAt instanceof TopMessageView) {
                        messageView = (TopMessageView) childAt;
                    }
                }
                if (messageView == null) {
                    messageView = new TopMessageView(getContext());
                    binding.canTradeMessagesLayout.removeAllViews();
                    binding.canTradeMessagesLayout.addView(messageView);
                }
                messageView.setContentInfo(message);
            }
        });
        SelectOptionData orderTypeOptions = tradeViewModel.getOrderTypeOptions();
        // lastOrderType persists across emissions, so the first emission only records the type and
        // leaves prefilled prices alone. == comparison works because SelectOption is an enum.
        // Order types other than limit and market only update the record.
        orderTypeOptions.observe(owner, new Observer<SelectOptionData.State>() {
            private SelectOption lastOrderType = null;

            @Override
            public void onChanged(SelectOptionData.State state) {
                SelectOption orderType = orderTypeOptions.getSelected();
                if (orderType == null) {
                    return;
                }
                // A read-only state disables the order-type selector, so the menu cannot be
                // opened.
                binding.tradeSelectType.setEnabled(!state.readonly);
                if (orderType == SelectOption.ORDER_LIMIT) {
                    binding.tradeInputLimitPrice.setVisibility(View.VISIBLE);
                    if (lastOrderType != null && lastOrderType != orderType) {
                        // 限价只有改变了的时候才会清除其他价格
                        tradeViewModel.setInputStopPrice(null);
                    }
                } else if (orderType == SelectOption.ORDER_MARKET) {
                    binding.tradeInputLimitPrice.setVisibility(View.GONE);
                    // Leaving limit for market clears the visible price and both the limit and
                    // stop prices in the view model, because a market order carries no price.
                    if (lastOrderType != null && lastOrderType != orderType) {
                        // 市价只有改变了的时候才会清除价格
                        setInputPrice(binding.tradeInputLimitPrice, null);
                        tradeViewModel.setInputLimitPrice(null);
                        tradeViewModel.setInputStopPrice(null);
                    }
                }
                lastOrderType = orderType;
            }
        });
        // Keeps each selector's displayed text in sync with its option data.
        observeSelectOptionData(tradeViewModel.getOrderTypeOptions(), binding.tradeSelectType);
        observeSelectOptionData(tradeViewModel.getTimelinessOptions(), binding.tradeSelectLimitation);
        observeSelectOptionData(tradeViewModel.getPositionDisplayOptions(), binding.tradeSelectPosition);

        // 6. 订阅行情
        tradeViewModel
                .getMarketDataLiveData()
                .observe(owner, this::updateMarketDataView);
        tradeViewModel.getApiStateLiveData().getLiveData()
                .observe(owner, state -> {
                    // The button shows a spinner while either order request runs. After that, the
                    // error is consumed and shown, so it is reported only once.
                    if (state.isLoading(RequestId.CREATE_ORDER, RequestId.SUBMIT_ORDER)) {
                        binding.tradeBtn.showLoading();
                    } else {
                        binding.tradeBtn.loadingComplete();
                        showErrorDialog(state.consumeError(RequestId.CREATE_ORDER, RequestId.SUBMIT_ORDER));
                    }
                });

        // While limitPriceEdited is false and the view model already holds a limit price, the
        // field keeps that price. Otherwise each non-null price data replaces both the view
        // model's limit price and the field with priceData.limitPrice.
        tradeViewModel.getPriceDataLiveData().observe(owner, priceData -> {
            BigDecimal inputLimitPrice = tradeViewModel.getInputLimitPrice();
            if (!limitPriceEdited && inputLimitPrice != null) {
                setInputPrice(binding.tradeInputLimitPrice, inputLimitPrice);
            } else if (priceData != null) {
                tradeViewModel.setInputLimitPrice(priceData.limitPrice);
                setInputPrice(binding.tradeInputLimitPrice, priceData.limitPrice);
            }

            // Without price data, the suggested-range tip shows "--".
            String priceInterval = "--";
            if (priceData != null) {
                priceInterval = priceData.suggestPriceInterval;
            }
            CharSequence priceIntervalValue = S.t0(R.string.recommend_limit_price, mContext, priceInterval);
            binding.tradeInputLimitPrice.setBottomTips(priceIntervalValue);
        });
        tradeViewModel.getTradeSettingLiveData().observe(owner, data -> {
            // When order preview is skipped, the button says submit. Otherwise its text is left as
            // it was.
            if (data.skipOrderPreview) {
                binding.tradeBtn.setButtonText(getString(R.string.js_submit));
            }
        });
    }

    private void initView() {
        // 1. 顶部标题
        mNavbar.setTitle(getTitleStr());
        // 2. 输入数量
        binding.tradeInputQuantity.setTitleClickListener(null);
        binding.tradeInputQuantity.setTitle(getString(R.string.trade_num_input));
        binding.tradeInputQuantity.setInputHint(getString(R.string.enterQuantity));
        // 3. 输入价格
        binding.tradeInputLimitPrice.setVisibility(View.VISIBLE);
        binding.tradeInputLimitPrice.setStock(false);
        binding.tradeInputLimitPrice.setTitle(getString(R.string.js_entrustPrice));
        binding.tradeInputLimitPrice.setInputHint("0");
        setInputPrice(binding.tradeInputLimitPrice, tradeViewModel.getInputLimitPrice());
        // Losing focus parses the typed text and stores it as a manual limit price, which also
        // sets limitPriceEdited.
        binding.tradeInputLimitPrice.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            EditText editText = binding.tradeInputLimitPrice.getEditText();
            handleFocusChanged(hasFocus, editText, true, true, binding.tradeInputLimitPrice);
            if (!hasFocus) {
                setLimitPriceInput(
                        BBEnvHelper.toBigDecimalBeforeCalculation(editText.getText().toString())
                );
            }
            binding.tradeInputLimitPrice.focusChange(hasFocus);
        });
        // The plus and minus buttons are treated as manual price edits as well.
        binding.tradeInputLimitPrice.setOnPriceChangeListener(new PriceOperateInput.OnPriceChangeListener() {
            @Override
            public void onDecrement(BigDecimal currentPrice) {
                setLimitPriceInput(currentPrice);
            }

            @Override
            public void onIncrement(BigDecimal currentPrice) {
                setLimitPriceInput(currentPrice);
            }
        });
        binding.tradeInputLimitPrice.getEditText().setFilters(new InputFilter[]{new TradePriceFilter(true)});
        binding.tradeInputLimitPrice.setCenterContentClickAgent(v -> {
            binding.tradeInputLimitPrice.getEditText().requestFocus();
        });
        // Restores any quantity already in the view model, for example after recreation. A null
        // quantity shows an empty field.
        BigDecimal quantity = tradeViewModel.getInputQuantityLiveData().getValue();
        binding.tradeInputQuantity.setInput(BBEnvHelper.decimalFormatter(quantity).defaultResult("").plainString());
        // Quantity is pushed to the view model only when focus leaves the field, not on each
        // keystroke.
        binding.tradeInputQuantity.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            EditText editText = binding.tradeInputQuantity.getEditText();
            handleFocusChanged(hasFocus, editText, false, false, binding.tradeInputQuantity);
            if (!hasFocus) {
                BigDecimal newValue = BBEnvHelper.toBigDecimalBeforeCalculation(editText.getText().toString());
                tradeViewModel.setInputQuantity(newValue);
            }
        });
        binding.tradeInputQuantity.getEditText().setFilters(new InputFilter[]{new NumericInputFilter(0)});
        binding.tradeInputQuantity.setCenterContentClickAgent(v -> {
            binding.tradeInputQuantity.getEditText().requestFocus();
        });
    }

    @Override
    protected boolean consumeEvent(int event) {
        // The base class handles events first. Unknown ids return false so the caller can treat
        // them as unhandled.
        if (super.consumeEvent(event)) {
            return true;
        }
        switch (event) {
            case EventId.LIMIT_PRICE_INVALIDATE: {
                showInputError(binding.tradeInputLimitPrice);
                return true;
            }
            // These three quantity-related events all show the default error on the quantity tile.
            case EventId.INPUT_QUANTITY_INVALIDATE:
            case EventId.FRACTIONS_AMOUNT_INVALIDATE:
            case EventId.FRACTIONS_CALC_QUANTITY_INVALIDATE: {
                showInputError(binding.tradeInputQuantity);
                return true;
            }
            case EventId.QUANTITY_ABOVE_AVAILABLE: {
                showInputError(binding.tradeInputQuantity, getString(R.string.trade_option_closenum_check_error));
                return true;
            }
            // A missing or invalid direction marks the radio group and scrolls it into view above
            // the bottom bar.
            case EventId.OPTION_SPREAD_TYPE_INVALIDATE: {
                CharSequence message = S.t0(R.string.open_check_select_error, requireContext(), getString(R.string.trade_combinated_dirction));
                binding.tradeRadioLimitType.setError(message);
                ensureViewVisible(binding.scrollview, binding.tradeRadioLimitType, binding.tradeBaseTopAskContent, binding.llBottomContainer);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Subclasses call super and append rows. The four rows are total order amount, offset contract
     * count (with available count, minimum contract price and a buy link), extra contract money
     * with its unit price, and contract fee with its per-contract fee. safeGet falls back to zero
     * when the result or a field is missing.
     */
    @CallSuper
    protected List<BBAEDynamicSummary.ItemData> createDetailData() {
        List<BBAEDynamicSummary.ItemData> data = new ArrayList<>();
        OptionCalcResult result = tradeViewModel.getCalcResult().getValue();
        data.add(new BBAEDynamicSummary.ExtraItemData.Builder(getString(R.string.trade_total_order))
                .content(BBEnvHelper.decimalStrategy().displayOther(
                        NullPointerHandler.safeGet(result, r -> r.orderAmount, BigDecimal.ZERO))
                        .currency().split().getResult())
                .build());
        String availableCountText = BBEnvHelper.decimalFormatter(
                NullPointerHandler.safeGet(result, r -> r.availableCount, BigDecimal.ZERO)
        ).plainString();
        String contractPriceText = BBEnvHelper.decimalFormatter(
                NullPointerHandler.safeGet(result, r -> r.minContractPrice, BigDecimal.ZERO)
        ).plainString();
        CharSequence extraInfo = S.t1(R.string.trade_option_has, mContext, availableCountText, contractPriceText);
        data.add(new BBAEDynamicSummary.ExtraItemData.Builder(getString(R.string.trade_optio_di_kou))
                .content(BBEnvHelper.decimalStrategy().displayOther(
                        NullPointerHandler.safeGet(result, r -> r.cutContractNum, BigDecimal.ZERO))
                        .decimal(0)
                        .getResult()
                )
                .extra(extraInfo)
                .action(new ForegroundColorSpanString(
                        getString(R.string.trade_option_buy) + " >",
                        ContextCompat.getColor(mContext, R.color.primaryColor)
                ).create())
                .actionClickListener(v -> {
                    // Opens OptionBuyActivity from the buy link on the offset row.
                    startActivity(new Intent(mContext, OptionBuyActivity.class));
                })
                .build());
        data.add(new BBAEDynamicSummary.ExtraItemData.Builder(getString(R.string.trade_option_extra))
                .content(BBEnvHelper.decimalStrategy().displayOther(
                        NullPointerHandler.safeGet(result, r -> r.extContractMoney, BigDecimal.ZERO))
                        .currency().split().getResult())
                .extra(S.t0(R.string.trade_option_extra_price, mContext,
                        BigDecimalUtility.toPlainString(
                                NullPointerHandler.safeGet(result, r -> r.contractPrice, BigDecimal.ZERO)
                        )
                ).toString())
                .build());
        data.add(new BBAEDynamicSummary.ExtraItemData.Builder(getString(R.string.trade_option_contracts))
                .content(BBEnvHelper.decimalStrategy().displayOther(
                        NullPointerHandler.safeGet(result, r -> r.optionContractFee, BigDecimal.ZERO))
                        .currency().split().getResult())
                .extra(S.t0(R.string.trade_option_extra_price, mContext,
                        BigDecimalUtility.toPlainString(
                                NullPointerHandler.safeGet(result, r -> r.optionContractsPreFee, BigDecimal.ZERO)
                        )
                ).toString())
                .build());
        return data;
    }

    /**
     * Runs on every calculation result. It rebuilds all summary rows and shows the total amount in
     * the price preview, or 0 before any result exists.
     */
    protected void fillDetail() {
        List<BBAEDynamicSummary.ItemData> data = createDetailData();
        OptionCalcResult result = tradeViewModel.getCalcResult().getValue();
        binding.tvPricePreview.setText(BBEnvHelper.decimalStrategy().displayOther(
                NullPointerHandler.safeGet(result, OptionCalcResult::getTotalAmount, BigDecimal.ZERO))
                .currency().split().getResult());
        binding.tradeOrderDynamic.setData(data);
    }

    @Override
    protected IKeyboardInitializer getKeyboardInitializer() {
        // The price and quantity fields are the two inputs routed to the in-page custom keyboard.
        return new IKeyboardInitializer() {
            @Override
            public EditText[] getEditTexts() {
                return new EditText[]{
                        binding.tradeInputLimitPrice.getEditText(),
                        binding.tradeInputQuantity.getEditText()
                };
            }

            @Override
            public BBAEKeyboard getKeyBoard() {
                return binding.keyboard;
            }
        };
    }

    @Override
    protected String getTitleStr() {
        // The spread name from the arguments is the title when present and non-empty. Otherwise
        // the generic spread title is used.
        if (tradeArgs != null && tradeArgs.stockModel != null && !TextUtils.isEmpty(tradeArgs.stockModel.spreadName)) {
            return tradeArgs.stockModel.spreadName;
        }
        return getString(R.string.record_spread);
    }

    /**
     * Runs last in onViewCreated. It shows the latest market data if there is any, or else the
     * placeholder from buildTinyInfo, so the header is not blank before the first update.
     */
    protected void initPreViewData() {
        FastMultiOptionTinyInfo info = tradeViewModel.getMarketDataLiveData().getValue();
        updateMarketDataView(info == null ? buildTinyInfo(tradeArgs.stockModel) : info);
    }

    @NonNull
    @Override
    protected TradeSelectModel obtainSelectModel(SelectOptionData data, SelectOption option) {
        // super builds the model first. Only DISPLAY_ONE, SPREAD_DEBIT and SPREAD_CREDIT get a new
        // display name, and other options keep the name from super.
        TradeSelectModel model = super.obtainSelectModel(data, option);
        data.disableReason(option);
        switch (option) {
            case DISPLAY_ONE:
                model.name = getString(R.string.trade_display_one);
                break;
            case SPREAD_DEBIT:
                model.name = getString(R.string.tade_multileg_buy);
                break;
            case SPREAD_CREDIT:
                model.name = getString(R.string.trade_multileg_sell);
                break;
            default:
                break;
        }
        return model;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, and stored in binding for all later view access.
        binding = FragmentTradeMultiOptionBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    protected void onMarginResult(MarginResultModel oldModel, MarginResultModel newModel) {
        MultiOptionMarginHelper marginHelper = tradeViewModel.getMarginHelper();
        updateMarginDetails(marginHelper);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TradeKeyboardManage.setNumType(binding.tradeInputQuantity.getEditText());

        // initView runs before initData and initObservers, so inputs already have their filters
        // and listeners. initData then sets limitPriceEdited before the price-data observer is
        // registered.
        initView();
        initData();
        initObservers();
        initListener();
        restoreSavedState(savedInstanceState);
        setupScrollLayout();
        initPreViewData();
    }

    @Override
    protected void showInputError(final MagicInputTile inputTile) {
        super.showInputError(inputTile);
        ensureViewVisible(binding.scrollview, inputTile, binding.tradeBaseTopAskContent, binding.llBottomContainer);
    }

    /**
     * Uses tip slot 3 of the quantity tile. Its link scrolls the working-order container to
     * mid-screen, for example to a scroll of 1500 - 800/2 = 1100 when the container's top is 1500
     * and the view is 800 high. The scroll is posted so the height is measured. A count of 0
     * blanks the slot.
     */
    @Override
    protected void showWorkingOrderTip(int count) {
        if (count > 0) {
            binding.tradeInputQuantity.addBottomTips(
                    3,
                    new LinkSpanString(requireContext(),
                            getString(R.string.tip_open_orders_entry), view -> {
                        binding.scrollview.post(() -> {
                            int middleLine = binding.scrollview.getHeight() / 2;
                            binding.scrollview.smoothScrollTo(0, binding.workingOrderContainer.getTop() - middleLine);
                        });
                    })
                            .setUnderlineText(false)
                            .create()
            );
        } else {
            binding.tradeInputQuantity.addBottomTips(3, "");
        }
    }

    /**
     * Hook for subclasses. The default sends the create-order request to the view model.
     */
    protected void toRequestCreateOrder() {
        tradeViewModel.requestCreateOrder();
    }

    /**
     * A null update is ignored. The combined leg price is updated only when both legs and both of
     * their last prices are present.
     */
    protected void updateMarketDataView(FastMultiOptionTinyInfo marketInfo) {
        if (marketInfo != null) {
            binding.viewTradeOptionMarket.setData(marketInfo.stockMarketInfo);
            TinyOptionInfo buyInfo = marketInfo.buyOptionInfo;
            TinyOptionInfo sellInfo = marketInfo.sellOptionInfo;
            if (buyInfo != null && sellInfo != null && buyInfo.lastPrice != null && sellInfo.lastPrice != null) {
                binding.tradeOptionCombination.updateCombinedOptionPriceText(buyInfo, sellInfo);
            }
        }
    }

    @Override
    protected void showInputError(MagicInputTile inputTile, CharSequence message) {
        super.showInputError(inputTile, message);
        ensureViewVisible(binding.scrollview, inputTile, binding.tradeBaseTopAskContent, binding.llBottomContainer);
    }
}
