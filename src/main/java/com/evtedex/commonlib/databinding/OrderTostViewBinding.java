/*
 * Binds the order_tost_view layout, a RelativeLayout root holding one TextView found by id as
 * orderToastText. inflate builds the tree and hands it to bind, which returns the binding or
 * throws if that TextView is missing.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class OrderTostViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView orderToastText;

  private OrderTostViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView orderToastText) {
    this.rootView = rootView;
    this.orderToastText = orderToastText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTostViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTostViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout params; attachToParent true adds
    // the view here and requires a non-null parent.
    View root = inflater.inflate(R.layout.order_tost_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTostViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // With a single child there is one possible failure; a null lookup breaks out with id equal to
    // R.id.order_toast_text.
    missingId: {
      id = R.id.order_toast_text;
      TextView orderToastText = ViewBindings.findChildViewById(rootView, id);
      if (orderToastText == null) {
        break missingId;
      }

      return new OrderTostViewBinding((RelativeLayout) rootView, orderToastText);
    }
    // The id becomes its resource name so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
