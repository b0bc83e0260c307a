/*
 * Turns a list of watched symbols into RecyclerView rows with an optional header and footer, using
 * either a chart layout (intraday line plus price badge) or a price layout (last and
 * extended-session prices). Incoming CapitalSymbol lists are wrapped by buildItems into items that
 * record whether the symbol has positions and whether its position panel is open. submitList then
 * diffs them against the current rows and sends change notifications shifted by the header count.
 * The diff payload decides whether a row is fully rebound or only its position panel is. The
 * expanded set, cached chart data, highlight, display mode and position value type all live on the
 * adapter and are read on every bind, so each change to them is followed by a notify call.
 */
package com.evtedex.newstyle.market.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.chart.data.ChartData;
import com.evtedex.chart.line.GradientFillLineChart;
import com.evtedex.chart.line.LineChartBase;
import com.evtedex.chart.line.LineEntrySet;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.model.PositionModel;
import com.evtedex.commonlib.model.StockPlateInfo;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.liberation.adapter.RecyclerBaseAdapter;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.evtedex.market.R;
import com.evtedex.newstyle.market.adapter.item.AdapterItem;
import com.evtedex.newstyle.market.adapter.item.StockItem;
import com.evtedex.newstyle.market.adapter.item.StockWithPositionItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 新风格自选列表适配器。
 * <p>
 * 管理自选列表的数据、展示模式切换、股票持仓展开/折叠，
 * 以及价格刷新/分时线刷新等局部更新逻辑。
 */
public class NewStyleAttentionRecyclerAdapter extends RecyclerBaseAdapter<AdapterItem> {

    /**
     * 持仓类型：当日盈亏
     */
    private static final int POSITION_TYPE_DAY_PROFIT = 1;
    /**
     * 持仓类型：现价
     */
    private static final int POSITION_TYPE_NOW_PRICE = 2;
    /**
     * 持仓类型：总盈亏
     */
    private static final int POSITION_TYPE_TOTAL_PROFIT = 0;

    /** 分时 + 持仓摘要展示模式 */
    public static final int VIEW_MODE_CHART = 1;
    /** 价格显示模式，与 {@link #VIEW_MODE_CHART} 互斥切换 */
    public static final int VIEW_MODE_PRICE = 2;

    /** Item 展示类型：分时 + 持仓摘要 */
    public static final int VIEW_TYPE_STOCK = 0;
    /** Item 展示类型：带持仓的股票 */
    public static final int VIEW_TYPE_STOCK_WITH_POSITION = 1;
    /** Item 展示类型：价格模式 */
    public static final int VIEW_TYPE_PRICE = 3;

    /**
     * Set by applyColorScheme: which of the two trend colors counts as "up" swaps with the stored
     * isRed flag. Kept protected so subclasses see the same pair.
     */
    protected int upColor;
    protected int downColor;
    private int neutralColor;
    private int secondaryTextColor;

    /**
     * These hold drawable resource ids, not colors; they are applied with setBackgroundResource on
     * the price and percent badges.
     */
    private int upBackground;
    private int downBackground;
    private int neutralBackground;

    private OnItemLongClickListener longClickListener;
    private OnItemPositionClickListener positionClickListener;

    /**
     * Holds one of the POSITION_TYPE_* values and is shared by every row's position panel. It is
     * loaded in the constructor, then cycled and written back by the switch row in
     * bindPositionRows.
     */
    private int positionType;
    private boolean assetsVisible = true;
    /**
     * Read by getItemViewType, onBindView and onBindViewHolder, so it picks both the layout a
     * holder is created with and which binder runs.
     */
    private int viewMode = VIEW_MODE_CHART; // 默认分时 + 持仓摘要
    /**
     * Keyed by symbol code. Entries are only added or replaced by updateChartData, so a symbol's
     * prices stay cached even when the symbol is not currently in the list.
     */
    private final Map<String, float[]> chartDataMap = new HashMap<>();
    /**
     * X-axis slot count per symbol code; only positive counts are stored, so a later call with
     * zero keeps the earlier value.
     */
    private final Map<String, Integer> chartCountMap = new HashMap<>();
    /**
     * Compared with equals against each row's Symbol in onBindView; null means no row is
     * highlighted.
     */
    private String highlightSymbol;
    /**
     * Codes of symbols whose position panel is open. buildItems reads it, so an open panel stays
     * open across setSymbolData refreshes for as long as the code remains here.
     */
    private final Set<String> expandedSet = new HashSet<>();

    /**
     * Replaces datas with a synchronized list before any other member reads it, then reads the
     * color flag and the stored position type, defaulting to total profit when none is stored.
     */
    public NewStyleAttentionRecyclerAdapter(Context context, View header, View footer) {
        super(context, header, footer);
        datas = Collections.synchronizedList(new ArrayList<>());
        applyColorScheme(SPUtility.getBoolean2SP("isRed"));
        positionType = SPUtility.getInt2SP("sp_main_position_type", POSITION_TYPE_TOTAL_PROFIT);
    }

    // ===== 公共 API =====

    /**
     * 设置自选列表数据。内部使用 {@link DiffUtil} 计算差异并局部刷新。
     */
    public void setSymbolData(List<CapitalSymbol> stockList) {
        // A null list is treated as empty, so passing null removes every row through the diff
        // instead of failing.
        List<AdapterItem> items = buildItems(stockList != null ? stockList : Collections.emptyList());
        submitList(items);
    }

    /**
     * 将 {@link CapitalSymbol} 列表转换为 {@link AdapterItem} 列表，
     * 根据是否有持仓和展开状态决定使用哪种 Item 类型。
     */
    public List<AdapterItem> buildItems(@NonNull List<CapitalSymbol> stockList) {
        // One item per symbol, in input order, so data index i always matches stockList index i.
        List<AdapterItem> items = new ArrayList<>(stockList.size());
        for (CapitalSymbol symbol : stockList) {
            // Only a symbol that passes the positionList check becomes a StockWithPositionItem;
            // the others become plain StockItems and never show a panel, even if their code is in
            // expandedSet.
            if (CollectionUtils.isNotEmpty(symbol.positionList)) {
                // Expansion is restored by code: a symbol toggled open earlier comes back expanded
                // in a freshly built list, as long as it still has positions.
                boolean expanded = expandedSet.contains(symbol.Symbol);
                items.add(new StockWithPositionItem(symbol, expanded));
            } else {
                items.add(new StockItem(symbol));
            }
        }
        return items;
    }

    /**
     * 切换自选列表的展示模式（分时 / 价格）。
     */
    public void setViewMode(int mode) {
        // Setting the current mode again is a no-op, which avoids a full rebind of every row.
        if (viewMode == mode) return;
        viewMode = mode;
        // A full refresh is needed because getItemViewType now returns a different type for every
        // data row, which makes RecyclerView create holders from the other layout.
        notifyDataSetChanged();
    }

    /**
     * 返回当前展示模式。
     */
    public int getViewMode() {
        return viewMode;
    }

    /**
     * 更新指定标的的分时图数据。
     *
     * @param code    股票代码
     * @param prices  价格序列
     * @param maxXLen X 轴最大刻度数
     */
    public void updateChartData(String code, float[] prices, int maxXLen) {
        // Prices are stored even when the symbol is not in the list yet, so its first bind after
        // it appears already draws the line.
        chartDataMap.put(code, prices);
        // When no positive count has ever been stored for the code, bindChart falls back to
        // prices.length as the X-axis size.
        if (maxXLen > 0) {
            chartCountMap.put(code, maxXLen);
        }
        // indexOfSymbol returns a data index; adding headerCount gives the adapter position. For
        // example, with one header, data index 0 is adapter position 1.
        int index = indexOfSymbol(code);
        if (index >= 0) {
            notifyItemChanged(index + headerCount);
        }
    }

    /**
     * 将传入的标的标记为高亮状态，并刷新新旧高亮项。
     * 传 null 清除高亮。
     */
    public void setHighlightSymbol(String symbol) {
        // Both the old and the new row are rebound so the old one loses its background.
        // refreshSymbolItem ignores null, so passing null only resets the old row, and passing the
        // current symbol again simply rebinds it twice.
        String old = highlightSymbol;
        highlightSymbol = symbol;
        refreshSymbolItem(old);
        refreshSymbolItem(symbol);
    }

