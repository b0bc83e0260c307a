/*
 * Draws one selectable option fee package row with a title, a per-unit price line and an optional
 * activity note. updateView fills these from a PackageListBean and turns the row on or off;
 * getChoice returns that same bean. A click on the row first calls the host's clearRadioButton,
 * then checks this row's radio, so the host can keep one choice across several rows by reaching
 * each one through getRadio. The host is the Context passed to the constructor. Text color and
 * activity text size depend on shared-preference values read when those methods run.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.interfaces.OptionTradeCallBack;
import com.evtedex.commonlib.model.OptionFeeModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OptionMealItemView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRoot;
    private RadioButton radioButton;
    private TextView titleText,introText,activityText;
    private RelativeLayout checkLayout;
    private OptionTradeCallBack callBack;
    private OptionFeeModel.PackageListBean packageBean;
    private View linesView;
    private Context context;

    public OptionMealItemView(Context context) {
        super(context);
        initView(context);
    }

    public OptionMealItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OptionMealItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public OptionMealItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2369, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_option_meal, null);
        // The constructor's context must implement OptionTradeCallBack, or this cast throws
        // ClassCastException while the view is being built.
        this.callBack = (OptionTradeCallBack) context;
        checkLayout = mRoot.findViewById(R.id.checkRel);
        titleText = mRoot.findViewById(R.id.tv_title);
        introText = mRoot.findViewById(R.id.tv_introduction);
        activityText = mRoot.findViewById(R.id.tv_activity);
        radioButton = mRoot.findViewById(R.id.rb_light);
        linesView = mRoot.findViewById(R.id.lines);

        // The activity text size is set once, at construction. A stored value of 2 gives 8, and
        // any other value gives 13, both in scaled-pixel units, the default for
        // setTextSize(float).
        if (SPUtility.getInt2SP("internationalization", false) == 2) {
            activityText.setTextSize(8);
        } else {
            activityText.setTextSize(13);
        }

        addView(mRoot, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The click listener is attached last, once checkLayout and radioButton are bound, because
        // the listener uses both.
        initListener();
    }

    public void setLineVisible(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2370, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        linesView.setVisibility(b ? VISIBLE : GONE);
    }

    public void updateView(OptionFeeModel.PackageListBean vv) {
        if (PatchProxy.proxy(new Object[]{vv}, this, changeQuickRedirect, false, 2371, new Class[]{OptionFeeModel.PackageListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bean is stored even when it is null, so getChoice then returns null while the title
        // shows the empty-package text.
        this.packageBean = vv;
        if (vv == null) {
            titleText.setText(getResources().getString(R.string.option_packge_null));
            introText.setVisibility(GONE);
            activityText.setVisibility(GONE);
        } else {
            // The title joins the count, the unit label and the total formatted by ToDecimal2 in
            // parentheses after a dollar sign.
            titleText.setText(vv.count + " " + context.getResources().getString(R.string.option_sell_unit) + " ($" + BigDecimalUtility.ToDecimal2(vv.total) + ")");
            // The '#' placeholder in the string resource is replaced by the unit price formatted
            // by ToDecimal2.
            introText.setText(context.getResources().getString(R.string.option_unit_trade2).replace("#", BigDecimalUtility.ToDecimal2(vv.price)));
            activityText.setText(vv.activity);
            activityText.setVisibility(TextUtils.isEmpty(vv.activity) ? GONE : VISIBLE);
            introText.setVisibility(VISIBLE);
        }

        // Only a non-null bean with enable false disables the row; a null bean leaves the radio
        // visible and the row clickable. Disabling also unchecks the radio. The enabled branch
        // does not change the checked state, so an earlier check stays in place.
        if (vv != null && !vv.enable) {
            radioButton.setVisibility(View.GONE);
            radioButton.setChecked(false);
            checkLayout.setEnabled(false);
            applyTextColor(titleText, false);
        } else {
            radioButton.setVisibility(VISIBLE);
            checkLayout.setEnabled(true);
            applyTextColor(titleText, true);
        }
    }

    /**
     * Gives callers the radio button so they can read or change whether it is checked.
     */
    public RadioButton getRadio() {
        return radioButton;
    }

    public OptionFeeModel.PackageListBean getChoice() {
        return packageBean;
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2372, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        checkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2374, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // clearRadioButton runs before this row checks its own radio, so nothing it
                // unchecks can undo this selection. A disabled checkLayout gets no click, so
                // disabled rows never reach this line.
                callBack.clearRadioButton();
                radioButton.setChecked(true);
            }
        });
    }

    private void applyTextColor(TextView textView, boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{textView, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2373, new Class[]{TextView.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The isWhiteStyle flag picks the palette: SC4 for enabled and SC6 for disabled in the
        // white style, otherwise SC1 and SC3.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            textView.setTextColor(context.getResources().getColor(isSelect ? R.color.SC4 : R.color.SC6));
        } else {
            textView.setTextColor(context.getResources().getColor(isSelect ? R.color.SC1 : R.color.SC3));
        }
    }

}
