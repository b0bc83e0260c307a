/*
 * Binds the layout_share_trending resource, whose LinearLayout root is also exposed as
 * shareMarketContentLn. The included commission item is found by ID and bound through
 * LayoutShareCommissionItemBinding.bind, so its field holds a nested binding rather than a view.
 * The frame layout and image view are looked up directly. Any missing ID, whether in this layout
 * or inside the included item, ends in a NullPointerException that names it.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class LayoutShareTrendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included item. Its own root is the view found under
   * include_share_commission_item.
   */
  @NonNull
  public final LayoutShareCommissionItemBinding includeShareCommissionItem;

  @NonNull
  public final FrameLayout shareCommissionItemLayout;

  /**
   * The same object as rootView, assigned from the root in bind.
   */
  @NonNull
  public final LinearLayout shareMarketContentLn;

  @NonNull
  public final ImageView shareTrendingImageView;

  private LayoutShareTrendingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutShareCommissionItemBinding includeShareCommissionItem,
      @NonNull FrameLayout shareCommissionItemLayout, @NonNull LinearLayout shareMarketContentLn,
      @NonNull ImageView shareTrendingImageView) {
    this.rootView = rootView;
    this.includeShareCommissionItem = includeShareCommissionItem;
    this.shareCommissionItemLayout = shareCommissionItemLayout;
    this.shareMarketContentLn = shareMarketContentLn;
    this.shareTrendingImageView = shareTrendingImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind. The parent gives only
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_share_trending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareTrendingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_share_commission_item;
      // Found as a plain View because it is handed to the nested bind, which does the casting.
      View includeShareCommissionItem = ViewBindings.findChildViewById(rootView, id);
      if (includeShareCommissionItem == null) {
        break missingId;
      }
      // Runs before the remaining lookups here. A missing title or value inside the include is
      // therefore reported with the nested ID ahead of a missing share_commission_item_layout. The
      // nested bind also needs the include's root to be a LinearLayout.
      LayoutShareCommissionItemBinding binding_includeShareCommissionItem = LayoutShareCommissionItemBinding.bind(includeShareCommissionItem);

      id = R.id.share_commission_item_layout;
      FrameLayout shareCommissionItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareCommissionItemLayout == null) {
        break missingId;
      }

      // The root is reused instead of looked up, so this field can never be reported missing; a
      // non-LinearLayout root throws a ClassCastException.
      LinearLayout shareMarketContentLn = (LinearLayout) rootView;

      id = R.id.share_trending_image_view;
      ImageView shareTrendingImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareTrendingImageView == null) {
        break missingId;
      }

      return new LayoutShareTrendingBinding((LinearLayout) rootView,
          binding_includeShareCommissionItem, shareCommissionItemLayout, shareMarketContentLn,
          shareTrendingImageView);
    }
    // Builds the message from the resource name of the ID that failed in this layout. Failures
    // inside the include throw from the nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
