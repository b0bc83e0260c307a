/*
 * Shows a list of clickable rows in a popup, each row built by a pluggable ViewCreator from one
 * data item. addItems replaces the stored items and rebuilds every row, marking the row at
 * selectPosition as selected when select mode is on. Tapping a row asks the OnItemClickListener;
 * if it returns true, that position becomes the selection, the rows are restyled through
 * updateView, and the popup closes. The view creator must be set before addItems, and the listener
 * before any row is tapped. Select mode and position should be set before addItems for the first
 * render to show them.
 */
package com.evtedex.commonlib.view.popup;

import a.bbae.weight.custom.BBAETextView;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListPopupWindow<T, V extends View> extends SimplePopupWindow {
    /**
     * With select mode on and no position set, the default of 0 shows the first row as selected.
     */
    boolean                selectMode     = false;
    int                    selectPosition = 0;
    /**
     * Kept in step with the children of itemsLayout, so refreshSelection can pair child i with
     * item i.
     */
    List                   items;
    LinearLayout           itemsLayout;
    OnItemClickListener    onItemClickListener;
    ViewCreator<T, V>      viewCreator;

    public ListPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.layout_drop_common);
        items = new ArrayList();
        // This lookup works only because setContentView above has just stored the inflated view.
        itemsLayout = findViewById(R.id.layout_items_content);
    }


    public void addItems(T... args) {
        items.clear();
        items.addAll(Arrays.asList(args));
        itemsLayout.removeAllViews();
        // Converts 14dp to pixels for the current screen; at density 2.0 this gives 28 px, and the
        // cast drops any fraction.
        int horizontalGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        int verticalGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics());
        for (int i = 0; i < args.length; i++) {
            final ListPopupWindow self = this;
            final int position = i;
            // A row is passed as selected only when select mode is on and its index equals
            // selectPosition.
            final View view = viewCreator.createView(itemsLayout, args[i], i, selectMode && selectPosition == i);
            view.setOnClickListener(v ->{
                // Returning false leaves the selection and the popup unchanged; the analytics call
                // below still runs in both cases.
                if (self.onItemClickListener.onItemClick(self, v, position)) {
                    self.selectPosition = position;
                    refreshSelection();
                    self.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            view.setPadding(horizontalGap,verticalGap,horizontalGap,verticalGap);

            itemsLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSelectPosition(int selectPosition) {
        // Only stores the index; rows already built are not restyled until addItems or a click
        // refreshes them.
        this.selectPosition = selectPosition;
    }

    public void setViewCreator(ViewCreator<T, V> viewCreator) {
        this.viewCreator = viewCreator;
    }

    /**
     * Does nothing when select mode is off, though the click handler still closes the popup.
     */
    private void refreshSelection() {
        if (selectMode) {
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                View itemView = itemsLayout.getChildAt(i);
                // The casts rely on every child having been made by the same viewCreator in the
                // same order as items.
                viewCreator.updateView((V) itemView, (T) items.get(i), i, selectMode && selectPosition == i);
            }
        }
    }

    public static class StringListPopupWindow extends ListPopupWindow<CharSequence,TextView>{
        public StringListPopupWindow(Context context) {
            super(context);
            setViewCreator(new StringViewCreator());
        }

        /**
         * Resolves each string resource through the popup's context and hands the texts to the
         * generic addItems, so these rows take the same build path.
         */
        public void addItems(@NonNull @StringRes int ...args){
            CharSequence[] strings = new CharSequence[args.length];
            for (int i = 0; i < args.length; i++) {
                strings[i] = context.getString(args[i]);

            }
            super.addItems(strings);
        }

        public static class StringViewCreator implements ViewCreator<CharSequence,TextView> {
            @Override
            public TextView createView(ViewGroup parent, CharSequence data, int position, boolean selectMode) {
                Context context = parent.getContext();
                TextView textView = new BBAETextView(context);
                textView.setText(data);
                textView.setTextSize(13);
                textView.setGravity(Gravity.CENTER);
                // Selected rows get one color resource and all others a second one; updateView
                // applies the same rule when the selection changes.
                if (selectMode) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.SC10));
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.titleColor));
                }
                return textView;
            }

            @Override
            public void updateView(TextView textView, CharSequence data, int position, boolean selectMode) {
                Context context =  textView.getContext();
                if (selectMode) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.SC10));
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.titleColor));
                }
                textView.setText(data);
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * Return true to accept the tap as the new selection and close the popup.
         */
        boolean onItemClick(PopupWindow popupWindow, View selectItemView, int position);
    }

    public interface ViewCreator<T, V extends View> {
        V createView(ViewGroup parent, T data, int position, boolean selectMode);

        void updateView(V itemView, T data, int position, boolean selectMode);
    }
}
