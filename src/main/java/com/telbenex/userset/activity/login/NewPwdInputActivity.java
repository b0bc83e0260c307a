/*
 * Collects a new password twice, checks it live against three rules shown as icon-and-text tips,
 * and submits it through UserSetNetManager. onCreate reads the intent extras first, then loads the
 * tip icon strings, because initView already paints the tips through updateTip and needs
 * successTip set. Typing in the first field reruns checkInput, and the reset button reruns it
 * before choosing one of two request paths depending on whether extra "i5" carried a ResetPWDReq.
 * On success the activity either finishes with RESULT_OK or logs out, and finish reports
 * resultCode whenever one was stored.
 */
package com.telbenex.userset.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.login.ResetPWDReq;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.IconfontTextView;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.input.PasswordInput;
import com.evtedex.login.R;

import io.reactivex.Observable;

import java.util.regex.Pattern;

public class NewPwdInputActivity extends BaseActivity {
    // Display states of a password rule tip
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAIL = 2;

    private PasswordInput passwordInput;
    private PasswordInput passwordAgainInput;
    private TextView tipOneText;
    private IconfontTextView tipOneIcon;
    private TextView tipTwoText;
    private IconfontTextView tipTwoIcon;
    private TextView tipThreeText;
    private IconfontTextView tipThreeIcon;
    private TextView tipsText;
    private AccountButton resetButton;
    private String title;
    private boolean showCloseLogo;
    private boolean tipsVisible;
    private ResetPWDReq resetReq;
    /**
     * Matches the whole string: 8 to 32 characters, each in the printable ASCII range from space
     * to tilde; "Abcdefg!" (8 chars) passes, "Abc!" (4 chars) fails.
     */
    private final Pattern lengthPattern = Pattern.compile("^[ -~]{8,32}$");
    private final Pattern upperCasePattern = Pattern.compile("[A-Z]+");
    /**
     * One character from space to '@', from '[' to '`', a backslash, or from '{' to '~' is enough,
     * because checkInput uses find rather than matches; the '!' in "Abcdefg!" satisfies it.
     */
    private final Pattern symbolPattern = Pattern.compile("[ -@]+|[\\[-`]+|[\\\\{-~]+");
    private String failTip;
    private String successTip;
    /**
     * Null until finishWithResult runs; finish only calls setResult when it is set, so other calls
     * to finish leave the result untouched.
     */
    private Integer resultCode;

