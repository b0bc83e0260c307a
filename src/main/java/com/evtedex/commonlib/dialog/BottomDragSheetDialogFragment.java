/*
 * Fills the bottom drag dialog with a title, a close text and a RecyclerView of strings. The
 * setters return this for chaining, and the title must be set before the view is created because
 * getContentView copies it then. Outside taps close the sheet through dismissByUser, which runs
 * the close callback. Picking a row dismisses without that callback and then reports the row
 * position.
 */
package com.evtedex.commonlib.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.commonlib.databinding.ItemBottomSheetBinding;
import com.evtedex.commonlib.databinding.LayoutBottomSheetBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a title and a list of items to pick one from. Picking an item or closing
 * dismisses the sheet.
 */
public class BottomDragSheetDialogFragment extends BottomDragDialogFragment {

    public interface OnSheetItemClickListener {
        void onItemClick(int position);
    }

    private CharSequence sheetTitle;
    /**
     * Holds a copy of the list given to setSheetItems, and a null list leaves it empty. The
     * adapter reads it at bind time, and later changes send no notification.
     */
    private final List<String> sheetItems = new ArrayList<>();
    private Runnable onCloseClick;
    private OnSheetItemClickListener onSheetItemClickListener;

    public BottomDragSheetDialogFragment setSheetTitle(CharSequence title) {
        this.sheetTitle = title;
        return this;
    }

    public BottomDragSheetDialogFragment setSheetItems(List<String> items) {
        sheetItems.clear();
        if (items != null) {
            sheetItems.addAll(items);
        }
        return this;
    }

    public BottomDragSheetDialogFragment setOnCloseClick(Runnable onCloseClick) {
        this.onCloseClick = onCloseClick;
        return this;
    }

    public BottomDragSheetDialogFragment setOnSheetItemClick(OnSheetItemClickListener listener) {
        this.onSheetItemClickListener = listener;
        return this;
    }

    @NonNull
    @Override
    public View getContentView() {
        LayoutBottomSheetBinding binding = LayoutBottomSheetBinding.inflate(LayoutInflater.from(requireContext()));
        binding.txtTitle.setText(sheetTitle);
        // Goes through dismissByUser so the onCloseClick callback runs.
        binding.txtClose.setOnClickListener(v -> dismissByUser());
        binding.recyclerSheetList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerSheetList.setAdapter(new SheetAdapter());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super; the root click listener reads the flag when tapped, so it still takes
        // effect.
        setOutTouchToDismiss(true);
        // Replaces any listener set earlier; onCloseClick is read when the listener runs, so a
        // later setOnCloseClick still counts.
        setOnUserCloseListener(() -> {
            if (onCloseClick != null) {
                onCloseClick.run();
            }
        });
    }

    private class SheetAdapter extends RecyclerView.Adapter<SheetAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ItemBottomSheetBinding binding;

            Holder(ItemBottomSheetBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemBottomSheetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.binding.txtTitle.setText(sheetItems.get(position));
            holder.itemView.setOnClickListener(v -> {
                // The position is taken before dismiss, and NO_POSITION, for a holder no longer
                // bound, skips the callback. A plain dismiss does not run onCloseClick.
                int adapterPosition = holder.getBindingAdapterPosition();
                dismiss();
                if (onSheetItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onSheetItemClickListener.onItemClick(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return sheetItems.size();
        }
    }
}
