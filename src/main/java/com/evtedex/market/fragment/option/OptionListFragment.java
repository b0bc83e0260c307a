/*
 * Shows the option chain for one underlying. It has a strip of expiration dates loaded from the
 * network, a two-page pager holding call and put content fragments, and a bottom cart for building
 * a two-leg spread. Arguments written by getInstance are read back in initData, and
 * onActivityCreated wires the views, pager and listeners before requesting the dates. Choosing a
 * date or a page asks the visible content fragment to reload for the selected entry. Buy and sell
 * legs live in the MultiLegManager singleton, and a cart change looks up their spread type and
 * stores it there for the trade actions.
 */
package com.evtedex.market.fragment.option;

import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.MultiLegManager;
import com.evtedex.commonlib.model.SpreadRatioRspModel;
import com.evtedex.commonlib.model.SpreadTypeModel;
import com.evtedex.commonlib.model.option.OptionPrice;
import com.evtedex.commonlib.model.option.OptionRankAndDate;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.trade.MultiLegTradeDispatcher;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.NoScrollViewPager;
import com.evtedex.market.R;
import com.evtedex.market.interfaces.UpdateContent;
import com.evtedex.market.model.MultiInfoModel;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.view.option.OptionCartView;
import com.evtedex.market.view.option.OptionDateItemView;
import com.evtedex.market.view.option.OptionDateView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OptionListFragment extends BaseFragment {
    /**
     * Entry put at index 0 of the date list when the server sets optionRankShow. Every request
     * call passes true as its last argument when the selected entry equals this value.
     */
    public static final String TIP_RANK = "Top-10";

    public OptionDateView optionDateView;
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Created in initId and served by the pager, with page 0 as calls and page 1 as puts.
     */
    public OptionListContentFragment mCallFragment;
    public OptionListContentFragment mPutFragment;

    private TextView combinationBuyText;
    private TextView combinationSellText;

    /**
     * Date strings, possibly headed by TIP_RANK. It stays null until the first valid response, and
     * the listeners skip requests while it is empty.
     */
    private List expirationDates;
    private String symbol;
    private String stockType;
    private String exchangeCode;
    /**
     * Index into expirationDates, written only by the date strip's check listener, so it stays 0
     * until a date is checked.
     */
    private int selectedPosition;
    /**
     * Null until a date is checked, so early page changes request with a null date.
     */
    private String selectedDate;

    /**
     * Kept so that initId can hand it to content fragments created after setUpdate was called.
     */
    private UpdateContent updateContent;

    //底部 购物车栏
    private OptionCartView optionCartView ;
    /**
     * Shown, hidden and animated together with the cart in onCartShowOrHide.
     */
    private View marginView;//依赖动画的空白

    /**
     * A null stock gives a fragment with no arguments, so symbol stays null and the date request
     * is sent with it.
     */
    public static OptionListFragment getInstance(TradeStockModel stock) {
        OptionListFragment fragment = new OptionListFragment();
        if (stock !=null) {
            Bundle bundle = new Bundle();
            bundle.putString("i1", stock.symbol);
            bundle.putString("i2", stock.stockType);
            bundle.putString("i3", stock.exchangeCode);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Must run after initId, because it uses viewPager, tabLayout and the content fragments found
     * or created there.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            symbol = args.getString("i1");
            stockType = args.getString("i2");
            exchangeCode = args.getString("i3");
        }

        List tabTitles = new ArrayList();
        tabTitles.add(getResources().getString(R.string.option_call));
        tabTitles.add(getResources().getString(R.string.option_put));

        // With only two pages, a limit of 2 keeps both fragments alive while switching.
        viewPager.setOffscreenPageLimit(2);
        // Linked before setAdapter; TabLayout then builds its tabs from getPageTitle when the
        // adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 maps to the put fragment.
                return position == 0 ? mCallFragment : mPutFragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return (CharSequence) tabTitles.get(position);
            }
        });
        // Starts on the Calls tab; tab 0 exists because the adapter reports two pages.
        tabLayout.getTabAt(0).select();
    }

    /**
     * Each call creates fresh content fragments, so it must run once per view, as
     * onActivityCreated does.
     */
    private void initId(View view) {
        tabLayout = view.findViewById(R.id.option_list_indicator);
        viewPager = view.findViewById(R.id.option_list_vp);
        optionDateView = view.findViewById(R.id.option_date_view);
        combinationBuyText = view.findViewById(R.id.tv_combination_buy);
        combinationSellText = view.findViewById(R.id.tv_combination_sell);
        optionCartView = view.findViewById(R.id.option_cart_view);
        marginView = view.findViewById(R.id.margin_view);

        mCallFragment = new OptionListContentFragment();
        mPutFragment = new OptionListContentFragment();
        // updateContent may still be null here; a later setUpdate reaches both fragments.
        mCallFragment.setUpdate(updateContent);
        mPutFragment.setUpdate(updateContent);
    }

    /**
     * Looks up the spread for a buy and sell leg pair. Success stores the returned spread type and
     * advice price, and failure clears the spread type so the cart actions return early; the cart
     * is re-initialised either way.
     */
    private void loadMultiInfo(String buySymbol, String sellSymbol) {
        SpreadTypeModel spreadType = new SpreadTypeModel();
        spreadType.buySymbol = buySymbol;
        spreadType.sellSymbol = sellSymbol;
        // A fixed order side value, sent with every lookup.
        spreadType.orderSide = 9;
        mCompositeSubscription.add(MarketNetManager.getIns().getMultiInfo(spreadType).subscribeWith(new Subscriber<MultiInfoModel>() {

            @Override
            public void onNext(MultiInfoModel data) {
                onMultiInfoLoaded(data);
            }

            @Override
            public void onError(Throwable e) {
                MultiLegManager.getIns().setSpreadType(null);
                optionCartView.initDate();
            }

            @Override
            public void onCompleted() {

            }

            // A null response leaves the previously stored spread type unchanged but still
            // refreshes the cart.
            public void onMultiInfoLoaded(MultiInfoModel data) {
                if (data != null) {
                    if (data.multiTinyInfoResp != null)
                        optionCartView.setAdviesPrice(data.multiTinyInfoResp.limitPrice);
                    MultiLegManager.getIns().setSpreadType(data.spreadTypeVo);
                }
                optionCartView.initDate();
            }
        }));
    }

    /**
     * Errors are ignored, leaving the date strip and expirationDates as they were.
     */
    private void loadExpirationDates() {
        mCompositeSubscription.add(MarketNetManager.getIns().getOptionRankAndDateList(symbol).subscribeWith(new Subscriber<OptionRankAndDate>() {

            @Override
            public void onNext(OptionRankAndDate data) {
                onRankAndDateLoaded(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }

            private void onRankAndDateLoaded(OptionRankAndDate optionRankAndDate) {
                if (isValidDate(optionRankAndDate)) {
                    // The response's own list is used and TIP_RANK is inserted into it. For
                    // example, dates [d1, d2] with the rank flag become [Top-10, d1, d2], so d1
                    // moves to index 1.
                    expirationDates = optionRankAndDate.expirationDateList;
                    // Reaching this needs optionRankShow to be true (see isValidDate), so the list
                    // becomes just [Top-10].
                    if (expirationDates == null)
                        expirationDates = new ArrayList();
                    if (optionRankAndDate.optionRankShow)
                        expirationDates.add(0, TIP_RANK);
                    refreshDateView();
                }
            }
        }));
    }

    /**
     * 是否有效日期
     *
     * @param optionRankAndDate
     * @return
     */
    private boolean isValidDate(OptionRankAndDate optionRankAndDate) {
        // True when the response has at least one date or the rank flag is set. A response with
        // neither leaves the strip untouched.
        if ((optionRankAndDate == null)) {
            return false;
        }
        if (optionRankAndDate.expirationDateList != null && optionRankAndDate.expirationDateList.size() > 0) {
            return true;
        } else if (optionRankAndDate.optionRankShow) {
            return true;
        }
        return false;
    }

    /**
     * The order matters: initId finds views and creates fragments, initData and initListener use
     * them, and the dates are loaded last so that their callback finds everything set up.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initId(contentView);
        initData();
        initListener();
        loadExpirationDates();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's XML layout params are not resolved
        // against the container.
        contentView = inflater.inflate(R.layout.fragment_option_list, null);
        return contentView;
    }


    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tab click is tracked even when no dates have loaded yet.
                trackTabClick(position);

                if (CollectionUtils.isEmpty(expirationDates)) {
                    return;
                }
                if (position == 0) {
                    // Reloads the newly shown page for the stored date, with 1 for calls and 2 for
                    // puts. For example, with [Top-10, d1] and selectedPosition 0 the rank flag is
                    // true.
                    mCallFragment.request(selectedDate, symbol, 1, true, true, TIP_RANK.equals(expirationDates.get(selectedPosition)));
                } else {
                    mPutFragment.request(selectedDate, symbol, 2, true, true, TIP_RANK.equals(expirationDates.get(selectedPosition)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        optionDateView.setOnCheckChangeListener(new OptionDateView.OnCheckChangeListener() {

            @Override
            public void onChecked(String date, int position) {
                TrackMonitorUtil.trackClickOptionListTab(date, "", "");
                // Saved before the empty check so that a later page change reuses them.
                selectedPosition = position;
                selectedDate = date;
                if (CollectionUtils.isEmpty(expirationDates)) {
                    return;
                }
                // Only the visible page reloads now; the other reloads through onPageSelected when
                // it is shown.
                if (viewPager.getCurrentItem() == 0) {
                    mCallFragment.request(date, symbol, 1, true, true, TIP_RANK.equals(expirationDates.get(position)));
                } else {
                    mPutFragment.request(date, symbol, 2, true, true, TIP_RANK.equals(expirationDates.get(position)));
                }
            }
        });

        optionCartView.setCreateOrderListener(new OptionCartView.TradeCreateOrderListener() {
            @Override
            public void onClickCreate() {
                // The spread type is cleared whenever a leg is missing or the lookup fails, so the
                // button does nothing then.
                if (MultiLegManager.getIns().getSpreadType() == null)
                    return;

                TradeStockModel stock = new TradeStockModel();

                OptionPrice.OptionPriceItem buyOptionPrice = MultiLegManager.getIns().getBuyOption();
                OptionPrice.OptionPriceItem sellOptionPrice = MultiLegManager.getIns().getSellOption();

                stock.symbol = symbol;
                stock.stockType = stockType;
                stock.exchangeCode = exchangeCode;
                stock.buyLegSymbol = buyOptionPrice.optionSymbol;
                stock.displayNameBuy = buyOptionPrice.name;

                // The buy leg price fills the left slot and the sell leg price the right.
                stock.leftLegPrice = buyOptionPrice.lastPrice;
                stock.sellLegSymbol = sellOptionPrice.optionSymbol;
                stock.displayNameSell = sellOptionPrice.name;
                stock.rightLegPrice = sellOptionPrice.lastPrice;

                stock.spreadType = MultiLegManager.getIns().getSpreadType().spreadType;
                stock.spreadName = MultiLegManager.getIns().getSpreadType().spreadName;

                // Opens the multi-leg trade flow as a buy, tagged as coming from the option page.
                new MultiLegTradeDispatcher(mContext, stock).setBuy(true).setFromPage(SchemeDispatcher.TRADE_OPTION).toTrade();
            }

            @Override
            public void onClickSpreadRatio(String fromPage) {
                // Unlike create, this leaves the underlying symbol, type and exchange unset. It
                // adds the cart's price as EntrustPrice and the spread model itself.
                SpreadRatioRspModel model = MultiLegManager.getIns().getSpreadType();

                if (model == null || MultiLegManager.getIns().getSpreadType() == null)
                    return;
                TradeStockModel stock = new TradeStockModel();
                OptionPrice.OptionPriceItem buyOptionPrice = MultiLegManager.getIns().getBuyOption();
                OptionPrice.OptionPriceItem sellOptionPrice = MultiLegManager.getIns().getSellOption();

                stock.buyLegSymbol = buyOptionPrice.optionSymbol;
                stock.displayNameBuy = buyOptionPrice.name;
                stock.leftLegPrice = buyOptionPrice.lastPrice;

                stock.sellLegSymbol = sellOptionPrice.optionSymbol;
                stock.displayNameSell = sellOptionPrice.name;
                stock.rightLegPrice = sellOptionPrice.lastPrice;

                stock.spreadType = MultiLegManager.getIns().getSpreadType().spreadType;
                stock.spreadName = MultiLegManager.getIns().getSpreadType().spreadName;
                // The cart's getSubPrice value is passed through BBEnvHelper's formatter to get a
                // BigDecimal.
                stock.EntrustPrice = BBEnvHelper.decimalFormatter(optionCartView.getSubPrice()).getBigDecimal();

                stock.orderCopyReuslt = model;

                Bundle bundle = new Bundle();
                String targetToUrl = SchemeDispatcher.TRADE_SPREAD_RATIO;
                // These keys are what the TRADE_SPREAD_RATIO scheme receives in its bundle.
                bundle.putString("INTENT_FROM_TRAGET", SchemeDispatcher.TRADE_OPTION);
                bundle.putSerializable("TRADE_STOCK_INFO", stock);

                SchemeDispatcher.sendScheme(mContext, targetToUrl, bundle);
            }
        });

    }

    /**
     * The rank item is handled first so that the selection moves off it before the lists redraw.
     * The mode is then stored in MultiLegManager, and both adapters are refreshed so their rows
     * show or hide leg selection.
     */
    public void switchMulitiLeg(boolean isMuti) {
        updateTopRankItem(isMuti);
        combinationBuyText.setVisibility(isMuti ? View.VISIBLE : View.GONE);
        combinationSellText.setVisibility(isMuti ? View.VISIBLE : View.GONE);

        MultiLegManager.getIns().setOpenSelect(isMuti);
        mCallFragment.notifyAdapter();
        mPutFragment.notifyAdapter();
    }

    private void updateTopRankItem(boolean clickAble) {
        // Acts only when the first entry is TIP_RANK. A true argument makes that item unclickable
        // and switches its colour off; false restores both.
        if (CollectionUtils.isNotEmpty(expirationDates) && StringUtil.isEqual((String) expirationDates.get(0), TIP_RANK)) {
            // 多腿模式下，若当前选中的是 Rank 项，则改选第二项
            if (clickAble && expirationDates.size() > 1) {
                // For example, with [Top-10, d1] and selectedPosition 0, multi-leg selects d1.
                // With only [Top-10] the selection stays, but the item is still disabled.
                if (selectedPosition == 0)
                    optionDateView.setItemPosition(1);
            }
            OptionDateItemView itemFirst = optionDateView.getItem(0);
            if (itemFirst != null) {
                if (clickAble) {
                    itemFirst.setClickAble(false);
                    itemFirst.setClickColor(false);
                } else {
                    itemFirst.setClickAble(true);
                    itemFirst.setClickColor(true);
                }
            }
        }
    }

    /**
     * Plays a slide-in or slide-out animation on the cart and its margin view, then sets their
     * visibility.
     */
    public void onCartShowOrHide(boolean isShow) {
        if (isShow) {
            optionCartView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_transfer_to_bottom));
            marginView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_transfer_to_bottom));
        } else {
            optionCartView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_transfer_out_bottom));
            marginView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_transfer_out_bottom));
        }

        // While the cart is shown, swiping and every tab view are disabled, so the page cannot
        // change under an open cart.
        viewPager.setScrollble(!isShow);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).view.setClickable(!isShow);
        }
        tabLayout.setClickable(!isShow);

        optionCartView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        marginView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        if (optionCartView != null) {
            optionCartView.clearAnimation();
        }
        if (marginView != null) {
            marginView.clearAnimation();
        }
        super.onDestroy();
    }

    /**
     * Called when the cart's legs change. With both legs present a spread lookup starts; otherwise
     * the spread type is cleared at once.
     */
    public void onMultiLegCartchangeNotify() {
        OptionPrice.OptionPriceItem buyItem = MultiLegManager.getIns().getBuyOption();
        OptionPrice.OptionPriceItem sellItem = MultiLegManager.getIns().getSellOption();
        if (buyItem != null && sellItem != null) {
            loadMultiInfo(buyItem.optionSymbol, sellItem.optionSymbol);
        } else {
            MultiLegManager.getIns().setSpreadType(null);
        }
        // Date items are made clickable according to the buy leg's expiration date, or with null
        // when there is no buy leg.
        optionDateView.changeItemClickable(buyItem != null ? buyItem.expirationDate : null);
        // The cart refreshes now with the current state, and again when the lookup started above
        // returns.
        optionCartView.initDate();

        mCallFragment.notifyAdapter();
        mPutFragment.notifyAdapter();
    }

    private void refreshDateView() {
        // Nothing is pushed before the first valid response.
        if (expirationDates == null) {
            return;
        }

        optionDateView.updateView(expirationDates);
    }

    private void trackTabClick(int position) {
        String tab = "";
        // Position 0 is reported as Calls and any other position as Puts, together with
        // selectedDate.
        if (position == 0) {
            tab = "Calls";
        } else {
            tab = "Puts";
        }
        TrackMonitorUtil.trackClickOptionListTab(selectedDate, tab, "");
    }

    /**
     * May be called before the content fragments exist. The value is stored, and initId passes it
     * on when it creates them.
     */
    public void setUpdate(UpdateContent content) {
        updateContent = content;
        if (mCallFragment != null) {
            mCallFragment.setUpdate(content);
        }
        if (mPutFragment != null) {
            mPutFragment.setUpdate(content);
        }
    }
}
