/*
 * Holds typed references to the views of the view_market_top_view layout: a name TextView, a value
 * view of type ScrollTextView and a percent TextView, under a LinearLayout root. inflate creates
 * the layout and hands the new root to bind. bind looks up the three ids in order and throws a
 * NullPointerException naming the first one it does not find, so a returned binding never has a
 * null field.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.custom.ScrollTextView;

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

public final class ViewMarketTopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMarketName;

  /**
   * Declared as ScrollTextView, so the view under tv_market_value must be that class or a
   * subclass; otherwise bind fails with a ClassCastException at the lookup.
   */
  @NonNull
  public final ScrollTextView tvMarketValue;

  @NonNull
  public final TextView tvPercent;

  private ViewMarketTopViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMarketName, @NonNull ScrollTextView tvMarketValue,
      @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.tvMarketName = tvMarketName;
    this.tvMarketValue = tvMarketValue;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarketTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarketTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root itself. Attaching happens on the
    // next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_market_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarketTopViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_market_name;
      TextView tvMarketName = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketName == null) {
        break missingId;
      }

      id = R.id.tv_market_value;
      ScrollTextView tvMarketValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketValue == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      return new ViewMarketTopViewBinding((LinearLayout) rootView, tvMarketName, tvMarketValue,
          tvPercent);
    }
    // id still holds the lookup that failed, and it is turned here into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
