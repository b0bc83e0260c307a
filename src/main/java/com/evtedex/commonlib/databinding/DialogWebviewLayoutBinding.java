/*
 * Binds the dialog_webview_layout resource to typed final fields: a RelativeLayout root holding a
 * bottom LinearLayout, two buttons, a BbaeTitleBar and an AgreementWebView. inflate builds the
 * view tree and hands its root to bind. bind looks up the five child ids in order and builds the
 * binding only if all are present; a missing one ends in an exception naming its id.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.AgreementWebView;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;

public final class DialogWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final BbaeTitleBar topBar;

  @NonNull
  public final AgreementWebView webView;

  private DialogWebviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layBottom, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull BbaeTitleBar topBar,
      @NonNull AgreementWebView webView) {
    this.rootView = rootView;
    this.layBottom = layBottom;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.topBar = topBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, and all five bound views are among its descendants.
    return rootView;
  }

  @NonNull
  public static DialogWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that inflate hands back the layout root rather than the
    // parent, and bind casts that root to RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lay_bottom;
      LinearLayout layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The generic lookup result is cast to the declared field type on assignment, so if a view
      // of another class carries this id, bind throws ClassCastException.
      BbaeTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.webView;
      AgreementWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Only reached when all five views exist; rootView must be a RelativeLayout.
      return new DialogWebviewLayoutBinding((RelativeLayout) rootView, layBottom, negativeButton,
          positiveButton, topBar, webView);
    }
    // id still holds the failing lookup, for example R.id.top_bar when lay_bottom and both buttons
    // were found but the title bar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
