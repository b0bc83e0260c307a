/*
 * Binds etf_risk_level_layout: a LinearLayout root with two ETFRiskLevelItemView children, three
 * TextViews and an ImageView. The inflate overloads create the tree and call bind. bind finds all
 * six by ID in field order and builds the holder only when none is missing; otherwise it throws
 * with the resource name of the first missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.market.view.etf.item.ETFRiskLevelItemView;

public final class EtfRiskLevelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The income and risk items share the ETFRiskLevelItemView type, so only the IDs
   * etf_risk_item_income and etf_risk_item_risk decide which field receives which view.
   */
  @NonNull
  public final ETFRiskLevelItemView etfRiskItemIncome;

  @NonNull
  public final ETFRiskLevelItemView etfRiskItemRisk;

  @NonNull
  public final TextView etfRiskLevelTvInfo;

  @NonNull
  public final TextView tvEtfRiskLefBottom;

  /**
   * Despite the tv prefix this field is an ImageView, matching the type that the lookup in bind
   * assigns for tv_etf_risk_lef_line.
   */
  @NonNull
  public final ImageView tvEtfRiskLefLine;

  @NonNull
  public final TextView tvEtfRiskLefTop;

  private EtfRiskLevelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ETFRiskLevelItemView etfRiskItemIncome,
      @NonNull ETFRiskLevelItemView etfRiskItemRisk, @NonNull TextView etfRiskLevelTvInfo,
      @NonNull TextView tvEtfRiskLefBottom, @NonNull ImageView tvEtfRiskLefLine,
      @NonNull TextView tvEtfRiskLefTop) {
    this.rootView = rootView;
    this.etfRiskItemIncome = etfRiskItemIncome;
    this.etfRiskItemRisk = etfRiskItemRisk;
    this.etfRiskLevelTvInfo = etfRiskLevelTvInfo;
    this.tvEtfRiskLefBottom = tvEtfRiskLefBottom;
    this.tvEtfRiskLefLine = tvEtfRiskLefLine;
    this.tvEtfRiskLefTop = tvEtfRiskLefTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtfRiskLevelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtfRiskLevelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params while attachToRoot stays false. The later addView needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.etf_risk_level_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtfRiskLevelLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If tv_etf_risk_lef_line is absent, the first four lookups succeed and the fifth returns
    // null. id is left at that view's ID, and tv_etf_risk_lef_top is never searched.
    missingId: {
      id = R.id.etf_risk_item_income;
      ETFRiskLevelItemView etfRiskItemIncome = ViewBindings.findChildViewById(rootView, id);
      if (etfRiskItemIncome == null) {
        break missingId;
      }

      id = R.id.etf_risk_item_risk;
      ETFRiskLevelItemView etfRiskItemRisk = ViewBindings.findChildViewById(rootView, id);
      if (etfRiskItemRisk == null) {
        break missingId;
      }

      id = R.id.etf_risk_level_tv_info;
      TextView etfRiskLevelTvInfo = ViewBindings.findChildViewById(rootView, id);
      if (etfRiskLevelTvInfo == null) {
        break missingId;
      }

      id = R.id.tv_etf_risk_lef_bottom;
      TextView tvEtfRiskLefBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvEtfRiskLefBottom == null) {
        break missingId;
      }

      id = R.id.tv_etf_risk_lef_line;
      ImageView tvEtfRiskLefLine = ViewBindings.findChildViewById(rootView, id);
      if (tvEtfRiskLefLine == null) {
        break missingId;
      }

      id = R.id.tv_etf_risk_lef_top;
      TextView tvEtfRiskLefTop = ViewBindings.findChildViewById(rootView, id);
      if (tvEtfRiskLefTop == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the root passed in to be a
      // LinearLayout.
      return new EtfRiskLevelLayoutBinding((LinearLayout) rootView, etfRiskItemIncome,
          etfRiskItemRisk, etfRiskLevelTvInfo, tvEtfRiskLefBottom, tvEtfRiskLefLine,
          tvEtfRiskLefTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
