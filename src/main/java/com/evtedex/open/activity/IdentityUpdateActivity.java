/*
 * Shows the user's identity document from the cached account info: type, number, expiry and
 * status. When the status allows it, a button opens the Flutter route "update_id_documents" under
 * request 215. Any return from that route finishes this page with result code 33. initView reads
 * the user info without a null check, so cached user info must exist when the activity starts.
 */
package com.evtedex.open.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.FlutterRouteUtil;
import com.evtedex.open.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class IdentityUpdateActivity extends BaseUpdateActivity {

    private String getIdTypeText() {
        // idType 2 gives the passport text and 3 the driver text; 1 and any other value fall back
        // to the ID card text.
        switch (AccountManager.getIns().getUserInfo().idType) {
            case 2:
                return getResources().getString(R.string.account_passport);
            case 3:
                return getResources().getString(R.string.account_driver);
            case 1:
            default:
                return getResources().getString(R.string.account_idcard);
        }
    }


    private String getCardStatusText() {
        // Besides returning the status label, this sets the button visibility and overrides what
        // initView set. The button is shown for 1, 3 and 4 and hidden for 2, -1 and any unknown
        // value; for example, status 4 shows it with the "soon" label.
        switch (AccountManager.getIns().getUserInfo().idCardStatus) {
            case 1:
                accountButton.setVisibility(View.VISIBLE);
                return getResources().getString(R.string.card_invalid);
            case 2:
                accountButton.setVisibility(View.GONE);
                return getResources().getString(R.string.card_validity);
            case 3:
                accountButton.setVisibility(View.VISIBLE);
                return getResources().getString(R.string.base_idCard_overdue);
            case 4:
                accountButton.setVisibility(View.VISIBLE);
                return getResources().getString(R.string.base_idCard_soon);
            case -1:
            default:
                accountButton.setVisibility(View.GONE);
                return getResources().getString(R.string.toast_gxz);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate has inflated the layout and bound the views.
        initView();
    }

    @Override
    public void initListener() {
        accountButton.setOnClickListener(this::onIdDocumentClick);
    }

    private void onIdDocumentClick(View view) {
        // With no user info the click is only tracked and nothing opens.
        if (AccountManager.getIns().getUserInfo() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        SchemeDispatcher.sendScheme(this, 215, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                FlutterRouteUtil.buildRouteAndParams("update_id_documents"));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void initView() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        mTitleBar.setCenterTitleView(getResources().getString(R.string.account_card));
        accountButton.setButtonText(getResources().getString(R.string.account_update));
        // This visibility is provisional: getCardStatusText, called at the end of initView, sets
        // it again from the same status.
        accountButton.setVisibility(userInfo.idCardStatus == 3 ? View.VISIBLE : View.GONE);
        // A reject message, when present, is shown above the list; otherwise the message view is
        // hidden.
        if (!TextUtils.isEmpty(userInfo.idCardRejectMsg)) {
            topMessage.setText(userInfo.idCardRejectMsg);
            topMessage.setVisibility(View.VISIBLE);
        } else {
            topMessage.setVisibility(View.GONE);
        }
        initItem(getResources().getString(R.string.open_ssn_base_info_document_type), getIdTypeText());
        initItem(getResources().getString(R.string.open_ssn_base_info_document_code), userInfo.idNumber);
        // Long-term documents show a fixed label instead of an expiry date.
        if (userInfo.isIdCardLongTerm) {
            initItem(getResources().getString(R.string.card_date), getResources().getString(R.string.card_ling_term));
        } else {
            initItem(getResources().getString(R.string.card_date), userInfo.idCardExpiredDateStr);
        }
        initItem(getResources().getString(R.string.card_state), getCardStatusText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any return from 215 reports 33 to the caller and closes
        // the page.
        if (requestCode == 215) {
            setResult(33);
            finish();
        }
    }
}
