/*
 * Hosts the gallery picker. It requests image permission, asks the view model to load photos, and
 * swaps between the album list and the image grid as the view model's state changes. Callers start
 * it through ActivityResultContract, which wraps createIntent and parsePickerResult so the config
 * goes in and the picked ImageInfo list comes back. The view model is scoped to this activity. Its
 * current album drives the title, its show-albums flag drives which fragment is visible, and its
 * close event sets the result and finishes the activity.
 */
package com.evtedex.lib.picker.gallery.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.databinding.ActivityGalleryPickerBinding;
import com.evtedex.commonlib.model.media.AlbumInfo;
import com.evtedex.commonlib.model.media.ImageInfo;
import com.evtedex.lib.picker.gallery.FilePicker;
import com.evtedex.lib.picker.gallery.view.model.GalleryPickerViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GalleryPickerActivity extends BaseActivity {

    private ActivityGalleryPickerBinding binding;

    private GalleryPickerViewModel viewModel;

    private ActivityResultLauncher<String[]> permissionLauncher;


    /**
     * Lets callers use registerForActivityResult with a FilePicker.Config input and receive a List
     * of ImageInfo.
     */
    public static class ActivityResultContract extends androidx.activity.result.contract.ActivityResultContract<FilePicker.Config, List<ImageInfo>> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, FilePicker.Config input) {
            return GalleryPickerActivity.createIntent(context, input);
        }

        @Override
        public List<ImageInfo> parseResult(int resultCode, @Nullable Intent intent) {
            return GalleryPickerActivity.parsePickerResult(resultCode, intent);
        }
    }

    public static Intent createIntent(Context context, FilePicker.Config pickerParams) {
        Intent intent = new Intent(context, GalleryPickerActivity.class);
        // The config travels under extra_picker_params.
        intent.putExtra("extra_picker_params", pickerParams);
        return intent;
    }

    /**
     * A cancelled result or a missing intent gives an empty list; otherwise the list comes from
     * extra_picker_result, and is null if that extra is absent.
     */
    public static List<ImageInfo> parsePickerResult(int resultCode, @Nullable Intent intent) {
        if (resultCode == RESULT_CANCELED || intent == null) {
            return new ArrayList<>();
        }

        // From API 33 the typed overload is used; older releases only offer the untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getParcelableArrayListExtra("extra_picker_result", ImageInfo.class);
        } else {
            return intent.getParcelableArrayListExtra("extra_picker_result");
        }
    }

    /**
     * A null album hides the title. The recent album is titled with the all-photos string. A
     * non-recent album with an empty name hides the title, yet still receives that empty text.
     */
    private void updateTitle(AlbumInfo albumInfo) {

        if (albumInfo == null) {
            binding.navigationBar.setTitleView((v) -> v.setVisibility(View.GONE));
        } else {
            String ab = albumInfo.displayName;

            binding.navigationBar.setTitleView((v) -> v.setVisibility(View.VISIBLE));
            if (albumInfo.isRecentAlbum()) {
                ab = getString(R.string.NeedProof_upload_dropdown3_access_file_allPhoto);
            } else if (TextUtils.isEmpty(ab)) {
                binding.navigationBar.setTitleView((v) -> v.setVisibility(View.GONE));
            }

            binding.navigationBar.setTitle(ab);
        }
    }

    /**
     * Called with the show-albums flag. The icon points up while albums are shown and down
     * otherwise.
     */
    private void switchListFragment(Boolean isShowAlbum) {
        binding.navigationBar.setIcon(isShowAlbum ? R.string.icon_slide_up : R.string.icon_slide_down);

        // Fragments are looked up by tag first, so instances the fragment manager already holds,
        // such as after recreation, are reused and not duplicated.
        Fragment f = getSupportFragmentManager().findFragmentByTag("tag_gallery_album_fragment");

        Fragment albumFragment;
        if (f instanceof GalleryAlbumFragment) {
            albumFragment = (GalleryAlbumFragment) f;
        } else {
            albumFragment = new GalleryAlbumFragment();
        }

        Fragment pickerFragment;
        f = getSupportFragmentManager().findFragmentByTag("tag_gallery_picker_fragment");
        if (f instanceof GalleryPickerFragment) {
            pickerFragment = (GalleryPickerFragment) f;
        } else {
            pickerFragment = new GalleryPickerFragment();
        }


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isShowAlbum) {
            // A fragment is added to galleryLayout only the first time it is shown; after that,
            // switching just hides one fragment and shows the other, which keeps each one's view
            // and scroll state.
            if (!albumFragment.isAdded()) {
                transaction.add(binding.galleryLayout.getId(), albumFragment, "tag_gallery_album_fragment");
            }
            transaction.hide(pickerFragment)
                    .show(albumFragment);
        } else {
            if (!pickerFragment.isAdded()) {
                transaction.add(binding.galleryLayout.getId(), pickerFragment, "tag_gallery_picker_fragment");
            }
            transaction.hide(albumFragment)
                    .show(pickerFragment);
        }

        // commit() is asynchronous; the swap runs on a later main-thread pass.
        transaction.commit();
    }

    private void loadPhotos() {
        viewModel.loadAllPhotos(this);
    }

    /**
     * Only ClosePageEvent is handled: its result code and data become the activity result before
     * finishing. Other events are ignored.
     */
    private void handleEvent(GalleryPickerViewModel.Event event) {
        if (event instanceof GalleryPickerViewModel.ClosePageEvent) {
            GalleryPickerViewModel.ClosePageEvent closePageEvent = (GalleryPickerViewModel.ClosePageEvent) event;
            setResult(closePageEvent.getResultCode(), closePageEvent.getData());
            finish();
        }
    }


    @Override
    public void onAppBackPressed() {
        // While the album list is showing, back returns to the image grid through the view model;
        // otherwise the base back handling runs.
        if (Boolean.TRUE.equals(viewModel.getIsShowAlbumsList().getValue())) {
            viewModel.onSwitchAlbumClick();
        }else {
            super.onAppBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGalleryPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Scoped to this activity, so the view model survives configuration changes.
        viewModel = new ViewModelProvider(this).get(GalleryPickerViewModel.class);

        viewModel.getCurrentAlbum().observe(this, this::updateTitle);

        viewModel.getEventMessage().observe(this, this::handleEvent);
        viewModel.getIsShowAlbumsList().observe(this, this::switchListFragment);

        binding.navigationBar.setLeftButtonOnClickListener(v -> {
            super.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.navigationBar.setOnTitleClickListener(v -> {
            viewModel.onSwitchAlbumClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The title stays hidden until updateTitle receives an album with a usable name.
        binding.navigationBar.setTitleView((v) -> v.setVisibility(View.GONE));

        String basicImagePermission = viewModel.getBasicImagePermission();
        // registerForActivityResult must be called before the activity is started, hence here in
        // onCreate. A null basic permission means none is required, so photos load whatever the
        // results hold; otherwise photos load only when that permission is granted, and a denial
        // loads nothing.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), results -> {
            if (basicImagePermission == null || results.get(basicImagePermission) == Boolean.TRUE) {
                loadPhotos();
            }
        });

        // on init
        if (basicImagePermission != null &&
                ContextCompat.checkSelfPermission(this, basicImagePermission) != PackageManager.PERMISSION_GRANTED) {

            // If the view model lists no permissions to ask for, photos load right away without a
            // request.
            String[] imagePermissions = viewModel.getImagePermissions();
            if (imagePermissions.length > 0) {
                permissionLauncher.launch(imagePermissions);
            } else {
                loadPhotos();
            }
        } else {
            // 有权限
            loadPhotos();
        }

    }
}
