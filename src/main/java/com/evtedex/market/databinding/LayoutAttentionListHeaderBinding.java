/*
 * Gives typed access to the header row views of the layout_attention_list_header layout, so
 * callers need no id lookups of their own. Both inflate overloads inflate that layout and pass its
 * root to bind. bind looks up eight child ids in a fixed order and reuses the root view itself as
 * the title container. It then builds the immutable holder through the private constructor. A
 * missing child ends binding with a NullPointerException that names the resource, so no
 * half-filled instance is ever returned.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class LayoutAttentionListHeaderBinding implements ViewBinding {
  /**
   * Same object as clTitleContainer, because bind passes the root view for both fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attentionheaderChangeImage;

  @NonNull
  public final ImageView attentionheaderLastImage;

  /**
   * Not found by id: bind fills this with the root view itself, so it is the object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clTitleContainer;

  @NonNull
  public final FrameLayout flStartContainer;

  @NonNull
  public final TextView headerviewLast;

  @NonNull
  public final TextView headerviewName;

  @NonNull
  public final TextView headerviewPercent;

  @NonNull
  public final Layer layerLastPrice;

  @NonNull
  public final Layer layerLastPriceP;

  private LayoutAttentionListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attentionheaderChangeImage, @NonNull ImageView attentionheaderLastImage,
      @NonNull ConstraintLayout clTitleContainer, @NonNull FrameLayout flStartContainer,
      @NonNull TextView headerviewLast, @NonNull TextView headerviewName,
      @NonNull TextView headerviewPercent, @NonNull Layer layerLastPrice,
      @NonNull Layer layerLastPriceP) {
    this.rootView = rootView;
    this.attentionheaderChangeImage = attentionheaderChangeImage;
    this.attentionheaderLastImage = attentionheaderLastImage;
    this.clTitleContainer = clTitleContainer;
    this.flStartContainer = flStartContainer;
    this.headerviewLast = headerviewLast;
    this.headerviewName = headerviewName;
    this.headerviewPercent = headerviewPercent;
    this.layerLastPrice = layerLastPrice;
    this.layerLastPriceP = layerLastPriceP;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttentionListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached, so the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttentionListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the layout's own root rather than
    // parent, which is what bind expects. A non-null parent still supplies layout params for that
    // root.
    View root = inflater.inflate(R.layout.layout_attention_list_header, parent, false);
    // When attachToParent is true, parent must be non-null. The one-argument overload always
    // passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttentionListHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // id is assigned before every lookup so that after a break it still holds the id that
      // failed. For example, if headerview_last is absent, the three earlier lookups pass and the
      // error names headerview_last.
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // later lookup runs.
      ConstraintLayout clTitleContainer = (ConstraintLayout) rootView;

      id = R.id.fl_start_container;
      FrameLayout flStartContainer = ViewBindings.findChildViewById(rootView, id);
      if (flStartContainer == null) {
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

      id = R.id.layer_last_price;
      Layer layerLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (layerLastPrice == null) {
        break missingId;
      }

      id = R.id.layer_last_price_p;
      Layer layerLastPriceP = ViewBindings.findChildViewById(rootView, id);
      if (layerLastPriceP == null) {
        break missingId;
      }

      // Reached only when all eight child lookups returned a view.
      return new LayoutAttentionListHeaderBinding((ConstraintLayout) rootView,
          attentionheaderChangeImage, attentionheaderLastImage, clTitleContainer, flStartContainer,
          headerviewLast, headerviewName, headerviewPercent, layerLastPrice, layerLastPriceP);
    }
    // getResourceName turns the numeric id into its full resource name for the message. Only the
    // first missing view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
