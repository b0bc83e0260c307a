/*
 * Binds the activity_un_bind_ach_check layout, whose root is a KeyboardAutoDismissLinearLayout, to
 * a submit button, a RoundInput and two text views. inflate builds the tree and passes it to bind.
 * bind resolves each child by id in a fixed order and passes them, together with the root, to the
 * private constructor.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.layout.KeyboardAutoDismissLinearLayout;
import com.evtedex.transfer.R;
import com.evtedex.view.input.RoundInput;
import com.hjq.shape.view.ShapeButton;

public final class ActivityUnBindAchCheckBinding implements ViewBinding {
  @NonNull
  private final KeyboardAutoDismissLinearLayout rootView;

  @NonNull
  public final ShapeButton btnSubmit;

  @NonNull
  public final RoundInput inputAccountNumber;

  /**
   * rel is the root view itself, not a child, so rel and getRoot() are the same object.
   */
  @NonNull
  public final KeyboardAutoDismissLinearLayout rel;

  @NonNull
  public final TextView txtAccountNumberTitle;

  @NonNull
  public final TextView txtAccountNumberValue;

  private ActivityUnBindAchCheckBinding(@NonNull KeyboardAutoDismissLinearLayout rootView,
      @NonNull ShapeButton btnSubmit, @NonNull RoundInput inputAccountNumber,
      @NonNull KeyboardAutoDismissLinearLayout rel, @NonNull TextView txtAccountNumberTitle,
      @NonNull TextView txtAccountNumberValue) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.inputAccountNumber = inputAccountNumber;
    this.rel = rel;
    this.txtAccountNumberTitle = txtAccountNumberTitle;
    this.txtAccountNumberValue = txtAccountNumberValue;
  }

  @Override
  @NonNull
  public KeyboardAutoDismissLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnBindAchCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnBindAchCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so the inflater only uses parent for layout
    // params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_un_bind_ach_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnBindAchCheckBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.btn_submit;
      // findChildViewById searches beneath the root, and its generic result is cast to the
      // declared type on assignment. A view with the right id but the wrong class therefore throws
      // ClassCastException instead of breaking out.
      ShapeButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.input_account_number;
      RoundInput inputAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputAccountNumber == null) {
        break missingId;
      }

      // rel comes from casting the root, not from a lookup, so it can never be reported missing. A
      // root of another type throws a ClassCastException here, but only after btn_submit and
      // input_account_number were both found.
      KeyboardAutoDismissLinearLayout rel = (KeyboardAutoDismissLinearLayout) rootView;

      id = R.id.txt_account_number_title;
      TextView txtAccountNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountNumberTitle == null) {
        break missingId;
      }

      id = R.id.txt_account_number_value;
      TextView txtAccountNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountNumberValue == null) {
        break missingId;
      }

      return new ActivityUnBindAchCheckBinding((KeyboardAutoDismissLinearLayout) rootView, btnSubmit,
          inputAccountNumber, rel, txtAccountNumberTitle, txtAccountNumberValue);
    }
    // getResourceName turns the int held in id into a name of the form package:type/entry. The
    // message therefore names the absent id, for example one ending in
    // id/txt_account_number_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
