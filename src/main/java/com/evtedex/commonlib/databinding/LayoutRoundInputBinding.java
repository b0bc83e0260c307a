/*
 * Binds the views of the layout_round_input resource to typed fields. inflate builds the tree from
 * that resource and hands its root to bind. bind finds the edit text, the shape container, the two
 * error texts and the title by ID below the root, and returns them together in one object. bind
 * also works on a tree inflated elsewhere, as long as its root is a ConstraintLayout holding every
 * required ID. Otherwise it throws before any binding is created, so no half-filled instance
 * exists.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class LayoutRoundInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ShapeConstraintLayout layoutInput;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtErrorPlaceholder;

  @NonNull
  public final TextView txtTitle;

  private LayoutRoundInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull ShapeConstraintLayout layoutInput, @NonNull TextView txtError,
      @NonNull TextView txtErrorPlaceholder, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.editText = editText;
    this.layoutInput = layoutInput;
    this.txtError = txtError;
    this.txtErrorPlaceholder = txtErrorPlaceholder;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoundInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoundInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching is
    // done by hand below, so when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_round_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoundInputBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here first, so after a break it still holds the ID that was not
    // found. The views are searched in the order below, and only the first missing one is
    // reported.
    int id;
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout_input;
      ShapeConstraintLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txt_error_placeholder;
      TextView txtErrorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorPlaceholder == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout. Any other root type fails here
      // with a ClassCastException instead of the missing-view message.
      return new LayoutRoundInputBinding((ConstraintLayout) rootView, editText, layoutInput,
          txtError, txtErrorPlaceholder, txtTitle);
    }
    // Converts the int ID to its full package:type/entry resource name, so the message names the
    // absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
