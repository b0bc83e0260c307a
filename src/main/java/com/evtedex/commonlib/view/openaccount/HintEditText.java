/*
 * Combines a floating-label container and a clearable edit box into one RelativeLayout, and adds
 * input filtering, hint auto-sizing and error display on top of them. Construction inflates a root
 * view through overridable provide hooks, links the edit box to the float container and the error
 * label, and, for the XML constructors, then applies styled attributes. All regex and max-length
 * rules share one RegExpInputTextWatcher, which is created on first use and reconfigured on later
 * calls. That watcher reports back through onError. onError turns the error type and current regex
 * into a string resource and shows it 100 ms later via setErrorMessage, which first scrolls this
 * view into sight.
 */
package com.evtedex.commonlib.view.openaccount;

import a.bbae.weight.dynamicstring.IDynamicString;
import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewCheckUtils;
import com.evtedex.commonlib.view.NumErrorView;
import com.evtedex.commonlib.view.scroll.helper.IScrollSpec;
import com.evtedex.commonlib.view.scroll.helper.ScrollSpec;
import com.evtedex.commonlib.view.watcher.RegExpInputTextWatcher;
import com.evtedex.commonlib.view.weight.ClearEditText;

/**
 * 带顶部标题带动画的EditText,用于需要正则限制的前置组件
 * <p>
 * 固定Xml 访问`R.layout.edittext_hit_layout`
 * <p>
 * {@link FloatLabeledEditText}
 * <p>
 * - 继承此类后,再自身布局xml文件定制样式
 * <p>
 * - 确保在自身布局文件中包含此layout中的"common_hint_label_editText", "common_hint_clearEditText"两个控件id,
 * 此类会在super中初始化两个控件
 */

public class HintEditText extends RelativeLayout implements IDynamicString, ViewCheckUtils.HintInputHolder, RegExpInputTextWatcher.OnInputErrorListener {
    /**
     * Created by the layout, not here; subclasses read it directly, so it must stay assigned by
     * initViews before any subclass constructor body runs.
     */
    protected ClearEditText clearEditText;
    /**
     * Null until a max-length or charset setter runs; from then on every such setter reuses this
     * one watcher instead of stacking new listeners.
     */
    protected RegExpInputTextWatcher mInputListener;
    protected NumErrorView mErrorLabel;
    private FloatLabeledEditText floatLabelEditText;
    /**
     * Reused by autofitEditHintOnly for hint measuring; its size is overwritten on each run.
     */
    private final Paint textPaint = new BBAEPaint();
    private Context context;
    private View rootView;
    private int hintResId;
    private String errorText;
    /**
     * Lazily built by getScrollSpec on the first error message.
     */
    private IScrollSpec scrollSpec;


    /**
     * 1.
     * 仅在无xml等布局文件时使用
     *
     * @param context 上下文
     */
    public HintEditText(Context context) {
        super(context);
        // This constructor skips setAttributes, so no top-hint visibility watcher is added and no
        // resource hint is applied.
        initViews(context);
    }

