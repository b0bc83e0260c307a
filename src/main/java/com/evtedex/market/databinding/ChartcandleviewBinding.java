/*
 * Binds the chartcandleview layout, whose root is a LinearLayout, to twenty-five typed views:
 * eleven containers and fourteen TextViews. Either inflate overload creates that hierarchy and
 * passes its root to bind, which can also be called on a root inflated elsewhere. bind looks up
 * twenty-four children by id, takes the root itself as boxRoot, and returns an instance only if
 * every lookup succeeds. Otherwise it throws naming the first id that was not found, so a finished
 * binding never holds a null view.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ChartcandleviewBinding implements ViewBinding {
  /**
   * Holds the same object as boxRoot. getRoot returns it typed as LinearLayout, so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout boxAmount;

  @NonNull
  public final RelativeLayout boxChange;

  @NonNull
  public final RelativeLayout boxClose;

  @NonNull
  public final RelativeLayout boxHigh;

  @NonNull
  public final RelativeLayout boxIv;

  @NonNull
  public final RelativeLayout boxLow;

  @NonNull
  public final RelativeLayout boxOpenOrDynamic;

  @NonNull
  public final RelativeLayout boxRange;

  /**
   * This is the root itself rather than a child of it, so changes made through boxRoot apply to
   * the whole layout, exactly as through getRoot.
   */
  @NonNull
  public final LinearLayout boxRoot;

  /**
   * Unlike the other boxes this is declared as a ConstraintLayout, so the view with id box_time
   * must be of that class or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout boxTime;

  @NonNull
  public final LinearLayout boxVol;

  @NonNull
  public final TextView dynamicTitle;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvIv;

  @NonNull
  public final TextView tvIvTitle;

  @NonNull
  public final TextView tvLow;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvVolumeTitle;

  @NonNull
  public final TextView tvWeek;

  /**
   * Parameters follow the field order. Many share a type, so two same-typed arguments swapped in
   * the call in bind would compile and silently bind the wrong views.
   */
  private ChartcandleviewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxAmount, @NonNull RelativeLayout boxChange,
      @NonNull RelativeLayout boxClose, @NonNull RelativeLayout boxHigh,
      @NonNull RelativeLayout boxIv, @NonNull RelativeLayout boxLow,
      @NonNull RelativeLayout boxOpenOrDynamic, @NonNull RelativeLayout boxRange,
      @NonNull LinearLayout boxRoot, @NonNull ConstraintLayout boxTime,
      @NonNull LinearLayout boxVol, @NonNull TextView dynamicTitle, @NonNull TextView tvAmount,
      @NonNull TextView tvChange, @NonNull TextView tvCurrentPrice, @NonNull TextView tvHigh,
      @NonNull TextView tvIv, @NonNull TextView tvIvTitle, @NonNull TextView tvLow,
      @NonNull TextView tvOpen, @NonNull TextView tvRange, @NonNull TextView tvTime,
      @NonNull TextView tvVolume, @NonNull TextView tvVolumeTitle, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.boxAmount = boxAmount;
    this.boxChange = boxChange;
    this.boxClose = boxClose;
    this.boxHigh = boxHigh;
    this.boxIv = boxIv;
    this.boxLow = boxLow;
    this.boxOpenOrDynamic = boxOpenOrDynamic;
    this.boxRange = boxRange;
    this.boxRoot = boxRoot;
    this.boxTime = boxTime;
    this.boxVol = boxVol;
    this.dynamicTitle = dynamicTitle;
    this.tvAmount = tvAmount;
    this.tvChange = tvChange;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvHigh = tvHigh;
    this.tvIv = tvIv;
    this.tvIvTitle = tvIvTitle;
    this.tvLow = tvLow;
    this.tvOpen = tvOpen;
    this.tvRange = tvRange;
    this.tvTime = tvTime;
    this.tvVolume = tvVolume;
    this.tvVolumeTitle = tvVolumeTitle;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartcandleviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartcandleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attaching is deferred to the next step;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.chartcandleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartcandleviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, and a null result breaks straight to the throw after
    // this block. If every box is found but tv_high is absent, the message names tv_high and the
    // eight lookups after it never run. The helper's result is cast to the declared type, so a
    // view with a matching id but a different class fails with ClassCastException instead.
    missingId: {
      id = R.id.box_amount;
      RelativeLayout boxAmount = ViewBindings.findChildViewById(rootView, id);
      if (boxAmount == null) {
        break missingId;
      }

      id = R.id.box_change;
      RelativeLayout boxChange = ViewBindings.findChildViewById(rootView, id);
      if (boxChange == null) {
        break missingId;
      }

      id = R.id.box_close;
      RelativeLayout boxClose = ViewBindings.findChildViewById(rootView, id);
      if (boxClose == null) {
        break missingId;
      }

      id = R.id.box_high;
      RelativeLayout boxHigh = ViewBindings.findChildViewById(rootView, id);
      if (boxHigh == null) {
        break missingId;
      }

      id = R.id.box_iv;
      RelativeLayout boxIv = ViewBindings.findChildViewById(rootView, id);
      if (boxIv == null) {
        break missingId;
      }

      id = R.id.box_low;
      RelativeLayout boxLow = ViewBindings.findChildViewById(rootView, id);
      if (boxLow == null) {
        break missingId;
      }

      id = R.id.box_open_or_dynamic;
      RelativeLayout boxOpenOrDynamic = ViewBindings.findChildViewById(rootView, id);
      if (boxOpenOrDynamic == null) {
        break missingId;
      }

      id = R.id.box_range;
      RelativeLayout boxRange = ViewBindings.findChildViewById(rootView, id);
      if (boxRange == null) {
        break missingId;
      }

      // The root is taken by cast, not by id, because the lookup helper searches below the root
      // and never matches the root itself. A root that is not a LinearLayout fails here only after
      // the eight box lookups above have succeeded, since any earlier missing view throws first.
      LinearLayout boxRoot = (LinearLayout) rootView;

      // No id is recorded for boxRoot, so the missing-view message can only ever name one of the
      // twenty-four looked-up children.
      id = R.id.box_time;
      ConstraintLayout boxTime = ViewBindings.findChildViewById(rootView, id);
      if (boxTime == null) {
        break missingId;
      }

      id = R.id.box_vol;
      LinearLayout boxVol = ViewBindings.findChildViewById(rootView, id);
      if (boxVol == null) {
        break missingId;
      }

      id = R.id.dynamic_title;
      TextView dynamicTitle = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTitle == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_high;
      TextView tvHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvHigh == null) {
        break missingId;
      }

      id = R.id.tv_iv;
      TextView tvIv = ViewBindings.findChildViewById(rootView, id);
      if (tvIv == null) {
        break missingId;
      }

      id = R.id.tv_iv_title;
      TextView tvIvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIvTitle == null) {
        break missingId;
      }

      id = R.id.tv_low;
      TextView tvLow = ViewBindings.findChildViewById(rootView, id);
      if (tvLow == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_range;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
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

      id = R.id.tv_volume_title;
      TextView tvVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeTitle == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // rootView and boxRoot are passed as the same object, filling both the private root field
      // and the public boxRoot field.
      return new ChartcandleviewBinding((LinearLayout) rootView, boxAmount, boxChange, boxClose,
          boxHigh, boxIv, boxLow, boxOpenOrDynamic, boxRange, boxRoot, boxTime, boxVol, dynamicTitle,
          tvAmount, tvChange, tvCurrentPrice, tvHigh, tvIv, tvIvTitle, tvLow, tvOpen, tvRange,
          tvTime, tvVolume, tvVolumeTitle, tvWeek);
    }
    // This is reached only through a break. getResourceName turns the recorded numeric id into its
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
