/*
 * One page of a step-by-step guide: it shows a single image and one button group chosen by a type
 * code, and forwards button taps to the hosting GuideCommonActivity as next, previous, finish or
 * upgrade calls. newInstance puts the type and image id into the fragment arguments, and onCreate
 * reads them back. onCreateView then binds the widgets and applies these values, along with
 * optional layout tweaks from the setters. Every tap is also passed to the SensorsData auto-track
 * helper.
 */
package com.evtedex.commonlib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.activitys.GuideCommonActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GuideFragment extends BaseFragment {

    /**
     * Type codes are stored under "GUIDE_ARGS_TYPE"; each one selects which button group initView
     * shows and which host callbacks its buttons call.
     */
    public static final int GUIDE_START = 0;
    public static final int GUIDE_FINISH = 1;
    public static final int GUIDE_NEXT = 2;
    public static final int GUIDE_NEXT_AND_PRE = 3;
    public static final int GUIDE_UPGRADE = 4;
    public static final int GUIDE_I_GOT = 5;
    public static final int GUIDE_FINISH_AND_PRE = 6;

    private ImageView imageView;
    private LinearLayout buttonContainer, nextAndPreLayout, finishAndPreLayout,
            upgradeLayout;
    private TextView startButton, finishButton, nextButton, nextAndPreNextButton,
            finishAndPreNextButton, finishAndPrePreButton, nextAndPrePreButton,
            upgradeButton, upgradeCancelButton, iGotButton;

    /**
     * Stays GUIDE_FINISH only when the fragment has no arguments bundle at all.
     */
    private int guideType = GUIDE_FINISH;
    private int imageResId;
    /**
     * Passed to addRule as a RelativeLayout rule verb for the image; callers may replace it
     * through setImagePosition before the view is created.
     */
    private int imagePosition = 10;
    private ImageView.ScaleType scaleType;
    /**
     * Null keeps the container width from the layout; any value replaces that width in pixels.
     */
    private Integer btnWidthValue = null;

    /**
     * Looks up every widget in the inflated guide layout; it must run before initView, which
     * dereferences these fields.
     */
    private void initId(View view) {
        startButton = view.findViewById(R.id.tv_start);
        finishButton = view.findViewById(R.id.tv_finish);
        nextButton = view.findViewById(R.id.tv_next);
        nextAndPreNextButton = view.findViewById(R.id.tv_next_and_pre_next);
        finishAndPreNextButton = view.findViewById(R.id.tv_finish_and_pre_next);
        finishAndPrePreButton = view.findViewById(R.id.tv_finish_and_pre_pre);
        nextAndPrePreButton = view.findViewById(R.id.tv_next_and_pre_pre);
        buttonContainer = view.findViewById(R.id.ll_btn_contaner);
        nextAndPreLayout = view.findViewById(R.id.ll_next_and_pre);
        finishAndPreLayout = view.findViewById(R.id.ll_finish_and_pre);
        upgradeButton = view.findViewById(R.id.tv_upgrade);
        upgradeCancelButton = view.findViewById(R.id.tv_upgrade_cancel);
        upgradeLayout = view.findViewById(R.id.ll_upgrade);
        imageView = view.findViewById(R.id.iv_img);
        iGotButton = view.findViewById(R.id.tv_i_got);
    }

    private void initView() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The existing params are modified in place, so rules declared in the layout XML stay and
        // this rule is added to them.
        params.addRule(imagePosition);
        imageView.setLayoutParams(params);
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }

        if (null != btnWidthValue) {
            ViewGroup.LayoutParams lp = buttonContainer.getLayoutParams();
            lp.width = btnWidthValue;
            buttonContainer.setLayoutParams(lp);
        }
        // Only the group for the current type is made visible and wired; the others keep whatever
        // the layout declares. An unknown type code falls through to the default branch and
        // behaves like GUIDE_FINISH.
        switch (guideType) {
            case GUIDE_START:
                startButton.setVisibility(View.VISIBLE);
                startButton.setOnClickListener(v -> {
                    // Each listener checks for a host because the click may arrive after the
                    // fragment is detached; the cast requires the host to be a
                    // GuideCommonActivity, and any other host throws ClassCastException.
                    if (null != getActivity()) {
                        ((GuideCommonActivity) getActivity()).onNext();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case GUIDE_FINISH:
                finishButton.setVisibility(View.VISIBLE);
                finishButton.setOnClickListener(v -> {
                    if (null != getActivity()) {
                        ((GuideCommonActivity) getActivity()).onFinish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case GUIDE_NEXT:
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setOnClickListener(v -> {
                    if (null != getActivity()) {
                        ((GuideCommonActivity) getActivity()).onNext();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case GUIDE_NEXT_AND_PRE:
                nextAndPreLayout.setVisibility(View.VISIBLE);
                nextAndPreNextButton.setOnClickListener(v -> {
                    if (null != getActivity()) {
                        ((GuideCommonActivity) getActivity()).onNext();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                nextAndPrePreButton.setOnClickListener(v -> {
                    if (null != getActivity()) {
                        ((GuideCommonActivity) getActivity()).onPre();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            // Confirm calls onUpgrade, while cancel ends the whole guide through onFinish instead
            // of moving to another page.
            case GUIDE_UPGRADE:
                upgradeLayout.setVisibility(View.VISIBLE);
                upgradeButton.setOnClickListener(v -> {
                    if (null != getActivity()) {
                        ((GuideCommonActivity) getActivity()).onUpgrade();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                upgradeCancelButton.setOnClickListener(v -> {
                    if (null != getActivity()) {
                        ((GuideCommonActivity) getActivity()).onFinish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case GUIDE_I_GOT:
                iGotButton.setVisibility(View.VISIBLE);
                iGotButton.setOnClickListener(v -> {
                    if (null != getActivity()) {
                        ((GuideCommonActivity) getActivity()).onFinish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            // The "next" button of this pair finishes the guide; only the "pre" button moves
            // between pages.
            case GUIDE_FINISH_AND_PRE:
                finishAndPreLayout.setVisibility(View.VISIBLE);
                finishAndPreNextButton.setOnClickListener(v -> {
                    if (null != getActivity()) {
                        ((GuideCommonActivity) getActivity()).onFinish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                finishAndPrePreButton.setOnClickListener(v -> {
                    if (null != getActivity()) {
                        ((GuideCommonActivity) getActivity()).onPre();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            default:
                finishButton.setVisibility(View.VISIBLE);
                // Same behaviour as GUIDE_FINISH, written as an annotated anonymous class instead
                // of a lambda.
                finishButton.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        if (null != getActivity()) {
                            ((GuideCommonActivity) getActivity()).onFinish();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
        }
        imageView.setImageResource(imageResId);
    }

    /**
     * Arguments are restored when the system recreates the fragment, so the type and image survive
     * recreation. The values from the setters below are plain fields and are lost in that case.
     */
    public static GuideFragment newInstance(int guideType, int imgResId) {
        Bundle args = new Bundle();
        args.putInt("GUIDE_ARGS_TYPE", guideType);
        args.putInt("GUIDE_ARGS_IMG_RES", imgResId);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            // getInt returns 0 for a missing key, so a bundle without the type key gives
            // GUIDE_START, not the GUIDE_FINISH default.
            guideType = args.getInt("GUIDE_ARGS_TYPE");
            imageResId = args.getInt("GUIDE_ARGS_IMG_RES");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Stores the view in the contentView field inherited from BaseFragment; it is inflated
        // against the container without being attached, because the fragment manager attaches it.
        contentView = inflater.inflate(R.layout.fragment_guide, container, false);
        initId(contentView);
        initView();
        return contentView;
    }

    /**
     * Despite the parameter name, the value becomes the button container's width in pixels. It
     * takes effect only if called before onCreateView.
     */
    public void setBtnWidth(int padding) {
        btnWidthValue = padding;
    }

    /**
     * initView reads this once, so it must be set before the view is created.
     */
    public void setImagePosition(int position) {
        imagePosition = position;
    }

    public void setScaleType(ImageView.ScaleType type) {
        this.scaleType = type;
    }
}
