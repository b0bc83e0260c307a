/*
 * Shows a bottom action bar on the account screen. Depending on the login state and account status
 * in AccountManager, it shows one of four things: the login/register row, the transfer in/out row,
 * an open button or a resubmit button. It can also hide the bar entirely. Views are looked up once
 * in onActivityCreated, after onCreateView has inflated contentView. The bar is re-evaluated on
 * every onResume and whenever updateAccountView is called through UpdateInterface. Every button
 * hands navigation to SchemeDispatcher, and the two transfer buttons share one scheme, differing
 * only in a boolean "i3" extra.
 */
package com.telbenex.useraccount.account.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.UpdateInterface;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

public class AccountBottomActionItemFragment extends BaseFragment implements UpdateInterface {
    private LinearLayout loginLayout;
    private Button loginButton;
    private Button registerButton;

    private LinearLayout transferLayout;
    private Button transferInButton;
    private Button transferOutButton;

    private Button openButton;
    private Button resubmitButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // contentView is the inherited field that initView, initData and setBottomVisibility all
        // read, so it must be set here before onActivityCreated runs.
        contentView = inflater.inflate(R.layout.account_bottom_action_item, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come before initListener, because the listeners are attached to the fields
        // that initView fills in.
        initView();
        initListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume lets the bar pick up login or status changes made on other
        // screens.
        updateAccountView();
    }

    /*初始化view*/
    private void initView() {
        loginLayout = contentView.findViewById(R.id.account_bottom_login_ln);
        loginButton = contentView.findViewById(R.id.account_bottom_login);
        registerButton = contentView.findViewById(R.id.account_bottom_register);
        transferLayout = contentView.findViewById(R.id.account_bottom_transfer_ln);
        transferInButton = contentView.findViewById(R.id.account_bottom_transfer_in);
        transferOutButton = contentView.findViewById(R.id.account_bottom_transfer_out);
        openButton = contentView.findViewById(R.id.account_bottom_open);
        resubmitButton = contentView.findViewById(R.id.account_bottom_resubmit);
    }

    /*初始化数据*/
    private void initData() {
        // 判断登陆或者退出登陆
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        // A missing UserInfo is treated the same as being logged out, so the status checks below
        // only run for a logged-in user with info.
        if (!AccountManager.getIns().isLogin() || userInfo == null) {
            showLoginLayout();
        } else {
            // Status 0 shows the open button, 6 or 1 hides the bar, and 3 shows resubmit. Any
            // other value, for example 2, falls through to the transfer row. The status is read
            // again for each comparison.
            if (AccountManager.getIns().getAccountStatus() == 0) {
                showOpenLayout();
            } else if (AccountManager.getIns().getAccountStatus() == 6
                    || AccountManager.getIns().getAccountStatus() == 1) {
                // Only this branch hides the whole bar. setBottomVisibility makes contentView
                // visible again, so a later status change brings the bar back.
                contentView.setVisibility(View.GONE);
            } else if (AccountManager.getIns().getAccountStatus() == 3) {
                showResubmitLayout();
            } else {
                showTransferLayout();
            }
        }
    }

    /*登陆布局*/
    private void showLoginLayout() {
        setBottomVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    /*转账布局*/
    private void showTransferLayout() {
        setBottomVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /*开通布局*/
    private void showOpenLayout() {
        setBottomVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    /*重新申请布局*/
    private void showResubmitLayout() {
        setBottomVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
    }

    /*设置是否显示*/
    private void setBottomVisibility(int loginVisible, int transferVisible, int openVisible, int resubmitVisible) {
        // Resets the container first, because the hidden-status branch may have left it GONE.
        contentView.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(loginVisible);
        transferLayout.setVisibility(transferVisible);
        openButton.setVisibility(openVisible);
        resubmitButton.setVisibility(resubmitVisible);
    }

    /*初始化监听事件*/
    private void initListener() {

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.USER_LOGIN);
                // Applies the search_in animation pair to the screen transition started by
                // sendScheme just before.
                getActivity().overridePendingTransition(R.anim.search_in, R.anim.search_in_back);
            }
        });


        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.USER_REGISTER);
                getActivity().overridePendingTransition(R.anim.search_in, R.anim.search_in_back);
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOpen();
            }
        });

        resubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resubmit reuses goOpen, so both the open and resubmit buttons dispatch
                // OPEN_REQUEST.
                goOpen();
            }
        });

        transferOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Transfer out sends "i3" as false, while transfer in sends true under the same
                // TRANSFER_ACH_REQUEST scheme.
                bundle.putBoolean("i3", false);
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
            }
        });

        transferInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("i3", true);
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
            }
        });

    }

    /*
    * 申请账户
    * */
    private void goOpen() {
        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.OPEN_REQUEST);
    }

    /*更新账户信息*/
    @Override
    public void updateAccountView() {
        // Lets UpdateInterface callers force the same re-evaluation that onResume does, without
        // waiting for a resume.
        initData();
    }


}
