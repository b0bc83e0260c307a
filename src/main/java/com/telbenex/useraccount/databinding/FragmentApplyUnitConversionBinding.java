/*
 * Binds the fragment_apply_unit_conversion layout, whose LinearLayout root holds three text views,
 * an AccountButton, a HintEditText and three ListTile rows. inflate produces the tree and defers
 * to bind. bind resolves all eight children by id and returns a binding only if each is present;
 * otherwise it throws a NullPointerException naming the first missing id. The binding holds direct
 * references, so reading or changing a field acts on the live view in the tree.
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
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.tile.ListTile;

public final class FragmentApplyUnitConversionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain TextView, so any TextView subclass under this id binds.
   */
  @NonNull
  public final TextView btnCancelApply;

  @NonNull
  public final AccountButton btnSubmit;

  @NonNull
  public final HintEditText editConvertShares;

  /**
   * The three ListTile fields differ only by id, so the binding cannot detect if the layout swaps
   * them.
   */
  @NonNull
  public final ListTile tileExpectedDate;

  @NonNull
  public final ListTile tileExpectedFees;

  @NonNull
  public final ListTile tileUnitAvailable;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtSymbol;

  private FragmentApplyUnitConversionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelApply, @NonNull AccountButton btnSubmit,
      @NonNull HintEditText editConvertShares, @NonNull ListTile tileExpectedDate,
      @NonNull ListTile tileExpectedFees, @NonNull ListTile tileUnitAvailable,
      @NonNull TextView txtContent, @NonNull TextView txtSymbol) {
    this.rootView = rootView;
    this.btnCancelApply = btnCancelApply;
    this.btnSubmit = btnSubmit;
    this.editConvertShares = editConvertShares;
    this.tileExpectedDate = tileExpectedDate;
    this.tileExpectedFees = tileExpectedFees;
    this.tileUnitAvailable = tileUnitAvailable;
    this.txtContent = txtContent;
    this.txtSymbol = txtSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplyUnitConversionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, leaving the root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplyUnitConversionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // casts; the parent, if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_apply_unit_conversion, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplyUnitConversionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A failed check breaks out with id still set; e.g. if only tile_expected_fees is absent, the
    // first four lookups succeed and the message names tile_expected_fees.
    missingId: {
      id = R.id.btn_cancel_apply;
      TextView btnCancelApply = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelApply == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AccountButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edit_convert_shares;
      HintEditText editConvertShares = ViewBindings.findChildViewById(rootView, id);
      if (editConvertShares == null) {
        break missingId;
      }

      id = R.id.tile_expected_date;
      ListTile tileExpectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tileExpectedDate == null) {
        break missingId;
      }

      id = R.id.tile_expected_fees;
      ListTile tileExpectedFees = ViewBindings.findChildViewById(rootView, id);
      if (tileExpectedFees == null) {
        break missingId;
      }

      id = R.id.tile_unit_available;
      ListTile tileUnitAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tileUnitAvailable == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_symbol;
      TextView txtSymbol = ViewBindings.findChildViewById(rootView, id);
      if (txtSymbol == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; a root that is not a LinearLayout makes
      // this cast throw ClassCastException.
      return new FragmentApplyUnitConversionBinding((LinearLayout) rootView, btnCancelApply,
          btnSubmit, editConvertShares, tileExpectedDate, tileExpectedFees, tileUnitAvailable,
          txtContent, txtSymbol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
