/*
 * Runs the postcode search step for the mailing address; the state it shares is the filled-in
 * record returned by OpenManager.getIns().getAllFilled(currentType). On start it sets the title
 * and the hint, then prefills the postcode field from the record's mail address, except in
 * openType 1. Tapping a search result writes that result's postCode into the record's mail address
 * and opens InsideAddressResultActivity with the chosen AddressModel. Tapping the list footer runs
 * checkText() and, if it passes, opens InsideAddressNoResultActivity with the typed postcode so
 * the address can be entered by hand.
 */
package com.evtedex.open.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.open.R;
import com.evtedex.open.model.AddressModel;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.utils.OpenManager;
import com.jakewharton.rxbinding3.widget.RxAdapterView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class InsideAddressSearchActivity extends BaseAddressSearchActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because it reads mTitleBar, tx_hinttext and openType, none of
        // which this class assigns.
        initTitle();
    }

    public void initTitle() {
        // openType 1 puts the reject-change text in front of the postcard title; any other value
        // shows the postcard title alone.
        if (openType == 1)
            mTitleBar.setCenterTitleView(getString(R.string.open_alert_reject_change) + getString(R.string.open_postcard_tittle));
        else
            mTitleBar.setCenterTitleView(getString(R.string.open_postcard_tittle));
        // String.replace swaps every "*" in the hint for the nationality name of the mail address
        // country.
        tx_hinttext.setText(getString(R.string.open_address_hint_address)
                .replace("*", OpenManager.getIns().getNationalityName(OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).getMailAddressCountry())));
    }

    @Override
    public void initListener() {
        super.initListener();

        OpenAccountAllFilled openAccountAllFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        // Falls back to an empty string when the record, its mailAddress or its postCode is
        // missing or empty.
        String mPostcard = "";

        if (openAccountAllFilled != null && openAccountAllFilled.mailAddress != null && !TextUtils.isEmpty(openAccountAllFilled.mailAddress.postCode)) {
            mPostcard = openAccountAllFilled.mailAddress.postCode;
        }
        // In openType 1 the postcode field is not written here, so it keeps whatever text it
        // already had.
        if (openType != 1){
            hx_postcard.setText(mPostcard);
        }

        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap opens one screen.
        RxAdapterView.itemClicks(listview_search)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        try {
                            // Returns without doing anything when the list is empty or the clicked
                            // index falls past its end.
                            if (addressAdapter.getList().size() < 1 || integer >= addressAdapter.getList().size()) {
                                return;
                            }
                            AddressModel data = addressAdapter.getList().get(integer);
                            Intent intent = new Intent(mContext, InsideAddressResultActivity.class);
                            // The result screen gets the chosen model under "i1" and the mode
                            // under "INTENT_TYPE".
                            intent.putExtra("i1", data);
                            intent.putExtra("INTENT_TYPE", openType);
                            OpenAccountAllFilled openAccountAllFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
                            // mailAddress is created when absent, so the chosen postCode can be
                            // stored before the next screen opens.
                            if (openAccountAllFilled.mailAddress == null) openAccountAllFilled.mailAddress = new OpenAccountAllFilled.Address();
                            openAccountAllFilled.mailAddress.postCode = data.postCode;
                            startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

        mListFootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkText()) {//对用户输入进行校验
                    return;
                }
                Intent intent = new Intent(mContext, InsideAddressNoResultActivity.class);
                // The no-result screen gets the postcode field's text under "i1", together with
                // the mode.
                intent.putExtra("i1", hx_postcard.getText());
                intent.putExtra("INTENT_TYPE", openType);
                startActivity(intent);
            }
        });

    }
}
