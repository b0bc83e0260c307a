/*
 * A full-width popup that offers one radio button per model. When the choice changes it passes the
 * chosen model to the callback and closes. Construction builds the buttons before attaching the
 * check listener, so checking the first button at build time sends nothing. Each change goes
 * through confirm, where the embedded date view can block it. On dismissal the parent view's alpha
 * returns to 1.
 */
package com.evtedex.liberation.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.liberation.R;
import com.evtedex.liberation.interfaces.SearchPopupWindowCallBack;
import com.evtedex.liberation.model.HeaderTextModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 主页 右上角搜索区域 弹窗
 */
public class HeaderSearchPopupWindow extends PopupWindow {

    private LinearLayout confirmLayout;
    private FlowRadioGroup radioGroup;
    // 弹出窗口展示View
    private View contentView;
    private Activity activity;
    /**
     * 父页面
     */
    private View parentView;
    public int mainTextColor;
    public ChooseDateView chooseDateView;
    private TextView searchInput;
    // 回调
    private SearchPopupWindowCallBack callBack;
    // 搜搜窗口要显示的内容
    private ArrayList models;
    /**
     * Set by the check listener just before confirm hands it to the callback.
     */
    private HeaderTextModel selectedModel;
    public int status;

    private String defaultText;

    public HeaderSearchPopupWindow(Activity context, View parentView,
                                   SearchPopupWindowCallBack callBack, ArrayList<HeaderTextModel> models, String defaultText) {
        super(context);
        this.activity = context;
        this.parentView = parentView;
        this.callBack = callBack;
        this.models = models;
        this.defaultText = defaultText;
        contentView = LayoutInflater.from(context).inflate(
                R.layout.view_header_search, null);
        setContentView(contentView);

        setupWindow();
    }

    private void initViews() {
        searchInput = contentView.findViewById(R.id.search_inputedit);
        chooseDateView = contentView.findViewById(R.id.dateview);
        radioGroup = contentView.findViewById(R.id.radioGroup);
        confirmLayout = contentView.findViewById(R.id.confirm_layout);
        // The search text view is shown only when a default text is given.
        if (!TextUtils.isEmpty(defaultText)) {
            searchInput.setText(defaultText);
            searchInput.setVisibility(View.VISIBLE);
        } else {
            searchInput.setVisibility(View.GONE);
        }

        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtil.dip2px(activity, 7), DensityUtil.dip2px(activity, 4), DensityUtil.dip2px(activity, 7), DensityUtil.dip2px(activity, 4));
        if (models != null) {
            int currentPosition = 0;
            // Each button's id is the model's type, which the listener and setValue use to find
            // the selection. If two models share a type, the listener takes the first one in list
            // order. The first button starts checked.
            for (Object model : models) {
                HeaderTextModel radioModel = (HeaderTextModel) model;
                RadioButton radioButton = new RadioButton(activity);
                radioButton.setTextColor(activity.getResources().getColorStateList(R.drawable.check_boxs_textcolor));
                radioButton.setText(radioModel.name);
                radioButton.setTextSize(14);
                radioButton.setPadding(DensityUtil.dip2px(activity, 7), DensityUtil.dip2px(activity, 4), DensityUtil.dip2px(activity, 7), DensityUtil.dip2px(activity, 4));
                // A bitmap drawable with no bitmap hides the radio circle, leaving only the text
                // and background.
                radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                radioButton.setBackgroundResource(R.drawable.check_boxs);
                radioButton.setId(radioModel.type);
                if (currentPosition == 0) {
                    radioButton.setChecked(true);
                }
                radioGroup.addView(radioButton, layoutParams);
                currentPosition++;
            }
        }
    }

    private void bindListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Falls back to the first model, then takes the first model whose type equals the
                // checked id. This runs only once buttons exist, so models is non-empty here.
                selectedModel = (HeaderTextModel) models.get(0);
                for (Object model : models) {
                    HeaderTextModel radioModel = (HeaderTextModel) model;
                    if (group.getCheckedRadioButtonId() == radioModel.type) {
                        selectedModel = radioModel;
                        break;
                    }
                }
                confirm();
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    private void setupWindow() {
        initViews();
        bindListeners();
        // 设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 点击外部消失
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x0000000));

        // 当PopupWindow消失时,恢复其为原来的颜色
        this.setOnDismissListener(new DismissHandler());

    }

    /**
     * If checkDate fails, it shows its warning and the popup stays open with the new button
     * checked. Otherwise the callback gets selectedModel and the popup dismisses.
     */
    private void confirm() {
        if (!chooseDateView.checkDate()) return;
        this.callBack.OnClickHeaderMenu(selectedModel);
        this.dismiss();
    }

    /**
     * 当PopupWindow消失时,恢复其为原来的颜色
     */
    private class DismissHandler implements OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 设置父页面的透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha runs from 0, transparent, to 1, opaque; the dismiss handler passes 1.
        parentView.setAlpha(bgAlpha);
    }

    /**
     * 恢复查询条件为默认
     */
    public void reset() {
        // Checking the first button fires the listener only if it was not already checked. confirm
        // then runs, so a reset can send the callback and close the popup.
        if (radioGroup != null && radioGroup.getChildCount() > 0) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * 指定页面选中哪一个
     *
     * @param page
     */
    public void setValue(int page) {
        // A button whose id equals page gets checked, which runs the listener and confirm just
        // like a tap. Exceptions inside the loop are caught and printed.
        try {
            int childCount = radioGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                RadioButton v = (RadioButton) radioGroup.getChildAt(i);
                if (v.getId() == page) {
                    v.setChecked(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
