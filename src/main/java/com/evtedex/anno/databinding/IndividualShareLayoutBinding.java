/*
 * Binds the individual_share_layout resource, whose LinearLayout root holds a
 * BbaestockViewPagerIndicator and a ViewPager. inflate creates the tree unattached, optionally
 * adds it to a parent, and passes it to bind. bind finds the indicator first and then the pager,
 * and throws with the resource name of whichever is missing first.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.anno.R;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;

/**
 * Keeps typed references to the indicator and the pager found under one root.
 */
public final class IndividualShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BbaestockViewPagerIndicator individualShareIndicator;

  @NonNull
  public final ViewPager individualShareVp;

  private IndividualShareLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BbaestockViewPagerIndicator individualShareIndicator,
      @NonNull ViewPager individualShareVp) {
    this.rootView = rootView;
    this.individualShareIndicator = individualShareIndicator;
    this.individualShareVp = individualShareVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndividualShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndividualShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
    // than parent. The attach decision is made by the check below, and bind always receives that
    // root.
    View root = inflater.inflate(R.layout.individual_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndividualShareLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.individual_share_indicator;
      // findChildViewById is generic, so its result is assigned straight to the indicator type. A
      // view with this id but of another class would fail here with ClassCastException.
      BbaestockViewPagerIndicator individualShareIndicator = ViewBindings.findChildViewById(rootView, id);
      if (individualShareIndicator == null) {
        break missingId;
      }

      id = R.id.individual_share_vp;
      ViewPager individualShareVp = ViewBindings.findChildViewById(rootView, id);
      if (individualShareVp == null) {
        break missingId;
      }

      return new IndividualShareLayoutBinding((LinearLayout) rootView, individualShareIndicator,
          individualShareVp);
    }
    // If the indicator is present but the pager is not, id is R.id.individual_share_vp here and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
