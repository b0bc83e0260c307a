/*
 * Binds a RelativeLayout-rooted layout to three required children: a TextView, a BBAEPageListView
 * and a SwipeRefreshLayout. Both inflate overloads end in bind, which finds each child by id and
 * throws a NullPointerException naming the first absent id.
 */
package com.evtedex.transfer.databinding;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;

public final class ActivityStaementlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView statementNo;

  /**
   * The list view and the refresh layout are looked up independently by id; bind does not check
   * how they are nested relative to each other.
   */
  @NonNull
  public final BBAEPageListView statementlistListview;

  @NonNull
  public final SwipeRefreshLayout statementlistPullrefresh;

  private ActivityStaementlistBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView statementNo, @NonNull BBAEPageListView statementlistListview,
      @NonNull SwipeRefreshLayout statementlistPullrefresh) {
    this.rootView = rootView;
    this.statementNo = statementNo;
    this.statementlistListview = statementlistListview;
    this.statementlistPullrefresh = statementlistPullrefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStaementlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the result is never attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStaementlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's own RelativeLayout; the manual
    // addView then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_staementlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches in the order statement_no, statementlist_listview, statementlist_pullrefresh. For
   * example, a tree containing only statement_no gets past the first check and throws naming
   * statementlist_listview.
   */
  @NonNull
  public static ActivityStaementlistBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.statement_no;
      TextView statementNo = ViewBindings.findChildViewById(rootView, id);
      if (statementNo == null) {
        break missingId;
      }

      id = R.id.statementlist_listview;
      BBAEPageListView statementlistListview = ViewBindings.findChildViewById(rootView, id);
      if (statementlistListview == null) {
        break missingId;
      }

      id = R.id.statementlist_pullrefresh;
      SwipeRefreshLayout statementlistPullrefresh = ViewBindings.findChildViewById(rootView, id);
      if (statementlistPullrefresh == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs only after all three children are found, and it
      // throws ClassCastException for any other root type.
      return new ActivityStaementlistBinding((RelativeLayout) rootView, statementNo,
          statementlistListview, statementlistPullrefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
