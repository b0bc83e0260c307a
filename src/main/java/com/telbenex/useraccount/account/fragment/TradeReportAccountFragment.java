/*
 * Builds an account report screen from six child fragments and rows of period filter buttons,
 * fetching report data and the list of available periods over the network. onCreateView inflates
 * the layout, attaches the children and seeds the period with TIME_TYPE_ONE_MONTH;
 * onActivityCreated then requests the period list and the one-month report. When the period list
 * arrives, buttons are built from it in rows of five and listeners are wired, and checking a
 * button loads that period's report and updates the date range text. Each report response is
 * pushed to the child fragments through updateView, while updateBundle hands the range text and
 * period to three of them. The period is reported to an optional filterSync object, which the
 * fragment also reads back when it is shown again.
 */
package com.telbenex.useraccount.account.fragment;

import a.bbae.weight.custom.CustomSwipeToRefresh;
import a.bbae.weight.font.FontHelper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.report.TradeReportAccountPieChartFragment;
import com.telbenex.useraccount.account.fragment.report.TradeReportAccountSummaryFragment;
import com.telbenex.useraccount.account.fragment.report.TradeReportAccountTopFragment;
import com.telbenex.useraccount.account.fragment.report.TradeReportAccountTotalFragment;
import com.telbenex.useraccount.account.fragment.report.TradeReportAccountTrendFragment;
import com.telbenex.useraccount.account.model.AccountReportModel;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.account.view.TradeReportLineChartView;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.liberation.model.HeaderTextModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 账户统计
 */
public class TradeReportAccountFragment extends BaseFragment {
    /**
     * Read by the PatchProxy.proxy guards below; when a guard reports isSupported, the method
     * returns the guard's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Children created in initData and placed by one transaction; updateView and updateBundle call
     * them directly, so both need initData to have run first.
     */
    private TradeReportAccountTrendFragment trendFragment;
    private TradeReportAccountPieChartFragment pieChartFragment;
    private TradeReportAccountSummaryFragment summaryFragment;
    /**
     * profitFragment and lossFragment share one class; updateView passes true to the first and
     * false to the second.
     */
    private TradeReportAccountTopFragment profitFragment;
    private TradeReportAccountTopFragment lossFragment;
    private TradeReportAccountTotalFragment totalFragment;

    private TextView timeText;
    private RelativeLayout timeLayout;
    private CustomSwipeToRefresh refreshLayout;
    /**
     * Starts as an empty V3 in initData and is replaced by each successful report response;
     * getChartBitmap and getAccountReportModel read it.
     */
    private AccountReportModel.V3 reportModel;
    private LinearLayout rootLayout;
    private LinearLayout trendChartLayout;
    private ScrollView scrollView;
    /**
     * The row that receives buttons during initFilterButtons; a new row starts at every fifth
     * option.
     */
    private RadioGroup currentGroup;
    private LinearLayout groupContainer;
    /**
     * Null until the period request returns; a non-empty list stops loadReportTimes from
     * requesting it again.
     */
    private List<TimePeriods> timePeriods;
    private TradeReportFragment.OnFilterSync filterSync;
    /**
     * Type of the report last requested; set by initData, loadReport and onHiddenChanged, compared
     * with filterSync.getSyncPeriod() and written to the bundle.
     */
    private int period;
    /**
     * Set only inside formatPeriod, and only for a period that has both dates; read by
     * getTimePeriods.
     */
    private TimePeriods selectedPeriod;
    /**
     * Created lazily in updateBundle and reused, so the same Bundle object is passed to the three
     * children on every update.
     */
    private Bundle bundle;


    /**
     * One entry per row of filter buttons, rebuilt by initFilterButtons and walked by the check
     * listener and setUserVisibleHint.
     */
    private ArrayList<RadioGroup> radioGroups;

    /**
     * Period type that getTimePeriods maps to null and that selectPeriod shows with the range text
     * invisible.
     */
    private final int allPeriodType = 8;
    /**
     * Null until initFilterButtons runs; the check listener ignores events while it is null.
     */
    private ArrayList<HeaderTextModel> options;
    /**
     * 默认加载一个月的数据
     */
    public static final int TIME_TYPE_ONE_MONTH = 1;


