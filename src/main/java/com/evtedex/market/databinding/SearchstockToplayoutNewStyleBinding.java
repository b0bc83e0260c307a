/*
 * Binds the searchstock_toplayout_new_style layout, a RelativeLayout root holding a cancel text,
 * an icon text, a ClearEditText input and a ProgressBar. The inflate overloads create the layout
 * and pass its root to bind, which checks four child ids in order and throws naming the first one
 * missing. The root is exposed twice, as getRoot and as searchstockToplayout, and both refer to
 * one object.
 */
package com.evtedex.market.databinding;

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

import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.market.R;

public final class SearchstockToplayoutNewStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final TextView searchIcon;

  @NonNull
  public final ClearEditText searchInputedit;

  @NonNull
  public final ProgressBar searchactivityProgressbar;

  /**
   * Same object as rootView, assigned from the cast in bind rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout searchstockToplayout;

  private SearchstockToplayoutNewStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView searchCancel, @NonNull TextView searchIcon,
      @NonNull ClearEditText searchInputedit, @NonNull ProgressBar searchactivityProgressbar,
      @NonNull RelativeLayout searchstockToplayout) {
    this.rootView = rootView;
    this.searchCancel = searchCancel;
    this.searchIcon = searchIcon;
    this.searchInputedit = searchInputedit;
    this.searchactivityProgressbar = searchactivityProgressbar;
    this.searchstockToplayout = searchstockToplayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchstockToplayoutNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchstockToplayoutNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout parameters here. Attachment is done by the
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.searchstock_toplayout_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchstockToplayoutNewStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.search_cancel;
      TextView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_icon;
      TextView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_inputedit;
      ClearEditText searchInputedit = ViewBindings.findChildViewById(rootView, id);
      if (searchInputedit == null) {
        break missingId;
      }

      id = R.id.searchactivity_progressbar;
      ProgressBar searchactivityProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (searchactivityProgressbar == null) {
        break missingId;
      }

      // The child lookup searches below the root, not the root itself, so the root's own view is
      // taken by casting. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout searchstockToplayout = (RelativeLayout) rootView;

      return new SearchstockToplayoutNewStyleBinding((RelativeLayout) rootView, searchCancel,
          searchIcon, searchInputedit, searchactivityProgressbar, searchstockToplayout);
    }
    // For example, when search_cancel and search_icon resolve but search_inputedit does not, id is
    // R.id.search_inputedit and the progress bar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
