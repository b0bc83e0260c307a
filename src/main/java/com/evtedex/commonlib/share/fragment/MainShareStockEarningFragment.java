/*
 * Builds a shareable earnings card for a position or a closed order, then shows a snapshot of that
 * card in a preview image. onCreateView inflates the layout, picks the Chinese or English content
 * stub, looks up the views and stores the share time. onActivityCreated then reads the
 * ShareContent, share type, QR string and bottom style from the arguments and binds them. Binding
 * fills the text fields and starts an Rx chain that loads a background bitmap; when that chain
 * ends, by success or error, contentLayout is captured 100 ms later and shown in the preview.
 */
package com.evtedex.commonlib.share.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.market.SaveMoneyModel;
import com.evtedex.commonlib.share.ShareImage;
import com.evtedex.commonlib.share.ShareImageFetcher;
import com.evtedex.commonlib.share.interfaces.OnShotBitMapListener;
import com.evtedex.commonlib.share.model.ShareContent;
import com.evtedex.commonlib.share.view.ShareBottomView;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ThemeCompat;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import me.grantland.widget.AutofitHelper;

public class MainShareStockEarningFragment extends BaseFragment implements OnShotBitMapListener {

    /**
     * 占位bitmap
     */
    private static final Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    protected TextView mTvCenterTitle;
    protected TextView mTvCost;
    protected TextView mTvPrice;
    protected TextView mTvInfo;
    private TextView timeView;
    private TextView returnView;
    private TextView symbolCodeView;
    private TextView symbolNameView;
    private TextView symbolNameSecondView;
    private TextView multilegTipView;
    private TextView costTitleView;
    private ImageView earningImageView;
    private ConstraintLayout contentLayout;
    private ShareBottomView bottomView;
    private ShareContent shareContent;
    private ViewGroup realImageContainer;
    private ImageView realImageView;
    private ProgressBar realProgressBar;
    private View centerLineView;
    private Group currentPriceGroup;
    private TextView commissionView;

    public int upColor;
    public int downColor;
    public int helpColor;

    private int shareType;

