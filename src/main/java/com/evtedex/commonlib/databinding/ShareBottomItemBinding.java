/*
 * Binds the share_bottom_item layout, whose root must be a RelativeLayout, to its image and text
 * children, looked up by id. The one-argument inflate passes no parent. The three-argument form
 * inflates without attaching, adds the view itself if asked, then calls bind, so every instance
 * passes bind's checks.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ShareBottomItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView shareBottomImg;

  @NonNull
  public final TextView shareBottomTv;

  private ShareBottomItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView shareBottomImg, @NonNull TextView shareBottomTv) {
    this.rootView = rootView;
    this.shareBottomImg = shareBottomImg;
    this.shareBottomTv = shareBottomTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBottomItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Lookups run in order and stop at the first null, so if both views are absent only
    // share_bottom_img is named.
    missingId: {
      id = R.id.share_bottom_img;
      ImageView shareBottomImg = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomImg == null) {
        break missingId;
      }

      id = R.id.share_bottom_tv;
      TextView shareBottomTv = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new ShareBottomItemBinding((RelativeLayout) rootView, shareBottomImg, shareBottomTv);
    }
    // getResourceName turns the int id into its full resource name. For example, when only the
    // text view is absent the message reads "Missing required view with ID:
    // <package>:id/share_bottom_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
