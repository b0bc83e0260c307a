/*
 * Wraps the activity_information_detail layout, whose root view is itself the CustomViewPager. The
 * inflate overloads create the tree and call bind, which does no child lookup and stores the same
 * object as both root and detailViewpager.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.custom.CustomViewPager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.market.R;

/**
 * A view binding for {@link CustomViewPager} using ViewBinding method.
 */

public final class ActivityInformationDetailBinding implements ViewBinding {
  @NonNull
  private final CustomViewPager root;

  @NonNull
  public final CustomViewPager detailViewpager;

  private ActivityInformationDetailBinding(@NonNull CustomViewPager root,
      @NonNull CustomViewPager detailViewpager) {
    this.root = root;
    this.detailViewpager = detailViewpager;
  }

  @Override
  @NonNull
  public CustomViewPager getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInformationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater; attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_information_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationDetailBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be stored silently in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID is searched for because the root itself is the pager; a root of any other class throws
    // ClassCastException here.
    CustomViewPager detailViewpager = (CustomViewPager) rootView;

    return new ActivityInformationDetailBinding((CustomViewPager) rootView, detailViewpager);
  }
}
