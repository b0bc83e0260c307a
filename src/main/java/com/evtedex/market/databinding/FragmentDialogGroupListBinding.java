/*
 * Gives typed, non-null access to the views of the group-list dialog layout: a drag bar, a title
 * row, a list and a new-group control under a ShapeLinearLayout root. inflate builds
 * R.layout.fragment_dialog_group_list and hands the tree to bind, which searches for six children
 * in order. bind throws at the first child it cannot find, so a returned binding always has every
 * field set.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class FragmentDialogGroupListBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final View dragBar;

  @NonNull
  public final FrameLayout dragBarLayout;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final ConstraintLayout idTitleLayout;

  /**
   * The root itself, taken by a cast in bind rather than found by id, so it always equals getRoot.
   */
  @NonNull
  public final ShapeLinearLayout llRoot;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout tvNew;

  private FragmentDialogGroupListBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull View dragBar, @NonNull FrameLayout dragBarLayout,
      @NonNull RecyclerView groupList, @NonNull ConstraintLayout idTitleLayout,
      @NonNull ShapeLinearLayout llRoot, @NonNull TextView title, @NonNull LinearLayout tvNew) {
    this.rootView = rootView;
    this.dragBar = dragBar;
    this.dragBarLayout = dragBarLayout;
    this.groupList = groupList;
    this.idTitleLayout = idTitleLayout;
    this.llRoot = llRoot;
    this.title = title;
    this.tvNew = tvNew;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the view manually when asked; passing true
   * with a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentDialogGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if drag_bar, drag_bar_layout and group_list are found but id_title_layout is missing,
   * id holds R.id.id_title_layout when the block is left, and the exception names that entry.
   */
  @NonNull
  public static FragmentDialogGroupListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.drag_bar;
      View dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.drag_bar_layout;
      FrameLayout dragBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragBarLayout == null) {
        break missingId;
      }

      id = R.id.group_list;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.id_title_layout;
      ConstraintLayout idTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (idTitleLayout == null) {
        break missingId;
      }

      // The cast comes after four searches and does not touch id, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      ShapeLinearLayout llRoot = (ShapeLinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_new;
      LinearLayout tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      return new FragmentDialogGroupListBinding((ShapeLinearLayout) rootView, dragBar,
          dragBarLayout, groupList, idTitleLayout, llRoot, title, tvNew);
    }
    // Turns the id of the failed step into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
