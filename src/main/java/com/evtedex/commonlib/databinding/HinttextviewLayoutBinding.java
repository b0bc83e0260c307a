/*
 * Binds the hinttextview_layout layout into typed fields: a LinearLayout root with a CheckBox and
 * a header TextView. inflate builds the tree and passes it to bind. bind requires both views and
 * throws naming the first absent id.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class HinttextviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox footerCheckIcon;

  @NonNull
  public final TextView textHeader;

  private HinttextviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox footerCheckIcon, @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.footerCheckIcon = footerCheckIcon;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HinttextviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HinttextviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is done by addView below,
    // which throws a NullPointerException if attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.hinttextview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HinttextviewLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups run in field order, so when both views are absent the error names
      // footer_check_icon, the first one checked.
      CheckBox footerCheckIcon = ViewBindings.findChildViewById(rootView, id = R.id.footer_check_icon);
      if (footerCheckIcon == null) {
        break missingId;
      }

      TextView textHeader = ViewBindings.findChildViewById(rootView, id = R.id.text_header);
      if (textHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new HinttextviewLayoutBinding((LinearLayout) rootView, footerCheckIcon, textHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
