/*
 * Binds the DX feed introduction layout, exposing its button and logo image. Either inflate
 * overload inflates the layout and passes its root to bind. bind looks up both views by ID and
 * only returns when both are present.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ActivityDxFeedIntroductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGotIt;

  @NonNull
  public final ImageView ivLogo;

  /**
   * bind calls this only after both lookups have returned non-null views.
   */
  private ActivityDxFeedIntroductionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGotIt, @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDxFeedIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDxFeedIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so parent only affects layout params; attaching is left to the
    // addView call below.
    View root = inflater.inflate(R.layout.activity_dx_feed_introduction, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that want attachment
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDxFeedIntroductionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_got_it;
      // A view under btn_got_it of a type other than Button fails with a ClassCastException on
      // assignment, not with the missing-view error.
      Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout, which holds for views inflated from
      // activity_dx_feed_introduction.
      return new ActivityDxFeedIntroductionBinding((LinearLayout) rootView, btnGotIt, ivLogo);
    }
    // id still holds the ID that was not found; if btn_got_it is missing, iv_logo is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
