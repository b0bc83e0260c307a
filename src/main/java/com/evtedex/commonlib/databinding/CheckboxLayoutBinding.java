/*
 * Binds the checkbox_layout resource, whose ConstraintLayout root holds an AppCompat check box and
 * two AppCompat text views. Callers inflate through either overload or call bind on an existing
 * root. bind resolves checkbox, then tv_content, then tv_holder, and returns a binding only when
 * all three exist.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class CheckboxLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvHolder;

  private CheckboxLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatCheckBox checkbox, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvHolder) {
    this.rootLayout = rootLayout;
    this.checkbox = checkbox;
    this.tvContent = tvContent;
    this.tvHolder = tvHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root has no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the inflated root rather than parent.
    View root = inflater.inflate(R.layout.checkbox_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        // On the first missing child the rest are not searched, and id names that child.
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_holder;
      AppCompatTextView tvHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvHolder == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new CheckboxLayoutBinding((ConstraintLayout) rootView, checkbox, tvContent, tvHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports e.g. a name ending in id/tv_holder when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
