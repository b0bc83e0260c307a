/*
 * Holds typed references to the views of the fragment_trade_stock layout, so callers can reach
 * each widget without their own id lookups. A caller either inflates the layout through one of the
 * inflate overloads, both of which end in bind, or passes an already inflated root to bind
 * directly. bind looks up twenty-seven child views by id, stops at the first one that is absent
 * and throws, and otherwise hands all of them with the root to the private constructor. The
 * resulting object only stores these references; the shown code adds no listeners and keeps no
 * other state.
 */
package com.telbenex.ustrade.databinding;

import a.bbae.weight.custom.ObservableScrollView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.BBAEDynamicSummary;
import com.evtedex.commonlib.view.weight.input.MultipleModelTitleInput;
import com.evtedex.commonlib.view.weight.input.PriceOperateInput;
import com.evtedex.commonlib.view.weight.keyboard.BBAEKeyboard;
import com.evtedex.commonlib.view.weight.select.EnableSelectTile;
import com.evtedex.commonlib.view.weight.trade.NewTradeBidAskView;

/**
 * Every field is final and filled once by the private constructor, so a binding can only come from
 * bind, and its view references never change after that.
 */
public final class FragmentTradeStockBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot; bind gets it by casting the view it was
   * given to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout canTradeMessagesLayout;

  @NonNull
  public final BBAEKeyboard keyboard;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llPricePreview;

  @NonNull
  public final LinearLayout llStockHeader;

  @NonNull
  public final LinearLayout llTradeLayout;

  /**
   * Not the same view as rootView: this RelativeLayout is found by id beneath the root, while
   * rootView is the root itself.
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
  public final LinearLayout tradeBaseTopAskContent;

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

  /**
   * Has the same type as tradeOrderDynamic but is bound to its own id, so the two fields always
   * refer to two separate widgets.
   */
  @NonNull
  public final BBAEDynamicSummary tradeOrderDynamicOther;

  @NonNull
  public final EnableSelectTile tradeSelectLimitation;

  @NonNull
  public final EnableSelectTile tradeSelectPosition;

  @NonNull
  public final EnableSelectTile tradeSelectTime;

  @NonNull
  public final EnableSelectTile tradeSelectType;

  @NonNull
  public final TextView tvPricePreview;

  @NonNull
  public final TextView tvPricePreviewTips;

  @NonNull
  public final View vLine;

  @NonNull
  public final FrameLayout viewMask;

  @NonNull
  public final FrameLayout workingOrderContainer;

  private FragmentTradeStockBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout canTradeMessagesLayout, @NonNull BBAEKeyboard keyboard,
      @NonNull LinearLayout llBottomContainer, @NonNull LinearLayout llPricePreview,
      @NonNull LinearLayout llStockHeader, @NonNull LinearLayout llTradeLayout,
      @NonNull RelativeLayout rootLayout, @NonNull ObservableScrollView scrollview,
      @NonNull NewTradeBidAskView tradeBaseAsk,
      @NonNull RelativeLayout tradeBaseScrollAskContent,
      @NonNull LinearLayout tradeBaseTopAskContent, @NonNull AccountButton tradeBtn,
      @NonNull LinearLayout tradeContentLn, @NonNull PriceOperateInput tradeInputLimitPrice,
      @NonNull MultipleModelTitleInput tradeInputQuantity,
      @NonNull PriceOperateInput tradeInputStopLossPrice,
      @NonNull BBAEDynamicSummary tradeOrderDynamic,
      @NonNull BBAEDynamicSummary tradeOrderDynamicOther,
      @NonNull EnableSelectTile tradeSelectLimitation,
      @NonNull EnableSelectTile tradeSelectPosition, @NonNull EnableSelectTile tradeSelectTime,
      @NonNull EnableSelectTile tradeSelectType, @NonNull TextView tvPricePreview,
      @NonNull TextView tvPricePreviewTips, @NonNull View vLine,
      @NonNull FrameLayout viewMask, @NonNull FrameLayout workingOrderContainer) {
    this.rootView = rootView;
    this.canTradeMessagesLayout = canTradeMessagesLayout;
    this.keyboard = keyboard;
    this.llBottomContainer = llBottomContainer;
    this.llPricePreview = llPricePreview;
    this.llStockHeader = llStockHeader;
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
    this.tradeSelectLimitation = tradeSelectLimitation;
    this.tradeSelectPosition = tradeSelectPosition;
    this.tradeSelectTime = tradeSelectTime;
    this.tradeSelectType = tradeSelectType;
    this.tvPricePreview = tvPricePreview;
    this.tvPricePreviewTips = tvPricePreviewTips;
    this.vLine = vLine;
    this.viewMask = viewMask;
    this.workingOrderContainer = workingOrderContainer;
  }

  /**
   * Satisfies ViewBinding, and the FrameLayout return type lets callers use the root as a
   * FrameLayout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has nothing to resolve the root's layout_
   * attributes against and drops them. Use the three-argument form when the view will sit in a
   * known container.
   */
  @NonNull
  public static FragmentTradeStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly; when it is false, a null parent is allowed.
   */
  @NonNull
  public static FragmentTradeStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which is
    // what bind needs. parent is still passed so that the root gets layout params built for that
    // container.
    View root = inflater.inflate(R.layout.fragment_trade_stock, parent, false);
    if (attachToParent) {
      // Adds the root by hand, carrying the layout params created in the previous step, so
      // attaching ends the same way as inflating with attachToRoot true while this method keeps
      // hold of the root view.
      parent.addView(root);
    }
    // The freshly inflated tree gets the same checks as any other, so a layout that lacks one of
    // the ids fails here with the exception from bind.
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_trade_stock or a view of the same shape. Each id is
   * searched for relative to it, and at the end it is cast to FrameLayout, which throws
   * ClassCastException for any other type.
   */
  @NonNull
  public static FragmentTradeStockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so when the block is left early, id still names the
    // view that was not found. Lookups run in field order, so if several views are missing only
    // the first is reported; for example, can_trade_messages_layout is reported ahead of keyboard.
    missingId: {
      id = R.id.can_trade_messages_layout;
      // findChildViewById has a generic return, so its result takes the declared type of the
      // local. A view under this id of an unrelated class would therefore fail with
      // ClassCastException at this assignment.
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

      id = R.id.ll_stock_header;
      LinearLayout llStockHeader = ViewBindings.findChildViewById(rootView, id);
      if (llStockHeader == null) {
        break missingId;
      }

      id = R.id.ll_trade_layout;
      LinearLayout llTradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTradeLayout == null) {
        break missingId;
      }

      id = R.id.root_layout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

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
      LinearLayout tradeBaseTopAskContent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.trade_select_time;
      EnableSelectTile tradeSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (tradeSelectTime == null) {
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

      id = R.id.view_mask;
      FrameLayout viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // This is the last of the twenty-seven lookups; reaching the return below means every one of
      // them found a view.
      id = R.id.working_order_container;
      FrameLayout workingOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (workingOrderContainer == null) {
        break missingId;
      }

      // Only reached when no break fired, so every argument is non-null. The cast of rootView is
      // the only check of the root's runtime type.
      return new FragmentTradeStockBinding((FrameLayout) rootView, canTradeMessagesLayout, keyboard,
          llBottomContainer, llPricePreview, llStockHeader, llTradeLayout, rootLayout, scrollview,
          tradeBaseAsk, tradeBaseScrollAskContent, tradeBaseTopAskContent, tradeBtn,
          tradeContentLn, tradeInputLimitPrice, tradeInputQuantity, tradeInputStopLossPrice,
          tradeOrderDynamic, tradeOrderDynamicOther, tradeSelectLimitation, tradeSelectPosition,
          tradeSelectTime, tradeSelectType, tvPricePreview, tvPricePreviewTips, vLine, viewMask,
          workingOrderContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry form; for example, a
    // missing keyboard gives a name ending in :id/keyboard, so the message points at the layout id
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is a NullPointerException, callers of bind and of both inflate overloads see a
    // missing view as this unchecked exception rather than as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
