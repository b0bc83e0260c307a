/*
 * Gives typed access to the views of the threebtn_layout resource. The inflate overloads inflate
 * that layout and then hand the root to bind, and bind can also be called on a root that is
 * already inflated. bind finds each required child and throws if one is absent, so a returned
 * binding never has a null field.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ThreebtnLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomDialogContentLn;

  @NonNull
  public final TextView btnThree;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private ThreebtnLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomDialogContentLn, @NonNull TextView btnThree) {
    this.rootView = rootView;
    this.bottomDialogContentLn = bottomDialogContentLn;
    this.btnThree = btnThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreebtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreebtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so the parent only supplies layout
    // parameters; attaching is done below instead, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.threebtn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreebtnLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id holding the
    // first view that was not found, checked in the order shown.
    missingId: {
      id = R.id.bottom_dialog_content_ln;
      LinearLayout bottomDialogContentLn = ViewBindings.findChildViewById(rootView, id);
      if (bottomDialogContentLn == null) {
        break missingId;
      }

      id = R.id.btn_three;
      TextView btnThree = ViewBindings.findChildViewById(rootView, id);
      if (btnThree == null) {
        break missingId;
      }

      return new ThreebtnLayoutBinding((LinearLayout) rootView, bottomDialogContentLn, btnThree);
    }
    // Turns the numeric id into its full resource name, so a missing btn_three gives a message
    // ending in "id/btn_three" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
