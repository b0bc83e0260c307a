/*
 * Holds typed references to the views of the activity_stock_ranking layout, with a LinearLayout
 * root. It includes a BBAEPageListView, a SwipeRefreshLayout, three TextViews and a
 * RelativeLayout. The inflate overloads inflate the layout and delegate to bind. bind finds each
 * child by id and throws as soon as one is missing, so an instance exists only when every listed
 * view was found.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ActivityStockRankingBinding implements ViewBinding {
  /**
   * Private. It is reached only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBAEPageListView listview;

  @NonNull
  public final SwipeRefreshLayout pullLayout;

  @NonNull
  public final TextView rankingName;

  @NonNull
  public final TextView rankingPrice;

  @NonNull
  public final TextView rankingUpdown;

  @NonNull
  public final RelativeLayout rlHintTitle;

  private ActivityStockRankingBinding(@NonNull LinearLayout rootView,
      @NonNull BBAEPageListView listview, @NonNull SwipeRefreshLayout pullLayout,
      @NonNull TextView rankingName, @NonNull TextView rankingPrice, @NonNull TextView rankingUpdown,
      @NonNull RelativeLayout rlHintTitle) {
    this.rootView = rootView;
    this.listview = listview;
    this.pullLayout = pullLayout;
    this.rankingName = rankingName;
    this.rankingPrice = rankingPrice;
    this.rankingUpdown = rankingUpdown;
    this.rlHintTitle = rlHintTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root LayoutParams that match parent but does not attach
    // it. The explicit addView below then attaches it, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_stock_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the six children in order and leaves the labeled block at the first miss. Example: if
   * ranking_price is absent, listview, pull_layout and ranking_name are found, id is
   * R.id.ranking_price at the break, and the message ends with that name.
   */
  @NonNull
  public static ActivityStockRankingBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    missingId: {
      id = R.id.listview;
      // The view under this id must be a BBAEPageListView. A view of another class fails the
      // assignment with ClassCastException, not with the missing-view exception.
      BBAEPageListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.pull_layout;
      SwipeRefreshLayout pullLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullLayout == null) {
        break missingId;
      }

      id = R.id.ranking_name;
      TextView rankingName = ViewBindings.findChildViewById(rootView, id);
      if (rankingName == null) {
        break missingId;
      }

      id = R.id.ranking_price;
      TextView rankingPrice = ViewBindings.findChildViewById(rootView, id);
      if (rankingPrice == null) {
        break missingId;
      }

      id = R.id.ranking_updown;
      TextView rankingUpdown = ViewBindings.findChildViewById(rootView, id);
      if (rankingUpdown == null) {
        break missingId;
      }

      id = R.id.rl_hint_title;
      RelativeLayout rlHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlHintTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a non-LinearLayout root fails here only after all six
      // children were found.
      return new ActivityStockRankingBinding((LinearLayout) rootView, listview, pullLayout,
          rankingName, rankingPrice, rankingUpdown, rlHintTitle);
    }
    // Reached only through a break. getResourceName makes the stored id readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
