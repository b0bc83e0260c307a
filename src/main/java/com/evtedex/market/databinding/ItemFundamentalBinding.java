/*
 * Wraps the item_fundamental layout: a LinearLayout root holding three TextViews that callers
 * reach through public final fields. Both inflate overloads funnel into bind, which looks up each
 * child by id and builds an instance only once all three are found, so every field is non-null
 * after construction.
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

public final class ItemFundamentalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conerText;

  @NonNull
  public final TextView textTittle;

  @NonNull
  public final TextView textValue;

  private ItemFundamentalBinding(@NonNull LinearLayout rootView, @NonNull TextView conerText,
      @NonNull TextView textTittle, @NonNull TextView textValue) {
    this.rootView = rootView;
    this.conerText = conerText;
    this.textTittle = textTittle;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFundamentalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
   * LayoutParams. The view is then added by hand when attachToParent is true, which needs a
   * non-null parent or addView throws.
   */
  @NonNull
  public static ItemFundamentalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fundamental, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFundamentalBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The id variable holds the last id tried, so on break it names the missing view; for example,
    // if conerText is found but text_tittle is not, the message ends with the resource name of
    // text_tittle.
    missingId: {
      id = R.id.conerText;
      TextView conerText = ViewBindings.findChildViewById(rootView, id);
      if (conerText == null) {
        break missingId;
      }

      id = R.id.text_tittle;
      TextView textTittle = ViewBindings.findChildViewById(rootView, id);
      if (textTittle == null) {
        break missingId;
      }

      id = R.id.text_value;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemFundamentalBinding((LinearLayout) rootView, conerText, textTittle, textValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
