/*
 * Shows a paged, horizontally scrollable table of interest detail rows for the date passed in the
 * fragment arguments, plus the reported total. Pages of up to 31 rows are fetched through
 * AccountNetManager at offset loadedCount and appended to the adapter. Loading the next page is
 * triggered by the scroll listener, and pull-to-refresh resets the offset to zero. The header row
 * and the list rows share one horizontal offset through the adapter, so they scroll sideways
 * together.
 */
package com.telbenex.useraccount.account.fragment;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.InterestShortAdapter;
import com.telbenex.useraccount.account.model.InterestDetailShortModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;

import java.util.ArrayList;

import me.grantland.widget.AutofitHelper;

public class InterestDetailShortFragment extends BaseFragment implements OnLoadNextListener
{
	/**
	 * Read once from the "date" argument and sent with every page request.
	 */
	private String date;
	private BBAEPageListView listView;
	private SwipeRefreshLayout refreshLayout;
	private TextView totalValueView;
	private TextView noDataView;
	/**
	 * Rows received so far, used as the offset of the next request. It is reset to 0 by refresh,
	 * and stays unchanged when a page comes back empty.
	 */
	private int loadedCount;
	private InterestShortAdapter adapter;
	/**
	 * Header row bound from the fragment's root view; its scroll container drives the horizontal
	 * offset of all rows.
	 */
	private InterestShortAdapter.ViewHolder header;

	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_interest_detail_short, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// readArguments must precede initData because the first request sends date, and initId
		// must precede initView; initListener runs last so its scroll listener is the one kept.
		readArguments();
		initId(view);
		initView();
		initData();
		initListener();
	}

	private void readArguments()
	{
		// Requires an arguments bundle; without one getArguments() returns null and this line
		// throws a NullPointerException.
		this.date = getArguments().getString("date");
	}

	private void initId(@NonNull View view)
	{
		listView = view.findViewById(R.id.listview_short_interest);
		totalValueView = view.findViewById(R.id.total_value);
		noDataView = view.findViewById(R.id.no_data);
		refreshLayout = view.findViewById(R.id.referesh);
		header = InterestShortAdapter.ViewHolder.bindView(view);
		AutofitHelper atAutofitHelper = AutofitHelper.create(totalValueView);
		// Lets a long total shrink from 20 down to 14 to fit its view.
		atAutofitHelper.setMaxTextSize(20f);
		atAutofitHelper.setMinTextSize(14f);
	}

	private void initView()
	{
		adapter = new InterestShortAdapter(mContext);
		header.time.setText(getText(R.string.time));
		header.symbol.setText(getText(R.string.stockcode));
		header.rate.setText(getText(R.string.interest_margin_rate));
		header.interest.setText(getText(R.string.report_interest));
		header.shares.setText(R.string.str_interest_detail_shares);
		header.collateral.setText(R.string.str_interest_detail_collateral);
		header.scrollContainer.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> adapter.syncItemsOffsetX(scrollX));
		adapter.setRefreshLayout(refreshLayout);
		adapter.setHeaderScrollViewListener((x, y) -> header.scrollContainer.scrollTo(x, y));
		listView.setAdapter(adapter);
		listView.setLoadNextListener(this);
		// Footer stays hidden until a page reply sets it.
		listView.setState(LoadingFooter.State.Gone);
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Reapplied on every scroll so newly bound rows take the current horizontal
				// offset.
				adapter.syncItemsOffsetX(adapter.getOffsetX());
				if (view == null || view.getChildCount() <= 0)
				{
					return;
				}

				// Pull-to-refresh only when the list is scrolled to the very top
				View firstChild = view.getChildAt(0);
				boolean enableRefresh = (firstChild != null) && (firstVisibleItem == 0) && (firstChild.getTop() == 0);
				refreshLayout.setEnabled(enableRefresh);
			}
		});
	}

	private void initData()
	{
		// Captured at request time and compared with loadedCount when the reply arrives.
		final int requestOffset = loadedCount;
		// Page size is 31; after two full pages loadedCount is 62, so the next request asks for
		// offset 62.
		this.mCompositeSubscription.add(AccountNetManager.getIns().getInterestShort(date, loadedCount, 31).subscribeWith(new Subscriber<InterestDetailShortModel>()
		{
			@Override
			public void onCompleted()
			{
				refreshLayout.setRefreshing(false);
			}

			@Override
			public void onError(Throwable e)
			{
				refreshLayout.setRefreshing(false);
				// Returns the footer to Idle after a failed page so scrolling to the end can
				// request it again.
				if (listView.mLoadingFooter.getState() == LoadingFooter.State.Loading)
				{
					listView.setState(LoadingFooter.State.Idle);
				}
				showError(ErrorUtils.checkErrorType(e, mContext));
			}

			@Override
			public void onNext(InterestDetailShortModel model)
			{
				handleDetail(model);
			}

			private void handleDetail(InterestDetailShortModel model)
			{
				// A reply for an offset that is no longer current (e.g. after a refresh) is dropped.
				if (requestOffset != loadedCount)
				{
					return;
				}
				// Offset 0 means a first load or a refresh, so old rows are cleared before the new
				// ones are added.
				if (loadedCount == 0)
				{
					adapter.removeItems();
				}
				if (model != null)
				{
					totalValueView.setText(BBEnvHelper.decimalFormatter(model.totalInterest).plainString());
					ArrayList<InterestDetailShortModel.DetailListBean> detailList = model.detailList;
					if (detailList != null && !detailList.isEmpty())
					{
						adapter.addItems(model.detailList);
						// A short page ends paging: 20 rows gives TheEnd and adds 20 to
						// loadedCount, while a full 31 gives Idle.
						if (model.detailList.size() < 31)
						{
							listView.setState(LoadingFooter.State.TheEnd);
						} else
						{
							listView.setState(LoadingFooter.State.Idle);
						}
						loadedCount += model.detailList.size();
					} else
					{
						listView.setState(LoadingFooter.State.TheEnd);
					}
				} else
				{
					listView.setState(LoadingFooter.State.TheEnd);
				}
				adapter.notifyDataSetChanged();
				// Swaps the list for the no-data view when the adapter holds no rows, including
				// after a refresh that returns nothing.
				if (adapter.getCount() < 1)
				{
					listView.setVisibility(View.GONE);
					noDataView.setVisibility(View.VISIBLE);
				} else
				{
					listView.setVisibility(View.VISIBLE);
					noDataView.setVisibility(View.GONE);
				}
			}
		}));
	}

	@Override
	public void onLoadNext()
	{
		// The scroll listener has already set Loading before calling here; setting it again also
		// covers other callers.
		initData();
		listView.setState(LoadingFooter.State.Loading);
	}

	private void initListener()
	{
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				refreshLayout.setRefreshing(true);
				// With the offset at 0, the next reply replaces the list, and a reply still
				// pending for an older offset is dropped.
				loadedCount = 0;
				initData();
			}
		});
		// Stays off until a scroll shows the list at its very top.
		refreshLayout.setEnabled(false);
		// A list view holds a single scroll listener, so this replaces the one set in initView;
		// the horizontal sync and the refresh toggle are repeated here for that reason.
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				adapter.syncItemsOffsetX(adapter.getOffsetX());
				if (view != null && view.getChildCount() > 0)
				{
					// Pull-to-refresh only when the list is scrolled to the very top
					View firstChild = view.getChildAt(0);
					refreshLayout.setEnabled((firstChild != null) && (firstVisibleItem == 0) && (firstChild.getTop() == 0));
				}

				// Auto-loads once the last item is visible, unless a load is running or the end is
				// reached. With 32 items, 20 first and 12 visible, 20 + 12 >= 32 triggers it; a
				// list holding only header and footer views does not.
				if (listView.mLoadingFooter.getState() != LoadingFooter.State.Loading && listView.mLoadingFooter.getState() != LoadingFooter.State.TheEnd)
				{
					if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0 && totalItemCount != listView.getHeaderViewsCount() + listView.getFooterViewsCount())
					{
						if (listView.mLoadNextListener != null)
						{
							// Set before the call so the next onScroll sees Loading and does not
							// start a second request.
							listView.mLoadingFooter.setState(LoadingFooter.State.Loading);
							listView.mLoadNextListener.onLoadNext();
						}
					}
				}
			}
		});
	}


}
