/*
 * Wraps an inflated transfer-preview layout and gives callers typed references to its LinearLayout
 * root and fourteen child views: seven TransferItemView rows, an inner LinearLayout, two
 * ShapeButtons, a TopMessageLay and three TextViews. Both inflate overloads end in bind, and
 * callers holding an already inflated tree can call bind directly. bind looks up every child by id
 * and throws as soon as one is absent. Once built, an instance never changes, so its references
 * stay valid for as long as the view tree does.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.transfer.R;
import com.evtedex.transfer.view.TransferItemView;
import com.hjq.shape.view.ShapeButton;

public final class ActivityNewTransferPreviewActvityBinding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot, as the ViewBinding interface
   * requires; its type is LinearLayout because bind casts the passed view to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven TransferItemView rows below are all required lookups in bind, so none of them is
   * null on a returned instance.
   */
  @NonNull
  public final TransferItemView itemAccountName;

  @NonNull
  public final TransferItemView itemBankCode;

  @NonNull
  public final TransferItemView itemBankName;

  @NonNull
  public final TransferItemView itemCapitalAccount;

  @NonNull
  public final TransferItemView itemInBankCode;

  @NonNull
  public final TransferItemView itemInBankName;

  @NonNull
  public final TransferItemView itemRoutingNumber;

  @NonNull
  public final LinearLayout llInBank;

  /**
   * The two ShapeButtons are found by preview_change_bt and preview_next_commit_bt; this class
   * only exposes them and attaches no listeners.
   */
  @NonNull
  public final ShapeButton previewChangeBt;

  @NonNull
  public final ShapeButton previewNextCommitBt;

  @NonNull
  public final TopMessageLay transferPreviewTopInfoTv;

  @NonNull
  public final TextView tvOutBank;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtFee;

  private ActivityNewTransferPreviewActvityBinding(@NonNull LinearLayout rootView,
      @NonNull TransferItemView itemAccountName, @NonNull TransferItemView itemBankCode,
      @NonNull TransferItemView itemBankName, @NonNull TransferItemView itemCapitalAccount,
      @NonNull TransferItemView itemInBankCode, @NonNull TransferItemView itemInBankName,
      @NonNull TransferItemView itemRoutingNumber, @NonNull LinearLayout llInBank,
      @NonNull ShapeButton previewChangeBt, @NonNull ShapeButton previewNextCommitBt,
      @NonNull TopMessageLay transferPreviewTopInfoTv, @NonNull TextView tvOutBank,
      @NonNull TextView txtAmount, @NonNull TextView txtFee) {
    this.rootView = rootView;
    this.itemAccountName = itemAccountName;
    this.itemBankCode = itemBankCode;
    this.itemBankName = itemBankName;
    this.itemCapitalAccount = itemCapitalAccount;
    this.itemInBankCode = itemInBankCode;
    this.itemInBankName = itemInBankName;
    this.itemRoutingNumber = itemRoutingNumber;
    this.llInBank = llInBank;
    this.previewChangeBt = previewChangeBt;
    this.previewNextCommitBt = previewNextCommitBt;
    this.transferPreviewTopInfoTv = transferPreviewTopInfoTv;
    this.tvOutBank = tvOutBank;
    this.txtAmount = txtAmount;
    this.txtFee = txtFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters; use the
   * three-argument overload when the container is known.
   */
  @NonNull
  public static ActivityNewTransferPreviewActvityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so the parent only supplies layout
   * parameters. Attaching happens by hand afterwards so that bind still receives the layout's own
   * root, not the parent. parent must be non-null whenever attachToParent is true, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityNewTransferPreviewActvityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_transfer_preview_actvity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the fourteen children in a fixed order and builds the binding only when all are
   * present; rootView itself must be a LinearLayout, or the cast in the constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityNewTransferPreviewActvityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The labeled block is a single error exit: a null lookup breaks out with id still naming the
    // missing view, which skips the return. Only the first missing view is reported. For example,
    // if both item_bank_code and txt_fee are absent, the search stops at item_bank_code, the
    // second check, and the message names it.
    missingId: {
      id = R.id.item_account_name;
      TransferItemView itemAccountName = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountName == null) {
        break missingId;
      }

      id = R.id.item_bank_code;
      TransferItemView itemBankCode = ViewBindings.findChildViewById(rootView, id);
      if (itemBankCode == null) {
        break missingId;
      }

      id = R.id.item_bank_name;
      TransferItemView itemBankName = ViewBindings.findChildViewById(rootView, id);
      if (itemBankName == null) {
        break missingId;
      }

      id = R.id.item_capital_account;
      TransferItemView itemCapitalAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemCapitalAccount == null) {
        break missingId;
      }

      id = R.id.item_in_bank_code;
      TransferItemView itemInBankCode = ViewBindings.findChildViewById(rootView, id);
      if (itemInBankCode == null) {
        break missingId;
      }

      id = R.id.item_in_bank_name;
      TransferItemView itemInBankName = ViewBindings.findChildViewById(rootView, id);
      if (itemInBankName == null) {
        break missingId;
      }

      id = R.id.item_routing_number;
      TransferItemView itemRoutingNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutingNumber == null) {
        break missingId;
      }

      id = R.id.ll_in_bank;
      LinearLayout llInBank = ViewBindings.findChildViewById(rootView, id);
      if (llInBank == null) {
        break missingId;
      }

      id = R.id.preview_change_bt;
      ShapeButton previewChangeBt = ViewBindings.findChildViewById(rootView, id);
      if (previewChangeBt == null) {
        break missingId;
      }

      id = R.id.preview_next_commit_bt;
      ShapeButton previewNextCommitBt = ViewBindings.findChildViewById(rootView, id);
      if (previewNextCommitBt == null) {
        break missingId;
      }

      id = R.id.transfer_preview_top_info_tv;
      TopMessageLay transferPreviewTopInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (transferPreviewTopInfoTv == null) {
        break missingId;
      }

      id = R.id.tv_out_bank;
      TextView tvOutBank = ViewBindings.findChildViewById(rootView, id);
      if (tvOutBank == null) {
        break missingId;
      }

      id = R.id.txt_amount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txt_fee;
      TextView txtFee = ViewBindings.findChildViewById(rootView, id);
      if (txtFee == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded.
      return new ActivityNewTransferPreviewActvityBinding((LinearLayout) rootView, itemAccountName,
          itemBankCode, itemBankName, itemCapitalAccount, itemInBankCode, itemInBankName,
          itemRoutingNumber, llInBank, previewChangeBt, previewNextCommitBt, transferPreviewTopInfoTv,
          tvOutBank, txtAmount, txtFee);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message, using the resources of the root view's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
