/*
 * Binds the bbae_toast_layout layout, a LinearLayout holding an icon ImageView and a message
 * TextView. The inflate overloads build that tree and call bind. bind finds both children by ID
 * and returns them in a holder of final fields, throwing if either is absent. Callers fill the
 * icon and the message through the public fields and show the view obtained from getRoot.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class BbaeToastLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final TextView toastMessage;

  private BbaeToastLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView toastIcon,
      @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbaeToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbaeToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false, so the parent only provides layout parameters; the
    // addView below is the only attaching step.
    View root = inflater.inflate(R.layout.bbae_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbaeToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked before the message, and id always holds the ID being searched. If both
    // are missing, the exception names toast_icon, since the first break stops the block.
    missingId: {
      id = R.id.toast_icon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = R.id.toast_message;
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      // This cast requires a LinearLayout root; another root class throws ClassCastException
      // instead of a missing-ID error.
      return new BbaeToastLayoutBinding((LinearLayout) rootView, toastIcon, toastMessage);
    }
    // getResourceName resolves the failed integer ID to its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
