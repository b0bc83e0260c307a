/*
 * A concrete address form that displays the postal code passed in and lets the user type city,
 * province and address. setValue always copies the form into the shared OpenAccountAllFilled
 * first. For openType 1, next then sends the address to the server through mailAddressUpdate and
 * mirrors it into the cached user info. For every other openType, next moves on to
 * PersonalInfoActivity. Outside openType 1, a previously saved address is refilled only when its
 * postal code equals the one passed in.
 */
package com.evtedex.open.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.open.R;
import com.evtedex.open.activity.question.PersonalInfoActivity;
import com.evtedex.open.model.ChangeInsideAddress;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;

public class InsideAddressNoResultActivity extends BaseNoAddressActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so it overwrites the hint text the base initValue set from
        // the layout string.
        initTitle();
        check_address.setVisibility(View.GONE);
    }

    public void initTitle() {
        // openType 1 prefixes the title with the open_alert_reject_change text and relabels the
        // button with the retry-commit string.
        if (openType == 1) {
            mTitleBar.setCenterTitleView(getString(R.string.open_alert_reject_change) + getString(R.string.open_postcard_tittle));
            button_next.setButtonText(getResources().getString(R.string.risk_survey_retry_commit));
        } else {
            mTitleBar.setCenterTitleView(getString(R.string.open_postcard_tittle));
        }
        tx_hinttext.setText(getString(R.string.open_address_hint_address).replace("*", OpenManager.getIns().getNationalityName(OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).getMailAddressCountry())));
    }

    @Override
    public void initValue() {
        super.initValue();
        txAddrHint.setText(getString(R.string.open_address_hint4));
        // In openType 1 the prefill is skipped, and the fields start from whatever the layout
        // holds.
        if (openType == 1) {
            return;
        }
        // Example: saved postCode "100" with mPostcard "100" restores each non-empty saved
        // address, city and state. If mPostcard is "200", nothing is restored.
        if (openAccountAllFilled.mailAddress != null && !TextUtils.isEmpty(openAccountAllFilled.mailAddress.postCode)) {
            //上次填写的邮编与当前邮编一致时回填地址
            if (openAccountAllFilled.mailAddress.postCode.equals(mPostcard)) {
                if (openAccountAllFilled.mailAddress != null && !TextUtils.isEmpty(openAccountAllFilled.mailAddress.address)) {
                    clt_addr1.setText(openAccountAllFilled.mailAddress.address);
                }
                if (openAccountAllFilled.mailAddress != null && !TextUtils.isEmpty(openAccountAllFilled.mailAddress.city)) {
                    clt_city.setText(openAccountAllFilled.mailAddress.city);
                }
                if (openAccountAllFilled.mailAddress != null && !TextUtils.isEmpty(openAccountAllFilled.mailAddress.state)) {
                    clt_province.setText(openAccountAllFilled.mailAddress.state);
                }
            }
        }
    }

    @Override
    public void next() {
        if (openType == 1) {
            // Both onCompleted and onError end the loading state, so the button never stays stuck
            // in loading.
            button_next.showLoading();
            // Argument order is province text, city text, postal code, then address.
            ChangeInsideAddress changeAddress = new ChangeInsideAddress(clt_province.getEditText().getText().toString(), clt_city.getEditText().getText().toString(), mPostcard, clt_addr1.getText());
            mCompositeSubscription.add(
                    OpenNetManager.getIns().mailAddressUpdate(changeAddress).subscribeWith(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            button_next.loadingComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            button_next.loadingComplete();
                            showError(ErrorUtils.checkErrorType(e, mContext));
                        }

                        @Override
                        public void onNext(Object object) {
                            // The cached user info is updated with the values just accepted by the
                            // server. This requires getUserInfo().mailAddress to be non-null.
                            AccountManager.getIns().getUserInfo().mailAddress.postCode = changeAddress.postCode;
                            AccountManager.getIns().getUserInfo().mailAddress.address = changeAddress.address;
                            AccountManager.getIns().getUserInfo().mailAddress.city = changeAddress.city;
                            AccountManager.getIns().getUserInfo().mailAddress.state = changeAddress.state;

                            Bundle bundle = new Bundle();
                            bundle.putString("iFrom", "INTENT_FROM_ADDRESS_UPDATE");
                            // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target
                            // back to the front and closes the activities above it. The "iFrom"
                            // extra tells it where the update came from.
                            SchemeDispatcher.sendScheme(InsideAddressNoResultActivity.this, SchemeDispatcher.APP_CHANGEADDRESS, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        }
                    })
            );
        } else {
            // No server call is made on this path. The values reach the flow only through the
            // openAccountAllFilled that setValue has just filled.
            Intent intent = new Intent(InsideAddressNoResultActivity.this, PersonalInfoActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void setValue() {
        // An Address is created on first use, so the writes below never hit a null mailAddress.
        if (openAccountAllFilled.mailAddress == null) {
            openAccountAllFilled.mailAddress = new OpenAccountAllFilled.Address();
        }
        // The postal code is always the intent value, never text from hintText_postalcode.
        openAccountAllFilled.mailAddress.postCode = mPostcard;
        openAccountAllFilled.mailAddress.address = clt_addr1.getText();
        openAccountAllFilled.mailAddress.city = clt_city.getEditText().getText().toString();
        openAccountAllFilled.mailAddress.state = clt_province.getEditText().getText().toString();
    }

    @Override
    public void setPostCode() {
        postalcode.setText(mPostcard);
    }
}
