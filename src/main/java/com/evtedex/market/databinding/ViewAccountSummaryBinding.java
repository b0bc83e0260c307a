/*
 * Binds view_account_summary, a LinearLayout root with a NumberTextView for the total and five
 * TextViews for labels and profit figures. The inflate overloads create the layout and pass its
 * root to bind. bind resolves six ids in a fixed order, stops at the first absent one and throws
 * with its resource name, or else builds the object from the root and all six views. The object
 * holds only the references, and setting text is left to callers.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.custom.NumberTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ViewAccountSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only field typed NumberTextView, so its lookup in bind must find a view of that class or
   * the assignment fails with ClassCastException.
   */
  @NonNull
  public final NumberTextView tvAssetsTotal;

  @NonNull
  public final TextView tvEquityLabel;

  @NonNull
  public final TextView tvEye;

  @NonNull
  public final TextView tvPositionPnl;

  @NonNull
  public final TextView tvPositionPnlPct;

  @NonNull
  public final TextView tvTodayPnl;

  private ViewAccountSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull NumberTextView tvAssetsTotal, @NonNull TextView tvEquityLabel,
      @NonNull TextView tvEye, @NonNull TextView tvPositionPnl,
      @NonNull TextView tvPositionPnlPct, @NonNull TextView tvTodayPnl) {
    this.rootView = rootView;
    this.tvAssetsTotal = tvAssetsTotal;
    this.tvEquityLabel = tvEquityLabel;
    this.tvEye = tvEye;
    this.tvPositionPnl = tvPositionPnl;
    this.tvPositionPnlPct = tvPositionPnlPct;
    this.tvTodayPnl = tvTodayPnl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is created without layout parameters from
    // a container and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout parameters suited to that parent, while
    // the addView below controls attachment. A true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.view_account_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_assets_total;
      NumberTextView tvAssetsTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsTotal == null) {
        break missingId;
      }

      id = R.id.tv_equity_label;
      TextView tvEquityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEquityLabel == null) {
        break missingId;
      }

      id = R.id.tv_eye;
      TextView tvEye = ViewBindings.findChildViewById(rootView, id);
      if (tvEye == null) {
        break missingId;
      }

      id = R.id.tv_position_pnl;
      TextView tvPositionPnl = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionPnl == null) {
        break missingId;
      }

      id = R.id.tv_position_pnl_pct;
      TextView tvPositionPnlPct = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionPnlPct == null) {
        break missingId;
      }

      id = R.id.tv_today_pnl;
      TextView tvTodayPnl = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayPnl == null) {
        break missingId;
      }

      return new ViewAccountSummaryBinding((LinearLayout) rootView, tvAssetsTotal, tvEquityLabel,
          tvEye, tvPositionPnl, tvPositionPnlPct, tvTodayPnl);
    }
    // For example, if the first four ids resolve and tv_position_pnl_pct does not, id is that id
    // and tv_today_pnl is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
