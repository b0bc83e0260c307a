/*
 * Binds one row of the album list. It shows the album title followed by its image count in a
 * separate colour, then loads the cover with Glide. When there is no cover, it shows a solid
 * placeholder in the background colour. Albums and the context for colours both come from the
 * adapter passed in.
 */
package com.evtedex.lib.picker.gallery.ui;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.evtedex.base.BaseAdapter;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.databinding.ListItemAlbumBinding;
import com.evtedex.commonlib.model.media.AlbumInfo;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

class AlbumHolder extends BaseAdapter.BindingHolder {

    final GalleryAlbumFragment.AlbumAdapter adapter;

    private Drawable placeholder;

    AlbumHolder(GalleryAlbumFragment.AlbumAdapter adapter, ListItemAlbumBinding binding) {
        // BindingHolder is an inner class of BaseAdapter, so its constructor needs an enclosing
        // adapter instance, supplied with the qualified adapter.super(...) form.
        adapter.super(binding);
        this.adapter = adapter;
    }

    /**
     * Built on first use and then reused for every later bind of this holder.
     */
    private Drawable getPlaceholder() {
        if (placeholder == null) {
            placeholder = new ColorDrawable(ContextCompat.getColor(adapter.getContext(), R.color.primaryBackgroundColor));
        }

        return placeholder;
    }

    @Override
    public void onBindView(int position) {
        AlbumInfo albumInfo = adapter.getItem(position);

        // The recent album shows the fixed all-photos label instead of its own display name.
        if (albumInfo.isRecentAlbum()) {
            ((ListItemAlbumBinding) binding).albumNameTextView.setText(R.string.NeedProof_upload_dropdown3_access_file_allPhoto);
        } else {
            ((ListItemAlbumBinding) binding).albumNameTextView.setText(albumInfo.displayName);
        }
        ((ListItemAlbumBinding) binding).albumNameTextView.append("   ");
        ((ListItemAlbumBinding) binding).albumNameTextView.append(new ForegroundColorSpanString(String.valueOf(albumInfo.imagesPosition.size()),
                ContextCompat.getColor(adapter.getContext(), R.color.NC06)).create());

        Uri uri = albumInfo.getData();
        if (uri != null) {
            Glide.with(((ListItemAlbumBinding) binding).imageView)
                    .load(uri)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(getPlaceholder()))
                    .into(((ListItemAlbumBinding) binding).imageView);
        } else {
            // Clearing cancels any load still pending for this recycled view, so an earlier
            // album's cover cannot replace the placeholder set next.
            Glide.with(((ListItemAlbumBinding) binding).imageView).clear(((ListItemAlbumBinding) binding).imageView);
            ((ListItemAlbumBinding) binding).imageView.setImageDrawable(getPlaceholder());
        }
    }
}
