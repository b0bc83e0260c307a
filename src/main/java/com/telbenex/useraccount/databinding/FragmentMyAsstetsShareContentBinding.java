/*
 * Binds the fragment_my_asstets_share_content layout to typed view references. inflate builds the
 * view tree from that layout resource and passes its root to bind. bind looks up thirty-nine child
 * views by id under that root, casts the root itself for the fortieth, and hands all of them to
 * the private constructor, which stores them in final fields that callers read directly. Every
 * lookup is required, so bind either returns a fully populated instance or throws, and no field is
 * null afterwards. Instances keep no other state and never change after construction.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.AccountButton;

/**
 * Holds one reference per bound view of the layout plus the root. The only way to obtain an
 * instance is through the static inflate and bind methods.
 */
public final class FragmentMyAsstetsShareContentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object as the public layoutRoot
   * field, because bind casts the one rootView argument for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AccountButton btnConfirm;

  /**
   * The five cb fields pair by name with img, txt, layout and vLine fields. bind finds each one
   * independently by its own id, so their nesting inside the layout is not checked here.
   */
  @NonNull
  public final CheckBox cbAttentionDistribution;

  @NonNull
  public final CheckBox cbBasicInfo;

  @NonNull
  public final CheckBox cbCashPercent;

  @NonNull
  public final CheckBox cbIndustryDistribution;

  @NonNull
  public final CheckBox cbProfitAndLossDistribution;

  @NonNull
  public final ImageView fakeDisplay;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility or elevation applies to
   * every view it references in the layout, so hiding it hides those views together.
   */
  @NonNull
  public final Group groupShareHeader;

  @NonNull
  public final TextView helperFloatingPnl;

  @NonNull
  public final ImageView helperImgTopBg;

  @NonNull
  public final FrameLayout helperLeverageRatioLayout;

  @NonNull
  public final ImageView imgAttentionDistribution;

  @NonNull
  public final ImageView imgBasicInfo;

  @NonNull
  public final ImageView imgCashPercent;

  @NonNull
  public final ImageView imgIndustryDistribution;

  @NonNull
  public final ImageView imgProfitAndLossDistribution;

  @NonNull
  public final ConstraintLayout layoutAttentionDistribution;

  @NonNull
  public final ConstraintLayout layoutBasicInfo;

  @NonNull
  public final ConstraintLayout layoutCashPercent;

  @NonNull
  public final ConstraintLayout layoutIndustryDistribution;

  @NonNull
  public final ConstraintLayout layoutProfitAndLossDistribution;

  /**
   * Not looked up by id: this is the root view cast to ConstraintLayout, identical to what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutShareContent;

  @NonNull
  public final LinearLayout llBtnConfirm;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textHideFloatingProfitAndLoss;

  @NonNull
  public final TextView textHideLeverageRatio;

  @NonNull
  public final TextView txtAttentionDistribution;

  @NonNull
  public final TextView txtBasicInfo;

  @NonNull
  public final TextView txtCashPercent;

  @NonNull
  public final TextView txtHideCommission;

  @NonNull
  public final TextView txtIndustryDistribution;

  @NonNull
  public final TextView txtProfitAndLossDistribution;

  /**
   * Typed as Space, which takes up layout room but draws nothing, unlike the vLine fields that are
   * plain Views.
   */
  @NonNull
  public final Space vBottomLine;

  /**
   * Declared as plain View, so only the base View API is available on it and on the other vLine
   * fields without a cast.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLineAttentionDistribution;

  @NonNull
  public final View vLineBasic;

  @NonNull
  public final View vLineCash;

  @NonNull
  public final View vLineIndustryDistribution;

  @NonNull
  public final View vLineProfitAndLossDistribution;

  /**
   * Private, so bind is the only caller. It stores each reference as given, with no checks, in the
   * same order bind passes them. Adding or removing a view means changing this parameter list, the
   * field list and the call in bind together.
   */
  private FragmentMyAsstetsShareContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountButton btnConfirm, @NonNull CheckBox cbAttentionDistribution,
      @NonNull CheckBox cbBasicInfo, @NonNull CheckBox cbCashPercent,
      @NonNull CheckBox cbIndustryDistribution, @NonNull CheckBox cbProfitAndLossDistribution,
      @NonNull ImageView fakeDisplay, @NonNull Group groupShareHeader,
      @NonNull TextView helperFloatingPnl, @NonNull ImageView helperImgTopBg,
      @NonNull FrameLayout helperLeverageRatioLayout, @NonNull ImageView imgAttentionDistribution,
      @NonNull ImageView imgBasicInfo, @NonNull ImageView imgCashPercent,
      @NonNull ImageView imgIndustryDistribution, @NonNull ImageView imgProfitAndLossDistribution,
      @NonNull ConstraintLayout layoutAttentionDistribution,
      @NonNull ConstraintLayout layoutBasicInfo, @NonNull ConstraintLayout layoutCashPercent,
      @NonNull ConstraintLayout layoutIndustryDistribution,
      @NonNull ConstraintLayout layoutProfitAndLossDistribution,
      @NonNull ConstraintLayout layoutRoot, @NonNull ConstraintLayout layoutShareContent,
      @NonNull LinearLayout llBtnConfirm, @NonNull ScrollView scrollView,
      @NonNull TextView textHideFloatingProfitAndLoss, @NonNull TextView textHideLeverageRatio,
      @NonNull TextView txtAttentionDistribution, @NonNull TextView txtBasicInfo,
      @NonNull TextView txtCashPercent, @NonNull TextView txtHideCommission,
      @NonNull TextView txtIndustryDistribution, @NonNull TextView txtProfitAndLossDistribution,
      @NonNull Space vBottomLine, @NonNull View vLine,
      @NonNull View vLineAttentionDistribution, @NonNull View vLineBasic, @NonNull View vLineCash,
      @NonNull View vLineIndustryDistribution, @NonNull View vLineProfitAndLossDistribution) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbAttentionDistribution = cbAttentionDistribution;
    this.cbBasicInfo = cbBasicInfo;
    this.cbCashPercent = cbCashPercent;
    this.cbIndustryDistribution = cbIndustryDistribution;
    this.cbProfitAndLossDistribution = cbProfitAndLossDistribution;
    this.fakeDisplay = fakeDisplay;
    this.groupShareHeader = groupShareHeader;
    this.helperFloatingPnl = helperFloatingPnl;
    this.helperImgTopBg = helperImgTopBg;
    this.helperLeverageRatioLayout = helperLeverageRatioLayout;
    this.imgAttentionDistribution = imgAttentionDistribution;
    this.imgBasicInfo = imgBasicInfo;
    this.imgCashPercent = imgCashPercent;
    this.imgIndustryDistribution = imgIndustryDistribution;
    this.imgProfitAndLossDistribution = imgProfitAndLossDistribution;
    this.layoutAttentionDistribution = layoutAttentionDistribution;
    this.layoutBasicInfo = layoutBasicInfo;
    this.layoutCashPercent = layoutCashPercent;
    this.layoutIndustryDistribution = layoutIndustryDistribution;
    this.layoutProfitAndLossDistribution = layoutProfitAndLossDistribution;
    this.layoutRoot = layoutRoot;
    this.layoutShareContent = layoutShareContent;
    this.llBtnConfirm = llBtnConfirm;
    this.scrollView = scrollView;
    this.textHideFloatingProfitAndLoss = textHideFloatingProfitAndLoss;
    this.textHideLeverageRatio = textHideLeverageRatio;
    this.txtAttentionDistribution = txtAttentionDistribution;
    this.txtBasicInfo = txtBasicInfo;
    this.txtCashPercent = txtCashPercent;
    this.txtHideCommission = txtHideCommission;
    this.txtIndustryDistribution = txtIndustryDistribution;
    this.txtProfitAndLossDistribution = txtProfitAndLossDistribution;
    this.vBottomLine = vBottomLine;
    this.vLine = vLine;
    this.vLineAttentionDistribution = vLineAttentionDistribution;
    this.vLineBasic = vLineBasic;
    this.vLineCash = vLineCash;
    this.vLineIndustryDistribution = vLineIndustryDistribution;
    this.vLineProfitAndLossDistribution = vLineProfitAndLossDistribution;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored at construction. Attach this view to a window or fragment; the child
    // fields are all descendants of it, except layoutRoot, which is this same view.
    return rootView;
  }

  @NonNull
  public static FragmentMyAsstetsShareContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. With a null parent, LayoutInflater does not
    // create layout params for the root, so any layout_width and layout_height on the root element
    // are not applied until a parent assigns its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAsstetsShareContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but always passes false for attaching. This lets the root get layout
    // params from parent, while the attach is done explicitly below. The returned root is
    // therefore the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_my_asstets_share_content, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, the addView call
    // throws a NullPointerException. The view is added before bind runs, so a bind failure still
    // leaves it attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw if the layout lacks any required id, even though the inflation itself succeeded.
    return bind(root);
  }

  @NonNull
  public static FragmentMyAsstetsShareContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // The id variable is reassigned before every lookup, so after a break it still holds the id
    // that failed. For example, if cb_basic_info is absent, id equals R.id.cb_basic_info when the
    // block exits.
    missingId: {
      id = R.id.btn_confirm;
      AccountButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_attention_distribution;
      CheckBox cbAttentionDistribution = ViewBindings.findChildViewById(rootView, id);
      if (cbAttentionDistribution == null) {
        break missingId;
      }

      id = R.id.cb_basic_info;
      CheckBox cbBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (cbBasicInfo == null) {
        break missingId;
      }

      id = R.id.cb_cash_percent;
      CheckBox cbCashPercent = ViewBindings.findChildViewById(rootView, id);
      if (cbCashPercent == null) {
        break missingId;
      }

      id = R.id.cb_industry_distribution;
      CheckBox cbIndustryDistribution = ViewBindings.findChildViewById(rootView, id);
      if (cbIndustryDistribution == null) {
        break missingId;
      }

      id = R.id.cb_profit_and_loss_distribution;
      CheckBox cbProfitAndLossDistribution = ViewBindings.findChildViewById(rootView, id);
      if (cbProfitAndLossDistribution == null) {
        break missingId;
      }

      id = R.id.fake_display;
      ImageView fakeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (fakeDisplay == null) {
        break missingId;
      }

      id = R.id.group_share_header;
      Group groupShareHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupShareHeader == null) {
        break missingId;
      }

      id = R.id.helper_floating_pnl;
      TextView helperFloatingPnl = ViewBindings.findChildViewById(rootView, id);
      if (helperFloatingPnl == null) {
        break missingId;
      }

      id = R.id.helper_img_top_bg;
      ImageView helperImgTopBg = ViewBindings.findChildViewById(rootView, id);
      if (helperImgTopBg == null) {
        break missingId;
      }

      id = R.id.helper_leverage_ratio_layout;
      FrameLayout helperLeverageRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (helperLeverageRatioLayout == null) {
        break missingId;
      }

      id = R.id.img_attention_distribution;
      ImageView imgAttentionDistribution = ViewBindings.findChildViewById(rootView, id);
      if (imgAttentionDistribution == null) {
        break missingId;
      }

      id = R.id.img_basic_info;
      ImageView imgBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgBasicInfo == null) {
        break missingId;
      }

      id = R.id.img_cash_percent;
      ImageView imgCashPercent = ViewBindings.findChildViewById(rootView, id);
      if (imgCashPercent == null) {
        break missingId;
      }

      id = R.id.img_industry_distribution;
      ImageView imgIndustryDistribution = ViewBindings.findChildViewById(rootView, id);
      if (imgIndustryDistribution == null) {
        break missingId;
      }

      id = R.id.img_profit_and_loss_distribution;
      ImageView imgProfitAndLossDistribution = ViewBindings.findChildViewById(rootView, id);
      if (imgProfitAndLossDistribution == null) {
        break missingId;
      }

      id = R.id.layout_attention_distribution;
      ConstraintLayout layoutAttentionDistribution = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttentionDistribution == null) {
        break missingId;
      }

      id = R.id.layout_basic_info;
      ConstraintLayout layoutBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBasicInfo == null) {
        break missingId;
      }

      id = R.id.layout_cash_percent;
      ConstraintLayout layoutCashPercent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCashPercent == null) {
        break missingId;
      }

      id = R.id.layout_industry_distribution;
      ConstraintLayout layoutIndustryDistribution = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndustryDistribution == null) {
        break missingId;
      }

      id = R.id.layout_profit_and_loss_distribution;
      ConstraintLayout layoutProfitAndLossDistribution = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfitAndLossDistribution == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException. The
      // check comes only after the first twenty lookups have succeeded.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.layout_share_content;
      ConstraintLayout layoutShareContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareContent == null) {
        break missingId;
      }

      id = R.id.ll_btn_confirm;
      LinearLayout llBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llBtnConfirm == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_hide_floating_profit_and_loss;
      TextView textHideFloatingProfitAndLoss = ViewBindings.findChildViewById(rootView, id);
      if (textHideFloatingProfitAndLoss == null) {
        break missingId;
      }

      id = R.id.text_hide_leverage_ratio;
      TextView textHideLeverageRatio = ViewBindings.findChildViewById(rootView, id);
      if (textHideLeverageRatio == null) {
        break missingId;
      }

      id = R.id.txt_attention_distribution;
      TextView txtAttentionDistribution = ViewBindings.findChildViewById(rootView, id);
      if (txtAttentionDistribution == null) {
        break missingId;
      }

      id = R.id.txt_basic_info;
      TextView txtBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtBasicInfo == null) {
        break missingId;
      }

      id = R.id.txt_cash_percent;
      TextView txtCashPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtCashPercent == null) {
        break missingId;
      }

      id = R.id.txt_hide_commission;
      TextView txtHideCommission = ViewBindings.findChildViewById(rootView, id);
      if (txtHideCommission == null) {
        break missingId;
      }

      id = R.id.txt_industry_distribution;
      TextView txtIndustryDistribution = ViewBindings.findChildViewById(rootView, id);
      if (txtIndustryDistribution == null) {
        break missingId;
      }

      id = R.id.txt_profit_and_loss_distribution;
      TextView txtProfitAndLossDistribution = ViewBindings.findChildViewById(rootView, id);
      if (txtProfitAndLossDistribution == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      Space vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line_attention_distribution;
      View vLineAttentionDistribution = ViewBindings.findChildViewById(rootView, id);
      if (vLineAttentionDistribution == null) {
        break missingId;
      }

      id = R.id.v_line_basic;
      View vLineBasic = ViewBindings.findChildViewById(rootView, id);
      if (vLineBasic == null) {
        break missingId;
      }

      id = R.id.v_line_cash;
      View vLineCash = ViewBindings.findChildViewById(rootView, id);
      if (vLineCash == null) {
        break missingId;
      }

      id = R.id.v_line_industry_distribution;
      View vLineIndustryDistribution = ViewBindings.findChildViewById(rootView, id);
      if (vLineIndustryDistribution == null) {
        break missingId;
      }

      id = R.id.v_line_profit_and_loss_distribution;
      View vLineProfitAndLossDistribution = ViewBindings.findChildViewById(rootView, id);
      if (vLineProfitAndLossDistribution == null) {
        break missingId;
      }

      // Reached only when all thirty-nine lookups returned non-null. The root is cast a second
      // time here, which cannot fail because the cast for layoutRoot already succeeded.
      return new FragmentMyAsstetsShareContentBinding((ConstraintLayout) rootView, btnConfirm,
          cbAttentionDistribution, cbBasicInfo, cbCashPercent, cbIndustryDistribution,
          cbProfitAndLossDistribution, fakeDisplay, groupShareHeader, helperFloatingPnl,
          helperImgTopBg, helperLeverageRatioLayout, imgAttentionDistribution, imgBasicInfo,
          imgCashPercent, imgIndustryDistribution, imgProfitAndLossDistribution,
          layoutAttentionDistribution, layoutBasicInfo, layoutCashPercent,
          layoutIndustryDistribution, layoutProfitAndLossDistribution, layoutRoot,
          layoutShareContent, llBtnConfirm, scrollView, textHideFloatingProfitAndLoss,
          textHideLeverageRatio, txtAttentionDistribution, txtBasicInfo, txtCashPercent,
          txtHideCommission, txtIndustryDistribution, txtProfitAndLossDistribution, vBottomLine,
          vLine, vLineAttentionDistribution, vLineBasic, vLineCash, vLineIndustryDistribution,
          vLineProfitAndLossDistribution);
    }
    // Only reached after a break. getResourceName turns the numeric id into its package:type/entry
    // form so the message names the view in readable form. It throws Resources.NotFoundException
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that the layout does not match this binding, not that a
    // caller passed null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
