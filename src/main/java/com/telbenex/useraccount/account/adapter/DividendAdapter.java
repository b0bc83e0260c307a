/*
 * Lists DivideModel rows with a date, either a type label or an icon, and an amount coloured by
 * its sign, on alternating striped backgrounds. The up/down colours come from the "isRed"
 * preference at construction or through initColor, while striping rereads "isWhiteStyle" for each
 * row. Row views are recycled through a ViewHolder stored as the view tag, and maxNumber caps the
 * visible rows without trimming the data.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.DivideModel;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DividendAdapter extends BaseAdapter {

    private Context context;
    private List items;
    private LayoutInflater inflater;
    /**
     * True shows the type label and hides the icon, false the reverse; INVISIBLE keeps both slots
     * taking space.
     */
    private boolean showType;
    private int upColor;
    private int downColor;
    /**
     * When false, the amount colour is never set here, so it keeps whatever the layout or recycled
     * view had.
     */
    private boolean colorAmount = true;
    private int neutralColor;

    /**
     * Zero or negative means no cap; with 10 items and maxNumber 3, getCount returns 3.
     */
    public int maxNumber;//可控列表显示最大值

    public DividendAdapter(Context context, boolean showType, boolean isColor) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
        this.showType = showType;
        this.colorAmount = isColor;
        initColor(SPUtility.getBoolean2SP("isRed"));
        // Neutral colour, used for zero or missing amounts, chosen by the theme preference.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            neutralColor = this.context.getResources().getColor(R.color.SC6);
        } else {
            neutralColor = this.context.getResources().getColor(R.color.SC3);
        }
    }

    /**
     * 白色主题使用sc7，sc18，其他使用sc4，sc17，交替出现达到zebraCrossing的效果
     */
    private void setRowBackground(int position, View relativeLayout) {
        // Even positions 0, 2, 4 get one shade and odd positions the other, in each theme.
        if (position % 2 == 0) {
            if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.SC7));
            } else {
                relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.SC4));
            }
        } else {
            if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.SC18));
            } else {
                relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.SC17));
            }
        }

    }

    /**
     * Types 1 and 2 have their own labels; any other value, such as 0 or 3, gets the tax label.
     */
    private String getTypeLabel(int type) {
        String typeLabel;
        if (type == 1) {
            typeLabel = context.getString(R.string.report_dividend_type1);
        } else if (type == 2) {
            typeLabel = context.getString(R.string.report_dividend_type2);
        } else {
            typeLabel = context.getString(R.string.js_reportDividendTax);
        }

        return typeLabel;
    }

    /**
     * Appends rather than replaces; a null list is ignored and triggers no refresh.
     */
    public void addItems(List<DivideModel> list) {
        if (list != null) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (items.size() > maxNumber && maxNumber > 0)
            return maxNumber;
        return items.size();
    }

    public List<DivideModel> getData() {
        return this.items;
    }

    @Override
    public DivideModel getItem(int i) {
        return (DivideModel) items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        // Reuses the holder stored in the tag below, skipping the view lookups for recycled rows.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_dividend, null);
            viewHolder = new ViewHolder();
            viewHolder.timeView = (TextView) view.findViewById(R.id.time);
            viewHolder.typeView = (TextView) view.findViewById(R.id.type);
            viewHolder.amountView = (TextView) view.findViewById(R.id.amount);
            viewHolder.rightIconView = view.findViewById(R.id.right_icon);
            viewHolder.relLayout = (RelativeLayout) view.findViewById(R.id.rel);

            // The icon text is drawn with the typeface from TypeFaceManager, set once per inflated
            // row.
            viewHolder.rightIconView.setTypeface(TypeFaceManager.getIns().getTypeFace());

            view.setTag(viewHolder);
        }

        DivideModel divideModel = (DivideModel) items.get(i);
        // A null entry leaves the recycled view showing its previous contents.
        if (divideModel != null) {
            viewHolder.timeView.setText(divideModel.i18nDate());
            if (showType) {
                viewHolder.typeView.setText(getTypeLabel(divideModel.type));
                viewHolder.typeView.setVisibility(View.VISIBLE);
                viewHolder.rightIconView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.typeView.setVisibility(View.INVISIBLE);
                viewHolder.rightIconView.setVisibility(View.VISIBLE);
            }

            if (divideModel.amount != null) {
                viewHolder.amountView.setText(BigDecimalUtility.toSplitString(divideModel.amount));
                if (colorAmount) {
                    // Greater than zero gets upColor, equal gets neutralColor, less gets
                    // downColor; compareTo ignores scale, so 0.00 counts as zero.
                    if (divideModel.amount.compareTo(BigDecimal.ZERO) > 0) {
                        viewHolder.amountView.setTextColor(upColor);
                    } else if (divideModel.amount.compareTo(BigDecimal.ZERO) == 0) {
                        viewHolder.amountView.setTextColor(neutralColor);
                    } else {
                        viewHolder.amountView.setTextColor(downColor);
                    }
                }
            } else {
                // A missing amount shows "--" and, when colouring is on, the neutral colour.
                viewHolder.amountView.setText("--");
                if (colorAmount)
                    viewHolder.amountView.setTextColor(neutralColor);
            }

            setRowBackground(i, viewHolder.relLayout);
        }

        return view;
    }

    /**
     * Rows already drawn keep their old colours until they are bound again.
     */
    public void initColor(boolean isRed) {
        if (isRed) {
            upColor = context.getResources().getColor(R.color.SC9);
            downColor = context.getResources().getColor(R.color.SC8);
        } else {
            upColor = context.getResources().getColor(R.color.SC8);
            downColor = context.getResources().getColor(R.color.SC9);
        }
    }

    /**
     * Clears the held list in place, so a list earlier passed to setItems is emptied too.
     */
    public void removeItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list by reference; null is ignored and nothing is cleared.
     */
    public void setItems(List<DivideModel> list) {
        if (list != null) {
            items = list;
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        private TextView timeView;
        private TextView typeView;
        private TextView amountView;
        private TextView rightIconView;

        private RelativeLayout relLayout;
    }

}
