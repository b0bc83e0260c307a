/*
 * Holds typed references to the chart switcher layout: a LinearLayout root with nine Buttons and
 * one ImageButton. Callers get an instance in one of two ways: inflate creates
 * R.layout.layout_chart_switcher and hands it to bind, or bind is called directly on a view that
 * is already inflated. bind looks up each child by ID in a fixed order and throws on the first one
 * it cannot find. Since the constructor is private, an instance exists only when all ten views
 * were found, and its public final fields are set once.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class LayoutChartSwitcherBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root view to LinearLayout before it
   * is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBackward;

  @NonNull
  public final Button btnBoll;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnEma;

  @NonNull
  public final Button btnForward;

  @NonNull
  public final Button btnIv;

  @NonNull
  public final Button btnMa;

  @NonNull
  public final Button btnMacd;

  @NonNull
  public final Button btnNotAdjusted;

  @NonNull
  public final Button btnVol;

  private LayoutChartSwitcherBinding(@NonNull LinearLayout rootView, @NonNull Button btnBackward,
      @NonNull Button btnBoll, @NonNull ImageButton btnClose, @NonNull Button btnEma,
      @NonNull Button btnForward, @NonNull Button btnIv, @NonNull Button btnMa,
      @NonNull Button btnMacd, @NonNull Button btnNotAdjusted, @NonNull Button btnVol) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnBoll = btnBoll;
    this.btnClose = btnClose;
    this.btnEma = btnEma;
    this.btnForward = btnForward;
    this.btnIv = btnIv;
    this.btnMa = btnMa;
    this.btnMacd = btnMacd;
    this.btnNotAdjusted = btnNotAdjusted;
    this.btnVol = btnVol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChartSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChartSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done by hand below, so both paths end in the same bind call.
    View root = inflater.inflate(R.layout.layout_chart_switcher, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChartSwitcherBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss: if btn_boll and btn_vol were both
      // absent, the error names btn_boll and btn_vol is never checked.
      id = R.id.btn_backward;
      Button btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btn_boll;
      Button btnBoll = ViewBindings.findChildViewById(rootView, id);
      if (btnBoll == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ema;
      Button btnEma = ViewBindings.findChildViewById(rootView, id);
      if (btnEma == null) {
        break missingId;
      }

      id = R.id.btn_forward;
      Button btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btn_iv;
      Button btnIv = ViewBindings.findChildViewById(rootView, id);
      if (btnIv == null) {
        break missingId;
      }

      id = R.id.btn_ma;
      Button btnMa = ViewBindings.findChildViewById(rootView, id);
      if (btnMa == null) {
        break missingId;
      }

      id = R.id.btn_macd;
      Button btnMacd = ViewBindings.findChildViewById(rootView, id);
      if (btnMacd == null) {
        break missingId;
      }

      id = R.id.btn_not_adjusted;
      Button btnNotAdjusted = ViewBindings.findChildViewById(rootView, id);
      if (btnNotAdjusted == null) {
        break missingId;
      }

      id = R.id.btn_vol;
      Button btnVol = ViewBindings.findChildViewById(rootView, id);
      if (btnVol == null) {
        break missingId;
      }

      return new LayoutChartSwitcherBinding((LinearLayout) rootView, btnBackward, btnBoll, btnClose,
          btnEma, btnForward, btnIv, btnMa, btnMacd, btnNotAdjusted, btnVol);
    }
    // Resolves the numeric ID to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
