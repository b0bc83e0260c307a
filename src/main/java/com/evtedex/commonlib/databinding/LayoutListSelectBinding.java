/*
 * Gives typed access to a list-selection layout: a LinearLayout root holding a title bar, a
 * ListView, a close control and two text views. inflate builds the tree and calls bind. bind finds
 * the five children by id in a fixed order and stops at the first missing one. A missing child
 * raises NullPointerException with that id's resource name, and a root that is not a LinearLayout
 * raises ClassCastException.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class LayoutListSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final ListView listview;

  /**
   * Declared as FrameLayout. The generic lookup in bind returns whatever view carries tv_close,
   * and the assignment casts it, so a view of another class there fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout tvClose;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvTitle;

  private LayoutListSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutTitle, @NonNull ListView listview, @NonNull FrameLayout tvClose,
      @NonNull TextView tvExtra, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.listview = listview;
    this.tvClose = tvClose;
    this.tvExtra = tvExtra;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout params and the call returns the inflated
    // root. addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_list_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListSelectBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Order matters for reporting: if layout_title and listview are both absent, the exception
    // names layout_title.
    missingId: {
      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.tv_close;
      FrameLayout tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutListSelectBinding((LinearLayout) rootView, layoutTitle, listview, tvClose,
          tvExtra, tvTitle);
    }
    // id is always assigned before any break, so this names the child that was absent and not a
    // stale value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