    /**
     * 清除当前高亮标的。
     */
    public void clearHighlight() {
        // No-op when nothing is highlighted, so no row is rebound needlessly.
        if (highlightSymbol != null) {
            String old = highlightSymbol;
            highlightSymbol = null;
            refreshSymbolItem(old);
        }
    }

    /**
     * 切换指定标的的持仓展开/折叠状态。
     */
    public void toggleExpand(String symbolCode) {
        // Only the set changes here; no row is notified. The current item keeps its old expanded
        // flag until it is replaced, which the arrow listeners do right after calling this, or
        // until the next setSymbolData rebuilds the items.
        if (expandedSet.contains(symbolCode)) {
            expandedSet.remove(symbolCode);
        } else {
            expandedSet.add(symbolCode);
        }
    }

    /**
     * 设置资产是否可见。不可见时隐藏持仓区域和挂单标记。
     */
    public void setAssetsVisible(boolean visible) {
        // A full refresh is required because every row's order marker, arrow and position panel
        // depend on this flag.
        if (this.assetsVisible != visible) {
            this.assetsVisible = visible;
            notifyDataSetChanged();
        }
    }

    /**
     * 用 delta 数据更新详情数据。
     */
    public void updateDetailInfo(CapitalSymbol delta) {
        // The delta is matched by its Symbol code; an empty list or a code not in the list leaves
        // everything untouched.
        if (delta == null || datas.isEmpty()) return;
        int position = indexOfSymbol(delta.Symbol);
        if (position < 0) return;
        // The AdapterItem itself is kept and only its symbol's update methods are called. The
        // notify carries no payload, so onBindViewHolder runs a full onBindView for the row.
        MainCapitalSymbol data = datas.get(position).getSymbol();
        // Both updates always run. The row is rebound only if one of them reports a change.
        boolean detailChanged = data.updatePostionDetailData(delta);
        boolean plateChanged = data.updatePlatePositionData(delta);
        if (detailChanged || plateChanged) {
            notifyItemChanged(position + headerCount);
        }
    }

    /**
     * 使用 DiffUtil 提交新列表数据，仅刷新有差异的 item。
     */
    public void submitList(List<AdapterItem> newData) {
        // A copy is needed because datas is cleared below, while the diff must still compare
        // against the pre-update rows.
        List<AdapterItem> oldData = new ArrayList<>(datas);
        // calculateDiff runs synchronously on the calling thread and, in this one-argument form,
        // also detects moves, so reordered symbols are reported as moves rather than as remove
        // plus insert.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new AttentionDiffCallback(oldData, newData));
        // The data is swapped before dispatch so the binds triggered by the notifications read the
        // new items at the positions DiffUtil reports.
        datas.clear();
        datas.addAll(newData);
        // DiffUtil reports data indices; the callback shifts each one by the headerCount captured
        // now, so header views keep their positions.
        diffResult.dispatchUpdatesTo(new HeaderOffsetUpdateCallback(this, headerCount));
    }

    // ===== RecyclerBaseAdapter 覆写 =====

    @Override
    public int getItemViewType(int position) {
        // Data rows only ever get type 0 or 3, which leaves the values 1 and 2 free to mark the
        // header and the footer.
        if (isHeader(position)) {
            // header 类型
            return 1;
        }
        // The footer can only be the last adapter position, and only when footerCount is non-zero.
        if (footerCount != 0 && position == getItemCount() - 1) {
            // footer 类型
            return 2;
        }
        // 根据展示模式返回不同布局类型
        if (viewMode == VIEW_MODE_PRICE) {
            // In one mode every data row shares a single view type; rows with and without
            // positions differ only in what bindPositionToggle shows, not in their layout.
            return VIEW_TYPE_PRICE;
        }
        return VIEW_TYPE_STOCK;
    }

    @Override
    protected int getLayoutID(int viewType) {
        // Only the price type gets the price-mode layout; every other id, header and footer ids
        // included when they reach here, gets the chart layout.
        if (viewType == VIEW_TYPE_PRICE) {
            return R.layout.attention_listview_item_price_mode;
        } else {
            return R.layout.attention_listview_item_new_style;
        }
    }

