/*
 * Shows an image verification code beside a text input, with a tap on the refresh area reloading
 * the image. Callers first hand over an ApiWrapper and CompositeDisposable through setnetWorkApi;
 * until then loadImageCode does nothing. Each load shows the progress bar, clears the old bitmap
 * and subscribes a new Subscriber. Its callbacks hide the spinner on completion, show the tip on
 * error and put the received bitmap into the image. The passport flag, set before loading, picks
 * which download call is made.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;

import me.grantland.widget.AutofitHelper;

/**
 * Image verification code view
 */
@Deprecated
public class ImageCodeView extends RelativeLayout {
    private ClearEditText codeEdit;
    private ImageView codeImage;
    private ProgressBar progressBar;
    private TextView tipView;

    private boolean passport;
    private Context context;
    private ApiWrapper apiWrapper;
    private CompositeDisposable disposables;

    /**
     * A new callback is built for every load. onNext casts the emitted item to Bitmap, so the
     * download must emit Bitmaps or the cast throws.
     */
    private Subscriber createSubscriber() {
        return new Subscriber() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // The bitmap was cleared before the request, so after a failure the image stays
                // empty and only the tip shows.
                showErrorTip();
            }

            @Override
            public void onNext(Object o) {
                Bitmap bitmap = (Bitmap) o;
                showBitmap(bitmap);
            }

            private void showBitmap(Bitmap bitmap) {
                codeImage.setImageBitmap(bitmap);
            }
        };
    }

    private void hideLoading() {
        progressBar.setVisibility(GONE);
        tipView.setVisibility(GONE);
    }

    private void showErrorTip() {
        progressBar.setVisibility(GONE);
        tipView.setVisibility(VISIBLE);
    }

    public void clearEdit() {
        codeEdit.setText("");
    }

    public String getInputEditText() {
        return codeEdit.getText().toString();
    }

    public void initView() {
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // addView at the end attaches the tree to this view.
        View view = LayoutInflater.from(context).inflate(R.layout.imagecode_layout, null);

        codeEdit = view.findViewById(R.id.imagecode_edit);
        codeImage = view.findViewById(R.id.imagecode_show);
        progressBar = view.findViewById(R.id.imagecode_progressbar);
        tipView = view.findViewById(R.id.imagecode_tip);

        // The tip text shrinks to fit, between 10 and 12 in size.
        AutofitHelper.create(tipView).setMaxTextSize(12.0F).setMinTextSize(10.0F);

        RelativeLayout refreshLayout = view.findViewById(R.id.imagecode_refreshlayout);
        refreshLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                loadImageCode();
                // The click is reported to analytics after the reload has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        addView(view);
    }

    public boolean isPassport() {
        return passport;
    }

    /**
     * Uses the pair stored by setnetWorkApi; both are null until that call, so this is then a
     * no-op.
     */
    public void loadImageCode() {
        loadImageCode(apiWrapper, disposables);
    }

    /**
     * Set EditText Focus
     */
    public void setEditFocus() {
        codeEdit.requestFocus();
    }

    /**
     * Set EditView input type
     */
    public void setEditTextInputType(int inputType) {
        codeEdit.setInputType(inputType);
    }

    public void setError(CharSequence error) {
        codeEdit.setError(error);
    }

    public void setErrorView(ErrorView errorView) {
        codeEdit.setErrorView(errorView);
    }

    public void setIsPassport(boolean passport) {
        this.passport = passport;
    }

    /**
     * Must be called before loadImageCode or the refresh tap can fetch anything.
     */
    public void setnetWorkApi(ApiWrapper apiWrapper, CompositeDisposable disposables) {
        this.apiWrapper = apiWrapper;
        this.disposables = disposables;
    }

    /**
     * Loads the image verification code
     */
    public void loadImageCode(ApiWrapper apiWrapper, CompositeDisposable disposables) {
        // If either is missing, the UI is left untouched and no spinner appears.
        if (apiWrapper == null || disposables == null) {
            // No network api set, nothing to load
        } else {
            // Initializing picture verification code
            progressBar.setVisibility(VISIBLE);
            tipView.setVisibility(GONE);
            // Clears the previous code so a stale image is not shown while the new one loads.
            codeImage.setImageBitmap(null);
            if (passport) {
                // Adding the subscription to the shared container lets its owner dispose in-flight
                // downloads together with its other work.
                disposables.add(apiWrapper.downloadPassportImageCode().subscribeWith(createSubscriber()));
            } else {
                disposables.add(apiWrapper.downloadImageCode().subscribeWith(createSubscriber()));
            }
        }
    }

    public ImageCodeView(Context context) {
        super(context);
        // The context is stored before initView because initView inflates the layout with it.
        this.context = context;
        initView();
    }

    public ImageCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ImageCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
}
