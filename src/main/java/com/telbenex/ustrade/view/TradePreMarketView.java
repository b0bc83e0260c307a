/*
 * Offers a yes/no choice on whether an order may also fill outside regular hours, and keeps a flag
 * saying whether that choice is currently offered. The host pushes order context through
 * updateByPreStatus, updateByOrderType, updateByOrderTimeStatus and setFractional. Each stores its
 * value and re-runs updateView, which reads the current user and SmartConfig and then either shows
 * the two radios or hides them behind a fixed "no" button with a tip explaining why.
 * canDealAtAnyTime joins that flag with the yes radio, and the two radio listeners keep yes and no
 * opposite each other.
 */
package com.telbenex.ustrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TradePreMarketView extends RelativeLayout {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RadioButton yesRadio;
    private RadioButton noRadio;
    private RadioButton alwaysNoRadio;
    private TextView tipText;
    private LinearLayout radioGroup;

    /**
     * Only the value 2 is tested, in updateView, and only when the config switch is off.
     */
    private int preStatus;//进盘时段
    private int orderType;//订单类型
    private int orderTimeStatus;//订单有效期
    /**
     * Set true only in the day-order branch of updateRadioVisibility and by reset while the radios
     * are visible; every other branch of updateView sets it false.
     */
    private boolean anyTimeDealable;//任意时段可成交
    /**
     * While true, updateView skips the user and config checks and forces "no".
     */
    private boolean fractional;//是否为碎股单

    public TradePreMarketView(Context context) {
        super(context);
        init();
    }

    public TradePreMarketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TradePreMarketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TradePreMarketView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The listeners are attached before "no" is checked, so that first check already runs the no
     * listener and clears the tip. Until an update method runs, anyTimeDealable stays false, so
     * canDealAtAnyTime returns false.
     */
    private void init(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.trade_pre_market_view, this);
        tipText = findViewById(R.id.trade_pre_market_tip);
        noRadio = findViewById(R.id.trade_radio_no);
        yesRadio = findViewById(R.id.trade_radio_yes);
        radioGroup = findViewById(R.id.trade_ln_radio);
        alwaysNoRadio = findViewById(R.id.trade_radio_always_no);
        initListener();
        noRadio.setChecked(true);
    }

    private void initListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checking no clears the tip and unchecks yes, and unchecking no checks yes; the yes
        // listener mirrors this. The isChecked guards stop redundant setChecked calls bouncing
        // between the two listeners.
        noRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4072, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if(isChecked) {
                    tipText.setText("");
                    if(yesRadio.isChecked()){
                        yesRadio.setChecked(false);
                    }
                }else {
                    if(!yesRadio.isChecked()){
                        yesRadio.setChecked(true);
                    }
                }
            }
        });

        yesRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4073, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if(isChecked) {
                    // Yes is the only state that shows an info tip; the no listener clears it
                    // again.
                    tipText.setText(getResources().getString(R.string.trade_pre_market_yes_info));
                    if(noRadio.isChecked()){
                        noRadio.setChecked(false);
                    }
                }else {
                    if(!noRadio.isChecked()){
                        noRadio.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * True only when the choice is offered and yes is picked. For example, a fractional order sets
     * the flag false and checks no, so this returns false even if yes was picked before.
     */
    public boolean canDealAtAnyTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4064, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : anyTimeDealable && yesRadio.isChecked();
    }

    /**
     * Each of the three update setters stores one attribute and rebuilds the whole view from all
     * stored values, so they can be called in any order.
     */
    public void updateByPreStatus(int prestatus){
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(prestatus)}, this, changeQuickRedirect, false, 4065, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.preStatus = prestatus;
        updateView();
    }

    public void updateByOrderType(int orderType){
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(orderType)}, this, changeQuickRedirect, false, 4066, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.orderType = orderType;
        updateView();
    }

    public void updateByOrderTimeStatus(int orderTimeStatus){
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(orderTimeStatus)}, this, changeQuickRedirect, false, 4067, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.orderTimeStatus = orderTimeStatus;
        updateView();
    }

    private void updateView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fractional orders come before every other rule: radios hidden, "no" forced, the fixed
        // button shown checked, and a fractional-specific tip.
        if(this.fractional) {
            radioGroup.setVisibility(View.GONE);
            alwaysNoRadio.setVisibility(View.VISIBLE);
            noRadio.setChecked(true);
            alwaysNoRadio.setChecked(true);
            anyTimeDealable = false;
            tipText.setText(getResources().getString(R.string.trade_pre_market_no_on_fractional));
            return;
        }
        // Neither value is cached, so each update reads the current user and config.
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        SmartConfig smartConfig = BbEnv.getIns().getSmartConfig();
        // Only users with isExtHrsTrader set can get the choice; a null user or any other user
        // goes to the final else branch.
        if(userInfo != null && userInfo.isExtHrsTrader){
            // A missing SmartConfig counts as the switch being on, so the radios may still be
            // shown.
            if(smartConfig == null || (smartConfig != null && smartConfig.RegularMarketExtHrsTradeSwitch)) {
                updateRadioVisibility();
            }else{
                // With the switch off, preStatus 2 forces "no" with its own tip; any other
                // preStatus still goes through updateRadioVisibility. Example: preStatus 2 and
                // switch false gives hidden radios and anyTimeDealable false.
                if(this.preStatus == 2 && !smartConfig.RegularMarketExtHrsTradeSwitch){
                    tipText.setText(getResources().getString(R.string.trade_pre_market_no_on_info));
                    radioGroup.setVisibility(View.GONE);
                    alwaysNoRadio.setVisibility(View.VISIBLE);
                    noRadio.setChecked(true);
                    anyTimeDealable = false;
                }else{
                    updateRadioVisibility();
                }
            }
        }else{
            // Users without the flag never see the radios, whatever the order type or validity.
            tipText.setText(getResources().getString(R.string.trade_pre_market_no_margin_info));
            radioGroup.setVisibility(View.GONE);
            noRadio.setChecked(true);
            alwaysNoRadio.setVisibility(View.VISIBLE);
            anyTimeDealable = false;
        }
    }

    private void updateRadioVisibility(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The choice is offered only when orderType and orderTimeStatus are both 0. Example:
        // orderType 0 with orderTimeStatus 1 takes the else branch and forces "no".
        if (this.orderType == 0 && this.orderTimeStatus == 0/*当日*/) {
            // The tip is rebuilt from the current radio because an earlier branch may have
            // replaced it with a refusal message.
            if(yesRadio.isChecked()){
                tipText.setText(getResources().getString(R.string.trade_pre_market_yes_info));
            }else {
                tipText.setText("");
            }
            radioGroup.setVisibility(View.VISIBLE);
            alwaysNoRadio.setVisibility(View.GONE);
            anyTimeDealable = true;
        }else{
            tipText.setText(getResources().getString(R.string.trade_pre_market_only_day_trade));
            radioGroup.setVisibility(View.GONE);
            alwaysNoRadio.setVisibility(View.VISIBLE);
            // Checking no here also runs the no listener, which unchecks yes, so canDealAtAnyTime
            // cannot stay true.
            noRadio.setChecked(true);
            anyTimeDealable = false;
        }
    }

    /**
     * If no was not already checked, checking it runs the no listener, which clears the tip and
     * unchecks yes.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does not change which controls are visible. It only restores the "no" default; the flag
        // keeps following whether the choice is shown.
        noRadio.setChecked(true);
        anyTimeDealable = radioGroup.getVisibility() == View.VISIBLE;
    }

    /**
     * The new value takes effect at once, because updateView reads it first and returns early when
     * it is true.
     */
    public void setFractional(boolean fractional) {
        if (PatchProxy.proxy(new Object[]{new Byte(fractional ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4071, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.fractional = fractional;
        updateView();
    }
}
