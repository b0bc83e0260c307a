/*
 * Wraps the inflated account report layout, whose root is a SmartRefreshLayout, and exposes the
 * root and six child views as typed final fields. Callers either inflate the layout through one of
 * the inflate overloads, both of which end in bind, or call bind on a root they already hold. bind
 * resolves each child by id in a fixed order. It then either builds the binding or throws an
 * exception naming the first id it could not find.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentAssetAccountReportBinding implements ViewBinding {

    /**
     * Backs getRoot(). accountRefreshController holds this same object, because bind takes both
     * from the root view instead of looking one up.
     */
    private final SmartRefreshLayout rootView;

    @NonNull
    public final FrameLayout accountDatePicker;

    @NonNull
    public final FrameLayout accountEarningsTrends;

    @NonNull
    public final FrameLayout accountOverview;

    @NonNull
    public final SmartRefreshLayout accountRefreshController;

    @NonNull
    public final FrameLayout accountReturnSummary;

    @NonNull
    public final NestedScrollView accountScrollView;

    @NonNull
    public final FrameLayout accountTargetDistribution;

    private FragmentAssetAccountReportBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull FrameLayout accountDatePicker, @NonNull FrameLayout accountEarningsTrends,
            @NonNull FrameLayout accountOverview, @NonNull SmartRefreshLayout accountRefreshController,
            @NonNull FrameLayout accountReturnSummary, @NonNull NestedScrollView accountScrollView,
            @NonNull FrameLayout accountTargetDistribution) {
        this.rootView = rootView;
        this.accountDatePicker = accountDatePicker;
        this.accountEarningsTrends = accountEarningsTrends;
        this.accountOverview = accountOverview;
        this.accountRefreshController = accountRefreshController;
        this.accountReturnSummary = accountReturnSummary;
        this.accountScrollView = accountScrollView;
        this.accountTargetDistribution = accountTargetDistribution;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssetAccountReportBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssetAccountReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; the view is added by hand afterwards, so
        // a true flag with a null parent fails with NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_asset_account_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAssetAccountReportBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this block to the throw below, with id still set to the
        // missing view. If several views are missing, only the first in this order is reported.
        missingId: {
            id = R.id.account_date_picker;
            // findChildViewById returns the view cast to the local's declared class, so a view of
            // another type under this id throws ClassCastException here instead of taking the
            // missing-view path.
            FrameLayout accountDatePicker = ViewBindings.findChildViewById(rootView, id);
            if (accountDatePicker == null) {
                break missingId;
            }

            id = R.id.account_earnings_trends;
            FrameLayout accountEarningsTrends = ViewBindings.findChildViewById(rootView, id);
            if (accountEarningsTrends == null) {
                break missingId;
            }

            id = R.id.account_overview;
            FrameLayout accountOverview = ViewBindings.findChildViewById(rootView, id);
            if (accountOverview == null) {
                break missingId;
            }

            // The root is not searched for among its own children but cast directly. A root that
            // is not a SmartRefreshLayout throws ClassCastException here, after the first three
            // lookups have succeeded.
            SmartRefreshLayout accountRefreshController = (SmartRefreshLayout) rootView;

            id = R.id.account_return_summary;
            FrameLayout accountReturnSummary = ViewBindings.findChildViewById(rootView, id);
            if (accountReturnSummary == null) {
                break missingId;
            }

            id = R.id.account_scroll_view;
            NestedScrollView accountScrollView = ViewBindings.findChildViewById(rootView, id);
            if (accountScrollView == null) {
                break missingId;
            }

            id = R.id.account_target_distribution;
            FrameLayout accountTargetDistribution = ViewBindings.findChildViewById(rootView, id);
            if (accountTargetDistribution == null) {
                break missingId;
            }

            return new FragmentAssetAccountReportBinding((SmartRefreshLayout) rootView, accountDatePicker,
                        accountEarningsTrends, accountOverview, accountRefreshController, accountReturnSummary,
                        accountScrollView, accountTargetDistribution);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
