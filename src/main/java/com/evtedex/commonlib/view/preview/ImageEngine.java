/*
 * Shows an image given as a String through Glide, inside a ScrollView so that images taller than
 * the view can be scrolled.
 */
package com.evtedex.commonlib.view.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

public class ImageEngine extends AbsPreviewEngine<String> {
    private ScrollView scrollView;
    private ImageView imageView;

    @Override
    public void display() {
        // display does nothing until getView has created the ImageView; the String source goes to
        // Glide unchanged.
        if (imageView == null) {
            return;
        }

        Glide.with(imageView.getContext()).load(source).into(imageView);
    }

    @Override
    public View getView(Context context) {
        if (imageView == null) {
            scrollView = new ScrollView(context);
            scrollView.setVerticalScrollBarEnabled(false);

            imageView = new ImageView(context);

            // Width fills the ScrollView and height wraps the image, which is what lets tall
            // images scroll.
            scrollView.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return scrollView;
    }
}
