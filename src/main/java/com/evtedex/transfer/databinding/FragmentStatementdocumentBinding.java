/*
 * Binds the fragment_statementdocument layout, a LinearLayout root holding four RelativeLayout
 * rows, and exposes each row as a final field. inflate builds the tree and passes it to bind, and
 * bind can also be called on an existing tree. bind checks the four IDs in order and throws a
 * NullPointerException naming the first missing one, so a constructed binding never holds a null
 * row.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;

public final class FragmentStatementdocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout statementAssetcomplete;

  @NonNull
  public final RelativeLayout statementFpsl;

  @NonNull
  public final RelativeLayout statementTaxAdministration;

  @NonNull
  public final RelativeLayout statementTradeConfirm;

  /**
   * Private so the only way in is bind, after every row has been found.
   */
  private FragmentStatementdocumentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout statementAssetcomplete, @NonNull RelativeLayout statementFpsl,
      @NonNull RelativeLayout statementTaxAdministration,
      @NonNull RelativeLayout statementTradeConfirm) {
    this.rootView = rootView;
    this.statementAssetcomplete = statementAssetcomplete;
    this.statementFpsl = statementFpsl;
    this.statementTaxAdministration = statementTaxAdministration;
    this.statementTradeConfirm = statementTradeConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatementdocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatementdocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, never inside the
    // inflater.
    View root = inflater.inflate(R.layout.fragment_statementdocument, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatementdocumentBinding bind(@NonNull View rootView) {
    int id;
    // A break lands on the error path with id still set to the failed lookup; a missing
    // statement_fpsl, for example, breaks on the second check and its name goes into the message.
    missingId: {
      id = R.id.statement_assetcomplete;
      RelativeLayout statementAssetcomplete = ViewBindings.findChildViewById(rootView, id);
      if (statementAssetcomplete == null) {
        break missingId;
      }

      id = R.id.statement_fpsl;
      RelativeLayout statementFpsl = ViewBindings.findChildViewById(rootView, id);
      if (statementFpsl == null) {
        break missingId;
      }

      id = R.id.statement_tax_administration;
      RelativeLayout statementTaxAdministration = ViewBindings.findChildViewById(rootView, id);
      if (statementTaxAdministration == null) {
        break missingId;
      }

      id = R.id.statement_trade_confirm;
      RelativeLayout statementTradeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (statementTradeConfirm == null) {
        break missingId;
      }

      // Reached only when all four rows were found; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentStatementdocumentBinding((LinearLayout) rootView, statementAssetcomplete,
          statementFpsl, statementTaxAdministration, statementTradeConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a layout that lacks a required row, carrying the resource name
    // looked up just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
