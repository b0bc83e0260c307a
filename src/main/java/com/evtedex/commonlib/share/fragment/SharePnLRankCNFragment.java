/*
 * Builds a profit-and-loss ranking card, fills it with remote data, and captures it as a shareable
 * bitmap. createArgs packs the ranking values and bottom style into a Bundle, and onCreate unpacks
 * it into shareContent and shareStyleBundle. onViewCreated binds the local values and starts
 * requestData. That Rx chain loads the saved-commission amount and a share illustration, updates
 * the card, and after completion snapshots the card into shareBitmap for preview and for
 * getShotBitMap.
 */
package com.evtedex.commonlib.share.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.databinding.FragmentSharePnlRankCnBinding;
import com.evtedex.commonlib.databinding.LayoutPnlRankCnContentBinding;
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
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

public class SharePnLRankCNFragment extends BaseFragment implements OnShotBitMapListener {
    private FragmentSharePnlRankCnBinding binding;
    private Bundle shareStyleBundle;

    private Bitmap shareBitmap;
    private ShareContent shareContent;

    /**
     * Maps position to dateRange, rank to overPercent and pnl to totalReturnRatio. ShareContent is
     * Serializable so it can travel in the arguments Bundle.
     */
    public static Bundle createArgs(String position, BigDecimal rank, BigDecimal pnl, @Nullable Bundle shareBottomStyle) {
        Bundle args = new Bundle();
        ShareContent shareContent = new ShareContent();

        shareContent.totalReturnRatio = pnl;
        shareContent.dateRange = position;
        shareContent.overPercent = rank;

        args.putSerializable("arg_share_content", shareContent);
        args.putParcelable("INTENT_SHARE_BOTTOM_STYLE", shareBottomStyle);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSharePnlRankCnBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        // Without arguments, shareContent stays null and onViewCreated exits early, so no data is
        // loaded.
        if (args == null) {
            return;
        }
        Serializable serializable = args.getSerializable("arg_share_content");
        if (serializable instanceof ShareContent) {
            shareContent = (ShareContent) serializable;
        }
        shareStyleBundle = args.getParcelable("INTENT_SHARE_BOTTOM_STYLE");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (shareContent == null) {
            return;
        }

        // Autosizing is applied before text is set so large percentages shrink to fit, between 1
        // and 25.
        ThemeCompat.autoSizeTextView(binding.includeShareContentMain.sharePnlPercent,
                1, 25);

        // Local values are bound before the network request so the card already shows them when it
        // is captured after the request completes.
        bindShareContent(shareContent);

        requestData();
    }

    /**
     * 在内容视图绘制完成后截取图片并展示
     */
    private void captureContentBitmap() {
        // Only the inner content layout is captured, not the whole fragment, so the preview image
        // view itself is left out.
        View captureView = binding.includeShareContentMain.sharePnlContentLayout;

        // post 到视图绘制之后执行，确保拿到的是绘制好的 bitmap
        captureView.post(() -> {
            shareBitmap = BitMapUtils.drawViewToBitmap(captureView);
            binding.sharePnlIvReal.setImageBitmap(shareBitmap);
        });
    }

    private void bindShareContent(ShareContent shareContent) {
        LayoutPnlRankCnContentBinding content = binding.includeShareContentMain;

        // The bottom bar shows a code for the share URL from ShareBaseActivity, styled with the
        // optional bundle from the arguments.
        String subUrl = ShareBaseActivity.getShareUrl();
        content.shareReportBottom.updateCodeView(subUrl).setViewStyle(shareStyleBundle);

        if (shareContent.overPercent != null) {
            // The ranking is shown as a whole-number percentage rounded half-up, between the two
            // localized phrases.
            String percent = BBEnvHelper.decimalFormatter(shareContent.overPercent).percent().integer().roundingMode(RoundingMode.HALF_UP).getResult();
            String rank = getString(R.string.report_return_more) + " " + percent + " " + getString(R.string.report_return_more_user_share);
            content.shareRankDesc.setText(rank);
        }

        String range = shareContent.dateRange;
        if (range != null) {
            content.shareDateRange.setText(range);
        }

        if (shareContent.totalReturnRatio != null) {
            content.sharePnlPercent.setText(BBEnvHelper.decimalFormatter(shareContent.totalReturnRatio).signPercent());
            // compareTo is used instead of equals so a zero with any scale, such as 0.00, still
            // gets the neutral NC02 colour. Any nonzero value is coloured by ThemeCompat according
            // to its sign.
            if (shareContent.totalReturnRatio.compareTo(BigDecimal.ZERO) == 0) {
                content.sharePnlPercent.setTextColor(ContextCompat.getColor(requireContext(), R.color.NC02));
            } else {
                int upColor = ThemeCompat.upDownColor(getContext(), shareContent.totalReturnRatio);
                content.sharePnlPercent.setTextColor(upColor);
            }
        }
    }

