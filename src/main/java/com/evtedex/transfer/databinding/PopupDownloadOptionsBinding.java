/*
 * Binds the popup_download_options layout, exposing its root and two text views, tvSaveImage and
 * tvSendEmail. inflate creates the layout and passes the root to bind, which finds both children
 * by id before the private constructor stores them. If either child is missing, bind throws an
 * error that names that id.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;

/**
 * 下载选项弹窗的布局
 */
@SuppressWarnings("NullableProblems")
public final class PopupDownloadOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSaveImage;

  @NonNull
  public final TextView tvSendEmail;

  private PopupDownloadOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSaveImage, @NonNull TextView tvSendEmail) {
    this.rootView = rootView;
    this.tvSaveImage = tvSaveImage;
    this.tvSendEmail = tvSendEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDownloadOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDownloadOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when attachToParent is true, so bind
    // always receives the inflated root; parent must then be non-null.
    View root = inflater.inflate(R.layout.popup_download_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDownloadOptionsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // tv_save_image is checked first, so if both children are missing, the message names
    // tv_save_image, not tv_send_email.
    missingId: {
      id = R.id.tv_save_image;
      TextView tvSaveImage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSaveImage == null) {
        break missingId;
      }

      id = R.id.tv_send_email;
      TextView tvSendEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendEmail == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new PopupDownloadOptionsBinding((LinearLayout) rootView, tvSaveImage, tvSendEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
