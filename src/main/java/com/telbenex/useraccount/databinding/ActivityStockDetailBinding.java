/*
 * Binds activity_stock_detail, whose LinearLayout root holds a MainViewPagerIndicator, a ViewPager
 * and a TextView. bind first takes the root itself as lin. It then resolves the other three by id
 * in a fixed order and exposes them as final fields.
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
import com.evtedex.commonlib.view.weight.MainViewPagerIndicator;

public final class ActivityStockDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is an alias of rootView; bind assigns both from the same cast of the root.
   */
  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final MainViewPagerIndicator main2Indecator;

  @NonNull
  public final ViewPager recordViewpager;

  @NonNull
  public final TextView tvValue;

  private ActivityStockDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lin,
      @NonNull MainViewPagerIndicator main2Indecator, @NonNull ViewPager recordViewpager,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.lin = lin;
    this.main2Indecator = main2Indecator;
    this.recordViewpager = recordViewpager;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params while the returned
    // view stays the layout root. addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_stock_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because this cast comes first, a root that is not a LinearLayout throws ClassCastException
      // before any child lookup. The cast itself can never take the missing-id path.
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

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ActivityStockDetailBinding((LinearLayout) rootView, lin, main2Indecator,
          recordViewpager, tvValue);
    }
    // This line is reached only through a break. At that point id holds whichever of
    // main2_indecator, record_viewpager or tv_value was searched last and came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
