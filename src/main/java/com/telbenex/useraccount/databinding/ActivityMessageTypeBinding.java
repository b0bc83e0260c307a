/*
 * Inflates or wraps the activity_message_type layout, whose RelativeLayout root holds one required
 * FrameLayout. inflate hands the root to bind, which returns a binding or throws if the frame is
 * absent.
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

public final class ActivityMessageTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout messageFramelayout;

  private ActivityMessageTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout messageFramelayout) {
    this.rootView = rootView;
    this.messageFramelayout = messageFramelayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_message_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_framelayout;
      // findChildViewById searches the views under rootView, so a null means the layout lacks this
      // id. bind then throws instead of returning a binding with a null field.
      FrameLayout messageFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (messageFramelayout == null) {
        break missingId;
      }

      return new ActivityMessageTypeBinding((RelativeLayout) rootView, messageFramelayout);
    }
    // This block is reached only from the break above, so id is always message_framelayout here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
