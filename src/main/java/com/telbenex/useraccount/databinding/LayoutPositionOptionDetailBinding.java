/*
 * Binds the layout_position_option_detail resource, whose root is a LinearLayout, to a holder that
 * exposes twenty TextViews found inside it by ID. Callers either inflate the layout through one of
 * the two inflate overloads, which always finish in bind, or pass an already inflated view
 * straight to bind. bind looks up every required view in a fixed order and calls the private
 * constructor only when all of them are present. The first ID that is not found stops the whole
 * binding with an exception that names that ID.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

/**
 * An instance holds no state beyond these view references, so it can be kept for as long as the
 * inflated views are in use.
 */
public final class LayoutPositionOptionDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot for the ViewBinding contract; it is the same object bind received, only
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set once by the constructor, and bind builds an instance
   * only after finding all of them, so no field of a constructed binding is null; most come as
   * Title and Value pairs sharing a stem.
   */
  @NonNull
  public final TextView itemPositionsAmountTitle;

  @NonNull
  public final TextView itemPositionsAmountValue;

  @NonNull
  public final TextView itemPositionsAvgCostTitle;

  @NonNull
  public final TextView itemPositionsAvgCostValue;

  @NonNull
  public final TextView itemPositionsCanuseTitle;

  @NonNull
  public final TextView itemPositionsCanuseValue;

  @NonNull
  public final TextView itemPositionsCostTitle;

  @NonNull
  public final TextView itemPositionsCostValue;

  @NonNull
  public final TextView itemPositionsDayincomeTitle;

  @NonNull
  public final TextView itemPositionsDayincomeValue;

  @NonNull
  public final TextView itemPositionsIncomePrecent;

  @NonNull
  public final TextView itemPositionsMarketTitle;

  @NonNull
  public final TextView itemPositionsMarketValue;

  @NonNull
  public final TextView itemPositionsPercentTitle;

  @NonNull
  public final TextView itemPositionsPercentValue;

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

  /**
   * Parameter order must match the argument list in bind exactly; every parameter after the root
   * is a TextView, so swapping two would still compile and quietly bind each field to the other's
   * view.
   */
  private LayoutPositionOptionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemPositionsAmountTitle, @NonNull TextView itemPositionsAmountValue,
      @NonNull TextView itemPositionsAvgCostTitle, @NonNull TextView itemPositionsAvgCostValue,
      @NonNull TextView itemPositionsCanuseTitle, @NonNull TextView itemPositionsCanuseValue,
      @NonNull TextView itemPositionsCostTitle, @NonNull TextView itemPositionsCostValue,
      @NonNull TextView itemPositionsDayincomeTitle, @NonNull TextView itemPositionsDayincomeValue,
      @NonNull TextView itemPositionsIncomePrecent, @NonNull TextView itemPositionsMarketTitle,
      @NonNull TextView itemPositionsMarketValue, @NonNull TextView itemPositionsPercentTitle,
      @NonNull TextView itemPositionsPercentValue, @NonNull TextView itemPositionsTodayIncomePrecent,
      @NonNull TextView itemPositionsTodayincomepercentTitle,
      @NonNull TextView itemPositionsTotalincomTitle, @NonNull TextView itemPositionsTotalincome,
      @NonNull TextView itemPositionsTotalincomepercentTitle) {
    this.rootView = rootView;
    this.itemPositionsAmountTitle = itemPositionsAmountTitle;
    this.itemPositionsAmountValue = itemPositionsAmountValue;
    this.itemPositionsAvgCostTitle = itemPositionsAvgCostTitle;
    this.itemPositionsAvgCostValue = itemPositionsAvgCostValue;
    this.itemPositionsCanuseTitle = itemPositionsCanuseTitle;
    this.itemPositionsCanuseValue = itemPositionsCanuseValue;
    this.itemPositionsCostTitle = itemPositionsCostTitle;
    this.itemPositionsCostValue = itemPositionsCostValue;
    this.itemPositionsDayincomeTitle = itemPositionsDayincomeTitle;
    this.itemPositionsDayincomeValue = itemPositionsDayincomeValue;
    this.itemPositionsIncomePrecent = itemPositionsIncomePrecent;
    this.itemPositionsMarketTitle = itemPositionsMarketTitle;
    this.itemPositionsMarketValue = itemPositionsMarketValue;
    this.itemPositionsPercentTitle = itemPositionsPercentTitle;
    this.itemPositionsPercentValue = itemPositionsPercentValue;
    this.itemPositionsTodayIncomePrecent = itemPositionsTodayIncomePrecent;
    this.itemPositionsTodayincomepercentTitle = itemPositionsTodayincomepercentTitle;
    this.itemPositionsTotalincomTitle = itemPositionsTotalincomTitle;
    this.itemPositionsTotalincome = itemPositionsTotalincome;
    this.itemPositionsTotalincomepercentTitle = itemPositionsTotalincomepercentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPositionOptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the XML root are not resolved against any
    // container, and the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPositionOptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below; passing parent still lets the inflater build
    // the root's layout parameters, while leaving attach off keeps root as the inflated
    // LinearLayout instead of parent, which bind and its cast need.
    View root = inflater.inflate(R.layout.layout_position_option_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a view is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutPositionOptionDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just failed.
    int id;
    // Each step sets id before searching and leaves the block on the first null, so later lookups
    // never run and only the first missing view in this order is reported; if both
    // item_positions_cost_title and item_positions_market_value were absent, the error would name
    // only the cost title.
    missingId: {
      id = R.id.item_positions_amount_title;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup; a view of another class under
      // this ID fails with ClassCastException at this assignment rather than as a null.
      TextView itemPositionsAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAmountTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_amount_value;
      TextView itemPositionsAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAmountValue == null) {
        break missingId;
      }

      id = R.id.item_positions_avg_cost_title;
      TextView itemPositionsAvgCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAvgCostTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_avg_cost_value;
      TextView itemPositionsAvgCostValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAvgCostValue == null) {
        break missingId;
      }

      id = R.id.item_positions_canuse_title;
      TextView itemPositionsCanuseTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCanuseTitle == null) {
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

      id = R.id.item_positions_cost_value;
      TextView itemPositionsCostValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCostValue == null) {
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

      id = R.id.item_positions_market_title;
      TextView itemPositionsMarketTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMarketTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_market_value;
      TextView itemPositionsMarketValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMarketValue == null) {
        break missingId;
      }

      id = R.id.item_positions_percent_title;
      TextView itemPositionsPercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsPercentTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_percent_value;
      TextView itemPositionsPercentValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsPercentValue == null) {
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

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if the
      // view given to bind is not a LinearLayout.
      return new LayoutPositionOptionDetailBinding((LinearLayout) rootView,
          itemPositionsAmountTitle, itemPositionsAmountValue, itemPositionsAvgCostTitle,
          itemPositionsAvgCostValue, itemPositionsCanuseTitle, itemPositionsCanuseValue,
          itemPositionsCostTitle, itemPositionsCostValue, itemPositionsDayincomeTitle,
          itemPositionsDayincomeValue, itemPositionsIncomePrecent, itemPositionsMarketTitle,
          itemPositionsMarketValue, itemPositionsPercentTitle, itemPositionsPercentValue,
          itemPositionsTodayIncomePrecent, itemPositionsTodayincomepercentTitle,
          itemPositionsTotalincomTitle, itemPositionsTotalincome, itemPositionsTotalincomepercentTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message ends
    // in something like ":id/item_positions_amount_title"; an ID it cannot resolve throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, which propagates out of both inflate
    // overloads as well as bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
