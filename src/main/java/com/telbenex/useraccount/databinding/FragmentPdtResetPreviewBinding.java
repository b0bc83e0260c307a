/*
 * Binds fragment_pdt_reset_preview, a ConstraintLayout root holding a WebView, a divider view and
 * agree and disagree buttons. inflate creates the hierarchy and passes it to bind. bind finds the
 * four required ids in order. It either returns the binding or throws naming the first id not
 * found.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

/**
 * A view binding class for the layout R.layout.fragment_pdt_reset_preview.
 */
@SuppressWarnings("all")
public final class FragmentPdtResetPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnDisagree;

  /**
   * Typed as plain View, so any widget class under line_split satisfies the lookup.
   */
  @NonNull
  public final View lineSplit;

  /**
   * The WebView is exposed as found. Any loading or settings are left to the caller.
   */
  @NonNull
  public final WebView webView;

  private FragmentPdtResetPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAgree, @NonNull Button btnDisagree, @NonNull View lineSplit,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.lineSplit = lineSplit;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdtResetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params during inflation. Attaching happens only through addView,
   * and only when attachToParent is true.
   */
  @NonNull
  public static FragmentPdtResetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pdt_reset_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdtResetPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_agree, btn_disagree, line_split, webView. A null result breaks
    // out with id still naming that view.
    missingId: {
      id = R.id.btn_agree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      Button btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.line_split;
      View lineSplit = ViewBindings.findChildViewById(rootView, id);
      if (lineSplit == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All four views were found. The cast requires the given root to be a ConstraintLayout.
      return new FragmentPdtResetPreviewBinding((ConstraintLayout) rootView, btnAgree, btnDisagree,
          lineSplit, webView);
    }
    // Converts the failed id to its resource name, for example package:id/webView, and reports it
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
