/*
 * Inflates or wraps the activity_mypositions layout, whose RelativeLayout root must contain a
 * FrameLayout. inflate passes the root to bind, which either builds the binding or throws with the
 * missing id's resource name.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ActivityMypositionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout positionFrame;

  private ActivityMypositionsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout positionFrame) {
    this.rootView = rootView;
    this.positionFrame = positionFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMypositionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMypositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done on the next lines and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_mypositions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMypositionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the single lookup. A null result means the layout has no position_frame, and the
      // break skips construction.
      id = R.id.position_frame;
      FrameLayout positionFrame = ViewBindings.findChildViewById(rootView, id);
      if (positionFrame == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or it throws ClassCastException.
      return new ActivityMypositionsBinding((RelativeLayout) rootView, positionFrame);
    }
    // Reached only from the break above, so id always names position_frame here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
