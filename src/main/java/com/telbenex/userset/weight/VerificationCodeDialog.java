/*
 * Presents a dialog where the user reads an image captcha, types a four-character code and has it
 * submitted through a pluggable SMSSendApiEngine. Callers set the image loader, send engine,
 * optional error interceptor and tracking callbacks through chained setters, then call show, which
 * reloads the captcha, clears the input and focuses the keyboard. Submission starts from the
 * confirm button or automatically once the code view reports a full code, and the request
 * subscription lives in a CompositeDisposable that exists only while the dialog is attached to a
 * window. Success, cancel and most errors dismiss the dialog, while errors classed as DIALOG are
 * shown inline.
 */
package com.telbenex.userset.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.BBAELoading;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.AnimaUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.weight.BBAEImageCodeView;
import com.evtedex.interfaces.ApiErrorIntercept;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

public class VerificationCodeDialog extends Dialog {

    private final Context context;

    private BBAEImageCodeView imageCodeView;
    private VerificationCodeView codeInput;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView tipsText;
    private ConstraintLayout container;

    private String defaultTip;
    private ApiErrorIntercept errorIntercept;
    private SMSSendApiEngine smsEngine;
    private Runnable reloadAction;
    private Runnable inputStartedAction;
    /**
     * Makes the input-started tracking callback fire once per showing; show resets it to false.
     */
    private boolean inputStartedNotified;
    private Runnable confirmAction;

    private CompositeDisposable disposables;
    /**
     * True while a send request is in flight, blocking repeat submissions from a double tap or
     * from confirm and auto-complete firing together; doFinally clears it.
     */
    private boolean sending = false;

    public VerificationCodeDialog(@NonNull Context context) {
        super(context, R.style.bbae_pub_dialog_transparent);
        this.context = context;
        initView();
    }

