/*
 * Binds the popupwindow_exit layout to typed references: a RelativeLayout root, six text views,
 * two RelativeLayout containers, an image view and a button. inflate creates the layout and gives
 * its root to bind, which looks up the ten children in a fixed order and passes them to the
 * private constructor. All fields are final and non-null once built. A missing child makes bind
 * throw with that child's resource name. The binding holds no state beyond these references.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;

/**
 * 出金弹窗布局
 */
@SuppressWarnings("NullableProblems")
public final class PopupwindowExitBinding implements ViewBinding {
  /**
   * Unlike the other popups here, the root is a RelativeLayout, so getRoot returns that type and
   * bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bankCode;

  @NonNull
  public final TextView chargeMoney;

  @NonNull
  public final TextView chargeOutFee;

  @NonNull
  public final TextView exitMoney;

  @NonNull
  public final TextView hinttext;

  /**
   * Found by their own ids, separate from the bankCode and chargeOutFee text views; bind requires
   * both containers to exist.
   */
  @NonNull
  public final RelativeLayout layBankCode;

  @NonNull
  public final RelativeLayout layOutFee;

  @NonNull
  public final ImageView pic;

  /**
   * Declared as Button, so the view with this id must be a Button or a subclass, or the cast in
   * bind throws ClassCastException.
   */
  @NonNull
  public final Button transferSmartSubmitButton;

  @NonNull
  public final TextView withdrawSmartMoneyInfo;

  private PopupwindowExitBinding(@NonNull RelativeLayout rootView, @NonNull TextView bankCode,
      @NonNull TextView chargeMoney, @NonNull TextView chargeOutFee, @NonNull TextView exitMoney,
      @NonNull TextView hinttext, @NonNull RelativeLayout layBankCode,
      @NonNull RelativeLayout layOutFee, @NonNull ImageView pic,
      @NonNull Button transferSmartSubmitButton, @NonNull TextView withdrawSmartMoneyInfo) {
    this.rootView = rootView;
    this.bankCode = bankCode;
    this.chargeMoney = chargeMoney;
    this.chargeOutFee = chargeOutFee;
    this.exitMoney = exitMoney;
    this.hinttext = hinttext;
    this.layBankCode = layBankCode;
    this.layOutFee = layOutFee;
    this.pic = pic;
    this.transferSmartSubmitButton = transferSmartSubmitButton;
    this.withdrawSmartMoneyInfo = withdrawSmartMoneyInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root that bind needs;
    // attaching happens afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.popupwindow_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowExitBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Lookups run in the order bankCode, charge_money, charge_outFee, exit_money, hinttext,
    // lay_bankCode, lay_outFee, pic, transfer_smart_submit_button and withdraw_smart_money_info.
    // The first one that returns null ends the block with id set to it. For example, a layout
    // missing both pic and hinttext reports hinttext, because hinttext is checked earlier.
    missingId: {
      id = R.id.bankCode;
      TextView bankCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bankCode == null) {
        break missingId;
      }

      id = R.id.charge_money;
      TextView chargeMoney = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chargeMoney == null) {
        break missingId;
      }

      id = R.id.charge_outFee;
      TextView chargeOutFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chargeOutFee == null) {
        break missingId;
      }

      id = R.id.exit_money;
      TextView exitMoney = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exitMoney == null) {
        break missingId;
      }

      id = R.id.hinttext;
      TextView hinttext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hinttext == null) {
        break missingId;
      }

      id = R.id.lay_bankCode;
      RelativeLayout layBankCode = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layBankCode == null) {
        break missingId;
      }

      id = R.id.lay_outFee;
      RelativeLayout layOutFee = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layOutFee == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.transfer_smart_submit_button;
      Button transferSmartSubmitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (transferSmartSubmitButton == null) {
        break missingId;
      }

      id = R.id.withdraw_smart_money_info;
      TextView withdrawSmartMoneyInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (withdrawSmartMoneyInfo == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned a view.
      return new PopupwindowExitBinding((RelativeLayout) rootView, bankCode, chargeMoney,
          chargeOutFee, exitMoney, hinttext, layBankCode, layOutFee, pic, transferSmartSubmitButton,
          withdrawSmartMoneyInfo);
    }
    // Converts the failing id to its resource name for the message; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
