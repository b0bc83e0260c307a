/*
 * Shows a paged list of messages for one category, loaded REQUEST_MESSAGE_NUM at a time from
 * AccountNetManager. loadMessages handles both pull-to-refresh (offset 0) and next-page loads
 * (offset loadedCount), and the loading flag lets only one request run at a time. handleMessages
 * merges each response into the messages list that the adapter reads directly, then sets the list
 * footer and the empty view. Tapping a text message marks it read locally and opens
 * MessageDetailActivity. The title icon marks every message read on the server and reloads the
 * rows already shown.
 */
package com.telbenex.useraccount.activity.message;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BBAELoading;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.model.MessageItem;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.extensions.SwipeRefreshLayoutExt;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        OnLoadNextListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayoutExt refreshHelper;
    private BBAEPageListView listView;
    private MessageAdapter adapter;
    /**
     * Same list instance the adapter holds (setItems stores the reference), so every change here
     * must be followed by adapter.notifyDataSetChanged().
     */
    private List<MessageItem> messages;
    /**
     * Page size, and also the end test in handleMessages: a response shorter than this sets the
     * footer to TheEnd.
     */
    public final static int REQUEST_MESSAGE_NUM = 20;
    /**
     * Set before each request and cleared only in onCompleted/onError. While it is set, any
     * further loadMessages call returns at once and is dropped, not queued.
     */
    private boolean loading;
    /**
     * Count of items in messages, used as the offset of the next page; reset to 0 whenever an
     * offset-0 response arrives.
     */
    private int loadedCount;
    private TextView emptyView;
    //消息分类ID
    private int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        initTitle();
        loadCategoryId();
        initView();
        initData();
        initListener();
        // loadedCount is 0 after initData, so the first load takes the offset-0 path and shows the
        // swipe spinner, not the footer.
        loadMessages(REQUEST_MESSAGE_NUM, loadedCount);
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.bbae_user_message_title));
        mTitleBar.getRightTextViewContent().setTypeface(TypeFaceManager.getIns().getTypeFace());
        // The text is drawn with the TypeFaceManager typeface set just above, so this string
        // appears in that font.
        mTitleBar.getRightTextViewContent().setText(getText(R.string.icon_all_read));
        mTitleBar.getRightTextViewContent().setTextSize(15);
        mTitleBar.setRightTextViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The server call is made only when rows are shown; with none, only the nodata
                // toast appears.
                if (messages != null && messages.size() > 0) {
                    markAllAsRead();
                } else {
                    ToastUtils.shortToast(getString(R.string.nodata), MessageCenterActivity.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadCategoryId() {
        // -1 when the extra is missing; the value is passed unchanged to both getMessages and
        // markAllMessagesAsRead.
        categoryId = getIntent().getIntExtra("categoryId", -1);
    }

    private void initView() {
        listView = findViewById(R.id.bbae_user_message_center_lv);
        swipeRefreshLayout = findViewById(R.id.bbae_user_message_swipe_refresh);
        refreshHelper = new SwipeRefreshLayoutExt(swipeRefreshLayout);
        emptyView = findViewById(R.id.bbae_user_message_no_info);
    }

    private void initData() {
        loadedCount = 0;
        loading = false;
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this);
        adapter.setItems(messages);
        listView.setAdapter(adapter);
        listView.setLoadNextListener(this);
        // Footer stays hidden until handleMessages sets Idle or TheEnd from the first response.
        listView.setState(LoadingFooter.State.Gone);
        setSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only msgType "text" opens the detail screen; null, empty or any other type shows
                // the unsupported toast.
                if (!TextUtils.isEmpty(messages.get(position).msgType) &&
                        messages.get(position).msgType.equals("text")) {
                    Intent intent = new Intent(MessageCenterActivity.this, MessageDetailActivity.class);
                    intent.putExtra(MessageDetailActivity.KEY_MESSAGE_ID, messages.get(position)
                            .mId);
                    // Setting status 2 locally hides the unread dot (shown only for status 1)
                    // straight away; the detail screen sends the server-side mark when the fetched
                    // status is 1.
                    messages.get(position).status = 2;
                    adapter.notifyDataSetChanged();
                    startActivity(intent);
                } else {
                    ToastUtils.longToast(getString(R.string.bbae_user_message_message_type_not_support),
                            mContext);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Fires when scrolling stops with the last position visible. The same request
                    // can also come from the list view's own load-next listener, and the loading
                    // flag drops the second call.
                    if (listView.getLastVisiblePosition() == listView.getCount()
                            - 1) {
                        onLoadNext();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
    }

    @Override
    public void onLoadNext() {
        // Offset is the current loadedCount, e.g. 40 after two full pages, so the next 20 start at
        // item 40.
        loadMessages(REQUEST_MESSAGE_NUM, loadedCount);
        LoggerOrhanobut.e("wt>onLoadNext");
    }


    @Override
    public void onRefresh() {

        // Offset 0 makes handleMessages clear the list and reset loadedCount before adding the new
        // first page.
        loadMessages(REQUEST_MESSAGE_NUM, 0);

        LoggerOrhanobut.e("wt>onRefresh()");
    }

    private void markAllAsRead() {
        refreshHelper.setRefreshing(true);
        mCompositeSubscription.add(AccountNetManager.getIns().markAllMessagesAsRead(categoryId)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        refreshHelper.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshHelper.setRefreshing(false);
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(Object o) {
                        // Only a Boolean true counts as success. It reloads from offset 0 with
                        // limit messages.size(), so, for example, 45 loaded rows ask for 45 again
                        // with updated status. null, false or any other type falls through to the
                        // failure toast.
                        if (o != null && o instanceof Boolean) {
                            if ((boolean) o) {
                                if (messages.size() > 0) {
                                    loadMessages(messages.size(), 0);
                                }
                                // Returns before the failure path even when no reload was needed
                                // because the list was empty.
                                return;
                            }
                        }
                        BBAELoading.release(mTitleBar.getRightTextViewContent());
                        ToastUtils.shortToast(getString(R.string.bbae_user_message_all_read_fail),
                                mContext);
                    }
                }));
    }

    private void loadMessages(int limit, final int offset) {
        if (loading) {
            return;
        }
        loading = true;
        // A refresh shows the swipe spinner, while a page load shows the list footer in Loading
        // state.
        if (offset == 0) {
            refreshHelper.setRefreshing(true);
        } else {
            listView.setState(LoadingFooter.State.Loading);
        }
        mCompositeSubscription.add(AccountNetManager.getIns().getMessages(categoryId, limit, offset)
                .subscribeWith(new Subscriber() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object o) {
                        // The response is cast to List<MessageItem> without checking; a null value
                        // is handled in handleMessages.
                        handleMessages((List<MessageItem>) o, offset);
                    }

                    @Override
                    public void onCompleted() {
                        // loading is cleared here, after onNext, so handleMessages has already
                        // updated loadedCount before another load can start.
                        refreshHelper.setRefreshing(false);
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshHelper.setRefreshing(false);
                        loading = false;
                        showError(ErrorUtils.checkErrorType(e, mContext));
                        // Footer is hidden on failure; loadedCount is unchanged, so the next
                        // scroll or refresh retries the same offset.
                        listView.setState(LoadingFooter.State.Gone);
                    }
                }));
    }

    private void showEmptyState(boolean emptyState) {
        if (emptyState) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void handleMessages(List<MessageItem> messageItems, int offset) {
        if (messageItems != null && messageItems.size() > 0) {
            showEmptyState(false);
            // e.g. 20 items leave the footer Idle for more; 13 items mark TheEnd.
            if (messageItems.size() < REQUEST_MESSAGE_NUM) {
                listView.setState(LoadingFooter.State.TheEnd);
            } else {
                listView.setState(LoadingFooter.State.Idle);
            }
            // An offset-0 response replaces the list, so both the rows and the count start again
            // from zero.
            if (offset == 0) {
                messages.clear();
                loadedCount = 0;
            }
            messages.addAll(messageItems);
            adapter.notifyDataSetChanged();
            // e.g. pages of 20 then 13 give loadedCount 33, the offset used if another load is
            // requested.
            loadedCount += messageItems.size();
        } else {
            // An empty response with items already shown means the end was reached. With nothing
            // shown, the empty view replaces the list. An empty first page clears the list.
            if (offset == 0) {
                messages.clear();
                loadedCount = 0;
                adapter.notifyDataSetChanged();
            }
            if (messages.size() > 0) {
                showEmptyState(false);
                listView.setState(LoadingFooter.State.TheEnd);
            } else {
                showEmptyState(true);
            }
        }
    }

    /**
     * Binds each MessageItem to a row showing origin title, title, date, time and an unread dot.
     */
    private class MessageAdapter extends BaseAdapter {

        private Context context;
        /**
         * Placeholder until setItems swaps in the activity's list; getCount reads whichever list
         * is current.
         */
        private List<MessageItem> items = new ArrayList<>();

        public MessageAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<MessageItem> messageItems) {
            this.items = messageItems;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row id is the position, so ids shift when the list is refreshed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Inflates and looks up the row views only for a new row; recycled rows get their
            // ViewHolder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.user_message_lv_item_layout, null);
                holder.pointView = (TextView) view.findViewById(R.id.user_message_lv_item_point);
                // The dot view uses the icon typeface, like the title bar icons.
                holder.pointView.setTypeface(TypeFaceManager.getIns().getTypeFace());
                holder.timeView = (TextView) view.findViewById(R.id.user_message_lv_item_time);
                holder.dateView = (TextView) view.findViewById(R.id.user_message_lv_item_date);
                holder.originTitleView = (TextView) view.findViewById(R.id.user_message_origin_title);
                holder.titleView = (TextView) view.findViewById(R.id.user_message_lv_item_title);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Any exception while binding is logged and swallowed, and the row is returned filled
            // only as far as binding got.
            try {
                MessageItem item = items.get(position);
                holder.originTitleView.setText(item.originTitle);
                holder.titleView.setText(item.title);
                // createTime is passed to Date as epoch milliseconds; the same instant feeds both
                // the date and the time view.
                holder.dateView.setText(DateUtils.format_ymd(new Date(item.createTime)));
                holder.timeView.setText(DateUtils.format_HM(new Date(item.createTime)));
                // Only status 1 shows the dot; any other value, including the local 2 set on tap,
                // hides it.
                if (item.status == 1) {
                    holder.pointView.setVisibility(View.VISIBLE);
                } else {
                    holder.pointView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                LoggerOrhanobut.e(e.getMessage());
            }
            return view;
        }

        class ViewHolder {
            TextView pointView;
            TextView originTitleView;
            TextView titleView;
            TextView dateView;
            TextView timeView;
        }
    }

}
