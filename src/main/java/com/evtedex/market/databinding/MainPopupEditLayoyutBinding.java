/*
 * Binds a popup layout with a LinearLayout root to its edit, hide and more icons, their text
 * labels and the containers around them. The inflate overloads build the popup and call bind,
 * which finds nine children by id in declaration order and fails on the first absent one, naming
 * it. mainpopupLayout is the root itself, so it and getRoot return the same view.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class MainPopupEditLayoyutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final ImageView ivMore;

  /**
   * Same object as rootView; bind assigns the cast root here rather than searching for it by id.
   */
  @NonNull
  public final LinearLayout mainpopupLayout;

  @NonNull
  public final LinearLayout popupEditportLayout;

  @NonNull
  public final LinearLayout popupHideorshow;

  @NonNull
  public final RelativeLayout popupMoreLayout;

  @NonNull
  public final LinearLayout popupToplayout;

  @NonNull
  public final TextView tvTextEdit;

  @NonNull
  public final TextView tvTextHide;

  private MainPopupEditLayoyutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEdit,
      @NonNull ImageView ivHide, @NonNull ImageView ivMore, @NonNull LinearLayout mainpopupLayout,
      @NonNull LinearLayout popupEditportLayout, @NonNull LinearLayout popupHideorshow,
      @NonNull RelativeLayout popupMoreLayout, @NonNull LinearLayout popupToplayout,
      @NonNull TextView tvTextEdit, @NonNull TextView tvTextHide) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivHide = ivHide;
    this.ivMore = ivMore;
    this.mainpopupLayout = mainpopupLayout;
    this.popupEditportLayout = popupEditportLayout;
    this.popupHideorshow = popupHideorshow;
    this.popupMoreLayout = popupMoreLayout;
    this.popupToplayout = popupToplayout;
    this.tvTextEdit = tvTextEdit;
    this.tvTextHide = tvTextHide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPopupEditLayoyutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPopupEditLayoyutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the popup root; when attachToParent is true the
    // root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.main_popup_edit_layoyut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPopupEditLayoyutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // id tracks the lookup in progress, so on a break it names the missing view. For example, if
    // popup_hideorshow is absent, the three icons and popup_editport_layout are found, the break
    // fires on the fifth lookup, and the message names popup_hideorshow.
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_hide;
      ImageView ivHide = ViewBindings.findChildViewById(rootView, id);
      if (ivHide == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // This step does no lookup and cannot break, so id still holds R.id.iv_more. If the root is
      // not a LinearLayout, the cast throws a ClassCastException before the remaining ids are
      // checked.
      LinearLayout mainpopupLayout = (LinearLayout) rootView;

      id = R.id.popup_editport_layout;
      LinearLayout popupEditportLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupEditportLayout == null) {
        break missingId;
      }

      id = R.id.popup_hideorshow;
      LinearLayout popupHideorshow = ViewBindings.findChildViewById(rootView, id);
      if (popupHideorshow == null) {
        break missingId;
      }

      id = R.id.popup_more_layout;
      RelativeLayout popupMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupMoreLayout == null) {
        break missingId;
      }

      id = R.id.popup_toplayout;
      LinearLayout popupToplayout = ViewBindings.findChildViewById(rootView, id);
      if (popupToplayout == null) {
        break missingId;
      }

      id = R.id.tv_text_edit;
      TextView tvTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvTextEdit == null) {
        break missingId;
      }

      id = R.id.tv_text_hide;
      TextView tvTextHide = ViewBindings.findChildViewById(rootView, id);
      if (tvTextHide == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, giving the same object that mainpopupLayout
      // already holds.
      return new MainPopupEditLayoyutBinding((LinearLayout) rootView, ivEdit, ivHide, ivMore,
          mainpopupLayout, popupEditportLayout, popupHideorshow, popupMoreLayout, popupToplayout,
          tvTextEdit, tvTextHide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
