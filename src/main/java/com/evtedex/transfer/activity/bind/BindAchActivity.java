/*
 * Collects the bank account number, routing number and account type for an ACH binding, checks
 * them, and hands them to BindAchPreviewActivity. onCreate looks up the views, creates the ACHInfo
 * holder and only then attaches listeners, so the listeners can rely on those fields being set.
 * The Next button runs the input checks in order, copies the inputs into the shared ACHInfo and
 * starts the preview, passing on the preview type this screen was opened with. The checking and
 * saving radios toggle the visibility of an extra layout.
 */
package com.evtedex.transfer.activity.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ViewInputCheckUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.ACHInfo;

/**
 * 绑定ACH Activity
 */
public class BindAchActivity extends BaseActivity {
    private HintEditText bankAccountInput;
    private HintEditText routingNumberInput;
    private AccountButton mBtNext;

    /**
     * Created once in initData and refilled on every Next click, so each launch of the preview is
     * given the same instance.
     */
    private ACHInfo achInfo;
    private TextView checkingHelpText;
    private RadioGroup mRadioGroup;
    private RadioButton checkingRadio;
    private RadioButton savingRadio;
    private LinearLayout savingCheckingLayout;
    private LinearLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ach);

        initTitle();
        initView();
        initData();
        initListener();
        ViewUtil.setupUI(this, rootLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtil.setupUI(this, this.getWindow().getDecorView());
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.bind_ach_title));
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        bankAccountInput = findViewById(R.id.bind_ach_input_band_number);
        routingNumberInput = findViewById(R.id.bind_ach_input_band_routing_number);
        mBtNext = findViewById(R.id.bind_ach_bt_next);
        rootLayout = findViewById(R.id.bind_ach_root_rl);

        // The account number is capped at 17 digits and the routing number at 9;
        // checkRoutingNumber then requires exactly 9.
        bankAccountInput.setOnlysNumber();
        bankAccountInput.setMaxLength(17);

        routingNumberInput.setMaxLength(9);
        routingNumberInput.setOnlysNumber();

        bankAccountInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        routingNumberInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        mRadioGroup = findViewById(R.id.ach_bind_radio_group);
        checkingRadio = findViewById(R.id.ach_radio_checking);
        savingRadio = findViewById(R.id.ach_radio_saving);
        checkingHelpText = findViewById(R.id.ach_bind_checking_help_tv);
        savingCheckingLayout = findViewById(R.id.ach_bind_saving_checking);
    }

    private void initData() {
        achInfo = new ACHInfo();
    }

    private void initListener() {
        // Together the two radio listeners keep the extra layout visible only while checking is
        // selected: checking on shows it, saving on hides it.
        checkingRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    savingCheckingLayout.setVisibility(View.VISIBLE);
                }else{
                    savingCheckingLayout.setVisibility(View.GONE);
                }
            }
        });

        savingRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    savingCheckingLayout.setVisibility(View.GONE);
                }else{
                    savingCheckingLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        checkingHelpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the FAQ article on the public host in a web view with an empty title.
                IntentUtils.toWebView("", DeURLConstant.PUBLIC_HOST + "faq/article/1160", view.getContext());
            }
        });

        // In ToB or SDK mode the checking help link is hidden, so the FAQ cannot be opened from
        // this screen.
        if(BbEnv.getBbSwitch().isTobOrSdk()){
            checkingHelpText.setVisibility(View.GONE);
        }


        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and stop at the first failure, so the routing length
                // check only runs once both fields pass the generic input check.
                if (!ViewInputCheckUtils.checkHintInput(bankAccountInput, BindAchActivity.this)) {
                    return;
                }
                if (!ViewInputCheckUtils.checkHintInput(routingNumberInput, BindAchActivity.this)) {
                    return;
                }
                if (!checkRoutingNumber()) {
                    return;
                }
                // The account type is the visible label of the checked radio, so the preview shows
                // that same text.
                achInfo.bankAccountType = ((RadioButton) findViewById(mRadioGroup.getCheckedRadioButtonId())).getText().toString();
                achInfo.bankAccount = bankAccountInput.getText();
                achInfo.bankRoutingNumber = routingNumberInput.getText();

                Intent intent = new Intent(BindAchActivity.this, BindAchPreviewActivity.class);
                intent.putExtra("ACH_INFO", achInfo);
                // Forwards the caller's preview type, defaulting to 1 (bind) when none was given;
                // the preview's change button passes 3.
                intent.putExtra("ACH_PREVIEW_TYPE", getIntent().getIntExtra("ACH_PREVIEW_TYPE", 1));
                startActivity(intent);

                // Errors are cleared after the preview is launched, so the form is clean if the
                // user comes back.
                bankAccountInput.hideErrorView();
                routingNumberInput.hideErrorView();
            }
        });

    }

    /**
     * Requires exactly 9 characters; since input is capped at 9, only shorter values fail, e.g. 8
     * digits sets the routing error and returns false.
     */
    private boolean checkRoutingNumber() {
        if (routingNumberInput.getText().length() == 9) {
            return true;
        }
        routingNumberInput.setErrorMessage(getString(R.string.bind_ach_check_routing_number_error));
        return false;
    }
}
