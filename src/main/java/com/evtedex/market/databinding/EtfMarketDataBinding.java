/*
 * Binds the etf_market_data resource, a LinearLayout root with five TextViews exposed as public
 * fields. The inflate overloads create the tree and delegate to bind. bind finds each TextView by
 * ID in field order and returns a holder only when all five exist; otherwise it throws with the
 * resource name of the first missing ID.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class EtfMarketDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvExchangeRate;

  @NonNull
  public final TextView tvNinetyDayAgerage;

  @NonNull
  public final TextView tvTurnoverAmount;

  @NonNull
  public final TextView tvTurnoverVolume;

  private EtfMarketDataBinding(@NonNull LinearLayout rootView, @NonNull TextView textView4,
      @NonNull TextView tvExchangeRate, @NonNull TextView tvNinetyDayAgerage,
      @NonNull TextView tvTurnoverAmount, @NonNull TextView tvTurnoverVolume) {
    this.rootView = rootView;
    this.textView4 = textView4;
    this.tvExchangeRate = tvExchangeRate;
    this.tvNinetyDayAgerage = tvNinetyDayAgerage;
    this.tvTurnoverAmount = tvTurnoverAmount;
    this.tvTurnoverVolume = tvTurnoverVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtfMarketDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtfMarketDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. Attaching is done below by
    // addView, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.etf_market_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtfMarketDataBinding bind(@NonNull View rootView) {
    int id;
    // The break carries no value; the shared id variable tells the code after the block which
    // lookup failed. For example, a missing tv_turnover_amount leaves id at
    // R.id.tv_turnover_amount after three successful lookups.
    missingId: {
      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_exchange_rate;
      TextView tvExchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRate == null) {
        break missingId;
      }

      id = R.id.tv_ninety_day_agerage;
      TextView tvNinetyDayAgerage = ViewBindings.findChildViewById(rootView, id);
      if (tvNinetyDayAgerage == null) {
        break missingId;
      }

      id = R.id.tv_turnover_amount;
      TextView tvTurnoverAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnoverAmount == null) {
        break missingId;
      }

      // The resource ID tv_turnover_Volume keeps its capital V while the field is
      // tvTurnoverVolume; the lookup uses the ID exactly as it stands.
      id = R.id.tv_turnover_Volume;
      TextView tvTurnoverVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnoverVolume == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the bound root to be a
      // LinearLayout.
      return new EtfMarketDataBinding((LinearLayout) rootView, textView4, tvExchangeRate,
          tvNinetyDayAgerage, tvTurnoverAmount, tvTurnoverVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
