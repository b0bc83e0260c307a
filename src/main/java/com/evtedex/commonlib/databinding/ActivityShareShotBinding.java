/*
 * Binds the share shot layout, exposing a custom shot view and a frame for its bottom content,
 * under a LinearLayout root. The three-argument inflate inflates the layout and hands its root to
 * bind, which confirms both children exist before building the object. A failed lookup ends in an
 * exception naming the missing ID.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.share.view.ShareShotView;

public final class ActivityShareShotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout shareShotBottomContent;

  @NonNull
  public final ShareShotView shareShotContent;

  /**
   * bind calls this only once both lookups have returned non-null views.
   */
  private ActivityShareShotBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout shareShotBottomContent, @NonNull ShareShotView shareShotContent) {
    this.rootView = rootView;
    this.shareShotBottomContent = shareShotBottomContent;
    this.shareShotContent = shareShotContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given with false so it shapes layout params without taking the view as a child
    // yet.
    View root = inflater.inflate(R.layout.activity_share_shot, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareShotBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The bottom frame is checked before the main shot view, so when both are missing the error
      // reports share_shot_bottom_content.
      id = R.id.share_shot_bottom_content;
      FrameLayout shareShotBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (shareShotBottomContent == null) {
        break missingId;
      }

      id = R.id.share_shot_content;
      // The view found under share_shot_content must be a ShareShotView; another class there
      // throws ClassCastException, not the missing-view error.
      ShareShotView shareShotContent = ViewBindings.findChildViewById(rootView, id);
      if (shareShotContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, which a view inflated from activity_share_shot
      // provides.
      return new ActivityShareShotBinding((LinearLayout) rootView, shareShotBottomContent,
          shareShotContent);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
