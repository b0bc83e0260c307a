/*
 * An address form for the case where city, state and postal code come from addressModel and only
 * the street address is typed into hint_addr1. setValue stores addressModel's three values and the
 * typed address in the shared OpenAccountAllFilled. For openType 1, next then submits a
 * ChangeInsideAddress to the server and, on success, mirrors it into the cached user info. For
 * every other openType, next opens PersonalInfoActivity. A saved address is refilled only when its
 * city and state both equal addressModel's.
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

public class InsideAddressResultActivity extends BaseChooseAddressActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the title and hint text set here replace any set during
        // the parent's setup.
        initTitle();
        check_address.setVisibility(View.GONE);
    }

    public void initTitle() {
        if (openType == 1) {
            mTitleBar.setCenterTitleView(getString(R.string.open_alert_reject_change)
                    + getString(R.string.open_postcard_tittle));
        } else {
            mTitleBar.setCenterTitleView(getString(R.string.open_postcard_tittle));
        }
        // Every "*" in the hint string becomes the nationality name of the current account's mail
        // address country.
        tx_hinttex.setText(getString(R.string.open_address_hint_address)
                .replace("*", OpenManager.getIns()
                        .getNationalityName(OpenManager.getIns()
                                .getAllFilled(OpenManager.getIns().currentType)
                                .getMailAddressCountry())));
    }

    @Override
    public void initValue() {
        super.initValue();
        txAddrHint.setText(getString(R.string.open_address_hint4));
        // The first openType check relabels the button, and the second returns early, so openType
        // 1 gets the new label but no prefill.
        if (openType == 1) {
            button_next.setButtonText(getResources().getString(R.string.risk_survey_retry_commit));
        }
        if (openType == 1) {
            return;
        }
        // Example: saved city "A" and state "B" with addressModel city "A" and state "B" restores
        // the saved street address. A different city or state leaves it blank. Saved city and
        // state are compared directly once an address exists.
        if (openAccountAllFilled.mailAddress != null &&
                !TextUtils.isEmpty(openAccountAllFilled.mailAddress.address)) {
            if (openAccountAllFilled.mailAddress.city.equals(addressModel.city) &&
                    openAccountAllFilled.mailAddress.state.equals(addressModel.state)) {
                hint_addr1.getEditText().setText(openAccountAllFilled.mailAddress.address);
            }
        }
    }

    @Override
    void next() {
        if (openType == 1) {
            button_next.showLoading();
            // State, city and postal code are taken from addressModel, not from user input. Only
            // the street address is read from the field.
            ChangeInsideAddress changeAddress = new ChangeInsideAddress(addressModel.state, addressModel.city, addressModel.postCode, hint_addr1.getEditText().getText().toString());
            mCompositeSubscription.add(
                    OpenNetManager.getIns().mailAddressUpdate(changeAddress)
                            .subscribeWith(new Subscriber<Object>() {
                                @Override
                                public void onCompleted() {
                                    // The loading state ends on both completion and error, so the
                                    // button always becomes usable again.
                                    button_next.loadingComplete();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    button_next.loadingComplete();
                                    showError(ErrorUtils.checkErrorType(e, mContext));
                                }

                                @Override
                                public void onNext(Object object) {
                                    // These fields are copied only after the server accepted the
                                    // change, so a failed request leaves the cached user info
                                    // untouched.
                                    AccountManager.getIns().getUserInfo().mailAddress.postCode = changeAddress.postCode;
                                    AccountManager.getIns().getUserInfo().mailAddress.address = changeAddress.address;
                                    AccountManager.getIns().getUserInfo().mailAddress.city = changeAddress.city;
                                    AccountManager.getIns().getUserInfo().mailAddress.state = changeAddress.state;

                                    Bundle bundle = new Bundle();
                                    bundle.putString("iFrom",
                                            "INTENT_FROM_ADDRESS_UPDATE");
                                    // CLEAR_TOP with SINGLE_TOP returns to an existing instance of
                                    // the change-address target, and "iFrom" identifies this
                                    // update path.
                                    SchemeDispatcher.sendScheme(InsideAddressResultActivity.this,
                                            SchemeDispatcher.APP_CHANGEADDRESS, bundle,
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                }
                            })
            );
        } else {
            // This path makes no network call. The data reaches the flow only through
            // openAccountAllFilled, which setValue filled just before.
            Intent intent = new Intent(InsideAddressResultActivity.this, PersonalInfoActivity.class);
            startActivity(intent);
        }
    }

    @Override
    void setValue() {
        // An Address is created on first use, so the assignments below always have a target.
        if (openAccountAllFilled.mailAddress == null) {
            openAccountAllFilled.mailAddress = new OpenAccountAllFilled.Address();
        }
        openAccountAllFilled.mailAddress.address = hint_addr1.getEditText().getText().toString();
        // City, state and postal code are copied from addressModel, so they match the values used
        // by next for openType 1.
        openAccountAllFilled.mailAddress.city = addressModel.city;
        openAccountAllFilled.mailAddress.state = addressModel.state;
        openAccountAllFilled.mailAddress.postCode = addressModel.postCode;
    }
}
