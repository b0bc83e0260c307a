/*
 * Binds activity_welfare: a LinearLayout root containing a TextView, a BbaestockViewPagerIndicator
 * and a ViewPager. Both inflate overloads end in bind. bind resolves the three children by id and
 * either returns a holder of them or throws with the name of the first missing id.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;

public final class ActivityWelfareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtRewardsDisclaimer;

  @NonNull
  public final BbaestockViewPagerIndicator welfareIndicator;

  @NonNull
  public final ViewPager welfareVp;

  private ActivityWelfareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtRewardsDisclaimer,
      @NonNull BbaestockViewPagerIndicator welfareIndicator, @NonNull ViewPager welfareVp) {
    this.rootView = rootView;
    this.txtRewardsDisclaimer = txtRewardsDisclaimer;
    this.welfareIndicator = welfareIndicator;
    this.welfareVp = welfareVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned is the layout root, because attachToRoot is false. When attachToParent is
    // true, the later addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelfareBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a break leaves the block it still names the view
    // that was not found. For example, a layout lacking welfare_vp passes the first two checks and
    // reports welfare_vp.
    missingId: {
      id = R.id.txt_rewards_disclaimer;
      TextView txtRewardsDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (txtRewardsDisclaimer == null) {
        break missingId;
      }

      id = R.id.welfare_indicator;
      BbaestockViewPagerIndicator welfareIndicator = ViewBindings.findChildViewById(rootView, id);
      if (welfareIndicator == null) {
        break missingId;
      }

      id = R.id.welfare_vp;
      ViewPager welfareVp = ViewBindings.findChildViewById(rootView, id);
      if (welfareVp == null) {
        break missingId;
      }

      // The root is taken by cast rather than by id, so it never takes part in the missing-id
      // check.
      return new ActivityWelfareBinding((LinearLayout) rootView, txtRewardsDisclaimer,
          welfareIndicator, welfareVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
