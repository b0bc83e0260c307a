package com.evtedex.open.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtedex.open.R;
import com.evtedex.open.model.AddressModel;
import com.evtedex.open.utils.OpenManager;
import com.jakewharton.rxbinding3.widget.RxAdapterView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Runs the postcode search step for the home address, using the shared record from
 * OpenManager.getIns().getAllFilled(currentType). It sets the title and the hint, then prefills
 * the postcode field with the record's stored home postcode. Tapping a result saves its postCode
 * as the home postcode and opens LiveAddressResultActivity with the chosen model under "i1".
 * Tapping the list footer, once checkText() passes, opens LiveAddressNoResultActivity with the
 * typed postcode. No mode extra is sent from this screen.
 */
public class LiveAddressSearchActivity extends BaseAddressSearchActivity {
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
    public void initListener() {
        super.initListener();
        // Prefills the field with the stored home postcode, so coming back to this screen shows
        // the postcode used last.
        hx_postcard.setText(OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).getHomeAddressPostCode());
        // throttleFirst lets only the first click in each one-second window through, which keeps a
        // double tap from opening two screens.
        RxAdapterView.itemClicks(listview_search)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        try {
                            // Returns early when the list is empty or the index falls past its
                            // end.
                            if (addressAdapter.getList().size() < 1 || integer >= addressAdapter.getList().size()) {
                                return;
                            }
                            AddressModel data = addressAdapter.getList().get(integer);
                            Intent intent = new Intent(mContext, LiveAddressResultActivity.class);
                            intent.putExtra("i1", data);
                            // The home postcode is saved before the result screen opens.
                            OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).setHomeAddressPostCode(data.postCode);
                            startActivity(intent);
                        } catch (Exception ex) {
                            // Exceptions are only printed, and the click has no further effect.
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
                Intent intent = new Intent(mContext, LiveAddressNoResultActivity.class);
                // The typed postcode goes to the no-result screen as "i1".
                intent.putExtra("i1",hx_postcard.getText());
                startActivity(intent);
            }
        });

    }



}
