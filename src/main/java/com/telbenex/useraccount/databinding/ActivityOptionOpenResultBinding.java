/*
 * Ties the three child views of the activity_option_open_result layout, and its root, to typed
 * fields. inflate builds the tree and always finishes through bind, which can also be called on a
 * tree that already exists. bind looks up each child by ID in a fixed order and stops at the first
 * one that is absent.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ActivityOptionOpenResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btFinish;

  @NonNull
  public final TextView hintTitle;

  @NonNull
  public final ImageView marginResultSuccessIv;

  private ActivityOptionOpenResultBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btFinish, @NonNull TextView hintTitle,
      @NonNull ImageView marginResultSuccessIv) {
    this.rootView = rootView;
    this.btFinish = btFinish;
    this.hintTitle = hintTitle;
    this.marginResultSuccessIv = marginResultSuccessIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionOpenResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionOpenResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached in a separate step, so a
    // null parent together with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.activity_option_open_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionOpenResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // When a lookup returns null, control breaks here with id still set to that view. For example,
    // if bt_finish is found but hintTitle is not, id holds R.id.hintTitle, and the later children
    // are never searched.
    missingId: {
      id = R.id.bt_finish;
      Button btFinish = ViewBindings.findChildViewById(rootView, id);
      if (btFinish == null) {
        break missingId;
      }

      id = R.id.hintTitle;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      id = R.id.margin_result_success_iv;
      ImageView marginResultSuccessIv = ViewBindings.findChildViewById(rootView, id);
      if (marginResultSuccessIv == null) {
        break missingId;
      }

      // This is reached only when all three lookups succeed, so every field of the new binding is
      // non-null.
      return new ActivityOptionOpenResultBinding((RelativeLayout) rootView, btFinish, hintTitle,
          marginResultSuccessIv);
    }
    // getResourceName turns the numeric ID into a readable name such as
    // "com.telbenex.useraccount:id/bt_finish" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
