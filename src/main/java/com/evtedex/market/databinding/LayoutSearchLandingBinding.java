/*
 * Wraps an inflated search landing layout whose root is a NestedScrollView and gives typed
 * references to its history and hot-list views. Callers either inflate the layout through one of
 * the inflate overloads or pass an existing view to bind. Both paths end in bind, which resolves
 * every child by id before the private constructor stores them. Every field is final and set once,
 * so a binding stays tied to the view tree it was built from.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.google.android.flexbox.FlexboxLayout;

public final class LayoutSearchLandingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView searchClearHistory;

  @NonNull
  public final FlexboxLayout searchHistoryChips;

  @NonNull
  public final LinearLayout searchHistorySection;

  @NonNull
  public final FrameLayout searchHotContent;

  @NonNull
  public final RecyclerView searchHotList;

  @NonNull
  public final LinearLayout searchHotSection;

  @NonNull
  public final TextView searchHotStatus;

  @NonNull
  public final LinearLayout searchHotTitle;

  /**
   * Holds the same object as rootView, because bind casts the root into both fields; the layout's
   * own root is exposed under this name as well as through getRoot.
   */
  @NonNull
  public final NestedScrollView searchLanding;

  private LayoutSearchLandingBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView searchClearHistory, @NonNull FlexboxLayout searchHistoryChips,
      @NonNull LinearLayout searchHistorySection, @NonNull FrameLayout searchHotContent,
      @NonNull RecyclerView searchHotList, @NonNull LinearLayout searchHotSection,
      @NonNull TextView searchHotStatus, @NonNull LinearLayout searchHotTitle,
      @NonNull NestedScrollView searchLanding) {
    this.rootView = rootView;
    this.searchClearHistory = searchClearHistory;
    this.searchHistoryChips = searchHistoryChips;
    this.searchHistorySection = searchHistorySection;
    this.searchHotContent = searchHotContent;
    this.searchHotList = searchHotList;
    this.searchHotSection = searchHotSection;
    this.searchHotStatus = searchHotStatus;
    this.searchHotTitle = searchHotTitle;
    this.searchLanding = searchLanding;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the view that bind received, typed as NestedScrollView so callers need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutSearchLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs, while a non-null
    // parent still supplies layout params. The root is added afterwards only when attachToParent
    // is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_search_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchLandingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // reaching the code after the block means a child was absent. For example, if search_hot_list
    // is missing, the first four lookups succeed, id holds R.id.search_hot_list at the break, and
    // the message names that resource even if later ids are also missing.
    missingId: {
      id = R.id.search_clear_history;
      TextView searchClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchClearHistory == null) {
        break missingId;
      }

      id = R.id.search_history_chips;
      FlexboxLayout searchHistoryChips = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryChips == null) {
        break missingId;
      }

      id = R.id.search_history_section;
      LinearLayout searchHistorySection = ViewBindings.findChildViewById(rootView, id);
      if (searchHistorySection == null) {
        break missingId;
      }

      id = R.id.search_hot_content;
      FrameLayout searchHotContent = ViewBindings.findChildViewById(rootView, id);
      if (searchHotContent == null) {
        break missingId;
      }

      id = R.id.search_hot_list;
      RecyclerView searchHotList = ViewBindings.findChildViewById(rootView, id);
      if (searchHotList == null) {
        break missingId;
      }

      id = R.id.search_hot_section;
      LinearLayout searchHotSection = ViewBindings.findChildViewById(rootView, id);
      if (searchHotSection == null) {
        break missingId;
      }

      id = R.id.search_hot_status;
      TextView searchHotStatus = ViewBindings.findChildViewById(rootView, id);
      if (searchHotStatus == null) {
        break missingId;
      }

      id = R.id.search_hot_title;
      LinearLayout searchHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchHotTitle == null) {
        break missingId;
      }

      // The root is not searched by id; it is cast directly, and a root of any other type fails
      // here with a ClassCastException rather than the NullPointerException below.
      NestedScrollView searchLanding = (NestedScrollView) rootView;

      return new LayoutSearchLandingBinding((NestedScrollView) rootView, searchClearHistory,
          searchHistoryChips, searchHistorySection, searchHotContent, searchHotList,
          searchHotSection, searchHotStatus, searchHotTitle, searchLanding);
    }
    // Turns the numeric id into its resource name so the exception message names the layout entry
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
