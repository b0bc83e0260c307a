/*
 * Binds the activity_dividendlist layout: a root RelativeLayout and six required children,
 * including a BBAEPageListView, a SwipeRefreshLayout and a ProgressBar. Either inflate overload
 * inflates the layout unattached, optionally adds it to a parent, and passes the root to bind.
 * bind searches for the children in declaration order and returns a holder only when every one is
 * found. Otherwise it throws on the first absent id. Callers keep the holder and use its final
 * fields instead of repeated lookups.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ActivityDividendlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBAEPageListView dividendListview;

  @NonNull
  public final TextView mypositionsNo;

  @NonNull
  public final SwipeRefreshLayout mypositionsPullrefresh;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView textType;

  @NonNull
  public final RelativeLayout title;

  private ActivityDividendlistBinding(@NonNull RelativeLayout rootView,
      @NonNull BBAEPageListView dividendListview, @NonNull TextView mypositionsNo,
      @NonNull SwipeRefreshLayout mypositionsPullrefresh, @NonNull ProgressBar progressLoading,
      @NonNull TextView textType, @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.dividendListview = dividendListview;
    this.mypositionsNo = mypositionsNo;
    this.mypositionsPullrefresh = mypositionsPullrefresh;
    this.progressLoading = progressLoading;
    this.textType = textType;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDividendlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDividendlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value the layout's own root, which bind needs;
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_dividendlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDividendlistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.dividend_listview;
      BBAEPageListView dividendListview = ViewBindings.findChildViewById(rootView, id);
      if (dividendListview == null) {
        break missingId;
      }

      id = R.id.mypositions_no;
      TextView mypositionsNo = ViewBindings.findChildViewById(rootView, id);
      if (mypositionsNo == null) {
        break missingId;
      }

      // Found by id among the root's descendants, not by type, so any SwipeRefreshLayout under
      // mypositions_pullrefresh satisfies the lookup.
      id = R.id.mypositions_pullrefresh;
      SwipeRefreshLayout mypositionsPullrefresh = ViewBindings.findChildViewById(rootView, id);
      if (mypositionsPullrefresh == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      // A ProgressBar counts as present even when hidden; only a missing id fails this check.
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.text_type;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      id = R.id.title;
      // Assigned as a RelativeLayout here; a title view of another type throws ClassCastException
      // instead of the missing-view error.
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a RelativeLayout.
      return new ActivityDividendlistBinding((RelativeLayout) rootView, dividendListview,
          mypositionsNo, mypositionsPullrefresh, progressLoading, textType, title);
    }
    // id holds the last lookup attempted, which is the one that failed; its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
