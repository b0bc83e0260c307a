/*
 * Bottom wheel popup for a plain list of strings that hands the chosen index and string to
 * InterfaceString when ok is pressed, while cancel only dismisses. Each write to selectedIndex
 * goes through setSelectedIndexInternal, which drops indices outside the list, so the stored index
 * stays within bounds whenever the list is not empty. Showing is skipped when there is no context
 * or its Activity is finishing.
 */
package com.evtedex.commonlib.view.openaccount;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.BasePopupWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class StringSelectPopWindows extends BasePopupWindow {
    private List items;
    private WheelView wheelView;
    private View contentView;

    private InterfaceString callback;
    private Context context;

    private int selectedIndex;

    public StringSelectPopWindows(Context context, List<String> senderProperties, InterfaceString callback) {
        super(context);
        // Kept by reference, so later changes to the caller's list show in getVar and after
        // reLoad.
        this.items = senderProperties;
        this.context = context;
        this.callback = callback;
        initView();
        bindButtons();
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.bottomDialog);
    }

    private void bindButtons() {
        Button cancel = contentView.findViewById(R.id.cancel);
        Button ok = contentView.findViewById(R.id.ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (callback != null) {
                    // The string comes from the same list and index that getVar uses.
                    callback.selected(getP(), (String) items.get(getP()));
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        contentView = LayoutInflater.from(this.context).inflate(R.layout.wheelviewselect, null);
        RelativeLayout relativeLayout = contentView.findViewById(R.id.r1);
        wheelView = contentView.findViewById(R.id.wheelview);
        wheelView.setOffset(1);
        wheelView.setSeletion(0);
        wheelView.setItems(items);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Lowers the wheel's reported index by one: a report of 3 stores 2, and 0 or less
                // stores 0 before the range check.
                setSelectedIndexInternal(selectedIndex <= 0 ? 0 : selectedIndex - 1);
            }
        });
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            relativeLayout.setBackgroundColor(this.context.getResources().getColor(R.color.SC15));
        } else {
            relativeLayout.setBackgroundColor(this.context.getResources().getColor(R.color.SC4));
        }
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
    }

    public int getP() {
        return this.selectedIndex;
    }

    public String getVar() {
        return (String) this.items.get(this.getP());
    }

    public void reLoad() {
        wheelView.setItems(this.items);
    }

    public void setDrawAllLine(boolean drawAllLine) {
        this.wheelView.setDrawAllLine(drawAllLine);
    }

    public void setItemPadding(int left, int top, int right, int bottom) {
        wheelView.setItemPadding(left, top, right, bottom);
    }

    public void setItemTextLines(int lines) {
        wheelView.setItemTextLines(lines);
    }

    public void setItemTextSize(int textSize) {
        wheelView.setItemTextSize(textSize);
    }


    /**
     * The stored index changes only when select is inside the list, but the wheel gets the value
     * either way.
     */
    public void setSelect(int select) {
        setSelectedIndexInternal(select);
        wheelView.setSeletion(select);
    }

    public void setSelectionIndex(int index) {
        // Requires a non-null list, unlike setSelectedIndexInternal, which reads items.size()
        // directly.
        if (items != null && index < items.size() && index >= 0) {
            wheelView.setSeletion(index);
            setSelectedIndexInternal(index);
        }
    }

    /**
     * With an empty list no value passes, so selectedIndex keeps its starting 0.
     */
    private void setSelectedIndexInternal(int index) {
        if (index >= 0 && index < items.size()) {
            this.selectedIndex = index;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Showing a popup over a finishing Activity can fail with a window token error, so the
        // call becomes a no-op then.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
