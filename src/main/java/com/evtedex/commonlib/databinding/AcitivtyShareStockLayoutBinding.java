/*
 * Binds the acitivty_share_stock_layout resource to public final fields. Its LinearLayout root
 * holds a FrameLayout, a BbaestockViewPagerIndicator and an androidx ViewPager. inflate creates
 * the root detached and optionally adds it to the parent. bind then resolves each id in
 * alphabetical order and throws a NullPointerException naming the first absent view.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;

public final class AcitivtyShareStockLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout shareStockBottomFl;

  @NonNull
  public final BbaestockViewPagerIndicator shareStockIndicator;

  @NonNull
  public final ViewPager shareStockViewpager;

  private AcitivtyShareStockLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout shareStockBottomFl,
      @NonNull BbaestockViewPagerIndicator shareStockIndicator,
      @NonNull ViewPager shareStockViewpager) {
    this.rootView = rootView;
    this.shareStockBottomFl = shareStockBottomFl;
    this.shareStockIndicator = shareStockIndicator;
    this.shareStockViewpager = shareStockViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcitivtyShareStockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root, and nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcitivtyShareStockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies LayoutParams during inflation. Attachment happens
    // through the addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.acitivty_share_stock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcitivtyShareStockLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.share_stock_bottom_fl;
      FrameLayout shareStockBottomFl = ViewBindings.findChildViewById(rootView, id);
      if (shareStockBottomFl == null) {
        break missingId;
      }

      id = R.id.share_stock_indicator;
      // The generic lookup casts to BbaestockViewPagerIndicator here. A view of another class
      // under share_stock_indicator throws ClassCastException rather than the missing-view error.
      BbaestockViewPagerIndicator shareStockIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shareStockIndicator == null) {
        break missingId;
      }

      id = R.id.share_stock_viewpager;
      ViewPager shareStockViewpager = ViewBindings.findChildViewById(rootView, id);
      if (shareStockViewpager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. For example, if the layout omits
      // share_stock_viewpager, control skips this and the message names that id.
      return new AcitivtyShareStockLayoutBinding((LinearLayout) rootView, shareStockBottomFl,
          shareStockIndicator, shareStockViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
