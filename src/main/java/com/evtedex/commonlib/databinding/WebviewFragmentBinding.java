/*
 * Wraps the web view fragment layout: a RelativeLayout root holding a ProgressBar, an empty-state
 * text view and a WebView. Either inflate overload creates the root, optionally adds it to a
 * parent, and passes it to bind. bind looks up the three children by id in a fixed order and
 * returns a binding that exposes them as fields. A missing child makes bind throw a
 * NullPointerException naming the first absent id, and a root of another type fails the cast after
 * all three lookups succeed.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class WebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared and looked up as a ProgressBar, so the view with this id must be a ProgressBar or a
   * subclass of it.
   */
  @NonNull
  public final ProgressBar loadingScrollView;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final WebView webView;

  private WebviewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingScrollView, @NonNull TextView txtEmpty, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loadingScrollView = loadingScrollView;
    this.txtEmpty = txtEmpty;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; a non-null parent is used only to build
    // the root's layout params.
    View root = inflater.inflate(R.layout.webview_fragment, parent, false);
    // A null parent with attachToParent set to true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      // Lookup order is loadingScrollView, txt_empty, webView, and the first miss is the one
      // reported.
      id = R.id.loadingScrollView;
      ProgressBar loadingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (loadingScrollView == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise a ClassCastException is thrown here.
      return new WebviewFragmentBinding((RelativeLayout) rootView, loadingScrollView, txtEmpty,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
