/*
 * Gives typed access to the trade record layout: a tab layout above a ViewPager2, both inside a
 * ConstraintLayout root. bind resolves the two child ids in order. The root itself is stored
 * twice, as the private root and as the public lin field.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenex.useraccount.R;
import com.google.android.material.tabs.AutoWeightTabLayout;

public final class FragmentTradeRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, not a child; lin and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout lin;

  @NonNull
  public final AutoWeightTabLayout tablayoutTitle;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentTradeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lin, @NonNull AutoWeightTabLayout tablayoutTitle,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.lin = lin;
    this.tablayoutTitle = tablayoutTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent LayoutParams; the caller must add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the root, while the parent supplies its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_trade_record, parent, false);
    // parent is dereferenced only when attachToParent is true, so that case needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeRecordBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // The root is cast rather than looked up because findChildViewById never matches rootView
      // itself. A root of another type throws ClassCastException here, before either id is
      // checked.
      ConstraintLayout lin = (ConstraintLayout) rootView;

      // If tablayout_title is absent, viewpager is never looked up and the message names
      // tablayout_title.
      id = R.id.tablayout_title;
      AutoWeightTabLayout tablayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentTradeRecordBinding((ConstraintLayout) rootView, lin, tablayoutTitle,
          viewpager);
    }
    // Only a break reaches this point, so id holds the first child id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
