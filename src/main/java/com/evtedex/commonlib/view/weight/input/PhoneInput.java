/*
 * A phone number field with a tappable country-code prefix that opens a bottom selection popup.
 * Tapping the prefix calls an optional external listener. If an anchor is set, it either shows the
 * popup or, when the option list is empty and a retry action exists, lets that action load options
 * before showing it. A selection maps the chosen position to a code string through a callback,
 * updates the prefix and closes the popup. An optional MobileTextWatcher formats input, and
 * getText strips its separators again.
 */
package com.evtedex.commonlib.view.weight.input;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BBAELoading;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.SelectModel;
import com.evtedex.commonlib.utils.MobileTextWatcher;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.SelectCallBack;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.TypeSelectPopupWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PhoneInput extends MagicInputTile implements View.OnClickListener, SelectCallBack {
    protected TextView mPhoneCodeTxt;

    /**
     * Created in this class's constructor after the parent constructor returns, and refilled in
     * place by setSelectData.
     */
    protected List<SelectModel> mSelectData;
    protected int mDefaultPosition;
    protected String mSelectPopTitle;

    protected ImageView mArrowDown;
    protected TypeSelectPopupWindow mSelectPop;
    private View.OnClickListener codeClickListener;
    protected MobileTextWatcher mInputWatcher;
    private View phoneCodeView;
    private BI.ICallback retryAction;
    private View anchor;
    private BI.IResultCallback selectCallback;
    protected SelectModel mCurrSelected;

    public PhoneInput(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The popup is built once, so the default position only applies if it is set before the first
     * show. Title and callback are reapplied on every show.
     */
    private void showSelectPopup(View anchor) {
        if (mSelectPop == null) {
            mSelectPop = new TypeSelectPopupWindow(getContext(), mSelectData);
            mSelectPop.setSelectPosition(mDefaultPosition);
        }
        mSelectPop.setTitle(mSelectPopTitle);
        mSelectPop.setSelectCallBack(this);
        mSelectPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mSelectPop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public String getText() {
        // With a format set, separators are removed from the trimmed text; otherwise the text is
        // only trimmed.
        return mInputWatcher != null ? mInputWatcher.removeSeparator(super.getText().trim())
                : super.getText().trim();
    }

    public PhoneInput hideCodeView() {
        hidePrefix();
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        // The prefix container and the phone code view are both made visible, and a tap on the
        // code opens the selector through onClick.
        mPrefixContent.setVisibility(View.VISIBLE);
        phoneCodeView = findViewById(R.id.include_phone_code);
        phoneCodeView.setVisibility(View.VISIBLE);
        mPhoneCodeTxt = findViewById(R.id.txt_phone_code);
        mArrowDown = findViewById(R.id.img_arrow_down);
        mArrowDown.setImageDrawable(getFontIconDrawable(getContext().getString(R.string.icon_drop_down))
                .sizeDp(15).color(ThemeCompat.mainTextColor(getContext())));
        phoneCodeView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (codeClickListener != null) {
            codeClickListener.onClick(v);
        }
        // Without an anchor, the popup never opens; only the external listener runs.
        if (anchor != null) {
            if (retryAction != null && mSelectData.isEmpty()) {
                // The retry action gets a callback that stores the loaded list and then shows the
                // popup, so the popup appears only once that callback is called.
                retryAction.call((BI.ICallback<List<SelectModel>>) data -> {
                    setSelectData(data);
                    showSelectPopup(anchor);
                });
            } else {
                showSelectPopup(anchor);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void selectedItem(SelectModel data, int position) {
        if (selectCallback != null) {
            // The callback maps the position to the code text. A null result leaves the shown code
            // unchanged, but the selection is still recorded.
            String result = (String) selectCallback.call(position);
            if (result != null) {
                setCodeText(result);
            }
        }

        mCurrSelected = data;

        if (mSelectPop != null) {
            mSelectPop.dismiss();
        }
    }

    public PhoneInput setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public PhoneInput setArrowImageDrawable(Drawable drawable) {
        mArrowDown.setImageDrawable(drawable);
        return this;
    }

    public PhoneInput setCodeClickListener(View.OnClickListener codeClickListener) {
        this.codeClickListener = codeClickListener;
        return this;
    }

    public PhoneInput setCodeText(String code) {
        mPhoneCodeTxt.setText(code);
        return this;
    }

    public PhoneInput setDefaultPosition(int position) {
        mDefaultPosition = position;
        return this;
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        phoneCodeView.setEnabled(enable);
        // When disabled, the code view no longer takes clicks and its text is passed through
        // setTextEnabled.
        ViewUtil.setVisible(enable, mArrowDown);
        setTextEnabled(enable, ThemeCompat.mainTextColor(getContext()), mPhoneCodeTxt);
    }

    public PhoneInput setFormatMobile(String format) {
        // The watcher is created on the first call only, and later calls just change its format.
        if (mInputWatcher == null)
            mInputWatcher = new MobileTextWatcher(mCoreInput);
        mInputWatcher.setFormatMobile(format);

        return this;
    }

    public void setOnErrorListener(MobileTextWatcher.OnErrorListener listener) {
        // Has an effect only after setFormatMobile has created the watcher, so call that first.
        if (mInputWatcher != null) {
            mInputWatcher.setOnErrorListener(listener);
        }
    }

    public PhoneInput setRetryAction(BI.ICallback<BI.ICallback<List<SelectModel>>> retryAction) {
        this.retryAction = retryAction;
        return this;
    }

    public PhoneInput setSelectCallback(BI.IResultCallback<Integer, String> selectCallback) {
        this.selectCallback = selectCallback;
        return this;
    }

    public PhoneInput setSelectData(List<SelectModel> data) {
        // The list is cleared and refilled in place, so the list object handed to the popup at
        // creation is the same one refilled here.
        mSelectData.clear();
        mSelectData.addAll(data);
        return this;
    }

    public PhoneInput setSelectTitle(String selectTitle) {
        mSelectPopTitle = selectTitle;
        return this;
    }

    public void showCodeLoading(boolean show) {
        if (show) {
            // Shows a loading indicator on the code view, and passing false releases it.
            BBAELoading.with(phoneCodeView).show();
        } else {
            BBAELoading.release(phoneCodeView);
        }
    }

    public PhoneInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneInput setSelectTitle(@StringRes int id) {
        this.mSelectPopTitle = getContext().getString(id);
        return this;
    }

    public PhoneInput(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Phone input type; formatting and separators come only from setFormatMobile.
        setInputType(InputType.TYPE_CLASS_PHONE);

        // 初始化弹窗数据
        mSelectData = new ArrayList<>();
    }
}
