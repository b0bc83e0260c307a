/*
 * Binds the activity_with_draw_input_city layout: five HintEditText fields, an AccountButton and a
 * TopMessageLay under a KeyboardAutoDismissLinearLayout root. inflate inflates the layout and
 * delegates to bind. bind takes the root as one field and looks up the seven children in a fixed
 * order, breaking out on the first one not found. The private constructor receives the root twice,
 * once as rootView and once as activityWithDrawInputCity, so both refer to one view.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.layout.KeyboardAutoDismissLinearLayout;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;

public final class ActivityWithDrawInputCityBinding implements ViewBinding {
  @NonNull
  private final KeyboardAutoDismissLinearLayout rootView;

  /**
   * This field is the root view itself, bound under a second name. It is the same object that
   * getRoot returns.
   */
  @NonNull
  public final KeyboardAutoDismissLinearLayout activityWithDrawInputCity;

  @NonNull
  public final HintEditText transferInputCityBankCodeEt;

  @NonNull
  public final HintEditText transferInputCityBankEt;

  @NonNull
  public final HintEditText transferInputCityCityEt;

  @NonNull
  public final AccountButton transferInputCityNextBt;

  @NonNull
  public final HintEditText transferInputCityProvinceEt;

  @NonNull
  public final HintEditText transferInputCitySwiftCodeEt;

  @NonNull
  public final TopMessageLay transferInputCityTopMessage;

  private ActivityWithDrawInputCityBinding(@NonNull KeyboardAutoDismissLinearLayout rootView,
      @NonNull KeyboardAutoDismissLinearLayout activityWithDrawInputCity,
      @NonNull HintEditText transferInputCityBankCodeEt,
      @NonNull HintEditText transferInputCityBankEt, @NonNull HintEditText transferInputCityCityEt,
      @NonNull AccountButton transferInputCityNextBt,
      @NonNull HintEditText transferInputCityProvinceEt,
      @NonNull HintEditText transferInputCitySwiftCodeEt,
      @NonNull TopMessageLay transferInputCityTopMessage) {
    this.rootView = rootView;
    this.activityWithDrawInputCity = activityWithDrawInputCity;
    this.transferInputCityBankCodeEt = transferInputCityBankCodeEt;
    this.transferInputCityBankEt = transferInputCityBankEt;
    this.transferInputCityCityEt = transferInputCityCityEt;
    this.transferInputCityNextBt = transferInputCityNextBt;
    this.transferInputCityProvinceEt = transferInputCityProvinceEt;
    this.transferInputCitySwiftCodeEt = transferInputCitySwiftCodeEt;
    this.transferInputCityTopMessage = transferInputCityTopMessage;
  }

  @Override
  @NonNull
  public KeyboardAutoDismissLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithDrawInputCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithDrawInputCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than parent, and
    // bind can cast it. When parent is given, the inflater still takes the root's layout params
    // from it. With attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_with_draw_input_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithDrawInputCityBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a KeyboardAutoDismissLinearLayout
      // throws ClassCastException at once, and no missing-view name is ever computed.
      KeyboardAutoDismissLinearLayout activityWithDrawInputCity = (KeyboardAutoDismissLinearLayout) rootView;

      // From here id tracks the lookup in progress. Suppose the bank code and bank fields are
      // found but transfer_input_city_city_et is not: the break leaves id at that value, and the
      // exception names it.
      id = R.id.transfer_input_city_bank_code_et;
      HintEditText transferInputCityBankCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (transferInputCityBankCodeEt == null) {
        break missingId;
      }

      id = R.id.transfer_input_city_bank_et;
      HintEditText transferInputCityBankEt = ViewBindings.findChildViewById(rootView, id);
      if (transferInputCityBankEt == null) {
        break missingId;
      }

      id = R.id.transfer_input_city_city_et;
      HintEditText transferInputCityCityEt = ViewBindings.findChildViewById(rootView, id);
      if (transferInputCityCityEt == null) {
        break missingId;
      }

      id = R.id.transfer_input_city_next_bt;
      // The generic lookup result is cast to AccountButton on assignment. A view under this id of
      // another class throws ClassCastException rather than breaking out.
      AccountButton transferInputCityNextBt = ViewBindings.findChildViewById(rootView, id);
      if (transferInputCityNextBt == null) {
        break missingId;
      }

      id = R.id.transfer_input_city_province_et;
      HintEditText transferInputCityProvinceEt = ViewBindings.findChildViewById(rootView, id);
      if (transferInputCityProvinceEt == null) {
        break missingId;
      }

      id = R.id.transfer_input_city_swift_code_et;
      HintEditText transferInputCitySwiftCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (transferInputCitySwiftCodeEt == null) {
        break missingId;
      }

      id = R.id.transfer_input_city_top_message;
      TopMessageLay transferInputCityTopMessage = ViewBindings.findChildViewById(rootView, id);
      if (transferInputCityTopMessage == null) {
        break missingId;
      }

      // Both the first argument and activityWithDrawInputCity are the same root, cast twice. This
      // is the only exit that returns normally; any earlier break reaches the throw below.
      return new ActivityWithDrawInputCityBinding((KeyboardAutoDismissLinearLayout) rootView,
          activityWithDrawInputCity, transferInputCityBankCodeEt, transferInputCityBankEt,
          transferInputCityCityEt, transferInputCityNextBt, transferInputCityProvinceEt,
          transferInputCitySwiftCodeEt, transferInputCityTopMessage);
    }
    // getResourceName converts the int in id into its package:type/entry form. The
    // NullPointerException message then reads "Missing required view with ID: " followed by that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
