/*
 * Panel that shows one SmartAccountHistory entry: its date, change in assets, change percentage
 * and total assets, each colored against a reference value, plus two ETF lists for ex-dividend and
 * payment events. setPositionColor stores the three colors that setColorByCompare reads, so it
 * must run before setData for those colors to apply; later color changes do not recolor text
 * already set. setData then picks a portrait form, where each list is one line of symbols, or a
 * landscape form, where each ETF gets its own row with a date. Both forms share the two divider
 * views.
 */
package com.telbenex.smart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.model.SmartAccountHistory;
import com.telbenex.smart.model.SmartAccountHistoryETF;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DateUtils;

import java.math.BigDecimal;
import java.util.List;

public class SmartAccountPositionView extends LinearLayout{
    private LinearLayout trendHistory;
    private TextView timeTrend;
    private TextView income;
    private TextView incomePercent;
    private TextView totalAssets;
    private LinearLayout exemptionPortLayout;
    private LinearLayout payoutPortLayout;
    private LinearLayout exemptionLandLayout;
    private LinearLayout payoutLandLayout;
    private TextView payoutPortEtf;
    private TextView exemptionPortEtf;
    private LinearLayout exemptionLandContent;
    private LinearLayout payoutLandContent;
    private View exemptionDivider;
    private View payoutDivider;
    /**
     * Up, down and neutral text colors; they stay 0 until setPositionColor is called.
     */
    private int upColor;
    private int downColor;
    private int helpColor;
    public SmartAccountPositionView(Context context) {
        super(context);
        init();
    }

