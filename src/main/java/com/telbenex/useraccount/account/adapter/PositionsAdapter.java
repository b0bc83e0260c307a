/*
 * Feeds an ExpandableListView with positions grouped by kind, each PositionGroup holding a header
 * and its CapitalSymbol children. Child rows come from an AdapterFactory chosen by the group's
 * type string. The constructor registers factory classes for "stock", "option", "strategy" and
 * "portfolio", and getFactory creates and caches one instance per type the first time it is
 * needed. That factory inflates the row and builds a PositionHolderInterface, which gets the
 * theme's up, down and main colors once and then binds a symbol on each call. When filterType is
 * not "all", group headers are still inflated but shrunk to an invisible 1-pixel strip.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.positions.factory.OptionCombinationPositionsAdapterFactory;
import com.telbenex.useraccount.account.adapter.positions.factory.OptionPositionsAdapterFactory;
import com.telbenex.useraccount.account.adapter.positions.factory.PortfolioPositionsAdapterFactory;
import com.telbenex.useraccount.account.adapter.positions.factory.StockPositionsAdapterFactory;
import com.telbenex.useraccount.account.viewHolder.ButtonHolder;
import com.telbenex.useraccount.account.viewHolder.PositionHolderInterface;
import com.evtedex.commonlib.adapter.AdapterFactory;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.ThemeCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PositionsAdapter extends BaseExpandableListAdapter {

  protected List<PositionGroup> mGroupList;
  /**
   * Maps a type string to its factory instance; getFactory fills it lazily.
   */
  private final Map factoryCache;
  /**
   * Maps a type string to a factory class; addAdapterFactory fills it, so subclasses can register
   * further types.
   */
  private final Map factoryClasses;
  protected Context mContext;
  protected LayoutInflater mLayoutInflater;
  protected int upColor;
  protected int downColor;
  protected int mainColor;
  /**
   * "all" shows the group headers; any other value hides them.
   */
  private String filterType = "all";

  /**
   * Instantiates the registered class through its no-argument constructor; an unknown type or a
   * failed instantiation logs the type and falls back to a new stock factory.
   */
  private AdapterFactory createFactory(String type) {
    Class clazz = (Class) this.factoryClasses.get(type);
    if (clazz != null) {
      try {
        return (AdapterFactory) clazz.newInstance();
      } catch (Exception e) {
      }
    }

    BLog.i("PositionsAdapter", "i cont find class for " + type);
    return new StockPositionsAdapterFactory();
  }

  public PositionsAdapter(Context mContext, List<PositionGroup> list, String type) {
    this.factoryCache = new HashMap();
    this.factoryClasses = new HashMap();
    this.mContext = mContext;
    this.mGroupList = list;
    this.filterType = type;
    this.mLayoutInflater = LayoutInflater.from(this.mContext);
    this.addAdapterFactory("stock", StockPositionsAdapterFactory.class);
    this.addAdapterFactory("option", OptionPositionsAdapterFactory.class);
    this.addAdapterFactory("strategy", OptionCombinationPositionsAdapterFactory.class);
    this.addAdapterFactory("portfolio", PortfolioPositionsAdapterFactory.class);
    this.initThemeColors();
  }

  private AdapterFactory getFactory(String type) {
    // A missing entry means the factory is not yet built; createFactory never returns null, so
    // each type is built only once.
    if (this.factoryCache.get(type) == null) {
      this.factoryCache.put(type, this.createFactory(type));
    }

    return (AdapterFactory) this.factoryCache.get(type);
  }

  private void initThemeColors() {
    this.upColor = ThemeCompat.upColor(this.mContext);
    this.downColor = ThemeCompat.downColor(this.mContext);
    this.mainColor = ThemeCompat.mainTextColor(this.mContext);
  }

  /**
   * Registering a type again replaces its class, but a factory already cached for that type stays
   * in use.
   */
  protected void addAdapterFactory(String type,
      Class<? extends AdapterFactory<? extends PositionHolderInterface>> clazz) {
    this.factoryClasses.put(type, clazz);
  }

  public Object getChild(int groupPosition, int childPosition) {
    return (this.mGroupList.get(groupPosition)).mChildList.get(childPosition);
  }

  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  /**
   * The group's order serves as the child view type, so recycled rows are only passed to groups
   * with the same order; the list expects it between 0 and getChildTypeCount() minus one.
   */
  public int getChildType(int groupPosition, int childPosition) {
    return ((PositionsAdapter.PositionGroup) this.mGroupList.get(groupPosition)).order;
  }

  public int getChildTypeCount() {
    // Four child view types, so every group's order must be 0 to 3.
    return 4;
  }

  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {
    PositionsAdapter.PositionGroup data = (PositionsAdapter.PositionGroup) this.mGroupList
        .get(groupPosition);
    CapitalSymbol symbol = (CapitalSymbol) data.mChildList.get(childPosition);
    Object holderi;
    // New rows get their factory, holder and colors once; a recycled row reuses its tagged holder,
    // which relies on groups sharing an order also sharing a type.
    if (convertView == null) {
      AdapterFactory factory = this.getFactory(data.type);
      convertView = factory.createConvertView(this.mLayoutInflater, parent);
      holderi = (PositionHolderInterface) factory.createHolder(convertView);
      ((PositionHolderInterface) holderi).setColor(this.upColor, this.downColor, this.mainColor);
      convertView.setTag(holderi);
    } else {
      holderi = (PositionHolderInterface) convertView.getTag();
    }

    ((PositionHolderInterface) holderi).setData(symbol, data.mChildList.size() - 1 == childPosition);
    return convertView;
  }

  public int getChildrenCount(int groupPosition) {
    return (this.mGroupList.get(groupPosition)).mChildList.size();
  }

  public Object getGroup(int groupPosition) {
    return this.mGroupList.get(groupPosition);
  }

  public int getGroupCount() {
    return this.mGroupList.size();
  }

  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    PositionsAdapter.PositionGroup data = (PositionsAdapter.PositionGroup) this.mGroupList
        .get(groupPosition);
    ButtonHolder holder;
    if (convertView == null) {
      if (StringUtil.isEqual(this.filterType, "all")) {
        convertView = this.mLayoutInflater.inflate(R.layout.position_float_bar, parent, false);
      } else {
        // Group header is hidden when a single type is shown
        convertView = this.mLayoutInflater.inflate(R.layout.position_float_bar, parent, false);
        // Width -1 is MATCH_PARENT and the height is 1 pixel, so the hidden header takes almost no
        // space while its group still exists.
        convertView.setLayoutParams(new AbsListView.LayoutParams(-1, 1));
        convertView.setVisibility(View.INVISIBLE);
      }

      holder = new ButtonHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ButtonHolder) convertView.getTag();
    }

    // Shows the group name with its child count, such as "Stocks (3)"; Locale.US fixes the digit
    // format.
    holder.txButton.setText(String
        .format(Locale.US, "%s (%d)", data.name, data.mChildList.size()));
    return convertView;
  }

  public boolean hasStableIds() {
    return false;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * Mirrors the collapse into the group's isOpen flag.
   */
  public void onGroupCollapsed(int groupPosition) {
    (this.mGroupList.get(groupPosition)).isOpen = false;
  }

  /**
   * Mirrors the expansion into the group's isOpen flag.
   */
  public void onGroupExpanded(int groupPosition) {
    (this.mGroupList.get(groupPosition)).isOpen = true;
  }

  /**
   * One header and its children; type selects the row factory and order selects the child view
   * type.
   */
  public static class PositionGroup {

    public List<CapitalSymbol> mChildList;
    public String name;
    public String type;
    public boolean isOpen;
    public int order;

    public PositionGroup(String name, String type, int order) {
      mChildList = new ArrayList();
      this.name = name;
      this.type = type;
      this.order = order;
    }
  }
}