    public VerificationCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    protected VerificationCodeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    private void initView() {
        defaultTip = context.getResources().getString(R.string.userset_input_image_code);
        // Back presses and outside touches cannot close the dialog, so within this class it closes
        // only through cancel, a successful send or an error routed to onTopErrorPop.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_verification_code);
        imageCodeView = findViewById(R.id.rl_image_code);
        codeInput = findViewById(R.id.vcv_input);
        cancelButton = findViewById(R.id.tv_cancel);
        tipsText = findViewById(R.id.tv_tips);
        confirmButton = findViewById(R.id.tv_confirm);
        container = findViewById(R.id.cl_container);
        bindListeners();
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                sendCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tracking callback runs before submitCode, so it fires even when submission
                // is then skipped for an empty code or a request already in flight.
                if (confirmAction != null) {
                    confirmAction.run();
                }
                submitCode();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                codeInput.requestFocusInput();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Reaching four characters submits without pressing confirm; confirmAction is not run on
        // this path.
        codeInput.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                submitCode();
            }
        });
        imageCodeView.setReloadClickListener((view) -> {
            if (reloadAction != null) {
                reloadAction.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        codeInput.setInputStartedListener(() -> {
            if (!inputStartedNotified && inputStartedAction != null) {
                inputStartedNotified = true;
                inputStartedAction.run();
            }
        });
    }

    private void submitCode() {
        String codeText = this.codeInput.getEditContent();
        // With no send engine set, both confirm and auto-complete do nothing.
        if (smsEngine == null) {
            return;
        }
        // An empty code, including whitespace-only input since getEditContent trims, restores the
        // default prompt and shakes it instead of sending.
        if (TextUtils.isEmpty(codeText)) {
            showDefaultTip();
            tipsText.startAnimation(AnimaUtils.getShakeAnimation());
            return;
        }
        if (sending) {
            return;
        }
        sending = true;
        BBAELoading.with(confirmButton).show();
        // disposables is created in onAttachedToWindow, so this needs the dialog to have been
        // shown; doFinally releases the loading indicator and clears sending on success, error or
        // disposal alike.
        disposables.add(smsEngine.sendSMS(codeText).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                BBAELoading.release(confirmButton);
                sending = false;
            }
        }).subscribeWith(new Subscriber() {
            @Override
            public void onNext(Object o) {
                sendSucess();
            }

            @Override
            public void onError(Throwable e) {
                // An interceptor returning true takes over the error completely: no tip, no
                // dismiss, no captcha reload and no input clearing.
                if (errorIntercept != null && errorIntercept.intercept(e)) {
                    return;
                }
                ResponseError responseError = ErrorUtils.checkErrorType(e, context);
                // Errors classed as DIALOG keep the dialog open with the message in the tips line;
                // any other outcome dismisses it.
                if ("DIALOG".equals(responseError.outCome)) {
                    showErrorTip(responseError.message);
                } else {
                    onTopErrorPop(responseError.message);
                }
                // The captcha is reloaded and the input cleared on every non-intercepted error,
                // even on the path that has just dismissed the dialog.
                imageCodeView.loadImageCode();
                codeInput.clearInput();
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    private void showDefaultTip() {
        tipsText.setText(defaultTip);
        tipsText.setTextColor(ThemeCompat.moreTextColor(context));
    }

    private void showErrorTip(String message) {
        // An empty message leaves the tip currently shown unchanged.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        tipsText.setText(message);
        tipsText.setTextColor(context.getResources().getColor(R.color.SC8));
    }

    @Override
    public void dismiss() {
        // Clearing disposes any in-flight send, which runs its doFinally; the null check covers a
        // dismiss before the dialog was ever attached.
        if (disposables != null) {
            disposables.clear();
        }
        tipsText.clearAnimation();
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        disposables = NetWorkService.newCompositeDisposable();
    }

    @Override
    public void onDetachedFromWindow() {
        // The container is handed back to NetWorkService here, while dismiss only clears it; a
        // later reattach gets a fresh one from onAttachedToWindow.
        super.onDetachedFromWindow();
        NetWorkService.recycleCompositeDisposable(disposables);
    }

    /**
     * 发送失败，关闭弹窗
     */
    public void onTopErrorPop(String message) {
        // The message argument is not used; the dialog simply closes.
        VerificationCodeDialog.this.dismiss();
    }

    /**
     * 发送取消
     */
    public void sendCancel() {
        VerificationCodeDialog.this.dismiss();
    }

    /**
     * 短信发送成功
     */
    public void sendSucess() {
        VerificationCodeDialog.this.dismiss();
    }

    public void setApiErrorIntercept(ApiErrorIntercept errorIntercept) {
        this.errorIntercept = errorIntercept;
    }

    /**
     * The image view exists from construction, so this and the other setters can be chained before
     * show.
     */
    public VerificationCodeDialog setLoadEngine(BBAEImageCodeView.BBAEImageCodeEngine loadEngine) {
        imageCodeView.setLoadEngine(loadEngine);
        return this;
    }

    public VerificationCodeDialog setSMSSendApiEngine(SMSSendApiEngine sendEngine) {
        smsEngine = sendEngine;
        return this;
    }

    /**
     * Any of the three may be null; each is null-checked before it runs.
     */
    public VerificationCodeDialog setTrackListeners(Runnable onVerifyCodeRefresh, Runnable onVerifyCodeInput, Runnable onVerifyCodeConfirm) {
        reloadAction = onVerifyCodeRefresh;
        inputStartedAction = onVerifyCodeInput;
        confirmAction = onVerifyCodeConfirm;
        return this;
    }

    @Override
    public void show() {
        // The tracking flag, captcha, input and tip are reset before super.show so each showing
        // starts blank, and keyboard focus is requested only after the window is shown.
        inputStartedNotified = false;
        imageCodeView.loadImageCode();
        codeInput.clearInput();
        showDefaultTip();
        super.show();
        codeInput.requestFocusInput();
    }

    /**
     * Any onNext emission counts as success; the emitted value itself is ignored.
     */
    public interface SMSSendApiEngine {
        Observable<Object> sendSMS(String code);
    }
}
