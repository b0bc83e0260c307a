/*
 * Binds the layout_dialog resource, whose RelativeLayout root holds two Buttons, an ImageButton, a
 * TextView, a LinearLayout and a nested RelativeLayout. inflate produces the tree unattached and
 * hands its root to bind. bind resolves the six ids in a fixed order and builds the binding only
 * when all are found; otherwise it throws with the name of the first missing id. getRoot returns
 * the same RelativeLayout that bind received.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.anno.R;

/**
 * Callers reach each dialog control through these final fields, all set once by the private
 * constructor.
 */
public final class LayoutDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final ImageButton dialogClose;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final RelativeLayout rlDialogContent;

  private LayoutDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button dialogCancel,
      @NonNull ImageButton dialogClose, @NonNull Button dialogOk, @NonNull TextView dialogText,
      @NonNull LinearLayout llButtons, @NonNull RelativeLayout rlDialogContent) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogClose = dialogClose;
    this.dialogOk = dialogOk;
    this.dialogText = dialogText;
    this.llButtons = llButtons;
    this.rlDialogContent = rlDialogContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. Attaching here would make inflate
    // return parent instead of the dialog root that bind needs.
    View root = inflater.inflate(R.layout.layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    // The checks run dialog_cancel, dialog_close, dialog_ok, dialog_text, ll_buttons, then
    // rl_dialog_content. If both dialog_ok and ll_buttons are absent, dialog_ok is reported.
    missingId: {
      id = R.id.dialog_cancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageButton dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      Button dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.rl_dialog_content;
      RelativeLayout rlDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (rlDialogContent == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, matching the return type of getRoot. A layout with
      // another root type throws ClassCastException.
      return new LayoutDialogBinding((RelativeLayout) rootView, dialogCancel, dialogClose, dialogOk,
          dialogText, llButtons, rlDialogContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
