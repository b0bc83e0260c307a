/*
 * Shows a paged list of per-stock report entries for a chosen time period and sort order, with
 * each page loaded over the network. When the view is created, the first page and the list of
 * available periods are requested together. When the periods arrive, they become rows of radio
 * buttons, and one shared check listener keeps a single button checked across all rows. Choosing a
 * period or sort option, pulling to refresh, or scrolling to the bottom each resets or advances
 * skip and then calls refreshData, whose subscriber either replaces or appends the adapter's
 * items. The selected period is pushed to a filter-sync object, and when the fragment is shown
 * again it is read back from that object so both sides stay in step.
 */
package com.telbenex.useraccount.account.fragment;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;
import a.bbae.weight.font.FontHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.ReportStockDetailActivity;
import com.telbenex.useraccount.account.adapter.ReportStockAdapter;
import com.telbenex.useraccount.account.model.ReportStockModel;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.OptionPopupWindow;
import com.evtedex.liberation.model.HeaderTextModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportStockFragment extends BaseFragment implements OnLoadNextListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout pull_layout;
    private TextView noDataText,textLeft,textRight,textTime;
    private RelativeLayout timeLayout,rel;
    private ReportStockAdapter adapter;
    private BBAEPageListView listView;
    private ArrayList<RadioGroup> radioGroups;
    private ArrayList<HeaderTextModel> options;
    private RadioGroup currentGroup;
    private LinearLayout groupContainer,headerChange;
    private List<TimePeriods> timePeriods;
    /**
     * Server type id of the selected period. It starts at 1 and is then replaced by the id of
     * whichever button is checked, since each button's id is its HeaderTextModel.type.
     */
    private int period = 1;
    /**
     * Offset of the next page. It is reset to 0 before any fresh load and grows by the size of
     * each non-empty result, so two full pages of 20 leave it at 40.
     */
    private int skip = 0;
    private final int take = 20;
    private final int hiddenTimePeriodType = 8;
    private TradeReportFragment.OnFilterSync filterSync;
    /**
     * The list request currently in flight. refreshData disposes it before starting a new one, so
     * a stale response can neither clear nor append items.
     */
    Subscriber<ArrayList<ReportStockModel>> listSubscriber;

    private OptionPopupWindow sortPopup;
    private ImageView changeImage;

    /**
     * Sort codes sent to the server, indexed by position in the sort popup. sortLabelResIds and
     * sortIconResIds use the same index order, so all three arrays must keep the same length and
     * order.
     */
    private static final int[] periodTypes = new int[] {
            4 /* asc */, 3 /* desc */, 2 /* p asc */, 1 /* p desc */
    };
    /**
     * Index 3 selects code 1, which matches the popup default of sortLabelResIds.length - 1, also
     * 3.
     */
    private int sortIndex = 3;
    private int sortStatus = periodTypes[sortIndex];

    private static final int[] sortLabelResIds = new int[]{
            R.string.str_sort_pnl_asc, R.string.str_sort_pnl_desc,
            R.string.str_sort_pnl_p_asc, R.string.str_sort_pnl_p_desc
    };
    private static final int[] sortIconResIds = new int[]{
            R.drawable.icon_sort_up, R.drawable.icon_sort,
            R.drawable.icon_sort_up, R.drawable.icon_sort
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report_stock, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The spinner is shown before the first request, and both request subscribers turn it off
        // again.
        pull_layout.setRefreshing(true);
        refreshData();
        // The period buttons are built asynchronously. If the container has no RadioGroups yet,
        // initListener's loop below attaches nothing, so buildPeriodButtons calls initListener
        // again once the groups exist.
        loadTimePeriods();
        initListener();

        // Publishes the starting period so the sync object begins in step with this fragment.
        if(filterSync!=null){
            filterSync.onChanged(period);
        }

    }

    private void initView(View view) {
        pull_layout = view.findViewById(R.id.mypositions_pullrefresh);
        noDataText = view.findViewById(R.id.text_nodata);
        textLeft = view.findViewById(R.id.textLeft);
        textRight = view.findViewById(R.id.textRight);
        listView = view.findViewById(R.id.listview);
        timeLayout = view.findViewById(R.id.report_account_time_ln);
        rel = view.findViewById(R.id.rel);
        textTime = view.findViewById(R.id.report_account_time_tv);

        groupContainer = view.findViewById(R.id.ln_group);

        changeImage = view.findViewById(R.id.change_image);
        headerChange = view.findViewById(R.id.header_change);


        pull_layout.setOnRefreshListener(this);
        setSwipeRefreshLayout(pull_layout);

        // The adapter gets the initial sort code here; later changes reach it through
        // onStatusChanged in setSortIndex.
        adapter = new ReportStockAdapter(mContext, sortStatus);
        listView.setAdapter(adapter);
        listView.setLoadNextListener(this);
        // The footer stays hidden until refreshData sets it to Idle or TheEnd after each response.
        listView.setState(LoadingFooter.State.Gone);
    }

    private void initListener() {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe refresh is enabled only when the first item sits fully at the top. If the
                // first child is partly scrolled off, the method returns early and skips the
                // load-more check for this event.
                if (firstVisibleItem == 0) {
                    if (totalItemCount > 1 && listView.getChildAt(0) != null && listView.getChildAt(0).getTop() < 0) {
                        pull_layout.setEnabled(false);
                        return;
                    } else {
                        pull_layout.setEnabled(true);
                    }
                }else {
                    pull_layout.setEnabled(false);
                }
                // A footer in Loading or TheEnd state blocks a further request, so repeated scroll
                // events cannot start duplicate page loads or go past the last page.
                if (listView.mLoadingFooter.getState() == LoadingFooter.State.Loading || listView.mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                    return;
                }


                // Loads the next page when the last row is visible and the list holds real rows
                // beyond headers and footers. For example, 20 items plus one footer give a total
                // of 21, which is reached when the last rows show.
                if ((firstVisibleItem + visibleItemCount >= totalItemCount) && (totalItemCount != 0) && (totalItemCount != listView.getHeaderViewsCount() + listView.getFooterViewsCount()) && listView.mLoadNextListener != null) {
                    listView.mLoadingFooter.setState(LoadingFooter.State.Loading);
                    listView.mLoadNextListener.onLoadNext();
                }
            }

        });
        listView.setOnItemClickListener((adapterView, view, position, id) -> onItemClick(adapterView, view, position, id));

        // Every RadioGroup in the container gets the same listener, so together they act as one
        // group spanning several rows.
        if (groupContainer.getChildCount() > 0) {
            for(int i = 0;i<groupContainer.getChildCount();i++) {
                if(groupContainer.getChildAt(i) instanceof RadioGroup) {
                    ((RadioGroup) groupContainer.getChildAt(i)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // options is null until buildPeriodButtons has run.
                            if (options == null) {
                                return;
                            }
                            // clearCheck on the other groups fires this listener with no checked
                            // button; returning here keeps those calls from reloading.
                            if (group.getCheckedRadioButtonId() == -1) {
                                return;
                            }
                            // Clearing every other row leaves exactly one checked period across
                            // all rows.
                            for (RadioGroup radioGroup : radioGroups) {
                                if (radioGroup.getId() != group.getId()) {
                                    radioGroup.clearCheck();
                                }
                            }
                            group.check(checkedId);
                            if (options == null) {
                                return;
                            }
                            HeaderTextModel checkedTag = null;
                            // Button ids equal period types, so matching the checked id against
                            // item.type finds the chosen option.
                            for (HeaderTextModel item : options) {
                                if (group.getCheckedRadioButtonId() == item.type) {
                                    checkedTag = item;
                                    break;
                                }
                            }
                            if (checkedTag != null) {
                                period = checkedTag.type;
                                if(filterSync!=null){
                                    filterSync.onChanged(period);
                                }
                                // The list scrolls to the top and skip returns to 0, so onNext
                                // clears the old items before adding the new period's first page.
                                if (adapter.getCount() > 0) {
                                    listView.setSelection(0);
                                }
                                pull_layout.setRefreshing(true);
                                skip = 0;
                                refreshData();
                                //当期type = 8时隐藏时间
                                showPeriodTime(checkedTag.type);
                            }

                        }
                    });
                }
            }
        }
        headerChange.setOnClickListener(v -> showSortPopup(v));
        // A new popup is created on every initListener call, defaulting to index 3, which is also
        // the initial sortIndex.
        sortPopup = OptionPopupWindow.create(getContext())
                .setData(sortLabelResIds)
                .setDefault(sortLabelResIds.length - 1)
                .setOnChangeListener((window, item, id) -> onSortChanged(window, item, id));
    }

    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Passes the tapped row's fields, the date-range text currently shown and the current
        // period to the detail screen.
        if (adapter.getItem(position) != null) {
            Intent intent = new Intent(mContext, ReportStockDetailActivity.class);
            intent.putExtra("symbol", adapter.getItem(position).symbol);
            intent.putExtra("name", adapter.getItem(position).name);
            intent.putExtra("time", textTime.getText().toString());
            intent.putExtra("earnings", adapter.getItem(position).earnings);
            intent.putExtra("earningsRatio", adapter.getItem(position).earningsRatio);
            intent.putExtra("period", period);
            intent.putExtra("symbolType", adapter.getItem(position).symbolType);
            startActivity(intent);
        }
    }

    private void showSortPopup(View v){
        if(sortPopup!=null) {
            // The drop-down is anchored to the header and shifted right by half the header's
            // width.
            sortPopup.showAsDropDown(headerChange, (headerChange.getWidth()) / 2, 0);
        }
    }

    private void onSortChanged(OptionPopupWindow window, int item, int id){
        setSortIndex(item);
        window.dismiss();
    }

    /**
     * An out-of-range index or the current index is ignored, so reselecting the same option does
     * not reload. Item 0 gives code 4, the label str_sort_pnl_asc and icon_sort_up, then reloads
     * from the first page.
     */
    private void setSortIndex(int index){
        if(index == sortIndex || index < 0 || index >= periodTypes.length){
            return;
        }
        sortIndex = index;
        sortStatus = periodTypes[sortIndex];
        adapter.onStatusChanged(sortStatus);
        textRight.setText(sortLabelResIds[sortIndex]);
        changeImage.setImageResource(sortIconResIds[sortIndex]);
        if(adapter.getCount()>0){
            listView.setSelection(0);
        }
        skip = 0;
        pull_layout.setRefreshing(true);
        refreshData();
    }

    /**
     * Rebuilds the container from timePeriods. A new row starts at indices 0, 5, 10 and so on, so
     * seven periods give rows of five and two. Each group's id is the index of its first button.
     */
    private void buildPeriodButtons() {
        options = createPeriodOptions();
        radioGroups = new ArrayList<>();
        RadioGroup.LayoutParams params=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,RadioGroup.LayoutParams.WRAP_CONTENT);
        groupContainer.removeAllViews();
        RadioGroup.LayoutParams btnParams = new RadioGroup.LayoutParams(0,
                DensityUtil.dip2px(mContext, 20f), 1f);
        btnParams.setMargins(DensityUtil.dip2px(mContext, 8f),
                DensityUtil.dip2px(mContext, 4f), DensityUtil.dip2px(mContext, 8f),
                DensityUtil.dip2px(mContext, 4f));
        for (int i = 0; i < options.size(); i++) {
            // five period buttons per row
            if (i % 5 == 0||i==0) {
                currentGroup = new RadioGroup(mContext);
                currentGroup.setGravity(Gravity.CENTER_VERTICAL);
                currentGroup.setOrientation(LinearLayout.HORIZONTAL);
                currentGroup.setLayoutParams(params);

                int verticalPadding = DensityUtil.dip2px(mContext, 3f);
                currentGroup.setPadding(0, verticalPadding, 0, verticalPadding);
                currentGroup.setId(i);
                radioGroups.add(currentGroup);
                groupContainer.addView(currentGroup);
            }
            if (currentGroup==null){
                return;
            }
            addPeriodButton(currentGroup, options.get(i),btnParams, i);

        }
        // Attaches the check listener to the new groups. This also re-sets the scroll and click
        // listeners and recreates the sort popup.
        initListener();
    }

    /**
     * The button id is the period type, so RadioGroup.check(type) and the listener's lookup both
     * work by type. Only the first button starts checked, and because listeners are attached
     * afterwards, that initial check triggers no reload.
     */
    private void addPeriodButton(RadioGroup currentGroup,HeaderTextModel item,ViewGroup.LayoutParams params, int index) {
        RadioButton rb = new RadioButton(mContext);
        FontHelper.setTypeface(rb);

        rb.setTextColor(mContext.getResources().getColor(R.color.white));
        rb.setText(item.name);
        rb.setTextSize(12f);
        rb.setGravity(Gravity.CENTER);

        rb.setPadding(DensityUtil.dip2px(mContext, 7f), DensityUtil.dip2px(mContext, 0f), DensityUtil.dip2px(mContext, 7f),
                DensityUtil.dip2px(mContext, 0f));
        // A null bitmap drawable removes the radio circle, so only the background shows the
        // checked state.
        rb.setButtonDrawable(new BitmapDrawable((Bitmap)null));
        // Picks the background for the light or dark style from a stored flag.
        rb.setBackgroundResource(SPUtility.getBoolean2SP("isWhiteStyle")?com.evtedex.liberation.R.drawable.check_boxs_report_white:com.evtedex.liberation.R.drawable.check_boxs_report);
        rb.setId(item.type);
        if (index == 0) {
            rb.setChecked(true);
        }
        currentGroup.addView(rb, params);
    }



    /**
     * Maps each loaded period to a name/type pair and returns an empty list when no periods are
     * loaded.
     */
    private ArrayList<HeaderTextModel> createPeriodOptions() {
        ArrayList<HeaderTextModel> options = new ArrayList<>();
        if (timePeriods!=null&&timePeriods.size()>0){
            for (TimePeriods period : timePeriods) {
                HeaderTextModel option = new HeaderTextModel(period.name, period.type);
                options.add(option);
            }
        }

        return options;
    }

    /**
     * Requests one page using the current period, skip, take and sortStatus. A response at skip 0
     * replaces the items, while any later response appends. A page shorter than take, such as 13
     * of 20, sets TheEnd and still advances skip by 13. An empty page also sets TheEnd. An error
     * keeps the existing items and sets the footer to Idle, so scrolling can try again.
     */
    private void refreshData() {
        if (listSubscriber!=null&&!listSubscriber.isDisposed()){
            listSubscriber.dispose();
        }
        listSubscriber  = AccountNetManager.getIns().getReportStockListV2(period,skip,take,sortStatus)
                .subscribeWith(new Subscriber<ArrayList<ReportStockModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        pull_layout.setRefreshing(false);
                        showError(ErrorUtils.checkErrorType(e, mContext));
                        listView.setState(LoadingFooter.State.Idle);
                    }

                    @Override
                    public void onNext(ArrayList<ReportStockModel> result) {
                        pull_layout.setRefreshing(false);
                        if (skip == 0) {
                            adapter.removeItems();
                        }
                        if (result != null && result.size() > 0) {
                            adapter.addItems(result);
                            if (result.size() < take) {
                                listView.setState(LoadingFooter.State.TheEnd);
                            } else {
                                listView.setState(LoadingFooter.State.Idle);
                            }
                            skip += result.size();
                        } else {
                            listView.setState(LoadingFooter.State.TheEnd);
                        }
                        adapter.notifyDataSetChanged();
                        if (adapter.getCount() < 1) {
                            listView.setVisibility(View.GONE);
                            noDataText.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            noDataText.setVisibility(View.GONE);
                        }
                    }
                });
        // The request is added to the fragment's composite subscription along with the others.
        mCompositeSubscription.add(listSubscriber);
    }

    /**
     * Periods are fetched only once; later calls return at once when a non-empty list is already
     * held. On success the buttons are built and the range of the entry whose type equals period
     * is shown. If no entry matches, the date text keeps its previous value. On failure a
     * one-month fallback range is set and the row is hidden.
     */
    private void loadTimePeriods() {
        if (timePeriods!=null&&timePeriods.size()>0){
            return;
        }
        mCompositeSubscription.add(AccountNetManager.getIns().getReportTime().subscribeWith(new Subscriber<List<TimePeriods>>() {
            @Override
            public void onCompleted() {
                pull_layout.setRefreshing(false);

            }

            @Override
            public void onError(Throwable e) {
                pull_layout.setRefreshing(false);
                textTime.setText(formatPeriodText(null));
                timeLayout.setVisibility(View.GONE);
                ToastUtils.showError(getContext(), ErrorUtils.checkErrorType(e, getContext()));
            }

            @Override
            public void onNext(List<TimePeriods> timePeriodList) {
                timePeriods = timePeriodList;
                if (timePeriodList != null && timePeriodList.size() > 0) {
                    buildPeriodButtons();
                    for (TimePeriods timePeriod : timePeriodList) {
                        if (timePeriod.type == period) {
                            textTime.setText(formatPeriodText(timePeriod));
                            timeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    textTime.setText(formatPeriodText(null));
                    timeLayout.setVisibility(View.GONE);
                }

            }
        }));
    }

    private String formatPeriodText(TimePeriods timePeriods) {
        // Both dates are parsed in the GMT+8 zone with the DateManager pattern and joined with
        // "-". Without both dates, the fallback runs from one month before now to now and is
        // joined with " - ".
        if (timePeriods != null && !TextUtils.isEmpty(timePeriods.startDate) && !TextUtils.isEmpty(timePeriods.endDate)) {
            StringBuilder sb = new StringBuilder();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateManager.parseGMT8Zone(timePeriods.startDate, DateManager.mdyHmsVerticalCn));
            sb.append(convertDate(calendar)).append("-");
            calendar = Calendar.getInstance();
            calendar.setTime(DateManager.parseGMT8Zone(timePeriods.endDate, DateManager.mdyHmsVerticalCn));
            sb.append(convertDate(calendar));
            return sb.toString();
        } else {
            // default range: the last month up to today
            Calendar endCalendar = Calendar.getInstance();
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.add(Calendar.MONTH, -1);
            return new StringBuilder().append(convertDate(startCalendar)).append(" - ").append(convertDate(endCalendar)).toString();
        }
    }

    public String convertDate(Calendar time) {
        // Uses month.day.year when the stored internationalization value is 2, and year.month.day
        // otherwise.
        return DateFormat.format(SPUtility.getInt2SP("internationalization", false)==2 ? "MM.dd.yyyy" : "yyyy.MM.dd", time).toString();
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page. The periods are fetched again only if they never loaded.
        skip = 0;
        pull_layout.setRefreshing(true);
        refreshData();
        loadTimePeriods();
    }

    @Override
    public void onLoadNext() {
        // skip is left unchanged, so this requests the page right after the items already shown.
        refreshData();
        listView.setState(LoadingFooter.State.Loading);
    }

    /**
     * Shows the range of the period with this type. Type 8 keeps the date text laid out but
     * invisible. An unknown type, or no loaded periods, leaves the views unchanged.
     */
    private void showPeriodTime(int type){
        if (timePeriods!=null&&timePeriods.size()>0) {
            for (TimePeriods timePeriod : timePeriods) {
                if (timePeriod.type == type) {
                    textTime.setVisibility(type==8 ? View.INVISIBLE : View.VISIBLE);
                    textTime.setText(formatPeriodText(timePeriod));
                    timeLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }

    /**
     * Must be set before onViewCreated for the starting period to be published there.
     */
    public void setFilterSync(TradeReportFragment.OnFilterSync filterSync) {
        this.filterSync = filterSync;
    }

    /**
     * Does nothing before the buttons exist or when the period already matches. Otherwise it
     * checks the button whose id is the synced period, which fires the listener that publishes the
     * period and reloads. If no button has that id, nothing changes.
     */
    private void checkSyncedPeriod() {
        if (filterSync == null || radioGroups == null || period == filterSync.getSyncPeriod()) {
            return;
        }
        int syncPeriod = filterSync.getSyncPeriod();
        for (RadioGroup group : radioGroups) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getId() == syncPeriod) {
                    group.check(syncPeriod);
                    return;
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // Runs when the fragment becomes visible again. If the period still differs after
        // checkSyncedPeriod, because the buttons are not built or none matches, it is copied from
        // the sync object and reloaded here directly. When a button did match, the listener has
        // already set period, so this block is skipped.
        if(!hidden){
            checkSyncedPeriod();
            if(filterSync != null && period!=filterSync.getSyncPeriod()){
                period = filterSync.getSyncPeriod();
                if (adapter.getCount() > 0) {
                    listView.setSelection(0);
                }
                pull_layout.setRefreshing(true);
                skip = 0;
                refreshData();
                showPeriodTime(period);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Checking the synced period in the group holding it runs onCheckedChanged, which
            // reloads the list. This is skipped until the buttons have been built.
            checkSyncedPeriod();
        }
    }
}
