/*
 * Binds activity_usstock_layout, a LinearLayout root holding a ViewPager, to a typed holder.
 * inflate inflates the layout and delegates to bind, which checks the single required child by id.
 * The usstockLayout field is the root itself, so getRoot and usstockLayout refer to the same view.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.anno.R;

public final class ActivityUsstockLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout usstockLayout;

  @NonNull
  public final ViewPager usstockViewpager;

  private ActivityUsstockLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout usstockLayout, @NonNull ViewPager usstockViewpager) {
    this.rootView = rootView;
    this.usstockLayout = usstockLayout;
    this.usstockViewpager = usstockViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsstockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsstockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. addView below attaches the root when asked,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_usstock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsstockLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      // This view is taken from the root by a cast, not by a lookup, so id is not set here. A root
      // that is not a LinearLayout throws ClassCastException before any lookup runs.
      LinearLayout usstockLayout = (LinearLayout) rootView;

      id = R.id.usstock_viewpager;
      ViewPager usstockViewpager = ViewBindings.findChildViewById(rootView, id);
      if (usstockViewpager == null) {
        break missingId;
      }

      return new ActivityUsstockLayoutBinding((LinearLayout) rootView, usstockLayout,
          usstockViewpager);
    }
    // Only the view pager lookup can break out of the block, so the message always names
    // usstock_viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
