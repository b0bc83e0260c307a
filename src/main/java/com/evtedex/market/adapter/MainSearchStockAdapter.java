/*
 * Binds search results to list rows, showing each symbol's name, code and a follow button whose
 * state is read from the shared StockCacheManager. getView attaches an AddClickListener or a
 * RemoveClickListener to the button. Those listeners and their subscribers call back into the show
 * and hide methods here, which restore the button, refresh the list and show a toast. Each refresh
 * rebinds the visible rows, so the icon follows whatever the cache holds at that moment.
 */
package com.evtedex.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StockCacheManager;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.market.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表项适配器
 */
public class MainSearchStockAdapter extends BaseAdapter {
    private List symbols;
    private Context context;
    protected ApiWrapper mApiWrapper;
    /**
     * Supplied by the owner; the click listeners add their network request disposables to it.
     */
    protected CompositeDisposable mCompositeSubscription;
    /**
     * Shared cache of followed symbols: isCared reads it, and the listeners and subscribers write
     * to it.
     */
    StockCacheManager stockCache;
    private TwoTextDialog maxAttentionDialog;
    /**
     * The icon colour for the unfollowed state is chosen once, from the stored style flag, when
     * the adapter is built.
     */
    private int textColorRes;

    public MainSearchStockAdapter(Context context, CompositeDisposable mCompositeSubscription, ApiWrapper mApiWrapper) {
        this.context = context;
        symbols = new ArrayList();
        this.mCompositeSubscription = mCompositeSubscription;
        this.mApiWrapper = mApiWrapper;
        stockCache = StockCacheManager.getInstance();
        boolean isWhiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        if (isWhiteStyle) {
            textColorRes = R.color.SC4;
        } else {
            textColorRes = R.color.SC1;
        }
    }

    /**
     * Used by both the local and the remote add paths; the refresh shows the checked icon only if
     * the cache already holds the symbol.
     */
    void showAddSuccess(Holder holder, CapitalSymbol symbol) {
        hideLoading(holder);
        notifyDataSetChanged();
        // Only successful adds and deletes raise the shared refreshPortfolio flag; failures leave
        // it untouched.
        BbEnv.refreshPortfolio = true;
        ToastUtils.showShort(context, R.drawable.toast_symbol_ok, context.getString(R.string.add_ok));
    }

    void showAddFailed(Holder holder) {
        hideLoading(holder);
        notifyDataSetChanged();
        ToastUtils.showShort(context, R.drawable.toast_symbol_cancle, context.getString(R.string.add_failed));
    }

    void showDeleteSuccess(Holder holder, CapitalSymbol symbol) {
        BbEnv.refreshPortfolio = true;
        hideLoading(holder);
        notifyDataSetChanged();
        ToastUtils.showShort(context, R.drawable.toast_symbol_warn, context.getString(R.string.del_ok));
    }

    void showDeleteFailed(Holder holder) {
        hideLoading(holder);
        notifyDataSetChanged();
        ToastUtils.showShort(context, R.drawable.toast_symbol_cancle, context.getString(R.string.del_failed));
    }

