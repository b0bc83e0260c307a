/*
 * Binds the bottom_confirm_layout layout: a content TextView, a plain divider View and cancel and
 * confirm TextViews under a LinearLayout root. The inflate overloads create the tree from that
 * layout and route its root through bind. bind resolves the four children by ID in a fixed order
 * and builds the holder only when all are found, otherwise it throws naming the first missing one.
 * The public fields then give direct access for setting the text and attaching click handling.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class BottomConfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomConfirmDialogContentTv;

  @NonNull
  public final View buttondiverline;

  @NonNull
  public final TextView tvCancelBottom;

  @NonNull
  public final TextView tvConfirmBottom;

  /**
   * The constructor is private, and bind calls it only after the four lookups succeeded, so none
   * of the fields can be null.
   */
  private BottomConfirmLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomConfirmDialogContentTv, @NonNull View buttondiverline,
      @NonNull TextView tvCancelBottom, @NonNull TextView tvConfirmBottom) {
    this.rootView = rootView;
    this.bottomConfirmDialogContentTv = bottomConfirmDialogContentTv;
    this.buttondiverline = buttondiverline;
    this.tvCancelBottom = tvCancelBottom;
    this.tvConfirmBottom = tvConfirmBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; attachment is the optional addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomConfirmLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the lookup, so on a break id identifies the failing
    // child. With content found but the cancel text missing, id ends as R.id.tv_cancel_bottom, and
    // that name goes into the exception.
    missingId: {
      id = R.id.bottom_confirm_dialog_content_tv;
      TextView bottomConfirmDialogContentTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomConfirmDialogContentTv == null) {
        break missingId;
      }

      // The divider is bound as a plain View, so any view class with this ID satisfies the lookup.
      id = R.id.buttondiverline;
      View buttondiverline = ViewBindings.findChildViewById(rootView, id);
      if (buttondiverline == null) {
        break missingId;
      }

      id = R.id.tv_cancel_bottom;
      TextView tvCancelBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBottom == null) {
        break missingId;
      }

      id = R.id.tv_confirm_bottom;
      TextView tvConfirmBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmBottom == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root has another type throws
      // ClassCastException here.
      return new BottomConfirmLayoutBinding((LinearLayout) rootView, bottomConfirmDialogContentTv,
          buttondiverline, tvCancelBottom, tvConfirmBottom);
    }
    // The resource name of the failing ID, in package:id/name form, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
