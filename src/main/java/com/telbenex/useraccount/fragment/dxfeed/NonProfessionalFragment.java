/*
 * Displays the user's non-professional subscriber details read-only, then moves on to the
 * agreement. Values are first filled from the launching arguments, then overwritten by the server
 * copy once the request succeeds. All five fields are disabled for input, and four of them allow
 * multiple lines so long answers wrap. Next sends the arguments, plus an agreement name, to the
 * agreement screen.
 */
package com.telbenex.useraccount.fragment.dxfeed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.model.NonProfessionalInfo;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public class NonProfessionalFragment extends BaseFragment {
    private HintEditText nameAddressEdit;
    private HintEditText occupationEdit;
    private HintEditText employerAddressEdit;
    private HintEditText positionEdit;
    private HintEditText descriptionEdit;

    /**
     * A null info leaves the fields unchanged, so values already filled from the arguments stay
     * visible.
     */
    private void fillInfo(NonProfessionalInfo info) {
        if (info == null) return;
        nameAddressEdit.setText(orBlank(info.getNameAndAddress()));
        occupationEdit.setText(orBlank(info.getEmploymentStatus()));
        employerAddressEdit.setText(orBlank(info.getEmployer()));
        positionEdit.setText(orBlank(info.getPositionEmployed()));
        descriptionEdit.setText(orBlank(info.getBusinessNature()));
    }

    /**
     * With no arguments nothing is shown until the server replies. Otherwise each missing key
     * yields " "; for example, no "key_employer" gives an employer field holding one space.
     */
    private void readArguments() {
        if (getArguments() == null) return;
        String nameAddress = getArguments().getString("key_name_address", " ");
        String employmentStatus = getArguments().getString("key_employment_status", " ");
        String employer = getArguments().getString("key_employer", " ");
        String positionEmployed = getArguments().getString("key_position", " ");
        String businessNature = getArguments().getString("key_business_nature", " ");
        NonProfessionalInfo info = new NonProfessionalInfo();
        info.setNameAndAddress(nameAddress);
        info.setEmploymentStatus(employmentStatus);
        info.setEmployer(employer);
        info.setPositionEmployed(positionEmployed);
        info.setBusinessNature(businessNature);
        fillInfo(info);
    }

    /**
     * Maps both null and "" to a single space: orBlank(null) and orBlank("") both return " ",
     * while "Clerk" is returned unchanged.
     */
    private String orBlank(String s) {
        return TextUtils.isEmpty(s) ? " " : s;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_non_professional, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameAddressEdit = view.findViewById(R.id.edit_non_pro_name_address);
        // Only the inner edit text is disabled, so values are displayed but cannot be changed
        // here.
        nameAddressEdit.getEditText().setEnabled(false);
        occupationEdit = view.findViewById(R.id.edit_non_pro_occupations);
        occupationEdit.getEditText().setEnabled(false);
        // The name and address field keeps its default line mode; this field and the ones after it
        // turn single-line off so text wraps.
        occupationEdit.getEditText().setSingleLine(false);
        employerAddressEdit = view.findViewById(R.id.edit_non_pro_name_address_of_employer);
        employerAddressEdit.getEditText().setEnabled(false);
        employerAddressEdit.getEditText().setSingleLine(false);
        positionEdit = view.findViewById(R.id.edit_non_pro_position);
        positionEdit.getEditText().setEnabled(false);
        positionEdit.getEditText().setSingleLine(false);
        descriptionEdit = view.findViewById(R.id.edit_non_pro_description);
        descriptionEdit.getEditText().setEnabled(false);
        descriptionEdit.getEditText().setSingleLine(false);

        RxView.clicks(view.findViewById(R.id.btn_next_fr_non_pro)).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                openAgreement();
            }
        });

        initData();
    }

    /**
     * When arguments exist, the Bundle is the fragment's own, so the agreement name is written
     * into it as well as passed on with the scheme.
     */
    private void openAgreement() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putString("INTENT_SIGN_PROTOCL_NAME", "nonprofessional_subscriber_agreement");
        SchemeDispatcher.sendScheme(getActivity(), SchemeDispatcher.NON_PROFESSIONAL_AGREEMENT, args);
    }

    /**
     * Argument values are shown first so the fields are not empty while the network request runs.
     */
    private void initData() {
        readArguments();
        requestData();
    }

    /**
     * The loading dialog is dismissed in onNext, onError and onCompleted, so one of them closes it
     * whatever the result.
     */
    private void requestData() {
        showLoadingDialog();

        mCompositeSubscription.add(AccountNetManager.getIns().getNonProfessionalInfo().subscribeWith(new Subscriber<NonProfessionalInfo>() {
            @Override
            public void onNext(NonProfessionalInfo info) {
                // Server values replace those taken from the arguments; any empty or null value is
                // shown as a single space.
                fillInfo(info);
                dissmissDialog();
            }

            @Override
            public void onError(Throwable e) {
                dissmissDialog();
                // The error is turned into a message by ErrorUtils according to its type and shown
                // on this screen.
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onCompleted() {
                dissmissDialog();
            }
        }));
    }
}
