/*
 * Binds the layout_position_option_detail_short resource, whose root is a LinearLayout, to a
 * holder that exposes twenty-four TextViews and one PositionDetailItemView found inside it by ID.
 * It uses the same inflate-then-bind path and the same first-missing-ID failure as
 * LayoutPositionOptionDetailBinding, but its view set differs: the margin requirement, maint
 * requirement, preclose and ll_maint_requirement views are added, and the avg cost pair is left
 * out. The two bindings therefore cannot stand in for each other, because each one's bind requires
 * its own full set of IDs. Callers obtain an instance from inflate or bind and then read its final
 * public view fields directly.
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
import com.telbenex.useraccount.account.view.PositionDetailItemView;

/**
 * Instances are immutable bundles of view references; all behaviour lies in the static factories
 * below.
 */
public final class LayoutPositionOptionDetailShortBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and non-null once constructed, because bind only calls the
   * constructor after every lookup has succeeded.
   */
  @NonNull
  public final TextView itemMarginRequirementTitle;

  @NonNull
  public final TextView itemMarginRequirementValue;

  @NonNull
  public final TextView itemPositionsAmountTitle;

  @NonNull
  public final TextView itemPositionsAmountValue;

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

  /**
   * These two TextViews are found by searching the whole tree from the root, so they are bound
   * wherever they sit under it, including inside llMaintRequirement; the binding does not record
   * which container holds them.
   */
  @NonNull
  public final TextView itemPositionsMaintRequirementTitle;

  @NonNull
  public final TextView itemPositionsMaintRequirementValue;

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

  @NonNull
  public final TextView itemPrecloseTitle;

  @NonNull
  public final TextView itemPrecloseValue;

  /**
   * The only field typed as something other than TextView; its class comes from this project's
   * account.view package and is used here only as a view reference.
   */
  @NonNull
  public final PositionDetailItemView llMaintRequirement;

  /**
   * Argument order in bind must match this parameter order exactly; twenty-four consecutive
   * TextView parameters mean a swapped pair would compile and bind the wrong views, while
   * llMaintRequirement is the only position the compiler checks by type.
   */
  private LayoutPositionOptionDetailShortBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemMarginRequirementTitle, @NonNull TextView itemMarginRequirementValue,
      @NonNull TextView itemPositionsAmountTitle, @NonNull TextView itemPositionsAmountValue,
      @NonNull TextView itemPositionsCanuseTitle, @NonNull TextView itemPositionsCanuseValue,
      @NonNull TextView itemPositionsCostTitle, @NonNull TextView itemPositionsCostValue,
      @NonNull TextView itemPositionsDayincomeTitle, @NonNull TextView itemPositionsDayincomeValue,
      @NonNull TextView itemPositionsIncomePrecent,
      @NonNull TextView itemPositionsMaintRequirementTitle,
      @NonNull TextView itemPositionsMaintRequirementValue,
      @NonNull TextView itemPositionsMarketTitle, @NonNull TextView itemPositionsMarketValue,
      @NonNull TextView itemPositionsPercentTitle, @NonNull TextView itemPositionsPercentValue,
      @NonNull TextView itemPositionsTodayIncomePrecent,
      @NonNull TextView itemPositionsTodayincomepercentTitle,
      @NonNull TextView itemPositionsTotalincomTitle, @NonNull TextView itemPositionsTotalincome,
      @NonNull TextView itemPositionsTotalincomepercentTitle, @NonNull TextView itemPrecloseTitle,
      @NonNull TextView itemPrecloseValue, @NonNull PositionDetailItemView llMaintRequirement) {
    this.rootView = rootView;
    this.itemMarginRequirementTitle = itemMarginRequirementTitle;
    this.itemMarginRequirementValue = itemMarginRequirementValue;
    this.itemPositionsAmountTitle = itemPositionsAmountTitle;
    this.itemPositionsAmountValue = itemPositionsAmountValue;
    this.itemPositionsCanuseTitle = itemPositionsCanuseTitle;
    this.itemPositionsCanuseValue = itemPositionsCanuseValue;
    this.itemPositionsCostTitle = itemPositionsCostTitle;
    this.itemPositionsCostValue = itemPositionsCostValue;
    this.itemPositionsDayincomeTitle = itemPositionsDayincomeTitle;
    this.itemPositionsDayincomeValue = itemPositionsDayincomeValue;
    this.itemPositionsIncomePrecent = itemPositionsIncomePrecent;
    this.itemPositionsMaintRequirementTitle = itemPositionsMaintRequirementTitle;
    this.itemPositionsMaintRequirementValue = itemPositionsMaintRequirementValue;
    this.itemPositionsMarketTitle = itemPositionsMarketTitle;
    this.itemPositionsMarketValue = itemPositionsMarketValue;
    this.itemPositionsPercentTitle = itemPositionsPercentTitle;
    this.itemPositionsPercentValue = itemPositionsPercentValue;
    this.itemPositionsTodayIncomePrecent = itemPositionsTodayIncomePrecent;
    this.itemPositionsTodayincomepercentTitle = itemPositionsTodayincomepercentTitle;
    this.itemPositionsTotalincomTitle = itemPositionsTotalincomTitle;
    this.itemPositionsTotalincome = itemPositionsTotalincome;
    this.itemPositionsTotalincomepercentTitle = itemPositionsTotalincomepercentTitle;
    this.itemPrecloseTitle = itemPrecloseTitle;
    this.itemPrecloseValue = itemPrecloseValue;
    this.llMaintRequirement = llMaintRequirement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPositionOptionDetailShortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout attributes on the XML root are not resolved and the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPositionOptionDetailShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root, not parent; parent is
    // still passed so the root gets layout parameters built for that container.
    View root = inflater.inflate(R.layout.layout_position_option_detail_short, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so a missing view throws after root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutPositionOptionDetailShortBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still holds the ID of the lookup
    // that failed.
    int id;
    // Lookups run in this fixed order and the block exits at the first null, so only the earliest
    // missing ID is reported; with item_margin_requirement_title and item_preclose_value both
    // absent, the message names only the margin requirement title.
    missingId: {
      id = R.id.item_margin_requirement_title;
      // findChildViewById looks through the children of rootView and their descendants but not
      // rootView itself, and returns null if rootView is not a ViewGroup, which makes this first
      // lookup fail.
      TextView itemMarginRequirementTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMarginRequirementTitle == null) {
        break missingId;
      }

      id = R.id.item_margin_requirement_value;
      TextView itemMarginRequirementValue = ViewBindings.findChildViewById(rootView, id);
      if (itemMarginRequirementValue == null) {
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

      // Both maint requirement IDs must be present in this layout; without them, bind fails here
      // before it reaches the preclose and ll_maint_requirement lookups.
      id = R.id.item_positions_maint_requirement_title;
      TextView itemPositionsMaintRequirementTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMaintRequirementTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_maint_requirement_value;
      TextView itemPositionsMaintRequirementValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMaintRequirementValue == null) {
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

      id = R.id.item_preclose_title;
      TextView itemPrecloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPrecloseTitle == null) {
        break missingId;
      }

      id = R.id.item_preclose_value;
      TextView itemPrecloseValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPrecloseValue == null) {
        break missingId;
      }

      id = R.id.ll_maint_requirement;
      // The result is typed as PositionDetailItemView, so a view of any other class under
      // ll_maint_requirement throws ClassCastException at this assignment rather than producing
      // the missing-view error below.
      PositionDetailItemView llMaintRequirement = ViewBindings.findChildViewById(rootView, id);
      if (llMaintRequirement == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the cast throws ClassCastException if
      // the view given to bind is not a LinearLayout.
      return new LayoutPositionOptionDetailShortBinding((LinearLayout) rootView,
          itemMarginRequirementTitle, itemMarginRequirementValue, itemPositionsAmountTitle,
          itemPositionsAmountValue, itemPositionsCanuseTitle, itemPositionsCanuseValue,
          itemPositionsCostTitle, itemPositionsCostValue, itemPositionsDayincomeTitle,
          itemPositionsDayincomeValue, itemPositionsIncomePrecent, itemPositionsMaintRequirementTitle,
          itemPositionsMaintRequirementValue, itemPositionsMarketTitle, itemPositionsMarketValue,
          itemPositionsPercentTitle, itemPositionsPercentValue, itemPositionsTodayIncomePrecent,
          itemPositionsTodayincomepercentTitle, itemPositionsTotalincomTitle, itemPositionsTotalincome,
          itemPositionsTotalincomepercentTitle, itemPrecloseTitle, itemPrecloseValue,
          llMaintRequirement);
    }
    // Converts the failing numeric ID into its package:type/entry name for the message, such as
    // one ending in ":id/ll_maint_requirement"; an ID the resources cannot resolve throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException from bind and from both inflate overloads,
    // and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
