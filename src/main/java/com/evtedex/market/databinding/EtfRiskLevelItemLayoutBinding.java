/*
 * Binds etf_risk_level_item_layout, a LinearLayout root holding two ImageViews, two TextViews and
 * a RelativeLayout. The inflate overloads create the tree and call bind. bind fetches the five
 * children in field order, stops at the first missing one and reports it by resource name. On
 * success the returned holder keeps a reference to each of the five.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class EtfRiskLevelItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView etfRiskLevelItemIvCircle;

  @NonNull
  public final ImageView etfRiskLevelItemLine;

  @NonNull
  public final TextView etfRiskLevelItemNameTv;

  @NonNull
  public final TextView etfRiskLevelItemNumTv;

  @NonNull
  public final RelativeLayout etfRiskLevelItemPointRl;

  private EtfRiskLevelItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView etfRiskLevelItemIvCircle, @NonNull ImageView etfRiskLevelItemLine,
      @NonNull TextView etfRiskLevelItemNameTv, @NonNull TextView etfRiskLevelItemNumTv,
      @NonNull RelativeLayout etfRiskLevelItemPointRl) {
    this.rootView = rootView;
    this.etfRiskLevelItemIvCircle = etfRiskLevelItemIvCircle;
    this.etfRiskLevelItemLine = etfRiskLevelItemLine;
    this.etfRiskLevelItemNameTv = etfRiskLevelItemNameTv;
    this.etfRiskLevelItemNumTv = etfRiskLevelItemNumTv;
    this.etfRiskLevelItemPointRl = etfRiskLevelItemPointRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtfRiskLevelItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have no container to produce layout
    // params until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtfRiskLevelItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives layout params that fit the parent.
    // Attachment happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.etf_risk_level_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtfRiskLevelItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If etf_risk_level_item_point_rl is missing, the four earlier lookups succeed and the fifth
    // returns null. The break then leaves id at that ID for the message below.
    missingId: {
      id = R.id.etf_risk_level_item_iv_circle;
      ImageView etfRiskLevelItemIvCircle = ViewBindings.findChildViewById(rootView, id);
      if (etfRiskLevelItemIvCircle == null) {
        break missingId;
      }

      id = R.id.etf_risk_level_item_line;
      ImageView etfRiskLevelItemLine = ViewBindings.findChildViewById(rootView, id);
      if (etfRiskLevelItemLine == null) {
        break missingId;
      }

      id = R.id.etf_risk_level_item_name_tv;
      TextView etfRiskLevelItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (etfRiskLevelItemNameTv == null) {
        break missingId;
      }

      id = R.id.etf_risk_level_item_num_tv;
      TextView etfRiskLevelItemNumTv = ViewBindings.findChildViewById(rootView, id);
      if (etfRiskLevelItemNumTv == null) {
        break missingId;
      }

      id = R.id.etf_risk_level_item_point_rl;
      // findChildViewById skips rootView itself and searches its descendants, so a match at any
      // depth counts but the root's own ID never does.
      RelativeLayout etfRiskLevelItemPointRl = ViewBindings.findChildViewById(rootView, id);
      if (etfRiskLevelItemPointRl == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new EtfRiskLevelItemLayoutBinding((LinearLayout) rootView, etfRiskLevelItemIvCircle,
          etfRiskLevelItemLine, etfRiskLevelItemNameTv, etfRiskLevelItemNumTv,
          etfRiskLevelItemPointRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
