/*
 * Binds the findpwd_layout_new layout to typed fields for an AccountButton, a
 * BbaestockViewPagerIndicator and a WrapContentViewPager under a ScrollView root. Both inflate
 * overloads end in bind, which casts the root, then finds the three children in field order and
 * throws naming the first that is absent.
 */
package com.evtedex.login.databinding;

import a.bbae.weight.custom.WrapContentViewPager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.evtedex.login.R;

public final class FindpwdLayoutNewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same object as rootView: the root carries this id, so bind assigns it by casting rather than
   * searching.
   */
  @NonNull
  public final ScrollView findpwdRootlayout;

  @NonNull
  public final AccountButton nextButton;

  @NonNull
  public final BbaestockViewPagerIndicator registerIndicator;

  @NonNull
  public final WrapContentViewPager viewPager;

  private FindpwdLayoutNewBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView findpwdRootlayout, @NonNull AccountButton nextButton,
      @NonNull BbaestockViewPagerIndicator registerIndicator,
      @NonNull WrapContentViewPager viewPager) {
    this.rootView = rootView;
    this.findpwdRootlayout = findpwdRootlayout;
    this.nextButton = nextButton;
    this.registerIndicator = registerIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FindpwdLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindpwdLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters. The optional attach follows and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.findpwd_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindpwdLayoutNewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written before its search so a break leaves it on the missing view. With
    // next_button found and register_indicator missing, the message names register_indicator and
    // viewPager is never checked.
    missingId: {
      ScrollView findpwdRootlayout = (ScrollView) rootView;

      id = R.id.next_button;
      AccountButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.register_indicator;
      BbaestockViewPagerIndicator registerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (registerIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The lookup result is assigned to a WrapContentViewPager, so a view of another type under
      // this id throws ClassCastException here rather than returning null.
      WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FindpwdLayoutNewBinding((ScrollView) rootView, findpwdRootlayout, nextButton,
          registerIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
