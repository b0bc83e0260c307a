/*
 * Declares the data-bound form of item_margin_day_trade: typed view fields plus a bindable
 * DayTradeHistoryModel item. The behaviour is supplied by a subclass that implements setItem. The
 * static inflate and bind methods go through ViewDataBinding and DataBindingUtil, which resolve
 * the concrete binding for this layout id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the deprecated overloads take an explicit component.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.model.DayTradeHistoryModel;

public abstract class ItemMarginDayTradeBinding extends ViewDataBinding {
  /**
   * barrierEnd is exposed but is never written by the binding logic; it is there only so callers
   * can reach it.
   */
  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final TextView txtBuyIn;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtSellOut;

  @NonNull
  public final TextView txtSymbol;

  /**
   * mItem stays null until setItem is called, and getItem returns it as is.
   */
  @Bindable
  protected DayTradeHistoryModel mItem;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
   * passes 0.
   */
  protected ItemMarginDayTradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierEnd, TextView txtBuyIn, TextView txtDate, TextView txtSellOut,
      TextView txtSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierEnd = barrierEnd;
    this.txtBuyIn = txtBuyIn;
    this.txtDate = txtDate;
    this.txtSellOut = txtSellOut;
    this.txtSymbol = txtSymbol;
  }

  /**
   * Implementations store the item, mark it dirty and schedule a rebind of the text views.
   */
  public abstract void setItem(@Nullable DayTradeHistoryModel item);

  @Nullable
  public DayTradeHistoryModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMarginDayTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers do not need to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMarginDayTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMarginDayTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates item_margin_day_trade, adds it to root when attachToRoot is true,
    // and binds it with the given component.
    return ViewDataBinding.<ItemMarginDayTradeBinding>inflateInternal(inflater, R.layout.item_margin_day_trade, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMarginDayTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMarginDayTradeBinding>inflateInternal(inflater, R.layout.item_margin_day_trade, null, false, component);
  }

  public static ItemMarginDayTradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMarginDayTradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_margin_day_trade, because the layout id
    // passed here selects the binding class.
    return (ItemMarginDayTradeBinding)bind(component, view, R.layout.item_margin_day_trade);
  }
}
