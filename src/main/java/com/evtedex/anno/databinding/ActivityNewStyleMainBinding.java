/*
 * Binds activity_new_style_main, a LinearLayout root containing a ToolbarBottom and a ViewPager2,
 * to a holder with typed references. inflate inflates the layout and delegates to bind. bind
 * resolves each child by id in a fixed order and throws on the first one it cannot find. The
 * mainNewStyleRoot field is not looked up: it is the root view itself, so it and getRoot return
 * the same object.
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
import androidx.viewpager2.widget.ViewPager2;

import com.evtedex.anno.R;
import com.evtedex.newstyle.widget.ToolbarBottom;

public final class ActivityNewStyleMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBottom mainNewStyleBottomBar;

  @NonNull
  public final LinearLayout mainNewStyleRoot;

  @NonNull
  public final ViewPager2 mainNewStyleViewpager;

  private ActivityNewStyleMainBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBottom mainNewStyleBottomBar, @NonNull LinearLayout mainNewStyleRoot,
      @NonNull ViewPager2 mainNewStyleViewpager) {
    this.rootView = rootView;
    this.mainNewStyleBottomBar = mainNewStyleBottomBar;
    this.mainNewStyleRoot = mainNewStyleRoot;
    this.mainNewStyleViewpager = mainNewStyleViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewStyleMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewStyleMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching happens in the
    // next step, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_style_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewStyleMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.main_new_style_bottom_bar;
      ToolbarBottom mainNewStyleBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (mainNewStyleBottomBar == null) {
        break missingId;
      }

      // There is no lookup and no change to id here, because this reference is just the root cast
      // to LinearLayout. A root of another type throws ClassCastException rather than the
      // missing-view error.
      LinearLayout mainNewStyleRoot = (LinearLayout) rootView;

      id = R.id.main_new_style_viewpager;
      ViewPager2 mainNewStyleViewpager = ViewBindings.findChildViewById(rootView, id);
      if (mainNewStyleViewpager == null) {
        break missingId;
      }

      return new ActivityNewStyleMainBinding((LinearLayout) rootView, mainNewStyleBottomBar,
          mainNewStyleRoot, mainNewStyleViewpager);
    }
    // id still names the last lookup tried, which is either the bottom bar or the view pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
