/*
 * Lists the user agreements for a scenario and lets the user accept them. The screen ends with
 * RESULT_OK once the confirm box is ticked and, if any agreement needs signing, a signature has
 * been submitted. Arguments give the professional type, the scenario and an optional title;
 * without the first two the activity is closed. The agreement list sets needSign, and the next
 * button reads it to choose between finishing at once and the signature flow. Each request is
 * added to mCompositeSubscription.
 */
package com.telbenex.useraccount.account.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BBAELoading;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.useraccount.databinding.FragmentUserAgreementListBinding;
import com.telbenex.useraccount.databinding.ItemUserAgreementBinding;
import com.evtedex.base.BaseAdapter;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.adapter.AppAdapter;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.model.UserAgreement;
import com.evtedex.commonlib.utils.AnimaUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.view.sign.ImageViewDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UserAgreementListFragment extends BaseRefreshFragment {

    private FragmentUserAgreementListBinding viewBinding;

    /**
     * Read from INTENT_PROFESSIONAL and sent with the signature submission.
     */
    private int professionalType;

    /**
     * Read from INTENT_SCENARIO; used both to load agreements and to submit the signature.
     */
    private int scenario;
    /**
     * Cached after the first download so later attempts reopen the dialog without fetching again.
     */
    private Bitmap signatureBitmap;

    /**
     * True when at least one loaded agreement requires a signature; recomputed on every list load.
     */
    private boolean needSign = false;

    private UserAgreementAdapter agreementAdapter;

    private String title;

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finishActivity();
    }

    /**
     * Reuses the cached bitmap if there is one. Otherwise it shows the progress bar and downloads
     * the signature. doFinally hides the bar on success and on error, and errors are shown as a
     * notice.
     */
    private void requestSignature() {
        if (signatureBitmap != null) {
            showSignatureDialog(signatureBitmap);
            return;
        }
        viewBinding.progressBar.setVisibility(View.VISIBLE);
        mCompositeSubscription.add(ApiWrapper.getInstance()
                .getSignature()
                .doFinally(() -> viewBinding.progressBar.setVisibility(View.GONE))
                .subscribe(signature -> {
                    signatureBitmap = signature;
                    showSignatureDialog(signatureBitmap);
                }, throwable -> ErrorUtils.showNotice(requireActivity(), throwable)));
    }

    /**
     * The dialog can't be dismissed by tapping outside or by going back, so it closes only through
     * its own buttons.
     */
    private void showSignatureDialog(Bitmap bitmap) {
        final ImageViewDialog imageViewDialog = new ImageViewDialog(requireContext());
        imageViewDialog.setFirstText(getString(R.string.userset_agreement_submit));
        imageViewDialog.setSecText(getString(R.string.userset_agreement_updatemsg));
        imageViewDialog.setCanceledOnTouchOutside(false);
        imageViewDialog.setCancelable(false);
        imageViewDialog.setPositiveClick(v -> {
            BBAELoading.with(v).show();
            // Submits the signature with a fixed 0 as the second argument and null as the last.
            // The screen closes only on a true result; on false or an error the dialog stays open.
            mCompositeSubscription.add(ApiWrapper.getInstance()
                    .signatureV3(professionalType, 0, scenario, null)
                    .doFinally(() -> BBAELoading.dismiss(v))
                    .subscribe(isSignState -> {
                        if (isSignState) {
                            finishWithResult();
                        }
                    }, throwable -> ErrorUtils.showNotice(requireActivity(), throwable)));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        imageViewDialog.setImageView(bitmap);
        imageViewDialog.show();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = FragmentUserAgreementListBinding.inflate(inflater);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are required; missing arguments or either required key ends the activity
        // before any view setup.
        Bundle args = getArguments();

        if (args == null) {
            finishActivity();
            return;
        }

        if (!args.containsKey("INTENT_PROFESSIONAL")) {
            finishActivity();
            return;
        }

        // The key's presence was checked just above, so the fallback of 2 is never used.
        professionalType = args.getInt("INTENT_PROFESSIONAL", 2);

        if (!args.containsKey("INTENT_SCENARIO")) {
            finishActivity();
            return;
        }

        scenario = args.getInt("INTENT_SCENARIO");
        title = args.getString("INTENT_TITLE");

        // The title bar keeps its default text when INTENT_TITLE is absent.
        withTitleBar(titleBar -> {
            if (title != null) {
                titleBar.setCenterTitleView(title);
            }

        });

        agreementAdapter = new UserAgreementAdapter(requireContext());
        agreementAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Each row opens its agreement URL in a web view, titled with the agreement's
                // title.
                UserAgreement agreement = (UserAgreement) agreementAdapter.getItem(position);
                IntentUtils.toWebView(agreement.title, agreement.protocolUrl, mContext);
            }
        });
        viewBinding.listAgreement.setAdapter(agreementAdapter);

        // Tapping anywhere in the tips row toggles the checkbox.
        viewBinding.layoutTips.setOnClickListener(v -> {
            viewBinding.cbTips.setChecked(!viewBinding.cbTips.isChecked());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The tips box must be ticked first; otherwise the row shakes and nothing else happens.
        // Each branch records the click before it returns.
        viewBinding.nextButton.setOnClickListener(v -> {
            if (!viewBinding.cbTips.isChecked()) {
                viewBinding.layoutTips.startAnimation(AnimaUtils.getShakeAnimation());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (needSign) {
                requestSignature();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            finishWithResult();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewBinding.progressBar.setVisibility(View.VISIBLE);
        mCompositeSubscription.add(ApiWrapper.getInstance()
                .getUserAgreements(scenario, null)
                .doFinally(() -> viewBinding.progressBar.setVisibility(View.GONE))
                .subscribe(userAgreements -> {

                    // Reset before scanning so a reload can clear an earlier true; the loop stops
                    // at the first agreement that needs a signature.
                    needSign = false;

                    for (UserAgreement agreement : userAgreements) {
                        if (agreement.needSign) {
                            needSign = true;
                            break;
                        }
                    }

                    agreementAdapter.setData(userAgreements);
                }, throwable -> ErrorUtils.showNotice(requireActivity(), throwable)));
    }

    /**
     * Binds each UserAgreement to one row that shows only its agreement name.
     */
    final static class UserAgreementAdapter extends AppAdapter {

        public UserAgreementAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AgreementViewHolder(ItemUserAgreementBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        final class AgreementViewHolder extends BaseAdapter.ViewHolder {

            private final ItemUserAgreementBinding binding;

            public AgreementViewHolder(ItemUserAgreementBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            public void onBindView(int position) {
                UserAgreement item = (UserAgreement) getItem(position);
                binding.txtAgreementName.setText(item.getAgreementName());
            }
        }
    }
}
