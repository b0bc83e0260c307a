/*
 * Adds the SPAC unit-conversion block to a PositionDetailStockActivity host: the convert button,
 * the join-plan button and a list of existing applications. afterCreate inflates and wires the
 * views, hides them all and creates the list and adapter. It must run before a result arrives,
 * since onUnitTypeLoaded uses that list and adapter. requestUnitTypeList fetches the result for
 * the host's symbol. onUnitTypeLoaded stores it, refills the list and shows only the parts the
 * result enables. Button taps open ApplyUnitConversionFragment, either directly or through a
 * lazily built three-option dialog.
 */
package com.telbenex.useraccount.spac;

import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.PositionDetailStockActivity;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThreeOptionDialog;
import com.google.common.collect.Lists;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * PositionDetailStockActivity
 * 1、转股按钮
 * 2、参与计划按钮
 * 3、申请单子列表
 */
public class SpacPositionDetailStockActivity implements ISpacPositionDetailStockActivity {
    private final PositionDetailStockActivity host;
    /**
     * Wraps the same list object as applyList, so refilling applyList and notifying the adapter is
     * enough to redraw the rows.
     */
    private SpacConversionList.Adapter adapter;
    private RecyclerView conversionList;
    /**
     * Built on the first convert tap whose result allows joining the plan, then reused; both of
     * its options dismiss it.
     */
    private ThreeOptionDialog optionDialog;
    private View optionView, convertNowButton, joinPlanButton, conversionListTitle, conversionListHeader;
    private List applyList;
    /**
     * The last successful result; while it is null a convert tap does nothing beyond tracking.
     */
    private UnitTypeResultModel unitTypeResult;

    public SpacPositionDetailStockActivity(PositionDetailStockActivity host) {
        this.host = host;
    }

    @Override
    public void requestUnitTypeList() {
        MainCapitalSymbol capitalSymbol = host.getCapitalSymbol();
        // With no symbol, or an empty one, no request is sent and every option view stays hidden.
        if (capitalSymbol != null && StringUtil.isNotEmpty(capitalSymbol.Symbol)) {
            host.easyRequest(AccountNetManager.getIns().getUnitTypeList(capitalSymbol.Symbol),
                    this::onUnitTypeLoaded);
        }
    }

    private void onUnitTypeLoaded(UnitTypeResultModel resultModel, Throwable throwable) {
        // An error or a null result is ignored, so the views keep whatever the previous successful
        // load set.
        if (null == throwable && null != resultModel) {
            unitTypeResult = resultModel;
            // A null applyList leaves the old rows in the adapter, but the visibility check below
            // still hides the list section.
            if (resultModel.applyList != null) {
                applyList.clear();
                applyList.addAll(resultModel.applyList);
                adapter.notifyDataSetChanged();
            }
            ViewUtil.setVisible(resultModel.convertNow, convertNowButton);
            ViewUtil.setVisible(resultModel.joinPlan, joinPlanButton);
            List<UnitTypeResultModel.ApplyItem> applyList = resultModel.applyList;
            // For example, an empty or null applyList hides the title, the header and the list
            // together, while a list of two items shows all three.
            ViewUtil.setVisible(applyList != null && !applyList.isEmpty(),
                    conversionListTitle, conversionListHeader, conversionList);
        }
    }

    @Override
    public void afterCreate() {
        // A ViewStub can be inflated only once, so later calls reuse the inflated view instead of
        // looking the stub up again.
        if (null == optionView) {
            optionView = ((ViewStub) host.findViewById(R.id.stub_spac_option)).inflate();
        }
        conversionList = optionView.findViewById(R.id.list_spac_unit_conversion);
        convertNowButton = optionView.findViewById(R.id.btn_convert_now);
        joinPlanButton = optionView.findViewById(R.id.btn_join_the_plan);
        conversionListTitle = optionView.findViewById(R.id.txt_conversion_list_title);
        conversionListHeader = optionView.findViewById(R.id.view_conversion_list_header);
        conversionList.setLayoutManager(new LinearLayoutManager(host));
        applyList = Lists.newArrayList();
        // The cast holds because Guava's Lists.newArrayList returns a java.util.ArrayList.
        adapter = new SpacConversionList.Adapter((ArrayList) applyList);
        adapter.setOnStatusClick(new ConversionClickListener(this));
        conversionList.setAdapter(adapter);
        host.click(convertNowButton, this::onConvertButtonClick);
        host.click(joinPlanButton, this::onJoinPlanClicked);
        // Everything starts hidden, and only onUnitTypeLoaded reveals the parts the server
        // enables.
        ViewUtil.setVisible(false, convertNowButton, joinPlanButton, conversionListTitle,
                conversionListHeader, conversionList);
        ViewUtil.setTypeface(TypeFaceManager.getIns().getTypeFace(),
                (TextView) optionView.findViewById(R.id.arrow_convert_now),
                (TextView) optionView.findViewById(R.id.arrow_join_the_plan));
    }

    @Override
    public void dispose() {
    }

    /**
     * Serves both the join-plan button and the dialog's second option, which is why it dismisses
     * the dialog only when one exists.
     */
    private void onJoinPlanClicked(View view) {
        openApplyFragment(UnitTypeResultModel.TYPE_JOIN_ENABLE, false);
        if (optionDialog != null) {
            optionDialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * When joinPlan is true, the user picks between converting and joining in the dialog;
     * otherwise the tap goes straight to the convert flow.
     */
    private void onConvertButtonClick(View view) {
        if (unitTypeResult != null) {
            if (unitTypeResult.joinPlan) {
                if (null == optionDialog) {
                    optionDialog = ThreeOptionDialog.create(view.getContext())
                            .optionOne(R.string.spac_convert_now, SpacPositionDetailStockActivity.this::onConvertNowClicked)
                            .optionTwo(R.string.spac_join_the_plan, this::onJoinPlanClicked);
                }
                // The server's popup message, when present, replaces the dialog's first text and
                // is set left-aligned on each show.
                if (unitTypeResult != null && StringUtil.isNotEmpty(unitTypeResult.popupMsg)) {
                    optionDialog.setFirstText(unitTypeResult.popupMsg, Gravity.LEFT);
                }
                optionDialog.show();
            } else {
                onConvertNowClicked(view);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onConvertNowClicked(View view) {
        openApplyFragment(UnitTypeResultModel.TYPE_CONVERT_ENABLE, false);
        if (optionDialog != null) {
            optionDialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reads the symbol from the host again, so it needs a non-null capital symbol; both callers
     * pass isCancel as false.
     */
    private void openApplyFragment(int type, boolean isCancel) {
        TrojanActivity.withFragment(host,
                ApplyUnitConversionFragment.class,
                ApplyUnitConversionFragment.buildArgs(host.getCapitalSymbol().Symbol, type, isCancel));
    }

    /**
     * Receives the row status taps routed through ConversionClickListener; its body is empty, so a
     * tap has no effect.
     */
    private void onStatusClick(View view, UnitTypeResultModel.ApplyItem model, int position) {

    }

    /**
     * Static bridge that lets ConversionClickListener reach the private onStatusClick.
     */
    public static void dispatchStatusClick(SpacPositionDetailStockActivity thiz, View view, UnitTypeResultModel.ApplyItem model, int position) {
        thiz.onStatusClick(view, model, position);
    }
}
