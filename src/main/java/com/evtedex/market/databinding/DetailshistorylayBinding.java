/*
 * Binds the detailshistorylay tree, whose root is a RelativeLayout, to typed fields. Inflate
 * creates the tree and passes it to bind, which resolves six children by id in a fixed order. The
 * rel field is taken from the root rather than looked up. A missing child ends binding with a
 * NullPointerException that names the first id not found.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class DetailshistorylayBinding implements ViewBinding {
  /**
   * Points to the same RelativeLayout as rel, since bind sets both from the one root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final TextView btnShowAll;

  @NonNull
  public final TextView btnShowStock;

  @NonNull
  public final ProgressBar prograsBar;

  @NonNull
  public final RelativeLayout rel;

  @NonNull
  public final TextView textNodata;

  @NonNull
  public final BBAEPageListView tradeHistoryListview;

  private DetailshistorylayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnContainer, @NonNull TextView btnShowAll,
      @NonNull TextView btnShowStock, @NonNull ProgressBar prograsBar,
      @NonNull RelativeLayout rel, @NonNull TextView textNodata,
      @NonNull BBAEPageListView tradeHistoryListview) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.btnShowAll = btnShowAll;
    this.btnShowStock = btnShowStock;
    this.prograsBar = prograsBar;
    this.rel = rel;
    this.textNodata = textNodata;
    this.tradeHistoryListview = tradeHistoryListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailshistorylayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailshistorylayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately through addView, so a non-null parent is required when
    // attachToParent is true; otherwise parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.detailshistorylay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailshistorylayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Only the return inside this block produces a binding; every break falls through to the
    // exception below.
    missingId: {
      id = R.id.btn_container;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.btn_show_all;
      TextView btnShowAll = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAll == null) {
        break missingId;
      }

      id = R.id.btn_show_stock;
      TextView btnShowStock = ViewBindings.findChildViewById(rootView, id);
      if (btnShowStock == null) {
        break missingId;
      }

      id = R.id.prograsBar;
      ProgressBar prograsBar = ViewBindings.findChildViewById(rootView, id);
      if (prograsBar == null) {
        break missingId;
      }

      // The root is cast here, after four lookups, because findChildViewById never returns the
      // root itself. If the root is not a RelativeLayout, this fails with ClassCastException, but
      // only after those lookups succeed.
      RelativeLayout rel = (RelativeLayout) rootView;

      id = R.id.text_nodata;
      TextView textNodata = ViewBindings.findChildViewById(rootView, id);
      if (textNodata == null) {
        break missingId;
      }

      id = R.id.tradeHistory_listview;
      // The lookup result is cast to BBAEPageListView on assignment, so a view of another type
      // with this id throws ClassCastException.
      BBAEPageListView tradeHistoryListview = ViewBindings.findChildViewById(rootView, id);
      if (tradeHistoryListview == null) {
        break missingId;
      }

      // rootView and rel are the same object cast twice.
      return new DetailshistorylayBinding((RelativeLayout) rootView, btnContainer, btnShowAll,
          btnShowStock, prograsBar, rel, textNodata, tradeHistoryListview);
    }
    // For example, "com.evtedex.market:id/text_nodata" is reported if that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
