/*
 * Shows the fees for opening options trading and lets the user pick a fee package before applying.
 * onCreate reads the launch extras, binds views and listeners, then loadFee requests the fee
 * model. On success, initView fills the fee texts and builds one OptionMealItemView per package,
 * plus a final item with no package, and checks the first usable one. The button opens the pre-buy
 * screen for a checked package, or a fee dialog leading to the agreement screen for the no-package
 * item. Both screens report back through onActivityResult, which posts the application through
 * applyOption using the shared selectedPackage, feeModel and isProfessional.
 */
package com.telbenex.useraccount.account.activity.option;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.interfaces.OptionTradeCallBack;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.account.view.OptionMealItemView;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.OptionFeeModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.DetailTopMessage;
import com.evtedex.commonlib.view.FourTextDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * clearRadioButton is this class's OptionTradeCallBack hook and unchecks every item in
 * mealItemViews.
 */
public class OptionOpenTradingActivity extends BaseActivity implements OptionTradeCallBack{
    /**
     * Each guarded method first passes this field to PatchProxy.proxy with its own method index,
     * and returns early without running its body when the proxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tvOpenFee;
    private TextView tvOptionCommission;
    private TextView tvVocation;
    private TextView hintOpenFee;
    private TextView explanOpenFee;
    private LinearLayout mealLinear;
    private DetailTopMessage topMessage;
    private AccountButton accountButton;
    private LinearLayout linVocation;
    private LinearLayout linRetry;
    private ScrollView scrollView;
    private Button btRetry;
    private ProgressBar progressBar;
    /**
     * Null until initView first runs; afterwards it holds the package items in screen order, with
     * the no-package item last.
     */
    private ArrayList<OptionMealItemView> mealItemViews;
    private OptionFeeModel feeModel;
    /**
     * Taken from the checked item when the button is pressed; null stands for the no-package item
     * and is read again in onActivityResult.
     */
    private OptionFeeModel.PackageListBean selectedPackage;
    private FourTextDialog dialog;
    /**
     * Comes from the "i1" launch extra and decides the extra fee row, the dialog's fifth and sixth
     * rows, the agreement name and the flag sent with the application.
     */
    private boolean isProfessional;
    /**
     * Overwritten by the "i2" launch extra and passed unchanged to postOptionApply.
     */
    private int sourceType = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1617, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_open_trading);
        // Must run before initId, because initId reads isProfessional to show or hide the
        // professional fee row.
        getIntentData();
        initId();
        initListener();
        initTitle();
        // Runs last so the network callbacks only touch views that initId has already bound.
        loadFee();
    }

    private void getIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an extras bundle both fields keep their declared defaults, which match the
        // defaults passed to the getters.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isProfessional = getIntent().getBooleanExtra("i1", false);
            sourceType = getIntent().getIntExtra("i2", 2);
        }
    }

    private void initId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvOpenFee = findViewById(R.id.tx_openFee);
        tvOptionCommission = findViewById(R.id.tx_optionCommission);
        tvVocation = findViewById(R.id.tx_vocation);
        hintOpenFee = findViewById(R.id.hint_openFee);
        explanOpenFee = findViewById(R.id.explan_openFee);
        mealLinear = findViewById(R.id.mealLinear);
        topMessage = findViewById(R.id.top_message_content);
        accountButton = findViewById(R.id.next_button);
        btRetry = findViewById(R.id.bt_retry);
        linRetry = findViewById(R.id.lin_retry);
        linVocation = findViewById(R.id.lin_vocation);
        progressBar = findViewById(R.id.progress_bar);
        scrollView = findViewById(R.id.scroll_view);
        //添加专业投资者的交易费
        int visibility = isProfessional ? View.VISIBLE : View.GONE;
        linVocation.setVisibility(visibility);
        // The two hint strings are shown in the top message view in this order.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getResources().getString(R.string.option_tradehint1));
        arrayList.add(getResources().getString(R.string.option_tradehint2));
        topMessage.setTopMessage(arrayList);
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setCenterTitleView(getString(R.string.option_trade_title));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1628, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing amount shows "--"; otherwise "$" is prefixed to the value formatted by
        // ToDecimalOnly2.
        tvOpenFee.setText(feeModel.applyFee != null ? "$" + BigDecimalUtility.ToDecimalOnly2(feeModel.applyFee) : "--");
        tvOptionCommission.setText(feeModel.contractPrice != null ? "$" + BigDecimalUtility.ToDecimalOnly2(feeModel.contractPrice) : "--");
        // The layout text carries "$" as a placeholder, and String.replace swaps every "$" for
        // applyContracts as a whole number, or removes it when applyContracts is null; for example
        // "$ contracts" with 10 becomes "10 contracts".
        hintOpenFee.setText(hintOpenFee.getText().toString().replace("$", feeModel.applyContracts != null ? BigDecimalUtility.toStrInteger(feeModel.applyContracts) : ""));
        explanOpenFee.setText(explanOpenFee.getText().toString().replace("$", feeModel.applyContracts != null ? BigDecimalUtility.toStrInteger(feeModel.applyContracts) : ""));
        if (isProfessional) {
            tvVocation.setText(feeModel.professionalMarketFee != null ? "$" + BigDecimalUtility.ToDecimalOnly2(feeModel.professionalMarketFee) : "--");
        }
        mealItemViews = new ArrayList<>();
        // With no package list the list stays empty, no items are added and nothing is checked, so
        // the button finds no checked item.
        if (feeModel.packageList == null) {
            return;
        }
        // Each package is added to the layout and to the list in the same order, so list order
        // matches screen order.
        for (OptionFeeModel.PackageListBean packageListBean : feeModel.packageList) {
            OptionMealItemView view = new OptionMealItemView(this);
            mealLinear.addView(view);
            mealItemViews.add(view);
            view.updateView(packageListBean);
        }
        // Extra item whose choice is null, meaning "no package"; pressing the button with it
        // checked shows the fee dialog instead of the pre-buy screen.
        OptionMealItemView optionMealItemView = new OptionMealItemView(this);
        mealLinear.addView(optionMealItemView);
        mealItemViews.add(optionMealItemView);
        optionMealItemView.updateView(null);
        // Checks the first item that is enabled or has no package; the no-package item is last, so
        // something is always checked. With packages [disabled, enabled] the second is checked;
        // with all disabled the no-package item is.
        for (OptionMealItemView item : mealItemViews) {
            if (item.getChoice() == null || item.getChoice().enable) {
                item.getRadio().setChecked(true);
                break;
            }
        }
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        accountButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1629, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Scans every item; a checked item's choice replaces selectedPackage even when
                // null, which is how onActivityResult later tells the two routes apart.
                Iterator it = OptionOpenTradingActivity.this.mealItemViews.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    OptionMealItemView optionMealItemView = (OptionMealItemView) it.next();
                    if (optionMealItemView.getRadio().isChecked()) {
                        OptionOpenTradingActivity.this.selectedPackage = optionMealItemView.getChoice();
                        if (OptionOpenTradingActivity.this.selectedPackage != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("i1", OptionOpenTradingActivity.this.selectedPackage.id);
                            bundle.putBoolean("i2", true);
                            bundle.putBoolean("i3", OptionOpenTradingActivity.this.isProfessional);
                            // Bundle keys: "i1" is the package id, "i2" is true and "i3" is
                            // isProfessional; onActivityResult matches request code 1019 to handle
                            // what this screen returns.
                            SchemeDispatcher.sendScheme(OptionOpenTradingActivity.this, 1019, SchemeDispatcher.TRADE_OPTION_PRE_BUY, bundle);
                            continue;
                        }
                        OptionOpenTradingActivity.this.showDialog();
                    }
                }
            }
        });
        btRetry.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1630, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows the spinner and hides the retry button while the request is in flight;
                // onError restores both.
                progressBar.setVisibility(View.VISIBLE);
                btRetry.setVisibility(View.GONE);
                loadFee();
            }
        });
    }

    private void loadFee() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request is held in mCompositeSubscription from BaseActivity; its result drives which
        // of the retry area and the content is shown.
        mCompositeSubscription.add(mApiWrapper.getOptionFee().subscribeWith(new Subscriber<OptionFeeModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1631, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the retry button returns, the spinner hides, and ErrorUtils turns the
                // throwable into the message shown.
                btRetry.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(@NotNull OptionFeeModel model) {
                if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 1632, new Class[]{OptionFeeModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null model is ignored, so the retry area stays visible and feeModel keeps its
                // previous value.
                if (model != null) {
                    linRetry.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    accountButton.setVisibility(View.VISIBLE);
                    feeModel = model;
                    // initView reads feeModel, so the model must be stored before this call.
                    initView();
                }
            }
        }));
    }

    private void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is created once and reused; each call resets every text and both listeners,
        // so the rows always follow the current isProfessional and feeModel.
        if (dialog == null) {
            dialog = new FourTextDialog(this);
        }
        dialog.setTitle(getResources().getString(R.string.option_trade_dialog_hint));
        dialog.setFirstText(getResources().getString(R.string.option_open_fee));
        dialog.setSecText("$" + BigDecimalUtility.ToDecimal2(feeModel.applyFee));
        // The third and fourth rows are blanked on every show.
        dialog.setThreeText("");
        dialog.setFourText("");
        // The fifth and sixth rows show the professional market fee only for professional
        // investors and are empty otherwise.
        dialog.setFiveText(isProfessional ? getResources().getString(R.string.option_trade_vovation) : "");
        dialog.setSixText(isProfessional ? "$" + BigDecimalUtility.ToDecimal2(feeModel.professionalMarketFee) : "");
        dialog.setNegativeClick(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1633, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.setPositiveClick(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1634, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the agreement screen with a protocol name chosen by isProfessional;
                // request code 1018 is what onActivityResult matches when the user comes back from
                // it.
                Intent intent = new Intent(OptionOpenTradingActivity.this, OptionOpenAgreementActivity.class);
                intent.putExtra("INTENT_SIGN_PROTOCL_NAME", isProfessional ? "option_application_agreement_professional" : "option_application_agreement");
                intent.putExtra("INTENT_TITLE", getString(R.string.option_open_title));
                startActivityForResult(intent, 1018);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows loading and posts the application; mealId is -1 for the no-package route and useCoupon
     * is null when no coupon applies. Success opens the result screen without finishing this one.
     */
    private void applyOption(final int mealId, Integer useCoupon) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(mealId), useCoupon}, this, changeQuickRedirect, false, 1625, new Class[]{Integer.TYPE, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(false);
        mCompositeSubscription.add(AccountNetManager.getIns().postOptionApply(mealId, useCoupon, isProfessional, false, sourceType).subscribeWith(new Subscriber<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(@NotNull Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1635, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Loading is dismissed on both paths before the error is shown or the result
                // screen opens.
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(@NotNull Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1636, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                dissmissLoading();
                Intent intent = new Intent(OptionOpenTradingActivity.this, OptionOpenResultActivity.class);
                startActivity(intent);
            }
        }));
    }

    @Override
    public void clearRadioButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaves every item unchecked until one is checked again.
        for (OptionMealItemView item : mealItemViews) {
            item.getRadio().setChecked(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 1627, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled agreement or pre-buy screen leaves the page as it is and sends no
        // application.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Stays null unless the pre-buy screen returns a non-negative coupon id.
        Integer couponUseId = null;
        // The agreement route starts from the no-package item, so selectedPackage is usually null
        // here and the application is sent with mealId -1 and no coupon.
        if (requestCode == 1018) {
            if (selectedPackage == null) {
                applyOption(-1, couponUseId);
            } else {
                applyOption(selectedPackage.id, couponUseId);
            }
        } else if (requestCode == 1019) {
            // A missing extra gives -1 and so no coupon; a returned 7 sends the application with
            // coupon 7, while -1 sends null.
            int useCouponId = data.getIntExtra("i1", -1);
            if (useCouponId >= 0) {
                couponUseId = Integer.valueOf(useCouponId);
            }
            applyOption(selectedPackage.id, couponUseId);
        }
    }
}
