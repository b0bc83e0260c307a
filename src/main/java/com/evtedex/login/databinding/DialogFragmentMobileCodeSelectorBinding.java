/*
 * Binds the dialog_fragment_mobile_code_selector layout to typed fields for its ConstraintLayout
 * root, a ListIndexView, a ProgressBar and a RecyclerView. Both inflate overloads end in bind,
 * which casts the root and then looks up the three children, throwing on the first absent one.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.login.R;
import com.evtedex.widget.view.ListIndexView;

public final class DialogFragmentMobileCodeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout as rootView; the root itself carries this id, so bind assigns it by
   * cast.
   */
  @NonNull
  public final ConstraintLayout dragLayout;

  @NonNull
  public final ListIndexView listIndexView;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogFragmentMobileCodeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dragLayout, @NonNull ListIndexView listIndexView,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.dragLayout = dragLayout;
    this.listIndexView = listIndexView;
    this.progressLoading = progressLoading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMobileCodeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMobileCodeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the parent only lends layout parameters. The caller's
    // flag is applied in the next step, which dereferences parent.
    View root = inflater.inflate(R.layout.dialog_fragment_mobile_code_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMobileCodeSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child lookup. id stays unassigned here; every break comes after an assignment
      // to it, which is what lets the message below read it.
      ConstraintLayout dragLayout = (ConstraintLayout) rootView;

      // If list_index_view is missing, the break happens with id still holding it, and the message
      // names list_index_view even when the other two views are also absent.
      id = R.id.list_index_view;
      ListIndexView listIndexView = ViewBindings.findChildViewById(rootView, id);
      if (listIndexView == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogFragmentMobileCodeSelectorBinding((ConstraintLayout) rootView, dragLayout,
          listIndexView, progressLoading, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
