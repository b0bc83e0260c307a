/*
 * Shows or hides a bottom bar with transfer-in and transfer-out buttons, based on login state and
 * account status from AccountManager. onCreateView inflates the layout into the inherited
 * contentView. onActivityCreated then finds the views, attaches the click listeners and decides
 * visibility, in that order. updateAccountView, from UpdateInterface, repeats only the visibility
 * decision, so the bar follows later account changes. Both buttons send the TRANSFER_ACH_REQUEST
 * scheme and differ only in the boolean stored under i3.
 */
package com.telbenex.useraccount.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BBAEAccountBottomActionItemFragment extends BaseFragment implements UpdateInterface {
    private Button transferInButton;
    private Button transferOutButton;
    private LinearLayout transferLayout;
    /**
     * Hot-patch hook read by every PatchProxy.proxy call in this fragment.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the void methods, here the proxy result carries a patched View, which is returned
        // in place of the inflated one.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1148, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(R.layout.account_bottom_action_item, container, false);
        return contentView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1149, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // initView must run before initListener and initData, since they use the buttons and
        // transferLayout it looks up; any other order would dereference null fields.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        transferLayout = contentView.findViewById(R.id.account_bottom_transfer_ln);
        transferInButton = contentView.findViewById(R.id.account_bottom_transfer_in);
        transferOutButton = contentView.findViewById(R.id.account_bottom_transfer_out);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        // Logged out, or logged in without user info, hides the whole content view before any
        // status check.
        if (!AccountManager.getIns().isLogin() || userInfo == null) {
            contentView.setVisibility(View.GONE);
            return;
        }
        // Status 0 hides the bar, and so do 6, 1 and 3 below; every other status shows it. Each
        // hiding branch sets only contentView to GONE and leaves transferLayout as it was.
        if (AccountManager.getIns().getAccountStatus() == 0) {
            contentView.setVisibility(View.GONE);
            return;
        }
        if (AccountManager.getIns().getAccountStatus() == 6 || AccountManager.getIns().getAccountStatus() == 1) {
            contentView.setVisibility(View.GONE);
        } else if (AccountManager.getIns().getAccountStatus() == 3) {
            contentView.setVisibility(View.GONE);
        } else {
            // showTransferLayout also sets contentView back to VISIBLE, which matters when an
            // earlier pass through initData had hidden it.
            showTransferLayout();
        }
    }


    private void showTransferLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        transferLayout.setVisibility(View.VISIBLE);
    }


    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        transferOutButton.setOnClickListener(view ->
                onTransferOutClicked(view));
        transferInButton.setOnClickListener(view ->
                onTransferInClicked(view));
    }

    private void onTransferOutClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1156, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("i3", false);
        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, mBundle);
    }

    private void onTransferInClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1155, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("i3", true);
        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, mBundle);
    }

    @Override
    public void updateAccountView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-running initData re-reads AccountManager, so a status change after creation hides or
        // reveals the bar. Precondition: onCreateView and onActivityCreated have already run,
        // because initData uses contentView and transferLayout.
        initData();
    }
}
