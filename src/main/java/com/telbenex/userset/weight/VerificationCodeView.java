/*
 * Renders a four-character code entry as four separate boxes backed by one EditText with a hidden
 * cursor, capped at four characters. Every text change is copied into content and mirrored
 * character by character into the boxes, while two optional listeners report the first character
 * typed and each time the text holds four characters. Pressing the keyboard Done key reports
 * completion again when four are present. clearInput and getEditContent let a host reset and read
 * the code.
 */
package com.telbenex.userset.weight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.login.R;

public class VerificationCodeView extends ConstraintLayout {

    private Context context;
    private EditText inputField;
    private TextView[] digitViews;
    /**
     * Mirror of the EditText text, updated in afterTextChanged; getEditContent reads this rather
     * than the field.
     */
    private String content = "";
    private InputCompleteListener inputCompleteListener;
    private Runnable inputStartedListener;

    public VerificationCodeView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VerificationCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VerificationCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void bindListeners() {
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Evaluated before content is overwritten, so it is true only on a change from
                // empty to non-empty, e.g. typing 7 into an empty field; it can fire again after
                // clearInput empties the field.
                boolean inputStarted = content.isEmpty() && s.length() > 0;
                content = inputField.getText().toString();
                if (inputStarted && inputStartedListener != null) {
                    inputStartedListener.run();
                }
                if (inputCompleteListener != null) {
                    // Under the four-character LengthFilter this means exactly four; completion is
                    // reported before the boxes below are redrawn, and again on any later change
                    // that still leaves four characters.
                    if (content.length() >= 4) {
                        inputCompleteListener.inputComplete();
                    }
                }
                // Fills box i with character i or blanks it, e.g. content 12 shows 1, 2 and two
                // empty boxes.
                for (int i = 0; i < 4; i++) {
                    if (i < content.length()) {
                        digitViews[i].setText(String.valueOf(content.charAt(i)));
                    } else {
                        digitViews[i].setText("");
                    }
                }
            }
        });
        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done is consumed by returning true even when fewer than four characters are
                // entered, so no default editor action follows.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (inputCompleteListener != null) {
                        if (content.length() >= 4) {
                            inputCompleteListener.inputComplete();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void clearInput() {
        // Setting the field to empty triggers afterTextChanged, which blanks all four boxes.
        content = "";
        inputField.setText("");
    }

    /**
     * Trimmed, so whitespace-only input reads as empty to the caller.
     */
    public String getEditContent() {
        return content.trim();
    }

    public void initView() {
        digitViews = new TextView[4];
        LayoutInflater.from(context).inflate(R.layout.view_verification_code, this);
        inputField = findViewById(R.id.et_input);
        digitViews[0] = findViewById(R.id.tv_one);
        digitViews[1] = findViewById(R.id.tv_two);
        digitViews[2] = findViewById(R.id.tv_three);
        digitViews[3] = findViewById(R.id.tv_four);
        inputField.setCursorVisible(false);
        // Caps input at four characters, matching the four boxes and the four-character completion
        // checks.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(4);
        inputField.setFilters(new InputFilter[]{lengthFilter});
        bindListeners();
    }

    public void requestFocusInput() {
        ViewUtil.showSoftKeyboard(inputField);
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public void setInputStartedListener(Runnable inputStartedListener) {
        this.inputStartedListener = inputStartedListener;
    }

    public interface InputCompleteListener {
        public void inputComplete();
    }
}
