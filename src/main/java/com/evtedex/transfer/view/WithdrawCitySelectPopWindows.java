/*
 * Bottom popup with two linked wheel pickers for choosing a province and then a city from a given
 * list of WithdrawProvince entries, handing the chosen names to an InterfaceA listener. The
 * constructor builds the view, fills both wheels starting at the first province, wires the
 * buttons, then sets size, focus and slide animation. Ending a scroll on the province wheel
 * reloads the city wheel for that province, and each wheel remembers the last index it settled on.
 * OK reports the current selection and closes; a scroll that ends while the popup is hidden also
 * reports it.
 */
package com.evtedex.transfer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.BasePopupWindow;
import com.evtedex.commonlib.view.openaccount.ScrollerNumberPicker;
import com.evtedex.transfer.R;
import com.evtedex.transfer.interfaces.InterfaceA;
import com.evtedex.transfer.model.WithdrawProvince;
import com.evtedex.transfer.utils.CitycodeUtil;

import java.util.ArrayList;

public class WithdrawCitySelectPopWindows extends BasePopupWindow {

    // 显示的内容
    private View contentView;
    private ScrollerNumberPicker provincePicker;
    private ScrollerNumberPicker cityPicker;
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 means no settled position yet, so the first end-of-scroll on each wheel counts as a
     * change.
     */
    private int lastCityIndex = -1;
    private int lastProvinceIndex = -1;
    private CitycodeUtil citycodeUtil;
    /**
     * Raw list; every element is cast to WithdrawProvince when read, and it must hold at least one
     * entry because the first province fills the city wheel at start.
     */
    private ArrayList provinces;
    private InterfaceA listener;
    private RelativeLayout rootLayout;

    private Activity activity;

    public WithdrawCitySelectPopWindows(Activity activity, Context context, ArrayList<WithdrawProvince> provinces) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.provinces = provinces;
        initView();
        bindButtons();
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.bottomDialog);
    }

    private void bindButtons() {
        Button cancelBtn = contentView.findViewById(R.id.cancel);
        Button okBtn = contentView.findViewById(R.id.ok);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while either wheel is still moving, so the reported names are
                // never taken mid-scroll.
                if (provincePicker.isScrolling() || cityPicker.isScrolling()) {
                    return;
                }
                notifySelected();
                dismiss();
            }
        });
    }

    private void notifySelected() {
        InterfaceA listener = WithdrawCitySelectPopWindows.this.listener;
        if (listener != null) {
            listener.selected(getProvince(), getCity());
        }
    }

    /**
     * Reports only when the popup is not showing; while the popup is open, scrolling sends nothing
     * until OK is tapped.
     */
    private void notifySelectedIfHidden() {
        if (!isShowing()) {
            notifySelected();
        }
    }

    private void initPickers() {
        citycodeUtil = CitycodeUtil.getSingleton();
        // Both wheels start at index 0: the province names from CitycodeUtil and the cities of the
        // first province.
        provincePicker.setData(citycodeUtil.getProvince_Withdraw(provinces));
        provincePicker.setDefault(0);
        cityPicker.setData(citycodeUtil.getCity((WithdrawProvince) provinces.get(0)));
        cityPicker.setDefault(0);

        provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                onProvinceScrollEnd(id, text);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                onCityScrollEnd(id, text);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.withdraw_city_pop, null);
        rootLayout = contentView.findViewById(R.id.r1);
        provincePicker = contentView.findViewById(R.id.province);
        cityPicker = contentView.findViewById(R.id.city);
        // Background follows the saved isWhiteStyle preference: SC15 when true, SC4 otherwise.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.SC15));
        } else {
            rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.SC4));
        }

        initPickers();
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(com.evtedex.commonlib.R.color.white)));
    }

    private void onCityScrollEnd(int col, String data) {
        // Empty text from the picker means no real item, so nothing is recorded or reported.
        if (data.equals("")) {
            return;
        }
        if (lastCityIndex != col) {
            // A new city index is kept only while the province wheel shows a non-empty selection;
            // otherwise the method returns before storing it.
            String selText = provincePicker.getSelectedText();
            if (selText == null || selText.equals("")) {
                return;
            }
            if (col > cityPicker.getListSize()) {
                cityPicker.setDefault(0);
            }
        }
        lastCityIndex = col;
        notifySelectedIfHidden();
    }

    private void onProvinceScrollEnd(int col, String data) {
        if (data.equals("")) {
            return;
        }
        if (lastProvinceIndex != col) {
            // On a new province, cities are reloaded only if the city wheel currently shows text;
            // then the cities of provinces.get(col) replace its list and it resets to the first
            // item. For example, settling on index 2 loads the third province's cities and selects
            // the first of them.
            String seltext = cityPicker.getSelectedText();
            if (seltext == null || seltext.equals("")) {
                return;
            }

            cityPicker.setData(citycodeUtil.getCity((WithdrawProvince) provinces.get(col)));
            cityPicker.setDefault(0);
            if (col > provincePicker.getListSize()) {
                provincePicker.setDefault(0);
            }
        }
        lastProvinceIndex = col;
        notifySelectedIfHidden();
    }

    /**
     * The getters read the wheels' live state, not the last settled indexes.
     */
    public String getCity() {
        return cityPicker.getSelectedText();
    }

    public int getCityIndex() {
        return cityPicker.getSelected();
    }

    public String getProvince() {
        return provincePicker.getSelectedText();
    }

    public int getProvinceIndex() {
        return provincePicker.getSelected();
    }

    /**
     * Replaces any earlier listener; with none set, selections are dropped without notice.
     */
    public void setInterfaceA(InterfaceA listener) {
        this.listener = listener;
    }
}
