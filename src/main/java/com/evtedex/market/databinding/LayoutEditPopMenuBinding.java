/*
 * Wraps the edit pop-up menu layout: a LinearLayout root with two LinearLayout children, found
 * under tv_delete_pop and tv_rename_pop. inflate builds the layout and defers to bind, which
 * returns an instance only when both children are found and otherwise throws a
 * NullPointerException naming the missing ID.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class LayoutEditPopMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tvDeletePop;

  @NonNull
  public final LinearLayout tvRenamePop;

  private LayoutEditPopMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tvDeletePop, @NonNull LinearLayout tvRenamePop) {
    this.rootView = rootView;
    this.tvDeletePop = tvDeletePop;
    this.tvRenamePop = tvRenamePop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditPopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_edit_pop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditPopMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_delete_pop is checked first, so if both children are missing the exception names it.
      id = R.id.tv_delete_pop;
      LinearLayout tvDeletePop = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletePop == null) {
        break missingId;
      }

      id = R.id.tv_rename_pop;
      LinearLayout tvRenamePop = ViewBindings.findChildViewById(rootView, id);
      if (tvRenamePop == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new LayoutEditPopMenuBinding((LinearLayout) rootView, tvDeletePop, tvRenamePop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
