/*
 * Base for trade-entry screens, typed by the view model that each subclass names. In onViewCreated
 * it creates that view model, reads the TradeArgs and the origin string from the arguments, and
 * initializes the view model. It then wires the custom keyboard, puts a Navbar in the action bar,
 * and observes trading-mode state and one-shot events. Events from the view model open the preview
 * or result activity through launchers that onCreate must register first. The result codes those
 * activities return decide whether the host finishes, and whether it does so with result 111.
 * Helpers cover lifting input tiles above the keyboard, a pinned order-list title, option popups,
 * price-ratio labels and error text.
 */
package com.telbenex.ustrade.fragment;

import a.bbae.weight.custom.ObservableScrollView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.activity.PreviewActivity;
import com.telbenex.ustrade.activity.TradeResultActivity;
import com.telbenex.ustrade.adaptor.SelectListAdapter;
import com.telbenex.ustrade.interfaces.TradeCallBack;
import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeResult;
import com.telbenex.ustrade.utils.TradeKeyboardManage;
import com.telbenex.ustrade.view.FullScreenDialog;
import com.telbenex.ustrade.viewmodel.trade.AbsTradeViewModel;
import com.telbenex.ustrade.viewmodel.trade.EventId;
import com.telbenex.ustrade.viewmodel.trade.ReasonId;
import com.telbenex.ustrade.viewmodel.trade.RequestId;
import com.telbenex.ustrade.viewmodel.trade.SelectOption;
import com.telbenex.ustrade.viewmodel.trade.SelectOptionData;
import com.telbenex.ustrade.viewmodel.trade.TradeOrderViewModel;
import com.evtedex.base.viewmodel.ApiStateData;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.filters.NumericInputFilter;
import com.evtedex.commonlib.model.TradeSelectModel;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.span.ResizeSpanString;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.BBAEListPopupWindow;
import com.evtedex.commonlib.view.BBAEPriceListPopupWindow;
import com.evtedex.commonlib.view.BBAEStringListPopupWindow;
import com.evtedex.commonlib.view.BottomConfirmDialog;
import com.evtedex.commonlib.view.ListSelectPopupWindow;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.input.PriceOperateInput;
import com.evtedex.commonlib.view.weight.keyboard.BBAEKeyboard;
import com.evtedex.commonlib.view.weight.select.EnableSelectTile;
import com.evtedex.commonlib.view.weight.select.SelectTile;
import com.evtedex.lib.hybrid.activity.HyContentActivity;
import com.evtedex.newstyle.widget.Navbar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ru.noties.markwon.AbstractMarkwonPlugin;
import ru.noties.markwon.Markwon;
import ru.noties.markwon.MarkwonConfiguration;
import ru.noties.markwon.core.MarkwonTheme;
import ru.noties.markwon.core.spans.LinkSpan;
import ru.noties.markwon.image.ImagesPlugin;

/**
 * Subclasses supply the keyboard wiring and the view model class. getMaxPosition is the one
 * TradeKeyboardManage.ITradeCallback method implemented here.
 */
