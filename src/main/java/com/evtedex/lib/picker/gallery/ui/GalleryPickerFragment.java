/*
 * Shows the image grid for the current album and handles selection and confirmation. Selection
 * lives in the view model: a tap calls toggleSelected, whose DiffUtil result is dispatched to the
 * adapter, and each bind asks isSelected and getSelectedIndex. Multiple or single mode comes from
 * viewModel.config.multiple when the view is created. A full-access bar follows the permission
 * state and can request permissions again. A grant reloads all photos; a denial shows a toast.
 */
package com.evtedex.lib.picker.gallery.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.base.BaseAdapter;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.adapter.AppAdapter;
import com.evtedex.commonlib.databinding.FragmentGalleryPickerBinding;
import com.evtedex.commonlib.databinding.ListItemImagePickerBinding;
import com.evtedex.commonlib.model.media.ImageInfo;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

public class GalleryPickerFragment extends AbsGalleryPickerFragment {
    private FragmentGalleryPickerBinding binding;
    /**
     * Kept as the raw AppAdapter type, so onItemClick casts the item back to ImageInfo.
     */
    private AppAdapter adapter;

    private ActivityResultLauncher<String[]> permissionLauncher;


    private void requestPermissions(View v) {
        // Requests every permission the view model lists; only the basic one decides the outcome
        // in the callback registered in onCreate.
        permissionLauncher.launch(viewModel.getImagePermissions());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        ImageInfo imageInfo = (ImageInfo) adapter.getItem(position);
        // A null result means there is nothing to dispatch. Otherwise only the rows the diff
        // reports as changed are rebound.
        DiffUtil.DiffResult result = viewModel.toggleSelected(imageInfo, position);
        if (result != null) {
            result.dispatchUpdatesTo(adapter);
        }
    }

    private void updateImages(List<ImageInfo> imageInfos) {
        // Permission is rechecked on every list update, so after a grant the reload that follows
        // also updates the full-access bar.
        ViewUtil.setGone(isImagePermissionGranted(), binding.fullAccessSettingLayout);
        adapter.setData(imageInfos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate, because launchers must exist before the fragment is started.
        // Only the basic permission's entry is read; an absent or false entry shows the toast.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        Boolean read = result.get(viewModel.getBasicImagePermission());
                        if (read == Boolean.TRUE) {
                            viewModel.loadAllPhotos(requireContext());
                        } else {
                            ToastUtils.longToast(getString(R.string.file_read_permission), requireContext());
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentGalleryPickerBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // LiveData delivers only once the view lifecycle is started, after this method returns, so
        // the adapter created below is in place before updateImages runs.
        viewModel.getImageList().observe(getViewLifecycleOwner(), this::updateImages);

        // The mode is fixed for this adapter; a config change takes effect only with a new view.
        adapter = new GalleryAdapter(requireContext(), viewModel.config.multiple);
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> onItemClick(recyclerView, itemView, position));
        binding.imageListView.setAdapter(adapter);
        // 2 dp is converted to pixels, e.g. 6 px at density 3.
        binding.imageListView.addItemDecoration(new SpacingItemDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));
        // Without an item animator, rows rebound after a selection change redraw at once and do
        // not cross-fade.
        binding.imageListView.setItemAnimator(null);


        click(binding.fullAccessSettingButton, this::requestPermissions);
        click(binding.confirmButton, viewModel::onConfirmClick);
    }

    /**
     * Every item gets the spacing on its left, right and bottom, so neighbouring cells are two
     * spacings apart (4 dp with the 2 dp used above). Top spacing goes only to the item at adapter
     * position 0.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
        }
    }


    /**
     * An inner class, so bound rows can read the fragment's viewModel for selection state.
     */
    public class GalleryAdapter extends AppAdapter<ImageInfo> {

        private final boolean multiple;

        public GalleryAdapter(@NonNull Context context, boolean multiple) {
            super(context);
            this.multiple = multiple;
        }

        @NonNull
        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            return new BaseAdapter.BindingHolder(ListItemImagePickerBinding.inflate(inflater, parent, false)) {

                // One placeholder per holder, created lazily and reused across binds.
                private Drawable placeholder;

                private Drawable getPlaceholder() {
                    if (placeholder == null) {
                        placeholder = new ColorDrawable(ContextCompat.getColor(GalleryAdapter.this.getContext(), R.color.primaryBackgroundColor));
                    }
                    return placeholder;
                }

                @Override
                public void onBindView(int position) {
                    ImageInfo imageInfo = GalleryAdapter.this.getItem(position);
                    // Selection is looked up by both the item and its position.
                    boolean selected = viewModel.isSelected(imageInfo, position);
                    // Multiple mode shows the checked button labelled with the selection index
                    // from getSelectedIndex, and clears the label when the item is unselected.
                    // Single mode hides those two views and shows singleCheckedButton checked or
                    // unchecked instead.
                    if (multiple) {
                        ViewUtil.gone(((ListItemImagePickerBinding) binding).singleCheckedButton);
                        ViewUtil.setInVisibleOr(selected, ((ListItemImagePickerBinding) binding).uncheckedView,
                                ((ListItemImagePickerBinding) binding).checkedButton);
                        if (selected) {
                            ((ListItemImagePickerBinding) binding).checkedButton.setText(String.valueOf(viewModel.getSelectedIndex(imageInfo, position)));
                        } else {
                            ((ListItemImagePickerBinding) binding).checkedButton.setText("");
                        }
                    } else {
                        ViewUtil.gone(((ListItemImagePickerBinding) binding).uncheckedView,
                                ((ListItemImagePickerBinding) binding).checkedButton);
                        ViewUtil.visible(((ListItemImagePickerBinding) binding).singleCheckedButton);
                        ((ListItemImagePickerBinding) binding).singleCheckedButton.setChecked(selected);
                    }

                    // The selection cover is tied to the same selected flag, so it changes with
                    // every rebind the diff triggers.
                    ViewUtil.setVisible(selected, ((ListItemImagePickerBinding) binding).imageSelectCover);
                    // Each bind starts a new load into the same ImageView, which replaces any
                    // earlier request for that view.
                    Glide.with(((ListItemImagePickerBinding) binding).imageView)
                            .load(imageInfo.getData())
                            .apply(new RequestOptions()
                                    .placeholder(getPlaceholder())
                                    .centerCrop())
                            .into(((ListItemImagePickerBinding) binding).imageView);

                }
            };
        }
    }
}