    private void initListener() {
        // Checks run in order and stop at the first failure, showing the error on the field
        // concerned: first field empty, second field empty, the two differ, then the three rules.
        resetButton.setOnClickListener(v -> {
            String pwdOne = passwordInput.getText();
            String pwdTwo = passwordAgainInput.getText();
            if (TextUtils.isEmpty(pwdOne)) {
                passwordInput.setError(getString(R.string.common_enter_pwd));
                return;
            }
            if (TextUtils.isEmpty(pwdTwo)) {
                passwordAgainInput.setError(getString(R.string.common_enter_pwd));
                return;
            }
            if (!pwdTwo.equals(pwdOne)) {
                passwordAgainInput.setError(getString(R.string.userset_pwd_not_match));
                return;
            }
            if (!checkInput()) {
                return;
            }
            Observable<Object> observable;
            // With extra "i5" the ResetPWDReq read in readIntentExtras is sent through resetPWD;
            // otherwise a fresh request is created and goes through resetPWDLogin.
            if (getIntent().hasExtra("i5")) {
                observable = UserSetNetManager.getIns().resetPWD(resetReq);
            } else {
                resetReq = new ResetPWDReq();
                observable = UserSetNetManager.getIns().resetPWDLogin(resetReq);
            }
            showLoading();
            // The new password is written into the same request object that was handed to the
            // chosen call above.
            resetReq.newPass = pwdOne;
            // The subscription is held in mCompositeSubscription, and doFinally hides the loading
            // shown above whether the call succeeds or fails.
            mCompositeSubscription.add(observable
                    .doFinally(NewPwdInputActivity.this::dissmissLoading)
                    .subscribeWith(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            // Do nothing.
                        }

                        @Override
                        public void onError(Throwable e) {
                            // ErrorUtils turns the error into a message shown in a popup; the
                            // activity stays open so the user can retry.
                            showPopErrorTips(ErrorUtils.checkErrorType(e, mContext).message);
                        }

                        @Override
                        public void onNext(Object resp) {
                            onResetSuccess();
                        }
                    }));
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Only the first field is watched, so the tips follow each edit of the new
                // password; the confirm field is compared only on click.
                checkInput();
            }
        });
    }

    private void initView() {
        passwordAgainInput = findViewById(R.id.et_password_again);
        passwordInput = findViewById(R.id.et_password);

        tipOneText = findViewById(R.id.tv_tips_one);
        tipOneIcon = findViewById(R.id.tv_tips_one_icon);
        tipTwoText = findViewById(R.id.tv_tips_two);
        tipTwoIcon = findViewById(R.id.tv_tips_two_icon);
        tipThreeText = findViewById(R.id.tv_tips_three);
        tipThreeIcon = findViewById(R.id.tv_tips_three_icon);

        resetButton = findViewById(R.id.btn_reset);
        tipsText = findViewById(R.id.tv_tips);

        passwordInput.setTitle(getResources().getString(R.string.newpwd)).setInputHint(getResources().getString(R.string.input_newpwd));
        passwordAgainInput.setTitle(getString(R.string.userset_verify_new_pwd)).setInputHint(getResources().getString(R.string.input_newpwd));
        passwordInput.dismissEndTail();
        passwordAgainInput.dismissEndTail();
        // Extra "i4" decides whether the general tips text is shown; it defaults to hidden.
        tipsText.setVisibility(tipsVisible ? View.VISIBLE : View.GONE);
        // All three rule tips start in the neutral state before any input.
        updateTip(tipOneIcon, tipOneText, STATE_DEFAULT);
        updateTip(tipTwoIcon, tipTwoText, STATE_DEFAULT);
        updateTip(tipThreeIcon, tipThreeText, STATE_DEFAULT);
    }

    /**
     * Returns true only when all three rules hold, repainting each tip as a side effect. An empty
     * field returns false and resets the tips to neutral instead of marking them failed; for "abc"
     * all three tips fail, while "Abcdefg!" passes all three.
     */
    private boolean checkInput() {
        String passwordText = passwordInput.getText();
        if (TextUtils.isEmpty(passwordText)) {
            updateTip(tipOneIcon, tipOneText, STATE_DEFAULT);
            updateTip(tipTwoIcon, tipTwoText, STATE_DEFAULT);
            updateTip(tipThreeIcon, tipThreeText, STATE_DEFAULT);
            return false;
        }
        final boolean checkOne = lengthPattern.matcher(passwordText).matches();
        final boolean checkTwo = upperCasePattern.matcher(passwordText).find();
        final boolean checkThree = symbolPattern.matcher(passwordText).find();
        updateTip(tipOneIcon, tipOneText, checkOne ? STATE_SUCCESS : STATE_FAIL);
        updateTip(tipTwoIcon, tipTwoText, checkTwo ? STATE_SUCCESS : STATE_FAIL);
        updateTip(tipThreeIcon, tipThreeText, checkThree ? STATE_SUCCESS : STATE_FAIL);
        return checkOne && checkTwo && checkThree;
    }

    private void finishWithResult(int result) {
        resultCode = result;
        finish();
    }


    /**
     * Must run before initView, since updateTip reads failTip and successTip.
     */
    private void loadTipStrings() {
        failTip = getString(com.evtedex.login.R.string.icon_fail_tip);
        successTip = getString(com.evtedex.login.R.string.icon_success_tip);
    }

    /**
     * Runs first in onCreate because title, showCloseLogo and tipsVisible feed setupTitleBar and
     * initView. Missing boolean extras default to false, and a missing "i5" leaves resetReq null.
     */
    private void readIntentExtras() {
        title = getIntent().getStringExtra("i1");
        showCloseLogo = getIntent().getBooleanExtra("i3", false);
        tipsVisible = getIntent().getBooleanExtra("i4", false);
        resetReq = getIntent().getParcelableExtra("i5");
    }

    private void setupTitleBar() {
        mTitleBar.setCenterTitleView(title);
        // The left title button cancels the same way as the back key.
        mTitleBar.setLeftTextViewOnClickListener(v -> finishWithResult(RESULT_CANCELED));
        if (showCloseLogo) {
            mTitleBar.setLeftCloseLogo();
        }
    }

    /**
     * Success shows successTip in SC9 with subtitle-colored text, failure shows failTip with icon
     * and text both in SC8, and any other state shows successTip with both in the subtitle color.
     */
    private void updateTip(TextView iconfontTextView, TextView textView, int state) {
        switch (state) {
            case STATE_SUCCESS:
                iconfontTextView.setText(successTip);
                iconfontTextView.setTextColor(getResources().getColor(R.color.SC9));
                textView.setTextColor(ThemeCompat.subTitleColor(this));
                break;
            case STATE_FAIL:
                iconfontTextView.setText(failTip);
                iconfontTextView.setTextColor(getResources().getColor(R.color.SC8));
                textView.setTextColor(getResources().getColor(R.color.SC8));
                break;
            case STATE_DEFAULT:
            default:
                iconfontTextView.setText(successTip);
                iconfontTextView.setTextColor(ThemeCompat.subTitleColor(this));
                textView.setTextColor(ThemeCompat.subTitleColor(this));
                break;
        }
    }

    private void onResetSuccess() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("INTENT_SKIP_TO_LOGIN", true);
        // Extra "i6" set means the caller gets RESULT_OK back; otherwise the app logs out, passing
        // INTENT_SKIP_TO_LOGIN in the bundle.
        if (getIntent().getBooleanExtra("i6", false)) {
            finishWithResult(RESULT_OK);
        } else {
            CommonUtility.doRealLogout(this, bundle);
        }
    }

    @Override
    public void finish() {
        if (resultCode != null) {
            setResult(resultCode);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mmHelperFlag = false;
        setContentView(R.layout.activity_new_pwd_input);
        readIntentExtras();
        loadTipStrings();
        setupTitleBar();
        initView();
        initListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed and reported as RESULT_CANCELED instead of taking the
            // default back handling.
            finishWithResult(RESULT_CANCELED);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
