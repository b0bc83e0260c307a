/*
 * Verification-code input: a row of CodeView boxes with an invisible EditText laid over it that
 * takes the typing. The EditText's text watcher copies each character into the matching box,
 * highlights the box of the last character and calls the completion listener once the text fills
 * every box; the IME done action calls it too when the text is full. setCodeSize sets the box
 * count and the maximum length together and clears the input.
 */
package a.bbae.weight.custom;

import a.bbae.weight.R;
import a.bbae.weight.util.TextWatcherAdapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hjq.shape.view.ShapeTextView;

public class CaptchaEditText extends FrameLayout implements TextView.OnEditorActionListener {
    /**
     * Read only by createEditText, which runs in the constructor, so its initial value decides
     * whether the cursor is hidden.
     */
    private boolean cursorVisible = true;
    private OnCompleteListener completeListener;
    private EditText editText;
    private final LinearLayout codeContainer;

    public CaptchaEditText(@NonNull Context context) {
        this(context, null);
    }

    public CaptchaEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: createEditText assigns editText before setCodeSize and setInputType use it.
     * codeInputType defaults to 2, which is InputType.TYPE_CLASS_NUMBER, so the default accepts
     * digits only.
     */
    public CaptchaEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        codeContainer = new LinearLayout(context);
        codeContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(codeContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Added after the box row, so the EditText lies on top and receives taps over the whole
        // view.
        addView(createEditText(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setCodeSize(6);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CaptchaEditText, defStyleAttr, 0);
        //文字类型
        int typeValue = a.getInt(R.styleable.CaptchaEditText_codeInputType, 2);
        setInputType(typeValue);
        a.recycle();
    }

    private View createCodeView() {
        CodeView view = new CodeView(getContext());
        view.setTextSize(24);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.captcha_text_color));
        return view;
    }

    private View createEditText() {
        editText = new EditText(getContext());
        // 输入框文字不可见
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1);
        // 输入框字体颜色
        editText.setTextColor(Color.TRANSPARENT);
        // 输入框hint颜色
        editText.setHintTextColor(Color.TRANSPARENT);
        editText.setGravity(Gravity.TOP);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setMaxLines(1);
        editText.setSingleLine();
        editText.setPadding(0, 0, 0, 0);
        if (!cursorVisible) {
            //隐藏光标
            editText.setCursorVisible(false);
            // Posted so getWidth is known after layout; at width 300 the EditText becomes 600 wide
            // with 300 right padding and is shifted left by 300, leaving its text and cursor
            // outside the visible area.
            post(() -> {
                ViewGroup.LayoutParams lp = editText.getLayoutParams();
                lp.width = getWidth() * 2;
                editText.setLayoutParams(lp);
                editText.setPadding(0, 0, getWidth(), 0);
                editText.setTranslationX(-getWidth());
            });
        }

        // 禁止长按选中文字
        editText.setTextIsSelectable(false);
        // 禁止通过点击移动光标
        editText.setMovementMethod(null);
        // Runs on every change, including the setText in clearInput; completion is reported before
        // the boxes refresh.
        editText.addTextChangedListener(new TextWatcherAdapter(s -> {
            if (completeListener != null && s.length() >= codeContainer.getChildCount()) {
                completeListener.onComplete(getText());
            }
            refreshCodeViews();
        }));
        editText.setOnEditorActionListener(this);
        return editText;
    }

    /**
     * Number (2) and phone (3) both set a text input type and then a DigitsKeyListener accepting
     * only 0 to 9; any other value is used as given plus the multi-line flag.
     */
    private void setInputType(int codeInputType) {
        switch (codeInputType) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_PHONE:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                break;
            default:
                editText.setInputType(codeInputType | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
        }
    }

    /**
     * 清除焦点
     */
    @Override
    public void clearFocus() {
        editText.clearFocus();
    }

    /**
     * 清除输入
     */
    public void clearInput() {
        editText.setText("");
        refreshCodeViews();
    }

    /**
     * Box i shows character i or nothing; only the box of the last character is highlighted, so
     * empty text highlights none. Example: "123" in six boxes fills boxes 0 to 2, highlights box 2
     * and blanks 3 to 5. Every child is cast to CodeView, which holds because only setCodeSize
     * adds children.
     */
    void refreshCodeViews() {
        for (int i = 0; i < codeContainer.getChildCount(); i++) {
            CharSequence text;
            if (i < editText.length()) {
                text = editText.getText().subSequence(i, i + 1);
            } else {
                text = "";
            }
            CodeView code = (CodeView) codeContainer.getChildAt(i);
            code.setText(text);
            code.setHighlighted(i == editText.length() - 1);
        }
    }

    public CharSequence getText() {
        return editText.getText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the layout editor a sample digit fills the first box.
        if (isInEditMode()) {
            editText.setText("9");
        }
        refreshCodeViews();
        // 进入时即获取焦点
        editText.requestFocus();
    }

    /**
     * Returns true for every action, so each one counts as handled; completion is reported only
     * for DONE with every box filled.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) return true;
        if (completeListener == null || editText.length() < codeContainer.getChildCount())
            return true;
        completeListener.onComplete(getText());
        return true;
    }

    /**
     * Example: going from 6 boxes to 4 gives diff -2, and the post-increment loop removes the last
     * box twice; going to 8 appends two boxes of equal weight.
     */
    public void setCodeSize(int size) {
        int diff = size - codeContainer.getChildCount();
        if (diff <= 0) {
            while (diff++ < 0) {
                codeContainer.removeViewAt(codeContainer.getChildCount() - 1);
            }
        } else {
            for (int i = 0; i < diff; i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // The 12 dp left margin is skipped only for the first box in the row.
                if (codeContainer.getChildCount() != 0) {
                    lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                            getContext().getResources().getDisplayMetrics());
                }
                codeContainer.addView(createCodeView(), lp);
            }
        }
        // The new max length matches the box count, and clearing drops any text left from the old
        // size.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(size)});
        clearInput();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        completeListener = listener;
    }

    /**
     * Receives the whole entered text.
     */
    public interface OnCompleteListener {
        void onComplete(CharSequence text);
    }


    /**
     * 验证码item
     */
    static final class CodeView extends FrameLayout {

        private final ShapeTextView textView;

        /**
         * The inner ShapeTextView is 45 dp wide with a 45 dp minimum height.
         */
        public CodeView(Context context) {
            super(context);
            textView = new ShapeTextView(getContext());
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.captcha_text_color));
            textView.setGravity(Gravity.CENTER);
            textView.setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getContext().getResources().getDisplayMetrics()));
            textView.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getContext().getResources().getDisplayMetrics()));
            addView(textView, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getContext().getResources().getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * Rebuilds the background on each call: 10 dp corners, a 1 dp stroke when highlighted and
         * none otherwise, and a highlight or normal fill color.
         */
        void setHighlighted(boolean highlighted) {
            this.textView.getShapeDrawableBuilder()
                    .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()))
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.captcha_highlight_stoke))
                    .setStrokeSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, highlighted ? 1 : 0, getContext().getResources().getDisplayMetrics()))
                    .setSolidColor(ContextCompat.getColor(getContext(), highlighted ? R.color.captcha_highlight_background_color
                            : R.color.captcha_background_color)).intoBackground();
        }

        public void setText(CharSequence sequence) {
            this.textView.setText(sequence);
        }

        public void setTextColor(int color) {
            this.textView.setTextColor(color);
        }

        public void setTextSize(float size) {
            this.textView.setTextSize(size);
        }
    }
}
