/*
 * Connects the view_kline_land_indicator_popup layout to a FrameLayout root and seven TextView
 * fields. Both inflate overloads end in bind, which looks up the seven ids in a fixed order and
 * either builds the instance or throws naming the first id it could not find, so no field is ever
 * left null.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ViewKlineLandIndicatorPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnLandIndBoll;

  @NonNull
  public final TextView btnLandIndEma;

  @NonNull
  public final TextView btnLandIndMa;

  @NonNull
  public final TextView btnLandIndMacd;

  @NonNull
  public final TextView btnLandIndRsi;

  @NonNull
  public final TextView btnLandIndVol;

  @NonNull
  public final TextView btnLandIndVwap;

  /**
   * Private; bind is its only caller, and only after all seven lookups succeed.
   */
  private ViewKlineLandIndicatorPopupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnLandIndBoll, @NonNull TextView btnLandIndEma,
      @NonNull TextView btnLandIndMa, @NonNull TextView btnLandIndMacd,
      @NonNull TextView btnLandIndRsi, @NonNull TextView btnLandIndVol,
      @NonNull TextView btnLandIndVwap) {
    this.rootView = rootView;
    this.btnLandIndBoll = btnLandIndBoll;
    this.btnLandIndEma = btnLandIndEma;
    this.btnLandIndMa = btnLandIndMa;
    this.btnLandIndMacd = btnLandIndMacd;
    this.btnLandIndRsi = btnLandIndRsi;
    this.btnLandIndVol = btnLandIndVol;
    this.btnLandIndVwap = btnLandIndVwap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached; adding getRoot() to a hierarchy is
   * left to the caller.
   */
  @NonNull
  public static ViewKlineLandIndicatorPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView.
   */
  @NonNull
  public static ViewKlineLandIndicatorPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the FrameLayout root that bind expects;
    // the parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.view_kline_land_indicator_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKlineLandIndicatorPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // A failed lookup breaks to the throw with id unchanged; for example, if btn_land_ind_boll
    // through btn_land_ind_rsi resolve and btn_land_ind_vol does not, btn_land_ind_vwap is never
    // looked up and the message names btn_land_ind_vol.
    missingId: {
      id = R.id.btn_land_ind_boll;
      TextView btnLandIndBoll = ViewBindings.findChildViewById(rootView, id);
      if (btnLandIndBoll == null) {
        break missingId;
      }

      id = R.id.btn_land_ind_ema;
      TextView btnLandIndEma = ViewBindings.findChildViewById(rootView, id);
      if (btnLandIndEma == null) {
        break missingId;
      }

      id = R.id.btn_land_ind_ma;
      TextView btnLandIndMa = ViewBindings.findChildViewById(rootView, id);
      if (btnLandIndMa == null) {
        break missingId;
      }

      id = R.id.btn_land_ind_macd;
      TextView btnLandIndMacd = ViewBindings.findChildViewById(rootView, id);
      if (btnLandIndMacd == null) {
        break missingId;
      }

      id = R.id.btn_land_ind_rsi;
      TextView btnLandIndRsi = ViewBindings.findChildViewById(rootView, id);
      if (btnLandIndRsi == null) {
        break missingId;
      }

      id = R.id.btn_land_ind_vol;
      TextView btnLandIndVol = ViewBindings.findChildViewById(rootView, id);
      if (btnLandIndVol == null) {
        break missingId;
      }

      id = R.id.btn_land_ind_vwap;
      TextView btnLandIndVwap = ViewBindings.findChildViewById(rootView, id);
      if (btnLandIndVwap == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a different root type fails here with
      // ClassCastException even though every child was found.
      return new ViewKlineLandIndicatorPopupBinding((FrameLayout) rootView, btnLandIndBoll,
          btnLandIndEma, btnLandIndMa, btnLandIndMacd, btnLandIndRsi, btnLandIndVol, btnLandIndVwap
          );
    }
    // Converts the failed numeric id to its package:type/entry resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
