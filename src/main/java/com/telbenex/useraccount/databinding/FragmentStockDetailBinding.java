/*
 * Gives typed access to the views of the stock detail layout, whose root is a SmartRefreshLayout
 * that wraps a scroll container holding a line chart, buy and sell legends, P&L text, and a tab
 * layout over a ViewPager. inflate creates the tree and bind resolves every required id, stopping
 * at the first missing one. The root is exposed twice, through getRoot and through the
 * refreshLayout field, and both refer to one object. Once built, the holder's thirteen fields and
 * root never change.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.coordination.CoordinatorScrollView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.useraccount.R;
import com.evtedex.chart.PointTextView;
import com.evtedex.chart.line.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStockDetailBinding implements ViewBinding {
  /**
   * The same reference as refreshLayout; getRoot returns it already typed, so callers need no
   * cast.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final LineChart lineChartTrade;

  @NonNull
  public final ViewPager recordViewpager;

  /**
   * Holds the root itself rather than a child, so refresh settings made through this field or
   * through getRoot act on one instance.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CoordinatorScrollView scrollContainer;

  @NonNull
  public final View splitHorizontal;

  @NonNull
  public final View splitVertical;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final PointTextView txtLegendBuy;

  @NonNull
  public final PointTextView txtLegendSell;

  /**
   * Typed as AppCompatTextView, so the view found at txt_option_pnl must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView txtOptionPnl;

  @NonNull
  public final AppCompatTextView txtStockPnl;

  private FragmentStockDetailBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LinearLayout lin, @NonNull LineChart lineChartTrade,
      @NonNull ViewPager recordViewpager, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull CoordinatorScrollView scrollContainer, @NonNull View splitHorizontal,
      @NonNull View splitVertical, @NonNull TabLayout tabLayout, @NonNull TextView tvValue,
      @NonNull PointTextView txtLegendBuy, @NonNull PointTextView txtLegendSell,
      @NonNull AppCompatTextView txtOptionPnl, @NonNull AppCompatTextView txtStockPnl) {
    this.rootView = rootView;
    this.lin = lin;
    this.lineChartTrade = lineChartTrade;
    this.recordViewpager = recordViewpager;
    this.refreshLayout = refreshLayout;
    this.scrollContainer = scrollContainer;
    this.splitHorizontal = splitHorizontal;
    this.splitVertical = splitVertical;
    this.tabLayout = tabLayout;
    this.tvValue = tvValue;
    this.txtLegendBuy = txtLegendBuy;
    this.txtLegendSell = txtLegendSell;
    this.txtOptionPnl = txtOptionPnl;
    this.txtStockPnl = txtStockPnl;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not applied
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view the inflated root; the parent is used only to build
    // LayoutParams for it.
    View root = inflater.inflate(R.layout.fragment_stock_detail, parent, false);
    // parent is dereferenced only on this path, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockDetailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in 'id'.
    int id;
    // Lookups follow field order; if both tab_layout and tv_value are absent, the message names
    // tab_layout because that check runs first.
    missingId: {
      id = R.id.lin;
      LinearLayout lin = ViewBindings.findChildViewById(rootView, id);
      if (lin == null) {
        break missingId;
      }

      id = R.id.line_chart_trade;
      LineChart lineChartTrade = ViewBindings.findChildViewById(rootView, id);
      if (lineChartTrade == null) {
        break missingId;
      }

      id = R.id.record_viewpager;
      ViewPager recordViewpager = ViewBindings.findChildViewById(rootView, id);
      if (recordViewpager == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView and never matches the root itself, so the
      // refresh layout is taken by casting the root. If the root is not a SmartRefreshLayout, this
      // throws ClassCastException before any later id is checked.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.scroll_container;
      CoordinatorScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.split_horizontal;
      View splitHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (splitHorizontal == null) {
        break missingId;
      }

      id = R.id.split_vertical;
      View splitVertical = ViewBindings.findChildViewById(rootView, id);
      if (splitVertical == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.txt_legend_buy;
      PointTextView txtLegendBuy = ViewBindings.findChildViewById(rootView, id);
      if (txtLegendBuy == null) {
        break missingId;
      }

      id = R.id.txt_legend_sell;
      PointTextView txtLegendSell = ViewBindings.findChildViewById(rootView, id);
      if (txtLegendSell == null) {
        break missingId;
      }

      id = R.id.txt_option_pnl;
      AppCompatTextView txtOptionPnl = ViewBindings.findChildViewById(rootView, id);
      if (txtOptionPnl == null) {
        break missingId;
      }

      id = R.id.txt_stock_pnl;
      AppCompatTextView txtStockPnl = ViewBindings.findChildViewById(rootView, id);
      if (txtStockPnl == null) {
        break missingId;
      }

      // rootView and refreshLayout are passed as the same reference, which keeps getRoot and the
      // field identical.
      return new FragmentStockDetailBinding((SmartRefreshLayout) rootView, lin, lineChartTrade,
          recordViewpager, refreshLayout, scrollContainer, splitHorizontal, splitVertical, tabLayout,
          tvValue, txtLegendBuy, txtLegendSell, txtOptionPnl, txtStockPnl);
    }
    // Only a break reaches here, so id is the first lookup that failed; its resource name, e.g.
    // one ending in id/line_chart_trade, is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
