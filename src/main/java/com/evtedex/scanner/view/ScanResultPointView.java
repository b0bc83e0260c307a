/*
 * Draws the snapshot a scan produced, scaled to cover the view like the camera preview, and marks
 * each barcode's center with a filled dot and white ring. setDatas replaces the codes and bitmap
 * and asks for a redraw; onDraw rebuilds the dot positions each time, and onTouchEvent checks a
 * lift against them to report the tapped code's display value. A cancel label in the top start
 * corner reports onCancel.
 */
package com.evtedex.scanner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.scanner.ScanConfig;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the frame the codes were found in with a point on each code. With several codes the user
 * taps one; "cancel" closes the scanner.
 */
public class ScanResultPointView extends FrameLayout {

    public interface OnResultPointClickListener {
        void onPointClick(String result);

        void onPointShow();

        void onCancel();
    }

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final List<Barcode> barcodes = new ArrayList<>();
    /**
     * Screen positions of the dots from the last onDraw, as {x, y, index}; empty until the view
     * has drawn.
     */
    private final List<float[]> points = new ArrayList<>();
    /**
     * 12 dp; dots are drawn at this radius, while taps are accepted within twice it.
     */
    private final float radius;
    private Bitmap bitmap;
    private ScanConfig scanConfig;
    private OnResultPointClickListener listener;

    public ScanResultPointView(Context context) {
        this(context, null);
    }

    public ScanResultPointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        pointPaint.setColor(0xFF2B8CFF);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(radius / 4f);

        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(Color.WHITE);
        cancel.setTextSize(16);
        int padding = (int) radius;
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public void setScanConfig(ScanConfig scanConfig) {
        this.scanConfig = scanConfig;
    }

    public void setOnResultPointClickListener(OnResultPointClickListener listener) {
        this.listener = listener;
    }

    /**
     * The codes found in the bitmap; with more than one, the listener hears onPointShow.
     */
    public void setDatas(List<Barcode> barcodeList, Bitmap bitmap) {
        barcodes.clear();
        if (barcodeList != null) {
            barcodes.addAll(barcodeList);
        }
        this.bitmap = bitmap;
        // Cleared so a tap before the next draw can't match the previous codes' positions.
        points.clear();
        invalidate();
        // onPointShow fires only for two or more codes; a single code is not announced here.
        if (barcodes.size() > 1 && listener != null) {
            listener.onPointShow();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        points.clear();
        float scale = 1f;
        float dx = 0;
        float dy = 0;
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Centre crop, as the preview shows the camera.
            scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
            dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, dy);
            canvas.drawBitmap(bitmap, matrix, null);
        }
        for (int i = 0; i < barcodes.size(); i++) {
            Rect box = barcodes.get(i).getBoundingBox();
            // Codes without a bounding box get no dot and can't be tapped.
            if (box == null) continue;
            // Each box center goes through the same scale and offset used for the bitmap.
            float x = dx + box.exactCenterX() * scale;
            float y = dy + box.exactCenterY() * scale;
            // The third value is the code's index in barcodes.
            points.add(new float[]{x, y, i});
            canvas.drawCircle(x, y, radius, pointPaint);
            canvas.drawCircle(x, y, radius, ringPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed so the gesture keeps arriving here, but only the lift is tested.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        RectF hit = new RectF();
        for (float[] point : points) {
            // Hit area is a square four radii wide around the dot, 48 dp for a 12 dp radius; the
            // first dot in list order that contains the point wins.
            hit.set(point[0] - radius * 2, point[1] - radius * 2, point[0] + radius * 2, point[1] + radius * 2);
            if (hit.contains(event.getX(), event.getY())) {
                if (listener != null) {
                    // The stored index maps the dot back to its barcode even when earlier codes
                    // were skipped for lacking a box.
                    listener.onPointClick(barcodes.get((int) point[2]).getDisplayValue());
                }
                return true;
            }
        }
        return true;
    }
}
