/*
 * Wraps an inflated actionbar_title layout, whose root is a RelativeLayout, and exposes its three
 * required children as final fields. Either inflate overload inflates the layout and hands the
 * result to bind. bind looks up each child by id and builds the instance, and it can also be
 * called directly on a view inflated elsewhere. The instance holds no state beyond these view
 * references.
 */
package com.evtedex.anno.databinding;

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

import com.evtedex.anno.R;

public final class ActionbarTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final TextView rightText;

  private ActionbarTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView centerText,
      @NonNull ImageView imgLeft, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.centerText = centerText;
    this.imgLeft = imgLeft;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the parent only supplies layout
    // parameters and attaching is done separately below. If attachToParent is true and parent is
    // null, addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.actionbar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.center_text;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.img_left;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound view is not a RelativeLayout.
      return new ActionbarTitleBinding((RelativeLayout) rootView, centerText, imgLeft, rightText);
    }
    // Reached only via a break, so id holds the lookup that failed, and the message ends with a
    // name such as ":id/img_left".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
