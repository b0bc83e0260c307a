/*
 * Shows the saved trusted contact as a column of ListTiles, with buttons to modify or withdraw it.
 * A person parsed from the arguments is drawn at once, and each onResume fetches the person
 * through TrustedContactCache and redraws. Modify opens TrustedContactFragment with the current
 * person as arguments. Withdraw asks for confirmation, then calls the cancel API, clears the
 * cached person and closes.
 */
package com.telbenex.useraccount.fragment.contact;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BBAELoading;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.manager.TrustedContactCache;
import com.telbenex.useraccount.model.TrustedContactPerson;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.tile.ListTile;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 信任联系人信息展示页面
 */
public class TrustedContactResultFragment extends BaseRefreshFragment {

    /**
     * Rebuilt from scratch on each render, so repeated fetches do not stack rows.
     */
    LinearLayout contentBox;

    /**
     * Set only when a phone-type person is drawn; other types leave the earlier value in place.
     */
    ListTile phoneNumberTile;

    private TrustedContactPerson person;

    @Override
    protected int layout() {
        return R.layout.fragment_trusted_contact_result;
    }

    @Override
    protected boolean onReady(@Nullable Bundle bundle) {
        person = TrustedContactPerson.parseBundle(bundle);
        return super.onReady(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    protected void onViewReady(View fragmentView) {
        setTitle(R.string.account_trusted_contact);
        contentBox = findViewById(R.id.box_content);
        click(R.id.btn_withdraw, v -> onWithdrawClick(v));
        click(R.id.btn_modify, v -> onModifyClick(v));
        if (person != null){
            renderPerson(person);
        }
    }


    /*************************************工作方法***************************************/

    private ListTile addTile(String title, String content) {
        // Plain rows keep their divider; only the last row of each type drops it.
        return addTileOptionalDivider(title, content, false);
    }

    private ListTile addTileOptionalDivider(String title, String content, boolean dividerGone) {
        ListTile tile = new ListTile(requireContext());
        tile.setTitle(title);
        tile.setContent(content);
        tile.setDivideVisible(!dividerGone);
        contentBox.addView(tile, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tile;
    }

    /**
     * Kept so the request callback can dismiss the confirmation dialog once the withdrawal
     * finishes.
     */
    private TwoTextDialog withdrawDialog;

    private void onWithdrawConfirmed(View view) {
        // Loading is tied to the clicked dialog view and is released before the result is handled.
        BBAELoading.with(view).show();
        easyRequest(AccountNetManager.getIns().cancelTrustedContactPerson(), (b, e) -> {
            BBAELoading.release(view);
            Dialog dialog = withdrawDialog;
            if (dialog != null) dialog.dismiss();
            if (e != null) {
                showPopErrorTips(e);
            } else {
                showPopTips(getString(R.string.tip_success), true);
                // The cached person is cleared only after the server confirms the withdrawal.
                TrustedContactCache.clearPerson();
                finishActivity();
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void renderPerson(TrustedContactPerson person) {
        contentBox.removeAllViews();
        addTile(getString(R.string.ming), person.firstName);
        addTile(getString(R.string.xing), person.lastName);
        addTile(getString(R.string.account_trusted_contact_type), person.contactTypeDesc);
        // Codes match the type forms used on the edit page: 1 is phone, 2 is email and 3 is street
        // address; any other code adds no detail rows.
        switch (person.contactType) {
            case 1:
                addTile(getString(R.string.account_trusted_phone_type), person.phoneTypeDesc);
                phoneNumberTile = addTileOptionalDivider(getString(R.string.account_trusted_phone_number), person.phoneNumberDesc, true);
                break;
            case 2:
                addTileOptionalDivider(getString(R.string.account_trusted_email_address), person.emailAddress, true);
                break;
            case 3:
                // The street address content is aligned to the end edge.
                addTileOptionalDivider(getString(R.string.account_trusted_street_address), person.streetAddress, true)
                        .getWidget().content
                        .setGravity(GravityCompat.END);
                break;
        }
    }

    private void requestData() {
        // Success stores the person so modify passes the latest data; an error shows a popup and
        // leaves the current rows as they are.
        TrustedContactCache.requestTrustedContactPerson(mCompositeSubscription,
                person -> {
                    this.person = person;
                    renderPerson(person);
                }, error -> showPopErrorTips(error),
                true);
    }

    /*************************************事件响应**************************************/

    private void onModifyClick(View view) {
        TrojanActivity.withFragment(requireActivity(), TrustedContactFragment.class, TrustedContactPerson.toBundle(person));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onWithdrawClick(View view) {
        // showConfirm returns the dialog, which is kept so onWithdrawConfirmed can dismiss it;
        // "not now" only closes it.
        withdrawDialog = showConfirm(getString(R.string.account_trusted_withdraw_confirm_tips),
                v -> onWithdrawConfirmed(v),
                getString(R.string.suredo),
                getString(R.string.dlg_not_now));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
