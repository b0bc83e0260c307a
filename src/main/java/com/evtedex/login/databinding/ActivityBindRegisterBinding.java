/*
 * Binds the activity_bind_register layout, a LinearLayout root holding a
 * BbaestockViewPagerIndicator and a ViewPager. Both inflate overloads lead to bind, which finds
 * the indicator and then the pager. It throws a NullPointerException naming the first missing id.
 * viewRoot is the root LinearLayout, the same object getRoot returns.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.evtedex.login.R;

public final class ActivityBindRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BbaestockViewPagerIndicator bindIndicator;

  @NonNull
  public final ViewPager bindViewpager;

  @NonNull
  public final LinearLayout viewRoot;

  private ActivityBindRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull BbaestockViewPagerIndicator bindIndicator, @NonNull ViewPager bindViewpager,
      @NonNull LinearLayout viewRoot) {
    this.rootView = rootView;
    this.bindIndicator = bindIndicator;
    this.bindViewpager = bindViewpager;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for layout params because attach is false. When attachToParent
    // is true the view is added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_bind_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindRegisterBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this label with id left on the view that was not found. That id
    // is then turned into its resource name for the exception.
    missingId: {
      id = R.id.bind_indicator;
      BbaestockViewPagerIndicator bindIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bindIndicator == null) {
        break missingId;
      }

      id = R.id.bind_viewpager;
      ViewPager bindViewpager = ViewBindings.findChildViewById(rootView, id);
      if (bindViewpager == null) {
        break missingId;
      }

      // The root has this id, so it is cast directly; findChildViewById searches only below the
      // root.
      LinearLayout viewRoot = (LinearLayout) rootView;

      return new ActivityBindRegisterBinding((LinearLayout) rootView, bindIndicator, bindViewpager,
          viewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
