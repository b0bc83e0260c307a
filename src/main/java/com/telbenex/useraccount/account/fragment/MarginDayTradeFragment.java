/*
 * Shows a margin day-trade summary panel above a paged list of day-trade history rows, both filled
 * from AccountNetManager requests. onViewCreated binds the views, builds the list state and
 * adapter, installs scroll handling, then starts the first history page and the summary request.
 * loadHistory fetches pages of REQUEST_MESSAGE_NUM rows at offset loadedCount and is gated by
 * isLoading, so only one history request runs at a time. Pull-to-refresh reloads page 0 and the
 * summary, and scrolling to the bottom asks for the next page, whose rows MessageListAdapter
 * renders with labels from getTradeTypeText.
 */
package com.telbenex.useraccount.account.fragment;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.view.MarginDayTradeView;
import com.telbenex.useraccount.model.DayTradeHistoryModel;
import com.telbenex.useraccount.model.DayTradeModel;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.orhanobut.logger.LoggerOrhanobut;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitHelper;

public class MarginDayTradeFragment extends BaseFragment implements OnLoadNextListener, SwipeRefreshLayout.OnRefreshListener {

    private BBAEPageListView pageListView;
    private MessageListAdapter adapter;
    /**
     * Replaced by the response list when page 0 arrives and appended to for later pages; the
     * adapter is pointed at this same list object each time.
     */
    private List<DayTradeHistoryModel> tradeHistoryList;
    /**
     * Set when a history request starts and cleared in onCompleted or onError; while it is true,
     * loadHistory does nothing, so a refresh or next-page request made during a load is dropped,
     * not queued.
     */
    private boolean isLoading;
    /**
     * Page size; a page with fewer rows than this is treated as the last one.
     */
    public static final int REQUEST_MESSAGE_NUM = 20;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MarginDayTradeView dayTradeView;
    private TextView noDataView;
    /**
     * Offset for the next page, equal to the number of rows held after the last successful page.
     */
    private int loadedCount = 0;
    private View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_margin_day_trade, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run first, because initData and initListener use the view fields it
        // assigns.
        initView(view);
        initData();
        initListener();

