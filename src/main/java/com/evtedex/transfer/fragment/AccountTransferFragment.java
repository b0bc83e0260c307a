/*
 * Shows a paged list of fund detail records filtered by type, status and date range, with
 * pull-to-refresh and load-more. Filter choices come from two HeaderSearchPopupWindow menus and a
 * HeaderTimePopupWindow; each choice updates transferType, status or the startDate/endDate strings
 * and calls refreshList, which resets offset to zero and sends a new request through loadList.
 * Results arrive in createSubscriber, which replaces or appends adapter rows, advances offset by
 * pageSize and sets the list footer to Idle or TheEnd. Arguments can preset type, status and date
 * range, and the title bar's right button resets every filter.
 */
package com.evtedex.transfer.fragment;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringArrayUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.liberation.interfaces.TimePopupWindowCallBack;
import com.evtedex.liberation.manager.PopHeaderUtil;
import com.evtedex.liberation.model.HeaderTextModel;
import com.evtedex.liberation.view.HeaderSearchPopupWindow;
import com.evtedex.liberation.view.HeaderTimePopupWindow;
import com.evtedex.transfer.R;
import com.evtedex.transfer.adaptor.FundDetailAdapter;
import com.evtedex.transfer.model.FundDetailAsk;
import com.evtedex.transfer.model.FundDetailModel;
import com.evtedex.transfer.net.TransferNetManager;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.widget.RxAdapterView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 账户间划转历史记录
 */
public class AccountTransferFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener, TimePopupWindowCallBack {
    /**
     * Message code that the handler built in initHandler answers with a refresh; the adapter is
     * given that handler in initView.
     */
    public static final int HANDLER_TO_REFRESH = 1101;
    private BBAEPageListView listView;
    private SwipeRefreshLayout refreshLayout;

    private TextView typeText;
    private TextView statusText;
    private TextView timeText;
    private TextView emptyView;

    private FundDetailAdapter adapter;

    /**
     * Time range choices from StringArrayUtils, passed to the time popup.
     */
    List times;
    private HeaderSearchPopupWindow typePopup;
    private HeaderSearchPopupWindow statusPopup;
    private HeaderTimePopupWindow timePopup;

    private View anchorLine;

    /**
     * Request object built on the first load and then updated in place by each later load; the
     * type menu can set its interest flag before it is sent.
     */
    private FundDetailAsk ask;

    /**
     * -1 is what the menus' "all" entries set; any other value is a code sent as the filter.
     */
    private int transferType = -1;
    private int status = -1;

    /**
     * Rows per request; a page shorter than this sets the footer to TheEnd.
     */
    private final int pageSize = 20;
    /**
     * Rows already loaded, sent as the request offset; zero means the next result replaces the
     * list instead of extending it.
     */
    private int offset = 0;

    /**
     * Raw date strings from the arguments in yyyy-MM-dd form; used only in initValue to preset a
     * custom range.
     */
    private String startDateArg;
    private String endDateArg;
    /**
     * Dates actually sent in the request, formatted yyyy-MM-dd from the date view or from the time
     * popup callback.
     */
    private String startDate;
    private String endDate;

