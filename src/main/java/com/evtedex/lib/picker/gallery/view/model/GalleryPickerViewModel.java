/*
 * Holds the state of a gallery picker screen: the picker config from the saved state, the ordered
 * list of selected images, and lazily created LiveData for the shown images, the albums, the
 * current album, album-list visibility and one-shot events. loadAllPhotos starts an Rx load whose
 * result goes to onImagesLoaded, which clears the selection, stores the full image list, publishes
 * the albums and opens the first one. toggleSelected edits the selection and returns a DiffUtil
 * result for the adapter. onConfirmClick and onCloseClick post a ClosePageEvent that carries the
 * activity result.
 */
package com.evtedex.lib.picker.gallery.view.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.DiffUtil;

import com.evtedex.commonlib.model.media.AlbumInfo;
import com.evtedex.commonlib.model.media.GalleryInfo;
import com.evtedex.commonlib.model.media.ImageInfo;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.lib.picker.gallery.FilePicker;
import com.evtedex.lib.picker.gallery.LoadImagesObservable;
import com.evtedex.lib.picker.gallery.ToggleSelectDiffCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class GalleryPickerViewModel extends ViewModel {
    public static final String EXTRA_PICKER_PARAMS = "extra_picker_params";

    /**
     * Falls back to a default Config when the saved state holds no value under
     * EXTRA_PICKER_PARAMS, or holds a value of another type.
     */
    public final FilePicker.Config config;
    /**
     * Kept in the order the user picked, because getSelectedIndex reports each image's rank in
     * this list.
     */
    private final List<ImageInfo> selectedImages;

    private Disposable imagesLoaderDisposable;
    private MutableLiveData<List<ImageInfo>> imageList;
    /**
     * Full list from the last load; each album refers to its images by index into this list.
     */
    private List<ImageInfo> allImageList;
    private MutableLiveData<Boolean> isShowAlbumsList;
    private MutableLiveData<List<AlbumInfo>> albumList;
    private MutableLiveData<AlbumInfo> currentAlbum;
    private MutableLiveData<Event> eventMessage;

    public GalleryPickerViewModel(@NonNull SavedStateHandle savedStateHandle) {
        Object params = savedStateHandle.get(EXTRA_PICKER_PARAMS);
        if (params instanceof FilePicker.Config) {
            this.config = (FilePicker.Config) params;
        } else {
            this.config = new FilePicker.Config();
        }
        this.selectedImages = new ArrayList<>();
    }

    public void clearSelected() {
        this.selectedImages.clear();
    }

    public MutableLiveData<List<AlbumInfo>> getAlbumList() {
        if (this.albumList == null) {
            this.albumList = new MutableLiveData<>();
        }
        return this.albumList;
    }

    public String getBasicImagePermission() {
        // Returns null on API 33 and above, so no storage permission is asked for there; below
        // that it returns READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? null : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public MutableLiveData<AlbumInfo> getCurrentAlbum() {
        if (this.currentAlbum == null) {
            this.currentAlbum = new MutableLiveData<>();
        }
        return this.currentAlbum;
    }

    public MutableLiveData<Event> getEventMessage() {
        if (this.eventMessage == null) {
            this.eventMessage = new MutableLiveData<>();
        }
        return this.eventMessage;
    }

    public MutableLiveData<List<ImageInfo>> getImageList() {
        if (this.imageList == null) {
            this.imageList = new MutableLiveData<>();
        }
        return this.imageList;
    }

    public String[] getImagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[0];
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public MutableLiveData<Boolean> getIsShowAlbumsList() {
        if (this.isShowAlbumsList == null) {
            // Starts at false, so the album list stays hidden until onSwitchAlbumClick flips it.
            this.isShowAlbumsList = new MutableLiveData<>(false);
        }
        return this.isShowAlbumsList;
    }

    public int getSelectedIndex(ImageInfo imageInfo, int position) {
        // Gives a 1-based rank, or 0 when the image is not selected because indexOf returns -1;
        // e.g. the second image picked gives 1 + 1 = 2.
        return this.selectedImages.indexOf(imageInfo) + 1;
    }

    public boolean isSelected(ImageInfo imageInfo, int position) {
        return this.selectedImages.contains(imageInfo);
    }

    public void loadAllPhotos(Context context) {
        // The disposable is kept so onCleared can stop the load, and any load error closes the
        // page as cancelled.
        this.imagesLoaderDisposable = LoadImagesObservable.create(context.getContentResolver())
                .subscribe(this::onImagesLoaded, e -> onCloseClick());
    }

    /**
     * Needs onImagesLoaded to have set allImageList first.
     */
    public void onAlbumClick(AlbumInfo albumInfo, int position) {
        getIsShowAlbumsList().setValue(false);
        getCurrentAlbum().setValue(albumInfo);
        // imagesPosition holds indexes into allImageList, so positions [0, 3] show the first and
        // fourth loaded images.
        getImageList().setValue(CollectionUtils.map(albumInfo.imagesPosition, allImageList::get));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stays null when loadAllPhotos was never called.
        if (this.imagesLoaderDisposable != null) {
            this.imagesLoaderDisposable.dispose();
        }
    }

    public void onCloseClick() {
        getEventMessage().setValue(new ClosePageEvent(Activity.RESULT_CANCELED));
    }

    public void onConfirmClick(View view) {
        // With nothing selected, confirming closes the page as cancelled rather than OK.
        if (this.selectedImages.isEmpty()) {
            this.eventMessage.setValue(new ClosePageEvent(Activity.RESULT_CANCELED));
            return;
        }
        Intent intent = new Intent();
        // Passes a copy, so later edits to selectedImages do not change the returned extra.
        intent.putParcelableArrayListExtra("extra_picker_result", new ArrayList<>(this.selectedImages));
        this.eventMessage.setValue(new ClosePageEvent(Activity.RESULT_OK, intent));
    }

    public void onSwitchAlbumClick() {
        // Flips the flag: false becomes true and true becomes false.
        getIsShowAlbumsList().setValue(Boolean.FALSE.equals(getIsShowAlbumsList().getValue()));
    }

    private void onImagesLoaded(GalleryInfo galleryInfo) {
        // A null result leaves the current lists and selection as they are.
        if (galleryInfo == null) {
            return;
        }
        clearSelected();
        allImageList = galleryInfo.images;
        getAlbumList().setValue(galleryInfo.albums);
        // Opens the first album at once; with no albums the shown image list keeps its old value.
        if (galleryInfo.albums != null && !galleryInfo.albums.isEmpty()) {
            onAlbumClick(galleryInfo.albums.get(0), 0);
        }
    }

    @Nullable
    public DiffUtil.DiffResult toggleSelected(ImageInfo imageInfo, int position) {
        // Snapshot taken before the change, so the diff callback can compare the old selection
        // with the new one.
        List<ImageInfo> oldSelectedList = new ArrayList<>(this.selectedImages);
        // When remove succeeds the image was selected, and this toggle unselects it. Otherwise
        // multi mode refuses once config.max is reached (max 9 with 9 picked returns null and
        // changes nothing), and single mode clears first so the new image replaces the old one.
        if (!this.selectedImages.remove(imageInfo)) {
            if (config.multiple) {
                if (selectedImages.size() >= config.max) {
                    return null;
                }
            } else {
                this.clearSelected();
            }
            this.selectedImages.add(imageInfo);
        }
        List<ImageInfo> currentImageList;
        // With no shown list there is no diff, but the selection change still stands.
        if ((currentImageList = getImageList().getValue()) == null) {
            return null;
        }
        return DiffUtil.calculateDiff(new ToggleSelectDiffCallback(currentImageList, this.selectedImages, oldSelectedList));
    }

    public interface Event {
    }

    /**
     * Carries the result code for the host activity and, for a confirmed pick only, the result
     * Intent; data is null for cancel.
     */
    public static final class ClosePageEvent implements Event {
        private final int resultCode;
        private final Intent data;

        public ClosePageEvent(int resultCode) {
            this(resultCode, null);
        }

        public ClosePageEvent(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }

        public Intent getData() {
            return data;
        }

        public int getResultCode() {
            return resultCode;
        }
    }
}
