/*
 * Shows the list of albums. The list comes from the view model's album LiveData, and a tap on an
 * album goes back to the view model together with its position. An empty list swaps the list for
 * the no-data view. A tip view's visibility follows whether image permission was granted when the
 * view was built.
 */
package com.evtedex.lib.picker.gallery.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.base.BaseAdapter;
import com.evtedex.commonlib.adapter.AppAdapter;
import com.evtedex.commonlib.databinding.FragmentGalleryAlbumBinding;
import com.evtedex.commonlib.databinding.ListItemAlbumBinding;
import com.evtedex.commonlib.model.media.AlbumInfo;
import com.evtedex.commonlib.utils.ViewUtil;

import java.util.List;

public class GalleryAlbumFragment extends AbsGalleryPickerFragment {

    private FragmentGalleryAlbumBinding binding;
    private AlbumAdapter albumAdapter;


    /**
     * The empty check picks between the no-data view and the list before the adapter receives the
     * rows.
     */
    private void updateAlbums(List<AlbumInfo> albumInfoList) {
        ViewUtil.setVisibleOr(albumInfoList.isEmpty(), binding.noDataView, binding.albumListView);
        albumAdapter.setData(albumInfoList);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentGalleryAlbumBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Permission is checked only here, when the view is created, so the tip does not change
        // while this view stays alive.
        ViewUtil.setGone(isImagePermissionGranted(), binding.partAccessTipsTextView);

        albumAdapter = new AlbumAdapter(requireContext());
        albumAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            AlbumInfo albumInfo = albumAdapter.getItem(position);
            viewModel.onAlbumClick(albumInfo, position);
        });
        // The adapter is attached before the observer below, because updateAlbums writes into
        // albumAdapter.
        binding.albumListView.setAdapter(albumAdapter);

        // Observing through the view lifecycle ties updates to the current binding; they stop when
        // the view is destroyed and resume with the latest list when it is recreated.
        viewModel.getAlbumList().observe(getViewLifecycleOwner(), this::updateAlbums);
    }


    /**
     * Static, so rows reach the adapter only through the reference each AlbumHolder keeps.
     */
    public static class AlbumAdapter extends AppAdapter<AlbumInfo> {

        public AlbumAdapter(@NonNull Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating against the parent with attach set to false gives the row the parent's
            // layout params and leaves attaching to RecyclerView.
            return new AlbumHolder(this, ListItemAlbumBinding.inflate(inflater, parent, false));
        }

    }


}
