/*
 * Binds the activity_option layout. inflate builds the view tree, and bind finds the page
 * indicator and ViewPager under the root, throwing NullPointerException with the first missing
 * ID's name. The root must be a LinearLayout for the cast in bind to succeed.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;

public final class ActivityOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BbaestockViewPagerIndicator optionIndicator;

  @NonNull
  public final ViewPager optionVp;

  private ActivityOptionBinding(@NonNull LinearLayout rootView,
      @NonNull BbaestockViewPagerIndicator optionIndicator, @NonNull ViewPager optionVp) {
    this.rootView = rootView;
    this.optionIndicator = optionIndicator;
    this.optionVp = optionVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; the view is
    // added by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found; for example, a missing ViewPager leaves id at R.id.option_vp.
    missingId: {
      id = R.id.option_indicator;
      BbaestockViewPagerIndicator optionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (optionIndicator == null) {
        break missingId;
      }

      id = R.id.option_vp;
      ViewPager optionVp = ViewBindings.findChildViewById(rootView, id);
      if (optionVp == null) {
        break missingId;
      }

      return new ActivityOptionBinding((LinearLayout) rootView, optionIndicator, optionVp);
    }
    // Reached only after a failed lookup; it turns the numeric ID into a readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
