/*
 * Gives typed access to the five views of the share_shot_layout resource under a RelativeLayout
 * root: a ShareBottomView, a LinearLayout, two ImageViews and a nested RelativeLayout. inflate
 * builds the tree and passes its root to bind. bind either returns a binding with all five
 * references set or throws NullPointerException naming the first id it could not find.
 */
package com.evtedex.commonlib.databinding;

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

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.share.view.ShareBottomView;

public final class ShareShotLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The typed fields need a view of matching class under each id; otherwise the assignment in bind
   * throws ClassCastException instead of reaching the missing-view error.
   */
  @NonNull
  public final ShareBottomView shareShotBottom;

  @NonNull
  public final LinearLayout shareShotContentLn;

  @NonNull
  public final ImageView shareShotIvReal;

  @NonNull
  public final RelativeLayout shareShotRealIvRl;

  @NonNull
  public final ImageView shareShotView;

  private ShareShotLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ShareBottomView shareShotBottom, @NonNull LinearLayout shareShotContentLn,
      @NonNull ImageView shareShotIvReal, @NonNull RelativeLayout shareShotRealIvRl,
      @NonNull ImageView shareShotView) {
    this.rootView = rootView;
    this.shareShotBottom = shareShotBottom;
    this.shareShotContentLn = shareShotContentLn;
    this.shareShotIvReal = shareShotIvReal;
    this.shareShotRealIvRl = shareShotRealIvRl;
    this.shareShotView = shareShotView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareShotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are dropped and the tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareShotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to addView; if attachToParent is true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.share_shot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareShotLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id holds the latest id tried, so a break reports the first failure. With share_shot_iv_real
    // missing, two lookups succeed and the third breaks with that id.
    missingId: {
      id = R.id.share_shot_bottom;
      ShareBottomView shareShotBottom = ViewBindings.findChildViewById(rootView, id);
      if (shareShotBottom == null) {
        break missingId;
      }

      id = R.id.share_shot_content_ln;
      LinearLayout shareShotContentLn = ViewBindings.findChildViewById(rootView, id);
      if (shareShotContentLn == null) {
        break missingId;
      }

      id = R.id.share_shot_iv_real;
      ImageView shareShotIvReal = ViewBindings.findChildViewById(rootView, id);
      if (shareShotIvReal == null) {
        break missingId;
      }

      id = R.id.share_shot_real_iv_rl;
      RelativeLayout shareShotRealIvRl = ViewBindings.findChildViewById(rootView, id);
      if (shareShotRealIvRl == null) {
        break missingId;
      }

      id = R.id.share_shot_view;
      ImageView shareShotView = ViewBindings.findChildViewById(rootView, id);
      if (shareShotView == null) {
        break missingId;
      }

      // Runs only after all five views are found; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ShareShotLayoutBinding((RelativeLayout) rootView, shareShotBottom,
          shareShotContentLn, shareShotIvReal, shareShotRealIvRl, shareShotView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
