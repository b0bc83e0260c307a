/*
 * Shows a back-camera preview whose frames go to a BarcodeAnalyser on one background thread, and
 * can also scan barcodes in an image picked from the album. onViewCreated finds the views, wires
 * the menu and result-point listeners, sets the scan style, builds the analyser and then starts
 * the camera, asking for permission first if needed. Camera hits, tapped result points and album
 * hits all pass through deliverResult to the OnResultListener. deliverResult then calls
 * closeScanner, which turns off the torch, detaches the views and finishes the host activity.
 * torchOn holds the torch state between the menu and the camera control.
 */
package com.evtedex.scanner.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.scanner.OnResultListener;
import com.evtedex.scanner.R;
import com.evtedex.scanner.ScanConfig;
import com.evtedex.scanner.analyser.BarcodeAnalyser;
import com.evtedex.scanner.utils.ImageUtils;
import com.evtedex.scanner.view.ScanActionMenuView;
import com.evtedex.scanner.view.ScanResultPointView;
import com.evtedex.scanner.view.ViewfinderView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 相机预览
 */
public class ScanPreviewFragment extends Fragment {

    /**
     * The three request codes are distinct, so onRequestPermissionsResult and onActivityResult can
     * tell camera permission, storage permission and album pick apart. The two PERMISSION codes go
     * through requestPermissions, and PICK_IMAGE goes through startActivityForResult.
     */
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 0x1;
    public static final int REQUEST_CODE_PICK_IMAGE = 0x2;
    public static final int REQUEST_CODE_PERMISSION_STORAGE = 0x3;

