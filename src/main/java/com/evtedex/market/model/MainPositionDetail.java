/*
 * Builds the display data for one position's detail card from a CapitalSymbol: a colored title, an
 * amount string and a list of value/label rows. Callers construct it with colors and a unit text
 * size, then call makeData, which stores the symbol, builds the title and then appends rows; the
 * getters read the results afterward. Every row text goes through getItemStringSpan, which colors
 * the value by its sign and shrinks the unit part. It also leaves that part's offset in the shared
 * index field, which each row copies. Which extra rows appear depends on amountType and the
 * account type.
 */
package com.evtedex.market.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.market.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 保证金策略仓位 详情 明细
 */
public class MainPositionDetail {
    /**
     * Set by makeData; every builder method dereferences it, so none may run before makeData.
     */
    protected CapitalSymbol mCapitalSymbol;
    /**
     * Rows are only appended and this class never clears the list, so a second makeData call adds
     * a second full set of rows.
     */
    protected List<PositionDetailItem> mPositionDetailItemList = new ArrayList<>();
    /**
     * Title text built by makeTitle; it stays null until makeData runs.
     */
    protected SpannableString spannableString;
    protected int upColor;
    private int downColor;
    /**
     * Color for zero or missing values and for highlighting option legs in the title.
     */
    protected int helpcolor;
    protected  int defaultColor;
    protected boolean isOption;
    /**
     * Holds the "(enabled/current)" amount text from getAvalideAmount; stays empty for the
     * makeTitle paths that do not set it.
     */
    protected String numStr = "";
    /**
     * Scratch value rewritten by every getItemStringSpan call: null, or the offset where the
     * small-size unit text starts. Java evaluates arguments left to right, so the index passed to
     * initPositionDetailItem is the one left by the label span, which is 0 for a label-only span.
     */
    protected Integer index;

    // 是否显示下箭头icon
    private boolean isShowMoreIcon = true;

    /**
     * Pixel size applied to the unit part of each row text through AbsoluteSizeSpan.
     */
    private int textSize;

    /**
     * Only stores colors, the option flag and the size; no text is built until makeData.
     */
    public MainPositionDetail(int upcolor, int downcolor, int helpcolor, int defcolor, boolean isOption, int textSize) {
        this.upColor = upcolor;
        this.downColor = downcolor;
        this.helpcolor = helpcolor;
        this.defaultColor = defcolor;
        this.isOption = isOption;
        this.textSize = textSize;
    }

    /**
     * The symbol must be stored first because makeTitle and makePositionItemData both read it.
     */
    public void makeData(CapitalSymbol s, Context context){
        mCapitalSymbol = s;
        makeTitle(context);
        makePositionItemData(context);
    }

