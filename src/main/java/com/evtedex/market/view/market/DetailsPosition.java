/*
 * Lists the rows of a stock position in a non-scrolling RecyclerView, collapsed to MAX_SHOW_COUNT
 * rows with a bar to expand or collapse. setData builds one PositionDetail per CapitalSymbol on
 * the io scheduler. On the UI thread it then sets the shown row count, the bar visibility and the
 * adapter data. Colours, text size, isOption and the row count are read while rows are built, so
 * they must be set before setData. Only the latest build's Disposable is kept and it is disposed
 * on detach; row taps and bar toggles go to OnClickItemListener.
 */
package com.evtedex.market.view.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.StockPositionModel;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.adapter.DetailsPositionAdapter;
import com.evtedex.market.model.MainPositionDetail;
import com.evtedex.market.model.PositionDetail;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DetailsPosition extends LinearLayout {

	/**
	 * Number of rows shown while collapsed; lists of this size or smaller never show the switch
	 * bar.
	 */
	public static final int MAX_SHOW_COUNT = 3;
	private RecyclerView recyclerView;
	private ImageView arrowImage;
	private TextView tipText;
	private View switchContainer;
	private Group switchGroup;
	/**
	 * Current fold state; changed only through updateSwitchBar.
	 */
	private boolean expanded = false;
	public int upColor, downColor, helpcolor, defaultColor;
	public boolean isOption = false;
	private Disposable disposable;
	private int textSize;
	/**
	 * Last model whose rows reached the adapter, used to skip rebuilding identical data; it is
	 * written on the UI thread after the adapter is updated.
	 */
	private volatile StockPositionModel stockPosition;
	private DetailsPositionAdapter adapter;
	private OnClickItemListener clickListener;
	private final Context context;


	public DetailsPosition(Context context) {
		super(context);
		this.context = context;
		initState();
	}

	public DetailsPosition(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initState();
	}

	public DetailsPosition(Context context, AttributeSet attrs,
	                       int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initState();
	}

	/**
	 * Listeners are set last because they need the adapter and the switch container that initViews
	 * creates.
	 */
	private void initState() {
		initValues();
		initViews();
		setListeners();
	}

	private void setListeners() {
		switchContainer.setOnClickListener(v -> {
			// The count uses the state before the toggle: when expanded with 5 rows it becomes
			// MAX_SHOW_COUNT, and when collapsed it becomes all 5. The listener then receives the
			// new state.
			adapter.setItemNum(expanded ? MAX_SHOW_COUNT : adapter.getDataList().size());
			adapter.notifyDataSetChanged();
			updateSwitchBar(!expanded);
			if (clickListener != null) {
				clickListener.onSwitchBar(expanded);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		adapter.setOnItemClickListener((data, posiNumber)-> {
			if (clickListener != null) {
				clickListener.onClick(data);
			}
		});
	}

	private void initValues() {
		// 11sp converted to pixels once and passed to every built row.
		textSize = (int) DeviceUtil.sp2px(11.0f, context);
		defaultColor = context.getResources().getColor(ThemeCompat.isWhite() ? R.color.SC4 : R.color.SC1);
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(com.evtedex.market.R.layout.detail_onepositionstock_layout, this);
		recyclerView = findViewById(com.evtedex.market.R.id.rv_position);
		switchContainer = findViewById(com.evtedex.market.R.id.view_switch_container);
		arrowImage = findViewById(com.evtedex.market.R.id.tv_arrow);
		switchGroup = findViewById(com.evtedex.market.R.id.gp_switch_bar);
		tipText = findViewById(com.evtedex.market.R.id.tv_tip);
		// Vertical scrolling is turned off in the layout manager, so the list itself never scrolls
		// its rows.
		recyclerView.setLayoutManager(new LinearLayoutManager(context) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		// Keeps up to 20 recycled views of view type 0.
		recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 20);
		adapter = new DetailsPositionAdapter(context);
		recyclerView.setAdapter(adapter);
		updateSwitchBar(expanded);
	}

	/**
	 * Passing true shows the down arrow and the "less" text; false shows the up arrow and the
	 * expand text. The passed value becomes the stored state.
	 */
	private void updateSwitchBar(boolean expand) {
		arrowImage.setBackgroundResource(expand ? com.evtedex.market.R.drawable.ic_down_arrow : com.evtedex.market.R.drawable.ic_up_arrow);
		tipText.setText(context.getString(expand ? com.evtedex.market.R.string.detail_position_less : com.evtedex.market.R.string.info_zhankai));
		this.expanded = expand;
	}

	public StockPositionModel getDetailData() {
		return stockPosition;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Disposing the pending build stops handleList from touching the views after they leave
		// the window.
		if (disposable != null) {
			disposable.dispose();
		}
		super.onDetachedFromWindow();
	}

	public void setData(StockPositionModel data) {
		// Passes -1 as the row count handed to each PositionDetail.
		setData(data, -1);
	}

	public void setIsOption(boolean isOption) {
		this.isOption = isOption;
	}

	public void setOnClickItemListener(OnClickItemListener listener) {
		this.clickListener = listener;
	}

	public void setPositionColor(int upColor, int downColor, int helpColor) {
		this.upColor = upColor;
		this.downColor = downColor;
		this.helpcolor = helpColor;
	}

	public void setPositionVisable(int visiblity){
		setVisibility(visiblity);
	}

	public void setData(StockPositionModel model, int itemViewCount) {
		if (model == null) {
			return;
		}
		// Matching detail strings skip the work. Because stockPosition is set only after success,
		// two quick calls with the same new model both build, and the later subscription cancels
		// the earlier one.
		if (stockPosition != null && StringUtil.isEqual(model.toStockPositionDetailString(), stockPosition.toStockPositionDetailString())) {
			return;
		}
		Single<List<MainPositionDetail>> result = Single.create(emitter -> {
			List<MainPositionDetail> dataList = new ArrayList<>();
			if (model.StockPosition != null) {
				for (CapitalSymbol sub : model.StockPosition) {
					// Colours, isOption and textSize are read from the fields when this runs on
					// the io thread, not when setData was called.
					MainPositionDetail mainPositionDetail = new PositionDetail(upColor, downColor, helpcolor, defaultColor, isOption, textSize, itemViewCount);
					mainPositionDetail.makeData(sub, context);
					dataList.add(mainPositionDetail);
				}
			}
			emitter.onSuccess(dataList);
		});
		result.subscribeOn(SchedulerProvider.getInstance().io())
				.observeOn(SchedulerProvider.getInstance().ui())
				.subscribe(new SingleObserver<List<MainPositionDetail>>() {
					@Override
					public void onSubscribe(Disposable disposable) {
						// Replacing the previous subscription means only the newest setData result
						// can reach the adapter.
						if (DetailsPosition.this.disposable != null) {
							DetailsPosition.this.disposable.dispose();
						}
						DetailsPosition.this.disposable = disposable;
					}

					@Override
					public void onSuccess(List<MainPositionDetail> mainPositionDetails) {
						handleList(mainPositionDetails);
					}

					private void handleList(List<MainPositionDetail> data) {
						// With 5 rows, the bar shows and the count is 5 if expanded;
						// collapsed, the count is MAX_SHOW_COUNT. With 2 rows, the count is
						// 2 and the bar hides.
						if (data.size() > MAX_SHOW_COUNT) {
							switchGroup.setVisibility(VISIBLE);
							adapter.setItemNum(expanded ? data.size() : MAX_SHOW_COUNT);
						} else {
							adapter.setItemNum(data.size());
							switchGroup.setVisibility(GONE);
						}
						// stockPosition is updated only here, after the adapter has the rows.
						adapter.setData((List) data);
						stockPosition = model;
					}

					// Errors are dropped, leaving the old rows and stockPosition unchanged, so the
					// same model is built again on the next call.
					@Override
					public void onError(Throwable e) {
					}
				});
	}

	/**
	 * onClick receives the CapitalSymbol of the tapped row; onSwitchBar receives the fold state
	 * after the toggle.
	 */
	public interface OnClickItemListener {
		void onClick(CapitalSymbol symbol);

		void onSwitchBar(boolean expanded);
	}
}
