/*
 * Binds fragment_portfolio_dividend, a RelativeLayout root whose children include a paged
 * BBAEPageListView, a pull-to-refresh layout, a title row and two text views. inflate creates the
 * views and hands them to bind. bind resolves five ids in a fixed order and throws on the first
 * one missing, so a successful binding always holds five non-null children.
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

/**
 * A view binding class for the layout R.layout.fragment_portfolio_dividend.
 */
@SuppressWarnings("all")
public final class FragmentPortfolioDividendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as BBAEPageListView, so the view under dividend_listview must be that class or a
   * subclass.
   */
  @NonNull
  public final BBAEPageListView dividendListview;

  @NonNull
  public final TextView mypositionsNo;

  /**
   * Here the SwipeRefreshLayout is a child found by id, not the root. Its absence is therefore
   * reported like any other missing view.
   */
  @NonNull
  public final SwipeRefreshLayout mypositionsPullrefresh;

  @NonNull
  public final TextView textSymbol;

  /**
   * The view under the title id, typed as LinearLayout. Since the field is named title, it is a
   * container rather than a text view.
   */
  @NonNull
  public final LinearLayout title;

  /**
   * Private constructor. Instances exist only through bind, after every lookup has succeeded.
   */
  private FragmentPortfolioDividendBinding(@NonNull RelativeLayout rootView,
      @NonNull BBAEPageListView dividendListview, @NonNull TextView mypositionsNo,
      @NonNull SwipeRefreshLayout mypositionsPullrefresh, @NonNull TextView textSymbol,
      @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.dividendListview = dividendListview;
    this.mypositionsNo = mypositionsNo;
    this.mypositionsPullrefresh = mypositionsPullrefresh;
    this.textSymbol = textSymbol;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortfolioDividendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent shapes the layout params only. The addView call runs when attachToParent is true,
   * which means parent must not be null.
   */
  @NonNull
  public static FragmentPortfolioDividendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_portfolio_dividend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortfolioDividendBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the block with id set to that view's id. The order dividend_listview,
    // mypositions_no, mypositions_pullrefresh, text_symbol, title decides which id gets reported.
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

      id = R.id.mypositions_pullrefresh;
      SwipeRefreshLayout mypositionsPullrefresh = ViewBindings.findChildViewById(rootView, id);
      if (mypositionsPullrefresh == null) {
        break missingId;
      }

      id = R.id.text_symbol;
      TextView textSymbol = ViewBindings.findChildViewById(rootView, id);
      if (textSymbol == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. Passing a root of another type to bind throws
      // ClassCastException.
      return new FragmentPortfolioDividendBinding((RelativeLayout) rootView, dividendListview,
          mypositionsNo, mypositionsPullrefresh, textSymbol, title);
    }
    // The message carries the resource name, for example package:id/text_symbol when that view
    // alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
