/*
 * Gives typed access to the views of the layout_attention_list_header_new_style layout, a
 * LinearLayout-rooted variant of the attention list header. It adds a view-mode area, an edit
 * icon, and name and left containers. inflate inflates the layout and passes the detached root to
 * bind. bind checks fifteen child ids in source order, uses the root itself as the title
 * container, and builds the holder through the private constructor. The first id that cannot be
 * found aborts binding with a NullPointerException naming that resource.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.view.text.LimitSizeTextView;

public final class LayoutAttentionListHeaderNewStyleBinding implements ViewBinding {
  /**
   * Same object as clTitleContainer. Here the root is a LinearLayout, unlike the ConstraintLayout
   * root of the older header binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attentionheaderChangeImage;

  @NonNull
  public final ImageView attentionheaderLastImage;

  /**
   * Filled with the root view itself, not a child found by id.
   */
  @NonNull
  public final LinearLayout clTitleContainer;

  @NonNull
  public final FrameLayout flViewModeIcon;

  @NonNull
  public final TextView headerviewLast;

  @NonNull
  public final TextView headerviewName;

  @NonNull
  public final TextView headerviewPercent;

  @NonNull
  public final ImageView ivViewMode;

  /**
   * Same id as in the older header binding, but typed as RelativeLayout here. The layout must
   * place a RelativeLayout under layer_last_price, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout layerLastPrice;

  @NonNull
  public final RelativeLayout layerLastPriceP;

  @NonNull
  public final LinearLayout llLeftContainer;

  @NonNull
  public final LinearLayout llNameContainer;

  @NonNull
  public final ConstraintLayout llViewMode;

  /**
   * The view under tv_edit_icon must be a LimitSizeTextView. findChildViewById is generic, so a
   * view of another class fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LimitSizeTextView tvEditIcon;

  @NonNull
  public final TextView tvViewMode;

  /**
   * Typed as plain View, so bind accepts any view class under v_view_mode_dot.
   */
  @NonNull
  public final View vViewModeDot;

  private LayoutAttentionListHeaderNewStyleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView attentionheaderChangeImage, @NonNull ImageView attentionheaderLastImage,
      @NonNull LinearLayout clTitleContainer, @NonNull FrameLayout flViewModeIcon,
      @NonNull TextView headerviewLast, @NonNull TextView headerviewName,
      @NonNull TextView headerviewPercent, @NonNull ImageView ivViewMode,
      @NonNull RelativeLayout layerLastPrice, @NonNull RelativeLayout layerLastPriceP,
      @NonNull LinearLayout llLeftContainer, @NonNull LinearLayout llNameContainer,
      @NonNull ConstraintLayout llViewMode, @NonNull LimitSizeTextView tvEditIcon,
      @NonNull TextView tvViewMode, @NonNull View vViewModeDot) {
    this.rootView = rootView;
    this.attentionheaderChangeImage = attentionheaderChangeImage;
    this.attentionheaderLastImage = attentionheaderLastImage;
    this.clTitleContainer = clTitleContainer;
    this.flViewModeIcon = flViewModeIcon;
    this.headerviewLast = headerviewLast;
    this.headerviewName = headerviewName;
    this.headerviewPercent = headerviewPercent;
    this.ivViewMode = ivViewMode;
    this.layerLastPrice = layerLastPrice;
    this.layerLastPriceP = layerLastPriceP;
    this.llLeftContainer = llLeftContainer;
    this.llNameContainer = llNameContainer;
    this.llViewMode = llViewMode;
    this.tvEditIcon = tvEditIcon;
    this.tvViewMode = tvViewMode;
    this.vViewModeDot = vViewModeDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttentionListHeaderNewStyleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and false: the root is neither attached nor given parent layout params. The
    // caller adds getRoot() to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttentionListHeaderNewStyleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, so bind receives the layout root and not parent.
    // Attaching, if requested, is done by hand next.
    View root = inflater.inflate(R.layout.layout_attention_list_header_new_style, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttentionListHeaderNewStyleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it holds exactly the id that was
      // missing.
      id = R.id.attentionheader_change_image;
      ImageView attentionheaderChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (attentionheaderChangeImage == null) {
        break missingId;
      }

      id = R.id.attentionheader_last_image;
      ImageView attentionheaderLastImage = ViewBindings.findChildViewById(rootView, id);
      if (attentionheaderLastImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before the
      // remaining thirteen lookups run.
      LinearLayout clTitleContainer = (LinearLayout) rootView;

      id = R.id.fl_view_mode_icon;
      FrameLayout flViewModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (flViewModeIcon == null) {
        break missingId;
      }

      id = R.id.headerview_last;
      TextView headerviewLast = ViewBindings.findChildViewById(rootView, id);
      if (headerviewLast == null) {
        break missingId;
      }

      id = R.id.headerview_name;
      TextView headerviewName = ViewBindings.findChildViewById(rootView, id);
      if (headerviewName == null) {
        break missingId;
      }

      id = R.id.headerview_percent;
      TextView headerviewPercent = ViewBindings.findChildViewById(rootView, id);
      if (headerviewPercent == null) {
        break missingId;
      }

      id = R.id.iv_view_mode;
      ImageView ivViewMode = ViewBindings.findChildViewById(rootView, id);
      if (ivViewMode == null) {
        break missingId;
      }

      id = R.id.layer_last_price;
      RelativeLayout layerLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (layerLastPrice == null) {
        break missingId;
      }

      id = R.id.layer_last_price_p;
      RelativeLayout layerLastPriceP = ViewBindings.findChildViewById(rootView, id);
      if (layerLastPriceP == null) {
        break missingId;
      }

      id = R.id.ll_left_container;
      LinearLayout llLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLeftContainer == null) {
        break missingId;
      }

      id = R.id.ll_name_container;
      LinearLayout llNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNameContainer == null) {
        break missingId;
      }

      id = R.id.ll_view_mode;
      // A ConstraintLayout nested inside the LinearLayout root. The view under ll_view_mode must
      // be of that class.
      ConstraintLayout llViewMode = ViewBindings.findChildViewById(rootView, id);
      if (llViewMode == null) {
        break missingId;
      }

      id = R.id.tv_edit_icon;
      LimitSizeTextView tvEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEditIcon == null) {
        break missingId;
      }

      id = R.id.tv_view_mode;
      TextView tvViewMode = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMode == null) {
        break missingId;
      }

      id = R.id.v_view_mode_dot;
      View vViewModeDot = ViewBindings.findChildViewById(rootView, id);
      if (vViewModeDot == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The argument order must match the
      // constructor's parameter order.
      return new LayoutAttentionListHeaderNewStyleBinding((LinearLayout) rootView,
          attentionheaderChangeImage, attentionheaderLastImage, clTitleContainer, flViewModeIcon,
          headerviewLast, headerviewName, headerviewPercent, ivViewMode, layerLastPrice,
          layerLastPriceP, llLeftContainer, llNameContainer, llViewMode, tvEditIcon, tvViewMode,
          vViewModeDot);
    }
    // Turns the failing numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
