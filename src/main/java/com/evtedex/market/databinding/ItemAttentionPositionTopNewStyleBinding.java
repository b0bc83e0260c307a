/*
 * Binds the item_attention_position_top_new_style layout to typed references for its three
 * TextViews, and the layout's root must be a LinearLayout. inflate builds the view tree and passes
 * its root to bind, and bind can also be called on its own with a root inflated elsewhere. The
 * constructor is private and bind checks every child before calling it, so any instance returned
 * has all fields set.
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

public final class ItemAttentionPositionTopNewStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivSwitch;

  @NonNull
  public final TextView tvNameAvailable;

  @NonNull
  public final TextView tvPositionType;

  private ItemAttentionPositionTopNewStyleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivSwitch, @NonNull TextView tvNameAvailable,
      @NonNull TextView tvPositionType) {
    this.rootView = rootView;
    this.ivSwitch = ivSwitch;
    this.tvNameAvailable = tvNameAvailable;
    this.tvPositionType = tvPositionType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttentionPositionTopNewStyleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttentionPositionTopNewStyleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params for the root. With false, the
    // call returns the layout's own root rather than parent, which is the view bind needs. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_attention_position_top_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttentionPositionTopNewStyleBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.iv_switch;
      TextView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tv_name_available;
      TextView tvNameAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAvailable == null) {
        break missingId;
      }

      id = R.id.tv_position_type;
      TextView tvPositionType = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionType == null) {
        break missingId;
      }

      return new ItemAttentionPositionTopNewStyleBinding((LinearLayout) rootView, ivSwitch,
          tvNameAvailable, tvPositionType);
    }
    // Reached only by a break, with id holding the first child that was absent. If
    // tv_name_available and tv_position_type are both missing, only tv_name_available is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
