/*
 * Wraps the web view activity layout, a RelativeLayout root holding the text view tx and a
 * WebView. The inflate overloads create the root, optionally attach it to a parent, and pass it to
 * bind. bind looks up the two children by id and builds the binding. A missing child makes bind
 * throw a NullPointerException naming its id, and a root that is not a RelativeLayout fails the
 * cast in bind.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class WebviewActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tx;

  @NonNull
  public final WebView webView;

  private WebviewActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView tx,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.tx = tx;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView call below; parent, if given, still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.webview_activity, parent, false);
    // With attachToParent set to true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      // tx is looked up first, so if both children are missing the error names tx.
      id = R.id.tx;
      TextView tx = ViewBindings.findChildViewById(rootView, id);
      if (tx == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException for any other type.
      return new WebviewActivityBinding((RelativeLayout) rootView, tx, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
