/*
 * A bottom popup that shows a wheel of item labels and reports the chosen item to a listener when
 * OK is tapped. The constructor inflates the layout, wires the wheel, binds Cancel and OK, then
 * configures the window. The wheel listener keeps selectedIndex in step with the wheel, and OK
 * reads that index back into the items list. Items render through IString.stringify, and
 * StringModel wraps plain strings for that.
 */
package com.evtedex.commonlib.view.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.view.BasePopupWindow;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.openaccount.WheelView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择弹窗
 */
public class SelectPopWindow<T extends SelectPopWindow.IString> extends BasePopupWindow {
    private List<T> items;
    private Context mContext;
    private WheelView wheelView;
    /**
     * Index into items, not into the wheel: starts at 0 and is set by the wheel listener or
     * setSelectionIndex.
     */
    private int selectedIndex;
    private OnSelectListener listener;
    private View contentView;

    public SelectPopWindow(Context context, List<T> items, OnSelectListener<T> listener) {
        super(context);
        this.items = items;
        this.mContext = context;
        this.listener = listener;
        // initView must run first because bindButtons and setContentView both use the contentView
        // it inflates.
        initView();
        bindButtons();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.bottomDialog);
    }

    private void bindButtons(){
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // OK reads items at selectedIndex, so items must be non-empty here or the get call throws.
        contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The same index is passed as both the lookup and the reported position, so
                    // data and position always agree.
                    listener.onSelected(items.get(getCurrentPosition()), getCurrentPosition());
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.wheelviewselect, null);
        RelativeLayout topLayout = contentView.findViewById(R.id.r1);
        wheelView = contentView.findViewById(R.id.wheelview);
        // Offset 1 is why the listener below shifts every wheel index down by one.
        wheelView.setOffset(1);
        wheelView.setSeletion(0);
        // Fills the wheel labels before the listener is attached.
        reLoad();
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                //因为添加一个空栏显示，所以选中位置为1时，正式选中位置为0
                if (selectedIndex <= 0) {
                    selectedIndex = 0;
                } else {
                    // Example: the wheel reports 3, so the item at index 2 is stored; a report of
                    // 0 or below is clamped to 0.
                    selectedIndex = selectedIndex - 1;
                }
                SelectPopWindow.this.selectedIndex = selectedIndex;
            }
        });
        // Picks between two theme colours through ThemeCompat for the header row.
        topLayout.setBackgroundColor(
                ThemeCompat.colorId(mContext, R.color.SC15, R.color.SC4));
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.white)));
    }

    public int getCurrentPosition() {
        return selectedIndex;
    }

    /**
     * Rebuilds the wheel labels from the items field via stringify, so edits made to that same
     * list appear only after calling this.
     */
    public void reLoad() {
        wheelView.setItems(CollectionUtils.map(items, IString::stringify));
    }

    public void setDrawAllLine(boolean drawAllLine) {
        wheelView.setDrawAllLine(drawAllLine);
    }

    public void setItemPadding(int i, int i1, int i2, int i3) {
        wheelView.setItemPadding(i, i1, i2, i3);
    }

    public void setItemTextLines(int textLines) {
        wheelView.setItemTextLines(textLines);
    }

    public void setItemTextSize(int itemTextSize) {
        wheelView.setItemTextSize(itemTextSize);
    }

    public void setSelectionIndex(int index) {
        // Out-of-range indices are silently ignored; with 3 items, index 3 or -1 changes neither
        // the wheel nor selectedIndex.
        if (items != null && index < items.size() && index >= 0) {
            wheelView.setSeletion(index);
            selectedIndex = index;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Skips showing when there is no context or its Activity is finishing, since a popup
        // cannot attach to a window that is going away.
        if (mContext != null && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    public interface IString {
        String stringify();
    }

    public interface OnSelectListener<T extends IString> {
        void onSelected(T data, int position);
    }

    public static class StringModel implements IString {
        private final String value;

        public StringModel(String value) {
            this.value = value;
        }

        public static List<StringModel> createList(String... values) {
            // Capacity is sized to the argument count; strings are wrapped in the given order.
            List<StringModel> list = new ArrayList<>(CollectionUtils.newArrayList(values.length));
            for (String value : values) {
                list.add(new StringModel(value));
            }
            return list;
        }

        @Override
        public String stringify() {
            return value;
        }
    }
}
