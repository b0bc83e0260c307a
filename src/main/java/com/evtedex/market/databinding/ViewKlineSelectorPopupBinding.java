/*
 * Holds typed references to the views of the view_kline_selector_popup layout, so callers reach
 * them without repeated id lookups. Either inflate overload creates the layout and hands the new
 * root to bind, or bind is called directly on a view that already holds that layout. bind looks up
 * 29 child views by id in a fixed order and builds the binding only once every one of them is
 * found. The first missing id aborts with a NullPointerException naming that id. Every field is
 * final, so the references are set once in the constructor and never change afterwards.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

/**
 * Implements ViewBinding so that getRoot returns the LinearLayout the layout was bound to.
 * Instances come only from bind, because the constructor is private.
 */
public final class ViewKlineSelectorPopupBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind fills it by casting the passed view to
   * LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nine rowSelector fields are LinearLayout rows. bind resolves each one from the id whose
   * snake_case form matches the field name, such as row_selector_amount for rowSelectorAmount.
   */
  @NonNull
  public final LinearLayout rowSelectorAmount;

  @NonNull
  public final LinearLayout rowSelectorBuy;

  @NonNull
  public final LinearLayout rowSelectorChange;

  @NonNull
  public final LinearLayout rowSelectorClose;

  @NonNull
  public final LinearLayout rowSelectorHigh;

  @NonNull
  public final LinearLayout rowSelectorLow;

  @NonNull
  public final LinearLayout rowSelectorOpen;

  @NonNull
  public final LinearLayout rowSelectorSell;

  @NonNull
  public final LinearLayout rowSelectorVolume;

  /**
   * Typed as LinearLayout like the rows, so the view under selector_trade_container must be a
   * LinearLayout or a subclass; otherwise bind raises a ClassCastException when it assigns the
   * lookup result.
   */
  @NonNull
  public final LinearLayout selectorTradeContainer;

  /**
   * Typed as plain View, so any view class placed under selector_trade_divider satisfies bind.
   */
  @NonNull
  public final View selectorTradeDivider;

  /**
   * Value views are declared either as AppCompatTextView or as plain TextView. The declared type
   * must match the class the layout uses for that id, or a subclass of it; otherwise bind fails
   * with a ClassCastException where the lookup result is assigned.
   */
  @NonNull
  public final AppCompatTextView tvSelectorAmount;

  @NonNull
  public final TextView tvSelectorBuyAction;

  @NonNull
  public final AppCompatTextView tvSelectorBuyValue;

  @NonNull
  public final AppCompatTextView tvSelectorChange;

  @NonNull
  public final TextView tvSelectorChangeLabel;

  @NonNull
  public final AppCompatTextView tvSelectorClose;

  @NonNull
  public final TextView tvSelectorCloseLabel;

  @NonNull
  public final TextView tvSelectorDate;

  @NonNull
  public final AppCompatTextView tvSelectorHigh;

  @NonNull
  public final TextView tvSelectorHighLabel;

  @NonNull
  public final AppCompatTextView tvSelectorLow;

  @NonNull
  public final TextView tvSelectorLowLabel;

  @NonNull
  public final AppCompatTextView tvSelectorOpen;

  @NonNull
  public final TextView tvSelectorOpenLabel;

  @NonNull
  public final TextView tvSelectorSellAction;

  @NonNull
  public final AppCompatTextView tvSelectorSellValue;

  @NonNull
  public final AppCompatTextView tvSelectorVolume;

  @NonNull
  public final AppCompatTextView tvSelectorWeek;

  private ViewKlineSelectorPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rowSelectorAmount, @NonNull LinearLayout rowSelectorBuy,
      @NonNull LinearLayout rowSelectorChange, @NonNull LinearLayout rowSelectorClose,
      @NonNull LinearLayout rowSelectorHigh, @NonNull LinearLayout rowSelectorLow,
      @NonNull LinearLayout rowSelectorOpen, @NonNull LinearLayout rowSelectorSell,
      @NonNull LinearLayout rowSelectorVolume, @NonNull LinearLayout selectorTradeContainer,
      @NonNull View selectorTradeDivider, @NonNull AppCompatTextView tvSelectorAmount,
      @NonNull TextView tvSelectorBuyAction, @NonNull AppCompatTextView tvSelectorBuyValue,
      @NonNull AppCompatTextView tvSelectorChange, @NonNull TextView tvSelectorChangeLabel,
      @NonNull AppCompatTextView tvSelectorClose, @NonNull TextView tvSelectorCloseLabel,
      @NonNull TextView tvSelectorDate, @NonNull AppCompatTextView tvSelectorHigh,
      @NonNull TextView tvSelectorHighLabel, @NonNull AppCompatTextView tvSelectorLow,
      @NonNull TextView tvSelectorLowLabel, @NonNull AppCompatTextView tvSelectorOpen,
      @NonNull TextView tvSelectorOpenLabel, @NonNull TextView tvSelectorSellAction,
      @NonNull AppCompatTextView tvSelectorSellValue, @NonNull AppCompatTextView tvSelectorVolume,
      @NonNull AppCompatTextView tvSelectorWeek) {
    this.rootView = rootView;
    this.rowSelectorAmount = rowSelectorAmount;
    this.rowSelectorBuy = rowSelectorBuy;
    this.rowSelectorChange = rowSelectorChange;
    this.rowSelectorClose = rowSelectorClose;
    this.rowSelectorHigh = rowSelectorHigh;
    this.rowSelectorLow = rowSelectorLow;
    this.rowSelectorOpen = rowSelectorOpen;
    this.rowSelectorSell = rowSelectorSell;
    this.rowSelectorVolume = rowSelectorVolume;
    this.selectorTradeContainer = selectorTradeContainer;
    this.selectorTradeDivider = selectorTradeDivider;
    this.tvSelectorAmount = tvSelectorAmount;
    this.tvSelectorBuyAction = tvSelectorBuyAction;
    this.tvSelectorBuyValue = tvSelectorBuyValue;
    this.tvSelectorChange = tvSelectorChange;
    this.tvSelectorChangeLabel = tvSelectorChangeLabel;
    this.tvSelectorClose = tvSelectorClose;
    this.tvSelectorCloseLabel = tvSelectorCloseLabel;
    this.tvSelectorDate = tvSelectorDate;
    this.tvSelectorHigh = tvSelectorHigh;
    this.tvSelectorHighLabel = tvSelectorHighLabel;
    this.tvSelectorLow = tvSelectorLow;
    this.tvSelectorLowLabel = tvSelectorLowLabel;
    this.tvSelectorOpen = tvSelectorOpen;
    this.tvSelectorOpenLabel = tvSelectorOpenLabel;
    this.tvSelectorSellAction = tvSelectorSellAction;
    this.tvSelectorSellValue = tvSelectorSellValue;
    this.tvSelectorVolume = tvSelectorVolume;
    this.tvSelectorWeek = tvSelectorWeek;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, whether or not it has been attached to
   * a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, LayoutInflater does not turn the
   * root's layout_ attributes into LayoutParams, and the caller must attach the returned root
   * itself.
   */
  @NonNull
  public static ViewKlineSelectorPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because addView is then called on it.
   */
  @NonNull
  public static ViewKlineSelectorPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. With true, LayoutInflater would return
    // the parent rather than the new root. Passing parent still lets the root's LayoutParams be
    // built from it.
    View root = inflater.inflate(R.layout.view_kline_selector_popup, parent, false);
    // Attaching after inflation means root, not parent, is the view that bind receives. It is
    // added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent whenever attachToParent was
    // true.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and returns a binding, or throws a
   * NullPointerException naming the first id whose lookup returned null. For example, if every id
   * up to row_selector_low is found but row_selector_high is absent, the error reports
   * row_selector_high's resource name, and the later ids are never checked.
   */
  @NonNull
  public static ViewKlineSelectorPopupBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it still names the view that was
    // missing.
    int id;
    // Labeled block: each null check breaks out to the error path below it. The normal path leaves
    // only through the return at the end of the block.
    missingId: {
      id = R.id.row_selector_amount;
      // findChildViewById returns null when no view with this id is found under rootView. A
      // non-null result is cast to the declared type of the local variable.
      LinearLayout rowSelectorAmount = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectorAmount == null) {
        break missingId;
      }

      id = R.id.row_selector_buy;
      LinearLayout rowSelectorBuy = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectorBuy == null) {
        break missingId;
      }

      id = R.id.row_selector_change;
      LinearLayout rowSelectorChange = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectorChange == null) {
        break missingId;
      }

      id = R.id.row_selector_close;
      LinearLayout rowSelectorClose = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectorClose == null) {
        break missingId;
      }

      id = R.id.row_selector_high;
      LinearLayout rowSelectorHigh = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectorHigh == null) {
        break missingId;
      }

      id = R.id.row_selector_low;
      LinearLayout rowSelectorLow = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectorLow == null) {
        break missingId;
      }

      id = R.id.row_selector_open;
      LinearLayout rowSelectorOpen = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectorOpen == null) {
        break missingId;
      }

      id = R.id.row_selector_sell;
      LinearLayout rowSelectorSell = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectorSell == null) {
        break missingId;
      }

      id = R.id.row_selector_volume;
      LinearLayout rowSelectorVolume = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectorVolume == null) {
        break missingId;
      }

      id = R.id.selector_trade_container;
      LinearLayout selectorTradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectorTradeContainer == null) {
        break missingId;
      }

      id = R.id.selector_trade_divider;
      // Declared as View, so this lookup can fail only because the view is absent, never because
      // of its type.
      View selectorTradeDivider = ViewBindings.findChildViewById(rootView, id);
      if (selectorTradeDivider == null) {
        break missingId;
      }

      id = R.id.tv_selector_amount;
      AppCompatTextView tvSelectorAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorAmount == null) {
        break missingId;
      }

      id = R.id.tv_selector_buy_action;
      TextView tvSelectorBuyAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorBuyAction == null) {
        break missingId;
      }

      id = R.id.tv_selector_buy_value;
      AppCompatTextView tvSelectorBuyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorBuyValue == null) {
        break missingId;
      }

      id = R.id.tv_selector_change;
      AppCompatTextView tvSelectorChange = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorChange == null) {
        break missingId;
      }

      id = R.id.tv_selector_change_label;
      TextView tvSelectorChangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorChangeLabel == null) {
        break missingId;
      }

      id = R.id.tv_selector_close;
      AppCompatTextView tvSelectorClose = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorClose == null) {
        break missingId;
      }

      id = R.id.tv_selector_close_label;
      TextView tvSelectorCloseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorCloseLabel == null) {
        break missingId;
      }

      id = R.id.tv_selector_date;
      TextView tvSelectorDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorDate == null) {
        break missingId;
      }

      id = R.id.tv_selector_high;
      AppCompatTextView tvSelectorHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorHigh == null) {
        break missingId;
      }

      id = R.id.tv_selector_high_label;
      TextView tvSelectorHighLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorHighLabel == null) {
        break missingId;
      }

      id = R.id.tv_selector_low;
      AppCompatTextView tvSelectorLow = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorLow == null) {
        break missingId;
      }

      id = R.id.tv_selector_low_label;
      TextView tvSelectorLowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorLowLabel == null) {
        break missingId;
      }

      id = R.id.tv_selector_open;
      AppCompatTextView tvSelectorOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorOpen == null) {
        break missingId;
      }

      id = R.id.tv_selector_open_label;
      TextView tvSelectorOpenLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorOpenLabel == null) {
        break missingId;
      }

      id = R.id.tv_selector_sell_action;
      TextView tvSelectorSellAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorSellAction == null) {
        break missingId;
      }

      id = R.id.tv_selector_sell_value;
      AppCompatTextView tvSelectorSellValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorSellValue == null) {
        break missingId;
      }

      id = R.id.tv_selector_volume;
      AppCompatTextView tvSelectorVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorVolume == null) {
        break missingId;
      }

      id = R.id.tv_selector_week;
      AppCompatTextView tvSelectorWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorWeek == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other root type raises a
      // ClassCastException here, after all 29 children have already been found.
      return new ViewKlineSelectorPopupBinding((LinearLayout) rootView, rowSelectorAmount,
          rowSelectorBuy, rowSelectorChange, rowSelectorClose, rowSelectorHigh, rowSelectorLow,
          rowSelectorOpen, rowSelectorSell, rowSelectorVolume, selectorTradeContainer,
          selectorTradeDivider, tvSelectorAmount, tvSelectorBuyAction, tvSelectorBuyValue,
          tvSelectorChange, tvSelectorChangeLabel, tvSelectorClose, tvSelectorCloseLabel,
          tvSelectorDate, tvSelectorHigh, tvSelectorHighLabel, tvSelectorLow, tvSelectorLowLabel,
          tvSelectorOpen, tvSelectorOpenLabel, tvSelectorSellAction, tvSelectorSellValue,
          tvSelectorVolume, tvSelectorWeek);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a binding never holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
