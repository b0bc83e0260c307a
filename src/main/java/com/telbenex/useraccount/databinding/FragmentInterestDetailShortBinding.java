/*
 * Holds typed references to the views of the short-interest detail layout under a LinearLayout
 * root. The views are a paged list, a no-data label, a swipe-refresh container and one total
 * title/value pair. inflate builds the layout and passes its root to bind, and bind can also be
 * called on a root inflated elsewhere. bind looks up the five views in a fixed order and throws on
 * the first absent one, so every field of a built instance is set.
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

public final class FragmentInterestDetailShortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBAEPageListView listviewShortInterest;

  @NonNull
  public final TextView noData;

  @NonNull
  public final SwipeRefreshLayout referesh;

  @NonNull
  public final TextView totalTitle;

  @NonNull
  public final TextView totalValue;

  private FragmentInterestDetailShortBinding(@NonNull LinearLayout rootView,
      @NonNull BBAEPageListView listviewShortInterest, @NonNull TextView noData,
      @NonNull SwipeRefreshLayout referesh, @NonNull TextView totalTitle,
      @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.listviewShortInterest = listviewShortInterest;
    this.noData = noData;
    this.referesh = referesh;
    this.totalTitle = totalTitle;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterestDetailShortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterestDetailShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning the layout root. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_interest_detail_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterestDetailShortBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so on a break it names the view that was missing. For
    // example, with the list and no_data present but referesh absent, the message names referesh.
    missingId: {
      id = R.id.listview_short_interest;
      BBAEPageListView listviewShortInterest = ViewBindings.findChildViewById(rootView, id);
      if (listviewShortInterest == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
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

      // The root itself must be a LinearLayout or this cast throws.
      return new FragmentInterestDetailShortBinding((LinearLayout) rootView,
          listviewShortInterest, noData, referesh, totalTitle, totalValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
