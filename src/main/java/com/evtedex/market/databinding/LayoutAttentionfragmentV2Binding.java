/*
 * Gives typed access to the views of the layout_attentionfragment_v2 layout: a list with
 * pull-to-refresh, add and edit controls, a floating bar, and a floating copy of the list header.
 * inflate inflates the layout detached and hands its root to bind. bind finds each child in order;
 * two of them are not used directly but are bound through their own binding classes, and those
 * nested bindings are stored as fields. The root view doubles as rlLayout. Any missing view, here
 * or inside a nested binding, ends binding with an exception, so callers never get a partly filled
 * instance.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.databinding.LayoutDelayedMarketDataBannerBinding;
import com.evtedex.commonlib.view.SizeSenseRecyclerView;
import com.evtedex.market.R;

public final class LayoutAttentionfragmentV2Binding implements ViewBinding {
  /**
   * Same object as rlLayout, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attentionEditPositionIv;

  @NonNull
  public final TextView attentionIconAddTv;

  @NonNull
  public final ImageView attentionPositionIv;

  @NonNull
  public final TextView attentionv2AdddDescrib;

  @NonNull
  public final LinearLayout attentionv2Addportfolio;

  @NonNull
  public final SizeSenseRecyclerView attentionv2Listview;

  @NonNull
  public final SwipeRefreshLayout attentionv2Refreshlayout;

  /**
   * A binding object, not a view. Its views are reached through its own fields.
   */
  @NonNull
  public final LayoutDelayedMarketDataBannerBinding delayedMarketDataTips;

  @NonNull
  public final Layer floatBar;

  /**
   * A nested LayoutAttentionListHeaderBinding built from the view under float_rv_title. Use its
   * fields for the header views and its getRoot() for the header container.
   */
  @NonNull
  public final LayoutAttentionListHeaderBinding floatRvTitle;

  /**
   * Not found by id: bind fills it with the root view itself.
   */
  @NonNull
  public final ConstraintLayout rlLayout;

  private LayoutAttentionfragmentV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attentionEditPositionIv, @NonNull TextView attentionIconAddTv,
      @NonNull ImageView attentionPositionIv, @NonNull TextView attentionv2AdddDescrib,
      @NonNull LinearLayout attentionv2Addportfolio,
      @NonNull SizeSenseRecyclerView attentionv2Listview,
      @NonNull SwipeRefreshLayout attentionv2Refreshlayout,
      @NonNull LayoutDelayedMarketDataBannerBinding delayedMarketDataTips, @NonNull Layer floatBar,
      @NonNull LayoutAttentionListHeaderBinding floatRvTitle, @NonNull ConstraintLayout rlLayout) {
    this.rootView = rootView;
    this.attentionEditPositionIv = attentionEditPositionIv;
    this.attentionIconAddTv = attentionIconAddTv;
    this.attentionPositionIv = attentionPositionIv;
    this.attentionv2AdddDescrib = attentionv2AdddDescrib;
    this.attentionv2Addportfolio = attentionv2Addportfolio;
    this.attentionv2Listview = attentionv2Listview;
    this.attentionv2Refreshlayout = attentionv2Refreshlayout;
    this.delayedMarketDataTips = delayedMarketDataTips;
    this.floatBar = floatBar;
    this.floatRvTitle = floatRvTitle;
    this.rlLayout = rlLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttentionfragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached and without parent layout params. The caller must attach
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttentionfragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached ensures bind gets the layout root rather than parent. A non-null parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.layout_attentionfragment_v2, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttentionfragmentV2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // id is set before every lookup so that a break leaves it holding the failing id.
      id = R.id.attention_edit_position_iv;
      ImageView attentionEditPositionIv = ViewBindings.findChildViewById(rootView, id);
      if (attentionEditPositionIv == null) {
        break missingId;
      }

      id = R.id.attention_icon_add_tv;
      TextView attentionIconAddTv = ViewBindings.findChildViewById(rootView, id);
      if (attentionIconAddTv == null) {
        break missingId;
      }

      id = R.id.attention_position_iv;
      ImageView attentionPositionIv = ViewBindings.findChildViewById(rootView, id);
      if (attentionPositionIv == null) {
        break missingId;
      }

      id = R.id.attentionv2_addd_describ;
      TextView attentionv2AdddDescrib = ViewBindings.findChildViewById(rootView, id);
      if (attentionv2AdddDescrib == null) {
        break missingId;
      }

      id = R.id.attentionv2_addportfolio;
      LinearLayout attentionv2Addportfolio = ViewBindings.findChildViewById(rootView, id);
      if (attentionv2Addportfolio == null) {
        break missingId;
      }

      id = R.id.attentionv2_listview;
      SizeSenseRecyclerView attentionv2Listview = ViewBindings.findChildViewById(rootView, id);
      if (attentionv2Listview == null) {
        break missingId;
      }

      id = R.id.attentionv2_refreshlayout;
      SwipeRefreshLayout attentionv2Refreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (attentionv2Refreshlayout == null) {
        break missingId;
      }

      id = R.id.delayed_market_data_tips;
      // Fetched as a plain View because it is handed whole to another binding class instead of
      // being stored directly.
      View delayedMarketDataTips = ViewBindings.findChildViewById(rootView, id);
      if (delayedMarketDataTips == null) {
        break missingId;
      }
      // Binding runs immediately, before float_bar is checked. Any exception thrown inside this
      // nested bind leaves this method uncaught.
      LayoutDelayedMarketDataBannerBinding binding_delayedMarketDataTips = LayoutDelayedMarketDataBannerBinding.bind(delayedMarketDataTips);

      id = R.id.float_bar;
      Layer floatBar = ViewBindings.findChildViewById(rootView, id);
      if (floatBar == null) {
        break missingId;
      }

      id = R.id.float_rv_title;
      // This view must be a ConstraintLayout holding the eight header children, because the nested
      // bind below casts it and looks them up.
      View floatRvTitle = ViewBindings.findChildViewById(rootView, id);
      if (floatRvTitle == null) {
        break missingId;
      }
      // If a header child is missing, the nested bind throws its own NullPointerException naming
      // that child, not float_rv_title. For example, a header lacking headerview_percent fails
      // here, naming headerview_percent.
      LayoutAttentionListHeaderBinding binding_floatRvTitle = LayoutAttentionListHeaderBinding.bind(floatRvTitle);

      // The root must be a ConstraintLayout; this cast runs only after every child and nested
      // binding has succeeded.
      ConstraintLayout rlLayout = (ConstraintLayout) rootView;

      return new LayoutAttentionfragmentV2Binding((ConstraintLayout) rootView,
          attentionEditPositionIv, attentionIconAddTv, attentionPositionIv, attentionv2AdddDescrib,
          attentionv2Addportfolio, attentionv2Listview, attentionv2Refreshlayout,
          binding_delayedMarketDataTips, floatBar, binding_floatRvTitle, rlLayout);
    }
    // Reached only by a break in this method, never by failures inside the nested bind calls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
