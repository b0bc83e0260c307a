/*
 * Binds layout_trade_style_pop_menu, a LinearLayout root with two TextViews, tvSimplePop and
 * tvStandardPop, to public fields. inflate creates the layout and passes its root to bind, which
 * finds both views by ID and throws, naming the first one that is missing.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class LayoutTradeStylePopMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSimplePop;

  @NonNull
  public final TextView tvStandardPop;

  private LayoutTradeStylePopMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSimplePop, @NonNull TextView tvStandardPop) {
    this.rootView = rootView;
    this.tvSimplePop = tvSimplePop;
    this.tvStandardPop = tvStandardPop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTradeStylePopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTradeStylePopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the menu root rather than parent, while parent still
    // supplies layout params. The addView step then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_trade_style_pop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTradeStylePopMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With two lookups, the message names tv_simple_pop whenever it is absent, whatever the state
    // of tv_standard_pop. It names tv_standard_pop only when the first view is found.
    missingId: {
      id = R.id.tv_simple_pop;
      TextView tvSimplePop = ViewBindings.findChildViewById(rootView, id);
      if (tvSimplePop == null) {
        break missingId;
      }

      id = R.id.tv_standard_pop;
      TextView tvStandardPop = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardPop == null) {
        break missingId;
      }

      return new LayoutTradeStylePopMenuBinding((LinearLayout) rootView, tvSimplePop,
          tvStandardPop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
