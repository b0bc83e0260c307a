/*
 * Holds typed references to the views of the dialog_four_text_layout resource, so callers can
 * reach them without their own id lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind can also be called directly on a tree that was inflated elsewhere. bind resolves
 * all eleven child ids before it calls the private constructor. Every reference is final and set
 * once, and no method changes state afterwards.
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

public final class DialogFourTextLayoutBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts it to LinearLayout only after every
   * lookup succeeds, so a tree with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted. The TextView and Button
   * fields below need a matching class. A mismatch shows up in bind as a ClassCastException, not
   * as the missing-id error.
   */
  @NonNull
  public final View buttondiverline;

  @NonNull
  public final View dialogTwoLineTop;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fiveText;

  @NonNull
  public final TextView fourText;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView secText;

  @NonNull
  public final TextView sixText;

  @NonNull
  public final TextView threeText;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private DialogFourTextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View buttondiverline, @NonNull View dialogTwoLineTop, @NonNull TextView firstText,
      @NonNull TextView fiveText, @NonNull TextView fourText, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull TextView secText, @NonNull TextView sixText,
      @NonNull TextView threeText, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttondiverline = buttondiverline;
    this.dialogTwoLineTop = dialogTwoLineTop;
    this.firstText = firstText;
    this.fiveText = fiveText;
    this.fourText = fourText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.secText = secText;
    this.sixText = sixText;
    this.threeText = threeText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static DialogFourTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may be true only when parent is non-null. If parent is null, the addView call
   * throws NullPointerException.
   */
  @NonNull
  public static DialogFourTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root and not the parent.
    // Passing parent still lets the root's layout params be computed against it.
    View root = inflater.inflate(R.layout.dialog_four_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only looks up views and never inflates or attaches anything. Ids are checked in the order
   * written, so if both fiveText and title are missing, only fiveText is named.
   */
  @NonNull
  public static DialogFourTextLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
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

      id = R.id.fiveText;
      TextView fiveText = ViewBindings.findChildViewById(rootView, id);
      if (fiveText == null) {
        break missingId;
      }

      id = R.id.fourText;
      TextView fourText = ViewBindings.findChildViewById(rootView, id);
      if (fourText == null) {
        break missingId;
      }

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

      id = R.id.sixText;
      TextView sixText = ViewBindings.findChildViewById(rootView, id);
      if (sixText == null) {
        break missingId;
      }

      id = R.id.threeText;
      TextView threeText = ViewBindings.findChildViewById(rootView, id);
      if (threeText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null.
      return new DialogFourTextLayoutBinding((LinearLayout) rootView, buttondiverline,
          dialogTwoLineTop, firstText, fiveText, fourText, negativeButton, positiveButton, secText,
          sixText, threeText, title);
    }
    // id still holds the value assigned just before the break, which is the id that failed.
    // getResourceName turns it into the package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
