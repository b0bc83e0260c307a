/*
 * Binds the activity_interest_detail layout: a LinearLayout root holding a MainViewPagerIndicator
 * and a ViewPager. inflate builds the tree and calls bind, which fetches both children by id and
 * throws a NullPointerException naming the first id it cannot find. rootView and lin are the same
 * LinearLayout.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.MainViewPagerIndicator;

public final class ActivityInterestDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * lin is the root itself, assigned by a cast in bind, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final MainViewPagerIndicator main2Indecator;

  @NonNull
  public final ViewPager recordViewpager;

  private ActivityInterestDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lin,
      @NonNull MainViewPagerIndicator main2Indecator, @NonNull ViewPager recordViewpager) {
    this.rootView = rootView;
    this.lin = lin;
    this.main2Indecator = main2Indecator;
    this.recordViewpager = recordViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root; addView attaches it
    // afterwards, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_interest_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterestDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked.
      LinearLayout lin = (LinearLayout) rootView;

      id = R.id.main2_indecator;
      MainViewPagerIndicator main2Indecator = ViewBindings.findChildViewById(rootView, id);
      if (main2Indecator == null) {
        break missingId;
      }

      id = R.id.record_viewpager;
      ViewPager recordViewpager = ViewBindings.findChildViewById(rootView, id);
      if (recordViewpager == null) {
        break missingId;
      }

      return new ActivityInterestDetailBinding((LinearLayout) rootView, lin, main2Indecator,
          recordViewpager);
    }
    // Only a break reaches this line. id then holds the missing view's id, which becomes a
    // readable resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
