/*
 * Binds the picker layout's views to typed final fields. inflate loads the layout resource and
 * hands its root to bind, which looks up a linear container, a shape button, a close text view, a
 * title text view and a wheel list by id and passes them to the private constructor. Instances
 * come only from bind, so every public field is set once one exists. A view that is not found
 * stops bind with a NullPointerException naming its id.
 */
package com.evtedex.commonlib.databinding;

import a.bbae.weight.custom.WheelRecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeButton;

public final class PickerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeFrameLayout rootView;

  @NonNull
  public final LinearLayout llWheelview;

  @NonNull
  public final ShapeButton pickerViewBtn;

  @NonNull
  public final TextView pickerViewClose;

  @NonNull
  public final AppCompatTextView pickerViewTitle;

  @NonNull
  public final WheelRecyclerView pickerWheelviewCustom;

  private PickerViewLayoutBinding(@NonNull ShapeFrameLayout rootView,
      @NonNull LinearLayout llWheelview, @NonNull ShapeButton pickerViewBtn,
      @NonNull TextView pickerViewClose, @NonNull AppCompatTextView pickerViewTitle,
      @NonNull WheelRecyclerView pickerWheelviewCustom) {
    this.rootView = rootView;
    this.llWheelview = llWheelview;
    this.pickerViewBtn = pickerViewBtn;
    this.pickerViewClose = pickerViewClose;
    this.pickerViewTitle = pickerViewTitle;
    this.pickerWheelviewCustom = pickerWheelviewCustom;
  }

  @Override
  @NonNull
  public ShapeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent and the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent here only supplies layout
    // params; the addView below does the attaching and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.picker_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks to the throw below, so only the first absent view in lookup order is
    // reported; if both the button and the title are absent, picker_view_btn is named.
    missingId: {
      id = R.id.ll_wheelview;
      LinearLayout llWheelview = ViewBindings.findChildViewById(rootView, id);
      if (llWheelview == null) {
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

      id = R.id.picker_wheelview_custom;
      WheelRecyclerView pickerWheelviewCustom = ViewBindings.findChildViewById(rootView, id);
      if (pickerWheelviewCustom == null) {
        break missingId;
      }

      // The cast requires a ShapeFrameLayout root; any other root type throws ClassCastException
      // here instead of the missing-view error.
      return new PickerViewLayoutBinding((ShapeFrameLayout) rootView, llWheelview, pickerViewBtn,
          pickerViewClose, pickerViewTitle, pickerWheelviewCustom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
