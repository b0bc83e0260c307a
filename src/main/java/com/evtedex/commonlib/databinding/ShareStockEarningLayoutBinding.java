/*
 * Wraps the share_stock_earning_layout view tree in typed references. inflate builds the tree and
 * hands its root to bind, which finds an image, its RelativeLayout container, a progress bar and
 * two ViewStubs by id and stores them in final fields. Call bind before either stub is inflated,
 * because an inflated ViewStub leaves the hierarchy and the lookup would then fail.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ShareStockEarningLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView shareMarketIvReal;

    @NonNull
    public final RelativeLayout shareMarketRealIvRl;

    @NonNull
    public final ProgressBar shareMarketRealProgress;

    /**
     * These two fields stay pointing at the stub objects; inflating a stub swaps it in the tree
     * for its layout, and the views that layout creates are not reachable through this binding.
     */
    @NonNull
    public final ViewStub vsContentCn;

    @NonNull
    public final ViewStub vsContentEn;

    private ShareStockEarningLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView shareMarketIvReal, @NonNull RelativeLayout shareMarketRealIvRl,
            @NonNull ProgressBar shareMarketRealProgress, @NonNull ViewStub vsContentCn,
            @NonNull ViewStub vsContentEn) {
        this.rootView = rootView;
        this.shareMarketIvReal = shareMarketIvReal;
        this.shareMarketRealIvRl = shareMarketRealIvRl;
        this.shareMarketRealProgress = shareMarketRealProgress;
        this.vsContentCn = vsContentCn;
        this.vsContentEn = vsContentEn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareStockEarningLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container, and whoever adds it
        // later must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareStockEarningLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflating with attachToRoot false and calling addView afterwards makes the inflater
        // return the layout root rather than the parent. Passing parent still lets it build the
        // root's layout params. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.share_stock_earning_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareStockEarningLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break leaves id naming the first absent view.
        // Checks run in the order below and stop at the first miss.
        missingId: {
            id = R.id.share_market_iv_real;
            ImageView shareMarketIvReal = ViewBindings.findChildViewById(rootView, id);
            if (shareMarketIvReal == null) {
                break missingId;
            }

            id = R.id.share_market_real_iv_rl;
            RelativeLayout shareMarketRealIvRl = ViewBindings.findChildViewById(rootView, id);
            if (shareMarketRealIvRl == null) {
                break missingId;
            }

            id = R.id.share_market_real_progress;
            ProgressBar shareMarketRealProgress = ViewBindings.findChildViewById(rootView, id);
            if (shareMarketRealProgress == null) {
                break missingId;
            }

            id = R.id.vs_content_cn;
            ViewStub vsContentCn = ViewBindings.findChildViewById(rootView, id);
            if (vsContentCn == null) {
                break missingId;
            }

            id = R.id.vs_content_en;
            ViewStub vsContentEn = ViewBindings.findChildViewById(rootView, id);
            if (vsContentEn == null) {
                break missingId;
            }

            // The cast needs the root itself to be a RelativeLayout; otherwise this throws
            // ClassCastException.
            return new ShareStockEarningLayoutBinding((RelativeLayout) rootView, shareMarketIvReal,
                    shareMarketRealIvRl, shareMarketRealProgress, vsContentCn, vsContentEn);
        }
        // getResourceName yields the package:type/entry form of the id, so the message names the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
