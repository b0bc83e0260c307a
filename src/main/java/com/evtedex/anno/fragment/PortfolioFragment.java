/*
 * Declares a fragment with the same simple name in this package that extends
 * com.telbenex.smart.fragment.PortfolioFragment and adds no fields or logic of its own.
 */
package com.evtedex.anno.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Every override here only delegates to com.telbenex.smart.fragment.PortfolioFragment, so all behaviour
 * is inherited from it.
 */
public class PortfolioFragment extends com.telbenex.smart.fragment.PortfolioFragment {

    /**
     * Lifecycle calls reach the parent unchanged, so removing any of these overrides would leave
     * behaviour the same.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