    //数据创建
    protected void makePositionItemData(Context context) {
        // Five rows are always added first, from DailyChange, IncomeBalance, CostPrice,
        // DailyPercentChange and PercentIncomeBalance (or the never-loss text). Each has its
        // resource label below it. Then amountType decides the market, margin, position-percent
        // and break-even rows.
        String spanString;
        // The value is signed (t is true) and colored by its sign. The label goes in as a
        // suffixUnit on empty text, so it gets the small size and index 0.
        mPositionDetailItemList.add(initPositionDetailItem(
                getItemStringSpan(mCapitalSymbol.DailyChange, "","", null,true),
                getItemStringSpan(null, "", context.getResources().getString(R.string.dayincome_title), null,false,""),
                index
        ));

            // alwaysWin only changes the label's color argument to upColor and its suffix to null;
            // the value is built as in the else branch.
            if (mCapitalSymbol.alwaysWin){
                //永不言败 单独拎出来不由末尾分割类处理
                mPositionDetailItemList.add(initPositionDetailItem(
                        getItemStringSpan(mCapitalSymbol.IncomeBalance, "","",null,true),
                        getItemStringSpan(null, null, context.getResources().getString(R.string.detail_zyk), upColor,false,""),
                        index
                ));
            }else {
                mPositionDetailItemList.add(initPositionDetailItem(
                        getItemStringSpan(mCapitalSymbol.IncomeBalance, "","",null,true),
                        getItemStringSpan(null, "", context.getResources().getString(R.string.detail_zyk), null,false,""),
                        index
                ));
            }
        // Cost price is shown unsigned and forced to defaultColor instead of the sign-based color.
        mPositionDetailItemList.add(initPositionDetailItem(
                getItemStringSpan(mCapitalSymbol.CostPrice, "", "", defaultColor,false),
                getItemStringSpan(null, "", context.getResources().getString(R.string.detail_cbj), null,false,""),
                index
        ));
        // The "% " suffix, with its trailing space, is appended to the signed number only when the
        // value is not null.
        mPositionDetailItemList.add(initPositionDetailItem(
                getItemStringSpan(mCapitalSymbol.DailyPercentChange,"% ", "", null,true),
                getItemStringSpan(null, "", context.getResources().getString(R.string.position_todayincomepersent), null,false,""),
                index
        ));

            // With alwaysWin no number is shown: b is null, so the defaultText (the never-loss
            // string) is drawn in upColor.
            if (mCapitalSymbol.alwaysWin){
                //永不言败 单独拎出来不由末尾分割类处理
                mPositionDetailItemList.add(initPositionDetailItem(
                        getItemStringSpan(null, "", "", upColor, false, context.getString(R.string.never_loss_money)),
                        getItemStringSpan(null, "", context.getResources().getString(R.string.js_handInRate2), null,false,""), index
                        ));
            }else {
                spanString = context.getResources().getString(R.string.js_handInRate2);
                mPositionDetailItemList.add(initPositionDetailItem(
                        getItemStringSpan(mCapitalSymbol.PercentIncomeBalance, "%", "",null,true),
                        getItemStringSpan(null, "", spanString, null,false,""),
                        index
                ));
            }

        // stockHK becomes 1 only when user info exists and accountType is 3. A null user info
        // leaves it 0, which hides the margin rows below.
        int stockHK = 0;
        if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().accountType == 3) {
            stockHK = 1;
        }

