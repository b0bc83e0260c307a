/*
 * Binds share_position_item, a LinearLayout root with a LinearLayout container and seven TextViews
 * found by id. inflate creates the tree and delegates to bind. bind checks the eight ids in order
 * and builds the binding only when all are present; otherwise it throws with the first absent id's
 * resource name. Nothing is cached, so each bind call searches the tree again and returns a new
 * binding.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class SharePositionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView shareMarketPositionPercent;

  @NonNull
  public final TextView shareMarketPositionPrice;

  @NonNull
  public final TextView shareMarketPositionToday;

  @NonNull
  public final TextView shareMarketPositionType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPositionPercent;

  @NonNull
  public final TextView tvPositionToday;

  /**
   * Private: bind is the only caller, so each argument has already been checked for null. Argument
   * order matches the order of the lookups.
   */
  private SharePositionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull TextView shareMarketPositionPercent,
      @NonNull TextView shareMarketPositionPrice, @NonNull TextView shareMarketPositionToday,
      @NonNull TextView shareMarketPositionType, @NonNull TextView tvName,
      @NonNull TextView tvPositionPercent, @NonNull TextView tvPositionToday) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.shareMarketPositionPercent = shareMarketPositionPercent;
    this.shareMarketPositionPrice = shareMarketPositionPrice;
    this.shareMarketPositionToday = shareMarketPositionToday;
    this.shareMarketPositionType = shareMarketPositionType;
    this.tvName = tvName;
    this.tvPositionPercent = tvPositionPercent;
    this.tvPositionToday = tvPositionToday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePositionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePositionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root take layout params for that parent
    // type, yet the inflater still returns the new view. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.share_position_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePositionItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Lookup order: ll_container, the four share_market_position views (percent, price, today,
    // type), then tv_name, tv_position_percent and tv_position_today. For example, if tv_name and
    // tv_position_today are both absent, bind stops at tv_name and that name goes in the message.
    missingId: {
      id = R.id.ll_container;
      // findChildViewById searches below rootView by id and returns null when there is no match.
      // Its generic result is cast to LinearLayout on assignment.
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.share_market_position_percent;
      TextView shareMarketPositionPercent = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketPositionPercent == null) {
        break missingId;
      }

      id = R.id.share_market_position_price;
      TextView shareMarketPositionPrice = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketPositionPrice == null) {
        break missingId;
      }

      id = R.id.share_market_position_today;
      TextView shareMarketPositionToday = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketPositionToday == null) {
        break missingId;
      }

      id = R.id.share_market_position_type;
      TextView shareMarketPositionType = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketPositionType == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_position_percent;
      TextView tvPositionPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionPercent == null) {
        break missingId;
      }

      id = R.id.tv_position_today;
      TextView tvPositionToday = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionToday == null) {
        break missingId;
      }

      // The root cast is the last step, after every lookup has passed. It throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new SharePositionItemBinding((LinearLayout) rootView, llContainer,
          shareMarketPositionPercent, shareMarketPositionPrice, shareMarketPositionToday,
          shareMarketPositionType, tvName, tvPositionPercent, tvPositionToday);
    }
    // getResourceName gives the package:type/entry form, for example "<package>:id/tv_name", so
    // the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
