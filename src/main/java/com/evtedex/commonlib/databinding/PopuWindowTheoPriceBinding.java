/*
 * Binds a popup layout whose LinearLayout root holds three required text views, filled in bind by
 * id lookup and exposed as public fields. inflate loads the layout and passes the root to bind.
 * bind builds the instance only after all three lookups succeed and otherwise throws a
 * NullPointerException naming the first missing id.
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

public final class PopuWindowTheoPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTheoPrice;

  @NonNull
  public final TextView tvTheoProClosePrice;

  @NonNull
  public final TextView tvTip;

  private PopuWindowTheoPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTheoPrice,
      @NonNull TextView tvTheoProClosePrice, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvTheoPrice = tvTheoPrice;
    this.tvTheoProClosePrice = tvTheoProClosePrice;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuWindowTheoPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, leaving the root detached and without
    // parent-made layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuWindowTheoPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; addView below attaches
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.popu_window_theo_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuWindowTheoPriceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be reported by name.
    int id;
    // Lookups run price, close price, then tip; if only tv_tip is absent, the first two are found
    // and then discarded before the throw.
    missingId: {
      id = R.id.tv_theo_price;
      TextView tvTheoPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTheoPrice == null) {
        break missingId;
      }

      id = R.id.tv_theo_pro_close_price;
      TextView tvTheoProClosePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTheoProClosePrice == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new PopuWindowTheoPriceBinding((LinearLayout) rootView, tvTheoPrice,
          tvTheoProClosePrice, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
