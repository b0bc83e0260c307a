/*
 * Shows community trader rankings. One request lists the rankings, then each ranking gets a
 * section whose top rows are loaded for all three range keys at once. Each section keeps its
 * loaded rows per range in a RankingSectionState, so switching the range segment redraws from that
 * cache without a new request. One shared counter, sized rankings times ranges, counts the detail
 * requests and stops the pull-to-refresh spinner when the last one finishes. Pull-to-refresh
 * repeats the whole load, and the segment chosen for each ranking is kept by ranking id across
 * reloads.
 */
package com.evtedex.newstyle.anno.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.ustrade.viewmodel.trade.ThreeItemListFactory;
import com.evtedex.anno.R;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.monitor.CommunityTrackMonitorUtil;
import com.evtedex.commonlib.utils.FlutterRouteUtil;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.newstyle.commonlib.BBAEFlutterRouteUtil;
import com.evtedex.newstyle.market.community.CommunityRankingModel;
import com.evtedex.newstyle.market.community.CommunityTopTraderModel;
import com.evtedex.newstyle.weight.custom.RangeSegmentView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityTopTradersFragment extends FragmentViewHelper {

    /**
     * Range keys sent with each detail request and used as segment values; their count sizes the
     * pending-load counter.
     */
    private static final List<String> RANGE_KEYS = Arrays.asList("1", "2", "3");
    /**
     * Segment index chosen for each ranking, keyed by uniqId, so that a reload rebuilding the
     * sections restores each choice for as long as this fragment instance lives.
     */
    private final Map<Object, Integer> selectedIndexes = new HashMap<>();
    private LinearLayout contentLayout;
    private List<String> rangeLabels;

    public static CommunityTopTradersFragment newInstance() {
        return new CommunityTopTradersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_community_top_traders, container, false);
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.community_top_refresh_layout);
        contentLayout = view.findViewById(R.id.community_top_content);
        // Loading starts here once contentLayout is bound; sections are built in the response
        // callbacks and read rangeLabels, which is only set in onViewCreated.
        refreshLayout.setOnRefreshListener(() -> loadRankings(refreshLayout));
        loadRankings(refreshLayout);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Labels for the three ranges, in the same order as RANGE_KEYS.
        rangeLabels = ThreeItemListFactory.toList(
                getString(R.string.dart_top_timer_area_0),
                getString(R.string.dart_top_timer_area_1),
                getString(R.string.dart_top_timer_area_2)
        );
    }

    private void loadRankings(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setRefreshing(true);
        mCompositeSubscription.add(MarketNetManager.getIns().getCommunityRanking().subscribeWith(new Subscriber<List<CommunityRankingModel>>() {
            @Override
            public void onNext(List<CommunityRankingModel> model) {
                // Each response replaces all sections; a null or empty list shows the no-data text
                // and ends refreshing at once, because no detail requests follow.
                contentLayout.removeAllViews();
                if (model == null || model.isEmpty()) {
                    contentLayout.addView(createCenteredText(getString(com.evtedex.cs.R.string.nodata)));
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // One detail request per ranking and range; refreshing stops when all of them finished.
                int[] pendingLoads = new int[]{model.size() * RANGE_KEYS.size()};
                for (CommunityRankingModel ranking : model) {
                    addRankingSection(ranking, refreshLayout, pendingLoads);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed list request clears earlier sections and shows only the no-data text.
                refreshLayout.setRefreshing(false);
                contentLayout.removeAllViews();
                contentLayout.addView(createCenteredText(getString(com.evtedex.cs.R.string.nodata)));
            }
        }));
    }

    private void addRankingSection(CommunityRankingModel ranking, SwipeRefreshLayout refreshLayout, int[] pendingLoads) {
        LinearLayout section = (LinearLayout) LayoutInflater.from(requireContext())
                .inflate(R.layout.item_community_top_trader_section, contentLayout, false)
                .findViewById(R.id.community_top_section);
        contentLayout.addView(section, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        TextView title = section.findViewById(R.id.community_top_section_title);
        title.setText(firstNonEmpty(ranking.name, ""));

        View header = section.findViewById(R.id.community_top_section_header);
        LinearLayout rows = section.findViewById(R.id.community_top_rows_container);
        RangeSegmentView segmentView = section.findViewById(R.id.community_top_range_segment);

        // An index saved by an earlier load of the same ranking is used; otherwise the first
        // range, index 0, is selected.
        Integer saved = selectedIndexes.get(ranking.uniqId);
        int selectedIndex = saved == null ? 0 : saved;
        RankingSectionState state = new RankingSectionState(rows);
        // The loading text stays until the selected range's detail arrives and refreshRows
        // replaces it.
        rows.addView(createCenteredText(getString(com.evtedex.cs.R.string.loading)));
        segmentView.setItems(rangeLabels, RANGE_KEYS);
        segmentView.setSelectedIndex(selectedIndex);
        // Switching range saves the index for later reloads, points the state at the new key and
        // redraws from the cache; a range still loading shows no data until its own response
        // redraws it.
        segmentView.setOnItemSelectedListener((index, text, value) -> {
            selectedIndexes.put(ranking.uniqId, index);
            state.selectedRange = value;
            CommunityTrackMonitorUtil.trackClickTopTraderFilter(
                    firstNonEmpty(ranking.name, ""),
                    text,
                    text
            );
            refreshRows(state);
        });
        header.setOnClickListener(v -> {
            CommunityTrackMonitorUtil.trackClickTopTraderCategory(firstNonEmpty(ranking.name, ""));
            // The full list opens at the index currently selected in this section's segment.
            FlutterRouteUtil.toTop10Investors(
                    v.getContext(),
                    ranking.uniqId,
                    firstNonEmpty(ranking.name, ""),
                    segmentView.getSelectedIndex()
            );
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Set before any detail request starts, so that the first response for the selected range
        // knows to draw; this replaces the "2" default in RankingSectionState.
        state.selectedRange = segmentView.getSelectedValue();
        for (String range : RANGE_KEYS) {
            loadRankingDetail(ranking, range, state, refreshLayout, pendingLoads);
        }
    }

    private void loadRankingDetail(CommunityRankingModel ranking,
                                   String range,
                                   RankingSectionState state,
                                   SwipeRefreshLayout refreshLayout,
                                   int[] pendingLoads) {
        mCompositeSubscription.add(MarketNetManager.getIns().getCommunityRankingDetail(ranking.uniqId, range).subscribeWith(new Subscriber<List<CommunityTopTraderModel>>() {
            @Override
            public void onNext(List<CommunityTopTraderModel> model) {
                // Every response is cached, but only the selected range redraws; other ranges wait
                // in rowsByRange for a segment switch. Success counts down in onCompleted, not
                // here.
                state.rowsByRange.put(range, model == null ? Collections.emptyList() : model);
                if (TextUtils.equals(range, state.selectedRange)) {
                    refreshRows(state);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed range caches an empty list, so selecting it shows no data, and counts
                // down here, as onCompleted does on success.
                state.rowsByRange.put(range, Collections.emptyList());
                if (TextUtils.equals(range, state.selectedRange)) {
                    refreshRows(state);
                }
                finishOneLoad(refreshLayout, pendingLoads);
            }

            @Override
            public void onCompleted() {
                finishOneLoad(refreshLayout, pendingLoads);
            }
        }));
    }

    private void finishOneLoad(SwipeRefreshLayout refreshLayout, int[] pendingLoads) {
        // Null arguments make this a no-op. Otherwise each call takes one from the shared count
        // and stops refreshing once it reaches zero, for example after the sixth of six detail
        // calls.
        if (refreshLayout == null || pendingLoads == null) return;
        pendingLoads[0]--;
        if (pendingLoads[0] <= 0) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void refreshRows(RankingSectionState state) {
        // Rows are cleared first; a range with no cached entry yet gives null, which renders as no
        // data.
        state.rowsContainer.removeAllViews();
        List<CommunityTopTraderModel> rows = state.rowsByRange.get(state.selectedRange);
        renderTraderRows(state.rowsContainer, rows);
    }

    private void renderTraderRows(LinearLayout rowsContainer, List<CommunityTopTraderModel> rows) {
        // At most three rows are drawn, ranked from 1; null or empty data shows the no-data text
        // instead.
        int count = rows == null ? 0 : Math.min(3, rows.size());
        if (count == 0) {
            rowsContainer.addView(createCenteredText(getString(com.evtedex.cs.R.string.nodata)));
            return;
        }
        for (int i = 0; i < count; i++) {
            CommunityTopTraderModel row = rows.get(i);
            bindTraderRow(rowsContainer, i + 1, row);
        }
    }

    private void bindTraderRow(LinearLayout rowsContainer, int rank, CommunityTopTraderModel row) {
        final String userId = String.valueOf(row.cUserId);
        final String avatarUrl = row.avatarUrl;
        // "--" is passed as the fallback text for a missing name or value, and an empty string for
        // the description.
        final String nickName = firstNonEmpty(row.nickName, "--");
        final String value = firstNonEmpty(row.value, "--");
        final String pnlDesc = firstNonEmpty(row.desc, "");

        View itemView = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_community_top_trader_row, rowsContainer, false);
        TextView rankView = itemView.findViewById(R.id.community_top_rank);
        ImageView avatarView = itemView.findViewById(R.id.community_top_avatar);
        TextView nameView = itemView.findViewById(R.id.community_top_name);
        TextView valueView = itemView.findViewById(R.id.community_top_value);
        TextView descView = itemView.findViewById(R.id.community_top_desc);

        rankView.setText(String.valueOf(rank));
        loadAvatar(avatarView, avatarUrl);
        nameView.setText(nickName);
        valueView.setText(value);
        // colorCode 1 selects SC8, -1 selects SC9, and any other value uses the main text color.
        valueView.setTextColor(row.colorCode == 1
                ? ContextCompat.getColor(valueView.getContext(), com.evtedex.cs.R.color.SC8)
                : row.colorCode == -1
                ? ContextCompat.getColor(valueView.getContext(), com.evtedex.cs.R.color.SC9)
                : ContextCompat.getColor(valueView.getContext(), com.evtedex.cs.R.color.mainTextColor));
        descView.setText(pnlDesc);
        rowsContainer.addView(itemView);
        // Tapping a row opens that trader's community home with the id read above.
        itemView.setOnClickListener(v -> {
            BBAEFlutterRouteUtil.goCommunityUserHomeNew(v.getContext(), userId);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Per-section state shared by the segment listener and all three detail callbacks of one
     * ranking.
     */
    private static final class RankingSectionState {
        final LinearLayout rowsContainer;
        final Map<String, List<CommunityTopTraderModel>> rowsByRange = new HashMap<>();
        /**
         * Overwritten in addRankingSection with the segment's selected value before any request
         * starts.
         */
        String selectedRange = "2";

        RankingSectionState(LinearLayout rowsContainer) {
            this.rowsContainer = rowsContainer;
        }
    }
}
