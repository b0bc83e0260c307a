/*
 * Binds the views of layout activity_withdraypreview to seventeen typed fields plus the
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind looks up each child
 * by ID in a fixed order and stops at the first one missing. Only when all are found does it call
 * the private constructor, so a returned binding has every field set and unchanging.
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
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;
import com.hjq.shape.view.ShapeButton;

public final class ActivityWithdraypreviewBinding implements ViewBinding {
  /**
   * Root of the bound tree, held as LinearLayout because bind casts the given root to that type;
   * getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expectCharge;

  @NonNull
  public final TextView expectExit;

  @NonNull
  public final TextView hintExit;

  @NonNull
  public final TextView iconFee;

  /**
   * Typed fields rely on the layout's declared view types. If an ID names a view of another type,
   * the assignment in bind throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public final LinearLayout layoutFee;

  @NonNull
  public final LinearLayout llInBank;

  @NonNull
  public final AccountButton loginButton;

  @NonNull
  public final ShapeButton previewWireOutChangeBt;

  @NonNull
  public final TextView receiveBank;

  @NonNull
  public final TextView receiveId;

  @NonNull
  public final TextView receiveName;

  /**
   * Unlike the other file's root-aliasing fields, rel is a child found by its own ID, so it is a
   * separate view from rootView.
   */
  @NonNull
  public final LinearLayout rel;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TopMessageLay topmessage;

  @NonNull
  public final TextView transferPreviewBankNameTv;

  @NonNull
  public final TextView transferPreviewTvSwiftCode;

  @NonNull
  public final TextView transferPreviewTvSwiftCodeInfo;

  private ActivityWithdraypreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView expectCharge, @NonNull TextView expectExit, @NonNull TextView hintExit,
      @NonNull TextView iconFee, @NonNull LinearLayout layoutFee, @NonNull LinearLayout llInBank,
      @NonNull AccountButton loginButton, @NonNull ShapeButton previewWireOutChangeBt,
      @NonNull TextView receiveBank, @NonNull TextView receiveId, @NonNull TextView receiveName,
      @NonNull LinearLayout rel, @NonNull TextView textView2, @NonNull TopMessageLay topmessage,
      @NonNull TextView transferPreviewBankNameTv, @NonNull TextView transferPreviewTvSwiftCode,
      @NonNull TextView transferPreviewTvSwiftCodeInfo) {
    this.rootView = rootView;
    this.expectCharge = expectCharge;
    this.expectExit = expectExit;
    this.hintExit = hintExit;
    this.iconFee = iconFee;
    this.layoutFee = layoutFee;
    this.llInBank = llInBank;
    this.loginButton = loginButton;
    this.previewWireOutChangeBt = previewWireOutChangeBt;
    this.receiveBank = receiveBank;
    this.receiveId = receiveId;
    this.receiveName = receiveName;
    this.rel = rel;
    this.textView2 = textView2;
    this.topmessage = topmessage;
    this.transferPreviewBankNameTv = transferPreviewBankNameTv;
    this.transferPreviewTvSwiftCode = transferPreviewTvSwiftCode;
    this.transferPreviewTvSwiftCodeInfo = transferPreviewTvSwiftCodeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdraypreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, for callers such as an activity that set the root as
    // content themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdraypreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When a parent is given, it still supplies layout params,
    // and the view is added below only if attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_withdraypreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdraypreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names the view that came back null.
    missingId: {
      // Checks run top to bottom, and each null breaks out at once, so later IDs are never looked
      // up after a failure.
      id = R.id.expect_Charge;
      // findChildViewById walks the root's descendants, not the root, and yields null when no view
      // carries the ID.
      TextView expectCharge = ViewBindings.findChildViewById(rootView, id);
      if (expectCharge == null) {
        break missingId;
      }

      id = R.id.expect_Exit;
      TextView expectExit = ViewBindings.findChildViewById(rootView, id);
      if (expectExit == null) {
        break missingId;
      }

      id = R.id.hint_exit;
      TextView hintExit = ViewBindings.findChildViewById(rootView, id);
      if (hintExit == null) {
        break missingId;
      }

      id = R.id.icon_fee;
      TextView iconFee = ViewBindings.findChildViewById(rootView, id);
      if (iconFee == null) {
        break missingId;
      }

      id = R.id.layout_fee;
      LinearLayout layoutFee = ViewBindings.findChildViewById(rootView, id);
      if (layoutFee == null) {
        break missingId;
      }

      id = R.id.ll_in_bank;
      LinearLayout llInBank = ViewBindings.findChildViewById(rootView, id);
      if (llInBank == null) {
        break missingId;
      }

      id = R.id.login_button;
      AccountButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.preview_wire_out_change_bt;
      ShapeButton previewWireOutChangeBt = ViewBindings.findChildViewById(rootView, id);
      if (previewWireOutChangeBt == null) {
        break missingId;
      }

      id = R.id.receive_bank;
      TextView receiveBank = ViewBindings.findChildViewById(rootView, id);
      if (receiveBank == null) {
        break missingId;
      }

      id = R.id.receive_id;
      TextView receiveId = ViewBindings.findChildViewById(rootView, id);
      if (receiveId == null) {
        break missingId;
      }

      id = R.id.receive_name;
      TextView receiveName = ViewBindings.findChildViewById(rootView, id);
      if (receiveName == null) {
        break missingId;
      }

      id = R.id.rel;
      LinearLayout rel = ViewBindings.findChildViewById(rootView, id);
      if (rel == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.topmessage;
      TopMessageLay topmessage = ViewBindings.findChildViewById(rootView, id);
      if (topmessage == null) {
        break missingId;
      }

      id = R.id.transfer_preview_bank_name_tv;
      TextView transferPreviewBankNameTv = ViewBindings.findChildViewById(rootView, id);
      if (transferPreviewBankNameTv == null) {
        break missingId;
      }

      id = R.id.transfer_preview_tv_swift_code;
      TextView transferPreviewTvSwiftCode = ViewBindings.findChildViewById(rootView, id);
      if (transferPreviewTvSwiftCode == null) {
        break missingId;
      }

      id = R.id.transfer_preview_tv_swift_code_info;
      TextView transferPreviewTvSwiftCodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (transferPreviewTvSwiftCodeInfo == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The root cast throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityWithdraypreviewBinding((LinearLayout) rootView, expectCharge, expectExit,
          hintExit, iconFee, layoutFee, llInBank, loginButton, previewWireOutChangeBt, receiveBank,
          receiveId, receiveName, rel, textView2, topmessage, transferPreviewBankNameTv,
          transferPreviewTvSwiftCode, transferPreviewTvSwiftCodeInfo);
    }
    // Worked case: if receive_bank and topmessage are both absent, receive_bank is checked first,
    // so the message names only receive_bank. getResourceName turns the integer ID into its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
