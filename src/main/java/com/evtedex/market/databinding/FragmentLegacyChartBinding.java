/*
 * Binds the fragment_legacy_chart layout. inflate creates the tree, then bind looks up a
 * StockChartPagerIndicator and a FrameLayout by id under the LinearLayout root and passes them to
 * the private constructor. Any id not found stops bind with a NullPointerException that names it.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.market.view.market.StockChartPagerIndicator;

public final class FragmentLegacyChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StockChartPagerIndicator indicator;

  @NonNull
  public final FrameLayout viewPager;

  private FragmentLegacyChartBinding(@NonNull LinearLayout rootView,
      @NonNull StockChartPagerIndicator indicator, @NonNull FrameLayout viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegacyChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegacyChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it. Passing
    // parent to inflate still lets it supply layout params while attaching is deferred.
    View root = inflater.inflate(R.layout.fragment_legacy_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegacyChartBinding bind(@NonNull View rootView) {
    int id;
    // indicator is checked before viewPager, so if both are absent the error names indicator.
    missingId: {
      id = R.id.indicator;
      StockChartPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FrameLayout viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a LinearLayout.
      return new FragmentLegacyChartBinding((LinearLayout) rootView, indicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
