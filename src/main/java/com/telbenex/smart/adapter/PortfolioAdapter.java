/*
 * RecyclerView adapter that shows held portfolios and recommended portfolios in one list, plus an
 * optional header and footer handled by the base class. Held rows are inserted at the front and
 * recommended rows are appended, so held rows come first. Each row's dataType picks both its
 * layout (getItemViewType, then getLayoutID) and its binder in onBindView. Colors are read once
 * from stored preferences at construction and handed to every holder.
 */
package com.telbenex.smart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telbenex.smart.R;
import com.telbenex.smart.model.PortfolioRecommend;
import com.telbenex.smart.viewHolder.PositionHolder;
import com.telbenex.smart.viewHolder.RecommendHolder;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.liberation.adapter.RecyclerBaseAdapter;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.evtedex.liberation.adapter.RecylerOnItemClickListener;
import com.evtedex.liberation.model.RecycleViewItemData;

import java.util.List;

public class PortfolioAdapter extends RecyclerBaseAdapter<RecycleViewItemData> {

	public static final int TYPE_POSITION = 10;//我持有的组合
	public static final int TYPE_RECOMMEND = 11;//我推荐的组合

	private int positionColor;
	private int recommendColor;
	private int headerColor;

	public PortfolioAdapter(Context context, View headView, View footView) {
		super(context, headView, footView);
		initColors();
		initHeaderColor();
	}

	private void initColors() {
		// The "isRed" preference swaps SC9 and SC8 between the held and the recommended colors.
		if (SPUtility.getBoolean2SP("isRed")){
			positionColor = context.getResources().getColor(R.color.SC9);
			recommendColor = context.getResources().getColor(R.color.SC8);
		} else {
			positionColor = context.getResources().getColor(R.color.SC8);
			recommendColor = context.getResources().getColor(R.color.SC9);
		}
	}

	private void initHeaderColor() {
		// The header color is SC4 when "isWhiteStyle" is set, otherwise SC1.
		if (SPUtility.getBoolean2SP("isWhiteStyle")){
			headerColor = context.getResources().getColor(R.color.SC4);
		} else {
			headerColor = context.getResources().getColor(R.color.SC1);
		}
	}

	/**
	 * Inserted at index 0 so held rows stay ahead of recommended ones. Null input is ignored. No
	 * change notification is sent here, so the caller must refresh the list.
	 */
	public void addPositionData(List<RecycleViewItemData> positionData) {
		if (datas != null &&  positionData!= null) {
			datas.addAll(0,positionData);
		}
	}

	public void addRecommendData(List<RecycleViewItemData> recommendData) {
		if (datas != null &&  recommendData!= null) {
			datas.addAll(recommendData);
		}
	}

	/**
	 * removeAll drops every element that equals any element in the given list, as judged by
	 * RecycleViewItemData's equals.
	 */
	public void clearPositionData(List<RecycleViewItemData> positionData) {
		if (datas != null &&  positionData!= null) {
			datas.removeAll(positionData);
		}
	}

	public void clearRecommendData(List<RecycleViewItemData> recommendData) {
		if (datas != null &&  recommendData!= null) {
			datas.removeAll(recommendData);
		}
	}

	/**
	 * Returns the live backing list, so changes made by the caller change the adapter's content.
	 */
	public List<RecycleViewItemData> getData(){
		return this.datas;
	}


	@Override
	protected void onBindView(RecyclerBaseViewHolder holder, int position) {
		// Footer rows bind nothing. Data rows are offset by the header count, so with one header,
		// position 1 maps to datas[0].
		if (isFooter(position)) {
			return;
		}
		RecycleViewItemData recycleViewItemData = datas.get(position - getHeaderCount());
		if (recycleViewItemData != null) {
			Object t = recycleViewItemData.getT();
			// A row is bound only when both its dataType and its payload class match. A new holder
			// wrapper is created on every bind and given the colors before the data.
			if (recycleViewItemData.getDataType() == TYPE_POSITION && t instanceof PortfolioPosition) {
				PositionHolder positionHolder = new PositionHolder(holder);
				positionHolder.setColor(positionColor,recommendColor,headerColor);
				positionHolder.setData((PortfolioPosition) t,context);
			} else if (recycleViewItemData.getDataType() == TYPE_RECOMMEND && t instanceof PortfolioRecommend) {
				RecommendHolder recommendHolder = new RecommendHolder(holder);
				recommendHolder.setColor(positionColor,recommendColor,headerColor);
				recommendHolder.setData((PortfolioRecommend) t,context);
			}
		}
	}

	@Override
	protected int getLayoutID(int viewType) {
		// View types without a case, including the header (1) and footer (2) types, give 0.
		int id = 0;
		switch (viewType) {
			case TYPE_POSITION:
				id = R.layout.item_portfolio_position;
				break;
			case TYPE_RECOMMEND:
				id = R.layout.item_portfolio_recommond;
				break;
			default:
				break;
		}
		return id;
	}

	@Override
	public int getItemViewType(int position) {
		// The header and footer types (1 and 2) must stay distinct from TYPE_POSITION and
		// TYPE_RECOMMEND.
		if (isHeader(position)) {
			return 1;
		}
		if (isFooter(position)) {
			return 2;
		}
		int dataType = datas.get(position - getHeaderCount()).dataType;
		return dataType;
	}

	@Override
	public void setOnItemClickListener(RecylerOnItemClickListener onItemClickListener) {
		super.setOnItemClickListener(onItemClickListener);
	}


	@Override
	public @NonNull RecyclerBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		return super.onCreateViewHolder(parent, viewType);
	}
}
