/*
 * A full-screen overlay window, built on the shared popup base class, that shows a hint and a
 * submit button. Its detailed form adds an image, amounts prefixed with a dollar sign and an
 * optional fee and bank-code section. Both constructors store their inputs, then find the views,
 * set up the window and bind the data, in that order, because the later steps use the views found
 * first. Callers attach the submit action through setPoplistn and may change the money line with
 * setMoneyTvInfo.
 */
package com.evtedex.transfer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.view.BasePopupWindow;
import com.evtedex.transfer.R;

import me.grantland.widget.AutofitHelper;

public class ExitPopupWindow extends BasePopupWindow {
    private Context context;
    private String exitMoney;
    private String chargeMoney;
    private String submitText;
    private String hintText;
    private String outFee;
    private String bankCode;
    private boolean showOutFee;
    private LayoutInflater layoutInflater;
    private View rootView;
    private ImageView picView;
    private TextView hintView;
    private TextView exitMoneyView;
    private TextView chargeMoneyView;
    private TextView chargeOutFeeView;
    private TextView bankCodeView;
    private RelativeLayout bankCodeLayout;
    private RelativeLayout outFeeLayout;
    private TextView moneyInfoView;
    private Button submitButton;

    /**
     * Short form: the amounts stay null, so their views keep the layout's text. The fee flag is
     * false, so the fee and bank-code rows are hidden. Outside touches are enabled.
     */
    public ExitPopupWindow(Context context, String submitText, String hintText) {
        super(context);
        this.context = context;
        setOutsideTouchable(true);
        this.submitText = submitText;
        this.hintText = hintText;
        initid();
        initview();
        bindData();
    }

    /**
     * Detailed form: the image is set after binding, and outside touches are turned off.
     * echangeMoney is stored as the fee shown in the fee row.
     */
    public ExitPopupWindow(Context context, int pic, String submitText, String hintText, String exitMoney, String chargeMoney, String echangeMoney, String bankCode, boolean showOutFeeLayout) {
        super(context);
        this.context = context;
        this.exitMoney = exitMoney;
        this.chargeMoney = chargeMoney;
        this.submitText = submitText;
        this.hintText = hintText;
        this.outFee = echangeMoney;
        this.bankCode = bankCode;
        this.showOutFee = showOutFeeLayout;

        initid();
        initview();
        bindData();
        picView.setImageResource(pic);
        setOutsideTouchable(false);
    }

    private void bindData() {
        // When true, only the fee row is forced visible; the bank-code row gets its text but keeps
        // whatever visibility the layout gives it. When false, both rows are hidden.
        if (showOutFee){
            outFeeLayout.setVisibility(View.VISIBLE);
            chargeOutFeeView.setText("$ " + outFee);
            bankCodeView.setText(bankCode);
        }else {
            outFeeLayout.setVisibility(View.GONE);
            bankCodeLayout.setVisibility(View.GONE);
        }
        submitButton.setText(submitText);
        hintView.setText(hintText);
        // Null amounts are skipped; a value such as "100.00" is shown as "$ 100.00".
        if (exitMoney != null) exitMoneyView.setText("$ " + exitMoney);
        if (chargeMoney != null) chargeMoneyView.setText("$ " + chargeMoney);
    }

    /**
     * Must run before initview and bindData, which read rootView and the view fields set here.
     */
    public void initid() {
        layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.popupwindow_exit, null);
        picView = rootView.findViewById(R.id.pic);
        hintView = rootView.findViewById(R.id.hinttext);
        exitMoneyView = rootView.findViewById(R.id.exit_money);
        chargeOutFeeView = rootView.findViewById(R.id.charge_outFee);
        bankCodeView = rootView.findViewById(R.id.bankCode);
        chargeMoneyView = rootView.findViewById(R.id.charge_money);
        submitButton = rootView.findViewById(R.id.transfer_smart_submit_button);
        bankCodeLayout = rootView.findViewById(R.id.lay_bankCode);
        outFeeLayout = rootView.findViewById(R.id.lay_outFee);
        moneyInfoView = rootView.findViewById(R.id.withdraw_smart_money_info);

        // Shrinks the hint's text as needed to fit, within sizes 10 to 12.
        AutofitHelper.create(hintView).setMinTextSize(10f).setMaxTextSize(12f);
    }

    @SuppressLint("WrongConstant")
    public void initview() {
        setContentView(rootView);
        // Not focusable, unlike the other popups here.
        setFocusable(false);
        // Asks for a window that matches the parent in both directions.
        setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Transparent window background, so only the inflated layout is drawn.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
    }

    /**
     * Null or empty text is ignored, and the current text stays.
     */
    public void setMoneyTvInfo(String text){
        if (!TextUtils.isEmpty(text)){
            moneyInfoView.setText(text);
        }
    }

    /**
     * Only the submit button gets the listener; this class does not close the window on submit.
     */
    public void setPoplistn(View.OnClickListener listener) {
        submitButton.setOnClickListener(listener);
    }
}
