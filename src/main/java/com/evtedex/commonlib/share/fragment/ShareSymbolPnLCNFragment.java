/*
 * Builds a shareable profit-and-loss card for one symbol. Arguments made by createArgs are read in
 * onCreate and bound into the content layout in onViewCreated, then requestData loads an optional
 * accumulated amount and a share image over the network. Once the image is shown, the content
 * layout is drawn into shotBitmap, which appears in a preview ImageView and is handed out as a
 * copy by getShotBitMap. All UI work goes through the binding, so the consumers and
 * drawShareBitmap assume the view exists.
 */
package com.evtedex.commonlib.share.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.databinding.FragmentShareSymbolPnlCnBinding;
import com.evtedex.commonlib.databinding.LayoutShareSymbolPnlContentBinding;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.model.market.SaveMoneyModel;
import com.evtedex.commonlib.share.ShareImage;
import com.evtedex.commonlib.share.ShareImageFetcher;
import com.evtedex.commonlib.share.activity.ShareBaseActivity;
import com.evtedex.commonlib.share.interfaces.OnShotBitMapListener;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ThemeCompat;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class ShareSymbolPnLCNFragment extends BaseFragment implements OnShotBitMapListener {

    /**
     * Set in onCreateView; every consumer and drawShareBitmap reads through it.
     */
    private FragmentShareSymbolPnlCnBinding binding;

    /**
     * Stays null until the content layout has been drawn after the image request completes, so
     * getShotBitMap returns null before then or after an error.
     */
    private Bitmap shotBitmap;

    /**
     * Null when the arguments lack a ShareContent, in which case onViewCreated binds nothing and
     * makes no request.
     */
    private ShareContent content;

    /**
     * Runs for every SaveMoneyModel, including SKIP, before the share image is requested. When
     * shown, the total holds the accumulated amount.
     */
    private final Consumer<? super SaveMoneyModel> saveMoneyConsumer = (Consumer<SaveMoneyModel>) saveMoneyModel -> {
        if (saveMoneyModel.isShowAccumulateAmount()) {
            binding.includeShareContentMain.shareCommissionTotal.setVisibility(View.VISIBLE);
            binding.includeShareContentMain.shareCommissionTotal.setText(BBEnvHelper.decimalFormatter(saveMoneyModel.accumulateAmount).currency().split().getResult());
        } else {
            binding.includeShareContentMain.shareCommissionTotal.setVisibility(View.GONE);
        }
    };

    /**
     * Receives the single fetched share image; drawShareBitmap later captures the layout with it
     * in place.
     */
    private final Consumer<? super Bitmap> bitmapConsumer = (Consumer<Bitmap>) bitmap ->
            binding.includeShareContentMain.shareImageView.setImageBitmap(bitmap);

    private final Consumer<? super Drawable> drawableConsumer = (Consumer<Drawable>) drawable ->
            binding.includeShareContentMain.shareImageView.setImageDrawable(drawable);

    /**
     * Any failure in the chain ends it with a toast, so no shot bitmap is drawn.
     */
    private final Consumer<? super Throwable> errorConsumer = (Consumer<Throwable>) throwable -> ToastUtils.showError(mContext, ErrorUtils.checkErrorType(throwable, getContext()));

    private Bundle bottomStyle;

    /**
     * Serializable so it can travel in the argument Bundle; this nested type is distinct from the
     * ShareContent in share.model.
     */
    public static class ShareContent implements Serializable {

        public String dateRange;
        public String symbolName;
        public String symbolCode;
        public BigDecimal earningsRatio;
    }

    /**
     * Keys here must match those read in onCreate; the bottom style goes under the same key that
     * ShareShotFragment reads.
     */
    public static Bundle createArgs(
            String dateRange,
            String symbolName,
            String symbolCode,
            BigDecimal earningsRatio,
            @Nullable Bundle bundle
    ) {
        Bundle arguments = new Bundle();
        ShareContent content = new ShareContent();
        content.dateRange = dateRange;
        content.symbolName = symbolName;
        content.symbolCode = symbolCode;
        content.earningsRatio = earningsRatio;
        arguments.putSerializable("arg_share_content", content);
        arguments.putParcelable("INTENT_SHARE_BOTTOM_STYLE", bundle);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        Serializable argSerializable = arguments.getSerializable("arg_share_content");
        // The instanceof check also covers a missing key, leaving content null.
        if (argSerializable instanceof ShareContent) {
            content = (ShareContent) argSerializable;
        }
        bottomStyle = arguments.getParcelable("INTENT_SHARE_BOTTOM_STYLE");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShareSymbolPnlCnBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (content == null) {
            return;
        }
        // Lets the percentage shrink to fit, with 1 and 25 as the size bounds.
        ThemeCompat.autoSizeTextView(binding.includeShareContentMain.sharePnlPercent,
                1, 25);
        bindContent(content);
        requestData();
    }

    @Override
    public Bitmap getShotBitMap() {
        if (shotBitmap == null) {
            return null;
        } else {
            // Hands out a new immutable ARGB_8888 copy, so the caller's bitmap is separate from
            // the one shown in the preview.
            return shotBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    private void drawShareBitmap() {
        ConstraintLayout sharePnlContent = binding.includeShareContentMain.sharePnlContentLayout;
        // Posting waits for the view to lay out with the new image before it is drawn to a bitmap.
        sharePnlContent.post(() -> {
            shotBitmap = BitMapUtils.drawViewToBitmap(sharePnlContent);
            binding.sharePnlIvReal.setImageBitmap(shotBitmap);
        });
    }

    private void bindContent(@NonNull ShareContent content) {
        // This local shadows the field and points at the included content layout.
        LayoutShareSymbolPnlContentBinding binding = this.binding.includeShareContentMain;
        String shareUrl = ShareBaseActivity.getShareUrl();
        binding.shareReportBottom.updateCodeView(shareUrl).setViewStyle(bottomStyle);

        if (content.symbolName != null) {
            binding.shareSymbolName.setVisibility(View.VISIBLE);
            binding.shareSymbolName.setText(content.symbolName);
        } else {
            binding.shareSymbolName.setVisibility(View.GONE);
        }
        if (content.symbolCode != null) {
            binding.shareSymbolCode.setText(content.symbolCode);
        } else {
            binding.shareSymbolCode.setVisibility(View.GONE);
        }
        // Uses isEmpty so an empty string hides the date just as null does.
        if (TextUtils.isEmpty(content.dateRange)) {
            binding.shareDateRange.setVisibility(View.GONE);
        } else {
            binding.shareDateRange.setText(content.dateRange);
            binding.shareDateRange.setVisibility(View.VISIBLE);
        }
        if (content.earningsRatio != null) {
            binding.sharePnlPercent.setText(BBEnvHelper.decimalFormatter(content.earningsRatio).signPercent());
            // compareTo ignores scale, so 0.00 counts as zero and gets the neutral NC02 colour,
            // where equals would not.
            if (content.earningsRatio.compareTo(BigDecimal.ZERO) == 0) {
                binding.sharePnlPercent.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC02));
            } else {
                binding.sharePnlPercent.setTextColor(ThemeCompat.upDownColor(getContext(), content.earningsRatio));
            }
        } else {
            binding.sharePnlPercent.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        showLoadingDialog(false);
        // Only one image is asked for and, after flatMapIterable, only the first returned element
        // is used.
        List<ShareImage> requestImages = Collections.singletonList(new ShareImage(3));
        // On completion, drawShareBitmap runs before doFinally dismisses the dialog because
        // doFinally sits upstream of doOnComplete; an empty image list still completes and draws
        // the layout without an image.
        mCompositeSubscription.add(
                Observable.defer(() -> {
                            // Inside defer, the language is checked at subscription time; non-ZH
                            // users skip the saveMoney call and get SaveMoneyModel.SKIP.
                            if (LanguageManager.getIns().isSpCodeZH()) {
                                return ApiWrapper.getInstance().saveMoney();
                            }
                            return Observable.just(SaveMoneyModel.SKIP);
                        })
                        .doOnNext(saveMoneyConsumer)
                        .concatMap(saveMoneyModel -> ApiWrapper.getInstance().getShareImage(requestImages))
                        .flatMapIterable(images -> images)
                        .firstElement()
                        .toObservable()
                        .concatMap(image -> ShareImageFetcher.bitmap(image.url))
                        .doFinally(this::dissmissDialog)
                        .doOnComplete(this::drawShareBitmap)
                        .subscribe(
                                bitmapConsumer,
                                errorConsumer
                        )
        );
    }
}
