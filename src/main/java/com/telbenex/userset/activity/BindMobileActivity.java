/*
 * Lets the user bind or change the account's mobile number. onCreate reads the "iFrom" extra
 * first, because the title and top message both depend on it, then sets up the views, adds a
 * MobileFragment and attaches a throttled click handler to the button. A tap sends the fragment's
 * verification code to bindMobile, but only if the fragment's checkinput passes. On success the
 * cached user info takes the fragment's number and area code, a toast appears and the screen
 * closes with RESULT_OK. On failure the error view shows the server's message or a bind-failed
 * fallback.
 */
package com.telbenex.userset.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.userset.fragment.MobileFragment;
import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.login.R;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 绑定修改手机号
 */
@Deprecated
public class BindMobileActivity extends BaseActivity {

    /**
     * Value of the "iFrom" extra: 2 selects the edit title and hides the top message, 1 selects
     * the bind title and sets the top message, and any other value gets the bind title with the
     * layout's own message.
     */
    private int from;
    private ViewGroup rootLayout;
    private ErrorView errorView;
    private AccountButton accountButton;
    private MobileFragment mobileFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindmobile);
        // Must run before initTitleBar and initViews, since both branch on from.
        loadFromIntent();
        initTitleBar();
        initViews();
        initPageData();
        initAction();
    }

    /**
     * 获取外透传的值
     */
    private void loadFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getInt returns 0 when the key is absent, which then behaves like the default branch.
            from = getIntent().getExtras().getInt("iFrom");
        }
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        switch (from) {
            case 1:
                mTitleBar.setCenterTitleView(getString(R.string.account_bind_mobile));
                break;
            case 2:
                mTitleBar.setCenterTitleView(getString(R.string.account_edit_mobile));
                break;
            default:
                mTitleBar.setCenterTitleView(getString(R.string.account_bind_mobile));
                break;
        }
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 初始化View
     */
    private void initViews() {
        errorView = findViewById(R.id.mailcheck_error);
        rootLayout = findViewById(R.id.mobilecheck_rootlayout);
        accountButton = findViewById(R.id.mobile_button);
        TextView tvtopmsg = findViewById(R.id.topmsg);
        // A value other than 1 or 2 leaves the message text as set in the layout.
        if (from == 2) {
            tvtopmsg.setVisibility(View.GONE);
        } else if (from == 1) {
            tvtopmsg.setText(R.string.account_wsxx_mobilemsg);
        }
        ViewUtil.setupUI(this, rootLayout);
    }

    /**
     * 初始化数据
     */
    private void initPageData() {
        // The fragment gets the activity's error view and root layout before it is added, so both
        // exist by the time a tap calls checkinput or getVerfyCode.
        mobileFragment = new MobileFragment();
        mobileFragment.setArguments(getBundle());
        mobileFragment.setErrorView(errorView);
        mobileFragment.setBootmView(rootLayout);
        getSupportFragmentManager().beginTransaction().add(R.id.viewPager, mobileFragment).commitAllowingStateLoss();
    }

    /**
     * 初始化Action
     */
    private void initAction() {
        // throttleFirst passes the first tap and drops any further taps for one second, so a
        // double tap sends a single request.
        RxView.clicks(accountButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        if (mobileFragment.checkinput()) {
                            bindMobile2();
                        }
                    }
                });
    }

    /**
     * Builds the fragment's arguments. "i1" and "i3" are always false and "iFrom" is always 2.
     * Only when from is 2 are "i5" set to true and the change-mobile hint added.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("i1", false);
        bundle.putBoolean("i3", false);
        if (from == 2) {
            bundle.putBoolean("i5", true);
            bundle.putInt("mobilehintId", R.string.account_change_mobile);
        }
        bundle.putInt("iFrom", 2);
        return bundle;
    }

    /**
     * 绑定手机号2
     */
    private void bindMobile2() {
        // Only the verification code is sent. The number and area code are read from the fragment
        // later, and only once the server has accepted the code.
        String action = mobileFragment.getVerfyCode();
        mCompositeSubscription.add(UserSetNetManager.getIns().bindMobile(action)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError3(throwable, getString(R.string.bind_fail));
                    }

                    @Override
                    public void onNext(Object object) {
                        // Updates the cached user info in place, so other screens reading
                        // AccountManager see the new number without a refetch.
                        AccountManager.getIns().getUserInfo().mobile = mobileFragment.getUserName();
                        AccountManager.getIns().getUserInfo().areaCode = mobileFragment.getCurrentCode();
                        accountButton.loadingComplete();
                        ToastUtils.showShort(mContext, R.drawable.toast_symbol_ok, getString(R.string.bind_success));
                        // The result is set before onBackPressed so that the calling screen
                        // receives RESULT_OK.
                        setResult(RESULT_OK);
                        onBackPressed();
                    }
                }));
    }

    /**
     * Picks the message to show. A non-empty server message wins over the fallback. For example,
     * an empty server message shows bind_fail, and if both are empty nothing is shown.
     */
    private void showError3(Throwable throwable, String msg) {
        accountButton.loadingComplete();
        ResponseError e = ErrorUtils.checkErrorType(throwable, this);
        if (!TextUtils.isEmpty(e.message)) {
            msg = e.message;
        }
        if (!TextUtils.isEmpty(msg)) {
            errorView.setErrorMessage(msg);
        }
    }
}
