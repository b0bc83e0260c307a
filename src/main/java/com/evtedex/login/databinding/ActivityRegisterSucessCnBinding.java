/*
 * Binds the activity_register_sucess_cn layout to typed fields under a ConstraintLayout root: an
 * alert button, image and message, a below-title prefix text, a rounded-border box and a
 * LinearLayout row. Each inflate overload inflates the layout and passes its root to bind. bind
 * resolves the six children in order and either builds the instance through the private
 * constructor or throws, naming the first child it could not find.
 */
package com.evtedex.login.databinding;

import a.bbae.weight.layout.LinearLayoutWithBorderRadius;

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

public final class ActivityRegisterSucessCnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AccountButton alertBtn;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView belowTitlePrefix;

  @NonNull
  public final LinearLayoutWithBorderRadius boxAddWechat;

  @NonNull
  public final LinearLayout registerDefaultSuccessLn;

  /**
   * Called only from bind, so every argument reaching it has already passed its null check.
   */
  private ActivityRegisterSucessCnBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountButton alertBtn, @NonNull ImageView alertImage,
      @NonNull TextView alertMessage, @NonNull TextView belowTitlePrefix,
      @NonNull LinearLayoutWithBorderRadius boxAddWechat,
      @NonNull LinearLayout registerDefaultSuccessLn) {
    this.rootView = rootView;
    this.alertBtn = alertBtn;
    this.alertImage = alertImage;
    this.alertMessage = alertMessage;
    this.belowTitlePrefix = belowTitlePrefix;
    this.boxAddWechat = boxAddWechat;
    this.registerDefaultSuccessLn = registerDefaultSuccessLn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is returned detached.
   */
  @NonNull
  public static ActivityRegisterSucessCnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterSucessCnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's own root; parent only lends layout params.
    View root = inflater.inflate(R.layout.activity_register_sucess_cn, parent, false);
    // attachToParent true needs a non-null parent because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterSucessCnBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null result breaks here with id left at that lookup's ID, skipping the constructor and
    // reaching the throw.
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

      id = R.id.below_title_prefix;
      TextView belowTitlePrefix = ViewBindings.findChildViewById(rootView, id);
      if (belowTitlePrefix == null) {
        break missingId;
      }

      id = R.id.box_add_wechat;
      LinearLayoutWithBorderRadius boxAddWechat = ViewBindings.findChildViewById(rootView, id);
      if (boxAddWechat == null) {
        break missingId;
      }

      id = R.id.register_default_success_ln;
      LinearLayout registerDefaultSuccessLn = ViewBindings.findChildViewById(rootView, id);
      if (registerDefaultSuccessLn == null) {
        break missingId;
      }

      // The cast happens after all six lookups. A root of another type fails with
      // ClassCastException rather than the missing-view message.
      return new ActivityRegisterSucessCnBinding((ConstraintLayout) rootView, alertBtn, alertImage,
          alertMessage, belowTitlePrefix, boxAddWechat, registerDefaultSuccessLn);
    }
    // Example: with the first three views found but below_title_prefix absent, id is
    // R.id.below_title_prefix, and the message ends with its qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
