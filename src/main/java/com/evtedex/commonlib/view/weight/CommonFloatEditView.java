/*
 * A composite input field that inflates a layout holding a floating title, an edit box and a tip
 * line, and routes typing and focus to them. Each text change drives the title's hint animation
 * and resets the tip line to the normal tip. Focus changes go to the tip line, and clicking the
 * container focuses the edit box and opens the soft keyboard. Setting a regex or a max length
 * swaps the plain text watcher for a regex watcher that runs the plain watcher's logic and then
 * its own, sending its errors to the tip line.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.watcher.RegExpInputTextWatcher;

@Deprecated
public class CommonFloatEditView extends ConstraintLayout {
    /**
     * errorTip is shown for every regex error code except 2; normalTip is put back on the tip line
     * after each text change.
     */
    private String errorTip, normalTip;
    // 固定为浮动hintTitle, 'True'表示需要 浮动title
    private boolean fixFloatTitle = false;
    private FloatTitleView floatTitle;
    private ClearEditText editText;
    private TipLineView tipLineView;
    /**
     * Registered first; once the regex watcher exists this watcher is unregistered but still
     * called through the regex watcher.
     */
    private ClearTextWatcher clearTextWatcher;
    private RegExpInputTextWatcher regExpWatcher;
    private Context mContext;
    //  默认显示浮动title
    private boolean showFloatTitle = true;

    public CommonFloatEditView(Context context) {
        super(context);
        init(context);
    }

    public CommonFloatEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonFloatEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.common_edit_view_layout,this,true);
        // In the layout editor only inflation runs, so the child fields stay null and no listeners
        // are attached.
        if(isInEditMode()) return;
        initView();
        addListener();
    }

    private void initView(){
        floatTitle = findViewById(R.id.float_title);
        editText =findViewById(R.id.et_input);
        tipLineView = findViewById(R.id.tip_line_view);
        editText.setIsShowClear(false);
        editText.hideBottomLine();

    }

    public CommonFloatEditView setSingleLine(boolean b){
        editText.setSingleLine(b);
        return this;
    }

    private void addListener(){
        clearTextWatcher = new ClearTextWatcher();
        editText.addTextChangedListener(clearTextWatcher);
        editText.addFocusChangedListener((v, hasFocus) -> onEditFocusChange(v, hasFocus));
        // A click on the container rather than the edit box still moves focus into the edit box.
        setOnClickListener(v -> focusAndShowKeyboard(v));
    }

    public class ClearTextWatcher implements TextWatcher{
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after){}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count){}
        /**
         * When not fixed, the title animates on empty versus non-empty text; any error tip is
         * replaced by normalTip, which is null until one of the tip setters stores it.
         */
        @Override public void afterTextChanged(Editable s){
            if(!fixFloatTitle){
                floatTitle.setHintWithAnimation(!TextUtils.isEmpty(s));
            }
            tipLineView.onNormalTip(normalTip);
        }
    }


    private void onEditFocusChange(View v, boolean hasFocus) {
        tipLineView.onFocusChange(hasFocus);
    }

    private void focusAndShowKeyboard(View clicked){
        // requestFocus fails on a non-focusable view, so both flags are set before it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }


    public ClearEditText getEditText(){
        return editText;
    }

    public CommonFloatEditView setHintText(String hintStr){
        // The flag is read at call time, so setFixFloatTitle must come before setHintText for the
        // fixed style to apply here.
        if(fixFloatTitle) {
            floatTitle.showHintNoAnimation(hintStr);
        }else {
            floatTitle.setHint(hintStr);
        }
        editText.setHint(hintStr);
        return this;
    }

    public CommonFloatEditView setOnlyHintText(String hintStr){
        editText.setHint(hintStr);
        return this;
    }

    /**
     * Returns an empty string rather than null when the title has no hint.
     */
    public String getHinText(){
        if(floatTitle.getHint() == null)
            return "";
        return floatTitle.getHint().toString();
    }

    public void setText(String str) {
        editText.setText(str);
    }

    public String getText(){
        if(editText.getText() == null)
            return "";
        return editText.getText().toString();
    }

    public void setShowClear(boolean b){
        editText.setIsShowClear(b);
    }

    /**
     * 显示正常tips
     */
    public CommonFloatEditView showNormalTips(String tip){
        // Stored so later text changes keep showing this tip.
        this.normalTip = tip;
        tipLineView.onNormalTip(tip);
        return this;
    }

    /**
     * 显示校验错误tips
     */
    public CommonFloatEditView showErrorTips(String tip){
        // Not stored, so the next text change replaces it with normalTip.
        tipLineView.onErrorTip(tip);
        return this;
    }


    public CommonFloatEditView setNormalTip(String normalTip){
        this.normalTip = normalTip;
        return this;
    }

    public void showErrorTip(){
        tipLineView.onErrorTip(errorTip);
    }

    public void showNormalTip(){
        tipLineView.onNormalTip(normalTip);
    }

    /**
     *
     * @param regEx
     * @param errorTip 错误提示信息
     * @param normalTips 正常提示
     * @return
     */
    public CommonFloatEditView setRegexAndTip(String regEx, String errorTip, String normalTips){
        // A null length leaves an existing watcher's length unchanged; a newly created watcher
        // gets -1.
        applyRegexWatcher(regEx, null);
        this.normalTip = normalTips;
        this.errorTip = errorTip;
        tipLineView.onNormalTip(normalTips);
        return this;
    }

    /**
     * 设置最大长度
     */
    public CommonFloatEditView setMaxLength(int maxLength){
        // A null regex keeps an existing watcher's pattern, because empty patterns are skipped
        // below.
        applyRegexWatcher(null, maxLength);
        tipLineView.onNormalTip(normalTip);
        return this;
    }

    private void applyRegexWatcher(String regEx, Integer maxLength) {
        if (regExpWatcher == null) {
            // Created once with whichever of regex or length the first caller gave. The override
            // runs the plain watcher's reset before the superclass's handling, so anything that
            // handling puts on the tip line is not overwritten by the normal tip in the same pass.
            regExpWatcher = new RegExpInputTextWatcher(editText, regEx, maxLength == null ? -1 : maxLength) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (clearTextWatcher != null) {
                        clearTextWatcher.afterTextChanged(s);
                    }
                    super.afterTextChanged(s);
                }
            };
            regExpWatcher.setOnErrorListener(code -> onRegexError(code));
            // Removing the plain watcher keeps its logic from running twice per edit.
            editText.removeTextChangedListener(clearTextWatcher);
            editText.addTextChangedListener(regExpWatcher);
        } else {
            // Example: setRegexAndTip("\\d+", ...) then setMaxLength(20) keeps "\\d+" and only
            // sets the length to 20.
            if (!TextUtils.isEmpty(regEx)) {
                regExpWatcher.setRegex(regEx);
            }
            if (maxLength != null)
                regExpWatcher.setMaxLength(maxLength);
        }
    }

    private void onRegexError(int code) {
        // 2: 超出最大长度
        if (code == 2) {
            // The "@" placeholder in the string is replaced with the watcher's current max length,
            // for example 20.
            String errorTip = getResources().getString(R.string.open_check_max_length_error);
            tipLineView.onErrorTip(errorTip.replace("@", "" + regExpWatcher.getMaxLength()));
        } else {
            // For any other code errorTip is shown, which is null until setRegexAndTip stores it.
            tipLineView.onErrorTip(errorTip);
        }
    }

    /**使用自定义TipLineView
     */
    public CommonFloatEditView setTipLineView(TipLineView tipLineView){
        // The given view is not added to this layout here, so it must already sit in the
        // hierarchy; every later tip call goes to it.
        this.tipLineView.setVisibility(View.GONE);
        this.tipLineView = tipLineView;
        return this;
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams params) {
        // Child views declared inside this view in XML arrive here after the constructor has
        // inflated the layout, so the side containers exist. Views tagged "Left" or "Right" are
        // moved into them without the given index and params; all other views, including the
        // inflated layout's own children, go to the root.
        LinearLayout leftLayout = null, rightLayout = null;
        if (view.getTag() instanceof String) {
            if ("Right".equals(view.getTag())) {
                rightLayout = findViewById(R.id.place_right);
            } else if ("Left".equals(view.getTag())) {
                leftLayout = findViewById(R.id.place_left);
            }
        }
        if (leftLayout != null) {
            leftLayout.addView(view);
        } else if (rightLayout != null) {
            rightLayout.addView(view);
        } else {
            super.addView(view, index, params);
        }
    }

    /**
     * 设置固定自定义浮动label样式
     * fixFloatTitle =='true' 时为固定模式 默认为false
     */
    public CommonFloatEditView setFixFloatTitle(boolean fixFloatTitle) {
        // Only stores the flag; it takes effect in later setHintText calls and text changes.
        this.fixFloatTitle = fixFloatTitle;
        return this;
    }

    /**
     * 停止自动适应
     */
    public void cancelAutoFit(){
        tipLineView.cancelAutoFit();
    }

    /**
     * 聚焦输入框
     */
    public void focusOnEditView() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * 设置输入框输入类型
     */
    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    /**
     * 设置非焦点时下划线显示样式
     */

    public CommonFloatEditView setBottomLineNormal(Drawable drawable) {
        tipLineView.setBottomLineNormal(drawable);
        return this;
    }


    /**是否显示浮动提示
     */
    public CommonFloatEditView setShowFloatTitle(boolean b) {
        this.showFloatTitle = b;
        // INVISIBLE instead of GONE keeps the title's space, so the edit box does not shift.
        floatTitle.setVisibility(this.showFloatTitle ? VISIBLE : INVISIBLE);
        return this;
    }


    /**
     * 根据主题设置非焦点底部样式
     */
    public CommonFloatEditView setThemeBottomLineNormal(){
        // Picks the drawable by ThemeCompat.isWhite and applies it to whichever tip line is
        // current.
        Drawable lineNormalDrawable = getResources().getDrawable(
            ThemeCompat.isWhite() ? R.drawable.edittext_bg_whitestyle_theme_enable : R.drawable.edittext_bg_blackstyle_theme_enable);
        return setBottomLineNormal(lineNormalDrawable);
    }
}
