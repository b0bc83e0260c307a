/*
 * Wraps item_attention_position_top in a LinearLayout root and four child fields. inflate builds
 * the views and hands the root to bind. bind looks up each child in order and throws with the
 * resource name of the first one missing. attentionLine is typed as plain View, so any view type
 * with that id satisfies the lookup, while the other three are cast to their specific widget
 * types.
 */
package com.evtedex.market.databinding;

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

import com.evtedex.market.R;

public final class ItemAttentionPositionTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for attention_line without breaking
   * bind.
   */
  @NonNull
  public final View attentionLine;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvNameAvailable;

  @NonNull
  public final TextView tvPositionType;

  /**
   * Private, so instances come only from bind once all four children are found.
   */
  private ItemAttentionPositionTopBinding(@NonNull LinearLayout rootView,
      @NonNull View attentionLine, @NonNull ImageView ivSwitch,
      @NonNull TextView tvNameAvailable, @NonNull TextView tvPositionType) {
    this.rootView = rootView;
    this.attentionLine = attentionLine;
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
  public static ItemAttentionPositionTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttentionPositionTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attaching out of the inflater, so parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_attention_position_top, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. The root is appended as the last
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttentionPositionTopBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id first, so a break leaves id naming the earliest missing child in this
    // order.
    missingId: {
      id = R.id.attention_line;
      View attentionLine = ViewBindings.findChildViewById(rootView, id);
      if (attentionLine == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      // The result is assigned as an ImageView. A view of another class under iv_switch would fail
      // with ClassCastException rather than being reported missing.
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout root to be a LinearLayout.
      return new ItemAttentionPositionTopBinding((LinearLayout) rootView, attentionLine, ivSwitch,
          tvNameAvailable, tvPositionType);
    }
    // Produces the package:type/entry name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
