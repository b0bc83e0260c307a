/*
 * Binds a layout whose LinearLayout root wraps one required content container. inflate loads the
 * layout and passes the root to bind, which looks the container up by id and builds the binding,
 * or throws a NullPointerException naming the id if it is absent. getRoot and the public field
 * then give callers the root and the container.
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

public final class PubHyWidgetLnTopNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pubHyLnTopNavigationContent;

  private PubHyWidgetLnTopNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pubHyLnTopNavigationContent) {
    this.rootView = rootView;
    this.pubHyLnTopNavigationContent = pubHyLnTopNavigationContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PubHyWidgetLnTopNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root stays detached and gets no
    // parent-made layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PubHyWidgetLnTopNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the addView below
    // attaches and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pub_hy_widget_ln_top_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PubHyWidgetLnTopNavigationBinding bind(@NonNull View rootView) {
    int id = R.id.pub_hy_ln_top_navigation_content;
    LinearLayout pubHyLnTopNavigationContent = ViewBindings.findChildViewById(rootView, id);
    if (pubHyLnTopNavigationContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PubHyWidgetLnTopNavigationBinding((LinearLayout) rootView,
        pubHyLnTopNavigationContent);
  }
}
