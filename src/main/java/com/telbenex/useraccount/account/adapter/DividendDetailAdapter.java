/*
 * Feeds a ListView with dividend records, one row per DivideModel showing its date, symbol, type
 * label and signed amount. The constructor resolves the colors once from two stored preference
 * flags: "isRed" decides which of two color resources marks gains and which marks losses, and
 * "isWhiteStyle" picks the color for zero or missing amounts. Rows are recycled through a view
 * holder kept in each view's tag. The background alternates by row position and follows the theme
 * flag. The public maxNumber field caps how many rows getCount reports.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.DivideModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.grantland.widget.AutofitHelper;

public class DividendDetailAdapter extends BaseAdapter {

  /**
   * Raw list of DivideModel entries that getItem and getView cast back; setItems replaces this
   * reference with the caller's list instead of copying into it.
   */
  private ArrayList items;
  private LayoutInflater inflater;

  private Context context;
  /**
   * Row cap read by getCount; zero or a negative value means every item is shown.
   */
  public int maxNumber;
  private int positiveColor;
  private int negativeColor;
  private int zeroColor;

  public DividendDetailAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    items = new ArrayList();
    initColor(SPUtility.getBoolean2SP("isRed"));
    if (SPUtility.getBoolean2SP("isWhiteStyle")) {
      zeroColor = this.context.getResources().getColor(R.color.SC6);
    } else {
      zeroColor = this.context.getResources().getColor(R.color.SC3);
    }
  }

  private void setRowBackground(int position, View rowView) {
    // Even and odd positions take different shades to stripe the list, and each shade depends on
    // the theme flag, which is read from preferences again on every call.
    if (position % 2 == 0) {
      if (SPUtility.getBoolean2SP("isWhiteStyle")) {
        rowView.setBackgroundColor(context.getResources().getColor(R.color.SC7));
      } else {
        rowView.setBackgroundColor(context.getResources().getColor(R.color.SC4));
      }
    } else {
      if (SPUtility.getBoolean2SP("isWhiteStyle")) {
        rowView.setBackgroundColor(context.getResources().getColor(R.color.SC18));
      } else {
        rowView.setBackgroundColor(context.getResources().getColor(R.color.SC17));
      }
    }
  }

  private String getTypeText(int type) {
    // Type 1 and type 2 map to their own labels; any other value, 0 included, falls through to the
    // tax label.
    return type == 1 ? context.getString(R.string.report_dividend_type1) :
        type == 2 ? context.getString(R.string.report_dividend_type2) :
            context.getString(R.string.js_reportDividendTax);
  }

  public void addItems(ArrayList<DivideModel> divideArrayList) {
    if (divideArrayList != null) {
      items.addAll(divideArrayList);
      notifyDataSetChanged();
    }
  }

  public int getCount() {
    // Example: with 30 items and maxNumber 10 the list shows 10 rows; with maxNumber 0 or 40 it
    // shows all 30.
    return (items.size() <= maxNumber) || (maxNumber <= 0) ? items.size() : maxNumber;
  }

  public DivideModel getItem(int position) {
    return (DivideModel) items.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    DividendDetailAdapter.DividendViewHolder viewHolder;
    // A recycled row already carries its holder in its tag, so the view lookups and autofit setup
    // run only once per inflated view.
    if (convertView != null) {
      viewHolder = (DividendDetailAdapter.DividendViewHolder) convertView.getTag();
    } else {
      convertView = inflater.inflate(R.layout.item_dividend_detail, null);
      viewHolder = new DividendDetailAdapter.DividendViewHolder();
      viewHolder.time = (TextView) convertView.findViewById(R.id.time);
      viewHolder.symbol = (TextView) convertView.findViewById(R.id.symbol);
      viewHolder.amount = (TextView) convertView.findViewById(R.id.amount);
      viewHolder.type = (TextView) convertView.findViewById(R.id.type);
      viewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.rel);
      // Autofit shrinks each cell's text from 14 down to 7 so long values fit the cell's width.
      AutofitHelper.create(viewHolder.time).setMaxTextSize(14.0F).setMinTextSize(7.0F);
      AutofitHelper.create(viewHolder.symbol).setMaxTextSize(14.0F).setMinTextSize(7.0F);
      AutofitHelper.create(viewHolder.amount).setMaxTextSize(14.0F).setMinTextSize(7.0F);
      AutofitHelper.create(viewHolder.type).setMaxTextSize(14.0F).setMinTextSize(7.0F);
      convertView.setTag(viewHolder);
    }

    DivideModel divideModel = (DivideModel) items.get(position);
    if (divideModel != null) {
      viewHolder.time.setText(divideModel.detailI18nDate());
      viewHolder.symbol.setText(divideModel.symbol);
      viewHolder.type.setText(getTypeText(divideModel.type));
      if (divideModel.amount != null) {
        viewHolder.amount.setText(BigDecimalUtility.toSplitString(divideModel.amount));
        // The sign picks the color: 12.5 uses positiveColor, 0 uses zeroColor and -3 uses
        // negativeColor; compareTo ignores scale, so 0.00 also counts as zero.
        if (divideModel.amount.compareTo(BigDecimal.ZERO) > 0) {
          viewHolder.amount.setTextColor(positiveColor);
        } else if (divideModel.amount.compareTo(BigDecimal.ZERO) == 0) {
          viewHolder.amount.setTextColor(zeroColor);
        } else {
          viewHolder.amount.setTextColor(negativeColor);
        }
      } else {
        // A missing amount shows a dash placeholder in the neutral color, replacing any colored
        // text left on a recycled row.
        viewHolder.amount.setText("--");
        viewHolder.amount.setTextColor(zeroColor);
      }
      setRowBackground(position, viewHolder.rowLayout);
    }
    return convertView;
  }

  /**
   * With isRed true gains use SC9 and losses SC8; false swaps them. It does not refresh the list,
   * so rows already on screen keep their colors until they are drawn again.
   */
  public void initColor(boolean isRed) {
    if (isRed) {
      positiveColor = context.getResources().getColor(R.color.SC9);
      negativeColor = context.getResources().getColor(R.color.SC8);
    } else {
      positiveColor = context.getResources().getColor(R.color.SC8);
      negativeColor = context.getResources().getColor(R.color.SC9);
    }
  }

  public void removeItems() {
    items.clear();
    notifyDataSetChanged();
  }

  /**
   * Null is ignored; otherwise the given list becomes the backing store, so later addItems or
   * removeItems calls change the caller's list as well.
   */
  public void setItems(ArrayList<DivideModel> items) {
    if (items != null) {
      this.items = items;
      notifyDataSetChanged();
    }
  }

  /**
   * Caches the four text cells and the row layout of one inflated row.
   */
  static class DividendViewHolder {

    private TextView time;
    private TextView symbol;
    private TextView amount;
    private TextView type;
    private LinearLayout rowLayout;
  }
}