    //初始化专用函数
    private void initViews(Context context) {
        this.context = context;
        // rootView must be set first, because the default provideFloatLayout and
        // provideEdittextView look up their views inside it. These hooks run during the superclass
        // constructor, so an override sees subclass fields not yet initialized.
        this.rootView = provideRootView();

        this.floatLabelEditText = provideFloatLayout();
        this.clearEditText = provideEdittextView();

        floatLabelEditText.setEditText(clearEditText);

        mErrorLabel = rootView.findViewById(R.id.num_error_tip);
        clearEditText.setErrorView(mErrorLabel);
        // The root was inflated with attachToRoot false, so it is attached here with full width
        // and wrapped height.
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private IScrollSpec getScrollSpec() {
        if (scrollSpec == null) {
            scrollSpec = new ScrollSpec();
        }
        return scrollSpec;
    }

    protected View provideRootView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.edittext_hit_layout, this, false);
    }

    protected FloatLabeledEditText provideFloatLayout() {
        return this.rootView.findViewById(R.id.common_hint_label_editText);
    }

    protected ClearEditText provideEdittextView() {
        return this.rootView.findViewById(R.id.common_hint_clearEditText);
    }

    /**
     * 2.
     * XML 初始化
     *
     * @param attrs XML属性
     */
    public HintEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
        setAttributes(attrs);
    }

    /**
     * 3.
     * XML + 自定义属性
     *
     * @param attrs XML属性
     */
    public HintEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
        setAttributes(attrs);
    }

    //  ===============  初始化方法 ====================

    //布局属性
    private void setAttributes(AttributeSet attrs) {
        // hintResId comes from the same attribute as hintText; getResourceId yields 0 when the
        // attribute holds a literal string rather than a resource reference.
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.HintEditText);
        final int hintTApp = R.styleable.HintEditText_hintText;
        String hintText = styledAttributes.getString(hintTApp);
        hintResId = styledAttributes.getResourceId(hintTApp, 0);
        // Defaults to no clear button when the attribute is absent.
        boolean isShowClear = styledAttributes.getBoolean(R.styleable.HintEditText_isShowClear, false);
        setShowClear(isShowClear);
        //初始化hint
        setHintText(hintText);

        // Defaults to showing the top hint; only an explicit false hides it.
        boolean showTopHint = styledAttributes.getBoolean(R.styleable.HintEditText_showTopHint, true);
        if (showTopHint) {
            addHintVisibilityWatcher();
        } else {
            //禁止显示顶部的Hint
            floatLabelEditText.setHintTextVisible(View.GONE);
        }
        // Runs after setHintText so a resource-backed hint replaces the raw string read above.
        applyProxyString();
        // The TypedArray is recycled only after every attribute has been read from it.
        styledAttributes.recycle();
    }

    private void addHintVisibilityWatcher() {
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The floating hint is shown while the box has text and hidden again when it
                // becomes empty.
                floatLabelEditText.setShowHint(!TextUtils.isEmpty(s));
            }
        });
    }

    //  =============== 代理方法 ====================

    @Override
    public void applyProxyString() {
        // Only resource-backed hints are re-resolved; a literal hint (hintResId 0) stays as it is.
        if (hintResId > 0)
            setHintText(getResources().getString(hintResId));
    }

    /**
     * 正则,字符长度限制监听器
     */
    protected void initInputListener() {
        if (mInputListener != null) {
            mInputListener.setOnErrorListener(this);
        }
    }

    //  =============== public ====================

    /**
     * 获取文本组件hint
     */
    public String getHinText() {
        // Returns an empty string instead of failing when no hint has been set; checkEmptyAndTips
        // formats its message with this value.
        if (floatLabelEditText.getHint() == null) {
            return "";
        } else {
            return floatLabelEditText.getHint().toString();
        }
    }

    /**
     * 获取文本组件label
     */
    public String getHintLabel() {
        return floatLabelEditText.getHint().toString();
    }

    public String getEditHint() {
        // Reads the edit box's own hint, which autofitEditHintOnly sets, not the float container's
        // hint.
        return getEditText().getHint().toString();
    }

    /**
     * 获取输入框中的内容
     */
    @Override
    public String getText() {
        if (clearEditText.getText() == null) {
            return "";
        }
        return clearEditText.getText().toString();
    }

    public void setText(@Nullable CharSequence text) {
        clearEditText.setText(text);
    }

    public void setError(String text) {
        this.errorText = text;
    }

    /**
     * 设置文本框为黑色底下划线
     */
    public void setDefaultTipMessage(String text) {
        mErrorLabel.setAutoSizeText(text);
        clearEditText.showBottomLine(true);
    }

    public void setHintText(String hit) {
        // The same text becomes both the hint and the label.
        setHintText(hit, hit);
    }

    public void setHintText(CharSequence hit) {
        setHintText(hit, hit);
    }

    public void setText(String text) {
        clearEditText.setText(text);
    }

    public void setHintText(CharSequence hit, CharSequence label) {
        // A null label leaves the current label unchanged; only the hint is replaced.
        floatLabelEditText.setHint(hit);
        //设置label
        if (label != null) {
            this.setHintLabel(label);
        }
    }


    public void setHintText(String hit, String label) {
        //设置hit
        floatLabelEditText.setHint(hit);
        //设置label
        if (label != null) {
            this.setHintLabel(label);
        }
    }

    public HintEditText setHintLabel(String label) {
        this.floatLabelEditText.setHintViewText(label);
        return this;
    }

    public HintEditText setHintLabel(CharSequence label) {
        this.floatLabelEditText.setHintViewText(label);
        return this;
    }

    public HintEditText setAutofitHintText(String hint) {
        setAutofitHintText(hint, hint);
        return this;
    }

    public void setHintText(String hit, int textSize) {
        // The size is in dp (the span's dip flag is true), and it applies only to the float
        // container's hint, not the label.
        SpannableString hintText = new SpannableString(hit);
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(textSize, true);
        hintText.setSpan(spanSize, 0, hintText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        floatLabelEditText.setHint(hintText);
    }

    public HintEditText setAutofitHintText(String hint, String label) {
        autofitEditHintOnly(hint);
        //设置label
        if (label != null) {
            this.setHintLabel(label);
        }
        return this;
    }

    /**
     * 自动计算hint字体大小
     * 异步执行
     */
    public void autofitEditHintOnly(String text) {
        final String value = text;
        // The plain hint is set at once so something shows before the posted resize runs.
        getEditText().setHint(text);
        // Posted so it runs after layout, when the edit box has a real width to fit the hint into.
        post(() -> {
            //计算尺寸
            String hintString = value;
            SpannableString ss = new SpannableString(hintString);
            //实际使用的大小
            int viewWidth = getEditText().getWidth();
            int size = (int) getEditText().getTextSize();
            textPaint.setTextSize(size);
            // Starting at the edit box text size in pixels, the size drops by one per step until
            // the hint fits. A width of 0 (not yet measured) skips shrinking entirely.
            while (viewWidth != 0 && textPaint.measureText(hintString) > viewWidth) {
                textPaint.setTextSize(--size);
            }
            //设置
            AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(--size, false);
            ss.setSpan(spanSize, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getEditText().setHint(ss);
        });
    }

    /**
     * 计算并设置 hint的尺寸
     */
    public void autofitHitTextSize() {
        // Only a visible view is re-fitted, reusing the current edit hint as the hint and the
        // float hint as the label.
        if (this.getVisibility() == View.VISIBLE) {
            setAutofitHintText(getEditHint(), getHintLabel());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // floatLabelEditText is still null if this runs before initViews has assigned it.
        if (floatLabelEditText != null)
            floatLabelEditText.setEnabled(enabled);
    }

    /**
     * 检查是否为空,为空提供提示
     *
     * @return true:为空,false:不为空
     */
    public boolean checkEmptyAndTips() {
        if (TextUtils.isEmpty(getText())) {
            // The message is formatted with the hint text, so the prompt names the empty field.
            String errMsg = getResources().getString(R.string.fmt_characters_empty, getHinText());
            setErrorMessage(errMsg);
            return true;
        }
        return false;
    }

    /**
     * 设置内部去掉固定宽度，宽度为match-parent,可以实现多行自适应输入框（固定行数）
     */
    @Deprecated
    public void freeInputHeight() {
        if (clearEditText == null) return;
        // Nothing changes unless the edit box sits directly in a RelativeLayout.
        if (clearEditText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            clearEditText.setSingleLine(false);
            clearEditText.setMaxLines(Integer.MAX_VALUE);
            clearEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            clearEditText.setImeOptions(EditorInfo.IME_ACTION_NONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clearEditText.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            } else {
                // The former fixed height becomes the minimum, so the box can grow with extra
                // lines but never shrinks below its original size.
                clearEditText.setMinHeight(layoutParams.height);
            }
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            clearEditText.setLayoutParams(layoutParams);
        }
    }

    //  =============== 传递方法  ===================

    /**
     * 设置内部输入框内的padding
     *
     * @param left   左边 padding
     * @param top    顶部 padding
     * @param right  右边 padding
     * @param bottom 底部 padding
     */
    public void setInnerPadding(int left, int top, int right, int bottom) {
        floatLabelEditText.setInnerPadding(left, top, right, bottom);
    }

    /**
     * 设置内部输入框内的padding Top
     */
    public void setInnerPaddingTop(int top) {
        floatLabelEditText.setInnerPadding(-1, top, -1, -1);
    }

    /**
     * 应用稀疏版本的Float风格
     */
    public void applyThinFloatStyle() {
        // Hides the title and sets the top inner padding to 0; the other sides are passed as -1.
        setFloatVisible(false);
        setInnerPadding(-1, 0, -1, -1);
    }

    /**
     * 设置输入框文字最大长度
     *
     * @param maxLength 长度数值
     */
    public void setMaxLength(final int maxLength) {
        // The first call creates the watcher with no regex. Later calls change only the length and
        // keep whatever regex is set.
        if (mInputListener == null) {
            mInputListener = new RegExpInputTextWatcher(clearEditText, null, maxLength);
            clearEditText.addTextChangedListener(mInputListener);
            initInputListener();
        } else {
            mInputListener.setMaxLength(maxLength);
        }
    }

    /**
     * 设置单行是否显示省略符号
     *
     * @param singleLine 单行显示或者全部显示
     */
    public void setSingleLine(boolean singleLine) {
        clearEditText.setSingleLine(singleLine);
    }

    /**
     * 设置只允许输入字母、数字、空格、逗号和横线
     */
    public void setCharSpceDotRod() {
        // This setter and the ones below share one pattern. The first rule creates and registers
        // the watcher; later calls only swap its regex and keep any max length. Each pattern is a
        // negated class of allowed characters, and onError compares the stored regex to these
        // exact strings.
        if (mInputListener == null) {
            mInputListener = new RegExpInputTextWatcher(clearEditText, "[^a-zA-Z0-9 \\,-]");
            clearEditText.addTextChangedListener(mInputListener);
            initInputListener();
        } else {
            mInputListener.setRegex("[^a-zA-Z0-9 \\,-]");
        }
    }

    /**
     * 设置只允许输入字母和数字
     */
    public void setOnlysNumberEnglish() {
        if (mInputListener == null) {
            mInputListener = new RegExpInputTextWatcher(clearEditText, "[^A-Za-z0-9]");
            clearEditText.addTextChangedListener(mInputListener);
            initInputListener();
        } else {
            mInputListener.setRegex("[^A-Za-z0-9]");
        }
    }

    /**
     * 设置只允许输入可打印的ASCII字符
     */
    public void setOnlysEnglishOrPinYin() {
        if (mInputListener == null) {
            // Matches any character outside space through tilde, the printable ASCII range.
            mInputListener = new RegExpInputTextWatcher(clearEditText, "[^ -~]");
            clearEditText.addTextChangedListener(mInputListener);
            initInputListener();
        } else {
            mInputListener.setRegex("[^ -~]");
        }
    }

    /**
     * 设置只允许输入可打印的ASCII字符（英文、数字等）
     */
    public void setOnlysEnglishOrDigit() {
        if (mInputListener == null) {
            // Same range as setOnlysEnglishOrPinYin, but this string is different, so onError
            // answers with a different message.
            mInputListener = new RegExpInputTextWatcher(clearEditText, "[^ -~]+$");
            clearEditText.addTextChangedListener(mInputListener);
            initInputListener();
        } else {
            mInputListener.setRegex("[^ -~]+$");
        }
    }

    /**
     * 设置只允许输入数字
     */
    public void setOnlysNumber() {
        if (mInputListener == null) {
            mInputListener = new RegExpInputTextWatcher(clearEditText, "[^0-9]");
            clearEditText.addTextChangedListener(mInputListener);
            initInputListener();
        } else {
            mInputListener.setRegex("[^0-9]");
        }
    }

    /**
     * 设置只允许输入字母
     */
    public void setOnlyChar() {
        if (mInputListener == null) {
            mInputListener = new RegExpInputTextWatcher(clearEditText, "[^a-zA-Z]");
            clearEditText.addTextChangedListener(mInputListener);
            initInputListener();
        } else {
            mInputListener.setRegex("[^a-zA-Z]");
        }
    }

    /**
     * 设置只能输入汉字
     */
    public void setOnlyChinese() {
        if (mInputListener == null) {
            mInputListener = new RegExpInputTextWatcher(clearEditText, "[^\u4e00-\u9fa5]");
            clearEditText.addTextChangedListener(mInputListener);
            initInputListener();
        } else {
            mInputListener.setRegex("[^\u4e00-\u9fa5]");
        }
    }

    /**
     * 设置左上角的标题是否显示
     */
    public void setFloatVisible(boolean visible) {
        floatLabelEditText.setTitleVisible(visible);
    }

    /**
     * 隐藏错误提示
     */
    public void hideErrorView() {
        clearEditText.hideErrorMessage();
    }

    public void setShowClear(boolean isShowClear) {
        clearEditText.setIsShowClear(isShowClear);
    }


    //  =============== 监听 ====================

    @Override
    public void setErrorMessage(CharSequence text) {
        // Empty text is ignored, so an empty message never scrolls the view or clears a shown
        // error.
        if (TextUtils.isEmpty(text)) return;
        getScrollSpec().scrollToDescendant(this);
        floatLabelEditText.showErrorMessage(text);
    }

    /**
     * 延迟发送错误通知
     */
    protected void sendErrorMessageDelay(final CharSequence error) {
        if (StringUtil.isEmpty(error)) return;
        // Shown after 100 ms on the UI thread, not straight away inside the watcher callback.
        postDelayed(() -> setErrorMessage(error), 100);
    }

    @Override
    public void onError(int errorType) {
        // Type 2 gets the max-length message; type 1 gets a message chosen by the current regex.
        // Any other type is ignored.
        switch (errorType) {
            case 2: {
                String error = getResources().getString(R.string.open_check_max_length_error);
                // Each "@" in the resource text is replaced by the limit, e.g. a limit of 20 turns
                // "@" into "20".
                error = error.replace("@", "" + mInputListener.getMaxLength());
                sendErrorMessageDelay(error);
            }
            break;
            case 1: {
                // A regex not listed below, including the null regex left by setMaxLength alone,
                // produces no message.
                final String regex = mInputListener.getRegex();
                if (regex != null && regex.equals("[^a-zA-Z]")) {
                    sendErrorMessageDelay(getResources().getString(R.string.open_check_only_char_error));
                } else if (regex != null && regex.equals("[^0-9]")) {
                    sendErrorMessageDelay(getResources().getString(R.string.open_check_only_number_error));
                } else if (regex != null && regex.equals("[^\u4e00-\u9fa5]")) {
                    sendErrorMessageDelay(getResources().getString(R.string.open_check_only_chinese_error));
                } else if (regex != null && (regex.equals("[^ -~]") || regex.equals("[^a-zA-Z0-9 \\,-]"))) {
                    sendErrorMessageDelay(getResources().getString(R.string.open_address_hint2));
                } else if (regex != null && regex.equals("[^ -~]+$")) {
                    sendErrorMessageDelay(getResources().getString(R.string.open_address_hint5));
                } else if (regex != null && regex.equals("[^A-Za-z0-9]")) {
                    sendErrorMessageDelay(getResources().getString(R.string.open_check_only_charandnumber_error));
                }
            }
            break;
        }
    }

    public void setPriceRatioLabel(String labelText) {
        // Empty text hides the label; otherwise it is shown with the new text.
        if (StringUtil.isEmpty(labelText)) {
            floatLabelEditText.setLabelVisible(false);
        } else {
            floatLabelEditText.setLabelVisible(true);
            floatLabelEditText.setLabel(labelText);
        }
    }

    public void setTopErrorColor(boolean isError) {
        // false selects the focus hint color and true selects the default hint color.
        floatLabelEditText.setHintTextColor(!isError ? floatLabelEditText.getFocusHitTextColor() : floatLabelEditText.getDefaultHintTextColor());
    }

    public ClearEditText getEditText() {
        return clearEditText;
    }

    /**
     * Returns the same object as getEditText.
     */
    public ClearEditText getClearEditText() {
        return this.clearEditText;
    }

    public EditText getHintEditText() {
        // Returns whatever edit text the float container holds, which initViews set to
        // clearEditText.
        return floatLabelEditText.getEditText();
    }

    /**
     * 检查响应结果是否 POPDOWN 如果包含，则返回 TRUE
     */
    public Boolean handleResponseError(ResponseError error) {
        // The outcome is matched case-insensitively. Only a match shows the message and returns
        // true.
        if ("POPDOWN".equalsIgnoreCase(error.outCome)) {
            this.setErrorMessage(error.message);
            return true;
        }
        return false;
    }
}
