/*
 * Builds a share screen for an account's asset summary, where the user picks which of five
 * sections go into a shared image. Callers pass the profit, ratio and save-money values through
 * the Bundle from buildArgs, and put the five section bitmaps into the static cache with
 * setBitmapCache before the view is created. onViewCreated reads the arguments, binds the views,
 * formats the texts and shows the cached bitmaps. The confirm button freezes the window under a
 * screenshot, hides the unchecked sections, captures shareContentLayout and opens
 * ShareShotActivity. onResume removes the frozen image and restores every section;
 * cleanCachedBitmap releases the static bitmaps.
 */
package com.telbenex.useraccount.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BaseLibActivity;
import com.evtedex.commonlib.extensions.ViewExt;
import com.evtedex.commonlib.model.market.SaveMoneyModel;
import com.evtedex.commonlib.share.activity.ShareShotActivity;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;

/**
 * Implements NavigationBarColorProvider so a hosting BaseLibActivity can query
 * getNavigationBarColor when initView asks it to update the bar.
 */
public class MyAssetsShareContentFragment extends Fragment implements BaseLibActivity.NavigationBarColorProvider {
    /**
     * Bundle keys written by buildArgs and read back in onViewCreated; both values are BigDecimal
     * stored as Serializable.
     */
    public static final String ARGS_FLOATING_PROFIT_AND_LOSS = "args_floating_profit_and_loss";
    public static final String ARGS_LEVERAGE_RATIO = "args_leverage_ratio";

    /**
     * Static soft references shared by all instances: setBitmapCache fills them, showCachedBitmaps
     * reads them and cleanCachedBitmap empties them. The garbage collector may clear a soft
     * reference under memory pressure, and the matching image then stays at its layout default.
     */
    public static SoftReference<Bitmap> sBasicInfoBitmap;
    public static SoftReference<Bitmap> sCashPercentBitmap;
    public static SoftReference<Bitmap> sAttentionDistributionBitmap;
    public static SoftReference<Bitmap> sIndustryDistributionBitmap;
    public static SoftReference<Bitmap> sPnlDistributionBitmap;

    /**
     * The view captured by ViewExt.shot into the bitmap handed to ShareShotActivity.
     */
    ViewGroup shareContentLayout;
    TextView floatingProfitAndLossText;
    TextView leverageRatioText;

    /**
     * Second set of value views, filled with the same numbers as floatingProfitAndLossText and
     * leverageRatioText by refreshValueTexts.
     */
    TextView hideFloatingProfitAndLossText;
    TextView hideLeverageRatioText;
    TextView hideCommissionText;
    /**
     * Gone while the user is choosing sections (showAllSections) and made visible only for the
     * capture (hideUncheckedSections).
     */
    Group shareHeaderGroup;
    ViewGroup basicInfoLayout;
    ViewGroup cashPercentLayout;
    ViewGroup attentionDistributionLayout;
    ViewGroup industryDistributionLayout;
    ViewGroup pnlDistributionLayout;
    View bottomLine;

    ViewGroup rootLayout;
    ScrollView scrollView;
    /**
     * Shows a frozen screenshot of the window on top of the layout while sections are hidden for
     * capture; onResume clears it.
     */
    ImageView fakeDisplay;

    ImageView basicInfoImage;
    ImageView cashPercentImage;
    ImageView attentionDistributionImage;
    ImageView industryDistributionImage;
    ImageView pnlDistributionImage;

    /**
     * Each checkbox decides whether its section survives hideUncheckedSections and so appears in
     * the shared image.
     */
    CheckBox basicInfoCheckBox;
    CheckBox cashPercentCheckBox;
    CheckBox attentionDistributionCheckBox;
    CheckBox industryDistributionCheckBox;
    CheckBox pnlDistributionCheckBox;

    /**
     * Read from the arguments; they stay null when the fragment has no arguments or a key was
     * stored as null.
     */
    BigDecimal floatingProfitAndLoss;
    BigDecimal leverageRatio;
    private SaveMoneyModel saveMoneyModel;

    /**
     * Data comes through the Bundle from buildArgs, which the framework keeps when it re-creates
     * the fragment with this constructor.
     */
    public MyAssetsShareContentFragment() {
        // Required empty public constructor
    }

