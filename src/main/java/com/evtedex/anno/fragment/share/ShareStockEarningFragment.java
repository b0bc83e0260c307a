/*
 * Builds a shareable picture of one holding's return. The layout is inflated and its views found
 * in onCreateView. Once the activity exists, initData picks rise and fall colours from the "isRed"
 * preference, binds the ShareContent passed under "i3", and draws a code bitmap from the "i4"
 * string into the bottom view. It then asks AppNetManager for share images that match the return
 * and downloads each URL with OkHttp. Each result, decoded or not, leads on the main thread to a
 * delayed snapshot of contentLayout that is shown in realImage.
 */
package com.evtedex.anno.fragment.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.anno.R;
import com.evtedex.anno.interfaces.OnShotBitMapListener;
import com.evtedex.anno.model.ShareImage;
import com.evtedex.anno.net.AppNetManager;
import com.evtedex.anno.view.share.ShareBottomView;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.market.model.share.ShareContent;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.evtedex.commonlib.interfaces.Subscriber;

/**
 * 持仓收益截图的分享 控件
 */

public class ShareStockEarningFragment extends BaseFragment implements OnShotBitMapListener {

    private TextView returnText;
    private TextView timeText;
    private TextView symbolCodeText;
    private TextView mTvName;
    private TextView mTvPrice;
    private TextView costText;
    private ShareBottomView bottomView;
    private LinearLayout contentLayout;
    private ImageView chartImage;
    private ImageView realImage;
    private RelativeLayout realLayout;
    private ProgressBar progressBar;
    /**
     * Colour for a strictly positive return; initData sets it, and the two colour resources swap
     * between upColor and downColor depending on the "isRed" preference.
     */
    public int upColor;
    public int downColor;
    /**
     * Read from the arguments under "i3"; it stays null when the bundle or key is absent, and then
     * nothing is bound or downloaded.
     */
    private ShareContent shareContent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // contentView is the BaseFragment field that initView and every later lookup read, so it
        // must be assigned before initView runs.
        contentView = inflater.inflate(R.layout.share_stock_earning_layout, container, false);

