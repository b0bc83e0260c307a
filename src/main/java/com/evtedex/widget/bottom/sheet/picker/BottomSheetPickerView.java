/*
 * Shows a titled list of choices with a cancel button inside a vertical LinearLayout by passing a
 * Config and a data list to a PickerRender, which builds the child views. setConfig has to come
 * before setData, since setData hands the stored config to the renderer and renders at once.
 * DefaultPickerRender inflates its layout into the parent once, then on each render reuses
 * existing item views, adds new ones for extra items and removes surplus ones. Each item's text
 * comes from the display transform, and its click reports its index to the picker listener.
 */
package com.evtedex.widget.bottom.sheet.picker;

import a.bbae.weight.R;
import a.bbae.weight.custom.BBAETextView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BottomSheetPickerView<T> extends LinearLayout implements BottomSheetPicker {

    private Config config;
    /**
     * The default renderer is used unless setPickerRender replaces it.
     */
    private PickerRender pickerRender = new DefaultPickerRender<>();

    public BottomSheetPickerView(@NonNull Context context) {
        this(context, null);
    }

    public BottomSheetPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setConfig(Config<T> config) {
        this.config = config;
    }

    public void setData(List<T> data) {
        // The config is passed on every call, so a renderer set through setPickerRender also
        // receives the current config.
        pickerRender.setConfig(this.config);
        pickerRender.render(this, data);
    }

    public void setPickerRender(PickerRender<T> pickerRender) {
        this.pickerRender = pickerRender;
    }

    public static class DefaultPickerRender<T> extends PickerRender<T> {
        private View contentView;

        @Override
        public void render(ViewGroup parent, List<T> data) {
            if (contentView == null) {
                // With attachToRoot true, inflate returns the parent itself, so later lookups
                // search the parent's whole subtree; inflation happens once for each renderer.
                contentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_default_bottom_picker_render, parent, true);
            }
            ViewGroup actionsLayout = (LinearLayout) contentView.findViewById(R.id.actions_layout);
            TextView titleTextView = contentView.findViewById(R.id.title_text_view);
            TextView cancelBtn = contentView.findViewById(R.id.cancel_button);
            // The cancel listener is set again on each render, and config.onPickerListener must be
            // non-null by the time cancel is clicked.
            cancelBtn.setOnClickListener(v -> {
                config.onPickerListener.onCancel();
                //埋点
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            titleTextView.setText(config.title);

            int itemViewIndex = 0;
            // The first pass rebinds existing item views, up to the smaller of the child count and
            // the item count.
            for (; itemViewIndex < actionsLayout.getChildCount() && itemViewIndex < data.size(); itemViewIndex++) {
                View actionView = actionsLayout.getChildAt(itemViewIndex);
                bindItem(actionView, data, itemViewIndex);
            }
            // For example, with 2 existing views and 5 items, views for indices 2 to 4 are created
            // and appended.
            for (; itemViewIndex < data.size(); itemViewIndex++) {
                View actionView = createItemView(actionsLayout);
                actionsLayout.addView(actionView, LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                bindItem(actionView, data, itemViewIndex);
            }
            // Remove extra item views exceeds the items' size.
            int removeItemViewCount = actionsLayout.getChildCount() - itemViewIndex;
            // For example, with 5 views and 3 items, itemViewIndex ends at 3 and two views are
            // removed from index 3 on.
            if (removeItemViewCount > 0) {
                actionsLayout.removeViews(itemViewIndex, removeItemViewCount);
            }
        }

        public View createItemView(ViewGroup parent) {
            Context context = parent.getContext();
            BBAETextView textView = new BBAETextView(context);
            // Uses 12dp of horizontal and 16dp of vertical padding, converted to pixels for the
            // current screen density.
            textView.setPadding(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                            context.getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                            context.getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                            context.getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                            context.getResources().getDisplayMetrics())
            );
            textView.setGravity(Gravity.CENTER);
            TextViewCompat.setTextAppearance(textView, R.style.BBAETextStyle_BottomSheetPicker_Action);
            return textView;

        }

        private void bindItem(View actionItem, List<T> data, int index) {
            // Only TextView item views get text and a click listener; any other view returned by
            // an overridden createItemView stays unbound.
            if (actionItem instanceof TextView) {
                TextView textView = (TextView) actionItem;
                textView.setText(config.displayTransform.transfer(data.get(index)));
                // A new listener captures this index, so a click reports the item's position in
                // the data list.
                textView.setOnClickListener(new ItemClickListener(config.onPickerListener, index));
            }
        }

        static class ItemClickListener implements View.OnClickListener {
            private final OnPickerListener listener;
            private final int position;

            public ItemClickListener(OnPickerListener listener, int position) {
                this.listener = listener;
                this.position = position;
            }

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                listener.onPicked(position);
                //埋点
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

}
