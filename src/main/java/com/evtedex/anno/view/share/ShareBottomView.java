/*
 * Footer view for a share image. Each constructor inflates the same layout, adds it as a
 * wrap-content child, and keeps a reference to its code ImageView so updateCodeView can swap the
 * bitmap later.
 */
package com.evtedex.anno.view.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtedex.anno.R;

public class ShareBottomView extends LinearLayout {

    private View mRoot;
    private ImageView codeImageView;

    public ShareBottomView(Context context) {
        super(context);
        initView();
    }

    public ShareBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShareBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShareBottomView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the layout root's own layout params; addView below
        // supplies wrap_content for both dimensions.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.share_bottom_pic_layout, null);
        codeImageView = mRoot.findViewById(R.id.share_bottom_pic_code);
        addView(mRoot, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void updateCodeView(Bitmap bitmap){
        // Not null-checked; passing null clears the image.
        codeImageView.setImageBitmap(bitmap);
    }
}
