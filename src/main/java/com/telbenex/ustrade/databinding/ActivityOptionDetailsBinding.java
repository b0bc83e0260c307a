/*
 * Binds the views of the activity_option_details layout to typed public fields, so callers can
 * reach them without repeated id lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The root is a SwipeRefreshLayout,
 * returned by getRoot and also held in the refereshLayout field.
 */
package com.telbenex.ustrade.databinding;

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

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class ActivityOptionDetailsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AccountButton buyButton;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final View line;

  @NonNull
  public final BBAEPageListView listview;

  @NonNull
  public final TextView noDataText;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child with this id.
   */
  @NonNull
  public final SwipeRefreshLayout refereshLayout;

  @NonNull
  public final TextView totalNum;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityOptionDetailsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AccountButton buyButton, @NonNull TextView current, @NonNull TextView hintText,
      @NonNull LinearLayout lin, @NonNull View line, @NonNull BBAEPageListView listview,
      @NonNull TextView noDataText, @NonNull SwipeRefreshLayout refereshLayout,
      @NonNull TextView totalNum) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.current = current;
    this.hintText = hintText;
    this.lin = lin;
    this.line = line;
    this.listview = listview;
    this.noDataText = noDataText;
    this.refereshLayout = refereshLayout;
    this.totalNum = totalNum;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached, so the
    // caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout params for the
    // root, and attaching is done by hand below, so bind receives the same root either way.
    View root = inflater.inflate(R.layout.activity_option_details, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionDetailsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block with id still set to that view's id, so only
    // the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.buy_button;
      AccountButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.lin;
      LinearLayout lin = ViewBindings.findChildViewById(rootView, id);
      if (lin == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.listview;
      BBAEPageListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.noDataText;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is cast, so a root of another type throws
      // ClassCastException before totalNum is checked.
      SwipeRefreshLayout refereshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.totalNum;
      TextView totalNum = ViewBindings.findChildViewById(rootView, id);
      if (totalNum == null) {
        break missingId;
      }

      return new ActivityOptionDetailsBinding((SwipeRefreshLayout) rootView, buyButton, current,
          hintText, lin, line, listview, noDataText, refereshLayout, totalNum);
    }
    // Example: if buy_button is found but current is not, id still holds R.id.current and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
