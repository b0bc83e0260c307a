/*
 * Wraps hy_find_fragment_login_pop_layout in typed fields. Five children are found by id, and
 * loginTipContainer is simply the root FrameLayout itself. Both inflate overloads end in bind.
 * bind looks up children in order and throws with the resource name of the first one absent, so a
 * partly matching layout never yields a binding. Because loginTipContainer and rootView refer to
 * the same object, changes made through either one affect the same view.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.view.text.LimitSizeTextView;
import com.hjq.shape.view.ShapeTextView;

public final class HyFindFragmentLoginPopLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Guideline guideTextStart;

  @NonNull
  public final ImageView imgBubbleLeft;

  /**
   * Never searched by id. bind assigns the root to it, so it cannot be reported missing.
   */
  @NonNull
  public final FrameLayout loginTipContainer;

  @NonNull
  public final AppCompatTextView tvLoginTipClose;

  @NonNull
  public final ShapeTextView txtStatusTag;

  @NonNull
  public final LimitSizeTextView txtTitle;

  /**
   * Private, so instances come only from bind after every child lookup has succeeded.
   */
  private HyFindFragmentLoginPopLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull Guideline guideTextStart, @NonNull ImageView imgBubbleLeft,
      @NonNull FrameLayout loginTipContainer, @NonNull AppCompatTextView tvLoginTipClose,
      @NonNull ShapeTextView txtStatusTag, @NonNull LimitSizeTextView txtTitle) {
    this.rootView = rootView;
    this.guideTextStart = guideTextStart;
    this.imgBubbleLeft = imgBubbleLeft;
    this.loginTipContainer = loginTipContainer;
    this.tvLoginTipClose = tvLoginTipClose;
    this.txtStatusTag = txtStatusTag;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyFindFragmentLoginPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyFindFragmentLoginPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies layout params. addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.hy_find_fragment_login_pop_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyFindFragmentLoginPopLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup, so breaking out leaves it at the first child not found.
    missingId: {
      id = R.id.guide_text_start;
      // Guideline is a View and is looked up like any other child. A layout without
      // guide_text_start fails here first.
      Guideline guideTextStart = ViewBindings.findChildViewById(rootView, id);
      if (guideTextStart == null) {
        break missingId;
      }

      id = R.id.img_bubble_left;
      ImageView imgBubbleLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgBubbleLeft == null) {
        break missingId;
      }

      // findChildViewById skips rootView itself, so the root is used directly. The cast fails if
      // the layout root is not a FrameLayout.
      FrameLayout loginTipContainer = (FrameLayout) rootView;

      id = R.id.tv_login_tip_close;
      AppCompatTextView tvLoginTipClose = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTipClose == null) {
        break missingId;
      }

      id = R.id.txt_status_tag;
      ShapeTextView txtStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusTag == null) {
        break missingId;
      }

      id = R.id.txt_title;
      LimitSizeTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new HyFindFragmentLoginPopLayoutBinding((FrameLayout) rootView, guideTextStart,
          imgBubbleLeft, loginTipContainer, tvLoginTipClose, txtStatusTag, txtTitle);
    }
    // Converts the first missing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
