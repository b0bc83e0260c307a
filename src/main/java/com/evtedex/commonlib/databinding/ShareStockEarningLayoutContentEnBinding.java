/*
 * Gives typed access to the views of the share_stock_earning_layout_content_en layout: a
 * RelativeLayout root plus 23 descendant views held in public final fields. Either inflate
 * overload inflates the layout and hands the root to bind. Callers that already have an inflated
 * view call bind directly. bind looks up every required id under the root and calls the private
 * constructor only when all 23 are found. The object holds only these references and never
 * reassigns them, so each field stays tied to the one view tree it was bound from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.share.view.ShareBottomView;

import me.grantland.widget.AutofitTextView;

public final class ShareStockEarningLayoutContentEnBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clPriceContent;

  @NonNull
  public final LinearLayout costPriceContainer;

  @NonNull
  public final LinearLayout earningPrice;

  /**
   * A ConstraintLayout Group is itself a View, so bind finds it like any other id. Changing its
   * visibility applies the change to every view it references, and that list is set in the layout
   * rather than here.
   */
  @NonNull
  public final Group groupCurrentPrice;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final ConstraintLayout shareEarningContentLn;

  /**
   * Declared as the project's ShareBottomView. If the view under this id is of another class, the
   * assignment in bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final ShareBottomView shareMarketBottom;

  @NonNull
  public final TextView shareStockEarningInfoTv;

  @NonNull
  public final ImageView shareStockEarningIv;

  @NonNull
  public final TextView shareStockEarningMultilegTip;

  /**
   * This field and two others are declared as AutofitTextView rather than TextView. bind casts to
   * the declared type, so the layout must use that class for these ids.
   */
  @NonNull
  public final AutofitTextView shareStockEarningPrice;

  @NonNull
  public final TextView shareStockEarningSymbolCode;

  @NonNull
  public final AutofitTextView shareStockEarningSymbolCost;

  @NonNull
  public final TextView shareStockEarningSymbolName;

  @NonNull
  public final TextView shareStockEarningSymbolNameSecond;

  @NonNull
  public final TextView shareStockEarningTvReturn;

  @NonNull
  public final TextView shareStockEarningTvTime;

  @NonNull
  public final AutofitTextView shareTvCenterTitle;

  @NonNull
  public final TextView tvCostTitle;

  @NonNull
  public final View vCenterLine;

  @NonNull
  public final View viewCurrentPriceLeft;

  @NonNull
  public final View viewCurrentPriceRight;

  @NonNull
  public final View viewLine;

  private ShareStockEarningLayoutContentEnBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clPriceContent, @NonNull LinearLayout costPriceContainer,
      @NonNull LinearLayout earningPrice, @NonNull Group groupCurrentPrice,
      @NonNull LinearLayout nameContainer, @NonNull ConstraintLayout shareEarningContentLn,
      @NonNull ShareBottomView shareMarketBottom, @NonNull TextView shareStockEarningInfoTv,
      @NonNull ImageView shareStockEarningIv, @NonNull TextView shareStockEarningMultilegTip,
      @NonNull AutofitTextView shareStockEarningPrice,
      @NonNull TextView shareStockEarningSymbolCode,
      @NonNull AutofitTextView shareStockEarningSymbolCost,
      @NonNull TextView shareStockEarningSymbolName,
      @NonNull TextView shareStockEarningSymbolNameSecond,
      @NonNull TextView shareStockEarningTvReturn, @NonNull TextView shareStockEarningTvTime,
      @NonNull AutofitTextView shareTvCenterTitle, @NonNull TextView tvCostTitle,
      @NonNull View vCenterLine, @NonNull View viewCurrentPriceLeft,
      @NonNull View viewCurrentPriceRight, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clPriceContent = clPriceContent;
    this.costPriceContainer = costPriceContainer;
    this.earningPrice = earningPrice;
    this.groupCurrentPrice = groupCurrentPrice;
    this.nameContainer = nameContainer;
    this.shareEarningContentLn = shareEarningContentLn;
    this.shareMarketBottom = shareMarketBottom;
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

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareStockEarningLayoutContentEnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, and the root stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareStockEarningLayoutContentEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent is used only to build the root's layout params.
    // The addView below does the attaching, which makes the returned view the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.share_stock_earning_layout_content_en, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh root goes straight to bind, so a layout that lacks any required id fails here with
    // bind's exception.
    return bind(root);
  }

  @NonNull
  public static ShareStockEarningLayoutContentEnBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the missing view's
    // id. Reaching the return inside means every view was found.
    missingId: {
      id = R.id.cl_price_content;
      // findChildViewById searches the views below rootView for this id. A null result means no
      // view in this tree carries it.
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
      TextView shareStockEarningSymbolName = ViewBindings.findChildViewById(rootView, id);
      if (shareStockEarningSymbolName == null) {
        break missingId;
      }

      id = R.id.share_stock_earning_symbol_name_second;
      TextView shareStockEarningSymbolNameSecond = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.view_line;
      // Last lookup. The order decides which id is reported when several are missing, because the
      // first null stops the search. For example, if both tv_cost_title and view_line were absent,
      // the message would name tv_cost_title.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is first cast here, so a root of another class passes every lookup and then fails
      // with ClassCastException.
      return new ShareStockEarningLayoutContentEnBinding((RelativeLayout) rootView, clPriceContent,
          costPriceContainer, earningPrice, groupCurrentPrice, nameContainer,
          shareEarningContentLn, shareMarketBottom, shareStockEarningInfoTv, shareStockEarningIv,
          shareStockEarningMultilegTip, shareStockEarningPrice, shareStockEarningSymbolCode,
          shareStockEarningSymbolCost, shareStockEarningSymbolName, shareStockEarningSymbolNameSecond,
          shareStockEarningTvReturn, shareStockEarningTvTime, shareTvCenterTitle, tvCostTitle,
          vCenterLine, viewCurrentPriceLeft, viewCurrentPriceRight, viewLine);
    }
    // getResourceName turns the int id into its full resource name. For R.id.view_line, the result
    // ends in id/view_line.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: callers get either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
