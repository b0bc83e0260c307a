/*
 * Binds the fragment_community layout, a LinearLayout holding a spacer, a navbar, a segmented
 * control, an included tips layout and a ViewPager2. Both inflate overloads hand the tree to bind.
 * bind looks up each child by id in a fixed order and wraps the included tips view in its own
 * binding class. The first id not found ends binding with a NullPointerException naming it, so a
 * returned instance has every field set.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.databinding.LayoutLivenessCheckTipsBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evtedex.market.R;
import com.evtedex.newstyle.weight.custom.SegmentedControl;
import com.evtedex.newstyle.widget.Navbar;

/**
 * Instances come only from bind, after all five lookups succeeded; the final fields keep each one
 * tied to a single view tree.
 */
public final class FragmentCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * A Space found by id; bind requires it like the other views.
   */
  @NonNull
  public final Space communityDivider;

  @NonNull
  public final Navbar communityNavbar;

  @NonNull
  public final SegmentedControl communityTabLayout;

  /**
   * Binding of an included layout; its inner views are reached through this object rather than
   * fields of this class.
   */
  @NonNull
  public final LayoutLivenessCheckTipsBinding communityTips;

  @NonNull
  public final ViewPager2 communityViewPager;

  private FragmentCommunityBinding(@NonNull LinearLayout rootView, @NonNull Space communityDivider,
      @NonNull Navbar communityNavbar, @NonNull SegmentedControl communityTabLayout,
      @NonNull LayoutLivenessCheckTipsBinding communityTips,
      @NonNull ViewPager2 communityViewPager) {
    this.root = rootView;
    this.communityDivider = communityDivider;
    this.communityNavbar = communityNavbar;
    this.communityTabLayout = communityTabLayout;
    this.communityTips = communityTips;
    this.communityViewPager = communityViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the LinearLayout root that bind casts; attachToParent true needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checked in order divider, navbar, tab layout, tips, view pager; with the navbar and the view
    // pager both missing, the message names community_navbar.
    missingId: {
      id = R.id.community_divider;
      Space communityDivider = ViewBindings.findChildViewById(rootView, id);
      if (communityDivider == null) {
        break missingId;
      }

      id = R.id.community_navbar;
      Navbar communityNavbar = ViewBindings.findChildViewById(rootView, id);
      if (communityNavbar == null) {
        break missingId;
      }

      id = R.id.community_tab_layout;
      SegmentedControl communityTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityTabLayout == null) {
        break missingId;
      }

      id = R.id.community_tips;
      // Looked up as a plain View because only its included layout's binding class is needed.
      View communityTips = ViewBindings.findChildViewById(rootView, id);
      if (communityTips == null) {
        break missingId;
      }
      // Bound right after its lookup, so a view missing inside the tips layout fails in that
      // class's bind before community_view_pager is checked.
      LayoutLivenessCheckTipsBinding binding_communityTips = LayoutLivenessCheckTipsBinding.bind(communityTips);

      id = R.id.community_view_pager;
      ViewPager2 communityViewPager = ViewBindings.findChildViewById(rootView, id);
      if (communityViewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; another root type throws ClassCastException instead
      // of the missing-view exception.
      return new FragmentCommunityBinding((LinearLayout) rootView, communityDivider,
          communityNavbar, communityTabLayout, binding_communityTips, communityViewPager);
    }
    // id is the one whose lookup returned null; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
