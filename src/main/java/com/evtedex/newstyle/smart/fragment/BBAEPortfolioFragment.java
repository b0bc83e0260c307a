/*
 * Portfolio screen built on PortfolioFragment that inflates its own layout. It exposes the tips
 * TextView through ILivenessCheckAlert. It also adds a navbar search action that dispatches the
 * app search scheme.
 */
package com.evtedex.newstyle.smart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.smart.R;
import com.telbenex.smart.fragment.PortfolioFragment;
import com.evtedex.commonlib.interfaces.ILivenessCheckAlert;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.newstyle.widget.Navbar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BBAEPortfolioFragment extends PortfolioFragment implements ILivenessCheckAlert {

    private Navbar navbar;
    private TextView alertTextView;

    @NonNull
    @Override
    public TextView getAlertTextView() {
        // Assigned in onViewCreated, so this returns the tips view only after the view has been
        // created.
        return alertTextView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is stored in the inherited contentView field as well as returned.
        contentView = inflater.inflate(R.layout.fragment_bbae_portfolio, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The superclass runs first; navbar and tips lookups follow on the same root view.
        super.onViewCreated(view, savedInstanceState);
        navbar = view.findViewById(R.id.navbar);
        alertTextView = view.findViewById(R.id.portfolio_tips);
        // Clicking sends the APP_SEARCH scheme with no extra argument, then records the click for
        // analytics.
        navbar.addAction(R.string.icon_nb_search, (v)->{
            SchemeDispatcher.sendScheme(v.getContext(), SchemeDispatcher.APP_SEARCH, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
