/*
 * Holds typed references to the views of the fragment_trade_option layout, so callers reach them
 * without repeated id lookups. Callers get an instance from one of the two inflate overloads,
 * which build the view tree and pass it to bind, or by calling bind on a tree they already have.
 * bind looks up each required child by id in a fixed order. The private constructor only runs
 * after every lookup has succeeded, so every public field is non-null. The root RelativeLayout is
 * both returned by getRoot and stored as rootLayout.
 */
package com.telbenex.ustrade.databinding;

import a.bbae.weight.custom.ObservableScrollView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.view.TradeOptionHeaderView;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.BBAEDynamicSummary;
import com.evtedex.commonlib.view.weight.input.MultipleModelTitleInput;
import com.evtedex.commonlib.view.weight.input.PriceOperateInput;
import com.evtedex.commonlib.view.weight.keyboard.BBAEKeyboard;
import com.evtedex.commonlib.view.weight.select.EnableSelectTile;
import com.evtedex.commonlib.view.weight.select.RadioSelectTile;
import com.evtedex.commonlib.view.weight.trade.NewTradeBidAskView;

/**
 * Every public field is final and set once in the constructor, so a binding keeps pointing at the
 * same view objects for its whole life, even if a view is later removed from the hierarchy.
 */
public final class FragmentTradeOptionBinding implements ViewBinding {
  /**
   * Private so it is reached through getRoot, as ViewBinding requires; it holds the same object as
   * rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout canTradeMessagesLayout;

  @NonNull
  public final BBAEKeyboard keyboard;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llPricePreview;

  @NonNull
  public final LinearLayout llTradeLayout;

  /**
   * Not found by a child lookup: bind casts the root view itself into this field.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ObservableScrollView scrollview;

  @NonNull
  public final NewTradeBidAskView tradeBaseAsk;

  @NonNull
  public final RelativeLayout tradeBaseScrollAskContent;

  @NonNull
  public final RelativeLayout tradeBaseTopAskContent;

  @NonNull
  public final AccountButton tradeBtn;

  @NonNull
  public final LinearLayout tradeContentLn;

  @NonNull
  public final PriceOperateInput tradeInputLimitPrice;

  @NonNull
  public final MultipleModelTitleInput tradeInputQuantity;

  @NonNull
  public final PriceOperateInput tradeInputStopLossPrice;

  @NonNull
  public final BBAEDynamicSummary tradeOrderDynamic;

  @NonNull
  public final BBAEDynamicSummary tradeOrderDynamicOther;

  @NonNull
  public final RadioSelectTile tradeRadioBindFreeze;

  @NonNull
  public final EnableSelectTile tradeSelectLimitation;

  @NonNull
  public final EnableSelectTile tradeSelectPosition;

  @NonNull
  public final EnableSelectTile tradeSelectType;

  @NonNull
  public final TextView tvPricePreview;

  @NonNull
  public final TextView tvPricePreviewTips;

  /**
   * Typed as a plain View, so any view class placed under v_line satisfies the binding.
   */
  @NonNull
  public final View vLine;

  /**
   * Holds the stub itself. Once the stub is inflated, Android replaces it in the hierarchy, so
   * this field then still points at the detached stub, not at the header it produced.
   */
  @NonNull
  public final ViewStub viewStubOptionCombinationHeader;

  @NonNull
  public final TradeOptionHeaderView viewTradeOptionHeader;

  @NonNull
  public final FrameLayout workingOrderContainer;