    /**
     * One subscriber shared by both image-loading paths in bindContent; onNext expects a Bitmap,
     * and the snapshot is triggered by doFinally on each chain rather than by onCompleted here.
     */
    private final Subscriber earningSubscriber = new Subscriber() {

        public void showEarningImage(Bitmap bitmap) {
            // Null results and the placeholder instance are ignored, leaving earningImageView
            // unchanged.
            if (bitmap != null && bitmap != placeholderBitmap) {
                earningImageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            // Errors from the share-image request, the saveMoney request or the bitmap download
            // all end here as a toast; the preview still appears because doFinally runs on error
            // too.
            ToastUtils.showError(mContext, ErrorUtils.checkErrorType(throwable, mContext));
        }

        @Override
        public void onNext(Object t) {
            this.showEarningImage((Bitmap) t);
        }
    };

    @Override
    public Bitmap getShotBitMap() {
        // Captures contentLayout, with every bound text and the background image, as the bitmap
        // that showShotBitmapDelayed puts into the preview.
        return BitMapUtils.getViewBitmap(contentLayout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every view field set by initView exists when initData binds
        // into it.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.share_stock_earning_layout, container, false);
        initView();
        // Each creation of the view overwrites the stored share time with the current epoch
        // milliseconds.
        recordShareTime();
        return contentView;
    }

    /**
     * Asks the server for share images using a single descriptor built from the constant 3, the
     * position change and alwaysWin; only the first returned image is used, and its URL goes
     * through loadShareBitmap. The Disposable is kept in mCompositeSubscription.
     */
    private void loadShareImage(ShareContent content) {
        // A null change is sent as zero so the request always carries a number.
        BigDecimal change = content.positonChange == null ? BigDecimal.ZERO : content.positonChange;
        List<ShareImage> runningLines = Collections.singletonList(new ShareImage(3, change, content.alwaysWin));
        // If the server returns an empty list, firstElement completes without a value: no
        // background is set, but doFinally still starts the snapshot.
        mCompositeSubscription.add((Disposable) ApiWrapper.getInstance().getShareImage(runningLines)
                .flatMapIterable(shareImages -> shareImages)
                .firstElement()
                .toObservable()
                .concatMap(shareImage -> loadShareBitmap(shareImage.url))
                .doFinally(() -> showShotBitmapDelayed())
                .subscribeWith(earningSubscriber));
    }

    /**
     * Chooses the name rows by content.type: types 2 and 3 show B: left leg and S: right leg, type
     * 4 shows S: on both legs, and any other type shows symbolName alone. An empty symbolName
     * hides the first row and returns before the type is checked, even for leg types.
     */
    private void bindSymbolName(ShareContent content) {
        if (TextUtils.isEmpty(content.symbolName)) {
            symbolNameView.setVisibility(View.GONE);
            return;
        }
        if (content.type == 2) {
            symbolNameView.setText(String.format("B:%s", content.leftLegName));
            symbolNameSecondView.setText(String.format("S:%s", content.rightLegName));
            symbolNameSecondView.setVisibility(View.VISIBLE);
            symbolNameView.setMaxLines(1);
            symbolNameSecondView.setMaxLines(1);
            autofitTextViews(symbolNameView, symbolNameSecondView);
            // The multileg tip appears for type 2 only when shareType is not 4, which is the path
            // that calls setCloseOrderShare.
            multilegTipView.setVisibility(shareType == 4 ? View.GONE : View.VISIBLE);
        } else if (content.type == 3) {
            symbolNameView.setText(String.format("B:%s", content.leftLegName));
            symbolNameSecondView.setText(String.format("S:%s", content.rightLegName));
            symbolNameSecondView.setVisibility(View.VISIBLE);
            symbolNameView.setMaxLines(1);
            symbolNameSecondView.setMaxLines(1);
            autofitTextViews(symbolNameView, symbolNameSecondView);
        } else if (content.type == 4) {
            symbolNameView.setText(String.format("S:%s", content.leftLegName));
            symbolNameSecondView.setText(String.format("S:%s", content.rightLegName));
            symbolNameSecondView.setVisibility(View.VISIBLE);
            symbolNameView.setMaxLines(1);
            symbolNameSecondView.setMaxLines(1);
            autofitTextViews(symbolNameView, symbolNameSecondView);
        } else {
            symbolNameView.setText(content.symbolName);
        }
    }

    /**
     * Type 0 counts as single; setPositionShare uses this to choose currentPrice over tPrice.
     */
    private boolean isSingleType() {
        return shareContent.type == 0;
    }

    /**
     * Attaches AutofitHelper only to the view with the most characters and copies every size it
     * picks to all the given views, so both leg rows end at the same size. For example, with 14
     * and 20 characters the 20-character view is fitted and the other follows. On a tie the
     * earlier view wins, and with no views nothing happens.
     */
    private void autofitTextViews(final TextView... textViews) {
        TextView longestTextView = null;
        for (TextView textView : textViews) {
            if (longestTextView == null || textView.length() > longestTextView.length()) {
                longestTextView = textView;
            }
        }
        if (longestTextView != null) {
            // Minimum size is 5 and the maximum comes from ThemeCompat.zhOr, choosing between 12
            // and 13.
            AutofitHelper.create(longestTextView).setMinTextSize(5).setMaxTextSize(ThemeCompat.zhOr(12, 13))
                    .addOnTextSizeChangeListener((textSize, oldTextSize) -> {
                        for (TextView tmp : textViews) {
                            // The listener reports sizes in pixels, so COMPLEX_UNIT_PX applies
                            // them without rescaling.
                            tmp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        }
                    });
        }
    }

    private void showShotBitmapDelayed() {
        // The 100 ms delay on mHandler gives the just-set bitmap and texts time to be laid out
        // before capture. A null capture hides the whole preview container instead of leaving the
        // progress bar spinning.
        mHandler.postDelayed(() -> {
            Bitmap bitmap = getShotBitMap();
            if (bitmap != null) {
                realImageView.setImageBitmap(bitmap);
                realProgressBar.setVisibility(View.GONE);
            } else {
                realImageContainer.setVisibility(View.GONE);
            }
        }, 100);

    }

    /**
     * 绑定数据
     */
    private void bindContent(@Nullable ShareContent shareContent) {
        // With null content nothing is bound and no image load or snapshot starts, so the progress
        // bar stays visible.
        if (shareContent == null) {
            return;
        }
        // An empty realTime keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(shareContent.realTime)) {
            timeView.setText(shareContent.realTime);
        }
        if (!TextUtils.isEmpty(shareContent.symbolCode)) {
            symbolCodeView.setText(shareContent.symbolCode);
        } else {
            symbolCodeView.setVisibility(View.GONE);
        }
        bindSymbolName(shareContent);

        // The short-position label is added to the cost title when PositionType is 2, except for
        // type 2 content.
        if (shareContent.type != 2 && shareContent.PositionType == 2) {
            costTitleView.append(mContext.getString(R.string.share_pop_short));
        }

        // alwaysWin replaces the percentage with the never_loss text at 35sp in upColor.
        if (shareContent.alwaysWin) {
            returnView.setTextColor(upColor);
            returnView.setText(R.string.never_loss);
            returnView.setTextSize(35f);
        } else {
            if (shareContent.positonChange != null) {
                // Positive change uses upColor, negative uses downColor and exactly zero uses
                // helpColor; a null change keeps the layout color but is still passed to the
                // formatter.
                returnView.setTextColor(shareContent.positonChange.compareTo(BigDecimal.ZERO) > 0
                        ? upColor
                        : (shareContent.positonChange.compareTo(BigDecimal.ZERO) < 0 ? downColor : helpColor));
            }
            returnView.setText(BBEnvHelper.decimalFormatter(shareContent.positonChange).percent().sign().getResult());
        }

        // shareType 4 fills the close-order fields and takes its background from imageUrl when one
        // is given, otherwise from the server. Every other type fills the position fields and
        // always asks the server. The cost price is set on both paths afterwards.
        if (shareType == 4) {
            setCloseOrderShare(shareContent);
            if (TextUtils.isEmpty(shareContent.imageUrl)) {
                loadShareImage(shareContent);
            } else {
                // A direct URL still goes through loadShareBitmap, so non-Chinese themes get the
                // placeholder and Chinese themes also load the saveMoney data.
                mCompositeSubscription.add((Disposable) loadShareBitmap(shareContent.imageUrl)
                        .doFinally(() -> showShotBitmapDelayed())
                        .subscribeWith(earningSubscriber));
            }
        } else {
            setPositionShare(shareContent);
            loadShareImage(shareContent);
        }
        setCostPrice(shareContent);
    }

    /**
     * 记录分享时间
     */
    private void recordShareTime() {
        SPUtility.add2SP("sp_half_year_share", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 加载中文分享内容背景
     */
    private Observable loadShareBitmap(String url) {
        // For the Chinese theme, zips the saveMoney response with the bitmap download one-to-one
        // and emits only the bitmap; accumulateConsumer updates the commission row as a side
        // effect. If either source fails, the zip fails and earningSubscriber shows the error.
        // Other themes get the placeholder at once, with no request.
        if (ThemeCompat.isZh()) {
            return ApiWrapper.getInstance()
                    .saveMoney()
                    .doOnNext(accumulateConsumer)
                    .zipWith(ShareImageFetcher.bitmap(url), (saveMoneyModel, bitmap) -> bitmap);
        } else {
            return Observable.just(placeholderBitmap);
        }
    }

    /**
     * Fills the commission row from the saveMoney response before the zip pairs it with the
     * bitmap.
     */
    private final Consumer accumulateConsumer = new Consumer<SaveMoneyModel>() {
        @Override
        public void accept(SaveMoneyModel saveMoneyModel) {
            // commissionView is looked up across the whole layout after only one content stub has
            // been inflated, so it can be null; in that case the row is skipped.
            if (commissionView == null) {
                return;
            }
            if (saveMoneyModel.isShowAccumulateAmount()) {
                commissionView.setVisibility(View.VISIBLE);
                // The accumulated amount is shown as a currency value with digit grouping.
                commissionView.setText(BBEnvHelper.decimalFormatter(saveMoneyModel.accumulateAmount).currency().split().getResult());
            } else {
                commissionView.setVisibility(View.GONE);
            }

        }
    };

    private void initData() {
        // The isRed preference decides which of SC9 and SC8 means up and which means down;
        // helpColor is used for a change of exactly zero.
        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = getResources().getColor(R.color.SC9);
            downColor = getResources().getColor(R.color.SC8);
        } else {
            upColor = getResources().getColor(R.color.SC8);
            downColor = getResources().getColor(R.color.SC9);
        }
        helpColor = ContextCompat.getColor(requireContext(), R.color.NC02);

        Bundle b = getArguments();
        // Without arguments nothing is bound, so neither the background load nor the snapshot
        // starts.
        if (b != null) {
            // Argument i3 holds the ShareContent and i4 the QR string; shareType is 0 when the key
            // is missing.
            shareContent = (ShareContent) b.getSerializable("i3");
            shareType = b.getInt("INTENT_SHARE_TYPE");
            String qr = b.getString("i4");
            Bundle bottomStyle = b.getParcelable("INTENT_SHARE_BOTTOM_STYLE");
            // The footer gets its QR string and style before the content is bound.
            bottomView.updateCodeView(qr).setViewStyle(bottomStyle);
            bindContent(shareContent);
        }
    }


    private void initView() {
        // Only one of the two ViewStubs is inflated, chosen by ThemeCompat.isZh; the lookups below
        // search all of contentView, so they find ids inside whichever stub was inflated.
        int layoutId = ThemeCompat.isZh() ? R.id.vs_content_cn : R.id.vs_content_en;
        ViewStub viewStub = contentView.findViewById(layoutId);
        viewStub.inflate();

        returnView = contentView.findViewById(R.id.share_stock_earning_tv_return);
        timeView = contentView.findViewById(R.id.share_stock_earning_tv_time);
        symbolCodeView = contentView.findViewById(R.id.share_stock_earning_symbol_code);
        symbolNameView = contentView.findViewById(R.id.share_stock_earning_symbol_name);
        symbolNameSecondView = contentView.findViewById(R.id.share_stock_earning_symbol_name_second);
        mTvPrice = contentView.findViewById(R.id.share_stock_earning_price);
        mTvCost = contentView.findViewById(R.id.share_stock_earning_symbol_cost);
        mTvInfo = contentView.findViewById(R.id.share_stock_earning_info_tv);
        multilegTipView = contentView.findViewById(R.id.share_stock_earning_multileg_tip);
        costTitleView = contentView.findViewById(R.id.tv_cost_title);
        bottomView = contentView.findViewById(R.id.share_market_bottom);
        contentLayout = contentView.findViewById(R.id.share_earning_content_ln);
        earningImageView = contentView.findViewById(R.id.share_stock_earning_iv);
        realImageView = contentView.findViewById(R.id.share_market_iv_real);
        realImageContainer = contentView.findViewById(R.id.share_market_real_iv_rl);
        realProgressBar = contentView.findViewById(R.id.share_market_real_progress);
        mTvCenterTitle = contentView.findViewById(R.id.share_tv_center_title);
        centerLineView = contentView.findViewById(R.id.v_center_line);
        currentPriceGroup = contentView.findViewById(R.id.group_current_price);
        commissionView = contentView.findViewById(R.id.share_stock_commission);

        // Sets the preview image to 80% of the window width; for example, a 1080 px window gives
        // 864 px. A width of zero or less keeps the layout's own width.
        int width = (int) (DeviceUtil.getWindowsWidth(mContext) * 0.8);
        if (width > 0) {
            ViewGroup.LayoutParams layoutParams = realImageView.getLayoutParams();
            layoutParams.width = width;
            realImageView.setLayoutParams(layoutParams);
        }

    }

    /**
     * 平仓分享
     */
    protected void setCloseOrderShare(ShareContent content) {
        // tagType 5 hides the current-price group, shows the center line and uses the
        // combined-option info text. Other tags show the filled price with grouping and a dollar
        // sign, plus the position info text.
        if (content.tagType == 5) {
            currentPriceGroup.setVisibility(View.GONE);
            centerLineView.setVisibility(View.VISIBLE);
            mTvInfo.setText(R.string.share_order_earning_combine_option);
        } else {
            mTvPrice.setText(BigDecimalUtility.withSplitAndDollar(content.currentPrice));
            mTvCenterTitle.setText(getResources().getString(R.string.filled_price_name));
            mTvInfo.setText(getResources().getString(R.string.share_order_earning_position));
        }
    }

    protected void setCostPrice(ShareContent content) {
        // Runs for every share type after the type-specific fields, showing holdPrice with
        // grouping and a dollar sign.
        mTvCost.setText(BigDecimalUtility.withSplitAndDollar(content.holdPrice));
    }

    /**
     * 持仓收益的分享
     */
    protected void setPositionShare(ShareContent content) {
        // Non-single types retitle the center column and show tPrice; type 0 keeps the layout
        // title and shows currentPrice.
        if (!isSingleType()) {
            mTvCenterTitle.setText(R.string.share_earning_t_price);
        }
        mTvPrice.setText(BigDecimalUtility.withSplitAndDollar(isSingleType() ? content.currentPrice : content.tPrice));
    }

}
