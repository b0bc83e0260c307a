/*
 * Share screen for a trading report, built on the base share activity. initData reads the report
 * from the intent and builds pages by mode. Realized mode gets a single earnings page; otherwise
 * it builds ranking, an optional trend page and commission. Each report page also queues a
 * ShareImage request. loadShareImages fetches image descriptors, downloads each image with OkHttp
 * off the main thread, and hands title and bitmap to the matching fragment on the main thread. The
 * loading indicator covers the process and is dismissed on errors, empty results or after an image
 * update.
 */
package com.evtedex.anno.activity.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telbenex.useraccount.model.ShareReportContent;
import com.evtedex.anno.R;
import com.evtedex.anno.fragment.share.ShareReportFragment;
import com.evtedex.anno.fragment.share.ShareShotFragment;
import com.evtedex.anno.model.ShareImage;
import com.evtedex.anno.net.AppNetManager;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.ObjectSaveManager;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import com.evtedex.commonlib.interfaces.Subscriber;

public class ShareReportActivity extends ShareBaseActivity {
    /**
     * Category codes matched against ShareImage.category to pick the fragment an image goes to.
     */
    public static final int IMAGE_TYPE_COMMISSION = 1;
    public static final int IMAGE_TYPE_RANKING = 2;
    public static final int IMAGE_TYPE_EARNING = 3;

    /**
     * True shows only the earnings page; read from extra i1, defaulting to true.
     */
    private boolean realizedMode;
    private ShareReportContent reportContent;

    private ShareReportFragment commissionFragment;
    private ShareReportFragment rankingFragment;
    private ShareReportFragment earningFragment;

