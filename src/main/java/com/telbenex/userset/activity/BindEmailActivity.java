/*
 * Verifies an email code entered in a single EmailFragment and records the bound address. onCreate
 * must read the iFrom extra first, because the title, tip text, fragment arguments and
 * post-success path all branch on fromType. It must also find errorView before the fragment is
 * built so the view can be handed over. A throttled submit click validates the input, shows
 * loading and sends the code. On success it writes the fragment's address into the cached user
 * info, then either finishes or shows a confirmation dialog.
 */
package com.telbenex.userset.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.userset.fragment.EmailFragment;
import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.login.R;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Deprecated
public class BindEmailActivity extends BaseActivity {

    private EmailFragment emailFragment;
    /**
     * Taken from the iFrom extra, and 0 when there are no extras. The values 1 and 2 change the
     * title, the tip and the success handling.
     */
    private int fromType;
    private ErrorView errorView;
    private AccountButton submitButton;
    private TwoTextDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        readIntentExtras();
        initTitleBar();
        initViews();
        initPageData();
        initAction();
    }

    /**
     * Passes fixed flags to the fragment. Only fromType 2 adds the i5 flag and the change-email
     * hint string id.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("i1", false);
        bundle.putBoolean("i3", false);
        bundle.putInt("iFrom", 2);
        if (fromType == 2) {
            bundle.putBoolean("i5", true);
            bundle.putInt("emailhintId", R.string.account_change_email);
        }
        return bundle;
    }

    private void initAction() {
        // throttleFirst drops repeat taps within one second, so a quick double tap sends a single
        // request.
        RxView.clicks(submitButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        if (emailFragment.checkinput()) {
                            submitButton.showLoading();
                            String code = emailFragment.getVerfyCode();
                            verifyMailCode(code);
                        }
                    }
                });
    }

    private void initPageData() {
        emailFragment = new EmailFragment();
        emailFragment.setArguments(getBundle());
        emailFragment.setErrorView(errorView);
        // Adds the fragment into the R.id.viewPager container. commitAllowingStateLoss lets the
        // commit go ahead even after state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.viewPager, emailFragment).commitAllowingStateLoss();
    }

    private void initTitleBar() {
        mTitleBar.setCenterTitleView(getString(fromType == 1 ? R.string.account_bind_email : R.string.account_wsxx));
        // The switch sets the title that remains: 1 gives account_wsxx, 2 gives account_edit_emai,
        // and any other value gives the bind-email text.
        switch (fromType) {
            case 1:
                mTitleBar.setCenterTitleView(getString(R.string.account_wsxx));
                break;
            case 2:
                mTitleBar.setCenterTitleView(getString(R.string.account_edit_emai));
                break;
            default:
                mTitleBar.setCenterTitleView(getString(R.string.account_bind_email));
                break;
        }
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void verifyMailCode(String mailcode) {
        mCompositeSubscription.add(UserSetNetManager.getIns().checkMailNEWCode(mailcode)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the loading state first so the button can be used again. The
                        // message comes from the parsed ResponseError when one exists, otherwise
                        // from the generic check-fail string, and it is shown only when non-empty.
                        submitButton.loadingComplete();
                        String msg = null;
                        ResponseError error = ErrorUtils.checkErrorType(e, mContext);
                        if (error != null) {
                            msg = error.message;
                        } else {
                            msg = getString(R.string.error_mail_checkfail);
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            errorView.setErrorMessage(msg);
                        }

                    }

                    @Override
                    public void onNext(Object bean) {
                        submitButton.loadingComplete();
                        // Stores the address entered in the fragment as the cached user's email.
                        AccountManager.getIns().getUserInfo().email = emailFragment.getUserName();
                        ToastUtils.showShort(mContext, R.drawable.toast_symbol_ok, getString(R.string.bind_success));
                        setResult(RESULT_OK);
                        // fromType 0 and 1 close at once, and 2 shows the dialog, which finishes
                        // later. Any other value stays on screen with RESULT_OK already set.
                        if (fromType == 0 || fromType==1) {
                            finish();
                        } else if(fromType==2){
                            showBindSuccessDialog();
                        }
                    }
                }));
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromType = getIntent().getExtras().getInt("iFrom");
        }
    }

    private void initViews() {
        errorView = findViewById(R.id.mailcheck_error);
        ViewGroup rootLayout = findViewById(R.id.mailcheck_rootlayout);
        submitButton = findViewById(R.id.mail_button);
        TextView tips = findViewById(R.id.topmsg);
        // fromType 2 hides the tip, 1 swaps in its own text, and other values keep the layout's
        // text.
        if (fromType == 2) {
            tips.setVisibility(View.GONE);
        } else if (fromType == 1) {
            tips.setText(R.string.account_wsxx_emailmsg);
        }
        ViewUtil.setupUI(BindEmailActivity.this, rootLayout);
    }

    private void showBindSuccessDialog() {
        // Built once and reused. Because it isn't cancelable, its single button is the only way
        // out; that button sets RESULT_OK and finishes the activity.
        if (confirmDialog == null) {
            confirmDialog = new TwoTextDialog(mContext);
            confirmDialog.setFirstText(getString(R.string.account_bind_email_sucess));
            confirmDialog.setCancelable(false);
            confirmDialog.setShowOneButton(getString(R.string.i_know), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
        confirmDialog.show();
    }
}
