package com.evtedex.open.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.open.R;
import com.evtedex.open.activity.question.PersonalInfoActivity;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.utils.OpenManager;

/**
 * Shows the home address after a search hit. City, state and postcode come from the chosen
 * addressModel, and the user types only the street line into hint_addr1. initValue sets the
 * same-address checkbox from useMailAddress and restores the saved street line only when the saved
 * city and state match the model. next() either copies these values into mailAddress and goes to
 * PersonalInfoActivity, or clears the flag and goes to InsideAddressSearchActivity. setValue
 * stores the line and the model's fields as the home address.
 */
public class LiveAddressResultActivity extends BaseChooseAddressActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
    }

    public void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.open_address_tittle));
        // Each "*" in the hint becomes the nationality name of the home address country.
        tx_hinttex.setText(getString(R.string.open_address_hint)
                .replace("*", OpenManager.getIns().getNationalityName(OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).getHomeAddressCountry())));

    }

    @Override
    public void initValue() {
        super.initValue();
        // The box is ticked only when useMailAddress is exactly 1.
        if(openAccountAllFilled.useMailAddress==1) {
            check_address.setChecked(true);
        }else {
            check_address.setChecked(false);
        }
        if(!TextUtils.isEmpty(openAccountAllFilled.getHomeAddressAddress())) {//如果城市和州一样就填进去
            // Example: saved city X and state Y with a chosen model of city X and state Y refills
            // the street line; a model with city Z leaves it empty, because the saved line belongs
            // to another locality.
            if(openAccountAllFilled.getHomeAddressCity().equals(addressModel.city)&&openAccountAllFilled.getHomeAddressState().equals(addressModel.state)) {
                hint_addr1.getEditText().setText(openAccountAllFilled.getHomeAddressAddress());
            }
        }

    }

    @Override
    void next() {
        Intent intent;
        if(check_address.isChecked()) {
            openAccountAllFilled.useMailAddress=1;
            // mailAddress is created when absent before the values are copied into it.
            if(openAccountAllFilled.mailAddress==null) openAccountAllFilled.mailAddress=new OpenAccountAllFilled.Address();
            // The mail address takes the typed line plus the model's city, state and postCode, so
            // it matches the home address that setValue stores.
            openAccountAllFilled.mailAddress.address=hint_addr1.getEditText().getText().toString();
            openAccountAllFilled.mailAddress.city=addressModel.city;
            openAccountAllFilled.mailAddress.state=addressModel.state;
            openAccountAllFilled.mailAddress.postCode=addressModel.postCode;
            intent = new Intent(this, PersonalInfoActivity.class);
        }else {
            // The mail address is left alone, and the user goes on to search for one.
            openAccountAllFilled.useMailAddress=0;
            intent = new Intent(this, InsideAddressSearchActivity.class);
        }
        startActivity(intent);
    }
    @Override
    void setValue() {
        // The typed line is combined with the model's city, state and postcode, so the home
        // address fields all come from one search result.
        openAccountAllFilled.setHomeAddressAddress(hint_addr1.getEditText().getText().toString());
        openAccountAllFilled.setHomeAddressCity(addressModel.city);
        openAccountAllFilled.setHomeAddressState(addressModel.state);
        openAccountAllFilled.setHomeAddressPostCode(addressModel.postCode);
    }



}
