/*
 * Shows an account asset card: a headline total, three top figures, an optional portfolio row and
 * a collapsible grid of detail items, laid out one way for accountType 3 and another way for every
 * other type. On each resume, updateAccountView reads login and account status from AccountManager
 * to pick which parts are visible, loads theme colors, then fetches TotalAssets from
 * AccountNetManager. Each result rewrites the top views and refills the item list that backs the
 * grid adapter. When the account is wire-in, an UpdateService posts periodic messages to a
 * Handler, and these trigger the same fetch. The grid's shown or hidden state is saved as a
 * boolean through AccountManager and mirrored by a checkbox.
 */
package com.telbenex.useraccount.account.item;

import a.bbae.weight.custom.CombinationText;
import a.bbae.weight.gridview.BbAllGridView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.UpdateInterface;
import com.telbenex.useraccount.account.activity.MarginDayTradeActivity;
import com.telbenex.useraccount.account.adapter.AssetsGridViewAdapter;
import com.telbenex.useraccount.account.model.AssetsItemModel;
import com.telbenex.useraccount.account.view.AccountGridItemNormalView;
import com.telbenex.useraccount.account.view.AccountStatusView;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.animation.ViewExpandAnimation;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * updateAccountView is the public refresh entry from UpdateInterface, and onResume also calls it,
 * so each return to the screen reapplies layout, colors and data.
 */
public class AccountAssetsItemFragment extends BaseFragment implements UpdateInterface{

    /**
     * Key for the saved grid-visibility flag; isAssetVisible reads it with a default of true, so
     * the grid starts shown until the user collapses it.
     */
    public static final String ASSET_KE = "USER_ASSET_KEY";
    private CombinationText totalAssetsText;
    private BbAllGridView assetsGridView;
    private List<AssetsItemModel> assetsItemModels;
    private AssetsGridViewAdapter gridAdapter;
    private AccountGridItemNormalView topOneView,topTwoView,topThreeView,portfolioPositionView,portfolioPnlView;
    private CheckBox upDownCheckBox;
    private LinearLayout marginAndUpgradeLayout,toMarginLayout,toUpgradeLayout,portfolioLayout,mLnBottom;
    private RelativeLayout rightCheckLayout;
    private AccountStatusView accountStatusView;
    private UserInfo userInfo;
    private TextView defaultTotalText,moreIcon,balanceTitle;
    /**
     * Filled by loadThemeColors and used by getPnlColor to tint the portfolio P&L.
     */
    private int upColor,downColor;
    private boolean isThemeWhite;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // contentView is inherited from BaseFragment, and initView and the show methods resolve
        // every view through it; the layout is inflated without attaching so the container adds
        // it.
        contentView = inflater.inflate(R.layout.account_assets_item_layout,container,false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: views must exist before listeners bind to them, and the handler must
        // exist before initUpdateThread hands it to the service. The adapter and its list must
        // exist before onResume's first fetch result reaches updateAssetViews.
        initView();
        initListener();
        initHandler();
        initUpdateThread();
        initAssetsAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAccountView();
    }

    private void initView() {
        totalAssetsText = contentView.findViewById(R.id.account_assets_item_total);
        moreIcon = contentView.findViewById(R.id.account_assets_item_icon_more);
        defaultTotalText = contentView.findViewById(R.id.account_assets_item_total_default);
        assetsGridView = contentView.findViewById(R.id.account_assets_grid_view);
        topOneView = contentView.findViewById(R.id.account_assets_top_one);
        topTwoView = contentView.findViewById(R.id.account_assets_top_two);
        marginAndUpgradeLayout = contentView.findViewById(R.id.ll_margin_and_upgrade);
        topThreeView = contentView.findViewById(R.id.account_assets_top_three);
        portfolioPositionView = contentView.findViewById(R.id.account_assets_portfolio_position);
        portfolioPnlView = contentView.findViewById(R.id.account_assets_portfolio_pnl);
        toMarginLayout = contentView.findViewById(R.id.account_assets_to_margin_ln);
        toUpgradeLayout = contentView.findViewById(R.id.account_assets_to_upgrade_level_ln);
        balanceTitle = contentView.findViewById(R.id.account_assets_top_name_tv);
        mLnBottom = contentView.findViewById(R.id.account_assets_bottom_ln);
        upDownCheckBox = contentView.findViewById(R.id.account_assets_up_down_checkbox);
        portfolioLayout = contentView.findViewById(R.id.account_assets_portfolio_ln);
        accountStatusView = contentView.findViewById(R.id.account_status_account_ln);
        rightCheckLayout = contentView.findViewById(R.id.account_assets_right_check_rl);
        accountStatusView.setBottomLineVisible(View.GONE);
        accountStatusView.setName(mContext.getResources().getString(R.string.asset_account_status_info_colon));
        // Starting sizes for the headline; setTotalTextSize later switches the mini size between
        // 22 and 40 depending on the amount.
        totalAssetsText.setMiniSize(22);
        totalAssetsText.setNormalSize(40);
        moreIcon.setTypeface(TypeFaceManager.getIns().getTypeFace());
    }


