/*
 * Dropdown tile for picking one item of a list from a SelectPopWindow shown at the bottom of the
 * hosting activity's window; it displays the item's stringify() text. setData builds a new popup
 * for each list, and the popup reports picks back through onSelected. Both paths update
 * selectedPosition, the shown text and the optional external listener. Tapping the center content
 * hides the soft keyboard, runs retryAction when no list has been set yet, and then opens the
 * popup.
 */
package com.evtedex.commonlib.view.weight.select;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.SelectPopWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AutoSelectTile<T extends SelectPopWindow.IString> extends SelectTile implements SelectPopWindow.OnSelectListener<T> {
    /**
     * Index of the current pick, or -1 for none. It is kept across setData calls.
     */
    private int selectedPosition = -1;
    private List items;
    private Runnable retryAction;
    private SelectPopWindow popWindow;
    private SelectPopWindow.OnSelectListener selectListener;

    public AutoSelectTile(@NonNull Context context) {
        this(context, null);
    }

    public AutoSelectTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSelectTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered directly on the click agent rather than through the overridden
        // setOnClickListener, so only the agent gets this handler.
        mCenterContentClickAgent.setOnClickListener(this::onClick);
    }

    public AutoSelectTile<T> setData(@Nullable List<T> data) {
        // Reuses the current selection, so reloading the list keeps the same index when that index
        // is still in range.
        return setData(data, selectedPosition);
    }

    public AutoSelectTile<T> setData(@Nullable List<T> data, int selection) {
        if (data != null) {
            items = data;
            // A new popup is created for every list, so its selection index is applied again below
            // through select.
            popWindow = new SelectPopWindow<>(getContext(), data, this);
            // An out-of-range selection, such as -1 or data.size(), leaves the text, the position
            // and the listener untouched.
            if (selection >= 0 && selection < data.size()) {
                selectedPosition = selection;
                setText(data.get(selection).stringify());
                notifySelected(selection);
                select(selection);
            }
        }
        return this;
    }

    public List<T> getData() {
        return items;
    }

    public AutoSelectTile<T> setOnCheckListener(SelectPopWindow.OnSelectListener<T> listener) {
        this.selectListener = listener;
        return this;
    }

    private void notifySelected(int position) {
        if (selectListener != null) {
            selectListener.onSelected((T) items.get(position), position);
        }
    }

    @Override
    public void onSelected(T data, int position) {
        selectedPosition = position;
        notifySelected(position);
        setText(data.stringify());
        clearError();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public T getSelect() {
        // Reads the popup's own current position rather than selectedPosition, and returns null
        // when that index is negative or past the end of the list.
        int selection = popWindow.getCurrentPosition();
        if (selection >= 0 && items != null && selection < items.size()) {
            return (T) items.get(selection);
        } else {
            return null;
        }
    }

    @Override
    public void clearError() {
        // Unlike SelectTile.clearError, this also empties the error text.
        mErrorTxt.setText("");
        mInputBottomContainer.setVisibility(GONE);
    }

    public AutoSelectTile<T> setRetryAction(Runnable retryAction) {
        this.retryAction = retryAction;
        return this;
    }

    public AutoSelectTile<T> select(int selection) {
        selectedPosition = selection;
        if (popWindow != null) {
            popWindow.setSelectionIndex(selection);
        }
        return this;
    }

    public boolean hasSelected() {
        return selectedPosition > -1;
    }

    public void showPopMenu() {
        if (popWindow != null) {
            View decor = null;
            if (getContext() instanceof Activity) {
                decor = ((Activity) getContext()).getWindow().getDecorView();
            }
            if (decor != null) {
                popWindow.showAtLocation(decor, Gravity.BOTTOM, 0, 0);
            }
        }
    }
    @SensorsDataInstrumented
    private void onClick(View v) {
        if (getContext() instanceof Activity) {
            ViewUtil.hideSoftKeyboardAndClearFocus(((Activity) getContext()));
        }
        // With no list yet, the retry action gets a chance to load one; if it calls setData
        // synchronously, showPopMenu below shows the popup created there.
        if (items == null && retryAction != null) retryAction.run();
        if (popWindow != null) {
            if (selectedPosition > 0) popWindow.setSelectionIndex(selectedPosition);
        }
        showPopMenu();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
