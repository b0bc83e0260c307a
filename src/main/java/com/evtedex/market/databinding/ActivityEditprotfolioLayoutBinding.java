/*
 * Binds the views of the activity_editprotfolio_layout resource to typed public fields so callers
 * reach them without repeated lookups. Either inflate overload creates the view tree and hands its
 * root to bind. bind looks up the four required child views by ID and builds the instance through
 * the private constructor. bind can also be called on a tree inflated elsewhere. All fields are
 * final and set once, so each binding holds one fixed view tree.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityEditprotfolioLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout editportBottomlayout;

  @NonNull
  public final TextView editportDelete;

  @NonNull
  public final DragSortListView editportListview;

  @NonNull
  public final TextView editportSelectall;

  /**
   * Private so every instance comes from bind, which has already checked that none of the child
   * views is null.
   */
  private ActivityEditprotfolioLayoutBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout editportBottomlayout, @NonNull TextView editportDelete,
      @NonNull DragSortListView editportListview, @NonNull TextView editportSelectall) {
    this.root = root;
    this.editportBottomlayout = editportBottomlayout;
    this.editportDelete = editportDelete;
    this.editportListview = editportListview;
    this.editportSelectall = editportSelectall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityEditprotfolioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditprotfolioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a parent only supplies layout parameters here;
    // attaching is done by hand below, and attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_editprotfolio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditprotfolioLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so leaving the block early leaves id
    // naming the missing view for the error message; lookups run in a fixed order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.editport_bottomlayout;
      RelativeLayout editportBottomlayout = ViewBindings.findChildViewById(rootView, id);
      if (editportBottomlayout == null) {
        break missingId;
      }

      id = R.id.editport_delete;
      TextView editportDelete = ViewBindings.findChildViewById(rootView, id);
      if (editportDelete == null) {
        break missingId;
      }

      id = R.id.editport_listview;
      DragSortListView editportListview = ViewBindings.findChildViewById(rootView, id);
      if (editportListview == null) {
        break missingId;
      }

      id = R.id.editport_selectall;
      TextView editportSelectall = ViewBindings.findChildViewById(rootView, id);
      if (editportSelectall == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a RelativeLayout, otherwise a
      // ClassCastException is thrown.
      return new ActivityEditprotfolioLayoutBinding((RelativeLayout) rootView,
          editportBottomlayout, editportDelete, editportListview, editportSelectall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
