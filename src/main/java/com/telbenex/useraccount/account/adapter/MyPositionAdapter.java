/*
 * Shows positions as one RecyclerView list split into collapsible sections (portfolio, stock,
 * option, option combination), each headed by a button row. All rows live in the base adapter's
 * flat datas list. Each section's rows are also kept in their own list, and an open flag says
 * whether those rows are currently spliced into datas. The add methods store rows and insert them
 * at offsets built from the title counts plus the sizes of the open sections before them, and the
 * button callback in onBindView removes or reinserts a section and refreshes the whole list. The
 * offsets assume sections are filled in display order (portfolio, stock, option), with option
 * combinations appended at the end.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.interfaces.GroupCallBack;
import com.telbenex.useraccount.account.model.ButtonModel;
import com.telbenex.useraccount.account.viewHolder.ButtonHolder;
import com.telbenex.useraccount.account.viewHolder.OptionCombinationHolder;
import com.telbenex.useraccount.account.viewHolder.OptionPositionHolder;
import com.telbenex.useraccount.account.viewHolder.PortfolioPositionHolder;
import com.telbenex.useraccount.account.viewHolder.StockPositionHolder;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.liberation.adapter.RecyclerBaseAdapter;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.evtedex.liberation.adapter.RecylerOnItemClickListener;
import com.evtedex.liberation.model.RecycleViewItemData;

import java.util.ArrayList;
import java.util.List;

public class MyPositionAdapter extends RecyclerBaseAdapter<RecycleViewItemData> {

    /**
     * View type ids for the rows; the section ids also serve as the ButtonModel type that tells a
     * button which section it toggles.
     */
    public static final int TYPE_Button = 666;
    public static final int TYPE_OPTION = 777;
    public static final int TYPE_OPTION_COMBINATION = 555;//期权组合
    public static final int TYPE_PORTFOLIO = 888;
    public static final int TYPE_STOCK = 999;
    /**
     * These colors go to every item holder. They are read only in the constructor, so a later
     * preference change is not picked up by this adapter.
     */
    private int upColor;
    private int downColor;
    private int helpcolor;

    /**
     * While a flag is false its section's rows are out of datas; the insert offsets and title
     * positions read these flags.
     */
    public boolean openStock = true;//默认都是开启的
    public boolean openPort = true;
    public boolean openOption = true;
    public boolean openOptionCombination = true;

    /**
     * Current rows of each section, kept even while the section is collapsed so a toggle can
     * splice them back; removeAll on datas matches rows by equals.
     */
    public List<RecycleViewItemData> stockList = new ArrayList<>();
    public List<RecycleViewItemData> portList = new ArrayList<>();
    public List<RecycleViewItemData> optionList = new ArrayList<>();
    public List<RecycleViewItemData> optionCombination = new ArrayList<>();
    private boolean showPortfolio;//是否显示组合，期权
    private boolean showStockAndOption;
    private boolean spreadsButtonAdded;//true表示已经add到了数据集合中


    /**
     * Button rows are added in a fixed order: portfolio at index 0, then stock, then option, so
     * with both flags datas starts as [portfolio, stock, option]. The offset helpers below rely on
     * this layout. The option-combination button is not added here but on the first
     * addOptionCombinationData call.
     */
    public MyPositionAdapter(Context context, boolean showPortfolio, boolean showStockAndOption) {
        super(context);
        this.showPortfolio = showPortfolio;
        this.showStockAndOption = showStockAndOption;
        initColor();
        initHelpColor();
        if (showPortfolio) {
            datas.add(new RecycleViewItemData(new ButtonModel(context.getResources().getString(R.string.record_portfolio), TYPE_PORTFOLIO, 0), TYPE_Button));
        }
        if (showStockAndOption) {
            datas.add(new RecycleViewItemData(new ButtonModel(context.getResources().getString(R.string.funddetail_type_stock), TYPE_STOCK, 0), TYPE_Button));
            datas.add(new RecycleViewItemData(new ButtonModel(context.getResources().getString(R.string.option_name), TYPE_OPTION, 0), TYPE_Button));
        }
    }

    private void initColor() {
        // The isRed preference swaps which of SC9 and SC8 is used for rises and which for falls.
        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = context.getResources().getColor(R.color.SC9);
            downColor = context.getResources().getColor(R.color.SC8);
        } else {
            upColor = context.getResources().getColor(R.color.SC8);
            downColor = context.getResources().getColor(R.color.SC9);
        }
    }

    private void initHelpColor() {
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            helpcolor = context.getResources().getColor(R.color.SC6);
        } else {
            helpcolor = context.getResources().getColor(R.color.SC3);
        }
    }

    /**
     * Returns the live datas list, not a copy, so a caller's changes alter what the adapter shows.
     */
    public List<RecycleViewItemData> getData() {
        return datas;
    }

    /**
     * Takes the given rows out of datas and empties the stored stock rows. Rows of a collapsed
     * section are not in datas, so removeAll finds nothing for them. No notify is sent here.
     */
    public void clearStockData(List<RecycleViewItemData> removeList) {
        if (datas != null) {
            datas.removeAll(removeList);//移除datas中存储的数据
            stockList.clear();
        }
    }

    /**
     * Same steps as clearStockData, for the portfolio section.
     */
    public void clearPortfolioData(List<RecycleViewItemData> removeList) {
        if (datas != null) {
            datas.removeAll(removeList);
            portList.clear();
        }
    }

    public void clearOptionData(List<RecycleViewItemData> removeList) {
        if (datas != null) {
            datas.removeAll(removeList);
            optionList.clear();
        }
    }

    public void clearOptionCombinationData(List<RecycleViewItemData> removeList) {
        if (datas != null) {
            datas.removeAll(removeList);
            optionCombination.clear();
        }
    }

    /**
     * Always replaces the stored stock rows, even when collapsed, so a later expand shows the new
     * rows; rows are inserted only when the section is open. Rows already in datas are not removed
     * here, and no notify is sent.
     */
    public void addStockData(List<RecycleViewItemData> stockListT) {
        if (datas != null) {
            stockList.clear();
            stockList.addAll(stockListT);
            if (!openStock) {
                return;
            }
            //计算股票插入的位置需要考虑组合部分的大小
            int portPosition;
            // Example with both flags set and the portfolio open with 3 rows: 3 + 2 = 5, just
            // after [portfolio button, 3 rows, stock button]. The offset counts portList as
            // already in datas, so portfolio rows must be inserted first.
            if (openPort) {//组合展开时
                portPosition = portList.size() + getStockTopTitleNum();
            } else {
                portPosition = getStockTopTitleNum();
            }
            datas.addAll(portPosition, stockList);
        }
    }

    public void addPortfolioData(List<RecycleViewItemData> portListT) {
        if (datas != null) {
            portList.clear();
            portList.addAll(portListT);
            if (!openPort) {
                return;
            }
            // Index 1 is just after the portfolio button, which sits at index 0 when showPortfolio
            // is set.
            datas.addAll(1, portList);

        }
    }

    public void addOptionData(List<RecycleViewItemData> optionListT) {
        if (datas != null) {
            optionList.clear();
            optionList.addAll(optionListT);
            if (!openOption) {
                return;
            }

            //计算期权插入的位置需要考虑，股票与组合两个部分的大小总和
            int optionPosition;
            // Example with both flags set, everything open, 2 portfolio rows and 4 stock rows: 2 +
            // 4 + 3 = 9, just after the option button at index 8.
            if (openPort && openStock) { //当都展开时
                optionPosition = portList.size() + stockList.size() + getOptionTopTitleNum();

            } else if (openPort && !openStock) { //股票收起
                optionPosition = portList.size() + getOptionTopTitleNum();
            } else if (!openPort && openStock) {//组合收起
                optionPosition = stockList.size() + getOptionTopTitleNum();

            } else {  //都收起了
                optionPosition = getOptionTopTitleNum();
            }

            datas.addAll(optionPosition, optionList);

        }
    }

    /**
     * The first call appends the spreads button to the end of datas and sets spreadsButtonAdded,
     * which raises getOptionCombinationTopTitleNum by one. Rows are then appended after everything
     * else.
     */
    public void addOptionCombinationData(List<RecycleViewItemData> optionCombinationT) {
        if (!spreadsButtonAdded) {
            spreadsButtonAdded = true;
            datas.add(new RecycleViewItemData(new ButtonModel(context.getResources().getString(R.string.record_spreads), TYPE_OPTION_COMBINATION, 0), TYPE_Button));
        }
        if (datas != null) {
            optionCombination.clear();
            optionCombination.addAll(optionCombinationT);
            if (!openOptionCombination) {
                return;
            }

            datas.addAll(optionCombination);


        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer positions get the fixed types 1 and 2; other positions are shifted by
        // the header count to index datas.
        if (isHeader(position)) return 1;
        if (isFooter(position)) return 2;
        return datas.get(position - getHeaderCount()).getDataType();
    }

    @Override
    public RecyclerBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindView(RecyclerBaseViewHolder holder, int position) {
        // A new holder wrapper is built on each bind. The payload is cast by row type:
        // PortfolioPosition for portfolio rows, CapitalSymbol for stock, option and combination
        // rows, ButtonModel for buttons, so a mismatched payload throws ClassCastException.
        RecycleViewItemData itemData = datas.get(position - getHeaderCount());
        if (itemData.getDataType() == TYPE_PORTFOLIO) {
            PortfolioPositionHolder portfolioHolder = new PortfolioPositionHolder(holder);
            portfolioHolder.setColor(upColor, downColor, helpcolor);
            portfolioHolder.setData((PortfolioPosition) itemData.getT(), context);
        } else if (itemData.getDataType() == TYPE_STOCK) {
            StockPositionHolder portfolioHolder = new StockPositionHolder(holder);
            portfolioHolder.setColor(upColor, downColor, helpcolor);
            portfolioHolder.setData((CapitalSymbol) itemData.getT(), context);
        } else if (itemData.getDataType() == TYPE_OPTION) {
            OptionPositionHolder portfolioHolder = new OptionPositionHolder(holder);
            portfolioHolder.setColor(upColor, downColor, helpcolor);
            portfolioHolder.setData((CapitalSymbol) itemData.getT(), context);
        } else if (itemData.getDataType() == TYPE_OPTION_COMBINATION) {
            OptionCombinationHolder portfolioHolder = new OptionCombinationHolder(holder);
            portfolioHolder.setColor(upColor, downColor, helpcolor);
            portfolioHolder.setData((CapitalSymbol) itemData.getT(), context);
        } else if (itemData.getDataType() == TYPE_Button) {
            ButtonHolder buttonHolder = new ButtonHolder(holder);
            ButtonModel buttonModel = (ButtonModel) itemData.getT();
            // The button gets its section's open flag and stored row count, so the count is shown
            // even while the section is collapsed.
            if (buttonModel.type == TYPE_PORTFOLIO) {
                buttonHolder.setData(buttonModel, openPort, portList.size());
            } else if (buttonModel.type == TYPE_STOCK) {
                buttonHolder.setData(buttonModel, openStock, stockList.size());
            } else if (buttonModel.type == TYPE_OPTION) {
                buttonHolder.setData(buttonModel, openOption, optionList.size());
            } else if (buttonModel.type == TYPE_OPTION_COMBINATION) {
                buttonHolder.setData(buttonModel, openOptionCombination, optionCombination.size());
            }
            // An open value of true collapses the section (removes its rows, clears its flag).
            // False expands it by reinserting at the same offsets the add methods use.
            // notifyDataSetChanged at the end redraws everything, since many positions shift.
            buttonHolder.setInterface(new GroupCallBack() {
                @Override
                public void click(boolean open, int type) {
                    if (type == TYPE_PORTFOLIO) {
                        if (open) {
                            datas.removeAll(portList);//关闭
                            openPort = false;
                        } else {
                            // Reinserts just after the portfolio button, as addPortfolioData does.
                            datas.addAll(1, portList);//打开
                            openPort = true;
                        }
                    } else if (type == TYPE_STOCK) {
                        if (open) {
                            datas.removeAll(stockList);
                            openStock = false;
                        } else {
                            int stockPosition;
                            if (openPort) { //组合展开时
                                stockPosition = portList.size() + getStockTopTitleNum();
                            } else { //组合没展开
                                stockPosition = getStockTopTitleNum();
                            }
                            datas.addAll(stockPosition, stockList);
                            openStock = true;
                        }
                    } else if (type == TYPE_OPTION) {
                        if (open) {
                            datas.removeAll(optionList);
                            openOption = false;
                        } else {
                            // Offset built as in addOptionData: the title count, plus the
                            // portfolio rows if open, plus the stock rows if open.
                            int optionPosition;
                            if (openPort) { //组合展开时
                                optionPosition = portList.size() + getOptionTopTitleNum();
                            } else { //组合没展开
                                optionPosition = getOptionTopTitleNum();
                            }
                            //股票展开时还需加上股票部分的大小
                            if (openStock) {
                                optionPosition += stockList.size();
                            }
                            datas.addAll(optionPosition, optionList);
                            openOption = true;
                        }
                    } else if (type == TYPE_OPTION_COMBINATION) {
                        if (open) {
                            datas.removeAll(optionCombination);
                            openOptionCombination = false;
                        } else {
                            // Combination rows go back at the end of datas, after the spreads
                            // button.
                            datas.addAll(optionCombination);
                            openOptionCombination = true;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void setOnItemClickListener(RecylerOnItemClickListener itemClickListener) {
        super.setOnItemClickListener(itemClickListener);
    }

    /**
     * The portfolio button is the first data row, so its adapter position is just the header
     * count.
     */
    public int getPortfolioTitlePosition() {
        return getHeaderCount();
    }

    /**
     * The title count minus 1 is the stock button's own index, then open portfolio rows and header
     * rows are added. Example with both flags set, 3 open portfolio rows and 1 header: 2 - 1 + 3 +
     * 1 = 5.
     */
    public int getStockTitlePosition() {
        return getStockTopTitleNum() - 1 + (openPort ? portList.size() : 0) + getHeaderCount();
    }

    /**
     * Same pattern as the stock title, also skipping open stock rows.
     */
    public int getOptionTitlePosition() {
        return getOptionTopTitleNum() - 1 + (openPort ? portList.size() : 0) + (openStock ? stockList.size() : 0) + getHeaderCount();
    }

    /**
     * Example with both flags set, the spreads button added, 2 portfolio, 4 stock and 1 option row
     * open, and no header: 4 - 1 + 1 + 2 + 4 = 10, after [portfolio button, 2 rows, stock button,
     * 4 rows, option button, 1 row].
     */
    public int getOptionCombinationTitlePosition() {
        return getOptionCombinationTopTitleNum() - 1 + (openOption ? optionList.size() : 0) + (openPort ? portList.size() : 0) + (openStock ? stockList.size() : 0) + getHeaderCount();

    }

    /**
     * Counts the button rows up to and including the stock button: 2 with both flags, 1 with one
     * flag, 0 with none.
     */
    public int getStockTopTitleNum() {
        if (showPortfolio && showStockAndOption) {   //股票所在的顶部位置num
            return 1 + 1;
        } else if (!showPortfolio && !showStockAndOption) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * Button rows up to and including the option button: 3 with both flags (portfolio, stock,
     * option), 2 with only stock and option, 1 with only portfolio, 0 with none.
     */
    public int getOptionTopTitleNum() {
        if (showPortfolio && showStockAndOption) {   //期权所在的顶部位置num
            return 1 + 2;
        } else if (showPortfolio) {
            return 1;
        } else if (showStockAndOption) {
            return 2;
        } else {
            return 0;
        }
    }


    /**
     * Adds 1 to the option count once the spreads button is in datas; for example, only
     * showStockAndOption with the button added gives 2 + 1 = 3.
     */
    public int getOptionCombinationTopTitleNum() {//代表期权组合所在的位置,不同的view这个位置是不同的
        if (showPortfolio && showStockAndOption && spreadsButtonAdded) {   //期权组合所在的顶部位置num
            return 1 + 2 + 1;
        } else if (showPortfolio && showStockAndOption) {
            return 1 + 2;
        } else if (showPortfolio) {
            return spreadsButtonAdded ? 1 + 1 : 1;
        } else if (showStockAndOption) {
            return spreadsButtonAdded ? 2 + 1 : 2;
        } else if (spreadsButtonAdded) {
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * Only resets the four open flags; it neither changes datas nor notifies, so the rows must be
     * re-added for the list to match.
     */
    public void refreshData() {
        openStock = true;
        openPort = true;
        openOption = true;
        openOptionCombination = true;
    }

    @Override
    public int getLayoutID(int viewType) {
        // Maps each row type to its item layout; any other view type yields 0.
        if (viewType == TYPE_PORTFOLIO) {
            return R.layout.item_position_portfolio;
        } else if (viewType == TYPE_STOCK) {
            return R.layout.item_mypositions;
        } else if (viewType == TYPE_OPTION) {
            return R.layout.item_position_option;
        } else if (viewType == TYPE_OPTION_COMBINATION) {
            return R.layout.item_positions_option_combination;
        } else if (viewType == TYPE_Button) {
            return R.layout.button_group;
        }


        return 0;
    }
}
