/*
 * Gives typed access to the views of the shared date picker layout so callers skip repeated id
 * lookups. Both inflate overloads create the layout and pass its root to bind. bind can also be
 * called on a tree that is already inflated. bind looks up each required id in a fixed order and
 * stops at the first one it cannot find. If every lookup succeeds, it builds a holder whose nine
 * view fields and root are final and non-null for the holder's lifetime.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class FragmentSharedDataPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDateConfirm;

  @NonNull
  public final LinearLayout containerSelector;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references together, so
   * hiding this field hides the whole custom-date set rather than one view.
   */
  @NonNull
  public final Group groupCustomDate;

  /**
   * A second Group for the fixed-date set of views; toggling it and groupCustomDate switches which
   * set of controls is shown.
   */
  @NonNull
  public final Group groupFixedDate;

  @NonNull
  public final View helperToLine;

  @NonNull
  public final TextView selectorEndDate;

  @NonNull
  public final TextView selectorStartDate;

  @NonNull
  public final TextView textTimeRange;

  @NonNull
  public final TextView textTimeRangeTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument it
   * passes here.
   */
  private FragmentSharedDataPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDateConfirm, @NonNull LinearLayout containerSelector,
      @NonNull Group groupCustomDate, @NonNull Group groupFixedDate, @NonNull View helperToLine,
      @NonNull TextView selectorEndDate, @NonNull TextView selectorStartDate,
      @NonNull TextView textTimeRange, @NonNull TextView textTimeRangeTitle) {
    this.rootView = rootView;
    this.btnDateConfirm = btnDateConfirm;
    this.containerSelector = containerSelector;
    this.groupCustomDate = groupCustomDate;
    this.groupFixedDate = groupFixedDate;
    this.helperToLine = helperToLine;
    this.selectorEndDate = selectorEndDate;
    this.selectorStartDate = selectorStartDate;
    this.textTimeRange = textTimeRange;
    this.textTimeRangeTitle = textTimeRangeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedDataPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no container to apply to, and nothing
    // is attached; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedDataPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build the root's LayoutParams from the parent,
    // while the return value stays the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_shared_data_picker, parent, false);
    // The parent is dereferenced only on this path, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedDataPickerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in 'id'.
    int id;
    // Ids are checked in field order and the first absent one wins; if both selector_end_date and
    // text_time_range are absent, the error names selector_end_date.
    missingId: {
      id = R.id.btn_date_confirm;
      TextView btnDateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDateConfirm == null) {
        break missingId;
      }

      id = R.id.container_selector;
      LinearLayout containerSelector = ViewBindings.findChildViewById(rootView, id);
      if (containerSelector == null) {
        break missingId;
      }

      id = R.id.group_custom_date;
      Group groupCustomDate = ViewBindings.findChildViewById(rootView, id);
      if (groupCustomDate == null) {
        break missingId;
      }

      id = R.id.group_fixed_date;
      Group groupFixedDate = ViewBindings.findChildViewById(rootView, id);
      if (groupFixedDate == null) {
        break missingId;
      }

      id = R.id.helper_to_line;
      View helperToLine = ViewBindings.findChildViewById(rootView, id);
      if (helperToLine == null) {
        break missingId;
      }

      id = R.id.selector_end_date;
      TextView selectorEndDate = ViewBindings.findChildViewById(rootView, id);
      if (selectorEndDate == null) {
        break missingId;
      }

      id = R.id.selector_start_date;
      TextView selectorStartDate = ViewBindings.findChildViewById(rootView, id);
      if (selectorStartDate == null) {
        break missingId;
      }

      id = R.id.text_time_range;
      TextView textTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (textTimeRange == null) {
        break missingId;
      }

      id = R.id.text_time_range_title;
      TextView textTimeRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTimeRangeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException instead of the NullPointerException below if the
      // inflated root is not a ConstraintLayout.
      return new FragmentSharedDataPickerBinding((ConstraintLayout) rootView, btnDateConfirm,
          containerSelector, groupCustomDate, groupFixedDate, helperToLine, selectorEndDate,
          selectorStartDate, textTimeRange, textTimeRangeTitle);
    }
    // Reached only through a break, so id still holds the value that failed; getResourceName turns
    // it into package:type/entry form, ending in something like id/btn_date_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