    @Override
    public Bitmap getShotBitMap() {
        if (shareBitmap == null) {
            return null;
        }
        // Returns an immutable ARGB_8888 copy so the caller cannot alter the bitmap shown in the
        // preview. Before capture finishes it returns null.
        return shareBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    private void requestData() {
        showLoadingDialog(false);

        // Requests a single image entry of type 2; only the first returned item is used.
        List<ShareImage> shareImages = Collections.singletonList(new ShareImage(2));
        // Deferred so the language check runs at subscription time. Non-Chinese locales skip the
        // saveMoney call by emitting SaveMoneyModel.SKIP, which still drives the rest of the
        // chain. An empty image list makes firstElement complete with no item, so no picture or
        // description is set but the capture still runs. doOnComplete runs after bitmapConsumer
        // has set the image, so the snapshot includes it. On any error the capture is skipped and
        // shareBitmap stays null, while doFinally still closes the dialog.
        mCompositeSubscription.add(Observable.defer(() -> {
                    if (LanguageManager.getIns().isSpCodeZH()) {
                        return ApiWrapper.getInstance().saveMoney();
                    }
                    return Observable.just(SaveMoneyModel.SKIP);
                }).doOnNext(saveMoneyConsumer)
                .concatMap(__ -> ApiWrapper.getInstance().getShareImage(shareImages))
                .flatMapIterable(list -> list)
                .firstElement()
                .toObservable()
                .doOnNext(shareImageConsumer)
                .concatMap(shareImage -> ShareImageFetcher.bitmap(shareImage.url))
                .doFinally(this::dissmissDialog)
                .doOnComplete(this::captureContentBitmap)
                .subscribe(bitmapConsumer, errorConsumer)
        );
    }

    private final Consumer<SaveMoneyModel> saveMoneyConsumer = new Consumer<SaveMoneyModel>() {
        @Override
        public void accept(SaveMoneyModel saveMoney) {
            // The commission line is shown as formatted currency only when the model asks for it,
            // and hidden otherwise.
            if (saveMoney.isShowAccumulateAmount()) {
                binding.includeShareContentMain.shareCommissionTotal.setVisibility(View.VISIBLE);
                String commission = BBEnvHelper.decimalFormatter(saveMoney.accumulateAmount).currency().split().getResult();
                binding.includeShareContentMain.shareCommissionTotal.setText(commission);
            } else {
                binding.includeShareContentMain.shareCommissionTotal.setVisibility(View.GONE);
            }
        }
    };
    private final Consumer<ShareImage> shareImageConsumer = new Consumer<ShareImage>() {
        @Override
        public void accept(ShareImage shareImage) {
            // The illustration's title becomes the card description before its bitmap is fetched.
            binding.includeShareContentMain.shareDescription.setText(shareImage.title);
        }
    };

    private final Consumer<Bitmap> bitmapConsumer = new Consumer<Bitmap>() {
        @Override
        public void accept(Bitmap bitmap) {
            binding.includeShareContentMain.shareImageView.setImageBitmap(bitmap);
        }
    };

    private final Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            // Errors are turned into a user-facing message by ErrorUtils and shown as an error
            // toast.
            ToastUtils.showError(mContext, ErrorUtils.checkErrorType(throwable, getContext()));
        }
    };

    /**
     * Plain carrier for the three argument values; any of them may be null, and bindShareContent
     * skips those views.
     */
    public static class ShareContent implements Serializable {

        public BigDecimal overPercent;
        public BigDecimal totalReturnRatio;
        public String dateRange;
    }
}
