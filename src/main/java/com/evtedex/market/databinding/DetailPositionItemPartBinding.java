/*
 * Binds the two text views of the detail_position_item_part layout under a LinearLayout root.
 * Inflate builds the tree and bind looks up tv_position_down and then tv_position_up before
 * constructing the object. If either view is missing, binding stops with a NullPointerException
 * that names its id.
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

public final class DetailPositionItemPartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPositionDown;

  @NonNull
  public final TextView tvPositionUp;

  /**
   * Private, so instances come only from bind, after both views have been found.
   */
  private DetailPositionItemPartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPositionDown, @NonNull TextView tvPositionUp) {
    this.rootView = rootView;
    this.tvPositionDown = tvPositionDown;
    this.tvPositionUp = tvPositionUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPositionItemPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPositionItemPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the view is added to it with
    // addView.
    View root = inflater.inflate(R.layout.detail_position_item_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPositionItemPartBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break jumps past the return to the error code below, carrying the last id assigned.
    missingId: {
      id = R.id.tv_position_down;
      TextView tvPositionDown = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionDown == null) {
        break missingId;
      }

      id = R.id.tv_position_up;
      TextView tvPositionUp = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionUp == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new DetailPositionItemPartBinding((LinearLayout) rootView, tvPositionDown,
          tvPositionUp);
    }
    // For example, if tv_position_down is missing, tv_position_up is never checked and only the
    // first id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
