/*
 * Lets the user choose the thousands separator style, 0 for comma or 1 for period, read through
 * StorageHelper. While the screen is open the choice lives only in selectedStyle. onDestroy
 * compares it with the style read at creation and, only if the two differ, saves it,
 * re-initialises the decimal format style through BBEnvHelper and restarts the app.
 */
package com.telbenex.useraccount.activity.set;

import android.os.Bundle;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.databinding.ActivityNumberGroupingSettingBinding;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.utils.StorageHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NumberGroupingSettingActivity extends BaseActivity {

    private ActivityNumberGroupingSettingBinding binding;
    /**
     * Read once in onCreate. It is the baseline that decides whether anything is saved.
     */
    private int originalStyle;
    private int selectedStyle;

    // 0 逗号分隔, 1 句点分隔
    private void updateCheckedStyle(int style) {
        binding.checkCommon.setChecked(style == 0);
        binding.checkFullStop.setChecked(style == 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNumberGroupingSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCenterTitleView(getString(R.string.thousands_separator_style));

        binding.checkCommon.setTitle(getString(R.string.thousands_separator_comma));
        binding.checkCommon.setSubTitle(getString(R.string.thousands_separator_eg_comma));
        binding.checkFullStop.setTitle(getString(R.string.thousands_separator_period));
        binding.checkFullStop.setSubTitle(getString(R.string.thousands_separator_eg_period));
        binding.checkFullStop.setDivideVisible(false);

        originalStyle = StorageHelper.getBigDecimalFormatStyle();
        selectedStyle = originalStyle;

        binding.checkCommon.setOnPress(v -> {
            selectedStyle = 0;
            updateCheckedStyle(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.checkFullStop.setOnPress(v -> {
            selectedStyle = 1;
            updateCheckedStyle(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        updateCheckedStyle(originalStyle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Example: starting from 0, tapping period and then comma leaves selectedStyle at 0, equal
        // to originalStyle, so nothing is saved and there is no restart. Starting from 0 and
        // tapping period saves 1, runs initDecimalFormatStyle, then calls restartApp.
        if (originalStyle != selectedStyle) {
            StorageHelper.saveBigDecimalFormatStyle(selectedStyle);
            BBEnvHelper.initDecimalFormatStyle();
            restartApp();
        }
    }
}
