/*
 * Binds one inflated item_spac_unit_conversion layout to its four required TextViews and its
 * LinearLayout root. inflate builds the tree and passes the root to bind, which finds each view by
 * id before calling the private constructor. A missing id makes bind throw a NullPointerException
 * naming it.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ItemSpacUnitConversionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtBtnStatus;

  @NonNull
  public final TextView txtExpectedDate;

  @NonNull
  public final TextView txtExpectedFees;

  @NonNull
  public final TextView txtShares;

  private ItemSpacUnitConversionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtBtnStatus, @NonNull TextView txtExpectedDate,
      @NonNull TextView txtExpectedFees, @NonNull TextView txtShares) {
    this.rootView = rootView;
    this.txtBtnStatus = txtBtnStatus;
    this.txtExpectedDate = txtExpectedDate;
    this.txtExpectedFees = txtExpectedFees;
    this.txtShares = txtShares;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied here, so the caller attaches the returned root.
   */
  @NonNull
  public static ItemSpacUnitConversionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacUnitConversionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the item itself is returned; the parent, when given, still
    // supplies its layout parameters.
    View root = inflater.inflate(R.layout.item_spac_unit_conversion, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacUnitConversionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      id = R.id.txt_btn_status;
      // A descendant under this id that is not a TextView raises ClassCastException here instead
      // of the missing-id error.
      TextView txtBtnStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnStatus == null) {
        break missingId;
      }

      id = R.id.txt_expected_date;
      TextView txtExpectedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtExpectedDate == null) {
        break missingId;
      }

      id = R.id.txt_expected_fees;
      TextView txtExpectedFees = ViewBindings.findChildViewById(rootView, id);
      if (txtExpectedFees == null) {
        break missingId;
      }

      id = R.id.txt_shares;
      TextView txtShares = ViewBindings.findChildViewById(rootView, id);
      if (txtShares == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeeded.
      return new ItemSpacUnitConversionBinding((LinearLayout) rootView, txtBtnStatus,
          txtExpectedDate, txtExpectedFees, txtShares);
    }
    // Names the first id whose lookup failed, in the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
