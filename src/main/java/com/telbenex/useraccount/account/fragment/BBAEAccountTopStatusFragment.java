/*
 * Fills the status block at the top of the account page from the UserInfo cached in
 * AccountManager. updateAccountView is the single redraw path: it picks the title and second line
 * from the login and account status, shows the restrict button, then refreshes the margin and
 * option message views. It runs once the activity is created, again on every resume, and again
 * after an ignore request succeeds. That request sets the ignore flag on the cached UserInfo
 * rather than refetching it. Every path needs the binding, so nothing is drawn before onCreateView
 * or while the fragment is detached.
 */
package com.telbenex.useraccount.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.CallListActivity;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.account.view.BBAEAccountTopMessageView;
import com.telbenex.useraccount.databinding.FragmentBbaeAccountTopStatusBinding;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.TwoTextDialog;

/**
 * 账户首页－顶部状态信息：账户状态、受限冻结、保证金与期权申请提示
 */
public class BBAEAccountTopStatusFragment extends BaseFragment {

    /**
     * Set in onCreateView and null before it; updateAccountView and getAlertTextView both check
     * it.
     */
    private FragmentBbaeAccountTopStatusBinding binding;
    /**
     * Holds the most recent restriction tip; each click on the restrict button replaces it with a
     * new dialog.
     */
    private TwoTextDialog tipDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentBbaeAccountTopStatusBinding.inflate(inflater, container, false);
        // The root goes into the inherited contentView field as well as being returned.
        contentView = binding.getRoot();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user info is read at click time, not taken from the last redraw, so the tip shows
        // the current restrictMsg. Nothing opens when that message is null or empty.
        binding.accountTopStatusRestrictBt.setOnClickListener(v -> {
            UserInfo userInfo = AccountManager.getIns().getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.restrictMsg)) {
                showTipView(userInfo.restrictMsg);
            }
        });
        // First fill, done here because the binding and the click listener now exist; onResume
        // fills again afterwards.
        updateAccountView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws each time the page comes back, so changes made to the cached UserInfo elsewhere
        // show up.
        updateAccountView();
    }

    /**
     * The liveness-check tip line under the status.
     */
    public TextView getAlertTextView() {
        // Returns null until onCreateView has built the binding.
        return binding == null ? null : binding.accountTips.getRoot();
    }

    public void updateAccountView() {
        // getString needs an attached fragment, so without this guard a call made before the view
        // exists or after detaching would fail.
        if (binding == null || !isAdded()) {
            return;
        }
        // The button is hidden first and re-shown only for restrictType 1 or 2. Without this, a
        // button from an earlier redraw would stay visible after the restriction ends or the user
        // logs out.
        binding.accountTopStatusRestrictBt.setVisibility(View.GONE);
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        // Logged out or no user info: only the title is shown and both message views are hidden.
        // The margin and option updaters are skipped because they read userInfo.
        if (!AccountManager.getIns().isLogin() || userInfo == null) {
            showStatus(getString(R.string.account_top_status_no_login), null);
            binding.accountTopMessageView.setVisibility(View.GONE);
            binding.accountOptionTopMessageView.setVisibility(View.GONE);
            return;
        }
        // Status 0 shows the no_open text, 6 or 1 the reviewing text, and 3 the reject text with
        // rejectMsg as the second line. Any other value, for example 2, shows the masked name and
        // account number.
        int accountStatus = AccountManager.getIns().getAccountStatus();
        if (accountStatus == 0) {
            showStatus(getString(R.string.account_top_status_no_open), null);
        } else if (accountStatus == 6 || accountStatus == 1) {
            showStatus(getString(R.string.account_top_status_reviewing), null);
        } else if (accountStatus == 3) {
            showStatus(getString(R.string.account_top_status_open_reject), userInfo.rejectMsg);
        } else {
            // accountType is a boxed Integer, so the null check avoids an unboxing failure. The
            // value 3 picks the margin label; anything else, null included, picks the cash label.
            // The label is appended to the masked number with no separator.
            boolean margin = userInfo.accountType != null && userInfo.accountType == 3;
            showStatus(userInfo.fullNameMask, userInfo.accountNumberMask
                    + getString(margin ? R.string.account_type_margin : R.string.account_type_cash));
            // Both restriction types use the same button and only change its text; a click always
            // shows restrictMsg.
            if (userInfo.restrictType == 1) {
                binding.accountTopStatusRestrictBt.setVisibility(View.VISIBLE);
                binding.accountTopStatusRestrictBt.setText(getString(R.string.account_top_status_restrict));
            } else if (userInfo.restrictType == 2) {
                binding.accountTopStatusRestrictBt.setVisibility(View.VISIBLE);
                binding.accountTopStatusRestrictBt.setText(getString(R.string.account_top_status_refreezing));
            }
        }
        // These run for every logged-in status, including not opened and under review, not only
        // for open accounts.
        updateMarginMessage(userInfo);
        updateOptionMessage(userInfo);
    }

    private void showStatus(String title, String message) {
        binding.accountTopStatusTwoTvTitle.setText(title);
        binding.accountTopStatusTwoTvMsg.setText(message);
        // An empty or null message hides the second line, so no blank row is left.
        binding.accountTopStatusTwoTvMsg.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    private void updateMarginMessage(UserInfo userInfo) {
        BBAEAccountTopMessageView messageView = binding.accountTopMessageView;
        // The view starts hidden and is shown only by a matching branch below. Every branch that
        // shows it calls clearContentButton first, then attaches just the buttons it needs.
        messageView.setVisibility(View.GONE);
        // Only when accountType is not 3, null included. marginStatus 0 or 1 gives a progress line
        // with no buttons. Status 3 gives the failure line with view and ignore buttons, unless
        // ignoreMarginFailed is already 1.
        if (userInfo.accountType == null || userInfo.accountType != 3) {
            if (userInfo.marginStatus == 0 || userInfo.marginStatus == 1) {
                messageView.setVisibility(View.VISIBLE);
                messageView.clearContentButton();
                messageView.setContentInfo(getString(R.string.margin_open_progress));
            } else if (userInfo.marginStatus == 3 && userInfo.ignoreMarginFailed != 1) {
                messageView.setVisibility(View.VISIBLE);
                messageView.clearContentButton();
                messageView.setContentInfo(getString(R.string.margin_open_failed_info));
                messageView.setViewButtonListener(getString(R.string.pub_str_view),
                        v -> showFailedDialog(userInfo.marginRejectMsg, () -> {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("i1", true);
                            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, bundle);
                        }));
                // Ignore asks the server to mark the margin failure as seen; on success the branch
                // above stops matching.
                messageView.setIgnoredButtonListener(v -> ignoreFailure(true));
            }
        }
        // A margin call replaces any other margin message.
        if (userInfo.hasMarginCall) {
            // This check runs last and does not look at the account type, so it overwrites any
            // content set above. Afterwards only the view button, which opens CallListActivity, is
            // attached.
            messageView.setVisibility(View.VISIBLE);
            messageView.clearContentButton();
            messageView.setContentInfo(getString(R.string.margin_call_tip_info));
            messageView.setViewButtonListener(getString(R.string.pub_str_view),
                    v -> startActivity(new Intent(getActivity(), CallListActivity.class)));
        }
    }

    private void updateOptionMessage(UserInfo userInfo) {
        BBAEAccountTopMessageView messageView = binding.accountOptionTopMessageView;
        // Statuses 0, 1, 4, 5, 8 and 9 show the opening text. Status 3 shows the failure line
        // unless ignoreOptionFailed is 1. Any other value hides the view. Unlike the margin
        // message, this one does not depend on the account type.
        int optionStatus = userInfo.optionStatus;
        if (optionStatus == 0 || optionStatus == 1 || optionStatus == 4 || optionStatus == 5
                || optionStatus == 8 || optionStatus == 9) {
            messageView.setVisibility(View.VISIBLE);
            messageView.clearContentButton();
            messageView.setContentInfo(getString(R.string.option_opening));
        } else if (optionStatus == 3 && userInfo.ignoreOptionFailed != 1) {
            messageView.setVisibility(View.VISIBLE);
            messageView.clearContentButton();
            messageView.setContentInfo(getString(R.string.option_upgrade_fail));
            messageView.setViewButtonListener(getString(R.string.pub_str_view),
                    v -> showFailedDialog(userInfo.optionRejectMsg,
                            () -> SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_OPTION_INTRODUCE)));
            messageView.setIgnoredButtonListener(v -> ignoreFailure(false));
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Cancel only dismisses. Retry dismisses first and then runs the given action, so each caller
     * decides where a retry leads.
     */
    private void showFailedDialog(String rejectMessage, Runnable retry) {
        final TwoTextDialog dialog = new TwoTextDialog(mContext);
        dialog.setFirstText(getString(R.string.upgrade_option_fail_tip) + rejectMessage);
        dialog.setNegativeTextClick(getString(R.string.cancel), v -> dialog.dismiss());
        dialog.setPositiveTextClick(getString(R.string.text_retry_commit), v -> {
            dialog.dismiss();
            retry.run();
        });
        dialog.setFirstTextGravity(Gravity.LEFT);
        dialog.show();
    }

    /**
     * Tells the server the margin (or option) rejection was seen, then hides its message.
     */
    private void ignoreFailure(final boolean margin) {
        // The loading dialog opened here is closed in onCompleted or onError.
        showLoadingDialog();
        // The flag picks the margin or the option endpoint; everything after that is shared.
        mCompositeSubscription.add((margin ? AccountNetManager.getIns().ignoreMarginFailed() : AccountNetManager.getIns().ignoreOptionFailed())
                .subscribeWith(new Subscriber<Object>() {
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
                        // On success the cached flag is set to 1 instead of refetching the user.
                        // The redraw below then skips that failure branch, because the branch
                        // requires the flag to differ from 1.
                        UserInfo userInfo = AccountManager.getIns().getUserInfo();
                        if (userInfo != null) {
                            if (margin) {
                                userInfo.ignoreMarginFailed = 1;
                            } else {
                                userInfo.ignoreOptionFailed = 1;
                            }
                        }
                        updateAccountView();
                    }
                }));
    }

    private void showTipView(String message) {
        // Each call builds a new dialog with a single button that dismisses it.
        tipDialog = new TwoTextDialog(getActivity());
        tipDialog.setFirstText(message);
        tipDialog.setNewShowOneButton(getString(R.string.alert_i_know), v -> tipDialog.dismiss());
        tipDialog.show();
    }
}
