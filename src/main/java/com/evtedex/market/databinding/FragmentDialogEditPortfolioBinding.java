/*
 * Gives typed, non-null access to the views of the edit-portfolio dialog layout so callers never
 * look them up by id themselves. A caller either calls inflate, which builds
 * R.layout.fragment_dialog_edit_portfolio and hands the new tree to bind, or calls bind on a tree
 * it has already inflated. bind searches for sixteen children by id in a fixed order and stops at
 * the first absent one by throwing. The object is built only after every search succeeds, so all
 * seventeen public fields are set before anyone can read them.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.google.android.flexbox.FlexboxLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.mobeta.android.dslv.DragSortListView;

public final class FragmentDialogEditPortfolioBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind stores this same object in
   * editPortfolioRoot, so the two fields name one view.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CheckBox checkboxSelectAll;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ConstraintLayout editPortfolioHeader;

  @NonNull
  public final LinearLayout editPortfolioHeaderActions;

  /**
   * Not found by id: bind assigns the root view itself here. The layout's root element must
   * therefore stay a ShapeConstraintLayout, or the cast in bind fails.
   */
  @NonNull
  public final ShapeConstraintLayout editPortfolioRoot;

  @NonNull
  public final FlexboxLayout editportBottomlayout;

  @NonNull
  public final DragSortListView editportListview;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleCount;

  @NonNull
  public final LinearLayout tvAddTo;

  @NonNull
  public final TextView tvAddToIcon;

  @NonNull
  public final TextView tvAddToLabel;

  @NonNull
  public final LinearLayout tvDeleteSelect;

  @NonNull
  public final TextView tvDeleteSelectIcon;

  @NonNull
  public final TextView tvDeleteSelectLabel;

  @NonNull
  public final TextView tvGroupMore;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the parameters follow the order of the fields.
   */
  private FragmentDialogEditPortfolioBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull CheckBox checkboxSelectAll,
      @NonNull TextView closeButton, @NonNull ConstraintLayout editPortfolioHeader,
      @NonNull LinearLayout editPortfolioHeaderActions,
      @NonNull ShapeConstraintLayout editPortfolioRoot,
      @NonNull FlexboxLayout editportBottomlayout, @NonNull DragSortListView editportListview,
      @NonNull TextView title, @NonNull TextView titleCount, @NonNull LinearLayout tvAddTo,
      @NonNull TextView tvAddToIcon, @NonNull TextView tvAddToLabel,
      @NonNull LinearLayout tvDeleteSelect, @NonNull TextView tvDeleteSelectIcon,
      @NonNull TextView tvDeleteSelectLabel, @NonNull TextView tvGroupMore) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.checkboxSelectAll = checkboxSelectAll;
    this.closeButton = closeButton;
    this.editPortfolioHeader = editPortfolioHeader;
    this.editPortfolioHeaderActions = editPortfolioHeaderActions;
    this.editPortfolioRoot = editPortfolioRoot;
    this.editportBottomlayout = editportBottomlayout;
    this.editportListview = editportListview;
    this.title = title;
    this.titleCount = titleCount;
    this.tvAddTo = tvAddTo;
    this.tvAddToIcon = tvAddToIcon;
    this.tvAddToLabel = tvAddToLabel;
    this.tvDeleteSelect = tvDeleteSelect;
    this.tvDeleteSelectIcon = tvDeleteSelectIcon;
    this.tvDeleteSelectLabel = tvDeleteSelectLabel;
    this.tvGroupMore = tvGroupMore;
  }

  /**
   * Narrows the ViewBinding return type, so callers get the root as a ShapeConstraintLayout
   * without casting.
   */
  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against any
   * container; use this form when the caller attaches the view itself.
   */
  @NonNull
  public static FragmentDialogEditPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogEditPortfolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the parent only supplies layout parameters, then attaches by hand
    // when asked; attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_edit_portfolio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before it searches, so when a break leaves the labelled block, id still
   * holds the id that failed. Example: if bottom_divider and checkbox_select_all are found but
   * close_button is not, the block exits with id equal to R.id.close_button and the exception
   * names that entry.
   */
  @NonNull
  public static FragmentDialogEditPortfolioBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.checkbox_select_all;
      // findChildViewById is generic, so a view that has this id but is not a CheckBox fails with
      // ClassCastException on this assignment rather than reaching the missing-view path.
      CheckBox checkboxSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectAll == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.edit_portfolio_header;
      ConstraintLayout editPortfolioHeader = ViewBindings.findChildViewById(rootView, id);
      if (editPortfolioHeader == null) {
        break missingId;
      }

      id = R.id.edit_portfolio_header_actions;
      LinearLayout editPortfolioHeaderActions = ViewBindings.findChildViewById(rootView, id);
      if (editPortfolioHeaderActions == null) {
        break missingId;
      }

      // The root is cast rather than searched, and id is not updated first, so a root of another
      // type throws ClassCastException here instead of the missing-view message.
      ShapeConstraintLayout editPortfolioRoot = (ShapeConstraintLayout) rootView;

      id = R.id.editport_bottomlayout;
      FlexboxLayout editportBottomlayout = ViewBindings.findChildViewById(rootView, id);
      if (editportBottomlayout == null) {
        break missingId;
      }

      id = R.id.editport_listview;
      DragSortListView editportListview = ViewBindings.findChildViewById(rootView, id);
      if (editportListview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_count;
      TextView titleCount = ViewBindings.findChildViewById(rootView, id);
      if (titleCount == null) {
        break missingId;
      }

      id = R.id.tv_add_to;
      LinearLayout tvAddTo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTo == null) {
        break missingId;
      }

      id = R.id.tv_add_to_icon;
      TextView tvAddToIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToIcon == null) {
        break missingId;
      }

      id = R.id.tv_add_to_label;
      TextView tvAddToLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToLabel == null) {
        break missingId;
      }

      id = R.id.tv_delete_select;
      LinearLayout tvDeleteSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteSelect == null) {
        break missingId;
      }

      id = R.id.tv_delete_select_icon;
      TextView tvDeleteSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteSelectIcon == null) {
        break missingId;
      }

      id = R.id.tv_delete_select_label;
      TextView tvDeleteSelectLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteSelectLabel == null) {
        break missingId;
      }

      id = R.id.tv_group_more;
      TextView tvGroupMore = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMore == null) {
        break missingId;
      }

      // Reached only when every search found its view; the root goes in twice, as rootView and as
      // editPortfolioRoot.
      return new FragmentDialogEditPortfolioBinding((ShapeConstraintLayout) rootView, bottomDivider,
          checkboxSelectAll, closeButton, editPortfolioHeader, editPortfolioHeaderActions,
          editPortfolioRoot, editportBottomlayout, editportListview, title, titleCount, tvAddTo,
          tvAddToIcon, tvAddToLabel, tvDeleteSelect, tvDeleteSelectIcon, tvDeleteSelectLabel,
          tvGroupMore);
    }
    // getResourceName returns the full package:type/entry name, so the message reads like Missing
    // required view with ID: <package>:id/close_button; this local is separate from the block
    // label of the same name, since labels and variables do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
