/*
 * Wraps the item_interest_short_detail layout in one object with typed references to its root
 * LinearLayout and named children. Both inflate overloads end in bind, and bind can also take a
 * view that is already inflated. bind looks up each required child once, in a fixed order, and
 * throws as soon as one is missing.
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
import com.evtedex.commonlib.view.CustomizeScrollView;

public final class ItemInterestShortDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelSymbol;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final LinearLayout lin;

  /**
   * CustomizeScrollView comes from the shared common library, so bind needs a view of that exact
   * class under scroll_container.
   */
  @NonNull
  public final CustomizeScrollView scrollContainer;

  private ItemInterestShortDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelSymbol, @NonNull TextView labelTime, @NonNull LinearLayout lin,
      @NonNull CustomizeScrollView scrollContainer) {
    this.rootView = rootView;
    this.labelSymbol = labelSymbol;
    this.labelTime = labelTime;
    this.lin = lin;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterestShortDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root gets no layout params from a parent, and it is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInterestShortDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag to inflate is always false, and the addView below does the attaching
    // instead; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_interest_short_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterestShortDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.label_symbol;
      TextView labelSymbol = ViewBindings.findChildViewById(rootView, id);
      if (labelSymbol == null) {
        break missingId;
      }

      id = R.id.label_time;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      // lin is not looked up by id: it is the root itself, cast to LinearLayout, so lin and
      // getRoot() return the same view. A root of another type throws ClassCastException here,
      // after both text lookups have succeeded.
      LinearLayout lin = (LinearLayout) rootView;

      id = R.id.scroll_container;
      CustomizeScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      return new ItemInterestShortDetailBinding((LinearLayout) rootView, labelSymbol, labelTime,
          lin, scrollContainer);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
