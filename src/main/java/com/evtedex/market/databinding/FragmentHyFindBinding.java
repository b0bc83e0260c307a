/*
 * Gives typed access to a layout that holds a HyWebView and a ViewStub for a login view. inflate
 * builds R.layout.fragment_hy_find and passes the tree to bind. bind finds both children by id,
 * throws naming the first one it cannot find, and casts the root to ConstraintLayout.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.lib.hybrid.webview.HyWebView;
import com.evtedex.market.R;

public final class FragmentHyFindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HyWebView hyWebview;

  /**
   * Keeps the stub object itself. Once a ViewStub is inflated it removes itself from the
   * hierarchy, so this field never points at the inflated login view.
   */
  @NonNull
  public final ViewStub viewstubLogin;

  private FragmentHyFindBinding(@NonNull ConstraintLayout rootView, @NonNull HyWebView hyWebview,
      @NonNull ViewStub viewstubLogin) {
    this.rootView = rootView;
    this.hyWebview = hyWebview;
    this.viewstubLogin = viewstubLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHyFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and calls addView only for attachToParent true; a null parent in
   * that case throws NullPointerException.
   */
  @NonNull
  public static FragmentHyFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hy_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHyFindBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.hy_webview;
      HyWebView hyWebview = ViewBindings.findChildViewById(rootView, id);
      if (hyWebview == null) {
        break missingId;
      }

      id = R.id.viewstub_login;
      ViewStub viewstubLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewstubLogin == null) {
        break missingId;
      }

      // Reached only when both views were found; a root that is not a ConstraintLayout throws
      // ClassCastException here, not the missing-view error.
      return new FragmentHyFindBinding((ConstraintLayout) rootView, hyWebview, viewstubLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
