/*
 * Supplies the SPAC-specific behaviour of a stock detail screen: which bottom tabs, tab fragments,
 * market-data titles and values, default tab and trade buttons to use for each SPAC stage 1 to 4,
 * plus the ad banner, related-symbol buttons and the explanation popup. The constructor registers
 * the plugin with both the activity and the fragment and builds lookup maps keyed by stage number.
 * initView must run before setStockFlag or setSpacRelationship, because those write to views that
 * only initView assigns. The StockFlag stored by setStockFlag is shared state read by
 * setMarketDataValue, isSpac and openIpoOffering. Stage 1 is handled apart throughout, with no
 * chart, no order tab, two tabs, a purchase button and an optional ad.
 */
package com.evtedex.market.spac;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelationshipButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.helper.UserStatusHelper;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.BbSwitch;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.commonlib.model.market.StockFlag;
import com.evtedex.commonlib.model.spac.Relationship;
import com.evtedex.commonlib.model.spac.RelationshipSymbol;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.MaskedPopup;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;
import com.evtedex.market.R;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.fragment.market.DetailsAttentionFragment;
import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpacDetailAttentionPluginImpl implements IDetailAttentionPlugin {
    /**
     * Passed to getDynamicFinanceFragment by the profile and filings suppliers built in the
     * constructor.
     */
    public static final String TAB_PROFILE_PATH = DeURLConstant.JMSHost + "m/spacProfile.html";
    public static final String TAB_FILINGS_PATH = DeURLConstant.JMSHost + "m/spacFilings.html";
    /**
     * Keys and page value written into the JSON that openIpoOffering sends as hy_data.
     */
    public static final int VALUE_IPO_PAGE = 5;
    public static final String KEY_SPAC = "spac";
    public static final String KEY_IPO_PAGE = "ipoPage";
    public static final String KEY_OFFER_NO = "offerNo";
    public static final String H5_IPO_OFFERING = DeURLConstant.JMSHost + "m/initialPublicOfferings.html";
    /**
     * Put between relationship titles and between descriptions, but never after the entry at the
     * last list position.
     */
    private static final CharSequence SEPARATOR = " | ";
    private final DetailsAttentionActivity activity;
    private final DetailsAttentionFragment fragment;
    private final AdClickListener adClickListener;
    /**
     * Each supplier creates its fragment from the host fragment only when getBottomFragment calls
     * it.
     */
    private final BI.IResult newsResult;
    private final BI.IResult tradeHistoryResult;
    private final BI.IResult profileResult;
    private final BI.IResult filingsResult;
    /**
     * Stage number to list of tab titles; stages 2, 3 and 4 share one list instance.
     */
    private final Map bottomTabTitles;
    /**
     * Stage number to title array, matched by index with the values setMarketDataValue returns for
     * the same stage.
     */
    private final Map marketDataTitles;
    private final Map stageOneFragments = new HashMap();
    private final Map stageTwoFragments = new HashMap();
    /**
     * Stage 3 and stage 4 use the very same map object as stage 2, so the four tabs put into
     * stageTwoFragments serve all three stages.
     */
    private final Map stageThreeFragments = stageTwoFragments;
    private final Map stageFourFragments = stageThreeFragments;
    /**
     * Stage number to a map from tab index to fragment supplier.
     */
    private final Map bottomFragments;

    /**
     * Views below stay null until initView looks them up.
     */
    private Button purchaseButton;
    private ImageView spacImage;
    private TextView popupContentText;
    private LinearLayout relationshipButtonWrapper;
    private LinearLayout relationshipContainer;
    private TextView indicatorText;
    private StockFlag stockFlag;
    /**
     * Kept so that a popup created after the relationship data arrived still shows the latest
     * descriptions.
     */
    private CharSequence popupText;
    private MaskedPopup popup;

    /**
     * Order matters: activity must be set before the title maps call getString, and the suppliers
     * must be assigned before initFragmentMaps stores them, otherwise the maps would hold null and
     * every tab would fall back to news.
     */
    public SpacDetailAttentionPluginImpl(DetailsAttentionActivity activity, DetailsAttentionFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        fragment.setDetailAttentionPlugin(this);
        activity.setPlugin(this);
        adClickListener = new AdClickListener(activity);
        newsResult = fragment::getNewsFragment;
        tradeHistoryResult = () -> this.fragment.getTradeHistoryFragment(780);
        profileResult = () -> this.fragment.getDynamicFinanceFragment(TAB_PROFILE_PATH);
        filingsResult = () -> this.fragment.getDynamicFinanceFragment(TAB_FILINGS_PATH);
        bottomTabTitles = createBottomTabTitles();
        marketDataTitles = createMarketDataTitles();
        initFragmentMaps();
        bottomFragments = createBottomFragments();
    }

    /**
     * Stage 1 values in the order of the stage 1 titles: proceeds with a dollar prefix, IPO date,
     * cash in trust with a percent tail, remaining tenor; each passes "--" as the fallback.
     */
    private List buildStageOneData(StockDetailInfo stockDetailInfo) {
        return Lists.newArrayList(
                NullPointerHandler.get(stockDetailInfo.ipoProceeds, "--",
                        BigDecimalUtility::getSuitedUnitP0, new BI.IResultCallback[]{BigDecimalUtility.DOLLAR_PREFIX}
                ),
                NullPointerHandler.get(new String[]{stockDetailInfo.ipoDateStr, "--"}),
                NullPointerHandler.get(stockDetailInfo.cashInTrust, "--",
                        BigDecimalUtility.PERCENT_TAIL),
                NullPointerHandler.get(new String[]{stockDetailInfo.remainingTenor, "--"})
        );
    }

    /**
     * Twelve values for stages 2 and 3; turnover is formatted as a percent through BBEnvHelper,
     * volume with integer units and the rest with BigDecimalUtility unit helpers.
     */
    private List buildStageTwoData(StockDetailInfo stockDetailInfo) {
        return Lists.newArrayList(
                // 1成交额	2换手率	3成交量	4均量	5;52周最高	6;52周最低	7市值	8总股本	9信托占比	10;发行规模	11;剩余期限	12;到期贴现率
                NullPointerHandler.get(stockDetailInfo.Amount, "--", BigDecimalUtility::getSuitedUnit),
                NullPointerHandler.get(stockDetailInfo.TrnoverRate, "--",
                        d -> BBEnvHelper.decimalFormatter(d).percent().getResult()),
                NullPointerHandler.get(stockDetailInfo.Volume, "--", BigDecimalUtility::getSuitedUnitInteger),
                NullPointerHandler.get(stockDetailInfo.AverageOf30, "--", BigDecimalUtility::getSuitedUnit),
                NullPointerHandler.get(stockDetailInfo.High52Weeks, "--", BigDecimalUtility::getSuitedUnit),
                NullPointerHandler.get(stockDetailInfo.Low52Weeks, "--", BigDecimalUtility::getSuitedUnit),
                NullPointerHandler.get(stockDetailInfo.MarketCap, "--", BigDecimalUtility::getSuitedUnit),
                NullPointerHandler.get(stockDetailInfo.Equity, "--", BigDecimalUtility::getSuitedUnit),
                NullPointerHandler.get(stockDetailInfo.cashInTrust, "--", BigDecimalUtility.PERCENT_TAIL),
                NullPointerHandler.get(stockDetailInfo.ipoProceeds, "--", BigDecimalUtility::getSuitedUnit, new BI.IResultCallback[]{BigDecimalUtility.DOLLAR_PREFIX}),
                NullPointerHandler.get(new String[]{stockDetailInfo.remainingTenor, "--"}),
                NullPointerHandler.get(stockDetailInfo.ytm, "--", BigDecimalUtility.PERCENT_TAIL)
        );
    }

    /**
     * Stage 3 shows exactly the stage 2 figures.
     */
    private List buildStageThreeData(StockDetailInfo stockDetailInfo) {
        return buildStageTwoData(stockDetailInfo);
    }

    /**
     * Stage 4 values: deal size with a dollar prefix, closing date reformatted by
     * DateUtils.mdyhmsa2mdy, then TEV/IPO rate and redeemed amount with a dollar prefix.
     */
    private List buildStageFourData(StockDetailInfo stockDetailInfo) {
        return Lists.newArrayList(
                NullPointerHandler.get(stockDetailInfo.dealSize, "--",
                        BigDecimalUtility::getSuitedUnit, new BI.IResultCallback[]{BigDecimalUtility.DOLLAR_PREFIX}),
                NullPointerHandler.get(stockDetailInfo.closingDate, "--",
                        DateUtils::mdyhmsa2mdy),
                NullPointerHandler.get(stockDetailInfo.tevIpoRate, "--", BigDecimalUtility.DOLLAR_PREFIX),
                NullPointerHandler.get(stockDetailInfo.redeemed, "--", BigDecimalUtility.DOLLAR_PREFIX)
        );
    }

    /**
     * Reads from the activity, which is why the constructor assigns activity before building title
     * maps.
     */
    private String getString(int id) {
        return activity.getString(id);
    }

    /**
     * 打开参与发售
     */
    private void openIpoOffering() {
        // The offer number is added only once a flag is known; a JSONException is swallowed, so
        // the page still opens with whichever keys were already put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_IPO_PAGE, VALUE_IPO_PAGE);
            jsonObject.put(KEY_SPAC, BbSwitch.isSpac(BbEnv.getBbSwitch()));
            if (stockFlag != null) {
                jsonObject.put(KEY_OFFER_NO, stockFlag.ipoOffering);
            }
        } catch (JSONException e) {

        }
        // The hybrid scheme reads the page title, URL and JSON payload from these bundle keys.
        Bundle args = new Bundle();
        args.putString("hy_title", getString(R.string.ipo_title));
        args.putString("hy_url", H5_IPO_OFFERING);
        args.putString("hy_data", jsonObject.toString());
        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, args);
    }

    /**
     * Opens the detail screen of a related symbol, then finishes the current activity so the old
     * screen is removed rather than kept beneath.
     */
    private class RelationshipClickListener implements View.OnClickListener {
        private final RelationshipSymbol symbol;

        public RelationshipClickListener(RelationshipSymbol symbol) {
            this.symbol = symbol;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            MainCapitalSymbol capitalSymbol = new CapitalSymbol();
            // Both symbol fields of the new CapitalSymbol get the related symbol's value.
            capitalSymbol.symbol = capitalSymbol.Symbol = symbol.symbol;
            bundle.putSerializable("i1", capitalSymbol);
            SchemeDispatcher.sendScheme(activity, SchemeDispatcher.MARTKET_STOCKDETAIL, bundle);
            activity.finish();
        }
    }

    /**
     * Static, so it holds its own activity reference; one instance is reused and withFlag swaps in
     * the latest flag each time the ad is shown.
     */
    private static final class AdClickListener implements View.OnClickListener {
        private final Activity activity;
        private StockFlag flag;

        public AdClickListener(Activity activity) {
            this.activity = activity;
        }

        public AdClickListener withFlag(StockFlag flag) {
            this.flag = flag;
            return this;
        }

        @Override
        public void onClick(View v) {
            // A null flag makes the click do nothing; a redirect flag sends spacAdAction to the
            // server dispatcher, any other opens spacAdAction as a hybrid page titled spacTitle.
            if (flag != null) {
                if (flag.isRedirect()) {
                    BbEnv.getIns().getServerDispatcher().sendServerScheme(activity, flag.spacAdAction, 0);
                } else {
                    Bundle args = new Bundle();
                    args.putString("hy_title", flag.spacTitle);
                    args.putString("hy_url", flag.spacAdAction);
                    args.putBoolean("hy_activity_page", true);
                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, args);
                }
            }
        }
    }

    /**
     * Stages outside 1 to 4 have no entry, which getBottomFragment handles by falling back to
     * news.
     */
    private Map createBottomFragments() {
        Map fragmentMap = new HashMap();
        fragmentMap.put(1, stageOneFragments);
        fragmentMap.put(2, stageTwoFragments);
        fragmentMap.put(3, stageThreeFragments);
        fragmentMap.put(4, stageFourFragments);
        return fragmentMap;
    }

    /**
     * Indices match the title order from createBottomTabTitles: stage 1 is news and profile; stage
     * 2, and through the shared map stages 3 and 4, is news, trade history, profile and filings.
     */
    private void initFragmentMaps() {
        stageOneFragments.put(0, newsResult);
        stageOneFragments.put(1, profileResult);
        stageTwoFragments.put(0, newsResult);
        stageTwoFragments.put(1, tradeHistoryResult);
        stageTwoFragments.put(2, profileResult);
        stageTwoFragments.put(3, filingsResult);
    }

    private Map createMarketDataTitles() {
        Map titles = new HashMap();
        titles.put(1, new String[]{
                getString(R.string.js_ipoProceeds),         // 募集资金
                getString(R.string.dart_ipo_date),          // 发行日期
                getString(R.string.js_cashInTrust),         // 信托占比
                getString(R.string.js_remainingTenor)       // 剩余天数
        });
        // Stages 2 and 3 get identical titles in separate arrays, matching buildStageTwoData.
        titles.put(2, new String[]{
                getString(R.string.amount),                 // 成交额
                getString(R.string.js_exchangeRate),                 // 换手率
                getString(R.string.detail_cjl),                 // 成交量
                getString(R.string.month_num),                  // 均量
                getString(R.string.max_year),                   // 52周最高
                getString(R.string.min_year),                   // 52周最低
                getString(R.string.js_allValue),                  // 总市值
                getString(R.string.js_stockAll),                // 总股本
                getString(R.string.js_cashInTrust),             // 信托占比
                getString(R.string.js_ipoProceeds),             //发行规模
                getString(R.string.js_remainingTenor),          //剩余时间
                getString(R.string.js_ytm)                      //到期贴现率
        });
        titles.put(3, new String[]{
                getString(R.string.amount),                     // 成交额
                getString(R.string.js_exchangeRate),                     // 换手率
                getString(R.string.detail_cjl),                     // 成交量
                getString(R.string.month_num),                      // 均量
                getString(R.string.max_year),                       // 52周最高
                getString(R.string.min_year),                       // 52周最低
                getString(R.string.js_allValue),                      // 总市值
                getString(R.string.js_stockAll),                    // 总股本
                getString(R.string.js_cashInTrust),                 // 信托占比
                getString(R.string.js_ipoProceeds),                 //发行规模
                getString(R.string.js_remainingTenor),              //剩余时间
                getString(R.string.js_ytm)                          //到期贴现率
        });
        // Four titles in the order buildStageFourData fills them.
        titles.put(4, new String[]{
                getString(R.string.js_dealSize),
                getString(R.string.js_closingDate),
                getString(R.string.js_tevIpo),
                getString(R.string.js_redeemed)
        });
        return titles;
    }

    private Map createBottomTabTitles() {
        Map tabs = new HashMap();
        // The two-tab list for stage 1; the four-tab list below is shared by stages 2 to 4.
        List tabList = Lists.newArrayList(getString(R.string.detail_xw), getString(R.string.market_etf_profile));
        List financesList = Lists.newArrayList(
                getString(R.string.detail_xw),
                getString(R.string.detail_tr),
                getString(R.string.stockInfoTitles_profile),
                getString(R.string.spac_detail_filings)
        );
        tabs.put(1, tabList);
        tabs.put(2, financesList);
        tabs.put(3, financesList);
        tabs.put(4, financesList);
        return tabs;
    }

    /**
     * The popup is built lazily on the first tap and reused; the stored text is applied on every
     * show, so descriptions set earlier still appear.
     */
    private void showPopup(View v) {
        if (popup == null) {
            popup = new MaskedPopup(v.getContext(), R.layout.layout_common_text);
            popupContentText = popup.findViewById(R.id.txt_content);
        }
        if (popupText != null) {
            popupContentText.setText(popupText);
        }
        popup.showAsDropDown(v);
    }

    /**
     * openIpoOffering runs only through UserStatusHelper.whenHaveOpenAccount.
     */
    private void onPurchaseClick(View v) {
        UserStatusHelper.whenHaveOpenAccount(activity, this::openIpoOffering);
    }

    /**
     * The chart is hidden only at stage 1.
     */
    private boolean shouldShowChart(int stateId) {
        return stateId != 1;
    }

    public IDetailAttentionPlugin attach() {
        return this;
    }

    /**
     * Looks up the stage's tab map, then the supplier at the index; a missing stage or index
     * yields the news fragment. Example: stage 1 index 2 has no supplier, so news is returned;
     * stage 3 index 3 finds filings through the shared map.
     */
    @Override
    public Fragment getBottomFragment(int stageId, int indexSelection) {
        BI.IResult result = null;
        Map tabs = (Map) bottomFragments.get(stageId);
        if (tabs != null) {
            result = (BI.IResult) tabs.get(indexSelection);
        }
        return (Fragment) (result != null ? result.call() : newsResult.call());
    }

    /**
     * Returns 0 for a stage with no tab list and 1 for stage 1. Because noOrderTab is true only
     * for stage 1, stages 2 to 4 return 2 when the account is not opened and 1 otherwise; for
     * example stage 2 with an opened account gives 1, the trade history tab.
     */
    @Override
    public int getDefaultTab(int stageId, boolean bl) {
        List list = (List) bottomTabTitles.get(stageId);
        if (list != null) {
            if (stageId == 1) {
                return 1;
            }
            return !bl || noOrderTab(stageId) ? 2 : 1;
        }
        return 0;
    }

    /**
     * Null for any stage with no title array.
     */
    @Override
    public String[] getMarketDataTitleIds(int stageId) {
        return (String[]) marketDataTitles.get(stageId);
    }

    /**
     * The list is cleared first, so for an unknown stage the caller is left with an empty list and
     * false.
     */
    @Override
    public boolean handleBottomTabs(int stageId, List<String> tabList) {
        tabList.clear();
        List list = (List) bottomTabTitles.get(stageId);
        if (list != null) {
            tabList.addAll(list);
            return true;
        }
        return false;
    }

    /**
     * fragment.view must already be inflated, since every view here is found in it.
     */
    @Override
    public void initView(int stateId) {
        purchaseButton = fragment.view.findViewById(R.id.detail_attention_spac_purchase);
        spacImage = fragment.view.findViewById(R.id.detail_iv_spac);
        relationshipButtonWrapper = fragment.view.findViewById(R.id.spac_relationship_button_wrapper);
        relationshipContainer = fragment.view.findViewById(R.id.container_spac_relationship);
        indicatorText = fragment.view.findViewById(R.id.txt_spac_indicator);
        TextView fnqText = fragment.view.findViewById(R.id.ic_fnq);
        fnqText.setTypeface(TypeFaceManager.getIns().getTypeFace());
        // Each tap on this icon shows the relationship description popup anchored to it.
        fnqText.setOnClickListener(v -> this.showPopup(v));
        activity.click(purchaseButton, this::onPurchaseClick);
        // Applies the stage-dependent visibility right after the views are bound.
        resetView(stateId);
    }

    @Override
    public boolean isSpac() {
        // False until setStockFlag has stored a SPAC flag.
        return stockFlag != null && stockFlag.isSpac;
    }

    @Override
    public boolean noOrderTab(int stateId) {
        return stateId == 1;
    }

    @Override
    public boolean onTopItemClickListener(int stageId, SelectModel itemModel) {
        // Returns false for every stage and item, which by the interface contract skips the
        // default click handling.
        return false;
    }

    @Override
    public void resetView(int stateId) {
        // The chart placeholder is hidden and the top right line is marked with setInVisible only
        // at stage 1.
        ViewUtil.setVisible(true, spacImage);
        ViewUtil.setVisible(shouldShowChart(stateId), fragment.mChartPlaceholder);
        ViewUtil.setInVisible(stateId == 1, fragment.top_line_right);
    }

    @Override
    public List<String> setMarketDataValue(StockDetailInfo detailInfo) {
        // Branches on the stored flag's stage, not on an argument; a null flag or a stage outside
        // 1 to 4 yields an empty list.
        if (stockFlag != null) {
            if (stockFlag.bbaeSpacStage == 1) {
                return buildStageOneData(detailInfo);
            }
            if (stockFlag.bbaeSpacStage == 2) {
                return buildStageTwoData(detailInfo);
            }
            if (stockFlag.bbaeSpacStage == 3) {
                return buildStageThreeData(detailInfo);
            }
            if (stockFlag.bbaeSpacStage == 4) {
                return buildStageFourData(detailInfo);
            }
        }
        return Lists.newArrayList();
    }

    @Override
    public void setSpacRelationship(Relationship relationship) {
        // Needs a non-empty symbol list and an attached fragment context; otherwise the whole
        // relationship container is hidden.
        if (relationship != null
                && relationship.relationshipSymbolList != null
                && !relationship.relationshipSymbolList.isEmpty()
                && fragment.getContext() != null) {
            ViewUtil.setVisible(true, relationshipContainer);
            // Old buttons are removed first, so repeated calls do not add duplicates.
            relationshipButtonWrapper.removeAllViews();
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
            SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
            int pos = 0;
            for (int count = relationship.relationshipSymbolList.size(); pos < count; pos++) {
                RelationshipSymbol mModel = relationship.relationshipSymbolList.get(pos);
                if (mModel != null) {
                    if (StringUtil.isNotEmpty(mModel.title)) {
                        titleBuilder.append(mModel.title);
                        // Separators are skipped after the last position. Example: titles A, B and
                        // C produce "A | B | C", with title separators tinted by the theme help
                        // color.
                        if (pos != count - 1) {
                            titleBuilder.append(StringUtil.getColorString(SEPARATOR, ThemeCompat.helpColor(activity)));
                        }
                    }
                    if (StringUtil.isNotEmpty(mModel.desc)) {
                        contentBuilder.append(mModel.desc);
                        if (pos != count - 1) {
                            contentBuilder.append(SEPARATOR);
                        }
                    }
                    // Each button shows the related symbol and is disabled when that symbol is the
                    // default selection.
                    RelationshipButton relationshipButton = new RelationshipButton(fragment.getContext())
                            .setContent(mModel.symbol)
                            .setDisabled(mModel.defaultSelected);
                    relationshipButton.setOnClickListener(new RelationshipClickListener(mModel));
                    relationshipButtonWrapper.addView(relationshipButton);
                }
            }
            // Stored for a popup created later, and pushed straight into an existing popup.
            popupText = contentBuilder;
            if (popupContentText != null) {
                popupContentText.setText(contentBuilder);
            }
            indicatorText.setText(titleBuilder);
            return;
        }
        ViewUtil.setVisible(false, relationshipContainer);
    }

    @Override
    public void setStockFlag(StockFlag flag) {
        // Stores the flag before refreshing relationships, so later reads of stockFlag see the new
        // value.
        stockFlag = flag;
        if (flag != null) {
            setSpacRelationship(flag.spacSymbolRelationship);
            // The ad shows only at stage 1 with a non-empty image; Glide loads it and the shared
            // listener is given this flag for clicks.
            if (flag.bbaeSpacStage == 1) {
                boolean bl = StringUtil.isNotEmpty(flag.spacAdImage);
                ViewUtil.setVisible(bl, fragment.mAdPlaceholder);
                if (bl) {
                    Glide.with(fragment).load(flag.spacAdImage).into(fragment.mAdPlaceholder);
                    fragment.mAdPlaceholder.setOnClickListener(adClickListener.withFlag(flag));
                }
            } else {
                ViewUtil.setVisible(false, fragment.mAdPlaceholder);
            }
        }
    }

    @Override
    public boolean updateBottomButtonVisible(StockFlag stagId) {
        // A null flag reports that the plugin did not handle the bottom buttons.
        if (stagId == null) {
            return false;
        }
        // Compares the stage against the single listed value, 1.
        if (StringUtil.isEqualOr(stagId.bbaeSpacStage, new int[]{1})) {
            ViewUtil.setVisible(true, fragment.layout_trade, purchaseButton);
            ViewUtil.setVisible(false, fragment.tradeNavigation, fragment.mBtOption);
            // With no IPO offering number the trade layout, just made visible, is set gone, yet
            // stage 1 still returns true.
            if (StringUtil.isEmpty(stagId.ipoOffering)) {
                ViewUtil.setGone(true, fragment.layout_trade);
            }
            return true;
        }
        return false;
    }

    @Override
    public List<SelectModel> updateTradeButton(int stage) {
        // Stage 1 gets a two-entry list of nulls; any other stage returns null.
        if (stage == 1) {
            return Arrays.asList(new SelectModel[]{null, null});
        }
        return null;
    }
}