    public SmartAccountPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartAccountPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.smartaccountpositionview, this);
        trendHistory = view.findViewById(R.id.trendHis);
        timeTrend = view.findViewById(R.id.tv_time_trend);
        income = view.findViewById(R.id.tv_income);
        incomePercent = view.findViewById(R.id.tv_incomePercent);
        totalAssets = view.findViewById(R.id.tv_zc);
        exemptionPortLayout = view.findViewById(R.id.exemptionportlay);
        payoutPortLayout = view.findViewById(R.id.payoutportlay);
        exemptionLandLayout = view.findViewById(R.id.exemptionlandlay);
        payoutLandLayout = view.findViewById(R.id.payoutlandlay);
        payoutPortEtf = view.findViewById(R.id.payoutportetf);
        exemptionPortEtf = view.findViewById(R.id.exemptionportetf);
        exemptionLandContent = view.findViewById(R.id.exemptionlandcontent);
        payoutLandContent = view.findViewById(R.id.payoutlandcontent);
        exemptionDivider = view.findViewById(R.id.lin1);
        payoutDivider = view.findViewById(R.id.lin2);
    }
    public void setPositionColor(int upColor,int downColor,int helpcolor){
        this.upColor = upColor;
        this.downColor = downColor;
        this.helpColor = helpcolor;
    }
    public void setData(SmartAccountHistory history,boolean isPort){
        if (history == null) {
            return;
        }
        trendHistory.setVisibility(VISIBLE);
        timeTrend.setText(String.valueOf(DateUtils.fromEnglish2ymd(history.date)));
        income.setText(BigDecimalUtility.ToDecimal3(history.changeAssets));
        // The percentage is formatted by ToDecimal2, with a '%' suffix appended.
        incomePercent.setText(String.valueOf(BigDecimalUtility.ToDecimal2(history.val)+"%"));
        totalAssets.setText(BigDecimalUtility.ToDecimal3(history.totalAssets));
        // Change and percentage are colored by sign against zero, while total assets are colored
        // against costBasic, so a total above its cost basis gets upColor even when the day's
        // change is negative.
        setColorByCompare(income,history.changeAssets,new BigDecimal(0));
        setColorByCompare(incomePercent,history.val,new BigDecimal(0));
        setColorByCompare(totalAssets,history.totalAssets,history.costBasic);
        if (isPort){
            setHistoryETFPort(history.exDividendList,history.paymentList);
        }else {
            setHistoryETFLand(history.exDividendList,history.paymentList);
        }
    }
    /**
     * Picks upColor when big1 > big2, helpColor when they are equal or either is null, and
     * downColor otherwise; for example, changeAssets -12.5 against 0 gives downColor. compareTo
     * ignores scale, so 1.0 and 1.00 count as equal.
     */
    private void setColorByCompare(TextView textView,BigDecimal big1,BigDecimal big2){
        if (big1 == null || big2 == null) {
            textView.setTextColor(helpColor);
            return;
        }
        if (big1.compareTo(big2) > 0){
                textView.setTextColor(upColor);
        }else if (big1.compareTo(big2) == 0){
            textView.setTextColor(helpColor);
        } else {
            textView.setTextColor(downColor);
        }
    }
    public void setHistoryETFPort(List<SmartAccountHistoryETF> exemptionETFs,List<SmartAccountHistoryETF> payoutETFs){
        // Both portrait layouts are first made visible and the landscape ones hidden; the per-list
        // setters below may then hide a portrait section again when its list is empty.
        setPortLayVisable(VISIBLE);
        setLandLayVisbale(GONE);
        setExemptionETFPort(exemptionETFs);
        setPayoutETFPort(payoutETFs);
    }
    public void setHistoryETFLand(List<SmartAccountHistoryETF> exemptionETFs,List<SmartAccountHistoryETF> payoutETFs){
        setPortLayVisable(GONE);
        setLandLayVisbale(VISIBLE);
        setExemptionETFLand(exemptionETFs);
        setPayoutETFLand(payoutETFs);
    }
    private void setPortLayVisable(int visable){
        exemptionPortLayout.setVisibility(visable);
        payoutPortLayout.setVisibility(visable);
    }
    private void setLandLayVisbale(int visable){
        exemptionLandLayout.setVisibility(visable);
        payoutLandLayout.setVisibility(visable);
    }
    private void setExemptionETFPort(List<SmartAccountHistoryETF> list) {
        // A null or empty list hides both the section and its divider, and that divider is the
        // same view in the portrait and landscape forms.
        if (list != null && list.size() > 0) {
            exemptionPortLayout.setVisibility(VISIBLE);
            exemptionDivider.setVisibility(VISIBLE);
        }else {
            exemptionPortLayout.setVisibility(GONE);
            exemptionDivider.setVisibility(GONE);
        }
        setSymbolsText(exemptionPortEtf,list);
    }
    private void setPayoutETFPort(List<SmartAccountHistoryETF> list) {
        if (list != null && list.size() > 0) {
            payoutPortLayout.setVisibility(VISIBLE);
            payoutDivider.setVisibility(VISIBLE);
        }else {
            payoutPortLayout.setVisibility(GONE);
            payoutDivider.setVisibility(GONE);
        }
        setSymbolsText(payoutPortEtf,list);
    }
    /**
     * Joins symbols with two spaces with none trailing; for example, [A, B, C] gives 'A  B  C'. A
     * null or empty list leaves the previous text in place, which is not seen because the caller
     * has hidden the section.
     */
    private void setSymbolsText(TextView textView,List<SmartAccountHistoryETF> list){
        if (list != null && list.size() > 0) {
            if (textView != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0;i < list.size();i++) {
                    sb.append(list.get(i).symbol);
                    if (list.size() >= 1 && i < list.size() - 1) {
                        sb.append("  ");
                    }
                }
                textView.setText(sb);
            }
        }
    }

    private void setExemptionETFLand(List<SmartAccountHistoryETF> list){
        if (list != null && list.size() > 0) {
            exemptionLandLayout.setVisibility(VISIBLE);
            exemptionDivider.setVisibility(VISIBLE);
        }else {
            exemptionLandLayout.setVisibility(GONE);
            exemptionDivider.setVisibility(GONE);
        }
        addEtfItems(exemptionLandContent, list, false);
    }
    private void setPayoutETFLand(List<SmartAccountHistoryETF> list){
        if (list != null && list.size() > 0) {
            payoutLandLayout.setVisibility(VISIBLE);
            payoutDivider.setVisibility(VISIBLE);
        }else {
            payoutLandLayout.setVisibility(GONE);
            payoutDivider.setVisibility(GONE);
        }
        addEtfItems(payoutLandContent, list, true);
    }
    private void addEtfItems(LinearLayout linearLayout, List<SmartAccountHistoryETF> list, boolean isPayout){
        if (list != null && list.size() > 0) {
            if (linearLayout != null) {
                // Old rows are removed only when a new non-empty list arrives; for an empty list
                // they stay, but the caller has hidden their section.
                linearLayout.removeAllViews();
                for (SmartAccountHistoryETF history : list) {
                    // Inflating with a null parent means the item layout's root layout attributes
                    // are not applied; addView below gives the row the container's default layout
                    // params.
                    View itemLayout = LayoutInflater.from(getContext()).inflate(R.layout.smartaccounthistoryetf, null);
                    TextView textView = itemLayout.findViewById(R.id.name);
                    textView.setText(history.symbol);
                    TextView textView1 = itemLayout.findViewById(R.id.date);
                    // Payout rows show the payment date and ex-dividend rows show the ex-dividend
                    // date, both as the strings given.
                    textView1.setText(isPayout?history.paymentDate:history.exDividendDate);
                    linearLayout.addView(itemLayout);
                }
            }
        }

    }

}
