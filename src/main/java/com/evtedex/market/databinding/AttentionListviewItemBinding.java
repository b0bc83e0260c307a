/*
 * Holds typed references to the views of the attention_listview_item layout, with a LinearLayout
 * root. The children mix TextViews, ImageViews, nested LinearLayouts, a ConstraintLayout, a
 * ScrollTextView and one untyped View. The inflate overloads create the tree and pass its root to
 * bind. bind finds each of the twenty children by id in a fixed order and passes them to the
 * private constructor, which only stores the references. Because every field is final and
 * required, changing the layout means changing the field, the constructor parameter and the bind
 * lookup together, keeping the order between bind and constructor aligned.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.custom.ScrollTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class AttentionListviewItemBinding implements ViewBinding {
  /**
   * Private. It is returned by getRoot with the narrowed LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attentionIncome;

  @NonNull
  public final TextView attentionIncomeUnit;

  /**
   * Typed as plain View, so any view class under attention_line satisfies the lookup.
   */
  @NonNull
  public final View attentionLine;

  /**
   * Must be a ScrollTextView. A different class under attention_percent makes bind fail with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ScrollTextView attentionPercent;

  @NonNull
  public final TextView attentionTradingStatus;

  @NonNull
  public final LinearLayout attentionitemIconnamelayout;

  @NonNull
  public final TextView attentionitemIsposition;

  @NonNull
  public final TextView attentionitemName;

  @NonNull
  public final LinearLayout attentionitemPositiondetail;

  @NonNull
  public final TextView attentionitemSubheading;

  @NonNull
  public final ImageView attentionitemTypeicon;

  @NonNull
  public final ImageView ivOrderProgress;

  @NonNull
  public final LinearLayout leftView;

  @NonNull
  public final TextView plateIncome;

  @NonNull
  public final TextView plateIncomeUnit;

  /**
   * Declared as an ImageView, so the view with id plate_name in the layout has to be an ImageView.
   */
  @NonNull
  public final ImageView plateName;

  @NonNull
  public final TextView platePercent;

  /**
   * A ConstraintLayout nested inside the LinearLayout root. Its type does not depend on the root's
   * type.
   */
  @NonNull
  public final ConstraintLayout platePercentlay;

  @NonNull
  public final LinearLayout platePricelay;

  @NonNull
  public final LinearLayout priceLay;

  private AttentionListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attentionIncome, @NonNull TextView attentionIncomeUnit,
      @NonNull View attentionLine, @NonNull ScrollTextView attentionPercent,
      @NonNull TextView attentionTradingStatus, @NonNull LinearLayout attentionitemIconnamelayout,
      @NonNull TextView attentionitemIsposition, @NonNull TextView attentionitemName,
      @NonNull LinearLayout attentionitemPositiondetail,
      @NonNull TextView attentionitemSubheading, @NonNull ImageView attentionitemTypeicon,
      @NonNull ImageView ivOrderProgress, @NonNull LinearLayout leftView,
      @NonNull TextView plateIncome, @NonNull TextView plateIncomeUnit,
      @NonNull ImageView plateName, @NonNull TextView platePercent,
      @NonNull ConstraintLayout platePercentlay, @NonNull LinearLayout platePricelay,
      @NonNull LinearLayout priceLay) {
    this.rootView = rootView;
    this.attentionIncome = attentionIncome;
    this.attentionIncomeUnit = attentionIncomeUnit;
    this.attentionLine = attentionLine;
    this.attentionPercent = attentionPercent;
    this.attentionTradingStatus = attentionTradingStatus;
    this.attentionitemIconnamelayout = attentionitemIconnamelayout;
    this.attentionitemIsposition = attentionitemIsposition;
    this.attentionitemName = attentionitemName;
    this.attentionitemPositiondetail = attentionitemPositiondetail;
    this.attentionitemSubheading = attentionitemSubheading;
    this.attentionitemTypeicon = attentionitemTypeicon;
    this.ivOrderProgress = ivOrderProgress;
    this.leftView = leftView;
    this.plateIncome = plateIncome;
    this.plateIncomeUnit = plateIncomeUnit;
    this.plateName = plateName;
    this.platePercent = platePercent;
    this.platePercentlay = platePercentlay;
    this.platePricelay = platePricelay;
    this.priceLay = priceLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttentionListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a container, such as a
    // list row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttentionListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while giving false builds LayoutParams for parent's type but returns the
    // layout root rather than parent. Attaching happens in the explicit addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.attention_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only once the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Looks up the twenty children in field order and breaks out at the first missing one, with id
   * left holding it. Example: if only price_lay is absent, the first nineteen lookups succeed, id
   * is R.id.price_lay when the block is left, and the message ends with that id's resource name.
   */
  @NonNull
  public static AttentionListviewItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    missingId: {
      id = R.id.attention_income;
      TextView attentionIncome = ViewBindings.findChildViewById(rootView, id);
      if (attentionIncome == null) {
        break missingId;
      }

      id = R.id.attention_income_unit;
      TextView attentionIncomeUnit = ViewBindings.findChildViewById(rootView, id);
      if (attentionIncomeUnit == null) {
        break missingId;
      }

      id = R.id.attention_line;
      View attentionLine = ViewBindings.findChildViewById(rootView, id);
      if (attentionLine == null) {
        break missingId;
      }

      id = R.id.attention_percent;
      ScrollTextView attentionPercent = ViewBindings.findChildViewById(rootView, id);
      if (attentionPercent == null) {
        break missingId;
      }

      // The lookup uses the camel-case resource name attention_tradingStatus. A layout id spelled
      // differently would not match it.
      id = R.id.attention_tradingStatus;
      TextView attentionTradingStatus = ViewBindings.findChildViewById(rootView, id);
      if (attentionTradingStatus == null) {
        break missingId;
      }

      id = R.id.attentionitem_iconnamelayout;
      LinearLayout attentionitemIconnamelayout = ViewBindings.findChildViewById(rootView, id);
      if (attentionitemIconnamelayout == null) {
        break missingId;
      }

      id = R.id.attentionitem_isposition;
      TextView attentionitemIsposition = ViewBindings.findChildViewById(rootView, id);
      if (attentionitemIsposition == null) {
        break missingId;
      }

      id = R.id.attentionitem_name;
      TextView attentionitemName = ViewBindings.findChildViewById(rootView, id);
      if (attentionitemName == null) {
        break missingId;
      }

      id = R.id.attentionitem_positiondetail;
      LinearLayout attentionitemPositiondetail = ViewBindings.findChildViewById(rootView, id);
      if (attentionitemPositiondetail == null) {
        break missingId;
      }

      id = R.id.attentionitem_subheading;
      TextView attentionitemSubheading = ViewBindings.findChildViewById(rootView, id);
      if (attentionitemSubheading == null) {
        break missingId;
      }

      id = R.id.attentionitem_typeicon;
      ImageView attentionitemTypeicon = ViewBindings.findChildViewById(rootView, id);
      if (attentionitemTypeicon == null) {
        break missingId;
      }

      id = R.id.iv_order_progress;
      ImageView ivOrderProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderProgress == null) {
        break missingId;
      }

      // The id resource is named leftView in camel case, and that is the name the exception would
      // report if this child were missing.
      id = R.id.leftView;
      LinearLayout leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.plate_income;
      TextView plateIncome = ViewBindings.findChildViewById(rootView, id);
      if (plateIncome == null) {
        break missingId;
      }

      id = R.id.plate_income_unit;
      TextView plateIncomeUnit = ViewBindings.findChildViewById(rootView, id);
      if (plateIncomeUnit == null) {
        break missingId;
      }

      id = R.id.plate_name;
      // The lookup result is checked against ImageView at this assignment. A view of another type
      // under plate_name throws ClassCastException here.
      ImageView plateName = ViewBindings.findChildViewById(rootView, id);
      if (plateName == null) {
        break missingId;
      }

      id = R.id.plate_percent;
      TextView platePercent = ViewBindings.findChildViewById(rootView, id);
      if (platePercent == null) {
        break missingId;
      }

      id = R.id.plate_percentlay;
      ConstraintLayout platePercentlay = ViewBindings.findChildViewById(rootView, id);
      if (platePercentlay == null) {
        break missingId;
      }

      id = R.id.plate_pricelay;
      LinearLayout platePricelay = ViewBindings.findChildViewById(rootView, id);
      if (platePricelay == null) {
        break missingId;
      }

      id = R.id.price_lay;
      LinearLayout priceLay = ViewBindings.findChildViewById(rootView, id);
      if (priceLay == null) {
        break missingId;
      }

      // Cast, not looked up. A root that is not a LinearLayout fails here after all twenty
      // children were found.
      return new AttentionListviewItemBinding((LinearLayout) rootView, attentionIncome,
          attentionIncomeUnit, attentionLine, attentionPercent, attentionTradingStatus,
          attentionitemIconnamelayout, attentionitemIsposition, attentionitemName,
          attentionitemPositiondetail, attentionitemSubheading, attentionitemTypeicon,
          ivOrderProgress, leftView, plateIncome, plateIncomeUnit, plateName, platePercent,
          platePercentlay, platePricelay, priceLay);
    }
    // Reached only through a break. getResourceName turns the first missing id into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
