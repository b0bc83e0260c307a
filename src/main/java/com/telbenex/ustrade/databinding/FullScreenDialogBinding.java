/*
 * Binds the four child views of the full_screen_dialog layout, two buttons and two text views, to
 * final fields of an object whose root is a LinearLayout. Both inflate overloads inflate that
 * layout and pass the result to bind, which looks the views up in a fixed order and throws, naming
 * the first missing id.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class FullScreenDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fullScreenCancel;

  @NonNull
  public final TextView fullScreenCloseIv;

  @NonNull
  public final Button fullScreenContinue;

  @NonNull
  public final TextView fullScreenInfoTv;

  /**
   * Called only from bind, after all four lookups have succeeded.
   */
  private FullScreenDialogBinding(@NonNull LinearLayout rootView, @NonNull Button fullScreenCancel,
      @NonNull TextView fullScreenCloseIv, @NonNull Button fullScreenContinue,
      @NonNull TextView fullScreenInfoTv) {
    this.rootView = rootView;
    this.fullScreenCancel = fullScreenCancel;
    this.fullScreenCloseIv = fullScreenCloseIv;
    this.fullScreenContinue = fullScreenContinue;
    this.fullScreenInfoTv = fullScreenInfoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root comes back, then adds it to parent only
    // when asked; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.full_screen_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // fullScreenCloseIv is looked up as a TextView, so the view under full_screen_close_iv must be
    // a TextView or a subclass of it, or the assignment throws ClassCastException.
    missingId: {
      id = R.id.full_screen_cancel;
      Button fullScreenCancel = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenCancel == null) {
        break missingId;
      }

      id = R.id.full_screen_close_iv;
      TextView fullScreenCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenCloseIv == null) {
        break missingId;
      }

      id = R.id.full_screen_continue;
      Button fullScreenContinue = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenContinue == null) {
        break missingId;
      }

      id = R.id.full_screen_info_tv;
      TextView fullScreenInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenInfoTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type fails with
      // ClassCastException even after every child was found.
      return new FullScreenDialogBinding((LinearLayout) rootView, fullScreenCancel,
          fullScreenCloseIv, fullScreenContinue, fullScreenInfoTv);
    }
    // Resolves the id of the missing view to its resource name, so the message shows for example
    // :id/full_screen_info_tv rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
