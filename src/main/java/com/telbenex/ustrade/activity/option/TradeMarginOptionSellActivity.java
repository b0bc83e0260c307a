/*
 * Shows the margin option sell screen as trade type 10 and, for order type 7, replaces the
 * parent's quantity hint with a collateral selector. setForzenAndNumTip stores the latest
 * buying-power data, makes sure a single listener is attached, and then configures mBindFrozenView
 * from the account's option level and the option's type. When the user picks a choice, the
 * listener updates the quantity hint from the stored buying power and asks for a new margin
 * figure. The upgrade action either shows an "upgrading" dialog or opens the option-level
 * introduction, and onStop closes any such dialog.
 */
package com.telbenex.ustrade.activity.option;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.MarginBuyPower;
import com.telbenex.ustrade.view.BindFrozenView;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.view.TwoTextDialog;

import java.math.BigDecimal;

public class TradeMarginOptionSellActivity extends TradeOptionNumberBaseActivity {

    private MarginBuyPower buyPower;
    private TwoTextDialog upgradeDialog;

    @Override
    public int getTradeType() {
        return 10;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSellTitle();
    }

    private void setSellTitle() {
        this.mTitleBar.setCenterTitleView(getString(R.string.sell));
    }

    @Override
    public void setForzenAndNumTip(MarginBuyPower marginBuyPower) {
        // A null buying power or any other order type falls through to the parent's default hint
        // logic.
        if (marginBuyPower != null && getOrderType() == 7) {
            this.buyPower = marginBuyPower;
            initFrozenListener();
            // Option levels 2, 3 and 4 each choose a selector mode and a default radio; any other
            // level hides the selector.
            switch (buyPower.optionLevel) {
                case 2:
                    int lv2CurrentType = stockModel.optionType == 2 ? 2 : 1;
                    this.mBindFrozenView.setCurrentType(lv2CurrentType);
                    this.mBindFrozenView.setRadioCheck(0);
                    this.mBindFrozenView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    int lv3CurrentType = stockModel.optionType == 2 ? 4 : 3;
                    this.mBindFrozenView.setCurrentType(lv3CurrentType);
                    this.mBindFrozenView.setRadioCheck(0);
                    this.mBindFrozenView.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // At level 4, an option with optionType 2 uses mode 5 with radio 2
                    // preselected, while every other option uses mode 3 with radio 0.
                    if (stockModel.optionType == 2) {
                        this.mBindFrozenView.setCurrentType(5);
                        this.mBindFrozenView.setRadioCheck(2);
                    } else {
                        this.mBindFrozenView.setCurrentType(3);
                        this.mBindFrozenView.setRadioCheck(0);
                    }
                    this.mBindFrozenView.setVisibility(View.VISIBLE);
                    break;
                default:
                    this.mBindFrozenView.setVisibility(View.GONE);
                    break;
            }
        } else {
            super.setForzenAndNumTip(marginBuyPower);
        }
    }

    private void initFrozenListener() {
        // The listener is created only once, and it reads the buyPower field instead of a captured
        // copy, so later calls with fresh data are picked up without attaching it again.
        if (this.mBindFrozenView.getListener() == null) {
            BindFrozenView.FrozenClickListener listener = new BindFrozenView.FrozenClickListener() {
                @Override
                public void onUpgrade() {
                    UserInfo userInfo = AccountManager.getIns().getUserInfo();
                    if (userInfo == null) {
                        return;
                    }
                    boolean isLevelUpgrading = false;
                    // An account at level 2 or 3 whose optionStatus is 4, 5, 8 or 9 gets the
                    // "upgrading" notice instead of being sent to the upgrade flow.
                    if ((userInfo.optionLevel == 2 || userInfo.optionLevel == 3) &&
                            (userInfo.optionStatus == 4 || userInfo.optionStatus == 5
                                || userInfo.optionStatus == 8 || userInfo.optionStatus == 9)) {
                        isLevelUpgrading = true;
                    }
                    if (isLevelUpgrading) {
                        upgradeDialog = new TwoTextDialog(TradeMarginOptionSellActivity.this);
                        upgradeDialog.setFirstText(getString(R.string.option_list_level_upgrading));
                        upgradeDialog.setCanceledOnTouchOutside(false);
                        upgradeDialog.setNewShowOneButton(getString(R.string.alert_i_know), view -> dismissDialog(view));
                        upgradeDialog.show();
                    } else {
                        Bundle bundle = new Bundle();
                        // The class of the top activity is passed along so the introduction flow
                        // knows where it was opened from; when there is no top activity, nothing
                        // happens.
                        Activity activity = BbEnv.getIns().getTopListActivity();
                        if (activity != null) {
                            bundle.putSerializable("INTENT_USERACCOUNT_LEVEL", activity.getClass());
                            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_OPTION_INTRODUCE, bundle);
                        }
                    }
                }

                private void dismissDialog(View view) {
                    upgradeDialog.dismiss();
                }

                @Override
                public void onSelectChange(int position) {
                    // Ignores selections made before any buying power has arrived, because every
                    // branch below reads from buyPower.
                    if (buyPower == null) {
                        return;
                    }
                    // Radio 0 uses the contract amount, radio 1 the option-contract amount and
                    // radio 2 the margin amount, all with the same contract size; any other
                    // position leaves the hint as it is.
                    switch (position) {
                        case 0:
                            setNumberTipInfo(new BigDecimal(buyPower.contractAmount), new BigDecimal(buyPower.contractSpc));
                            break;
                        case 1:
                            setNumberTipInfo(buyPower.optionContractAmount, new BigDecimal(buyPower.contractSpc));
                            break;
                        case 2:
                            setNumberTipInfo(buyPower.marginAmount, new BigDecimal(buyPower.contractSpc));
                            break;
                    }
                    // Runs after every selection, including unknown positions, so the margin
                    // figure follows the chosen collateral.
                    requestMarginChange();
                }
            };
            this.mBindFrozenView.setListener(listener);
        }
    }

    @Override
    public void onStop() {
        // Closes the dialog before the screen stops so that its window does not stay attached to
        // an activity that is no longer visible.
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
        }
        super.onStop();
    }


}
