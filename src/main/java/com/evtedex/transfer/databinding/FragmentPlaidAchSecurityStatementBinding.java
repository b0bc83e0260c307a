/*
 * Wraps one layout resource in a typed holder of its NestedScrollView root and six child views:
 * three ShapeView dots and three TextView titles. inflate produces the root and hands it to bind,
 * which finds each child by id. bind builds the object only when all six exist; otherwise it
 * throws with the missing view's resource name.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;
import com.hjq.shape.view.ShapeView;

public final class FragmentPlaidAchSecurityStatementBinding implements ViewBinding {
  /**
   * bind casts the root to NestedScrollView, so this layout's root must be that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ShapeView displayDot0;

  @NonNull
  public final ShapeView displayDot1;

  @NonNull
  public final ShapeView displayDot2;

  @NonNull
  public final TextView txtTitle0;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  /**
   * Private; bind supplies all six views after checking each for null.
   */
  private FragmentPlaidAchSecurityStatementBinding(@NonNull NestedScrollView rootView,
      @NonNull ShapeView displayDot0, @NonNull ShapeView displayDot1,
      @NonNull ShapeView displayDot2, @NonNull TextView txtTitle0, @NonNull TextView txtTitle1,
      @NonNull TextView txtTitle2) {
    this.rootView = rootView;
    this.displayDot0 = displayDot0;
    this.displayDot1 = displayDot1;
    this.displayDot2 = displayDot2;
    this.txtTitle0 = txtTitle0;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaidAchSecurityStatementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaidAchSecurityStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching inside inflate keeps root as the layout's own view. When attaching is asked
    // for, it is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_plaid_ach_security_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaidAchSecurityStatementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Dots are looked up before titles. With every dot present but txt_title_1 missing, id ends as
    // R.id.txt_title_1 after the fifth lookup.
    missingId: {
      id = R.id.display_dot_0;
      ShapeView displayDot0 = ViewBindings.findChildViewById(rootView, id);
      if (displayDot0 == null) {
        break missingId;
      }

      id = R.id.display_dot_1;
      ShapeView displayDot1 = ViewBindings.findChildViewById(rootView, id);
      if (displayDot1 == null) {
        break missingId;
      }

      id = R.id.display_dot_2;
      ShapeView displayDot2 = ViewBindings.findChildViewById(rootView, id);
      if (displayDot2 == null) {
        break missingId;
      }

      id = R.id.txt_title_0;
      TextView txtTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle0 == null) {
        break missingId;
      }

      id = R.id.txt_title_1;
      TextView txtTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle1 == null) {
        break missingId;
      }

      id = R.id.txt_title_2;
      TextView txtTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle2 == null) {
        break missingId;
      }

      return new FragmentPlaidAchSecurityStatementBinding((NestedScrollView) rootView, displayDot0,
          displayDot1, displayDot2, txtTitle0, txtTitle1, txtTitle2);
    }
    // Only reached through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
