/*
 * Shows a quote's key figures as a grid of labelled cells that wraps to fit the screen width. Call
 * setType first: it builds one FundamentalItem per title, from a fixed title set per type or from
 * the plugin. setMarketData or setOptionMarketData then formats the figures into mValues, in the
 * same order as the titles, and copies value i into cell i. The per-cell width and margins are
 * computed once, at construction, and shared by every cell that setType adds. The two
 * five-argument setters also write open, previous close, high and low into TextViews that the
 * caller owns.
 */
package com.evtedex.market.view.market;

import a.bbae.weight.custom.AutoWrapLayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.commonlib.model.option.RedisOptionInfo;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.market.R;
import com.evtedex.market.spac.IDetailAttentionPlugin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MarketData extends LinearLayout {

    /**
     * Placeholder used by every formatter for null, empty or unformattable input; the fill methods
     * also compare against its literal text.
     */
    protected final static String noData = "--";

    protected Context context;
    protected AutoWrapLayout fluidLayout;
    protected LayoutParams params;
    protected StockDetailInfo mInfo;
    /**
     * Reused buffer that is cleared on each update; entry i is shown in the grid child at index i,
     * so its order must match the title order.
     */
    protected ArrayList<String> mValues;

    private IDetailAttentionPlugin plugin;
    private boolean stockMode = false;
    /**
     * Raw map from an Integer type code to its title array; keys 1, 2, 4 and 5 hold 6, 12, 12 and
     * 16 titles, matching the value counts of the index, stock, fund and option fills.
     */
    private final Map typeTitles = new HashMap<>();

    public MarketData(Context context) {
        super(context);
        // The context is assigned before initTitles runs because that method resolves every title
        // through context.getString.
        this.context = context;
        initTitles();
        init();
    }

    public MarketData(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTitles();
        init();
    }

    public MarketData(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initTitles();
        init();
    }

    private void init() {
        initLayout();
    }

    private void initTitles() {
        // Type 1 titles follow the order of fillIndexValues: open, previous close, high, low,
        // amount, volume.
        typeTitles.put(1, new String[]{context.getString(R.string.js_todayOpen), context.getString(R.string.js_yesterdayClose), context.getString(R.string.js_highest),
                context.getString(R.string.js_lowest), context.getString(R.string.amount), context.getString(R.string.detail_cjl)});
        // Type 2 titles pair with fillStockValues, which setMarketData uses for any Type other
        // than 1 or 4.
        typeTitles.put(2, new String[]{context.getString(R.string.amount), context.getString(R.string.js_exchangeRate), context.getString(R.string.detail_cjl), context.getString(R.string.month_num), context.getString(R.string.max_year), context.getString(R.string.min_year),
                context.getString(R.string.js_allValue), context.getString(R.string.js_stockAll),
                context.getString(R.string.js_devidendYield), context.getString(R.string.js_shortRatio), context.getString(R.string.market_earn_rate), context.getString(R.string.market_clean_rate)});

        typeTitles.put(4, new String[]{context.getString(R.string.amount), context.getString(R.string.js_exchangeRate), context.getString(R.string.detail_cjl), context.getString(R.string.ninety_day_agerage), context.getString(R.string.max_year), context.getString(R.string.min_year),
                context.getString(R.string.js_allValue), context.getString(R.string.js_stockAll),
                context.getString(R.string.js_devidendYield), context.getString(R.string.js_expenseRatio), context.getString(R.string.js_NAV), context.getString(R.string.smart_etf_basic_profile_leverage)});

        // Type 5 titles follow the order of the sixteen values added in setOptionMarketData.
        typeTitles.put(5, new String[]{context.getString(R.string.detail_cjl), context.getString(R.string.option_break_even), context.getString(R.string.market_tobreakEven),
                context.getString(R.string.market_openInterest), context.getString(R.string.market_innerValue), context.getString(R.string.market_timeValue),
                context.getString(R.string.market_volatility), context.getString(R.string.market_Delta), context.getString(R.string.market_Gamma),
                context.getString(R.string.market_Theta), context.getString(R.string.market_Vega), context.getString(R.string.market_RHO),
                context.getString(R.string.market_expiration), context.getString(R.string.market_strike),
                context.getString(R.string.market_remain), context.getString(R.string.market_spc)
        });
    }

    /**
     * 加载布局并计算每项宽度和边距
     */
    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.market_data_top, this);
        fluidLayout = findViewById(R.id.fluid_layout);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Usable width is the screen width minus 20dp minus one pixel; at density 3 on a 1080px
        // screen that gives 1080 - 60 - 1 = 1019.
        int width = wm.getDefaultDisplay().getWidth() -
                DensityUtil.dip2px(context, 20) - 1;
        // The target cell width is 80dp when the text-size setting is 1 and 100dp otherwise; the
        // integer division gives the column count, e.g. 1019 / 300 = 3 columns at 100dp.
        int col = BbEnv.getIns().getTextSize() == 1 ? 80 : 100;
        col = width / DensityUtil.dip2px(context, col);
        // At least three columns are used even on narrow screens; with 3 columns on 1019px each
        // cell is 1019 / 3 = 339px wide.
        params = new LayoutParams(width / (col > 3 ? col : 3),
                LayoutParams.WRAP_CONTENT);
        // Half of the leftover pixels from the division becomes each cell's left and right margin,
        // e.g. (1019 % 3) / 2 = 1.
        int margin = (width % (col > 3 ? col : 3)) / 2;
        params.setMargins(margin, 0, margin, 0);
        mValues = new ArrayList<>();
    }

    private void fillIndexValues() {
        mValues.add(getTextValueNodata(mInfo.Open));
        mValues.add(getTextValueNodata(mInfo.PreviousClose));
        mValues.add(getTextValueNodata(mInfo.High));
        mValues.add(getTextValueNodata(mInfo.Low));
        mValues.add(getTextValSuitedUnit(mInfo.Amount));
        mValues.add(getTextValSuitedUnitInteger(mInfo.Volume, 0));
    }

    private void fillStockValues() {
        mValues.add(getTextValSuitedUnit(mInfo.Amount));
        // The percent flag is false only when the two-decimal form is the placeholder, which
        // getTextValDeci2 returns for a null rate.
        mValues.add(getTextValDeci2Percent(mInfo.TrnoverRate, !getTextValDeci2(mInfo.TrnoverRate).equals("--")));
        mValues.add(getTextValSuitedUnitInteger(mInfo.Volume, 0));
        mValues.add(getTextValSuitedUnit(mInfo.AverageOf30));
        mValues.add(getTextValDeci2(mInfo.High52Weeks));
        mValues.add(getTextValDeci2(mInfo.Low52Weeks));
        mValues.add(getTextValSuitedUnit(mInfo.MarketCap));
        mValues.add(getTextValSuitedUnit(mInfo.Equity));
        mValues.add(getTextValDeci2Percent(mInfo.dividendYield, !getTextValDeci2(mInfo.dividendYield).equals("--")));
        mValues.add(getTextValDeci2Percent(mInfo.shortRatio, !getTextValDeci2(mInfo.shortRatio).equals("--")));
        mValues.add(getTextValDeci2(mInfo.PE));
        mValues.add(getTextValDeci2(mInfo.PB));
    }

    private void fillFundValues() {
        mValues.add(getTextValSuitedUnit(mInfo.Amount));
        mValues.add(getTextValDeci2Percent(mInfo.TrnoverRate, !getTextValDeci2(mInfo.TrnoverRate).equals("--")));
        mValues.add(getTextValSuitedUnitInteger(mInfo.Volume, 0));
        mValues.add(getTextValSuitedUnitInteger(mInfo.avgDailyTradingVolume, 0));
        mValues.add(getTextValDeci2(mInfo.High52Weeks));
        mValues.add(getTextValDeci2(mInfo.Low52Weeks));
        mValues.add(getTextValSuitedUnit(mInfo.MarketCap));
        mValues.add(getTextValSuitedUnit(mInfo.Equity));
        mValues.add(getTextValDeci2Percent(mInfo.dividendYield, !getTextValDeci2(mInfo.dividendYield).equals("--")));
        mValues.add(getTextValDeci2Percent(mInfo.expenseRatio, !getTextValDeci2(mInfo.expenseRatio).equals("--")));
        mValues.add(getTextValDeci2(mInfo.nav));//显示NAV
        mValues.add(formatLeverage(mInfo.leverageFactor));
    }

    /**
     * Turns a leverage string into a label: empty or null gives "--", "Variable" (after trimming)
     * gives the localized variable label, "2" gives "2X" plus the long label, "-3" gives "3X" plus
     * the short label, and anything strictly between -1 and 1 stays "--".
     */
    private String formatLeverage(String leverageFactorStr) {
        String leverage = noData;
        if(!TextUtils.isEmpty(leverageFactorStr)){
            if(leverageFactorStr.trim().equals("Variable")){
                leverage = context.getResources().getString(R.string.smart_etf_option_trading_variable);
            }else{
                // An unparsable number leaves this at 0, which matches neither branch below, so
                // the result stays "--".
                float leverageFactor = 0;
                try {
                    leverageFactor = Float.parseFloat(leverageFactorStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(leverageFactor >= 1){
                    leverage = leverageFactorStr + "X" + context.getResources().getString(R.string.smart_etf_option_trading_long);
                }else if(leverageFactor <= -1){
                    // The short case uses the absolute value of the trimmed text, so the sign is
                    // dropped and the direction is carried by the label.
                    leverage = new BigDecimal(leverageFactorStr.trim()).abs() + "X"+ context.getResources().getString(R.string.smart_etf_option_trading_short);
                }
            }
        }
        return leverage;
    }

    public String getStringValue(String value) {
        return TextUtils.isEmpty(value) ? noData : value;
    }

    protected String getTextValDeci2(BigDecimal value) {
        // Null yields the placeholder; otherwise the value is rounded half-up by the shared
        // formatter.
        return value != null ? BBEnvHelper.decimalFormatter(value).roundingMode(RoundingMode.HALF_UP).split().getResult() : noData;
    }

    /**
     * 数值格式化, showPercent 为 true 时转百分比格式
     */
    protected String getTextValDeci2Percent(BigDecimal value, boolean showPercent) {
        if (value != null) {
            if (showPercent) {
                return BBEnvHelper.decimalFormatter(value).decimal(2).percent().roundingMode(RoundingMode.HALF_UP).getResult();
            } else {
                return BBEnvHelper.decimalFormatter(value).decimal(2).roundingMode(RoundingMode.HALF_UP).getResult();
            }
        } else {
            return noData;
        }
    }

	protected String getTextValSuitedUnit(BigDecimal value) {
		if (value != null) {
            try {
                // Any exception from unit scaling is turned into the placeholder, so one bad
                // figure cannot stop the whole grid from filling.
                return BigDecimalUtility.getSuitedUnit(value);
            } catch (Exception e) {
                return noData;
            }
		} else {
			return noData;
		}
	}

    /**
     * 转成整数
     *
     * @param value        待转换的值
     * @param unitStringId 单位的String id, 如果为0, 则没有单位
     */
    protected String getTextValSuitedUnitInteger(BigDecimal value, int unitStringId) {

        if (value != null) {
            // A unit id of 0 means no suffix; any other id has its string resource appended to the
            // scaled integer.
            if (unitStringId == 0) {
                return BigDecimalUtility.getSuitedUnitInteger(value);
            } else {
                return String.valueOf(BigDecimalUtility.getSuitedUnitInteger(value) + getContext().getString(unitStringId));
            }
        } else {
            return noData;
        }
    }

    public String getTextValue(BigDecimal value) {
        // Stock mode goes through the shared formatter with split; otherwise ToDecimal2 is used.
        // There is no null check here, so callers with nullable input should go through
        // getTextValueNodata.
        return stockMode ? BBEnvHelper.decimalFormatter(value).split().getResult() : BigDecimalUtility.ToDecimal2(value);
    }

    public String getTextValueNodata(BigDecimal value) {
        return value != null ? getTextValue(value) : noData;
    }

    /**
     * 市场数据设置
     */
    public void setMarketData(StockDetailInfo mInfo) {
        this.mInfo = mInfo;
        mValues.clear();
        int count = fluidLayout.getChildCount();
        // When a SPAC plugin is set, its values replace the type-based fill; mInfo may be null on
        // this path when it is reached from the five-argument overload.
        if (plugin != null && plugin.isSpac()) {
            mValues.addAll(plugin.setMarketDataValue(mInfo));
        } else {
            if (mInfo.Type == 1) {
                fillIndexValues();
            } else if (mInfo.Type == 4) {
                fillFundValues();
            } else {
                fillStockValues();
            }
        }

        // Children that are not FundamentalItem are skipped, and children beyond the number of
        // values keep whatever they showed before.
        for (int i = 0; i < count; i++) {
            View view = fluidLayout.getChildAt(i);
            if (view instanceof FundamentalItem && i < mValues.size()) {
                ((FundamentalItem) view).setValue(mValues.get(i));
            }
        }
    }

    /**
     * 期权行情
     *
     */
    public void setOptionMarketData(RedisOptionInfo mInfo,TextView tvOpen,TextView tvPreClose,TextView tvHigh,TextView tvLow) {
        tvOpen.setText(getTextValueNodata(mInfo.open));
        tvPreClose.setText(getTextValueNodata(mInfo.preClose));
        tvHigh.setText(getTextValueNodata(mInfo.high));
        tvLow.setText(getTextValueNodata(mInfo.low));
        mValues.clear();
        mValues.add(getTextValSuitedUnitInteger(mInfo.volume, 0));//Volume 交易量
        mValues.add(BigDecimalUtility.withSplit(mInfo.breakEven));         //Option Break Even 期权盈亏平衡点
        mValues.add(BBEnvHelper.decimalFormatter(mInfo.toBreakEven).percent().sign().getResult());//To Break Even 盈亏平衡差价比
        mValues.add(getTextValSuitedUnitInteger(mInfo.openInterest, 0));//Open Interest 未平仓量
        mValues.add(BigDecimalUtility.withSplit(mInfo.intrinsicValue));    //Intrinsic Value 内在价值
        mValues.add(BigDecimalUtility.withSplit(mInfo.timeValue));         //Time Value 时间价值
        mValues.add(BBEnvHelper.decimalFormatter(mInfo.impliedVolatility).percent().getResult());    //Implied Volatility 隐含波动率
        mValues.add(BBEnvHelper.decimalFormatter(mInfo.delta).plainString());        //Delta
        mValues.add(BBEnvHelper.decimalFormatter(mInfo.gamma).plainString());        //Gamma
        mValues.add(BBEnvHelper.decimalFormatter(mInfo.theta).plainString());        //Theta
        mValues.add(BBEnvHelper.decimalFormatter(mInfo.vega).plainString());         //Vega
        mValues.add(BBEnvHelper.decimalFormatter(mInfo.rho).plainString());          //Rho
        mValues.add(mInfo.displayExpirationDate);//Expiration Date
        mValues.add(BigDecimalUtility.withSplit(mInfo.strikePrice));       //Strike
        mValues.add(mInfo.dte + "");                                      //Remain 期权剩余天数
        mValues.add(BBEnvHelper.decimalFormatter(mInfo.sharePerContract).integer().getResult()); //Share Per Contract 每份期权允许购买的股票数量

        // This loop casts every child and reads mValues by index without a size check, so the grid
        // must hold at most sixteen FundamentalItem children, as setType(5, false, ...) produces.
        int count = fluidLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            FundamentalItem fundamentalItem = (FundamentalItem) fluidLayout.getChildAt(i);
            fundamentalItem.setValue(mValues.get(i));
        }

    }

    public void setPlugin(IDetailAttentionPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * 是否为个股模式
     */
    public void setStock(boolean is) {
        stockMode = is;
    }

    public void setType(int type, boolean isSetExt, int transferMarket) {
        String[] titles = null;
        // Plugin titles are used only when the caller asks for them and a plugin is set; otherwise
        // the titles come from typeTitles.
        if(isSetExt && plugin != null) {
            titles = plugin.getMarketDataTitleIds(transferMarket);
        } else {
            titles = (String[]) typeTitles.get(type);
        }
        // An unknown type returns null from the map, and the existing cells are then left
        // untouched instead of being cleared.
        if (titles != null) {
            fluidLayout.removeAllViews();
            for (String title: titles) {
                FundamentalItem item = new FundamentalItem(context, title);
                // Every cell shares the one params object computed in initLayout, so all cells get
                // the same width and margins.
                fluidLayout.addView(item, params);
            }
        }
    }

    /**
     * 市场数据设置
     */
    public void setMarketData(StockDetailInfo mInfo, TextView tvOpen,TextView tvPreClose,TextView tvHigh,TextView tvLow) {
        if (mInfo != null) {
            tvOpen.setText(getTextValueNodata(mInfo.Open));
            tvPreClose.setText(getTextValueNodata(mInfo.PreviousClose));
            tvHigh.setText(getTextValueNodata(mInfo.High));
            tvLow.setText(getTextValueNodata(mInfo.Low));
        }
        // The grid is refreshed either when data is present or when a SPAC plugin can supply the
        // values itself.
        if (mInfo != null || (plugin != null && plugin.isSpac())) {
            setMarketData(mInfo);
        }
    }
}
