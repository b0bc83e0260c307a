/*
 * Binds the layout_share_commission_item resource. Its LinearLayout root also serves as the
 * layoutCommission field, and only the title and value texts are looked up by ID below it. inflate
 * creates the tree and passes its root to bind, which throws a NullPointerException naming the
 * first missing text ID.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class LayoutShareCommissionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, set from the cast in bind rather than found by a lookup.
   */
  @NonNull
  public final LinearLayout layoutCommission;

  @NonNull
  public final TextView shareCommissionTitle;

  @NonNull
  public final TextView shareCommissionValue;

  private LayoutShareCommissionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCommission, @NonNull TextView shareCommissionTitle,
      @NonNull TextView shareCommissionValue) {
    this.rootView = rootView;
    this.layoutCommission = layoutCommission;
    this.shareCommissionTitle = shareCommissionTitle;
    this.shareCommissionValue = shareCommissionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareCommissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareCommissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's root, not the parent. The
    // parent only supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_share_commission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareCommissionItemBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; it is read only after a lookup has set it, so after a break it
    // names the missing view.
    int id;
    missingId: {
      // Taken from the root itself rather than looked up, because the child search does not return
      // the root. The cast throws a ClassCastException if the root is not a LinearLayout.
      LinearLayout layoutCommission = (LinearLayout) rootView;

      id = R.id.share_commission_title;
      // Searched first, so when both texts are absent, only share_commission_title appears in the
      // exception.
      TextView shareCommissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareCommissionTitle == null) {
        break missingId;
      }

      id = R.id.share_commission_value;
      TextView shareCommissionValue = ViewBindings.findChildViewById(rootView, id);
      if (shareCommissionValue == null) {
        break missingId;
      }

      return new LayoutShareCommissionItemBinding((LinearLayout) rootView, layoutCommission,
          shareCommissionTitle, shareCommissionValue);
    }
    // Converts the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
