/*
 * Lets the user type in the home address by hand when the postcode search found nothing, with
 * mPostcard as the postcode. initValue sets the same-address checkbox from useMailAddress and
 * restores the saved street, city and state only when the saved home postcode equals mPostcard.
 * setValue writes the entered values into the home address of the shared record. next() uses the
 * checkbox to choose the route: checked copies the home address into mailAddress and goes on to
 * PersonalInfoActivity; unchecked goes to InsideAddressSearchActivity to search for a separate
 * mailing address.
 */
package com.evtedex.open.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.open.R;
import com.evtedex.open.activity.question.PersonalInfoActivity;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.utils.OpenManager;

public class LiveAddressNoResultActivity extends BaseNoAddressActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
    }

    public void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.open_address_tittle));
        // Each "*" in the hint becomes the nationality name of the home address country.
        tx_hinttext.setText(getString(R.string.open_address_hint)
                .replace("*", OpenManager.getIns().getNationalityName(OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).getHomeAddressCountry())));

    }

    @Override
    public void initValue() {
        super.initValue();
        // Only a value of exactly 1 ticks the box; 0 or any other value leaves it unticked.
        if(openAccountAllFilled.useMailAddress==1) {
            check_address.setChecked(true);
        }else {
            check_address.setChecked(false);
        }
        // Saved fields come back only for the same postcode: a saved postcode "A" with mPostcard
        // "A" refills them, while mPostcard "B" leaves them blank. This keeps an address saved
        // under another postcode from showing.
        if(!TextUtils.isEmpty(openAccountAllFilled.getHomeAddressPostCode())&&openAccountAllFilled.getHomeAddressPostCode().equals(mPostcard)) {
            // Each saved field is applied only when it is non-empty, so the view's existing text
            // stays for empty ones.
            if (!TextUtils.isEmpty(openAccountAllFilled.getHomeAddressAddress())) {
                clt_addr1.setText(openAccountAllFilled.getHomeAddressAddress());
            }
            if (!TextUtils.isEmpty(openAccountAllFilled.getHomeAddressCity())) {
                clt_city.setText(openAccountAllFilled.getHomeAddressCity());
            }
            if (!TextUtils.isEmpty(openAccountAllFilled.getHomeAddressState())) {
                clt_province.setText(openAccountAllFilled.getHomeAddressState());
            }
        }
    }

    @Override
    public void next() {
        Intent intent;
        if(check_address.isChecked()) {
            openAccountAllFilled.useMailAddress=1;
            // mailAddress is created when absent so the home values can be copied into it.
            if(openAccountAllFilled.mailAddress==null) openAccountAllFilled.mailAddress=new OpenAccountAllFilled.Address();
            openAccountAllFilled.mailAddress.address=clt_addr1.getText();
            openAccountAllFilled.mailAddress.city=clt_city.getEditText().getText().toString();
            openAccountAllFilled.mailAddress.state=clt_province.getEditText().getText().toString();
            // The mail postcode comes from the record's stored home postcode, not from mPostcard.
            openAccountAllFilled.mailAddress.postCode=openAccountAllFilled.getHomeAddressPostCode();
            intent = new Intent(this,PersonalInfoActivity.class);
        }else {
            // mailAddress is left as it is here, because the mail search screen fills it in.
            openAccountAllFilled.useMailAddress=0;
            intent = new Intent(this,InsideAddressSearchActivity.class);
        }
        startActivity(intent);
    }
    @Override
    public void setValue() {
        // The postcode is taken from mPostcard, since this screen has no search result to supply
        // one.
        openAccountAllFilled.setHomeAddressPostCode(mPostcard);
        openAccountAllFilled.setHomeAddressAddress(clt_addr1.getText());
        openAccountAllFilled.setHomeAddressCity(clt_city.getEditText().getText().toString());
        openAccountAllFilled.setHomeAddressState(clt_province.getEditText().getText().toString());
    }

    @Override
    public void setPostCode() {
        postalcode.setText(mPostcard);
    }
}