    @Override
    @NonNull
    public RecyclerBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The supplied header and footer views are wrapped as they are. If either is null, its
        // type falls through to inflating a regular item layout.
        if (viewType == 1 && null != header) {
            return new RecyclerBaseViewHolder(header);
        }
        if (viewType == 2 && null != footer) {
            return new RecyclerBaseViewHolder(footer);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutID(viewType), parent, false);
        final RecyclerBaseViewHolder holder = new RecyclerBaseViewHolder(itemView);
        // The listener is looked up at click time, so it may be set after holders exist. The
        // position passed on still includes the header offset, unlike the long click below, which
        // converts to a data index.
        itemView.setOnClickListener(v -> {
            if (null != onItemClickListener) {
                // getAdapterPosition returns NO_POSITION for a holder that is being removed or is
                // awaiting layout; such clicks are dropped.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(pos);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        itemView.setOnLongClickListener(v -> {
            if (null != longClickListener) {
                int pos = holder.getAdapterPosition();
                int dataPos = pos - headerCount;
                // The bounds check keeps a holder whose adapter position no longer maps to a data
                // row (header, footer, or after a removal) from reading outside datas.
                if (pos != RecyclerView.NO_POSITION && dataPos >= 0 && dataPos < datas.size()) {
                    CapitalSymbol symbol = datas.get(dataPos).getSymbol();
                    if (symbol != null) {
                        longClickListener.onItemLongClick(v, symbol);
                        // Returning true consumes the long press so no click follows it; every
                        // other path returns false and lets normal handling continue.
                        return true;
                    }
                }
            }
            return false;
        });
        // 使用 top 布局并填充到持仓容器
        LinearLayout positionContainer = holder.getView(R.id.ll_position_detail);
        // Every item holder gets exactly one top row as child 0 of ll_position_detail, and it
        // starts hidden. bindPositionRows relies on child 0 being this row and appends position
        // rows after it, so both layouts must contain that container.
        View top = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_attention_position_top_new_style, positionContainer, false);
        top.setVisibility(View.GONE);
        positionContainer.addView(top);
        return holder;
    }

    @Override
    protected void onBindView(RecyclerBaseViewHolder holder, int localPosition) {
        // onBindViewHolder only sends non-header, non-footer positions here; this check covers the
        // base adapter's own path into onBindView.
        if (isFooter(localPosition)) {
            return;
        }
        // Converts the adapter position to a data index; for example, with headerCount 1, position
        // 3 reads datas.get(2).
        int dataPosition = localPosition - headerCount;
        AdapterItem item = datas.get(dataPosition);
        if (item == null) {
            return;
        }
        CapitalSymbol symbol = item.getSymbol();
        if (symbol == null) {
            return;
        }

        // 设置高亮标的背景
        boolean isHighlighted = symbol.Symbol != null && symbol.Symbol.equals(highlightSymbol);
        // The background is set on every bind, highlighted or not, so a recycled holder never
        // keeps another row's highlight.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                isHighlighted ? R.color.bbae_new_theme_bg_primary_alpha_1 : R.color.bbae_new_theme_bg_1));

        // 价格模式绑定价格项数据
        if (viewMode == VIEW_MODE_PRICE) {
            // Price mode returns here, so the chart view and chartDataMap are not touched in that
            // mode.
            bindPriceItem(holder, item, symbol);
            return;
        }

        // 分时 + 持仓摘要模式绑定分时图数据
        bindChartItem(holder, item, symbol);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Header, footer and the no-data state go to the base class; only real data rows get the
        // payload handling below.
        if (!isHeader(position) && !isFooter(position) && !isNodata()) {
            // 仅展开状态变化：只刷新持仓区域
            if (!payloads.isEmpty() && payloads.contains(PAYLOAD_POSITION_DATA)) {
                // Only the position panel is rebound; name, price, percent and chart keep what the
                // previous bind set. This test runs before the quote test, so merged payloads
                // holding both kinds are handled here.
                AdapterItem item = datas.get(position - headerCount);
                if (viewMode == VIEW_MODE_PRICE) {
                    // The wrapper must match the current mode because the two layouts expose
                    // different views for the toggle: a click-target view in chart mode, the code
                    // and arrow views in price mode.
                    bindPositionToggle(new PriceViewHolder(holder), item);
                    return;
                }
                bindPositionToggle(new ChartViewHolder(holder), item);
                return;
            }
            // A quote payload and an empty payload list both end in the same full onBindView; the
            // payload only separates them from the position-only path.
            if (!payloads.isEmpty() && payloads.contains(PAYLOAD_QUOTE_DATA)) {
                onBindView(holder, position);
                return;
            }
            onBindView(holder, position);
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerBaseViewHolder holder) {
        // Resets the position panel on recycle by hiding the container and every child, the top
        // row included, so a reused holder starts collapsed. The instanceof check also skips a
        // null result from getView.
        super.onViewRecycled(holder);
        View posDetail = holder.getView(R.id.ll_position_detail);
        if (posDetail instanceof LinearLayout) {
            posDetail.setVisibility(View.GONE);
            LinearLayout posContainer = (LinearLayout) posDetail;
            for (int i = 0; i < posContainer.getChildCount(); i++) {
                posContainer.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    // ===== 内部绑定逻辑 =====

    private void bindChartItem(RecyclerBaseViewHolder holder, AdapterItem item,
                               CapitalSymbol symbol) {
        // A fresh wrapper is built on each bind; it only holds the views fetched through
        // holder.getView and is not stored on the holder.
        ChartViewHolder cacheHolder = new ChartViewHolder(holder);
        // 名称
        String displayName = DataDealUtil.getShowName(symbol);
        // A null or empty display name shows "--"; the code line below uses the same fallback.
        cacheHolder.nameView.setText(TextUtils.isEmpty(displayName) ? "--" : displayName);
        // 代码
        cacheHolder.subheadingView.setText(!TextUtils.isEmpty(symbol.Symbol) ? symbol.Symbol : "--");
        // 有挂单且资产可见时显示订单标记
        cacheHolder.orderProgressView.setVisibility(
                assetsVisible && symbol.hasWorkingOrders ? View.VISIBLE : View.GONE);
        // 价格区域（标签 / 现价 / 涨跌幅）
        bindPriceStatus(cacheHolder, symbol);
        // 涨跌幅显示
        bindPercentRow(cacheHolder, symbol);
        // 标的icon处理
        setItemStartIcon(cacheHolder.nameView, symbol);
        // 持仓展开/折叠
        bindPositionToggle(cacheHolder, item);
        // 分时图
        bindChart(cacheHolder, symbol);
    }

    /**
     * 绑定价格区域：停牌或休市时显示状态标签，否则显示价格并按涨跌设置背景。
     */
    private void bindPriceStatus(ChartViewHolder cacheHolder, CapitalSymbol symbol) {
        // Status 0 or a trading halt replaces the price with a text tag. Status 0 wins when both
        // hold: Type 5 gets the outTime label and other types the ts label, while a halt alone
        // gets the tp label.
        if ((symbol.getStatus() != null && symbol.getStatus() == 0) || symbol.tradingHalted) {
            String strStatus = symbol.getStatus() != null && symbol.getStatus() == 0 ?
                    (symbol.Type == 5 ?
                            context.getString(R.string.bbae_app_outTime) :
                            context.getString(R.string.bbae_app_ts))
                    : context.getString(R.string.tp);
            // The price view is hidden, but its background and text color from an earlier bind are
            // left as they were.
            cacheHolder.tagView.setText(strStatus);
            cacheHolder.tagView.setVisibility(View.VISIBLE);
            cacheHolder.priceView.setVisibility(View.GONE);
            return;
        }
        cacheHolder.tagView.setVisibility(View.GONE);
        cacheHolder.priceView.setVisibility(View.VISIBLE);
        // Text is reset to white on every bind; the neutral branches below switch it to the theme
        // text color, so a recycled view never keeps the wrong color.
        cacheHolder.priceView.setTextColor(ContextCompat.getColor(context, R.color.white));
        // The price and the percent both follow the overnight, then PA, then regular priority, so
        // the badge color always matches the shown price. For example, with overnightPrice set and
        // an overnight percent of -0.5, the badge uses the down background even if the day change
        // is positive.
        BigDecimal showPrice = getShowPrice(symbol);
        cacheHolder.priceView.setText(BBEnvHelper.decimalFormatter(showPrice)
                .split().defaultResult("--").getResult());
        BigDecimal showPercent = getShowPercent(symbol);
        if (showPercent != null) {
            // Zero is neither up nor below zero, so it ends in the neutral branch with gray
            // background and dark text.
            if (CommonUtility.isChangeUp(showPercent)) {
                cacheHolder.priceView.setBackgroundResource(upBackground);
            } else if (showPercent.compareTo(BigDecimal.ZERO) < 0) {
                cacheHolder.priceView.setBackgroundResource(downBackground);
            } else {
                cacheHolder.priceView.setBackgroundResource(neutralBackground);
                cacheHolder.priceView.setTextColor(ContextCompat.getColor(context, R.color.bbae_new_theme_text_1));
            }
        } else {
            // A null percent, such as no data for the chosen session, is styled like a flat
            // change.
            cacheHolder.priceView.setBackgroundResource(neutralBackground);
            cacheHolder.priceView.setTextColor(ContextCompat.getColor(context, R.color.bbae_new_theme_text_1));
        }
    }

    /**
     * 绑定涨跌幅显示：按上涨 / 下跌 / 平盘设置背景。
     */
    private void bindChangePercent(PriceViewHolder cacheHolder, CapitalSymbol symbol) {
        // 停牌或休市时隐藏涨跌幅
        if ((symbol.getStatus() != null && symbol.getStatus() == 0) || symbol.tradingHalted) {
            // In price mode this badge disappears on halt or status 0, and bindPriceItem also
            // hides it in that case.
            cacheHolder.changePercentView.setVisibility(View.GONE);
            return;
        }

        cacheHolder.changePercentView.setVisibility(View.VISIBLE);
        // This badge always uses the regular-session percent; extended-session change goes to the
        // separate row bound by bindExtendedPercent.
        BigDecimal percent = symbol.PercentChangeFromPreviousClose;
        cacheHolder.changePercentView.setText(
                BBEnvHelper.decimalFormatter(percent)
                        .sign().percent().defaultResult("--")
                        .getResult());
        // The negative branch checks for null itself; a null percent that isChangeUp does not
        // count as up ends in the neutral style.
        if (CommonUtility.isChangeUp(percent)) {
            cacheHolder.changePercentView.setBackgroundResource(upBackground);
            cacheHolder.changePercentView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (percent != null && percent.compareTo(BigDecimal.ZERO) < 0) {
            cacheHolder.changePercentView.setBackgroundResource(downBackground);
            cacheHolder.changePercentView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            cacheHolder.changePercentView.setBackgroundResource(neutralBackground);
            cacheHolder.changePercentView.setTextColor(ContextCompat.getColor(context, R.color.bbae_new_theme_text_1));
        }
    }
    /**
     * Uses the same conditions as getShowPercent: an overnight price first, then a PA price whose
     * period is not 2; otherwise the row is hidden. Each branch tests the price but shows the
     * matching percent, so a missing percent shows "--".
     */
    private void bindExtendedPercent(PriceViewHolder cacheHolder, CapitalSymbol symbol) {
        // 夜盘优先，其次盘前/盘后，否则隐藏扩展涨跌幅行
        if (symbol.overnightPrice != null) {
            cacheHolder.extendedPercentRow.setVisibility(View.VISIBLE);
            cacheHolder.percentView.setText(BBEnvHelper.decimalFormatter(symbol.overnightPercentChangeFromDayClose)
                    .sign().percent().defaultResult("--").getResult());
            cacheHolder.plateTypeView.setText(R.string.label_24h);
        } else if (symbol.PATradingPeriod != 2 && symbol.PAPrice != null) {
            cacheHolder.extendedPercentRow.setVisibility(View.VISIBLE);
            cacheHolder.percentView.setText(BBEnvHelper.decimalFormatter(symbol.PAPercentChangeFromDayClose)
                    .sign().percent().defaultResult("--").getResult());
            // Period 1 gets the pq label; every other period except 2, which never reaches this
            // branch, gets the ph label.
            cacheHolder.plateTypeView.setText(symbol.PATradingPeriod == 1 ? R.string.detail_plate_pq : R.string.detail_plate_ph);
        } else {
            cacheHolder.extendedPercentRow.setVisibility(View.GONE);
        }
    }


    /**
     * Binds a price-mode row: name, code and order marker first, then either the halt tag or the
     * price, percent and extended-session rows.
     */
    private void bindPriceItem(RecyclerBaseViewHolder holder, AdapterItem item,
                               CapitalSymbol symbol) {
        PriceViewHolder cacheHolder = new PriceViewHolder(holder);

        String displayName = DataDealUtil.getShowName(symbol);
        cacheHolder.nameView.setText(TextUtils.isEmpty(displayName) ? "--" : displayName);
        cacheHolder.subheadingView.setText(!TextUtils.isEmpty(symbol.Symbol) ? symbol.Symbol : "--");
        cacheHolder.orderProgressView.setVisibility(
                assetsVisible && symbol.hasWorkingOrders ? View.VISIBLE : View.GONE);

        // 标的icon处理
        setItemStartIcon(cacheHolder.nameView, symbol);

        // 停牌或休市时隐藏数据区域，只显示标签
        if ((symbol.getStatus() != null && symbol.getStatus() == 0) || symbol.tradingHalted) {
            // Same label rule as bindPriceStatus. priceDetailLayout becomes INVISIBLE rather than
            // GONE, so it keeps its space and the tag does not shift the row.
            String strStatus = symbol.getStatus() != null && symbol.getStatus() == 0 ?
                    (symbol.Type == 5 ?
                            context.getString(R.string.bbae_app_outTime) :
                            context.getString(R.string.bbae_app_ts))
                    : context.getString(R.string.tp);
            cacheHolder.tagView.setText(strStatus);
            cacheHolder.tagView.setTextColor(neutralColor);
            cacheHolder.tagView.setVisibility(View.VISIBLE);
            cacheHolder.priceDetailLayout.setVisibility(View.INVISIBLE);
            cacheHolder.extendedPercentRow.setVisibility(View.GONE);
            cacheHolder.changePercentView.setVisibility(View.GONE);
            // The position toggle is still bound on halt, so positions remain reachable while
            // prices are hidden.
            bindPositionToggle(cacheHolder, item);
            return;
        }
        cacheHolder.tagView.setVisibility(View.GONE);
        // Everything is first made visible to undo a previous halt bind; bindChangePercent and
        // bindExtendedPercent then decide the final visibility of their own views.
        cacheHolder.priceDetailLayout.setVisibility(View.VISIBLE);
        cacheHolder.percentDetailLayout.setVisibility(View.VISIBLE);
        cacheHolder.changePercentView.setVisibility(View.VISIBLE);
        cacheHolder.extendedPercentRow.setVisibility(View.VISIBLE);
        bindPositionToggle(cacheHolder, item);
        bindPriceValue(cacheHolder, symbol);
        bindChangePercent(cacheHolder, symbol);
        bindExtendedPercent(cacheHolder, symbol);
    }

    /**
     * 绑定价格值：第一行显示现价，有夜盘或盘前/盘后价时显示第二行。
     */
    private void bindPriceValue(PriceViewHolder cacheHolder, CapitalSymbol symbol) {
        // 第二行优先级：夜盘价 > 盘前/盘后价，无第二价格时隐藏对应行
        cacheHolder.lastPriceView.setText(BBEnvHelper
                .decimalFormatter(symbol.Last)
                .split().defaultResult("--").getResult());

        // The second price line appears only in the same cases as the extended row, so the extra
        // price and its percent show or hide together.
        if (symbol.overnightPrice != null) {
            cacheHolder.paPriceView.setVisibility(View.VISIBLE);
            cacheHolder.paPriceView.setText(BBEnvHelper
                    .decimalFormatter(symbol.overnightPrice)
                    .split().defaultResult("--").getResult());
        } else if (!(symbol.PATradingPeriod == 2) && symbol.PAPrice != null) {
            cacheHolder.paPriceView.setVisibility(View.VISIBLE);
            cacheHolder.paPriceView.setText(BBEnvHelper
                    .decimalFormatter(symbol.PAPrice)
                    .split().defaultResult("--").getResult());
        } else {
            cacheHolder.paPriceView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定涨跌幅文字及颜色，以及夜盘/盘前/盘后标签，停牌时隐藏该区域。
     */
    private void bindPercentRow(ChartViewHolder cacheHolder, CapitalSymbol symbol) {
        // 停牌或休市时隐藏涨跌幅
        if ((symbol.getStatus() != null && symbol.getStatus() == 0) || symbol.tradingHalted) {
            // Both the percent and the session label are hidden on halt or status 0; no color is
            // reset because the views are gone.
            cacheHolder.percentView.setVisibility(View.GONE);
            cacheHolder.plateTypeView.setVisibility(View.GONE);
            return;
        }
        // Only when the regular-session percent is present is getShowPercent consulted; otherwise
        // the row shows "--" in the neutral color.
        if (symbol.PercentChangeFromPreviousClose != null) {
            cacheHolder.percentView.setVisibility(View.VISIBLE);
            BigDecimal showPercent = getShowPercent(symbol);
            cacheHolder.percentView.setText(BBEnvHelper.decimalFormatter(showPercent)
                    .sign().percent()
                    .defaultResult("--").getResult());
            if (CommonUtility.isChangeUp(showPercent)) {
                cacheHolder.percentView.setTextColor(upColor);
            } else if (showPercent != null && showPercent.compareTo(BigDecimal.ZERO) < 0) {
                cacheHolder.percentView.setTextColor(downColor);
            } else {
                cacheHolder.percentView.setTextColor(neutralColor);
            }
        } else {
            cacheHolder.percentView.setVisibility(View.VISIBLE);
            cacheHolder.percentView.setText("--");
            cacheHolder.percentView.setTextColor(neutralColor);
        }

        // 交易时段标签：有夜盘价时标注夜盘；有盘前/盘后价时按时段标注；
        // 无扩展数据时隐藏。
        if (symbol.overnightPrice != null) {
            // An overnight price outranks any PA data for the label, matching the priority in
            // getShowPercent.
            cacheHolder.plateTypeView.setVisibility(View.VISIBLE);
            cacheHolder.plateTypeView.setText(R.string.label_24h);
        } else {
            // Only PATradingPeriod and PAPrice of this object are read below, the same pair
            // getShowPrice tests directly on the symbol.
            StockPlateInfo info = new StockPlateInfo(symbol.PATradingPeriod,
                    symbol.PAPrice,
                    symbol.PAChangeFromDayClose,
                    symbol.PAPercentChangeFromDayClose,
                    symbol.PAVolume,
                    symbol.PATime, false);
            if (!(info.PATradingPeriod == 2) && info.PAPrice != null) {
                cacheHolder.plateTypeView.setVisibility(View.VISIBLE);
                cacheHolder.plateTypeView.setText(info.PATradingPeriod == 1
                        ? R.string.detail_plate_pq : R.string.detail_plate_ph);
            } else {
                cacheHolder.plateTypeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取展示涨跌幅：夜盘 > 盘前/盘后 > 日内涨跌幅。
     */
    public BigDecimal getShowPercent(CapitalSymbol symbol) {
        // Each branch is chosen by whether the price is present, not the percent. For example, a
        // non-null overnightPrice with a null overnight percent returns null instead of falling
        // back to the PA or day change.
        if (symbol.overnightPrice != null) {
            return symbol.overnightPercentChangeFromDayClose;
        }
        if (!(symbol.PATradingPeriod == 2) && symbol.PAPrice != null) {
            return symbol.PAPercentChangeFromDayClose;
        }
        return symbol.PercentChangeFromPreviousClose;
    }

    /**
     * 获取展示价格：夜盘价 > 盘前/盘后价 > 现价。
     */
    public BigDecimal getShowPrice(CapitalSymbol symbol) {
        // PATradingPeriod 2 disables PA data even when PAPrice is set, so in that case the regular
        // Last price is returned.
        if (symbol.overnightPrice != null) {
            return symbol.overnightPrice;
        }
        if (!(symbol.PATradingPeriod == 2) && symbol.PAPrice != null) {
            return symbol.PAPrice;
        }
        return symbol.Last;
    }

    /**
     * 返回 " (可用/当前)" 格式的数量文本。
     */
    protected String getAvalideAmount(PositionModel positionModel) {
        // Locale.US keeps the format stable across device locales. Both amounts go through
        // formatAmount, so a type-2 position with amounts 5 and 10 yields " (-5/-10)" plus
        // whatever grouping withSplit applies.
        String result = String.format(Locale.US, " (%s/%s)",
                formatAmount(positionModel.enableAmount, positionModel.positionType),
                formatAmount(positionModel.currentAmount, positionModel.positionType));
        return result;
    }

    /**
     * 绑定持仓展开/折叠区域。
     * - 资产不可见或无持仓：隐藏箭头和持仓区域
     * - 有持仓：展开时显示持仓列表
     */
    private void bindPositionToggle(ChartViewHolder cacheHolder, AdapterItem item) {
        // The same symbol object is captured by the click listener below, so a later click
        // re-wraps this object instead of reading from datas.
        CapitalSymbol positionData = item.getSymbol();
        // With assets hidden, a row that has positions is drawn as if it had none, but expandedSet
        // is left alone, so the panel reopens when assets become visible.
        boolean hasPosition = item instanceof StockWithPositionItem && assetsVisible;
        if (hasPosition) {
            // Read from the item rather than expandedSet; the two agree because items are built
            // from the set and the listener below replaces the item right after toggling.
            boolean expanded = ((StockWithPositionItem) item).isExpanded();
            cacheHolder.positionArrowView.setVisibility(View.VISIBLE);

            // 统一Arrow图标处理
            if (expanded) {
                cacheHolder.positionArrowView.setText(R.string.icon_nb_fold);
                cacheHolder.positionArrowView.setTextColor(
                        ContextCompat.getColor(context, R.color.bbae_new_theme_brand_primary));
            } else {
                cacheHolder.positionArrowView.setText(R.string.icon_nb_expand);
                cacheHolder.positionArrowView.setTextColor(
                        ContextCompat.getColor(context, R.color.bbae_new_theme_text_2));
            }

            cacheHolder.positionDetailLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);

            // Arrow点击事件
            View.OnClickListener clickListener = v -> {
                // The index is looked up again at click time because the row may have moved since
                // this bind; a symbol no longer in the list is only toggled in the set.
                toggleExpand(positionData.Symbol);
                int tmpPos = indexOfSymbol(positionData.Symbol);
                if (tmpPos >= 0) {
                    boolean isExpanded = expandedSet.contains(positionData.Symbol);
                    // The item is replaced in place, bypassing DiffUtil, and the position payload
                    // makes onBindViewHolder redraw only the panel.
                    datas.set(tmpPos, new StockWithPositionItem(positionData, isExpanded));
                    notifyItemChanged(tmpPos + headerCount, PAYLOAD_POSITION_DATA);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };

            // 点击区域切换展开状态
            cacheHolder.positionClickTarget.setOnClickListener(clickListener);

            // Collapsing hides every child row, top row included; expanding rebinds them from the
            // current positionList.
            if (expanded) {
                bindPositionRows(cacheHolder.positionDetailLayout, positionData);
            } else {
                hidePositionRows(cacheHolder.positionDetailLayout);
            }
        } else {
            cacheHolder.positionArrowView.setVisibility(View.GONE);
            cacheHolder.positionDetailLayout.setVisibility(View.GONE);
            // Padding is reset to zero in every no-position bind, so a recycled holder does not
            // keep padding set on it elsewhere.
            cacheHolder.subheadingView.setPadding(0, 0, 0, 0);
            // Clearing the listener alone leaves the view clickable, since setting a listener had
            // made it clickable, so clickability is switched off explicitly.
            cacheHolder.positionClickTarget.setOnClickListener(null);
            cacheHolder.positionClickTarget.setClickable(false);
        }
    }

    /**
     * 绑定持仓展开/折叠区域。
     * - 资产不可见或无持仓：隐藏箭头和持仓区域
     * - 有持仓：展开时显示持仓列表
     */
    private void bindPositionToggle(PriceViewHolder cacheHolder, AdapterItem item) {
        // Price-mode twin of the method above; here the code text and the arrow both act as the
        // toggle, because this layout's wrapper has no click-target view.
        CapitalSymbol positionData = item.getSymbol();
        boolean hasPosition = item instanceof StockWithPositionItem && assetsVisible;
        if (hasPosition) {
            boolean expanded = ((StockWithPositionItem) item).isExpanded();
            cacheHolder.positionArrowView.setVisibility(View.VISIBLE);

            // 统一Arrow图标处理
            if (expanded) {
                cacheHolder.positionArrowView.setText(R.string.icon_nb_fold);
                cacheHolder.positionArrowView.setTextColor(
                        ContextCompat.getColor(context, R.color.bbae_new_theme_brand_primary));
            } else {
                cacheHolder.positionArrowView.setText(R.string.icon_nb_expand);
                cacheHolder.positionArrowView.setTextColor(
                        ContextCompat.getColor(context, R.color.bbae_new_theme_text_2));
            }

            cacheHolder.positionDetailLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);

            // Arrow点击事件
            View.OnClickListener clickListener = v -> {
                toggleExpand(positionData.Symbol);
                int tmpPos = indexOfSymbol(positionData.Symbol);
                if (tmpPos >= 0) {
                    boolean isExpanded = expandedSet.contains(positionData.Symbol);
                    datas.set(tmpPos, new StockWithPositionItem(positionData, isExpanded));
                    notifyItemChanged(tmpPos + headerCount, PAYLOAD_POSITION_DATA);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };

            // 代码和Arrow均可切换展开状态
            cacheHolder.subheadingView.setOnClickListener(clickListener);
            // Both views share one listener instance, so tapping either one toggles the same
            // symbol exactly once.
            cacheHolder.positionArrowView.setOnClickListener(clickListener);

            if (expanded) {
                bindPositionRows(cacheHolder.positionDetailLayout, positionData);
            } else {
                hidePositionRows(cacheHolder.positionDetailLayout);
            }
        } else {
            cacheHolder.positionArrowView.setVisibility(View.GONE);
            cacheHolder.positionDetailLayout.setVisibility(View.GONE);
            cacheHolder.subheadingView.setPadding(0, 0, 0, 0);
            cacheHolder.subheadingView.setOnClickListener(null);
            // Only the code view's click handling is cleared; the arrow is GONE, so its old
            // listener cannot fire.
            cacheHolder.subheadingView.setClickable(false);
        }
    }

    /**
     * 绑定持仓行列表，按需复用子 View，超出的多余行隐藏。
     * 第一行是类型切换行（类型+右箭头），跟在它下面的才是真正的持仓详情。
     */
    private void bindPositionRows(LinearLayout container, CapitalSymbol item) {
        // Reuses child views: child 0 is the top row added in onCreateViewHolder, and child i+1
        // shows position i. Missing rows are inflated and appended, and leftover rows are hidden
        // rather than removed.
        List<PositionModel> positionList = item.positionList;
        int positionSize = positionList != null ? positionList.size() : 0;
        // Taken before the loop and including the top row, so rows appended during the loop are
        // never mistaken for reusable ones.
        int childCount = container.getChildCount();

        // 第一行：类型切换行
        View topRow = container.getChildAt(0);
        // Shown on each expanded bind because collapsing and recycling hide it.
        topRow.setVisibility(View.VISIBLE);
        // 更新类型文字
        TextView tvPositionType = topRow.findViewById(R.id.tv_position_type);
        tvPositionType.setText(getPositionTypeLabel());
        // 点击切换类型：总盈亏 -> 当日盈亏 -> 现价 -> 总盈亏
        View.OnClickListener switchListener = v -> {
            // Cycles 0 to 1 to 2 and back to 0; any other stored value also goes to 0. The choice
            // is global, so it is persisted and followed by a full refresh that rebinds every
            // row's values and label.
            if (positionType == POSITION_TYPE_TOTAL_PROFIT) {
                positionType = POSITION_TYPE_DAY_PROFIT;
            } else if (positionType == POSITION_TYPE_DAY_PROFIT) {
                positionType = POSITION_TYPE_NOW_PRICE;
            } else {
                positionType = POSITION_TYPE_TOTAL_PROFIT;
            }
            SPUtility.add2SP("sp_main_position_type", positionType);
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        tvPositionType.setOnClickListener(switchListener);
        topRow.findViewById(R.id.iv_switch).setOnClickListener(switchListener);

        // 从第二行开始：持仓详情行
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < positionSize; i++) {
            View rowView;
            int viewIndex = i + 1; // 偏移1，跳过top行
            // For example, with 3 children (top row plus 2 rows) and 4 positions, indices 1 and 2
            // are reused and rows 3 and 4 are inflated.
            if (viewIndex < childCount) {
                // 复用已有行
                rowView = container.getChildAt(viewIndex);
            } else {
                // 新增行
                rowView = inflater.inflate(R.layout.item_attention_position_new_style, container, false);
                container.addView(rowView);
            }
            // A reused row may have been hidden by an earlier bind with fewer positions or by
            // recycling, so visibility is restored here.
            rowView.setVisibility(View.VISIBLE);
            PositionModel positionModel = positionList.get(i);
            bindPositionRow(rowView, item, positionModel);
        }

        // 隐藏多余的行
        for (int i = positionSize + 1; i < container.getChildCount(); i++) {
            // Starts after the top row and the bound rows. For example, 4 children with 1 position
            // hides children 2 and 3.
            container.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * 绑定单行持仓数据：名称与可用/当前数量，以及按持仓类型展示的数值。
     * - 当日盈亏：显示当日盈亏和当日盈亏比
     * - 现价：显示当前价格和涨跌幅
     * - 总盈亏：显示总盈亏和总盈亏比（永不亏损时追加标签）
     */
    private void bindPositionRow(View rowView, CapitalSymbol item, PositionModel positionModel) {
        // Binds one position row: a title with a bold amount suffix, a value chosen by
        // positionType, and a click that reports the symbol and the position.
        TextView tvPositionType = rowView.findViewById(R.id.tv_position_name);
        TextView tvPositionValue = rowView.findViewById(R.id.tv_position_value);

        String title;
        // amountType 0 always uses the equity label; other types use displayName, falling back to
        // the equity label when it is null.
        if (positionModel.amountType == 0) {
            title = context.getString(R.string.position_equity);
        } else {
            title = positionModel.displayName == null ? context.getString(R.string.position_equity) : positionModel.displayName;
        }

        // length marks where the amount suffix starts, so the color and bold spans cover only "
        // (enable/current)" and not the title.
        int length = title.length();
        String availableText = title + getAvalideAmount(positionModel);
        SpannableStringBuilder sp = new SpannableStringBuilder(availableText);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tvPositionType.getContext(), R.color.bbae_new_theme_text_1)),
                length, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), length, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPositionType.setText(sp);

        bindPositionValue(tvPositionValue, positionModel);

        // The listener is replaced on every bind and captures this bind's symbol and position, so
        // reused rows never report an old position.
        rowView.setOnClickListener(v -> {
            if (null != positionClickListener) {
                positionClickListener.onItemPositionClick(item, positionModel);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 绑定持仓数值区域，根据持仓类型选择对应的数据展示。
     */
    private void bindPositionValue(TextView tvPositionValue, PositionModel positionModel) {
        BigDecimal positionProfit;
        BigDecimal positionProfitPercent;

        // The default branch covers total profit and any unexpected stored value, matching the
        // label fallback in getPositionTypeLabel.
        switch (positionType) {
            case POSITION_TYPE_NOW_PRICE:
                // 现价：显示当前价格和涨跌幅
                positionProfit = positionModel.Last;
                positionProfitPercent = positionModel.PercentChangeFromPreviousClose;
                break;
            case POSITION_TYPE_DAY_PROFIT:
                // 当日盈亏：显示当日盈亏和当日盈亏比
                positionProfit = positionModel.dailyChange;
                positionProfitPercent = positionModel.dailyPercentChange;
                break;
            default:
                // 总盈亏：显示总盈亏和总盈亏比
                positionProfit = positionModel.incomeBalance;
                positionProfitPercent = positionModel.percentIncomeBalance;
                break;
        }

        // Only a null main value gives the double placeholder; a null percent alone just drops the
        // bracket part.
        if (null == positionProfit) {
            tvPositionValue.setText("--[--]");
            tvPositionValue.setTextColor(neutralColor);
            return;
        }

        // 拼接显示文本
        String resultStr;
        // A price is shown without a sign, while profit amounts always get an explicit sign.
        if (positionType == POSITION_TYPE_NOW_PRICE) {
            // 现价：不显示符号
            resultStr = BBEnvHelper.decimalFormatter(positionProfit).split().getResult();
        } else {
            resultStr = BBEnvHelper.decimalFormatter(positionProfit).sign().split().getResult();
        }
        // The never-loss label applies only in total-profit mode and replaces the percent there;
        // in other modes alwaysWin has no effect.
        if (positionModel.alwaysWin && positionType == POSITION_TYPE_TOTAL_PROFIT) {
            resultStr += " [" + context.getString(R.string.never_loss_money) + "]";
        } else if (null != positionProfitPercent) {
            resultStr += " [" + BBEnvHelper.decimalFormatter(positionProfitPercent).signPercent() + "]";
        }

        // Color follows the percent in price mode and the amount otherwise. For example, a price
        // of 10 with a change of -2 percent is drawn in the down color.
        tvPositionValue.setText(resultStr);
        // 设置文字颜色
        setChangeTextColor(tvPositionValue, positionType == POSITION_TYPE_NOW_PRICE ? positionProfitPercent : positionProfit);
    }

    /**
     * 获取持仓类型标签文字。
     */
    private String getPositionTypeLabel() {
        // Labels the top row with the current global type; unexpected values show the total-profit
        // label, the same as the value fallback.
        switch (positionType) {
            case POSITION_TYPE_DAY_PROFIT:
                return context.getString(R.string.detail_jryk);
            case POSITION_TYPE_NOW_PRICE:
                return context.getString(R.string.now_price);
            case POSITION_TYPE_TOTAL_PROFIT:
            default:
                return context.getString(R.string.detail_zyk);
        }
    }

    /**
     * 设置涨跌文字颜色：正数上涨色/负数下跌色/零或空为中性色。
     */
    private void setChangeTextColor(TextView textView, BigDecimal value) {
        // Compares with compareTo, so any zero, whatever its scale, is neutral, just like null.
        if (null == value || value.compareTo(BigDecimal.ZERO) == 0) {
            textView.setTextColor(neutralColor);
        } else if (value.compareTo(BigDecimal.ZERO) > 0) {
            textView.setTextColor(upColor);
        } else {
            textView.setTextColor(downColor);
        }
    }

    /**
     * 隐藏持仓列表所有子行，包含类型行。
     */
    private void hidePositionRows(LinearLayout container) {
        // Hides every child, the top row included; the container's own visibility is set by the
        // caller.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * 刷新指定标的对应的 RecyclerView item。
     */
    private void refreshSymbolItem(String symbolCode) {
        // A null code is ignored, which lets setHighlightSymbol and clearHighlight pass an unset
        // previous value.
        if (symbolCode == null) return;
        int position = indexOfSymbol(symbolCode);
        if (position >= 0) {
            notifyItemChanged(position + headerCount);
        }
    }

    /**
     * 查找指定标的在列表中的索引。
     */
    private int indexOfSymbol(String symbolCode) {
        // A linear scan that returns the first row whose code matches, so with a duplicated code
        // only the first row is found. symbolCode must not be null, since equals is called on it.
        for (int i = 0; i < datas.size(); i++) {
            AdapterItem item = datas.get(i);
            if (item != null && symbolCode.equals(item.getSymbol().Symbol)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 格式化数量显示，positionType 为 2 时在非零数量前加负号。
     */
    private String formatAmount(BigDecimal value, int positionType) {
        // Only a non-zero amount of positionType 2 gets the minus sign. For example, type 2 with 5
        // gives "-" plus the formatted 5, while zero or null is formatted without a sign.
        if (value != null && value.compareTo(BigDecimal.ZERO) != 0) {
            if (positionType == 2) {
                return "-" + BigDecimalUtility.withSplit(value);
            }
        }
        return BigDecimalUtility.withSplit(value);
    }

    // ===== 配色方案 =====

    private void applyColorScheme(boolean isRed) {
        // isRed true maps up to the positive trend color and the green-named badge; false swaps
        // both pairs. Neutral colors and the gray badge do not depend on the flag.
        if (isRed) {
            upColor = ContextCompat.getColor(context, R.color.bbae_new_trend_positive);
            downColor = ContextCompat.getColor(context, R.color.bbae_new_trend_negative);
            upBackground = R.drawable.bg_item_watch_list_price_green;
            downBackground = R.drawable.bg_item_watch_list_price_red;
        } else {
            upColor = ContextCompat.getColor(context, R.color.bbae_new_trend_negative);
            downColor = ContextCompat.getColor(context, R.color.bbae_new_trend_positive);
            upBackground = R.drawable.bg_item_watch_list_price_red;
            downBackground = R.drawable.bg_item_watch_list_price_green;
        }
        neutralColor = ContextCompat.getColor(context, R.color.bbae_new_theme_text_4);
        secondaryTextColor = ContextCompat.getColor(context, R.color.bbae_new_theme_text_2);
        neutralBackground = R.drawable.bg_item_watch_list_price_gray;
    }

    // ===== Getter / Setter =====

    public List<AdapterItem> getData() {
        // Returns the live synchronized list; changing it directly triggers no notification, so
        // visible rows stay stale until the next notify.
        return datas;
    }

    /**
     * 返回展开持仓的标的集合。
     */
    public Set<String> getExpandedSet() {
        // Returns the live set; changes to it take effect in the next buildItems and do not
        // refresh any row themselves.
        return expandedSet;
    }

    public void setItemPositionClickListener(OnItemPositionClickListener listener) {
        this.positionClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public List<CapitalSymbol> getSymbolData() {
        // A new list in data order, holding the same symbol objects as the rows.
        List<CapitalSymbol> result = new ArrayList<>(datas.size());
        for (AdapterItem item : datas) {
            result.add(item.getSymbol());
        }
        return result;
    }

    /**
     * 子类可覆盖此方法，为名称左侧添加图标。
     * 基类默认不执行任何操作。
     */
    protected void setItemStartIcon(@NonNull TextView textView, @NonNull CapitalSymbol symbol) {
        // 基类不处理图标，子类可覆写
    }

    /** 局部刷新使用的 payload 标识。 */
    private static final String PAYLOAD_QUOTE_DATA = "payload_quote";
    /**
     * Both payloads are compared with contains, which uses equals, so RecyclerView may merge
     * several of them into one payload list.
     */
    private static final String PAYLOAD_POSITION_DATA = "payload_position";

    /**
     * 分时模式 item 的视图缓存，避免每次绑定重复执行 findViewById。
     */
    static class ChartViewHolder {
        final TextView nameView;
        final TextView subheadingView;
        final TextView orderProgressView;
        final TextView priceView;
        final TextView tagView;
        final TextView plateTypeView;
        final TextView percentView;
        final GradientFillLineChart chartView;
        final TextView positionArrowView;
        final LinearLayout positionDetailLayout;
        final View positionClickTarget;

        /**
         * Fetches the chart-layout views by id once per wrapper; chartView is null-checked in
         * bindChart, so a layout without the chart still binds.
         */
        ChartViewHolder(RecyclerBaseViewHolder holder) {
            nameView = holder.getView(R.id.tv_name);
            subheadingView = holder.getView(R.id.tv_subheading);
            orderProgressView = holder.getView(R.id.tv_order_progress);
            priceView = holder.getView(R.id.tv_price);
            plateTypeView = holder.getView(R.id.tv_plate_type);
            percentView = holder.getView(R.id.tv_percent);
            chartView = holder.getView(R.id.v_time_chart);
            positionArrowView = holder.getView(R.id.tv_position_arrow);
            positionDetailLayout = holder.getView(R.id.ll_position_detail);
            positionClickTarget = holder.getView(R.id.v_position_click_target);
            tagView = holder.getView(R.id.tv_tag);
        }
    }

    /**
     * Views of the price-mode layout. It has no click-target view, so its toggle uses the code and
     * arrow views, while sharing ids such as tv_name and ll_position_detail with the chart layout.
     */
    static class PriceViewHolder {
        final TextView nameView;
        final TextView subheadingView;
        final TextView orderProgressView;
        final TextView lastPriceView;
        final TextView paPriceView;
        final TextView changePercentView;
        final TextView percentView;
        final TextView plateTypeView;
        final LinearLayout extendedPercentRow;
        final LinearLayout priceDetailLayout;
        final LinearLayout percentDetailLayout;
        final TextView positionArrowView;
        final LinearLayout positionDetailLayout;
        final TextView tagView;

        PriceViewHolder(RecyclerBaseViewHolder holder) {
            nameView = holder.getView(R.id.tv_name);
            subheadingView = holder.getView(R.id.tv_subheading);
            orderProgressView = holder.getView(R.id.tv_order_progress);
            lastPriceView = holder.getView(R.id.tv_last_price);
            paPriceView = holder.getView(R.id.tv_pa_price);
            changePercentView = holder.getView(R.id.tv_change_percent);
            percentView = holder.getView(R.id.tv_percent);
            plateTypeView = holder.getView(R.id.tv_plate_type);
            extendedPercentRow = holder.getView(R.id.ll_extended_percent_row);
            priceDetailLayout = holder.getView(R.id.ll_price_detail);
            percentDetailLayout = holder.getView(R.id.ll_percent_detail);
            positionArrowView = holder.getView(R.id.tv_position_arrow);
            positionDetailLayout = holder.getView(R.id.ll_position_detail);
            tagView = holder.getView(R.id.tv_tag);
        }
    }

    /**
     * Receives the row's symbol rather than a position, and only after the data-index bounds check
     * in onCreateViewHolder.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View v, CapitalSymbol item);
    }

    /**
     * Fired from a position row inside an expanded panel, with the owning symbol and the tapped
     * position.
     */
    public interface OnItemPositionClickListener {
        void onItemPositionClick(CapitalSymbol symbol, PositionModel positionModel);
    }

    /**
     * 自选列表数据的 DiffUtil 回调。
     */
    private static class AttentionDiffCallback extends DiffUtil.Callback {
        /**
         * Both lists are held as given: the old one is a copy made in submitList, and the new one
         * becomes the adapter's data.
         */
        private final List<AdapterItem> oldList;
        private final List<AdapterItem> newList;

        AttentionDiffCallback(List<AdapterItem> oldList, List<AdapterItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPos, int newPos) {
            // Identity is the Symbol code alone, through Objects.equals, so two rows with null
            // codes also count as the same item.
            return Objects.equals(
                    oldList.get(oldPos).getSymbol().Symbol,
                    newList.get(newPos).getSymbol().Symbol);
        }

        @Override
        public boolean areContentsTheSame(int oldPos, int newPos) {
            // Called by DiffUtil only for pairs that areItemsTheSame accepted; returning false
            // leads to getChangePayload for that pair.
            AdapterItem oldItem = oldList.get(oldPos);
            AdapterItem newItem = newList.get(newPos);

            // 展开状态变化，直接视为不同。
            boolean oldExp = oldItem instanceof StockWithPositionItem
                    && ((StockWithPositionItem) oldItem).isExpanded();
            boolean newExp = newItem instanceof StockWithPositionItem
                    && ((StockWithPositionItem) newItem).isExpanded();
            if (oldExp != newExp) return false;

            // 持仓状态变化，视为不同。
            boolean oldPos2 = oldItem instanceof StockWithPositionItem;
            boolean newPos2 = newItem instanceof StockWithPositionItem;
            if (oldPos2 != newPos2) return false;

            // Prices and percents go through isSameDecimal, so 1.0 and 1.00 count as unchanged
            // here.
            MainCapitalSymbol o = oldItem.getSymbol();
            MainCapitalSymbol n = newItem.getSymbol();
            if (!isSameDecimal(o.Last, n.Last)) return false;
            if (!isSameDecimal(o.PercentChangeFromPreviousClose, n.PercentChangeFromPreviousClose))
                return false;
            if (o.tradingHalted != n.tradingHalted) return false;
            if (!Objects.equals(o.getStatus(), n.getStatus())) return false;
            if (o.hasWorkingOrders != n.hasWorkingOrders) return false;
            if (o.PATradingPeriod != n.PATradingPeriod) return false;
            if (!isSameDecimal(o.PAPrice, n.PAPrice)) return false;
            if (!isSameDecimal(o.PAPercentChangeFromDayClose, n.PAPercentChangeFromDayClose))
                return false;
            if (!isSameDecimal(o.overnightPrice, n.overnightPrice)) return false;
            if (!isSameDecimal(o.overnightPercentChangeFromDayClose,
                    n.overnightPercentChangeFromDayClose)) return false;

            // 也比较持仓内容：持仓明细数据变更时同样需要刷新。
            if (oldPos2) {
                // Positions are compared through toString, so only changes visible in the list's
                // string form count. This runs only when the old item had positions, and by the
                // check above the new one does too.
                String oldStr = o.positionList != null ? o.positionList.toString() : "";
                String newStr = n.positionList != null ? n.positionList.toString() : "";
                if (!oldStr.equals(newStr)) return false;
            }

            // Names and chart prices are not compared; chart updates reach the row through
            // updateChartData's own notify.
            return true;
        }

        @Override
        public Object getChangePayload(int oldPos, int newPos) {
            // Reached only for pairs whose contents differ. Both flags are recomputed here because
            // this callback keeps no state from areContentsTheSame.
            AdapterItem oldItem = oldList.get(oldPos);
            AdapterItem newItem = newList.get(newPos);
            boolean oldExp = oldItem instanceof StockWithPositionItem
                    && ((StockWithPositionItem) oldItem).isExpanded();
            boolean newExp = newItem instanceof StockWithPositionItem
                    && ((StockWithPositionItem) newItem).isExpanded();
            // 仅 expand 变化 → 返回 payload 做轻量刷新
            if (oldExp != newExp) {
                // 行情数据未变时只刷新持仓区域
                MainCapitalSymbol o = oldItem.getSymbol();
                MainCapitalSymbol n = newItem.getSymbol();
                // Unlike areContentsTheSame, this uses equals, which is scale-sensitive: 1.0
                // versus 1.00 gives a full quote rebind. Only when no quote, PA, overnight, status
                // or halt field changed is the position area alone rebound.
                if (Objects.equals(o.Last, n.Last)
                        && Objects.equals(o.PercentChangeFromPreviousClose,
                        n.PercentChangeFromPreviousClose)
                        && o.tradingHalted == n.tradingHalted
                        && Objects.equals(o.getStatus(), n.getStatus())
                        && o.PATradingPeriod == n.PATradingPeriod
                        && Objects.equals(o.PAPrice, n.PAPrice)
                        && Objects.equals(o.PAPercentChangeFromDayClose, n.PAPercentChangeFromDayClose)
                        && Objects.equals(o.overnightPrice, n.overnightPrice)
                        && Objects.equals(o.overnightPercentChangeFromDayClose,
                        n.overnightPercentChangeFromDayClose)) {
                    return PAYLOAD_POSITION_DATA;
                }
            }
            // Any other difference gets the quote payload, which onBindViewHolder treats as a full
            // rebind.
            return PAYLOAD_QUOTE_DATA;
        }
    }

    /**
     * BigDecimal 数值比较（忽略 scale 差异），均为 null 时视为相同。
     */
    private static boolean isSameDecimal(BigDecimal a, BigDecimal b) {
        // Equal references, including two nulls, match; a single null does not. Otherwise
        // compareTo ignores scale, so 2.50 and 2.5 match.
        if (a == b) return true;
        if (a == null || b == null) return false;
        return a.compareTo(b) == 0;
    }

    /**
     * 按 header 数量偏移位置的 ListUpdateCallback。
     */
    private static class HeaderOffsetUpdateCallback implements ListUpdateCallback {
        /**
         * The offset is fixed when the callback is built, so every dispatched index is shifted by
         * the same header count. For example, with offset 1, an insert at 0 of 2 items becomes
         * notifyItemRangeInserted(1, 2).
         */
        private final RecyclerBaseAdapter adapter;
        private final int headerOffset;

        HeaderOffsetUpdateCallback(RecyclerBaseAdapter adapter, int offset) {
            this.adapter = adapter;
            this.headerOffset = offset;
        }

        @Override
        public void onInserted(int position, int count) {
            adapter.notifyItemRangeInserted(position + headerOffset, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            adapter.notifyItemRangeRemoved(position + headerOffset, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            adapter.notifyItemMoved(fromPosition + headerOffset, toPosition + headerOffset);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            adapter.notifyItemRangeChanged(position + headerOffset, count, payload);
        }
    }

    // ===== 分时图绑定 =====

    /**
     * 绑定分时图数据。
     */
    private void bindChart(ChartViewHolder holder, CapitalSymbol item) {
        // Returns at once when the layout has no chart view, leaving the rest of the row
        // unaffected.
        if (holder.chartView == null) {
            return;
        }
        float[] prices = chartDataMap.get(item.Symbol);
        if (prices == null) {
            // INVISIBLE keeps the chart's space, so rows with and without cached prices line up.
            holder.chartView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.chartView.setVisibility(View.VISIBLE);

        // 按涨跌设置颜色
        int lineColor;
        // The line color follows the regular-session percent even when the badge shows an
        // extended-session percent.
        BigDecimal percent = item.PercentChangeFromPreviousClose;
        if (percent != null) {
            if (CommonUtility.isChangeUp(percent)) {
                lineColor = upColor;
            } else if (item.PercentChangeFromPreviousClose.compareTo(BigDecimal.ZERO) < 0) {
                lineColor = downColor;
            } else {
                lineColor = neutralColor;
            }
        } else {
            lineColor = neutralColor;
        }

        // 确定 X 轴最大刻度数
        Integer maxXLen = chartCountMap.get(item.Symbol);
        // Entries are added only inside the count loop. For example, with a count of 390 and 120
        // prices, the line fills the first 120 of 390 slots; with a count of 100, only the first
        // 100 prices are drawn.
        int count = maxXLen != null && maxXLen > 0 ? maxXLen : prices.length;

        // 构建 X 轴
        List<LineChartBase.SimpleXAxis> xValues = new ArrayList<>();
        List<LineChartBase.Entry> entries = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            xValues.add(new LineChartBase.SimpleXAxis(String.valueOf(i)));
            if (i < prices.length) {
                entries.add(new LineChartBase.Entry(prices[i]));
            }
        }

        // 构建图表数据
        ChartData chartData = new ChartData<>();
        chartData.setxValues(xValues);

        // The data set holds exactly one line with the colour chosen above and a fixed stroke
        // width of 2.
        LineEntrySet entrySet = new LineChartBase.EntrySet<>("line", lineColor, entries);
        entrySet.setStrokeWidth(2f);
        chartData.setData(Collections.singletonList(entrySet));

        // The max count matches the X-axis size built above, so partial-day data stays scaled to
        // the full axis.
        holder.chartView.setMaxCount(count);
        holder.chartView.setGradientDirection(0);
        // The previous close becomes the reference line; a null PreClose passes null.
        holder.chartView.setReferenceLine(item.PreClose != null ? item.PreClose.floatValue() : null);
        holder.chartView.setData(chartData);
        holder.chartView.invalidate();
    }
}
