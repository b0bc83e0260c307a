/*
 * Lets the user reorder a portfolio by dragging, select and remove rows, then save from the title
 * bar's left button. Entries with a non-empty positionList (holdingItems) are kept off screen and
 * placed first again in the saved list. Deletion has two phases. deleteSelect removes checked rows
 * from the screen and collects them in selectedItems. Saving then goes through delete, which, when
 * logged in, asks the server to delete them and, on full success, sends the remaining order
 * through sortPortfolio. When logged out, the remaining rows go straight to the "portfolio" cache.
 * A successful save writes holdings plus rows to the memory cache and saved object, sets RESULT_OK
 * and finishes.
 */
package com.evtedex.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.ObjectSaveManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StockCacheManager;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.market.R;
import com.evtedex.market.adapter.EditPortListAdapter;
import com.evtedex.market.databinding.ActivityEditprotfolioLayoutBinding;
import com.evtedex.market.model.market.PortfolioParameter;
import com.evtedex.market.net.MarketNetManager;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.OnCheckListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 编辑Portfolio界面
 */
public class EditPortfolioActivity extends BaseActivity implements OnCheckListener {

	/**
	 * Message code handled by mHandler. The message's data Bundle carries "from" and "to"
	 * positions whose check state is moved. The handler is handed to the adapter in initView.
	 */
	public static final int EDIT_2TOP = 10;

	private ArrayList holdingItems;
	private EditPortListAdapter adapter;
	private int enabledColor;
	private int disabledColor;
	/**
	 * Set by deleteSelect and cleared by delete. Together with a non-empty selectedItems, it makes
	 * dealSaveComplete go through delete first.
	 */
	private boolean pendingDelete;

	/**
	 * Rows removed from the screen whose deletion is not yet saved. toggleSelectAll also fills it.
	 */
	private ArrayList selectedItems;
	private ArrayList currentList;
	private ArrayList combinedList;
	private View.OnClickListener deleteClickListener;

	ActivityEditprotfolioLayoutBinding binding;

