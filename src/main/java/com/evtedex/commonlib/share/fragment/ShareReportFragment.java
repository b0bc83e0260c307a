/*
 * Renders a shareable report card and captures it as a bitmap preview. onCreateView inflates the
 * layout, then picks one of three ViewStub layouts based on language and whether a title is
 * present. onActivityCreated picks up/down colours from a preference and binds the
 * ShareReportContent, share URL and bottom style from the arguments. An image set through
 * setShareImage, either right away when resumed or later during initData, updates the title and
 * picture. It then schedules a delayed snapshot of shareContentLayout into the preview view.
 * getShotBitMap gives hosts the same snapshot.
 */
package com.evtedex.commonlib.share.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.share.ShareImage;
import com.evtedex.commonlib.share.interfaces.OnShotBitMapListener;
import com.evtedex.commonlib.share.model.ShareReportContent;
import com.evtedex.commonlib.share.view.ShareBottomView;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.ThemeCompat;

import java.math.BigDecimal;

public class ShareReportFragment extends BaseFragment implements OnShotBitMapListener {

    /**
     * Pending title and image; kept so a value set before the views were bound can still be
     * applied in initData.
     */
    ShareImage shareImage;

    private ConstraintLayout shareContentLayout;


    private ShareBottomView shareBottomView;

    private TextView titleView;

    private TextView subTitleView;

    private TextView bottomOneView;

    private TextView bottomTwoView;

    private TextView bottomThreeView;

    private ImageView shareImageView;

    private ImageView realImageView;

    private RelativeLayout realImageContainer;

    /**
     * Colours for positive and negative ratios, set in initData; which resource means "up" depends
     * on the "isRed" preference.
     */
    public int upColor;
    public int downColor;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.share_report_layout, container, false);
        initView();
        return contentView;
    }

    private void initView() {
        ViewStub viewStub = null;
        Bundle args = getArguments();
        // English with arguments uses the plain English stub when there is no content or both
        // title and subtitle are empty, and the titled English stub otherwise. All other cases use
        // the default stub.
        if (ThemeCompat.isEn() && args != null) {
            ShareReportContent shareReportContent = (ShareReportContent) args.getSerializable("i3");
            if (shareReportContent == null || (!StringUtil.isNotEmpty(shareReportContent.title) && !StringUtil.isNotEmpty(shareReportContent.subTitle))) {
                viewStub = contentView.findViewById(R.id.vs_share_content_en);
            } else {
                viewStub = contentView.findViewById(R.id.vs_share_content_title_en);
            }
        } else {
            viewStub = contentView.findViewById(R.id.vs_share_content);

        }
        // The stub must be inflated before the lookups below, since its views are not in the
        // hierarchy until then.
        viewStub.inflate();
        titleView = contentView.findViewById(R.id.share_report_title);
        subTitleView = contentView.findViewById(R.id.share_report_sub_title);
        bottomOneView = contentView.findViewById(R.id.share_report_bottom_one);
        bottomTwoView = contentView.findViewById(R.id.share_report_bottom_two);
        bottomThreeView = contentView.findViewById(R.id.share_report_bottom_three);
        shareImageView = contentView.findViewById(R.id.share_report_image_view);
        shareBottomView = contentView.findViewById(R.id.share_report_bottom);
        shareContentLayout = contentView.findViewById(R.id.share_report_content_ln);
        realImageView = contentView.findViewById(R.id.share_report_iv_real);
        realImageContainer = contentView.findViewById(R.id.share_report_real_iv_rl);

    }

    private void initData() {
        // When "isRed" is set, SC9 marks gains and SC8 losses; otherwise the two are swapped.
        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = getResources().getColor(R.color.SC9);
            downColor = getResources().getColor(R.color.SC8);
        } else {
            upColor = getResources().getColor(R.color.SC8);
            downColor = getResources().getColor(R.color.SC9);
        }
        // Argument reading and binding share one try block, so an exception skips the rest of it
        // but still lets the pending shareImage be applied below.
        try {
            Bundle args = getArguments();
            if (args != null) {
                ShareReportContent shareReportContent = (ShareReportContent) args.getSerializable("i3");
                bindReportContent(shareReportContent);
                String subUrl = args.getString("i4");
                Bundle shareStyleBundle = args.getParcelable("INTENT_SHARE_BOTTOM_STYLE");
                shareBottomView.updateCodeView(subUrl).setViewStyle(shareStyleBundle);
            }
        } catch (Exception e) {

        }

        if (shareImage != null) {
            updateTitleAndImage(shareImage.title, shareImage.bitmap);
        }
    }

    private void scheduleShotCapture() {
        // The 100 ms delay lets the new text and image be laid out before the snapshot. If the
        // capture returns null, the preview container is hidden instead of showing an empty frame.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getShotBitMap();
                if (bitmap != null) {
                    realImageView.setImageBitmap(bitmap);
                } else {
                    realImageContainer.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    private void bindReportContent(ShareReportContent shareReportContent) {
        if (shareReportContent == null) return;
        // Each text field replaces the layout default only when it is non-empty.
        if (!TextUtils.isEmpty(shareReportContent.title)) {
            titleView.setText(shareReportContent.title);
        }

        if (!TextUtils.isEmpty(shareReportContent.subTitle)) {
            subTitleView.setText(shareReportContent.subTitle);
        }

        if (!TextUtils.isEmpty(shareReportContent.mBottomOne)) {
            bottomOneView.setText(shareReportContent.mBottomOne);
        }
        if (!TextUtils.isEmpty(shareReportContent.mBottomTwo)) {
            bottomTwoView.setText(shareReportContent.mBottomTwo);
        }
        if (!TextUtils.isEmpty(shareReportContent.mBottomThree)) {
            bottomThreeView.setText(shareReportContent.mBottomThree);
        }


        // In ratio mode ("i1"), the first bottom field shows the signed earnings percentage and
        // overrides any mBottomOne text. A null or zero ratio keeps the default text colour. A
        // positive ratio uses upColor and a negative one downColor.
        if (getArguments() != null && getArguments().getBoolean("i1")) {
            ThemeCompat.autoSizeTextView(bottomOneView, 1, 25);

            bottomOneView.setText(BigDecimalUtility.withSignAndPercent(shareReportContent.mEarningsRatio));
            if (shareReportContent.mEarningsRatio == null || shareReportContent.mEarningsRatio.compareTo(BigDecimal.ZERO) == 0) {
                return;
            }
            int mBottomPnturnColor = shareReportContent.mEarningsRatio.compareTo(BigDecimal.ZERO) == 1 ? upColor : downColor;
            bottomOneView.setTextColor(mBottomPnturnColor);
        }
    }

    @Override
    public Bitmap getShotBitMap() {
        return BitMapUtils.getViewBitmap(shareContentLayout);
    }

    public void setShareImage(@NonNull ShareImage shareImage) {
        this.shareImage = shareImage;
        // If the fragment is not yet resumed, the image is only stored and initData applies it
        // once the views are bound.
        if (isResumed()) {
            updateTitleAndImage(shareImage.title, shareImage.bitmap);
        }

    }

    public void updateTitleAndImage(String title, Bitmap bitmap) {
        // An empty title leaves the current title and its visibility unchanged.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        // The picture is shown only outside English, whose layouts use it differently.
        if (!ThemeCompat.isEn() && bitmap != null) {
            shareImageView.setImageBitmap(bitmap);
        }

        // This is the only place that schedules the preview capture, so it runs only after a title
        // or image update.
        scheduleShotCapture();
    }
}
