/*
 * Collects a user's identity document details for an account-opening step where the document type
 * is picked from a list. onCreate builds the allowed types from the comma-separated
 * OPEN_INTENT_SUPPORT_TYPE extra, preselects the type already stored in mData, and wires the next
 * button and the type selector. The chosen type is mirrored in OpenManager.currentType as a code
 * (2 passport, 3 driving licence, 4 ID card). Every save and network call reads the record
 * OpenManager keeps for that code. Pressing next validates and saves the form, checks the number
 * with the server and, on success, opens LiveAddressSearchActivity.
 */
package com.evtedex.open.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.openaccount.InterfaceString;
import com.evtedex.commonlib.view.openaccount.StringSelectPopWindows;
import com.evtedex.open.R;
import com.evtedex.open.activity.address.LiveAddressSearchActivity;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class OpenPassportActivity extends OpenInfoBaseActivity {
    /**
     * Every method first offers its call to PatchProxy through this field; when the proxy reports
     * isSupported, the body is skipped and any result comes from the proxy instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first selector click and reused afterwards, so it shows the documentTypes
     * contents as they were at that moment.
     */
    private StringSelectPopWindows documentTypePopup;
    /**
     * Stays null when the intent carries no supported types, and the selector click handler then
     * does nothing.
     */
    private ArrayList<String> documentTypes;
    /**
     * These labels are shown in the popup and also compared with the selected text to map a choice
     * back to its type code; all three are set only in initDocumentTypes.
     */
    private String drivingLicenseLabel;
    private String passportLabel;
    private String idCardLabel;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10706, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Order matters: the type list and labels must exist before the listeners compare
        // selections against them, and restoreTaxId runs last to refill the tax field from mData.
        initDocumentTypes();
        initDocumentTypeView();
        setListeners();
        restoreTaxId();
    }

    private void initDocumentTypes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String auth = getIntent().getStringExtra("OPEN_INTENT_SUPPORT_TYPE");
        // A missing or empty extra leaves documentTypes null and also skips the tax ID and
        // nationality handling further down.
        if (TextUtils.isEmpty(auth)) {
            return;
        }
        String[] types = splitSupportTypes(auth);
        if (types != null && types.length == 0) {
            return;
        }
        documentTypes = new ArrayList<>();
        drivingLicenseLabel = getString(R.string.open_ssn_base_info_document_type_driving);
        passportLabel = getString(R.string.open_ssn_base_info_document_type_passport);
        idCardLabel = getString(R.string.account_idcard);
        // Codes are mapped in the order they appear and unknown codes are dropped; for example
        // "2,4,9" gives [passport, ID card].
        for (String item : types) {
            if (item.equals("2")) {
                documentTypes.add(passportLabel);
            } else if (item.equals("3")) {
                documentTypes.add(drivingLicenseLabel);
            } else if (item.equals("4")) {
                documentTypes.add(idCardLabel);
            }
        }
        // If no code was recognised, the method stops here, so the tax and nationality setup below
        // does not run.
        if (documentTypes.size() <= 0) {
            return;
        }

        // Preselects the stored type; passport and ID card are preselected only when an ID number
        // is already saved, while driving licence needs the type alone.
        if (null != mData.idType) {
            if (mData.idType == 3) {
                mDocumentTypeSl.setSelectedText(drivingLicenseLabel);
            } else if (mData.idType == 2 && !TextUtils.isEmpty(mData.idNumber)) {
                mDocumentTypeSl.setSelectedText(passportLabel);
            } else if (mData.idType == 4 && !TextUtils.isEmpty(mData.idNumber)) {
                mDocumentTypeSl.setSelectedText(idCardLabel);
            }
        }

        // The tax ID field is shown only for people type 3 whose nationality is not CHN, and every
        // other case hides it; doNext applies the same test to decide whether checkTaxIdInput
        // runs.
        if (OpenManager.getIns().getPeopleType() == 3 && !(OpenManager.getIns().getNationality().equals("CHN"))) {
            showTaxIdInput();
        } else {
            mTaxEt.setVisibility(View.GONE);
        }

        String nationality = OpenManager.getIns().getNationality();
        // For TWN or HKG nationality the middle name field is hidden and a tip banner is shown in
        // its place.
        if (!TextUtils.isEmpty(nationality) && (nationality.equals("TWN") || nationality.equals("HKG"))) {
            mMiddleNameEt.setVisibility(View.GONE);
            topMessageView.setVisibility(View.VISIBLE);
            topMessageView.setIconVisible(View.VISIBLE);
            topMessageView.setContentInfo(getResources().getString(R.string.open_base_info_tip));
        }

    }


    private void initDocumentTypeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mDocumentTypeSl.setVisibility(View.VISIBLE);
        // The number field is mSSNEt, so its hint is switched to a generic document number.
        mSSNEt.setHintText(getString(R.string.open_ssn_base_info_document_code));
    }

    private void setListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mNextBt.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10720, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                doNext(v);
            }
        });

        mDocumentTypeSl.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10721, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no supported types there is nothing to choose, so the click is ignored.
                if (documentTypes == null) {
                    return;
                }
                if (documentTypePopup == null) {
                    createDocumentTypePopup();
                }
                documentTypePopup.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);

                // The popup highlight is set after showing, following the same rules as the
                // preselection in initDocumentTypes.
                if (null != mData.idType) {
                    if (mData.idType == 3) {
                        documentTypePopup.setSelect(documentTypes.indexOf(drivingLicenseLabel));
                    } else if (mData.idType == 2 && !TextUtils.isEmpty(mData.idNumber)) {
                        documentTypePopup.setSelect(documentTypes.indexOf(passportLabel));
                    } else if (mData.idType == 4 && !TextUtils.isEmpty(mData.idNumber)) {
                        documentTypePopup.setSelect(documentTypes.indexOf(idCardLabel));
                    }
                }
            }
        });
    }

    private void createDocumentTypePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        documentTypePopup = new StringSelectPopWindows(this, documentTypes, new InterfaceString() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void selected(int index, String selectedText) {
                if (PatchProxy.proxy(new Object[]{index, selectedText}, this, changeQuickRedirect, false, 10722, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                mDocumentTypeSl.setSelectedText(selectedText);
                if (mDocumentTypeSl.getSelectedText().equals(drivingLicenseLabel)) {
                    OpenManager.getIns().currentType = 3;
                } else if (mDocumentTypeSl.getSelectedText().equals(passportLabel)) {
                    OpenManager.getIns().currentType = 2;
                } else if (mDocumentTypeSl.getSelectedText().equals(idCardLabel)) {
                    OpenManager.getIns().currentType = 4;
                }
                // Each document type has its own record in OpenManager, so switching the type also
                // switches mData to that type's record.
                mData = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
            }
        });
    }

    public void doNext(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10711, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Conditions run left to right and stop at the first failure; checkDocumentType must come
        // before saveInput because it sets currentType, which picks the record saveInput writes,
        // and checkTaxIdInput comes last so the tax ID goes into that same record.
        if (OpenManager.getIns().getPeopleType() == 3 && !(OpenManager.getIns().getNationality().equals("CHN"))) {
            if (checkInput() && checkDocumentType() && saveInput(OpenManager.getIns().currentType) && checkTaxIdInput()) {
                checkIdCard2();
            }
        } else {
            if (checkInput() && checkDocumentType() && saveInput(OpenManager.getIns().currentType)) {
                checkIdCard2();
            }
        }
    }

    private void checkIdCard2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button stays in its loading state until the subscriber's onCompleted or onError
        // clears it.
        mNextBt.showLoading();
        OpenAccountAllFilled all = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        // The number sent is the trimmed field text, while names, birth data, sex and tax ID come
        // from the saved record for the current type.
        mCompositeSubscription.add(OpenNetManager.getIns().checkIdCard(mSSNEt.getText().trim(), all.idType, QuestionUtils.getBirthDay(), all.firstName, all.lastName, all.midName, all.birthPlace, all.sex, all.taxIdNumber)
                .subscribeWith(createCheckIdSubscriber()));
    }

    private Subscriber<Object> createCheckIdSubscriber() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10713, new Class[]{}, Subscriber.class);
        if (proxyResult.isSupported) {
            return (Subscriber<Object>) proxyResult.result;
        }
        // Only onNext moves the flow forward; an error clears loading and shows the message mapped
        // by ErrorUtils, leaving the user on this screen.
        return new Subscriber<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10723, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mNextBt.loadingComplete();
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10724, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                mNextBt.loadingComplete();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(@NonNull Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10725, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                startNext();
            }
        };
    }

    private void startNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears name field errors left from earlier attempts before leaving for the address
        // search step.
        mFirstNameEt.hideErrorView();
        mLastNameEt.hideErrorView();
        mMiddleNameEt.hideErrorView();
        Intent intent = new Intent(this, LiveAddressSearchActivity.class);
        startActivity(intent);
    }

    private boolean checkDocumentType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10715, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Fails when checkSelectInput rejects the selector; on success it also copies nationality,
        // the current live country (as both home and mailing country) and people type into the
        // record for the chosen type.
        if (checkSelectInput(mDocumentTypeSl)) {
            if (mDocumentTypeSl.getSelectedText().equals(drivingLicenseLabel)) {
                OpenManager.getIns().currentType = 3;
            } else if (mDocumentTypeSl.getSelectedText().equals(passportLabel)) {
                OpenManager.getIns().currentType = 2;
            } else if (mDocumentTypeSl.getSelectedText().equals(idCardLabel)) {
                OpenManager.getIns().currentType = 4;
            }
            OpenAccountAllFilled all = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
            all.citizenship = OpenManager.getIns().getNationality();
            all.setHomeAddressCountry(OpenManager.getIns().getCurrentLiveCountry());
            all.setMailAddressCountry(OpenManager.getIns().getCurrentLiveCountry());
            all.role = OpenManager.getIns().getPeopleType();
            return true;
        }
        return false;
    }

    private String[] splitSupportTypes(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10716, new Class[]{String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        if (!TextUtils.isEmpty(data)) {
            // Splits on commas with no trimming, so "2, 3" yields "2" and " 3", and the second
            // matches no code.
            return data.split(",");
        }
        // Null only for empty input, which initDocumentTypes never passes because it returns first
        // on an empty extra.
        return null;
    }

    private void showTaxIdInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTaxEt.setVisibility(View.VISIBLE);
        // Caps typing at 25 characters; checkTaxIdInput tests the same limit again after removing
        // spaces.
        mTaxEt.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});

        // Applies the same setOnlysNumberEnglish restriction to the document number field as to
        // the tax field.
        mTaxEt.setOnlysNumberEnglish();
        mSSNEt.setOnlysNumberEnglish();

    }

    private boolean checkTaxIdInput() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10718, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (checkHintInput(mTaxEt)) {
            // Spaces are stripped before the length test and storage, so "AB 12" is saved as
            // "AB12".
            String taxId = mTaxEt.getText().trim().replace(" ", "");
            if (taxId.length() <= 25) {
                OpenAccountAllFilled all = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
                all.taxIdNumber = taxId;
                return true;
            }
            // The "$" placeholder in the message is replaced with the 25-character limit.
            mTaxEt.setErrorMessage(getString(R.string.open_error_message).replace("$", "25"));
        }
        return false;
    }

    private void restoreTaxId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Refills the tax field only when the record loaded into mData already holds a tax ID.
        if (mData != null && !TextUtils.isEmpty(mData.taxIdNumber)) {
            mTaxEt.setText(mData.taxIdNumber);
        }
    }

}
