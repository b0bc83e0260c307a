/*
 * Renders one welfare coupon as a card. initView inflates the item layout and caches its child
 * views. setData fills the headline, validity window and invitee phone. It then calls setItemType,
 * which picks the tag label, colors and the amount-or-discount layout by coupon type, and hands
 * the status view to the parent's setItemStatus. setGray repaints text and the tag frame in one
 * grey color; setData restores the tag's color and frame only for types 1 to 3, so every other
 * view stays grey once grayed.
 */
package com.evtedex.anno.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtedex.anno.R;
import com.evtedex.anno.model.WelfareItem;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

public class WelfareItemView extends AbsWelfareItemView{
    /**
     * Checked by PatchProxy at the start of each non-constructor method; when PatchProxy reports
     * the call as supported, that method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView activityNameView;//活动名称
    private TextView statusView;//活动状态
    private TextView purposeView;//用途

    private TextView expireTimeView;//过期时间

    private TextView invitePhoneView;//邀请好友的手机号（邀请好友专用，其他场景不需要）

    private TextView unitView;//金额的单位


    private TextView unit2View;//折扣的单位


    private TextView countView;//数字

    private TextView unitDescView;//单位描述

    /**
     * Shown only when the item has a non-empty voucherTag; this class never writes text into it.
     */
    private View typeContainer;

    /**
     * Every constructor calls initView right after super, so the cached views exist before setData
     * or setGray can run.
     */
    public WelfareItemView(Context context) {
        super(context);
        initView(context);
    }

