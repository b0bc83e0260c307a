/*
 * Renders the top status area of the account page from the user info cached in AccountManager, and
 * lets the user read or dismiss the margin and option failure notices shown there. Views are
 * looked up once after the activity is created. Every onResume, and the UpdateInterface hook,
 * rerun initData, which picks a one-line or a two-line status and then sets the restrict and PDT
 * buttons and the margin and option banners. The banners' Ignore buttons call the network. On
 * success they set the matching flag on the cached UserInfo and rerun initData, so the banner
 * disappears.
 */
package com.telbenex.useraccount.account.item;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.UpdateInterface;
import com.telbenex.useraccount.account.activity.CallListActivity;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.TopMessageView;
import com.evtedex.commonlib.view.TwoTextDialog;

/**
 * 账户信息页面－顶部状态信息
 */
public class AccountTopStatusItemFragment extends BaseFragment implements UpdateInterface {
    /**
     * Shown alone when the status fits on one line; showSingleStatus and showDoubleStatus keep it
     * and doubleStatusLayout from being visible at the same time.
     */
    private TextView singleStatusText;
    private TextView doubleStatusTitle, doubleStatusMessage;
    /**
     * restrictButton is shown only for restrictType 1 or 2 in the branch that shows name and
     * account number; pdtButton follows the pdt flag and is hidden when logged out.
     */
    private Button restrictButton, pdtButton;
    private RelativeLayout doubleStatusLayout;

    /**
     * Holds the latest dialog from showTipView so that its single button can dismiss it.
     */
    private TwoTextDialog tipDialog;
    /**
     * Margin banner: it shows the in-review text, the failure notice or the margin-call notice,
     * and the margin-call notice wins because it is set last.
     */
    private TopMessageView mTopMessageView;
    /**
     * Option banner, driven only by optionStatus and ignoreOptionFailed.
     */
    private TopMessageView optionMessageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // contentView is inherited from BaseFragment; initView reads every view from it later, so
        // it must be assigned here.
        contentView = inflater.inflate(R.layout.account_top_status_item_layout, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initListener and before onResume triggers initData, since both
        // dereference the view fields that initView assigns.
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cached account state each time the page returns to the foreground, so
        // changes made elsewhere show without recreating the fragment.
        updateAccountView();
    }

    //初始化组件
    private void initView() {
        singleStatusText = contentView.findViewById(R.id.account_top_status_one_tv);
        doubleStatusTitle = contentView.findViewById(R.id.account_top_status_two_tv_title);
        doubleStatusMessage = contentView.findViewById(R.id.account_top_status_two_tv_msg);
        restrictButton = contentView.findViewById(R.id.account_top_status_restrict_bt);
        doubleStatusLayout = contentView.findViewById(R.id.account_top_status_two_rl);
        mTopMessageView = contentView.findViewById(R.id.account_top_message_view);
        optionMessageView = contentView.findViewById(R.id.account_option_top_message_view);
        pdtButton = contentView.findViewById(R.id.account_top_status_pdt_bt);
    }

