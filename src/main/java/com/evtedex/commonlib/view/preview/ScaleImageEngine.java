/*
 * Shows a OneOfSource image in a ScaleImageView through Glide, checking fields in the order uri,
 * file, asset, url, stream; any other case leaves the view unchanged.
 */
package com.evtedex.commonlib.view.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evtedex.commonlib.view.weight.ScaleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.IOException;
import java.io.InputStream;

public class ScaleImageEngine extends AbsPreviewEngine<OneOfSource> {
    private ScaleImageView imageView;

    @Override
    public void display() {
        // Returns without doing anything until getView has created the image view.
        if (imageView == null) {
            return;
        }
        // Binding Glide to the view ties the request to that view's lifecycle.
        RequestManager manager = Glide.with(imageView);
        RequestBuilder<Drawable> builder;

        if (source.uri != null) {
            builder = manager.load(source.uri);
        } else if (source.file != null) {
            builder = manager.load(source.file);
        } else if (source.assetName != null) {
            // Assets are decoded to a Bitmap on the calling thread, and try-with-resources closes
            // the stream; if the asset fails to open, the view is left unchanged.
            try (InputStream in = imageView.getContext().getAssets().open(source.assetName)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                builder = manager.load(bitmap);
            } catch (IOException e) {
                return;
            }
        } else if (source.url != null) {
            builder = manager.load(source.url);
        } else if (source.inputStream != null) {
            // The stream is decoded synchronously on the caller's thread before Glide receives the
            // result.
            builder = manager.load(BitmapFactory.decodeStream(source.inputStream));
        } else {
            return;
        }
        builder.into(imageView);
    }

    @Override
    public View getView(Context context) {
        if (imageView == null) {
            imageView = new ScaleImageView(context);
        }

        return imageView;
    }
}
