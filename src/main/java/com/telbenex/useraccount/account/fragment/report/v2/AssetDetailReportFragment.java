/*
 * Shows a paged, sortable and searchable list of per-symbol earnings for the selected time period,
 * with the period's total earnings above it, and can turn the loaded rows into a share image.
 * onViewReady runs initView, which binds the views and wires search and the sort popup, and then
 * setupListeners, which creates the adapter and the refresh hooks; that order matters because
 * setupListeners uses views assigned in initView. loadData builds each request from timePeriods,
 * the search text, requestOffset and sortType, and its callback appends the page to the adapter
 * and advances requestOffset. Changing the sort or the search restarts paging at offset 0. onShare
 * obtains a SaveMoneyModel and then shareReport draws up to 20 loaded rows off screen into a
 * bitmap.
 */
package com.telbenex.useraccount.account.fragment.report.v2;

import a.bbae.weight.custom.NumberTextView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.ReportStockModel;
import com.telbenex.useraccount.account.model.StockReportDetail;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.databinding.LayoutShareSymbolsReportBinding;
import com.evtedex.base.BaseAdapter;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.adapter.AppAdapter;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.SimpleTextWatcher;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.model.market.SaveMoneyModel;
import com.evtedex.commonlib.share.activity.ShareShotActivity;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.popup.ListPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 资产详情页
 */
public class AssetDetailReportFragment extends AbsAssetReportFragment {

  private ViewGroup shareContentLayout;
  private SmartRefreshLayout loadMoreLayout;
  private TextView emptyText;
  private TextView sortLabelView;
  private RecyclerView recyclerView;
  private LinearLayout headerLayout;
  private ImageView changeImage; //排序时候箭头的图标
  private TextView cleanSearchButton;
  private ListPopupWindow.StringListPopupWindow sortPopup;

  private ViewGroup searchLayout;
  private EditText searchInput;

  private SymbolReportAdapter adapter;
  private NumberTextView pnlText;

  private StockReportDetail reportDetail;

  /**
   * Count of rows already loaded, sent as the request offset; a refresh resets it to 0 and each
   * non-empty page adds its size.
   */
  private int requestOffset = 0;//默认偏移量

  /**
   * Index shared by SORT_CODES, SORT_LABEL_RES and SORT_ICON_RES; the default 3 selects the last
   * entry of each.
   */
  private int sortIndex = 3;

  /**
   * Starts as SORT_CODES[3], which is 1; afterwards only onSortSelected changes it, together with
   * sortIndex.
   */
  private int sortType = SORT_CODES[sortIndex];//默认sortType

  /**
   * Sort codes sent with each request; the adapter shows the ratio instead of the amount when the
   * code comes from index 2 or 3.
   */
  private static final int SORT_CODES[] = new int[]{
      4, 3, 2, 1
  };

  /**
   * Popup labels are added in this order, so a popup position is the same index into all three
   * arrays; the arrays must keep equal length and order.
   */
  private static final int SORT_LABEL_RES[] = new int[]{
      R.string.str_sort_pnl_asc, R.string.str_sort_pnl_desc, R.string.str_sort_pnl_p_asc, R.string.str_sort_pnl_p_desc
  };

  private static final int SORT_ICON_RES[] = new int[]{
      R.drawable.icon_sort_up, R.drawable.icon_sort, R.drawable.icon_sort_up, R.drawable.icon_sort
  };

  @Override
  protected int layout() {
    return R.layout.fragment_asset_detail_report;
  }

  @Override
  protected void onViewReady(View view) {
    super.onViewReady(view);
    initView();
    setupListeners();
  }

  @Override
  protected void onForegroundDataChanged() {
    loadData(true);
  }


  /**
   * The choice between a network call and SaveMoneyModel.SKIP is deferred until subscription and
   * depends on the language code. doFinally dismisses the dialog only after the stream ends, so
   * when filter sees the value the dialog is still showing unless it was closed meanwhile, in
   * which case the share is dropped.
   */
  @Override
  public void onShare(View v) {
    showLoadingDialog();
    mCompositeSubscription.add(Observable.defer(() -> {
              if (LanguageManager.getIns().isSpCodeZH()) {
                return ApiWrapper.getInstance().saveMoney();
              } else {
                return Observable.just(SaveMoneyModel.SKIP);
              }
            })
            .doFinally(() -> dismissLoading())
            .filter(model -> loadingDialog != null && loadingDialog.isShowing())
            .subscribe(model -> shareReport(model), e -> {
              ErrorUtils.showNotice(requireActivity(), e);
            }));
  }

