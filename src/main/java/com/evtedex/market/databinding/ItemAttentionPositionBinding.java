/*
 * Wraps item_attention_position in typed fields: a RelativeLayout root and three text children.
 * inflate builds the views and calls bind, which can also take a root inflated elsewhere. bind
 * searches for the three ids in order and fails on the first one absent with its resource name.
 * Only a complete set reaches the private constructor.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.AutoFitSizeTextView;
import com.evtedex.market.R;

public final class ItemAttentionPositionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoFitSizeTextView attentionitemName;

  @NonNull
  public final TextView attentionitemTotalincome;

  @NonNull
  public final TextView attentionitemTotalincomePercent;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private ItemAttentionPositionBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoFitSizeTextView attentionitemName, @NonNull TextView attentionitemTotalincome,
      @NonNull TextView attentionitemTotalincomePercent) {
    this.rootView = rootView;
    this.attentionitemName = attentionitemName;
    this.attentionitemTotalincome = attentionitemTotalincome;
    this.attentionitemTotalincomePercent = attentionitemTotalincomePercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttentionPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttentionPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. A parent here only affects the root's
    // layout params.
    View root = inflater.inflate(R.layout.item_attention_position, parent, false);
    if (attachToParent) {
      // Assumes parent is non-null whenever attachToParent is true. The root becomes the last
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttentionPositionBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.attentionitem_name;
      // Searches below rootView only. If rootView is not a ViewGroup, this returns null and
      // attentionitem_name is reported.
      AutoFitSizeTextView attentionitemName = ViewBindings.findChildViewById(rootView, id);
      if (attentionitemName == null) {
        break missingId;
      }

      id = R.id.attentionitem_totalincome;
      TextView attentionitemTotalincome = ViewBindings.findChildViewById(rootView, id);
      if (attentionitemTotalincome == null) {
        break missingId;
      }

      // The resource id keeps its mixed-case entry name, while the field drops the underscore, so
      // renaming one side means updating this lookup.
      id = R.id.attentionitem_totalincome_Percent;
      TextView attentionitemTotalincomePercent = ViewBindings.findChildViewById(rootView, id);
      if (attentionitemTotalincomePercent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemAttentionPositionBinding((RelativeLayout) rootView, attentionitemName,
          attentionitemTotalincome, attentionitemTotalincomePercent);
    }
    // Reports the first id not found, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
