/*
 * Binds the item_switch_domain layout, a LinearLayout row with two image views and two text views.
 * inflate produces the tree and passes its root to bind, which resolves the four children in a
 * fixed order. bind either returns the finished binding or throws, naming the first id it could
 * not find.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ItemSwitchDomainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The image and text view references are public and final, set once in the constructor; callers
   * change the views' contents through them but cannot replace them.
   */
  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivRadio;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQuality;

  private ItemSwitchDomainBinding(@NonNull LinearLayout root, @NonNull ImageView ivLoading,
      @NonNull ImageView ivRadio, @NonNull TextView tvName, @NonNull TextView tvQuality) {
    this.root = root;
    this.ivLoading = ivLoading;
    this.ivRadio = ivRadio;
    this.tvName = tvName;
    this.tvQuality = tvQuality;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSwitchDomainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters without attaching the row. The addView below attaches it
    // only when asked, so the row is never added twice, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_switch_domain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchDomainBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of the block with id still set to that view's id. A binding is
    // built only after all four lookups succeed.
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_radio;
      ImageView ivRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new ItemSwitchDomainBinding((LinearLayout) rootView, ivLoading, ivRadio, tvName,
          tvQuality);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