  /**
   * Private, so instances only come from bind, which passes a view here only after finding it; the
   * constructor itself does no checking.
   */
  private FragmentTradeOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout canTradeMessagesLayout, @NonNull BBAEKeyboard keyboard,
      @NonNull LinearLayout llBottomContainer, @NonNull LinearLayout llPricePreview,
      @NonNull LinearLayout llTradeLayout, @NonNull RelativeLayout rootLayout,
      @NonNull ObservableScrollView scrollview, @NonNull NewTradeBidAskView tradeBaseAsk,
      @NonNull RelativeLayout tradeBaseScrollAskContent,
      @NonNull RelativeLayout tradeBaseTopAskContent, @NonNull AccountButton tradeBtn,
      @NonNull LinearLayout tradeContentLn, @NonNull PriceOperateInput tradeInputLimitPrice,
      @NonNull MultipleModelTitleInput tradeInputQuantity,
      @NonNull PriceOperateInput tradeInputStopLossPrice,
      @NonNull BBAEDynamicSummary tradeOrderDynamic,
      @NonNull BBAEDynamicSummary tradeOrderDynamicOther,
      @NonNull RadioSelectTile tradeRadioBindFreeze, @NonNull EnableSelectTile tradeSelectLimitation,
      @NonNull EnableSelectTile tradeSelectPosition, @NonNull EnableSelectTile tradeSelectType,
      @NonNull TextView tvPricePreview, @NonNull TextView tvPricePreviewTips,
      @NonNull View vLine, @NonNull ViewStub viewStubOptionCombinationHeader,
      @NonNull TradeOptionHeaderView viewTradeOptionHeader,
      @NonNull FrameLayout workingOrderContainer) {
    this.rootView = rootView;
    this.canTradeMessagesLayout = canTradeMessagesLayout;
    this.keyboard = keyboard;
    this.llBottomContainer = llBottomContainer;
    this.llPricePreview = llPricePreview;
    this.llTradeLayout = llTradeLayout;
    this.rootLayout = rootLayout;
    this.scrollview = scrollview;
    this.tradeBaseAsk = tradeBaseAsk;
    this.tradeBaseScrollAskContent = tradeBaseScrollAskContent;
    this.tradeBaseTopAskContent = tradeBaseTopAskContent;
    this.tradeBtn = tradeBtn;
    this.tradeContentLn = tradeContentLn;
    this.tradeInputLimitPrice = tradeInputLimitPrice;
    this.tradeInputQuantity = tradeInputQuantity;
    this.tradeInputStopLossPrice = tradeInputStopLossPrice;
    this.tradeOrderDynamic = tradeOrderDynamic;
    this.tradeOrderDynamicOther = tradeOrderDynamicOther;
    this.tradeRadioBindFreeze = tradeRadioBindFreeze;
    this.tradeSelectLimitation = tradeSelectLimitation;
    this.tradeSelectPosition = tradeSelectPosition;
    this.tradeSelectType = tradeSelectType;
    this.tvPricePreview = tvPricePreview;
    this.tvPricePreviewTips = tvPricePreviewTips;
    this.vLine = vLine;
    this.viewStubOptionCombinationHeader = viewStubOptionCombinationHeader;
    this.viewTradeOptionHeader = viewTradeOptionHeader;
    this.workingOrderContainer = workingOrderContainer;
  }

  /**
   * Satisfies ViewBinding; callers such as a fragment's onCreateView return this as the content
   * view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so layout_
   * attributes on the root stay unapplied until the caller adds it to a parent.
   */
  @NonNull
  public static FragmentTradeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent without attaching still lets the inflater give the root layout params of the
   * parent's type, which suits adapters and fragments that add the view themselves.
   */
  @NonNull
  public static FragmentTradeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so root is the layout's own root rather than
    // parent; bind needs the layout root to find the children and cast the root.
    View root = inflater.inflate(R.layout.fragment_trade_option, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id in a fixed order and throws on the first one missing; views found
   * before that point are discarded. The root must be a RelativeLayout, or the cast throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentTradeOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in `id`.
    int id;
    // Each lookup stores its id before searching, so a break leaves the failing id in id for the
    // error message after the block.
    missingId: {
      id = R.id.can_trade_messages_layout;
      // The view type is inferred from the assignment, so a view of another class under this id
      // fails with ClassCastException rather than the missing-view error.
      LinearLayout canTradeMessagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (canTradeMessagesLayout == null) {
        break missingId;
      }

      id = R.id.keyboard;
      BBAEKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_price_preview;
      LinearLayout llPricePreview = ViewBindings.findChildViewById(rootView, id);
      if (llPricePreview == null) {
        break missingId;
      }

      id = R.id.ll_trade_layout;
      LinearLayout llTradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTradeLayout == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, so a wrong root type is only reported once
      // the five lookups above have succeeded.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.scrollview;
      ObservableScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.trade_base_ask;
      NewTradeBidAskView tradeBaseAsk = ViewBindings.findChildViewById(rootView, id);
      if (tradeBaseAsk == null) {
        break missingId;
      }

      id = R.id.trade_base_scroll_ask_content;
      RelativeLayout tradeBaseScrollAskContent = ViewBindings.findChildViewById(rootView, id);
      if (tradeBaseScrollAskContent == null) {
        break missingId;
      }

      id = R.id.trade_base_top_ask_content;
      RelativeLayout tradeBaseTopAskContent = ViewBindings.findChildViewById(rootView, id);
      if (tradeBaseTopAskContent == null) {
        break missingId;
      }

      id = R.id.trade_btn;
      AccountButton tradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tradeBtn == null) {
        break missingId;
      }

      id = R.id.trade_content_ln;
      LinearLayout tradeContentLn = ViewBindings.findChildViewById(rootView, id);
      if (tradeContentLn == null) {
        break missingId;
      }

      id = R.id.trade_input_limit_price;
      PriceOperateInput tradeInputLimitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tradeInputLimitPrice == null) {
        break missingId;
      }

      id = R.id.trade_input_quantity;
      MultipleModelTitleInput tradeInputQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tradeInputQuantity == null) {
        break missingId;
      }

      id = R.id.trade_input_stop_loss_price;
      PriceOperateInput tradeInputStopLossPrice = ViewBindings.findChildViewById(rootView, id);
      if (tradeInputStopLossPrice == null) {
        break missingId;
      }

      id = R.id.trade_order_dynamic;
      BBAEDynamicSummary tradeOrderDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tradeOrderDynamic == null) {
        break missingId;
      }

      id = R.id.trade_order_dynamic_other;
      BBAEDynamicSummary tradeOrderDynamicOther = ViewBindings.findChildViewById(rootView, id);
      if (tradeOrderDynamicOther == null) {
        break missingId;
      }

      id = R.id.trade_radio_bind_freeze;
      RadioSelectTile tradeRadioBindFreeze = ViewBindings.findChildViewById(rootView, id);
      if (tradeRadioBindFreeze == null) {
        break missingId;
      }

      id = R.id.trade_select_limitation;
      EnableSelectTile tradeSelectLimitation = ViewBindings.findChildViewById(rootView, id);
      if (tradeSelectLimitation == null) {
        break missingId;
      }

      id = R.id.trade_select_position;
      EnableSelectTile tradeSelectPosition = ViewBindings.findChildViewById(rootView, id);
      if (tradeSelectPosition == null) {
        break missingId;
      }

      id = R.id.trade_select_type;
      EnableSelectTile tradeSelectType = ViewBindings.findChildViewById(rootView, id);
      if (tradeSelectType == null) {
        break missingId;
      }

      id = R.id.tv_price_preview;
      TextView tvPricePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePreview == null) {
        break missingId;
      }

      id = R.id.tv_price_preview_tips;
      TextView tvPricePreviewTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePreviewTips == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Must still be an unused ViewStub when bind runs. If the stub was already inflated, this id
      // no longer resolves to a ViewStub in the tree, and bind fails here.
      id = R.id.viewStub_option_combination_header;
      ViewStub viewStubOptionCombinationHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewStubOptionCombinationHeader == null) {
        break missingId;
      }

      id = R.id.view_trade_option_header;
      TradeOptionHeaderView viewTradeOptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewTradeOptionHeader == null) {
        break missingId;
      }

      // Last required lookup; only a tree holding every id above reaches the constructor.
      id = R.id.working_order_container;
      FrameLayout workingOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (workingOrderContainer == null) {
        break missingId;
      }

      // The root is cast twice, once here and once for rootLayout, so getRoot and rootLayout
      // return the same object.
      return new FragmentTradeOptionBinding((RelativeLayout) rootView, canTradeMessagesLayout,
          keyboard, llBottomContainer, llPricePreview, llTradeLayout, rootLayout, scrollview,
          tradeBaseAsk, tradeBaseScrollAskContent, tradeBaseTopAskContent, tradeBtn, tradeContentLn,
          tradeInputLimitPrice, tradeInputQuantity, tradeInputStopLossPrice, tradeOrderDynamic,
          tradeOrderDynamicOther, tradeRadioBindFreeze, tradeSelectLimitation, tradeSelectPosition,
          tradeSelectType, tvPricePreview, tvPricePreviewTips, vLine, viewStubOptionCombinationHeader,
          viewTradeOptionHeader, workingOrderContainer);
    }
    // getResourceName gives the full package:type/entry form, so a missing trade_btn yields the
    // message "Missing required view with ID: " followed by the app package and ":id/trade_btn".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a layout that lacks a required view fails at bind time,
    // not later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