    /**
     * Set from the arguments; when true, status is preset and pushed into the status popup.
     */
    boolean hasStatus;
    private ViewGroup anchorView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accounttransfer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Order matters: arguments are read before initValue uses them, the handler exists before
        // initView passes it to the adapter, views and anchorView exist before the popups are
        // built on them, and timePopup exists before initValue reads its date view. The first load
        // comes from onResume, which runs after this.
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initHandler();
        initView(view);
        initTitleAndHeadMenuPop();
        initValue();
        initListener();
        initTitleBar();
    }

    private void bindFilterButton(String title, View.OnClickListener listener, TextView translateFilterButton) {
        translateFilterButton.setText(title);
        translateFilterButton.setOnClickListener(listener);
    }

    /**
     * Short display form for the filter label, unlike the yyyy-MM-dd form sent in the request.
     */
    private String formatDate(Calendar calendar) {
        return DateManager.getIns().parseYMDShort(calendar);
    }

    /**
     * Sends one page using the current filters; offset at the time of the call decides whether the
     * result replaces or extends the list.
     */
    private void loadList() {
        if (ask == null) {
            ask = new FundDetailAsk(transferType, -1, null,
                    status, startDate, endDate, offset, pageSize);
        } else {
            ask.setFundDetailAsk(transferType, -1, null,
                    status, startDate, endDate, offset, pageSize);
        }

        // The subscription joins mCompositeSubscription so refreshList can clear it before
        // starting over.
        mCompositeSubscription.add(TransferNetManager.getIns().getFundDetailList(ask).subscribeWith(createSubscriber()));
    }

    private void readArguments() {
        if (getArguments() != null) {
            hasStatus = getArguments().getBoolean("INTENT_HAS_STATUS");
            if (hasStatus) {
                // When INTENT_HAS_STATUS is set but INTENT_STATUS is absent, status becomes 6.
                status = getArguments().getInt("INTENT_STATUS", 6);
            }
            // The containsKey guards keep the defaults (-1 type, null dates) when a key is absent,
            // since getInt would otherwise give 0.
            if (getArguments().containsKey("extra_account_transfer_type")) {
                transferType = getArguments().getInt("extra_account_transfer_type");
            }
            if (getArguments().containsKey("extra_account_transfer_start_date")) {
                startDateArg = getArguments().getString("extra_account_transfer_start_date");
            }
            if (getArguments().containsKey("extra_account_transfer_end_date")) {
                endDateArg = getArguments().getString("extra_account_transfer_end_date");
            }
        }
    }

    private void initTitleBar() {
        BbaeTitleBar titleBar = BaseActivity.getTitleBar(this);
        // Returns early when the hosting activity has no title bar, so the back and reset buttons
        // are then not wired.
        if (titleBar == null) return;

        titleBar.setLeftViewOnClickListener(v -> {
            requireActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        titleBar.setCenterTitleView(getString(R.string.account_transferHisDetail));
        titleBar.setRightTextViewContent(getResources().getString(R.string.popupwindow__reset));
        // The right text button clears every filter and reloads.
        titleBar.setRightViewOnClickListener(v -> {
            resetValue();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private Subscriber createSubscriber() {
        return new Subscriber() {
            public void handleResult(ArrayList list) {
                refreshLayout.setRefreshing(false);
                // A null list leaves rows, offset and footer unchanged; only the refresh spinner
                // stops.
                if (list == null) return;

                // Offset 0 means a fresh query: an empty result shows the empty view and hides the
                // list and footer, otherwise the list is shown and its rows replaced.
                if (offset == 0) {
                    if (list.size() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setState(LoadingFooter.State.Gone);
                        listView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    adapter.updateList(list);
                } else {
                    adapter.addMoreData(list);
                }
                // Offset grows by pageSize, not by list size. Example: a first page of 20 rows
                // gives offset 20 and an Idle footer; a second page of 7 rows gives offset 40 and
                // a TheEnd footer.
                offset += pageSize;
                if (list.size() < pageSize) {
                    listView.setState(LoadingFooter.State.TheEnd);
                } else {
                    listView.setState(LoadingFooter.State.Idle);
                }
            }

            @Override
            public void onError(Throwable t) {
                refreshLayout.setRefreshing(false);
                ResponseError error = ErrorUtils.checkErrorType(t, getActivity());
                // On a failed first page the empty view replaces the list; a failed later page
                // keeps the rows already shown.
                if (offset == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

                // A null from checkErrorType shows no toast.
                if (error != null) {
                    ToastUtils.showError(getActivity(), error);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object object) {
                handleResult((ArrayList) object);
            }
        };
    }


    private void refreshList() {
        refreshLayout.setRefreshing(true);
        // Earlier subscriptions are cleared before offset goes back to 0, so a late page from an
        // old query is not handled as part of the new one.
        mCompositeSubscription.clear();
        offset = 0;
        loadList();
    }


    @Override
    public void onLoadNext() {
        // Loads the next page only when the date view's checkDate passes.
        if (timePopup.chooseDateView.checkDate()) {
            loadList();
        }
    }

    @Override
    public void onRefresh() {
        if (timePopup.chooseDateView.checkDate()) {
            refreshList();
        } else {
            // Stops the spinner the swipe gesture started, since no request will end it.
            refreshLayout.setRefreshing(false);
        }
    }

    private void initHandler() {
        // Refreshes asked for with HANDLER_TO_REFRESH show the spinner and go through onRefresh,
        // so they obey the same date check as a swipe.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == HANDLER_TO_REFRESH) {
                    refreshLayout.setRefreshing(true);
                    onRefresh();
                }
            }
        };
    }

    private void initListener() {
        listView.setLoadNextListener(this);
        // throttleFirst passes the first click and drops others for one second, so a double tap
        // opens the detail page once.
        RxAdapterView.itemClicks(listView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((position) -> {// item点击
                    // The clicked row is serialized with Gson and handed, with a title and the
                    // fundDetail page URL on DeURLConstant.JMSHost, to SchemeDispatcher's hybrid
                    // scheme.
                    if (adapter.getCount() > 0) {
                        FundDetailModel item = adapter.getItem(position);
                        if (item != null) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("hy_title", getString(R.string.funddetail_title));
                            mBundle.putString("hy_data", new Gson().toJson(item));
                            mBundle.putString("hy_url", DeURLConstant.JMSHost + "m/fundDetail.html");
                            SchemeDispatcher.sendScheme(getActivity(), SchemeDispatcher.HYBRID_BASE, mBundle);
                        }
                    }
                });
    }

    private void initTitleAndHeadMenuPop() {
        times = StringArrayUtils.getIns().getTimes();

        // Each popup is anchored on anchorView and reports picks to this fragment: status and type
        // through method references, time through the TimePopupWindowCallBack this fragment
        // implements.
        statusPopup = new HeaderSearchPopupWindow(getActivity(), anchorView, this::onStatusHeaderMenuClick, PopHeaderUtil.getIns().getTransferStatusList(getContext()), getResources().getString(R.string.popupwindow__status));
        // ToB 版本使用单独的划转类型列表
        if (BbEnv.getBbSwitch().type == 2 ||
                BbEnv.getBbSwitch().type == 5) {
            typePopup = new HeaderSearchPopupWindow(getActivity(), anchorView, this::OnTypeHeaderMenuClick, PopHeaderUtil.getIns().getTobTransferTypeList(getContext()), getResources().getString(R.string.popupwindow__type));
        } else {
            typePopup = new HeaderSearchPopupWindow(getActivity(), anchorView, this::OnTypeHeaderMenuClick, PopHeaderUtil.getIns().getTransferTypeList(getContext()), getResources().getString(R.string.popupwindow__type));
        }
        timePopup = new HeaderTimePopupWindow(getActivity(), anchorView, this, times, getResources().getString(R.string.popupwindow__time), 1);
    }

    private void initValue() {
        cancleAll();


        bindFilterButton(getResources().getString(R.string.All_type), (v) -> {
            showPop(typePopup);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }, typeText);
        bindFilterButton(getResources().getString(R.string.All_status), (v) -> {
            showPop(statusPopup);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }, statusText);
        // The label first shows the popup's default range; it is rewritten below after any range
        // from the arguments is applied.
        bindFilterButton(formatDate(timePopup.chooseDateView.getStartDate()) + "-" + formatDate(timePopup.chooseDateView.getEndDate()), (v) -> {
            showPop(timePopup);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }, timeText);

        // Both argument dates must be present and parse as yyyy-MM-dd; otherwise the
        // ParseException is swallowed and the popup keeps its default range.
        if (startDateArg != null && endDateArg != null) {
            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date start = dateFormat.parse(startDateArg);
                Date end = dateFormat.parse(endDateArg);
                timePopup.checkCustomDate(start, end);
            } catch (ParseException e) {
                // no Op
            }
        }
        // startDate and endDate are read back from the date view, so the request uses the argument
        // range when it was applied and the default range otherwise.
        startDate = android.text.format.DateFormat.format("yyyy-MM-dd", timePopup.chooseDateView.getStartDate()).toString();
        endDate = android.text.format.DateFormat.format("yyyy-MM-dd", timePopup.chooseDateView.getEndDate()).toString();
        timeText.setText(formatDate(timePopup.chooseDateView.getStartDate()) + "-" + formatDate(timePopup.chooseDateView.getEndDate()));

        if (hasStatus) {
            statusPopup.setValue(status);
        }
        // Type is pushed into the popup even when it is still -1.
        typePopup.setValue(transferType);
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.transferhistory_pullrefresh);
        setSwipeRefreshLayout(refreshLayout);
        listView = view.findViewById(R.id.transferhistory_listview);
        emptyView = view.findViewById(R.id.transferhistory_no);
        typeText = view.findViewById(R.id.item_type);
        statusText = view.findViewById(R.id.item_state);
        timeText = view.findViewById(R.id.item_time);
        anchorLine = view.findViewById(R.id.lin);
        anchorView = view.findViewById(R.id.rel);

        refreshLayout.setOnRefreshListener(this);

        adapter = new FundDetailAdapter(getContext(), mHandler, mCompositeSubscription);
        listView.setAdapter(adapter);
        listView.setLoadNextListener(this);
        listView.setState(LoadingFooter.State.Gone);
    }

    private void showPop(PopupWindow popWindow) {
        if (popWindow == null) return;
        int[] location = new int[2];
        anchorLine.getLocationOnScreen(location);
        // Shown at anchorLine's screen position with no gravity, so the popup's top-left corner
        // sits on that line; anchorView is then dimmed to 0.6 alpha.
        popWindow.showAtLocation(anchorLine, Gravity.NO_GRAVITY, location[0], location[1]);
        anchorView.setAlpha(0.6f);

    }

    @Override
    public void OnClickHeaderMenu(Calendar startCalendar, Calendar endCalendar) {
        // The request dates come from the calendars passed in, while the label is read from the
        // date view.
        startDate = android.text.format.DateFormat.format("yyyy-MM-dd", startCalendar).toString();
        endDate = android.text.format.DateFormat.format("yyyy-MM-dd", endCalendar).toString();
        timeText.setText(formatDate(timePopup.chooseDateView.getStartDate()) + "-" + formatDate(timePopup.chooseDateView.getEndDate()));
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads from the first page, which also gives the first load
        // after onViewCreated.
        refreshList();
    }

    public void onStatusHeaderMenuClick(HeaderTextModel model) {
        // Maps the menu entry type to the status code sent in the request, e.g. menu type 3 sends
        // status 5; the "all" entry (1) and any unlisted type send -1.
        switch (model.type) {
            case 1:
                status = -1;
                statusText.setText(getResources().getString(R.string.All_status));
                break;
            case 2:
                status = 1;
                statusText.setText(model.name);
                break;
            case 3:
                status = 5;
                statusText.setText(model.name);
                break;
            case 5:
                status = 4;
                statusText.setText(model.name);
                break;
            case 6:
                status = 3;
                statusText.setText(model.name);
                break;
            case 16:
                status = 7;
                statusText.setText(model.name);
                break;
            default:
                statusText.setText(getResources().getString(R.string.funddetail_status_all));
                status = -1;
                break;
        }
        refreshList();
    }

    public void OnTypeHeaderMenuClick(HeaderTextModel model) {
        // Maps the menu entry type to the transfer type code sent in the request, e.g. menu type
        // 12 sends 3.
        switch (model.type) {
            case 7:
                transferType = 1;
                typeText.setText(model.name);
                break;
            case 8:
                transferType = 2;
                typeText.setText(model.name);
                break;
            case 12:
                transferType = 3;
                typeText.setText(model.name);
                break;
            case 9:
                transferType = 4;
                typeText.setText(model.name);
                break;
            // Types 11 and 1011 both send transfer type 5 and differ only in the interest flag set
            // on ask; creating ask here when absent makes loadList update this instance rather
            // than build a new one.
            case 11:
                if (ask == null) {
                    ask = new FundDetailAsk(false);
                } else {
                    ask.setInterest(false);
                }
                transferType = 5;
                typeText.setText(model.name);
                break;
            case 10:
                transferType = 6;
                typeText.setText(model.name);
                break;
            case 13:
                transferType = 7;
                typeText.setText(model.name);
                break;
            case 14:
                transferType = 99;
                typeText.setText(model.name);
                break;
            case 1011:
                if (ask == null) {
                    ask = new FundDetailAsk(true);
                } else {
                    ask.setInterest(true);
                }

                transferType = 5;
                typeText.setText(model.name);
                break;
            // Entry 15 clears the type filter.
            case 15:
                transferType = -1;
                typeText.setText(getResources().getString(R.string.All_type));
                break;
            default:
                statusText.setText(getResources().getString(R.string.funddetail_status_all));
                status = -1;
                break;
        }
        refreshList();
    }


    /**
     * 重置筛选数据
     */
    public void resetValue() {
        // Popups go back to their defaults first, so the dates read from the time popup's date
        // view below are its default range.
        statusPopup.reset();
        typePopup.reset();
        transferType = -1;
        status = -1;
        timePopup.reset();
        startDate = android.text.format.DateFormat.format("yyyy-MM-dd", timePopup.chooseDateView.getStartDate()).toString();
        endDate = android.text.format.DateFormat.format("yyyy-MM-dd", timePopup.chooseDateView.getEndDate()).toString();
        typeText.setText(getResources().getString(R.string.All_type));
        statusText.setText(getResources().getString(R.string.All_status));
        timeText.setText(formatDate(timePopup.chooseDateView.getStartDate()) + "-" + formatDate(timePopup.chooseDateView.getEndDate()));

        cancleAll();

        // Reloads from the first page with the reset filters.
        refreshList();
    }
}
