/*
 * Gives typed, non-null access to the views of the etfdetail_activity layout. Both inflate
 * overloads hand the inflated tree to bind. bind looks up each required child by id in a fixed
 * order, wraps the included delayed-data banner in its own binding, and reuses the root as
 * pullrefresh. The first lookup that returns null ends binding with a NullPointerException naming
 * that id, so an instance exists only when every view was found.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.custom.CombinationText;
import a.bbae.weight.custom.CustomSwipeToRefresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.databinding.LayoutDelayedMarketDataBannerBinding;
import com.evtedex.market.R;
import com.evtedex.market.view.EtfMarketData;

/**
 * Only bind creates instances, and only after every lookup succeeded; all fields are final and set
 * once, so one binding always points at one view tree.
 */
public final class EtfdetailActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same object in pullrefresh.
   */
  @NonNull
  private final CustomSwipeToRefresh root;

  @NonNull
  public final FrameLayout dayviewPager;

  /**
   * Binding of an included layout; its inner views are reached through that object's own fields,
   * not through this class.
   */
  @NonNull
  public final LayoutDelayedMarketDataBannerBinding delayedMarketDataTips;

  @NonNull
  public final ScrollView detailScrollView;

  @NonNull
  public final FrameLayout detailViewpager;

  @NonNull
  public final LinearLayout layLastPrice;

  @NonNull
  public final EtfMarketData marketData;

  /**
   * Not looked up by id: it is the root view itself, so it is the same object as root.
   */
  @NonNull
  public final CustomSwipeToRefresh pullrefresh;

  @NonNull
  public final View tradeDetailTopLine;

  @NonNull
  public final TextView tvChangeFromOpen;

  @NonNull
  public final TextView tvDao;

  @NonNull
  public final TextView tvLastDefaut;

  @NonNull
  public final CombinationText tvLastPrice;

  @NonNull
  public final TextView txtTime;

  private EtfdetailActivityBinding(@NonNull CustomSwipeToRefresh rootView,
      @NonNull FrameLayout dayviewPager,
      @NonNull LayoutDelayedMarketDataBannerBinding delayedMarketDataTips,
      @NonNull ScrollView detailScrollView, @NonNull FrameLayout detailViewpager,
      @NonNull LinearLayout layLastPrice, @NonNull EtfMarketData marketData,
      @NonNull CustomSwipeToRefresh pullrefresh, @NonNull View tradeDetailTopLine,
      @NonNull TextView tvChangeFromOpen, @NonNull TextView tvDao, @NonNull TextView tvLastDefaut,
      @NonNull CombinationText tvLastPrice, @NonNull TextView txtTime) {
    this.root = rootView;
    this.dayviewPager = dayviewPager;
    this.delayedMarketDataTips = delayedMarketDataTips;
    this.detailScrollView = detailScrollView;
    this.detailViewpager = detailViewpager;
    this.layLastPrice = layLastPrice;
    this.marketData = marketData;
    this.pullrefresh = pullrefresh;
    this.tradeDetailTopLine = tradeDetailTopLine;
    this.tvChangeFromOpen = tvChangeFromOpen;
    this.tvDao = tvDao;
    this.tvLastDefaut = tvLastDefaut;
    this.tvLastPrice = tvLastPrice;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public CustomSwipeToRefresh getRoot() {
    return root;
  }

  /**
   * With a null parent and no attaching, the caller must add getRoot to a container itself.
   */
  @NonNull
  public static EtfdetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtfdetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflate with true would return the parent
    // instead of the layout root, and bind needs the root; the parent, when given, still lets the
    // root get layout params suited to it.
    View root = inflater.inflate(R.layout.etfdetail_activity, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtfdetailActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in this order, so when several ids are missing the message names the earliest;
    // with both tv_dao and txt_time absent it reports tv_dao.
    missingId: {
      id = R.id.dayviewPager;
      FrameLayout dayviewPager = ViewBindings.findChildViewById(rootView, id);
      if (dayviewPager == null) {
        break missingId;
      }

      id = R.id.delayed_market_data_tips;
      View delayedMarketDataTips = ViewBindings.findChildViewById(rootView, id);
      if (delayedMarketDataTips == null) {
        break missingId;
      }
      // Binding the included layout here means a view missing inside it fails in that class's
      // bind, before any id below is checked.
      LayoutDelayedMarketDataBannerBinding binding_delayedMarketDataTips = LayoutDelayedMarketDataBannerBinding.bind(delayedMarketDataTips);

      id = R.id.detail_scrollView;
      ScrollView detailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (detailScrollView == null) {
        break missingId;
      }

      id = R.id.detailViewpager;
      FrameLayout detailViewpager = ViewBindings.findChildViewById(rootView, id);
      if (detailViewpager == null) {
        break missingId;
      }

      id = R.id.lay_last_price;
      LinearLayout layLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (layLastPrice == null) {
        break missingId;
      }

      id = R.id.market_data;
      EtfMarketData marketData = ViewBindings.findChildViewById(rootView, id);
      if (marketData == null) {
        break missingId;
      }

      // A cast rather than a lookup; a root of another type throws ClassCastException, not the
      // missing-view exception.
      CustomSwipeToRefresh pullrefresh = (CustomSwipeToRefresh) rootView;

      id = R.id.trade_detail_top_line;
      View tradeDetailTopLine = ViewBindings.findChildViewById(rootView, id);
      if (tradeDetailTopLine == null) {
        break missingId;
      }

      id = R.id.tv_change_from_open;
      TextView tvChangeFromOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeFromOpen == null) {
        break missingId;
      }

      id = R.id.tv_dao;
      TextView tvDao = ViewBindings.findChildViewById(rootView, id);
      if (tvDao == null) {
        break missingId;
      }

      id = R.id.tv_last_defaut;
      TextView tvLastDefaut = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDefaut == null) {
        break missingId;
      }

      id = R.id.tv_last_price;
      CombinationText tvLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPrice == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new EtfdetailActivityBinding((CustomSwipeToRefresh) rootView, dayviewPager,
          binding_delayedMarketDataTips, detailScrollView, detailViewpager, layLastPrice,
          marketData, pullrefresh, tradeDetailTopLine, tvChangeFromOpen, tvDao, tvLastDefaut,
          tvLastPrice, txtTime);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
