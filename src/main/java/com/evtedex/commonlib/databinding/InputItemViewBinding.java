/*
 * Binds the input_item_view layout into typed fields: a LinearLayout root holding an inner
 * LinearLayout, five TextViews and a plain View. inflate builds the tree and passes it to bind.
 * bind looks up the seven views in field order and builds the binding only when every one is
 * found. On the first absent view, bind throws with that view's resource name.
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

public final class InputItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id under the root, so it is a different LinearLayout from rootView.
   */
  @NonNull
  public final LinearLayout llInputBg;

  @NonNull
  public final TextView tvArrowClose;

  @NonNull
  public final TextView tvArrowDown;

  @NonNull
  public final TextView tvContentView;

  @NonNull
  public final TextView tvErrorInputView;

  @NonNull
  public final TextView tvTitleInputView;

  /**
   * Typed as a plain View, so any view class carrying v_line satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  private InputItemViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llInputBg,
      @NonNull TextView tvArrowClose, @NonNull TextView tvArrowDown,
      @NonNull TextView tvContentView, @NonNull TextView tvErrorInputView,
      @NonNull TextView tvTitleInputView, @NonNull View vLine) {
    this.rootView = rootView;
    this.llInputBg = llInputBg;
    this.tvArrowClose = tvArrowClose;
    this.tvArrowDown = tvArrowDown;
    this.tvContentView = tvContentView;
    this.tvErrorInputView = tvErrorInputView;
    this.tvTitleInputView = tvTitleInputView;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.input_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputItemViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves id naming the view that
      // was not found.
      LinearLayout llInputBg = ViewBindings.findChildViewById(rootView, id = R.id.ll_input_bg);
      if (llInputBg == null) {
        break missingId;
      }

      TextView tvArrowClose = ViewBindings.findChildViewById(rootView, id = R.id.tv_arrow_close);
      if (tvArrowClose == null) {
        break missingId;
      }

      TextView tvArrowDown = ViewBindings.findChildViewById(rootView, id = R.id.tv_arrow_down);
      if (tvArrowDown == null) {
        break missingId;
      }

      TextView tvContentView = ViewBindings.findChildViewById(rootView, id = R.id.tv_content_view);
      if (tvContentView == null) {
        break missingId;
      }

      TextView tvErrorInputView = ViewBindings.findChildViewById(rootView, id = R.id.tv_error_input_view);
      if (tvErrorInputView == null) {
        break missingId;
      }

      TextView tvTitleInputView = ViewBindings.findChildViewById(rootView, id = R.id.tv_title_input_view);
      if (tvTitleInputView == null) {
        break missingId;
      }

      // Unlike the lookups above, this one has no narrower type, so only a missing id, not a wrong
      // view class, can fail it.
      View vLine = ViewBindings.findChildViewById(rootView, id = R.id.v_line);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new InputItemViewBinding((LinearLayout) rootView, llInputBg, tvArrowClose, tvArrowDown,
          tvContentView, tvErrorInputView, tvTitleInputView, vLine);
    }
    // For example, if every view except tv_error_input_view exists, id still holds that id here
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
