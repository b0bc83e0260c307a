/*
 * Binds the edittext_hit_layout resource, whose root is a FloatLabeledEditText, to typed fields: a
 * ClearEditText, a NumErrorView and the root itself under a second name. inflate passes the
 * inflated root to bind, which looks up the two child ids in order and throws with the name of the
 * first missing id.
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

public final class EdittextHitLayoutBinding implements ViewBinding {
  @NonNull
  private final FloatLabeledEditText rootView;

  @NonNull
  public final ClearEditText commonHintClearEditText;

  /**
   * Same object as the private rootView; no child lookup is made for it.
   */
  @NonNull
  public final FloatLabeledEditText commonHintLabelEditText;

  @NonNull
  public final NumErrorView numErrorTip;

  private EdittextHitLayoutBinding(@NonNull FloatLabeledEditText rootView,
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
  public static EdittextHitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdittextHitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the root FloatLabeledEditText itself, which bind
    // requires; attaching happens below.
    View root = inflater.inflate(R.layout.edittext_hit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdittextHitLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_hint_clearEditText;
      ClearEditText commonHintClearEditText = ViewBindings.findChildViewById(rootView, id);
      if (commonHintClearEditText == null) {
        break missingId;
      }

      // The root is cast here, between the two lookups, so a wrong root type passes the first
      // check and then throws ClassCastException; this step does not change id.
      FloatLabeledEditText commonHintLabelEditText = (FloatLabeledEditText) rootView;

      id = R.id.num_error_tip;
      NumErrorView numErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (numErrorTip == null) {
        break missingId;
      }

      // Both the root and commonHintLabelEditText receive the same cast rootView.
      return new EdittextHitLayoutBinding((FloatLabeledEditText) rootView, commonHintClearEditText,
          commonHintLabelEditText, numErrorTip);
    }
    // id names common_hint_clearEditText or num_error_tip, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
