/*
 * Binds fragment_positions_outer, a ConstraintLayout root holding a TabLayout, a sort icon and a
 * ViewPager2. inflate builds the views and passes them to bind. bind finds the three required ids
 * in order, then either constructs the binding or throws with the name of the first missing id.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenex.useraccount.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A view binding class for the layout R.layout.fragment_positions_outer.
 */
@SuppressWarnings("all")
public final class FragmentPositionsOuterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tablayoutTitle;

  /**
   * Despite the tv prefix, this field is an ImageView, so the view under tv_sort must be an image
   * view.
   */
  @NonNull
  public final ImageView tvSort;

  /**
   * A ViewPager2 from androidx. Any adapter or tab link is set by the caller, not here.
   */
  @NonNull
  public final ViewPager2 viewpager;

  private FragmentPositionsOuterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tablayoutTitle, @NonNull ImageView tvSort,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.tablayoutTitle = tablayoutTitle;
    this.tvSort = tvSort;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPositionsOuterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater for layout params only. Attaching is done by addView when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static FragmentPositionsOuterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_positions_outer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPositionsOuterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits with id holding that view's id. The checks go tablayout_title,
    // tv_sort, viewpager, and the first one missing is reported.
    missingId: {
      id = R.id.tablayout_title;
      TabLayout tablayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      ImageView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All three views were found. The cast requires the given root to be a ConstraintLayout.
      return new FragmentPositionsOuterBinding((ConstraintLayout) rootView, tablayoutTitle, tvSort,
          viewpager);
    }
    // The resource name in package:id/entry form, for example package:id/viewpager, becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
