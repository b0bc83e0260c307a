/*
 * Gives typed, non-null access to the views of the group-add dialog layout, which holds a list, a
 * confirm button, a close control and a drag bar. inflate builds
 * R.layout.fragment_dialog_group_add and passes the tree to bind; bind can also be called directly
 * on an existing tree. bind searches for ten children in a fixed order, throws at the first one
 * absent, and only then builds the object, so every field is set.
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
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class FragmentDialogGroupAddBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind also stores the same object in llRoot.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final View dividerListBottom;

  @NonNull
  public final View dragBar;

  @NonNull
  public final FrameLayout dragBarLayout;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final ConstraintLayout idTitleLayout;

  /**
   * Assigned from the root by a cast, not found by id, so it is always the same view as getRoot.
   */
  @NonNull
  public final ShapeConstraintLayout llRoot;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final LinearLayout tvNew;

  private FragmentDialogGroupAddBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull TextView btnConfirm, @NonNull LinearLayout btnLayout,
      @NonNull View dividerListBottom, @NonNull View dragBar, @NonNull FrameLayout dragBarLayout,
      @NonNull RecyclerView groupList, @NonNull ConstraintLayout idTitleLayout,
      @NonNull ShapeConstraintLayout llRoot, @NonNull TextView title, @NonNull TextView tvClose,
      @NonNull LinearLayout tvNew) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnLayout = btnLayout;
    this.dividerListBottom = dividerListBottom;
    this.dragBar = dragBar;
    this.dragBarLayout = dragBarLayout;
    this.groupList = groupList;
    this.idTitleLayout = idTitleLayout;
    this.llRoot = llRoot;
    this.title = title;
    this.tvClose = tvClose;
    this.tvNew = tvNew;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogGroupAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then calls addView only when attachToParent is true, so the
   * parent gives layout parameters either way; a null parent with true throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentDialogGroupAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_group_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if btn_confirm, btn_layout and divider_list_bottom are found but drag_bar is not, the
   * break leaves id equal to R.id.drag_bar, and that is the name the exception reports.
   */
  @NonNull
  public static FragmentDialogGroupAddBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.divider_list_bottom;
      View dividerListBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerListBottom == null) {
        break missingId;
      }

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

      // id is not reassigned before this cast, so a root that is not a ShapeConstraintLayout
      // throws ClassCastException instead of a missing-view message.
      ShapeConstraintLayout llRoot = (ShapeConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_new;
      LinearLayout tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      // Reached only after all ten searches succeed; the root is passed both as rootView and as
      // llRoot.
      return new FragmentDialogGroupAddBinding((ShapeConstraintLayout) rootView, btnConfirm,
          btnLayout, dividerListBottom, dragBar, dragBarLayout, groupList, idTitleLayout, llRoot,
          title, tvClose, tvNew);
    }
    // The id left over from the failed step is turned into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
