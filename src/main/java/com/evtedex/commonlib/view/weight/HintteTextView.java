/*
 * A relative layout that holds one footer view. initView first tries the class named by
 * TobManager's footerViewClass and builds it by reflection with a Context constructor. When that
 * name is empty or building fails, it inflates a default footer with a checkbox and a statement
 * text. The checkbox state is stored under "IS_FOOTER_OPEN" through SPUtility and restored on
 * inflation, with BbEnv's switch as the default. That state decides whether the statement text is
 * shown.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.TobManager;
import com.evtedex.commonlib.utils.SPUtility;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.reflect.Constructor;

public class HintteTextView extends RelativeLayout {

    private View footerView;
    private TextView footerText;
    private CheckBox footerCheckBox;
    private Context context;

    public HintteTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HintteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HintteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The listener is bound before this runs, so when the restored value differs from the inflated
     * checkbox state, setChecked fires it. The listener then writes the same value back and
     * reports through the tracker.
     */
    private void restoreFooterState() {
        boolean footerDefaltVisiable = BbEnv.getBbSwitch().footerDefaltVisiable;
        boolean isOpen = SPUtility.getBooleanWithDefault("IS_FOOTER_OPEN", footerDefaltVisiable, true);
        if (isOpen) {
            footerText.setVisibility(VISIBLE);
        } else {
            footerText.setVisibility(GONE);
        }
        footerCheckBox.setChecked(isOpen);
        // The statement is replaced only when TobManager supplies a non-empty one; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(TobManager.getIns().footerViewStatement)) {
            footerText.setText(TobManager.getIns().footerViewStatement);
        }
    }

    private void inflateFooter() {
        footerView = LayoutInflater.from(context).inflate(R.layout.hinttextview_layout, null);
        footerCheckBox = footerView.findViewById(R.id.footer_check_icon);
        footerText = footerView.findViewById(R.id.text_header);
        bindCheckListener();
        restoreFooterState();
    }

    private void bindCheckListener() {
        footerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    footerText.setVisibility(VISIBLE);
                    SPUtility.add2SP("IS_FOOTER_OPEN", true);
                } else {
                    footerText.setVisibility(GONE);
                    SPUtility.add2SP("IS_FOOTER_OPEN", false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * Needs a View subclass with a constructor taking exactly one Context; an empty name or any
     * failure prints the exception and returns null.
     */
    private View getFooterView() {
        String footerViewClass = TobManager.getIns().footerViewClass;
        if (!TextUtils.isEmpty(footerViewClass)) {
            try {
                Class<?> aClass = Class.forName(footerViewClass);
                Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(Context.class);
                return (View) declaredConstructor.newInstance(getContext());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Any exception on the reflective path also falls back to the default footer, and whichever
     * footer results is added with default layout params.
     */
    public void initView() {
        try {
            View view = getFooterView();
            if (view != null) {
                footerView = view;
            } else {
                inflateFooter();
            }
        }catch (Exception e){
            e.printStackTrace();
            inflateFooter();
        }
        addView(footerView);
    }
}