        // The first page passes refresh as false, so loadHistory shows no spinner; loadDayTrading
        // turns the spinner on itself.
        loadHistory(REQUEST_MESSAGE_NUM, loadedCount,  false);
        loadDayTrading();
    }


    private void initView(View view) {
        pageListView =  view.findViewById(R.id.margin_day_trade_list_view);
        mSwipeRefreshLayout = view.findViewById(R.id.margin_day_trade_refresh_layout);
        dayTradeView = view.findViewById(R.id.margy_day_trade_view);
        noDataView = view.findViewById(R.id.margin_day_trade_no_data);
        loadingView = view.findViewById(R.id.day_trade_loading_view);
    }

    private void initData() {
        loadedCount = 0;
        isLoading = false;
        tradeHistoryList = new ArrayList<>();
        adapter = new MessageListAdapter(getContext());
        adapter.setMessages(tradeHistoryList);
        pageListView.setAdapter(adapter);
        pageListView.setLoadNextListener(this);
        // The footer stays hidden until a page result or error sets its state.
        pageListView.setState(LoadingFooter.State.Gone);

        setSwipeRefreshLayout(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initListener() {
        pageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A next page is requested only when scrolling stops with the last list position
                // visible.
                if (scrollState == SCROLL_STATE_IDLE && pageListView.getLastVisiblePosition() == pageListView.getCount() - 1) {
                    onLoadNext();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only while the first row sits exactly at the top, so
                // dragging down mid-list scrolls the list instead of refreshing.
                if (null != pageListView && pageListView.getChildCount() > 0) {
                    boolean firstRowVisible = pageListView.getFirstVisiblePosition() == 0;
                    boolean topOfFirstNum = pageListView.getChildAt(0).getTop() == 0;
                    if (firstRowVisible && topOfFirstNum) {
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    private void loadHistory(int pageSize,int start, boolean refresh) {
        if (!isLoading) {
            isLoading = true;
            // Page 0 shows the swipe spinner, and only on a user refresh; any later offset shows
            // the loading footer instead.
            if (start == 0) {
                if (refresh) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            } else {
                pageListView.setState(LoadingFooter.State.Loading);
            }
            mCompositeSubscription.add(AccountNetManager.getIns()
                    .dayTradingHistory(start, pageSize)
                    .subscribeWith(new Subscriber<List<DayTradeHistoryModel>>() {
                        @Override
                        public void onCompleted() {
                            if (refresh) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            isLoading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (refresh) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            isLoading = false;
                            // Hiding the footer keeps it from staying in Loading; because
                            // loadedCount is unchanged, the next scroll to the bottom retries the
                            // same offset.
                            pageListView.setState(LoadingFooter.State.Gone);
                            showError(ErrorUtils.checkErrorType(e, mContext));
                        }
                        @Override
                        public void onNext(List<DayTradeHistoryModel> models) {
                            if (models != null && models.size() > 0) {
                                toggleEmptyView(false);
                                // With 20 rows returned the footer goes Idle and more pages can
                                // load; with 13 it shows TheEnd.
                                if (models.size() < REQUEST_MESSAGE_NUM) {
                                    pageListView.setState(LoadingFooter.State.TheEnd);
                                } else {
                                    pageListView.setState(LoadingFooter.State.Idle);
                                }
                                if (start == 0) {
                                    tradeHistoryList = models;
                                } else {
                                    tradeHistoryList.addAll(models);
                                }
                                adapter.setMessages(tradeHistoryList);
                                adapter.notifyDataSetChanged();
                                // offset of the next page is the number of items already shown
                                loadedCount = tradeHistoryList.size();
                            } else {
                                // An empty page keeps any rows already shown and marks the end;
                                // only when nothing was ever loaded is the empty view shown. On a
                                // refresh that returns no rows, the old rows therefore stay.
                                if (tradeHistoryList != null && tradeHistoryList.size() > 0) {
                                    toggleEmptyView(false);
                                    pageListView.setState(LoadingFooter.State.TheEnd);
                                } else {
                                    toggleEmptyView(true);
                                }
                            }
                        }
                    })
            );
        }
    }

    private void loadDayTrading() {
        // The same spinner is used by a refresh in loadHistory, so whichever request finishes
        // first hides it while the other may still be running.
        mSwipeRefreshLayout.setRefreshing(true);
        mCompositeSubscription.add(AccountNetManager.getIns().dayTrading()
                .subscribeWith(new Subscriber<DayTradeModel>() {
                    @Override
                    public void onCompleted() {
                        mSwipeRefreshLayout.setRefreshing(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwipeRefreshLayout.setRefreshing(false);

                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(DayTradeModel dayTradeModel) {
                        // The loading overlay is hidden only when a non-null summary arrives;
                        // after an error or a null result it stays visible.
                        if(null != dayTradeModel) {
                            dayTradeView.updateView(dayTradeModel);
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                }));
    }


    /**
     *  没有数据时显示和情况
     * @param empty
     */
    private void toggleEmptyView(boolean empty) {
        // Exactly one of the empty text and the list is visible at a time.
        if(empty) {
            noDataView.setVisibility(View.VISIBLE);
            pageListView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            pageListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts the history at offset 0, but if a history load is already running it
        // is skipped, while the summary request still goes out.
        loadHistory(REQUEST_MESSAGE_NUM, 0, true);
        loadDayTrading();
        LoggerOrhanobut.e("wt>onRefresh()");

    }

    @Override
    public void onLoadNext() {
        // Uses the offset recorded after the last successful page.
        loadHistory(REQUEST_MESSAGE_NUM, loadedCount,  false);
        LoggerOrhanobut.e("wt>onLoadNext");

    }


    /**
     * 消息列表适配器
     */
    private class MessageListAdapter extends BaseAdapter {
        private List<DayTradeHistoryModel> messages = new ArrayList<>();
        private Context context;

        public MessageListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Holds the caller's list reference, so the fragment's later changes to that list appear
         * after notifyDataSetChanged.
         */
        public void setMessages(List<DayTradeHistoryModel> messages) {
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they do not stay with a row when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New row views are inflated once and keep their child views in a ViewHolder tag;
            // recycled views reuse that holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.margin_day_trade_history_item, null);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.margin_day_trade_time_tv);
                viewHolder.symbolView = (TextView) convertView.findViewById(R.id.margin_day_trade_symbol_tv);
                viewHolder.preNumView = convertView.findViewById(R.id.margin_day_trade_pre_num);
                viewHolder.nowNumView = convertView.findViewById(R.id.margin_day_trade_now_num);

                // The two amount texts shrink to fit their width, with sizes from 14 down to 8.
                AutofitHelper.create( viewHolder.preNumView).setMaxTextSize(14f).setMinTextSize(8f);
                AutofitHelper.create( viewHolder.nowNumView).setMaxTextSize(14f).setMinTextSize(8f);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Any exception while binding is only logged; the row then keeps whatever text a
            // recycled view already held.
            try {
                DayTradeHistoryModel model = messages.get(position);
                viewHolder.timeView.setText(DateUtils.format_ymd_no_change(new Date(model.time)));
                viewHolder.symbolView.setText(model.symbol);
                // Text reads as trade label, amount, then a unit string chosen by the option flag,
                // shares otherwise; the next line builds the current values the same way from type
                // and amount.
                viewHolder.preNumView.setText(getTradeTypeText(model.preType) +" "+ model.preAmount +" "+( model.option ? getString(R.string.option_unit_s) : getString(R.string.day_trade_num_share)));
                viewHolder.nowNumView.setText(getTradeTypeText(model.type) +" "+ model.amount+" " +  (model.option ? getString(R.string.option_unit_s) : getString(R.string.day_trade_num_share)));
            } catch (Exception e) {
                LoggerOrhanobut.e(e.getMessage());
            }
            return convertView;
        }

        class ViewHolder {
            TextView  timeView;
            TextView  symbolView;
            TextView  preNumView;
            TextView nowNumView;
        }
    }

    /**
     * Maps trade codes 1 to 8 onto four labels: codes 5 and 8 reuse the buy label and 6 and 7 the
     * sell label, and any other code shows "--".
     */
    private String getTradeTypeText(int tradeType) {
        switch (tradeType) {
            case 1:
                return  getString(R.string.day_trade_buy);
            case 2:
                return  getString(R.string.day_trade_sell);
            case 3:
                return  getString(R.string.day_trade_short);
            case 4:
                return  getString(R.string.day_trade_buy_cover);
            case 5:
                return  getString(R.string.day_trade_buy);
            case 6:
                return  getString(R.string.day_trade_sell);
            case 7:
                return  getString(R.string.day_trade_sell);
            case 8:
                return  getString(R.string.day_trade_buy);
            default:
                return "--";
        }
    }
}
