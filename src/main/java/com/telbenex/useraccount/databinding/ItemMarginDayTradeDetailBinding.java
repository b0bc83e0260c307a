/*
 * Typed view holder for item_margin_day_trade_detail: a LinearLayout root with a count text and a
 * date text. Both inflate overloads end in bind, which looks up txt_count and then txt_date. It
 * returns a binding only when both exist; otherwise it throws NullPointerException with the
 * missing view's resource name.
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
 * View Binding for item_margin_day_trade_detail.
 */
public final class ItemMarginDayTradeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtDate;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private ItemMarginDayTradeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtCount, @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.txtCount = txtCount;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarginDayTradeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarginDayTradeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does it, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_margin_day_trade_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarginDayTradeDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.txt_count;
      // A null result leaves id set to txt_count, which the throw below then names.
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemMarginDayTradeDetailBinding((LinearLayout) rootView, txtCount, txtDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