    /**
     * Empty public constructor, as the fragment framework creates fragments reflectively.
     */
    public TradeReportAccountFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saved) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, saved}, this, changeQuickRedirect, false, 2141, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        contentView = inflater.inflate(R.layout.trade_report_account_layout, container, false);
        // Order matters: initView finds the views that the next three calls use, and initData
        // creates the child fragments that updateBundle hands the bundle to.
        initView();
        initData();
        // Runs before any period has been formatted, so the first bundle carries whatever text
        // timeText holds now and period TIME_TYPE_ONE_MONTH.
        updateBundle();
        // At this point only radio groups already in the layout get listeners; the built rows are
        // wired later by initFilterButtons.
        initListener();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2142, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        //获取账户报告时间
        loadReportTimes();
        // Always starts with the one-month report, matching the period seeded in initData.
        loadReport(TIME_TYPE_ONE_MONTH);
        //延迟为趋势图绑定触摸监听
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2161, new Class[0], void.class).isSupported) {
                    return;
                }
                // commit() in initData is asynchronous, so the trend child may not have its view
                // when onActivityCreated runs; the 300 ms delay binds the listener later.
                addTouchListener();
            }
        }, 300);
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2143, new Class[0], void.class).isSupported) {
            return;
        }
        timeText = contentView.findViewById(R.id.report_account_time_tv);
        rootLayout = contentView.findViewById(R.id.report_account_root);
        timeLayout = contentView.findViewById(R.id.report_account_time_ln);
        refreshLayout = contentView.findViewById(R.id.report_account_refresh);
        trendChartLayout = contentView.findViewById(R.id.trade_report_ln_trend);
        scrollView = contentView.findViewById(R.id.trade_report_account_scroll);
        groupContainer = contentView.findViewById(R.id.ln_group);
        setSwipeRefreshLayout(refreshLayout);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2144, new Class[0], void.class).isSupported) {
            return;
        }
        totalFragment = new TradeReportAccountTotalFragment();
        trendFragment = new TradeReportAccountTrendFragment();
        summaryFragment = new TradeReportAccountSummaryFragment();
        profitFragment = new TradeReportAccountTopFragment();
        lossFragment = new TradeReportAccountTopFragment();
        pieChartFragment = new TradeReportAccountPieChartFragment();
        // All six children go into one transaction; replace swaps out whatever child each
        // container already held.
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.replace(R.id.trade_report_account_total, totalFragment);
        t.replace(R.id.trade_report_account_trend_chart, trendFragment);
        t.replace(R.id.trade_report_account_summary, summaryFragment);
        t.replace(R.id.trade_report_account_profit, profitFragment);
        t.replace(R.id.trade_report_account_loss, lossFragment);
        t.replace(R.id.trade_report_account_pie_chart, pieChartFragment);
        t.commit();
        // Seeded before any request so filterSync and updateBundle see the one-month period from
        // the start.
        period = TIME_TYPE_ONE_MONTH;
        if (filterSync != null) {
            filterSync.onChanged(period);
        }
        // An empty model keeps reportModel non-null before the first response, so updateView after
        // an early error still feeds the children.
        reportModel = new AccountReportModel.V3();
    }

    /**
     * Forwards a caller's listener to the trend child; does nothing before initData has created
     * it.
     */
    public void addTouchListener(TradeReportLineChartView.TouchEnableListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 2145, new Class[]{TradeReportLineChartView.TouchEnableListener.class}, void.class).isSupported) {
            return;
        }
        if (trendFragment != null) {
            trendFragment.addTouchListener(l);
        }
    }

    /**
     * Default listener: when the chart reports false, pull-to-refresh is turned off and the scroll
     * view is asked to stop intercepting touches, so drags stay on the chart; true restores both.
     */
    public void addTouchListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2146, new Class[0], void.class).isSupported) {
            return;
        }
        if (trendFragment != null) {
            trendFragment.addTouchListener(new TradeReportLineChartView.TouchEnableListener() {
                @Override
                public void setTouchEnable(boolean value) {
                    if (PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2162, new Class[]{boolean.class}, void.class).isSupported) {
                        return;
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setEnabled(value);
                    }
                    if (scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(!value);
                    }
                }
            });
        }
    }

    /**
     * 监听事件
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2147, new Class[0], void.class).isSupported) {
            return;
        }
        // Pull-to-refresh reloads the current period; loadReportTimes then fetches periods only if
        // none have been loaded yet.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2163, new Class[0], void.class).isSupported) {
                    return;
                }
                loadReport(period);
                loadReportTimes();
            }
        });
        // Only RadioGroup children get a listener, and every row shares the same listener body;
        // because initFilterButtons calls this method again, the refresh listener is also set
        // again then.
        if (groupContainer.getChildCount() > 0) {
            for (int i = 0; i < groupContainer.getChildCount(); i++) {
                if (groupContainer.getChildAt(i) instanceof RadioGroup) {
                    ((RadioGroup) groupContainer.getChildAt(i)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            if (PatchProxy.proxy(new Object[]{radioGroup, new Integer(i)}, this, changeQuickRedirect, false, 2164, new Class[]{RadioGroup.class, int.class}, void.class).isSupported) {
                                return;
                            }
                            if (options == null) {
                                return;
                            }
                            // clearCheck on the other rows fires their listeners with no checked
                            // id; this early return stops those calls from loading anything.
                            if (radioGroup.getCheckedRadioButtonId() == -1) {
                                return;
                            }
                            // Clearing every other row gives a single selection across all rows,
                            // which are separate RadioGroups.
                            for (RadioGroup group : radioGroups) {
                                if (group.getId() != radioGroup.getId()) group.clearCheck();
                            }
                            radioGroup.check(i);
                            HeaderTextModel selected = null;
                            // Button ids equal option types, so the checked id maps back to its
                            // option; example: checking the button with id 3 finds the option
                            // whose type is 3, loads that report and updates the range text.
                            for (HeaderTextModel option : options) {
                                if (radioGroup.getCheckedRadioButtonId() == option.type) {
                                    selected = option;
                                    break;
                                }
                            }
                            if (selected != null) {
                                loadReport(selected.type);
                                selectPeriod(selected);
                            }
                        }
                    });
                }
            }
        }
    }

    //初始化筛选按钮
    private void initFilterButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2148, new Class[0], void.class).isSupported) {
            return;
        }
        // Options come from timePeriods, so buttons only appear once the period list has arrived.
        options = createOptions();
        radioGroups = new ArrayList<>();
        final RadioGroup.LayoutParams radioGroupParams =
                new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // Old rows are removed first, so building again after a new period list does not duplicate
        // buttons.
        groupContainer.removeAllViews();
        // Width 0 with weight 1 splits each row equally among its buttons.
        final RadioGroup.LayoutParams rbParams =
                new RadioGroup.LayoutParams(0, DensityUtil.dip2px(mContext, 20f), 1f);
        rbParams.setMargins(DensityUtil.dip2px(mContext, 8f), DensityUtil.dip2px(mContext, 4f), DensityUtil.dip2px(mContext, 8f), DensityUtil.dip2px(mContext, 4f));
        for (int i = 0; i < options.size(); i++) {
            // A new row starts at indexes 0, 5, 10 and so on; example: seven options give a row of
            // five buttons and a row of two, each row split equally.
            if (i % 5 == 0 || i == 0) {
                currentGroup = new RadioGroup(mContext);
                currentGroup.setGravity(Gravity.CENTER_VERTICAL);
                currentGroup.setOrientation(LinearLayout.HORIZONTAL);
                currentGroup.setLayoutParams(radioGroupParams);
                currentGroup.setPadding(0, DensityUtil.dip2px(mContext, 3f), 0, DensityUtil.dip2px(mContext, 3f));
                // The row id is the index of its first option, which the check listener uses to
                // tell rows apart.
                currentGroup.setId(i);
                radioGroups.add(currentGroup);
                groupContainer.addView(currentGroup);
            }
            if (currentGroup == null) return;
            addFilterButton(currentGroup, options.get(i), rbParams, i);
        }
        // Wires listeners onto the rows just built.
        initListener();
    }

    private void addFilterButton(RadioGroup radioGroup, HeaderTextModel option, ViewGroup.LayoutParams params, int i) {
        if (PatchProxy.proxy(new Object[]{radioGroup, option, params, new Integer(i)}, this, changeQuickRedirect, false, 2149, new Class[]{RadioGroup.class, HeaderTextModel.class, ViewGroup.LayoutParams.class, int.class}, void.class).isSupported) {
            return;
        }
        RadioButton btn = new RadioButton(mContext);
        FontHelper.setTypeface(btn);
        btn.setTextColor(mContext.getResources().getColor(R.color.white));
        btn.setText(option.name);
        btn.setTextSize(12f);
        btn.setGravity(Gravity.CENTER);
        btn.setPadding(DensityUtil.dip2px(mContext, 7f), DensityUtil.dip2px(mContext, 0f), DensityUtil.dip2px(mContext, 7f), DensityUtil.dip2px(mContext, 0f));
        //隐藏单选按钮的圆形图标
        btn.setButtonDrawable(new BitmapDrawable((Bitmap) null));
        // The background drawable depends on the isWhiteStyle preference.
        btn.setBackgroundResource(SPUtility.getBoolean2SP("isWhiteStyle") ? com.evtedex.liberation.R.drawable.check_boxs_report_white : com.evtedex.liberation.R.drawable.check_boxs_report);
        // The button id is the option type; the check listener and setUserVisibleHint both rely on
        // this to find a button by period type.
        btn.setId(option.type);
        // Only the first option starts checked; this happens before initListener attaches a
        // listener to the new rows, so it loads nothing.
        if (i == 0) btn.setChecked(true);
        radioGroup.addView(btn, params);
    }


    private ArrayList<HeaderTextModel> createOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2150, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<HeaderTextModel>) result.result;
        }
        ArrayList<HeaderTextModel> options = new ArrayList<>();
        // A missing or empty period list yields an empty options list, which leaves groupContainer
        // with no rows.
        if (timePeriods != null && timePeriods.size() > 0) {
            for (TimePeriods period : timePeriods) {
                options.add(new HeaderTextModel(period.name, period.type));
            }
        }
        return options;
    }


    /**
     * 获取趋势图视图的图片资源
     *
     * @return 趋势图视图图片资源
     */
    public Bitmap getChartBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2151, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // A snapshot is produced only when the trend has more than one point; with zero or one
        // point the method returns null.
        if (reportModel != null && reportModel.earningsTrends != null && reportModel.earningsTrends.size() > 1)
            return BitMapUtils.getViewBitmap(trendChartLayout);
        else return null;
    }

    /**
     * 获取账户报告数据
     *
     * @return 账户报告数据
     */
    public AccountReportModel getAccountReportModel() {
        // Returns the field itself, which is the empty model from initData until a report arrives.
        return reportModel;
    }

    /**
     * 获取时间类型
     *
     * @return 当前选中的时间周期；未选中或类型为 8 时返回 null
     */
    public TimePeriods getTimePeriods() {
        return selectedPeriod == null || selectedPeriod.type == allPeriodType ? null : selectedPeriod;
    }

    private void loadReport(int period) {
        if (PatchProxy.proxy(new Object[]{new Integer(period)}, this, changeQuickRedirect, false, 2152, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Recorded before the request, so onHiddenChanged and updateBundle see the requested
        // period even if the request fails.
        this.period = period;
        if (filterSync != null) {
            filterSync.onChanged(this.period);
        }
        // The spinner stays on until onCompleted or onError turns it off.
        refreshLayout.setRefreshing(true);
        mCompositeSubscription.add(AccountNetManager.getIns().accountReport(period, null, null)
                .subscribeWith(new Subscriber<AccountReportModel.V3>() {
                    @Override
                    public void onCompleted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2165, new Class[0], void.class).isSupported) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2166, new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // On error the children are redrawn from the previous model, so they keep
                        // showing the last data loaded.
                        updateView();
                        ToastUtils.showError(getContext(), ErrorUtils.checkErrorType(e, getContext()));
                    }

                    @Override
                    public void onNext(AccountReportModel.V3 model) {
                        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 2167, new Class[]{AccountReportModel.class}, void.class).isSupported) {
                            return;
                        }
                        // Each response replaces reportModel and refreshes all six children.
                        reportModel = model;
                        updateView();
                    }
                }));
    }


    private void loadReportTimes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2153, new Class[0], void.class).isSupported) {
            return;
        }
        // Returns early when periods are already loaded, so a refresh does not rebuild the filter
        // buttons.
        if (timePeriods != null && timePeriods.size() > 0) return;
        refreshLayout.setRefreshing(true);
        mCompositeSubscription.add(AccountNetManager.getIns().getReportTime()
                .subscribeWith(new Subscriber<List<TimePeriods>>() {
                    @Override
                    public void onCompleted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2168, new Class[0], void.class).isSupported) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2169, new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // formatPeriod(null) gives the default one-month range, so the hidden text
                        // still holds a range.
                        timeText.setText(formatPeriod(null));
                        timeText.setVisibility(View.GONE);
                        ToastUtils.showError(getContext(), ErrorUtils.checkErrorType(e, getContext()));
                    }

                    @Override
                    public void onNext(List<TimePeriods> timePeriodses) {
                        if (PatchProxy.proxy(new Object[]{timePeriodses}, this, changeQuickRedirect, false, 2170, new Class[]{List.class}, void.class).isSupported) {
                            return;
                        }
                        timePeriods = timePeriodses;
                        if (timePeriods != null && timePeriods.size() > 0) {
                            // Buttons are rebuilt before the range text is set; the text uses an
                            // entry whose type matches the current period, and if none matches,
                            // the text and bundle stay unchanged.
                            initFilterButtons();
                            for (TimePeriods time : timePeriodses) {
                                if (time.type == period) {
                                    timeText.setText(formatPeriod(time));
                                    timeText.setVisibility(View.VISIBLE);
                                    updateBundle();
                                }
                            }
                        } else {
                            timeText.setVisibility(View.GONE);
                            timeText.setText(formatPeriod(null));
                        }
                    }
                }));
    }


    //更新控件
    private void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2154, new Class[0], void.class).isSupported) {
            return;
        }
        if (reportModel != null) {
            // All six children receive the same model; the two top-list children differ only by
            // the boolean.
            totalFragment.updateView(reportModel);
            trendFragment.updateView(reportModel);
            summaryFragment.updateView(reportModel);
            profitFragment.updateView(reportModel, true);
            lossFragment.updateView(reportModel, false);
            pieChartFragment.updateView(reportModel);
        }
    }

    private void selectPeriod(HeaderTextModel period) {
        if (PatchProxy.proxy(new Object[]{period}, this, changeQuickRedirect, false, 2155, new Class[]{HeaderTextModel.class}, void.class).isSupported) {
            return;
        }
        // The first time entry whose type equals the option's is used; with no match nothing
        // changes.
        if (period != null && timePeriods != null && timePeriods.size() > 0) {
            for (TimePeriods time : timePeriods) {
                if (time.type == period.type) {
                    // The all-period type keeps the text's layout space but hides the range.
                    timeText.setVisibility(time.type == allPeriodType ? View.INVISIBLE : View.VISIBLE);
                    timeText.setText(formatPeriod(time));
                    // Called after setText so the bundle carries the new range.
                    updateBundle();
                    break;
                }
            }
        }
    }

    /**
     * 格式化时间周期
     */
    private String formatPeriod(TimePeriods period) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{period}, this, changeQuickRedirect, false, 2156, new Class[]{TimePeriods.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing period or either empty date falls back to a range from one month before now up
        // to now, the start being the same day of the previous month as Calendar.add adjusts it;
        // this path leaves selectedPeriod unchanged.
        if (period == null || TextUtils.isEmpty(period.startDate) || TextUtils.isEmpty(period.endDate)) {
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            startCalendar.add(Calendar.MONTH, -1);
            return convertDate(startCalendar) +
                    " - " + convertDate(endCalendar);
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(DateManager.parseGMT8Zone(period.startDate, DateManager.mdyHmsVerticalCn));
        String start = convertDate(startCalendar);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(DateManager.parseGMT8Zone(period.endDate, DateManager.mdyHmsVerticalCn));
        String end = convertDate(endCalendar);
        // Only this path records selectedPeriod, so getTimePeriods reflects the last period whose
        // text was built from its own dates.
        selectedPeriod = period;
        return start + " - " + end;
    }

    public String convertDate(Calendar date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 2157, new Class[]{Calendar.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An internationalization preference equal to 2 selects the month-first pattern
        // MM.dd.yyyy; any other value gives yyyy.MM.dd.
        return DateFormat.format(SPUtility.getInt2SP("internationalization", false) == 2 ? "MM.dd.yyyy" : "yyyy.MM.dd", date).toString();
    }

    private void updateBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2158, new Class[0], void.class).isSupported) {
            return;
        }
        // The time entry is read from the visible text, so callers must set timeText before
        // calling this.
        if (bundle == null) bundle = new Bundle();
        bundle.putString("time", timeText.getText().toString());
        bundle.putInt("period", period);
        // Only the summary, profit and loss children get the bundle.
        summaryFragment.setBundle(bundle);
        profitFragment.setBundle(bundle);
        lossFragment.setBundle(bundle);
    }

    /**
     * 设置全局筛选
     */
    public void setFilterSync(TradeReportFragment.OnFilterSync filterSync) {
        // Optional; while it is null, period changes are not reported and the visibility hooks
        // below skip syncing, and initData reports the seeded period only if this was set before
        // onCreateView.
        this.filterSync = filterSync;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2159, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // When the fragment is shown again and the shared period differs, the report reloads for
        // it; the filter buttons and range text are not changed here.
        if (!hidden && filterSync != null &&
                period != filterSync.getSyncPeriod()) {
            period = filterSync.getSyncPeriod();
            loadReport(period);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2160, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Checking the synced type in the row that holds it fires the change listener, which loads
        // that period and updates the range text.
        if (isVisibleToUser && filterSync != null && radioGroups != null &&
                period != filterSync.getSyncPeriod()) {
            // Only a row that holds a button with the synced id is checked; if no row holds one,
            // nothing loads.
            for (RadioGroup group : radioGroups) {
                if (group.findViewById(filterSync.getSyncPeriod()) instanceof RadioButton) {
                    group.check(filterSync.getSyncPeriod());
                    break;
                }
            }
        }
    }

}
