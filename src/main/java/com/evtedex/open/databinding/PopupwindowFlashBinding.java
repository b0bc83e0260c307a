/*
 * Binds the flash popup layout: a LinearLayout root with three TextViews for the auto, off and on
 * options. Both inflate overloads end in bind, which looks up the three views by id and builds the
 * binding, or throws naming the first one not found.
 */
package com.evtedex.open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.open.R;

public final class PopupwindowFlashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flashAuto;

  @NonNull
  public final TextView flashOff;

  @NonNull
  public final TextView flashOn;

  private PopupwindowFlashBinding(@NonNull LinearLayout rootView, @NonNull TextView flashAuto,
      @NonNull TextView flashOff, @NonNull TextView flashOn) {
    this.rootView = rootView;
    this.flashAuto = flashAuto;
    this.flashOff = flashOff;
    this.flashOn = flashOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and false, so the root stays detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popupwindow_flash, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowFlashBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view so its id can be reported below.
    int id;
    missingId: {
      id = R.id.flash_auto;
      TextView flashAuto = ViewBindings.findChildViewById(rootView, id);
      if (flashAuto == null) {
        break missingId;
      }

      id = R.id.flash_off;
      TextView flashOff = ViewBindings.findChildViewById(rootView, id);
      if (flashOff == null) {
        break missingId;
      }

      id = R.id.flash_on;
      TextView flashOn = ViewBindings.findChildViewById(rootView, id);
      if (flashOn == null) {
        break missingId;
      }

      // All three lookups succeeded here; the root must be a LinearLayout for this cast to
      // succeed.
      return new PopupwindowFlashBinding((LinearLayout) rootView, flashAuto, flashOff, flashOn);
    }
    // getResourceName turns the failed id back into its resource name for the message. For
    // example, it yields flash_off when flash_auto resolved but flash_off did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
