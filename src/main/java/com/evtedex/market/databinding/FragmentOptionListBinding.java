/*
 * Gives typed access to the views of fragment_option_list. Its root LinearLayout is exposed both
 * through getRoot and as fragmentOptionListRoot. bind takes the root by cast, then looks up eight
 * descendants: margin view, cart, date, tab indicator, title, pager, then the buy and sell text
 * views. The constructor runs only after all eight are found, so every public field of an instance
 * is non-null. inflate creates the tree and hands it to bind.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.NoScrollViewPager;
import com.evtedex.market.R;
import com.evtedex.market.view.option.OptionCartView;
import com.evtedex.market.view.option.OptionDateView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentOptionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same instance as rootView. It is never searched for, so it can never be the view
   * reported as missing.
   */
  @NonNull
  public final LinearLayout fragmentOptionListRoot;

  /**
   * Typed only as View, so callers must cast it to use anything beyond the View methods.
   */
  @NonNull
  public final View marginView;

  @NonNull
  public final OptionCartView optionCartView;

  @NonNull
  public final OptionDateView optionDateView;

  @NonNull
  public final TabLayout optionListIndicator;

  @NonNull
  public final RelativeLayout optionListTitle;

  @NonNull
  public final NoScrollViewPager optionListVp;

  @NonNull
  public final TextView tvCombinationBuy;

  @NonNull
  public final TextView tvCombinationSell;

  private FragmentOptionListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentOptionListRoot, @NonNull View marginView,
      @NonNull OptionCartView optionCartView, @NonNull OptionDateView optionDateView,
      @NonNull TabLayout optionListIndicator, @NonNull RelativeLayout optionListTitle,
      @NonNull NoScrollViewPager optionListVp, @NonNull TextView tvCombinationBuy,
      @NonNull TextView tvCombinationSell) {
    this.rootView = rootView;
    this.fragmentOptionListRoot = fragmentOptionListRoot;
    this.marginView = marginView;
    this.optionCartView = optionCartView;
    this.optionDateView = optionDateView;
    this.optionListIndicator = optionListIndicator;
    this.optionListTitle = optionListTitle;
    this.optionListVp = optionListVp;
    this.tvCombinationBuy = tvCombinationBuy;
    this.tvCombinationSell = tvCombinationSell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the one-argument inflate, parent is null, so the root gets no layout params from a
    // parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_option_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves id on the first view that was not found.
    missingId: {
      // The cast comes before any lookup. A root of the wrong type therefore throws
      // ClassCastException before any missing view is checked.
      LinearLayout fragmentOptionListRoot = (LinearLayout) rootView;

      id = R.id.margin_view;
      // findChildViewById searches the whole subtree below the root. Moving this view deeper into
      // the layout does not break the binding.
      View marginView = ViewBindings.findChildViewById(rootView, id);
      if (marginView == null) {
        break missingId;
      }

      id = R.id.option_cart_view;
      OptionCartView optionCartView = ViewBindings.findChildViewById(rootView, id);
      if (optionCartView == null) {
        break missingId;
      }

      id = R.id.option_date_view;
      OptionDateView optionDateView = ViewBindings.findChildViewById(rootView, id);
      if (optionDateView == null) {
        break missingId;
      }

      id = R.id.option_list_indicator;
      TabLayout optionListIndicator = ViewBindings.findChildViewById(rootView, id);
      if (optionListIndicator == null) {
        break missingId;
      }

      id = R.id.option_list_title;
      RelativeLayout optionListTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionListTitle == null) {
        break missingId;
      }

      id = R.id.option_list_vp;
      NoScrollViewPager optionListVp = ViewBindings.findChildViewById(rootView, id);
      if (optionListVp == null) {
        break missingId;
      }

      id = R.id.tv_combination_buy;
      TextView tvCombinationBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvCombinationBuy == null) {
        break missingId;
      }

      id = R.id.tv_combination_sell;
      TextView tvCombinationSell = ViewBindings.findChildViewById(rootView, id);
      if (tvCombinationSell == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as fragmentOptionListRoot, so both
      // fields refer to the same layout.
      return new FragmentOptionListBinding((LinearLayout) rootView, fragmentOptionListRoot,
          marginView, optionCartView, optionDateView, optionListIndicator, optionListTitle,
          optionListVp, tvCombinationBuy, tvCombinationSell);
    }
    // For example, if the first five views are found but option_list_vp is not, id holds
    // R.id.option_list_vp and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
