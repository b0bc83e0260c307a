/*
 * Gives typed access to the views of the activity_client_details layout, whose root is a
 * RelativeLayout holding four TextViews and one plain View. Both inflate methods build the layout
 * without attaching it, add it to the parent if asked, then hand the root to bind. bind looks up
 * each child by ID, and only then calls the private constructor, so an existing instance has every
 * field set. getRoot returns the same RelativeLayout that bind received.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ActivityClientDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView Content;

  @NonNull
  public final TextView Item;

  @NonNull
  public final TextView iconArrowRight;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvTotalInfo;

  private ActivityClientDetailsBinding(@NonNull RelativeLayout rootView, @NonNull TextView Content,
      @NonNull TextView Item, @NonNull TextView iconArrowRight, @NonNull View line,
      @NonNull TextView tvTotalInfo) {
    this.rootView = rootView;
    this.Content = Content;
    this.Item = Item;
    this.iconArrowRight = iconArrowRight;
    this.line = line;
    this.tvTotalInfo = tvTotalInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClientDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so parent only supplies layout
    // params; attaching happens through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_client_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClientDetailsBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      id = R.id.Content;
      // The lookup searches the descendants of rootView for this ID and yields null when none
      // matches, which sends control out of the block.
      TextView Content = ViewBindings.findChildViewById(rootView, id);
      if (Content == null) {
        break missingId;
      }

      id = R.id.Item;
      TextView Item = ViewBindings.findChildViewById(rootView, id);
      if (Item == null) {
        break missingId;
      }

      id = R.id.icon_arrow_right;
      TextView iconArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowRight == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_total_info;
      TextView tvTotalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalInfo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityClientDetailsBinding((RelativeLayout) rootView, Content, Item,
          iconArrowRight, line, tvTotalInfo);
    }
    // id still holds the last ID assigned, which is the one that failed; if Item is missing, id is
    // R.id.Item and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
