/*
 * Binds the float_position_view resource, a RelativeLayout root holding one ImageView, to typed
 * fields; the root is exposed both through getRoot and as mainpopupLayout. inflate passes the
 * inflated root to bind, which requires only iv_float_position and otherwise throws an exception
 * naming it.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class FloatPositionViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFloatPosition;

  /**
   * Same object as rootView, not a separate child found by id.
   */
  @NonNull
  public final RelativeLayout mainpopupLayout;

  private FloatPositionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFloatPosition, @NonNull RelativeLayout mainpopupLayout) {
    this.rootView = rootView;
    this.ivFloatPosition = ivFloatPosition;
    this.mainpopupLayout = mainpopupLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatPositionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatPositionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns this layout's root, which bind casts; the parent is
    // only used for layout params and is joined below when asked.
    View root = inflater.inflate(R.layout.float_position_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatPositionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_float_position;
      ImageView ivFloatPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatPosition == null) {
        break missingId;
      }

      // This cast happens after the only lookup, so a root that is not a RelativeLayout but does
      // contain the ImageView throws ClassCastException here.
      RelativeLayout mainpopupLayout = (RelativeLayout) rootView;

      return new FloatPositionViewBinding((RelativeLayout) rootView, ivFloatPosition,
          mainpopupLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
