/*
 * Binds the picker_date_view_layout layout, a ShapeFrameLayout root with four required children: a
 * DatePickerView, a ShapeButton, a close TextView and an AppCompatTextView title. inflate builds
 * the tree and hands it to bind; bind resolves the children in a fixed order and stops at the
 * first one missing. Callers work with the children through the public fields and with the root
 * through getRoot.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.date.DatePickerView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeButton;

public final class PickerDateViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeFrameLayout rootView;

  @NonNull
  public final DatePickerView pickerDateView;

  @NonNull
  public final ShapeButton pickerViewBtn;

  @NonNull
  public final TextView pickerViewClose;

  @NonNull
  public final AppCompatTextView pickerViewTitle;

  private PickerDateViewLayoutBinding(@NonNull ShapeFrameLayout rootView,
      @NonNull DatePickerView pickerDateView, @NonNull ShapeButton pickerViewBtn,
      @NonNull TextView pickerViewClose, @NonNull AppCompatTextView pickerViewTitle) {
    this.rootView = rootView;
    this.pickerDateView = pickerDateView;
    this.pickerViewBtn = pickerViewBtn;
    this.pickerViewClose = pickerViewClose;
    this.pickerViewTitle = pickerViewTitle;
  }

  @Override
  @NonNull
  public ShapeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerDateViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerDateViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; attachToParent true
    // adds the view here and needs a non-null parent.
    View root = inflater.inflate(R.layout.picker_date_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerDateViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The order is picker_date_view, picker_view_btn, picker_view_close, picker_view_title; each
    // lookup sets id before searching, so a break leaves id on the view not found, e.g. a missing
    // close view stops the search before the title is checked.
    missingId: {
      id = R.id.picker_date_view;
      DatePickerView pickerDateView = ViewBindings.findChildViewById(rootView, id);
      if (pickerDateView == null) {
        break missingId;
      }

      id = R.id.picker_view_btn;
      ShapeButton pickerViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (pickerViewBtn == null) {
        break missingId;
      }

      id = R.id.picker_view_close;
      TextView pickerViewClose = ViewBindings.findChildViewById(rootView, id);
      if (pickerViewClose == null) {
        break missingId;
      }

      id = R.id.picker_view_title;
      AppCompatTextView pickerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickerViewTitle == null) {
        break missingId;
      }

      // Reached only when all four children are found; the root cast throws ClassCastException if
      // the layout root is not a ShapeFrameLayout.
      return new PickerDateViewLayoutBinding((ShapeFrameLayout) rootView, pickerDateView,
          pickerViewBtn, pickerViewClose, pickerViewTitle);
    }
    // The missing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
