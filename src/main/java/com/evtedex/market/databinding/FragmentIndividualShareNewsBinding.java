/*
 * Gives typed access to the views of the share-news layout: a paged list, a progress bar and a
 * TextView under a RelativeLayout root. inflate builds R.layout.fragment_individual_share_news and
 * passes the tree to bind. bind searches for three children in order, takes newsfram from the root
 * itself, and throws naming the first id it cannot find.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class FragmentIndividualShareNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBAEPageListView individualShareInformationListview;

  @NonNull
  public final ProgressBar loadingScrollView;

  /**
   * Set by bind from the root view, not by an id search, so it is always the same object as
   * getRoot.
   */
  @NonNull
  public final RelativeLayout newsfram;

  @NonNull
  public final TextView notada;

  private FragmentIndividualShareNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull BBAEPageListView individualShareInformationListview,
      @NonNull ProgressBar loadingScrollView, @NonNull RelativeLayout newsfram,
      @NonNull TextView notada) {
    this.rootView = rootView;
    this.individualShareInformationListview = individualShareInformationListview;
    this.loadingScrollView = loadingScrollView;
    this.newsfram = newsfram;
    this.notada = notada;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndividualShareNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, then attaches by hand only when attachToParent is
   * true; true with a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentIndividualShareNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_individual_share_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndividualShareNewsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if the list view is found but loadingScrollView is not, id still equals
    // R.id.loadingScrollView when the block is left, and the exception names it.
    missingId: {
      id = R.id.individual_share_information_listview;
      BBAEPageListView individualShareInformationListview = ViewBindings.findChildViewById(rootView, id);
      if (individualShareInformationListview == null) {
        break missingId;
      }

      id = R.id.loadingScrollView;
      ProgressBar loadingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (loadingScrollView == null) {
        break missingId;
      }

      // The cast runs between searches without updating id, so a root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-view message.
      RelativeLayout newsfram = (RelativeLayout) rootView;

      id = R.id.notada;
      TextView notada = ViewBindings.findChildViewById(rootView, id);
      if (notada == null) {
        break missingId;
      }

      // Reached only after all three searches succeed; the root appears twice, as rootView and as
      // newsfram.
      return new FragmentIndividualShareNewsBinding((RelativeLayout) rootView,
          individualShareInformationListview, loadingScrollView, newsfram, notada);
    }
    // Converts the last attempted id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
