/*
 * Binds the multiline_edittext_hit_layout layout, whose root is a FloatLabeledEditText, to a
 * ClearEditText and a NumErrorView looked up by id. The commonHintLabelEditText field is the root
 * itself, so it and getRoot return the same object. inflate builds the tree and passes it to bind,
 * which resolves common_hint_clearEditText first, then the error view, and throws naming the first
 * one not found.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.NumErrorView;
import com.evtedex.commonlib.view.openaccount.FloatLabeledEditText;
import com.evtedex.commonlib.view.weight.ClearEditText;

public final class MultilineEdittextHitLayoutBinding implements ViewBinding {
  @NonNull
  private final FloatLabeledEditText rootView;

  @NonNull
  public final ClearEditText commonHintClearEditText;

  @NonNull
  public final FloatLabeledEditText commonHintLabelEditText;

  @NonNull
  public final NumErrorView numErrorTip;

  private MultilineEdittextHitLayoutBinding(@NonNull FloatLabeledEditText rootView,
      @NonNull ClearEditText commonHintClearEditText,
      @NonNull FloatLabeledEditText commonHintLabelEditText, @NonNull NumErrorView numErrorTip) {
    this.rootView = rootView;
    this.commonHintClearEditText = commonHintClearEditText;
    this.commonHintLabelEditText = commonHintLabelEditText;
    this.numErrorTip = numErrorTip;
  }

  @Override
  @NonNull
  public FloatLabeledEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static MultilineEdittextHitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultilineEdittextHitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only gives layout params; attachToParent true adds
    // the view here and requires a non-null parent.
    View root = inflater.inflate(R.layout.multiline_edittext_hit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultilineEdittextHitLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.common_hint_clearEditText;
      ClearEditText commonHintClearEditText = ViewBindings.findChildViewById(rootView, id);
      if (commonHintClearEditText == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it is never null here; a root of
      // another type throws ClassCastException at this point, after the clear text lookup has
      // succeeded.
      FloatLabeledEditText commonHintLabelEditText = (FloatLabeledEditText) rootView;

      id = R.id.num_error_tip;
      NumErrorView numErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (numErrorTip == null) {
        break missingId;
      }

      return new MultilineEdittextHitLayoutBinding((FloatLabeledEditText) rootView,
          commonHintClearEditText, commonHintLabelEditText, numErrorTip);
    }
    // id is either common_hint_clearEditText or num_error_tip here, converted to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