  /**
   * Pull-to-refresh reloads from offset 0 and load-more appends the next page; the header opens
   * the sort popup offset by half its width.
   */
  private void setupListeners() {
    adapter = new SymbolReportAdapter(requireContext(), sortType);
    adapter.setOnItemClickListener((recyclerView, itemView, position) -> onItemClick(recyclerView, itemView, position));
    adapter.setData(new ArrayList<>());
    recyclerView.setAdapter(adapter);

    vRefreshController.setOnRefreshListener(refreshLayout -> loadData(true));
    loadMoreLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));

    headerLayout.setOnClickListener(v -> {
      if (null != sortPopup) {
        sortPopup.showAsDropDown(headerLayout, headerLayout.getWidth() / 2, 0);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });


  }

  /**
   * Opens the symbol's detail page for the currently selected period; a null item at the position
   * is ignored.
   */
  private void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    ReportStockModel item = (ReportStockModel) adapter.getItem(position);
    if (item == null) {
      return;
    }
    ReportDetailFragment.start(requireActivity(), item.symbol, item.name,
        timePeriods, item.earnings, item.earningsRatio, item.symbolType, item.instrumentId);
  }

  /**
   * Only the IME search action reloads, so typing alone never filters the list. Returning false
   * leaves the action unconsumed.
   */
  private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      ViewUtil.hideSoftKeyboard(requireActivity());
      searchInput.clearFocus();
      loadData(true);
    }
    return false;
  }

  /**
   * The clear button's visibility follows whether the search text is empty.
   */
  private void onSearchTextChanged(CharSequence s, int start, int before, int count) {
    ViewUtil.setInVisible(TextUtils.isEmpty(s), cleanSearchButton);
  }

  /**
   * Reselecting the current entry or an out-of-range position does nothing. Example: position 1
   * sets sortType to 3 and shows label and icon 1.
   */
  private void onSortSelected(int which) {
    if (which == sortIndex || which < 0 || which >= SORT_CODES.length) {
      return;
    }
    sortIndex = which;
    // 排序方式变化时，重置分页进行listview
    sortType = SORT_CODES[sortIndex];
    adapter.setSortType(sortType);
    sortLabelView.setText(SORT_LABEL_RES[sortIndex]);
    changeImage.setImageResource(SORT_ICON_RES[sortIndex]);
    // Scrolls to the top before the reload so the fresh first page is in view.
    recyclerView.scrollToPosition(0);
    loadData(true);
  }

  /**
   * 请求数据
   *
   * @param isRefresh 是否重新刷新
   */
  void loadData(boolean isRefresh) {
    if (timePeriods == null) return;
    if (isRefresh) {
      requestOffset = 0;
      vRefreshController.autoRefresh();
    } else {
      loadMoreLayout.autoLoadMore();
    }

    // Clearing the composite disposes any earlier subscription added to it, so an older in-flight
    // response cannot land after this request.
    mCompositeSubscription.clear();
    String searchText = searchInput.getText().toString();
    String customBeginTime = null, customEndTime = null;
    // 自定义时间段才传起止日期
    if (timePeriods.type == 9) {
      customBeginTime = timePeriods.getRequestStartDate();
      customEndTime = timePeriods.getRequestEndDate();
    }
    // The page size 20 also appears in the no-more-data check and in shareReport's row cap.
    easyRequest(AccountNetManager.getIns().stockReportDetailList(timePeriods.type, customBeginTime, customEndTime, searchText, requestOffset, 20, sortType), (data, error) -> {
      // The loading indicator is stopped before the error check so it ends on failure too.
      if (isRefresh) {
        vRefreshController.finishRefresh();
      } else {
        loadMoreLayout.finishLoadMore();
      }
      if (error != null) {
        ErrorUtils.showNotice(requireActivity(), error);
        return;
      }
      // The stored detail is also what shareReport later draws; a null response leaves the list
      // unchanged.
      this.reportDetail = data;
      if (reportDetail == null) {
        return;
      }
      // 顶部总收益
      updateTotalPnl(reportDetail.totalEarnings);
      // 列表
      List<ReportStockModel> list = reportDetail.earningsVoList;
      // Only the first page clears the old rows. Example: a 20-row page moves the offset from 0 to
      // 20; a following 7-row page marks no more data and leaves the offset at 27.
      if (requestOffset == 0) {
        // 请求的第一页，清空列表
        adapter.clearData();
        loadMoreLayout.setNoMoreData(false);
      }
      // A null or empty page neither advances the offset nor sets the no-more-data flag.
      if (CollectionUtils.isNotEmpty(list)) {
        adapter.addData(list);
        if (list.size() < 20) {
          loadMoreLayout.setNoMoreData(true);
        }
        requestOffset += list.size();
      }
      // Visibility depends on all rows held by the adapter, not just this page.
      ViewUtil.setVisibleOr(CollectionUtils.isNotEmpty(adapter.getData()), recyclerView, emptyText);
    });

  }

  void updateTotalPnl(BigDecimal totalEarning) {
    // Color, text size and formatting are all derived from the same total value.
    pnlText.setTextColor(TradeUtils.getColorByPnL(getContext(), totalEarning));
    new NumberTextView.Helper(pnlText).adjustUseSameTextSize(totalEarning);
    pnlText.setText(BigDecimalUtility.withSplitAndUnitBySign(totalEarning));
  }

  //点分享
  private void shareReport(SaveMoneyModel model) {
    // At most the first 20 loaded rows go into the image, so 35 loaded rows give 20 and 7 give 7.
    // subList is a view backed by the adapter's list.
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    List<ReportStockModel> allData = adapter.getData();
    List<ReportStockModel> data = allData != null ? allData.subList(0, Math.min(allData.size(), 20)) : new ArrayList<>();
    ShareSymbolsReportView shareView = new ShareSymbolsReportView(requireContext(), sortType, sortIndex, data, reportDetail, timePeriods, model);
    Bundle bundle = new Bundle();
    bundle.putInt("INTENT_SHARE_TYPE", 2);
    bundle.putInt("intent_share_bg_color", ContextCompat.getColor(requireContext(), R.color.chart_share_background_color));
    // The share view is measured and drawn off screen at the screen's pixel width, then handed
    // over with the share background color and logo.
    Bitmap bitmap = ViewUtil.viewToBitmapOffScreen(shareView, displayMetrics.widthPixels, 0);
    ShareShotActivity.withBitmap(requireContext(), bitmap, ContextCompat.getColor(requireContext(), R.color.chart_share_background_color), R.drawable.share_bottom_pic_logo_style_1);

  }

  /**
   * Clearing the text and reloading at offset 0 shows the unfiltered list again.
   */
  private void onClearSearchClick(View v) {
    searchInput.getText().clear();
    ViewUtil.hideSoftKeyboard(requireActivity());
    searchInput.clearFocus();
    loadData(true);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * The 1dp stroke and 10dp corner radius are converted to pixels with the current display
   * metrics.
   */
  private void applyRoundedBackground(ViewGroup layout) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()), ContextCompat.getColor(requireContext(), R.color.lineColor));
    drawable.setColor(ContextCompat.getColor(requireContext(), R.color.chartBackgroundColor));
    drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
    layout.setBackground(drawable);
  }

  /**
   * Supplies the container with id detail_date_picker that the superclass requested.
   */
  @Override
  @NonNull
  protected FrameLayout providerAccountDatePickerLayout() {
    return findViewById(R.id.detail_date_picker);
  }

  //页面初始化
  private void initView() {
    // Also assigns the inherited vRefreshController, which setupListeners and loadData use
    // afterwards.
    ViewUtil.setupUI(requireActivity(), mViewRoot);
    shareContentLayout = findViewById(R.id.layout_share_content);
    vRefreshController = findViewById(R.id.detail_refresh_controller);
    loadMoreLayout = findViewById(R.id.load_more_layout);
    emptyText = findViewById(R.id.text_nodata);
    sortLabelView = findViewById(R.id.textRight);
    recyclerView = findViewById(R.id.recyclerview_symbols);
    changeImage = findViewById(R.id.change_image);
    headerLayout = findViewById(R.id.header_change);
    pnlText = findViewById(R.id.combo_text_pnl);
    searchLayout = findViewById(R.id.layout_search);
    applyRoundedBackground(searchLayout);
    cleanSearchButton = findViewById(R.id.btn_clean_search);
    cleanSearchButton.setOnClickListener(v -> onClearSearchClick(v));
    searchInput = findViewById(R.id.input_search);
    searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
    searchInput.addTextChangedListener(new SimpleTextWatcher((s, start, before, count) -> onSearchTextChanged(s, start, before, count)));
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Items come from SORT_LABEL_RES, so the clicked position goes straight to onSortSelected as a
    // sort index; the default index is preselected.
    sortPopup = new ListPopupWindow.StringListPopupWindow(getContext());
    sortPopup.setSelectMode(true);
    sortPopup.setSelectPosition(sortIndex);
    sortPopup.addItems(SORT_LABEL_RES);
    sortPopup.setOnItemClickListener((popupWindow, view, position) -> {
      onSortSelected(position);
      return true;
    });
    // Shows "--" until the first response sets the total.
    pnlText.setText("--");
  }

  // 个股收益列表
  static class SymbolReportAdapter extends AppAdapter {

    /**
     * Read at bind time only to pick between amount and ratio display.
     */
    private int sortType;

    public SymbolReportAdapter(Context context, int sortType) {
      super(context);
      this.sortType = sortType;
    }

    public void setSortType(int sortType) {
      this.sortType = sortType;
    }

    @Override
    public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new SymbolViewHolder();
    }

    /**
     * Reuses the item_interest layout: the view with id date shows the symbol and the view with id
     * value shows the figure.
     */
    private class SymbolViewHolder extends BaseAdapter<?>.ViewHolder {
      private final TextView symbolText;

      private final TextView valueText;

      public SymbolViewHolder() {
        super(R.layout.item_interest);
        symbolText = findViewById(R.id.date);
        valueText = findViewById(R.id.value);
      }

      /**
       * Appends "/" and the name, cut by getSnipString with limit 22, in the help color.
       */
      private void appendSymbolName(ReportStockModel item, TextView view) {
        if (item == null) {
          return;
        }
        view.append(new ForegroundColorSpanString("/" + StringUtil.getSnipString(item.name, 22), ThemeCompat.helpColor(getContext())).create());
      }

      /**
       * True for codes 2 and 1, the entries at index 2 and 3.
       */
      private boolean shouldShowRatio() {
        return sortType == SORT_CODES[2] || sortType == SORT_CODES[3];
      }

      /**
       * Type 2 always appends the name, types 5 and 6 show only the name, and any other type
       * appends the name only when it is non-empty. A null earnings value shows "--" even in ratio
       * mode, and both modes take their color from the sign of earnings.
       */
      @Override
      public void onBindView(int position) {
        ReportStockModel item = (ReportStockModel) getItem(position);
        if (item == null) {
          return;
        }
        if (item.symbolType == 2) {
          symbolText.setText(item.symbol);
          appendSymbolName(item, symbolText);
        } else if (item.symbolType == 5 || item.symbolType == 6) {
          symbolText.setText(item.name);
        } else {
          symbolText.setText(item.symbol);
          if (!TextUtils.isEmpty(item.name)) {
            appendSymbolName(item, symbolText);
          }
        }
        if (item.earnings != null) {
          if (shouldShowRatio()) {
            valueText.setText(BigDecimalUtility.withSignAndPercent(item.earningsRatio));
          } else {
            valueText.setText(BigDecimalUtility.withSignAndSplit(item.earnings));
          }
          valueText.setTextColor(TradeUtils.getColorByPnL(getContext(), item.earnings));
        } else {
          valueText.setText("--");
          valueText.setTextColor(ThemeCompat.mainTextColor(getContext()));
        }
      }
    }
  }

  // 分享图中的个股收益列表，隔行换色，最后一行圆角
  static class ExtendedSymbolReportAdapter extends SymbolReportAdapter {

    public ExtendedSymbolReportAdapter(Context context, int sortType) {
      super(context, sortType);
    }

    @Override
    public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ExtendedSymbolViewHolder();
    }

    /**
     * Reuses the parent holder's layout, then sets the row height to wrap content and, when the
     * layout params allow margins, sets 12dp left, top and bottom margins on the symbol text.
     */
    private final class ExtendedSymbolViewHolder extends SymbolReportAdapter.SymbolViewHolder {
      private final ViewGroup outerLayout;
      private final View rightIcon;
      private final View dividerView;

      public ExtendedSymbolViewHolder() {
        super();
        outerLayout = findViewById(R.id.outerView);
        ViewGroup.LayoutParams layoutParams = outerLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        outerLayout.setLayoutParams(layoutParams);
        rightIcon = findViewById(R.id.right_icon);
        dividerView = findViewById(R.id.divide_line_view);
        TextView dateText = findViewById(R.id.date);
        ViewGroup.LayoutParams symbolLayoutParams = dateText.getLayoutParams();
        if (symbolLayoutParams instanceof ViewGroup.MarginLayoutParams) {
          ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) symbolLayoutParams;
          params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
          params.topMargin = params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        }
      }


      /**
       * Rows alternate between two colors by position parity. Only the last row gets a rounded
       * drawable, and the radii array rounds only its two bottom corners. Example with 3 rows: 0
       * color02, 1 color03, 2 color02 with 8dp bottom corners. Divider and arrow are hidden on
       * every row.
       */
      @Override
      public void onBindView(int position) {
        super.onBindView(position);
        float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        dividerView.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        int backgroundColor = ContextCompat.getColor(getContext(), position % 2 == 0
            ? R.color.color02
            : R.color.color03);
        if (position == getItemCount() - 1) {
          GradientDrawable drawable = new GradientDrawable();
          drawable.setColor(backgroundColor);
          drawable.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
          outerLayout.setBackground(drawable);
        } else {
          outerLayout.setBackgroundColor(backgroundColor);
        }
      }
    }
  }

  /**
   * Image layout for sharing: sort label, top rows, total earnings, period range and an optional
   * accumulated amount, filled once in the constructor.
   */
  private static final class ShareSymbolsReportView extends FrameLayout {

    public ShareSymbolsReportView(@NonNull Context context,
                                  int sortType,
                                  int sortIndex,
                                  List<ReportStockModel> listData,
                                  StockReportDetail reportDetail,
                                  TimePeriods timePeriods,
                                  SaveMoneyModel model) {
      super(context);
      // Inflated with attachToParent true, so the binding's views become children of this frame.
      LayoutShareSymbolsReportBinding binding = LayoutShareSymbolsReportBinding.inflate(LayoutInflater.from(context), this, true);
      binding.listHeaderSort.setText(SORT_LABEL_RES[sortIndex]);
      // An empty row list hides the whole list group.
      if (listData == null || listData.isEmpty()) {
        binding.notEmptyGroup.setVisibility(View.GONE);
      } else {
        binding.notEmptyGroup.setVisibility(View.VISIBLE);
        AppAdapter adapter = new ExtendedSymbolReportAdapter(context, sortType);
        adapter.setData(listData);
        binding.symbolList.setAdapter(adapter);
      }
      if (reportDetail != null) {
        TradeUtils.setTextByPnlColorWithFunc(binding.txtTotalReturn, reportDetail.totalEarnings, BigDecimalUtility::withSplitAndUnitBySign);
        // A null or zero total overrides the sign-based color with NC11.
        if (reportDetail.totalEarnings == null || reportDetail.totalEarnings.compareTo(BigDecimal.ZERO) == 0) {
          binding.txtTotalReturn.setTextColor(ContextCompat.getColor(context, R.color.NC11));
        }
      }
      if (timePeriods != null) {
        binding.txtTimeRange.setText(timePeriods.getCurrentDateRange());
      }
      // model is dereferenced without a null check, so callers must pass a non-null model.
      if (model.isShowAccumulateAmount()) {
        binding.txtCommission.setVisibility(VISIBLE);
        binding.txtCommission.setText(BBEnvHelper.decimalFormatter(model.accumulateAmount).currency().split().getResult());
      } else {
        binding.txtCommission.setVisibility(GONE);
      }
    }

  }

  /**
   * Arguments are built from the given period by the superclass's buildArgs.
   */
  public static AssetDetailReportFragment newInstance(TimePeriods timePeriods) {
    AssetDetailReportFragment assetDetailReportFragment = new AssetDetailReportFragment();
    assetDetailReportFragment.setArguments(buildArgs(timePeriods));
    return assetDetailReportFragment;
  }
}
