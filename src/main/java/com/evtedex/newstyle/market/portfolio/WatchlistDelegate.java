/*
 * Adds or removes the host's symbol in the all-watchlist group when its button is clicked.
 * getAddListener and getDeleteListener return click listeners that run addToWatchlist or
 * removeFromWatchlist, and each success swaps the button to the opposite listener, so one button
 * alternates between the two actions. When AccountManager has user info, the change is sent
 * through MarketNetManager and the local repository is updated only after an empty result comes
 * back. Without user info the repository is changed directly, and adds are refused once it holds
 * 10 symbols. Callback supplies the symbol, context, fragment manager and disposables, and applies
 * the loading state and button changes.
 */
package com.evtedex.newstyle.market.portfolio;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.market.R;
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
 * 自选添加/移除 的公用委托
 * - 负责：本地缓存读写、埋点、Toast 展示、跨分组弹窗触发
 * - UI 交给 Callback 处理（按钮样式、分组弹窗展示）
 */
public class WatchlistDelegate {

    /**
     * Host-side hooks; the delegate holds no views and reaches the UI only through these methods.
     */
    public interface Callback {
        // 获取数据
        CapitalSymbol getSymbol();

        /**
         * Used to show GroupAddFragment from the button on the added-toast.
         */
        FragmentManager getChildFM();

        Context getHostContext();

        /**
         * Each network subscription is added here so the host can dispose of it with its own
         * lifecycle.
         */
        CompositeDisposable getCompositeDisposable();

        // 设置loading
        void setLoading(boolean loading);

        // 切换UI
        void switchToCollected(View.OnClickListener listener);

        /**
         * Receives getAddListener(), so the next click on the same view adds the symbol again.
         */
        void switchToUncollected(View.OnClickListener listener);

        // 展示弹框
        void showLocalFullDialog();
    }

    private final Callback callback;
    /**
     * Shared singleton, so changes made here are seen by every other user of the repository.
     */
    private final WatchlistRepository repository = WatchlistRepository.getInstance();
    /**
     * pageName and sourceTag are passed unchanged into every repository tracking call.
     */
    private final String pageName;
    private final String sourceTag;

    public WatchlistDelegate(Callback callback, String pageName, String sourceTag) {
        this.callback = callback;
        this.pageName = pageName;
        this.sourceTag = sourceTag;
    }

