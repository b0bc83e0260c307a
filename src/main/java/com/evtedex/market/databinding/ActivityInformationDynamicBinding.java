/*
 * Binds the activity_information_dynamic layout, a LinearLayout root holding a
 * BbaestockViewPagerIndicator and a ViewPager, to typed final fields. The inflate overloads create
 * the tree and pass its root to bind. bind finds both children by ID, indicator first, and throws
 * NullPointerException naming the first one absent. Both fields refer to views inside the root's
 * own tree.
 */
package com.evtedex.market.databinding;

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
import com.evtedex.market.R;

/**
 * A view binding for {@link android.widget.LinearLayout} using ViewBinding method.
 */

public final class ActivityInformationDynamicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final BbaestockViewPagerIndicator informationIndicator;

  @NonNull
  public final ViewPager informationVp;

  private ActivityInformationDynamicBinding(@NonNull LinearLayout root,
      @NonNull BbaestockViewPagerIndicator informationIndicator,
      @NonNull ViewPager informationVp) {
    this.root = root;
    this.informationIndicator = informationIndicator;
    this.informationVp = informationVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInformationDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformationDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at inflation; attachToParent set to true adds
    // the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_information_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationDynamicBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the lookup in progress, so the code after the block can turn it into a
    // resource name for the error; if information_indicator is missing, information_vp is never
    // searched.
    missingId: {
      id = R.id.information_indicator;
      BbaestockViewPagerIndicator informationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (informationIndicator == null) {
        break missingId;
      }

      id = R.id.information_vp;
      ViewPager informationVp = ViewBindings.findChildViewById(rootView, id);
      if (informationVp == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of another class throws ClassCastException.
      return new ActivityInformationDynamicBinding((LinearLayout) rootView, informationIndicator,
          informationVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