public abstract class AbsTradeFragment<VM extends AbsTradeViewModel>
        extends BaseRefreshFragment implements TradeKeyboardManage.ITradeCallback {

    /** 采购力 */
    protected static final int ORDER_BUY_POWER = 1;
    /** 修改股數 */
    protected static final int ORDER_EDIT_QUANTITY = 2;
    /** 打開訂單 */
    protected static final int ORDER_OPEN_ORDERS = 3;
    /**
     * Text size handed to ResizeSpanString for each entry in the trading-mode menu.
     */
    protected static final int TEXT_SIZE_TRADING_MODE = 13;
    protected final NumericInputFilter mNumEditInputFilter = new NumericInputFilter(2);
    /**
     * Holds one TradeSelectModel per option, which obtainSelectModel resets and refills in place.
     * A model already handed to an adapter therefore changes whenever the same option is obtained
     * again, for example by an observer in observeSelectOptionData.
     */
    protected final Map<SelectOption, TradeSelectModel> mOptionModelMap = new HashMap<>();
    protected TradeKeyboardManage mTradeKeyboardManage;
    protected Navbar mNavbar;
    /**
     * Filled in onCreate with only MODE_EASY and MODE_STANDARD. The Navbar action and the
     * trading-mode menu both take their titles from it.
     */
    protected Map<SelectOption, CharSequence> tradingModeTitleMapping;
    /**
     * Null until onViewCreated. The launchers registered in onCreate read it only inside
     * createIntent, which runs at launch time, after it is set.
     */
    protected VM tradeViewModel;
    protected TradeArgs tradeArgs;
    /**
     * Origin string read from the "INTENT_FROM_TRAGET" argument. It steers how the launcher
     * callbacks finish the host and what isFromTradePageModify returns.
     */
    protected String argFromTarget;
    /**
     * Registered in onCreate, because the Activity Result API requires registration before the
     * fragment is started.
     */
    private ActivityResultLauncher previewLauncher;
    private ActivityResultLauncher tradeResultLauncher;

    /**
     * Shows the tip at index i and recurses with i + 1 when the user moves on, then runs action
     * once the index passes the end or the list is null. Entries that are null or have an empty
     * level are skipped without a dialog. Example: tips [alert, null, notice]. Confirming the
     * alert skips the null entry and shows the notice. Next on the notice reaches index 3 and runs
     * action. If the user cancels or taps left on any dialog, the rest of the chain and the action
     * never run.
     */
    private void showMarkdownTipsThenRun(List<TradeResult.MarkdownTip> tipsAttr, int i, Runnable action) {
        if (tipsAttr != null && i < tipsAttr.size()) {
            TradeResult.MarkdownTip markdownTip = tipsAttr.get(i);
            if (markdownTip == null || TextUtils.isEmpty(markdownTip.level)) {
                showMarkdownTipsThenRun(tipsAttr, i + 1, action);
                return;
            }

            // A type of "md" renders the content as markdown. Any other type shows it as plain
            // text, in both kinds of dialog.
            boolean isMd = "md".equals(markdownTip.type);
            // Tips with level "alert" get the full-screen dialog; every other non-empty level gets
            // the bottom confirm dialog.
            if ("alert".equals(markdownTip.level)) {
                new FullScreenDialog(requireContext()).showDialogByType(isMd,
                        markdownTip.content,
                        new TradeCallBack() {
                            // Nothing continues from here, so cancelling an alert stops the chain
                            // before action runs.
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onCheckedChanged(boolean checked) {
                            }

                            @Override
                            public void onConfirm() {
                                showMarkdownTipsThenRun(tipsAttr, i + 1, action);
                            }
                        });
            } else {
                BottomConfirmDialog confirmDialog = new BottomConfirmDialog(requireActivity());
                // The next step is triggered before this dialog is dismissed, so the following
                // dialog, or the action, starts while this one is still closing.
                confirmDialog.setOnRightClick(getString(R.string.trade_action_next), v -> {
                    showMarkdownTipsThenRun(tipsAttr, i + 1, action);
                    confirmDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // The left button only dismisses, which abandons the remaining tips and the
                // action.
                confirmDialog.setOnLeftClick(v -> {
                    confirmDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                if (isMd) {
                    TextView contentView = confirmDialog.getContentView();
                    contentView.setVisibility(View.VISIBLE);
                    // Renders markdown with links colored SC10, a custom link resolver and image
                    // support.
                    Markwon.builder(requireContext())
                            .usePlugin(new AbstractMarkwonPlugin() {
                                @Override
                                public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
                                    builder.linkColor(ContextCompat.getColor(requireContext(), R.color.SC10));
                                }
                            })
                            .usePlugin(new AbstractMarkwonPlugin() {
                                @Override
                                public void configureConfiguration(@NonNull MarkwonConfiguration.Builder builder) {
                                    // Tapping a non-empty link dismisses the dialog, which also
                                    // ends the chain. Scheme links go to the server dispatcher;
                                    // any other link opens in HyContentActivity as a full page.
                                    builder.linkResolver(new LinkSpan.Resolver() {
                                        @Override
                                        public void resolve(View view, String link) {
                                            if (!TextUtils.isEmpty(link)) {
                                                confirmDialog.dismiss();
                                                if (BbEnv.isStartWithScheme(link)) {
                                                    BbEnv.getIns().getServerDispatcher().sendServerScheme(requireActivity(), link,  0);
                                                    return;
                                                }
                                                Intent intent = new Intent(mContext, HyContentActivity.class);
                                                intent.putExtra("hy_url", link);
                                                intent.putExtra("hy_activity_page", true);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            })
                            .usePlugin(ImagesPlugin.create(requireContext()))
                            .build()
                            .setMarkdown(contentView, markdownTip.content);
                } else {
                    TextView contentView = confirmDialog.getContentView();
                    contentView.setText(markdownTip.content);
                }
                // Pins the dialog to the bottom at full width. The window may be null, so it is
                // checked first.
                Window window = confirmDialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                confirmDialog.show();
            }
        } else {
            action.run();
        }
    }

    /**
     * Returns how many pixels an input tile must move up so its bottom clears a keyboard docked at
     * the bottom of the visible frame. The result is never negative. Example: visible bottom 2000,
     * tile bottom 1500, keyboard height 800 gives 1500 + 800 - 2000 = 300. A tile whose bottom
     * lies above the keyboard's height from the screen top gets 0.
     */
    private int computeKeyboardOffset(BBAEKeyboard mKeyBoard, View inputTile) {
        Rect rect = new Rect();
        requireView().getWindowVisibleDisplayFrame(rect);

        int[] inputTilePosition = new int[2];
        // 获取控件在屏幕中的位置
        inputTile.getLocationOnScreen(inputTilePosition);
        // Screen Y of the tile's bottom edge, with both paddings added on top of its height.
        int inputTileHeight = inputTile.getHeight() + inputTile.getPaddingBottom() + inputTile.getPaddingTop();
        int position = inputTilePosition[1] + inputTileHeight;
        if (position - mKeyBoard.getHeight() < 0) {
            return 0;
        } else {
            int offset = position + mKeyBoard.getHeight() - rect.bottom;
            return Math.max(offset, 0);
        }
    }

    /**
     * Must run after initTitle. The trading-mode observer rebuilds the Navbar action on each state
     * change and leaves it out while the options are read-only; it skips all of this when no
     * Navbar was created. The event observer forwards each event id to consumeEvent, which
     * subclasses can override.
     */
    private void bindTradeViewModel() {
        LifecycleOwner owner = getViewLifecycleOwner();
        SelectOptionData tradingModeOptions = tradeViewModel.getTradingModeOptions();
        tradingModeOptions.observe(owner, state -> {
            if (mNavbar != null) {
                mNavbar.clearActions();
                if (!state.readonly) {
                    CharSequence selectedTitle = tradingModeTitleMapping.get(tradingModeOptions.getSelected());
                    // Concatenating with "" turns the mapped CharSequence into the String the
                    // Navbar needs.
                    String title = selectedTitle + "";
                    mNavbar.addTextIconAction(title,
                            getString(R.string.icon_select_drop_down),
                            v -> showTradingModePopupMenu(v));
                }
            }
        });

        tradeViewModel.getEventLiveData().observe(owner, event -> {
            // LiveData redelivers its latest value to a new observer, for example after the view
            // is recreated. This check stops an event that was already handled from opening a page
            // a second time.
            if (event.isConsumed()) {
                return;
            }

            consumeEvent(event.consumeLatest());
        });
    }

    /**
     * The cast requires the host to be a BaseActivity. This fragment becomes the keyboard
     * manager's callback, and DeviceUtil.keybordHidle is applied to each EditText the subclass
     * lists.
     */
    private void setupTradeKeyboard(IKeyboardInitializer initializer) {
        mTradeKeyboardManage = new TradeKeyboardManage((BaseActivity) requireActivity(), initializer.getKeyBoard());
        mTradeKeyboardManage.setTradeCallback(this);
        for (EditText editText : initializer.getEditTexts()) {
            DeviceUtil.keybordHidle(requireActivity(), editText);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are resolved here because getString needs the fragment attached, which is already
        // true in onCreate.
        tradingModeTitleMapping = MapPairs.mapOf(
                SelectOption.MODE_EASY, getString(R.string.web_trading_lite_order_mode),
                SelectOption.MODE_STANDARD, getString(R.string.web_trading_standard_order_mode)
        );
        // Passes the shared trade parameter, the community-share flag and the origin to
        // PreviewActivity. parseResult keeps only the raw result code and ignores any returned
        // data.
        previewLauncher = registerForActivityResult(new ActivityResultContract<StockTradeParameter, Integer>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, StockTradeParameter stockTradeParameter) {
                Intent intent = new Intent(requireContext(), PreviewActivity.class);
                intent.putExtra("TRADE_STOCK_INFO_DETAIL", stockTradeParameter);
                intent.putExtra("TRADE_STOCK_CAN_SHARE_TO_COMMUNITY", tradeViewModel.getCanShareToCommunity());
                intent.putExtra("INTENT_FROM_TRAGET", argFromTarget);
                return intent;
            }

            @Override
            public Integer parseResult(int input, @Nullable Intent intent) {
                return input;
            }
        }, new ActivityResultCallback<Integer>() {
            @Override
            public void onActivityResult(Integer resultCode) {
                // 111 is passed on to the host, which then finishes. Any other code finishes a
                // host opened from "from_hybird". Code 985 passes on 111 and finishes only when
                // the origin is one of the trade pages.
                if (resultCode == 111) {
                    setResult(111);
                    finishActivity();
                } else if (Objects.equals(argFromTarget, "from_hybird")) {
                    finishActivity();
                } else {
                    if (resultCode == 985) {
                        if (isFromTradePageModify()) {
                            setResult(111);
                            finishActivity();
                        }
                    }
                }
            }
        });
        // Builds the same extras as the preview contract, but launches TradeResultActivity.
        tradeResultLauncher = registerForActivityResult(new ActivityResultContract<StockTradeParameter, Integer>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, StockTradeParameter stockTradeParameter) {
                Intent intent = new Intent(requireContext(), TradeResultActivity.class);
                intent.putExtra("TRADE_STOCK_INFO_DETAIL", stockTradeParameter);
                intent.putExtra("TRADE_STOCK_CAN_SHARE_TO_COMMUNITY", tradeViewModel.getCanShareToCommunity());
                intent.putExtra("INTENT_FROM_TRAGET", argFromTarget);
                return intent;
            }

            @Override
            public Integer parseResult(int input, @Nullable Intent intent) {
                return input;
            }
        }, new ActivityResultCallback<Integer>() {
            @Override
            public void onActivityResult(Integer resultCode) {
                // RESULT_OK (-1) from a trade-page origin passes on 111 and finishes. A
                // "from_hybird" origin or code 985 finishes without setting a result. 111 passes
                // on 111 and finishes. Example: RESULT_OK with origin "from_hybird" fails the
                // first test and then finishes through the second branch.
                if (resultCode == Activity.RESULT_OK && isFromTradePageModify()) {
                    setResult(111);
                    finishActivity();
                } else if (TextUtils.equals(argFromTarget, "from_hybird") || resultCode == 985) {
                    finishActivity();
                } else {
                    if (resultCode == 111) {
                        setResult(111);
                        finishActivity();
                    }
                }
            }
        });
    }

    /**
     * Returns true when the event was handled, so an override can call super first and handle only
     * the ids that remain.
     */
    protected boolean consumeEvent(int event) {
        switch (event) {
            case EventId.SHOW_TRADE_PREVIEW_PAGE:
                previewLauncher.launch(tradeViewModel.getSharedTradeParameter());
                return true;
            case EventId.SHOW_TRADE_RESULT_PAGE:
                tradeResultLauncher.launch(tradeViewModel.getSharedTradeParameter());
                return true;
            case EventId.SHOW_TRADE_RESULT_TIPS:
                // Assumes a TradeResult is already posted; the cast and the field read have
                // nothing to fall back on otherwise. Submission resumes only after the user steps
                // through every tip.
                TradeResult tradeResult = (TradeResult) tradeViewModel.getTradeResultLiveData().getValue();
                showMarkdownTipsThenRun(tradeResult.tipsAttr, 0, this::continueSubmitOrder);
                return true;
            default:
                return false;
        }
    }

    /**
     * Hook run after all result tips have been accepted; overridable.
     */
    protected void continueSubmitOrder() {
        tradeViewModel.continueSubmitOrder();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the system soft keyboard hidden, because fields use the custom keyboard.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Scoped to this fragment, so each trade fragment gets its own view model, which survives
        // configuration changes.
        tradeViewModel = new ViewModelProvider(this).get(getViewModelClass());
        Bundle arguments = getArguments();
        // Arguments must be present and built the way buildArgs builds them; otherwise this
        // dereference throws.
        tradeArgs = (TradeArgs) arguments.getSerializable("TRADE_ARGS");
        argFromTarget = arguments.getString("INTENT_FROM_TRAGET");
        tradeViewModel.init(tradeArgs);
        setupTradeKeyboard(getKeyboardInitializer());
        // Creates the Navbar before bindTradeViewModel registers the observer that writes into it.
        initTitle(tradeArgs);

        // 設置交易模式
        bindTradeViewModel();
        initBackPressListener();
    }

    protected abstract IKeyboardInitializer getKeyboardInitializer();

    protected abstract Class<VM> getViewModelClass();

    /**
     * The first back press only hides the custom keyboard. Otherwise the callback disables itself,
     * redispatches so the next handler or the activity's default acts, and then re-enables.
     * Without that toggle, the redispatch would call this same callback again.
     */
    protected void initBackPressListener() {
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-refresh runs only while the fragment is resumed; onPause stops it again.
        tradeViewModel.resumeAllAutoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        tradeViewModel.pauseAllAutoRefresh();
    }

    /**
     * Only an AppCompatActivity that has a support action bar gets the Navbar; otherwise mNavbar
     * stays null. The Navbar's back button goes through the activity's back press, so it reaches
     * the callback from initBackPressListener.
     */
    protected void initTitle(TradeArgs args) {
        FragmentActivity context = getActivity();
        if (context instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
            if (actionBar == null) {
                return;
            }
            mNavbar = new Navbar(requireContext());
            mNavbar.setImmersiveEnabled(false);
            mNavbar.setMode(2);
            mNavbar.setDetailTitleGravity(Gravity.START);
            mNavbar.setTitle(getTitleStr());
            mNavbar.setOnBackClickListener(v -> {
                requireActivity().onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            actionBar.setCustomView(mNavbar, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.show();
        }
    }

    /**
     * Subclasses override this; the empty default gives an empty title.
     */
    protected String getTitleStr() {
        return "";
    }

    /**
     * Example: a title of "Buy" and symbol "XYZ" give "Buy XYZ".
     */
    protected String getTitleSymbol(String symbol) {
        return getTitleStr() + " " + symbol;
    }

    /**
     * Puts a TradeOrderFragment into containerView. Multi-leg orders use the buy and sell leg
     * symbols; other types use the single symbol. Two child results are handled: a buy-power
     * refresh request and a working-order count. The Runnable returned feeds scroll metrics to the
     * child and pins or unpins the list title each time it runs.
     */
    protected Runnable initTradeOrderSection(ObservableScrollView scrollView,
                                           FrameLayout containerView,
                                           ViewGroup screenRootView,
                                           TradeOrderViewModel.SymbolType symbolType) {

        final TradeOrderFragment fragment;
        if (symbolType == TradeOrderViewModel.SymbolType.MULTI_LEG) {
            TradeStockModel stockModel = tradeArgs.stockModel;
            fragment = TradeOrderFragment.newInstance(stockModel.buyLegSymbol,stockModel.sellLegSymbol);
        } else {
            fragment = TradeOrderFragment.newInstance(tradeArgs.symbol, symbolType);
        }
        // commit is asynchronous, so the child fragment is not added yet when this method returns.
        getChildFragmentManager().beginTransaction()
                .replace(containerView.getId(), fragment)
                .commit();
        getChildFragmentManager().setFragmentResultListener("TradeOrderBuyPowerRefresh",
                getViewLifecycleOwner(), (requestKey, result) -> {
                    // A result without the flag counts as false, so buying power refreshes only on
                    // an explicit true.
                    boolean buyPowerRefresh = result.getBoolean("buyPowerRefresh", false);
                    if (buyPowerRefresh) {
                        this.tradeViewModel.refreshBuyPower();
                    }
                });

        getChildFragmentManager().setFragmentResultListener("TradeOrderFragment",
                getViewLifecycleOwner(), (requestKey, result) -> {
                    // A missing "orderCount" reads as 0.
                    int count = result.getInt("orderCount");
                    showWorkingOrderTip(count);
                });
        // Inflated with screenRootView as parent only to get layout params. It is not attached;
        // the Runnable adds and removes it.
        View tableViewTitleContainer = LayoutInflater.from(requireContext())
                .inflate(R.layout.view_order_list_title, screenRootView, false);
        TextView tableViewTitle = tableViewTitleContainer.findViewById(R.id.tv_open_position_title);
        fragment.setStickyBadgeView(tableViewTitle);

        // Passes the outer scroll offset, viewport height and content height to the child, then
        // compares the table's top, relative to the scroll view, with a threshold. The threshold
        // is the root height, minus the title height while the title sits in the root at an index
        // above 0. Example: root 1000, title 40, table top 500. That is below both 1000 and 960,
        // so the title stays attached.
        return () -> {
            View childAt = scrollView.getChildAt(0);
            if (childAt != null) {
                fragment.onOuterScroll(scrollView.getScrollY(),
                        scrollView.getHeight(),
                        childAt.getHeight());
            }

            // 判断tableView的位置，决定是否把title挂在screenRootView上
            int[] scrollViewLocation = new int[2];
            int[] tableLocation = new int[2];
            scrollView.getLocationOnScreen(scrollViewLocation);
            containerView.getLocationOnScreen(tableLocation);

            int tableTopPosition = tableLocation[1] - scrollViewLocation[1]; // 表格顶部相对于 scrollView 的 Y 偏移
            boolean shouldAttachTitleToRootView = containerView.getHeight() > 0 && tableTopPosition < (screenRootView.getHeight() - (screenRootView.indexOfChild(tableViewTitleContainer) > 0
                    ? tableViewTitleContainer.getHeight() : 0));

            if (shouldAttachTitleToRootView) {
                // Parent checks keep the title from being added twice, which would throw because a
                // view can have only one parent, and from being removed when it is not attached.
                if (tableViewTitleContainer.getParent() == null) {
                    screenRootView.addView(tableViewTitleContainer);
                }
            } else {
                if (tableViewTitleContainer.getParent() != null) {
                    screenRootView.removeView(tableViewTitleContainer);
                }
            }
        };
    }

    /**
     * Hook for the working-order count reported by the child fragment; does nothing here.
     */
    protected void showWorkingOrderTip(int count) {
        return;
    }

    /**
     * Losing focus hides the keyboard and returns the tile to its resting position. Gaining focus
     * hides the system IME, shows the custom keyboard, and lifts inputTile by the offset computed
     * for inputTileUnderTheFinger. The translation moves the drawing only; layout is unchanged.
     */
    protected void onFocusChanged(View inputTile,
                                  BBAEKeyboard mKeyBoard,
                                  boolean hasFocus, EditText editText,
                                  boolean isNumKeyboard,
                                  boolean showDecimalPoint,
                                  View inputTileUnderTheFinger) {
        if (!hasFocus) {
            mTradeKeyboardManage.hideKeyboard();
            // 恢复输入区域的位置
            inputTile.setTranslationY(0);
            return;
        }
        ViewUtil.hideSoftKeyboard(requireActivity());
        // The tile's click agent takes the tap that focuses the field, so no tap places the caret:
        // it goes after the text (a fill leaves it at the start), where the keys and Delete act.
        editText.setSelection(editText.length());
        // 开始输入的时候，无论如何，都先滚动一次
        showKeyboard(editText, isNumKeyboard, showDecimalPoint);
        // Posting defers the measurement until the keyboard just shown has been laid out, so its
        // height and the tile's position are current. The offset is negated because an upward
        // shift is a negative translation.
        mKeyBoard.post(() -> {
            float offset = -computeKeyboardOffset(mKeyBoard, inputTileUnderTheFinger);
            inputTile.setTranslationY(offset);
        });
    }

    protected void showKeyboard(EditText editText, boolean isNumKeyboard, boolean showDecimalPoint) {
        // The decimal-point setting is applied before the keyboard opens, so it applies to the
        // keyboard about to open.
        mTradeKeyboardManage.showDecimalPoint(showDecimalPoint);
        if (isNumKeyboard) {
            mTradeKeyboardManage.showNumKeyboard(editText);
        } else {
            mTradeKeyboardManage.showAllKeyboard(editText);
        }
    }

    /**
     * The usable band runs from the header's bottom to the footer's top, in screen coordinates. A
     * view fully inside it causes no scroll. The two scrollY terms cancel, leaving view top minus
     * header bottom, which brings the view's top to the header's bottom. Example: header bottom
     * 300, view top 1200 gives a scroll of 900; view top 100 gives -200.
     */
    protected void ensureViewVisible(@NonNull ScrollView scrollView, View view,
                                   View headerView,
                                   View footerView) {
        int[] position = new int[2];
        headerView.getLocationOnScreen(position);
        int startVerticalPosition = position[1] + headerView.getHeight();
        int[] position2 = new int[2];
        footerView.getLocationOnScreen(position2);
        int lastVerticalPosition = position2[1];
        int[] position3 = new int[2];
        // 获取控件在屏幕中的位置
        view.getLocationOnScreen(position3);
        int editTileVerticalPosition = position3[1];
        int bottom = editTileVerticalPosition + view.getHeight();
        if (editTileVerticalPosition >= startVerticalPosition && bottom <= lastVerticalPosition) {
            return;
        }
        int scrollY = scrollView.getScrollY();
        int y = scrollY + editTileVerticalPosition - startVerticalPosition - scrollY;
        scrollView.smoothScrollBy(0, y);
    }

    /**
     * Truncates the available quantity to a whole number toward zero. Example: 12.7 becomes 12 and
     * -2.5 becomes -2.
     */
    @Override
    public BigDecimal getMaxPosition() {
        BigDecimal quantity = getAvailableQuantity();
        return BBEnvHelper.decimalFormatter(quantity)
                .roundingMode(RoundingMode.DOWN).decimal(0).getBigDecimal();
    }

    /**
     * Reads from the view model's trading-direction helper; subclasses can override the source.
     */
    protected BigDecimal getAvailableQuantity() {
        return tradeViewModel.getTradingDirectionHelper().getAvailableQuantity();
    }

    /**
     * The view's screen rectangle grown by 50 px on every side, for example as a larger touch
     * target. Example: a view at (100, 200) sized 300×80 gives (50, 150, 450, 330).
     */
    @NonNull
    protected Rect getTargetViewRect(View targetView) {
        int[] position3 = new int[2];
        targetView.getLocationOnScreen(position3);
        int x = position3[0];
        int y = position3[1];
        int offset = 50;
        return new Rect(x - offset, y - offset,
                x + targetView.getWidth() + offset,
                y + targetView.getHeight() + offset);
    }

    /**
     * Input filters are removed while the text is set and restored afterwards, so they cannot
     * reject or trim programmatic text. The text comes from divisor alone, formatted as a plain
     * string.
     */
    protected void setInputPrice(PriceOperateInput priceTile, BigDecimal dividend, BigDecimal divisor) {
        InputFilter[] filters = priceTile.getEditText().getFilters();
        priceTile.getEditText().setFilters(new InputFilter[]{});
        String priceText = BBEnvHelper.decimalFormatter(divisor).defaultResult("").plainString();
        priceTile.setInput(priceText);
        priceTile.getEditText().setFilters(filters);
    }

    /**
     * The keys here must match those read in onViewCreated, including the "TRAGET" spelling.
     */
    public static Bundle buildArgs(String argFromTarget, TradeArgs args) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_FROM_TRAGET", argFromTarget);
        bundle.putSerializable("TRADE_ARGS", args);
        return bundle;
    }

    /**
     * Acts only on a tile tagged "show_label" or one whose field has focus. The tag is set on the
     * first call, so the label keeps updating after focus leaves. Text that trims to "" or "."
     * counts as 0. A missing price, or a fallback that is absent or not positive, clears the
     * label.
     */
    protected void setPriceRatio(PriceOperateInput priceTile, BigDecimal fallbackPrice) {
        if (priceTile == null
                || !("show_label".equals(priceTile.getTag()) || priceTile.getEditText().isFocused())) {
            return;
        }
        setShowRatioTag(priceTile);
        BigDecimal priceValue = null;
        Editable text = priceTile.getEditText().getText();
        if (StringUtil.isNotEmpty(text)) {
            String trim = text.toString().trim();
            if (trim.isEmpty() || trim.equals(".")) {
                trim = "0";
            }
            priceValue = BBEnvHelper.toBigDecimalBeforeCalculation(trim);
        }
        if (priceValue == null || fallbackPrice == null || fallbackPrice.compareTo(BigDecimal.ZERO) <= 0) {
            priceTile.setLabelText(null);
            return;
        }

        priceValue = priceValue.subtract(fallbackPrice);
        // The ratio is (price - fallback) × 100 / fallback, rounded half-up to the scale of the
        // numerator, then formatted as a signed percent. Example: 10.50 against 10.00 gives 50.00
        // / 10.00 = 5.00.
        priceTile.setLabelText(BBEnvHelper.decimalFormatter(priceValue.multiply(BigDecimalUtility.ONE_HUNDRED)
                .divide(fallbackPrice, RoundingMode.HALF_UP)).sign().simplePercent());
    }

    /**
     * Marker that setPriceRatio checks before updating the label.
     */
    protected void setShowRatioTag(View titleWidget) {
        titleWidget.setTag("show_label");
    }

    protected void showErrorDialog(Throwable t) {
        if (t == null) {
            return;
        }
        ErrorUtils.showErrorOld(t, requireActivity());
    }

    /**
     * True when the origin is the stock, option or multi-option trade page scheme. The launcher
     * callbacks then answer the host with 111.
     */
    protected boolean isFromTradePageModify() {
        return Objects.equals(argFromTarget, SchemeDispatcher.TRADE_STOCK)
                || Objects.equals(argFromTarget, SchemeDispatcher.TRADE_OPTION_PAGE)
                || Objects.equals(argFromTarget, SchemeDispatcher.TRADE_MULTIOPTION_PAGE);
    }

    /**
     * A request with no recorded state counts as not loading.
     */
    protected boolean isLoading(SparseArray<ApiStateData.State> requestStates, @RequestId int requestId) {
        ApiStateData.State state = requestStates.get(requestId);
        if (state == null) {
            return false;
        }
        return state.isLoading;
    }

    /**
     * Does nothing while the options are read-only or empty. Hidden options are left out; disabled
     * ones are listed but flagged. The highlighted row is searched among the visible entries only.
     * Choosing an entry sets the mode on the view model and dismisses the menu, which opens 15 px
     * below the anchor.
     */
    protected void showTradingModePopupMenu(View v) {
        SelectOptionData tradingModeOptions = tradeViewModel.getTradingModeOptions();
        if (tradingModeOptions.isReadonly()) {
            return;
        }
        List<SelectOption> options = tradingModeOptions.getOptions();
        if (CollectionUtils.isEmpty(options)) {
            return;
        }
        List<BBAEStringListPopupWindow.StringTitleGetter<SelectOption>> datas = new ArrayList<>();
        for (SelectOption selectOption : options) {
            if (tradingModeOptions.isHidden(selectOption)) {
                continue;
            }
            CharSequence title = tradingModeTitleMapping.get(selectOption);
            datas.add(new BBAEStringListPopupWindow.StringTitleGetter(
                    new ResizeSpanString(title, TEXT_SIZE_TRADING_MODE, true).create(),
                    selectOption,
                    tradingModeOptions.isEnabled(selectOption)
            ));
        }
        final BBAEStringListPopupWindow<SelectOption> menu = new BBAEStringListPopupWindow<>(requireActivity(), true);
        int selectIndex = CollectionUtils.findFirstIndex(datas, input -> tradingModeOptions.isSelected(input.getData()));
        menu.updateData(datas, selectIndex);
        menu.setOnListItemClickListener(new BBAEListPopupWindow.OnListItemClickListener<BBAEStringListPopupWindow.StringTitleGetter<SelectOption>>() {
            void selectTradingMode(BBAEListPopupWindow popupWindow, int position, BBAEStringListPopupWindow.StringTitleGetter content) {
                SelectOption tradingMode = (SelectOption) content.getData();
                tradeViewModel.setTradingMode(tradingMode);
                popupWindow.dismiss();
            }

            @Override
            public void onListItemClick(BBAEListPopupWindow popupWindow, int position, BBAEStringListPopupWindow.StringTitleGetter content) {
                selectTradingMode(popupWindow, position, content);
            }
        });
        int offset = 15;
        menu.showAsDropDown(v, 0, offset);
    }

    /**
     * Same menu without a selection callback.
     */
    protected void showPositionPopupMenu(SelectOptionData options, CharSequence title, CharSequence extra, ListSelectPopupWindow.OnExtraClickListener extraClickListener) {
        showPositionPopupMenu(options, title, extra, extraClickListener, null);
    }

    /**
     * Hides the custom keyboard first, so it does not cover the bottom sheet. Models are built
     * only for visible options; blockingGet completes at once because the source is an in-memory
     * list. A tap maps the model's type back to the option with the same value and passes it to
     * the callback before options.select runs. The row of the current selection is highlighted.
     */
    protected void showPositionPopupMenu(SelectOptionData options, CharSequence title, CharSequence extra, ListSelectPopupWindow.OnExtraClickListener extraClickListener, @Nullable Consumer<SelectOption> onSelectCallback) {
        if (options.isReadonly()) {
            return;
        }
        if (mTradeKeyboardManage != null && mTradeKeyboardManage.isShowing()) {
            mTradeKeyboardManage.hideKeyboard();
        }


        List<SelectOption> originalOptions = options.getOptions();
        List<TradeSelectModel> selectOptions = Observable.fromIterable(originalOptions)
                .filter(selectOption -> !options.isHidden(selectOption))
                .map(selectOption -> {
                    return obtainSelectModel(options, selectOption);
                }).toList().blockingGet();
        SelectListAdapter Adapter = new SelectListAdapter(requireContext(), selectOptions);
        ListSelectPopupWindow selectWindow = new ListSelectPopupWindow.Builder(requireActivity())
                .setTitle(title)
                .setExtra(extra)
                .setOnExtraClickListener(extraClickListener)
                .setAdapter(Adapter)
                .build();
        selectWindow.showAtLocation(requireView(), Gravity.BOTTOM, 0, 0);
        Adapter.setOnItemClickListener((model, position) -> {
            Adapter.setSelectPosition(position);
            SelectOption selectOption = CollectionUtils.findFirst(originalOptions, selectOption1 -> selectOption1.value.equals(model.type));
            if (onSelectCallback != null) {
                onSelectCallback.accept(selectOption);
            }
            options.select(selectOption);
            selectWindow.dismiss();
        });
        int selected = CollectionUtils.findFirstIndex(selectOptions, selectModel -> {
            SelectOption selectedOption = options.getSelected();
            if (selectedOption == null) {
                return false;
            }

            return TextUtils.equals(selectModel.type, selectedOption.value);
        });
        Adapter.setSelectPosition(selected);

        // An action tap runs the model's own listener with a null view.
        Adapter.setOnActionClickListener((model, position) -> {
            if (model.onActionClickListener != null) {
                model.onActionClickListener.onClick(null);
            }
        });
    }

    /**
     * On each state, the tile is enabled unless read-only, its visibility follows the state, and
     * its text becomes the selected option's name. If the selected option is not among the state's
     * options, the text stays as it was. Every option's cached model is refreshed along the way.
     */
    protected void observeSelectOptionData(SelectOptionData options, EnableSelectTile selectTile) {
        options.observe(getViewLifecycleOwner(), new Observer<SelectOptionData.State>() {

            public void updateTile(SelectOptionData.State state) {
                selectTile.setEnabled(!state.readonly);
                SelectOption selected = options.getSelected();
                ViewUtil.setVisible(state.isVisible, selectTile);
                TradeSelectModel selectedModel = null;
                for (SelectOption selectOption : state.options) {
                    TradeSelectModel selectModel = obtainSelectModel(options, selectOption);
                    if (selected == selectOption) {
                        selectedModel = selectModel;
                    }
                }
                if (selectedModel != null) {
                    selectTile.setText(selectedModel.name);
                }
            }

            @Override
            public void onChanged(SelectOptionData.State state) {
                updateTile(state);
            }
        });
    }

    /**
     * Reuses the cached model for this option and resets it before refilling. The option is
     * enabled only when its disable reason is ReasonId.ENABLED. Stop and GTC orders also get a
     * description. Options without a case keep only the type and enabled flag set here.
     */
    @NonNull
    protected TradeSelectModel obtainSelectModel(SelectOptionData options, SelectOption selectOption) {
        TradeSelectModel selectModel = mOptionModelMap.get(selectOption);
        boolean isEnable = options.disableReason(selectOption) == ReasonId.ENABLED;
        if (selectModel == null) {
            selectModel = new TradeSelectModel();
            mOptionModelMap.put(selectOption, selectModel);
        }

        selectModel.reset();
        selectModel.type = selectOption.value;
        selectModel.isEnable = isEnable;
        switch (selectOption) {
            case DISPLAY_ALL:
                selectModel.name = getString(R.string.trade_display_all_show);
                break;
            case DISPLAY_HIDDEN:
                selectModel.name = getString(R.string.trade_display_all_hide);
                break;

            case ORDER_LIMIT:
                selectModel.name = getString(R.string.limit);
                break;
            case ORDER_MARKET:
                selectModel.name = getString(R.string.trade_market);
                break;
            case ORDER_STOP:
                selectModel.name = getString(R.string.js_delegates_stop_order);
                selectModel.desc = getString(R.string.js_delegatesWithCloseOrder_stopPrices_market_order);
                break;
            case TIMELINESS_GTC:
                selectModel.name = getString(R.string.trade_longlimit);
                selectModel.desc = getString(R.string.js_comissionLastTime_unfilled_orders);
                break;
            case TIMELINESS_DAY:
                selectModel.name = getString(R.string.trade_todaylimit);
                break;

            default:
                break;
        }
        return selectModel;
    }

    /**
     * Starts with the first price entry selected and opens 30 px up from the anchor, through
     * showAsDropAuto.
     */
    protected void showAimPriceList(View popAnchorView,
                                  List<BBAEPriceListPopupWindow.TitleGetter> targetPriceList,
                                  BBAEListPopupWindow.OnListItemClickListener<BBAEPriceListPopupWindow.TitleGetter> listener,
                                  PopupWindow.OnDismissListener dismissListener) {
        BBAEPriceListPopupWindow popupWindow = new BBAEPriceListPopupWindow(requireContext());
        popupWindow.setOnListItemClickListener(listener);
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.updateData(targetPriceList, 0);
        int xOffset = 0;
        int yOffset = -30;
        popupWindow.showAsDropAuto(popAnchorView, xOffset, yOffset);
    }

    protected void showInputError(MagicInputTile inputTile, CharSequence message) {
        inputTile.setError(message);
    }

    /**
     * The error text is the check_input_error string filled with the tile's title; here it is
     * converted to a String.
     */
    protected void showSelectError(SelectTile selectTile) {
        selectTile.setError(S.formatOne(R.string.check_input_error, requireContext(), selectTile.getTitle()).toString());
    }

    /**
     * Same message as for select tiles, passed as formatted text.
     */
    protected void showInputError(MagicInputTile inputTile) {
        inputTile.setError(S.formatOne(R.string.check_input_error, requireContext(), inputTile.getTitle()));
    }

    /**
     * Supplies the keyboard view and the fields it serves; setupTradeKeyboard reads it once,
     * during onViewCreated.
     */
    public interface IKeyboardInitializer {
        BBAEKeyboard getKeyBoard();

        EditText[] getEditTexts();
    }
}
