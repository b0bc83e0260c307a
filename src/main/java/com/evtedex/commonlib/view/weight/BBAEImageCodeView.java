/*
 * Shows a bitmap loaded through a pluggable engine, with a progress bar while loading and a
 * tap-to-retry tip after a failure. loadImageCode asks the engine for an Observable<Bitmap> and
 * subscribes a fresh subscriber. That subscriber puts each emitted bitmap on the ImageView, hides
 * the spinner on completion and shows the tip on error. A tap anywhere in the inflated layout
 * calls the optional reload listener and then reloads. setLoadEngine must come before any load,
 * and all subscriptions share one CompositeDisposable that is handed back to NetWorkService on
 * detach.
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
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import me.grantland.widget.AutofitHelper;

public class BBAEImageCodeView extends RelativeLayout {

    /**
     * The Observable is subscribed as returned, so it must emit on the main thread, because the
     * subscriber updates views directly.
     */
    public interface BBAEImageCodeEngine {
        Observable<Bitmap> loadBitmap();
    }

    private final Context context;
    private ImageView imageView;
    // 图片加载进度
    private ProgressBar progressBar;
    // 点击重试提示文本
    private TextView tipView;
    private CompositeDisposable disposables;
    // 真正去加载图片的执行类
    private BBAEImageCodeEngine loadEngine;
    private View.OnClickListener reloadClickListener;

    public BBAEImageCodeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BBAEImageCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BBAEImageCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * onNext casts each item to Bitmap, so the engine may emit only bitmaps.
     */
    private Subscriber createSubscriber() {
        return new Subscriber() {
            public void showBitmap(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                showRetry();
            }

            @Override
            public void onNext(Object o) {
                showBitmap((Bitmap) o);
            }
        };
    }

    /**
     * Called on completion; it hides the retry tip as well as the spinner.
     */
    private void hideLoading() {
        progressBar.setVisibility(GONE);
        tipView.setVisibility(GONE);
    }

    private void showRetry() {
        progressBar.setVisibility(GONE);
        tipView.setVisibility(VISIBLE);
    }

    @SuppressWarnings("all")
    public void initView() {
        // The disposable container exists before any click can reach loadImageCode.
        disposables = NetWorkService.newCompositeDisposable();
        View view = LayoutInflater.from(context).inflate(R.layout.bbae_imagecode_layout, this);
        imageView = view.findViewById(R.id.imagecode_show);
        progressBar = view.findViewById(R.id.imagecode_progressbar);
        tipView = view.findViewById(R.id.imagecode_tip);
        AutofitHelper.create(tipView).setMaxTextSize(12).setMinTextSize(10);
        // On a tap the external listener runs first, then the reload, then the click tracking.
        view.setOnClickListener(v -> {
            if (reloadClickListener != null) {
                reloadClickListener.onClick(v);
            }
            loadImageCode();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @SuppressWarnings("all")
    public void loadImageCode() {
        // Without an engine the call only logs and leaves the current view state unchanged.
        if (loadEngine == null) {
            LoggerOrhanobut.e("先设置加载的引擎");
            return;
        }
        // Disposes any earlier load still in flight, so its late bitmap or error cannot overwrite
        // this one.
        disposables.clear();
        progressBar.setVisibility(VISIBLE);
        tipView.setVisibility(GONE);
        // The old image is cleared so only the spinner shows while loading.
        imageView.setImageBitmap(null);
        disposables.add(loadEngine.loadBitmap().subscribeWith(createSubscriber()));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Hands the shared disposables to NetWorkService when the view leaves the window, which
        // ends any pending load subscription.
        NetWorkService.recycleCompositeDisposable(disposables);
        super.onDetachedFromWindow();
    }

    @SuppressWarnings("unused")
    public void setLoadEngine(BBAEImageCodeEngine engine) {
        loadEngine = engine;
    }

    @SuppressWarnings("unused")
    public void setReloadClickListener(View.OnClickListener listener) {
        reloadClickListener = listener;
    }
}
