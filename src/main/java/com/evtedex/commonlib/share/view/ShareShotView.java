/*
 * Puts a screenshot and a share footer into one layout and renders that layout to a bitmap.
 * Callers set the screenshot, the footer style and the QR code first, then call getBitMap, which
 * captures only contentLayout.
 */
package com.evtedex.commonlib.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.BitMapUtils;

/**
 * 分享截屏图片
 */
public class ShareShotView extends LinearLayout {

    private View rootView;
    private ImageView shotView, realImage;
    private ShareBottomView bottomView;
    private LinearLayout contentLayout;
    private RelativeLayout realImageLayout;

    public ShareShotView(Context context) {
        super(context);
        initViews();
    }

    public ShareShotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShareShotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ShareShotView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
    private void initViews(){
        // Inflated with no parent and then added with MATCH_PARENT in both directions, so the size
        // is set here, not by the root's XML layout params.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.share_shot_layout,null);
        shotView = rootView.findViewById(R.id.share_shot_view);
        bottomView = rootView.findViewById(R.id.share_shot_bottom);
        contentLayout = rootView.findViewById(R.id.share_shot_content_ln);
        realImage = rootView.findViewById(R.id.share_shot_iv_real);
        realImageLayout = rootView.findViewById(R.id.share_shot_real_iv_rl);
        addView(rootView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    }

    /**
     * 获取合成后 Bitmap
     *
     * @return 当前总布局的Bitmap
     */
    public Bitmap getBitMap() {
        // Renders only contentLayout, so call this after the image and footer are set.
        return BitMapUtils.getViewBitmap(contentLayout);
    }

    /**
     * 设置UI显示
     * @param bundle 数据bundle
     */
    public void setBottomViewStyle(Bundle bundle){
        // Forwards to the footer, where a null bundle changes nothing.
        bottomView.setViewStyle(bundle);
    }

    /**
     * 设置二维码图片
     * @param url 文案
     * @return 当前
     */
    public ShareShotView setCodeView(String url){
        // An empty url leaves the current QR code in place.
        bottomView.updateCodeView(url);
        return this;
    }

    /**
     * 设置显示的屏幕图片
     * @param path 截屏图片
     */
    public void setShotImagePath(Bitmap path) {
        // A null bitmap keeps the image that is already shown.
        if (path != null) {
            shotView.setImageBitmap(path);
        }
    }
    public void setShotWidth(int width) {
        // A width of zero or less is ignored. Only realImage is resized, not shotView.
        if(width<=0){return;}
        ViewGroup.LayoutParams layoutParams =realImage.getLayoutParams();
        layoutParams.width=width;
        realImage.setLayoutParams(layoutParams);
    }
}
