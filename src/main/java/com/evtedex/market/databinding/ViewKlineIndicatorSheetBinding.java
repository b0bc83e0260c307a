/*
 * Connects the view_kline_indicator_sheet layout to typed fields: seven TextViews, two
 * LinearLayouts and seven FrameLayouts under a LinearLayout root. Either inflate overload ends in
 * bind, which resolves all sixteen ids in a fixed order, builds the instance only when every one
 * is found, and otherwise throws naming the first missing id. The TextView and FrameLayout fields
 * come in sets with matching suffixes, but this class links none of them to each other; any
 * pairing is left to the caller.
 */
package com.evtedex.market.databinding;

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

public final class ViewKlineIndicatorSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout rather than a plain View, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkBoll;

  @NonNull
  public final TextView checkEma;

  @NonNull
  public final TextView checkMa;

  @NonNull
  public final TextView checkMacd;

  @NonNull
  public final TextView checkRsi;

  @NonNull
  public final TextView checkVol;

  @NonNull
  public final TextView checkVwap;

  @NonNull
  public final LinearLayout mainCandleOptions;

  @NonNull
  public final LinearLayout mainTimeOptions;

  @NonNull
  public final FrameLayout optionBoll;

  @NonNull
  public final FrameLayout optionEma;

  @NonNull
  public final FrameLayout optionMa;

  @NonNull
  public final FrameLayout optionMacd;

  @NonNull
  public final FrameLayout optionRsi;

  @NonNull
  public final FrameLayout optionVol;

  @NonNull
  public final FrameLayout optionVwap;

  /**
   * Private, so an instance exists only after bind found all sixteen views; the references are
   * stored as given.
   */
  private ViewKlineIndicatorSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView checkBoll,
      @NonNull TextView checkEma, @NonNull TextView checkMa, @NonNull TextView checkMacd,
      @NonNull TextView checkRsi, @NonNull TextView checkVol, @NonNull TextView checkVwap,
      @NonNull LinearLayout mainCandleOptions, @NonNull LinearLayout mainTimeOptions,
      @NonNull FrameLayout optionBoll, @NonNull FrameLayout optionEma, @NonNull FrameLayout optionMa,
      @NonNull FrameLayout optionMacd, @NonNull FrameLayout optionRsi, @NonNull FrameLayout optionVol,
      @NonNull FrameLayout optionVwap) {
    this.rootView = rootView;
    this.checkBoll = checkBoll;
    this.checkEma = checkEma;
    this.checkMa = checkMa;
    this.checkMacd = checkMacd;
    this.checkRsi = checkRsi;
    this.checkVol = checkVol;
    this.checkVwap = checkVwap;
    this.mainCandleOptions = mainCandleOptions;
    this.mainTimeOptions = mainTimeOptions;
    this.optionBoll = optionBoll;
    this.optionEma = optionEma;
    this.optionMa = optionMa;
    this.optionMacd = optionMacd;
    this.optionRsi = optionRsi;
    this.optionVol = optionVol;
    this.optionVwap = optionVwap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root is inflated detached and without container layout params; the caller
   * attaches getRoot() itself.
   */
  @NonNull
  public static ViewKlineIndicatorSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static ViewKlineIndicatorSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false even when a parent is given keeps the returned view as the
    // layout root, which bind needs, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_kline_indicator_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKlineIndicatorSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each null result breaks out of this block with id set to the lookup that failed, skipping
    // all later ones; if check_boll through check_vwap resolve but main_candle_options does not,
    // the eight lookups after it are never made and the message names main_candle_options.
    missingId: {
      id = R.id.check_boll;
      TextView checkBoll = ViewBindings.findChildViewById(rootView, id);
      if (checkBoll == null) {
        break missingId;
      }

      id = R.id.check_ema;
      TextView checkEma = ViewBindings.findChildViewById(rootView, id);
      if (checkEma == null) {
        break missingId;
      }

      id = R.id.check_ma;
      TextView checkMa = ViewBindings.findChildViewById(rootView, id);
      if (checkMa == null) {
        break missingId;
      }

      id = R.id.check_macd;
      TextView checkMacd = ViewBindings.findChildViewById(rootView, id);
      if (checkMacd == null) {
        break missingId;
      }

      id = R.id.check_rsi;
      TextView checkRsi = ViewBindings.findChildViewById(rootView, id);
      if (checkRsi == null) {
        break missingId;
      }

      id = R.id.check_vol;
      TextView checkVol = ViewBindings.findChildViewById(rootView, id);
      if (checkVol == null) {
        break missingId;
      }

      id = R.id.check_vwap;
      TextView checkVwap = ViewBindings.findChildViewById(rootView, id);
      if (checkVwap == null) {
        break missingId;
      }

      id = R.id.main_candle_options;
      LinearLayout mainCandleOptions = ViewBindings.findChildViewById(rootView, id);
      if (mainCandleOptions == null) {
        break missingId;
      }

      id = R.id.main_time_options;
      LinearLayout mainTimeOptions = ViewBindings.findChildViewById(rootView, id);
      if (mainTimeOptions == null) {
        break missingId;
      }

      id = R.id.option_boll;
      FrameLayout optionBoll = ViewBindings.findChildViewById(rootView, id);
      if (optionBoll == null) {
        break missingId;
      }

      id = R.id.option_ema;
      FrameLayout optionEma = ViewBindings.findChildViewById(rootView, id);
      if (optionEma == null) {
        break missingId;
      }

      id = R.id.option_ma;
      FrameLayout optionMa = ViewBindings.findChildViewById(rootView, id);
      if (optionMa == null) {
        break missingId;
      }

      id = R.id.option_macd;
      FrameLayout optionMacd = ViewBindings.findChildViewById(rootView, id);
      if (optionMacd == null) {
        break missingId;
      }

      id = R.id.option_rsi;
      FrameLayout optionRsi = ViewBindings.findChildViewById(rootView, id);
      if (optionRsi == null) {
        break missingId;
      }

      id = R.id.option_vol;
      FrameLayout optionVol = ViewBindings.findChildViewById(rootView, id);
      if (optionVol == null) {
        break missingId;
      }

      id = R.id.option_vwap;
      FrameLayout optionVwap = ViewBindings.findChildViewById(rootView, id);
      if (optionVwap == null) {
        break missingId;
      }

      // Reached only with all sixteen references non-null; the root must be a LinearLayout for
      // this cast to succeed.
      return new ViewKlineIndicatorSheetBinding((LinearLayout) rootView, checkBoll, checkEma,
          checkMa, checkMacd, checkRsi, checkVol, checkVwap, mainCandleOptions, mainTimeOptions,
          optionBoll, optionEma, optionMa, optionMacd, optionRsi, optionVol, optionVwap);
    }
    // id here is the first id whose lookup returned null; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
