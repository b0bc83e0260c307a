/*
 * Binds a small layout whose RelativeLayout root holds a ChartCandleView and a price TextView,
 * exposing both as non-null fields. Both inflate overloads end in bind, which throws on the first
 * missing child rather than returning a partial binding.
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

import com.evtedex.market.R;
import com.evtedex.market.view.ChartCandleView;

public final class ChartCandleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ChartCandleView chartpositionview;

  @NonNull
  public final TextView price;

  private ChartCandleLayoutBinding(@NonNull RelativeLayout root,
      @NonNull ChartCandleView chartpositionview, @NonNull TextView price) {
    this.root = root;
    this.chartpositionview = chartpositionview;
    this.price = price;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChartCandleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout's root is returned, then adds it by hand;
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ChartCandleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_candle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up chartpositionview first and then price, so if both are missing only chartpositionview
   * is reported. rootView must be a RelativeLayout for the final cast.
   */
  @NonNull
  public static ChartCandleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chartpositionview;
      ChartCandleView chartpositionview = ViewBindings.findChildViewById(rootView, id);
      if (chartpositionview == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      return new ChartCandleLayoutBinding((RelativeLayout) rootView, chartpositionview, price);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
