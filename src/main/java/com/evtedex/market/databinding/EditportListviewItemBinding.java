/*
 * Binds the editport_listview_item layout, rooted in a CheckableRelativeLayout from the dslv
 * library. It exposes a CheckedTextView, a drag-handle text, four further text views, one more
 * text view and the root itself. Inflate builds the tree and calls bind, which resolves the
 * children and builds the binding through the private constructor. One field, editportRootlayout,
 * is taken from the root instead of a child lookup, so it and rootView refer to the same object.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.mobeta.android.dslv.CheckableRelativeLayout;

public final class EditportListviewItemBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final CheckedTextView editportItemCheck;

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
   * Same object as rootView. Bind casts the root for it instead of searching for a child.
   */
  @NonNull
  public final CheckableRelativeLayout editportRootlayout;

  @NonNull
  public final TextView editportitem2top;

  /**
   * Private: bind is the only caller, after every looked-up argument was checked against null.
   */
  private EditportListviewItemBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull CheckedTextView editportItemCheck, @NonNull TextView editportItemDragHandle,
      @NonNull TextView editportItemName, @NonNull TextView editportItemPercent,
      @NonNull TextView editportItemPrice, @NonNull TextView editportItemSubheading,
      @NonNull CheckableRelativeLayout editportRootlayout, @NonNull TextView editportitem2top) {
    this.rootView = rootView;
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
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditportListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root keeps only the params set in its own layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditportListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params. Attaching is done below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.editport_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after addView, so a bind failure leaves the view attached.
    return bind(root);
  }

  @NonNull
  public static EditportListviewItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.editport_item_check;
      CheckedTextView editportItemCheck = ViewBindings.findChildViewById(rootView, id);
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

      // The root's own entry is not looked up among the children; it comes from casting rootView,
      // so no null check applies to it. A root of another type throws ClassCastException here,
      // before the editportitem_2top lookup runs.
      CheckableRelativeLayout editportRootlayout = (CheckableRelativeLayout) rootView;

      id = R.id.editportitem_2top;
      TextView editportitem2top = ViewBindings.findChildViewById(rootView, id);
      if (editportitem2top == null) {
        break missingId;
      }

      // Casts the same object a second time, which succeeds whenever the cast above did.
      return new EditportListviewItemBinding((CheckableRelativeLayout) rootView, editportItemCheck,
          editportItemDragHandle, editportItemName, editportItemPercent, editportItemPrice,
          editportItemSubheading, editportRootlayout, editportitem2top);
    }
    // Id holds the lookup that broke out. If editport_item_price is missing, for example, the
    // message names that resource and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