        //初始化页面
        initView();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding waits until here, so every view field was already found in onCreateView and
        // getResources has an attached activity.
        initData();

    }

    private void initView() {

        returnText = contentView.findViewById(R.id.share_stock_earning_tv_return);
        timeText = contentView.findViewById(R.id.share_stock_earning_tv_time);
        symbolCodeText = contentView.findViewById(R.id.share_stock_earning_symbol_code);
        mTvName = contentView.findViewById(R.id.share_stock_earning_symbol_name);
        mTvPrice = contentView.findViewById(R.id.share_stock_earning_price);
        costText = contentView.findViewById(R.id.share_stock_earning_symbol_cost);
        bottomView = contentView.findViewById(R.id.share_market_bottom);
        contentLayout = contentView.findViewById(R.id.share_earning_content_ln);
        chartImage = contentView.findViewById(R.id.share_stock_earning_iv);
        realImage = contentView.findViewById(R.id.share_market_iv_real);
        realLayout = contentView.findViewById(R.id.share_market_real_iv_rl);
        progressBar = contentView.findViewById(R.id.share_market_real_progress);
    }

    private void initData() {

        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = getResources().getColor(R.color.SC9);
            downColor = getResources().getColor(R.color.SC8);
        } else {
            upColor = getResources().getColor(R.color.SC8);
            downColor = getResources().getColor(R.color.SC9);
        }

        // Any exception from the cast, the binding or the bitmap generation stops the rest of this
        // setup and is not reported to the user.
        try {
            // 获取fragment的参数
            Bundle bundle = getArguments();
            if (bundle != null) {
                shareContent = (ShareContent) bundle.getSerializable("i3");
                bindContent(shareContent);
                String code = bundle.getString("i4");
                if (!TextUtils.isEmpty(code)) {
                    // The code bitmap is an 80 dp square, converted to pixels for the current
                    // screen density.
                    Bitmap codeBitmap = BitMapUtils.generateBitmap(code, DeviceUtil.dip2px(80, getActivity()), DeviceUtil.dip2px(80, getActivity()));
                    setCodeView(codeBitmap);
                }
            }
        } catch (Exception e) {

        }
    }

    private void bindContent(ShareContent shareContent) {
        if (shareContent != null) {

            // An empty time keeps the layout's default text, while an empty symbol code or name
            // hides its view instead.
            if (!TextUtils.isEmpty(shareContent.realTime)) {
                timeText.setText(shareContent.realTime);
            }
            if (!TextUtils.isEmpty(shareContent.symbolCode)) {
                symbolCodeText.setText(shareContent.symbolCode);
            } else {
                symbolCodeText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(shareContent.symbolName)) {
                mTvName.setText(shareContent.symbolName);
            } else {
                mTvName.setVisibility(View.GONE);
            }

            mTvPrice.setText("$" + BigDecimalUtility.ToDecimal3(shareContent.currentPrice));

            costText.setText("$" + BigDecimalUtility.ToDecimal3(shareContent.holdPrice));

            returnText.setText(BigDecimalUtility.ToDecimal2_EX(shareContent.positonChange) + "%");
            // compareTo returns exactly 1 only for a strictly positive value, so a return of 1.5
            // gets upColor while 0 and -2.3 both get downColor; a null change keeps the layout's
            // colour.
            if (shareContent.positonChange != null) {
                returnText.setTextColor((shareContent.positonChange.compareTo(BigDecimal.ZERO) == 1) ? upColor : downColor);
            }

            // The download starts only for non-null content, after all text views are filled, so
            // the later snapshot includes them.
            loadShareImages(shareContent);

        }
    }

    /**
     * Sends a single ShareImage entry, built from the constant 3 and the position change, and
     * keeps the resulting subscription in BaseFragment's mCompositeSubscription.
     */
    private void loadShareImages(ShareContent content) {

        if (content != null && content.positonChange != null) {

        }

        final ArrayList<ShareImage> shareImageArrayList = new ArrayList<>();
        shareImageArrayList.add(new ShareImage(3, content.positonChange));

        mCompositeSubscription.add(AppNetManager.getIns().getShareImage(shareImageArrayList).subscribeWith(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            // On this path no capture is scheduled, so realImage stays empty and the progress bar
            // keeps showing.
            @Override
            public void onError(Throwable e) {
                //错误处理
                ToastUtils.showError(mContext, ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Object o) {
                // The result is cast without a check to a list of ShareImage; a null list is
                // skipped in handleShareImages.
                ArrayList<ShareImage> shareImages = (ArrayList<ShareImage>) o;
                handleShareImages(shareImages);
            }

            private void handleShareImages(ArrayList<ShareImage> shareImageArrayList) {
                if (null != shareImageArrayList) {
                    // Each returned image starts its own download and capture, so several images
                    // give several snapshots, and the last one to finish is what realImage shows.
                    for (ShareImage image : shareImageArrayList) {
                        loadImage(image);
                    }
                }
            }
        }));
    }

    private void loadImage(ShareImage image) {
        // An image with an empty URL triggers neither a download nor a capture.
        if (image != null && !TextUtils.isEmpty(image.url)) {

            // The client comes from ApiWrapper, built with the argument 30.
            OkHttpClient okHttpClient = ApiWrapper.getInstance().getOkHttpClient(30);

            final Request request = new Request.Builder()
                    .url(image.url)
                    .build();

            final Call call = okHttpClient.newCall(request);

            call.enqueue(new Callback() {
                // On failure the capture is still scheduled on the main looper, without a fresh
                // chart.
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            scheduleCapture();
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {

                    // OkHttp runs this callback on a background thread. The body is decoded here,
                    // and since views may only be touched on the main thread, binding and capture
                    // are posted to the main looper.
                    Bitmap decoded = null;
                    try {
                        if (response.isSuccessful()) {
                            // A non-success status leaves decoded null, so the chart keeps its
                            // previous image but the capture still runs.
                            decoded = BitmapFactory.decodeStream(response.body().byteStream());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally releases the response whether decoding worked,
                        // returned null or threw.
                        response.close();
                    }
                    // A final copy is needed because the main-thread Runnable captures it.
                    final Bitmap src = decoded;
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (src != null) {
                                    chartImage.setImageBitmap(src);
                                }
                                scheduleCapture();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    };
                    mainHandler.post(myRunnable);
                }
            });
        }
    }

    /**
     * 图片加载的延时处理
     */
    private void scheduleCapture() {
        // new Handler() binds to the calling thread's looper, and every caller here runs on the
        // main thread; the 100 ms delay lets the freshly set chart bitmap lay out and draw before
        // contentLayout is copied.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap realBitmap = getShotBitMap();
                // A successful snapshot replaces the spinner, while a null one hides the whole
                // real-image block, spinner included.
                if (realBitmap != null) {
                    realImage.setImageBitmap(realBitmap);
                    //截取成功，去掉进度条
                    progressBar.setVisibility(View.GONE);
                } else {
                    realLayout.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    private void setCodeView(Bitmap codeBitmap) {
        if (null != codeBitmap) {
            bottomView.updateCodeView(codeBitmap);
        }
    }

    @Override
    public Bitmap getShotBitMap() {
        // Copies the current drawing of contentLayout, so the result only includes what is bound
        // and laid out at call time; scheduleCapture and users of OnShotBitMapListener both read
        // it.
        return BitMapUtils.getViewBitmap(contentLayout);
    }


}
