/*
 * Holds typed references to the views of the margin-interest detail layout under a LinearLayout
 * root. The views are three title/value text pairs for average, rate and total, a paged list, a
 * no-data label and a swipe-refresh container. Callers either use inflate, which builds the layout
 * and hands its root to bind, or call bind on a root inflated elsewhere. bind resolves all nine
 * views in a fixed order and throws on the first absent one, so a constructed instance never holds
 * a null view. The instance keeps no state beyond these final references.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class FragmentInterestDetailMarginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avgTitle;

  @NonNull
  public final TextView avgValue;

  @NonNull
  public final BBAEPageListView listviewMarginInterest;

  @NonNull
  public final TextView noData;

  @NonNull
  public final TextView rateTitle;

  @NonNull
  public final TextView rateValue;

  @NonNull
  public final SwipeRefreshLayout referesh;

  @NonNull
  public final TextView totalTitle;

  @NonNull
  public final TextView totalValue;

  private FragmentInterestDetailMarginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView avgTitle, @NonNull TextView avgValue,
      @NonNull BBAEPageListView listviewMarginInterest, @NonNull TextView noData,
      @NonNull TextView rateTitle, @NonNull TextView rateValue,
      @NonNull SwipeRefreshLayout referesh, @NonNull TextView totalTitle,
      @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.avgTitle = avgTitle;
    this.avgValue = avgValue;
    this.listviewMarginInterest = listviewMarginInterest;
    this.noData = noData;
    this.rateTitle = rateTitle;
    this.rateValue = rateValue;
    this.referesh = referesh;
    this.totalTitle = totalTitle;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received; bind has already cast it to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentInterestDetailMarginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterestDetailMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. attachToRoot
    // is false so that inflate returns the layout root rather than the parent, and any attaching
    // is done by hand below. When attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_interest_detail_margin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterestDetailMarginBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID that was not found. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.avg_title;
      TextView avgTitle = ViewBindings.findChildViewById(rootView, id);
      if (avgTitle == null) {
        break missingId;
      }

      id = R.id.avg_value;
      TextView avgValue = ViewBindings.findChildViewById(rootView, id);
      if (avgValue == null) {
        break missingId;
      }

      id = R.id.listview_margin_interest;
      BBAEPageListView listviewMarginInterest = ViewBindings.findChildViewById(rootView, id);
      if (listviewMarginInterest == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.rate_title;
      TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.rate_value;
      TextView rateValue = ViewBindings.findChildViewById(rootView, id);
      if (rateValue == null) {
        break missingId;
      }

      id = R.id.referesh;
      SwipeRefreshLayout referesh = ViewBindings.findChildViewById(rootView, id);
      if (referesh == null) {
        break missingId;
      }

      id = R.id.total_title;
      TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new FragmentInterestDetailMarginBinding((LinearLayout) rootView, avgTitle, avgValue,
          listviewMarginInterest, noData, rateTitle, rateValue, referesh, totalTitle, totalValue);
    }
    // Turns the numeric ID into its resource name for the message. For example, if avg_title is
    // found but avg_value is not, id still holds R.id.avg_value and the exception names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
