package com.evtedex.open.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.open.activity.address.LiveAddressSearchActivity;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;

/**
 * ID-card identity screen. It always works on the record of type 0; the id number field holds the
 * card number.
 */
public class OpenIDCardInfoActivity extends OpenInfoBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class starts on the type 0 record.
        OpenManager.getIns().currentType = 0;
        OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).citizenship = OpenManager.getIns().getNationality();
        super.onCreate(savedInstanceState);
        // Mainland ID card numbers have 18 characters.
        mSSNEt.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        mNextBt.setOnClickListener(v -> doNext());
    }

    public void doNext() {
        // Nothing is sent unless the input is complete and stored in the type 0 record.
        if (checkInput() && saveInput(OpenManager.getIns().currentType)) {
            checkIdCard();
        }
    }

    private void checkIdCard() {
        mNextBt.showLoading();
        OpenAccountAllFilled all = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        mCompositeSubscription.add(OpenNetManager.getIns().checkIdCard(mSSNEt.getText().trim(), all.idType, QuestionUtils.getBirthDay(), all.firstName, all.lastName, all.midName, all.birthPlace, all.sex, all.taxIdNumber)
                .subscribeWith(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        mNextBt.loadingComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mNextBt.loadingComplete();
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(@NonNull Object object) {
                        startActivity(new Intent(OpenIDCardInfoActivity.this, LiveAddressSearchActivity.class));
                    }
                }));
    }
}
