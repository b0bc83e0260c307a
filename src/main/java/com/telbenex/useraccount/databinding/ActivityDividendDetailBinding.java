/*
 * Binds the activity_dividend_detail layout: a root RelativeLayout plus five required children,
 * among them a BBAEPageListView and a SwipeRefreshLayout, each looked up by id. Either inflate
 * overload inflates the layout detached, attaches it only on request, and passes the root to bind.
 * bind searches for the children in declaration order and either returns a holder of final fields
 * or throws, naming the first missing id. It never inspects content or visibility, only presence
 * and type.
 */
package com.telbenex.useraccount.databinding;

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

import com.telbenex.useraccount.R;

public final class ActivityDividendDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBAEPageListView dividendListview;

  @NonNull
  public final TextView mypositionsNo;

  @NonNull
  public final SwipeRefreshLayout referesh;

  @NonNull
  public final TextView textSymbol;

  @NonNull
  public final LinearLayout title;

  private ActivityDividendDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull BBAEPageListView dividendListview, @NonNull TextView mypositionsNo,
      @NonNull SwipeRefreshLayout referesh, @NonNull TextView textSymbol,
      @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.dividendListview = dividendListview;
    this.mypositionsNo = mypositionsNo;
    this.referesh = referesh;
    this.textSymbol = textSymbol;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDividendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root is returned standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDividendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that bind gets the inflated root rather than the
    // parent that inflate would return with attach true; a null parent with attachToParent true
    // fails on addView.
    View root = inflater.inflate(R.layout.activity_dividend_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDividendDetailBinding bind(@NonNull View rootView) {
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

      id = R.id.referesh;
      SwipeRefreshLayout referesh = ViewBindings.findChildViewById(rootView, id);
      if (referesh == null) {
        break missingId;
      }

      id = R.id.text_symbol;
      TextView textSymbol = ViewBindings.findChildViewById(rootView, id);
      if (textSymbol == null) {
        break missingId;
      }

      id = R.id.title;
      // title is assigned as a LinearLayout, so a view of another type under that id throws
      // ClassCastException at this assignment. ActivityDividendlistBinding binds its title id as a
      // RelativeLayout, from its own layout.
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityDividendDetailBinding((RelativeLayout) rootView, dividendListview,
          mypositionsNo, referesh, textSymbol, title);
    }
    // Only reached via a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
