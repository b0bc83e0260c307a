/*
 * A single-line hint label under an input that switches between a normal look and an error look.
 * Each look pairs a text colour with a bottom compound drawable drawn as an underline. onErrorTip
 * and onNormalTip swap text, colour and underline together and record the state in errorState.
 * Text size auto-fits between 5 and 10 unless cancelAutoFit turns that off.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.ThemeCompat;

import me.grantland.widget.AutofitHelper;

public class TipLineView extends AppCompatTextView{

    private final Context context;
    //0-普通 1-错误
    private int errorState;
    private int errorColor;
    private int normalColor;
    private Drawable normalDrawable;
    private Drawable errorDrawable;
    private AutofitHelper autofitHelper;

    public TipLineView(Context context) {
        super(context);
        this.context = context;
        initStyle();
    }

    public TipLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initStyle();
    }

    public TipLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initStyle();
    }

    private void initStyle() {
        // In the layout preview, no colours or drawables are loaded, so they stay unset there.
        if (isInEditMode()){
            return;
        }

        errorColor = getResources().getColor(R.color.SC8);
        normalColor = getResources().getColor(ThemeCompat.isWhite() ? R.color.SC6 : R.color.SC3);

        normalDrawable = getResources().getDrawable(ThemeCompat.isWhite() ? R.drawable.edittext_bg_whitestyle_enable : R.drawable.edittext_bg_enable);
        // Bounds are required because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // draws with the drawable's existing bounds.
        normalDrawable.setBounds(0,0,normalDrawable.getIntrinsicWidth(),normalDrawable.getIntrinsicHeight());

        errorDrawable = getResources().getDrawable(R.drawable.line4);
        errorDrawable.setBounds(0,0,errorDrawable.getIntrinsicWidth(),errorDrawable.getIntrinsicHeight());

        setBottomCompoundDrawables(normalDrawable);
        setMaxLines(1);
        setTextColor(ThemeCompat.moreTextColor(context));
        setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dimens_5dp));
        setGravity(Gravity.CENTER_VERTICAL);
        // Kept so cancelAutoFit can disable scaling later.
        autofitHelper = AutofitHelper.create(this)
                .setMinTextSize(5f)
                .setMaxTextSize(10f);
    }

    private void setBottomCompoundDrawables(Drawable bottom){
        // Replaces only the bottom drawable and keeps whatever left, top and right drawables are
        // already set.
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1],
                getCompoundDrawables()[2],bottom);
    }

    public void cancelAutoFit(){
        // Also lifts the one-line cap from initStyle so long text can wrap instead of shrinking.
        autofitHelper.setEnabled(false);
        setMaxLines(Integer.MAX_VALUE);
    }

    public boolean isErrorState() {
        return errorState == 1;
    }

    //显示错误提示
    public void onErrorTip(String errorTip){
        // Repeating the current text is a no-op, so errorState, colour and underline stay as they
        // are.
        if (!getText().equals(errorTip)){
            errorState = 1;
            setText(errorTip);
            setTextColor(errorColor);
            setBottomCompoundDrawables(errorDrawable);
        }
    }

    //控制enable
    public void onFocusChange(boolean focus) {
        // Enabled while unfocused and disabled while focused.
        setEnabled(!focus);
    }

    //显示重置提示
    public void onNormalTip(String resetTip){
        if (!getText().equals(resetTip)){
            errorState = 0;
            setText(resetTip);
            setTextColor(normalColor);
            setBottomCompoundDrawables(normalDrawable);
        }
    }

    public void setBottomLineNormal(Drawable normalDrawable) {
        // The new drawable gets the size of the previous normal drawable, so the underline keeps
        // its dimensions; it is shown right away whatever the error state.
        normalDrawable.setBounds(0, 0, this.normalDrawable.getIntrinsicWidth(), this.normalDrawable.getIntrinsicHeight());
        this.normalDrawable = normalDrawable;
        setBottomCompoundDrawables(normalDrawable);
    }
}
