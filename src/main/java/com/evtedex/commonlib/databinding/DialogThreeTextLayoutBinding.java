/*
 * Binds the dialog_three_text_layout resource to typed final fields: a LinearLayout root holding
 * three buttons, one plain View and four text views. Both inflate overloads end in bind, and bind
 * can also take a root that was inflated elsewhere. bind resolves the eight child ids in a fixed
 * order and builds the binding only when every one is found, so no field of an instance is ever
 * null.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class DialogThreeTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOptionOne;

  @NonNull
  public final Button btnOptionTwo;

  @NonNull
  public final View dialogTwoLineTop;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topTipText;

  private DialogThreeTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOptionOne, @NonNull Button btnOptionTwo, @NonNull View dialogTwoLineTop,
      @NonNull TextView firstText, @NonNull TextView secText, @NonNull TextView title,
      @NonNull TextView topTipText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOptionOne = btnOptionOne;
    this.btnOptionTwo = btnOptionTwo;
    this.dialogTwoLineTop = dialogTwoLineTop;
    this.firstText = firstText;
    this.secText = secText;
    this.title = title;
    this.topTipText = topTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThreeTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThreeTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that inflate returns the layout's own root rather than the
    // parent, and bind needs that root; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_three_text_layout, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThreeTextLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // Only the first missing view in this order is reported: if btn_cancel and title are both
      // absent, the message names btn_cancel.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_option_one;
      Button btnOptionOne = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionOne == null) {
        break missingId;
      }

      id = R.id.btn_option_two;
      Button btnOptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionTwo == null) {
        break missingId;
      }

      id = R.id.dialog_two_line_top;
      View dialogTwoLineTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogTwoLineTop == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secText;
      TextView secText = ViewBindings.findChildViewById(rootView, id);
      if (secText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topTipText;
      TextView topTipText = ViewBindings.findChildViewById(rootView, id);
      if (topTipText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new DialogThreeTextLayoutBinding((LinearLayout) rootView, btnCancel, btnOptionOne,
          btnOptionTwo, dialogTwoLineTop, firstText, secText, title, topTipText);
    }
    // getResourceName converts the numeric id to its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
