/*
 * Builds a share picture of a market screen from bitmaps prepared elsewhere, with no network step.
 * onActivityCreated chooses colours from the "isWhiteStyle" and "isRed" preferences, finds the
 * views, and then binds the arguments: "i2" decides whether the position block shows, "i3"
 * supplies title, time, hold price and change percentages, and "i4" becomes a code bitmap. The
 * price and chart images come from static bitmaps on ObjectSaveManager. After 100 ms,
 * contentLayout is snapshotted into realImage.
 */
package com.evtedex.anno.fragment.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.anno.R;
import com.evtedex.anno.interfaces.OnShotBitMapListener;
import com.evtedex.anno.view.share.ShareBottomView;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.manager.ObjectSaveManager;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.model.share.ShareContent;

import java.math.BigDecimal;

/**
 * 外部传入的截图的分享 控件
 */
public class ShareStockMarketFragment extends BaseFragment implements OnShotBitMapListener {

    private TextView timeText;
    private TextView titleText;
    private TextView positionTodayText;
    private TextView positionPercentText;
    private TextView mTvPrice;
    private TextView positionTypeText;
    private ImageView priceImage;
    private ImageView chartImage;
    private ImageView realImage;
    private RelativeLayout realLayout;
    private ShareBottomView bottomView;
    private LinearLayout contentLayout;
    private LinearLayout positionLayout;
    public int upColor;
    public int downColor;
    /**
     * Colour for a change that compares equal to zero; its resource depends on the "isWhiteStyle"
     * preference.
     */
    public int helpColor;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.share_market_layout, container, false);

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化主题
        initTheme();
        // The order matters: bindChangeText reads the colours set by initTheme, and initData needs
        // the views that initView finds.
        initView();
        initData();

    }

    private void initView() {
        timeText = contentView.findViewById(R.id.share_market_time);
        titleText = contentView.findViewById(R.id.share_market_title);

        positionTodayText = contentView.findViewById(R.id.share_market_position_today);
        positionPercentText = contentView.findViewById(R.id.share_market_position_percent);
        mTvPrice = contentView.findViewById(R.id.share_market_position_price);
        positionTypeText = contentView.findViewById(R.id.share_market_position_type);
        priceImage = contentView.findViewById(R.id.share_market_price);
        chartImage = contentView.findViewById(R.id.share_market_chart);

        bottomView = contentView.findViewById(R.id.share_market_bottom);
        positionLayout = contentView.findViewById(R.id.share_market_item_position);
        contentLayout = contentView.findViewById(R.id.share_market_content_ln);

        realImage = contentView.findViewById(R.id.share_market_iv_real);
        realLayout = contentView.findViewById(R.id.share_market_real_iv_rl);
    }

    private void initData() {
        try {
            // 获取fragment的参数
            Bundle bundle = getArguments();
            if (bundle != null) {
                // A missing "i2" defaults to false and hides the position block.
                boolean hasPosition = bundle.getBoolean("i2", false);
                ShareContent shareContent = (ShareContent) bundle.getSerializable("i3");
                bindContent(hasPosition, shareContent);
                String code = bundle.getString("i4");
                if (!TextUtils.isEmpty(code)) {
                    Bitmap codeBitmap = BitMapUtils.generateBitmap(code, DeviceUtil.dip2px(80, getActivity()), DeviceUtil.dip2px(80, getActivity()));
                    setCodeView(codeBitmap);
                }

                // These are static fields on ObjectSaveManager; a null field leaves that image
                // view with its layout content.
                setBitMap(ObjectSaveManager.sharedTopPriceViewBitmap, ObjectSaveManager.sharedBottomChartViewBitmap);
                // The capture is scheduled only when arguments exist, so with no bundle realImage
                // is never filled.
                scheduleCapture();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 图片加载的延时处理
     */
    private void scheduleCapture() {
        // Unlike the earning screen, there is no progress bar here; a null snapshot hides the
        // whole real-image block.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap realBitmap = getShotBitMap();
                if (realBitmap != null) {
                    realImage.setImageBitmap(realBitmap);
                } else {
                    realLayout.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    private void bindContent(boolean hasPosition, ShareContent shareContent) {
        if (hasPosition) {
            positionLayout.setVisibility(View.VISIBLE);
        } else {
            positionLayout.setVisibility(View.GONE);
        }
        if (shareContent != null) {
            if (!TextUtils.isEmpty(shareContent.title)) {
                titleText.setText(shareContent.title);
            }

            if (!TextUtils.isEmpty(shareContent.time)) {
                timeText.setText(shareContent.time);
            }

            // The price row shows holdPrice, and the label beside it is chosen from PositionType
            // below.
            mTvPrice.setText("$" + BigDecimalUtility.ToDecimal3(shareContent.holdPrice));
            bindChangeText(positionTodayText, shareContent.dayChange, "%", true);
            bindChangeText(positionPercentText, shareContent.positonChange, "%", true);
            // PositionType 2 selects the short-position cost label; every other value, including
            // 0, selects the regular one.
            if (shareContent.PositionType == 2) {
                positionTypeText.setText(getString(R.string.detail_cbj_short));
            } else {
                positionTypeText.setText(getString(R.string.detail_cbj));
            }

        }
    }

    /**
     * Each bitmap is applied only when non-null, so one can be set without clearing the other.
     */
    public void setBitMap(Bitmap priceBitmap, Bitmap chartBitmap) {
        if (null != priceBitmap) {
            priceImage.setImageBitmap(priceBitmap);
        }
        if (null != chartBitmap) {
            chartImage.setImageBitmap(chartBitmap);
        }
    }

    private void setCodeView(Bitmap codeBitmap) {
        if (null != codeBitmap) {
            bottomView.updateCodeView(codeBitmap);
        }
    }

    private void initTheme() {
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            helpColor = getResources().getColor(R.color.SC6);
        } else {
            helpColor = getResources().getColor(R.color.SC3);
        }

        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = getResources().getColor(R.color.SC9);
            downColor = getResources().getColor(R.color.SC8);
        } else {
            upColor = getResources().getColor(R.color.SC8);
            downColor = getResources().getColor(R.color.SC9);
        }
    }

    /**
     * A null number leaves the view untouched. Zero, by compareTo, gets helpColor and no sign. A
     * value for which isChangeUp is true gets upColor and a leading "+". Anything else gets
     * downColor and only the formatter's own sign. isTo2 picks ToDecimal2 over ToDecimal3, and
     * both callers pass true.
     */
    private void bindChangeText(TextView textView, BigDecimal num, String type, boolean isTo2) {
        if (textView != null && num != null) {
            // compareTo ignores scale, so 0.00 and 0 both count as zero and take helpColor, where
            // equals would treat them as different.
            if (num.compareTo(BigDecimal.ZERO) == 0) {
                textView.setTextColor(helpColor);
                if (isTo2) {
                    textView.setText(BigDecimalUtility.ToDecimal2(num) + type);
                } else {
                    textView.setText(BigDecimalUtility.ToDecimal3(num) + type);
                }
            } else if (CommonUtility.isChangeUp(num)) {
                textView.setTextColor(upColor);
                if (isTo2) {
                    textView.setText("+" + BigDecimalUtility.ToDecimal2(num) + type);
                } else {
                    textView.setText("+" + BigDecimalUtility.ToDecimal3(num) + type);
                }
            } else {
                textView.setTextColor(downColor);
                if (isTo2) {
                    textView.setText(BigDecimalUtility.ToDecimal2(num) + type);
                } else {
                    textView.setText(BigDecimalUtility.ToDecimal3(num) + type);
                }
            }
        }
    }

    @Override
    public Bitmap getShotBitMap() {
        // Copies contentLayout as currently drawn; it runs 100 ms after binding so the static
        // bitmaps set in initData are included.
        return BitMapUtils.getViewBitmap(contentLayout);
    }


}
