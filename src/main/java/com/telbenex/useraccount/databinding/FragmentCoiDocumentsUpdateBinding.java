/*
 * Exposes seven views of the fragment_coi_documents_update layout, held under a ConstraintLayout
 * root: a button, four ListTile rows, a LinearLayout and a PreviewView. The inflate overloads
 * inflate the layout and delegate to bind. bind resolves each id in field order and throws a
 * NullPointerException with the resource name of the first one that is missing, so a constructed
 * binding never holds a null field.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.preview.PreviewView;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.tile.ListTile;

public final class FragmentCoiDocumentsUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AccountButton btnUpdate;

  @NonNull
  public final ListTile itemDate;

  @NonNull
  public final ListTile itemDateOfExpiry;

  @NonNull
  public final ListTile itemName;

  @NonNull
  public final ListTile itemStatus;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final PreviewView previewView;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private FragmentCoiDocumentsUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountButton btnUpdate, @NonNull ListTile itemDate,
      @NonNull ListTile itemDateOfExpiry, @NonNull ListTile itemName, @NonNull ListTile itemStatus,
      @NonNull LinearLayout layoutInfo, @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.itemDate = itemDate;
    this.itemDateOfExpiry = itemDateOfExpiry;
    this.itemName = itemName;
    this.itemStatus = itemStatus;
    this.layoutInfo = layoutInfo;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoiDocumentsUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the inflated root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoiDocumentsUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value as this layout's root. When attachToParent is true
    // the root is added below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_coi_documents_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoiDocumentsUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Control reaches the code after this block only through a break, and id then holds the id
    // whose lookup returned null.
    missingId: {
      id = R.id.btn_update;
      AccountButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.item_date;
      // The four ListTile rows are found separately, each by its own id, and a missing one stops
      // the lookups at that point.
      ListTile itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_date_of_expiry;
      ListTile itemDateOfExpiry = ViewBindings.findChildViewById(rootView, id);
      if (itemDateOfExpiry == null) {
        break missingId;
      }

      id = R.id.item_name;
      ListTile itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_status;
      ListTile itemStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemStatus == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven views were found, so a different
      // root type surfaces as ClassCastException rather than as a missing-view error.
      return new FragmentCoiDocumentsUpdateBinding((ConstraintLayout) rootView, btnUpdate,
          itemDate, itemDateOfExpiry, itemName, itemStatus, layoutInfo, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
