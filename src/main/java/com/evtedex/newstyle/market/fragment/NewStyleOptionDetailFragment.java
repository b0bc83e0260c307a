/*
 * Adapts the option detail screen to a WatchlistDelegate that supplies the add and remove
 * watchlist listeners, with the fragment implementing the delegate's callback to expose its
 * symbol, context, disposables and title bar. Unlike the stock detail screen, button updates pass
 * the delegate's listener straight to the inherited setter and a full watchlist shows no dialog.
 */
package com.evtedex.newstyle.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.market.fragment.option.OptionDetailFragment;
import com.evtedex.newstyle.market.portfolio.WatchlistDelegate;

import io.reactivex.disposables.CompositeDisposable;

public class NewStyleOptionDetailFragment extends OptionDetailFragment implements WatchlistDelegate.Callback {
    private WatchlistDelegate watchlistDelegate;

    @Override
    protected void initPortfolioListeners() {
        watchlistDelegate = new WatchlistDelegate(this, trackPageSourceName(), "期权详情页");
        addPortfolioListener = watchlistDelegate.getAddListener();
        deletePortfolioListener = watchlistDelegate.getDeleteListener();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates the delegate if the initPortfolioListeners hook has not, then reassigns both
        // listener fields after super so they hold the delegate's listeners.
        if (watchlistDelegate == null) {
            watchlistDelegate = new WatchlistDelegate(this, trackPageSourceName(), "期权详情页");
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
        // The title bar is disabled during a watchlist request and enabled again once it ends.
        setMTitleBar(!loading);
    }

    @Override
    public FragmentManager getChildFM() {
        return getChildFragmentManager();
    }

    @Override
    public void switchToCollected(View.OnClickListener listener) {
        setRightViewContetAndListtener(true, listener);
    }

    @Override
    public void switchToUncollected(View.OnClickListener listener) {
        setRightViewContetAndListtener(false, listener);
    }

    @Override
    public void showLocalFullDialog() {
        // Only enables the title bar again; no limit dialog is shown here.
        setMTitleBar(true);
    }
}
