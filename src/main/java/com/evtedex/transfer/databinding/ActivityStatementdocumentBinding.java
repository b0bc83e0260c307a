/*
 * Binds a LinearLayout-rooted layout to three required RelativeLayout children, each found by id
 * under the root. Callers use inflate, which ends in bind, or call bind on an existing tree; a
 * missing child produces a NullPointerException carrying its resource name.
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

public final class ActivityStatementdocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout statementAssetcomplete;

  @NonNull
  public final RelativeLayout statementTaxAdministration;

  @NonNull
  public final RelativeLayout statementTradeConfirm;

  /**
   * Reached only from bind, after all three children have been checked for null.
   */
  private ActivityStatementdocumentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout statementAssetcomplete,
      @NonNull RelativeLayout statementTaxAdministration,
      @NonNull RelativeLayout statementTradeConfirm) {
    this.rootView = rootView;
    this.statementAssetcomplete = statementAssetcomplete;
    this.statementTaxAdministration = statementTaxAdministration;
    this.statementTradeConfirm = statementTradeConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatementdocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached, with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatementdocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated LinearLayout; adding it to parent
    // afterwards needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_statementdocument, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks statement_assetcomplete, then statement_tax_administration, then
   * statement_trade_confirm. For example, if only statement_trade_confirm is missing, the first
   * two lookups pass, id is left at statement_trade_confirm, and the exception names it.
   */
  @NonNull
  public static ActivityStatementdocumentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.statement_assetcomplete;
      RelativeLayout statementAssetcomplete = ViewBindings.findChildViewById(rootView, id);
      if (statementAssetcomplete == null) {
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

      // Casting the root to LinearLayout here throws ClassCastException if bind was given a root
      // of another type.
      return new ActivityStatementdocumentBinding((LinearLayout) rootView, statementAssetcomplete,
          statementTaxAdministration, statementTradeConfirm);
    }
    // The name is resolved through the root view's resources, so id must be one the root's context
    // knows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