    private View statusBarView;
    private PreviewView previewView;
    private FrameLayout rootLayout;
    private ViewfinderView viewfinder;
    private ScanActionMenuView actionMenuView;
    private ScanResultPointView resultPointView;
    private OnResultListener resultListener;
    private ScanResultPointView.OnResultPointClickListener resultPointClickListener;
    /**
     * Set by bindToLifecycle once the camera provider is ready and null until then, so torch calls
     * made before that point only change the flag and the menu icon.
     */
    private Camera camera;
    private BarcodeAnalyser barcodeAnalyser;
    private WeakReference fragmentReference;
    /**
     * Mirrors whether the torch was switched on. enableTorch2 and disableTorch check it first, so
     * repeated calls do nothing, and closeScanner relies on this to switch off only a lit torch.
     */
    private boolean torchOn = false;
    /**
     * Created lazily in startCamera and shut down in onDestroyView, which then sets it to null so
     * a later startCamera builds a new one.
     */
    private ExecutorService analysisExecutor;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_scan_preview, container, false);
        fragmentReference = new WeakReference(this);
        return view;
    }

    /**
     * The order matters here: views must be found before listeners, config and analyser touch
     * them, and the analyser must exist before startCamera hands it to ImageAnalysis.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initScanConfig();
        initAnalyser();
        startCamera();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (analysisExecutor != null) {
            analysisExecutor.shutdown();
            analysisExecutor = null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private void initListener() {
        actionMenuView.setOnScanActionMenuListener(new ScanActionMenuView.OnScanActionMenuListener() {

            @Override
            public void onPhoto() {
                getImageFromAlbum();
            }

            // Flips the torch: when torchOn is true it is turned off, otherwise it is turned on,
            // and both paths also update the menu icon.
            @Override
            public void onLight() {
                if (torchOn) {
                    disableTorch();
                } else {
                    enableTorch2();
                }
            }

            @Override
            public void onClose() {
                closeScanner();
            }
        });

        resultPointView.setOnResultPointClickListener(new ScanResultPointView.OnResultPointClickListener() {
            @Override
            public void onPointClick(String result) {
                if (resultPointClickListener != null) {
                    resultPointClickListener.onPointClick(result);
                }
                returnSingleResult(result);
            }

            @Override
            public void onPointShow() {
                if (resultPointClickListener != null) {
                    resultPointClickListener.onPointShow();
                }
            }

            @Override
            public void onCancel() {
                closeScanner();
                if (resultPointClickListener != null) {
                    resultPointClickListener.onCancel();
                }
            }
        });
    }

    private void initView(View view) {
        rootLayout = view.findViewById(R.id.scan_root_view);
        previewView = view.findViewById(R.id.scan_preview);
        viewfinder = view.findViewById(R.id.scan_finder_view);
        statusBarView = view.findViewById(R.id.view_status_bar);
        actionMenuView = view.findViewById(R.id.scan_action_menu_view);
        // The close and photo buttons start hidden, and the menu itself is made visible only in
        // the granted branch of startCamera.
        actionMenuView.showClose(false);
        actionMenuView.showPhoto(false);
        resultPointView = view.findViewById(R.id.scan_result_point_view);
    }

    private void initScanConfig() {
        ScanConfig scanConfig = new ScanConfig.Builder()
                .setLaserStyle(ScanConfig.LaserStyle.IMAGE)
                .builder();
        viewfinder.setScanConfig(scanConfig);
        resultPointView.setScanConfig(scanConfig);
    }

    /**
     * The flag and icon change even when no camera is bound yet; the hardware torch is switched
     * only when camera is non-null.
     */
    private void enableTorch2() {
        if (!torchOn) {
            torchOn = true;
            actionMenuView.openLight();
            if (camera != null) {
                camera.getCameraControl().enableTorch(true); //开启闪光灯
            }
        }
    }

    private void disableTorch() {
        if (torchOn) {
            torchOn = false;
            actionMenuView.closeLight();
            if (camera != null) {
                camera.getCameraControl().enableTorch(false); //关闭闪光灯
            }
        }
    }

    private void initAnalyser() {
        barcodeAnalyser = new BarcodeAnalyser();
        barcodeAnalyser.setPreviewView(previewView);
        barcodeAnalyser.setAnalyze(true);
        // Each reported frame shows all its codes as tappable points over the frame bitmap.
        // Exactly one code is returned at once; with two or more, for example a QR code and a
        // barcode both in view, the points stay on screen until the user taps one.
        barcodeAnalyser.setOnCameraAnalyserCallback((bitmap, barcodeList) -> {
            resultPointView.setDatas(barcodeList, bitmap);
            resultPointView.setVisibility(View.VISIBLE);
            if (barcodeList.size() == 1) {
                Barcode barcode = barcodeList.get(0);
                String result = barcode.getDisplayValue();
                returnSingleResult(result);
            }
        });
    }

    /**
     * 扫描到结果
     */
    private void returnSingleResult(String result) {
        // Wraps one value in a one-item list and reports it as a successful camera scan; both the
        // auto-return and a tapped point come through here.
        ArrayList<String> results = new ArrayList<>();
        results.add(result);
        deliverResult(true, true, results);
    }

    private void deliverResult(boolean success, boolean fromCamera, ArrayList<String> results) {
        // The listener is optional; with none set the result is dropped, but the scanner still
        // closes.
        if (resultListener != null) {
            resultListener.onResult(success, fromCamera, results);
        }
        closeScanner();
    }

    private void closeScanner() {
        // Turns off the torch, clears the static custom-view callback in ScanConfig, tears down
        // the finder view and detaches finder, preview and menu, then finishes the host activity
        // with a slide-out animation. Every delivered result ends here.
        disableTorch();
        ScanConfig.mCustomViewBindCallback = null;
        fragmentReference = null;
        viewfinder.destroyView();
        rootLayout.removeView(viewfinder);
        rootLayout.removeView(previewView);
        rootLayout.removeView(actionMenuView);
        requireActivity().finish();
        requireActivity().overridePendingTransition(0, R.anim.scan_activity_bottom_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a Uri is processed; a cancelled or empty pick does
        // nothing and leaves the camera running. Decoding runs on a new thread so bitmap loading
        // stays off the main thread.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getData() != null) {
                Uri pickPhotoUri = data.getData();
                if (pickPhotoUri != null) {
                    new Thread(() -> processUri(pickPhotoUri)).start();
                }
            }
        }
    }


    /**
     * 解析 uri 地址
     */
    public void processUri(Uri uri) {
        // Loads the bitmap, wraps it with rotation 0 and runs the analyser's ML Kit scanner on it.
        // On success the work is posted to the main thread through previewView: zero codes show a
        // toast and keep the scanner open, while three codes, say, are all delivered as a
        // three-item list marked not from the camera. A failure delivers success false with a null
        // list.
        Bitmap bitmap = ImageUtils.getBitmap(requireContext(), uri);
        if (bitmap == null) {
            Log.e("======", "decodeAbleBitmap == null");
            return;
        }
        InputImage image = InputImage.fromBitmap(bitmap, 0);
        barcodeAnalyser.getBarcodeScanner().process(image).addOnSuccessListener(barcodes -> previewView.post(() -> {
            Log.e("======", "barcodes.size():" + barcodes.size());
            if (barcodes.isEmpty()) {
                ToastUtils.shortToast(R.string.app_qr_code_no_code_found, requireContext());
            } else {
                ArrayList<String> results = new ArrayList<>();
                for (Barcode barcode : barcodes) {
                    String result = barcode.getDisplayValue();
                    Log.e("======", "value:" + result);
                    results.add(result);
                }
                deliverResult(true, false, results);
            }
        })).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("======", "onFailure---:" + e.toString());
                deliverResult(false, false, null);
            }
        });
    }

    private void startCamera() {
        // Without camera permission it asks and returns, and onRequestPermissionsResult calls back
        // here once the permission is granted. With permission it shows the finder and menu, then
        // binds once the provider future completes on the main executor.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
        } else {
            viewfinder.setVisibility(View.VISIBLE);
            actionMenuView.setVisibility(View.VISIBLE);
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());
            cameraProviderFuture.addListener(() -> {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    Preview preview = new Preview.Builder().build();
                    preview.setSurfaceProvider(previewView.getSurfaceProvider());
                    CameraSelector cameraSelector = new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                            .build();
                    // KEEP_ONLY_LATEST drops frames that arrive while the analyser is busy, so
                    // each analysis works on the newest frame.
                    ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build();
                    // One single-thread executor is kept per view, so analysis runs off the
                    // main thread, one frame at a time.
                    if (analysisExecutor == null) {
                        analysisExecutor = Executors.newSingleThreadExecutor();
                    }
                    imageAnalysis.setAnalyzer(analysisExecutor, barcodeAnalyser);
                    // If a camera was bound before, all use cases are unbound first, so the new
                    // preview and analysis replace the old ones instead of being added beside
                    // them.
                    if (camera != null) {
                        cameraProviderFuture.get().unbindAll();
                    }
                    // Binding to the view's lifecycle owner ties the camera to the view, so it
                    // stops when the view is destroyed.
                    camera = cameraProvider.bindToLifecycle(getViewLifecycleOwner(), cameraSelector, imageAnalysis, preview);
                } catch (Exception exception) {
                    // Any failure while getting the provider or binding is only logged, and camera
                    // stays as it was.
                    Log.e("ScanPreviewFragment", "Camera initialization failed: " + exception.getMessage());
                }
            }, ContextCompat.getMainExecutor(requireContext()));
        }
    }

    public void getImageFromAlbum() {
        // Opens the system image picker once write storage permission is held. Otherwise it
        // requests write and read access, and onRequestPermissionsResult re-enters here when the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            }, REQUEST_CODE_PERMISSION_STORAGE);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; for storage that is the write permission. An
        // empty array, as when the request is cancelled, counts as denied and shows a toast.
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startCamera();
            } else {
                ToastUtils.longToast(getString(R.string.camera_permission), requireContext());
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_STORAGE) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                getImageFromAlbum();
            } else {
                ToastUtils.longToast(getString(R.string.file_read_permission), requireContext());
            }
        }
    }

    /**
     * 结果回调
     */
    public void setResultCallBack(OnResultListener resultListener) {
        // Receives every delivered result: the success flag, whether it came from the camera, and
        // the list of values, which is null when album decoding fails.
        this.resultListener = resultListener;
    }

    /**
     * Optional listener that is told of point taps, point display and cancels, in addition to the
     * fragment's own handling of them.
     */
    public void setResultPointCallBack(ScanResultPointView.OnResultPointClickListener listener) {
        this.resultPointClickListener = listener;
    }
}
