/*
 * Binds a LinearLayout-rooted tip layout with four TextViews and one plain View, each exposed as a
 * non-null field. It reads the same tv_base and view_block IDs as ChartIvTipBinding and adds
 * tvHistogram, tvMacd and tvSignal. Both inflate overloads end in bind, which checks the children
 * in a fixed order and throws on the first one missing, so an instance never holds a null field.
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

public final class ChartMacdTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvBase;

  @NonNull
  public final TextView tvHistogram;

  @NonNull
  public final TextView tvMacd;

  @NonNull
  public final TextView tvSignal;

  /**
   * Declared as View, so any view type carrying this ID is accepted; the TextView fields throw
   * ClassCastException if their ID sits on another view class.
   */
  @NonNull
  public final View viewBlock;

  private ChartMacdTipBinding(@NonNull LinearLayout root, @NonNull TextView tvBase,
      @NonNull TextView tvHistogram, @NonNull TextView tvMacd, @NonNull TextView tvSignal,
      @NonNull View viewBlock) {
    this.root = root;
    this.tvBase = tvBase;
    this.tvHistogram = tvHistogram;
    this.tvMacd = tvMacd;
    this.tvSignal = tvSignal;
    this.viewBlock = viewBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChartMacdTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the tip's own root comes back, then attaches by hand;
   * parent must not be null when attachToParent is true.
   */
  @NonNull
  public static ChartMacdTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_macd_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run tv_base, tv_histogram, tv_macd, tv_signal, view_block; if tv_macd and view_block
   * are both missing, tv_macd is the one named.
   */
  @NonNull
  public static ChartMacdTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_base;
      TextView tvBase = ViewBindings.findChildViewById(rootView, id);
      if (tvBase == null) {
        break missingId;
      }

      id = R.id.tv_histogram;
      TextView tvHistogram = ViewBindings.findChildViewById(rootView, id);
      if (tvHistogram == null) {
        break missingId;
      }

      id = R.id.tv_macd;
      TextView tvMacd = ViewBindings.findChildViewById(rootView, id);
      if (tvMacd == null) {
        break missingId;
      }

      id = R.id.tv_signal;
      TextView tvSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvSignal == null) {
        break missingId;
      }

      id = R.id.view_block;
      View viewBlock = ViewBindings.findChildViewById(rootView, id);
      if (viewBlock == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws after all five lookups pass.
      return new ChartMacdTipBinding((LinearLayout) rootView, tvBase, tvHistogram, tvMacd, tvSignal,
          viewBlock);
    }
    // The full resource name goes into the message; an ID without a name throws
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
