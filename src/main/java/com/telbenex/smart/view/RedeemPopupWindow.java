/*
 * Popup with a redeem title, two dollar amounts, an optional info line and a submit button whose
 * listener the caller supplies. The constructor inflates and finds views, installs the content,
 * then fills in the texts. It is not focusable, is not closed by outside touches and fills the
 * screen over a transparent background.
 */
package com.telbenex.smart.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.evtedex.commonlib.view.BasePopupWindow;

import me.grantland.widget.AutofitHelper;

public class RedeemPopupWindow extends BasePopupWindow {

    private View contentView;//内容布局
    private TextView titleView;
    private TextView exitMoneyView;
    private TextView chargeMoneyView;
    private TextView withdrawInfoView;
    private Context context;
    private String exitMoney;
    private String chargeMoney;
    private String title;
    private Button submitButton;

    public RedeemPopupWindow(Context context, String title,String exitMoney, String chargeMoney) {
        super(context);
        this.context = context;
        this.exitMoney = exitMoney;
        this.chargeMoney = chargeMoney;
        this.title = title;

        // The order matters: initView and bindTexts both use views that initId creates.
        initId();
        initView();
        bindTexts();
        setOutsideTouchable(false);
    }

    private void bindTexts() {
        titleView.setText(title);
        // Each amount gets a "$ " prefix, so "12.50" shows as "$ 12.50".
        exitMoneyView.setText(String.valueOf("$" + " " + exitMoney));
        chargeMoneyView.setText(String.valueOf("$" + " " + chargeMoney));
    }

    public void initId() {
        // Inflated without a parent; the window layout mode set in initView gives it its size.
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_redeem, null);
        titleView = contentView.findViewById(R.id.redeem_title);
        exitMoneyView = contentView.findViewById(R.id.exit_money);
        chargeMoneyView = contentView.findViewById(R.id.charge_money);
        submitButton = contentView.findViewById(R.id.transfer_smart_submit_button);
        withdrawInfoView = contentView.findViewById(R.id.withdraw_smart_money_info);
        // The title text shrinks between 10 and 12 to fit.
        AutofitHelper.create(titleView).setMinTextSize(10).setMaxTextSize(12);
    }

    public void initView() {
        setContentView(contentView);
        setFocusable(false);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 透明背景
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
    }

    public void setMoneyTvInfo(String info){
        // A null or empty info string keeps the layout's default text.
        if(!TextUtils.isEmpty(info)){
            withdrawInfoView.setText(info);
        }
    }

    public void setPoplistn(View.OnClickListener listener) {
        // Until this is called the submit button has no listener.
        submitButton.setOnClickListener(listener);

    }
}
