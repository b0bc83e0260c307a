/*
 * Binds the share-symbols report layout to typed fields so callers reach its views without
 * repeated lookups. Either inflate overload inflates the layout resource and passes the new root
 * to bind. bind looks up each required view by id in a fixed order, stops at the first one it
 * cannot find, and throws with that id's resource name. When every lookup succeeds, bind passes
 * the views to the private constructor, so a returned instance never holds a null field. The root
 * itself also serves as the layoutShareContent field.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class LayoutShareSymbolsReportBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; the same object is also published as layoutShareContent.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView helperFloatingPnl;

    @NonNull
    public final ImageView helperImgTopBg;

    @NonNull
    public final ImageView helperImgTopBgEmpty;

    @NonNull
    public final ConstraintLayout layoutShareContent;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final TextView listHeaderName;

    @NonNull
    public final TextView listHeaderSort;

    /**
     * A ConstraintLayout Group: its visibility applies to each view it references, so one call
     * here can show or hide several views together.
     */
    @NonNull
    public final Group notEmptyGroup;

    @NonNull
    public final RecyclerView symbolList;

    @NonNull
    public final TextView txtCommission;

    @NonNull
    public final TextView txtTimeRange;

    @NonNull
    public final TextView txtTotalReturn;

    /**
     * Private so that only bind creates instances, and bind calls it only after every lookup has
     * returned a non-null view.
     */
    private LayoutShareSymbolsReportBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView helperFloatingPnl, @NonNull ImageView helperImgTopBg,
            @NonNull ImageView helperImgTopBgEmpty, @NonNull ConstraintLayout layoutShareContent,
            @NonNull LinearLayout listContainer, @NonNull TextView listHeaderName,
            @NonNull TextView listHeaderSort, @NonNull Group notEmptyGroup,
            @NonNull RecyclerView symbolList, @NonNull TextView txtCommission,
            @NonNull TextView txtTimeRange, @NonNull TextView txtTotalReturn) {
        this.rootView = rootView;
        this.helperFloatingPnl = helperFloatingPnl;
        this.helperImgTopBg = helperImgTopBg;
        this.helperImgTopBgEmpty = helperImgTopBgEmpty;
        this.layoutShareContent = layoutShareContent;
        this.listContainer = listContainer;
        this.listHeaderName = listHeaderName;
        this.listHeaderSort = listHeaderSort;
        this.notEmptyGroup = notEmptyGroup;
        this.symbolList = symbolList;
        this.txtCommission = txtCommission;
        this.txtTimeRange = txtTimeRange;
        this.txtTotalReturn = txtTotalReturn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShareSymbolsReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without parent layout params and
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShareSymbolsReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // the parent, which is what bind needs; a non-null parent still supplies the root's layout
        // params.
        View root = inflater.inflate(R.layout.layout_share_symbols_report, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShareSymbolsReportBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still names the view that was not found.
        int id;
        // Any failed lookup breaks out of this block to the throw below; only a full set of
        // successful lookups reaches the return inside it.
        missingId: {
        id = R.id.helper_floating_pnl;
        TextView helperFloatingPnl = ViewBindings.findChildViewById(rootView, id);
        if (helperFloatingPnl == null) {
            break missingId;
        }

        id = R.id.helper_img_top_bg;
        ImageView helperImgTopBg = ViewBindings.findChildViewById(rootView, id);
        if (helperImgTopBg == null) {
            break missingId;
        }

        id = R.id.helper_img_top_bg_empty;
        ImageView helperImgTopBgEmpty = ViewBindings.findChildViewById(rootView, id);
        if (helperImgTopBgEmpty == null) {
            break missingId;
        }

        // Taken from the root by cast rather than by lookup, so layoutShareContent and getRoot
        // return one object; a root that is not a ConstraintLayout throws ClassCastException here.
        ConstraintLayout layoutShareContent = (ConstraintLayout) rootView;

        id = R.id.list_container;
        LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
        if (listContainer == null) {
            break missingId;
        }

        id = R.id.list_header_name;
        TextView listHeaderName = ViewBindings.findChildViewById(rootView, id);
        if (listHeaderName == null) {
            break missingId;
        }

        id = R.id.list_header_sort;
        TextView listHeaderSort = ViewBindings.findChildViewById(rootView, id);
        if (listHeaderSort == null) {
            break missingId;
        }

        id = R.id.not_empty_group;
        Group notEmptyGroup = ViewBindings.findChildViewById(rootView, id);
        if (notEmptyGroup == null) {
            break missingId;
        }

        id = R.id.symbol_list;
        RecyclerView symbolList = ViewBindings.findChildViewById(rootView, id);
        if (symbolList == null) {
            break missingId;
        }

        id = R.id.txt_commission;
        TextView txtCommission = ViewBindings.findChildViewById(rootView, id);
        if (txtCommission == null) {
            break missingId;
        }

        id = R.id.txt_time_range;
        TextView txtTimeRange = ViewBindings.findChildViewById(rootView, id);
        if (txtTimeRange == null) {
            break missingId;
        }

        id = R.id.txt_total_return;
        TextView txtTotalReturn = ViewBindings.findChildViewById(rootView, id);
        if (txtTotalReturn == null) {
            break missingId;
        }

        return new LayoutShareSymbolsReportBinding((ConstraintLayout) rootView, helperFloatingPnl,
                helperImgTopBg, helperImgTopBgEmpty, layoutShareContent, listContainer, listHeaderName,
                listHeaderSort, notEmptyGroup, symbolList, txtCommission, txtTimeRange,
                txtTotalReturn);
        }
        // Reached only by a break. For example, if txt_commission is absent but all earlier views
        // exist, id still holds R.id.txt_commission and the message ends with that id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
