/*
 * Binds the option_date_item_view layout to a RadioButton and two TextViews under a LinearLayout
 * root. The inflate overloads build the views and hand the root to bind, which returns a binding
 * only if all three children are found.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class OptionDateItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only checkable view in this layout; the two TextViews beside it only show text.
   */
  @NonNull
  public final RadioButton optionDateItemCheckButton;

  @NonNull
  public final TextView optionDateItemMonthTv;

  @NonNull
  public final TextView optionDateItemYearTv;

  /**
   * Private, so instances come only from bind with every view already verified.
   */
  private OptionDateItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton optionDateItemCheckButton, @NonNull TextView optionDateItemMonthTv,
      @NonNull TextView optionDateItemYearTv) {
    this.rootView = rootView;
    this.optionDateItemCheckButton = optionDateItemCheckButton;
    this.optionDateItemMonthTv = optionDateItemMonthTv;
    this.optionDateItemYearTv = optionDateItemYearTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionDateItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it directly.
   */
  @NonNull
  public static OptionDateItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so it returns the layout root, which bind needs.
    View root = inflater.inflate(R.layout.option_date_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the button first, then the month and year views; a missing one stops the lookup, and
   * its id is reported.
   */
  @NonNull
  public static OptionDateItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.option_date_item_check_button;
      RadioButton optionDateItemCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (optionDateItemCheckButton == null) {
        break missingId;
      }

      id = R.id.option_date_item_month_tv;
      TextView optionDateItemMonthTv = ViewBindings.findChildViewById(rootView, id);
      if (optionDateItemMonthTv == null) {
        break missingId;
      }

      id = R.id.option_date_item_year_tv;
      TextView optionDateItemYearTv = ViewBindings.findChildViewById(rootView, id);
      if (optionDateItemYearTv == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new OptionDateItemViewBinding((LinearLayout) rootView, optionDateItemCheckButton,
          optionDateItemMonthTv, optionDateItemYearTv);
    }
    // Resolves the id left at the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
