/*
 * Binds the etf_info_content resource. Its RelativeLayout root holds a SmartScrollView, several
 * ETF section views, a TextView, an ImageView and two ETFExposureView instances told apart only by
 * their IDs. The inflate overloads build the view tree and hand it to bind, which resolves ten
 * children in a fixed order and only then constructs the holder. Callers reach each view through
 * the public final fields, and getRoot returns the root for placing in a parent.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.custom.SmartScrollView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.market.view.etf.ETFBasicProfileView;
import com.evtedex.market.view.etf.ETFCompanyTopTenView;
import com.evtedex.market.view.etf.ETFDividendView;
import com.evtedex.market.view.etf.ETFExposureView;
import com.evtedex.market.view.etf.ETFOptionsTradingView;
import com.evtedex.market.view.etf.ETFRiskLevelView;

public final class EtfInfoContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmartScrollView etfBaseScrollView;

  @NonNull
  public final ETFBasicProfileView etfBasicProfileView;

  @NonNull
  public final ETFCompanyTopTenView etfCompanyTopTenView;

  /**
   * Currency and sector exposure share the ETFExposureView type, so only the IDs
   * etf_currency_exposure_view and etf_sector_exposure_view keep them apart. Swapping those IDs in
   * the layout would swap these two fields without any error.
   */
  @NonNull
  public final ETFExposureView etfCurrencyExposureView;

  @NonNull
  public final ETFDividendView etfDividendView;

  @NonNull
  public final TextView etfInfoContentNoTv;

  @NonNull
  public final ETFOptionsTradingView etfOptionsTradingView;

  @NonNull
  public final ETFRiskLevelView etfRiskLevelView;

  @NonNull
  public final ImageView etfScrollViewUp;

  @NonNull
  public final ETFExposureView etfSectorExposureView;

  /**
   * Private, so instances come only from bind, which passes in views it has already found and
   * checked for null.
   */
  private EtfInfoContentBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartScrollView etfBaseScrollView,
      @NonNull ETFBasicProfileView etfBasicProfileView,
      @NonNull ETFCompanyTopTenView etfCompanyTopTenView,
      @NonNull ETFExposureView etfCurrencyExposureView,
      @NonNull ETFDividendView etfDividendView, @NonNull TextView etfInfoContentNoTv,
      @NonNull ETFOptionsTradingView etfOptionsTradingView,
      @NonNull ETFRiskLevelView etfRiskLevelView, @NonNull ImageView etfScrollViewUp,
      @NonNull ETFExposureView etfSectorExposureView) {
    this.rootView = rootView;
    this.etfBaseScrollView = etfBaseScrollView;
    this.etfBasicProfileView = etfBasicProfileView;
    this.etfCompanyTopTenView = etfCompanyTopTenView;
    this.etfCurrencyExposureView = etfCurrencyExposureView;
    this.etfDividendView = etfDividendView;
    this.etfInfoContentNoTv = etfInfoContentNoTv;
    this.etfOptionsTradingView = etfOptionsTradingView;
    this.etfRiskLevelView = etfRiskLevelView;
    this.etfScrollViewUp = etfScrollViewUp;
    this.etfSectorExposureView = etfSectorExposureView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtfInfoContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout attributes get no container to build
    // layout params from until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtfInfoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater while keeping attachToRoot false gives the root layout params
    // suited to that parent without adding it. The explicit addView below then does the attaching,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.etf_info_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtfInfoContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom, and the first null breaks out with id naming that view. If
    // etf_dividend_view is absent, the first four lookups succeed, id is left as
    // R.id.etf_dividend_view, and the remaining five views are never searched.
    missingId: {
      id = R.id.etf_base_scroll_view;
      SmartScrollView etfBaseScrollView = ViewBindings.findChildViewById(rootView, id);
      if (etfBaseScrollView == null) {
        break missingId;
      }

      id = R.id.etf_basic_profile_view;
      ETFBasicProfileView etfBasicProfileView = ViewBindings.findChildViewById(rootView, id);
      if (etfBasicProfileView == null) {
        break missingId;
      }

      id = R.id.etf_company_top_ten_view;
      ETFCompanyTopTenView etfCompanyTopTenView = ViewBindings.findChildViewById(rootView, id);
      if (etfCompanyTopTenView == null) {
        break missingId;
      }

      id = R.id.etf_currency_exposure_view;
      ETFExposureView etfCurrencyExposureView = ViewBindings.findChildViewById(rootView, id);
      if (etfCurrencyExposureView == null) {
        break missingId;
      }

      id = R.id.etf_dividend_view;
      ETFDividendView etfDividendView = ViewBindings.findChildViewById(rootView, id);
      if (etfDividendView == null) {
        break missingId;
      }

      id = R.id.etf_info_content_no_tv;
      TextView etfInfoContentNoTv = ViewBindings.findChildViewById(rootView, id);
      if (etfInfoContentNoTv == null) {
        break missingId;
      }

      id = R.id.etf_options_trading_view;
      ETFOptionsTradingView etfOptionsTradingView = ViewBindings.findChildViewById(rootView, id);
      if (etfOptionsTradingView == null) {
        break missingId;
      }

      id = R.id.etf_risk_level_view;
      ETFRiskLevelView etfRiskLevelView = ViewBindings.findChildViewById(rootView, id);
      if (etfRiskLevelView == null) {
        break missingId;
      }

      id = R.id.etf_scroll_view_up;
      ImageView etfScrollViewUp = ViewBindings.findChildViewById(rootView, id);
      if (etfScrollViewUp == null) {
        break missingId;
      }

      id = R.id.etf_sector_exposure_view;
      ETFExposureView etfSectorExposureView = ViewBindings.findChildViewById(rootView, id);
      if (etfSectorExposureView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the root passed to bind to
      // be a RelativeLayout.
      return new EtfInfoContentBinding((RelativeLayout) rootView, etfBaseScrollView,
          etfBasicProfileView, etfCompanyTopTenView, etfCurrencyExposureView, etfDividendView,
          etfInfoContentNoTv, etfOptionsTradingView, etfRiskLevelView, etfScrollViewUp,
          etfSectorExposureView);
    }
    // getResourceName returns the full name in package:type/entry form, so the message names the
    // view, for example ending in id/etf_dividend_view, rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
