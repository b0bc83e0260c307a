/*
 * Shows a screen where the user states whether they are a professional subscriber, then routes
 * them on. The radio group is preset from the "key_is_pro" argument, but the live selection is
 * what drives both the button label and the path taken on Next. Choosing professional first asks
 * for confirmation in a two-button dialog. It then opens the signature flow when "key_need_sign"
 * is set, or goes straight to the main screen. Choosing non-professional opens the disclosure
 * fragment with the same arguments.
 */
package com.telbenex.useraccount.fragment.dxfeed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ActivityUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.agreement.UserSignatureHelper;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.banner.DetailTopMessage;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Collections;

public class IdentityLevelFragment extends BaseFragment {
    private DetailTopMessage topMessage;
    private RadioGroup levelGroup;
    private AccountButton nextButton;
    private UserSignatureHelper signatureHelper;

    /**
     * Reached only from the signature helper's onNext. The flag is not read, so any result leads
     * to the main screen.
     */
    private void onSignatureResult(boolean isSuccess) {
        openMain();
    }

    /**
     * There are three outcomes: professional with signing needed shows the signature helper,
     * professional without it opens the main screen, and anything else opens the non-professional
     * screen. The current radio selection decides which.
     */
    private void proceedAfterLevel() {
        if (isProfessional()) {
            if (needSign()) {
                getSignatureHelper().show();
            } else {
                openMain();
            }
        } else {
            openNonProfessional();
        }
    }

    /**
     * Null when the fragment has no arguments or the key is absent; the value goes into the
     * signature helper when it is built.
     */
    private String getAgreementVersion() {
        if (getArguments() == null) return null;
        return getArguments().getString("key_agreement_version", null);
    }

    /**
     * Built once and reused. The professional flag is captured at build time, and it is always
     * true here because only the professional branch calls this. The helper shares this fragment's
     * subscription container, and its errors are shown as a notice on the activity.
     */
    private UserSignatureHelper getSignatureHelper() {
        if (signatureHelper == null) {
            signatureHelper = new UserSignatureHelper(getContext(), getAgreementVersion(), isProfessional());
            signatureHelper.setSubscription(getSubscription());
            signatureHelper.setCallback(new UserSignatureHelper.Callback() {
                @Override
                public void onNext(boolean value) {
                    onSignatureResult(value);
                }

                @Override
                public void onError(Throwable e) {
                    ErrorUtils.showNotice(getActivity(), e, true);
                }

                @Override
                public void onCompleted() {
                }
            });
        }
        return signatureHelper;
    }

    /**
     * Falls back to an empty Bundle so the started fragment always receives non-null arguments and
     * can read the same keys this screen got.
     */
    private void openNonProfessional() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ActivityUtil.startFragment(getContext(), NonProfessionalFragment.class.getName(), getString(R.string.us_disclousuress), false, args);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing main screen to the front and drops the
     * activities above it, rather than stacking a new one.
     */
    private void openMain() {
        SchemeDispatcher.sendScheme(getActivity(), SchemeDispatcher.APP_MAIN, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * The caller's initial choice, used only to preset the radio group; the flow later reads the
     * radio selection instead.
     */
    private boolean isPro() {
        if (getArguments() == null) return false;
        return getArguments().getBoolean("key_is_pro", false);
    }

    private boolean needSign() {
        if (getArguments() == null) return false;
        return getArguments().getBoolean("key_need_sign", false);
    }

    /**
     * True only when the "yes" button is checked; "no" or no selection at all counts as
     * non-professional.
     */
    private boolean isProfessional() {
        return levelGroup.getCheckedRadioButtonId() == R.id.rb_level_yes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_identity_level, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.js_dxFeedMarketDataTitle);

        topMessage = view.findViewById(R.id.top_message_content);
        levelGroup = view.findViewById(R.id.rg_level);
        nextButton = view.findViewById(R.id.btn_next_fr_identity_level);
        // The click stream is added to the fragment's composite subscription, so it is disposed
        // with the fragment's other work.
        mCompositeSubscription.add(RxView.clicks(nextButton).subscribe(t -> onNextClick()));
        // Flips the button label between agreeing and a plain next step as the choice changes, and
        // records the radio change for tracking.
        levelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                nextButton.setButtonText(getString(isProfessional() ? R.string.agree_version : R.string.next_step));
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        // Runs after the listener is set, so checking the preset button fires it and the matching
        // label appears at once.
        initData();
    }

    /**
     * Only the professional choice is gated by a confirmation dialog; the non-professional choice
     * proceeds immediately.
     */
    private void onNextClick() {
        if (isProfessional()) {
            TwoTextDialog.withTitle(mContext, getString(R.string.dxfeed_subscriber_identity_hint2), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is dismissed before proceeding, so it is closed before the
                    // signature helper or the next screen appears.
                    dialog.dismiss();
                    proceed();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Declining switches the selection to "no" without proceeding. The user must
                    // press Next again, which then takes the non-professional path.
                    levelGroup.check(R.id.rb_level_no);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).show();
        } else {
            proceed();
        }
    }

    private void proceed() {
        proceedAfterLevel();
    }

    private void initData() {
        // The single hint string is wrapped in a one-element list, which is the form the banner
        // takes.
        topMessage.setTopMessageNoBean(Collections.singletonList(getResources().getString(R.string.dxfeed_subscriber_identity_hint1)));
        levelGroup.check(isPro() ? R.id.rb_level_yes : R.id.rb_level_no);
    }
}
