/*
 * Gives typed access to the views of trade_price_input_view. bind finds two TextViews, a
 * HintEditText and two RelativeLayouts by id and fails on the first one missing. It receives its
 * root either from inflate or from a caller that inflated the layout itself. The root
 * RelativeLayout is exposed twice, through getRoot and as tradePriceRootRl, and both hold the same
 * object.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.view.openaccount.HintEditText;

public final class TradePriceInputViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView tradePriceBtnAdd;

  @NonNull
  public final TextView tradePriceBtnSubtract;

  @NonNull
  public final HintEditText tradePriceInput;

  @NonNull
  public final RelativeLayout tradePriceRlAdd;

  @NonNull
  public final RelativeLayout tradePriceRlSubtract;

  /**
   * Not looked up by id: bind assigns it the root view itself, so it and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout tradePriceRootRl;

  private TradePriceInputViewBinding(@NonNull RelativeLayout root,
      @NonNull TextView tradePriceBtnAdd, @NonNull TextView tradePriceBtnSubtract,
      @NonNull HintEditText tradePriceInput, @NonNull RelativeLayout tradePriceRlAdd,
      @NonNull RelativeLayout tradePriceRlSubtract, @NonNull RelativeLayout tradePriceRootRl) {
    this.root = root;
    this.tradePriceBtnAdd = tradePriceBtnAdd;
    this.tradePriceBtnSubtract = tradePriceBtnSubtract;
    this.tradePriceInput = tradePriceInput;
    this.tradePriceRlAdd = tradePriceRlAdd;
    this.tradePriceRlSubtract = tradePriceRlSubtract;
    this.tradePriceRootRl = tradePriceRootRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the root's layout_ attributes are not resolved; pass a parent to the other
   * overload when the container is known.
   */
  @NonNull
  public static TradePriceInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradePriceInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then adds the view only if attachToParent is
    // true; true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.trade_price_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradePriceInputViewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // The five lookups run in this order and the first null breaks out to the throw, naming that
    // id; if all five are found the block returns.
    missingId: {
      id = R.id.trade_price_btn_add;
      TextView tradePriceBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceBtnAdd == null) {
        break missingId;
      }

      id = R.id.trade_price_btn_subtract;
      TextView tradePriceBtnSubtract = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceBtnSubtract == null) {
        break missingId;
      }

      id = R.id.trade_price_input;
      HintEditText tradePriceInput = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceInput == null) {
        break missingId;
      }

      id = R.id.trade_price_rl_add;
      RelativeLayout tradePriceRlAdd = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceRlAdd == null) {
        break missingId;
      }

      id = R.id.trade_price_rl_subtract;
      RelativeLayout tradePriceRlSubtract = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceRlSubtract == null) {
        break missingId;
      }

      // The cast happens only after all five children are found, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout tradePriceRootRl = (RelativeLayout) rootView;

      return new TradePriceInputViewBinding((RelativeLayout) rootView, tradePriceBtnAdd,
          tradePriceBtnSubtract, tradePriceInput, tradePriceRlAdd, tradePriceRlSubtract,
          tradePriceRootRl);
    }
    // Converts the id of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
