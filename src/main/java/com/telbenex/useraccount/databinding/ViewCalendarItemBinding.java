/*
 * Binds a calendar cell layout: a LinearLayout root with three TextViews for month, proceeds and
 * yield. inflate creates the view and hands it to bind. bind finds the children by id in the order
 * month, proceeds, yield, and stops at the first one absent with a NullPointerException naming it.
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

public final class ViewCalendarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtMonth;

  @NonNull
  public final TextView txtProceeds;

  @NonNull
  public final TextView txtYield;

  private ViewCalendarItemBinding(@NonNull LinearLayout rootView, @NonNull TextView txtMonth,
      @NonNull TextView txtProceeds, @NonNull TextView txtYield) {
    this.rootView = rootView;
    this.txtMonth = txtMonth;
    this.txtProceeds = txtProceeds;
    this.txtYield = txtYield;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching, when asked, is done by addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup leaves id set to that view's id. With month found and proceeds missing,
    // the throw names txt_proceeds, and txt_yield is never searched.
    missingId: {
      id = R.id.txt_month;
      TextView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.txt_proceeds;
      TextView txtProceeds = ViewBindings.findChildViewById(rootView, id);
      if (txtProceeds == null) {
        break missingId;
      }

      id = R.id.txt_yield;
      TextView txtYield = ViewBindings.findChildViewById(rootView, id);
      if (txtYield == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewCalendarItemBinding((LinearLayout) rootView, txtMonth, txtProceeds, txtYield);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
