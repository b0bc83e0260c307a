/*
 * Wraps one statement list row built from R.layout.item_statementlist, exposing its date TextView
 * and its line View through final fields. bind looks up the two children by id, date first, and
 * throws NullPointerException naming the first missing one. getRoot returns the RelativeLayout
 * root.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;

public final class ItemStatementlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView statementItemDate;

  /**
   * A plain View, so a view of any type with this id passes the lookup.
   */
  @NonNull
  public final View statementItemLine;

  private ItemStatementlistBinding(@NonNull RelativeLayout root,
      @NonNull TextView statementItemDate, @NonNull View statementItemLine) {
    this.root = root;
    this.statementItemDate = statementItemDate;
    this.statementItemLine = statementItemLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemStatementlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatementlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation; the view is added to it
    // below.
    View root = inflater.inflate(R.layout.item_statementlist, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatementlistBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error message below.
    int id;
    missingId: {
      id = R.id.statement_item_date;
      TextView statementItemDate = ViewBindings.findChildViewById(rootView, id);
      if (statementItemDate == null) {
        break missingId;
      }

      // Checked only after the date view is found, so when both are missing the message names
      // statement_item_date.
      id = R.id.statement_item_line;
      View statementItemLine = ViewBindings.findChildViewById(rootView, id);
      if (statementItemLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of another type throws ClassCastException.
      return new ItemStatementlistBinding((RelativeLayout) rootView, statementItemDate,
          statementItemLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
