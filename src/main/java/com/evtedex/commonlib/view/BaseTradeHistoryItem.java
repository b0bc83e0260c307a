/*
 * Renders one order record (EntrustModel) as a row in the trade history list. setData is the entry
 * point: it stores the action listener, hides every action view, then fills either the IPO layout
 * (entrustOrderType 1) or, through bindEntrustDetail, the regular order layout, and finally styles
 * the status badge from the model's modifiable, IPO-open and complete states. bindEntrustDetail
 * builds the tag and type line, the direction plus symbol text, the amounts (via fillAmounts), and
 * the price and time lines. It also wires the cancel, share, copy and modify buttons to
 * OnPositionOption callbacks that receive the bound model. Every action view is reset to gone on
 * each bind, so nothing from a previously bound record is left showing.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.trade.TradeRecordUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.text.ColoredSpan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BaseTradeHistoryItem extends RelativeLayout {
    private Context context;

    private TextView contentView;

    private TextView holdContentView;
    private TextView timeView;

    private TextView stopView;
    private TextView cancelView;
    private TextView priceView;
    private TextView copyView;

    private TextView modifyView;
    private TextView orderTypeView,shareIconView;
    /**
     * Callback target for the row's buttons; replaced on every setData call.
     */
    private OnPositionOption optionListener;

    /**
     * Actions the row forwards to its host, each with the EntrustModel the row was bound to;
     * onEdit also receives the clicked view.
     */
    public interface OnPositionOption {
        void onCancel(EntrustModel entrustModel);
        void onCopy(EntrustModel entrustModel);

        void onEdit(View view, EntrustModel entrustModel);
        void onShare(EntrustModel entrustModel);
    }

    public BaseTradeHistoryItem(Context context) {
        super(context);
        initWithContext(context);
    }

    public BaseTradeHistoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public BaseTradeHistoryItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * Colours the text with the SC10 colour resource through TradeUtils.getSpanString.
     */
    private SpannableString buildDefaultSpan(String source) {
        return buildColoredSpan(source, R.color.SC10);
    }

    private SpannableString buildColoredSpan(String source, int colorRes) {
        return TradeUtils.getSpanString(context, source, colorRes);
    }

    /**
     * Joins two parts with one space and drops empty or null parts: ("A","B") gives "A B",
     * ("A","") gives "A", and two empty parts give "".
     */
    private String joinWithSpace(String first, String second) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            return String.format("%s %s", first, second);
        }
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        if (!TextUtils.isEmpty(second)) {
            return second;
        }
        return "";
    }

    /**
     * All three constructors come here, so the layout is inflated exactly once per instance.
     */
    private void initWithContext(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children to the row, which the
        // findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.item_trade_history_base, this);

        contentView = findViewById(R.id.tv_content);
        holdContentView = findViewById(R.id.tv_content_hold);
        timeView = findViewById(R.id.tv_time);

        stopView = findViewById(R.id.tv_stop);
        cancelView = findViewById(R.id.tv_cancel);
        priceView = findViewById(R.id.tx_price);
        copyView = findViewById(R.id.tv_copy);
        modifyView = findViewById(R.id.tv_modify);
        orderTypeView = findViewById(R.id.tv_order_type);
        shareIconView = findViewById(R.id.history_item_tv_share_icon);
        ViewUtil.setTypeface(TypeFaceManager.getIns().getTypeFace(), shareIconView, copyView, cancelView, modifyView);
    }

    /**
     * Writes "primary / quantity" into the label, with only the primary part coloured SC10.
     * Fractional orders (fractions set and fractionsType 1) use BusinessBalance and
     * fractionsQuantity with currency formatting; all other orders use BusinessAmount and
     * EntrustAmount. A null model shows "--".
     */
    private void fillAmounts(EntrustModel model, TextView label) {
        // Cleared first because the rest of the method appends to the label.
        label.setText("");
        if (model == null) {
            label.setText("--");
            return;
        }

        boolean fractional = model.fractions && model.fractionsType == 1;
        String primaryAmount = fractional
                ? BBEnvHelper.decimalFormatter(model.BusinessBalance).defaultResult("0").currency().getResult()
                : BBEnvHelper.decimalFormatter(model.BusinessAmount).defaultResult("0").getResult();

        String quantityValue = fractional
                ? BBEnvHelper.decimalFormatter(model.fractionsQuantity).defaultResult("0").currency().getResult()
                : BBEnvHelper.decimalFormatter(model.EntrustAmount).defaultResult("0").getResult();

        SpannableString primary = new SpannableString(NullPointerHandler.get(new String[]{primaryAmount, "0"}));

        ColoredSpan brandSpan = new ColoredSpan(ContextCompat.getColor(getContext(), R.color.SC10));
        // The span covers the whole primary text, so " / " and the quantity appended after it keep
        // the label's own colour (color11, set before the call in bindEntrustDetail).
        primary.setSpan(brandSpan, 0, primary.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        label.append(primary);
        label.append(" / ");
        label.append(quantityValue);
    }

    /**
     * 根据tagType展示
     *
     * @param model
     */
    private void bindEntrustDetail(EntrustModel model, String symbol) {

        // Both views start visible; the entrustOrderType 2 branch below may hide the price again.
        ViewUtil.visible(priceView, holdContentView);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // When ForceLiqui is set, an SC8-coloured record_qiang label leads the tag line, followed
        // by a space.
        if (model.ForceLiqui) {
            String forceStr = getResources().getString(R.string.record_qiang);
            builder.append(buildColoredSpan(forceStr, R.color.SC8))
                    .append(" ");
        }
        SpannableString tagSpan = buildDefaultSpan(TradeRecordUtil.getTagType(getContext(), model.tagType));
        // An empty tag is skipped so the line does not start with a stray space.
        if (tagSpan.length() > 0) {
            builder.append(tagSpan).append(" ");
        }
        SpannableStringBuilder name = null;
        // Orders of type 2 take their name from TradeUtils.getSymbolNameWithSort. For tagType 5
        // the price is made invisible rather than gone, so its space in the layout is kept.
        if (model.entrustOrderType == 2) {
            if (model.tagType == 5) {
                ViewUtil.invisible(priceView);
            } else {
                ViewUtil.visible(priceView);
            }
            name = TradeUtils.getSymbolNameWithSort(context, model);
        } else {
            String realSymbol = null;
            if (model.option && TextUtils.isEmpty(model.Symbol)) {                  //替换期权名，如果symbol为空
                realSymbol = model.Name;
            } else {
                realSymbol = model.Symbol;
            }
            // The resolved symbol is wrapped in a color11 span so it keeps that colour when
            // appended after the color07 prefix.
            name = new SpannableStringBuilder().append(buildColoredSpan(realSymbol, R.color.color11));
        }

        //1买入2卖出
        String bs_str = TradeUtils.getBuyOrSell(model.EntrustBs, context);
        // When the buy/sell text is empty, the separator is left out so the content does not begin
        // with a bare separator.
        boolean isNull = TextUtils.isEmpty(bs_str);

        // Copies the tag prefix and appends the entrust type, giving "[forced] [tag] type" in
        // orderTypeView.
        SpannableStringBuilder tagAndType = new SpannableStringBuilder(builder);
        tagAndType.append(TradeUtils.getEntrustType(model.EntrustProp, context));

        orderTypeView.setText(tagAndType);
        contentView.setText("");
        //展示label和合约名称
        contentView.setText(String.format("%s%s", bs_str, isNull ? "" : symbol));
        // color07 becomes the default colour for the whole text; the appended name keeps its own
        // color11 span.
        contentView.setTextColor(ContextCompat.getColor(context, R.color.color07));
        // With separator " - ", buy/sell text "B" and symbol "XYZ", the content reads "B - XYZ".
        contentView.append(name);


        holdContentView.setTextColor(ContextCompat.getColor(context, R.color.color11));
        fillAmounts(model, holdContentView);

        // WithdrawFlag is parsed as an int, and 1 marks an order that can be withdrawn; a
        // non-numeric value makes parseInt throw. Cancel takes priority over share, and only one
        // of the two is offered.
        if (!TextUtils.isEmpty(model.WithdrawFlag) && Integer.parseInt(model.WithdrawFlag) == 1) {
            //显示撤销单子
            ViewUtil.visibleOr(cancelView,shareIconView);
            cancelView.setOnClickListener(v -> {
                // Account status 4 shows a warning toast instead of forwarding the cancel.
                if (AccountManager.getIns().getAccountStatus() == 4){
                    ToastUtils.showShort(context,R.drawable.toast_symbol_warn, context.getString(R.string.account));
                }else {
                    optionListener.onCancel(model);
                }
                // Every click is reported to Sensors analytics after the action runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (model.isShare && BbEnv.getBbSwitch().toC) {
            ViewUtil.visibleOr(shareIconView,cancelView);
            shareIconView.setOnClickListener(v -> {
                optionListener.onShare(model);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            ViewUtil.gone(shareIconView,cancelView);
        }

        //普通状态
        if (!TextUtils.isEmpty(model.EntrustStatus) && (model.EntrustStatus.equals("8") || model.EntrustStatus.equals("7"))) {
            String price = context.getString(R.string.js_listOfDelegatesNew_filled_price) + " ";
            TradeUtils.setMore(price, BBEnvHelper.decimalFormatter(model.BusinessPrice).split().currency().plainString(), "", priceView, ContextCompat.getColor(context, R.color.color11));
            timeView.setText(joinWithSpace(context.getResources().getString(R.string.trade_order_finishtime),  DateUtils.fromEnglish2ymdhm(model.BusinessTime)));

        } else {
            TradeUtils.getSpecialOrderTypePrice(model.EntrustProp, model, context, priceView, ContextCompat.getColor(context, R.color.color11), model.option);
            timeView.setText(joinWithSpace(TradeUtils.gettimeType(model.TimeInForce, context), DateUtils.fromEnglish2ymdhm(model.EntrustTime)));
        }

        ViewUtil.visible(stopView);

        //证券委托状态
        String sec_status = TradeRecordUtil.getEntrustStatus(model.EntrustStatus, "", model.EntrustAmount, model.BusinessAmount, context, model.fractions);
        // The status text comes from TradeRecordUtil.getEntrustStatus, using the entrusted and
        // business amounts together with the fractions flag.
        stopView.setText(sec_status);

        // Copy and modify check the listener for null before calling it.
        if (model.canCopy) {
            ViewUtil.visible(copyView);
            copyView.setOnClickListener(v -> {
                if (optionListener != null) {
                    optionListener.onCopy(model);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            ViewUtil.gone(copyView);
        }

        if (model.canModify) {
            ViewUtil.visible(modifyView);
            modifyView.setOnClickListener(v -> {
                if (optionListener != null) {
                    optionListener.onEdit(v, model);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            ViewUtil.gone(modifyView);
        }
    }

    /**
     * Must be called for each record shown; it rebinds every view and replaces the listener.
     */
    public void setData(EntrustModel model, OnPositionOption listener) {
        this.optionListener = listener;
        // Hides all action views up front; the branches below show only the ones that apply to
        // this record.
        ViewUtil.gone(shareIconView,copyView, modifyView, cancelView);
        // The separator between direction and symbol is either " - " or " ", chosen by
        // ThemeCompat.langText.
        String dash = ThemeCompat.langText(" - ", " ");
        //1ipo
        if (model.entrustOrderType == 1) {
            // IPO rows have no price line; the total price goes into holdContentView instead.
            ViewUtil.gone(priceView);
            ViewUtil.visible(holdContentView, stopView);

            orderTypeView.setText(buildColoredSpan(getResources().getString(R.string.trade_xgsg), R.color.color07));
            contentView.setText(model.Symbol);
            contentView.setTextColor(ContextCompat.getColor(context, R.color.color11));
            TradeUtils.setMore("", BBEnvHelper.decimalFormatter(model.TotalPrice).split().currency().getResult(), "", holdContentView, ContextCompat.getColor(context, R.color.color11));
            timeView.setText(joinWithSpace(TradeUtils.gettimeType(model.TimeInForce, context), DateUtils.fromEnglish2ymdhm(model.EntrustTime)));

            // Cleared here and then filled from ipoStatusStr below.
            stopView.setText("");
            stopView.setTextColor(ContextCompat.getColor(context, R.color.color07));

            // Unlike the regular branch, the IPO cancel does not check the account status before
            // forwarding.
            if (StringUtil.isNotEmpty(model.WithdrawFlag) && Integer.parseInt(model.WithdrawFlag) == 1) {
                ViewUtil.visible(cancelView);
                cancelView.setOnClickListener(v -> {
                    optionListener.onCancel(model);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                ViewUtil.gone(cancelView);
            }

            //此处修改ipo icon等状态
            if (model.ipoStatusStr == 1) {
                stopView.setText(getResources().getString(R.string.trde_intent_placed));
                ViewUtil.visible(stopView);
            } else if (model.ipoStatusStr == 2) {
                stopView.setText(getResources().getString(R.string.tradeHisFilterTitles_open));
                ViewUtil.visible(stopView);
            } else if (model.ipoStatusStr == 3) {
                stopView.setText(getResources().getString(R.string.funddetail_status_doing));
                ViewUtil.visible(stopView);
            } else if (model.ipoStatusStr == 4) {
                stopView.setText(getResources().getString(R.string.trade_ycj));
                ViewUtil.visible(stopView);
            } else if (model.ipoStatusStr == 5) {
                stopView.setText(getResources().getString(R.string.funddetail_status_cancel));
                ViewUtil.visible(stopView);
            } else if (model.ipoStatusStr == 0) {
                stopView.setText(getResources().getString(R.string.trade_wb));
                ViewUtil.visible(stopView);
            } else if (model.ipoStatusStr == 10) {
                stopView.setText(getResources().getString(R.string.trade_jpz));
                ViewUtil.visible(stopView);
            } else {
                ViewUtil.gone(stopView);
            }

        } else {
            bindEntrustDetail(model, dash);
        }
        // Runs after both branches and overrides the text colour set earlier. Modifiable or
        // IPO-open records get the filled shape with warning text, complete records get the modify
        // shape in SC9, and all others get the canceled shape in color07.
        if (model.isModifiable() || model.isIpoOpen()) {
            stopView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_order_status_filled));
            stopView.setTextColor(ContextCompat.getColor(context, R.color.roundInputWarningTextColor));
        } else {
            if (model.isComplete()) {
                stopView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_order_status_modify));
                stopView.setTextColor(ContextCompat.getColor(context, R.color.SC9));
            } else {
                stopView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_order_status_canceled));
                stopView.setTextColor(ContextCompat.getColor(context, R.color.color07));
            }
        }
    }

}