    private void initAssetsAdapter(){
        // This list instance goes to the adapter; refreshAssetItems clears and refills it in place
        // rather than replacing it.
        assetsItemModels = new ArrayList<>();
        gridAdapter = new AssetsGridViewAdapter(getActivity(),assetsItemModels);
        // Seeds the top views and grid from an empty TotalAssets so they have content before the
        // first network result arrives.
        updateAssetViews(new TotalAssets());
        assetsGridView.setAdapter(gridAdapter);
    }


    private void initData(){
        // userInfo is cached here for the show methods and for the handler's wire-in check, so it
        // is only as fresh as the last resume or updateAccountView.
        userInfo = AccountManager.getIns().getUserInfo();
        if(AccountManager.getIns().isLogin() && userInfo != null){
            // accountType 3 always gets the showMarginAccount layout, whatever the account status.
            // Other types with status 0, 1, 3 or 6 get the placeholder layout, and any other
            // status gets the standard layout.
            if (AccountManager.getIns().getUserInfo().accountType == 3) {
                showMarginAccount();
            } else {
                if (AccountManager.getIns().getAccountStatus() == 0) {
                    showEmptyAccount();
                } else if(AccountManager.getIns().getAccountStatus() == 6
                        || AccountManager.getIns().getAccountStatus() == 1){
                    showEmptyAccount();
                }
                else if(AccountManager.getIns().getAccountStatus() == 3){
                    showEmptyAccount();
                }
                else {
                    showStandardAccount();
                }
            }
        }else{
            // When logged out or without user info, the whole card is hidden. The fetch in
            // updateAccountView still runs after this.
            contentView.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getString(R.string.account_asset_title));
                TotalAssets totalAssets = AccountManager.getIns().getTotalAssets();
                if(totalAssets != null){
                    // hy_data is added only when AccountManager holds cached totals; the hybrid
                    // page then receives them as Gson JSON, and otherwise the key is absent.
                    bundle.putString("hy_data", new Gson().toJson(totalAssets));
                }
                bundle.putBoolean("hy_need_color",true);
                bundle.putString("hy_url", DeURLConstant.JMSHost+"m/assetInfo_v2.html");
                SchemeDispatcher.sendScheme(getActivity(),SchemeDispatcher.HYBRID_BASE, bundle);
            }
        });
        rightCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the current checkbox state. Example: box unchecked with the grid visible
                // gives expanded=true, so the grid collapses with animation and visibility false
                // is saved.
                boolean expanded = !upDownCheckBox.isChecked();
                setGridExpanded(expanded, true);
            }
        });

        toMarginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("i1", true);
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, bundle);
            }
        });
        toUpgradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_OPTION_INTRODUCE);
            }
        });
        accountStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only accountType 3 opens the status page; for other types the click does
                // nothing, and updateTopViews hides this view for them anyway.
                if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().accountType == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("hy_title", getResources().getString(R.string.asset_account_status));
                    bundle.putBoolean("hy_need_color", true);
                    bundle.putBoolean("hy_need_close_icon",true);
                    bundle.putString("hy_url", DeURLConstant.JMSHost + "m/assetStatus.html");
                    SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.HYBRID_BASE, bundle);
                }
            }
        });
    }

    private boolean isAssetVisible(){
        return AccountManager.getIns().getUserBooleanValue(ASSET_KE, true);
    }

    private void saveAssetVisible(boolean visible){
        AccountManager.getIns().setUserBooleanValue(ASSET_KE,visible);
    }

    private void showStandardAccount(){
        contentView.setVisibility(View.VISIBLE);
        mLnBottom.setVisibility(View.VISIBLE);
        // With the closeMargin switch on, or no user info, both entry links and their container
        // are hidden.
        if (!BbEnv.getBbSwitch().closeMargin && userInfo != null) {
            // marginStatus -1 or 3 shows only the margin entry. Otherwise the upgrade entry needs
            // marginStatus 2, optionLevel 2 or 3, and an optionStatus outside {0,1,4,5,8,9}.
            // Example: marginStatus 2, optionLevel 3, optionStatus 2 shows the upgrade link, while
            // the same values with optionStatus 5 hide the whole row.
            if (userInfo.marginStatus == -1 || userInfo.marginStatus == 3) {
                toMarginLayout.setVisibility(View.VISIBLE);
                toUpgradeLayout.setVisibility(View.GONE);
                marginAndUpgradeLayout.setVisibility(View.VISIBLE);
            } else {
                if (userInfo.marginStatus == 2
                        && (userInfo.optionLevel == 2 || userInfo.optionLevel == 3)
                        && userInfo.optionStatus != 4 && userInfo.optionStatus != 5
                        && userInfo.optionStatus != 0 && userInfo.optionStatus != 1
                        && userInfo.optionStatus != 8 && userInfo.optionStatus != 9) {
                    toMarginLayout.setVisibility(View.GONE);
                    toUpgradeLayout.setVisibility(View.VISIBLE);
                    marginAndUpgradeLayout.setVisibility(View.VISIBLE);
                } else {
                    toMarginLayout.setVisibility(View.GONE);
                    toUpgradeLayout.setVisibility(View.GONE);
                    marginAndUpgradeLayout.setVisibility(View.GONE);
                }
            }
        } else {
            toMarginLayout.setVisibility(View.GONE);
            toUpgradeLayout.setVisibility(View.GONE);
            marginAndUpgradeLayout.setVisibility(View.GONE);
        }
        totalAssetsText.setVisibility(View.VISIBLE);
        moreIcon.setVisibility(View.VISIBLE);
        defaultTotalText.setVisibility(View.GONE);
        // Applies the saved flag directly; setGridExpanded below then syncs the checkbox to it and
        // saves the same value again. Example: flag false hides the grid, expanded becomes true,
        // the box is checked and false is stored.
        if(isAssetVisible()){
            assetsGridView.setVisibility(View.VISIBLE);
        }else
            assetsGridView.setVisibility(View.GONE);
        setGridExpanded(!isAssetVisible(), false);
    }

    // A checked box means the asset grid is hidden; the opposite is stored as the visibility flag.
    private void setGridExpanded(boolean expanded, boolean animate) {
        upDownCheckBox.setChecked(expanded);
        if(expanded){
            if(animate){
                collapseGrid();
            }else{
                assetsGridView.setVisibility(View.GONE);
            }
        }else{
            if(animate){
                expandGrid();
            }else{
                assetsGridView.setVisibility(View.VISIBLE);
            }
        }
        // Saving happens on every call, including the non-animated sync from the show methods, so
        // the stored flag always matches the checkbox afterwards.
        saveAssetVisible(!expanded);
    }

    private void collapseGrid() {
        // Clearing first stops a running expand or collapse so rapid toggles do not stack
        // animations on the grid.
        assetsGridView.clearAnimation();
        ViewExpandAnimation animation = new ViewExpandAnimation(assetsGridView,300,false);
        assetsGridView.startAnimation(animation);
    }

    private void expandGrid() {
        assetsGridView.clearAnimation();
        ViewExpandAnimation animation = new ViewExpandAnimation(assetsGridView,300,true);
        assetsGridView.startAnimation(animation);
    }

    private void showMarginAccount(){
        contentView.setVisibility(View.VISIBLE);
        mLnBottom.setVisibility(View.VISIBLE);
        // The margin entry is never offered here. The upgrade entry uses the same marginStatus,
        // optionLevel and optionStatus rule as the standard layout, but it is not gated by the
        // closeMargin switch.
        toMarginLayout.setVisibility(View.GONE);
        if(userInfo != null && userInfo.marginStatus == 2
                && (userInfo.optionLevel == 2 || userInfo.optionLevel == 3)
                && userInfo.optionStatus != 4 && userInfo.optionStatus != 5
                && userInfo.optionStatus != 0 && userInfo.optionStatus != 1
                && userInfo.optionStatus != 8 && userInfo.optionStatus != 9){
            toUpgradeLayout.setVisibility(View.VISIBLE);
            marginAndUpgradeLayout.setVisibility(View.VISIBLE);
        }else{
            toUpgradeLayout.setVisibility(View.GONE);
            marginAndUpgradeLayout.setVisibility(View.GONE);
        }
        moreIcon.setVisibility(View.VISIBLE);
        totalAssetsText.setVisibility(View.VISIBLE);
        defaultTotalText.setVisibility(View.GONE);
        if(isAssetVisible()){
            assetsGridView.setVisibility(View.VISIBLE);
        }else
            assetsGridView.setVisibility(View.GONE);
        setGridExpanded(!isAssetVisible(), false);
    }

    private void showEmptyAccount(){
        contentView.setVisibility(View.VISIBLE);
        mLnBottom.setVisibility(View.GONE);
        assetsGridView.setVisibility(View.GONE);
        moreIcon.setVisibility(View.GONE);
        totalAssetsText.setVisibility(View.GONE);
        defaultTotalText.setVisibility(View.VISIBLE);
        // The placeholder replaces the formatted total with a fixed zero and hides the grid, its
        // toggle row and the details link.
        defaultTotalText.setText("0.000");
    }

    // Pauses the periodic refresh while a request is in flight and resumes it afterwards.
    private void requestData(){
        // updateService, mCompositeSubscription and paused are inherited from BaseFragment; the
        // service is null when initUpdateThread skipped creation, so both the pause here and the
        // resumes below are guarded.
        if(updateService != null){
            updateService.setThreadIsUpdate(false);
        }
        mCompositeSubscription.add(AccountNetManager.getIns().asset().subscribeWith(new Subscriber<TotalAssets>() {
            @Override
            public void onCompleted() {
                // The periodic thread is re-enabled only while the fragment is not paused and is
                // user-visible. A fragment that goes hidden mid-request leaves the thread stopped
                // until something enables it again.
                if(updateService != null && !paused && getUserVisibleHint()){
                    updateService.setThreadIsUpdate(true);
                }
            }
            @Override
            public void onError(Throwable e) {
                if(updateService != null && !paused && getUserVisibleHint()){
                    updateService.setThreadIsUpdate(true);
                }
            }
            @Override
            public void onNext(TotalAssets totalAssets) {
                if (totalAssets != null) {
                    // A null emission changes nothing on screen and nothing in AccountManager.
                    updateAssetViews(totalAssets);
                    // Shares the fresh totals with AccountManager's update channel as well as
                    // showing them here.
                    AccountManager.getIns().getAccountUpdate().updateTotalAssets(totalAssets);
                }
            }
        }));
    }

    private void updateAssetViews(TotalAssets totalAssets){
        if(totalAssets == null)
            return;
        updateTopViews(totalAssets);
        refreshAssetItems(totalAssets);
        // Needed because the list was changed in place, and the adapter is not otherwise told that
        // its contents changed.
        gridAdapter.notifyDataSetChanged();
    }

    private void updateTopViews(TotalAssets totalAssets){
        if(totalAssets == null)
            return;
        // Size follows totalAssets.totalAssets in both branches, even though the accountType 3
        // headline shows netAssets.
        setTotalTextSize(totalAssets.totalAssets);
        if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().accountType == 3) {
            balanceTitle.setText(getString(R.string.account_assets_fetch_balance_value));
            totalAssetsText.setNewStri(BigDecimalUtility.ToDecimal3(totalAssets.netAssets));
            topOneView.updateView(BigDecimalUtility.toSplitString(totalAssets.enableBalance),getString(R.string.asset_buy_power_margin));
            topTwoView.updateView(BigDecimalUtility.toSplitString(totalAssets.dtbpBalance), getString(R.string.asset_day_boy_power));
            topThreeView.updateView(BigDecimalUtility.toSplitString(totalAssets.securitiesMarketCap),getString(R.string.asset_secirity_amount));

            accountStatusView.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.account_status_account_ln_line).setVisibility(View.VISIBLE);
            // The risk level drives the status view, which is only shown for accountType 3 along
            // with its divider line.
            accountStatusView.updateView(totalAssets.riskLevel.intValue());
        } else {
            balanceTitle.setText(getString(R.string.account_assets_fetch_balance_value));
            totalAssetsText.setNewStri(BigDecimalUtility.ToDecimal3(totalAssets.totalAssets));
            topOneView.updateView(BigDecimalUtility.toSplitString(totalAssets.enableBalance),getString(R.string.account_assets_buy_power));
            topTwoView.updateView(BigDecimalUtility.toSplitString(totalAssets.securitiesMarketCap),getString(R.string.asset_secirity_amount));
            topThreeView.updateView(BigDecimalUtility.toSplitString(totalAssets.fetchBalance),getString(R.string.account_asset_with_draw));
            accountStatusView.setVisibility(View.GONE);
            contentView.findViewById(R.id.account_status_account_ln_line).setVisibility(View.GONE);
        }

        // The portfolio row is shown when the switch reports trade-and-smart and hidden for switch
        // type 4. Any other switch leaves its current visibility unchanged.
        if(BbEnv.getIns().getBbSwitch().hasTradeAndSmart()){
            portfolioLayout.setVisibility(View.VISIBLE);
            portfolioPositionView.updateView(BigDecimalUtility.toSplitString(totalAssets.portfolioBalance),getString(R.string.bbae_smart_totalmarketvalue));
            String percentPositionPln;
            if(totalAssets.portfolioPnlPercent != null){
                percentPositionPln = BigDecimalUtility.toSplitString(totalAssets.portfolioPnlPercent) + "%";
            }else{
                percentPositionPln = "--";
            }
            // Builds "<pnl>[<percent>%]", or "<pnl>[--]" when no percent is present; for example,
            // formatted values 12.50 and 3.10 give "12.50[3.10%]".
            String plnTitle = BigDecimalUtility.toSplitString(totalAssets.portfolioPnl) + "["+percentPositionPln+"]";
            portfolioPnlView.updateView(plnTitle,getString(R.string.asset_profolio_position_pnl),null,getPnlColor(totalAssets.portfolioPnl));
        }else if(BbEnv.getIns().getBbSwitch().type == 4){
            portfolioLayout.setVisibility(View.GONE);
        }
    }

    private void refreshAssetItems(TotalAssets totalAssets){
        if(totalAssets == null)
            return;
        // Rows from the previous result are dropped so each refresh shows exactly one set for the
        // current account type.
        assetsItemModels.clear();
        addAssetItems(totalAssets);
    }

    private void addAssetItems(TotalAssets totalAssets){
        // Insertion order here is the grid order. For accountType 3 the day-trade count comes
        // first and in-transit funds last, and these two are the only rows built with click
        // listeners. Other types get three rows, none clickable.
        if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().accountType == 3) {
            assetsItemModels.add(new AssetsItemModel(getT0Text(totalAssets), getString(R.string.account_assets_t0_times_value), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the day-trade screen directly by Intent, unlike the other links, which
                    // go through SchemeDispatcher.
                    Intent intent = new Intent(getActivity(), MarginDayTradeActivity.class);
                    startActivity(intent);
                }
            }));

            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.tradeBalance), getString(R.string.account_assets_currency)));
            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.marginUsed), getString(R.string.account_asset_loan_funds)));
            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.longPositionBalance), getString(R.string.asset_more_value)));
            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.shortPositionBalance), getString(R.string.asset_less_value)));
            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.optionBalance), getString(R.string.asset_option_pln)));
            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.fetchBalance), getString(R.string.asset_margin_withdraw_value)));
            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.cashFetchBalance), getString(R.string.asset_cash_withdraw_value)));
            assetsItemModels.add(new AssetsItemModel(BigDecimalUtility.toSplitString(totalAssets.inTransitFunds), getString(R.string.asset_transition_funs), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Opens transfer history with a status filter enabled and set to 3.
                    bundle.putBoolean("INTENT_HAS_STATUS", true);
                    bundle.putInt("INTENT_STATUS", 3);
                    SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.TRANSFER_HISTORY, bundle);
                }
            }));
        } else {
            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.positionAsset), getString(R.string.asset_symbol_pln)));
            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.optionBalance), getString(R.string.asset_option_pln)));
            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.cashCoveringSolePut), getString(R.string.asset_option_margin_need)));
        }
    }

    private String getT0Text(TotalAssets totalAssets){
        if(totalAssets == null)
            return "--";
        // The restricted text wins over everything else, even when T0 is unlimited.
        if(totalAssets.hasValidCall){
            return getString(R.string.account_top_status_restrict);
        }
        if(!totalAssets.isUnlimitedT0){
            // Joins the remaining counts in list order inside parentheses. Example: counts 3, 2, 1
            // give "(3,2,1)", and a single count 4 gives "(4)". A null or empty list falls through
            // to "--".
            if(totalAssets.leftT0Number != null && totalAssets.leftT0Number.size() > 0){
                StringBuilder builder = new StringBuilder();
                builder.append("(");
                for(int i= 0;i<totalAssets.leftT0Number.size();i++){
                    int num = totalAssets.leftT0Number.get(i).num;
                    if(i == totalAssets.leftT0Number.size() - 1){
                        builder.append(num);
                    }else{
                        builder.append(num+",");
                    }
                }
                builder.append(")");
                return builder.toString();
            }
            return "--";
        }else{
            return getString(R.string.account_assets_t0_no_limit);
        }
    }

    private void setTotalTextSize(BigDecimal bigDecimal) {

        // Zero or missing totals use 40 for both sizes, so the text never shrinks. floatValue
        // rounds very small amounts such as 1E-50 to 0, and these count as zero here.
        if (bigDecimal == null || bigDecimal.floatValue() == 0) {
            totalAssetsText.setMiniSize(40);
            totalAssetsText.setNormalSize(40);
        } else {
            totalAssetsText.setMiniSize(22);
            totalAssetsText.setNormalSize(40);
        }
    }

    private void loadThemeColors() {
        isThemeWhite = SPUtility.getBoolean2SP("isWhiteStyle");
        boolean isRed = SPUtility.getBoolean2SP("isRed");
        // The isRed preference swaps the pair: when true, gains use SC9 and losses SC8; otherwise
        // gains use SC8 and losses SC9.
        upColor = getResources().getColor(isRed ? R.color.SC9 : R.color.SC8);
        downColor = getResources().getColor(isRed ? R.color.SC8 : R.color.SC9);
    }

    private int getPnlColor(BigDecimal bigDecimal) {
        // Positive values use upColor and negative values use downColor. Zero or null falls back
        // to a neutral color: SC4 under the white theme, SC1 otherwise.
        if (bigDecimal != null && bigDecimal.compareTo(BigDecimal.ZERO) != 0) {
            if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                return upColor;
            } else {
                return downColor;
            }
        } else if (isThemeWhite) {
            return getResources().getColor(R.color.SC4);
        } else {
            return getResources().getColor(R.color.SC1);
        }
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UpdateService.ASSETS_UPDATE_KEY:
                        // A tick fetches only if the cached user is wire-in; userInfo comes from
                        // initData, so ticks before the first resume do nothing.
                        if (userInfo != null && userInfo.isWireIn) {
                            requestData();
                        }
                        break;
                }
            }
        };
    }

    public void initUpdateThread() {
        // The periodic thread is set up only for wire-in accounts. An existing service is reused,
        // and it is given the handler and ASSETS_UPDATE_KEY so its messages reach the case above.
        if(AccountManager.getIns().isWireIn()){
            if (updateService == null) {
                updateService = new UpdateService();
            }
            updateService.initUpdateThread(mHandler, 10000, UpdateService.ASSETS_UPDATE_KEY);
        }
    }

    @Override
    public void updateAccountView() {
        initData();
        // Colors load before the request is sent, so the result's P&L tint reflects the current
        // theme preferences.
        loadThemeColors();
        requestData();
    }
}
