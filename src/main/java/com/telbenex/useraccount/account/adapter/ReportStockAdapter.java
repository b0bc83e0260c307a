/*
 * Backs a list of ReportStockModel rows, each showing a symbol or name and a signed earnings
 * figure coloured by its sign. The items list is replaced by setItems, grown by addItems, emptied
 * by removeItems or refilled by updateAdapterDatas. setItems and addItems ignore a null list
 * without refreshing, while removeItems and updateAdapterDatas always refresh. getCount caps the
 * visible rows at maxNumber when it is positive, getView reuses rows through a ViewHolder, and
 * status chooses between the ratio and the absolute earnings. Rise and fall colours come from the
 * isRed preference through initColor, and the neutral helpColor from the isWhiteStyle preference.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.ReportStockModel;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.grantland.widget.AutofitHelper;

public class ReportStockAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LayoutInflater inflater;
    private ArrayList<ReportStockModel> items;  //数据
    /**
     * 显示模式, 1 和 2 时显示收益率
     */
    private int status;

    /**
     * red 涨  green 跌进行颜色的切换
     */
    private int upColor,downColor;
    /**
     * Neutral colour used for zero or missing earnings and for the appended name; fixed at
     * construction from the isWhiteStyle preference.
     */
    private final int helpColor;
    private final Context mContext;

    /**
     * 配置显示个数
     */
    public int maxNumber;

    /**
     * Colours are read once here from the preferences; initColor can be called again later to swap
     * the rise and fall colours, but helpColor stays as chosen here.
     */
    public ReportStockAdapter(Context context,int status) {
        this.mContext = context;
        this.status = status;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        initColor(SPUtility.getBoolean2SP("isRed"));
        if (SPUtility.getBoolean2SP("isWhiteStyle")){
            helpColor = mContext.getResources().getColor(R.color.SC6);
        }else {
            helpColor = mContext.getResources().getColor(R.color.SC3);
        }
    }

    /**
     * 设置Items
     *
     * @param items 数据
     */
    public void setItems(ArrayList<ReportStockModel> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 1745, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // The caller's list is kept by reference, not copied, so later removeItems or addItems
        // calls change that same list; null leaves the current items in place.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Removes all items.
     */
    public void removeItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1746, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds items.
     *
     * @param items the items
     */
    public void addItems(ArrayList<ReportStockModel> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 1747, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null is ignored without a refresh; otherwise the new rows are appended after the
        // existing ones.
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Update adapter datas.
     *
     * @param items the items
     */
    public void updateAdapterDatas(ArrayList<ReportStockModel> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 1748, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike setItems, this clears the current list and copies the given rows into it, and it
        // refreshes even when items is null, leaving the list empty.
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }

        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1749, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        // A positive maxNumber limits the rows shown: 10 items with maxNumber 5 give 5, while
        // maxNumber 0, the field's default, shows all 10.
        if (items.size()>maxNumber && maxNumber >0){
            return maxNumber;
        }
        return items.size();
    }

    @Override
    public ReportStockModel getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1750, new Class[]{Integer.TYPE}, ReportStockModel.class);
        if (result.isSupported) {
            return (ReportStockModel) result.result;
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, container}, this, changeQuickRedirect, false, 1751, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        ViewHolder holder;
        // A recycled row already carries its ViewHolder as a tag, so its views are not looked up
        // again; a new row is inflated and tagged once.
        if (convertView != null) {
            holder= (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_interest, null);
            holder = new ViewHolder();
            holder.symbolView = (TextView)convertView.findViewById(R.id.date);
            holder.valueView = (TextView)convertView.findViewById(R.id.value);
            holder.rightIconView = (TextView)convertView.findViewById(R.id.right_icon);
            holder.rel = (RelativeLayout) convertView.findViewById(R.id.outerView);
            holder.rightIconView.setTypeface(TypeFaceManager.getIns().getTypeFace());
            // The value text shrinks from size 14 down to 11 to fit its width.
            AutofitHelper.create(holder.valueView).setMaxTextSize(14).setMinTextSize(11);
            convertView.setTag(holder);
        }

        ReportStockModel model = items.get(position);

        if (model != null) {
            // Type 2 appends the name whenever it is not null, types 5 and 6 show only the name,
            // and other types append it only when non-empty.
            if (model.symbolType==2){
                // For type 2 an empty name still passes appendStockName's null check, so symbol
                // AAA with an empty name shows as AAA/.
                holder.symbolView.setText(model.symbol);
                appendStockName(model,holder.symbolView);
            }else if (model.symbolType == 5
                    || model.symbolType == 6){
                holder.symbolView.setText(model.name);
            }else {
                holder.symbolView.setText(model.symbol);
                if (!TextUtils.isEmpty(model.name)){
                    appendStockName(model,holder.symbolView);
                }
            }

            // isShowPercent picks earningsRatio for status 1 or 2 and the signed, split earnings
            // otherwise; the colour always follows earnings, not the ratio.
            if (model.earnings != null) {
                if (isShowPercent()) {
                    holder.valueView.setText(BigDecimalUtility.withSignAndPercent(model.earningsRatio));
                } else {
                    holder.valueView.setText(BigDecimalUtility.withSignAndSplit(model.earnings));
                }

                // Positive earnings get upColor, a value equal to zero at any scale (compareTo
                // ignores scale, so 0.00 counts) gets helpColor, and anything else gets downColor.
                if (BigDecimalUtility.ToBigDecimal3(model.earnings)
                        .compareTo(new BigDecimal(0)) >
                        0) {
                    holder.valueView.setTextColor(upColor);
                } else if (model.earnings.compareTo(BigDecimal.ZERO) == 0) {
                    holder.valueView.setTextColor(helpColor);
                } else {
                    holder.valueView.setTextColor(downColor);
                }


            } else {
                // Missing earnings show a placeholder in the neutral colour, replacing whatever
                // value a recycled row held.
                holder.valueView.setText("--");
                holder.valueView.setTextColor(helpColor);
            }
        }

        return convertView;
    }

    /**
     * Only stores the new mode; rows show it when getView next runs, since no refresh is requested
     * here.
     */
    public void onStatusChanged(int status) {
        this.status = status;
    }

    /**
     * Caches the row's views; the tag set in getView links the holder to its row.
     */
    static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView symbolView;
        private TextView valueView;
        private TextView rightIconView;
        private RelativeLayout rel;
    }

    /**
     * 是否显示收益率
     */
    private boolean isShowPercent() {
        return status == 2 || status == 1;
    }


    private void appendStockName(ReportStockModel model,TextView symbolView){
        if (PatchProxy.proxy(new Object[]{model, symbolView}, this, changeQuickRedirect, false, 1752, new Class[]{ReportStockModel.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (model == null || model.name == null)return;
        // A null name appends nothing; names longer than 22 characters keep their first 22 plus an
        // ellipsis, so a 30-character name becomes the slash, 22 characters and three dots, 26
        // characters in all.
        String name = "/"+
                (model.name.length()> 22 ? model.name.substring(0,22)+"..." : model.name);
        SpannableString spannableString = new SpannableString(name);
        // The span covers the whole appended text; its updateDrawState paints it in helpColor with
        // no underline, and onClick does nothing.
        spannableString.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint textPaint) {
                if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 1754, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }

                textPaint.setColor(helpColor);
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // append adds to the symbol already set, so this has to run after setText for the row.
        symbolView.append(spannableString);
    }

    public void initColor(boolean red){
        if (PatchProxy.proxy(new Object[]{new Byte(red ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1753, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // With the isRed preference true, rises use SC9 and falls SC8; false swaps the two.
        if (red){
            upColor = mContext.getResources().getColor(R.color.SC9);
            downColor = mContext.getResources().getColor(R.color.SC8);
        }else {
            upColor = mContext.getResources().getColor(R.color.SC8);
            downColor = mContext.getResources().getColor(R.color.SC9);
        }
    }
}
