/*
 * Gives typed access to the views of fragment_option_list_content: a list view, a text view for
 * the empty state and a SwipeRefreshLayout, all under a LinearLayout root. inflate creates the
 * tree and calls bind. bind casts the root, finds the three children in order and returns a holder
 * only if all of them exist. Otherwise it throws a NullPointerException naming the first absent
 * view.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class FragmentOptionListContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind takes this field from the root by cast.
   */
  @NonNull
  public final LinearLayout optionListContainer;

  @NonNull
  public final ListView optionListContentListView;

  @NonNull
  public final TextView optionListContentNoData;

  @NonNull
  public final SwipeRefreshLayout optionListContentRefresh;

  private FragmentOptionListContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout optionListContainer, @NonNull ListView optionListContentListView,
      @NonNull TextView optionListContentNoData,
      @NonNull SwipeRefreshLayout optionListContentRefresh) {
    this.rootView = rootView;
    this.optionListContainer = optionListContainer;
    this.optionListContentListView = optionListContentListView;
    this.optionListContentNoData = optionListContentNoData;
    this.optionListContentRefresh = optionListContentRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_option_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionListContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found.
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException, before any child is
      // checked.
      LinearLayout optionListContainer = (LinearLayout) rootView;

      id = R.id.option_list_content_list_view;
      ListView optionListContentListView = ViewBindings.findChildViewById(rootView, id);
      if (optionListContentListView == null) {
        break missingId;
      }

      id = R.id.option_list_content_no_data;
      TextView optionListContentNoData = ViewBindings.findChildViewById(rootView, id);
      if (optionListContentNoData == null) {
        break missingId;
      }

      id = R.id.option_list_content_refresh;
      // Unlike in the community layout, the refresh layout is not the root here. It must be found
      // below the root like the other children.
      SwipeRefreshLayout optionListContentRefresh = ViewBindings.findChildViewById(rootView, id);
      if (optionListContentRefresh == null) {
        break missingId;
      }

      return new FragmentOptionListContentBinding((LinearLayout) rootView, optionListContainer,
          optionListContentListView, optionListContentNoData, optionListContentRefresh);
    }
    // For example, if the list view is present but option_list_content_no_data is absent, id holds
    // that second id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
