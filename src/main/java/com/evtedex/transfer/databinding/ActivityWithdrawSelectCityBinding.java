/*
 * Binds the views of layout activity_withdraw_select_city to typed fields. inflate builds the view
 * tree and hands its root to bind. bind looks up each required child by ID and passes them all to
 * the private constructor. An instance exists only after every lookup succeeds, so no field of a
 * live binding is null; a missing view instead ends bind with an exception naming the first absent
 * ID.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;

public final class ActivityWithdrawSelectCityBinding implements ViewBinding {
  /**
   * Root of the bound tree, held as RelativeLayout because bind casts the given root to that type;
   * getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind sets it to the root itself, not to a child found by ID.
   */
  @NonNull
  public final RelativeLayout activityWithDrawSelectCity;

  @NonNull
  public final HintEditText transferSelectCityBankCodeEt;

  @NonNull
  public final SelectView transferSelectCityBankLn;

  @NonNull
  public final SelectView transferSelectCityCityLn;

  @NonNull
  public final AccountButton transferSelectCityNextBt;

  @NonNull
  public final TopMessageLay transferSelectCityTopMessage;

  private ActivityWithdrawSelectCityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityWithDrawSelectCity,
      @NonNull HintEditText transferSelectCityBankCodeEt,
      @NonNull SelectView transferSelectCityBankLn, @NonNull SelectView transferSelectCityCityLn,
      @NonNull AccountButton transferSelectCityNextBt,
      @NonNull TopMessageLay transferSelectCityTopMessage) {
    this.rootView = rootView;
    this.activityWithDrawSelectCity = activityWithDrawSelectCity;
    this.transferSelectCityBankCodeEt = transferSelectCityBankCodeEt;
    this.transferSelectCityBankLn = transferSelectCityBankLn;
    this.transferSelectCityCityLn = transferSelectCityCityLn;
    this.transferSelectCityNextBt = transferSelectCityNextBt;
    this.transferSelectCityTopMessage = transferSelectCityTopMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawSelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawSelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the attach is done by hand below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_withdraw_select_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawSelectCityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path. id still holds the ID
    // that returned null.
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any lookup.
      RelativeLayout activityWithDrawSelectCity = (RelativeLayout) rootView;

      id = R.id.transfer_select_city_bank_code_et;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view has the ID.
      HintEditText transferSelectCityBankCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (transferSelectCityBankCodeEt == null) {
        break missingId;
      }

      id = R.id.transfer_select_city_bank_ln;
      SelectView transferSelectCityBankLn = ViewBindings.findChildViewById(rootView, id);
      if (transferSelectCityBankLn == null) {
        break missingId;
      }

      id = R.id.transfer_select_city_city_ln;
      SelectView transferSelectCityCityLn = ViewBindings.findChildViewById(rootView, id);
      if (transferSelectCityCityLn == null) {
        break missingId;
      }

      id = R.id.transfer_select_city_next_bt;
      AccountButton transferSelectCityNextBt = ViewBindings.findChildViewById(rootView, id);
      if (transferSelectCityNextBt == null) {
        break missingId;
      }

      id = R.id.transfer_select_city_top_message;
      TopMessageLay transferSelectCityTopMessage = ViewBindings.findChildViewById(rootView, id);
      if (transferSelectCityTopMessage == null) {
        break missingId;
      }

      return new ActivityWithdrawSelectCityBinding((RelativeLayout) rootView,
          activityWithDrawSelectCity, transferSelectCityBankCodeEt, transferSelectCityBankLn,
          transferSelectCityCityLn, transferSelectCityNextBt, transferSelectCityTopMessage);
    }
    // Lookups run in the order written. If only transfer_select_city_city_ln is absent, the two
    // earlier lookups pass and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
