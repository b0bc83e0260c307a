/*
 * Binds the item_community_order layout: a LinearLayout root plus seventeen children found by id,
 * which are TextViews, LinearLayout groups and one ImageView. inflate creates the tree and passes
 * the root to bind, which looks up each child in a fixed order and stops at the first one absent.
 * The communityOrderCard field is not a child but the root itself. So the binding has eighteen
 * view fields, and two of them, rootView and communityOrderCard, always refer to the same object.
 * Instances come only from bind, through the private constructor.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ItemCommunityOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout communityOrderActions;

  @NonNull
  public final ImageView communityOrderAvatar;

  /**
   * Same object as rootView and as the value getRoot returns. bind fills it by casting the root,
   * not by an id lookup.
   */
  @NonNull
  public final LinearLayout communityOrderCard;

  @NonNull
  public final LinearLayout communityOrderClose;

  @NonNull
  public final TextView communityOrderCloseRate;

  @NonNull
  public final TextView communityOrderCopies;

  @NonNull
  public final TextView communityOrderCopy;

  @NonNull
  public final TextView communityOrderDesc;

  @NonNull
  public final LinearLayout communityOrderDetailCard;

  @NonNull
  public final TextView communityOrderLike;

  @NonNull
  public final LinearLayout communityOrderMetrics;

  @NonNull
  public final TextView communityOrderName;

  @NonNull
  public final TextView communityOrderPrice;

  @NonNull
  public final LinearLayout communityOrderProfile;

  @NonNull
  public final TextView communityOrderShare;

  @NonNull
  public final TextView communityOrderSide;

  @NonNull
  public final TextView communityOrderSymbol;

  @NonNull
  public final TextView communityOrderTime;

  /**
   * Parameter order matches the field order. Most arguments share the types TextView or
   * LinearLayout, so swapping two in a call still compiles but binds the wrong views; bind must
   * pass them in this exact order.
   */
  private ItemCommunityOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout communityOrderActions, @NonNull ImageView communityOrderAvatar,
      @NonNull LinearLayout communityOrderCard, @NonNull LinearLayout communityOrderClose,
      @NonNull TextView communityOrderCloseRate, @NonNull TextView communityOrderCopies,
      @NonNull TextView communityOrderCopy, @NonNull TextView communityOrderDesc,
      @NonNull LinearLayout communityOrderDetailCard, @NonNull TextView communityOrderLike,
      @NonNull LinearLayout communityOrderMetrics, @NonNull TextView communityOrderName,
      @NonNull TextView communityOrderPrice, @NonNull LinearLayout communityOrderProfile,
      @NonNull TextView communityOrderShare, @NonNull TextView communityOrderSide,
      @NonNull TextView communityOrderSymbol, @NonNull TextView communityOrderTime) {
    this.rootView = rootView;
    this.communityOrderActions = communityOrderActions;
    this.communityOrderAvatar = communityOrderAvatar;
    this.communityOrderCard = communityOrderCard;
    this.communityOrderClose = communityOrderClose;
    this.communityOrderCloseRate = communityOrderCloseRate;
    this.communityOrderCopies = communityOrderCopies;
    this.communityOrderCopy = communityOrderCopy;
    this.communityOrderDesc = communityOrderDesc;
    this.communityOrderDetailCard = communityOrderDetailCard;
    this.communityOrderLike = communityOrderLike;
    this.communityOrderMetrics = communityOrderMetrics;
    this.communityOrderName = communityOrderName;
    this.communityOrderPrice = communityOrderPrice;
    this.communityOrderProfile = communityOrderProfile;
    this.communityOrderShare = communityOrderShare;
    this.communityOrderSide = communityOrderSide;
    this.communityOrderSymbol = communityOrderSymbol;
    this.communityOrderTime = communityOrderTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent, while the call
    // still returns the layout's own root, which bind casts to LinearLayout. Setting
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_community_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityOrderBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.community_order_actions;
      // findChildViewById searches below rootView and passes over rootView itself, so every id
      // here must belong to a descendant. An id found on a view of the wrong class throws
      // ClassCastException at the assignment instead of reaching the missing-view error.
      LinearLayout communityOrderActions = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderActions == null) {
        break missingId;
      }

      id = R.id.community_order_avatar;
      // The only ImageView among the children; the rest are TextView or LinearLayout.
      ImageView communityOrderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderAvatar == null) {
        break missingId;
      }

      // The root is used directly because the lookups do not search it. No id is set and no null
      // check is needed, so a failure after this point still names a child id.
      LinearLayout communityOrderCard = (LinearLayout) rootView;

      id = R.id.community_order_close;
      LinearLayout communityOrderClose = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderClose == null) {
        break missingId;
      }

      id = R.id.community_order_close_rate;
      TextView communityOrderCloseRate = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderCloseRate == null) {
        break missingId;
      }

      id = R.id.community_order_copies;
      TextView communityOrderCopies = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderCopies == null) {
        break missingId;
      }

      id = R.id.community_order_copy;
      TextView communityOrderCopy = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderCopy == null) {
        break missingId;
      }

      id = R.id.community_order_desc;
      TextView communityOrderDesc = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderDesc == null) {
        break missingId;
      }

      id = R.id.community_order_detail_card;
      // Typed LinearLayout like communityOrderCard, but this one is a descendant found by id, so
      // the two are different views.
      LinearLayout communityOrderDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderDetailCard == null) {
        break missingId;
      }

      id = R.id.community_order_like;
      TextView communityOrderLike = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderLike == null) {
        break missingId;
      }

      id = R.id.community_order_metrics;
      LinearLayout communityOrderMetrics = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderMetrics == null) {
        break missingId;
      }

      id = R.id.community_order_name;
      TextView communityOrderName = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderName == null) {
        break missingId;
      }

      id = R.id.community_order_price;
      TextView communityOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderPrice == null) {
        break missingId;
      }

      id = R.id.community_order_profile;
      LinearLayout communityOrderProfile = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderProfile == null) {
        break missingId;
      }

      id = R.id.community_order_share;
      TextView communityOrderShare = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderShare == null) {
        break missingId;
      }

      id = R.id.community_order_side;
      TextView communityOrderSide = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderSide == null) {
        break missingId;
      }

      id = R.id.community_order_symbol;
      TextView communityOrderSymbol = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderSymbol == null) {
        break missingId;
      }

      id = R.id.community_order_time;
      TextView communityOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (communityOrderTime == null) {
        break missingId;
      }

      // rootView is cast again here for the rootView field, so the first and fourth arguments are
      // the same view.
      return new ItemCommunityOrderBinding((LinearLayout) rootView, communityOrderActions,
          communityOrderAvatar, communityOrderCard, communityOrderClose, communityOrderCloseRate,
          communityOrderCopies, communityOrderCopy, communityOrderDesc, communityOrderDetailCard,
          communityOrderLike, communityOrderMetrics, communityOrderName, communityOrderPrice,
          communityOrderProfile, communityOrderShare, communityOrderSide, communityOrderSymbol,
          communityOrderTime);
    }
    // id holds the lookup that failed. For example, if community_order_like is absent, the eight
    // lookups before it have passed and the eight after it never run, so only community_order_like
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
