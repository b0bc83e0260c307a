/*
 * Gives typed access to the assist_device_binding_list_item layout, whose top view is a
 * RelativeLayout. Three of its four public views are found by ID, and the fourth, check, is the
 * root itself. The inflate overloads inflate the layout detached, optionally add it to a parent,
 * then call bind. bind returns an instance only if all three lookups succeed; otherwise it throws
 * a NullPointerException naming the missing ID.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class AssistDeviceBindingListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final RelativeLayout check;

  @NonNull
  public final RadioButton rbLight;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvIntroduction;

  /**
   * Called only from bind, so rootView and check always refer to one view and every field is
   * non-null.
   */
  private AssistDeviceBindingListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout check, @NonNull RadioButton rbLight, @NonNull TextView tvDeviceName,
      @NonNull TextView tvIntroduction) {
    this.rootView = rootView;
    this.check = check;
    this.rbLight = rbLight;
    this.tvDeviceName = tvDeviceName;
    this.tvIntroduction = tvIntroduction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistDeviceBindingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistDeviceBindingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives this layout's root. If attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.assist_device_binding_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistDeviceBindingListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Taken by casting the root directly rather than by lookup, so it can never be reported
      // missing. A root that is not a RelativeLayout fails here with ClassCastException before any
      // lookup runs.
      RelativeLayout check = (RelativeLayout) rootView;

      // For example, if rb_light is found but tv_device_name is absent, the break leaves id at
      // R.id.tv_device_name, and that name appears in the exception.
      id = R.id.rb_light;
      RadioButton rbLight = ViewBindings.findChildViewById(rootView, id);
      if (rbLight == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      return new AssistDeviceBindingListItemBinding((RelativeLayout) rootView, check, rbLight,
          tvDeviceName, tvIntroduction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
