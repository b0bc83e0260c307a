/*
 * Binds the views of the individual_share_fund_iten_layout resource. inflate builds the view tree
 * and hands its root to bind, which looks up four TextViews by id and wraps them with the
 * LinearLayout root. Callers can inflate a fresh tree or call bind on a view that was already
 * inflated. Both paths run the same lookups and fail the same way when a child is missing.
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
 * Holds the root and the four child TextViews as final references, so each instance stays tied to
 * one view tree once bind returns.
 */
public final class IndividualShareFundItenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fundItemName;

  @NonNull
  public final TextView fundNum;

  @NonNull
  public final TextView fundPercent;

  @NonNull
  public final TextView percentTip;

  private IndividualShareFundItenLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fundItemName, @NonNull TextView fundNum, @NonNull TextView fundPercent,
      @NonNull TextView percentTip) {
    this.rootView = rootView;
    this.fundItemName = fundItemName;
    this.fundNum = fundNum;
    this.fundPercent = fundPercent;
    this.percentTip = percentTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndividualShareFundItenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndividualShareFundItenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added by addView
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.individual_share_fund_iten_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndividualShareFundItenLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.fund_item_name;
      TextView fundItemName = ViewBindings.findChildViewById(rootView, id);
      if (fundItemName == null) {
        break missingId;
      }

      id = R.id.fund_num;
      TextView fundNum = ViewBindings.findChildViewById(rootView, id);
      if (fundNum == null) {
        break missingId;
      }

      id = R.id.fund_percent;
      TextView fundPercent = ViewBindings.findChildViewById(rootView, id);
      if (fundPercent == null) {
        break missingId;
      }

      id = R.id.percent_tip;
      TextView percentTip = ViewBindings.findChildViewById(rootView, id);
      if (percentTip == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new IndividualShareFundItenLayoutBinding((LinearLayout) rootView, fundItemName,
          fundNum, fundPercent, percentTip);
    }
    // For example, if fund_item_name was found but fund_num is absent, id still holds
    // R.id.fund_num here, so the message names fund_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
