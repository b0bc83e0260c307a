/*
 * Binds the dialog_action_sheet_bbae resource: a LinearLayout root holding an action container, a
 * CardView, a TouchableTextView and an AppCompat title. Either inflate overload builds the tree
 * and passes it to bind. bind looks up the four children in the order dialog_actions,
 * dialog_bottom_action, dialog_btn_cancel, dialog_title, and throws with the resource name of the
 * first one not found.
 */
package com.evtedex.commonlib.databinding;

import a.bbae.weight.custom.TouchableTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class DialogActionSheetBbaeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout dialogActions;

  @NonNull
  public final CardView dialogBottomAction;

  @NonNull
  public final TouchableTextView dialogBtnCancel;

  @NonNull
  public final AppCompatTextView dialogTitle;

  private DialogActionSheetBbaeBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout dialogActions, @NonNull CardView dialogBottomAction,
      @NonNull TouchableTextView dialogBtnCancel, @NonNull AppCompatTextView dialogTitle) {
    this.rootLayout = rootLayout;
    this.dialogActions = dialogActions;
    this.dialogBottomAction = dialogBottomAction;
    this.dialogBtnCancel = dialogBtnCancel;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogActionSheetBbaeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionSheetBbaeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the sheet's root; parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_action_sheet_bbae, parent, false);
    if (attachToParent) {
      // parent must not be null on this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionSheetBbaeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_actions;
      LinearLayout dialogActions = ViewBindings.findChildViewById(rootView, id);
      if (dialogActions == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_action;
      CardView dialogBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomAction == null) {
        break missingId;
      }

      id = R.id.dialog_btn_cancel;
      TouchableTextView dialogBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnCancel == null) {
        // A missing dialog_btn_cancel means dialog_title is never searched; the exception names
        // dialog_btn_cancel.
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException for any other root type.
      return new DialogActionSheetBbaeBinding((LinearLayout) rootView, dialogActions,
          dialogBottomAction, dialogBtnCancel, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
