/*
 * Binds the activity_verifyphone layout to typed fields for its button, error view, mobile text
 * and frame container, with the ScrollView root returned by getRoot. Callers inflate through
 * either overload or pass an existing root to bind. bind checks the children in a fixed order and
 * throws on the first one it cannot find.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.login.R;

public final class ActivityVerifyphoneBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AccountButton verifyButton;

  @NonNull
  public final ErrorView verifyError;

  @NonNull
  public final TextView verifyMobile;

  /**
   * Holds the root ScrollView itself, the same object as rootView, because the root view is the
   * one carrying this id.
   */
  @NonNull
  public final ScrollView verifyRootlayout;

  @NonNull
  public final FrameLayout viewPager;

  private ActivityVerifyphoneBinding(@NonNull ScrollView rootView,
      @NonNull AccountButton verifyButton, @NonNull ErrorView verifyError,
      @NonNull TextView verifyMobile, @NonNull ScrollView verifyRootlayout,
      @NonNull FrameLayout viewPager) {
    this.rootView = rootView;
    this.verifyButton = verifyButton;
    this.verifyError = verifyError;
    this.verifyMobile = verifyMobile;
    this.verifyRootlayout = verifyRootlayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyphoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters at this point. Attaching happens
    // in the next step, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_verifyphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyphoneBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so when a child is missing id still names it after the
    // break. If verify_mobile is absent, the lookups for verify_button and verify_error have
    // already passed and the message reports verify_mobile.
    missingId: {
      id = R.id.verify_button;
      AccountButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.verify_error;
      ErrorView verifyError = ViewBindings.findChildViewById(rootView, id);
      if (verifyError == null) {
        break missingId;
      }

      id = R.id.verify_mobile;
      TextView verifyMobile = ViewBindings.findChildViewById(rootView, id);
      if (verifyMobile == null) {
        break missingId;
      }

      ScrollView verifyRootlayout = (ScrollView) rootView;

      id = R.id.viewPager;
      FrameLayout viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityVerifyphoneBinding((ScrollView) rootView, verifyButton, verifyError,
          verifyMobile, verifyRootlayout, viewPager);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message
    // identifies the view by its layout name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
