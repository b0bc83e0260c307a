/*
 * Gives typed access to ten views of the fragment_call layout behind a LinearLayout root,
 * including a ScrollView, a custom container and two plain View fields. Instances come only from
 * bind, called either directly or after one of the inflate overloads inflates the layout. bind
 * looks up the ten ids in the order the fields are declared, stops at the first absent one and
 * reports it by resource name in a NullPointerException. Otherwise it casts the root to
 * LinearLayout and builds the binding.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.custom.NumberTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.view.GrilleLinearLayout;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.navigation.TopNavigation;

public final class FragmentCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callExplain;

  @NonNull
  public final TopMessageLay callTopmessage;

  @NonNull
  public final GrilleLinearLayout contentLin;

  @NonNull
  public final FrameLayout layoutActions;

  @NonNull
  public final ScrollView layoutRoot;

  @NonNull
  public final View line;

  @NonNull
  public final TextView locationCallMoneyTotal;

  @NonNull
  public final TopNavigation navActions;

  @NonNull
  public final NumberTextView tvLastPrice;

  @NonNull
  public final View vTopLine;

  /**
   * Every argument is a view that bind has already found, so the public fields are never null
   * after construction.
   */
  private FragmentCallBinding(@NonNull LinearLayout rootView, @NonNull TextView callExplain,
      @NonNull TopMessageLay callTopmessage, @NonNull GrilleLinearLayout contentLin,
      @NonNull FrameLayout layoutActions, @NonNull ScrollView layoutRoot, @NonNull View line,
      @NonNull TextView locationCallMoneyTotal, @NonNull TopNavigation navActions,
      @NonNull NumberTextView tvLastPrice, @NonNull View vTopLine) {
    this.rootView = rootView;
    this.callExplain = callExplain;
    this.callTopmessage = callTopmessage;
    this.contentLin = contentLin;
    this.layoutActions = layoutActions;
    this.layoutRoot = layoutRoot;
    this.line = line;
    this.locationCallMoneyTotal = locationCallMoneyTotal;
    this.navActions = navActions;
    this.tvLastPrice = tvLastPrice;
    this.vTopLine = vTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that root is the inflated layout itself; parent, if any, only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_call, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every lookup below follows the same pattern: set id first, then search, so a break leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.call_explain;
      TextView callExplain = ViewBindings.findChildViewById(rootView, id);
      if (callExplain == null) {
        break missingId;
      }

      id = R.id.call_topmessage;
      TopMessageLay callTopmessage = ViewBindings.findChildViewById(rootView, id);
      if (callTopmessage == null) {
        break missingId;
      }

      id = R.id.content_lin;
      GrilleLinearLayout contentLin = ViewBindings.findChildViewById(rootView, id);
      if (contentLin == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      FrameLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.layout_root;
      ScrollView layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.line;
      // line and vTopLine are bound as plain View, so only View methods are available on them
      // without a cast.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.location_call_money_total;
      TextView locationCallMoneyTotal = ViewBindings.findChildViewById(rootView, id);
      if (locationCallMoneyTotal == null) {
        break missingId;
      }

      id = R.id.nav_actions;
      TopNavigation navActions = ViewBindings.findChildViewById(rootView, id);
      if (navActions == null) {
        break missingId;
      }

      id = R.id.tv_last_price;
      NumberTextView tvLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPrice == null) {
        break missingId;
      }

      id = R.id.v_top_line;
      View vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      // All ten views were found; the root cast throws ClassCastException if the layout's root is
      // not a LinearLayout.
      return new FragmentCallBinding((LinearLayout) rootView, callExplain, callTopmessage,
          contentLin, layoutActions, layoutRoot, line, locationCallMoneyTotal, navActions,
          tvLastPrice, vTopLine);
    }
    // Example: if tv_last_price is missing while the eight ids before it resolve, the break at
    // that check leaves id as R.id.tv_last_price and its full resource name goes into the
    // exception message. v_top_line is then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
