// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not served by any registry: only the members this app calls.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of up to three independent columns, shown at the bottom of the activity over a dimmed
 * backdrop. Its layout comes from the app (setLayoutRes): the WheelViews in it, in layout order,
 * are the columns. returnData hands the selected positions to the OnOptionsSelectListener.
 */
public class OptionsPickerView {
    private static final int BACKDROP_COLOR = 0x60000000;

    private final Context context;
    private final OnOptionsSelectListener optionsSelectListener;
    private final boolean outSideCancelable;
    private final FrameLayout rootView;
    private final List<WheelView> wheels = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.optionsSelectListener = builder.optionsSelectListener;
        this.outSideCancelable = builder.outSideCancelable;

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(BACKDROP_COLOR);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> {
            if (outSideCancelable) {
                dismiss();
            }
        });
        View contentView = LayoutInflater.from(context).inflate(builder.layoutRes, rootView, false);
        // Taps on the picker itself must not reach the backdrop.
        contentView.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(contentView, params);
        collectWheels(contentView);
        if (builder.customListener != null) {
            builder.customListener.customLayout(contentView);
        }
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i));
            }
        }
    }

    /**
     * Fills the columns; a null list hides its column.
     */
    public void setNPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        List<?>[] options = new List<?>[]{options1Items, options2Items, options3Items};
        for (int i = 0; i < wheels.size() && i < options.length; i++) {
            WheelView wheel = wheels.get(i);
            wheel.setItems(options[i]);
            wheel.setVisibility(options[i] == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setSelectOptions(int option1, int option2) {
        if (wheels.size() > 0) {
            wheels.get(0).setCurrentItem(option1);
        }
        if (wheels.size() > 1) {
            wheels.get(1).setCurrentItem(option2);
        }
    }

    /**
     * The picker appears at once, with no animation; the library's picker slides up from the
     * bottom when shown.
     */
    public void show() {
        if (rootView.getParent() != null) {
            return;
        }
        ViewGroup decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The picker is removed at once; the library's dismiss first plays a slide-down animation and
     * removes the view only when that animation ends.
     */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    public void returnData() {
        if (optionsSelectListener == null) {
            return;
        }
        int[] selected = new int[3];
        for (int i = 0; i < wheels.size() && i < selected.length; i++) {
            selected[i] = wheels.get(i).getCurrentItem();
        }
        // No view was clicked to show the picker, so v is null.
        optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], null);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