    /**
     * The result is meant for setArguments. The save-money model uses a literal key that
     * onViewCreated repeats, so the two strings must stay identical; null values are stored as
     * they are and read back as null.
     */
    public static Bundle buildArgs(BigDecimal floatingProfitAndLoss, BigDecimal leverageRatio, SaveMoneyModel saveMoneyModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_FLOATING_PROFIT_AND_LOSS, floatingProfitAndLoss);
        bundle.putSerializable(ARGS_LEVERAGE_RATIO, leverageRatio);
        bundle.putSerializable("ARGS_SAVE_MONEY", saveMoneyModel);
        return bundle;
    }

    /**
     * Recycles each bitmap still reachable and clears its reference. The static fields keep their
     * now-empty SoftReference objects, so a later showCachedBitmaps sets no images; fields never
     * assigned are skipped.
     */
    public static void cleanCachedBitmap() {
        if (sBasicInfoBitmap != null) {
            final Bitmap bitmap = sBasicInfoBitmap.get();
            if (bitmap != null) {
                // After recycle the bitmap's pixels are freed and it can no longer be drawn.
                bitmap.recycle();
            }
            sBasicInfoBitmap.clear();
        }
        if (sCashPercentBitmap != null) {
            final Bitmap bitmap = sCashPercentBitmap.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            sCashPercentBitmap.clear();
        }
        if (sAttentionDistributionBitmap != null) {
            final Bitmap bitmap = sAttentionDistributionBitmap.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            sAttentionDistributionBitmap.clear();
        }
        if (sIndustryDistributionBitmap != null) {
            final Bitmap bitmap = sIndustryDistributionBitmap.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            sIndustryDistributionBitmap.clear();
        }
        if (sPnlDistributionBitmap != null) {
            final Bitmap bitmap = sPnlDistributionBitmap.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            sPnlDistributionBitmap.clear();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_asstets_share_content, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        BaseActivity.setTitle(this, getString(R.string.js_reportShare));
        // Without arguments the three fields remain null; refreshValueTexts then gives
        // hideFloatingProfitAndLossText the SC1 colour and hides the commission text.
        if (getArguments() != null) {
            floatingProfitAndLoss = (BigDecimal) getArguments().getSerializable(ARGS_FLOATING_PROFIT_AND_LOSS);
            leverageRatio = (BigDecimal) getArguments().getSerializable(ARGS_LEVERAGE_RATIO);
            saveMoneyModel = (SaveMoneyModel) getArguments().getSerializable("ARGS_SAVE_MONEY");
        }
        // initView must run first, because refreshValueTexts and showCachedBitmaps use the view
        // fields it assigns.
        initView(view);
        refreshValueTexts();
        showCachedBitmaps();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Also runs when the user returns from ShareShotActivity, undoing the state
        // shareScreenshot left behind: the frozen image is dropped and all sections and checkboxes
        // come back. fakeDisplay is already bound, as onViewCreated runs before the first
        // onResume.
        fakeDisplay.setImageBitmap(null);
        fakeDisplay.setVisibility(View.GONE);
        showAllSections();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    private void initView(View view) {
        view.findViewById(R.id.group_top).setVisibility(View.GONE);
        // The confirm button starts the capture and share flow.
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> shareScreenshot(v));
        shareContentLayout = view.findViewById(R.id.layout_share_content);
        floatingProfitAndLossText = view.findViewById(R.id.text_floating_profit_and_loss);
        leverageRatioText = view.findViewById(R.id.text_leverage_ratio);
        hideFloatingProfitAndLossText = view.findViewById(R.id.text_hide_floating_profit_and_loss);
        hideLeverageRatioText = view.findViewById(R.id.text_hide_leverage_ratio);
        hideCommissionText = view.findViewById(R.id.txt_hide_commission);

        // Tapping a section toggles its checkbox
        basicInfoLayout = view.findViewById(R.id.layout_basic_info);
        basicInfoLayout.setOnClickListener(v -> {
            toggleCheckBox(basicInfoCheckBox);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cashPercentLayout = view.findViewById(R.id.layout_cash_percent);
        cashPercentLayout.setOnClickListener(v -> {
            toggleCheckBox(cashPercentCheckBox);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        attentionDistributionLayout = view.findViewById(R.id.layout_attention_distribution);
        attentionDistributionLayout.setOnClickListener(v -> {
            toggleCheckBox(attentionDistributionCheckBox);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        industryDistributionLayout = view.findViewById(R.id.layout_industry_distribution);
        industryDistributionLayout.setOnClickListener(v -> {
            toggleCheckBox(industryDistributionCheckBox);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        pnlDistributionLayout = view.findViewById(R.id.layout_profit_and_loss_distribution);
        pnlDistributionLayout.setOnClickListener(v -> {
            toggleCheckBox(pnlDistributionCheckBox);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        rootLayout = view.findViewById(R.id.layout_root);
        scrollView = view.findViewById(R.id.scroll_view);
        fakeDisplay = view.findViewById(R.id.fake_display);
        basicInfoImage = view.findViewById(R.id.img_basic_info);
        cashPercentImage = view.findViewById(R.id.img_cash_percent);
        attentionDistributionImage = view.findViewById(R.id.img_attention_distribution);
        industryDistributionImage = view.findViewById(R.id.img_industry_distribution);
        pnlDistributionImage = view.findViewById(R.id.img_profit_and_loss_distribution);
        basicInfoCheckBox = view.findViewById(R.id.cb_basic_info);
        cashPercentCheckBox = view.findViewById(R.id.cb_cash_percent);
        attentionDistributionCheckBox = view.findViewById(R.id.cb_attention_distribution);
        industryDistributionCheckBox = view.findViewById(R.id.cb_industry_distribution);
        pnlDistributionCheckBox = view.findViewById(R.id.cb_profit_and_loss_distribution);
        bottomLine = view.findViewById(R.id.v_bottom_line);
        shareHeaderGroup = view.findViewById(R.id.group_share_header);
        // Draws this view with a software layer instead of a hardware one.
        view.findViewById(R.id.helper_leverage_ratio_layout).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Posted so the activity's update runs after the view is attached and this fragment can
        // answer getNavigationBarColor.
        view.post(() -> {
            if (getActivity() instanceof BaseLibActivity) {
                ((BaseLibActivity) getActivity()).updateNavigationBarColor();
            }
        });
    }

    /**
     * Each image is set only when its reference exists and its bitmap has not been collected;
     * otherwise the image keeps its layout default.
     */
    private void showCachedBitmaps() {
        if (sBasicInfoBitmap != null) {
            final Bitmap bitmap = sBasicInfoBitmap.get();
            if (bitmap != null) {
                basicInfoImage.setImageBitmap(bitmap);
            }
        }
        if (sCashPercentBitmap != null) {
            final Bitmap bitmap = sCashPercentBitmap.get();
            if (bitmap != null) {
                cashPercentImage.setImageBitmap(bitmap);
            }
        }
        if (sAttentionDistributionBitmap != null) {
            final Bitmap bitmap = sAttentionDistributionBitmap.get();
            if (bitmap != null) {
                attentionDistributionImage.setImageBitmap(bitmap);
            }
        }
        if (sIndustryDistributionBitmap != null) {
            final Bitmap bitmap = sIndustryDistributionBitmap.get();
            if (bitmap != null) {
                industryDistributionImage.setImageBitmap(bitmap);
            }
        }
        if (sPnlDistributionBitmap != null) {
            final Bitmap bitmap = sPnlDistributionBitmap.get();
            if (bitmap != null) {
                pnlDistributionImage.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Replaces all five references at once without recycling the previous bitmaps. A null argument
     * gives a reference whose get returns null, so that section's image stays empty. It must be
     * called before onViewCreated for the bitmaps to show.
     */
    public static void setBitmapCache(Bitmap basicInfoBitmap, Bitmap cashPercentBitmap, Bitmap attentionDistributionBitmap, Bitmap industryDistributionBitmap, Bitmap pnlDistributionBitmap) {
        sBasicInfoBitmap = new SoftReference<>(basicInfoBitmap);
        sCashPercentBitmap = new SoftReference<>(cashPercentBitmap);
        sAttentionDistributionBitmap = new SoftReference<>(attentionDistributionBitmap);
        sIndustryDistributionBitmap = new SoftReference<>(industryDistributionBitmap);
        sPnlDistributionBitmap = new SoftReference<>(pnlDistributionBitmap);
    }

    /**
     * Both profit texts are formatted with sign and percent and both ratio texts with percent
     * only, with their colour chosen by TradeUtils from the value.
     */
    private void refreshValueTexts() {
        TradeUtils.setTextByPnlColorWithFunc(floatingProfitAndLossText, floatingProfitAndLoss, value -> BigDecimalUtility.withSignAndPercent(value));
        TradeUtils.setTextByPnlColorWithFunc(hideFloatingProfitAndLossText, floatingProfitAndLoss, value -> BigDecimalUtility.withSignAndPercent(value));
        // compareTo treats 0 and 0.00 as equal, where equals would not, so any zero scale gets the
        // SC1 colour. The override applies to the hidden copy only.
        if (floatingProfitAndLoss == null || floatingProfitAndLoss.compareTo(BigDecimal.ZERO) == 0) {
            hideFloatingProfitAndLossText.setTextColor(ContextCompat.getColor(requireContext(), R.color.SC1));
        }
        TradeUtils.setTextByPnlColorWithFunc(leverageRatioText, leverageRatio, value -> BigDecimalUtility.withPercent(value));
        TradeUtils.setTextByPnlColorWithFunc(hideLeverageRatioText, leverageRatio, value -> BigDecimalUtility.withPercent(value));

        // The commission text is shown only when a model exists and its isShowAccumulateAmount
        // flag is true; the amount is run through the currency formatter.
        if (saveMoneyModel != null && saveMoneyModel.isShowAccumulateAmount()) {
            hideCommissionText.setVisibility(View.VISIBLE);
            hideCommissionText.setText(BBEnvHelper.decimalFormatter(saveMoneyModel.accumulateAmount).currency().split().getResult());
        } else {
            hideCommissionText.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the editing layout into the share layout. It only hides layouts and never re-shows
     * them; showAllSections reverses every change made here.
     */
    private void hideUncheckedSections() {
        if (!basicInfoCheckBox.isChecked()) {
            basicInfoLayout.setVisibility(View.GONE);
        }

        if (!cashPercentCheckBox.isChecked()) {
            cashPercentLayout.setVisibility(View.GONE);
        }

        if (!attentionDistributionCheckBox.isChecked()) {
            attentionDistributionLayout.setVisibility(View.GONE);
        }

        if (!industryDistributionCheckBox.isChecked()) {
            industryDistributionLayout.setVisibility(View.GONE);
        }

        if (!pnlDistributionCheckBox.isChecked()) {
            pnlDistributionLayout.setVisibility(View.GONE);
        }

        // The checkboxes themselves are removed so they do not appear in the captured image.
        ViewUtil.gone(basicInfoCheckBox, cashPercentCheckBox, attentionDistributionCheckBox, industryDistributionCheckBox, pnlDistributionCheckBox);
        shareHeaderGroup.setVisibility(View.VISIBLE);
        // Repeats the visibility rule from refreshValueTexts, so the commission text follows the
        // model at capture time.
        if (saveMoneyModel != null && saveMoneyModel.isShowAccumulateAmount()) {
            hideCommissionText.setVisibility(View.VISIBLE);
        } else {
            hideCommissionText.setVisibility(View.GONE);
        }
    }

    private void toggleCheckBox(CheckBox checkBox) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    /**
     * Shows the bottom line, then captures the window asynchronously. In the callback the
     * screenshot covers the layout when the capture succeeded, and the unchecked sections are
     * hidden even when it failed, in which case the user sees them disappear.
     */
    private void shareScreenshot(View view) {
        ViewUtil.visible(bottomLine);

        // 截屏屏幕内容
        ViewExt.shotInWindow(rootLayout, requireActivity().getWindow(), (bitmap, done) -> {
            if (done) {
                fakeDisplay.setImageBitmap(bitmap);
                fakeDisplay.setVisibility(View.VISIBLE);
            }

            // 隐藏没选中的
            hideUncheckedSections();

            // Posted so a layout pass applies the visibility changes before ViewExt.shot captures
            // shareContentLayout. The bitmap is passed to ShareShotActivity with a background
            // colour and a logo drawable.
            shareHeaderGroup.post(() -> {
                ShareShotActivity.withBitmap(requireContext(), ViewExt.shot(shareContentLayout), ContextCompat.getColor(requireContext(), R.color.chart_share_background_color), R.drawable.share_bottom_pic_logo_style_1);
            });
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Restores the editing state. Checkbox states are not reset, so the user's last selection
     * carries over to the next share.
     */
    private void showAllSections() {
        ViewUtil.visible(basicInfoCheckBox, cashPercentCheckBox, attentionDistributionCheckBox, industryDistributionCheckBox, pnlDistributionCheckBox);
        ViewUtil.visible(basicInfoLayout, cashPercentLayout, attentionDistributionLayout, industryDistributionLayout, pnlDistributionLayout);
        shareHeaderGroup.setVisibility(View.GONE);
        ViewUtil.gone(bottomLine);
    }

    /**
     * Bar colour supplied to the hosting BaseLibActivity. It uses requireContext, so it can only
     * be asked while the fragment is attached.
     */
    @Override
    public int getNavigationBarColor() {
        return ContextCompat.getColor(requireContext(), R.color.cardListBorderColor03);
    }
}
