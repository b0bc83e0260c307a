/*
 * Binds search-result rows of stock symbols and lets the user toggle each symbol in or out of a
 * watchlist, either the all-symbols list or the single group named by groupId. getView picks the
 * row variant from isGroupMode and wires a click to the add or remove method. Those methods branch
 * on login state: logged-in users go through MarketNetManager requests whose callbacks update
 * WatchlistRepository, while visitors update the repository directly, with a cap on how many
 * symbols they can add. Each path first puts the row into a loading state and clears it on success
 * or error, then calls notifyDataSetChanged so rows re-read their watched state.
 */
package com.evtedex.newstyle.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.market.R;
import com.evtedex.market.adapter.MainSearchStockAdapter;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.newstyle.market.cache.WatchlistRepository;
import com.evtedex.newstyle.market.constant.GroupId;
import com.evtedex.newstyle.market.fragment.group.GroupAddFragment;
import com.evtedex.toast.BBAEToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the superclass's getData() for the row list, and keeps its own copies of context and
 * disposables for the request and dialog paths.
 */
public class NewStyleSearchStockAdapter extends MainSearchStockAdapter {

    private final Context context;
    /**
     * Every remote request subscription is added here so the owner can dispose them together; the
     * adapter itself never clears it.
     */
    private final CompositeDisposable disposables;
    /**
     * Null, empty or the all-list id means all-list mode, and any other value means group mode
     * (see isGroupMode); being final, the mode is fixed for the adapter's life.
     */
    private final String groupId;
    /**
     * Read only by onSymbolAdded, to choose between a toast with a group-picker button and opening
     * the picker directly.
     */
    private final int sourceType;
    /**
     * Read from shared preferences once at construction, so a later theme change does not reach
     * rows until a new adapter is built.
     */
    private final int defaultColorRes;
    private final WatchlistRepository watchlistRepository = WatchlistRepository.getInstance();
    /**
     * Built lazily on the first time a visitor hits the cap, then reused.
     */
    private TwoTextDialog maxAttentionDialog;
    /**
     * Not final because setTrackPageName can replace it; success callbacks read the field when
     * they run, not when the click happened.
     */
    private String trackPageName;

