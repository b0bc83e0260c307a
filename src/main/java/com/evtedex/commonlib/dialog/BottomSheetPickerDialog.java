/*
 * Shows a list of strings in a bottom sheet picker view over a dark gradient backdrop that fades
 * as the sheet is dragged. The constructor points the shared config at an identity display
 * transform and at this dialog as its pick listener; getContentView builds the picker view from
 * that config and the stored items. Picks and cancels from the view come back through onPicked and
 * onCancel, which only forward to the optional listeners, so neither closes the dialog.
 */
package com.evtedex.commonlib.dialog;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;

import com.evtedex.widget.NestedDragLayout;
import com.evtedex.widget.bottom.sheet.picker.BottomSheetPicker;
import com.evtedex.widget.bottom.sheet.picker.BottomSheetPickerView;

import java.util.List;

public class BottomSheetPickerDialog extends BottomDragDialogFragment implements BottomSheetPicker.OnPickerListener {
    /**
     * Raw-typed config handed to the picker view; it carries the title, the display transform and
     * this dialog as listener.
     */
    private final BottomSheetPicker.Config config = new BottomSheetPicker.Config<String>();

    private List items;

    private OnCancelPickerListener cancelListener;
    private OnItemPickerListener itemPickListener;

    public BottomSheetPickerDialog() {
        // Items are shown as they are, since each string maps to itself.
        config.setDisplayTrans((BottomSheetPicker.DisplayTransform<String>) item -> item);
        config.setOnSelectListener(BottomSheetPickerDialog.this);
    }

    /**
     * The gradient holds 70% black from the top down to 63% of the height, then deepens to 90%
     * black at the bottom; resize rebuilds it for each new size.
     */
    private static PaintDrawable createBackgroundDrawable2() {
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        paintDrawable.setShaderFactory(new android.graphics.drawable.ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0f, 0f, 0f, height, new int[]{gradientTopColor, gradientMiddleColor, gradientBottomColor}, new float[]{0f, 0.63f, 1f}, Shader.TileMode.CLAMP);
            }
        });
        return paintDrawable;
    }

    /**
     * 255 times 0.7 is 178.5, truncated to 178; the bottom color's 255 times 0.9 is 229.5,
     * truncated to 229.
     */
    private static final int gradientTopColor = Color.argb((int) (255f * 0.7f), 0, 0, 0);
    private static final int gradientMiddleColor = Color.argb((int) (255f * 0.7f), 0, 0, 0);
    private static final int gradientBottomColor = Color.argb((int) (255f * 0.9f), 0, 0, 0);

    @NonNull
    @Override
    public View getContentView() {
        BottomSheetPickerView pickerView = new BottomSheetPickerView(requireContext());
        pickerView.setConfig(config);
        // Items must be set before the view is built, because they are read only here.
        pickerView.setData(items);
        return pickerView;
    }

    @Override
    public void onCancel() {
        if (cancelListener != null) {
            cancelListener.onCancel(BottomSheetPickerDialog.this);
        }
    }

    @Override
    public void onPicked(int index) {
        if (itemPickListener != null) {
            itemPickListener.onItemPick(BottomSheetPickerDialog.this, index);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ViewGroup layoutRoot = getLayoutRoot();
        final NestedDragLayout dragLayout = getNestedDragLayout();
        layoutRoot.setBackground(createBackgroundDrawable2());
        dragLayout.setOnNestedDragListener((progress, dragging) -> {
            // Progress 0 gives alpha 255, 0.5 gives 127 and 1 gives 0, so the backdrop clears as
            // the sheet is dragged away.
            layoutRoot.getBackground().setAlpha((int) (255f * (1f - progress)));
            Window window = getDialog() != null ? getDialog().getWindow() : null;
            if (window != null) {
                // Navigation bar appearance is reapplied from isLightNavigationBars() on every
                // drag update.
                boolean lightBars = isLightNavigationBars();
                WindowInsetsControllerCompat wic = new WindowInsetsControllerCompat(window, window.getDecorView());
                wic.setAppearanceLightNavigationBars(lightBars);
            }
        });
    }

    public BottomSheetPickerDialog setData(List<String> items) {
        this.items = items;
        return this;
    }

    public BottomSheetPickerDialog setOnCancelListener(OnCancelPickerListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public BottomSheetPickerDialog setOnItemPickerListener(OnItemPickerListener listener) {
        this.itemPickListener = listener;
        return this;
    }

    public BottomSheetPickerDialog setTitle(CharSequence title) {
        config.setTitle(title);
        return this;
    }

    public interface OnItemPickerListener {
        void onItemPick(DialogFragment dialog, int selectedPosition);
    }

    public interface OnCancelPickerListener {
        void onCancel(DialogFragment dialog);
    }
}
