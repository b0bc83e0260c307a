/*
 * Ties the views of the activity_position_optiondetail layout to typed fields. These include three
 * ViewStub placeholders and a pull-to-refresh container. inflate builds the tree and always
 * finishes through bind, which can also be given an existing tree. bind searches for fifteen
 * children by ID in a fixed order and fails on the first one that is absent. The root is exposed
 * both through getRoot and as the public outerView field, so both refer to one object.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.model.trade.MarketView;
import com.evtedex.commonlib.view.IconfontTextView;
import com.evtedex.commonlib.view.navigation.TopNavigation;
import com.evtedex.commonlib.view.trade.AskTradeView;

public final class ActivityPositionOptiondetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AskTradeView askView;

  @NonNull
  public final TextView itemPositionsLast;

  @NonNull
  public final TextView itemPositionsName;

  @NonNull
  public final TextView itemPositionsPrecent;

  @NonNull
  public final IconfontTextView itemRightIcon;

  @NonNull
  public final LinearLayout llTheoPrice;

  @NonNull
  public final MarketView marketViewUnderlying;

  @NonNull
  public final SwipeRefreshLayout mypositionsPullrefresh;

  @NonNull
  public final TopNavigation navigationSkip;

  @NonNull
  public final LinearLayout outerView;

  @NonNull
  public final TextView positionStatus;

  @NonNull
  public final LinearLayout tittleRel;

  @NonNull
  public final TextView tvTheoPrice;

  @NonNull
  public final ViewStub viewOptionDetail;

  @NonNull
  public final ViewStub viewOptionDetailShort;

  @NonNull
  public final ViewStub viewStubEarlyExercise;

  private ActivityPositionOptiondetailBinding(@NonNull LinearLayout rootView,
      @NonNull AskTradeView askView, @NonNull TextView itemPositionsLast,
      @NonNull TextView itemPositionsName, @NonNull TextView itemPositionsPrecent,
      @NonNull IconfontTextView itemRightIcon, @NonNull LinearLayout llTheoPrice,
      @NonNull MarketView marketViewUnderlying,
      @NonNull SwipeRefreshLayout mypositionsPullrefresh, @NonNull TopNavigation navigationSkip,
      @NonNull LinearLayout outerView, @NonNull TextView positionStatus,
      @NonNull LinearLayout tittleRel, @NonNull TextView tvTheoPrice,
      @NonNull ViewStub viewOptionDetail, @NonNull ViewStub viewOptionDetailShort,
      @NonNull ViewStub viewStubEarlyExercise) {
    this.rootView = rootView;
    this.askView = askView;
    this.itemPositionsLast = itemPositionsLast;
    this.itemPositionsName = itemPositionsName;
    this.itemPositionsPrecent = itemPositionsPrecent;
    this.itemRightIcon = itemRightIcon;
    this.llTheoPrice = llTheoPrice;
    this.marketViewUnderlying = marketViewUnderlying;
    this.mypositionsPullrefresh = mypositionsPullrefresh;
    this.navigationSkip = navigationSkip;
    this.outerView = outerView;
    this.positionStatus = positionStatus;
    this.tittleRel = tittleRel;
    this.tvTheoPrice = tvTheoPrice;
    this.viewOptionDetail = viewOptionDetail;
    this.viewOptionDetailShort = viewOptionDetailShort;
    this.viewStubEarlyExercise = viewStubEarlyExercise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPositionOptiondetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPositionOptiondetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. When attachToParent is true, the parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_position_optiondetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPositionOptiondetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The fifteen lookups run in the order shown, and a break leaves id at the first ID that was
    // not found. For example, if askView through navigation_skip are all found but position_status
    // is missing, the error names R.id.position_status, and tittle_rel and the rest are not
    // searched.
    missingId: {
      id = R.id.askView;
      AskTradeView askView = ViewBindings.findChildViewById(rootView, id);
      if (askView == null) {
        break missingId;
      }

      id = R.id.item_positions_last;
      TextView itemPositionsLast = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsLast == null) {
        break missingId;
      }

      id = R.id.item_positions_name;
      TextView itemPositionsName = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsName == null) {
        break missingId;
      }

      id = R.id.item_positions_precent;
      TextView itemPositionsPrecent = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsPrecent == null) {
        break missingId;
      }

      id = R.id.item_right_icon;
      IconfontTextView itemRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRightIcon == null) {
        break missingId;
      }

      id = R.id.ll_theo_price;
      LinearLayout llTheoPrice = ViewBindings.findChildViewById(rootView, id);
      if (llTheoPrice == null) {
        break missingId;
      }

      id = R.id.market_view_underlying;
      MarketView marketViewUnderlying = ViewBindings.findChildViewById(rootView, id);
      if (marketViewUnderlying == null) {
        break missingId;
      }

      id = R.id.mypositions_pullrefresh;
      // The lookup searches the whole subtree of each child of the root, so views placed inside
      // this container are still found by the later lookups.
      SwipeRefreshLayout mypositionsPullrefresh = ViewBindings.findChildViewById(rootView, id);
      if (mypositionsPullrefresh == null) {
        break missingId;
      }

      id = R.id.navigation_skip;
      TopNavigation navigationSkip = ViewBindings.findChildViewById(rootView, id);
      if (navigationSkip == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById looks only beneath the root. Here
      // the root is cast directly, which throws ClassCastException if it is not a LinearLayout.
      LinearLayout outerView = (LinearLayout) rootView;

      id = R.id.position_status;
      TextView positionStatus = ViewBindings.findChildViewById(rootView, id);
      if (positionStatus == null) {
        break missingId;
      }

      id = R.id.tittle_rel;
      LinearLayout tittleRel = ViewBindings.findChildViewById(rootView, id);
      if (tittleRel == null) {
        break missingId;
      }

      id = R.id.tv_theo_price;
      TextView tvTheoPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTheoPrice == null) {
        break missingId;
      }

      // A ViewStub is found only while it is still uninflated, because inflating it takes it out
      // of the hierarchy. If bind runs on a tree whose stubs are already inflated, it throws here
      // and names this ID.
      id = R.id.view_option_detail;
      ViewStub viewOptionDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewOptionDetail == null) {
        break missingId;
      }

      id = R.id.view_option_detail_short;
      ViewStub viewOptionDetailShort = ViewBindings.findChildViewById(rootView, id);
      if (viewOptionDetailShort == null) {
        break missingId;
      }

      id = R.id.viewStub_early_exercise;
      ViewStub viewStubEarlyExercise = ViewBindings.findChildViewById(rootView, id);
      if (viewStubEarlyExercise == null) {
        break missingId;
      }

      // rootView is passed both as the root and as outerView. The other fifteen arguments each
      // passed their null check above.
      return new ActivityPositionOptiondetailBinding((LinearLayout) rootView, askView,
          itemPositionsLast, itemPositionsName, itemPositionsPrecent, itemRightIcon, llTheoPrice,
          marketViewUnderlying, mypositionsPullrefresh, navigationSkip, outerView, positionStatus,
          tittleRel, tvTheoPrice, viewOptionDetail, viewOptionDetailShort, viewStubEarlyExercise);
    }
    // getResourceName turns the failing numeric ID into its resource name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
