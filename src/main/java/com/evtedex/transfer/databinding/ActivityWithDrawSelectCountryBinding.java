/*
 * Binds the activity_with_draw_select_country layout to an AccountButton, two SelectView fields
 * and a TopMessageLay under a RelativeLayout root, and exposes the root a second time as
 * activityWithDrawSelectCountry. inflate creates the tree and calls bind. bind casts the root
 * first, then resolves the four children in order. The first absent child ends binding with a
 * NullPointerException naming its id, and the constructor runs only when all are present.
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
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;

public final class ActivityWithDrawSelectCountryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field refers to the root view, not a child, so it is identical to what getRoot returns.
   */
  @NonNull
  public final RelativeLayout activityWithDrawSelectCountry;

  @NonNull
  public final AccountButton transferSelectBankNextBt;

  @NonNull
  public final SelectView transferSelectCountryBankLn;

  @NonNull
  public final SelectView transferSelectCountryCountryLn;

  @NonNull
  public final TopMessageLay transferSelectCountryTopMessage;

  private ActivityWithDrawSelectCountryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityWithDrawSelectCountry,
      @NonNull AccountButton transferSelectBankNextBt,
      @NonNull SelectView transferSelectCountryBankLn,
      @NonNull SelectView transferSelectCountryCountryLn,
      @NonNull TopMessageLay transferSelectCountryTopMessage) {
    this.rootView = rootView;
    this.activityWithDrawSelectCountry = activityWithDrawSelectCountry;
    this.transferSelectBankNextBt = transferSelectBankNextBt;
    this.transferSelectCountryBankLn = transferSelectCountryBankLn;
    this.transferSelectCountryCountryLn = transferSelectCountryCountryLn;
    this.transferSelectCountryTopMessage = transferSelectCountryTopMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithDrawSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithDrawSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. parent, if non-null, only shapes the root's
    // layout params, and addView runs below only when attachToParent is true, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_with_draw_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithDrawSelectCountryBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The root is cast before any child lookup. A non-RelativeLayout root throws
      // ClassCastException immediately and never reaches the missing-view message.
      RelativeLayout activityWithDrawSelectCountry = (RelativeLayout) rootView;

      // id is set before each search so that the throw after the block reports the failing lookup.
      // If transfer_select_bank_next_bt is present but transfer_select_country_bank_ln is not, id
      // holds transfer_select_country_bank_ln at the break.
      id = R.id.transfer_select_bank_next_bt;
      AccountButton transferSelectBankNextBt = ViewBindings.findChildViewById(rootView, id);
      if (transferSelectBankNextBt == null) {
        break missingId;
      }

      id = R.id.transfer_select_country_bank_ln;
      // findChildViewById searches beneath rootView, and its result is cast to SelectView on
      // assignment. A view under this id that is not a SelectView throws ClassCastException rather
      // than breaking out.
      SelectView transferSelectCountryBankLn = ViewBindings.findChildViewById(rootView, id);
      if (transferSelectCountryBankLn == null) {
        break missingId;
      }

      id = R.id.transfer_select_country_country_ln;
      SelectView transferSelectCountryCountryLn = ViewBindings.findChildViewById(rootView, id);
      if (transferSelectCountryCountryLn == null) {
        break missingId;
      }

      id = R.id.transfer_select_country_top_message;
      TopMessageLay transferSelectCountryTopMessage = ViewBindings.findChildViewById(rootView, id);
      if (transferSelectCountryTopMessage == null) {
        break missingId;
      }

      // rootView and activityWithDrawSelectCountry are passed as the same object. This return is
      // reached only after all four lookups succeeded.
      return new ActivityWithDrawSelectCountryBinding((RelativeLayout) rootView,
          activityWithDrawSelectCountry, transferSelectBankNextBt, transferSelectCountryBankLn,
          transferSelectCountryCountryLn, transferSelectCountryTopMessage);
    }
    // getResourceName maps the stored id to its package:type/entry name, which becomes the tail of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
