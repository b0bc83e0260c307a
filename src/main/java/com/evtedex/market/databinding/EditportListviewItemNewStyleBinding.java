/*
 * Binds the editport_listview_item_new_style layout, rooted in a RelativeLayout, to an actions
 * LinearLayout, a CheckBox, six text views and the root itself. Inflate builds the tree and calls
 * bind. Bind resolves the children in turn, takes the root entry by casting and passes all of it
 * to the private constructor. Because editportRootlayout is the cast root, it and rootView are one
 * object, and a binding exists only when every looked-up child is present.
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

public final class EditportListviewItemNewStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout editportActions;

  @NonNull
  public final CheckBox editportItemCheck;

  @NonNull
  public final TextView editportItemDragHandle;

  @NonNull
  public final TextView editportItemName;

  @NonNull
  public final TextView editportItemPercent;

  @NonNull
  public final TextView editportItemPrice;

  @NonNull
  public final TextView editportItemSubheading;

  /**
   * Refers to the same RelativeLayout as rootView, not to a separate child.
   */
  @NonNull
  public final RelativeLayout editportRootlayout;

  @NonNull
  public final TextView editportitem2top;

  /**
   * Private: only bind creates instances, after checking each looked-up view against null.
   */
  private EditportListviewItemNewStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout editportActions, @NonNull CheckBox editportItemCheck,
      @NonNull TextView editportItemDragHandle, @NonNull TextView editportItemName,
      @NonNull TextView editportItemPercent, @NonNull TextView editportItemPrice,
      @NonNull TextView editportItemSubheading, @NonNull RelativeLayout editportRootlayout,
      @NonNull TextView editportitem2top) {
    this.rootView = rootView;
    this.editportActions = editportActions;
    this.editportItemCheck = editportItemCheck;
    this.editportItemDragHandle = editportItemDragHandle;
    this.editportItemName = editportItemName;
    this.editportItemPercent = editportItemPercent;
    this.editportItemPrice = editportItemPrice;
    this.editportItemSubheading = editportItemSubheading;
    this.editportRootlayout = editportRootlayout;
    this.editportitem2top = editportitem2top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditportListviewItemNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditportListviewItemNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only guides the layout params. The manual addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.editport_listview_item_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already in the parent when bind runs, so a bind failure leaves it there.
    return bind(root);
  }

  @NonNull
  public static EditportListviewItemNewStyleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Editport_actions is checked first. If it and any later child are both missing, the message
      // names only editport_actions.
      id = R.id.editport_actions;
      LinearLayout editportActions = ViewBindings.findChildViewById(rootView, id);
      if (editportActions == null) {
        break missingId;
      }

      id = R.id.editport_item_check;
      CheckBox editportItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (editportItemCheck == null) {
        break missingId;
      }

      id = R.id.editport_item_drag_handle;
      TextView editportItemDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (editportItemDragHandle == null) {
        break missingId;
      }

      id = R.id.editport_item_name;
      TextView editportItemName = ViewBindings.findChildViewById(rootView, id);
      if (editportItemName == null) {
        break missingId;
      }

      id = R.id.editport_item_percent;
      TextView editportItemPercent = ViewBindings.findChildViewById(rootView, id);
      if (editportItemPercent == null) {
        break missingId;
      }

      id = R.id.editport_item_price;
      TextView editportItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (editportItemPrice == null) {
        break missingId;
      }

      id = R.id.editport_item_subheading;
      TextView editportItemSubheading = ViewBindings.findChildViewById(rootView, id);
      if (editportItemSubheading == null) {
        break missingId;
      }

      // Takes the root entry from rootView itself, with no lookup or null check. A root that is
      // not a RelativeLayout throws ClassCastException here, before the editportitem_2top lookup.
      RelativeLayout editportRootlayout = (RelativeLayout) rootView;

      id = R.id.editportitem_2top;
      TextView editportitem2top = ViewBindings.findChildViewById(rootView, id);
      if (editportitem2top == null) {
        break missingId;
      }

      // Casts the same root again, so it succeeds whenever the cast above did.
      return new EditportListviewItemNewStyleBinding((RelativeLayout) rootView, editportActions,
          editportItemCheck, editportItemDragHandle, editportItemName, editportItemPercent,
          editportItemPrice, editportItemSubheading, editportRootlayout, editportitem2top);
    }
    // Id is the resource whose lookup broke out of the block, and its full resource name goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
