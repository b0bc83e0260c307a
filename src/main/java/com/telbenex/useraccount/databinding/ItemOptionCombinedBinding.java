/*
 * Gives typed access to the views of the item_option_combined layout, so code that fills in a row
 * can reach them without repeated id lookups. Both inflate methods build the layout and pass its
 * root to bind, and bind can also wrap a view that already exists. bind looks for twelve child
 * TextViews in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * The private constructor runs only when every lookup succeeds, so no public field of a returned
 * binding is null. The root and contentLin fields refer to the same LinearLayout.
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

public final class ItemOptionCombinedBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object as
   * root.
   */
  @NonNull
  public final LinearLayout contentLin;

  @NonNull
  public final TextView itemPositionsAmountValue;

  @NonNull
  public final TextView itemPositionsCanuseTitle;

  @NonNull
  public final TextView itemPositionsDayincomeTitle;

  @NonNull
  public final TextView itemPositionsDayincomeValue;

  @NonNull
  public final TextView itemPositionsIncomePrecent;

  @NonNull
  public final TextView itemPositionsMarketTitle;

  @NonNull
  public final TextView itemPositionsMarketValue;

  @NonNull
  public final TextView itemPositionsTodayIncomePrecent;

  @NonNull
  public final TextView itemPositionsTodayincomepercentTitle;

  @NonNull
  public final TextView itemPositionsTotalincomTitle;

  @NonNull
  public final TextView itemPositionsTotalincome;

  @NonNull
  public final TextView itemPositionsTotalincomepercentTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ItemOptionCombinedBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLin,
      @NonNull TextView itemPositionsAmountValue, @NonNull TextView itemPositionsCanuseTitle,
      @NonNull TextView itemPositionsDayincomeTitle,
      @NonNull TextView itemPositionsDayincomeValue, @NonNull TextView itemPositionsIncomePrecent,
      @NonNull TextView itemPositionsMarketTitle, @NonNull TextView itemPositionsMarketValue,
      @NonNull TextView itemPositionsTodayIncomePrecent,
      @NonNull TextView itemPositionsTodayincomepercentTitle,
      @NonNull TextView itemPositionsTotalincomTitle, @NonNull TextView itemPositionsTotalincome,
      @NonNull TextView itemPositionsTotalincomepercentTitle) {
    this.root = root;
    this.contentLin = contentLin;
    this.itemPositionsAmountValue = itemPositionsAmountValue;
    this.itemPositionsCanuseTitle = itemPositionsCanuseTitle;
    this.itemPositionsDayincomeTitle = itemPositionsDayincomeTitle;
    this.itemPositionsDayincomeValue = itemPositionsDayincomeValue;
    this.itemPositionsIncomePrecent = itemPositionsIncomePrecent;
    this.itemPositionsMarketTitle = itemPositionsMarketTitle;
    this.itemPositionsMarketValue = itemPositionsMarketValue;
    this.itemPositionsTodayIncomePrecent = itemPositionsTodayIncomePrecent;
    this.itemPositionsTodayincomepercentTitle = itemPositionsTodayincomepercentTitle;
    this.itemPositionsTotalincomTitle = itemPositionsTotalincomTitle;
    this.itemPositionsTotalincome = itemPositionsTotalincome;
    this.itemPositionsTotalincomepercentTitle = itemPositionsTotalincomepercentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost LinearLayout, which a caller that inflated without attaching must add
    // to its own hierarchy.
    return root;
  }

  @NonNull
  public static ItemOptionCombinedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionCombinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_option_combined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the views are found through the same bind path.
    return bind(root);
  }

  @NonNull
  public static ItemOptionCombinedBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Each lookup sets id before it searches, so a break leaves id at the id that failed. Reaching
    // the return inside the block means all twelve views were found.
    missingId: {
      // The root is cast rather than searched for. A root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      LinearLayout contentLin = (LinearLayout) rootView;

      id = R.id.item_positions_amount_value;
      // The found view is cast to the declared TextView type. A view of another class under this
      // id would throw ClassCastException rather than break out of the block.
      TextView itemPositionsAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAmountValue == null) {
        break missingId;
      }

      id = R.id.item_positions_canuse_title;
      TextView itemPositionsCanuseTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCanuseTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_dayincome_title;
      TextView itemPositionsDayincomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsDayincomeTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_dayincome_value;
      TextView itemPositionsDayincomeValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsDayincomeValue == null) {
        break missingId;
      }

      id = R.id.item_positions_income_precent;
      TextView itemPositionsIncomePrecent = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsIncomePrecent == null) {
        break missingId;
      }

      id = R.id.item_positions_market_title;
      TextView itemPositionsMarketTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMarketTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_market_value;
      TextView itemPositionsMarketValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMarketValue == null) {
        break missingId;
      }

      id = R.id.item_positions_today_income_precent;
      TextView itemPositionsTodayIncomePrecent = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTodayIncomePrecent == null) {
        break missingId;
      }

      id = R.id.item_positions_todayincomepercent_title;
      TextView itemPositionsTodayincomepercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTodayincomepercentTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_totalincom_title;
      TextView itemPositionsTotalincomTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTotalincomTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_totalincome;
      TextView itemPositionsTotalincome = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTotalincome == null) {
        break missingId;
      }

      id = R.id.item_positions_totalincomepercent_title;
      TextView itemPositionsTotalincomepercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTotalincomepercentTitle == null) {
        break missingId;
      }

      // The root and contentLin arguments are both rootView, so a change to contentLin's padding
      // or visibility affects the whole item.
      return new ItemOptionCombinedBinding((LinearLayout) rootView, contentLin,
          itemPositionsAmountValue, itemPositionsCanuseTitle, itemPositionsDayincomeTitle,
          itemPositionsDayincomeValue, itemPositionsIncomePrecent, itemPositionsMarketTitle,
          itemPositionsMarketValue, itemPositionsTodayIncomePrecent,
          itemPositionsTodayincomepercentTitle, itemPositionsTotalincomTitle,
          itemPositionsTotalincome, itemPositionsTotalincomepercentTitle);
    }
    // Example: if every view up to item_positions_market_title exists but
    // item_positions_market_value does not, id holds R.id.item_positions_market_value, the later
    // ids are never checked, and the message ends with id/item_positions_market_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
