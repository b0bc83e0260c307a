/*
 * Binds the activity_details_attention_land layout. inflate creates the view tree, and bind finds
 * fifteen required children by id under a LinearLayout root before the private constructor stores
 * them. A missing child stops bind with a NullPointerException naming the first absent id in
 * lookup order, so a returned binding always has every field set. It keeps no state beyond these
 * final references.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.market.view.market.StockChartPagerIndicator;

public final class ActivityDetailsAttentionLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout detailLangBottom;

  @NonNull
  public final StockChartPagerIndicator indicator;

  @NonNull
  public final ImageView ivChartColse;

  /**
   * Declared as TextView despite its prefix. The view with id iv_refresh must be a TextView or a
   * subclass, or the cast in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView ivRefresh;

  @NonNull
  public final LinearLayout llValueBar;

  @NonNull
  public final TextView titleBarLeftImage;

  @NonNull
  public final TextView tvChineseName;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVolume;

  /**
   * A FrameLayout, not a ViewPager, so no paging methods are available through this field.
   */
  @NonNull
  public final FrameLayout viewPager;

  /**
   * Private, and reached only from bind after all fifteen lookups have succeeded, so none of its
   * arguments is null.
   */
  private ActivityDetailsAttentionLandBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout detailLangBottom,
      @NonNull StockChartPagerIndicator indicator, @NonNull ImageView ivChartColse,
      @NonNull TextView ivRefresh, @NonNull LinearLayout llValueBar,
      @NonNull TextView titleBarLeftImage, @NonNull TextView tvChineseName,
      @NonNull TextView tvCurrentPrice, @NonNull TextView tvDate, @NonNull TextView tvRange,
      @NonNull TextView tvSymbol, @NonNull TextView tvTime, @NonNull TextView tvVolume,
      @NonNull FrameLayout viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.detailLangBottom = detailLangBottom;
    this.indicator = indicator;
    this.ivChartColse = ivChartColse;
    this.ivRefresh = ivRefresh;
    this.llValueBar = llValueBar;
    this.titleBarLeftImage = titleBarLeftImage;
    this.tvChineseName = tvChineseName;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvDate = tvDate;
    this.tvRange = tvRange;
    this.tvSymbol = tvSymbol;
    this.tvTime = tvTime;
    this.tvVolume = tvVolume;
    this.viewPager = viewPager;
  }

  /**
   * Returns the LinearLayout that bind received, which is the view a caller places on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsAttentionLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsAttentionLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent only on request, so the return value is always
    // the layout's own root. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_details_attention_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order follows the field names, so when several views are missing the error names the
   * earliest one. For example, with both tv_date and tv_time absent, the break happens at tv_date
   * and tv_time is never searched.
   */
  @NonNull
  public static ActivityDetailsAttentionLandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.detail_lang_bottom;
      LinearLayout detailLangBottom = ViewBindings.findChildViewById(rootView, id);
      if (detailLangBottom == null) {
        break missingId;
      }

      // A custom view class gets the same null test as the plain views. A view of another class
      // under this id causes ClassCastException at the assignment rather than the missing-id
      // error.
      id = R.id.indicator;
      StockChartPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_chart_colse;
      ImageView ivChartColse = ViewBindings.findChildViewById(rootView, id);
      if (ivChartColse == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      TextView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_value_bar;
      LinearLayout llValueBar = ViewBindings.findChildViewById(rootView, id);
      if (llValueBar == null) {
        break missingId;
      }

      id = R.id.titleBarLeftImage;
      TextView titleBarLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLeftImage == null) {
        break missingId;
      }

      id = R.id.tv_chinese_name;
      TextView tvChineseName = ViewBindings.findChildViewById(rootView, id);
      if (tvChineseName == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_range;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.tv_symbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FrameLayout viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout comes last, so a tree with all ids present but a
      // different root class passes every lookup and then fails here.
      return new ActivityDetailsAttentionLandBinding((LinearLayout) rootView, container,
          detailLangBottom, indicator, ivChartColse, ivRefresh, llValueBar, titleBarLeftImage,
          tvChineseName, tvCurrentPrice, tvDate, tvRange, tvSymbol, tvTime, tvVolume, viewPager);
    }
    // Converts the id left by the break into its resource name before throwing; bind never returns
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
