/*
 * Builds a shareable image of an account return report. The fragment reads a report, a time period
 * and an optional saving-amount model from its arguments, fills in the return figures, and shows
 * six chart sections whose bitmaps a caller must store beforehand through setBitmapCache. The user
 * ticks which sections to include. On share, it covers the screen with a window screenshot, hides
 * the unticked sections and every checkbox, and shows the summary block. On the next frame it
 * draws the content layout to a bitmap, opens the share screen and restores the layout. The static
 * caches are read only in onViewReady and are recycled in onDestroy, so they must be set before
 * each new view is created.
 */
package com.telbenex.useraccount.account.fragment.report.v2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.AccountReportModel;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.extensions.ViewExt;
import com.evtedex.commonlib.model.market.SaveMoneyModel;
import com.evtedex.commonlib.share.activity.ShareShotActivity;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.lang.ref.SoftReference;

public class AssetAccountReportShareContentFragment extends BaseRefreshFragment {
    /**
     * Static so a caller can fill them before any instance exists, and soft so the runtime may
     * reclaim a bitmap under memory pressure, in which case its image view keeps its layout
     * default. The raw SoftReference type means every read needs a cast to Bitmap.
     */
    private static SoftReference chartBitmapRef;
    private static SoftReference orderDistributionBitmapRef;
    private static SoftReference profitDistributionBitmapRef;
    private static SoftReference lossDistributionBitmapRef;
    private static SoftReference productDistributionBitmapRef;
    private static SoftReference targetDistributionBitmapRef;
    /**
     * Set only in onReady once both type checks pass; bindSummary writes no text while it is null.
     */
    private AccountReportModel.V3 reportModel;
    private TimePeriods timePeriods;
    private SaveMoneyModel saveMoneyModel;
    private ViewGroup shareContentLayout;
    private ViewGroup returnSummaryLayout;
    private ViewGroup chartLayout;
    private ViewGroup targetDistributionLayout;
    private ViewGroup productDistributionLayout;
    private ViewGroup lossDistributionLayout;
    private ViewGroup orderDistributionLayout;
    private ViewGroup profitDistributionLayout;
    private TextView totalReturnText;
    private TextView realizedReturnText;
    private TextView hideTotalReturnText;
    private TextView hideRealizedReturnText;
    private TextView hideCommissionText;
    private TextView hideTimeRangeText;
    /**
     * Holds a frozen screenshot of the window while onShareClick rearranges the layout for
     * capture, so the user does not see sections vanish and come back; onResume clears it.
     */
    private ImageView fakeDisplay;
    private ImageView chartImage;
    private ImageView orderDistributionImage;
    private ImageView profitDistributionImage;
    private ImageView lossDistributionImage;
    private ImageView productDistributionImage;
    private ImageView targetDistributionImage;
    /**
     * The checked state of each box decides whether its section layout stays in the shared image;
     * tapping anywhere on the section row flips it.
     */
    private CheckBox chartCheckBox;
    private CheckBox orderDistributionCheckBox;
    private CheckBox profitDistributionCheckBox;
    private CheckBox lossDistributionCheckBox;
    private CheckBox targetDistributionCheckBox;
    private CheckBox productDistributionCheckBox;
    private AccountButton confirmButton;

    @Override
    protected int layout() {
        return R.layout.fragment_asset_account_report_content;
    }

    @Override
    public void onDestroy() {
        // The bitmaps are shared by all instances, so after this recycle setBitmapCache must be
        // called again before another instance can show charts.
        super.onDestroy();

        cleanCachedBitmap();
    }

    @Override
    protected boolean onReady(@Nullable Bundle args) {
        // The report under "i1" and the time periods are both required. A missing key, a null
        // value or a wrong type falls through to the debug toast and a false return. These keys
        // match those written by buildArgs.
        if (args != null && args.containsKey("i1")) {
            Object summary = args.getSerializable("i1");
            if (summary instanceof AccountReportModel && args.containsKey("ARGS_TIME_PERIODS")) {
                Object timePeriods = args.getSerializable("ARGS_TIME_PERIODS");
                if (timePeriods instanceof TimePeriods) {
                    // The type check is against AccountReportModel but the cast is to the V3
                    // subtype, so callers must pass a V3 instance.
                    reportModel = (AccountReportModel.V3) summary;
                    this.timePeriods = (TimePeriods) timePeriods;
                    // The saving model is optional: if it is absent or of another type,
                    // saveMoneyModel stays null and the commission line is hidden in bindSummary.
                    Object saveMoney = args.getSerializable("ARGS_SAVE_MONEY");
                    if (saveMoney instanceof SaveMoneyModel) {
                        saveMoneyModel = (SaveMoneyModel) saveMoney;
                    }
                    // Only the fully valid path delegates to the base class.
                    return super.onReady(args);
                }
            }
        }

        ToastUtils.debug(requireContext(), "分享参数错误");
        return false;
    }

