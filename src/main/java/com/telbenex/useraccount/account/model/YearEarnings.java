/*
 * Yearly profit-and-loss data: the year's total earnings and return ratio, a list of monthly
 * earnings and a list of monthly index ratios for comparison. Monthly entries feed the calendar
 * view through its ItemData interface. Each turns its amount and ratio into coloured, formatted
 * text built from the same earnings value.
 */
package com.telbenex.useraccount.account.model;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.report.v2.account.CalendarItemView;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.utils.BigDecimalUtility;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class YearEarnings implements Serializable {
    public String year; // 数据所属年份
    public BigDecimal earnings; // 整年盈亏
    public BigDecimal earningsRatio; // 整年投资回报率

    public static class MonthlyEarningsVo implements CalendarItemView.ItemData, Serializable {
        public BigDecimal earnings; // 月度盈亏
        public float earningsRatio; // 月度投资回报率
        public int month; // 月份

        @Override
        public CharSequence getEarnings(Context context) {
            // With no amount this returns null instead of a placeholder; the ratio getter shows a
            // dash in that case.
            if (this.earnings == null) {
                return null;
            }
            return BigDecimalUtility.colorfulPnl(this.earnings, BigDecimalUtility.withSignAndSplit(this.earnings));
        }

        @Override
        public CharSequence getEarningsRatio(Context context) {
            // The check is on earnings, because the float ratio cannot be null. A missing amount
            // makes the ratio appear as "--" in the helper text colour.
            if (this.earnings == null) {
                return new ForegroundColorSpanString("--", ContextCompat.getColor(context, R.color.helperTextColor)).create();
            }
            // Earnings, not the ratio, is passed as the colouring value, so the ratio's colour
            // follows the amount.
            return BigDecimalUtility.colorfulPnl(this.earnings, BBEnvHelper.decimalFormatter(this.earningsRatio).sign().percent().getResult());
        }
    }

    public static class IndexEarningsVo implements Serializable {
        public int month; // 月份
        public float ixicRatio; // 纳斯达克指数
        public float djiaRatio; // 道琼斯指数
        public float spyRatio; // 标普500指数
    }

    public List<MonthlyEarningsVo> monthlyEarningsVoList; // 收益数组
    public List<IndexEarningsVo> indexMonthlyRatioVoList; // 指数数组
}
