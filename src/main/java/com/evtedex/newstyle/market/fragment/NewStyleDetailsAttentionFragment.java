/*
 * Adapts the stock detail screen to a WatchlistDelegate, which supplies the add and remove
 * watchlist listeners, while the fragment implements the delegate's callback to expose its symbol,
 * context, disposables and title bar. The watchlist button's listener is chosen from the
 * repository's watched state whenever the base class refreshes it.
 */
package com.evtedex.newstyle.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.market.fragment.market.DetailsAttentionFragment;
import com.evtedex.newstyle.market.cache.WatchlistRepository;
import com.evtedex.newstyle.market.portfolio.WatchlistDelegate;

import io.reactivex.disposables.CompositeDisposable;

public class NewStyleDetailsAttentionFragment extends DetailsAttentionFragment implements WatchlistDelegate.Callback {
    private WatchlistDelegate watchlistDelegate;

    @Override
    protected void initPortfolioListeners() {
        // The third argument is a fixed string that differs from the option detail screen's.
        watchlistDelegate = new WatchlistDelegate(this, trackPageSourceName(), "个股详情页");
        addPortfolioListener = watchlistDelegate.getAddListener();
        deletePortfolioListener = watchlistDelegate.getDeleteListener();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates the delegate if the initPortfolioListeners hook has not, then reassigns both
        // listener fields after super so they hold the delegate's listeners.
        if (watchlistDelegate == null) {
            watchlistDelegate = new WatchlistDelegate(this, trackPageSourceName(), "个股详情页");
        }
        addPortfolioListener = watchlistDelegate.getAddListener();
        deletePortfolioListener = watchlistDelegate.getDeleteListener();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeSubscription;
    }

    @Override
    public CapitalSymbol getSymbol() {
        return capitalSymbol;
    }

    @Override
    public Context getHostContext() {
        return requireContext();
    }

    @Override
    public void setLoading(boolean loading) {
        // The title bar is disabled while a watchlist request is loading and enabled again once it
        // ends.
        setMTitleBar(!loading);
    }

    @Override
    public FragmentManager getChildFM() {
        return getChildFragmentManager();
    }

    @Override
    public void switchToCollected(View.OnClickListener listener) {
        // Calls super directly, so the delegate's listener is used as given instead of the
        // repository-based choice in the override below.
        super.setRightViewContetAndListtener(true, listener);
    }

    @Override
    public void switchToUncollected(View.OnClickListener listener) {
        super.setRightViewContetAndListtener(false, listener);
    }

    @Override
    protected void setRightViewContetAndListtener(boolean isCollected, View.OnClickListener clickListener) {
        // Ignores both arguments: a watched symbol gets the remove listener and an unwatched one
        // gets the add listener.
        boolean watched = WatchlistRepository.getInstance().isWatched(capitalSymbol);
        if (watched) {
            super.setRightViewContetAndListtener(true, deletePortfolioListener);
        } else {
            super.setRightViewContetAndListtener(false, addPortfolioListener);
        }
    }

    @Override
    public void showLocalFullDialog() {
        // Shows the limit dialog, then enables the title bar again.
        showMaxAttentionDialog();
        setMTitleBar(true);
    }
}
