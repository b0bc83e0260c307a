/*
 * After AbsPortfolioHandler has loaded the detail and position, chooses between the redeem type
 * screen and a dialog that offers a full redemption. The choice compares the value above the
 * portfolio's minimum amount with its minimum redemption.
 */
package com.telbenex.smart.scheme.handler;

import android.content.Intent;

import com.telbenex.smart.R;
import com.telbenex.smart.activity.SmartRedeemPreviewActivity;
import com.telbenex.smart.activity.SmartRedeemTypeActivity;
import com.telbenex.smart.utils.SmartConstants;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.view.dialog.BBAEDialog;

import java.math.BigDecimal;

/**
 * 1. 当前价值 - 起购金额 <= 赎回金额: 弹出提示框, 选择是否赎回全部
 * 2. 当前价值 - 起购金额 > 赎回金额: 进入赎回页面
 */
public class PortfolioRedeemHandler extends AbsPortfolioHandler {

    public static final String HOST = "portfolioredeem";

    private void openRedeemPreview() {
        Intent intent = new Intent(activity, SmartRedeemPreviewActivity.class);
        intent.putExtra(SmartConstants.PORTFOLIO_REDEEM_TYPE, SmartConstants.PORTFOLIO_REDEEM_TYPE_FULL);
        // A full redemption is sent with amount 0, along with the position's portfolioBizId.
        intent.putExtra(SmartConstants.PORTFOLIO_REDEEM_AMOUNT, 0);
        intent.putExtra("i1", portfolioPosition.portfolioBizId);
        activity.startActivity(intent);
    }

    private void showRedeemConfirmDialog() {
        // The amount shown is minimumAmount plus minimumRedeem as an integer; for example 100 and
        // 50 give "$150".
        String miniRedeem = "$" + BigDecimalUtility.toStrInteger(portfolioDetail.minimumAmount.add(portfolioDetail.minimumRedeem));
        new BBAEDialog()
                .setMessage(S.t0(R.string.bbae_smart_isallhint, activity, miniRedeem))
                .addActionButton(getString(R.string.card_invalid))
                .addLightActionButton(getString(R.string.ok), (bbaeDialog, toClick, contain) -> {
                    // Only the OK button opens the preview; the other button has no listener here.
                    openRedeemPreview();
                    bbaeDialog.dismiss();
                })
                .show(castFragmentActivity().getSupportFragmentManager());
    }

    protected void doRedeem() {
        Intent intent = new Intent(activity, SmartRedeemTypeActivity.class);
        intent.putExtra("i1", portfolioPosition);
        activity.startActivity(intent);
    }

    @Override
    protected void onInfoPrepared() {
        BigDecimal current = portfolioPosition.totalAssets;
        // With a null totalAssets nothing opens, neither screen nor dialog.
        if (current == null) {
            return;
        }

        // Example: assets 1000, minimum 500, minimum redeem 300 gives 500 > 300, so the redeem
        // screen opens; assets 800 gives 300, not greater, so the dialog opens.
        if (current.subtract(portfolioDetail.minimumAmount).compareTo(portfolioDetail.minimumRedeem) > 0) {
            doRedeem();
        } else {
            showRedeemConfirmDialog();
        }
    }
}
