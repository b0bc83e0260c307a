/*
 * Binds the activity_register_sucess layout, whose root is a ConstraintLayout, to typed fields.
 * These are an alert button, image and message, a QR-code image with its ID and tip texts, and two
 * LinearLayout rows. inflate builds the view tree and passes its root to bind. bind looks up all
 * eight children in declaration order, stops at the first one absent, and otherwise calls the
 * private constructor. A returned binding therefore always carries every view as non-null.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.login.R;

public final class ActivityRegisterSucessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AccountButton alertBtn;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout registerDefaultSuccessLn;

  @NonNull
  public final LinearLayout registerShowWechatLn;

  @NonNull
  public final TextView tvQrId;

  @NonNull
  public final TextView tvQrTip;

  /**
   * Private, so only bind constructs instances, and only after all eight lookups succeed.
   */
  private ActivityRegisterSucessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountButton alertBtn, @NonNull ImageView alertImage,
      @NonNull TextView alertMessage, @NonNull ImageView ivQrCode,
      @NonNull LinearLayout registerDefaultSuccessLn, @NonNull LinearLayout registerShowWechatLn,
      @NonNull TextView tvQrId, @NonNull TextView tvQrTip) {
    this.rootView = rootView;
    this.alertBtn = alertBtn;
    this.alertImage = alertImage;
    this.alertMessage = alertMessage;
    this.ivQrCode = ivQrCode;
    this.registerDefaultSuccessLn = registerDefaultSuccessLn;
    this.registerShowWechatLn = registerShowWechatLn;
    this.tvQrId = tvQrId;
    this.tvQrTip = tvQrTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so the returned root is detached and has no container-derived layout
   * params.
   */
  @NonNull
  public static ActivityRegisterSucessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterSucessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the result is this layout's root, not parent. Attachment,
    // when requested, happens through addView below.
    View root = inflater.inflate(R.layout.activity_register_sucess, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterSucessBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every null lookup breaks to the code after this block, carrying the failing ID in id. Lookup
    // order decides which ID is reported when several are absent.
    missingId: {
      id = R.id.alert_btn;
      AccountButton alertBtn = ViewBindings.findChildViewById(rootView, id);
      if (alertBtn == null) {
        break missingId;
      }

      id = R.id.alert_image;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.register_default_success_ln;
      LinearLayout registerDefaultSuccessLn = ViewBindings.findChildViewById(rootView, id);
      if (registerDefaultSuccessLn == null) {
        break missingId;
      }

      id = R.id.register_show_wechat_ln;
      LinearLayout registerShowWechatLn = ViewBindings.findChildViewById(rootView, id);
      if (registerShowWechatLn == null) {
        break missingId;
      }

      id = R.id.tv_qr_id;
      TextView tvQrId = ViewBindings.findChildViewById(rootView, id);
      if (tvQrId == null) {
        break missingId;
      }

      id = R.id.tv_qr_tip;
      TextView tvQrTip = ViewBindings.findChildViewById(rootView, id);
      if (tvQrTip == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups. A root that is not a ConstraintLayout
      // raises ClassCastException instead of the missing-view error.
      return new ActivityRegisterSucessBinding((ConstraintLayout) rootView, alertBtn, alertImage,
          alertMessage, ivQrCode, registerDefaultSuccessLn, registerShowWechatLn, tvQrId, tvQrTip);
    }
    // Example: if tv_qr_id is missing, the loop broke with id set to R.id.tv_qr_id, so the message
    // ends with its qualified resource name, ending in id/tv_qr_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
