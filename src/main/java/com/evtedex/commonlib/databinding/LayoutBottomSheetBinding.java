/*
 * Binds the bottom-sheet layout, whose root is a ShapeConstraintLayout. inflate builds the tree
 * from the layout resource and passes the root to bind. bind collects four required children: a
 * RecyclerView, two TextViews and a plain View. It casts the root only after all four are found,
 * then builds the holder. If any child is absent, bind throws NullPointerException instead of
 * returning a partial binding.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class LayoutBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerSheetList;

  @NonNull
  public final TextView txtClose;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewTitleLine;

  private LayoutBottomSheetBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull RecyclerView recyclerSheetList, @NonNull TextView txtClose,
      @NonNull TextView txtTitle, @NonNull View viewTitleLine) {
    this.rootView = rootView;
    this.recyclerSheetList = recyclerSheetList;
    this.txtClose = txtClose;
    this.txtTitle = txtTitle;
    this.viewTitleLine = viewTitleLine;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied and the sheet view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here. The optional addView does, and with attachToParent true a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    missingId: {
      // The lookups run in a fixed order: list, close, title, line. For example, if both txt_close
      // and view_title_line are absent, the block breaks at txt_close and only that id is
      // reported.
      id = R.id.recycler_sheet_list;
      RecyclerView recyclerSheetList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSheetList == null) {
        break missingId;
      }

      id = R.id.txt_close;
      TextView txtClose = ViewBindings.findChildViewById(rootView, id);
      if (txtClose == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_title_line;
      // view_title_line is typed as plain View, so any view class carrying that id passes this
      // check.
      View viewTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleLine == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. Missing children are therefore
      // reported before a wrong root type raises ClassCastException.
      return new LayoutBottomSheetBinding((ShapeConstraintLayout) rootView, recyclerSheetList,
          txtClose, txtTitle, viewTitleLine);
    }
    // id keeps the id of the lookup that failed, because each assignment comes just before its
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
