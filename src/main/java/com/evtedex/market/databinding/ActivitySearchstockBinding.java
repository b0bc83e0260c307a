/*
 * Binds the activity_searchstock layout, a RelativeLayout root with ten required descendant views
 * plus the search_landing_include include. Both inflate overloads funnel into bind, which checks
 * the ids in a fixed order and turns the include into a LayoutSearchLandingBinding. It constructs
 * the object only when nothing was missing. The root is also exposed a second time as
 * searchstockRootlayout, and every field is final once built.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.market.R;

public final class ActivitySearchstockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * loading and searchactivityProgressbar are separate ProgressBar views under different ids, and
   * each must exist.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final TextView searchIcon;

  @NonNull
  public final ClearEditText searchInputedit;

  /**
   * This holds a binding for the included landing layout rather than a view; its children are
   * reached through that binding.
   */
  @NonNull
  public final LayoutSearchLandingBinding searchLandingInclude;

  @NonNull
  public final RelativeLayout searchLeftlayout;

  @NonNull
  public final ListView searchResultListview;

  @NonNull
  public final ProgressBar searchactivityProgressbar;

  /**
   * It is typed only as View, so subclass methods need a cast.
   */
  @NonNull
  public final View searchstockLine;

  @NonNull
  public final TextView searchstockNoresult;

  /**
   * This refers to the same object as rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout searchstockRootlayout;

  @NonNull
  public final RelativeLayout searchstockToplayout;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check.
   */
  private ActivitySearchstockBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loading, @NonNull TextView searchCancel, @NonNull TextView searchIcon,
      @NonNull ClearEditText searchInputedit,
      @NonNull LayoutSearchLandingBinding searchLandingInclude,
      @NonNull RelativeLayout searchLeftlayout, @NonNull ListView searchResultListview,
      @NonNull ProgressBar searchactivityProgressbar, @NonNull View searchstockLine,
      @NonNull TextView searchstockNoresult, @NonNull RelativeLayout searchstockRootlayout,
      @NonNull RelativeLayout searchstockToplayout) {
    this.rootView = rootView;
    this.loading = loading;
    this.searchCancel = searchCancel;
    this.searchIcon = searchIcon;
    this.searchInputedit = searchInputedit;
    this.searchLandingInclude = searchLandingInclude;
    this.searchLeftlayout = searchLeftlayout;
    this.searchResultListview = searchResultListview;
    this.searchactivityProgressbar = searchactivityProgressbar;
    this.searchstockLine = searchstockLine;
    this.searchstockNoresult = searchstockNoresult;
    this.searchstockRootlayout = searchstockRootlayout;
    this.searchstockToplayout = searchstockToplayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchstockBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached, and its layout params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchstockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root; attaching happens by hand, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_searchstock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before binding, so a missing id throws after the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchstockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is updated before each lookup, so a break leaves it holding the first missing id. For
    // example, if search_icon and searchstock_line are both absent, only search_icon is reported.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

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
      // The generic lookup result is narrowed by this assignment, so a view of another class under
      // this id throws ClassCastException here.
      ClearEditText searchInputedit = ViewBindings.findChildViewById(rootView, id);
      if (searchInputedit == null) {
        break missingId;
      }

      id = R.id.search_landing_include;
      // The include is found as a plain View and wrapped on the following line.
      View searchLandingInclude = ViewBindings.findChildViewById(rootView, id);
      if (searchLandingInclude == null) {
        break missingId;
      }
      // Any exception from LayoutSearchLandingBinding.bind propagates from here, before the
      // remaining ids are checked.
      LayoutSearchLandingBinding binding_searchLandingInclude = LayoutSearchLandingBinding.bind(searchLandingInclude);

      id = R.id.search_leftlayout;
      RelativeLayout searchLeftlayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLeftlayout == null) {
        break missingId;
      }

      id = R.id.search_resultListview;
      ListView searchResultListview = ViewBindings.findChildViewById(rootView, id);
      if (searchResultListview == null) {
        break missingId;
      }

      id = R.id.searchactivity_progressbar;
      ProgressBar searchactivityProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (searchactivityProgressbar == null) {
        break missingId;
      }

      id = R.id.searchstock_line;
      View searchstockLine = ViewBindings.findChildViewById(rootView, id);
      if (searchstockLine == null) {
        break missingId;
      }

      id = R.id.searchstock_noresult;
      TextView searchstockNoresult = ViewBindings.findChildViewById(rootView, id);
      if (searchstockNoresult == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, because findChildViewById searches only
      // below the root. This cast runs before the searchstock_toplayout check, so a root of the
      // wrong type fails with ClassCastException even if that view is also missing.
      RelativeLayout searchstockRootlayout = (RelativeLayout) rootView;

      id = R.id.searchstock_toplayout;
      RelativeLayout searchstockToplayout = ViewBindings.findChildViewById(rootView, id);
      if (searchstockToplayout == null) {
        break missingId;
      }

      // This is reached only after all eleven lookups succeeded; the root is passed both as
      // rootView and as searchstockRootlayout.
      return new ActivitySearchstockBinding((RelativeLayout) rootView, loading, searchCancel,
          searchIcon, searchInputedit, binding_searchLandingInclude, searchLeftlayout,
          searchResultListview, searchactivityProgressbar, searchstockLine, searchstockNoresult,
          searchstockRootlayout, searchstockToplayout);
    }
    // The resource name replaces the numeric id in the message; the exception is unchecked and
    // propagates out of both inflate overloads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
