/*
 * Shows a trend chart bitmap for sharing, with an accumulated-amount row shown or hidden by the
 * model, through a view binding that is inflated and attached in the constructor.
 */
package com.evtedex.commonlib.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.databinding.LayoutShareTrendingBinding;
import com.evtedex.commonlib.model.market.SaveMoneyModel;

//走势产品分享布局
public class ShareTrendingView extends FrameLayout {

    private final LayoutShareTrendingBinding binding;

    /**
     * The shorter constructors chain to the three-argument one, so the binding is always created.
     */
    public ShareTrendingView(@NonNull Context context) {
        this(context, null);
    }

    public ShareTrendingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareTrendingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = LayoutShareTrendingBinding.inflate(LayoutInflater.from(context), this, true);
    }

    //设置分享的图片
    public void setData(@NonNull Bitmap bitmap, @NonNull SaveMoneyModel savePowerModel) {
        // The amount row shows only when the model's flag is set, and the amount is formatted as
        // currency by the shared decimal formatter.
        if (savePowerModel.isShowAccumulateAmount()){
            binding.shareCommissionItemLayout.setVisibility(VISIBLE);
            binding.includeShareCommissionItem.shareCommissionValue.setText(BBEnvHelper.decimalFormatter(savePowerModel.accumulateAmount).currency().split().getResult());
        } else {
            binding.shareCommissionItemLayout.setVisibility(GONE);
        }
        // 设置走势图
        binding.shareTrendingImageView.setImageBitmap(bitmap);
    }
}
