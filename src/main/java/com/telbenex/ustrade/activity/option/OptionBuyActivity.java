/*
 * Lets the user buy an option package. On start the screen loads the fee data, shows the enabled
 * balance and fills the package list, and it enables the buy button only when at least one package
 * is enabled. Buying opens the pre-buy page for the checked package with request code 888. If that
 * page returns RESULT_OK, this screen closes as well.
 */
package com.telbenex.ustrade.activity.option;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.adaptor.OptionBuyAdapter;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.OptionFeeModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.view.weight.AccountButton;

public class OptionBuyActivity extends BaseActivity {

    private BBAEPageListView packageListView;
    private TextView assetTextView;
    private TextView hintTextView;
    private AccountButton buyButton;
    private OptionBuyAdapter optionBuyAdapter;
    private boolean hasEnabledPackage;

    private void goPreBuy(int optionId) {
        Bundle bundle = new Bundle();
        bundle.putInt("i1", optionId);
        bundle.putBoolean("i2", false);
        bundle.putBoolean("i3", false);
        // 888 is the request code checked in onActivityResult
        SchemeDispatcher.sendScheme(this, 888, SchemeDispatcher.TRADE_OPTION_PRE_BUY, bundle);
    }

    /**
     * The balance is shown with two decimals and a "$" prefix. Loading is cleared in onNext or
     * onError.
     */
    private void loadOptionFee() {
        showLoading();
        mCompositeSubscription.add(mApiWrapper.getOptionFee().subscribeWith(new Subscriber<OptionFeeModel>() {
            @Override
            public void onNext(OptionFeeModel fee) {
                dissmissLoading();
                if (fee != null) {
                    if (fee.enableBalance != null) {
                        assetTextView.setText(S.t0(R.string.option_user_asset, OptionBuyActivity.this, "$" + BigDecimalUtility.ToDecimal2(fee.enableBalance)));
                    }
                    if (fee.packageList != null) {
                        optionBuyAdapter.updateList(fee.packageList);
                        // The loop stops at the first enabled package. The flag is never reset to
                        // false once set.
                        for (OptionFeeModel.PackageListBean packageListBean : fee.packageList) {
                            if (packageListBean.enable) {
                                hasEnabledPackage = packageListBean.enable;
                                break;
                            }
                        }
                        if (hasEnabledPackage) {
                            buyButton.setEnabled(true);
                            buyButton.setRootBackgroundResource(R.drawable.btn_bg_selector_round);
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }
        }));
    }


    private void initData() {
        String tip = getString(R.string.js_optionPackageDesc);
        // The highlight runs from the first "*" to the end of the text. For "abc*def", the index
        // is 3 and the span covers "*def".
        int index = tip.indexOf("*");
        int end = tip.length();
        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(OptionBuyActivity.this, R.color.account_tip_color)), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintTextView.setText(style);
        loadOptionFee();
    }

    private void initId() {
        packageListView = findViewById(R.id.listview);
        assetTextView = findViewById(R.id.tv_asset);
        hintTextView = findViewById(R.id.hintText);
        buyButton = findViewById(R.id.buy_button);
        // The button starts disabled with the disabled background until the fee data shows an
        // enabled package.
        buyButton.setEnabled(false);
        buyButton.setRootBackgroundResource(R.drawable.btn_bg_selector_disabled_round);
    }

    private void initListener() {
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id comes from the item at the adapter's checkedPosition.
                int currentChoice = optionBuyAdapter.checkedPosition;
                goPreBuy(optionBuyAdapter.getItem(currentChoice).id);
            }
        });
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.package_buyPackage));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleBar.setLeftCloseLogo();
    }

    private void initPackageList() {
        packageListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        optionBuyAdapter = new OptionBuyAdapter(OptionBuyActivity.this);
        packageListView.setAdapter(optionBuyAdapter);
        // The footer is set to its end state, so the list never loads more pages.
        packageListView.setState(LoadingFooter.State.TheEnd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, so a cancelled pre-buy page leaves this screen open.
        if (requestCode == 888 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_buy);
        // Views are bound and the adapter is created before initData, because loadOptionFee writes
        // to both.
        initId();
        initPackageList();
        initData();
        initListener();
        initTitle();
    }
}
