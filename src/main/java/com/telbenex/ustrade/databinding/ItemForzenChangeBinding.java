/*
 * Binds the two text views of the item_forzen_change layout, tv_forzen_change and tv_forzen_title,
 * under a LinearLayout root. Both inflate overloads end in bind, which checks the two ids in order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class ItemForzenChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvForzenChange;

  @NonNull
  public final TextView tvForzenTitle;

  /**
   * Private, so instances exist only after bind has found both text views.
   */
  private ItemForzenChangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvForzenChange, @NonNull TextView tvForzenTitle) {
    this.rootView = rootView;
    this.tvForzenChange = tvForzenChange;
    this.tvForzenTitle = tvForzenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForzenChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForzenChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is fine here unless attachToParent is true, in which case addView below
    // throws.
    View root = inflater.inflate(R.layout.item_forzen_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForzenChangeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // tv_forzen_change is checked first, so if both views are missing, the message names
    // tv_forzen_change.
    missingId: {
      id = R.id.tv_forzen_change;
      TextView tvForzenChange = ViewBindings.findChildViewById(rootView, id);
      if (tvForzenChange == null) {
        break missingId;
      }

      id = R.id.tv_forzen_title;
      TextView tvForzenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvForzenTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the passed root to be that type; another root type throws
      // ClassCastException.
      return new ItemForzenChangeBinding((LinearLayout) rootView, tvForzenChange, tvForzenTitle);
    }
    // getResourceName gives the full name of the missing id, which becomes part of the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