    /**
     * 添加自选
     */
    private void addToWatchlist() {
        CapitalSymbol symbole = callback.getSymbol();
        // With no symbol the click does nothing, and loading is never switched on.
        if (symbole == null) {
            return;
        }
        callback.setLoading(true);
        // Non-null user info selects the server path; otherwise only the local cache is changed.
        if (AccountManager.getIns().getUserInfo() != null) {
            callback.getCompositeDisposable().add(MarketNetManager.getIns().addOneportfolio(symbole)
                    .subscribeWith(new Subscriber() {
                        public void handleResult(List result) {
                            // A non-empty result list counts as failure and an empty one as
                            // success; a null message makes the toast show the generic failure
                            // text.
                            if (result != null && !result.isEmpty()) {
                                showErrorToast(null);
                            } else {
                                // The cache is written only after the server accepts the add, so a
                                // failed request leaves it unchanged.
                                repository.addSymbol(GroupId.GROUP_ID_ALL.id, symbole);
                                repository.trackAddToWatchlistIfCached(pageName, symbole, GroupId.GROUP_ID_ALL.id, sourceTag);
                                // Broadcasts the group change; the local-only path sends no such
                                // event.
                                RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_WATCHLIST_GROUP_CHANGED));
                                BbEnv.refreshPortfolio = true;
                                callback.switchToCollected(getDeleteListener());
                                showAddedToast(symbole);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            // The emitted object is cast to List and handed to handleResult, which
                            // decides between success and failure.
                            handleResult((List) o);
                        }
                    })
            );
        } else {
            // 容量超了
            List<CapitalSymbol> capitalSymbols = repository.getSymbols(GroupId.GROUP_ID_ALL.id);
            // Local-only cap: with 10 symbols already in the all group, the 11th add opens the
            // full dialog instead of being stored.
            if (capitalSymbols != null && capitalSymbols.size() >= 10) {
                callback.showLocalFullDialog();
                return;
            }
            repository.addSymbol(GroupId.GROUP_ID_ALL.id, symbole);
            // 埋点
            repository.trackAddToWatchlistIfCached(pageName, symbole, GroupId.GROUP_ID_ALL.id, sourceTag);

            BbEnv.refreshPortfolio = true;
            callback.switchToCollected(getDeleteListener());
            // No request is pending, so loading is cleared straight away before the toast.
            callback.setLoading(false);
            showSuccessToast(R.string.dart_user_followed);
        }
    }

    /**
     * 自选移除
     */
    private void removeFromWatchlist() {
        CapitalSymbol symbole = callback.getSymbol();
        if (symbole == null) {
            return;
        }
        callback.setLoading(true);
        if (AccountManager.getIns().getUserInfo() != null) {
            // The delete API takes a list, so the single symbol is wrapped in one.
            ArrayList<CapitalSymbol> symbolLst = new ArrayList<>();
            symbolLst.add(symbole);
            callback.getCompositeDisposable().add((Disposable) MarketNetManager.getIns().editPortfolioDelete(symbolLst)
                    .subscribeWith(new Subscriber() {
                        public void handleResult(ArrayList result) {
                            if (result != null && !result.isEmpty()) {
                                showErrorToast(null);
                            } else {
                                // Cache removal happens only after an empty result confirms the
                                // server delete.
                                repository.removeSymbolFromAll(symbole);
                                RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_WATCHLIST_GROUP_CHANGED));
                                BbEnv.refreshPortfolio = true;
                                callback.switchToUncollected(getAddListener());
                                callback.setLoading(false);
                                showSuccessToast(R.string.watchlistGroup_toast_remove_allWatchlist);
                                repository.trackRemoveFromWatchlist(pageName, symbole, GroupId.GROUP_ID_ALL.id, sourceTag);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            // The emission is cast to ArrayList to match this handleResult's
                            // parameter.
                            handleResult((ArrayList) o);
                        }
                    })
            );
        } else {
            // Mirrors the server-success steps except for the RxBus broadcast.
            repository.removeSymbolFromAll(symbole);
            BbEnv.refreshPortfolio = true;
            callback.switchToUncollected(getAddListener());
            callback.setLoading(false);
            showSuccessToast(R.string.watchlistGroup_toast_remove_allWatchlist);
            repository.trackRemoveFromWatchlist(pageName, symbole, GroupId.GROUP_ID_ALL.id, sourceTag);
        }
    }

    /**
     * Clears loading, then shows a bottom toast whose button opens group selection for the symbol
     * just added.
     */
    private void showAddedToast(CapitalSymbol symbol) {
        callback.setLoading(false);
        Context ctx = callback.getHostContext();
        BBAEToast.Builder builder = new BBAEToast.Builder(ctx)
                .setMessage(ctx.getString(R.string.dart_user_followed))
                .setIcon(R.string.icon_success_tip)
                .setButtonClickListener(
                        ctx.getString(R.string.watchlistGroup_selectGroup) + " >",
                        (toast, view) -> {
                            toast.dismiss();
                            // The picker is opened for this symbol's Symbol field with the all
                            // group as its starting group.
                            GroupAddFragment groupAddFragment = GroupAddFragment.newInstance(symbol.Symbol, GroupId.GROUP_ID_ALL.id);
                            groupAddFragment.setOnAddGroupListener(groupNameLst -> {
                                // The chosen group names are handed to the repository together
                                // with page and source for tracking.
                                repository.onAddToGroups(pageName, symbol, groupNameLst, sourceTag);
                            });
                            groupAddFragment.show(callback.getChildFM(), "GroupAddFragment");
                        });
        builder.setBottomToast(true).build().show();
    }

    /**
     * Clears loading itself, so every failure path ends the spinner; a null msg falls back to the
     * generic failure string.
     */
    private void showErrorToast(String msg) {
        callback.setLoading(false);
        Context ctx = callback.getHostContext();
        BBAEToast.makeText(
                ctx,
                R.string.icon_error,
                ContextCompat.getColor(ctx, R.color.bbaeRedColor),
                msg != null ? msg : ctx.getString(R.string.watchlistGroup_toast_failed)
        ).show();
    }

    /**
     * Leaves loading alone; every caller has already cleared it.
     */
    private void showSuccessToast(int resId) {
        Context ctx = callback.getHostContext();
        BBAEToast.makeText(ctx, R.string.icon_success_tip, ctx.getString(resId)).show();
    }

    /**
     * 获取添加自选点击事件
     */
    public View.OnClickListener getAddListener() {
        // 点击事件
        return view -> {
            // The watchlist action runs first, then the click is reported to the tracking helper.
            addToWatchlist();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };
    }

    /**
     * 获取移除自选点击事件
     */
    public View.OnClickListener getDeleteListener() {
        return view -> {
            removeFromWatchlist();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };
    }

    /** 便捷：股票是否已在缓存中 */
    public boolean isWatched(CapitalSymbol symbol) {
        // Answers from the repository cache only, with no network call.
        return repository.isWatched(symbol);
    }
}
