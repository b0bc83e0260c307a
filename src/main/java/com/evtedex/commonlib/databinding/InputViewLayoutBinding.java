/*
 * Binds the input_view_layout layout into typed fields: a LinearLayout root with a HintEditText
 * input and a tips TextView. inflate builds the tree and passes it to bind. bind requires both
 * views and throws naming the first absent id.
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
import com.evtedex.commonlib.view.openaccount.HintEditText;

public final class InputViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as the custom HintEditText class, so the view under comm_et_input must be of that class
   * or a subclass.
   */
  @NonNull
  public final HintEditText commEtInput;

  @NonNull
  public final TextView commTvInputTips;

  private InputViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HintEditText commEtInput, @NonNull TextView commTvInputTips) {
    this.rootView = rootView;
    this.commEtInput = commEtInput;
    this.commTvInputTips = commTvInputTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is a detached root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent with a null parent makes
    // addView below throw a NullPointerException.
    View root = inflater.inflate(R.layout.input_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputViewLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // The cast to HintEditText happens at this assignment. A view of another class under this id
      // throws ClassCastException instead of reaching the missing-view report.
      HintEditText commEtInput = ViewBindings.findChildViewById(rootView, id = R.id.comm_et_input);
      if (commEtInput == null) {
        break missingId;
      }

      TextView commTvInputTips = ViewBindings.findChildViewById(rootView, id = R.id.comm_tv_input_tips);
      if (commTvInputTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new InputViewLayoutBinding((LinearLayout) rootView, commEtInput, commTvInputTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
