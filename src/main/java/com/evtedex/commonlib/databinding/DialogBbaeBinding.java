/*
 * Binds the dialog_bbae resource, whose CardView root holds a title, a message inside a
 * MaxHeightScrollView, a RoundInputTile, a divider view and an action container. Both inflate
 * overloads hand the fresh root to bind, which looks up the six children in a fixed order. It
 * stops at the first missing one to throw with its resource name, and otherwise passes all six
 * with the cast root to the private constructor.
 */
package com.evtedex.commonlib.databinding;

import a.bbae.weight.custom.MaxHeightScrollView;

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
import com.evtedex.commonlib.view.weight.RoundInputTile;

public final class DialogBbaeBinding implements ViewBinding {
  @NonNull
  private final CardView rootLayout;

  @NonNull
  public final LinearLayout dialogActions;

  @NonNull
  public final AppCompatTextView dialogMessage;

  @NonNull
  public final MaxHeightScrollView dialogScrollBox;

  @NonNull
  public final AppCompatTextView dialogTitle;

  @NonNull
  public final RoundInputTile inputTile;

  @NonNull
  public final View viewMessageButtonDivider;

  private DialogBbaeBinding(@NonNull CardView rootLayout, @NonNull LinearLayout dialogActions,
      @NonNull AppCompatTextView dialogMessage, @NonNull MaxHeightScrollView dialogScrollBox,
      @NonNull AppCompatTextView dialogTitle, @NonNull RoundInputTile inputTile,
      @NonNull View viewMessageButtonDivider) {
    this.rootLayout = rootLayout;
    this.dialogActions = dialogActions;
    this.dialogMessage = dialogMessage;
    this.dialogScrollBox = dialogScrollBox;
    this.dialogTitle = dialogTitle;
    this.inputTile = inputTile;
    this.viewMessageButtonDivider = viewMessageButtonDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBbaeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attach; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBbaeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the result is the dialog's own CardView root rather than parent.
    View root = inflater.inflate(R.layout.dialog_bbae, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBbaeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_actions;
      LinearLayout dialogActions = ViewBindings.findChildViewById(rootView, id);
      if (dialogActions == null) {
        // dialog_actions is checked first, so its absence is reported before any other child is
        // searched.
        break missingId;
      }

      id = R.id.dialog_message;
      AppCompatTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_scroll_box;
      MaxHeightScrollView dialogScrollBox = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollBox == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.input_tile;
      RoundInputTile inputTile = ViewBindings.findChildViewById(rootView, id);
      if (inputTile == null) {
        break missingId;
      }

      id = R.id.view_message_button_divider;
      View viewMessageButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageButtonDivider == null) {
        // The divider is the last lookup; reaching the return means all six children were found.
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException.
      return new DialogBbaeBinding((CardView) rootView, dialogActions, dialogMessage,
          dialogScrollBox, dialogTitle, inputTile, viewMessageButtonDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: the prefix followed by a name ending in id/input_tile when only that view
    // is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
