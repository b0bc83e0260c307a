/*
 * Binds the layout_attentionv2_headerview layout, whose root is a LinearLayout, into one object
 * with a public final field for each of its 28 required views. The two inflate methods inflate the
 * layout and hand the root to bind, while callers that already hold an inflated root call bind
 * directly. bind resolves every child ID beneath the root in a fixed order and stops at the first
 * one that is absent. It then converts that ID to its resource name and throws a
 * NullPointerException carrying it, so no partly filled instance is ever returned.
 * headerviewLayout is not looked up; it is the root itself.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.custom.CombinationText;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class LayoutAttentionv2HeaderviewBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; headerviewLayout refers to the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is final and assigned only by the constructor, so an instance keeps pointing at
   * exactly the views found by the bind call that created it.
   */
  @NonNull
  public final ConstraintLayout assetDetailLayout;

  @NonNull
  public final TextView assetPreTagTv;

  @NonNull
  public final TextView assetsDataTime;

  @NonNull
  public final CombinationText assetsTotalOne;

  @NonNull
  public final TextView assetsTotalOneDefault;

  @NonNull
  public final Button attenv2HeaderTologin;

  @NonNull
  public final Button attenv2HeaderTrans;

  @NonNull
  public final Button btnPreview;

  @NonNull
  public final ConstraintLayout clAssetsTop;

  @NonNull
  public final ConstraintLayout clCompleteAccount;

  @NonNull
  public final TextView dayIncome;

  @NonNull
  public final TextView dayIncomeMsg;

  /**
   * A ConstraintLayout Group is a helper view that applies its visibility and elevation to the
   * views it references, so changing this one field can show or hide several views together.
   */
  @NonNull
  public final Group gpHint;

  /**
   * Same object as rootView, exposed under its layout ID because that ID sits on the root element,
   * which the child lookups in bind do not search.
   */
  @NonNull
  public final LinearLayout headerviewLayout;

  @NonNull
  public final LinearLayout headerviewTopcanhint;

  @NonNull
  public final LinearLayout headerviewTwoLayout;

  @NonNull
  public final LinearLayout llAssetsBottom;

  /**
   * Typed as plain View because bind only requires the ID to exist; any view class placed there is
   * accepted.
   */
  @NonNull
  public final View marginView;

  @NonNull
  public final TextView stateHint;

  @NonNull
  public final TextView totalIncome;

  @NonNull
  public final TextView totalIncomeMsg;

  @NonNull
  public final TextView totalIncomePercent;

  @NonNull
  public final TextView totalIncomePercentMsg;

  @NonNull
  public final TextView tvAssetsUnwatchHint;

  @NonNull
  public final TextView tvDayIncomeUnwatch;

  @NonNull
  public final TextView tvEye;

  @NonNull
  public final TextView tvTotalIncomePercentUnwatch;

  @NonNull
  public final TextView tvTotalIncomeUnwatch;

  /**
   * Private so that only bind, after confirming every view is present, can create an instance.
   * Parameters follow the same order as the fields and must be passed in that order, since several
   * share the type TextView and a swap would not be caught by the compiler.
   */
  private LayoutAttentionv2HeaderviewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout assetDetailLayout, @NonNull TextView assetPreTagTv,
      @NonNull TextView assetsDataTime, @NonNull CombinationText assetsTotalOne,
      @NonNull TextView assetsTotalOneDefault, @NonNull Button attenv2HeaderTologin,
      @NonNull Button attenv2HeaderTrans, @NonNull Button btnPreview,
      @NonNull ConstraintLayout clAssetsTop, @NonNull ConstraintLayout clCompleteAccount,
      @NonNull TextView dayIncome, @NonNull TextView dayIncomeMsg, @NonNull Group gpHint,
      @NonNull LinearLayout headerviewLayout, @NonNull LinearLayout headerviewTopcanhint,
      @NonNull LinearLayout headerviewTwoLayout, @NonNull LinearLayout llAssetsBottom,
      @NonNull View marginView, @NonNull TextView stateHint, @NonNull TextView totalIncome,
      @NonNull TextView totalIncomeMsg, @NonNull TextView totalIncomePercent,
      @NonNull TextView totalIncomePercentMsg, @NonNull TextView tvAssetsUnwatchHint,
      @NonNull TextView tvDayIncomeUnwatch, @NonNull TextView tvEye,
      @NonNull TextView tvTotalIncomePercentUnwatch, @NonNull TextView tvTotalIncomeUnwatch) {
    this.rootView = rootView;
    this.assetDetailLayout = assetDetailLayout;
    this.assetPreTagTv = assetPreTagTv;
    this.assetsDataTime = assetsDataTime;
    this.assetsTotalOne = assetsTotalOne;
    this.assetsTotalOneDefault = assetsTotalOneDefault;
    this.attenv2HeaderTologin = attenv2HeaderTologin;
    this.attenv2HeaderTrans = attenv2HeaderTrans;
    this.btnPreview = btnPreview;
    this.clAssetsTop = clAssetsTop;
    this.clCompleteAccount = clCompleteAccount;
    this.dayIncome = dayIncome;
    this.dayIncomeMsg = dayIncomeMsg;
    this.gpHint = gpHint;
    this.headerviewLayout = headerviewLayout;
    this.headerviewTopcanhint = headerviewTopcanhint;
    this.headerviewTwoLayout = headerviewTwoLayout;
    this.llAssetsBottom = llAssetsBottom;
    this.marginView = marginView;
    this.stateHint = stateHint;
    this.totalIncome = totalIncome;
    this.totalIncomeMsg = totalIncomeMsg;
    this.totalIncomePercent = totalIncomePercent;
    this.totalIncomePercentMsg = totalIncomePercentMsg;
    this.tvAssetsUnwatchHint = tvAssetsUnwatchHint;
    this.tvDayIncomeUnwatch = tvDayIncomeUnwatch;
    this.tvEye = tvEye;
    this.tvTotalIncomePercentUnwatch = tvTotalIncomePercentUnwatch;
    this.tvTotalIncomeUnwatch = tvTotalIncomeUnwatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static LayoutAttentionv2HeaderviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttentionv2HeaderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root rather than the
    // parent. The parent, if given, is used only to build layout parameters for that root.
    View root = inflater.inflate(R.layout.layout_attentionv2_headerview, parent, false);
    // Attaching is done manually after inflation. A true flag with a null parent fails at addView,
    // so callers must supply a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttentionv2HeaderviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break out of this labeled block leaves it holding the
    // ID that was not found. Because the steps run in this order, if for example both tv_eye and
    // day_income are missing, only day_income is reported.
    missingId: {
      id = R.id.asset_detail_layout;
      // The result is cast to the declared type at this assignment, so a view that exists under
      // this ID but has another class throws ClassCastException instead of being reported as
      // missing.
      ConstraintLayout assetDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetDetailLayout == null) {
        break missingId;
      }

      id = R.id.asset_pre_tag_tv;
      TextView assetPreTagTv = ViewBindings.findChildViewById(rootView, id);
      if (assetPreTagTv == null) {
        break missingId;
      }

      id = R.id.assets_dataTime;
      TextView assetsDataTime = ViewBindings.findChildViewById(rootView, id);
      if (assetsDataTime == null) {
        break missingId;
      }

      id = R.id.assets_total_one;
      CombinationText assetsTotalOne = ViewBindings.findChildViewById(rootView, id);
      if (assetsTotalOne == null) {
        break missingId;
      }

      id = R.id.assets_total_one_default;
      TextView assetsTotalOneDefault = ViewBindings.findChildViewById(rootView, id);
      if (assetsTotalOneDefault == null) {
        break missingId;
      }

      id = R.id.attenv2_header_tologin;
      Button attenv2HeaderTologin = ViewBindings.findChildViewById(rootView, id);
      if (attenv2HeaderTologin == null) {
        break missingId;
      }

      id = R.id.attenv2_header_trans;
      Button attenv2HeaderTrans = ViewBindings.findChildViewById(rootView, id);
      if (attenv2HeaderTrans == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.cl_assets_top;
      ConstraintLayout clAssetsTop = ViewBindings.findChildViewById(rootView, id);
      if (clAssetsTop == null) {
        break missingId;
      }

      id = R.id.cl_complete_account;
      ConstraintLayout clCompleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (clCompleteAccount == null) {
        break missingId;
      }

      id = R.id.day_income;
      TextView dayIncome = ViewBindings.findChildViewById(rootView, id);
      if (dayIncome == null) {
        break missingId;
      }

      id = R.id.day_income_msg;
      TextView dayIncomeMsg = ViewBindings.findChildViewById(rootView, id);
      if (dayIncomeMsg == null) {
        break missingId;
      }

      id = R.id.gp_hint;
      // Group is itself a View subclass placed in the hierarchy, which is why it can be found by
      // ID like the others.
      Group gpHint = ViewBindings.findChildViewById(rootView, id);
      if (gpHint == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a LinearLayout throws
      // ClassCastException at this point.
      LinearLayout headerviewLayout = (LinearLayout) rootView;

      id = R.id.headerview_topcanhint;
      LinearLayout headerviewTopcanhint = ViewBindings.findChildViewById(rootView, id);
      if (headerviewTopcanhint == null) {
        break missingId;
      }

      id = R.id.headerview_two_layout;
      LinearLayout headerviewTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerviewTwoLayout == null) {
        break missingId;
      }

      id = R.id.ll_assets_bottom;
      LinearLayout llAssetsBottom = ViewBindings.findChildViewById(rootView, id);
      if (llAssetsBottom == null) {
        break missingId;
      }

      id = R.id.margin_view;
      View marginView = ViewBindings.findChildViewById(rootView, id);
      if (marginView == null) {
        break missingId;
      }

      id = R.id.state_hint;
      TextView stateHint = ViewBindings.findChildViewById(rootView, id);
      if (stateHint == null) {
        break missingId;
      }

      id = R.id.total_income;
      TextView totalIncome = ViewBindings.findChildViewById(rootView, id);
      if (totalIncome == null) {
        break missingId;
      }

      id = R.id.total_income_msg;
      TextView totalIncomeMsg = ViewBindings.findChildViewById(rootView, id);
      if (totalIncomeMsg == null) {
        break missingId;
      }

      id = R.id.total_income_percent;
      TextView totalIncomePercent = ViewBindings.findChildViewById(rootView, id);
      if (totalIncomePercent == null) {
        break missingId;
      }

      id = R.id.total_income_percent_msg;
      TextView totalIncomePercentMsg = ViewBindings.findChildViewById(rootView, id);
      if (totalIncomePercentMsg == null) {
        break missingId;
      }

      id = R.id.tv_assets_unwatch_hint;
      TextView tvAssetsUnwatchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsUnwatchHint == null) {
        break missingId;
      }

      id = R.id.tv_day_income_unwatch;
      TextView tvDayIncomeUnwatch = ViewBindings.findChildViewById(rootView, id);
      if (tvDayIncomeUnwatch == null) {
        break missingId;
      }

      id = R.id.tv_eye;
      TextView tvEye = ViewBindings.findChildViewById(rootView, id);
      if (tvEye == null) {
        break missingId;
      }

      id = R.id.tv_total_income_percent_unwatch;
      TextView tvTotalIncomePercentUnwatch = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncomePercentUnwatch == null) {
        break missingId;
      }

      id = R.id.tv_total_income_unwatch;
      TextView tvTotalIncomeUnwatch = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncomeUnwatch == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. rootView is cast again for the private
      // root field, and headerviewLayout already holds that same object.
      return new LayoutAttentionv2HeaderviewBinding((LinearLayout) rootView, assetDetailLayout,
          assetPreTagTv, assetsDataTime, assetsTotalOne, assetsTotalOneDefault, attenv2HeaderTologin,
          attenv2HeaderTrans, btnPreview, clAssetsTop, clCompleteAccount, dayIncome, dayIncomeMsg,
          gpHint, headerviewLayout, headerviewTopcanhint, headerviewTwoLayout, llAssetsBottom,
          marginView, stateHint, totalIncome, totalIncomeMsg, totalIncomePercent,
          totalIncomePercentMsg, tvAssetsUnwatchHint, tvDayIncomeUnwatch, tvEye,
          tvTotalIncomePercentUnwatch, tvTotalIncomeUnwatch);
    }
    // Only reached through a break, when id holds the missing view's ID. getResourceName supplies
    // its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
