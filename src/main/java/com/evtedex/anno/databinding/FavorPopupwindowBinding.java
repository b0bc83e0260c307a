/*
 * Maps the favor_popupwindow layout onto nine typed fields under a RelativeLayout root. Eight of
 * them are found by id below the root, and popupLayout1 is the root itself. inflate creates the
 * tree and passes it to bind. bind checks the eight lookups in a fixed order and throws on the
 * first view that is absent. All fields are final and set once in the private constructor.
 */
package com.evtedex.anno.databinding;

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

import com.evtedex.anno.R;

public final class FavorPopupwindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivExcha;

  @NonNull
  public final ImageView ivInvi;

  @NonNull
  public final RelativeLayout popupChange;

  @NonNull
  public final RelativeLayout popupInvi;

  @NonNull
  public final LinearLayout popupLayout;

  /**
   * Same object as rootView; bind assigns the root here instead of looking it up by id.
   */
  @NonNull
  public final RelativeLayout popupLayout1;

  @NonNull
  public final TextView tvTextEdit;

  @NonNull
  public final TextView tvTextHide;

  private FavorPopupwindowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivExcha, @NonNull ImageView ivInvi, @NonNull RelativeLayout popupChange,
      @NonNull RelativeLayout popupInvi, @NonNull LinearLayout popupLayout,
      @NonNull RelativeLayout popupLayout1, @NonNull TextView tvTextEdit,
      @NonNull TextView tvTextHide) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivExcha = ivExcha;
    this.ivInvi = ivInvi;
    this.popupChange = popupChange;
    this.popupInvi = popupInvi;
    this.popupLayout = popupLayout;
    this.popupLayout1 = popupLayout1;
    this.tvTextEdit = tvTextEdit;
    this.tvTextHide = tvTextHide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavorPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavorPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root. That root must be a
    // RelativeLayout for bind's casts to succeed.
    View root = inflater.inflate(R.layout.favor_popupwindow, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavorPopupwindowBinding bind(@NonNull View rootView) {
    int id;
    // The first null result breaks out with id still holding that view's id, so the error names
    // exactly one view, the earliest missing in this order.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_excha;
      ImageView ivExcha = ViewBindings.findChildViewById(rootView, id);
      if (ivExcha == null) {
        break missingId;
      }

      id = R.id.iv_invi;
      ImageView ivInvi = ViewBindings.findChildViewById(rootView, id);
      if (ivInvi == null) {
        break missingId;
      }

      id = R.id.popup_change;
      RelativeLayout popupChange = ViewBindings.findChildViewById(rootView, id);
      if (popupChange == null) {
        break missingId;
      }

      id = R.id.popup_invi;
      RelativeLayout popupInvi = ViewBindings.findChildViewById(rootView, id);
      if (popupInvi == null) {
        break missingId;
      }

      id = R.id.popup_layout;
      LinearLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is reused directly
      // rather than searched for. This step sits outside every null check and never produces the
      // missing-view error. If the root is not a RelativeLayout, ClassCastException is thrown here
      // after the first six lookups have succeeded.
      RelativeLayout popupLayout1 = (RelativeLayout) rootView;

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

      // rootView is cast to RelativeLayout a second time here; it is the same object as
      // popupLayout1, so both fields point at one view.
      return new FavorPopupwindowBinding((RelativeLayout) rootView, ivClose, ivExcha, ivInvi,
          popupChange, popupInvi, popupLayout, popupLayout1, tvTextEdit, tvTextHide);
    }
    // Converts the int id saved before the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
