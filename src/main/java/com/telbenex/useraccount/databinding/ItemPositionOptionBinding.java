/*
 * Gives typed access to the views of the item_position_option layout through twenty public fields,
 * so code that fills in a row can reach them directly. Both inflate methods build that layout and
 * hand its root to bind, which can also be used on its own with a view that already exists. bind
 * finds nineteen children by id in a fixed order and stops at the first absent one with a
 * NullPointerException that names it. outerView is not looked up: it is the root itself. The
 * private constructor runs only when every lookup succeeds, so no field of a returned binding is
 * null.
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

public final class ItemPositionOptionBinding implements ViewBinding {
  /**
   * Same object as outerView: both come from the view given to bind.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Held as a plain View, so a view of any class under the attention_line id passes the cast in
   * bind.
   */
  @NonNull
  public final View attentionLine;

  /**
   * Unlike outerView, this is a separate child found by id, so the layout must define content_lin
   * below the root.
   */
  @NonNull
  public final LinearLayout contentLin;

  @NonNull
  public final TextView itemDayIn;

  @NonNull
  public final TextView itemPositionsAmountTitle;

  @NonNull
  public final TextView itemPositionsAmountValue;

  @NonNull
  public final TextView itemPositionsCostTitle;

  @NonNull
  public final TextView itemPositionsCostValue;

  @NonNull
  public final TextView itemPositionsDayInpercent;

  @NonNull
  public final TextView itemPositionsOptionToday;

  @NonNull
  public final TextView itemPositionsOptionTotal;

  @NonNull
  public final TextView itemPositionsOptionTotalValue;

  @NonNull
  public final TextView itemPositionsTodayValue;

  /**
   * Typed as IconfontTextView, so bind throws ClassCastException if the view under item_right_icon
   * is of another class.
   */
  @NonNull
  public final IconfontTextView itemRightIcon;

  @NonNull
  public final TextView itemTotalPercent;

  @NonNull
  public final TextView itemTotalPercentValue;

  /**
   * Filled from the root itself rather than by id, so it is always identical to root.
   */
  @NonNull
  public final LinearLayout outerView;

  @NonNull
  public final TextView positionLeaveDay;

  @NonNull
  public final TextView positionStatus;

  /**
   * Must be a RelativeLayout in the layout, because bind casts the found view to that type.
   */
  @NonNull
  public final RelativeLayout tittleRel;

  @NonNull
  public final TextView totalassetsSmartName;

  /**
   * Private: reached only from bind, after all nineteen lookups have returned non-null views.
   */
  private ItemPositionOptionBinding(@NonNull LinearLayout root, @NonNull View attentionLine,
      @NonNull LinearLayout contentLin, @NonNull TextView itemDayIn,
      @NonNull TextView itemPositionsAmountTitle, @NonNull TextView itemPositionsAmountValue,
      @NonNull TextView itemPositionsCostTitle, @NonNull TextView itemPositionsCostValue,
      @NonNull TextView itemPositionsDayInpercent, @NonNull TextView itemPositionsOptionToday,
      @NonNull TextView itemPositionsOptionTotal,
      @NonNull TextView itemPositionsOptionTotalValue, @NonNull TextView itemPositionsTodayValue,
      @NonNull IconfontTextView itemRightIcon, @NonNull TextView itemTotalPercent,
      @NonNull TextView itemTotalPercentValue, @NonNull LinearLayout outerView,
      @NonNull TextView positionLeaveDay, @NonNull TextView positionStatus,
      @NonNull RelativeLayout tittleRel, @NonNull TextView totalassetsSmartName) {
    this.root = root;
    this.attentionLine = attentionLine;
    this.contentLin = contentLin;
    this.itemDayIn = itemDayIn;
    this.itemPositionsAmountTitle = itemPositionsAmountTitle;
    this.itemPositionsAmountValue = itemPositionsAmountValue;
    this.itemPositionsCostTitle = itemPositionsCostTitle;
    this.itemPositionsCostValue = itemPositionsCostValue;
    this.itemPositionsDayInpercent = itemPositionsDayInpercent;
    this.itemPositionsOptionToday = itemPositionsOptionToday;
    this.itemPositionsOptionTotal = itemPositionsOptionTotal;
    this.itemPositionsOptionTotalValue = itemPositionsOptionTotalValue;
    this.itemPositionsTodayValue = itemPositionsTodayValue;
    this.itemRightIcon = itemRightIcon;
    this.itemTotalPercent = itemTotalPercent;
    this.itemTotalPercentValue = itemTotalPercentValue;
    this.outerView = outerView;
    this.positionLeaveDay = positionLeaveDay;
    this.positionStatus = positionStatus;
    this.tittleRel = tittleRel;
    this.totalassetsSmartName = totalassetsSmartName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost LinearLayout, the same view that outerView exposes.
    return root;
  }

  @NonNull
  public static ItemPositionOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPositionOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attachToParent is true. The manual addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_position_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the views are found through the same bind path.
    return bind(root);
  }

  @NonNull
  public static ItemPositionOptionBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Lookups run in the order of the ids below. id always holds the id being searched, which lets
    // the code after the block report it.
    missingId: {
      id = R.id.attention_line;
      View attentionLine = ViewBindings.findChildViewById(rootView, id);
      if (attentionLine == null) {
        break missingId;
      }

      id = R.id.content_lin;
      // The declared type drives the cast. A content_lin view that is not a LinearLayout throws
      // ClassCastException here instead of breaking out of the block.
      LinearLayout contentLin = ViewBindings.findChildViewById(rootView, id);
      if (contentLin == null) {
        break missingId;
      }

      id = R.id.item_dayIn;
      TextView itemDayIn = ViewBindings.findChildViewById(rootView, id);
      if (itemDayIn == null) {
        break missingId;
      }

      id = R.id.item_positions_amount_title;
      TextView itemPositionsAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAmountTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_amount_value;
      TextView itemPositionsAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAmountValue == null) {
        break missingId;
      }

      id = R.id.item_positions_cost_title;
      TextView itemPositionsCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCostTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_cost_value;
      TextView itemPositionsCostValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCostValue == null) {
        break missingId;
      }

      id = R.id.item_positions_dayInpercent;
      TextView itemPositionsDayInpercent = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsDayInpercent == null) {
        break missingId;
      }

      id = R.id.item_positions_option_today;
      TextView itemPositionsOptionToday = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsOptionToday == null) {
        break missingId;
      }

      id = R.id.item_positions_option_total;
      TextView itemPositionsOptionTotal = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsOptionTotal == null) {
        break missingId;
      }

      id = R.id.item_positions_option_total_value;
      TextView itemPositionsOptionTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsOptionTotalValue == null) {
        break missingId;
      }

      id = R.id.item_positions_today_value;
      TextView itemPositionsTodayValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTodayValue == null) {
        break missingId;
      }

      id = R.id.item_right_icon;
      IconfontTextView itemRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRightIcon == null) {
        break missingId;
      }

      id = R.id.item_total_percent;
      TextView itemTotalPercent = ViewBindings.findChildViewById(rootView, id);
      if (itemTotalPercent == null) {
        break missingId;
      }

      id = R.id.item_total_percent_value;
      TextView itemTotalPercentValue = ViewBindings.findChildViewById(rootView, id);
      if (itemTotalPercentValue == null) {
        break missingId;
      }

      // outerView needs no id check, so it sits between lookups without touching id. If the root
      // is not a LinearLayout, this cast throws ClassCastException before the last four ids are
      // checked.
      LinearLayout outerView = (LinearLayout) rootView;

      id = R.id.position_leave_day;
      TextView positionLeaveDay = ViewBindings.findChildViewById(rootView, id);
      if (positionLeaveDay == null) {
        break missingId;
      }

      id = R.id.position_status;
      TextView positionStatus = ViewBindings.findChildViewById(rootView, id);
      if (positionStatus == null) {
        break missingId;
      }

      id = R.id.tittle_rel;
      RelativeLayout tittleRel = ViewBindings.findChildViewById(rootView, id);
      if (tittleRel == null) {
        break missingId;
      }

      id = R.id.totalassets_smart_name;
      TextView totalassetsSmartName = ViewBindings.findChildViewById(rootView, id);
      if (totalassetsSmartName == null) {
        break missingId;
      }

      // root and outerView both receive rootView, so the binding exposes the root under two names.
      return new ItemPositionOptionBinding((LinearLayout) rootView, attentionLine, contentLin,
          itemDayIn, itemPositionsAmountTitle, itemPositionsAmountValue, itemPositionsCostTitle,
          itemPositionsCostValue, itemPositionsDayInpercent, itemPositionsOptionToday,
          itemPositionsOptionTotal, itemPositionsOptionTotalValue, itemPositionsTodayValue,
          itemRightIcon, itemTotalPercent, itemTotalPercentValue, outerView, positionLeaveDay,
          positionStatus, tittleRel, totalassetsSmartName);
    }
    // Example: if position_status is the first id not found, every id before it has been checked
    // and tittle_rel and totalassets_smart_name have not. getResourceName then turns
    // R.id.position_status into a name ending in id/position_status for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
