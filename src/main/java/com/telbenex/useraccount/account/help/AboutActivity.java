/*
 * Shows the app's "about" screen: a website link, the installed version and an update-check
 * result, plus share actions. On creation it runs a silent update check, and the "check" button
 * runs a second check that reports its outcome in a toast. The toCheck, requestUpdateCheck and
 * handleSystemUpdateStatus methods share the fetching and showResultToast flags, so that only one
 * request runs at a time. The share dialog is rebuilt from the current account's invite code each
 * time the share button opens it. Its callbacks copy the link, save an image or open the system
 * share sheet.
 */
package com.telbenex.useraccount.account.help;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.autoupdate.CountlyUpdateFetcher;
import com.evtedex.commonlib.autoupdate.VersionUpdate;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.VersionInfo;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.patch.PatchManager;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.toast.BBAEToast;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    public static final String ABOUTUS_WEBSITE_URL = "http://social.example/exampleco";
    public static final String ABOUTUS_WECHAT = "ExampleCo";
    /**
     * Replaced by showShareDialog on every share tap. The dismiss calls in the listener callbacks
     * act on whichever instance is current.
     */
    private AboutShareDialogFragment shareDialog;
    private TextView websiteView;
    private TextView versionNameView;
    private TextView checkResultView;
    private View rootView;
    /**
     * Created in initData, which must run before the first toCheck call in onCreate.
     */
    private CountlyUpdateFetcher updateFetcher;
    private VersionUpdate versionUpdate;
    private Disposable updateDisposable;
    /**
     * Last result from the fetcher. It is read by handleSystemUpdateStatus and stays null until
     * the first callback arrives.
     */
    private VersionInfo versionInfo;
    /**
     * True while a request is in flight. toCheck reads it to merge overlapping requests into one.
     */
    private boolean fetching;
    /**
     * Whether the in-flight check should report its outcome with toasts. It is set per check and
     * can be raised, but not lowered, while a check is running.
     */
    private boolean showResultToast;

    /**
     * initData creates the update helpers, so it must run before toCheck(false). The order of
     * these init calls matters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity_layout);
        initId();
        initListen();
        initTitle();
        initData();
        toCheck(false);
        showShareDialog();
    }

    @Override
    protected void onDestroy() {
        // Disposing the fetch stops its callback from touching views after destruction. The
        // callback also checks isDestroyed for the same reason.
        if (updateDisposable != null) {
            updateDisposable.dispose();
        }
        if (versionUpdate != null) {
            versionUpdate.dismissALLDialog();
        }
        super.onDestroy();
    }

    private void initId() {
        websiteView = findViewById(R.id.aboutus_website);
        versionNameView = findViewById(R.id.about_versionname);
        checkResultView = findViewById(R.id.about_checkresult);
        rootView = findViewById(R.id.about_root);
    }

    private void initListen() {
        // throttleFirst passes the first tap and drops any further taps within one second, so
        // rapid taps cannot start several checks or dialogs.
        RxView.clicks(findViewById(R.id.about_checkup)).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        toCheck(true);
                    }
                });

        RxView.clicks(findViewById(R.id.about_share)).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Returns early if the dialog is already showing, so it is not added to
                        // the fragment manager twice.
                        if (null != shareDialog && shareDialog.isVisible()) {
                            return;
                        }
                        // Rebuilds the dialog right before showing it, so the invite code reflects
                        // the account as it is at tap time.
                        showShareDialog();
                        shareDialog.show(getSupportFragmentManager(), "about_share");
                    }
                });

        RxView.clicks(findViewById(R.id.share_weibo_message)).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        IntentUtils.openLink(AboutActivity.this, ABOUTUS_WEBSITE_URL);
                    }
                });

        RxView.clicks(findViewById(R.id.share_web_message)).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        IntentUtils.openLink(AboutActivity.this, BbEnv.urlConfig().aboutUsUrl());
                    }
                });


        // No throttle here, so every tap reaches PatchManager.INSTANCE.onTap.
        RxView.clicks(findViewById(R.id.about_us_icon))
                .subscribe(this::onIconTap);
    }

    private void showShareDialog() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        String inviteCode = "";
        // With no logged-in user, the dialog is configured with an empty invite code.
        if (userInfo != null) inviteCode = userInfo.inviteCode;
        shareDialog = new AboutShareDialogFragment().configure(BbEnv.urlConfig().aboutUsUrl(), inviteCode, new AboutShareDialogFragment.Listener() {

            @Override
            public void onCopy(String url) {
                // Copies the url to the clipboard using ABOUTUS_WECHAT as the clip label.
                DeviceUtil.copyClipboard(AboutActivity.this, ABOUTUS_WECHAT, url);
                if (null != shareDialog) {
                    shareDialog.dismiss();
                }
                BBAEToast.makeText(AboutActivity.this, a.bbae.weight.R.string.icon_success_tip, getString(com.evtedex.commonlib.R.string.invest_yfzdztb), 2).show();
            }

            @Override
            public void onSave(Bitmap bitmap) {
                saveShareImage(bitmap);
            }

            @Override
            public void onMore() {
                if (null != shareDialog) {
                    shareDialog.dismiss();
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, BbEnv.urlConfig().aboutUsUrl());
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_stocks)));
            }
        });
    }

    private void onIconTap(Unit unit) {
        PatchManager.INSTANCE.onTap();
    }

    private void saveShareImage(Bitmap bitmap) {
        // A null bitmap shows the save-failure toast and leaves the dialog open.
        if (null == bitmap) {
            BBAEToast.makeText(this, a.bbae.weight.R.string.icon_error, getString(com.evtedex.commonlib.R.string.editportfolio_save_fail), 2).show();
            return;
        }
        // The timestamp in the name gives each saved image a distinct name. The subscription is
        // added to the activity's composite disposable.
        getCompositeDisposable().add(BitMapUtils.saveBitmapToPicture(this, "EXAMPLECO_ABOUT_SHARE_" + System.currentTimeMillis(), bitmap).subscribe(new Consumer<Uri>() {
            @Override
            public void accept(Uri uri) throws Exception {
                BBAEToast.makeText(AboutActivity.this, a.bbae.weight.R.string.icon_success_tip, getString(R.string.app_update_saved_to_album), 2).show();
                // The dialog is dismissed only on success. On error it stays open so the user can
                // retry.
                if (null != shareDialog) {
                    shareDialog.dismiss();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                BBAEToast.makeText(AboutActivity.this, a.bbae.weight.R.string.icon_error, getString(com.evtedex.commonlib.R.string.editportfolio_save_fail), 2).show();
            }
        }));
    }

    private void handleSystemUpdateStatus() {
        int status = versionUpdate.getSystemUpdateStatus(versionInfo);
        // Status 0 hides the result text. Status 1 shows the "new version" text. Any other value
        // hides the text and reports a failed request, and the toast appears only if
        // showResultToast is set.
        switch (status) {
            case 0:
                showAlreadyLatest();
                break;
            case 1:
                showNewVersionAvailable();
                // For a user-started check, a false return from checkSystemUpdate is also reported
                // as a failed request.
                if (showResultToast && !versionUpdate.checkSystemUpdate(versionInfo)) {
                    showRequestFailed();
                }
                break;
            default:
                checkResultView.setVisibility(View.GONE);
                showRequestFailed();
                break;
        }
    }

    private void initData() {
        websiteView.setText(BbEnv.urlConfig().aboutUsWebSiteTitle());
        // Underlines the website title through the text paint so it reads as a link.
        websiteView.getPaint().setUnderlineText(true);
        showAppVersion();
        versionUpdate = new VersionUpdate(this);
        updateFetcher = new CountlyUpdateFetcher();
    }

    private void showAppVersion() {
        versionNameView.setText(BBEnvHelper.getAppFullVersion(this));
    }

    private void showNewVersionAvailable() {
        checkResultView.setText(R.string.app_update_new_version_available);
        checkResultView.setVisibility(View.VISIBLE);
    }

    private void showAlreadyLatest() {
        checkResultView.setVisibility(View.GONE);
        if (showResultToast) {
            ToastUtils.showShortToastInCenter(getString(R.string.app_update_already_latest_version), this);
        }
    }

    private void showRequestFailed() {
        if (showResultToast) {
            ToastUtils.showShortToastInCenter(getString(com.evtedex.commonlib.R.string.request_failed), this);
        }
    }

    public void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.about_us));

        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleBar.setLeftCloseLogo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards results to the share-result handler only when one is registered and sharing is
        // not switched off.
        if (null != BbEnv.getIns().getShareQQResult() && !BbEnv.getBbSwitch().closeShare) {
            BbEnv.getIns().getShareQQResult().shareQQResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Merges overlapping checks into one request. For example, onCreate calls toCheck(false) and
     * sets fetching to true. If the user taps "check" before the reply arrives, showResultToast
     * becomes true and no second request is made, so that single reply is then reported with
     * toasts.
     */
    public void toCheck(boolean showResultToast) {
        if (fetching) {
            this.showResultToast = this.showResultToast || showResultToast;
            return;
        }
        this.showResultToast = showResultToast;
        requestUpdateCheck();
    }

    private void requestUpdateCheck() {
        // Set before the fetch starts, so a toCheck call made during the request only updates the
        // toast flag.
        fetching = true;
        updateDisposable = updateFetcher.fetchSystemUpdate(versionInfo -> {
            // Cleared before the lifecycle test, so a later check is allowed even when this result
            // is discarded.
            fetching = false;
            if (!isFinishing() && !isDestroyed()) {
                AboutActivity.this.versionInfo = versionInfo;
                handleSystemUpdateStatus();
            }
        });
    }
}