    public WelfareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WelfareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4540, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Passing this as the root attaches the layout as children of this view, which is what
        // lets the findViewById calls below find them; an ID missing from the layout leaves its
        // field null.
        LayoutInflater.from(context).inflate(R.layout.item_welfare_view,this);
         activityNameView = findViewById(R.id.acitivityname);//活动名称
         statusView= findViewById(R.id.status);;//活动状态
         purposeView = findViewById(R.id.purpose);;//用途
         expireTimeView= findViewById(R.id.expiretime);;//过期时间
         invitePhoneView= findViewById(R.id.invitePhone);;//邀请好友的手机号（邀请好友专用，其他场景不需要）
         unitView= findViewById(R.id.unit);;//金额的单位
         unit2View= findViewById(R.id.unit2);;//折扣的单位
         countView= findViewById(R.id.count);;//数字
         unitDescView= findViewById(R.id.unitdesc);;//单位描述
        typeContainer = findViewById(R.id.type_container);
    }


    /**
     * 设置数据
     */
    @Override
    public void setData(WelfareItem welfareItem){
        if (PatchProxy.proxy(new Object[]{welfareItem}, this, changeQuickRedirect, false, 4541, new Class[]{WelfareItem.class}, void.class).isSupported) {
            return;
        }
        // A null item returns early and leaves whatever an earlier call displayed.
        if (welfareItem==null){
            return;
        }
        // The headline shows the purpose field; the validity line joins the label, the formatted
        // begin date, the "to" string and the formatted expire date with no separators added here.
        activityNameView.setText(welfareItem.purpose);
        expireTimeView.setText(getContext().getString(R.string.bbae_welfare_expiretime)+
                DateUtils.fromEnglish2ymd(welfareItem.beginTime)+
                getContext().getString(R.string.bbae_welfare_to)+
                DateUtils.fromEnglish2ymd(welfareItem.expireTime));//过期时间
        setItemType(welfareItem);
        // Hiding the row when there is no invitee phone matters when the view is reused, since a
        // previous item may have made it visible.
        if (TextUtils.isEmpty(welfareItem.inviteePhone)){
            invitePhoneView.setVisibility(GONE);
        }else {
            invitePhoneView.setText(getContext().getResources().getString(R.string.bbae_coupon_invitePhine)+ welfareItem.inviteePhone);
            invitePhoneView.setVisibility(VISIBLE);

        }
    }


    private void setItemType(WelfareItem welfareItem){
        if (PatchProxy.proxy(new Object[]{welfareItem}, this, changeQuickRedirect, false, 4542, new Class[]{WelfareItem.class}, void.class).isSupported) {
            return;
        }
        if (welfareItem==null){
            return;
        }
        // Set on every call so a reused view doesn't keep a previous item's visibility.
        typeContainer.setVisibility(TextUtils.isEmpty(welfareItem.voucherTag)?GONE:VISIBLE);
        // Types 1 and 3 share one layout: the total amount as the big number, the amount unit
        // shown, and the used amount in the description line. Only the tag text differs.
        if (welfareItem.type==1){
            purposeView.setText(getContext().getResources().getString(R.string.welfare_type_cash));
            purposeView.setTextColor(getContext().getResources().getColor(R.color.SC10));
            purposeView.setBackgroundResource(R.drawable.frame_blue);
            countView.setText(BigDecimalUtility.ToDecimal2Down(welfareItem.totalAmount));//数字
            unitDescView.setText(getContext().getResources().getString(R.string.bbae_welfare_uesdammount)+": " +BigDecimalUtility.ToDecimal2Down(welfareItem.usedAmount));//单位描述
            unitView.setVisibility(VISIBLE);
            unit2View.setVisibility(GONE);
            unitDescView.setVisibility(VISIBLE);
        }else if (welfareItem.type==2){
            //1：金额券 2：折扣券（折扣，金额按照折扣计算） 3：已使用金额的抵用券
            purposeView.setText(getContext().getResources().getString(R.string.welfare_type_discount));
            purposeView.setTextColor(getContext().getResources().getColor(R.color.frame_color_green));
            purposeView.setBackgroundResource(R.drawable.frame_green);
            // When the stored "internationalization" int equals 2, the discount is shown unscaled
            // with a percent sign, and the fold text goes in the description line. Otherwise the
            // discount is divided by 10, the fold text becomes the unit, and the description line
            // is hidden.
            if (SPUtility.getInt2SP("internationalization", false) ==2){
                // A null discount shows two dashes instead of a number; the unit views are still
                // set below.
                if(welfareItem.discount ==null){
                    countView.setText("--");
                }else if(welfareItem.activityType==6){
                    String precentStr = BigDecimalUtility.ToDecimal3RoundDown(welfareItem.discount);
                    Spannable span = new SpannableString(precentStr);
                    int index = precentStr.indexOf(".");
                    // With no dot no span is added, so the whole number keeps one size.
                    if (index >= 0) {
                        span.setSpan(new AbsoluteSizeSpan(19,true), index, precentStr.length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    countView.setText(span);//数字;
                }else {
                    countView.setText(BigDecimalUtility.ToDecimal(welfareItem.discount));//数字
                }
                unitDescView.setText(R.string.bbae_welfare_fold);//单位描述
                unitView.setVisibility(GONE);
                unit2View.setText("%");
                unit2View.setVisibility(VISIBLE);
                unitDescView.setVisibility(VISIBLE);
            }else {
                if(welfareItem.discount ==null){
                    countView.setText("--");
                }else if(welfareItem.activityType==6){
                    // Dividing by 10 gives the fold figure, e.g. a discount of 85 becomes 8.5; the
                    // part from the dot onward is then drawn at 15 dp.
                    String precentStr = BigDecimalUtility.ToDecimal3RoundDown(welfareItem.discount.divide(new BigDecimal(10)));
                    Spannable span = new SpannableString(precentStr);
                    int index = precentStr.indexOf(".");
                    if (index >= 0) {
                        span.setSpan(new AbsoluteSizeSpan(15,true), index, precentStr.length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    countView.setText(span);//数字;
                }else {
                    // Same division by 10 without the span, formatted by ToDecimalOne_Down.
                    countView.setText(BigDecimalUtility.ToDecimalOne_Down(welfareItem.discount.divide(new BigDecimal(10))));//数字
                }
                unit2View.setText(R.string.bbae_welfare_fold);
                unitView.setVisibility(GONE);
                unit2View.setVisibility(VISIBLE);
                unitDescView.setVisibility(GONE);
            }
        }else if (welfareItem.type==3){
            purposeView.setText(getContext().getResources().getString(R.string.welfare_type_deduction));
            purposeView.setTextColor(getContext().getResources().getColor(R.color.SC10));
            purposeView.setBackgroundResource(R.drawable.frame_blue);
            countView.setText(BigDecimalUtility.ToDecimal2Down(welfareItem.totalAmount));//数字
            unitDescView.setText(getContext().getResources().getString(R.string.bbae_welfare_uesdammount)+": " +BigDecimalUtility.ToDecimal2Down(welfareItem.usedAmount));//单位描述
            unitView.setVisibility(VISIBLE);
            unit2View.setVisibility(GONE);
            unitDescView.setVisibility(VISIBLE);
        }
        // Runs for every type, including any type other than 1, 2 or 3. Those other types leave
        // the tag, number and unit views as an earlier item set them.
        setItemStatus(statusView, welfareItem);
    }
    @Override
    public void setGray(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4543, new Class[0], void.class).isSupported) {
            return;
        }
        // Only the tag frame changes its background. Every text view, hidden ones included, takes
        // the same grey so it stays grey if later shown.
        purposeView.setBackgroundResource(R.drawable.frame_gray);
        activityNameView.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
        statusView.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
        purposeView.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
        expireTimeView.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
        invitePhoneView.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
        unitView.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
        unit2View.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
        countView.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
        unitDescView.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
    }
}
