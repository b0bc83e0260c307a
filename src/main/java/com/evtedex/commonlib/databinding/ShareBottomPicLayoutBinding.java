/*
 * Binds share_bottom_pic_layout, whose root is a ConstraintLayout. It exposes two ImageViews, two
 * TextViews, and the root again as shareContainer. bind checks each required child in a fixed
 * order and either returns a fully populated binding or throws naming the first absent id. Both
 * inflate overloads go through bind.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ShareBottomPicLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView shareBottomPicCode;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout shareContainer;

  @NonNull
  public final TextView tvBottomHint;

  @NonNull
  public final TextView tvBottomTitle;

  private ShareBottomPicLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLogo, @NonNull ImageView shareBottomPicCode,
      @NonNull ConstraintLayout shareContainer, @NonNull TextView tvBottomHint,
      @NonNull TextView tvBottomTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.shareBottomPicCode = shareBottomPicCode;
    this.shareContainer = shareContainer;
    this.tvBottomHint = tvBottomHint;
    this.tvBottomTitle = tvBottomTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBottomPicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBottomPicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_bottom_pic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBottomPicLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The lookup order is iv_logo, share_bottom_pic_code, tv_bottom_hint, tv_bottom_title. For
    // example, if both text views are absent, the message names tv_bottom_hint because the walk
    // stops there.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.share_bottom_pic_code;
      ImageView shareBottomPicCode = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomPicCode == null) {
        break missingId;
      }

      // shareContainer is taken from the root rather than searched for, so it sets no id and has
      // no missing-view path. A root that is not a ConstraintLayout throws ClassCastException
      // here, before the text views are looked up.
      ConstraintLayout shareContainer = (ConstraintLayout) rootView;

      id = R.id.tv_bottom_hint;
      TextView tvBottomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomHint == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      return new ShareBottomPicLayoutBinding((ConstraintLayout) rootView, ivLogo,
          shareBottomPicCode, shareContainer, tvBottomHint, tvBottomTitle);
    }
    // Resolved only on failure, turning the stored int id into its full resource name, for example
    // "<package>:id/tv_bottom_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
