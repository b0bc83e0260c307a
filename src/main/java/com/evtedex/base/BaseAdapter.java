/*
 * Base for RecyclerView adapters. onBindViewHolder passes each position to the holder's own
 * onBindView, so the binding code lives in the holders. The adapter keeps the RecyclerView it is
 * attached to and clears it on detach; ViewHolder(layoutId) uses it as the inflation parent. Each
 * holder makes its whole item view clickable and forwards clicks, with the current layout
 * position, to the adapter's listener.
 */
package com.evtedex.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * RecyclerView adapter whose holders bind themselves by position and report item clicks.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    /**
     * Null before the adapter is attached and again after it is detached; getRecyclerView and the
     * click callback can therefore pass null.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int layoutId) {
            // Inflates into the attached RecyclerView without adding the view to it. If the
            // adapter is not attached yet, the parent is null and the parent's layout params are
            // not applied.
            this(LayoutInflater.from(getContext()).inflate(layoutId, recyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Every holder, BindingHolder included, becomes the click listener of its whole item
            // view.
            itemView.setOnClickListener(this);
        }

        public abstract void onBindView(int position);

        public final <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition may be -1 (no position) or out of range while the list changes;
            // such clicks are dropped, and so are all clicks when no listener is set.
            int position = getLayoutPosition();
            if (itemClickListener != null && position >= 0 && position < getItemCount()) {
                itemClickListener.onItemClick(recyclerView, view, position);
            }
        }
    }

    /**
     * The binding's root becomes the item view, so it also gets the click handling above.
     */
    public abstract class BindingHolder<B extends ViewBinding> extends ViewHolder {

        protected final B binding;

        public BindingHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }
}