    public NewStyleSearchStockAdapter(Context context, CompositeDisposable disposables, ApiWrapper apiWrapper, String groupId, int sourceType, String trackPageName) {
        super(context, disposables, apiWrapper);
        this.context = context;
        this.disposables = disposables;
        this.groupId = groupId;
        this.sourceType = sourceType;
        // SC4 when the "isWhiteStyle" preference is true, SC1 otherwise; used for the unwatched
        // icon colour.
        this.defaultColorRes = SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC4 : R.color.SC1;
        this.trackPageName = trackPageName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_serchstock_listitem, null);
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.bbae_new_theme_bg_1));

            viewHolder = new SearchItemViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.searchitem_name);
            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.searchitem_subheading);
            viewHolder.addPortfolioContainer = convertView.findViewById(R.id.container_addportfolio);
            viewHolder.addPortfolioButton = (TextView) convertView.findViewById(R.id.searchitem_addportfolio);
            // The progress bar chosen here stays with the view for good, which works because the
            // mode cannot change after construction, so a recycled view always belongs to the same
            // mode.
            if (isGroupMode()) {
                viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.searchitem_progressbar_action);
            } else {
                viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.searchitem_progressbar);
            }
            viewHolder.groupLabel = (TextView) convertView.findViewById(R.id.searchitem_group_label);
            viewHolder.groupActionButton = (TextView) convertView.findViewById(R.id.searchitem_group_action);
            viewHolder.addPortfolioButton.setTypeface(TypeFaceManager.getIns().getTypeFace());

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchItemViewHolder) convertView.getTag();
        }

        // Assumes every data item is a CapitalSymbol; any other type throws ClassCastException
        // here.
        CapitalSymbol symbol = (CapitalSymbol) getData().get(position);
        // Fills StockType in place on the shared data object from Type and Currency, so the
        // derived value persists for later binds of the same symbol.
        if (TextUtils.isEmpty(symbol.StockType)) {
            symbol.StockType = CommonUtility.Currency2StockType(symbol.Type, symbol.Currency);
        }

        viewHolder.nameView.setText(DataDealUtil.getShowName(symbol));
        viewHolder.subtitleView.setText(symbol.Symbol);

        // Group mode hides the all-list container, shows the action button and returns early after
        // bindGroupButton sets its text and listener.
        if (isGroupMode()) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.groupActionButton.setVisibility(View.VISIBLE);
            viewHolder.addPortfolioContainer.setVisibility(View.GONE);
            bindGroupButton(viewHolder, symbol);
            return convertView;
        }

        viewHolder.groupLabel.setVisibility(View.GONE);
        viewHolder.groupActionButton.setVisibility(View.GONE);
        viewHolder.addPortfolioContainer.setVisibility(View.VISIBLE);
        // The listener is replaced on every bind, so a recycled row always acts on the symbol it
        // currently shows rather than an earlier one.
        if (isSymbolWatched(symbol)) {
            viewHolder.addPortfolioButton.setText(context.getString(R.string.icon_nb_collection_selrcted));
            viewHolder.addPortfolioButton.setTextColor(ContextCompat.getColor(context, R.color.bbae_new_theme_brand_primary));
            viewHolder.addPortfolioButton.setOnClickListener(view -> {
                removeSymbolFromWatchlist(viewHolder, symbol);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            viewHolder.addPortfolioButton.setText(context.getString(R.string.icon_nb_collection_default));
            viewHolder.addPortfolioButton.setTextColor(ContextCompat.getColor(context, defaultColorRes));
            viewHolder.addPortfolioButton.setOnClickListener(view -> {
                addSymbolToWatchlist(viewHolder, symbol);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        return convertView;
    }

    /**
     * A watched symbol shows the in-group label and a remove action; an unwatched one hides the
     * label and shows an add action. The state is re-read on every bind, so after
     * notifyDataSetChanged the button flips.
     */
    private void bindGroupButton(SearchItemViewHolder viewHolder, CapitalSymbol symbol) {
        if (isSymbolWatched(symbol)) {
            viewHolder.groupLabel.setVisibility(View.VISIBLE);
            viewHolder.groupLabel.setText(context.getString(R.string.watchlist_status_in_group));
            viewHolder.groupActionButton.setText(context.getString(R.string.watchlist_btn_remove_from_group));
            viewHolder.groupActionButton.setOnClickListener(view -> {
                removeSymbolFromWatchlist(viewHolder, symbol);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            return;
        }

        viewHolder.groupLabel.setVisibility(View.GONE);
        viewHolder.groupActionButton.setText(context.getString(R.string.watchlist_btn_add_to_group));
        viewHolder.groupActionButton.setOnClickListener(view -> {
            addSymbolToWatchlist(viewHolder, symbol);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Loading is set before branching, which disables the button so it cannot be pressed again
     * while a request is in flight; for logged-in users the request callbacks clear it.
     */
    private void addSymbolToWatchlist(SearchItemViewHolder viewHolder, CapitalSymbol symbol) {
        setRowLoading(viewHolder, true);
        if (AccountManager.getIns().isLogin()) {
            if (isGroupMode()) {
                addSymbolToGroupRemote(viewHolder, symbol);
            } else {
                addPortfolioRemote(viewHolder, symbol);
            }
            return;
        }

        // visitors may follow at most 10 symbols
        List<CapitalSymbol> watchedSymbols = watchlistRepository.getSymbols(GroupId.GROUP_ID_ALL.id);
        // A null list counts as empty. Example: with 9 watched symbols the add goes through and
        // makes 10; the next attempt sees size 10, shows the dialog and clears loading without
        // adding.
        if (watchedSymbols != null && watchedSymbols.size() >= 10) {
            showMaxAttentionDialog();
            setRowLoading(viewHolder, false);
            return;
        }

        // A visitor add goes into the chosen group in group mode, and into the all-list id
        // otherwise.
        String gId = isGroupMode() ? groupId : GroupId.GROUP_ID_ALL.id;
        watchlistRepository.addSymbol(gId, symbol);
        watchlistRepository.trackAddToWatchlistIfCached(trackPageName, symbol, gId, "搜索页");
        // Global flag set on each successful change; this adapter never reads or clears it.
        BbEnv.refreshPortfolio = true;
        setRowLoading(viewHolder, false);
        // Rebinds every visible row so isSymbolWatched is evaluated again and the icon changes.
        notifyDataSetChanged();
        BBAEToast.makeText(context, R.string.icon_success_tip, context.getString(R.string.dart_user_followed)).show();
    }

    /**
     * Used only in all-list mode. The server reply is treated as a list of failed items, where
     * null or empty means success.
     */
    private void addPortfolioRemote(SearchItemViewHolder viewHolder, CapitalSymbol symbol) {
        disposables.add(MarketNetManager.getIns().addOneportfolio(symbol)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onNext(Object obj) {
                        // Raw cast; an onNext value that is not a List would throw inside the
                        // subscriber.
                        handleAddResult((List) obj);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        showAddError(viewHolder, t.getMessage());
                    }

                    private void handleAddResult(List errorList) {
                        // The repository is updated before notifyDataSetChanged, so the rebind
                        // already sees the symbol as watched.
                        if (errorList == null || errorList.isEmpty()) {
                            watchlistRepository.addSymbol(GroupId.GROUP_ID_ALL.id, symbol);
                            watchlistRepository.trackAddToWatchlistIfCached(trackPageName, symbol, GroupId.GROUP_ID_ALL.id, "搜索页");
                            RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_WATCHLIST_GROUP_CHANGED));
                            BbEnv.refreshPortfolio = true;
                            setRowLoading(viewHolder, false);
                            notifyDataSetChanged();
                            // Follow-up prompt for choosing groups, reached only from this
                            // all-list, logged-in success path.
                            onSymbolAdded(symbol);
                            return;
                        }

                        // A non-empty failure list passes null, so showAddError falls back to the
                        // generic failure text.
                        showAddError(viewHolder, null);
                    }
                }));
    }

    /**
     * Sends one group id and the symbol code as single-element lists; any onNext is treated as
     * success without looking inside the ResponseModel.
     */
    private void addSymbolToGroupRemote(SearchItemViewHolder viewHolder, CapitalSymbol symbol) {
        List<String> groupIds = new ArrayList<>();
        groupIds.add(groupId);

        List<String> symbols = new ArrayList<>();
        symbols.add(symbol.Symbol);

        disposables.add((Disposable) MarketNetManager.getIns().addSymbolToGroup(groupIds, symbols)
                .subscribeWith(new Subscriber<ResponseModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        showAddError(viewHolder, t.getMessage());
                    }

                    @Override
                    public void onNext(ResponseModel responseModel) {
                        watchlistRepository.addSymbol(groupId, symbol);
                        watchlistRepository.trackAddToWatchlistIfCached(trackPageName, symbol, groupId, "搜索页");
                        RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_WATCHLIST_GROUP_CHANGED));
                        BbEnv.refreshPortfolio = true;
                        setRowLoading(viewHolder, false);
                        notifyDataSetChanged();
                        BBAEToast.makeText(context, R.string.icon_success_tip, context.getString(R.string.dart_user_followed)).show();
                    }
                }));
    }

    /**
     * Mirrors addSymbolToWatchlist: the row is set to loading first, logged-in users go through a
     * remote request, and visitors change the repository directly with no cap check.
     */
    private void removeSymbolFromWatchlist(SearchItemViewHolder viewHolder, CapitalSymbol symbol) {
        setRowLoading(viewHolder, true);
        if (AccountManager.getIns().isLogin()) {
            if (isGroupMode()) {
                removeSymbolFromGroupRemote(viewHolder, symbol);
            } else {
                deletePortfolioRemote(viewHolder, symbol);
            }
            return;
        }

        // In group mode only that group loses the symbol; in all-list mode removeSymbolFromAll is
        // called with no group id.
        if (isGroupMode()) {
            watchlistRepository.removeSymbol(groupId, symbol);
        } else {
            watchlistRepository.removeSymbolFromAll(symbol);
        }
        BbEnv.refreshPortfolio = true;
        setRowLoading(viewHolder, false);
        notifyDataSetChanged();
        BBAEToast.makeText(context, R.string.icon_success_tip, context.getString(R.string.del_ok)).show();
    }

    /**
     * Like the add, the reply is read as a list of failures, where null or empty means success;
     * the success toast uses the all-watchlist removal text.
     */
    private void deletePortfolioRemote(SearchItemViewHolder viewHolder, CapitalSymbol symbol) {
        ArrayList<CapitalSymbol> symbols = new ArrayList<>();
        symbols.add(symbol);
        disposables.add((Disposable) MarketNetManager.getIns().editPortfolioDelete(symbols)
                .subscribeWith(new Subscriber<ArrayList>() {
                    @Override
                    public void onNext(ArrayList arrayList) {
                        handleDeleteResult(arrayList);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        showRemoveError(viewHolder);
                    }

                    private void handleDeleteResult(ArrayList result) {
                        if (result == null || result.isEmpty()) {
                            // The repository changes before the rebind, and a watchlist-changed
                            // event is posted on RxBus.
                            watchlistRepository.removeSymbolFromAll(symbol);
                            RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_WATCHLIST_GROUP_CHANGED));
                            BbEnv.refreshPortfolio = true;
                            setRowLoading(viewHolder, false);
                            notifyDataSetChanged();
                            BBAEToast.makeText(context, R.string.icon_success_tip, context.getString(R.string.watchlistGroup_toast_remove_allWatchlist)).show();
                        } else {
                            showRemoveError(viewHolder);
                        }
                    }
                }));
    }

    /**
     * The third argument is passed as false as given. Any onNext counts as success, and unlike the
     * other remote paths this one posts no RxBus event.
     */
    private void removeSymbolFromGroupRemote(SearchItemViewHolder viewHolder, CapitalSymbol symbol) {
        List<String> symbols = new ArrayList<>();
        symbols.add(symbol.Symbol);

        disposables.add((Disposable) MarketNetManager.getIns().deleteSymbolFromGroup(symbols, groupId, false)
                .subscribeWith(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        showRemoveError(viewHolder);
                    }

                    @Override
                    public void onNext(Object obj) {
                        watchlistRepository.removeSymbol(groupId, symbol);
                        watchlistRepository.trackRemoveFromWatchlistIfCached(trackPageName, symbol, groupId, "搜索页");
                        BbEnv.refreshPortfolio = true;
                        setRowLoading(viewHolder, false);
                        notifyDataSetChanged();
                        BBAEToast.makeText(context, R.string.icon_success_tip, context.getString(R.string.del_ok)).show();
                    }
                }));
    }

    /**
     * Example: null gives false, "" gives false, GROUP_ID_ALL.id gives false, and any other id
     * gives true.
     */
    private boolean isGroupMode() {
        return !TextUtils.isEmpty(groupId) && !GroupId.GROUP_ID_ALL.id.equals(groupId);
    }

    /**
     * Group mode checks only membership in that group; all-list mode uses the repository's general
     * watched check.
     */
    private boolean isSymbolWatched(CapitalSymbol symbol) {
        if (isGroupMode()) {
            return watchlistRepository.isWatchedInGroup(groupId, symbol);
        }
        return watchlistRepository.isWatched(symbol);
    }

    /**
     * Shows the throwable's message when it is non-empty, otherwise the generic failure string;
     * the handleAddResult path always passes null.
     */
    private void showAddError(SearchItemViewHolder viewHolder, String message) {
        setRowLoading(viewHolder, false);
        notifyDataSetChanged();
        BBAEToast.makeText(context, R.string.icon_error, ContextCompat.getColor(context, R.color.bbaeRedColor),
                TextUtils.isEmpty(message) ? context.getString(R.string.watchlistGroup_toast_failed) : message).show();
    }

    /**
     * Ignores the error detail and always shows the generic failure string.
     */
    private void showRemoveError(SearchItemViewHolder viewHolder) {
        setRowLoading(viewHolder, false);
        notifyDataSetChanged();
        BBAEToast.makeText(context, R.string.icon_error, ContextCompat.getColor(context, R.color.bbaeRedColor), context.getString(R.string.watchlistGroup_toast_failed)).show();
    }

    /**
     * Null holders are ignored. Only the button that the current mode displays is toggled. The
     * progress bar uses INVISIBLE rather than GONE, so the row keeps its layout space in both
     * states.
     */
    private void setRowLoading(SearchItemViewHolder viewHolder, boolean loading) {
        if (viewHolder == null) {
            return;
        }

        if (isGroupMode()) {
            viewHolder.groupActionButton.setEnabled(!loading);
            viewHolder.groupActionButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        } else {
            viewHolder.addPortfolioButton.setEnabled(!loading);
            viewHolder.addPortfolioButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        }
        viewHolder.progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * context is cast to BaseActivity, so the adapter must be built with a BaseActivity context
     * for the group picker to open.
     */
    private void showGroupSelectToast(CapitalSymbol symbol) {
        // Bottom toast whose button dismisses it and opens GroupAddFragment for the symbol and
        // current groupId; the picked group ids go to onAddToGroups together with the page name.
        new BBAEToast.Builder(context)
                .setMessage(context.getString(R.string.dart_user_followed))
                .setIcon(R.string.icon_success_tip)
                .setButtonClickListener(context.getString(R.string.watchlistGroup_selectGroup) + " >", (toast, v) -> {
                    toast.dismiss();
                    GroupAddFragment.newInstance(symbol.Symbol, groupId)
                            .setOnAddGroupListener(groupIds -> watchlistRepository.onAddToGroups(trackPageName, symbol, groupIds, "搜索页"))
                            .show(((BaseActivity) context).getSupportFragmentManager(), "GroupAddFragment");
                })
                .setBottomToast(true)
                .build()
                .show();
    }

    /**
     * Example: if groupId equals the all-list id, a top toast and the bottom toast with a picker
     * button are both shown. Otherwise, sourceType -1 or 1 shows only the bottom toast, and any
     * other sourceType opens the picker at once, casting context to BaseActivity.
     */
    private void onSymbolAdded(CapitalSymbol symbol) {
        if (GroupId.GROUP_ID_ALL.id.equals(groupId)) {
            BBAEToast.makeText(context, R.string.icon_success_tip, context.getString(R.string.dart_user_followed), BBAEToast.POSITION_TOP).show();
            showGroupSelectToast(symbol);
            return;
        }

        if (sourceType == -1 || sourceType == 1) {
            showGroupSelectToast(symbol);
            return;
        }

        GroupAddFragment.newInstance(symbol.Symbol, groupId)
                .setOnAddGroupListener(groupIds -> watchlistRepository.onAddToGroups(trackPageName, symbol, groupIds, "搜索页"))
                .show(((BaseActivity) context).getSupportFragmentManager(), "GroupAddFragment");
    }

    /**
     * The isShowing check keeps a second hit from showing the reused dialog again. The positive
     * button dismisses it and dispatches the app guide scheme with 130 passed as given.
     */
    private void showMaxAttentionDialog() {
        if (maxAttentionDialog == null) {
            maxAttentionDialog = new TwoTextDialog(context);
            maxAttentionDialog.setFirstText(context.getString(R.string.market_visitor_max_attention));
            maxAttentionDialog.setNegativeTextClick(context.getString(R.string.trade_later), view -> {
                maxAttentionDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            maxAttentionDialog.setPositiveTextClick(context.getString(R.string.js_immediatelyLogin), view -> {
                maxAttentionDialog.dismiss();
                SchemeDispatcher.sendScheme(context, 130, SchemeDispatcher.APP_GUIDE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        if (!maxAttentionDialog.isShowing()) {
            maxAttentionDialog.show();
        }
    }

    /**
     * Also affects requests already in flight, since their callbacks read the field when they
     * complete.
     */
    public void setTrackPageName(String trackPageName) {
        this.trackPageName = trackPageName;
    }

    /**
     * Cached through the row view's tag; one holder serves both modes, with fields for the widgets
     * a mode does not show left unused.
     */
    private static class SearchItemViewHolder {
        TextView nameView;
        TextView subtitleView;
        View addPortfolioContainer;
        TextView addPortfolioButton;
        ProgressBar progressBar;
        TextView groupLabel;
        TextView groupActionButton;
    }
}
