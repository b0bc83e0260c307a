/*
 * Builds a one-page share screen for a report (commission, ranking or half-year realized return)
 * and then fetches a server-made share image for it. onCreate reads the type and a
 * ShareReportContent from the intent, builds a ShareReportFragment whose arguments come from
 * buildArguments, and records a share time. buildArguments also writes the value the image request
 * needs into the ShareImage, so it must run before requestShareImages sends that image. The
 * request downloads each bitmap on an IO thread, and the first result is handed to the fragment on
 * the main thread.
 */
package com.evtedex.commonlib.share.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.share.ShareImage;
import com.evtedex.commonlib.share.fragment.ShareReportFragment;
import com.evtedex.commonlib.share.model.ShareReportContent;
import com.evtedex.commonlib.share.utils.ShareBottomViewSetUpUtils;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class ShareReportV2Activity extends ShareBaseActivity {

    /**
     * 1, 2 or 3 picks the layout in buildArguments; any other value gets only the bottom style.
     */
    private int shareType;
    /**
     * Set in onCreate before the fragment is built, because buildArguments reads its fields.
     */
    private ShareReportContent content;
    /**
     * Null until addReportFragment runs; kept so applyShareImages can reach the fragment when the
     * image request returns.
     */
    private ShareReportFragment reportFragment;

    /**
     * 如果为空这里会给默认的分享内容设置
     */
    private void putBottomStyle(Bundle bundle) {
        // The default style is a new Bundle filled by ShareBottomViewSetUpUtils, used only when
        // the intent carries no style bundle.
        bundle.putParcelable("INTENT_SHARE_BOTTOM_STYLE", getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE")
                == null ? ShareBottomViewSetUpUtils.getIns().setUpBundle(new Bundle(), this) : getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE"));
    }

    /**
     * Each case copies only the fields its layout shows into a new ShareReportContent under i3,
     * with the share URL under i4 and a flag under i1 where needed. For shareType 2 the bundle
     * gets i1 true, i3 content2 and i4 the URL, and image.param becomes mRanking.
     */
    private Bundle buildArguments(ShareImage image) {
        Bundle bundle = new Bundle();
        switch (shareType) {
            case 1:
                // 佣金
                ShareReportContent content = new ShareReportContent();
                // The commission is shown as currency with three decimals, rounded half up.
                content.mBottomOne = BBEnvHelper.decimalFormatter(this.content.mCommission)
                        .currency().split().decimal(3).roundingMode(RoundingMode.HALF_UP).getResult();
                content.mBottomTwo = getString(R.string.report_return_loss_money_share);
                content.mBottomThree = this.content.mBottomThree;
                bundle.putSerializable("i3", content);
                bundle.putString("i4", ShareBaseActivity.getShareUrl());

                image.param = this.content.mCommission;

                break;
            case 2:
                // 排行榜
                ShareReportContent content2 = new ShareReportContent();
                content2.mBottomOne = BigDecimalUtility.ToDecimal2(this.content.mEarningsRatio);
                // Joins three parts with single spaces: the label, the ranking as a whole percent
                // rounded half up, and the suffix.
                content2.mBottomTwo = String.format("%s %s %s", getString(R.string.report_return_more), BBEnvHelper.decimalFormatter(this.content.mRanking)
                        .percent().integer().roundingMode(RoundingMode.HALF_UP).getResult(), getString(R.string.report_return_more_user_share));
                content2.mBottomThree = this.content.mBottomThree;

                content2.mEarningsRatio = this.content.mEarningsRatio;

                bundle.putBoolean("i1", true);
                bundle.putSerializable("i3", content2);
                bundle.putString("i4", ShareBaseActivity.getShareUrl());

                image.param = this.content.mRanking;

                break;
            case 3:
                // 半年报实现收益
                ShareReportContent content3 = new ShareReportContent();

                content3.mEarning = this.content.mEarning;
                content3.mEarningsRatio = this.content.mEarningsRatio;

                content3.mBottomTwo = getResources().getString(R.string.js_reportRealizedReturn);
                content3.mBottomThree = this.content.mBottomThree;

                content3.title = this.content.title;
                content3.subTitle = this.content.subTitle;

                bundle.putSerializable("i3", content3);
                // Type 3 sets i1 false and type 2 sets it true; type 1 leaves it unset.
                bundle.putBoolean("i1", false);
                bundle.putString("i4", ShareBaseActivity.getShareUrl());

                image.param = this.content.mEarning;

                break;
        }
        // Runs for every type, so even an unmatched shareType gets a bottom style.
        putBottomStyle(bundle);
        return bundle;
    }

    private void addReportFragment(ShareImage image) {
        // The indicator gets one page with an empty title.
        mDatas = Collections.singletonList("");
        initPagerIndicator();

        // The assignment inside the call keeps the fragment in reportFragment for
        // applyShareImages.
        fragments = Collections.singletonList(reportFragment = new ShareReportFragment());
        reportFragment.setArguments(buildArguments(image));

        initFragment();
    }

    private void applyShareImages(List<ShareImage> images) {
        // Returns when the fragment is not built yet or CollectionUtils reports the list as empty.
        if (reportFragment == null) return;
        if (!CollectionUtils.isNotEmpty(images)) return;

        // Only the first image is used, because the screen has a single fragment.
        ShareImage image = images.get(0);
        reportFragment.setShareImage(image);
    }

    /**
     * 下载数据
     */
    private Bitmap downloadBitmap(ShareImage image) throws Exception {

        // A null or empty URL gives a null bitmap and sends no request.
        if (TextUtils.isEmpty(image.url)) return null;
        Request request = new Request.Builder()
                .url(image.url)
                .build();
        // execute blocks, so this runs inside the map on an IO thread; try-with-resources closes
        // the response after decoding.
        try (Response response = ApiWrapper.getInstance().getOkHttpClient(15L).newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                // decodeStream returns null when the bytes are not an image.
                return BitmapFactory.decodeStream(response.body().byteStream());
            } else {
                // A failed response or one with no body throws; in requestShareImages this ends
                // the stream in doOnError with a toast.
                throw new Exception(response.message(), new ResponseError(response.message()));
            }
        }
    }

    private void recordHalfYearShare() {
        // Stores the current time in milliseconds as a string, each time onCreate gets past its
        // checks, whatever the shareType.
        SPUtility.add2SP("sp_half_year_share", String.valueOf(System.currentTimeMillis()));
    }

    public static void start(Context context, int shareType, ShareReportContent content) {
        Intent intent = new Intent(context, ShareReportV2Activity.class);
        intent.putExtra("args_share_type", shareType);
        intent.putExtra("args_share_content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the intent or either extra, onCreate returns before any fragment is built.
        if (getIntent() == null || !getIntent().hasExtra("args_share_type") || !getIntent().hasExtra("args_share_content")) {
            return;
        }

        shareType = getIntent().getIntExtra("args_share_type", -1);
        Serializable s = getIntent().getSerializableExtra("args_share_content");
        // Also catches a null extra, which is not an instance of ShareReportContent.
        if (!(s instanceof ShareReportContent)) {
            ToastUtils.debug(this, "分享参数错误");
            finish();
            return;
        } else {
            content = (ShareReportContent) s;
        }

        // The image is created here so buildArguments can fill its param before it is requested.
        ShareImage image = new ShareImage(shareType);
        addReportFragment(image);

        requestShareImages(Collections.singletonList(image), this::applyShareImages);

        recordHalfYearShare();
    }

    /**
     * Shows loading, maps the getShareImage result on an IO thread, then moves to the main thread
     * for the callback. Completion hides loading; an error hides it and shows a toast. The empty
     * consumers in subscribe are needed because the work happens in doOnNext and doOnError, and
     * the error consumer keeps an error from being raised as unhandled.
     */
    public void requestShareImages(@NonNull List<ShareImage> param, BI.ICallback<List<ShareImage>> callback) {
        showLoading();
        mCompositeSubscription.add(ApiWrapper.getInstance().getShareImage(param)
                .observeOn(Schedulers.io())
                .map(images -> {
                    for (ShareImage image : images) {
                        // Bitmaps download one after another; a single failure throws out of map
                        // and drops the whole list.
                        image.bitmap = downloadBitmap(image);
                    }
                    return images;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::dissmissLoading)
                .doOnNext(callback::call)
                .doOnError(throwable -> {
                    dissmissLoading();
                    ToastUtils.showError(mContext, ErrorUtils.checkErrorType(throwable, mContext));
                }).subscribe(images -> { }, throwable -> { }));
    }
}
