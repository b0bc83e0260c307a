/*
 * A SurfaceView that owns a legacy android.hardware.Camera and ties it to the surface lifecycle.
 * surfaceCreated opens the default camera, sets the orientation and the chosen preview and picture
 * sizes, passes the preview size to registered listeners and starts the preview. surfaceDestroyed
 * stops and releases the camera. Focus, flash, capture and startPreview all act on the shared
 * camera field and do nothing while it is null: before the surface exists, after it is destroyed,
 * or after opening failed. A listener must be registered before the surface is created to receive
 * the preview size.
 */
package com.evtedex.open.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class CustomCamera  extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Every constructor creates this list through initHolder, so it is never null.
     */
    private List<OnCameraCallBack> callBacks;
    private static String TAG = CustomCamera.class.getName();
    /**
     * Set to true only after surfaceCreated starts the preview, and set to false on release. The
     * public startPreview and takePhoto methods leave it unchanged.
     */
    public boolean isStart;
    private Camera camera;
    private Camera.Size previewSize;
    public interface OnCameraCallBack{
        /**
         * 可用宽高的回调
         */
        void onPreViewSizeCallBack(Camera.Size size);
    }
    public CustomCamera(Context context) {
        super(context);
        initHolder();
    }
    /**
     * Picks the widest size whose width divided by height equals 16:9, or else the widest size
     * overall. For example, from 1920x1080, 1280x720 and 2048x1536, both 16:9 sizes match and
     * 1920x1080 wins. From 2048x1536 and 1600x1200 neither matches, so 2048x1536 is returned. An
     * empty list returns null.
     */
    private Camera.Size chooseSize(List<Camera.Size> options) {
        Camera.Size selected = null;

        // This is the float nearest 16/9, and it is compared with ==. So 1280x720 matches, but
        // 854x480 (about 1.779) does not.
        float deviveRatio = 1.7777778F;

        for (Camera.Size current: options) {
            // 设备支持的分辨率的宽，除以高（宽或高都应该用手机支持分辨率中的宽高）
            float currentRatio = (float) current.width / (float) current.height;
            // 在所有宽高比例是16:9的宽高中选像宽最大的
            if (currentRatio == deviveRatio && (null == selected || current.width > selected.width)) {
                selected = current;
            }
        }

        // This fallback runs only when no size passed the exact 16:9 test.
        if (selected == null) {
            // 没有16:9的宽高时选像宽最大的
            for (Camera.Size current: options) {
                if (null == selected || current.width > selected.width) {
                    selected = current;
                }
            }
        }
        return selected;
    }


    private void initHolder(){
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // Keeps the screen awake while the surface is shown.
        holder.setKeepScreenOn(true);
        callBacks = new ArrayList<>();
    }

    /**
     * The preview is stopped before the camera is released. The field is then set to null so later
     * calls do nothing and the next surfaceCreated opens a fresh camera.
     */
    private void releaseCamera(){
        if (camera != null){
            camera.stopPreview();
            isStart = false;
            camera.release();
            camera = null;
        }
    }

    /**
     * Camera.open() opens the first back-facing camera and returns null if there is none. Any
     * exception, such as the camera being busy or permission being denied, also becomes null here.
     */
    public static Camera openCamera(){
        try {
            return Camera.open();
        } catch (Exception e){
            return null;
        }
    }
    public void focus(){
        if (camera != null) {
            try {
                // A null callback starts autofocus with no notice of the result. Exceptions, for
                // example when the preview is not running, are caught and only printed.
                camera.autoFocus(null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Toggles between on and off. Only the "off" mode switches to on and returns true. Any other
     * mode (on, auto, torch) switches to off and returns false. A null flash mode means the flash
     * is not supported, so nothing changes and false is returned, as it is when there is no
     * camera.
     */
    public boolean switchFlashLight(){
        if (camera != null){
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getFlashMode() == null) {
                return false;
            }
            if (parameters.getFlashMode().equals("off")) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                camera.setParameters(parameters);
                return true;
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        }
        return false;
    }

    /**
     * 设置拍照闪关灯模式
     * */
    public void switchFlashLight(int flash){
        // Uses the same codes as the flash popup: 2 turns the flash on, 3 turns it off, and any
        // other value, including 1, sets auto.
        if (camera != null){
            Camera.Parameters parameters = camera.getParameters();
            if (flash == 2){
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                camera.setParameters(parameters);
            }else if (flash == 3){
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }else{
                //自动模式
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                camera.setParameters(parameters);
            }
        }
    }



    public void takePhoto(Camera.PictureCallback pictureCallback){
        if (camera != null){
            try {
                // There is no shutter or raw callback; only the JPEG data reaches pictureCallback.
                // The legacy camera stops its preview after a capture, so startPreview must be
                // called to show it again.
                camera.takePicture(null, null, pictureCallback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void registerCallBack(OnCameraCallBack callBack){
        if (callBack != null && callBacks != null){
            // A null listener is ignored. Registering the same listener twice makes it get
            // notified twice.
            callBacks.add(callBack);
        }
    }

    public void startPreview(){
         if (camera != null){
             camera.startPreview();
         }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is opened each time the surface appears and released in surfaceDestroyed.
        camera = openCamera();
        if (camera != null){
            try {
                camera.setPreviewDisplay(holder);
                Camera.Parameters params = camera.getParameters();
                //设置预览图像显示方向
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In portrait the preview is turned 90 degrees and captured JPEGs are tagged
                    // with the same rotation. Landscape uses 0.
                    camera.setDisplayOrientation(90);
                    params.setRotation(90);
                } else {
                    camera.setDisplayOrientation(0);
                    params.setRotation(0);
                }
                //获取预览尺寸
                List<Camera.Size> prelist = params.getSupportedPreviewSizes();
                // This is null when the supported list is empty. Listeners still receive the value
                // even then.
                previewSize = chooseSize(prelist);
                //获取图片尺寸
                List<Camera.Size> picList = params.getSupportedPictureSizes();
                Camera.Size picSize = chooseSize(picList);
                if (previewSize != null) {
                    params.setPreviewSize(previewSize.width, previewSize.height);
                }
                // Listeners are notified before setParameters runs, so they get the chosen size
                // even if applying the parameters fails afterwards.
                if(callBacks != null &&  callBacks.size() > 0){
                    for(OnCameraCallBack callBack: callBacks){
                        callBack.onPreViewSizeCallBack(previewSize);
                    }
                }

                if (picSize != null) {
                    params.setPictureSize(picSize.width, picSize.height);
                }
                // Parameters are applied before the preview starts, and focus runs last because
                // autofocus needs a running preview.
                camera.setParameters(params);
                camera.startPreview();
                isStart = true;
                focus();
            } catch (Exception error) {
                // The retry keeps only the orientation and drops the chosen sizes, then starts the
                // preview again. If that also fails, the camera is released and set to null, so
                // all other methods do nothing and isStart stays false.
                Log.d(TAG, "Error setting camera preview: " + error.getMessage());
                try {
                    Camera.Parameters params = camera.getParameters();
                    //设置预览图像显示方向
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        camera.setDisplayOrientation(90);
                        params.setRotation(90);
                    } else {
                        camera.setDisplayOrientation(0);
                        params.setRotation(0);
                    }
                    camera.setParameters(params);
                    camera.startPreview();
                    isStart = true;
                    focus();
                }catch (Exception e){
                     error.printStackTrace();
                     camera.release();
                     camera = null;
                }
            }
        }
    }

    /**
     * Nothing is redone when the surface size changes; the sizes chosen at creation stay in
     * effect.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
           // Releasing here frees the camera for other apps and makes the next surfaceCreated open
           // it again.
           releaseCamera();
    }

    public CustomCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    public CustomCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHolder();
    }

    /**
     * This four-argument View constructor exists only from API 21, as the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomCamera(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHolder();
    }
}
