/*
 * Holds typed references to every view with an id in share_stock_earning_layout_content, under a
 * RelativeLayout root. inflate creates the tree from that layout, optionally attaches it to a
 * parent, and passes the root to bind. bind looks up 24 descendants by id and stops at the first
 * absent one, reporting its resource name. When all of them are found, it builds the instance
 * through the private constructor. The fields are final and set once, so a binding stays tied to
 * the tree it was built from, and a new tree needs a new bind call.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.share.view.ShareBottomView;

import me.grantland.widget.AutofitTextView;

/**
 * Every public field is non-null once bind returns, because bind throws rather than build an
 * instance with a missing view. Callers can therefore use the fields without null checks.
 */
public final class ShareStockEarningLayoutContentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clPriceContent;

    @NonNull
    public final LinearLayout costPriceContainer;

    @NonNull
    public final LinearLayout earningPrice;

    /**
     * A ConstraintLayout Group: setting its visibility also applies it to each view it references,
     * so one call here can show or hide several views at once.
     */
    @NonNull
    public final Group groupCurrentPrice;

    @NonNull
    public final LinearLayout nameContainer;

    @NonNull
    public final ConstraintLayout shareEarningContentLn;

    /**
     * Declared as the library's own ShareBottomView, so the layout must put that class, or a
     * subclass, at this id for bind to succeed.
     */
    @NonNull
    public final ShareBottomView shareMarketBottom;

    @NonNull
    public final TextView shareStockCommission;

    @NonNull
    public final TextView shareStockEarningInfoTv;

    @NonNull
    public final ImageView shareStockEarningIv;

    @NonNull
    public final TextView shareStockEarningMultilegTip;

    /**
     * AutofitTextView comes from the autofit library and resizes its text to fit the view's width.
     * shareStockEarningSymbolCost and shareTvCenterTitle use the same type.
     */
    @NonNull
    public final AutofitTextView shareStockEarningPrice;

    @NonNull
    public final TextView shareStockEarningSymbolCode;

    @NonNull
    public final AutofitTextView shareStockEarningSymbolCost;

    /**
     * This field and the next are AppCompatTextView; a view of an unrelated class at either id
     * would fail the typed lookup in bind.
     */
    @NonNull
    public final AppCompatTextView shareStockEarningSymbolName;

    @NonNull
    public final AppCompatTextView shareStockEarningSymbolNameSecond;

    @NonNull
    public final TextView shareStockEarningTvReturn;

    @NonNull
    public final TextView shareStockEarningTvTime;

    @NonNull
    public final AutofitTextView shareTvCenterTitle;

    @NonNull
    public final TextView tvCostTitle;

    /**
     * These four are held as plain View, so any view class at their ids satisfies bind, which
     * checks only that they are present.
     */
    @NonNull
    public final View vCenterLine;

    @NonNull
    public final View viewCurrentPriceLeft;

    @NonNull
    public final View viewCurrentPriceRight;

    @NonNull
    public final View viewLine;

    /**
     * Private, so instances come only from bind, which passes a found view of the declared type
     * for every argument.
     */
    private ShareStockEarningLayoutContentBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout clPriceContent, @NonNull LinearLayout costPriceContainer,
            @NonNull LinearLayout earningPrice, @NonNull Group groupCurrentPrice,
            @NonNull LinearLayout nameContainer, @NonNull ConstraintLayout shareEarningContentLn,
            @NonNull ShareBottomView shareMarketBottom, @NonNull TextView shareStockCommission,
            @NonNull TextView shareStockEarningInfoTv, @NonNull ImageView shareStockEarningIv,
            @NonNull TextView shareStockEarningMultilegTip,
            @NonNull AutofitTextView shareStockEarningPrice,
            @NonNull TextView shareStockEarningSymbolCode,
            @NonNull AutofitTextView shareStockEarningSymbolCost,
            @NonNull AppCompatTextView shareStockEarningSymbolName,
            @NonNull AppCompatTextView shareStockEarningSymbolNameSecond,
            @NonNull TextView shareStockEarningTvReturn, @NonNull TextView shareStockEarningTvTime,
            @NonNull AutofitTextView shareTvCenterTitle, @NonNull TextView tvCostTitle,
            @NonNull View vCenterLine, @NonNull View viewCurrentPriceLeft,
            @NonNull View viewCurrentPriceRight, @NonNull View viewLine) {
        // Plain assignments that touch no view state, so building a binding leaves the tree
        // exactly as inflated.
        this.rootView = rootView;
        this.clPriceContent = clPriceContent;
        this.costPriceContainer = costPriceContainer;
        this.earningPrice = earningPrice;
        this.groupCurrentPrice = groupCurrentPrice;
        this.nameContainer = nameContainer;
        this.shareEarningContentLn = shareEarningContentLn;
        this.shareMarketBottom = shareMarketBottom;
        this.shareStockCommission = shareStockCommission;
        this.shareStockEarningInfoTv = shareStockEarningInfoTv;
        this.shareStockEarningIv = shareStockEarningIv;
        this.shareStockEarningMultilegTip = shareStockEarningMultilegTip;
        this.shareStockEarningPrice = shareStockEarningPrice;
        this.shareStockEarningSymbolCode = shareStockEarningSymbolCode;
        this.shareStockEarningSymbolCost = shareStockEarningSymbolCost;
        this.shareStockEarningSymbolName = shareStockEarningSymbolName;
        this.shareStockEarningSymbolNameSecond = shareStockEarningSymbolNameSecond;
        this.shareStockEarningTvReturn = shareStockEarningTvReturn;
        this.shareStockEarningTvTime = shareStockEarningTvTime;
        this.shareTvCenterTitle = shareTvCenterTitle;
        this.tvCostTitle = tvCostTitle;
        this.vCenterLine = vCenterLine;
        this.viewCurrentPriceLeft = viewCurrentPriceLeft;
        this.viewCurrentPriceRight = viewCurrentPriceRight;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that was passed to bind.
        return rootView;
    }

    @NonNull
    public static ShareStockEarningLayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no container layout params until something
        // adds it with its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareStockEarningLayoutContentBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // attachToParent is handled by the addView below rather than by the inflater, so the
        // inflated view is always the layout root and not the parent. Passing parent still
        // supplies the root's layout params. parent must be non-null when attachToParent is true,
        // or addView fails.
        View root = inflater.inflate(R.layout.share_stock_earning_layout_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareStockEarningLayoutContentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single exit for every missing view: each check breaks past the
        // return while id still holds the id just tried. For example, if share_stock_commission is
        // absent, the first seven lookups succeed and id is R.id.share_stock_commission. The throw
        // below then names that id.
        missingId: {
            id = R.id.cl_price_content;
            // findChildViewById searches the root's descendants and returns the view as the
            // declared type. A view of another class at this id therefore throws
            // ClassCastException instead of breaking out.
            ConstraintLayout clPriceContent = ViewBindings.findChildViewById(rootView, id);
            if (clPriceContent == null) {
                break missingId;
            }

            id = R.id.cost_price_container;
            LinearLayout costPriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (costPriceContainer == null) {
                break missingId;
            }

            id = R.id.earning_price;
            LinearLayout earningPrice = ViewBindings.findChildViewById(rootView, id);
            if (earningPrice == null) {
                break missingId;
            }

            id = R.id.group_current_price;
            Group groupCurrentPrice = ViewBindings.findChildViewById(rootView, id);
            if (groupCurrentPrice == null) {
                break missingId;
            }

            id = R.id.name_container;
            LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
            if (nameContainer == null) {
                break missingId;
            }

            id = R.id.share_earning_content_ln;
            ConstraintLayout shareEarningContentLn = ViewBindings.findChildViewById(rootView, id);
            if (shareEarningContentLn == null) {
                break missingId;
            }

            id = R.id.share_market_bottom;
            ShareBottomView shareMarketBottom = ViewBindings.findChildViewById(rootView, id);
            if (shareMarketBottom == null) {
                break missingId;
            }

            id = R.id.share_stock_commission;
            TextView shareStockCommission = ViewBindings.findChildViewById(rootView, id);
            if (shareStockCommission == null) {
                break missingId;
            }

            id = R.id.share_stock_earning_info_tv;
            TextView shareStockEarningInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (shareStockEarningInfoTv == null) {
                break missingId;
            }

            id = R.id.share_stock_earning_iv;
            ImageView shareStockEarningIv = ViewBindings.findChildViewById(rootView, id);
            if (shareStockEarningIv == null) {
                break missingId;
            }

            id = R.id.share_stock_earning_multileg_tip;
            TextView shareStockEarningMultilegTip = ViewBindings.findChildViewById(rootView, id);
            if (shareStockEarningMultilegTip == null) {
                break missingId;
            }

            id = R.id.share_stock_earning_price;
            AutofitTextView shareStockEarningPrice = ViewBindings.findChildViewById(rootView, id);
            if (shareStockEarningPrice == null) {
                break missingId;
            }

            id = R.id.share_stock_earning_symbol_code;
            TextView shareStockEarningSymbolCode = ViewBindings.findChildViewById(rootView, id);
            if (shareStockEarningSymbolCode == null) {
                break missingId;
            }

            id = R.id.share_stock_earning_symbol_cost;
            AutofitTextView shareStockEarningSymbolCost = ViewBindings.findChildViewById(rootView, id);
            if (shareStockEarningSymbolCost == null) {
                break missingId;
            }

            id = R.id.share_stock_earning_symbol_name;
            AppCompatTextView shareStockEarningSymbolName = ViewBindings.findChildViewById(rootView, id);
            if (shareStockEarningSymbolName == null) {
                break missingId;
            }

            id = R.id.share_stock_earning_symbol_name_second;
            AppCompatTextView shareStockEarningSymbolNameSecond = ViewBindings.findChildViewById(rootView, id);
            if (shareStockEarningSymbolNameSecond == null) {
                break missingId;
            }

            id = R.id.share_stock_earning_tv_return;
            TextView shareStockEarningTvReturn = ViewBindings.findChildViewById(rootView, id);
            if (shareStockEarningTvReturn == null) {
                break missingId;
            }

            id = R.id.share_stock_earning_tv_time;
            TextView shareStockEarningTvTime = ViewBindings.findChildViewById(rootView, id);
            if (shareStockEarningTvTime == null) {
                break missingId;
            }

            id = R.id.share_tv_center_title;
            AutofitTextView shareTvCenterTitle = ViewBindings.findChildViewById(rootView, id);
            if (shareTvCenterTitle == null) {
                break missingId;
            }

            id = R.id.tv_cost_title;
            TextView tvCostTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCostTitle == null) {
                break missingId;
            }

            id = R.id.v_center_line;
            View vCenterLine = ViewBindings.findChildViewById(rootView, id);
            if (vCenterLine == null) {
                break missingId;
            }

            id = R.id.view_current_price_left;
            View viewCurrentPriceLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewCurrentPriceLeft == null) {
                break missingId;
            }

            id = R.id.view_current_price_right;
            View viewCurrentPriceRight = ViewBindings.findChildViewById(rootView, id);
            if (viewCurrentPriceRight == null) {
                break missingId;
            }

            // Last of the lookups, which run in the same order as the constructor's parameters. A
            // new id'd view needs a step here, a field and a constructor argument in matching
            // position.
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Reached only when all 24 lookups found a view; the cast also requires the root
            // itself to be a RelativeLayout.
            return new ShareStockEarningLayoutContentBinding((RelativeLayout) rootView, clPriceContent,
                    costPriceContainer, earningPrice, groupCurrentPrice, nameContainer,
                    shareEarningContentLn, shareMarketBottom, shareStockCommission,
                    shareStockEarningInfoTv, shareStockEarningIv, shareStockEarningMultilegTip,
                    shareStockEarningPrice, shareStockEarningSymbolCode, shareStockEarningSymbolCost,
                    shareStockEarningSymbolName, shareStockEarningSymbolNameSecond,
                    shareStockEarningTvReturn, shareStockEarningTvTime, shareTvCenterTitle,
                    tvCostTitle, vCenterLine, viewCurrentPriceLeft, viewCurrentPriceRight, viewLine);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // The failure surfaces as a NullPointerException, so a caller that wants to handle a
        // mismatched layout must catch that type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
