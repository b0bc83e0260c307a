/*
 * Lays out three equal-weight 48 dp icon buttons in a centered row and forwards their clicks to
 * one listener, doing nothing while none is set. The torch button's look is driven from outside:
 * openLight and closeLight only change its alpha and selected state, so the host must call them to
 * match the real torch.
 */
package com.evtedex.scanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Buttons under the viewfinder: close, torch and album.
 */
public class ScanActionMenuView extends LinearLayout {

    public interface OnScanActionMenuListener {
        void onClose();

        void onLight();

        void onPhoto();
    }

    private final ImageView closeView;
    private final ImageView lightView;
    private final ImageView photoView;
    private OnScanActionMenuListener listener;

    public ScanActionMenuView(Context context) {
        this(context, null);
    }

    public ScanActionMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Buttons are added in this order, which fixes their order in the row.
        closeView = addButton(context, android.R.drawable.ic_menu_close_clear_cancel);
        lightView = addButton(context, android.R.drawable.ic_menu_view);
        photoView = addButton(context, android.R.drawable.ic_menu_gallery);
        // 0.6 alpha marks the torch as off; openLight raises it to 1 and closeLight restores this
        // value.
        lightView.setAlpha(0.6f);
        closeView.setOnClickListener(v -> {
            if (listener != null) listener.onClose();
        });
        lightView.setOnClickListener(v -> {
            if (listener != null) listener.onLight();
        });
        photoView.setOnClickListener(v -> {
            if (listener != null) listener.onPhoto();
        });
    }

    private ImageView addButton(Context context, int icon) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        // Weight 1 lets the buttons share the row's spare width equally while each icon stays 48
        // dp.
        LayoutParams params = new LayoutParams(size, size, 1);
        addView(view, params);
        return view;
    }

    public void setOnScanActionMenuListener(OnScanActionMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the torch as on.
     */
    public void openLight() {
        lightView.setAlpha(1f);
        lightView.setSelected(true);
    }

    public void closeLight() {
        lightView.setAlpha(0.6f);
        lightView.setSelected(false);
    }

    public void showClose(boolean show) {
        // GONE rather than INVISIBLE, so the remaining buttons take the freed space.
        closeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showPhoto(boolean show) {
        photoView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