    @Override
    public void onResume() {
        // Also runs when the user comes back from the share screen. It removes the overlay set in
        // onShareClick so the restored live layout is visible again; on first resume there is
        // nothing to clear.
        super.onResume();
        //清空占位图
        fakeDisplay.setImageBitmap(null);
        fakeDisplay.setVisibility(View.GONE);
    }

    @Override
    protected void onViewReady(View hostView) {
        // Every view lookup must come before bindSummary and showCachedBitmaps at the end, which
        // write into these fields.
        setTitle(R.string.js_reportShare);

        shareContentLayout = findViewById(R.id.layout_share_content);
        returnSummaryLayout = findViewById(R.id.layout_share_return_summary);

        totalReturnText = findViewById(R.id.txt_total_return);
        fakeDisplay = findViewById(R.id.fake_display);
        realizedReturnText = findViewById(R.id.txt_realized_return);
        hideTotalReturnText = findViewById(R.id.txt_hide_total_return);
        hideRealizedReturnText = findViewById(R.id.txt_hide_realized_return);
        hideTimeRangeText = findViewById(R.id.txt_hide_time_range);
        hideCommissionText = findViewById(R.id.txt_hide_commission);

        chartCheckBox = findViewById(R.id.cb_chart);
        orderDistributionCheckBox = findViewById(R.id.cb_order_distribution);
        profitDistributionCheckBox = findViewById(R.id.cb_profit_distribution);
        lossDistributionCheckBox = findViewById(R.id.cb_loss_distribution);
        productDistributionCheckBox = findViewById(R.id.cb_product_distribution);
        targetDistributionCheckBox = findViewById(R.id.cb_target_distribution);

        chartLayout = findViewById(R.id.layout_chart);
        // The analytics call follows the toggle for each section row; the same pattern repeats for
        // all six sections.
        chartLayout.setOnClickListener(v -> {
            toggleCheckBox(chartCheckBox);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        orderDistributionLayout = findViewById(R.id.layout_order_distribution);
        orderDistributionLayout.setOnClickListener(v -> {
            toggleCheckBox(orderDistributionCheckBox);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        profitDistributionLayout = findViewById(R.id.layout_profit_distribution);
        profitDistributionLayout.setOnClickListener(v -> {
            toggleCheckBox(profitDistributionCheckBox);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        lossDistributionLayout = findViewById(R.id.layout_loss_distribution);
        lossDistributionLayout.setOnClickListener(v -> {
            toggleCheckBox(lossDistributionCheckBox);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        productDistributionLayout = findViewById(R.id.layout_product_distribution);
        productDistributionLayout.setOnClickListener(v -> {
            toggleCheckBox(productDistributionCheckBox);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        targetDistributionLayout = findViewById(R.id.layout_target_distribution);
        targetDistributionLayout.setOnClickListener(v -> {
            toggleCheckBox(targetDistributionCheckBox);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        chartImage = findViewById(R.id.image_chart);
        orderDistributionImage = findViewById(R.id.image_order_distribution);
        profitDistributionImage = findViewById(R.id.image_profit_distribution);
        lossDistributionImage = findViewById(R.id.image_loss_distribution);
        productDistributionImage = findViewById(R.id.image_product_distribution);
        targetDistributionImage = findViewById(R.id.image_target_distribution_content);

        confirmButton = findViewById(R.id.btn_confirm);
        // Sharing needs no other precondition here; the capture and restore run asynchronously in
        // onShareClick.
        confirmButton.setOnClickListener(this::onShareClick);

        // Summary text first, then the cached chart images; both run once per view creation.
        bindSummary();
        showCachedBitmaps();
    }

    private void bindSummary() {
        if (reportModel != null) {
            // Each ratio is written twice: once to the visible text and once to the "hide" text
            // inside returnSummaryLayout, which is shown only while the share bitmap is captured.
            TradeUtils.setTextByPnlColorWithFunc(totalReturnText, reportModel.totalReturnRatio, BigDecimalUtility::withSignAndPercent);

            TradeUtils.setTextByPnlColorWithFunc(hideTotalReturnText, reportModel.totalReturnRatio, BigDecimalUtility::withSignAndPercent);
            BigDecimal totalReturn = reportModel.totalReturnRatio;
            // compareTo is used rather than equals so that 0.00 and 0 both count as zero, since
            // equals would also compare scale. This colour replaces the one
            // setTextByPnlColorWithFunc applied just above. The realized ratio gets no such
            // override.
            if (totalReturn == null || totalReturn.compareTo(BigDecimal.ZERO) == 0) {//总收益为空或 0% 时使用 SC1 颜色
                hideTotalReturnText.setTextColor(ContextCompat.getColor(requireContext(), R.color.SC1));
            }
            TradeUtils.setTextByPnlColorWithFunc(realizedReturnText, reportModel.realizedReturnRatio, BigDecimalUtility::withSignAndPercent);
            TradeUtils.setTextByPnlColorWithFunc(hideRealizedReturnText, reportModel.realizedReturnRatio, BigDecimalUtility::withSignAndPercent);

            if (this.timePeriods != null) {
                hideTimeRangeText.setText(this.timePeriods.getCurrentDateRange());
                // The commission row is shown only when the model exists and its flag allows it;
                // otherwise GONE keeps an empty row out of the image. Both stay untouched when
                // timePeriods is null.
                if (saveMoneyModel != null && saveMoneyModel.isShowAccumulateAmount()) {
                    hideCommissionText.setVisibility(View.VISIBLE);
                    hideCommissionText.setText(BBEnvHelper.decimalFormatter(saveMoneyModel.accumulateAmount).currency().split().getResult());
                } else {
                    hideCommissionText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Copies each cached bitmap into its image view. A null reference, meaning setBitmapCache was
     * never called, or a reclaimed bitmap leaves that image unchanged, while the other sections
     * are still filled.
     */
    private void showCachedBitmaps() {
        if (chartBitmapRef != null) {
            Bitmap bitmap = (Bitmap) chartBitmapRef.get();
            if (bitmap != null) {
                chartImage.setImageBitmap(bitmap);
            }
        }
        if (orderDistributionBitmapRef != null) {
            Bitmap bitmap = (Bitmap) orderDistributionBitmapRef.get();
            if (bitmap != null) {
                orderDistributionImage.setImageBitmap(bitmap);
            }
        }
        if (profitDistributionBitmapRef != null) {
            Bitmap bitmap = (Bitmap) profitDistributionBitmapRef.get();
            if (bitmap != null) {
                profitDistributionImage.setImageBitmap(bitmap);
            }
        }
        if (lossDistributionBitmapRef != null) {
            Bitmap bitmap = (Bitmap) lossDistributionBitmapRef.get();
            if (bitmap != null) {
                lossDistributionImage.setImageBitmap(bitmap);
            }
        }
        if (productDistributionBitmapRef != null) {
            Bitmap bitmap = (Bitmap) productDistributionBitmapRef.get();
            if (bitmap != null) {
                productDistributionImage.setImageBitmap(bitmap);
            }
        }
        if (targetDistributionBitmapRef != null) {
            Bitmap bitmap = (Bitmap) targetDistributionBitmapRef.get();
            if (bitmap != null) {
                targetDistributionImage.setImageBitmap(bitmap);
            }
        }
    }

    private void toggleCheckBox(CheckBox checkBox) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    private void onShareClick(View sourceView) {
        // The screenshot is taken first so the overlay can hide the rearranging below. If it
        // fails, the layout changes still proceed and the user sees them.
        ViewExt.shotInWindow(mViewRoot, requireActivity().getWindow(), (bitmap, success) -> {
            // All later steps run inside this callback, so the window is captured before any
            // section is hidden.
            if (success) {
                fakeDisplay.setImageBitmap(bitmap);
                fakeDisplay.setVisibility(View.VISIBLE);
            }
            //隐藏没有选中
            if (!chartCheckBox.isChecked()) {
                // GONE rather than INVISIBLE, so the captured layout closes the gap left by an
                // unticked section.
                chartLayout.setVisibility(View.GONE);
            }
            if (!orderDistributionCheckBox.isChecked()) {
                orderDistributionLayout.setVisibility(View.GONE);
            }
            if (!profitDistributionCheckBox.isChecked()) {
                profitDistributionLayout.setVisibility(View.GONE);
            }
            if (!lossDistributionCheckBox.isChecked()) {
                lossDistributionLayout.setVisibility(View.GONE);
            }
            if (!productDistributionCheckBox.isChecked()) {
                productDistributionLayout.setVisibility(View.GONE);
            }
            if (!targetDistributionCheckBox.isChecked()) {
                targetDistributionLayout.setVisibility(View.GONE);
            }
            //显示收益汇总
            returnSummaryLayout.setVisibility(View.VISIBLE);
            //这些view不需要保存进Bitmap，所以先隐藏起来
            ViewUtil.gone(chartCheckBox, orderDistributionCheckBox, profitDistributionCheckBox,
                    lossDistributionCheckBox, productDistributionCheckBox, targetDistributionCheckBox);

            // Posting defers the capture until after the pending layout pass, so drawViewToBitmap
            // sees the new visibilities instead of the old arrangement.
            returnSummaryLayout.post(() -> {
                //截取到合成图之后,直接打开分享界面;
                Bitmap shareBitmap = BitMapUtils.drawViewToBitmap(shareContentLayout);
                // The composed bitmap goes to the share screen together with a background colour
                // and a bottom logo drawable.
                ShareShotActivity.withBitmap(requireContext(), shareBitmap, ContextCompat.getColor(requireContext(), R.color.chart_share_background_color), R.drawable.share_bottom_pic_logo_style_1);
                //显示回来
                returnSummaryLayout.setVisibility(View.GONE);
                // Restores the checkboxes and all six sections unconditionally; this matches the
                // starting state, since only this method hides them. The overlay stays until
                // onResume.
                ViewUtil.visible(chartCheckBox, orderDistributionCheckBox, profitDistributionCheckBox,
                        lossDistributionCheckBox, productDistributionCheckBox, targetDistributionCheckBox);
                ViewUtil.visible(chartLayout, orderDistributionLayout, profitDistributionLayout,
                        lossDistributionLayout, productDistributionLayout, targetDistributionLayout);
            });
        });
        // Tracked right away, before the asynchronous capture completes.
        SensorsDataAutoTrackHelper.trackViewOnClick(sourceView);
    }

    /**
     * Writes the keys onReady reads. A null saveMoneyModel is accepted as optional, but a null
     * summary or timePeriods makes onReady reject the arguments.
     */
    public static Bundle buildArgs(AccountReportModel summary, TimePeriods timePeriods, SaveMoneyModel saveMoneyModel) {
        Bundle args = new Bundle();
        args.putSerializable("i1", summary);
        args.putSerializable("ARGS_TIME_PERIODS", timePeriods);
        args.putSerializable("ARGS_SAVE_MONEY", saveMoneyModel);
        return args;
    }

    /**
     * Each live bitmap is recycled, then its reference is cleared. The static fields stay
     * non-null, so a later showCachedBitmaps finds get() returning null and shows nothing. A
     * recycled bitmap must no longer be drawn, so call this only when no view shows these images.
     */
    public static void cleanCachedBitmap() {
        if (chartBitmapRef != null) {
            Bitmap bitmap = (Bitmap) chartBitmapRef.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            chartBitmapRef.clear();
        }
        if (orderDistributionBitmapRef != null) {
            Bitmap bitmap = (Bitmap) orderDistributionBitmapRef.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            orderDistributionBitmapRef.clear();
        }
        if (profitDistributionBitmapRef != null) {
            Bitmap bitmap = (Bitmap) profitDistributionBitmapRef.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            profitDistributionBitmapRef.clear();
        }
        if (lossDistributionBitmapRef != null) {
            Bitmap bitmap = (Bitmap) lossDistributionBitmapRef.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            lossDistributionBitmapRef.clear();
        }
        if (productDistributionBitmapRef != null) {
            Bitmap bitmap = (Bitmap) productDistributionBitmapRef.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            productDistributionBitmapRef.clear();
        }
        if (targetDistributionBitmapRef != null) {
            Bitmap bitmap = (Bitmap) targetDistributionBitmapRef.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            targetDistributionBitmapRef.clear();
        }
    }

    /**
     * All six references are replaced together; a null argument yields a reference whose get() is
     * null. Earlier bitmaps are not recycled here. Only a view created after this call displays
     * the new bitmaps.
     */
    public static void setBitmapCache(Bitmap chartBitmap, Bitmap orderDistributionBitmap, Bitmap profitDistributionBitmap, Bitmap lossDistributionBitmap, Bitmap productDistributionBitmap, Bitmap targetDistributionBitmap) {
        chartBitmapRef = new SoftReference(chartBitmap);
        orderDistributionBitmapRef = new SoftReference(orderDistributionBitmap);
        profitDistributionBitmapRef = new SoftReference(profitDistributionBitmap);
        lossDistributionBitmapRef = new SoftReference(lossDistributionBitmap);
        productDistributionBitmapRef = new SoftReference(productDistributionBitmap);
        targetDistributionBitmapRef = new SoftReference(targetDistributionBitmap);
    }
}