	/**
	 * Must run before initView, because the adapter is built with mHandler.
	 */
	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case EDIT_2TOP:
					Bundle extras = msg.getData();
					int fromPosition = extras.getInt("from");
					int toPosition = extras.getInt("to");
					binding.editportListview.moveCheckState(fromPosition, toPosition);
					break;
				}
			}
		};
	}

	private Subscriber deleteSubscriber() {
		return new Subscriber<ArrayList>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Failed rows are appended at the end of the list, not put back in their old
				// positions. Nothing is saved, and the activity stays open.
				currentList.addAll(selectedItems);
				adapter.updateAdapterDatas(currentList);
				dissmissLoading();
				binding.editportListview.clearChoices();
				selectedItems.clear();
				ToastUtils.showShort(EditPortfolioActivity.this, R.drawable.toast_symbol_cancle, getString(R.string.editportfolio_delect_fail));
			}

			// datas lists the entries the server did not delete. Each selected item is compared
			// with a CapitalSymbol built from just the symbol, type and exchange code of each
			// returned entry. Matches go back into currentList and the screen is refreshed, with
			// no sort request, so the activity stays open. A null or empty result means every
			// deletion succeeded, and the remaining order is saved through sortPortfolio.
			@Override
			public void onNext(ArrayList datas) {
				// 部分或者全部删除失败
				if (datas != null && datas.size() > 0) {
					int selectCount = selectedItems.size();
					int datasSize = datas.size();
					for (int i = 0; i < selectCount; i++) {
						boolean isNotDelete = false;
						for (int j = 0; j < datasSize; j++) {
							PortfolioParameter pt = (PortfolioParameter) datas.get(j);
							MainCapitalSymbol cs = new CapitalSymbol();
							cs.Symbol = pt.symbol;
							cs.StockType = pt.type;
							cs.ExchangeCode = pt.exchangeCode;
							if(selectedItems.get(i).equals(cs)) {
								isNotDelete = true;
							}
						}
						if(isNotDelete) {
							currentList.add((CapitalSymbol)selectedItems.get(i));
						}
					}

					dissmissLoading();
					adapter.updateAdapterDatas(currentList);
					ToastUtils.showShort(EditPortfolioActivity.this, R.drawable.toast_symbol_cancle, getString(R.string.editportfolio_partfail));
					binding.editportListview.clearChoices();
					selectedItems.clear();


				} else {// 无部分或者全部删除失败
					binding.editportListview.clearChoices();
					selectedItems.clear();
					sortPortfolio(currentList);
				}
			}
		};
	}

	/**
	 * Takes the list handed over in the static ObjectSaveManager.capitalSymbols and clears that
	 * field. If none was handed over, it copies the memory-cached "portfolio" list. Entries with a
	 * non-empty positionList go to holdingItems, and the rest to currentList for display.
	 */
	private void initData() {
		holdingItems = new ArrayList<>();
		combinedList = new ArrayList<>();
		currentList = new ArrayList<>();
		selectedItems = new ArrayList<>();
		ArrayList symbols = null;
		Intent intent = getIntent();
		if (intent != null) {
			symbols = ObjectSaveManager.capitalSymbols;
			ObjectSaveManager.capitalSymbols = null;
		}

		if (symbols == null) {
			symbols = new ArrayList<>();
			symbols.addAll(StockCacheManager.getInstance().getFromMemoryCache("portfolio"));
		}
		int symlength = symbols.size();
		//有持仓的项不显示在此页面，提交的时候再加上
		for (int i=0; i<symlength; i++) {
			if (CollectionUtils.isNotEmpty(((CapitalSymbol)symbols.get(i)).positionList)) {
				holdingItems.add((CapitalSymbol)symbols.get(i));
			} else {
				currentList.add((CapitalSymbol)symbols.get(i));
			}
		}
	}

	private void initTitleBar() {
		mTitleBar.setCenterTitleView(getString(R.string.title_editportfolio));
		mTitleBar.setLeftTextViewContent(getString(R.string.finis));
		mTitleBar.setLeftTextViewOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
                dealSaveComplete();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	private void initView() {
		binding.editportSelectall.setOnClickListener(v -> {
			toggleSelectAll();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		// Moves the row in the adapter and moves its check state too, so checked marks follow the
		// dragged row. A drop on the same position changes nothing.
		DragSortListView.DropListener onDrop = (from, to) -> {
			if (from != to) {
				CapitalSymbol item = (CapitalSymbol)adapter.getItem(from);
				adapter.remove(from);
				adapter.insert(item, to);
				binding.editportListview.moveCheckState(from, to);
			}
		};
		adapter = new EditPortListAdapter(this, currentList, mHandler, this);
		binding.editportListview.setAdapter(adapter);
		binding.editportListview.setDropListener(onDrop);
		binding.editportListview.setDragEnabled(true);
		binding.editportListview.clearChoices();

		// Attached to the delete button only by onChanged, and only while at least one row is
		// checked.
		deleteClickListener = new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
                deleteSelect();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		};
	}

	/**
	 * On success it rebuilds combinedList with holdings first and then currentList. It writes that
	 * list to the memory cache and the saved object, then finishes with RESULT_OK. On error it
	 * shows a toast and leaves the screen open.
	 */
	private Subscriber saveSubscriber() {
		return new Subscriber<Object>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showShort(EditPortfolioActivity.this, R.drawable.toast_symbol_cancle, getString(R.string.editportfolio_save_fail));
				dissmissLoading();
			}

			@Override
			public void onNext(Object tResponseInfo) {
				ArrayList datas = currentList;

				combinedList.clear();
				if(holdingItems != null)
					combinedList.addAll(holdingItems);
				if(datas != null)
					combinedList.addAll(datas);

				StockCacheManager.getInstance().addToMemoryCache("portfolio", combinedList);
				StockCacheManager.saveObject(combinedList, "portfolio");
				dissmissLoading();
				ToastUtils.showShort(EditPortfolioActivity.this, R.drawable.toast_symbol_ok, getString(R.string.editportfolio_success));

				setResult(RESULT_OK);
				finish();
			}
		};
	}

	private void sortPortfolio(ArrayList datas) {
		mCompositeSubscription.add((Disposable) MarketNetManager.getIns().editPortfolioSort(datas).subscribeWith(saveSubscriber()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The disabled delete colour depends on the "isWhiteStyle" preference.
		if(SPUtility.getBoolean2SP("isWhiteStyle")){
			disabledColor = getResources().getColor(R.color.SC6);
		} else {
			disabledColor = getResources().getColor(R.color.SC3);
		}
		enabledColor = getResources().getColor(R.color.SC8);

		binding = ActivityEditprotfolioLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// initData and initHandler must come before initView, because the adapter is built from
		// currentList and mHandler.
		initTitleBar();
		initData();
		initHandler();
		initView();

	}

	/**
	 * Shows loading and then takes one of three paths. A pending deletion with selected items goes
	 * through delete. Otherwise, when logged in, the adapter's current order is sent to the
	 * server. When logged out, holdings plus rows are written to the "portfolio" cache and the
	 * screen finishes at once.
	 */
	public void dealSaveComplete() {
		showLoading(false);
		BbEnv.sortFlag = 0;
		ArrayList datas;
		if (selectedItems != null && selectedItems.size() > 0 && pendingDelete) {
			delete();
		} else {
			if (AccountManager.getIns().isLogin()) {
				datas = adapter.getDatas();
				currentList = datas;
				sortPortfolio(datas);
			}else{
				datas = adapter.getDatas();

				currentList = datas;
				combinedList.clear();

				if(holdingItems != null)
					combinedList.addAll(holdingItems);
				if(currentList != null)
					combinedList.addAll(currentList);

				StockCacheManager.getInstance().addToMemoryCache("portfolio", combinedList);
				StockCacheManager.saveObject(combinedList, "portfolio");
				dissmissLoading();
				ToastUtils.showShort(this, R.drawable.toast_symbol_ok, getString(R.string.editportfolio_success));

				setResult(RESULT_OK);
				finish();
			}

		}

	}

	/**
	 * When logged out, no server call is needed. The adapter rows no longer include the removed
	 * items, so caching holdings plus rows drops those items.
	 */
	public void delete() {
		pendingDelete = false;
		if (AccountManager.getIns().isLogin()) {
			mCompositeSubscription.add((Disposable) MarketNetManager.getIns().editPortfolioDelete(selectedItems).subscribeWith(deleteSubscriber()));
		}else{
			ArrayList datas = adapter.getDatas();
			currentList = datas;
			combinedList.clear();

			if(holdingItems != null)
				combinedList.addAll(holdingItems);
			if(currentList != null)
				combinedList.addAll(currentList);

			StockCacheManager.getInstance().addToMemoryCache("portfolio", combinedList);
			StockCacheManager.saveObject(combinedList, "portfolio");
			dissmissLoading();
			ToastUtils.showShort(this, R.drawable.toast_symbol_ok, getString(R.string.editportfolio_success));

			setResult(RESULT_OK);
			finish();
		}

	}

    /**
     * Removing the check state along with the row keeps the check marks of later rows aligned.
     */
    public void remove(int position) {
        adapter.remove(position);
        binding.editportListview.removeCheckState(position);
    }
    
    /**
     * Example: rows A, B and C, with B checked, and X already in selectedItems from an earlier
     * removal. removeAll keeps X, the loop adds B, giving [X, B], and the list becomes A, C.
     * indexOf skips items already collected. When nothing is selected, a warning toast is shown
     * instead.
     */
    public void deleteSelect() {
		pendingDelete = true;
		currentList = adapter.getDatas();

		if (selectedItems == null) {
			selectedItems = new ArrayList();
		} else if (currentList != null) {
			// Keeps rows already removed on screen, whose deletion is still waiting for the save.
			selectedItems.removeAll(currentList);
		} else {
			selectedItems.clear();
		}

		if (currentList != null) {
			int checkLength =  currentList.size();
			for (int i=0; i < checkLength; i++) {
				if (binding.editportListview.isItemChecked(i)) {
					if (selectedItems.indexOf(currentList.get(i)) == -1) {
						selectedItems.add((CapitalSymbol)currentList.get(i));
					}
				}
			}
		}

		int selectLength = selectedItems.size();
		if (selectLength > 0) {
			for (int j=0; j<selectLength; j++) {
				currentList.remove(selectedItems.get(j));
			}
			binding.editportListview.clearChoices();
			adapter.updateAdapterDatas(currentList);
		} else {
			ToastUtils.showShort(this, R.drawable.toast_symbol_warn, getString(R.string.editportfolio_selectdelete));
			
		}
		// Refreshes the delete button and the select-all label after the checks were cleared.
		onChanged();
	}

	/**
	 * The button label decides the action. "Select all" first removes the on-screen rows from
	 * selectedItems, so that re-adding them creates no duplicates, then checks every row. Cancel
	 * clears the checks and removes only on-screen rows, keeping rows already removed and awaiting
	 * deletion.
	 */
	void toggleSelectAll() {
		currentList = adapter.getDatas();
		if (currentList == null || currentList.size() == 0)
			return;
		if (binding.editportSelectall.getText().equals(getString(R.string.select_all))) {
			selectedItems.removeAll(currentList);
			int length = currentList.size();
			for (int i = 0; i < length; i++) {
				binding.editportListview.setItemChecked(i, true);
				selectedItems.add((CapitalSymbol) currentList.get(i));
			}
			binding.editportSelectall.setText(getString(R.string.select_all_cancel));
		} else {
			binding.editportListview.clearChoices();
			selectedItems.removeAll(currentList);
			binding.editportSelectall.setText(getString(R.string.select_all));
		}
	}

    /**
     * Called through OnCheckListener. With no rows checked, the delete button is greyed and loses
     * its listener. Otherwise its label carries the count, for example "(2)" for two checked rows.
     * The select-all label switches to cancel only when every row is checked.
     */
    @Override
    public void onChanged() {
		if (binding.editportListview.getCheckedItemCount() == 0) {
			binding.editportDelete.setTextColor(disabledColor);
			binding.editportDelete.setText(getString(R.string.delete_selected));
			binding.editportDelete.setOnClickListener(null);
			binding.editportSelectall.setText(getString(R.string.select_all));
		} else {
			binding.editportDelete.setTextColor(enabledColor);
			binding.editportDelete.setText(getString(R.string.delete_selected) + "(" + binding.editportListview.getCheckedItemCount() + ")");
			binding.editportDelete.setOnClickListener(deleteClickListener);
			if (binding.editportListview.getCheckedItemCount() == adapter.getCount()) {
				binding.editportSelectall.setText(getString(R.string.select_all_cancel));
			} else {
				binding.editportSelectall.setText(getString(R.string.select_all));
			}
		}
        
	}

}
