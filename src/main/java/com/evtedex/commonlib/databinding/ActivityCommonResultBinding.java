/*
 * Binds the common result screen: a button, logo, scrolling content area, top spacer and two tip
 * text views, plus the root itself under a second name. The three-argument inflate inflates the
 * layout and hands its root to bind. bind checks the six children in field order, skipping
 * layoutRoot, which needs no lookup. It stops at the first missing view.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.hjq.shape.view.ShapeButton;

public final class ActivityCommonResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnNext;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Always the same object as rootView, because bind fills it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final NestedScrollView layoutTwoContent;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvTipsOne;

  @NonNull
  public final TextView tvTipsTwo;

  /**
   * Reached only from bind once all six child lookups have succeeded.
   */
  private ActivityCommonResultBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnNext, @NonNull ImageView ivLogo,
      @NonNull LinearLayout layoutRoot, @NonNull NestedScrollView layoutTwoContent,
      @NonNull Space spaceTop, @NonNull TextView tvTipsOne, @NonNull TextView tvTipsTwo) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivLogo = ivLogo;
    this.layoutRoot = layoutRoot;
    this.layoutTwoContent = layoutTwoContent;
    this.spaceTop = spaceTop;
    this.tvTipsOne = tvTipsOne;
    this.tvTipsTwo = tvTipsTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while parent still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.activity_common_result, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonResultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_next;
      ShapeButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // ivLogo is bound here and in the DX feed introduction binding under the same ID name; each
      // lookup searches only its own rootView's tree.
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root view is bound here directly, so no lookup can fail for layoutRoot; if rootView is
      // not a LinearLayout, this cast throws ClassCastException.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // The lookup order decides which ID the error reports when several are missing: the earliest
      // one in this sequence, e.g. layout_two_content before space_top.
      id = R.id.layout_two_content;
      NestedScrollView layoutTwoContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwoContent == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_tips_one;
      TextView tvTipsOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsOne == null) {
        break missingId;
      }

      id = R.id.tv_tips_two;
      TextView tvTipsTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTwo == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as layoutRoot, so both getRoot() and the
      // layoutRoot field return the same view.
      return new ActivityCommonResultBinding((LinearLayout) rootView, btnNext, ivLogo, layoutRoot,
          layoutTwoContent, spaceTop, tvTipsOne, tvTipsTwo);
    }
    // id holds the first ID whose lookup returned null; getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
