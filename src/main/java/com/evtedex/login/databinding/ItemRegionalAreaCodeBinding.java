/*
 * Binds the item_regional_area_code layout, a ConstraintLayout with an area-code and an area-name
 * text view, to typed fields. The two inflate overloads build the tree and pass it to bind. bind
 * resolves tv_area_code and then tv_area_name by ID and returns the holder, or throws naming
 * whichever lookup failed first.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.login.R;

public final class ItemRegionalAreaCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvAreaName;

  private ItemRegionalAreaCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAreaCode, @NonNull TextView tvAreaName) {
    this.rootView = rootView;
    this.tvAreaCode = tvAreaCode;
    this.tvAreaName = tvAreaName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegionalAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegionalAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_regional_area_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegionalAreaCodeBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor to the error path, with id still
    // set to the failing ID. ViewBindings.findChildViewById searches the root's descendants and
    // returns null when none matches.
    missingId: {
      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      return new ItemRegionalAreaCodeBinding((ConstraintLayout) rootView, tvAreaCode, tvAreaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
