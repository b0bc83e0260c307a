/*
 * Binds the dynamic_live_bottom tree, whose root is a RelativeLayout, to five child views. The
 * inflate methods build the tree and call bind, which looks up each id in turn and constructs the
 * object only when all are present. Binding stops at the first missing child with a
 * NullPointerException naming its id, and the remaining ids are not checked.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class DynamicLiveBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottommessage;

  @NonNull
  public final ImageView dip;

  /**
   * Found by id among the descendants, so this is a view distinct from the root even though both
   * are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout dynamicBottom;

  @NonNull
  public final TextView informationTitile;

  @NonNull
  public final ImageView leftline;

  private DynamicLiveBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottommessage, @NonNull ImageView dip,
      @NonNull RelativeLayout dynamicBottom, @NonNull TextView informationTitile,
      @NonNull ImageView leftline) {
    this.rootView = rootView;
    this.bottommessage = bottommessage;
    this.dip = dip;
    this.dynamicBottom = dynamicBottom;
    this.informationTitile = informationTitile;
    this.leftline = leftline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicLiveBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicLiveBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dynamic_live_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicLiveBottomBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break jumps past the return with id holding the id of the failed lookup.
    missingId: {
      id = R.id.bottommessage;
      TextView bottommessage = ViewBindings.findChildViewById(rootView, id);
      if (bottommessage == null) {
        break missingId;
      }

      id = R.id.dip;
      ImageView dip = ViewBindings.findChildViewById(rootView, id);
      if (dip == null) {
        break missingId;
      }

      id = R.id.dynamic_bottom;
      // A view with this id that is not a RelativeLayout throws ClassCastException on assignment
      // instead of being reported as missing.
      RelativeLayout dynamicBottom = ViewBindings.findChildViewById(rootView, id);
      if (dynamicBottom == null) {
        break missingId;
      }

      id = R.id.information_titile;
      TextView informationTitile = ViewBindings.findChildViewById(rootView, id);
      if (informationTitile == null) {
        break missingId;
      }

      id = R.id.leftline;
      ImageView leftline = ViewBindings.findChildViewById(rootView, id);
      if (leftline == null) {
        break missingId;
      }

      // Reached only after all five lookups return views. The root is then cast to RelativeLayout,
      // which fails with ClassCastException for any other root type.
      return new DynamicLiveBottomBinding((RelativeLayout) rootView, bottommessage, dip,
          dynamicBottom, informationTitile, leftline);
    }
    // The message gives the id in package:type/entry form, for example
    // "com.evtedex.market:id/leftline".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
