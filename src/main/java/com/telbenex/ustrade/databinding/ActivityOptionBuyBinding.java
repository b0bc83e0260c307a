/*
 * Holds typed references to six child views of the activity_option_buy layout, whose root must be
 * a RelativeLayout. inflate builds the view tree and passes its root to bind. bind resolves each
 * child by ID in a fixed order and constructs the binding only once all of them are found. The
 * first missing child aborts with a NullPointerException carrying that ID's resource name.
 */
package com.telbenex.ustrade.databinding;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class ActivityOptionBuyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountButton buyButton;

  @NonNull
  public final FrameLayout flButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final BBAEPageListView listview;

  @NonNull
  public final LinearLayout topTipLn;

  @NonNull
  public final TextView tvAsset;

  /**
   * Private, so instances come only from bind, which has already checked that every field is
   * non-null.
   */
  private ActivityOptionBuyBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountButton buyButton, @NonNull FrameLayout flButton, @NonNull TextView hintText,
      @NonNull BBAEPageListView listview, @NonNull LinearLayout topTipLn,
      @NonNull TextView tvAsset) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.flButton = flButton;
    this.hintText = hintText;
    this.listview = listview;
    this.topTipLn = topTipLn;
    this.tvAsset = tvAsset;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done explicitly below, so
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_option_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionBuyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that failed, for instance R.id.listview if the paged list view is absent.
    missingId: {
      id = R.id.buy_button;
      // The lookup is generic, so a view found under this ID but of another class throws
      // ClassCastException here instead of taking the null path.
      AccountButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.fl_button;
      FrameLayout flButton = ViewBindings.findChildViewById(rootView, id);
      if (flButton == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.listview;
      BBAEPageListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.top_tip_ln;
      LinearLayout topTipLn = ViewBindings.findChildViewById(rootView, id);
      if (topTipLn == null) {
        break missingId;
      }

      id = R.id.tv_asset;
      TextView tvAsset = ViewBindings.findChildViewById(rootView, id);
      if (tvAsset == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException at this point.
      return new ActivityOptionBuyBinding((RelativeLayout) rootView, buyButton, flButton, hintText,
          listview, topTipLn, tvAsset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
