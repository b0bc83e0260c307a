/*
 * Binds the multi-option trade fragment layout to 23 child views found by id, plus the
 * RelativeLayout root, which is exposed as rootLayout. inflate creates the tree from
 * R.layout.fragment_trade_multi_option and passes the root to bind. bind searches for each
 * required child in a fixed order and stops at the first one not found, throwing an exception that
 * names its id. Only when every lookup succeeds does bind call the private constructor, which
 * stores each view once in a public final field. Several fields share a type, so their ids and
 * argument positions must be kept matched by hand.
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
import com.evtedex.commonlib.model.trade.MarketView;
import com.evtedex.commonlib.view.OptionMultiLegView;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.BBAEDynamicSummary;
import com.evtedex.commonlib.view.weight.input.MultipleModelTitleInput;
import com.evtedex.commonlib.view.weight.input.PriceOperateInput;
import com.evtedex.commonlib.view.weight.keyboard.BBAEKeyboard;
import com.evtedex.commonlib.view.weight.select.EnableSelectTile;
import com.evtedex.commonlib.view.weight.select.RadioSelectTile;

public final class FragmentTradeMultiOptionBinding implements ViewBinding {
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
     * Filled by a cast of the root rather than by an id lookup, so this is never a separate child
     * view.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ObservableScrollView scrollview;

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
    public final OptionMultiLegView tradeOptionCombination;

    /**
     * Both this field and tradeOrderDynamicOther are BBAEDynamicSummary, so swapping their ids or
     * constructor arguments still compiles. Only the layout ids keep them apart.
     */
    @NonNull
    public final BBAEDynamicSummary tradeOrderDynamic;

    @NonNull
    public final BBAEDynamicSummary tradeOrderDynamicOther;

    @NonNull
    public final RadioSelectTile tradeRadioLimitType;

    /**
     * The three EnableSelectTile fields (limitation, position and type) share one type, so the
     * same caution about swapped ids and arguments applies to them.
     */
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

    @NonNull
    public final View vLine;

    @NonNull
    public final MarketView viewTradeOptionMarket;

    @NonNull
    public final FrameLayout workingOrderContainer;

    /**
     * Assigns the arguments as given, with no checks. bind is the only caller and passes only
     * non-null views it has already found.
     */
    private FragmentTradeMultiOptionBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout canTradeMessagesLayout, @NonNull BBAEKeyboard keyboard,
            @NonNull LinearLayout llBottomContainer, @NonNull LinearLayout llPricePreview,
            @NonNull LinearLayout llTradeLayout, @NonNull RelativeLayout rootLayout,
            @NonNull ObservableScrollView scrollview,
            @NonNull RelativeLayout tradeBaseTopAskContent, @NonNull AccountButton tradeBtn,
            @NonNull LinearLayout tradeContentLn,
            @NonNull PriceOperateInput tradeInputLimitPrice,
            @NonNull MultipleModelTitleInput tradeInputQuantity,
            @NonNull OptionMultiLegView tradeOptionCombination,
            @NonNull BBAEDynamicSummary tradeOrderDynamic,
            @NonNull BBAEDynamicSummary tradeOrderDynamicOther,
            @NonNull RadioSelectTile tradeRadioLimitType,
            @NonNull EnableSelectTile tradeSelectLimitation,
            @NonNull EnableSelectTile tradeSelectPosition,
            @NonNull EnableSelectTile tradeSelectType, @NonNull TextView tvPricePreview,
            @NonNull TextView tvPricePreviewTips, @NonNull View vLine,
            @NonNull MarketView viewTradeOptionMarket,
            @NonNull FrameLayout workingOrderContainer) {
        this.rootView = rootView;
        this.canTradeMessagesLayout = canTradeMessagesLayout;
        this.keyboard = keyboard;
        this.llBottomContainer = llBottomContainer;
        this.llPricePreview = llPricePreview;
        this.llTradeLayout = llTradeLayout;
        this.rootLayout = rootLayout;
        this.scrollview = scrollview;
        this.tradeBaseTopAskContent = tradeBaseTopAskContent;
        this.tradeBtn = tradeBtn;
        this.tradeContentLn = tradeContentLn;
        this.tradeInputLimitPrice = tradeInputLimitPrice;
        this.tradeInputQuantity = tradeInputQuantity;
        this.tradeOptionCombination = tradeOptionCombination;
        this.tradeOrderDynamic = tradeOrderDynamic;
        this.tradeOrderDynamicOther = tradeOrderDynamicOther;
        this.tradeRadioLimitType = tradeRadioLimitType;
        this.tradeSelectLimitation = tradeSelectLimitation;
        this.tradeSelectPosition = tradeSelectPosition;
        this.tradeSelectType = tradeSelectType;
        this.tvPricePreview = tvPricePreview;
        this.tvPricePreviewTips = tvPricePreviewTips;
        this.vLine = vLine;
        this.viewTradeOptionMarket = viewTradeOptionMarket;
        this.workingOrderContainer = workingOrderContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTradeMultiOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTradeMultiOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done after inflation rather than by the inflater, so a true attachToParent
        // requires a non-null parent. In both cases bind runs on the same root view.
        View root = inflater.inflate(R.layout.fragment_trade_multi_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTradeMultiOptionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup writes id first and breaks out on null, leaving the failing id for the code
        // after the block. With can_trade_messages_layout present but keyboard absent, id is
        // R.id.keyboard, and views later in the order are never searched.
        missingId: {
            id = R.id.can_trade_messages_layout;
            // The generic result is cast to the declared type on assignment. A view carrying this
            // id but of another class throws ClassCastException instead of reaching the
            // missing-view path.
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

            // The cast neither updates id nor breaks out, so a root that is not a RelativeLayout
            // fails here with ClassCastException rather than the missing-view message.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.scrollview;
            ObservableScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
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

            id = R.id.trade_option_combination;
            OptionMultiLegView tradeOptionCombination = ViewBindings.findChildViewById(rootView, id);
            if (tradeOptionCombination == null) {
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

            id = R.id.trade_radio_limit_type;
            RadioSelectTile tradeRadioLimitType = ViewBindings.findChildViewById(rootView, id);
            if (tradeRadioLimitType == null) {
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
            // Typed as plain View, so only absence can fail this lookup, never the view's class.
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Nothing is built until the whole list has been searched, so a failure this late
            // still discards every earlier find.
            id = R.id.view_trade_option_market;
            MarketView viewTradeOptionMarket = ViewBindings.findChildViewById(rootView, id);
            if (viewTradeOptionMarket == null) {
                break missingId;
            }

            // Last check in the order: reaching the return means all 23 lookups found a view.
            id = R.id.working_order_container;
            FrameLayout workingOrderContainer = ViewBindings.findChildViewById(rootView, id);
            if (workingOrderContainer == null) {
                break missingId;
            }

            // Arguments are positional, and neighbouring parameters share the LinearLayout,
            // EnableSelectTile and BBAEDynamicSummary types. A reordering among them would compile
            // and bind views to the wrong fields.
            return new FragmentTradeMultiOptionBinding((RelativeLayout) rootView,
                    canTradeMessagesLayout, keyboard, llBottomContainer, llPricePreview,
                    llTradeLayout, rootLayout, scrollview, tradeBaseTopAskContent, tradeBtn,
                    tradeContentLn, tradeInputLimitPrice, tradeInputQuantity, tradeOptionCombination,
                    tradeOrderDynamic, tradeOrderDynamicOther, tradeRadioLimitType,
                    tradeSelectLimitation, tradeSelectPosition, tradeSelectType, tvPricePreview,
                    tvPricePreviewTips, vLine, viewTradeOptionMarket, workingOrderContainer);
        }
        // getResourceName converts the id left by the failing lookup into a package:id/entry
        // string, for example ending in id/working_order_container when only that last view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a missing required view as this NullPointerException carrying the resource
        // name, never as a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
