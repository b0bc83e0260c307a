/*
 * Shows the group list in a RecyclerView, backed by an AsyncListDiffer that computes row changes
 * in the background from each list passed to submitList. Rows count as the same group when their
 * groupId matches, and a row is rebound only when its name, sort flag, type or symbol count
 * changes. Each row's edit and delete buttons hand the item to the GroupListViewModel. Pressing
 * the drag handle starts a reorder through the ItemTouchHelper supplied by the caller.
 */
package com.evtedex.newstyle.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.evtedex.base.BaseAdapter;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.market.databinding.ItemGroupListBinding;
import com.evtedex.newstyle.market.fragment.group.GroupListViewModel;
import com.evtedex.newstyle.market.model.GroupModelBasic;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseAdapter<GroupListAdapter.ViewHolder> {

    private final Context hostContext;
    private final ItemTouchHelper dragHelper;
    private final GroupListViewModel viewModel;
    private final AsyncListDiffer<GroupModelBasic> listDiffer;

    public GroupListAdapter(Context context, ItemTouchHelper dragHelper, GroupListViewModel viewModel) {
        super(context);
        this.hostContext = context;
        this.dragHelper = dragHelper;
        this.viewModel = viewModel;
        // The differ posts its insert, remove, move and change updates to this adapter, so item
        // count and binding must read the differ's current list rather than a separate copy.
        this.listDiffer = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<GroupModelBasic>() {

            @Override
            public boolean areItemsTheSame(@NonNull GroupModelBasic oldItem, @NonNull GroupModelBasic newItem) {
                // Identity is the groupId alone, so a renamed group counts as the same item and
                // only its row is rebound.
                return itemsEqual(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull GroupModelBasic oldItem, @NonNull GroupModelBasic newItem) {
                // Fields not compared here do not trigger a rebind when they change, even if the
                // row's title or buttons depend on them.
                return contentsEqual(oldItem, newItem);
            }

            boolean itemsEqual(@NonNull GroupModelBasic left, @NonNull GroupModelBasic right) {
                return TextUtils.equals(left.groupId, right.groupId);
            }

            boolean contentsEqual(@NonNull GroupModelBasic left, @NonNull GroupModelBasic right) {
                return TextUtils.equals(left.groupName, right.groupName)
                        && left.canSort == right.canSort
                        && left.type == right.type
                        && left.symbolTotal == right.symbolTotal;
            }
        });
    }

    /**
     * This is the differ's current list, which AsyncListDiffer exposes as read-only, so callers
     * must submit a new list to change the data.
     */
    public List<GroupModelBasic> getData() {
        return listDiffer.getCurrentList();
    }

    @Override
    public int getItemCount() {
        return listDiffer.getCurrentList().size();
    }

    /**
     * A null list becomes an empty one and clears the rows. The copy gives the differ a new
     * instance each time, because AsyncListDiffer ignores a list it already holds, so a caller
     * that reuses and mutates one list still gets its changes diffed.
     */
    public void submitList(@Nullable List<GroupModelBasic> newList) {
        newList = newList == null ? new ArrayList<>() : newList;
        listDiffer.submitList(new ArrayList<>(newList));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemGroupListBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    public final class ViewHolder extends BaseAdapter<ViewHolder>.BindingHolder<ItemGroupListBinding> {

        public ViewHolder(@NonNull ItemGroupListBinding binding) {
            super(binding);
        }

        @Override
        public void onBindView(int position) {
            // Reads from the same current list that getItemCount sizes, so the position always
            // indexes a row that is on screen.
            final GroupModelBasic item = listDiffer.getCurrentList().get(position);
            ViewUtil.setVisible(item.isShowDelete(), binding.tvDelete);
            ViewUtil.setVisible(item.isShowEdit(), binding.tvEdit);
            ViewUtil.setVisible(item.isSortable(), binding.tvDrag);
            binding.tvGroupName.setText(item.getTitle(hostContext));
            // Listeners are reset on every bind so that each one captures the item now shown in
            // this recycled holder, not the item bound earlier.
            binding.tvEdit.setOnClickListener(view -> {
                outerAdapter().viewModel.renameGroup(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            binding.tvDelete.setOnClickListener(view -> {
                outerAdapter().viewModel.deleteGroup(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            // The drag starts on the finger-down event itself, so no long press is needed.
            // Returning false leaves the touch unconsumed so the view still handles it normally.
            binding.tvDrag.setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    outerAdapter().dragHelper.startDrag(this);
                }
                return false;
            });
        }

        private GroupListAdapter outerAdapter() {
            return GroupListAdapter.this;
        }
    }
}