    //初始化页面显示状态
    private void initData() {
        // Reads only from the shared AccountManager cache; nothing here fetches fresh data, so the
        // view is only as current as that cache.
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (AccountManager.getIns().isLogin() && userInfo != null) {// 已登录
            // Status 0 gives the not-opened line, 1 or 6 the reviewing line, and 3 the reject
            // title with rejectMsg; any other value falls into the else branch, which shows the
            // name and masked account number.
            if (AccountManager.getIns().getAccountStatus() == 0) {
                showSingleStatus(getString(R.string.account_top_status_no_open));
            } else if (AccountManager.getIns().getAccountStatus() == 6
                    || AccountManager.getIns().getAccountStatus() == 1) {
                showSingleStatus(getString(R.string.account_top_status_reviewing));
            } else if (AccountManager.getIns().getAccountStatus() == 3){
                String title = getString(R.string.account_top_status_open_reject);
                showDoubleStatus(title, userInfo.rejectMsg);
            } else {
                // accountType 3 appends the margin label to accountNumberMask, and any other type
                // appends the cash label.
                if(userInfo.accountType.intValue() != 3) {
                    showDoubleStatus(userInfo.fullNameMask, userInfo.accountNumberMask+getResources().getString(R.string.account_type_cash));
                }else {
                    showDoubleStatus(userInfo.fullNameMask, userInfo.accountNumberMask+getResources().getString(R.string.account_type_margin));
                }
                // Must follow showDoubleStatus, which hides restrictButton; restrictType values
                // other than 1 and 2 leave it hidden.
                if (userInfo.restrictType == 1) {// 受限冻结
                    restrictButton.setVisibility(View.VISIBLE);
                    restrictButton.setText(getString(R.string.account_top_status_restrict));
                } else if (userInfo.restrictType == 2) {// 再冻结
                    restrictButton.setVisibility(View.VISIBLE);
                    restrictButton.setText(getString(R.string.account_top_status_refreezing));
                }
            }

            // Only non-type-3 accounts get the margin banner. marginStatus -1 or 2 hides it, 0 or
            // 1 shows the in-review text with no buttons, and 3 shows the failure notice unless it
            // was ignored. Any other value leaves the banner as the previous render left it.
            if(userInfo.accountType.intValue() != 3) {
                if (userInfo.marginStatus == -1 || userInfo.marginStatus == 2) {// 隐藏保证金信息
                    mTopMessageView.setVisibility(View.GONE);
                } else if (userInfo.marginStatus == 0 || userInfo.marginStatus == 1) {//保证金复核中
                    mTopMessageView.setVisibility(View.VISIBLE);
                    mTopMessageView.clearContentButton();
                    mTopMessageView.setContentInfo(getString(R.string.margin_open_progress));
                }else if (AccountManager.getIns().getUserInfo().marginStatus == 3){
                    if (userInfo.ignoreMarginFailed == 1){ //已忽略
                        mTopMessageView.setVisibility(View.GONE);
                    }else { //未忽略，需要提示
                        showMarginFailedTip(userInfo.marginRejectMsg);
                    }
                }
            }else {
                mTopMessageView.setVisibility(View.GONE);
            }
            // Runs after the margin block and reuses mTopMessageView, so a margin call replaces
            // any in-review or failure notice, even for type 3 accounts where the banner was just
            // hidden.
            if(userInfo.hasMarginCall){
                showMarginCallTip();
            }

            //期权状态
            if (userInfo.optionStatus == -1 || userInfo.optionStatus == 2){
                optionMessageView.setVisibility(View.GONE);
            }else if(userInfo.optionStatus == 0
                    || userInfo.optionStatus == 1
                    || userInfo.optionStatus == 4
                    || userInfo.optionStatus == 5
                    || userInfo.optionStatus == 8
                    || userInfo.optionStatus == 9){
                    optionMessageView.setVisibility(View.VISIBLE);
                    optionMessageView.clearContentButton();
                    optionMessageView.setContentInfo(getResources().getString(R.string.option_opening));
            } else if(AccountManager.getIns().getUserInfo().optionStatus == 3){
                if (userInfo.ignoreOptionFailed == 1){ //已忽略
                    optionMessageView.setVisibility(View.GONE);
                }else { //未忽略，需要提示
                    showOptionFailedTip(getString(R.string.option_upgrade_fail),userInfo.optionRejectMsg);
                }
            }
            if (userInfo.pdt) {
                pdtButton.setVisibility(View.VISIBLE);
            } else {
                pdtButton.setVisibility(View.GONE);
            }
        } else {// 未登录
            // The logged-out path resets the status text, the margin and option banners and the PDT button.
            showSingleStatus(getString(R.string.account_top_status_no_login));
            mTopMessageView.setVisibility(View.GONE);
            optionMessageView.setVisibility(View.GONE);
            pdtButton.setVisibility(View.GONE);
        }
    }

