/*
 * Shows a trade report. A TradeReportFragment fills the content frame, and the title bar holds a
 * share action whose look depends on language and theme; the closeShare switch can hide it.
 * Sharing takes one of two paths. If the report's current page is a TradeReportAccountFragment,
 * its chart bitmap goes into ObjectSaveManager and a ShareReportContent built from its model is
 * sent through SchemeDispatcher. Otherwise a cropped screenshot of the window is stored and a
 * picture-share scheme is sent. On create, a guide screen may also open, throttled by timestamps
 * kept in preferences.
 */
package com.telbenex.useraccount.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.TradeReportAccountFragment;
import com.telbenex.useraccount.account.fragment.TradeReportFragment;
import com.telbenex.useraccount.account.model.AccountReportModel;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.GuideCommonActivity;
import com.evtedex.commonlib.manager.ObjectSaveManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.share.model.ShareReportContent;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.ThemeCompat;

import java.util.Calendar;

public class MainTradeReportActivity extends BaseActivity {

    private RelativeLayout rootLayout;
    /**
     * Created in initData, which onCreate calls after initTitle. The share click listener uses
     * this field, so it is set before any click can arrive.
     */
    private TradeReportFragment reportFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_report);

        initView();
        initTitle();
        initData();
        checkIsShared();
    }

    private void initView() {
        rootLayout = findViewById(R.id.trade_report_root);
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.trade_report_title));

        mTitleBar.getRightTextView().setVisibility(View.VISIBLE);
        mTitleBar.getRightTextView().setText(getResources().getString(R.string.report_share));

        //设置分享样式
        initShareButton();

        mTitleBar.getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentFragment is called three times below, each followed by a cast; this
                // instanceof check is what guards those casts.
                if (reportFragment.getCurrentFragment() instanceof TradeReportAccountFragment) {
                    // The chart bitmap goes through a static field on ObjectSaveManager, not
                    // through the bundle.
                    ObjectSaveManager.shareReportTrend = ((TradeReportAccountFragment) reportFragment.getCurrentFragment()).getChartBitmap();

                    AccountReportModel accountReportModel = ((TradeReportAccountFragment) reportFragment.getCurrentFragment()).getAccountReportModel();

                    // If no model is loaded yet, nothing is sent, but the chart bitmap above has
                    // already been stored.
                    if (accountReportModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("i1", false);

                        ShareReportContent shareReportContent = new ShareReportContent();
                        shareReportContent.mRanking = accountReportModel.overAccountPercent;
                        shareReportContent.mEarningsRatio = accountReportModel.totalReturnRatio;
                        shareReportContent.mCommission = accountReportModel.commission;
                        // formatPeriod returns an empty string when the period or either of its
                        // dates is missing.
                        shareReportContent.mBottomThree = formatPeriod(((TradeReportAccountFragment) reportFragment.getCurrentFragment()).getTimePeriods());
                        bundle.putSerializable("i3", shareReportContent);
                        SchemeDispatcher.sendScheme(MainTradeReportActivity.this, SchemeDispatcher.APP_SHARE_REPORT_PIC, bundle);
                    }
                } else {
                    share2ScreenPic();
                }
            }
        });

        //设置是否显示分享
        if (!BbEnv.getBbSwitch().closeShare) {
            mTitleBar.getRightLayout().setVisibility(View.VISIBLE);
        }else {
            mTitleBar.getRightLayout().setVisibility(View.GONE);
        }
    }

    private void initShareButton() {
        // In English, the share icon is an icon-font glyph in the second title view. In other
        // languages it is a drawable chosen by isThemeWhite.
        if (ThemeCompat.isEn()) {
            TextView shareIcon = mTitleBar.getRightSecondTitle();
            shareIcon.setTypeface(TypeFaceManager.getIns().getTypeFace());
            shareIcon.setVisibility(View.VISIBLE);
        } else {
            ImageView shareIcon = mTitleBar.getRightImgView();
            shareIcon.setVisibility(View.VISIBLE);
            if (isThemeWhite) {
                shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.share_icon_white));
            } else {
                shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.share_icon_black));
            }
        }
    }

    public void share2ScreenPic() {
        // The screenshot goes into a static field; share type 2 is the only data placed in the
        // bundle.
        ObjectSaveManager.shareReportBackground = onCut(this);
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_SHARE_TYPE", 2);
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.APP_SHARE_PIC, bundle);
    }

    /**
     * Copies the decor view's drawing cache and crops off the top. The crop height is the visible
     * frame's top inset, plus the action bar height (or the FileUtility fallback when there is no
     * support action bar), plus DeviceUtil.dip2px(40). Example: an inset of 60, a bar of 150 and a
     * dip2px result of 120 crop 330 pixels, leaving a bitmap of screen width by screen height
     * minus 330.
     */
    public Bitmap onCut(Activity activity) {
        // 获取屏幕
        View decorview = activity.getWindow().getDecorView();
        decorview.buildDrawingCache();

        // 获取状态栏高度
        Rect rect = new Rect();
        decorview.getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        ActionBar actionBar = getSupportActionBar();
        int titleHeight = actionBar != null ? actionBar.getHeight() : FileUtility.getActionBarHeight(this);
        statusBarHeight = statusBarHeight + titleHeight
                + DeviceUtil.dip2px(40.0F);
        // 获取屏幕长和高
        @SuppressWarnings("deprecation")
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        @SuppressWarnings("deprecation")
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 去掉标题栏
        decorview.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(decorview.getDrawingCache(), 0,
                statusBarHeight, width, height - statusBarHeight);
        decorview.destroyDrawingCache();

        return bitmap;
    }

    /**
     * Parses both dates with DateManager's GMT+8 parser and joins the two formatted strings with a
     * hyphen.
     */
    private String formatPeriod(TimePeriods period) {
        if (period == null || TextUtils.isEmpty(period.startDate) || TextUtils.isEmpty(period.endDate)) {
            return "";
        }
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(DateManager.parseGMT8Zone(period.startDate, DateManager.mdyHmsVerticalCn));

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(DateManager.parseGMT8Zone(period.endDate, DateManager.mdyHmsVerticalCn));

        return convertDate(startDate)  + "-" + convertDate(endDate);
    }

    public String convertDate(Calendar calendar) {

        // A stored internationalization value of 2 selects month-first order; any other value
        // selects year-first.
        String formatStr = SPUtility.getInt2SP("internationalization", false) == 2 ? "MM.dd.yyyy" : "yyyy.MM.dd";

        CharSequence charSequence = DateFormat.format(formatStr, calendar);
        return charSequence.toString();
    }

    private void initData() {
        reportFragment = new TradeReportFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace() leaves only this report fragment in the content frame.
        fragmentTransaction.replace(R.id.trade_report_content_fl, reportFragment).commit();
    }

    //检测 半年没有 进行分享 进行引导
    private void checkIsShared() {
        // The guide is skipped when isTobOrSdk is true, and also unless the internationalization
        // preference equals 1.
        if(BbEnv.getBbSwitch() != null && BbEnv.getBbSwitch().isTobOrSdk())
            return;

        if (SPUtility.getInt2SP("internationalization", false) != 1)
            return;

        String lastShareTime = SPUtility.getString2SP("sp_half_year_share", "");
        long nowSecond = System.currentTimeMillis();
        // Both preferences hold millisecond timestamps as strings, one for the last share and one
        // for the last guide shown. The guide opens only when each is empty or at least
        // 15724800000 ms old. For example, a share recorded 1000 ms ago returns early, whatever
        // the guide record holds.
        if (StringUtil.isEmpty(lastShareTime) || (nowSecond - Long.parseLong(lastShareTime)) >= 15724800000L) {
            lastShareTime = SPUtility.getString2SP("sp_half_year_share_guide", "");
            if (StringUtil.isEmpty(lastShareTime) || (nowSecond - Long.parseLong(lastShareTime)) >= 15724800000L) {
                // 存储 引导 记录
                SPUtility.add2SP("sp_half_year_share_guide", String.valueOf(nowSecond));

                startActivity(new Intent(this, GuideCommonActivity.class)
                        .putExtra("i1", 4)
                        .putExtra("i2", R.drawable.useraccount_report_share));
            }
        }
    }
}
