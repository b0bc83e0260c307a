/*
 * Binds the tile_auto_unit_money_round_input layout, with a ConstraintLayout root and five
 * required children, to final fields that callers read directly. Both inflate overloads end in
 * bind, which looks up the children one at a time in a fixed order. If any child is missing, bind
 * throws a NullPointerException naming it, so a returned binding always has all five set. Fields
 * are assigned once in the private constructor and never change, so a binding stays tied to the
 * one view tree it was built from.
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

public final class TileAutoUnitMoneyRoundInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ShapeConstraintLayout layoutInput;

  @NonNull
  public final TextView txtBottomTips;

  @NonNull
  public final TextView txtInputPrefix;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private TileAutoUnitMoneyRoundInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText, @NonNull ShapeConstraintLayout layoutInput,
      @NonNull TextView txtBottomTips, @NonNull TextView txtInputPrefix, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.editText = editText;
    this.layoutInput = layoutInput;
    this.txtBottomTips = txtBottomTips;
    this.txtInputPrefix = txtInputPrefix;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileAutoUnitMoneyRoundInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileAutoUnitMoneyRoundInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only lends layout parameters here; when
    // attachToParent is true the root is added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.tile_auto_unit_money_round_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileAutoUnitMoneyRoundInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so breaking out of this block leaves it naming the
    // first missing view; with edit_text present but layout_input absent, the error names
    // layout_input.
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

      id = R.id.txt_bottom_tips;
      TextView txtBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomTips == null) {
        break missingId;
      }

      id = R.id.txt_input_prefix;
      TextView txtInputPrefix = ViewBindings.findChildViewById(rootView, id);
      if (txtInputPrefix == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type fails
      // here with a ClassCastException.
      return new TileAutoUnitMoneyRoundInputBinding((ConstraintLayout) rootView, editText,
          layoutInput, txtBottomTips, txtInputPrefix, txtTitle);
    }
    // getResourceName gives the "package:id/name" form, so the message names the missing view by
    // its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
