/*
 * Shows an ETF's fundamentals in five section views inside a scroll view, with a no-content text
 * shown when nothing is loaded and a button that scrolls back to the top. onCreateView inflates
 * the layout. onActivityCreated then binds the views, reads the symbol and an optional no-content
 * height from the arguments, and attaches the scroll listener. It also fetches if lazyLoad had
 * deferred loading, then sets isPrepared. requestEtf fetches the model through MarketNetManager,
 * and onNext stores it and passes it to updateView. updateView fills every section and then
 * toggles the empty state from their visibility. onResume refetches the stored symbol each time.
 */
package com.evtedex.market.fragment;

import a.bbae.weight.custom.SmartScrollView;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.LazyFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.market.R;
import com.evtedex.market.model.ETFBaseInfoModel;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.view.etf.ETFBasicProfileView;
import com.evtedex.market.view.etf.ETFCompanyTopTenView;
import com.evtedex.market.view.etf.ETFDividendView;
import com.evtedex.market.view.etf.ETFExposureView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 主页面-->基本资料 ETF版本
 */
public class ETFBaseInfoFragment extends LazyFragment {

	public static final String ETF_NAME = "quant_white_paper";

	private ETFBasicProfileView basicProfileView;

	private ETFExposureView sectorExposureView;

	private ETFExposureView currencyExposureView;

	private ETFDividendView dividendView;

	private ETFCompanyTopTenView companyTopTenView;

	private ETFBaseInfoModel etfModel;

	private String etfSymbol;

	private TextView noContentView;
	protected SmartScrollView mScrollView;
	private ImageView scrollUpView;
	/**
	 * The 400 default lasts only until initData replaces it with three display heights.
	 */
	public int scrollLength = 400; // 滑动的位置，高度大于此值出现滑动至top

	/**
	 * Kept as a field so onDestroyView can remove the same listener instance.
	 */
	private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

	private void updateEmptyState() {
		// Content shows if any one of the five sections is not GONE; the no-content text shows
		// only when all five are GONE.
		if (basicProfileView.getVisibility() != View.GONE
				|| sectorExposureView.getVisibility() != View.GONE
				|| currencyExposureView.getVisibility() != View.GONE
				|| companyTopTenView.getVisibility() != View.GONE
				|| dividendView.getVisibility() != View.GONE) {
			noContentView.setVisibility(View.GONE);
			mScrollView.setVisibility(View.VISIBLE);
		} else {
			noContentView.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.GONE);
		}
	}

	private void initData() {
		WindowManager wm =
			(WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		//noinspection deprecation
		scrollLength = 3 * wm.getDefaultDisplay().getHeight();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// An empty or missing "i1" leaves etfSymbol as it was.
			if (!TextUtils.isEmpty(bundle.getString("i1"))) {
				etfSymbol = getArguments().getString("i1");
			}
			// A positive "i3" value becomes the no-content text's height.
			if (bundle.getInt("i3") > 0) {
				int height = bundle.getInt("i3");
				noContentView.setHeight(height);
				noContentView.requestLayout();
			}
		}

	}

	private void initListener() {

		// 初始化各种监听
		scrollChangedListener =
			new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {
					// 获取当前ScrollView的Y坐标
					int scrollY = mScrollView.getScrollY();
					// 当大于滑动阈值时，显示"滑动至top"的按钮
					if (scrollY > scrollLength) {
						scrollUpView.setVisibility(View.VISIBLE);
					} else {
						scrollUpView.setVisibility(View.GONE);
					}
				}
			};
		// Registered on the scroll view's tree observer and removed again in onDestroyView.
		mScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);

		scrollUpView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				mScrollView.smoothScrollTo(0, 0); // 点击事件
				// The click is then passed to the auto-track helper.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private void initView() {

		basicProfileView = contentView.findViewById(R.id.etf_basic_profile_view);
		sectorExposureView = contentView.findViewById(R.id.etf_sector_exposure_view);
		currencyExposureView = contentView.findViewById(R.id.etf_currency_exposure_view);
		dividendView = contentView.findViewById(R.id.etf_dividend_view);
		companyTopTenView = contentView.findViewById(R.id.etf_company_top_ten_view);
		noContentView = contentView.findViewById(R.id.etf_info_content_no_tv);
		mScrollView = contentView.findViewById(R.id.etf_base_scroll_view);
		scrollUpView = contentView.findViewById(R.id.etf_scroll_view_up);
	}

	protected void getETFData() {
		// fetch data
		if (!TextUtils.isEmpty(etfSymbol)) {
			
			requestEtf(etfSymbol, false);
		}
	}

	@Override
	protected void lazyLoad() {
		// 初始化的时候去加载资料页面
		if (isPrepared && getUserVisibleHint()) {
			getETFData();
			loadflag = false;
		} else {
			loadflag = true;
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
		initListener();
		// loadflag is true when lazyLoad ran before the views were bound.
		if (loadflag) {
			getETFData();
		}
		// Set last so lazyLoad cannot fetch before the views and listeners exist.
		isPrepared = true;
	}

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		contentView = inflater.inflate(R.layout.etf_info_content, container, false);
		return contentView;
	}

	@Override
	protected void onInvisible() {

	}

	@Override
	public void onDestroyView() {
		if (mScrollView != null && scrollChangedListener != null) {
			mScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, with no loading dialog; requestEtf returns at once for an empty
		// symbol.
		requestEtf(etfSymbol, false);
	}

	public void requestEtf(String symbol, final boolean needShowLoading) {

		if (TextUtils.isEmpty(symbol)) {
			return;
		}
		// Stored so that later resumes and getETFData request the same symbol.
		etfSymbol = symbol;
		if (needShowLoading) showLoadingDialog();
		mCompositeSubscription.add(MarketNetManager.getIns().getETFFundamental(symbol)
			.subscribeWith(new Subscriber<ETFBaseInfoModel>() {

				@Override
				public void onCompleted() {
					if (needShowLoading) dissmissDialog();
				}

				@Override
				public void onError(Throwable e) {
					if (needShowLoading) dissmissDialog();
					showError(ErrorUtils.checkErrorType(e, mContext));
					// Data from an earlier successful load stays on screen; the no-content text
					// appears only if nothing has loaded yet.
					if (etfModel == null) {
						noContentView.setVisibility(View.VISIBLE);
						mScrollView.setVisibility(View.GONE);
					}
				}

				@Override
				public void onNext(ETFBaseInfoModel baseInfoModel) {
					// Set even when the model is null, in which case the views stay as they were.
					hasloadData = true;
					if (baseInfoModel != null) {
						noContentView.setVisibility(View.GONE);
						mScrollView.setVisibility(View.VISIBLE);
						etfModel = baseInfoModel;
						updateView(etfModel);
					}
				}
			}));
	}

	public void updateView(ETFBaseInfoModel model) {

		if (model == null) {
			return;
		}

		// An exception in one section is printed and skips the remaining sections and
		// updateEmptyState.
		try {
			basicProfileView.updateView(model);

			sectorExposureView.updateView(model, 2);

			currencyExposureView.updateView(model, 1);

			companyTopTenView.updateView(model);

			dividendView.updateView(model);

			updateEmptyState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
