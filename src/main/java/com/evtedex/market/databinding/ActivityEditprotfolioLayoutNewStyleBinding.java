/*
 * Gives typed access to the views of the activity_editprotfolio_layout_new_style resource: a
 * CheckBox, a LinearLayout, a DragSortListView, two TextViews and a plain View. The inflate
 * overloads build the view tree and pass its root to bind, which finds all six children by ID and
 * then calls the private constructor. bind alone can wrap an already inflated tree.
 * editportBottomlayout here is a LinearLayout, not the RelativeLayout of the same name in the
 * other editprotfolio binding, so code using it must match the binding it holds.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.mobeta.android.dslv.DragSortListView;

/**
 * A view binding for {@link android.widget.RelativeLayout} using ViewBinding method.
 */

public final class ActivityEditprotfolioLayoutNewStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CheckBox checkboxSelectAll;

  @NonNull
  public final LinearLayout editportBottomlayout;

  @NonNull
  public final DragSortListView editportListview;

  @NonNull
  public final TextView tvAddTo;

  @NonNull
  public final TextView tvDeleteSelect;

  @NonNull
  public final View vLine;

  private ActivityEditprotfolioLayoutNewStyleBinding(@NonNull RelativeLayout root,
      @NonNull CheckBox checkboxSelectAll, @NonNull LinearLayout editportBottomlayout,
      @NonNull DragSortListView editportListview, @NonNull TextView tvAddTo,
      @NonNull TextView tvDeleteSelect, @NonNull View vLine) {
    this.root = root;
    this.checkboxSelectAll = checkboxSelectAll;
    this.editportBottomlayout = editportBottomlayout;
    this.editportListview = editportListview;
    this.tvAddTo = tvAddTo;
    this.tvDeleteSelect = tvDeleteSelect;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityEditprotfolioLayoutNewStyleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is returned detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditprotfolioLayoutNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; when it is true the root is added by hand
    // below, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_editprotfolio_layout_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditprotfolioLayoutNewStyleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of the labelled block leaves it holding
    // the ID of the first child not found; for example, if checkbox_select_all exists but
    // editport_bottomlayout does not, the exception names editport_bottomlayout and the remaining
    // four IDs are never searched.
    missingId: {
      id = R.id.checkbox_select_all;
      CheckBox checkboxSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectAll == null) {
        break missingId;
      }

      id = R.id.editport_bottomlayout;
      LinearLayout editportBottomlayout = ViewBindings.findChildViewById(rootView, id);
      if (editportBottomlayout == null) {
        break missingId;
      }

      id = R.id.editport_listview;
      DragSortListView editportListview = ViewBindings.findChildViewById(rootView, id);
      if (editportListview == null) {
        break missingId;
      }

      id = R.id.tv_add_to;
      TextView tvAddTo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTo == null) {
        break missingId;
      }

      id = R.id.tv_delete_select;
      TextView tvDeleteSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteSelect == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Typed as a plain View, so a view of any class carrying the v_line ID passes this check.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityEditprotfolioLayoutNewStyleBinding((RelativeLayout) rootView,
          checkboxSelectAll, editportBottomlayout, editportListview, tvAddTo, tvDeleteSelect,
          vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
