/*
 * Builds the report share screen and fills its pages with images from the server. initData reads
 * the intent flags and content, adds one page per report view to the inherited pager, and queues a
 * ShareImage request for each page that shows an image. loadShareImages sends those requests to
 * the API, then downloads every returned image with OkHttp. ShareImageCallback, ShowImageRunnable
 * and ShowFailureRunnable carry each result back to the main thread and into the fragment chosen
 * by its category. The loading indicator shown before the request is hidden when the list is
 * empty, the request fails, or an image completes.
 */
package com.evtedex.commonlib.share.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.ObjectSaveManager;
import com.evtedex.commonlib.share.ShareImage;
import com.evtedex.commonlib.share.fragment.ShareReportFragment;
import com.evtedex.commonlib.share.fragment.ShareShotFragment;
import com.evtedex.commonlib.share.model.ShareReportContent;
import com.evtedex.commonlib.share.utils.ShareBottomViewSetUpUtils;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Request;

@Deprecated
public class ShareReportActivity extends ShareBaseActivity {

    /**
     * Categories sent with each image request; ShowImageRunnable matches them to pick the fragment
     * that receives the image.
     */
    public static final int IMAGE_TYPE_COMMISSION = 1;
    public static final int IMAGE_TYPE_RANKING = 2;
    public static final int IMAGE_TYPE_EARNING = 3;

    private ShareReportContent shareContent;
    /**
     * Raw list of ShareImage requests, one per image page; the trend page adds none.
     */
    private ArrayList shareImages;
    private boolean showRealizedReturn, showCommission;

