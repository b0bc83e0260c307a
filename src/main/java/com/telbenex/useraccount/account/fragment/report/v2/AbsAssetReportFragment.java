/*
 * Lets several report pages share one date picker view, which is moved into the FrameLayout slot
 * of whichever page holds it; its date changes drive that page's data reload.
 * setupSharedDatePicker and onViewReady can run in either order, because each one attaches the
 * picker once both the picker and the slot exist. A date change reloads at once through
 * onForegroundDataChanged when the page is visible. Otherwise it sets a flag that the next
 * onResume consumes, so a hidden page reloads once when it returns. Subclasses supply the slot and
 * the reload.
 */
package com.telbenex.useraccount.account.fragment.report.v2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.account.model.AccountReportModel;
import com.telbenex.useraccount.account.model.TargetDistribution;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;

/**
 * 描    述：收益详情fragment（带共享的时间选择器）
 */
public abstract class AbsAssetReportFragment extends BaseRefreshFragment implements AssetReportFragment.IReportPage, SharedDatePickerView.OnSelectChangeListener {
    protected static final String EXTRA_TIME_PERIODS = "extra_time_periods";
    protected TimePeriods timePeriods;
    protected FrameLayout vAccountDatePickerLayout;
    protected SharedDatePickerView vSharedDatePickerView;

    protected AccountReportModel.V3 currentReport;
    protected TargetDistribution targetDistribution;
    // 总页面刷新控制
    protected SmartRefreshLayout vRefreshController;

    /**
     * Starts true so the first onResume does the initial load, and is cleared only after onResume
     * has run the reload.
     */
    private boolean needsForegroundRefresh = true;

    /**
     * Stores the period under EXTRA_TIME_PERIODS as fragment arguments, though onReady reads that
     * key from the saved instance state.
     */
    public static Bundle buildArgs(TimePeriods timePeriods) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_TIME_PERIODS, timePeriods);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @CallSuper
    public void onDateChanged(TimePeriods timePeriods) {
        this.timePeriods = timePeriods;
        if (isVisible()) {
            onForegroundDataChanged();
        } else {
            // 页面不可见时，等到 onResume 再刷新
            needsForegroundRefresh = true;
        }
    }

    protected abstract void onForegroundDataChanged();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean onReady(@Nullable Bundle savedInstanceState) {
        // The result is true whenever saved state exists, even if it held no TimePeriods, and the
        // period is restored only when the stored object is one.
        if (savedInstanceState != null) {
            Object o = savedInstanceState.getSerializable(EXTRA_TIME_PERIODS);
            if (o instanceof TimePeriods) {
                this.timePeriods = (TimePeriods) o;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsForegroundRefresh) {
            onForegroundDataChanged();
            needsForegroundRefresh = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @CallSuper
    protected void onViewReady(View view) {
        // The slot is looked up again on each view creation, so a picker handed over before the
        // view existed gets attached here.
        vAccountDatePickerLayout = providerAccountDatePickerLayout();
        if (vSharedDatePickerView != null) {
            vAccountDatePickerLayout.addView(vSharedDatePickerView);
        }
    }

    @NonNull
    protected abstract FrameLayout providerAccountDatePickerLayout();

    @Override
    public void setupSharedDatePicker(SharedDatePickerView sharedDatePickerView) {
        this.vSharedDatePickerView = sharedDatePickerView;
        sharedDatePickerView.registerOnSelectChangeListener(this);
        if (vAccountDatePickerLayout != null) {
            vAccountDatePickerLayout.addView(sharedDatePickerView);
        }
    }

    @Override
    public void teardownSharedDatePicker(SharedDatePickerView picker) {
        // timePickerLayout
        if (vAccountDatePickerLayout != null) {
            // Keeps the slot at the picker's height after the picker is removed, so the content
            // below does not jump up while the picker is shown elsewhere.
            vAccountDatePickerLayout.setMinimumHeight(picker.getHeight());
            vAccountDatePickerLayout.removeAllViews();
        }
        // picker itself
        if (picker != null && picker.getParent() instanceof ViewGroup) {
            // Unregistering and detaching happen together, and only while the picker still sits in
            // a ViewGroup, whichever page that parent belongs to.
            picker.unregisterOnSelectChangeListener(this);
            ((ViewGroup) picker.getParent()).removeView(picker);
        }
    }
}
