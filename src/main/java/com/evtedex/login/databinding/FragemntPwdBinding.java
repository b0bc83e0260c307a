/*
 * Binds the fragemnt_pwd layout, a LinearLayout root holding three ClearEditText fields. The
 * inflate overloads create the root view and pass it to bind, which finds all three children or
 * throws naming the first missing one.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.login.R;

public final class FragemntPwdBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText editpwdConfirm;

  @NonNull
  public final ClearEditText editpwdNew;

  @NonNull
  public final ClearEditText editpwdOld;

  /**
   * Reached only from bind, which checks each argument for null first.
   */
  private FragemntPwdBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText editpwdConfirm,
      @NonNull ClearEditText editpwdNew, @NonNull ClearEditText editpwdOld) {
    this.rootView = rootView;
    this.editpwdConfirm = editpwdConfirm;
    this.editpwdNew = editpwdNew;
    this.editpwdOld = editpwdOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemntPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the call returns the layout root; the parent only shapes
    // layout params, and addView below attaches when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragemnt_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntPwdBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      id = R.id.editpwd_confirm;
      ClearEditText editpwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editpwdConfirm == null) {
        break missingId;
      }

      id = R.id.editpwd_new;
      ClearEditText editpwdNew = ViewBindings.findChildViewById(rootView, id);
      if (editpwdNew == null) {
        break missingId;
      }

      id = R.id.editpwd_old;
      ClearEditText editpwdOld = ViewBindings.findChildViewById(rootView, id);
      if (editpwdOld == null) {
        break missingId;
      }

      return new FragemntPwdBinding((LinearLayout) rootView, editpwdConfirm, editpwdNew, editpwdOld);
    }
    // The full resource name, package:type/entry, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