    //追加保证金提示
    private void showMarginCallTip(){
        mTopMessageView.setVisibility(View.VISIBLE);
        mTopMessageView.setContentInfo(getString(R.string.margin_call_tip_info));
        // Clearing first drops the buttons from a previous render, so repeated initData calls do
        // not stack extra View buttons.
        mTopMessageView.clearContentButton();
        mTopMessageView.addBtWithListener(getString(R.string.pub_str_view), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),CallListActivity.class);
                startActivity(intent);
            }
        });
    }

    //保证金弹框逻辑
    private void showMarginFailedTip(final String marginMessage){
        mTopMessageView.setVisibility(View.VISIBLE);
        mTopMessageView.setContentInfo(getString(R.string.margin_open_failed_info));
        mTopMessageView.clearContentButton();
        mTopMessageView.addBtWithListener(getString(R.string.pub_str_view), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new dialog on each tap and appends the reject message to the fixed tip
                // text; by Java string concatenation, a null marginMessage appears as the text
                // null.
                final TwoTextDialog dialog = new TwoTextDialog(mContext);
                dialog.setFirstText(getString(R.string.upgrade_option_fail_tip)+marginMessage);
                dialog.setNegativeTextClick(getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveTextClick(getString(R.string.text_retry_commit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        // Passes boolean true under the key i1 along with the margin introduce
                        // scheme; how it is used is up to the scheme handler.
                        bundle.putBoolean("i1", true);
                        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, bundle);
                    }
                });
                dialog.setFirstTextGravity(Gravity.LEFT);
                dialog.show();
            }
        });
        // A second button, so the failure notice offers both View and Ignore, while the in-review
        // notice offers none.
        mTopMessageView.addBtWithListener(getString(R.string.text_ignore), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ignoreMarginFailure();
            }
        });
    }

    //期权失败弹窗逻辑
    private void showOptionFailedTip(final String title, final String optionMessage){
        optionMessageView.setVisibility(View.VISIBLE);
        optionMessageView.setContentInfo(title);
        optionMessageView.clearContentButton();
        optionMessageView.addBtWithListener(getString(R.string.pub_str_view), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TwoTextDialog dialog = new TwoTextDialog(mContext);
                dialog.setFirstText(getString(R.string.upgrade_option_fail_tip)+optionMessage);
                dialog.setNegativeTextClick(getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveTextClick(getString(R.string.text_retry_commit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Unlike the margin retry, the option retry sends its scheme without a
                        // bundle.
                        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_OPTION_INTRODUCE);
                    }
                });
                dialog.setFirstTextGravity(Gravity.LEFT);
                dialog.show();
            }
        });
        optionMessageView.addBtWithListener(getString(R.string.text_ignore), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ignoreOptionFailure();
            }
        });
    }

    //忽略保证金审核失败
    private void ignoreMarginFailure(){
        // The loading dialog covers the request; both onCompleted and onError dismiss it.
        showLoadingDialog();
        // The subscription is kept in the inherited mCompositeSubscription rather than discarded.
        mCompositeSubscription.add(AccountNetManager.getIns().ignoreMarginFailed().subscribeWith(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                dissmissDialog();
            }

            @Override
            public void onError(Throwable e) {
                dissmissDialog();
                // showError receives the message that ErrorUtils derives from the throwable and
                // the activity.
                showError(ErrorUtils.checkErrorType(e, getActivity()));
            }

            @Override
            public void onNext(Object object) {
                // Only the cached flag changes. Rerunning initData then takes the ignored branch
                // for marginStatus 3 and hides the banner without another fetch.
                AccountManager.getIns().getUserInfo().ignoreMarginFailed = 1;
                initData();
            }
        }));
    }

    //忽略期权审核失败
    private void ignoreOptionFailure(){
        showLoadingDialog();
        mCompositeSubscription.add(AccountNetManager.getIns().ignoreOptionFailed().subscribeWith(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                dissmissDialog();
            }

            @Override
            public void onError(Throwable e) {
                dissmissDialog();
                showError(ErrorUtils.checkErrorType(e, getActivity()));
            }

            @Override
            public void onNext(Object object) {
                // Same as the margin case: with the cached flag set to 1, the next initData hides
                // the option banner when optionStatus is 3.
                AccountManager.getIns().getUserInfo().ignoreOptionFailed = 1;
                initData();
            }
        }));
    }

    //显示一条状态信息
    private void showSingleStatus(String message) {
        // Shows the single line and hides the two-line layout, the reverse of showDoubleStatus.
        singleStatusText.setVisibility(View.VISIBLE);
        singleStatusText.setText(message);
        doubleStatusLayout.setVisibility(View.GONE);
    }

    //显示两行状态信息
    private void showDoubleStatus(String title, String message) {
        // Also hides restrictButton on every call, so callers set the restrict button only after
        // calling this.
        singleStatusText.setVisibility(View.GONE);
        doubleStatusLayout.setVisibility(View.VISIBLE);
        doubleStatusTitle.setText(title);
        doubleStatusMessage.setText(message);
        restrictButton.setVisibility(View.GONE);
    }

    private void initListener() {
        //受限冻结说明
        restrictButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when there is no cached user or when restrictMsg is null or
                // empty.
                if (AccountManager.getIns().getUserInfo() != null && !TextUtils.isEmpty(AccountManager.getIns().getUserInfo().restrictMsg)) {
                    showTipView(AccountManager.getIns().getUserInfo().restrictMsg);
                }
            }
        });
        //PDT状态说明
        pdtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PDT explanation is a fixed string resource, not a value from UserInfo.
                showTipView(getString(R.string.market_pdt_status));
            }
        });
    }

    private void showTipView(String message) {
        // Builds a new one-button dialog on each call and stores it in tipDialog, which the
        // button's listener then dismisses.
        tipDialog = new TwoTextDialog(getActivity());
        tipDialog.setFirstText(message);
        tipDialog.setNewShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    @Override
    public void updateAccountView() {
        // The UpdateInterface entry point, which re-renders from the cache exactly as onResume
        // does.
        initData();
    }
}
