/*
 * Binds the item_community_top_trader_section layout: a LinearLayout root holding a
 * RangeSegmentView, a FrameLayout, two inner LinearLayouts and two TextViews, all found by id.
 * inflate creates the tree and hands its root to bind, which resolves the children one by one and
 * throws on the first absent id. communityTopSection is the root itself rather than a child, so it
 * and rootView always refer to the same view. Only bind creates instances.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.newstyle.weight.custom.RangeSegmentView;

public final class ItemCommunityTopTraderSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeSegmentView communityTopRangeSegment;

  @NonNull
  public final LinearLayout communityTopRowsContainer;

  @NonNull
  public final FrameLayout communityTopRowsWrapper;

  /**
   * Same view as rootView; bind sets it by casting the root.
   */
  @NonNull
  public final LinearLayout communityTopSection;

  @NonNull
  public final TextView communityTopSectionArrow;

  @NonNull
  public final LinearLayout communityTopSectionHeader;

  @NonNull
  public final TextView communityTopSectionTitle;

  /**
   * Three parameters are LinearLayout and two are TextView, so a misordered call still compiles;
   * bind passes them in field order.
   */
  private ItemCommunityTopTraderSectionBinding(@NonNull LinearLayout rootView,
      @NonNull RangeSegmentView communityTopRangeSegment,
      @NonNull LinearLayout communityTopRowsContainer,
      @NonNull FrameLayout communityTopRowsWrapper, @NonNull LinearLayout communityTopSection,
      @NonNull TextView communityTopSectionArrow,
      @NonNull LinearLayout communityTopSectionHeader,
      @NonNull TextView communityTopSectionTitle) {
    this.rootView = rootView;
    this.communityTopRangeSegment = communityTopRangeSegment;
    this.communityTopRowsContainer = communityTopRowsContainer;
    this.communityTopRowsWrapper = communityTopRowsWrapper;
    this.communityTopSection = communityTopSection;
    this.communityTopSectionArrow = communityTopSectionArrow;
    this.communityTopSectionHeader = communityTopSectionHeader;
    this.communityTopSectionTitle = communityTopSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityTopTraderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityTopTraderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater set layout params on the root, while false keeps the
    // returned view the root itself instead of parent. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_community_top_trader_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityTopTraderSectionBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.community_top_range_segment;
      // The view under this id must be a RangeSegmentView from com.evtedex.newstyle.weight.custom, or
      // a subclass of it. Any other view type throws ClassCastException here rather than the
      // missing-view error.
      RangeSegmentView communityTopRangeSegment = ViewBindings.findChildViewById(rootView, id);
      if (communityTopRangeSegment == null) {
        break missingId;
      }

      id = R.id.community_top_rows_container;
      // Lookups search only below rootView, so an id that sits on the root itself would not be
      // found. A hit of the wrong class throws ClassCastException at this assignment.
      LinearLayout communityTopRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (communityTopRowsContainer == null) {
        break missingId;
      }

      id = R.id.community_top_rows_wrapper;
      FrameLayout communityTopRowsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (communityTopRowsWrapper == null) {
        break missingId;
      }

      // The root is used by cast, since the lookups do not search it, and it needs no null check.
      // id keeps the last looked-up value, so any later failure still names a child.
      LinearLayout communityTopSection = (LinearLayout) rootView;

      id = R.id.community_top_section_arrow;
      TextView communityTopSectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (communityTopSectionArrow == null) {
        break missingId;
      }

      id = R.id.community_top_section_header;
      LinearLayout communityTopSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (communityTopSectionHeader == null) {
        break missingId;
      }

      id = R.id.community_top_section_title;
      TextView communityTopSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (communityTopSectionTitle == null) {
        break missingId;
      }

      // rootView and communityTopSection are passed as the same object, filling two fields with
      // one view.
      return new ItemCommunityTopTraderSectionBinding((LinearLayout) rootView,
          communityTopRangeSegment, communityTopRowsContainer, communityTopRowsWrapper,
          communityTopSection, communityTopSectionArrow, communityTopSectionHeader,
          communityTopSectionTitle);
    }
    // Only reached by a break. For example, if community_top_rows_wrapper is missing, the two
    // lookups before it succeeded and the root cast and later lookups never run, so the message
    // names community_top_rows_wrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