    /**
     * Requests sent to getShareImage, one per report page; the trend page adds none.
     */
    private ArrayList<ShareImage> shareImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first: it fills shareImages and the fragment fields that the download
        // callbacks write into.
        initData();
        loadShareImages();
    }

    private void loadShareImages() {
        showLoading();
        mCompositeSubscription.add(AppNetManager.getIns().getShareImage(shareImages).subscribeWith(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                ToastUtils.showError(mContext, ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Object o) {
                // The Object item is cast to ArrayList<ShareImage>.
                handleShareImages((ArrayList<ShareImage>) o);
            }

            public void handleShareImages(ArrayList<ShareImage> images) {
                // With nothing to download, nothing else would dismiss the loading indicator, so
                // it is closed here.
                if (images == null || images.size() == 0) {
                    dissmissLoading();
                    return;
                }
                // Downloads run side by side, and each finished one dismisses the loading
                // indicator on its own.
                for (ShareImage shareImage : images) {
                    loadShareImage(shareImage);
                }
            }
        }));
    }

    private void loadShareImage(final ShareImage image) {
        // A missing URL only dismisses the loading indicator; the page for this image gets no
        // update.
        if (image == null || TextUtils.isEmpty(image.url)) {
            dissmissLoading();
            return;
        }
        // OkHttp runs these callbacks on a worker thread, so all UI work below is posted to the
        // main looper.
        ApiWrapper.getInstance().getOkHttpClient(30L).newCall(new Request.Builder().url(image.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dissmissLoading();
                            ToastUtils.showError(mContext, ErrorUtils.checkErrorType(e, mContext));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Stays null if the response is unsuccessful or decoding throws; the fragment is
                // then updated with a null bitmap.
                Bitmap decoded = null;
                try {
                    if (response.isSuccessful()) {
                        decoded = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the response whether or not decoding succeeded.
                    response.close();
                }
                final Bitmap bitmap = decoded;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An unknown category updates no page but still dismisses loading. A
                            // category whose fragment was never created throws here, and the catch
                            // dismisses loading. Example: commission in realized mode.
                            if (image.category == IMAGE_TYPE_COMMISSION) {
                                commissionFragment.updateTitleAndImage(image.title, bitmap);
                            } else if (image.category == IMAGE_TYPE_RANKING) {
                                rankingFragment.updateTitleAndImage(image.title, bitmap);
                            } else if (image.category == IMAGE_TYPE_EARNING) {
                                earningFragment.updateTitleAndImage(image.title, bitmap);
                            }
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dissmissLoading();
                                }
                            }, 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dissmissLoading();
                        }
                   }
               });
            }
        });
    }

    private void initData() {
        // Extras: i1 is the mode, i3 the report content, INTENT_PIC_PATH the screenshot path.
        realizedMode = getIntent().getBooleanExtra("i1", true);
        // Must not be null: every add*Fragment method reads its fields.
        reportContent = (ShareReportContent) getIntent().getSerializableExtra("i3");
        mShotPath = getIntent().getStringExtra("INTENT_PIC_PATH");

        fragments = new ArrayList<>();
        shareImages = new ArrayList<>();

        // The add calls fix page order and must match mDatas. Realized mode gives [earnings];
        // otherwise [ranking, trend, commission], with trend only when
        // ObjectSaveManager.shareReportTrend is set.
        if (realizedMode) {
            mDatas = Arrays.asList(getString(R.string.report_realized_earnings));
            addEarningFragment();
        } else {
            addRankingFragment();
            // Check Trend Pic
            if (ObjectSaveManager.shareReportTrend != null) {
                addTrendFragment();
                mDatas = Arrays.asList(getString(R.string.report_ranking), getString(R.string.report_trend_title), getString(R.string.report_commission));
            } else {
                mDatas = Arrays.asList(getString(R.string.report_ranking), getString(R.string.report_commission));
            }
            addCommissionFragment();
        }

        // Both need mDatas and fragments already filled; initFragment also makes the first page
        // current.
        initPagerIndicator();
        initFragment();
    }

    private void addTrendFragment() {
        ShareShotFragment fragment = new ShareShotFragment();

        Bundle bundle = new Bundle();
        // The screenshot page gets type 3 and the share URL, and no downloaded image.
        bundle.putInt("INTENT_SHARE_TYPE", 3);
        bundle.putString("i4", getShareUrl());
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    private void addCommissionFragment() {
        commissionFragment = new ShareReportFragment();
        Bundle bundle = new Bundle();

        ShareReportContent content = new ShareReportContent();
        // Commission is shown with a leading dollar sign; the third bottom line is copied from the
        // report.
        content.mBottomOne = "$" + BigDecimalUtility.ToDecimal3(reportContent.mCommission);
        content.mBottomTwo = getResources().getString(R.string.report_return_loss_money_share);
        content.mBottomThree = reportContent.mBottomThree;

        bundle.putSerializable("i3", content);
        bundle.putString("i4", getShareUrl());
        commissionFragment.setArguments(bundle);
        fragments.add(commissionFragment);
        // Queues a commission-category image request, passing the commission value.
        shareImages.add(new ShareImage(IMAGE_TYPE_COMMISSION, reportContent.mCommission));
    }

    private void addRankingFragment() {
        rankingFragment = new ShareReportFragment();
        Bundle bundle = new Bundle();
        ShareReportContent content = new ShareReportContent();
        content.mEarningsRatio = reportContent.mEarningsRatio;
        content.mBottomOne = BigDecimalUtility.ToDecimal2(reportContent.mEarningsRatio);
        // Joins the two phrase resources around the ranking shown as a whole-number percentage.
        content.mBottomTwo = getResources().getString(R.string.report_return_more) + " " + BigDecimalUtility.toStrIntegerUp(reportContent.mRanking) + "% " + getResources().getString(R.string.report_return_more_user);
        content.mBottomThree = reportContent.mBottomThree;
        bundle.putBoolean("i1", true);
        bundle.putSerializable("i3", content);
        bundle.putString("i4", getShareUrl());
        rankingFragment.setArguments(bundle);
        fragments.add(rankingFragment);
        shareImages.add(new ShareImage(IMAGE_TYPE_RANKING, reportContent.mRanking));
    }

    private void addEarningFragment() {
        earningFragment = new ShareReportFragment();
        Bundle bundle = new Bundle();
        ShareReportContent content = new ShareReportContent();

        content.mEarning = reportContent.mEarning;
        content.mEarningsRatio = reportContent.mEarningsRatio;
        content.mBottomTwo = getResources().getString(R.string.report_realized_earnings);
        content.mBottomThree = reportContent.mBottomThree;
        content.title = reportContent.title;
        content.subTitle = reportContent.subTitle;

        bundle.putSerializable("i3", content);
        // Passes the actual mode flag, which is always true here since this page is only built in
        // realized mode.
        bundle.putBoolean("i1", realizedMode);
        bundle.putString("i4", getShareUrl());
        earningFragment.setArguments(bundle);
        fragments.add(earningFragment);
        // This request passes the earnings ratio, not the earning amount.
        shareImages.add(new ShareImage(IMAGE_TYPE_EARNING, reportContent.mEarningsRatio));
    }
}
