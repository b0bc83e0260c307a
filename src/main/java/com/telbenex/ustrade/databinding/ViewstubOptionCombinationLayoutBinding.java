/*
 * Wraps the viewstub_option_combination_layout layout, whose root is itself an OptionMultiLegView.
 * getRoot and tradeOptionCombination both return that root, and bind makes no child lookups. bind
 * only rejects a null root and checks the root's type by casting.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.view.OptionMultiLegView;

public final class ViewstubOptionCombinationLayoutBinding implements ViewBinding {
  @NonNull
  private final OptionMultiLegView root;

  /**
   * The root view again under a field name, not a separate child; bind passes the same reference
   * for both constructor arguments.
   */
  @NonNull
  public final OptionMultiLegView tradeOptionCombination;

  private ViewstubOptionCombinationLayoutBinding(@NonNull OptionMultiLegView root,
      @NonNull OptionMultiLegView tradeOptionCombination) {
    this.root = root;
    this.tradeOptionCombination = tradeOptionCombination;
  }

  @Override
  @NonNull
  public OptionMultiLegView getRoot() {
    return root;
  }

  @NonNull
  public static ViewstubOptionCombinationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubOptionCombinationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewstub_option_combination_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubOptionCombinationLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before
    // either cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException at this cast.
    OptionMultiLegView tradeOptionCombination = (OptionMultiLegView) rootView;

    return new ViewstubOptionCombinationLayoutBinding((OptionMultiLegView) rootView,
        tradeOptionCombination);
  }
}
