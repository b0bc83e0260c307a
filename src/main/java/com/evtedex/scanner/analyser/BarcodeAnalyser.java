/*
 * Runs ML Kit barcode detection on each camera frame while the analyze flag is set. The first
 * detection with codes clears the flag, so later frames are closed unread until setAnalyze(true)
 * is called again. It then posts the codes and a preview snapshot to the main thread. The preview
 * view and callback must be set before a hit, or the result has no snapshot or is not delivered.
 */
package com.evtedex.scanner.analyser;

import android.graphics.Bitmap;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.view.PreviewView;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/**
 * Scans camera frames for barcodes. The first frame with codes stops the analysis and hands the
 * codes, with a snapshot of the preview, to the callback on the main thread.
 */
public class BarcodeAnalyser implements ImageAnalysis.Analyzer {

    public interface OnCameraAnalyserCallback {
        void onSuccess(Bitmap bitmap, List<Barcode> barcodes);
    }

    private final BarcodeScanner barcodeScanner = BarcodeScanning.getClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because frames are analysed off the UI thread while setAnalyze may be called from
     * it.
     */
    private volatile boolean analyze;
    private PreviewView previewView;
    private OnCameraAnalyserCallback callback;

    public BarcodeScanner getBarcodeScanner() {
        return barcodeScanner;
    }

    public void setAnalyze(boolean analyze) {
        this.analyze = analyze;
    }

    public void setPreviewView(PreviewView previewView) {
        this.previewView = previewView;
    }

    public void setOnCameraAnalyserCallback(OnCameraAnalyserCallback callback) {
        this.callback = callback;
    }

    @Override
    @androidx.camera.core.ExperimentalGetImage
    public void analyze(@NonNull ImageProxy imageProxy) {
        Image mediaImage = imageProxy.getImage();
        // Every frame must be closed or CameraX stops delivering new ones; skipped frames close
        // here, processed ones in the complete listener.
        if (!analyze || mediaImage == null) {
            imageProxy.close();
            return;
        }
        InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
        barcodeScanner.process(image)
                .addOnSuccessListener(barcodes -> {
                    // Rechecked because frames already in flight can finish after a hit; the first
                    // to pass clears the flag so later results are dropped.
                    if (analyze && barcodes != null && !barcodes.isEmpty()) {
                        analyze = false;
                        mainHandler.post(() -> {
                            if (callback != null) {
                                // PreviewView.getBitmap belongs on the UI thread, which is why it
                                // is read inside the posted task.
                                Bitmap bitmap = previewView == null ? null : previewView.getBitmap();
                                callback.onSuccess(bitmap, barcodes);
                            }
                        });
                    }
                })
                .addOnCompleteListener(task -> imageProxy.close());
    }
}
