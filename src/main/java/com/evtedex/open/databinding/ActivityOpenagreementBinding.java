/*
 * A typed view binding for the activity_openagreement layout: a RelativeLayout root holding an
 * AgreementWebView and an AccountButton. inflate builds the layout and passes it to bind. bind
 * resolves both children by id, reuses the root as rel, and throws naming the first missing id.
 */
package com.evtedex.open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.AgreementWebView;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;

public final class ActivityOpenagreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountButton loginButton;

  /**
   * The root view itself, assigned in bind without a lookup.
   */
  @NonNull
  public final RelativeLayout rel;

  @NonNull
  public final AgreementWebView webview;

  private ActivityOpenagreementBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountButton loginButton, @NonNull RelativeLayout rel, @NonNull AgreementWebView webview) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.rel = rel;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenagreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the root is added to it
   * explicitly.
   */
  @NonNull
  public static ActivityOpenagreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_openagreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenagreementBinding bind(@NonNull View rootView) {
    // Records the id being looked up so the error can name the missing view.
    int id;
    // A missing child breaks straight to the throw; only when both children are present is the
    // holder built.
    missingId: {
      id = R.id.login_button;
      AccountButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      RelativeLayout rel = (RelativeLayout) rootView;

      id = R.id.webview;
      AgreementWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Both rootView and rel receive the same RelativeLayout cast, which fails with
      // ClassCastException for any other root type.
      return new ActivityOpenagreementBinding((RelativeLayout) rootView, loginButton, rel, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
