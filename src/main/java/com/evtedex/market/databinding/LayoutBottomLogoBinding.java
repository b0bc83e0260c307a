/*
 * Binds the layout_bottom_logo layout, a LinearLayout root holding four text views and one plain
 * view, into an object with a field for each of them. The inflate methods inflate the layout and
 * delegate to bind, which looks up every child by ID in a fixed order. It throws a
 * NullPointerException naming the first missing ID, so any instance it returns has all five fields
 * set.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class LayoutBottomLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFooterOne;

  @NonNull
  public final TextView tvFooterOtc;

  @NonNull
  public final TextView tvFooterThree;

  @NonNull
  public final TextView tvFooterTwo;

  /**
   * Declared as plain View, so any view class carrying this ID satisfies bind.
   */
  @NonNull
  public final View viewFill;

  private LayoutBottomLogoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFooterOne,
      @NonNull TextView tvFooterOtc, @NonNull TextView tvFooterThree, @NonNull TextView tvFooterTwo,
      @NonNull View viewFill) {
    this.rootView = rootView;
    this.tvFooterOne = tvFooterOne;
    this.tvFooterOtc = tvFooterOtc;
    this.tvFooterThree = tvFooterThree;
    this.tvFooterTwo = tvFooterTwo;
    this.viewFill = viewFill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only shapes the root's layout parameters, and a
    // true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_bottom_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomLogoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the first view in this order
    // that could not be found.
    missingId: {
      id = R.id.tv_footer_one;
      TextView tvFooterOne = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterOne == null) {
        break missingId;
      }

      id = R.id.tv_footer_otc;
      TextView tvFooterOtc = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterOtc == null) {
        break missingId;
      }

      id = R.id.tv_footer_three;
      TextView tvFooterThree = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterThree == null) {
        break missingId;
      }

      id = R.id.tv_footer_two;
      TextView tvFooterTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterTwo == null) {
        break missingId;
      }

      id = R.id.view_fill;
      View viewFill = ViewBindings.findChildViewById(rootView, id);
      if (viewFill == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a differently typed root fails with
      // ClassCastException only after all five children were found.
      return new LayoutBottomLogoBinding((LinearLayout) rootView, tvFooterOne, tvFooterOtc,
          tvFooterThree, tvFooterTwo, viewFill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
