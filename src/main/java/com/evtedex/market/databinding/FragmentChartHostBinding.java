/*
 * Binds the fragment_chart_host layout, whose only view of interest is its FrameLayout root. bind
 * does no child lookups: it checks the root for null and reuses it as chartHostContent. No missing
 * id can fail binding, only a null root or one that is not a FrameLayout.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.market.R;

public final class FragmentChartHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Same object as root; both are the view passed to bind.
   */
  @NonNull
  public final FrameLayout chartHostContent;

  private FragmentChartHostBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chartHostContent) {
    this.root = rootView;
    this.chartHostContent = chartHostContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentChartHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChartHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the FrameLayout root itself; addView attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_chart_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChartHostBinding bind(@NonNull View rootView) {
    // With no lookups, nothing else would reject a null root, since casting null succeeds and
    // would store null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout chartHostContent = (FrameLayout) rootView;

    return new FragmentChartHostBinding((FrameLayout) rootView, chartHostContent);
  }
}
