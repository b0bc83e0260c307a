/*
 * Binds the dialog_two_text_layout resource to typed final fields: a LinearLayout root with two
 * buttons, two plain Views and four text views. The inflate overloads inflate the layout and pass
 * its root to bind, and bind can also be called on a root inflated elsewhere. bind checks each of
 * the eight ids in order and returns a binding only when all exist; otherwise it throws with the
 * name of the first absent id.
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

public final class DialogTwoTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View buttondiverline;

  @NonNull
  public final View dialogTwoLineTop;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView secText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topTipText;

  private DialogTwoTextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View buttondiverline, @NonNull View dialogTwoLineTop, @NonNull TextView firstText,
      @NonNull Button negativeButton, @NonNull Button positiveButton, @NonNull TextView secText,
      @NonNull TextView title, @NonNull TextView topTipText) {
    this.rootView = rootView;
    this.buttondiverline = buttondiverline;
    this.dialogTwoLineTop = dialogTwoLineTop;
    this.firstText = firstText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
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
  public static DialogTwoTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the inflated root itself, and attaching afterwards keeps
    // rootView pointing at the layout's root instead of the parent.
    View root = inflater.inflate(R.layout.dialog_two_text_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, before any binding is created.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the throw below, skipping the constructor
    // call.
    missingId: {
      id = R.id.buttondiverline;
      View buttondiverline = ViewBindings.findChildViewById(rootView, id);
      if (buttondiverline == null) {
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

      // The search covers only the descendants of this rootView, so views with the same id names
      // elsewhere are not found.
      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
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

      // The root must be a LinearLayout, or the cast fails with ClassCastException even though
      // every child was found.
      return new DialogTwoTextLayoutBinding((LinearLayout) rootView, buttondiverline,
          dialogTwoLineTop, firstText, negativeButton, positiveButton, secText, title, topTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the id left in id, for example the one for
    // buttondiverline when that view is the first one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
