/*
 * Connects BaseCandleChart's chart, switcher, price, progress, top layer, grid background and sync
 * container fields to views in a source view. The constructor looks up each view by id with
 * Utils.findRequiredViewAsType, which fails if the view is missing or of the wrong type. unbind
 * later clears those same fields. Binding must come before unbinding, and unbind can succeed only
 * once.
 */
package com.evtedex.market.fragment.market;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtedex.market.R;
import com.evtedex.market.fragment.GridingLayout;
import com.evtedex.market.view.ChartMaTopLay;
import com.evtedex.market.view.ChartPriceLeftLay;
import com.evtedex.market.view.ChartSwitcher;
import com.evtedex.market.view.chart.BarCombinedChart;
import com.evtedex.market.view.chart.CandleCombinedChart;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseCandleChart_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set while bound. Null marks the bindings as cleared.
   */
  private BaseCandleChart target;

  @UiThread
  public BaseCandleChart_ViewBinding(BaseCandleChart target, View source) {
    this.target = target;

    // The quoted field text is used in the failure message when a lookup fails.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.combinedchart, "field 'mChart'", CandleCombinedChart.class);
    target.mMACDChart = Utils.findRequiredViewAsType(source, R.id.chart_macd, "field 'mMACDChart'", BarCombinedChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarCombinedChart.class);
    target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.chart_switcher, "field 'mSwitcher'", ChartSwitcher.class);
    target.price_lay = Utils.findRequiredViewAsType(source, R.id.price_lay, "field 'price_lay'", ChartPriceLeftLay.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.toplay = Utils.findRequiredViewAsType(source, R.id.toplay, "field 'toplay'", ChartMaTopLay.class);
    target.mGridBg = Utils.findRequiredViewAsType(source, R.id.grid_bg, "field 'mGridBg'", GridingLayout.class);
    target.mSyncChartsContainer = Utils.findRequiredViewAsType(source, R.id.sync_charts, "field 'mSyncChartsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unlike the constructor, unbind goes through the PatchProxy check first.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9243, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    BaseCandleChart target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views once they are unbound.
    target.mChart = null;
    target.mMACDChart = null;
    target.barChart = null;
    target.mSwitcher = null;
    target.price_lay = null;
    target.progressBar = null;
    target.toplay = null;
    target.mGridBg = null;
    target.mSyncChartsContainer = null;
  }
}
