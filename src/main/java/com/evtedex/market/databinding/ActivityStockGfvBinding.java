/*
 * Holds typed references to the views of the activity_stock_gfv layout, whose root must be a
 * LinearLayout. The inflate overloads create that tree and pass its root to bind. bind validates
 * every required child before the private constructor stores them. The root is exposed twice, as
 * getRoot and as the public activityStockGfv field. Both point to the same object because bind
 * takes that field from the root itself, not from a child lookup.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ActivityStockGfvBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with the narrowed LinearLayout type. It holds the same
   * reference as activityStockGfv.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind fills it with the cast root view. Changing the layout's root id
   * therefore has no effect on binding this field.
   */
  @NonNull
  public final LinearLayout activityStockGfv;

  @NonNull
  public final LinearLayout stockGfvLinearRecords;

  @NonNull
  public final ListView stockGfvListView;

  @NonNull
  public final CheckedTextView stockGfvOnlyCash;

  @NonNull
  public final RelativeLayout stockGfvRelativeCash;

  @NonNull
  public final RelativeLayout stockGfvRelativeNoRecords;

  @NonNull
  public final RelativeLayout stockGfvRelativeUnsettle;

  @NonNull
  public final SwipeRefreshLayout stockGfvSwipeRefresh;

  @NonNull
  public final RelativeLayout stockGfvTimesRl;

  @NonNull
  public final TextView stockGfvTimesTv;

  @NonNull
  public final TextView stockGfvTip;

  @NonNull
  public final CheckedTextView stockGfvUnsettle;

  private ActivityStockGfvBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityStockGfv, @NonNull LinearLayout stockGfvLinearRecords,
      @NonNull ListView stockGfvListView, @NonNull CheckedTextView stockGfvOnlyCash,
      @NonNull RelativeLayout stockGfvRelativeCash,
      @NonNull RelativeLayout stockGfvRelativeNoRecords,
      @NonNull RelativeLayout stockGfvRelativeUnsettle,
      @NonNull SwipeRefreshLayout stockGfvSwipeRefresh, @NonNull RelativeLayout stockGfvTimesRl,
      @NonNull TextView stockGfvTimesTv, @NonNull TextView stockGfvTip,
      @NonNull CheckedTextView stockGfvUnsettle) {
    this.rootView = rootView;
    this.activityStockGfv = activityStockGfv;
    this.stockGfvLinearRecords = stockGfvLinearRecords;
    this.stockGfvListView = stockGfvListView;
    this.stockGfvOnlyCash = stockGfvOnlyCash;
    this.stockGfvRelativeCash = stockGfvRelativeCash;
    this.stockGfvRelativeNoRecords = stockGfvRelativeNoRecords;
    this.stockGfvRelativeUnsettle = stockGfvRelativeUnsettle;
    this.stockGfvSwipeRefresh = stockGfvSwipeRefresh;
    this.stockGfvTimesRl = stockGfvTimesRl;
    this.stockGfvTimesTv = stockGfvTimesTv;
    this.stockGfvTip = stockGfvTip;
    this.stockGfvUnsettle = stockGfvUnsettle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockGfvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller has to add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockGfvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false builds LayoutParams suited to parent but returns the
    // layout root rather than parent. Attaching is left to the explicit addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_stock_gfv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the children in a fixed order and breaks out at the first that is missing, with id still
   * naming it. Example: if stock_gfv_tip is absent, the nine lookups before it succeed, id is
   * R.id.stock_gfv_tip, and the exception message ends with that name.
   */
  @NonNull
  public static ActivityStockGfvBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    missingId: {
      // Taken from the root directly because findChildViewById searches only below the root. The
      // cast throws ClassCastException before any lookup if the root is not a LinearLayout.
      LinearLayout activityStockGfv = (LinearLayout) rootView;

      id = R.id.stock_gfv_linear_records;
      LinearLayout stockGfvLinearRecords = ViewBindings.findChildViewById(rootView, id);
      if (stockGfvLinearRecords == null) {
        break missingId;
      }

      id = R.id.stock_gfv_list_view;
      ListView stockGfvListView = ViewBindings.findChildViewById(rootView, id);
      if (stockGfvListView == null) {
        break missingId;
      }

      id = R.id.stock_gfv_only_cash;
      CheckedTextView stockGfvOnlyCash = ViewBindings.findChildViewById(rootView, id);
      if (stockGfvOnlyCash == null) {
        break missingId;
      }

      id = R.id.stock_gfv_relative_cash;
      RelativeLayout stockGfvRelativeCash = ViewBindings.findChildViewById(rootView, id);
      if (stockGfvRelativeCash == null) {
        break missingId;
      }

      id = R.id.stock_gfv_relative_no_records;
      RelativeLayout stockGfvRelativeNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (stockGfvRelativeNoRecords == null) {
        break missingId;
      }

      id = R.id.stock_gfv_relative_unsettle;
      RelativeLayout stockGfvRelativeUnsettle = ViewBindings.findChildViewById(rootView, id);
      if (stockGfvRelativeUnsettle == null) {
        break missingId;
      }

      id = R.id.stock_gfv_swipe_refresh;
      SwipeRefreshLayout stockGfvSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (stockGfvSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.stock_gfv_times_rl;
      RelativeLayout stockGfvTimesRl = ViewBindings.findChildViewById(rootView, id);
      if (stockGfvTimesRl == null) {
        break missingId;
      }

      id = R.id.stock_gfv_times_tv;
      TextView stockGfvTimesTv = ViewBindings.findChildViewById(rootView, id);
      if (stockGfvTimesTv == null) {
        break missingId;
      }

      id = R.id.stock_gfv_tip;
      TextView stockGfvTip = ViewBindings.findChildViewById(rootView, id);
      if (stockGfvTip == null) {
        break missingId;
      }

      id = R.id.stock_gfv_unsettle;
      CheckedTextView stockGfvUnsettle = ViewBindings.findChildViewById(rootView, id);
      if (stockGfvUnsettle == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside activityStockGfv. Both arguments are the same
      // object, one for getRoot and one for the public field.
      return new ActivityStockGfvBinding((LinearLayout) rootView, activityStockGfv,
          stockGfvLinearRecords, stockGfvListView, stockGfvOnlyCash, stockGfvRelativeCash,
          stockGfvRelativeNoRecords, stockGfvRelativeUnsettle, stockGfvSwipeRefresh,
          stockGfvTimesRl, stockGfvTimesTv, stockGfvTip, stockGfvUnsettle);
    }
    // Only reached by a break, so id holds the first missing child's id. getResourceName converts
    // it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
