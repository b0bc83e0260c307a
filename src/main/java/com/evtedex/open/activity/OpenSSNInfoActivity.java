/*
 * Collects identity details where the document number is typed as a numeric code, stored in
 * OpenManager's record for type 1. onCreate fixes currentType to 1 and stamps the nationality on
 * that record before the shared base setup runs, then sets up the next button and the number
 * field. Pressing next validates and saves the form and sends the number with the saved personal
 * details to the server for checking. On success it moves to address search or visa info,
 * depending on the saved role.
 */
package com.evtedex.open.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.EditTextUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.open.R;
import com.evtedex.open.activity.address.LiveAddressSearchActivity;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OpenSSNInfoActivity extends OpenInfoBaseActivity {
    /**
     * Checked by every method before its body; when PatchProxy reports isSupported, the body is
     * skipped and any result comes from the proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10736, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before super.onCreate so the type-1 record already carries the nationality when the
        // base setup runs.
        OpenManager.getIns().currentType = 1;
        OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).citizenship = OpenManager.getIns().getNationality();
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mNextBt.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10742, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                doNext();
            }
        });

        EditTextUtils.bankCardNumAddSpace(mSSNEt.getEditText());
        // Together these allow only digits and '-' and at most 11 characters; for example
        // "123-45-6789" is exactly 11.
        mSSNEt.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mSSNEt.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mSSNEt.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890-"));

        String nationality = OpenManager.getIns().getNationality();
        // For TWN or HKG nationality the middle name field is hidden and a tip banner is shown,
        // matching OpenPassportActivity.
        if (!TextUtils.isEmpty(nationality) && (nationality.equals("TWN") || nationality.equals("HKG"))) {
            mMiddleNameEt.setVisibility(View.GONE);
            topMessageView.setVisibility(View.VISIBLE);
            topMessageView.setIconVisible(View.VISIBLE);
            topMessageView.setContentInfo(getResources().getString(R.string.open_base_info_tip));
        }
    }

    private void checkIdCard3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button stays in its loading state until onCompleted or onError clears it.
        mNextBt.showLoading();
        OpenAccountAllFilled all = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        // Only the trimmed field text is sent as the number; names, birth data, sex and tax ID
        // come from the saved record for the current type.
        mCompositeSubscription.add(OpenNetManager.getIns().checkIdCard(mSSNEt.getText().trim(), all.idType, QuestionUtils.getBirthDay(), all.firstName, all.lastName, all.midName, all.birthPlace, all.sex, all.taxIdNumber)
                .subscribeWith(createCheckIdSubscriber()));
    }

    private Subscriber<Object> createCheckIdSubscriber() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10739, new Class[]{}, Subscriber.class);
        if (proxyResult.isSupported) {
            return (Subscriber<Object>) proxyResult.result;
        }
        // Only onNext continues the flow; an error clears loading and shows the message mapped by
        // ErrorUtils.
        return new Subscriber<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10743, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mNextBt.loadingComplete();
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10744, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                mNextBt.loadingComplete();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(@NonNull Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10745, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                startNext();
            }
        };
    }

    public void doNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // saveInput runs only when checkInput passes, and the server check runs only when both
        // succeed.
        if (checkInput() && saveInput(OpenManager.getIns().currentType)) {
            checkIdCard3();
        }
    }

    private void startNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mFirstNameEt.hideErrorView();
        mLastNameEt.hideErrorView();
        mMiddleNameEt.hideErrorView();
        // The role is read from the type-1 record directly; roles 4 and 1 go straight to address
        // search, and any other role goes to visa info first.
        if (OpenManager.getIns().getAllFilled(1).role == 4 ||
                OpenManager.getIns().getAllFilled(1).role == 1) {
            Intent intent = new Intent(this, LiveAddressSearchActivity.class);
            startActivity(intent);
        } else {
            Intent i = new Intent(this, OpenVisaInfoActivity.class);
            startActivity(i);
        }
    }
}
