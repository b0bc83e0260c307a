/*
 * Bottom popup that shows SelectModel entries on a wheel and returns the chosen model. The
 * constructor maps each model to its item text, inflates the layout, wires the cancel and ok
 * buttons, then sets full width, wrap height, focus and the bottom animation. The wheel listener
 * and the setSelect methods write selectedIndex, which ok, getP and getVar all use as a position
 * in models. Ok passes that index and its model to SelectCallBack and then dismisses.
 */
package com.evtedex.commonlib.view.openaccount;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.BasePopupWindow;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class StringSelectNewWindow extends BasePopupWindow {
    /**
     * Holds the caller's list without copying it; every lookup by selectedIndex reads from it.
     */
    private ArrayList models;

    private ArrayList items;
    private WheelView wheelView;
    private View contentView;

    private SelectCallBack callBack;
    private Context context;

    private int selectedIndex;

    public StringSelectNewWindow(Context context, ArrayList<SelectModel> senderProperties, SelectCallBack
            callBack) {
        super(context);
        this.models = senderProperties;
        this.context = context;
        this.callBack = callBack;
        // Must run before initView, which hands items to the wheel.
        items = toItemStrings(senderProperties);
        initView();
        bindButtons();
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.bottomDialog);

    }

    /**
     * Null entries are skipped, and a null or empty item text becomes an empty string; a null or
     * empty input yields an empty list.
     */
    private ArrayList toItemStrings(ArrayList models) {
        ArrayList<String> targets = new ArrayList<>();
        if (models != null && models.size() > 0) {
            for (Object o : models) {
                SelectModel model = (SelectModel) o;
                if (model != null) {
                    targets.add(TextUtils.isEmpty(model.item) ? "" : model.item);
                }
            }
        }
        return targets;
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
                if (callBack != null) {
                    // Index and model are read at click time, so they match the last wheel or
                    // setSelect change.
                    callBack.selected(getP(), (SelectModel) models.get(getP()));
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
        // The listener below lowers the wheel's reported index by one: a report of 3 stores 2, and
        // 0 or less stores 0.
        wheelView.setOffset(1);
        wheelView.setSeletion(0);
        wheelView.setItems(items);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                StringSelectNewWindow.this.selectedIndex = selectedIndex <= 0 ? 0 : selectedIndex - 1;
            }
        });
        // Panel background follows the same isWhiteStyle flag used elsewhere for theming.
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

    /**
     * Uses the same index as the ok button, so it returns what ok would report.
     */
    public SelectModel getVar() {
        return (SelectModel) this.models.get(this.getP());
    }

    public void reLoad() {
        // Pushes the items built in the constructor again; models is not read a second time.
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
     * The caller must pass a valid position in models, since the value is stored and sent to the
     * wheel without a check.
     */
    public void setSelect(int select) {
        this.selectedIndex = select;
        wheelView.setSeletion(select);
    }

    public void setSelectionIndex(int index) {
        // Out-of-range indices and a null list leave both the wheel and selectedIndex as they
        // were.
        if (items != null && index < items.size() && index >= 0) {
            wheelView.setSeletion(index);
            this.selectedIndex = index;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * A null entry does nothing; a match updates the stored index before the wheel.
     */
    public void setSelect(SelectModel entry) {
        if (entry != null) {
            // indexOf compares with equals. An entry that is not found yields -1, which changes
            // neither the wheel nor selectedIndex.
            int index = models.indexOf(entry);
            if (index >= 0) {
                this.selectedIndex = index;
                wheelView.setSeletion(index);
            }
        }
    }
}
