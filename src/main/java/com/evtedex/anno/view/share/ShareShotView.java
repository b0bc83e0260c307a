/*
 * Composite share view. On construction it inflates share_shot_layout to fill the parent, then 100
 * ms later captures the content layout as a bitmap and shows it in the preview image, or hides the
 * preview area if capture returns null. setCodeView forwards a code bitmap to the embedded
 * ShareBottomView, and setShotImagePath sets the main image; both ignore null.
 */
package com.evtedex.anno.view.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtedex.anno.R;
import com.evtedex.commonlib.utils.BitMapUtils;

public class ShareShotView extends LinearLayout {

    private View mRoot;

    /**
     * Main image set through setShotImagePath.
     */
    private ImageView shotImageView;
    private ShareBottomView bottomView;
    private LinearLayout mLnContent;
    /**
     * Preview image filled from the delayed capture of mLnContent.
     */
    private ImageView realImageView;
    private RelativeLayout realImageLayout;

    public ShareShotView(Context context) {
        super(context);
        initView();
    }

    public ShareShotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShareShotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShareShotView(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.share_shot_layout, null);

        shotImageView = mRoot.findViewById(R.id.share_shot_view);
        bottomView = mRoot.findViewById(R.id.share_shot_bottom);
        mLnContent = mRoot.findViewById(R.id.share_shot_content_ln);
        realImageView = mRoot.findViewById(R.id.share_shot_iv_real);
        realImageLayout = mRoot.findViewById(R.id.share_shot_real_iv_rl);
        addView(mRoot, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Called from initView, so every constructor schedules one capture.
        showRealBitmap();
    }

    /**
     * 延时截取内容区域，显示到预览图上；截取失败则隐藏预览区域
     */
    private void showRealBitmap() {
        // A Handler built with no Looper binds to the constructing thread's looper, so the view
        // must be created on a looper thread such as the main thread. The delay gives layout a
        // chance to run before the content is captured.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getBitMap();
                if(bitmap != null) {
                    realImageView.setImageBitmap(bitmap);
                } else {
                    // The whole preview container is hidden, not just its image, so no empty frame
                    // remains.
                    realImageLayout.setVisibility(View.GONE);
                }
            }
        },100);
    }

    public void setCodeView(Bitmap bitmap){
        if(bitmap != null) {
            bottomView.updateCodeView(bitmap);
        }
    }

    /**
     * Captures mLnContent only, not the whole view; showRealBitmap relies on this for the preview.
     */
    public Bitmap getBitMap() {
        return BitMapUtils.getViewBitmap(mLnContent);
    }

    /**
     * Takes a Bitmap despite its name; a null argument leaves the current image unchanged.
     */
    public void setShotImagePath(Bitmap bitmap) {
        if(null!=bitmap){
            shotImageView.setImageBitmap(bitmap);
        }
    }
}
