/*
 * Binds the two children of the fragment_asset_report layout, a TabLayout and a ViewPager2 under a
 * ConstraintLayout root. The inflate overloads inflate the layout and hand the root to bind, which
 * finds both children by ID and throws naming the first one that is absent.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenex.useraccount.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAssetReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayoutAssetReport;

  @NonNull
  public final ViewPager2 viewpagerAssetReport;

  /**
   * Private, so instances come only from bind after both views were found; it only stores
   * references.
   */
  private FragmentAssetReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayoutAssetReport, @NonNull ViewPager2 viewpagerAssetReport) {
    this.rootView = rootView;
    this.tabLayoutAssetReport = tabLayoutAssetReport;
    this.viewpagerAssetReport = viewpagerAssetReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a parent only lends layout parameters. With attachToParent
    // true, addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_asset_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so the code after the block can name the view that was missing;
    // if tab_layout_asset_report is absent, viewpager_asset_report is never searched.
    missingId: {
      id = R.id.tab_layout_asset_report;
      TabLayout tabLayoutAssetReport = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutAssetReport == null) {
        break missingId;
      }

      id = R.id.viewpager_asset_report;
      ViewPager2 viewpagerAssetReport = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerAssetReport == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentAssetReportBinding((ConstraintLayout) rootView, tabLayoutAssetReport,
          viewpagerAssetReport);
    }
    // Reached only through a break; the ID is turned into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
