/*
 * Wraps the selector layout, whose FrameLayout root also serves as the content wrapper and holds
 * one AppCompatTextView. The inflate overloads create the root, optionally attach it to a parent,
 * and pass it to bind. bind takes the wrapper from the root itself, looks up the text view by id,
 * and builds the binding. A missing text view makes bind throw a NullPointerException naming the
 * id.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ViewSpacSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through contentWrapper affect getRoot()
   * as well.
   */
  @NonNull
  public final FrameLayout contentWrapper;

  @NonNull
  public final AppCompatTextView txtContent;

  private ViewSpacSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentWrapper, @NonNull AppCompatTextView txtContent) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpacSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpacSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView call below, while a non-null parent still provides
    // layout params for the root.
    View root = inflater.inflate(R.layout.view_spac_selector, parent, false);
    // Needs a non-null parent when true; with a null parent, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpacSelectorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      // The wrapper is the root itself, so it is cast rather than searched for among the children.
      // A root that is not a FrameLayout throws ClassCastException here, before any id lookup
      // runs.
      FrameLayout contentWrapper = (FrameLayout) rootView;

      // This is the only lookup, so the error path below can only ever report txt_content.
      id = R.id.txt_content;
      AppCompatTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      return new ViewSpacSelectorBinding((FrameLayout) rootView, contentWrapper, txtContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
