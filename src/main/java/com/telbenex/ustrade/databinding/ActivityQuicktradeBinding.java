/*
 * Binds the activity_quicktrade layout, a LinearLayout root holding a close image, an indicator, a
 * ViewPager, a TopMessageLay and a RelativeLayout named topvieww, to typed public fields. The
 * inflate overloads create the tree and call bind. bind finds each child by id in turn, then
 * either builds the binding or throws a NullPointerException naming the first missing id. Callers
 * reach the root through getRoot and the children through the fields.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.weight.MainViewPagerIndicator;

public final class ActivityQuicktradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MainViewPagerIndicator informationIndicator;

  @NonNull
  public final ViewPager informationVp;

  @NonNull
  public final TopMessageLay topmessage;

  @NonNull
  public final RelativeLayout topvieww;

  /**
   * Only bind calls this, after confirming that every view exists, so fields can be used without
   * null checks.
   */
  private ActivityQuicktradeBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull MainViewPagerIndicator informationIndicator, @NonNull ViewPager informationVp,
      @NonNull TopMessageLay topmessage, @NonNull RelativeLayout topvieww) {
    this.rootView = rootView;
    this.close = close;
    this.informationIndicator = informationIndicator;
    this.informationVp = informationVp;
    this.topmessage = topmessage;
    this.topvieww = topvieww;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuicktradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuicktradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_quicktrade, parent, false);
    // attachToParent true requires a non-null parent. With the no-parent inflate overload the flag
    // is always false, so this branch is skipped.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuicktradeBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups follow declaration order: close, information_indicator, information_vp, topmessage,
    // topvieww. If, say, information_vp is absent, id holds R.id.information_vp when the block is
    // left and later ids are not checked.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.information_indicator;
      MainViewPagerIndicator informationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (informationIndicator == null) {
        break missingId;
      }

      id = R.id.information_vp;
      ViewPager informationVp = ViewBindings.findChildViewById(rootView, id);
      if (informationVp == null) {
        break missingId;
      }

      id = R.id.topmessage;
      TopMessageLay topmessage = ViewBindings.findChildViewById(rootView, id);
      if (topmessage == null) {
        break missingId;
      }

      id = R.id.topvieww;
      RelativeLayout topvieww = ViewBindings.findChildViewById(rootView, id);
      if (topvieww == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException instead of the missing-view error.
      return new ActivityQuicktradeBinding((LinearLayout) rootView, close, informationIndicator,
          informationVp, topmessage, topvieww);
    }
    // getResourceName turns the id of the first missing view into its full resource name, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
