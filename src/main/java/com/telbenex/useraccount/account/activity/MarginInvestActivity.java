/*
 * Asks for a code before requesting a margin upgrade, then routes the user by margin status. The
 * button validates the input and compares the trimmed text with a fixed literal, and only a match
 * calls openMarginAccount. Every next screen starts with request code 1018, and an OK result from
 * it is passed up before this screen closes.
 */
package com.telbenex.useraccount.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewInputCheckUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;

@Deprecated
public class MarginInvestActivity extends BaseActivity {
    private HintEditText codeInput;
    private AccountButton nextButton;
    private TwoTextDialog tipDialog;

    private void openMarginAccount() {
        showLoading(false);
        // onNext does not dismiss the loading; onCompleted does.
        mCompositeSubscription.add(AccountNetManager.getIns().upgradeMargin(1).subscribeWith(new com.evtedex.commonlib.interfaces.Subscriber() {
            @Override
            public void onCompleted() {
                dissmissLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                dissmissLoading();
                ResponseError error = ErrorUtils.checkErrorType(throwable, MarginInvestActivity.this);
                // An error without a message only dismisses the loading, with no dialog shown.
                if (error != null && !TextUtils.isEmpty(error.message)) {
                    showTipView(error.message);
                }
            }

            @Override
            public void onNext(Object o) {
                // A marginStatus of 3 sends the user to the failure screen, and any other value
                // goes to the agreement screen.
                if (AccountManager.getIns().getUserInfo().marginStatus == 3) {
                    startActivityForResult(new Intent(MarginInvestActivity.this, MarginOpenFailResultActivity.class), 1018);
                } else {
                    Intent intent = new Intent(MarginInvestActivity.this, MarginOpenAgreementActivity.class);
                    intent.putExtra("INTENT_SIGN_PROTOCL_NAME", MarginOpenAgreementActivity.MARGIN_OPEN_NAME);
                    intent.putExtra("INTENT_TITLE", getString(R.string.margin_open_title));
                    startActivityForResult(intent, 1018);
                }
            }
        }));

    }

    private void validateCodeAndOpen() {
        // checkHintInput runs first; the literal comparison happens only when it returns true, and
        // a mismatch sets the error text on the field.
        if (ViewInputCheckUtils.checkHintInput(codeInput, this)) {
            String code = codeInput.getText().trim();
            if (TextUtils.isEmpty(code) || !code.equals("zhimakaimen")) {
                codeInput.setErrorMessage(getString(R.string.recommendCode_error));
            } else {
                openMarginAccount();
            }
        }
    }

    private void initListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateCodeAndOpen();
            }
        });
    }

    private void initView() {
        codeInput = findViewById(R.id.margin_invest_code_edit);
        nextButton = findViewById(R.id.margin_invest_code_next);
    }


    private void showTipView(String msg) {
        tipDialog = new TwoTextDialog(this);
        tipDialog.setFirstText(msg);
        tipDialog.setNewShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK results from either child screen propagate up and close this one.
        if (requestCode == 1018 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_margin_invest);
        initView();
        initListener();
    }
}
