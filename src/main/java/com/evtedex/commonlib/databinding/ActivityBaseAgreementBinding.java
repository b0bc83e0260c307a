/*
 * Binds the agreement screen layout, exposing its custom web view and login button as typed
 * fields. The three-argument inflate inflates the layout resource and passes the root to bind.
 * bind resolves each child by ID and throws before any object exists if one is missing.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.AgreementWebView;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class ActivityBaseAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AgreementWebView agreementBaseWebView;

  @NonNull
  public final AccountButton loginButton;

  /**
   * Private so that every instance comes from bind with all views found.
   */
  private ActivityBaseAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull AgreementWebView agreementBaseWebView, @NonNull AccountButton loginButton) {
    this.rootView = rootView;
    this.agreementBaseWebView = agreementBaseWebView;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view is not attached until the explicit
    // addView step.
    View root = inflater.inflate(R.layout.activity_base_agreement, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseAgreementBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.agreement_base_web_view;
      // The generic lookup returns whatever view carries this ID, so a view of another class under
      // agreement_base_web_view fails with a ClassCastException instead of the missing-view error.
      AgreementWebView agreementBaseWebView = ViewBindings.findChildViewById(rootView, id);
      if (agreementBaseWebView == null) {
        break missingId;
      }

      id = R.id.login_button;
      AccountButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this binding only works on a view inflated from this
      // layout.
      return new ActivityBaseAgreementBinding((LinearLayout) rootView, agreementBaseWebView,
          loginButton);
    }
    // Because id is reassigned before each lookup, it identifies the first view not found; if both
    // are absent, only agreement_base_web_view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
