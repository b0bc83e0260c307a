/*
 * Shows a list of order entries (EntrustModel) in a RecyclerView, where each row is a
 * TradeHistoryItemAttention view that calls back into this adapter for edit and cancel actions.
 * The adapter also serves as the IRequestView for those rows. It supplies its context, a
 * CompositeDisposable from NetWorkService, a loading dialog and error toasts to any request code
 * it is passed to. Edits are routed through EditTradeDispatcher, cancels go to the
 * OnCancelListener given at construction, and row taps go to an optional OnItemClickListener. The
 * owner should call onDestroy when finished so the disposable is handed back to NetWorkService.
 */
package com.telbenex.ustrade.adaptor;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.IRequestView;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.trade.EditTradeDispatcher;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.BaseTradeHistoryItem;
import com.evtedex.commonlib.view.TradeHistoryItemAttention;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class TradeOrderAdapter extends RecyclerView.Adapter<TradeOrderAdapter.VH> implements BaseTradeHistoryItem.OnPositionOption, IRequestView {

    private final Context context;
    /**
     * The adapter owns this list: setList and updateList copy entries into it rather than keeping
     * the caller's list, and getList returns it live, so outside edits bypass any notify call.
     */
    private final List<EntrustModel> entrustList = new ArrayList<>();
    private final CompositeDisposable compositeDisposable;
    private final OnCancelListener cancelListener;
    private Dialog loadingDialog;
    private OnItemClickListener itemClickListener;
    /**
     * Optional page tag passed on to EditTradeDispatcher in onEdit; null means no tag is added.
     */
    private String fromPage;

    public TradeOrderAdapter(Context context, OnCancelListener listener) {
        this.context = context;
        compositeDisposable = NetWorkService.newCompositeDisposable();
        cancelListener = listener;
        // Built once and reused by every loading() call; its message comes from the trade_p string
        // resource.
        loadingDialog = DialogUtil.createLoadingDialog(context, context.getString(R.string.trade_p));
    }

    public List<EntrustModel> getList() {
        return entrustList;
    }

    /**
     * Replaces the contents without notifying the RecyclerView, so the caller must trigger a
     * refresh afterwards; a null list just leaves it empty.
     */
    public void setList(List<EntrustModel> list) {
        entrustList.clear();
        if (list != null) {
            entrustList.addAll(list);
        }
    }

    /**
     * If the new list is longer, only entries from index lastSize onward are appended and
     * announced as an insert, so the first lastSize entries are taken as unchanged and not
     * re-read. Example: with 20 held and 30 given, items 20 to 29 are added and
     * notifyItemRangeInserted(20, 10) fires. A shorter or equal list replaces everything with a
     * full refresh, and null clears the list.
     */
    public void updateList(List<EntrustModel> list) {
        if (list == null) {
            entrustList.clear();
            notifyDataSetChanged();
            return;
        }

        int lastSize = entrustList.size();

        int newSize = list.size();
        // From empty, the whole list is one insert at position 0; an empty new list gives a
        // zero-length insert.
        if (lastSize == 0) {
            entrustList.addAll(list);
            notifyItemRangeInserted(0, newSize);
            return;
        }

        if (newSize > lastSize) {
            for (int i = lastSize; i < newSize; i++) {
                entrustList.add(list.get(i));
            }
            notifyItemRangeInserted(lastSize, newSize - lastSize);
        } else {
            entrustList.clear();
            entrustList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return entrustList.size();
    }

    @NonNull
    @Override
    public CompositeDisposable composite() {
        return compositeDisposable;
    }

    @NonNull
    @Override
    public Context context() {
        return context;
    }

    /**
     * The adapter never calls this itself; its owner must call it when the screen is torn down.
     */
    public void onDestroy() {
        NetWorkService.recycleCompositeDisposable(compositeDisposable);
    }

    @Override
    public void loading(boolean show) {
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onNetError(Throwable t) {
        ToastUtils.showError(context, ErrorUtils.checkErrorType(t, context));
    }

    @Override
    public void onEdit(View v, EntrustModel model) {
        // setFromPage is added to the dispatcher chain only when a page tag has been set.
        if (fromPage == null){
            EditTradeDispatcher.withOrder(this, model).toTrade();
        }else{
            EditTradeDispatcher.withOrder(this, model).setFromPage(fromPage).toTrade();
        }
    }

    @Override
    public void onCopy(EntrustModel model) {

    }

    @Override
    public void onCancel(EntrustModel model) {
        // Cancelling is left entirely to the owner; with no listener the action does nothing.
        if (cancelListener != null) {
            cancelListener.onCancelOrder(model);
        }
    }

    @Override
    public void onShare(EntrustModel model) {

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(new TradeHistoryItemAttention(context));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Set on every bind so that recycled rows always get the card background.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,com.telbenex.ustrade.R.color.primaryCardBackgroundColor02));
        holder.item.setData(entrustList.get(position), this);
        // The click reads entrustList at the position captured at bind time, and the analytics
        // call runs whether or not a listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(entrustList.get(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnCancelListener {
        void onCancelOrder(EntrustModel model);
    }

    public interface OnItemClickListener {
        void onItemClick(EntrustModel model);
    }

    /**
     * Keeps the row as its concrete type so onBindViewHolder can call setData without a cast.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public final TradeHistoryItemAttention item;

        public VH(TradeHistoryItemAttention itemView) {
            super(itemView);
            item = itemView;
        }
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
