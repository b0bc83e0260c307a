/*
 * Binds seventeen required children of the fragment_bbae_account_assets_item layout, under a
 * LinearLayout root, to typed final fields. They include custom views from this module and a chart
 * library, plus three ViewStub placeholders. Either inflate overload inflates the layout detached
 * and passes its root to bind, and bind may also be called on a root inflated elsewhere. bind
 * searches the children by ID in declaration order and builds the binding only once every search
 * succeeds. Otherwise it throws, naming the first ID not found, so a binding object never holds a
 * null view.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.custom.NumberTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.view.AccountAssetsGridLayout;
import com.telbenex.useraccount.account.view.BBAEAccountStatusView;
import com.evtedex.chart.line.GradientFillLineChart;

public final class FragmentBbaeAccountAssetsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberTextView accountAssetsItemTotal;

  @NonNull
  public final TextView accountAssetsPnlAnalysisTv;

  @NonNull
  public final TextView accountAssetsTopNameTv;

  @NonNull
  public final GradientFillLineChart accountAssetsTrend;

  @NonNull
  public final LinearLayout accountBannerIndicator;

  @NonNull
  public final FrameLayout accountBannerRoot;

  @NonNull
  public final ViewPager2 accountBannerViewpager;

  /**
   * One of four fields of this custom type. bind tells them apart only by resource ID, so swapping
   * IDs in the layout would swap which field points at which view without any error.
   */
  @NonNull
  public final BBAEAccountStatusView accountStatusAccountLn;

  @NonNull
  public final BBAEAccountStatusView accountStatusBuyingPower;

  @NonNull
  public final LinearLayout accountStatusLayout;

  @NonNull
  public final BBAEAccountStatusView accountStatusOpenMargin;

  @NonNull
  public final BBAEAccountStatusView accountStatusOpenOption;

  @NonNull
  public final ConstraintLayout groupAccountAssets;

  @NonNull
  public final AccountAssetsGridLayout layoutAccountAssetsGrid;

  /**
   * A ViewStub placeholder. Standard ViewStub.inflate() replaces the stub in the hierarchy once,
   * so afterwards this field still points at the detached stub. The inflated view must then be
   * reached through the value inflate() returns, and a second inflate() call fails because the
   * stub has no parent.
   */
  @NonNull
  public final ViewStub viewstubAccountQuestionnaireTip;

  /**
   * The same ViewStub rule applies: inflate at most once and use the returned view.
   */
  @NonNull
  public final ViewStub viewstubGuideNotLogin;

  /**
   * The same ViewStub rule applies as for the other two stubs.
   */
  @NonNull
  public final ViewStub viewstubOpenHintNew;

  /**
   * Private so that instances come only from bind, which has already checked all seventeen views;
   * the constructor only stores them.
   */
  private FragmentBbaeAccountAssetsItemBinding(@NonNull LinearLayout rootView,
      @NonNull NumberTextView accountAssetsItemTotal,
      @NonNull TextView accountAssetsPnlAnalysisTv, @NonNull TextView accountAssetsTopNameTv,
      @NonNull GradientFillLineChart accountAssetsTrend,
      @NonNull LinearLayout accountBannerIndicator, @NonNull FrameLayout accountBannerRoot,
      @NonNull ViewPager2 accountBannerViewpager,
      @NonNull BBAEAccountStatusView accountStatusAccountLn,
      @NonNull BBAEAccountStatusView accountStatusBuyingPower,
      @NonNull LinearLayout accountStatusLayout,
      @NonNull BBAEAccountStatusView accountStatusOpenMargin,
      @NonNull BBAEAccountStatusView accountStatusOpenOption,
      @NonNull ConstraintLayout groupAccountAssets,
      @NonNull AccountAssetsGridLayout layoutAccountAssetsGrid,
      @NonNull ViewStub viewstubAccountQuestionnaireTip, @NonNull ViewStub viewstubGuideNotLogin,
      @NonNull ViewStub viewstubOpenHintNew) {
    this.rootView = rootView;
    this.accountAssetsItemTotal = accountAssetsItemTotal;
    this.accountAssetsPnlAnalysisTv = accountAssetsPnlAnalysisTv;
    this.accountAssetsTopNameTv = accountAssetsTopNameTv;
    this.accountAssetsTrend = accountAssetsTrend;
    this.accountBannerIndicator = accountBannerIndicator;
    this.accountBannerRoot = accountBannerRoot;
    this.accountBannerViewpager = accountBannerViewpager;
    this.accountStatusAccountLn = accountStatusAccountLn;
    this.accountStatusBuyingPower = accountStatusBuyingPower;
    this.accountStatusLayout = accountStatusLayout;
    this.accountStatusOpenMargin = accountStatusOpenMargin;
    this.accountStatusOpenOption = accountStatusOpenOption;
    this.groupAccountAssets = groupAccountAssets;
    this.layoutAccountAssetsGrid = layoutAccountAssetsGrid;
    this.viewstubAccountQuestionnaireTip = viewstubAccountQuestionnaireTip;
    this.viewstubGuideNotLogin = viewstubGuideNotLogin;
    this.viewstubOpenHintNew = viewstubOpenHintNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBbaeAccountAssetsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBbaeAccountAssetsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a parent, if given, only provides layout
    // parameters. Attaching is done below with addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_bbae_account_assets_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBbaeAccountAssetsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order. The first one to return null ends the block, and its ID, still
      // held in id, becomes the reported name: with account_assets_item_total present but
      // account_assets_pnl_analysis_tv missing, the message names the latter.
      id = R.id.account_assets_item_total;
      NumberTextView accountAssetsItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsItemTotal == null) {
        break missingId;
      }

      id = R.id.account_assets_pnl_analysis_tv;
      TextView accountAssetsPnlAnalysisTv = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsPnlAnalysisTv == null) {
        break missingId;
      }

      id = R.id.account_assets_top_name_tv;
      TextView accountAssetsTopNameTv = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsTopNameTv == null) {
        break missingId;
      }

      id = R.id.account_assets_trend;
      GradientFillLineChart accountAssetsTrend = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsTrend == null) {
        break missingId;
      }

      id = R.id.account_banner_indicator;
      LinearLayout accountBannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (accountBannerIndicator == null) {
        break missingId;
      }

      id = R.id.account_banner_root;
      FrameLayout accountBannerRoot = ViewBindings.findChildViewById(rootView, id);
      if (accountBannerRoot == null) {
        break missingId;
      }

      id = R.id.account_banner_viewpager;
      ViewPager2 accountBannerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (accountBannerViewpager == null) {
        break missingId;
      }

      id = R.id.account_status_account_ln;
      BBAEAccountStatusView accountStatusAccountLn = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusAccountLn == null) {
        break missingId;
      }

      id = R.id.account_status_buying_power;
      BBAEAccountStatusView accountStatusBuyingPower = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusBuyingPower == null) {
        break missingId;
      }

      id = R.id.account_status_layout;
      LinearLayout accountStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusLayout == null) {
        break missingId;
      }

      id = R.id.account_status_open_margin;
      BBAEAccountStatusView accountStatusOpenMargin = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusOpenMargin == null) {
        break missingId;
      }

      id = R.id.account_status_open_option;
      BBAEAccountStatusView accountStatusOpenOption = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusOpenOption == null) {
        break missingId;
      }

      id = R.id.group_account_assets;
      ConstraintLayout groupAccountAssets = ViewBindings.findChildViewById(rootView, id);
      if (groupAccountAssets == null) {
        break missingId;
      }

      id = R.id.layout_account_assets_grid;
      AccountAssetsGridLayout layoutAccountAssetsGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountAssetsGrid == null) {
        break missingId;
      }

      // ViewStubs are looked up like any other child. A stub that has already been inflated has
      // left the hierarchy, so binding a root after that point may fail here.
      id = R.id.viewstub_account_questionnaire_tip;
      ViewStub viewstubAccountQuestionnaireTip = ViewBindings.findChildViewById(rootView, id);
      if (viewstubAccountQuestionnaireTip == null) {
        break missingId;
      }

      id = R.id.viewstub_guide_not_login;
      ViewStub viewstubGuideNotLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewstubGuideNotLogin == null) {
        break missingId;
      }

      id = R.id.viewstub_open_hint_new;
      ViewStub viewstubOpenHintNew = ViewBindings.findChildViewById(rootView, id);
      if (viewstubOpenHintNew == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentBbaeAccountAssetsItemBinding((LinearLayout) rootView,
          accountAssetsItemTotal, accountAssetsPnlAnalysisTv, accountAssetsTopNameTv,
          accountAssetsTrend, accountBannerIndicator, accountBannerRoot, accountBannerViewpager,
          accountStatusAccountLn, accountStatusBuyingPower, accountStatusLayout,
          accountStatusOpenMargin, accountStatusOpenOption, groupAccountAssets,
          layoutAccountAssetsGrid, viewstubAccountQuestionnaireTip, viewstubGuideNotLogin,
          viewstubOpenHintNew);
    }
    // Runs only after a break. getResourceName expands the integer ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reporting the absence here as NullPointerException keeps every public field non-null for the
    // binding's whole lifetime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
