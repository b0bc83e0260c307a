/*
 * Confirms or rejects a scanned QR login request. onCreate reads the scan outcome from the intent
 * extras. A usable code is sent to the server, which returns a token, and only then are the
 * confirm and cancel buttons shown. Confirm sends the token back and finishes on success. Close,
 * cancel and back send a cancellation for the same token, which does nothing until a token exists.
 * Failures reuse one error layout that hides both buttons.
 */
package com.telbenex.useraccount.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.databinding.ActivityConfirmAuthBinding;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ConfirmAuthActivity extends BaseActivity {
    private ActivityConfirmAuthBinding binding;
    /**
     * 认证的 token
     */
    private String scanToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConfirmAuthBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mTitleBar.setLeftCloseLogo();
        mTitleBar.setCenterTitleView(getString(R.string.app_qr_code_title_confirm_authorization));
        // Closing from the title bar cancels any token already obtained before the screen goes
        // away.
        mTitleBar.setLeftViewOnClickListener(v -> {
            cancelScan();
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 扫码结果
        Boolean isScannedQrCode;
        Boolean isFromWechat;
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no scan outcome to show, so the screen closes at once.
        if (bundle == null) {
            finish();
            return;
        }
        // Extras: i1 says whether a code was recognised, i2 holds the decoded contents and i3
        // holds the source flag. The casts throw ClassCastException if other types are stored
        // under these keys.
        isScannedQrCode = (Boolean) bundle.get("i1");
        String contents = (String) bundle.get("i2");
        isFromWechat = (Boolean) bundle.get("i3");
        // 识别成功
        if (Boolean.TRUE.equals(isScannedQrCode)) {
            // Only an explicit FALSE in i3 is rejected here. A missing i3 is null, not FALSE, so
            // it still goes to the server.
            if (Boolean.FALSE.equals(isFromWechat)) {
                showScanError(getString(R.string.app_qr_code_title_confirm_authorization), getString(R.string.app_qr_code_album_log_code));
            } else {
                // 根据二维码跟服务器请求
                fetchScanResult(contents);
            }
        } else {
            // 无法识别
            showScanError(getString(R.string.app_qr_code_unrecognized), getString(R.string.app_qr_code_scan_check_correct_code));
        }
    }

    private void fetchScanResult(String contents) {
        showLoading();
        // doFinally hides the loading indicator after either a result or an error.
        mCompositeSubscription.add(AccountNetManager.getIns().scanCode(contents)
                .doFinally(this::dissmissLoading)
                .subscribe(resultModel -> {
                    if (resultModel.success) {
                        // Storing the token is what later lets cancelScan and confirmScan act; a
                        // failed reply leaves it unset.
                        scanToken = resultModel.safeToken;
                        createConfirmButtons();
                        if (!TextUtils.isEmpty(resultModel.warningMessage)) {
                            binding.tvRemindWarning.setVisibility(View.VISIBLE);
                            binding.tvRemindWarning.setText(resultModel.warningMessage);
                        }
                    } else {
                        showScanError(getString(R.string.app_qr_code_scan_result), resultModel.message);
                    }
                }, e -> showError(ErrorUtils.checkErrorType(e, mContext))));
    }

    /**
     * 创建 确定 / 取消 view
     */
    private void createConfirmButtons() {
        binding.llRoot.setVisibility(View.VISIBLE);
        binding.btnConfirm.setVisibility(View.VISIBLE);
        binding.btnCancel.setVisibility(View.VISIBLE);
        binding.btnConfirm.setOnClickListener(v -> {
            confirmScan();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.btnCancel.setOnClickListener(v -> {
            cancelScan();
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void confirmScan() {
        loading();
        // doFinally restores the confirm and cancel buttons after success or failure.
        mCompositeSubscription.add(AccountNetManager.getIns().scanCodeConfirm(scanToken)
                .doFinally(this::resetConfirmButton)
                .subscribe(resultModel -> {
                    if (resultModel.success) {
                        // 授权成功时直接 Toast
                        ToastUtils.shortToast(R.string.app_qr_code_authorization_successful, mContext);
                        finish();
                    } else {
                        showScanError(getString(R.string.app_qr_code_scan_result), resultModel.message);
                    }
                }, e -> showError(ErrorUtils.checkErrorType(e, mContext))));
    }

    /**
     * 取消扫码登录
     */
    private void cancelScan() {
        // There is nothing to cancel before the server has issued a token.
        if (TextUtils.isEmpty(scanToken)) return;
        // The cancel request is not added to mCompositeSubscription, and both its result and its
        // errors are ignored.
        AccountNetManager.getIns().scanCodeCancel(scanToken).subscribe(resultModel -> {
        }, e -> {
        });
    }

    /**
     * 恢复 button 状态
     */
    private void resetConfirmButton() {
        binding.btnConfirm.loadingComplete();
        binding.btnCancel.setEnabled(true);
        binding.btnCancel.setTextColor(ContextCompat.getColor(this, R.color.color11));
    }

    private void loading() {
        // Loading 状态，按钮不消失，取消按钮不可点击
        binding.btnConfirm.showLoading();
        binding.btnCancel.setEnabled(false);
        binding.btnCancel.setTextColor(ContextCompat.getColor(this, R.color.color05));
    }


    /**
     * Shared failure view: sets the title, shows the unsupported image with the message, and hides
     * both buttons so only closing remains.
     */
    private void showScanError(String centerTitle, String content) {
        mTitleBar.setCenterTitleView(centerTitle);
        binding.llRoot.setVisibility(View.VISIBLE);
        binding.ivResult.setImageResource(R.drawable.scan_result_unsupported);
        binding.tvRemind.setText(content);
        binding.btnConfirm.setVisibility(View.GONE);
        binding.btnCancel.setVisibility(View.GONE);
    }

    @Override
    public void onAppBackPressed() {
        // Back press cancels the pending token first, as the close button does.
        cancelScan();
        super.onAppBackPressed();
    }
}
