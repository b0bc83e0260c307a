/*
 * Gives typed access to the search footer layout, whose root is a LinearLayout holding a TextView
 * and an arrow image. Both inflate overloads end in bind, which looks up the two children by id
 * and builds the immutable binding, or throws if either is absent.
 */
package com.evtedex.open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.open.R;

public final class LayoutSearchFootviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footview;

  @NonNull
  public final AppCompatImageView tvRightArrow;

  private LayoutSearchFootviewBinding(@NonNull LinearLayout rootView, @NonNull TextView footview,
      @NonNull AppCompatImageView tvRightArrow) {
    this.rootView = rootView;
    this.footview = footview;
    this.tvRightArrow = tvRightArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchFootviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchFootviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_search_footview, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchFootviewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view so its id can be reported below.
    int id;
    missingId: {
      id = R.id.footview;
      TextView footview = ViewBindings.findChildViewById(rootView, id);
      if (footview == null) {
        break missingId;
      }

      id = R.id.tv_right_arrow;
      AppCompatImageView tvRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvRightArrow == null) {
        break missingId;
      }

      // This line is reached only when both lookups found a view, and the root must be a
      // LinearLayout; any other root type throws ClassCastException.
      return new LayoutSearchFootviewBinding((LinearLayout) rootView, footview, tvRightArrow);
    }
    // id holds whichever lookup failed first: footview if it is absent, otherwise tv_right_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