    /**
     * Disables and hides the button while a change is in progress, so a second tap cannot start
     * another. Unlike hideLoading, this method requires a non-null holder.
     */
    void showLoading(Holder holder) {
        holder.addButton.setEnabled(false);
        holder.addButton.setVisibility(View.INVISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    void hideLoading(Holder holder) {
        // A null holder is ignored and leaves the row as it is.
        if (holder == null) {
            return;
        }
        holder.addButton.setEnabled(true);
        holder.addButton.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 判断当前标的是否已经在自选池了。
     */
    private boolean isCared(CapitalSymbol symbol) {
        // Fills in a missing StockType from Type and Currency before the cache lookup, storing the
        // derived value on the symbol itself.
        if (TextUtils.isEmpty(symbol.StockType)) {
            symbol.StockType = CommonUtility.Currency2StockType(symbol.Type, symbol.Currency);
        }
        return stockCache.isCareStock(symbol);
    }

    /**
     * 自选满了的提示框
     */
    void showMaxAttentionDialog() {
        // Built once and reused: "later" only dismisses the dialog, while the login button
        // dismisses it and opens the login guide with the login request code.
        if (maxAttentionDialog == null) {
            maxAttentionDialog = new TwoTextDialog(context);
            maxAttentionDialog.setFirstText(context.getString(R.string.market_visitor_max_attention));
            maxAttentionDialog.setNegativeTextClick(context.getString(R.string.trade_later), v -> {
                maxAttentionDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            maxAttentionDialog.setPositiveTextClick(context.getString(R.string.js_immediatelyLogin), v -> {
                maxAttentionDialog.dismiss();
                SchemeDispatcher.sendScheme(context, BaseIntentConstant.REQUEST_CODE_LOGIN, SchemeDispatcher.APP_GUIDE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // show is called only when the dialog is not already on screen.
        if (!maxAttentionDialog.isShowing()) {
            maxAttentionDialog.show();
        }
    }

    /**
     * Clears the held list in place, so a list passed in through updateAdapterDatas is emptied for
     * its caller too.
     */
    public void clearDatas() {
        symbols.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // At most 20 rows are shown: 35 results give 20 rows, 7 give 7, and items past index 19
        // are never bound.
        if (symbols.size() >= 20) {
            return 20;
        } else {
            return symbols.size();
        }
    }

    public List<CapitalSymbol> getData() {
        return symbols;
    }

    @Override
    public Object getItem(int position) {
        return symbols.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row view is inflated only when none is recycled, and its Holder is stored as the
        // view's tag so reuse skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_serchstock_listitem,
                    null);
            holder = new Holder();
            holder.nameView = (TextView) convertView.findViewById(R.id.searchitem_name);
            holder.subheadingView = (TextView) convertView.findViewById(R.id.searchitem_subheading);
            holder.addButton = (TextView) convertView.findViewById(R.id.searchitem_addportfolio);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.searchitem_progressbar);
            holder.addButton.setTypeface(TypeFaceManager.getIns().getTypeFace());
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CapitalSymbol symbol = (CapitalSymbol) symbols.get(position);
        // The same StockType fill as in isCared, done before the name is built.
        if (TextUtils.isEmpty(symbol.StockType)) {
            symbol.StockType = CommonUtility.Currency2StockType(symbol.Type, symbol.Currency);
        }
        holder.nameView.setText(DataDealUtil.getShowName(symbol));
        holder.subheadingView.setText(symbol.Symbol);
        // The listener follows the cache: a followed symbol gets the checked icon and a remove
        // listener, otherwise the plain icon and an add listener. A new listener is set on every
        // bind, so a recycled row never acts on its previous symbol.
        if (isCared(symbol)) {
            holder.addButton.setText(context.getResources().getString(R.string.icon_collection_new_checked));
            holder.addButton.setTextColor(context.getResources().getColor(R.color.SC10));
            holder.addButton.setOnClickListener(
                    new RemoveClickListener(this, holder, symbol));

        } else {
            holder.addButton.setText(context.getResources().getString(R.string.icon_collection_new));
            holder.addButton.setTextColor(context.getResources().getColor(textColorRes));
            holder.addButton.setOnClickListener(
                    new AddClickListener(this, holder, symbol));
        }
        return convertView;
    }

    /**
     * A null argument empties the current list; otherwise the given list replaces it by reference,
     * without a copy.
     */
    public void updateAdapterDatas(List<CapitalSymbol> datas) {
        if (datas == null) {
            symbols.clear();
        }else {
          this.symbols = datas;
        }
        notifyDataSetChanged();
    }

    /**
     * Cached view references for one row, passed to the listeners so they can switch its loading
     * state.
     */
    protected class Holder {
        private TextView nameView;
        private TextView subheadingView;
        private TextView addButton;
        private ProgressBar progressBar;
    }
}
