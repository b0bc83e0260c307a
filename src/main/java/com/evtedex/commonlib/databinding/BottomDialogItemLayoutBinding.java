/*
 * Gives typed access to the divider view and text view inside the bottom_dialog_item_layout
 * resource. Both inflate overloads build the hierarchy and pass its root to bind. bind looks up
 * each child, stops at the first one missing, and otherwise stores them through the private
 * constructor.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class BottomDialogItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View bottomDialogItemLineView;

  @NonNull
  public final TextView bottomDialogItemTv;

  private BottomDialogItemLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull View bottomDialogItemLineView, @NonNull TextView bottomDialogItemTv) {
    this.rootLayout = rootLayout;
    this.bottomDialogItemLineView = bottomDialogItemLineView;
    this.bottomDialogItemTv = bottomDialogItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BottomDialogItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root, which bind
    // expects, while parent still supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.bottom_dialog_item_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_dialog_item_line_view;
      View bottomDialogItemLineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDialogItemLineView == null) {
        // Leaves the block with id still naming the view that was not found.
        break missingId;
      }

      id = R.id.bottom_dialog_item_tv;
      TextView bottomDialogItemTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomDialogItemTv == null) {
        break missingId;
      }

      return new BottomDialogItemLayoutBinding((LinearLayout) rootView, bottomDialogItemLineView,
          bottomDialogItemTv);
    }
    // Resolves the int id to its resource name, e.g. one ending in id/bottom_dialog_item_tv when
    // the second lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