        // Cases 0 to 4 each add the market row first; any other amountType adds no further rows.
        // Example: amountType 1 with PositionType 2 and stockHK 1 gives market, margin and
        // break-even rows; with stockHK 0 it gives market and break-even.
        switch (mCapitalSymbol.amountType) {
            case 0:
                mPositionDetailItemList.add(createMarketItem(context));

                if (stockHK != 0) {
                    mPositionDetailItemList.add(initPositionDetailItem(
                            getItemStringSpan(mCapitalSymbol.MarginRequirement, "", "", defaultColor,false),
                            getItemStringSpan(null, "",context.getResources().getString(R.string.js_marginRequirement), null,false,""),
                            index
                    ));
                    spanString = context.getResources().getString(R.string.position_persent);
                    mPositionDetailItemList.add(initPositionDetailItem(
                            getItemStringSpan(mCapitalSymbol.PositionPercent, "%",  "", defaultColor,false),
                            getItemStringSpan(null, "",spanString, null,false,""),
                            index
                    ));
                }
                break;
            case 1:
                mPositionDetailItemList.add(createMarketItem(context));
                if (mCapitalSymbol.PositionType == 2 && stockHK != 0) {
                    mPositionDetailItemList.add(initPositionDetailItem(
                            getItemStringSpan(mCapitalSymbol.MarginRequirement, "","", defaultColor,false),
                            getItemStringSpan(null, "",context.getResources().getString(R.string.js_marginRequirement), null,false,""),
                            index
                    ));
                }
                // Break-even is unsigned and in defaultColor; a null toBreakEven shows "--".
                mPositionDetailItemList.add(initPositionDetailItem(getItemStringSpan(mCapitalSymbol.toBreakEven, "","",defaultColor,false),
                        getItemStringSpan(null,"",context.getResources().getString(R.string.position_detail_option_point), null,false,""),index));
                break;
            case 2:
                mPositionDetailItemList.add(createMarketItem(context));
                if (stockHK != 0) {
                    mPositionDetailItemList.add(initPositionDetailItem(
                            getItemStringSpan(mCapitalSymbol.MarginRequirement, "","", defaultColor,false),
                            getItemStringSpan(null, "",context.getResources().getString(R.string.js_marginRequirement), null,false,""),
                            index
                    ));
                }
                break;
            // amountType 3 and 4 get the same rows as 0: market, then margin and position percent
            // when stockHK is set.
            case 3:
            case 4:
                mPositionDetailItemList.add(createMarketItem(context));
                if (stockHK != 0) {
                    mPositionDetailItemList.add(initPositionDetailItem(
                            getItemStringSpan(mCapitalSymbol.MarginRequirement, "","", defaultColor,false),
                            getItemStringSpan(null,"",context.getResources().getString(R.string.js_marginRequirement), null,false,""),
                            index
                    ));
                    mPositionDetailItemList.add(initPositionDetailItem(
                            getItemStringSpan(mCapitalSymbol.PositionPercent, "%", "",defaultColor,false),
                            getItemStringSpan(null, "",context.getResources().getString(R.string.position_persent), null,false,""),
                            index
                    ));
                }
                break;
        }
    }

    /**
     * The market text comes from TradeUtils.getMarket using MarketCap, PositionType and
     * amountType. It is colored defaultColor over its whole length rather than by sign.
     */
    private PositionDetailItem createMarketItem(Context context) {
        String s = TradeUtils.getMarket(mCapitalSymbol.MarketCap,
                mCapitalSymbol.PositionType, mCapitalSymbol.amountType);
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new ForegroundColorSpan(defaultColor), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return initPositionDetailItem(ss,
                getItemStringSpan(null, "",  context.getResources().getString(R.string.account_positionMarket), null,false,""),
                index);
    }


    /**
     * numStr is set only for case 0, case 1, and the non-option or missing-leg paths of case 2;
     * elsewhere it keeps its earlier value, which is empty on first use.
     */
    protected void makeTitle(Context context) {
        switch (mCapitalSymbol.amountType) {
            case 0:
                spannableString = new SpannableString(context.getString(R.string.position_equity));
                //显示的数量
                numStr = getAvalideAmount(mCapitalSymbol);
                break;
            case 1:
                // isOption swaps the symbol for the single-leg resource string.
                spannableString = new SpannableString(isOption ?
                        context.getString(R.string.market_single_leg) : mCapitalSymbol.displaySymbol);
                //显示的数量
                numStr = getAvalideAmount(mCapitalSymbol);
                break;
            case 2:
                // Without both legs the title falls back to the position's own displaySymbol and
                // amounts.
                if (mCapitalSymbol.buyLeg == null || mCapitalSymbol.sellLeg == null) {
                    spannableString = new SpannableString(mCapitalSymbol.displaySymbol);
                    //显示的数量
                    numStr = getAvalideAmount(mCapitalSymbol);
                } else {
                    if (!isOption) {
                        // Non-option spreads show both leg symbols joined by "/", with the
                        // combined amounts in numStr.
                        spannableString = new SpannableString(mCapitalSymbol.buyLeg.displaySymbol + "/" + mCapitalSymbol.sellLeg.displaySymbol);
                        //显示的数量
                        numStr = getAvalideAmount(mCapitalSymbol);
                    } else {
                        // Option spreads put each leg's amount after its symbol instead of filling
                        // numStr.
                        String buyPart = mCapitalSymbol.buyLeg.displaySymbol + getAvalideAmount(mCapitalSymbol.buyLeg) + "/";
                        // The buy part includes the slash. For "AAPL(10/20)/", buyPartLength is
                        // 12.
                        int buyPartLength = buyPart.length();
                        String legsText = buyPart + mCapitalSymbol.sellLeg.displaySymbol + getAvalideAmount(mCapitalSymbol.sellLeg);
                        spannableString = new SpannableString(legsText);
                        // A null isBuyLegOption leaves the title uncolored. True colors the sell
                        // part from buyPartLength to the end. False colors 0 to buyPartLength - 1,
                        // the buy part without its slash; for buyPart "X(1/2)/" (7 chars) that is
                        // "X(1/2)".
                        if (mCapitalSymbol.isBuyLegOption != null) {
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(helpcolor);
                            if (mCapitalSymbol.isBuyLegOption) {
                                spannableString.setSpan(colorSpan, buyPartLength, legsText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else if (buyPartLength <= legsText.length()) {
                                spannableString.setSpan(colorSpan, 0, buyPartLength - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }
                    }
                }
                break;
            case 3:
            case 4:
                // Without both legs only displaySymbol is shown and numStr is left untouched.
                if (mCapitalSymbol.buyLeg == null || mCapitalSymbol.sellLeg == null) {
                    spannableString = new SpannableString(mCapitalSymbol.displaySymbol);
                } else {
                    String buyPart = mCapitalSymbol.buyLeg.displaySymbol + getAvalideAmount(mCapitalSymbol.buyLeg) + "/";
                    int buyPartLength = buyPart.length();
                    String legsText = buyPart + mCapitalSymbol.sellLeg.displaySymbol + getAvalideAmount(mCapitalSymbol.sellLeg);
                    spannableString = new SpannableString(legsText);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(helpcolor);
                    // Only option titles get the highlight, and it always covers the buy part
                    // without its slash.
                    if (isOption) {
                        spannableString.setSpan(colorSpan, 0, buyPartLength - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                break;
            default:
                // Any other amountType gives a plain displaySymbol and no amount text.
                spannableString = new SpannableString(mCapitalSymbol.displaySymbol);
                break;
        }
    }

    /**
     * Formats both amounts with TradeUtils.getAmount and that symbol's PositionType; amounts
     * rendered as 5 and 10 give "(5/10)".
     */
    protected String getAvalideAmount(CapitalSymbol capitalSymbol) {
        return "(" + TradeUtils.getAmount(capitalSymbol.EnableAmount, capitalSymbol.PositionType) + "/" +
                TradeUtils.getAmount(capitalSymbol.CurrentAmount, capitalSymbol.PositionType) + ")";

    }

    /**
     * Callers pass the index field as it stands after their last span call.
     */
    protected PositionDetailItem initPositionDetailItem(SpannableString up, SpannableString down,Integer index) {
        PositionDetailItem p = new PositionDetailItem();
        p.up = up;
        p.down = down;
        p.index = index;
        return p;
    }

    //始终加一个开口的icon
    public boolean isShowMoreIcon() {
        return isShowMoreIcon;
    }

    //标题中保证金预留 的 股票数量/合约数
    public String getNumStr() {
        return numStr;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect this instance.
     */
    public List<PositionDetailItem> getPositionDetailItemList() {
        return mPositionDetailItemList;
    }

    /**
     * Null until makeData has run.
     */
    public SpannableString getSpannableString() {
        return spannableString;
    }

    public CapitalSymbol getCapitalSymbol() {
        return mCapitalSymbol;
    }

    //创建自定义TextView的Item的String
    protected SpannableString getItemStringSpan(BigDecimal b, String suffix,String suffixUnit, Integer color, boolean t) {
        return getItemStringSpan(b, suffix,suffixUnit, color, t,"--");
    }

    //后面suffixUnit 小字号
    protected SpannableString getItemStringSpan(BigDecimal b, String suffix,String suffixUnit, Integer color, boolean t,String defaultText) {
        // Resetting first keeps a span without a unit from carrying a stale offset left by an
        // earlier call.
        index = null; //默认为null 若有suffixUnit 则index换成有值
        int c = helpcolor;
        String string = defaultText;
        if (b != null) {
            string = t ? BigDecimalUtility.withSignAndSplit(b) : BigDecimalUtility.toSplitString(b);
            // Zero gets helpcolor; otherwise CommonUtility.isChangeUp picks upColor or downColor.
            // A non-null color argument overrides either, and a null b keeps helpcolor unless
            // overridden.
            c = b.compareTo(BigDecimal.ZERO) == 0 ? helpcolor : CommonUtility.isChangeUp(b) ? upColor : downColor;
            // suffix is added only when b is present, so a null value shows just the default text.
            if(StringUtil.isNotEmpty(suffix)){
                string = string + suffix;
            }
        }
        if (color != null) {
            c = color;
        }
        // length marks the end of value plus suffix; the color span covers only this part, never
        // the unit.
        int length = string.length();
        SpannableString spannableString = new SpannableString(string + suffixUnit);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(c);
        spannableString.setSpan(colorSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Example: if the formatted value is "+1.5" and suffix is "%", length is 5. With unit
        // "abc" the text is 8 chars, color covers 0 to 5, the size span 5 to 8, and index becomes
        // 5.
        if (StringUtil.isNotEmpty(suffixUnit)){
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
            spannableString.setSpan(sizeSpan,length,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index=length;
        }

        return spannableString;
    }

}
