/*
 * Tells DiffUtil how a grid of images changes when only the selection changes. The old and new
 * lists are the same images list, and what differs is each image's position in the previous
 * selection versus the current one.
 */
package com.evtedex.lib.picker.gallery;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.evtedex.commonlib.model.media.ImageInfo;

import java.util.List;

public class ToggleSelectDiffCallback extends DiffUtil.Callback {

    public static final String SELECT_INDEX_CHANGED = "select_index_changed";

    private final List images;
    private final List previousSelection;
    private final List currentSelection;

    public ToggleSelectDiffCallback(List<ImageInfo> images, List<ImageInfo> previousSelection, List<ImageInfo> currentSelection) {
        this.images = images;
        this.previousSelection = previousSelection;
        this.currentSelection = currentSelection;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // indexOf returns -1 for an unselected image, so an image that is unselected both times
        // counts as unchanged.
        int oldIndex = previousSelection.indexOf(images.get(oldItemPosition));
        int newIndex = currentSelection.indexOf(images.get(newItemPosition));
        return oldIndex == newIndex;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return images.get(oldItemPosition).equals(images.get(newItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Bundle diff = new Bundle();

        int oldIndex = previousSelection.indexOf(images.get(oldItemPosition));
        int newIndex = currentSelection.indexOf(images.get(newItemPosition));

        // Only a renumbering while selected gets a payload. With previous [X, Y] and current [Y],
        // Y moves from 1 to 0 and gets one, while X moves from 0 to -1 and returns null, which
        // means a full rebind.
        if (oldIndex != -1 && newIndex != -1 && oldIndex != newIndex) {
            diff.putBoolean(SELECT_INDEX_CHANGED, true);
        } else {
            return null;
        }

        return diff;
    }

    @Override
    public int getNewListSize() {
        return images.size();
    }

    @Override
    public int getOldListSize() {
        return images.size();
    }
}
