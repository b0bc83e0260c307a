/*
 * Gives typed access to the five TextViews of the item_option_des layout. inflate builds the
 * layout and passes its root to bind, and bind can also wrap a view that already exists. Either
 * way, a missing child id ends in a NullPointerException that names it, so a returned binding
 * never has a null field.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ItemOptionDesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvLevel3;

  @NonNull
  public final TextView tvLevel4;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTip;

  private ItemOptionDesBinding(@NonNull LinearLayout root, @NonNull TextView tvLevel2,
      @NonNull TextView tvLevel3, @NonNull TextView tvLevel4, @NonNull TextView tvName,
      @NonNull TextView tvTip) {
    this.root = root;
    this.tvLevel2 = tvLevel2;
    this.tvLevel3 = tvLevel3;
    this.tvLevel4 = tvLevel4;
    this.tvName = tvName;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemOptionDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the caller's flag below, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_option_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the views are found through the same bind path.
    return bind(root);
  }

  @NonNull
  public static ItemOptionDesBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // No field here is the root itself. All five views are looked up by id, in the order
    // tv_level2, tv_level3, tv_level4, tv_name, tv_tip, and id is set before each search.
    missingId: {
      id = R.id.tv_level2;
      TextView tvLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel2 == null) {
        break missingId;
      }

      id = R.id.tv_level3;
      TextView tvLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel3 == null) {
        break missingId;
      }

      id = R.id.tv_level4;
      TextView tvLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel4 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all five lookups. A root of another
      // class therefore fails with ClassCastException rather than the missing-view message.
      return new ItemOptionDesBinding((LinearLayout) rootView, tvLevel2, tvLevel3, tvLevel4, tvName,
          tvTip);
    }
    // Example: if tv_level2 is present and tv_level3 is absent, the block breaks with id set to
    // R.id.tv_level3, tv_level4 onward are never checked, and the message ends with id/tv_level3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
