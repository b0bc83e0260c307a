/*
 * Gives one object holding the root LinearLayout of item_mypositions and twenty public view
 * fields. Nineteen of those fields are found by id; the twentieth, outerView, is the root itself.
 * The inflate overloads end in bind, which runs the lookups in a fixed order and stops at the
 * first id it cannot find, reporting that id's resource name in a NullPointerException. Only a
 * complete set of views yields a binding, and all fields are final, so code that holds a binding
 * can use any field without null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.IconfontTextView;

/**
 * View Binding for item_mypositions.
 */
public final class ItemMypositionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * attentionLine is typed as a plain View, so bind accepts any view class under attention_line.
   */
  @NonNull
  public final View attentionLine;

  /**
   * The same R.id.content_lin is bound as a GrilleLinearLayout in item_margin_call but as a plain
   * LinearLayout here, because each binding class is tied to its own layout.
   */
  @NonNull
  public final LinearLayout contentLin;

  @NonNull
  public final TextView itemPositionsAmountValue;

  @NonNull
  public final TextView itemPositionsCanuseTitle;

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

  /**
   * IconfontTextView comes from the shared common library, so the view under item_right_icon must
   * be of that class.
   */
  @NonNull
  public final IconfontTextView itemRightIcon;

  /**
   * outerView is not looked up by id: it is the root cast to LinearLayout, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final LinearLayout outerView;

  @NonNull
  public final TextView positionPreStatus;

  @NonNull
  public final TextView positionStatus;

  /**
   * tittleRel must be a RelativeLayout, because bind assigns the lookup result to that type.
   */
  @NonNull
  public final RelativeLayout tittleRel;

  /**
   * The parameter order must match the argument order in bind's final constructor call. Most
   * parameters are TextViews, so swapping two would still compile and would silently bind the
   * wrong views.
   */
  private ItemMypositionsBinding(@NonNull LinearLayout rootView, @NonNull View attentionLine,
      @NonNull LinearLayout contentLin, @NonNull TextView itemPositionsAmountValue,
      @NonNull TextView itemPositionsCanuseTitle, @NonNull TextView itemPositionsDayincomeTitle,
      @NonNull TextView itemPositionsDayincomeValue, @NonNull TextView itemPositionsIncomePrecent,
      @NonNull TextView itemPositionsMarketTitle, @NonNull TextView itemPositionsMarketValue,
      @NonNull TextView itemPositionsName, @NonNull TextView itemPositionsTodayIncomePrecent,
      @NonNull TextView itemPositionsTodayincomepercentTitle,
      @NonNull TextView itemPositionsTotalincomTitle, @NonNull TextView itemPositionsTotalincome,
      @NonNull TextView itemPositionsTotalincomepercentTitle,
      @NonNull IconfontTextView itemRightIcon, @NonNull LinearLayout outerView,
      @NonNull TextView positionPreStatus, @NonNull TextView positionStatus,
      @NonNull RelativeLayout tittleRel) {
    this.rootView = rootView;
    this.attentionLine = attentionLine;
    this.contentLin = contentLin;
    this.itemPositionsAmountValue = itemPositionsAmountValue;
    this.itemPositionsCanuseTitle = itemPositionsCanuseTitle;
    this.itemPositionsDayincomeTitle = itemPositionsDayincomeTitle;
    this.itemPositionsDayincomeValue = itemPositionsDayincomeValue;
    this.itemPositionsIncomePrecent = itemPositionsIncomePrecent;
    this.itemPositionsMarketTitle = itemPositionsMarketTitle;
    this.itemPositionsMarketValue = itemPositionsMarketValue;
    this.itemPositionsName = itemPositionsName;
    this.itemPositionsTodayIncomePrecent = itemPositionsTodayIncomePrecent;
    this.itemPositionsTodayincomepercentTitle = itemPositionsTodayincomepercentTitle;
    this.itemPositionsTotalincomTitle = itemPositionsTotalincomTitle;
    this.itemPositionsTotalincome = itemPositionsTotalincome;
    this.itemPositionsTotalincomepercentTitle = itemPositionsTotalincomepercentTitle;
    this.itemRightIcon = itemRightIcon;
    this.outerView = outerView;
    this.positionPreStatus = positionPreStatus;
    this.positionStatus = positionStatus;
    this.tittleRel = tittleRel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMypositionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root has no parent layout params until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMypositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false, and the addView below attaches the view when asked, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mypositions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after attaching, so if a view is missing, the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemMypositionsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.attention_line;
      View attentionLine = ViewBindings.findChildViewById(rootView, id);
      if (attentionLine == null) {
        break missingId;
      }

      id = R.id.content_lin;
      // findChildViewById is generic. A view of the wrong class under content_lin therefore fails
      // with ClassCastException at this assignment, not with the missing-view error.
      LinearLayout contentLin = ViewBindings.findChildViewById(rootView, id);
      if (contentLin == null) {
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

      id = R.id.item_positions_name;
      TextView itemPositionsName = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsName == null) {
        break missingId;
      }

      id = R.id.item_positions_today_income_precent;
      // Each lookup first sets id, so if this view is absent the throw below reports
      // today_income_precent and not an earlier id.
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

      // The root is cast after the first sixteen lookups. A root that is not a LinearLayout throws
      // ClassCastException here, and the last three lookups never run.
      LinearLayout outerView = (LinearLayout) rootView;

      id = R.id.position_pre_status;
      TextView positionPreStatus = ViewBindings.findChildViewById(rootView, id);
      if (positionPreStatus == null) {
        break missingId;
      }

      id = R.id.position_status;
      TextView positionStatus = ViewBindings.findChildViewById(rootView, id);
      if (positionStatus == null) {
        break missingId;
      }

      id = R.id.tittle_rel;
      RelativeLayout tittleRel = ViewBindings.findChildViewById(rootView, id);
      if (tittleRel == null) {
        break missingId;
      }

      // outerView and the cast rootView are the same object, so getRoot() and outerView return one
      // view.
      return new ItemMypositionsBinding((LinearLayout) rootView, attentionLine, contentLin,
          itemPositionsAmountValue, itemPositionsCanuseTitle, itemPositionsDayincomeTitle,
          itemPositionsDayincomeValue, itemPositionsIncomePrecent, itemPositionsMarketTitle,
          itemPositionsMarketValue, itemPositionsName, itemPositionsTodayIncomePrecent,
          itemPositionsTodayincomepercentTitle, itemPositionsTotalincomTitle,
          itemPositionsTotalincome, itemPositionsTotalincomepercentTitle, itemRightIcon, outerView,
          positionPreStatus, positionStatus, tittleRel);
    }
    // Example: if position_status is absent, id still holds R.id.position_status from the
    // assignment just before its lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
