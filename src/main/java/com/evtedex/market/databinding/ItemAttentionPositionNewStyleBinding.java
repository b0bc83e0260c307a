/*
 * Wraps item_attention_position_new_style in a LinearLayout root and two TextView fields. inflate
 * builds the views and calls bind, which checks the two ids in order. If one is missing, it throws
 * with that child's resource name instead of returning a binding with a null field.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ItemAttentionPositionNewStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPositionName;

  @NonNull
  public final TextView tvPositionValue;

  /**
   * Private, so only bind creates instances, after both lookups succeed.
   */
  private ItemAttentionPositionNewStyleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPositionName, @NonNull TextView tvPositionValue) {
    this.rootView = rootView;
    this.tvPositionName = tvPositionName;
    this.tvPositionValue = tvPositionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttentionPositionNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttentionPositionNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and parent only shapes layout params. addView below attaches
    // when asked, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_attention_position_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttentionPositionNewStyleBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // The id left in place by a break is the first child found missing. If both are absent,
    // tv_position_name is reported.
    missingId: {
      id = R.id.tv_position_name;
      TextView tvPositionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionName == null) {
        break missingId;
      }

      id = R.id.tv_position_value;
      TextView tvPositionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionValue == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the layout root, otherwise ClassCastException is
      // thrown.
      return new ItemAttentionPositionNewStyleBinding((LinearLayout) rootView, tvPositionName,
          tvPositionValue);
    }
    // Turns the missing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
