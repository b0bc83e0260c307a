package com.telbenex.useraccount.fragment;

import a.bbae.weight.swipelayout.SwipeItemLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.activity.message.MessageCenterActivity;
import com.telbenex.useraccount.model.MessageCategory;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists message categories with an unread dot. The delete action marks a whole category as read,
 * and tapping a row opens MessageCenterActivity for that category.
 */
public class MessageCenterFragment extends BaseFragment {

    private RecyclerView listView;
    private SwipeRefreshLayout swipeRefresh;
    private TextView emptyView;
    private List<MessageCategory> categories;
    private MessageCategoryAdapter adapter;
    /**
     * Only the first resume shows the refresh spinner. Later resumes reload quietly, which also
     * picks up read-state changes made in MessageCenterActivity.
     */
    private boolean firstLoad = true;

    private void loadCategories(boolean loadingDialog) {
        // loadingDialog only decides whether the spinner shows at the start. Both onCompleted and
        // onError clear it.
        swipeRefresh.setRefreshing(loadingDialog);
        mCompositeSubscription.add(
                AccountNetManager.getIns().categoryList()
                        .subscribeWith(new Subscriber<List<MessageCategory>>() {
                            @Override
                            public void onNext(List<MessageCategory> data) {
                                if (data != null) {
                                    // The field is replaced rather than filled, and the adapter
                                    // reads categories on every call, so it sees the new list at
                                    // once.
                                    categories = data;
                                    adapter.notifyDataSetChanged();
                                    emptyView.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                } else {
                                    // With a null list the previous categories stay in the field
                                    // but the list view is hidden.
                                    ToastUtils.shortToast(getString(R.string.bbae_user_message_all_read_fail), mContext);
                                    emptyView.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                swipeRefresh.setRefreshing(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                swipeRefresh.setRefreshing(false);
                                showError(ErrorUtils.checkErrorType(e, mContext));
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        })
        );
    }

    /**
     * Only a failure is reported. The caller has already zeroed the local unread count whatever
     * the server answers.
     */
    private void markCategoryRead(int categoryId) {
        mCompositeSubscription.add(
                AccountNetManager.getIns().markAllMessagesAsRead(categoryId)
                        .subscribeWith(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                showError(ErrorUtils.checkErrorType(e, mContext));
                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        })
        );
    }

    private void initData() {
        setSwipeRefreshLayout(swipeRefresh);
        //初始化数据
        categories = new ArrayList<>();
        adapter = new MessageCategoryAdapter();
        listView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(false);
        listView.setLayoutManager(layoutManager);
        listView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
    }

    private void initListener() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories(true);
            }
        });
        listView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.message_type_list_view);
        swipeRefresh = view.findViewById(R.id.message_type_swipe_refresh);
        emptyView = view.findViewById(R.id.message_type_no_info);
        swipeRefresh.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_center, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData and initListener use the views it binds.
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            loadCategories(true);
            firstLoad = false;
        } else {
            loadCategories(false);
        }
    }

    class MessageCategoryAdapter extends RecyclerView.Adapter<MessageCategoryAdapter.CategoryViewHolder> {

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.message_category_item_layout, parent, false);
            return new CategoryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            bindCategory(holder, position);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Listeners are rebound on every bind and capture position. Because every change calls
         * notifyDataSetChanged, all rows are rebound and the captured positions stay current. The
         * handlers read categories at click time.
         */
        public void bindCategory(CategoryViewHolder holder, final int position) {
            final MessageCategory category = categories.get(position);
            holder.nameText.setText(category.name);

            if (category.unReadCount > 0) {
                holder.unreadDot.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the dot's space, so the names stay aligned.
                holder.unreadDot.setVisibility(View.INVISIBLE);
            }
            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MessageCategory category = categories.get(position);
                    markCategoryRead(category.categoryId);
                    // The count is zeroed locally so the dot hides immediately. If the request
                    // fails, an error is shown but the dot stays hidden until the next reload.
                    category.unReadCount = 0;
                    adapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MessageCenterActivity.class);
                    intent.putExtra("categoryId", categories.get(position).categoryId);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Only the last row hides its divider. A full rebind restores it on the former last
            // row when the list grows.
            if (position == categories.size() - 1) {
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            TextView unreadDot;
            TextView nameText;
            TextView deleteText;
            View mainView;
            View dividerLine;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                unreadDot = itemView.findViewById(R.id.message_category_item_points);
                nameText = itemView.findViewById(R.id.message_category_item_tv);
                deleteText = itemView.findViewById(R.id.message_category_item_delete_tv);
                mainView = itemView.findViewById(R.id.main);
                dividerLine = itemView.findViewById(R.id.message_category_item_line);
                unreadDot.setTypeface(TypeFaceManager.getIns().getTypeFace());
            }
        }
    }
}
