/*
 * Holds typed references to the views of the account-assets main item layout under a LinearLayout
 * root. The views are two header text views, a combined total, five AccountStatusView rows, a
 * ConstraintLayout group, an AccountAssetsGridLayout, a plain view and a ViewStub. inflate builds
 * the layout and passes its root to bind, or bind is called on a root inflated elsewhere. bind
 * resolves the twelve views in a fixed order and throws on the first absent one, so every field of
 * a built instance is non-null. Nothing here reads or changes the views; it only stores the
 * references.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.custom.CombinationText;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.view.AccountAssetsGridLayout;
import com.telbenex.useraccount.account.view.AccountStatusView;

public final class FragmentMyAccountAssetsItemMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountAssetsItemIconMore;

  @NonNull
  public final CombinationText accountAssetsItemTotal;

  @NonNull
  public final TextView accountAssetsTopNameTv;

  @NonNull
  public final AccountStatusView accountStatusAccountDayTradeCount;

  @NonNull
  public final AccountStatusView accountStatusAccountLn;

  @NonNull
  public final AccountStatusView accountStatusBuyingPower;

  @NonNull
  public final AccountStatusView accountStatusOpenMargin;

  @NonNull
  public final AccountStatusView accountStatusOpenOption;

  @NonNull
  public final ConstraintLayout groupAccountAssets;

  @NonNull
  public final AccountAssetsGridLayout layoutAccountAssetsGrid;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View viewTwo;

  /**
   * A ViewStub removes itself from its parent when inflated. After that, this field points at the
   * detached stub and not at the inflated view, so use the view returned by the stub's inflate.
   */
  @NonNull
  public final ViewStub viewstubOpenHint;

  private FragmentMyAccountAssetsItemMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountAssetsItemIconMore,
      @NonNull CombinationText accountAssetsItemTotal, @NonNull TextView accountAssetsTopNameTv,
      @NonNull AccountStatusView accountStatusAccountDayTradeCount,
      @NonNull AccountStatusView accountStatusAccountLn,
      @NonNull AccountStatusView accountStatusBuyingPower,
      @NonNull AccountStatusView accountStatusOpenMargin,
      @NonNull AccountStatusView accountStatusOpenOption,
      @NonNull ConstraintLayout groupAccountAssets,
      @NonNull AccountAssetsGridLayout layoutAccountAssetsGrid, @NonNull View viewTwo,
      @NonNull ViewStub viewstubOpenHint) {
    this.rootView = rootView;
    this.accountAssetsItemIconMore = accountAssetsItemIconMore;
    this.accountAssetsItemTotal = accountAssetsItemTotal;
    this.accountAssetsTopNameTv = accountAssetsTopNameTv;
    this.accountStatusAccountDayTradeCount = accountStatusAccountDayTradeCount;
    this.accountStatusAccountLn = accountStatusAccountLn;
    this.accountStatusBuyingPower = accountStatusBuyingPower;
    this.accountStatusOpenMargin = accountStatusOpenMargin;
    this.accountStatusOpenOption = accountStatusOpenOption;
    this.groupAccountAssets = groupAccountAssets;
    this.layoutAccountAssetsGrid = layoutAccountAssetsGrid;
    this.viewTwo = viewTwo;
    this.viewstubOpenHint = viewstubOpenHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAccountAssetsItemMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and takes no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAccountAssetsItemMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while returning the layout root itself. When attachToParent is true, parent must be non-null
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_my_account_assets_item_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAccountAssetsItemMainBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each lookup first sets id, so a break leaves id naming the failed view. Reaching the return
    // means all twelve lookups succeeded.
    missingId: {
      id = R.id.account_assets_item_icon_more;
      TextView accountAssetsItemIconMore = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsItemIconMore == null) {
        break missingId;
      }

      id = R.id.account_assets_item_total;
      CombinationText accountAssetsItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsItemTotal == null) {
        break missingId;
      }

      id = R.id.account_assets_top_name_tv;
      TextView accountAssetsTopNameTv = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsTopNameTv == null) {
        break missingId;
      }

      id = R.id.account_status_account_day_trade_count;
      // The lookup's result is cast to the declared type on assignment. A view found under this ID
      // but of another class fails with ClassCastException here rather than with the missing-view
      // error.
      AccountStatusView accountStatusAccountDayTradeCount = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusAccountDayTradeCount == null) {
        break missingId;
      }

      id = R.id.account_status_account_ln;
      AccountStatusView accountStatusAccountLn = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusAccountLn == null) {
        break missingId;
      }

      id = R.id.account_status_buying_power;
      AccountStatusView accountStatusBuyingPower = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusBuyingPower == null) {
        break missingId;
      }

      id = R.id.account_status_open_margin;
      AccountStatusView accountStatusOpenMargin = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusOpenMargin == null) {
        break missingId;
      }

      id = R.id.account_status_open_option;
      AccountStatusView accountStatusOpenOption = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.view_two;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      id = R.id.viewstub_open_hint;
      ViewStub viewstubOpenHint = ViewBindings.findChildViewById(rootView, id);
      if (viewstubOpenHint == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top view is not a LinearLayout.
      return new FragmentMyAccountAssetsItemMainBinding((LinearLayout) rootView,
          accountAssetsItemIconMore, accountAssetsItemTotal, accountAssetsTopNameTv,
          accountStatusAccountDayTradeCount, accountStatusAccountLn, accountStatusBuyingPower,
          accountStatusOpenMargin, accountStatusOpenOption, groupAccountAssets,
          layoutAccountAssetsGrid, viewTwo, viewstubOpenHint);
    }
    // Worked case: if the first eight views resolve but group_account_assets does not, id holds
    // R.id.group_account_assets and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
