/*
 * Binds the item_attention_price layout into typed fields: a LinearLayout root with a title
 * TextView and a value TextView. inflate builds the tree and hands it to bind. bind looks up the
 * two labels and throws naming the first missing id.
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

public final class ItemAttentionPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root itself rather than
   * from a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final TextView labelValue;

  private ItemAttentionPriceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView labelTitle,
      @NonNull TextView labelValue) {
    this.rootView = rootView;
    this.container = container;
    this.labelTitle = labelTitle;
    this.labelValue = labelValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttentionPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttentionPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, which throws a NullPointerException if attachToParent is
    // true and the parent is null.
    View root = inflater.inflate(R.layout.item_attention_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttentionPriceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // Taken from the root rather than looked up, so no id is assigned for it and it can never be
      // the reported missing view. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      // The first lookup, so if both labels are absent the error names label_title.
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id = R.id.label_title);
      if (labelTitle == null) {
        break missingId;
      }

      TextView labelValue = ViewBindings.findChildViewById(rootView, id = R.id.label_value);
      if (labelValue == null) {
        break missingId;
      }

      // container and getRoot() return the same object after this call.
      return new ItemAttentionPriceBinding((LinearLayout) rootView, container, labelTitle,
          labelValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
