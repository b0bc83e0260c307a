/*
 * Capture screen that photographs into an on-screen crop frame, with the hint text chosen by the
 * card type from the "i2" extra (front by default) and the target file taken from "i1". The
 * capture button takes a photo through CustomCamera, crops it to the frame, saves it to that path
 * with BitMapUtils, then opens CameraPreviewActivity. A RESULT_OK from the preview makes this
 * activity finish with RESULT_OK; any other result leaves it open for another shot. An
 * accelerometer listener, registered in initListener and removed in onDestroy, refocuses after
 * movement, and setFlash applies the flash mode chosen in the popup.
 */
package com.evtedex.open.activity.upload;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.open.R;
import com.evtedex.open.interfaces.FlashCallBack;
import com.evtedex.open.view.CameraFlashPopupWindow;
import com.evtedex.open.view.CustomCamera;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class CustomCameraActivity extends BaseActivity implements SensorEventListener, FlashCallBack {
    public static final int TYPE_IDCARD_FRONT = 0x01;
    public static final int TYPE_IDCARD_BACK = 0x02;

    public static final int REQUEST_CODE = 0x13;
    public static final int RESULT_CODE = 0x14;

    private ImageView flashButton;
    private ImageView closeButton;
    private RelativeLayout centerView;
    private CustomCamera camera;
    private View cropContainer;
    private ImageView cropImage;
    private String outputPath;
    private TextView hintText;
    private View optionView;

    private int cardType;
    /**
     * Holds the last accelerometer reading per axis; each new event is compared with the one
     * before it.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private CameraFlashPopupWindow flashPopup;

    /**
     * The first event has nothing to compare with, so it only seeds lastX, lastY and lastZ.
     */
    private boolean isFirstSensorEvent = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before initView, which picks the hint text from cardType.
        cardType = getIntent().getIntExtra("i2", TYPE_IDCARD_FRONT);
        outputPath = getIntent().getStringExtra("i1");
        setContentView(R.layout.activity_customcamera);
        initId();
        initView();
        initListener();
    }

    @Override
    protected int getWrapBackgroundColor() {
        return statusBarColor();
    }

    private void initId() {
        camera = findViewById(R.id.camera_surface);
        cropContainer = findViewById(R.id.camera_crop_container);
        cropImage = findViewById(R.id.camera_crop);
        closeButton = findViewById(R.id.imgClose);
        flashButton = findViewById(R.id.imgFlash);
        optionView = findViewById(R.id.camera_option);
        hintText = findViewById(R.id.hintText);
    }

    private void initListener() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        //拍照
        RxView.clicks(findViewById(R.id.camera_take))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        takePhoto();
                    }
                });
        //聚焦
        RxView.clicks(findViewById(R.id.camera_surface))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Focusing is attempted only when CustomCamera holds a Camera and its
                        // isStart flag is set.
                        if (camera != null && camera.getCamera() != null && camera.isStart) {
                            camera.focus();
                        }
                    }
                });

        //退出
        RxView.clicks(findViewById(R.id.imgClose))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        CustomCameraActivity.this.finish();
                    }
                });
        //闪光灯
        RxView.clicks(findViewById(R.id.imgFlash))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        showFlashPopup();
                    }
                });
    }

    private void initView() {
        flashPopup = new CameraFlashPopupWindow(this, this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setEnableGesture(false);
        // A card type other than the two constants leaves the hint text as the layout defines it.
        if (cardType == TYPE_IDCARD_FRONT) {
            hintText.setText(getResources().getString(R.string.camera_hint_zheng));
        } else if (cardType == TYPE_IDCARD_BACK) {
            hintText.setText(getResources().getString(R.string.camera_hint_fan));
        }
        centerView = findViewById(R.id.centerview);
        camera.registerCallBack(new CustomCamera.OnCameraCallBack() {
            @Override
            public void onPreViewSizeCallBack(Camera.Size size) {
                // Widens centerView to the preview's aspect ratio at the camera view's height. For
                // a 1920x1080 preview in a view 1080 high, width = 1080*1920/1080 = 1920.
                // Multiplying before dividing keeps integer precision, and a zero height (view not
                // yet laid out) skips the update.
                int height = camera.getHeight();
                if (height > 0) {
                    int width = height * size.width / size.height;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) centerView.getLayoutParams();
                    layoutParams.width = width;
                    centerView.setLayoutParams(layoutParams);
                    centerView.requestLayout();
                    centerView.invalidate();
                }
            }
        });
    }

    private void showFlashPopup() {
        if (flashPopup == null) return;
        int[] location = new int[2];
        flashButton.getLocationOnScreen(location);
        // showAtLocation with NO_GRAVITY takes screen coordinates, so the popup opens at the flash
        // button's right edge, level with its top.
        flashPopup.showAtLocation(flashButton, Gravity.NO_GRAVITY, location[0] + flashButton.getWidth(), location[1]);
    }

    private void takePhoto() {
        camera.takePhoto(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The callback's camera parameter shadows the field, which is why the code below
                // uses CustomCameraActivity.this.camera. With no output path the shot is discarded
                // and no preview opens.
                if (outputPath != null) {
                    File file = new File(outputPath);
                    // Any earlier capture at the path is removed, and missing parent directories
                    // are created, before writing.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    try {
                        // The crop box is passed as fractions of the camera view size. With the
                        // container spanning 40..960 and the camera at 0 and 1000 wide, left =
                        // 0.04 and right = 0.96. Top and bottom use cropImage's edges, which are
                        // relative to its own parent, divided by the camera height.
                        float widthLeft = (cropContainer.getLeft() - CustomCameraActivity.this.camera.getLeft()) * 1f / CustomCameraActivity.this.camera.getWidth();
                        float heightTop = cropImage.getTop() * 1f / CustomCameraActivity.this.camera.getHeight();
                        float widthRight = cropContainer.getRight() * 1f / CustomCameraActivity.this.camera.getWidth();
                        float heightBottom = cropImage.getBottom() * 1f / CustomCameraActivity.this.camera.getHeight();
                        BitMapUtils.saveBitMap(CustomCameraActivity.this, outputPath, data, widthLeft,
                                heightTop, widthRight, heightBottom, true);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs in finally, so the preview opens even when saving throws.
                        Intent intent = new Intent(mContext, CameraPreviewActivity.class);
                        intent.putExtra("i1", outputPath);
                        startActivityForResult(intent, 0x378);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes this screen; retake or back from the preview returns here for
        // another shot. The result carries no data, so the caller finds the image at the path it
        // passed in.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Reads the "result" string extra; a null intent gives an empty string, while an intent
     * without that extra gives null.
     */
    public static String getResult(Intent data) {
        if (data != null) {
            return data.getStringExtra("result");
        }
        return "";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        } else {
            int orientation = getResources().getConfiguration().orientation;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Accelerometer values are per-axis acceleration in m/s², gravity included.
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        if (isFirstSensorEvent) {
            lastX = x;
            lastY = y;
            lastZ = z;
            isFirstSensorEvent = false;
            return;
        }
        float deltaX = Math.abs(lastX - x);
        float deltaY = Math.abs(lastY - y);
        float deltaZ = Math.abs(lastZ - z);
        // A jump above 2.5 on any axis restarts the preview and refocuses. For example, y falling
        // from 9.8 to 6.9 gives a delta of 2.9 and triggers it, while 9.8 to 8.0 (a delta of 1.8)
        // does not.
        if (deltaX > 2.5 || deltaY > 2.5 || deltaZ > 2.5) {
            if (camera != null && camera.getCamera() != null && camera.isStart) {
                camera.startPreview();
                camera.focus();
            }
        }
        // These are updated on every event, so the check compares consecutive readings rather than
        // a fixed starting pose.
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops sensor callbacks from reaching the destroyed activity; the
        // listener was registered in initListener.
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void setFlash(int flashMode) {
        // The camera mode is switched first, then the button icon is set to match it.
        camera.switchFlashLight(flashMode);
        //2 开启, 3 关闭, 其它 自动
        if (flashMode == 2) {
            flashButton.setImageResource(R.drawable.openflash_black);
        } else if (flashMode == 3) {
            flashButton.setImageResource(R.drawable.closeflash_black);
        } else {
            flashButton.setImageResource(R.drawable.autoflash_black);
        }
    }
}