    /**
     * Package-private so ShowImageRunnable can update them; each stays null when its page is not
     * shown.
     */
    ShareReportFragment commissionFragment, rankingFragment, earningFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before loadShareImages because it fills the request list; the views it
        // uses were set up by the parent's onCreate.
        initData();
        loadShareImages();
        saveHalfYearShareTime();
    }

    private void initData() {
        // Both flags have defaults, so an intent without extras shows only the realized return
        // page; the content from i3 is read by every page builder and must be present.
        showRealizedReturn = getIntent().getBooleanExtra("i1", true);
        showCommission = getIntent().getBooleanExtra("i2", false);
        shareContent = (ShareReportContent) getIntent().getSerializableExtra("i3");
        mShotPath = getIntent().getStringExtra("INTENT_PIC_PATH");
        fragments = new ArrayList<>();
        shareImages = new ArrayList<>();
        // The realized return flag wins over the commission flag; with neither flag set, the
        // ranking, optional trend and commission pages are shown. For example, with both flags
        // false and a saved trend, three pages and three titles are created, while shareImages
        // holds two requests, ranking and commission.
        if (showRealizedReturn) {
            //展示已实现收益页面
            mDatas = Arrays.asList(getString(R.string.js_reportRealizedReturn));
            addEarningPage();
        } else if (showCommission) {
            //展示佣金页面
            mDatas = Arrays.asList(getString(R.string.report_commission));
            addCommissionPage();
        } else {
            addRankingPage();
            if (ObjectSaveManager.shareReportTrend != null) {
                addTrendPage();
                // Titles must follow the order the fragments are added: ranking, trend,
                // commission.
                mDatas = Arrays.asList(getString(R.string.report_ranking), getString(R.string.report_trend_title), getString(R.string.report_commission));
            } else
                mDatas = Arrays.asList(getString(R.string.report_ranking), getString(R.string.report_commission));
            addCommissionPage();
        }
        initPagerIndicator();
        initFragment();
    }

    private void addCommissionPage() {
        commissionFragment = new ShareReportFragment();
        Bundle bundle = new Bundle();
        ShareReportContent commissionShareContent = new ShareReportContent();
        // The commission amount is formatted through the decimal formatter with its currency,
        // decimal(3) and HALF_UP settings.
        commissionShareContent.mBottomOne = BBEnvHelper.decimalFormatter(shareContent.mCommission).currency().split().decimal(3).roundingMode(RoundingMode.HALF_UP).getResult();
        commissionShareContent.mBottomTwo = this.getResources().getString(R.string.report_return_loss_money_share);
        commissionShareContent.mBottomThree = shareContent.mBottomThree;
        bundle.putSerializable("i3", commissionShareContent);
        bundle.putString("i4", ShareBaseActivity.getShareUrl());
        // A style bundle from the intent is used when present; otherwise a default is built. The
        // same step recurs in every page builder.
        Bundle styleBundle = getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE");
        if (styleBundle == null){
            styleBundle = new Bundle();
            styleBundle = ShareBottomViewSetUpUtils.getIns().setUpBundle(styleBundle,this);
        }
        bundle.putParcelable("INTENT_SHARE_BOTTOM_STYLE",styleBundle);
        commissionFragment.setArguments(bundle);
        fragments.add(commissionFragment);
        shareImages.add(new ShareImage(IMAGE_TYPE_COMMISSION, shareContent.mCommission));
    }

    private void addRankingPage() {
        rankingFragment = new ShareReportFragment();
        Bundle bundle = new Bundle();
        ShareReportContent rankingShareContent = new ShareReportContent();
        rankingShareContent.mEarningsRatio = shareContent.mEarningsRatio;
        rankingShareContent.mBottomOne = BigDecimalUtility.ToDecimal2(shareContent.mEarningsRatio);
        // The ranking is formatted as an integer percentage, rounded half-up, between the two
        // localized text pieces.
        rankingShareContent.mBottomTwo = this.getResources().getString(R.string.report_return_more) + " " + BBEnvHelper.decimalFormatter(shareContent.mRanking).percent().integer().roundingMode(RoundingMode.HALF_UP).getResult()
                + " " + this.getResources().getString(R.string.report_return_more_user_share);
        rankingShareContent.mBottomThree = shareContent.mBottomThree;
        bundle.putBoolean("i1", true);
        bundle.putSerializable("i3", rankingShareContent);
        bundle.putString("i4", ShareBaseActivity.getShareUrl());
        Bundle styleBundle = getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE");
        if (styleBundle == null){
            styleBundle = new Bundle();
            styleBundle = ShareBottomViewSetUpUtils.getIns().setUpBundle(styleBundle,this);
        }
        bundle.putParcelable("INTENT_SHARE_BOTTOM_STYLE",styleBundle);
        rankingFragment.setArguments(bundle);
        fragments.add(rankingFragment);
        shareImages.add(new ShareImage(IMAGE_TYPE_RANKING, shareContent.mRanking));
    }

    private void addTrendPage() {
        // A screenshot fragment with share type 3 and no ShareReportContent; it adds no image
        // request, so no downloaded image is routed to it.
        Fragment trendFragment = new ShareShotFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_SHARE_TYPE", 3);
        bundle.putString("i4", ShareBaseActivity.getShareUrl());
        Bundle styleBundle = getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE");
        if (styleBundle == null){
            styleBundle = new Bundle();
            styleBundle = ShareBottomViewSetUpUtils.getIns().setUpBundle(styleBundle,this);
        }
        bundle.putParcelable("INTENT_SHARE_BOTTOM_STYLE",styleBundle);
        trendFragment.setArguments(bundle);
        fragments.add(trendFragment);
    }

    private void addEarningPage() {
        earningFragment = new ShareReportFragment();
        Bundle bundle = new Bundle();
        ShareReportContent earningShareContent = new ShareReportContent();
        earningShareContent.mEarning = shareContent.mEarning;
        earningShareContent.mEarningsRatio = shareContent.mEarningsRatio;
        earningShareContent.mBottomTwo = this.getResources().getString(R.string.js_reportRealizedReturn);
        earningShareContent.mBottomThree = shareContent.mBottomThree;
        earningShareContent.title = shareContent.title;
        earningShareContent.subTitle = shareContent.subTitle;

        bundle.putSerializable("i3", earningShareContent);
        // Only reached when showRealizedReturn is true, so this flag is always true here.
        bundle.putBoolean("i1", showRealizedReturn);
        bundle.putString("i4", ShareBaseActivity.getShareUrl());
        Bundle styleBundle = getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE");
        if (styleBundle == null){
            styleBundle = new Bundle();
            styleBundle = ShareBottomViewSetUpUtils.getIns().setUpBundle(styleBundle,this);
        }
        bundle.putParcelable("INTENT_SHARE_BOTTOM_STYLE",styleBundle);
        earningFragment.setArguments(bundle);
        fragments.add(earningFragment);
        // The earning image request carries the earnings ratio, not the earning amount.
        shareImages.add(new ShareImage(IMAGE_TYPE_EARNING, shareContent.mEarningsRatio));
    }

    private void loadShareImages() {
        // The indicator stays up until the response list is empty, the request fails, or an image
        // runnable dismisses it.
        showLoading();
        mCompositeSubscription.add((Disposable) ApiWrapper.getInstance().getShareImage(shareImages).subscribeWith(new Subscriber() {
            @Override
            public void onNext(Object model) {
                // This local list is the server's response and shadows the field that holds the
                // requests.
                ArrayList shareImages = (ArrayList) model;
                if (shareImages == null || shareImages.size() == 0) {
                    dissmissLoading();
                    return;
                }
                for (Object s : shareImages) {
                    // One download per returned image; each completion dismisses loading through
                    // its own runnable, so the indicator can be hidden before the last image
                    // arrives.
                    downloadShareImage((ShareImage) s);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                ToastUtils.showError(mContext, ErrorUtils.checkErrorType(e, mContext));
            }
        }));
    }

    private void downloadShareImage(ShareImage shareImage) {
        // An image without a URL only hides the loading indicator.
        if (shareImage == null || TextUtils.isEmpty(shareImage.url)) {
            dissmissLoading();
            return;
        }
        // The callback keeps this activity and the image, so its runnables can update the right
        // fragment on the main thread.
        ApiWrapper.getInstance().getOkHttpClient(15L).newCall(new Request.Builder().url(shareImage.url).build()).enqueue(new ShareImageCallback(this, shareImage));
    }

    private void saveHalfYearShareTime() {
        // Records the current time in epoch milliseconds, as a string, under the half-year share
        // key.
        SPUtility.add2SP("sp_half_year_share", String.valueOf(System.currentTimeMillis()));
    }
}
