/*
 * Renders a report share card and can snapshot part of it as a bitmap. onCreateView inflates the
 * layout and finds the views. onActivityCreated then picks up and down colors from a stored
 * "isRed" preference, fills the texts from a ShareReportContent under "i3" and draws a code image
 * from the "i4" string. Callers can later swap in a title and image through updateTitleAndImage,
 * which re-captures contentLayout into a second image view after a short delay. getShotBitMap
 * returns the same kind of snapshot of contentLayout for sharing.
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

import com.telbenex.useraccount.model.ShareReportContent;
import com.evtedex.anno.R;
import com.evtedex.anno.interfaces.OnShotBitMapListener;
import com.evtedex.anno.view.share.ShareBottomView;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;

import java.math.BigDecimal;

public class ShareReportFragment extends BaseFragment implements OnShotBitMapListener {

    private TextView titleView;
    private TextView subTitleView;
    private TextView bottomOneView;
    private TextView bottomTwoView;
    private TextView bottomThreeView;
    private ImageView imageView;
    private ShareBottomView bottomView;
    private LinearLayout contentLayout;

    private ImageView realImageView;
    private RelativeLayout realImageLayout;
    /**
     * Both colors are zero until initData sets them in onActivityCreated.
     */
    public int upColor;
    public int downColor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.share_report_layout, container, false);
        // initView runs before the view is returned, so the view fields are set before
        // onActivityCreated reads them.
        initView();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initView() {

        titleView = contentView.findViewById(R.id.share_report_title);
        subTitleView = contentView.findViewById(R.id.share_report_sub_title);
        bottomOneView = contentView.findViewById(R.id.share_report_bottom_one);
        bottomTwoView = contentView.findViewById(R.id.share_report_bottom_two);
        bottomThreeView = contentView.findViewById(R.id.share_report_bottom_three);
        imageView = contentView.findViewById(R.id.share_report_image_view);
        bottomView = contentView.findViewById(R.id.share_report_bottom);
        contentLayout = contentView.findViewById(R.id.share_report_content_ln);

        realImageView = contentView.findViewById(R.id.share_report_iv_real);
        realImageLayout = contentView.findViewById(R.id.share_report_real_iv_rl);
    }

    private void initData() {

        // With "isRed" true, up uses SC9 and down uses SC8; otherwise the two are swapped.
        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = getResources().getColor(R.color.SC9);
            downColor = getResources().getColor(R.color.SC8);
        } else {
            upColor = getResources().getColor(R.color.SC8);
            downColor = getResources().getColor(R.color.SC9);
        }

        // Any exception while reading the arguments or binding ends the try block and leaves the
        // remaining views at their layout defaults.
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {

                ShareReportContent shareReportContent = (ShareReportContent) bundle.getSerializable("i3");
                // A missing "i3" entry gives null, which bindContent skips.
                bindContent(shareReportContent);

                String codeP = bundle.getString("i4");
                if (!TextUtils.isEmpty(codeP)) {
                    // The code image is 80 dp square in pixels. An empty or missing "i4" leaves
                    // the bottom view's code image unchanged.
                    setCodeView(BitMapUtils.generateBitmap(codeP, DeviceUtil.dip2px(80, getActivity()), DeviceUtil.dip2px(80, getActivity())));
                }
            }
        } catch (Exception e) {

        }
    }

    private void bindContent(ShareReportContent shareContent) {

        if (shareContent != null) {
            // Each text replaces the layout default only when it is non-empty, so null or ""
            // fields keep what the layout shows.
            if (!TextUtils.isEmpty(shareContent.title)) {
                titleView.setText(shareContent.title);
            }
            if (!TextUtils.isEmpty(shareContent.subTitle)) {
                subTitleView.setText(shareContent.subTitle);
            }

            if (!TextUtils.isEmpty(shareContent.mBottomOne)) {
                bottomOneView.setText(shareContent.mBottomOne);
            }
            if (!TextUtils.isEmpty(shareContent.mBottomTwo)) {
                bottomTwoView.setText(shareContent.mBottomTwo);
            }
            if (!TextUtils.isEmpty(shareContent.mBottomThree)) {
                bottomThreeView.setText(shareContent.mBottomThree);
            }

            // getArguments() is non-null here, because bindContent is only called after initData
            // has checked the bundle. When "i1" is true, the earnings ratio replaces whatever
            // mBottomOne set.
            if (getArguments().getBoolean("i1")) {
                bottomOneView.setText(BigDecimalUtility.ToDecimal2_EX(shareContent.mEarningsRatio) + "%");
                if (shareContent.mEarningsRatio != null
                        && shareContent.mEarningsRatio.compareTo(BigDecimal.ZERO) != 0) {
                    // compareTo returns 1 for a positive value, so a ratio of 2.5 uses upColor and
                    // -1.2 uses downColor. A zero or null ratio keeps the existing text color.
                    bottomOneView.setTextColor(shareContent.mEarningsRatio.compareTo(BigDecimal.ZERO) == 1 ? upColor : downColor);
                }
            }
        }
    }

    /**
     * 更新标题和图片
     */
    public void updateTitleAndImage(String title, Bitmap bitmap) {
        // An empty title leaves the current title and its visibility as they are.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        // The snapshot is refreshed even when neither the title nor the bitmap changed.
        refreshRealImage();
    }

    private void refreshRealImage() {
        // The 100 ms delay on the current thread's looper lets the new title and image be laid out
        // before contentLayout is captured.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getShotBitMap();
                if (bitmap != null) {
                    realImageView.setImageBitmap(bitmap);
                } else {
                    // If the capture yields null, the whole snapshot container is hidden.
                    realImageLayout.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    private void setCodeView(Bitmap bitmap) {
        if (bitmap != null) {
            bottomView.updateCodeView(bitmap);
        }
    }

    @Override
    public Bitmap getShotBitMap() {
        // The bitmap is captured fresh on each call from the current contents of contentLayout.
        return BitMapUtils.getViewBitmap(contentLayout);
    }

}
