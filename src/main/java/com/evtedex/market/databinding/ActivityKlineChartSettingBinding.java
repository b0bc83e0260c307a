/*
 * Gives typed access to the views of the kline chart settings layout, whose root is a
 * LinearLayout. The inflate methods create the tree from R.layout.activity_kline_chart_setting and
 * pass its root to bind. bind resolves ten children by ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. A binding exists only when every
 * lookup succeeded, and its fields never change afterwards.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.newstyle.widget.DiscreteSlider;
import com.evtedex.newstyle.widget.Navbar;
import com.github.jalvitra.klinechart.KLineChartView;

public final class ActivityKlineChartSettingBinding implements ViewBinding {
  /**
   * Top-level view given to bind; bind casts it to LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAdjustForward;

  @NonNull
  public final TextView btnAdjustNone;

  @NonNull
  public final TextView btnLineBlue;

  @NonNull
  public final TextView btnLineChange;

  /**
   * Bound by its own ID independently of chartPreviewContainer; the lookup searches the whole tree
   * below the root, so how deeply it is nested does not matter.
   */
  @NonNull
  public final KLineChartView chartPreview;

  @NonNull
  public final FrameLayout chartPreviewContainer;

  @NonNull
  public final Navbar navbar;

  @NonNull
  public final DiscreteSlider sliderChartHeight;

  @NonNull
  public final ToggleButton switchShowCostLine;

  @NonNull
  public final ToggleButton switchShowTradePoint;

  private ActivityKlineChartSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAdjustForward, @NonNull TextView btnAdjustNone,
      @NonNull TextView btnLineBlue, @NonNull TextView btnLineChange,
      @NonNull KLineChartView chartPreview, @NonNull FrameLayout chartPreviewContainer,
      @NonNull Navbar navbar, @NonNull DiscreteSlider sliderChartHeight,
      @NonNull ToggleButton switchShowCostLine, @NonNull ToggleButton switchShowTradePoint) {
    this.rootView = rootView;
    this.btnAdjustForward = btnAdjustForward;
    this.btnAdjustNone = btnAdjustNone;
    this.btnLineBlue = btnLineBlue;
    this.btnLineChange = btnLineChange;
    this.chartPreview = chartPreview;
    this.chartPreviewContainer = chartPreviewContainer;
    this.navbar = navbar;
    this.sliderChartHeight = sliderChartHeight;
    this.switchShowCostLine = switchShowCostLine;
    this.switchShowTradePoint = switchShowTradePoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityKlineChartSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKlineChartSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so the returned view is always the layout root;
    // requesting attachment with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_kline_chart_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ten IDs in the order of the fields; if, say, navbar is absent, the exception names
   * navbar even when slider_chart_height is also absent, because lookups stop at the first miss.
   */
  @NonNull
  public static ActivityKlineChartSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_adjust_forward;
      TextView btnAdjustForward = ViewBindings.findChildViewById(rootView, id);
      if (btnAdjustForward == null) {
        break missingId;
      }

      id = R.id.btn_adjust_none;
      TextView btnAdjustNone = ViewBindings.findChildViewById(rootView, id);
      if (btnAdjustNone == null) {
        break missingId;
      }

      id = R.id.btn_line_blue;
      TextView btnLineBlue = ViewBindings.findChildViewById(rootView, id);
      if (btnLineBlue == null) {
        break missingId;
      }

      id = R.id.btn_line_change;
      TextView btnLineChange = ViewBindings.findChildViewById(rootView, id);
      if (btnLineChange == null) {
        break missingId;
      }

      id = R.id.chart_preview;
      KLineChartView chartPreview = ViewBindings.findChildViewById(rootView, id);
      if (chartPreview == null) {
        break missingId;
      }

      id = R.id.chart_preview_container;
      FrameLayout chartPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartPreviewContainer == null) {
        break missingId;
      }

      id = R.id.navbar;
      Navbar navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }

      id = R.id.slider_chart_height;
      DiscreteSlider sliderChartHeight = ViewBindings.findChildViewById(rootView, id);
      if (sliderChartHeight == null) {
        break missingId;
      }

      id = R.id.switch_show_cost_line;
      ToggleButton switchShowCostLine = ViewBindings.findChildViewById(rootView, id);
      if (switchShowCostLine == null) {
        break missingId;
      }

      id = R.id.switch_show_trade_point;
      ToggleButton switchShowTradePoint = ViewBindings.findChildViewById(rootView, id);
      if (switchShowTradePoint == null) {
        break missingId;
      }

      // Reached only when none of the ten lookups broke out; the cast of rootView to LinearLayout
      // can still fail here if the layout root has another type.
      return new ActivityKlineChartSettingBinding((LinearLayout) rootView, btnAdjustForward,
          btnAdjustNone, btnLineBlue, btnLineChange, chartPreview, chartPreviewContainer, navbar,
          sliderChartHeight, switchShowCostLine, switchShowTradePoint);
    }
    // id holds the ID of the failed lookup, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
