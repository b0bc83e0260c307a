/*
 * Binds the views of the activity_position_portfoliodetail layout into final fields so callers
 * reach them without repeated lookups. Callers either use an inflate overload, which builds the
 * view tree and passes its root on, or call bind directly with a tree they already inflated. bind
 * looks up 18 required child ids in a fixed order and uses the root itself as the LinearLayout
 * outerView. It constructs the binding only once every lookup has succeeded. The first id that
 * cannot be found ends the call with a NullPointerException naming that resource, so no
 * half-filled binding is returned.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.IconfontTextView;

public final class ActivityPositionPortfoliodetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it holds the same object as outerView, because bind
   * passes the one cast root for both arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLin;

  @NonNull
  public final TextView itemPositionsAmountTitle;

  @NonNull
  public final TextView itemPositionsAmountValue;

  @NonNull
  public final TextView itemPositionsCanuseValue;

  @NonNull
  public final TextView itemPositionsCostTitle;

  @NonNull
  public final TextView itemPositionsDayincomeTitle;

  @NonNull
  public final TextView itemPositionsDayincomeValue;

  @NonNull
  public final TextView itemPositionsIncomePrecent;

  @NonNull
  public final TextView itemPositionsName;

  @NonNull
  public final TextView itemPositionsTodayIncomePrecent;

  @NonNull
  public final TextView itemPositionsTodayincomepercentTitle;

  @NonNull
  public final TextView itemPositionsTotalincomTitle;

  @NonNull
  public final TextView itemPositionsTotalincome;

  @NonNull
  public final TextView itemPositionsTotalincomepercentTitle;

  @NonNull
  public final IconfontTextView itemRightIcon;

  @NonNull
  public final SwipeRefreshLayout mypositionsPullrefresh;

  /**
   * Not looked up by id: it is the root view itself, so it is never null once bind returns and has
   * no entry in the missing-view check.
   */
  @NonNull
  public final LinearLayout outerView;

  @NonNull
  public final TextView positionstatus;

  @NonNull
  public final RelativeLayout tittleRel;

  private ActivityPositionPortfoliodetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLin, @NonNull TextView itemPositionsAmountTitle,
      @NonNull TextView itemPositionsAmountValue, @NonNull TextView itemPositionsCanuseValue,
      @NonNull TextView itemPositionsCostTitle, @NonNull TextView itemPositionsDayincomeTitle,
      @NonNull TextView itemPositionsDayincomeValue, @NonNull TextView itemPositionsIncomePrecent,
      @NonNull TextView itemPositionsName, @NonNull TextView itemPositionsTodayIncomePrecent,
      @NonNull TextView itemPositionsTodayincomepercentTitle,
      @NonNull TextView itemPositionsTotalincomTitle, @NonNull TextView itemPositionsTotalincome,
      @NonNull TextView itemPositionsTotalincomepercentTitle,
      @NonNull IconfontTextView itemRightIcon,
      @NonNull SwipeRefreshLayout mypositionsPullrefresh, @NonNull LinearLayout outerView,
      @NonNull TextView positionstatus, @NonNull RelativeLayout tittleRel) {
    this.rootView = rootView;
    this.contentLin = contentLin;
    this.itemPositionsAmountTitle = itemPositionsAmountTitle;
    this.itemPositionsAmountValue = itemPositionsAmountValue;
    this.itemPositionsCanuseValue = itemPositionsCanuseValue;
    this.itemPositionsCostTitle = itemPositionsCostTitle;
    this.itemPositionsDayincomeTitle = itemPositionsDayincomeTitle;
    this.itemPositionsDayincomeValue = itemPositionsDayincomeValue;
    this.itemPositionsIncomePrecent = itemPositionsIncomePrecent;
    this.itemPositionsName = itemPositionsName;
    this.itemPositionsTodayIncomePrecent = itemPositionsTodayIncomePrecent;
    this.itemPositionsTodayincomepercentTitle = itemPositionsTodayincomepercentTitle;
    this.itemPositionsTotalincomTitle = itemPositionsTotalincomTitle;
    this.itemPositionsTotalincome = itemPositionsTotalincome;
    this.itemPositionsTotalincomepercentTitle = itemPositionsTotalincomepercentTitle;
    this.itemRightIcon = itemRightIcon;
    this.mypositionsPullrefresh = mypositionsPullrefresh;
    this.outerView = outerView;
    this.positionstatus = positionstatus;
    this.tittleRel = tittleRel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the tree handed to bind, whether it came from inflate or from the caller's own
    // inflation.
    return rootView;
  }

  @NonNull
  public static ActivityPositionPortfoliodetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout parameters are not resolved against any
    // container, and the new tree stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPositionPortfoliodetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater.inflate with
    // true returns the parent rather than the new root, and bind must receive the layout's own
    // LinearLayout; the parent is still passed so layout parameters are generated for it.
    View root = inflater.inflate(R.layout.activity_position_portfoliodetail, parent, false);
    // The parent is dereferenced here, so a caller passing true must also pass a non-null parent;
    // with false the parent only shapes layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is added to the parent before bind runs, so a missing view still throws after the
    // attach has happened.
    return bind(root);
  }

  @NonNull
  public static ActivityPositionPortfoliodetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below with id
    // still set to the failing id; control cannot fall off the end of the block because its last
    // statement returns.
    missingId: {
      // id is overwritten before each lookup. For example, if content_lin is present but
      // item_positions_amount_title is absent, id holds R.id.item_positions_amount_title when the
      // break fires, that name is reported, and the later ids are never checked.
      id = R.id.content_lin;
      LinearLayout contentLin = ViewBindings.findChildViewById(rootView, id);
      if (contentLin == null) {
        break missingId;
      }

      id = R.id.item_positions_amount_title;
      TextView itemPositionsAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAmountTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_amount_value;
      TextView itemPositionsAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAmountValue == null) {
        break missingId;
      }

      id = R.id.item_positions_canuse_value;
      TextView itemPositionsCanuseValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCanuseValue == null) {
        break missingId;
      }

      id = R.id.item_positions_cost_title;
      TextView itemPositionsCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCostTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_dayincome_title;
      TextView itemPositionsDayincomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsDayincomeTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_dayincome_value;
      TextView itemPositionsDayincomeValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsDayincomeValue == null) {
        break missingId;
      }

      id = R.id.item_positions_income_precent;
      TextView itemPositionsIncomePrecent = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsIncomePrecent == null) {
        break missingId;
      }

      id = R.id.item_positions_name;
      TextView itemPositionsName = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsName == null) {
        break missingId;
      }

      id = R.id.item_positions_today_income_precent;
      TextView itemPositionsTodayIncomePrecent = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTodayIncomePrecent == null) {
        break missingId;
      }

      id = R.id.item_positions_todayincomepercent_title;
      TextView itemPositionsTodayincomepercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTodayincomepercentTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_totalincom_title;
      TextView itemPositionsTotalincomTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTotalincomTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_totalincome;
      TextView itemPositionsTotalincome = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTotalincome == null) {
        break missingId;
      }

      id = R.id.item_positions_totalincomepercent_title;
      TextView itemPositionsTotalincomepercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTotalincomepercentTitle == null) {
        break missingId;
      }

      id = R.id.item_right_icon;
      IconfontTextView itemRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRightIcon == null) {
        break missingId;
      }

      id = R.id.mypositions_pullrefresh;
      SwipeRefreshLayout mypositionsPullrefresh = ViewBindings.findChildViewById(rootView, id);
      if (mypositionsPullrefresh == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so outerView needs no lookup and cannot fail a
      // null check; a root that is not a LinearLayout fails here with a ClassCastException, before
      // the remaining ids are checked.
      LinearLayout outerView2 = (LinearLayout) rootView;

      id = R.id.positionstatus;
      TextView positionstatus = ViewBindings.findChildViewById(rootView, id);
      if (positionstatus == null) {
        break missingId;
      }

      id = R.id.tittle_rel;
      RelativeLayout tittleRel = ViewBindings.findChildViewById(rootView, id);
      if (tittleRel == null) {
        break missingId;
      }

      // Reached only when all 18 lookups found a view; the same cast root fills both rootView and
      // outerView.
      return new ActivityPositionPortfoliodetailBinding((LinearLayout) rootView, contentLin,
          itemPositionsAmountTitle, itemPositionsAmountValue, itemPositionsCanuseValue,
          itemPositionsCostTitle, itemPositionsDayincomeTitle, itemPositionsDayincomeValue,
          itemPositionsIncomePrecent, itemPositionsName, itemPositionsTodayIncomePrecent,
          itemPositionsTodayincomepercentTitle, itemPositionsTotalincomTitle,
          itemPositionsTotalincome, itemPositionsTotalincomepercentTitle, itemRightIcon,
          mypositionsPullrefresh, outerView2, positionstatus, tittleRel);
    }
    // Turns the int id into its full resource name, of the form package:id/content_lin. It
    // resolves because every value assigned to id in this method comes from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view therefore surfaces here, as an exception naming the exact resource,
    // instead of later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
