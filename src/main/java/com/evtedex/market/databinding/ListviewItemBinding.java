/*
 * Binds a list row under a LinearLayout root to its thirteen child views: two header containers, a
 * type icon, title and content texts, a divider-like view, and several price and name text views.
 * Both inflate overloads inflate the row and pass it to bind, which looks each child up by id in a
 * fixed order and stops at the first absent one. The constructor only stores views that were
 * found, so every public field is non-null once a binding exists.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView contentHold;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout headerMore;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView title;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRisingRate;

  @NonNull
  public final TextView tvStockname;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvUpdown;

  private ListviewItemBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView contentHold, @NonNull RelativeLayout header,
      @NonNull RelativeLayout headerMore, @NonNull ImageView ivType, @NonNull TextView title,
      @NonNull View topLine, @NonNull TextView tvCurrentPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvRisingRate, @NonNull TextView tvStockname, @NonNull TextView tvStop,
      @NonNull TextView tvUpdown) {
    this.rootView = rootView;
    this.content = content;
    this.contentHold = contentHold;
    this.header = header;
    this.headerMore = headerMore;
    this.ivType = ivType;
    this.title = title;
    this.topLine = topLine;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvPrice = tvPrice;
    this.tvRisingRate = tvRisingRate;
    this.tvStockname = tvStockname;
    this.tvStop = tvStop;
    this.tvUpdown = tvUpdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the row root that bind cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the row itself; attaching happens only on request,
    // and that requires a non-null parent.
    View root = inflater.inflate(R.layout.listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run in the order the fields are declared, and the labelled break leaves id at the
    // failing lookup. For example, with a row lacking tv_price, the eight lookups before it
    // succeed, the ninth breaks, and the exception names tv_price even if tv_stop or tv_updown are
    // missing too.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_hold;
      TextView contentHold = ViewBindings.findChildViewById(rootView, id);
      if (contentHold == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_more;
      RelativeLayout headerMore = ViewBindings.findChildViewById(rootView, id);
      if (headerMore == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLine;
      // Looked up as a generic View, so a view of any type carrying this id satisfies the check.
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_rising_rate;
      TextView tvRisingRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRisingRate == null) {
        break missingId;
      }

      id = R.id.tv_stockname;
      TextView tvStockname = ViewBindings.findChildViewById(rootView, id);
      if (tvStockname == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.tv_updown;
      TextView tvUpdown = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdown == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; another root type throws a ClassCastException here,
      // after all thirteen lookups have passed.
      return new ListviewItemBinding((LinearLayout) rootView, content, contentHold, header,
          headerMore, ivType, title, topLine, tvCurrentPrice, tvPrice, tvRisingRate, tvStockname,
          tvStop, tvUpdown);
    }
    // Reached only through a break, since the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
