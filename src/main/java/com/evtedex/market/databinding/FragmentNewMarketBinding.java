/*
 * Gives typed access to the views of fragment_new_market, including a nested binding for the
 * included market_tips layout. inflate creates the tree and calls bind. bind checks the five
 * required views in a fixed order, wraps market_tips in its own binding, casts the root to
 * LinearLayout and stores everything in final fields. The first view that is missing stops the
 * lookups and produces a NullPointerException that names it.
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

public final class FragmentNewMarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Space communityDivider;

  @NonNull
  public final Navbar communityNavbar;

  @NonNull
  public final SegmentedControl communityTabLayout;

  /**
   * Holds a binding object, not a view. Its root is the view found under the market_tips id.
   */
  @NonNull
  public final LayoutLivenessCheckTipsBinding marketTips;

  @NonNull
  public final ViewPager2 marketViewPager;

  private FragmentNewMarketBinding(@NonNull LinearLayout rootView,
      @NonNull Space communityDivider, @NonNull Navbar communityNavbar,
      @NonNull SegmentedControl communityTabLayout,
      @NonNull LayoutLivenessCheckTipsBinding marketTips, @NonNull ViewPager2 marketViewPager) {
    this.rootView = rootView;
    this.communityDivider = communityDivider;
    this.communityNavbar = communityNavbar;
    this.communityTabLayout = communityTabLayout;
    this.marketTips = marketTips;
    this.marketViewPager = marketViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand only when attachToParent is true. In that case parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_new_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMarketBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out of this block leaves id on the view that
    // could not be found.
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

      id = R.id.market_tips;
      // Looked up as a plain View because only its binding is kept. The null check comes first, so
      // a missing include is reported through this method's own message.
      View marketTips = ViewBindings.findChildViewById(rootView, id);
      if (marketTips == null) {
        break missingId;
      }
      // Runs before the pager lookup and is not caught. Any exception from this nested bind
      // therefore leaves the method before market_view_pager is checked.
      LayoutLivenessCheckTipsBinding binding_marketTips = LayoutLivenessCheckTipsBinding.bind(marketTips);

      id = R.id.market_view_pager;
      ViewPager2 marketViewPager = ViewBindings.findChildViewById(rootView, id);
      if (marketViewPager == null) {
        break missingId;
      }

      return new FragmentNewMarketBinding((LinearLayout) rootView, communityDivider, communityNavbar,
          communityTabLayout, binding_marketTips, marketViewPager);
    }
    // For example, if community_navbar is absent, id still holds R.id.community_navbar, so that
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
