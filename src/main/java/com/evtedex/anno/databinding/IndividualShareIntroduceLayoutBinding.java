/*
 * Binds the views of the individual_share_introduce_layout resource, five LinearLayouts and six
 * TextViews, to final fields under a LinearLayout root. Both inflate overloads inflate the layout
 * without attaching it and then pass the root to bind. bind looks up each child by id in a fixed
 * order and stops at the first one that is absent. A binding is returned only when all eleven
 * lookups succeed, so every public field is non-null for the life of the instance.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.anno.R;

/**
 * Each field points at one view inside rootView. The fields are final and set only by the private
 * constructor, which only bind calls.
 */
public final class IndividualShareIntroduceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout balanceSheetBtn;

  @NonNull
  public final LinearLayout cashFlowStatementBtn;

  @NonNull
  public final LinearLayout compositeIncomeSheetBtn;

  @NonNull
  public final LinearLayout dividendPayoutBtn;

  @NonNull
  public final LinearLayout dynamicKeyIndicators;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView tx1;

  @NonNull
  public final TextView tx2;

  @NonNull
  public final TextView tx3;

  @NonNull
  public final TextView tx4;

  @NonNull
  public final TextView tx5;

  private IndividualShareIntroduceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout balanceSheetBtn, @NonNull LinearLayout cashFlowStatementBtn,
      @NonNull LinearLayout compositeIncomeSheetBtn, @NonNull LinearLayout dividendPayoutBtn,
      @NonNull LinearLayout dynamicKeyIndicators, @NonNull TextView introduce, @NonNull TextView tx1,
      @NonNull TextView tx2, @NonNull TextView tx3, @NonNull TextView tx4, @NonNull TextView tx5) {
    this.rootView = rootView;
    this.balanceSheetBtn = balanceSheetBtn;
    this.cashFlowStatementBtn = cashFlowStatementBtn;
    this.compositeIncomeSheetBtn = compositeIncomeSheetBtn;
    this.dividendPayoutBtn = dividendPayoutBtn;
    this.dynamicKeyIndicators = dynamicKeyIndicators;
    this.introduce = introduce;
    this.tx1 = tx1;
    this.tx2 = tx2;
    this.tx3 = tx3;
    this.tx4 = tx4;
    this.tx5 = tx5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndividualShareIntroduceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the returned root is not attached
    // to anything and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndividualShareIntroduceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed here so the inflater can build layout params for the root, while
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.individual_share_introduce_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at that point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndividualShareIntroduceLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in field order, so when several children are missing only the first one in this
    // order is reported.
    missingId: {
      id = R.id.balance_sheet_btn;
      LinearLayout balanceSheetBtn = ViewBindings.findChildViewById(rootView, id);
      if (balanceSheetBtn == null) {
        break missingId;
      }

      id = R.id.cash_flow_statement_btn;
      LinearLayout cashFlowStatementBtn = ViewBindings.findChildViewById(rootView, id);
      if (cashFlowStatementBtn == null) {
        break missingId;
      }

      id = R.id.composite_income_sheet_btn;
      LinearLayout compositeIncomeSheetBtn = ViewBindings.findChildViewById(rootView, id);
      if (compositeIncomeSheetBtn == null) {
        break missingId;
      }

      id = R.id.dividend_payout_btn;
      LinearLayout dividendPayoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (dividendPayoutBtn == null) {
        break missingId;
      }

      id = R.id.dynamic_key_indicators;
      LinearLayout dynamicKeyIndicators = ViewBindings.findChildViewById(rootView, id);
      if (dynamicKeyIndicators == null) {
        break missingId;
      }

      // The TextViews are checked after all five LinearLayouts, so a layout lacking both
      // dynamic_key_indicators and tx3 fails on dynamic_key_indicators.
      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.tx1;
      TextView tx1 = ViewBindings.findChildViewById(rootView, id);
      if (tx1 == null) {
        break missingId;
      }

      id = R.id.tx2;
      TextView tx2 = ViewBindings.findChildViewById(rootView, id);
      if (tx2 == null) {
        break missingId;
      }

      id = R.id.tx3;
      TextView tx3 = ViewBindings.findChildViewById(rootView, id);
      if (tx3 == null) {
        break missingId;
      }

      id = R.id.tx4;
      TextView tx4 = ViewBindings.findChildViewById(rootView, id);
      if (tx4 == null) {
        break missingId;
      }

      id = R.id.tx5;
      TextView tx5 = ViewBindings.findChildViewById(rootView, id);
      if (tx5 == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed, even when all children were
      // found.
      return new IndividualShareIntroduceLayoutBinding((LinearLayout) rootView, balanceSheetBtn,
          cashFlowStatementBtn, compositeIncomeSheetBtn, dividendPayoutBtn, dynamicKeyIndicators,
          introduce, tx1, tx2, tx3, tx4, tx5);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // An id with no resource name would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
