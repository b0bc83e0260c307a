/*
 * Connects the view_fragment_dynamic_menu layout to typed fields, so a caller gets its root
 * LinearLayout and eighteen child views from one object instead of repeated id lookups. Both
 * inflate overloads inflate the layout and hand the tree to bind, which is also the entry point
 * for a tree inflated elsewhere. bind resolves every child id in a fixed order and either builds
 * the instance or throws, so an instance exists only when all eighteen views were found. All
 * fields are final and set once in the private constructor, so the object holds no mutable state.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ViewFragmentDynamicMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dynamicMenuLayout;

  @NonNull
  public final View dynamicMenuLine;

  @NonNull
  public final View dynamicMenuLine2;

  @NonNull
  public final HorizontalScrollView dynamicOneposition;

  @NonNull
  public final LinearLayout imgLay;

  @NonNull
  public final ImageView ivAttention;

  @NonNull
  public final TextView ivAttentionTitle;

  @NonNull
  public final ImageView ivMarket;

  @NonNull
  public final TextView ivMarketTitle;

  @NonNull
  public final ImageView ivNews;

  @NonNull
  public final TextView ivNewsTitle;

  @NonNull
  public final ImageView ivTzzh;

  @NonNull
  public final TextView ivTzzhTitle;

  @NonNull
  public final RelativeLayout rlAttention;

  @NonNull
  public final RelativeLayout rlMarket;

  @NonNull
  public final RelativeLayout rlNews;

  @NonNull
  public final RelativeLayout rlTzzh;

  @NonNull
  public final TextView tvMarketData;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the references are
   * stored without being checked again.
   */
  private ViewFragmentDynamicMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dynamicMenuLayout, @NonNull View dynamicMenuLine,
      @NonNull View dynamicMenuLine2, @NonNull HorizontalScrollView dynamicOneposition,
      @NonNull LinearLayout imgLay, @NonNull ImageView ivAttention,
      @NonNull TextView ivAttentionTitle, @NonNull ImageView ivMarket,
      @NonNull TextView ivMarketTitle, @NonNull ImageView ivNews, @NonNull TextView ivNewsTitle,
      @NonNull ImageView ivTzzh, @NonNull TextView ivTzzhTitle,
      @NonNull RelativeLayout rlAttention, @NonNull RelativeLayout rlMarket,
      @NonNull RelativeLayout rlNews, @NonNull RelativeLayout rlTzzh,
      @NonNull TextView tvMarketData) {
    this.rootView = rootView;
    this.dynamicMenuLayout = dynamicMenuLayout;
    this.dynamicMenuLine = dynamicMenuLine;
    this.dynamicMenuLine2 = dynamicMenuLine2;
    this.dynamicOneposition = dynamicOneposition;
    this.imgLay = imgLay;
    this.ivAttention = ivAttention;
    this.ivAttentionTitle = ivAttentionTitle;
    this.ivMarket = ivMarket;
    this.ivMarketTitle = ivMarketTitle;
    this.ivNews = ivNews;
    this.ivNewsTitle = ivNewsTitle;
    this.ivTzzh = ivTzzh;
    this.ivTzzhTitle = ivTzzhTitle;
    this.rlAttention = rlAttention;
    this.rlMarket = rlMarket;
    this.rlNews = rlNews;
    this.rlTzzh = rlTzzh;
    this.tvMarketData = tvMarketData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ViewFragmentDynamicMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is then added with
   * parent.addView.
   */
  @NonNull
  public static ViewFragmentDynamicMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root from it, but always with
    // attach false; attaching is done below so that bind receives the layout's own root rather
    // than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.view_fragment_dynamic_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view tree from any source; rootView must contain every required id and be a
   * LinearLayout, otherwise a NullPointerException or ClassCastException results.
   */
  @NonNull
  public static ViewFragmentDynamicMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below with id still
    // holding the id that failed; for example, if dynamic_menu_layout and dynamic_menu_line are
    // found but dynamic_menu_line2 is not, the remaining fifteen lookups are skipped and the
    // message names dynamic_menu_line2.
    missingId: {
      id = R.id.dynamic_menu_layout;
      // The view type comes from the local variable, so a view with this id but a different class
      // fails with ClassCastException here rather than with the missing-view message.
      LinearLayout dynamicMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (dynamicMenuLayout == null) {
        break missingId;
      }

      id = R.id.dynamic_menu_line;
      View dynamicMenuLine = ViewBindings.findChildViewById(rootView, id);
      if (dynamicMenuLine == null) {
        break missingId;
      }

      id = R.id.dynamic_menu_line2;
      View dynamicMenuLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dynamicMenuLine2 == null) {
        break missingId;
      }

      id = R.id.dynamic_oneposition;
      HorizontalScrollView dynamicOneposition = ViewBindings.findChildViewById(rootView, id);
      if (dynamicOneposition == null) {
        break missingId;
      }

      id = R.id.img_lay;
      LinearLayout imgLay = ViewBindings.findChildViewById(rootView, id);
      if (imgLay == null) {
        break missingId;
      }

      id = R.id.iv_attention;
      ImageView ivAttention = ViewBindings.findChildViewById(rootView, id);
      if (ivAttention == null) {
        break missingId;
      }

      id = R.id.iv_attention_title;
      TextView ivAttentionTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivAttentionTitle == null) {
        break missingId;
      }

      id = R.id.iv_market;
      ImageView ivMarket = ViewBindings.findChildViewById(rootView, id);
      if (ivMarket == null) {
        break missingId;
      }

      id = R.id.iv_market_title;
      TextView ivMarketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivMarketTitle == null) {
        break missingId;
      }

      id = R.id.iv_news;
      ImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.iv_news_title;
      TextView ivNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsTitle == null) {
        break missingId;
      }

      id = R.id.iv_tzzh;
      ImageView ivTzzh = ViewBindings.findChildViewById(rootView, id);
      if (ivTzzh == null) {
        break missingId;
      }

      id = R.id.iv_tzzh_title;
      TextView ivTzzhTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTzzhTitle == null) {
        break missingId;
      }

      id = R.id.rl_attention;
      RelativeLayout rlAttention = ViewBindings.findChildViewById(rootView, id);
      if (rlAttention == null) {
        break missingId;
      }

      id = R.id.rl_market;
      RelativeLayout rlMarket = ViewBindings.findChildViewById(rootView, id);
      if (rlMarket == null) {
        break missingId;
      }

      id = R.id.rl_news;
      RelativeLayout rlNews = ViewBindings.findChildViewById(rootView, id);
      if (rlNews == null) {
        break missingId;
      }

      id = R.id.rl_tzzh;
      RelativeLayout rlTzzh = ViewBindings.findChildViewById(rootView, id);
      if (rlTzzh == null) {
        break missingId;
      }

      id = R.id.tv_market_data;
      TextView tvMarketData = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketData == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; the cast assumes the layout root
      // is a LinearLayout.
      return new ViewFragmentDynamicMenuBinding((LinearLayout) rootView, dynamicMenuLayout,
          dynamicMenuLine, dynamicMenuLine2, dynamicOneposition, imgLay, ivAttention,
          ivAttentionTitle, ivMarket, ivMarketTitle, ivNews, ivNewsTitle, ivTzzh, ivTzzhTitle,
          rlAttention, rlMarket, rlNews, rlTzzh, tvMarketData);
    }
    // Runs only after a break, so id is the failed lookup's id; getResourceName turns it into its
    // package:type/entry form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
