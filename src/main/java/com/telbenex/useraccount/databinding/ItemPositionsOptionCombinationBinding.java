/*
 * Binds one inflated item_positions_option_combination layout to typed references. Both inflate
 * overloads end in bind, which looks up eight required children by id and casts the root to
 * LinearLayout. It then passes them to the private constructor, so a returned object never holds a
 * null field. The first absent id stops bind with a NullPointerException carrying that id's
 * resource name.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.IconfontTextView;

public final class ItemPositionsOptionCombinationBinding implements ViewBinding {
  /**
   * Shares its object with outerView; both come from the same cast of the view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View attentionLine;

  @NonNull
  public final TextView itemPositionsBuy;

  @NonNull
  public final TextView itemPositionsSell;

  @NonNull
  public final TextView itemPositionsStrategy;

  @NonNull
  public final IconfontTextView itemRightIcon;

  /**
   * Assigned from the root rather than found by id, so it cannot be missing and is never checked.
   */
  @NonNull
  public final LinearLayout outerView;

  @NonNull
  public final TextView positionLeaveDay;

  @NonNull
  public final RelativeLayout tittleRel;

  @NonNull
  public final TextView tvStrategyType;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ItemPositionsOptionCombinationBinding(@NonNull LinearLayout rootView,
      @NonNull View attentionLine, @NonNull TextView itemPositionsBuy,
      @NonNull TextView itemPositionsSell, @NonNull TextView itemPositionsStrategy,
      @NonNull IconfontTextView itemRightIcon, @NonNull LinearLayout outerView,
      @NonNull TextView positionLeaveDay, @NonNull RelativeLayout tittleRel,
      @NonNull TextView tvStrategyType) {
    this.rootView = rootView;
    this.attentionLine = attentionLine;
    this.itemPositionsBuy = itemPositionsBuy;
    this.itemPositionsSell = itemPositionsSell;
    this.itemPositionsStrategy = itemPositionsStrategy;
    this.itemRightIcon = itemRightIcon;
    this.outerView = outerView;
    this.positionLeaveDay = positionLeaveDay;
    this.tittleRel = tittleRel;
    this.tvStrategyType = tvStrategyType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static ItemPositionsOptionCombinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPositionsOptionCombinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated item rather than the parent, while the
    // parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.item_positions_option_combination, parent, false);
    // With attachToParent true, a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPositionsOptionCombinationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      id = R.id.attention_line;
      // A descendant found under an id but of a different class than the declared one raises
      // ClassCastException on assignment, not the missing-id error.
      View attentionLine = ViewBindings.findChildViewById(rootView, id);
      if (attentionLine == null) {
        break missingId;
      }

      id = R.id.item_positions_buy;
      TextView itemPositionsBuy = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsBuy == null) {
        break missingId;
      }

      id = R.id.item_positions_sell;
      TextView itemPositionsSell = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsSell == null) {
        break missingId;
      }

      id = R.id.item_positions_strategy;
      TextView itemPositionsStrategy = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsStrategy == null) {
        break missingId;
      }

      id = R.id.item_right_icon;
      IconfontTextView itemRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRightIcon == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, the ClassCastException comes here, after the first five
      // children were already found.
      LinearLayout outerView = (LinearLayout) rootView;

      id = R.id.position_leave_day;
      TextView positionLeaveDay = ViewBindings.findChildViewById(rootView, id);
      if (positionLeaveDay == null) {
        break missingId;
      }

      id = R.id.tittle_rel;
      RelativeLayout tittleRel = ViewBindings.findChildViewById(rootView, id);
      if (tittleRel == null) {
        break missingId;
      }

      id = R.id.tv_strategy_type;
      TextView tvStrategyType = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyType == null) {
        break missingId;
      }

      // All eight lookups passed; the root is cast once more, so rootView and outerView end up as
      // one object.
      return new ItemPositionsOptionCombinationBinding((LinearLayout) rootView, attentionLine,
          itemPositionsBuy, itemPositionsSell, itemPositionsStrategy, itemRightIcon, outerView,
          positionLeaveDay, tittleRel, tvStrategyType);
    }
    // id is the first id whose lookup failed; if item_positions_sell and tv_strategy_type were
    // both absent, only item_positions_sell is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
