package com.evtedex.market.spac;

import androidx.fragment.app.Fragment;

import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.commonlib.model.market.StockFlag;
import com.evtedex.commonlib.model.spac.Relationship;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;

import java.util.List;

/**
 * Hooks for the stock detail screen, keyed by an integer stage id. For one stage, the bottom tab
 * titles, the default tab index and the bottom fragments use the same tab indexes. The market data
 * titles and values use the same order. Implementations may return null, empty or false for stages
 * they do not handle.
 */
public interface IDetailAttentionPlugin {
    /**
     * 初始化视图
     *
     * @param stage 当前stageId
     */
    void initView(int stage);

    /**
     * 重置当前视图
     *
     * @param stage 当前StageId
     */
    void resetView(int stage);

    /**
     * @return 是否是Spac 股票
     */
    boolean isSpac();

    /**
     * 处理SPAC标签
     *
     * @param stage   当前Stage
     * @param tabList 标签列表
     * @return 需要处理返回True, 不需要处理返回False
     */
    boolean handleBottomTabs(int stage, List<String> tabList);

    /**
     * 根据stage更新行情Value
     *
     * @param detailInfo DetailInfo
     * @return 行情Value
     */
    List<String> setMarketDataValue(StockDetailInfo detailInfo);

    /**
     * 根据stage 处理Bottom Fragment
     *
     * @param stage 当前Stage
     * @param state 当前Tab
     * @return 如果处理，返回Fragment，否则反悔Null
     */
    Fragment getBottomFragment(int stage, int state);

    /**
     * 设置行情标题数据源
     *
     * @param stage 当前Stage
     * @return 标题Id
     */
    String[] getMarketDataTitleIds(int stage);

    /**
     * 返回默认Tab
     *
     * @param stage          当前Stage
     * @param isOpenedAccount 是否开通账号
     */
    int getDefaultTab(int stage, boolean isOpenedAccount);

    /**
     * 当前Stage 是否需要屏蔽Order
     *
     * @param stage 当前Stage
     * @return 是否需要屏蔽Order
     */
    boolean noOrderTab(int stage);

    /**
     * 更新交易按钮
     *
     * @param state 当前Stage
     * @return 修改后数据
     */
    List<SelectModel> updateTradeButton(int state);

    /**
     * topItem click click hook
     *
     * @param stage     当前Stage
     * @param itemModel 当前点击Item
     * @return true 进入系统逻辑， false, 跳过系统逻辑
     */
    boolean onTopItemClickListener(int stage, SelectModel itemModel);

    /**
     * 处理底部按钮
     *
     * @param stagId 当前Stage
     * @return true 底部是否展示
     */
    boolean updateBottomButtonVisible(StockFlag stagId);

    /**
     * 设置Spac Relationship
     */
    void setSpacRelationship(Relationship relationship);

    /**
     * 设置StockFlag
     */
    void setStockFlag(StockFlag flag);
}
