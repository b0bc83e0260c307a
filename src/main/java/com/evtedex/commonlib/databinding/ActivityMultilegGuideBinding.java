/*
 * Binds the multileg guide layout, exposing a pager, the RelativeLayout root under a second name,
 * and a skip text view. The three-argument inflate inflates the layout and hands its root to bind.
 * bind resolves the pager, reuses the root, then resolves the skip view. It throws naming the
 * first ID it could not find.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.NoScrollViewPager;

public final class ActivityMultilegGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoScrollViewPager nsvpViewPage;

  /**
   * Always the same object as rootView; bind fills it from the root, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvSkipGuide;

  /**
   * Only bind constructs this, after both child lookups have returned views.
   */
  private ActivityMultilegGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull NoScrollViewPager nsvpViewPage, @NonNull RelativeLayout rlContainer,
      @NonNull TextView tvSkipGuide) {
    this.rootView = rootView;
    this.nsvpViewPage = nsvpViewPage;
    this.rlContainer = rlContainer;
    this.tvSkipGuide = tvSkipGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultilegGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultilegGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view while parent still provides layout
    // params.
    View root = inflater.inflate(R.layout.activity_multileg_guide, parent, false);
    // A null parent with attachToParent true fails at addView, so attaching needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultilegGuideBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.nsvp_view_page;
      // The view under nsvp_view_page must be a NoScrollViewPager; another type throws
      // ClassCastException, not the missing-view error.
      NoScrollViewPager nsvpViewPage = ViewBindings.findChildViewById(rootView, id);
      if (nsvpViewPage == null) {
        break missingId;
      }

      // The root is cast between the two lookups and needs no ID, so a missing view here can only
      // be nsvp_view_page or tv_skip_guide.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tv_skip_guide;
      TextView tvSkipGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipGuide == null) {
        break missingId;
      }

      // Here rootView is cast a second time, so getRoot() and rlContainer return the same view.
      return new ActivityMultilegGuideBinding((RelativeLayout) rootView, nsvpViewPage, rlContainer,
          tvSkipGuide);
    }
    // id keeps the last ID assigned before the failed lookup; if tv_skip_guide is missing, the
    // message names it, since the pager lookup already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
