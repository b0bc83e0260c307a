/*
 * Shows a margin day-trading screen with a status panel built from one DayTradeModel and a paged
 * history list below it. A pull to refresh resets paging, fetches the model and then the first
 * history page in sequence, and fills the list. Only when that stream completes does it redraw the
 * status panel from the stored model. Loading more fetches the next page of 20 rows at pageOffset
 * and appends it. The adapter's last-page flag is set whenever fewer than 20 rows arrive, and it
 * stops further load-more requests until the next refresh.
 */
package com.telbenex.useraccount.account.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.databinding.ActivityMarginDayTradeBinding;
import com.telbenex.useraccount.databinding.ItemMarginDayTradeBinding;
import com.telbenex.useraccount.databinding.ItemMarginDayTradeDetailBinding;
import com.telbenex.useraccount.model.DayTradeHistoryModel;
import com.telbenex.useraccount.model.DayTradeModel;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.base.BaseAdapter;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.adapter.AppAdapter;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class MarginDayTradeActivity extends BaseActivity {
    /**
     * Offset for the next history request; it advances by the page size after each page and is
     * reset to 0 on refresh.
     */
    private int pageOffset = 0;
    private ActivityMarginDayTradeBinding binding;
    private MarginDayTradeAdapter adapter;
    /**
     * Latest model fetched by refreshDayTrade and read by updateT0Status after the stream
     * completes; it stays null until the first successful fetch.
     */
    private DayTradeModel dayTradeModel;

    /**
     * Every received page advances the offset by 20, even a short one, and a short page marks the
     * end. Example: 45 rows arriving as pages of 20, 20 and 5 leave pageOffset at 60, with the
     * last page set after the third call.
     */
    private void updatePageState(List<DayTradeHistoryModel> list) {
        pageOffset += 20;
        adapter.setLastPage(list.size() < 20);
    }

    private void appendHistory(List<DayTradeHistoryModel> list) {
        adapter.addData(list);
        updatePageState(list);
    }

    /**
     * Once the last page is reached it only closes the footer; otherwise it requests the next page
     * and closes the footer in doFinally, whether the request succeeds or fails.
     */
    private void loadMoreHistory(RefreshLayout refreshLayout) {
        if (adapter.isLastPage()) {
            binding.refreshLayout.finishLoadMore();
        } else {
            mCompositeSubscription.add(
                    AccountNetManager.getIns().dayTradingHistory(pageOffset, 20)
                            .doFinally(() -> binding.refreshLayout.finishLoadMore())
                            .subscribe(this::appendHistory, this::showRequestError));
        }
    }

    /**
     * The offset and last-page flag are reset before subscribing, so the first page is read from 0
     * and load-more works again after a refresh.
     */
    private void refreshDayTrade(RefreshLayout refreshLayout) {
        pageOffset = 0;
        adapter.setLastPage(false);
        mCompositeSubscription.add(
                AccountNetManager.getIns().dayTrading()
                        .concatMap(dayTradeModel -> {
                            MarginDayTradeActivity.this.dayTradeModel = dayTradeModel;
                            return AccountNetManager.getIns().dayTradingHistory(pageOffset, 20);
                        })
                        .doFinally(() -> binding.refreshLayout.finishRefresh())
                        .subscribe(this::showHistory, this::showRequestError, this::updateT0Status));

    }

    private void showRequestError(Throwable throwable) {
        showError(ErrorUtils.checkErrorType(throwable, mContext));
    }

    /**
     * Returns early when there is no model. A valid call or unlimited status shows the status-text
     * group, and hasValidCall takes precedence over isUnlimitedT0 for the text, icon and colour;
     * otherwise the count group shows the remaining-count entries.
     */
    private void updateT0Status() {
        if (dayTradeModel == null) {
            return;
        }
        if (dayTradeModel.hasValidCall || dayTradeModel.isUnlimitedT0) {
            ViewUtil.visibleOr(binding.groupNoCount, binding.groupCountDetail);
            ViewUtil.setGone(dayTradeModel.hasValidCall, binding.txtStatusDescription);

            binding.txtStatus.setText(dayTradeModel.hasValidCall ? R.string.day_trading_has_exist_limit : R.string.account_assets_t0_no_limit);
            binding.iconStatus.setText(dayTradeModel.hasValidCall ? R.string.icon_limited : R.string.icon_unlimited);
            binding.iconStatus.setTextColor(ContextCompat.getColor(this, dayTradeModel.hasValidCall ? R.color.SC12 : R.color.SC10));
        } else {
            ViewUtil.visibleOr(binding.groupCountDetail, binding.groupNoCount);

            List<DayTradeModel.DayTradeItem> dayTradeItemList = dayTradeModel.leftT0Number;
            // With no entries, the detail rows and count texts are cleared before returning.
            if (dayTradeItemList == null || dayTradeItemList.isEmpty()) {
                binding.layoutCountDetail.removeAllViews();
                ViewUtil.gone(binding.groupMoreDetail);
                binding.txtCount.setText("");
                binding.txtCountDate.setText("");
                binding.txtCountDayOfWeek.setText("");
                return;
            }

            // The first entry fills the headline count, date and weekday; a null first entry
            // leaves those texts as they were.
            DayTradeModel.DayTradeItem firstItem = dayTradeModel.leftT0Number.get(0);
            if (firstItem != null) {
                binding.txtCount.setText(String.valueOf(firstItem.num));
                binding.txtCountDate.setText(firstItem.displayDate);
                binding.txtCountDayOfWeek.setText(firstItem.displayWeek);
            }

            // Rows are cleared before rebuilding so repeated refreshes do not stack duplicates.
            // Example: three entries give the headline from entry 0 and two detail rows for
            // entries 1 and 2.
            binding.layoutCountDetail.removeAllViews();
            if (dayTradeModel.leftT0Number.size() < 2) {
                ViewUtil.gone(binding.groupMoreDetail);
            } else {
                ViewUtil.visible(binding.groupMoreDetail);
                for (int i = 1; i < dayTradeModel.leftT0Number.size(); i++) {
                    DayTradeModel.DayTradeItem item = dayTradeModel.leftT0Number.get(i);

                    // This local binding shadows the activity field, so the row is added through
                    // this.binding.
                    ItemMarginDayTradeDetailBinding binding = ItemMarginDayTradeDetailBinding.inflate(getLayoutInflater());
                    binding.txtDate.setText(item.displayDateShort());
                    binding.txtDate.append(" ");
                    binding.txtDate.append(item.displayWeek);
                    binding.txtCount.setText(String.valueOf(item.num));
                    binding.txtCount.append(getString(R.string.stock_gfv_info_times));
                    this.binding.layoutCountDetail.addView(binding.getRoot());
                }
            }
        }
    }

    /**
     * setData replaces the list rather than appending, then the offset advances past this first
     * page; an empty result swaps the list for the no-data text.
     */
    private void showHistory(List<DayTradeHistoryModel> dayTradeHistoryModelList) {
        adapter.setData(dayTradeHistoryModelList);
        updatePageState(dayTradeHistoryModelList);
        boolean noDatas = adapter.getCount() <= 0;
        ViewUtil.setVisibleOr(noDatas, binding.txtNoData, binding.recyclerview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMarginDayTradeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adapter = new MarginDayTradeAdapter(this);
        binding.recyclerview.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this::refreshDayTrade);
        binding.refreshLayout.setOnLoadMoreListener(this::loadMoreHistory);
    }

    @Override
    protected void onFirstResume() {
        // autoRefresh fires the refresh listener bound in onCreate, so the first load goes through
        // refreshDayTrade.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    protected CharSequence pageTitle() {
        return getString(R.string.day_trading_title);
    }


    /**
     * Adapter with a single view type whose rows are data-bound to DayTradeHistoryModel items.
     */
    final static class MarginDayTradeAdapter extends AppAdapter {
        public MarginDayTradeAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BaseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MarginDayTradeViewHolder(ItemMarginDayTradeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        final class MarginDayTradeViewHolder extends BaseAdapter.ViewHolder {
            private final ItemMarginDayTradeBinding binding;

            public MarginDayTradeViewHolder(@NonNull ItemMarginDayTradeBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            public void onBindView(int position) {
                // Items are cast directly, so the adapter must hold only DayTradeHistoryModel
                // objects, as showHistory and appendHistory supply.
                DayTradeHistoryModel dayTradeHistoryModel = (DayTradeHistoryModel) MarginDayTradeAdapter.this.getItem(position);
                binding.setItem(dayTradeHistoryModel);
            }

        }
    }


}
