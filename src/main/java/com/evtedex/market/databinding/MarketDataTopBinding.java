/*
 * Binds a layout with a LinearLayout root to a single AutoWrapLayout child exposed as fluidLayout.
 * The inflate overloads build the layout and pass it to bind, which finds the child by id and
 * throws a NullPointerException naming the id if it is absent.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.custom.AutoWrapLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class MarketDataTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoWrapLayout fluidLayout;

  private MarketDataTopBinding(@NonNull LinearLayout rootView,
      @NonNull AutoWrapLayout fluidLayout) {
    this.rootView = rootView;
    this.fluidLayout = fluidLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketDataTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketDataTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root; attaching afterwards requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.market_data_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketDataTopBinding bind(@NonNull View rootView) {
    // findChildViewById returns a generic type that is checked at this assignment, so a view of
    // another class carrying this id throws a ClassCastException here instead of returning null.
    int id = R.id.fluid_layout;
    AutoWrapLayout fluidLayout = ViewBindings.findChildViewById(rootView, id);
    if (fluidLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes a LinearLayout root; another root type fails here even though the child was
    // found.
    return new MarketDataTopBinding((LinearLayout) rootView, fluidLayout);
  }
}
