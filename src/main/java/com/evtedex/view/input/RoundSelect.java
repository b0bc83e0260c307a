/*
 * Implements a select-style field: a content TextView with a title, an error line, a drop-down
 * arrow, an optional clear button and a divider. Its background drawable follows one of three
 * states. Focus moves the view between the focus and default states, and gaining focus fires the
 * select listener. checkCompleted validates the content with a replaceable checker and switches to
 * the error state when it fails. setState, hideError and showError depend on one another through
 * the state field, which setState assigns before doing anything else, so setState and hideError do
 * not recurse.
 */
package com.evtedex.view.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.utils.S;
import com.evtedex.view.interfaces.InputView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RoundSelect extends FrameLayout implements InputView {

    /**
     * State codes accepted by setState; any other value is drawn like STATE_DEFAULT.
     */
    public static final int STATE_DEFAULT = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_FOCUS = 3;

    private LinearLayout inputBackground;
    private int state = STATE_DEFAULT;
    private TextView contentView;
    private TextView titleView;
    private TextView errorView;
    private TextView arrowDownView;
    private TextView arrowCloseView;
    private View dividerLine;
    private View.OnClickListener selectClickListener;

    /**
     * The default completion rule requires the content view to exist and hold non-empty text. It
     * is replaced by whatever checker is last passed to checkCompleted.
     */
    private BI.IResultCallback<TextView, Boolean> completionChecker = view ->
            view != null && !TextUtils.isEmpty(view.getText());

    public RoundSelect(@NonNull Context context) {
        super(context);
        // With null attributes nothing is read from XML; only the clear button is hidden and focus
        // handling installed.
        initViews(context, null);
    }

    public RoundSelect(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public RoundSelect(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.input_item_view, this, true);
        inputBackground = findViewById(R.id.ll_input_bg);
        contentView = findViewById(R.id.tv_content_view);
        titleView = findViewById(R.id.tv_title_input_view);
        errorView = findViewById(R.id.tv_error_input_view);
        arrowDownView = findViewById(R.id.tv_arrow_down);
        arrowCloseView = findViewById(R.id.tv_arrow_close);
        dividerLine = findViewById(R.id.v_line);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputItemView);
            String title = typedArray.getString(R.styleable.InputItemView_input_item_title);
            boolean isSelect = typedArray.getBoolean(R.styleable.InputItemView_input_item_is_select, true);
            String text = typedArray.getString(R.styleable.InputItemView_input_item_text);
            String hint = typedArray.getString(R.styleable.InputItemView_input_item_hint);
            String error = typedArray.getString(R.styleable.InputItemView_input_item_error);
            typedArray.recycle();
            // The title is set before the error message, so an empty error attribute falls back to
            // a default built with this title.
            setTitle(title);
            setIsSelect(isSelect);
            setInputText(text);
            setInputHint(hint);
            setErrorMessage(error);
        }
        setShowClear(false);
        setupFocusListener();
    }

    private void setupFocusListener() {
        // Requests focus during construction. Being focusable in touch mode lets a tap focus the
        // view, which fires the select listener below.
        requestFocus();
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A disabled view ignores focus changes entirely and keeps its current background.
                if (!isEnabled()) {
                    return;
                }
                if (!hasFocus) {
                    setState(STATE_DEFAULT);
                } else {
                    setState(STATE_FOCUS);
                    // Gaining focus acts like a click, so the first tap, which in touch mode only
                    // focuses the view, still reaches the select listener.
                    if (selectClickListener != null) {
                        selectClickListener.onClick(RoundSelect.this);
                    }
                }
            }
        });
    }

    public String getContent() {
        // Returns an empty string rather than null when the content view is missing.
        return null == contentView ? "" : contentView.getText().toString();
    }

    public RoundSelect setTitle(CharSequence text) {
        if (null != titleView) {
            titleView.setText(text);
        }
        return this;
    }

    public RoundSelect setErrorMessage() {
        return setErrorMessage(null);
    }

    public RoundSelect setErrorMessage(CharSequence errorText) {
        if (TextUtils.isEmpty(errorText)) {
            // An empty or null message is replaced by the result of S.t0 for the select_error
            // resource, the context and the current title text.
            errorText = S.t0(R.string.select_error, getContext(), titleView.getText());
        }
        errorView.setText(errorText);
        return this;
    }

    public RoundSelect setInputHint(CharSequence hint) {
        if (null != contentView) {
            contentView.setHint(hint);
        }
        return this;
    }

    public RoundSelect setInputText(CharSequence text) {
        contentView.setText(text);
        return this;
    }

    public RoundSelect setIsSelect(boolean isSelect) {
        if (isSelect) {
            arrowDownView.setVisibility(VISIBLE);
        } else {
            arrowDownView.setVisibility(GONE);
        }
        return this;
    }

    public RoundSelect setShowClear(boolean isClear) {
        // Showing the button installs a listener that empties the content. Hiding it later leaves
        // that earlier listener in place.
        arrowCloseView.setVisibility(isClear ? VISIBLE : GONE);
        if (isClear) {
            arrowCloseView.setOnClickListener(v -> {
                contentView.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        return this;
    }

    public void setOnSelectClickListener(View.OnClickListener listener) {
        // The listener is ignored unless the drop-down arrow is visible when this is called, so
        // setIsSelect(true) must come first. Once accepted, the listener serves both clicks and
        // focus gains.
        if (arrowDownView.getVisibility() != View.VISIBLE) {
            return;
        }
        super.setOnClickListener(listener);
        selectClickListener = listener;
    }


    public void setState(int state) {
        // Assigned before the switch, because hideError checks for STATE_ERROR; seeing the new
        // state keeps it from calling setState again.
        this.state = state;
        switch (state) {
            case STATE_ERROR:
                inputBackground.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.bg_input_item_view_error));
                break;
            case STATE_FOCUS:
                inputBackground.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.bg_input_item_view_focus));
                hideError();
                break;
            case STATE_DEFAULT:
            default:
                inputBackground.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.bg_input_item_view_default));
                hideError();
                break;
        }
    }

    public void showError() {
        if (null != errorView) {
            errorView.setVisibility(VISIBLE);
        }
        // When the view is already in the error state, only the message is shown and the
        // background is not reapplied.
        if (state != STATE_ERROR) {
            setState(STATE_ERROR);
        }
    }

    public void hideError() {
        if (null != errorView) {
            errorView.setVisibility(View.INVISIBLE);
        }
        // Leaving the error state restores the default background; from the focus state only the
        // message is hidden.
        if (state == STATE_ERROR) {
            setState(STATE_DEFAULT);
        }
    }

    public RoundSelect setEnable(boolean enable) {
        setEnabled(enable);
        return this;
    }

    public RoundSelect showTopLine(boolean show) {
        dividerLine.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public boolean checkCompleted() {
        // Runs the current checker and marks an error when the content fails.
        return checkCompleted(true);
    }

    public boolean checkCompleted(boolean markError) {
        return checkCompleted(completionChecker, markError);
    }

    /**
     * @see InputView#isEmpty()
     */
    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(contentView.getText());
    }

    /**
     * @see InputView#setWarning(CharSequence)
     */
    @Override
    public void setWarning(CharSequence warning) {
    }

    /**
     * @see InputView#setError(CharSequence)
     */
    @Override
    public void setError(CharSequence error) {
    }

    /**
     * @see InputView#getTitle()
     */
    @Override
    public CharSequence getTitle() {
        return titleView.getText();
    }

    /**
     * @see InputView#length()
     */
    @Override
    public int length() {
        return contentView.length();
    }

    /**
     * Check whether this view has proper content.
     *
     * @param checker   the callback for checking completion
     * @param markError whether set the error message when not completed
     * @return true if check passed.
     */
    public boolean checkCompleted(BI.IResultCallback<TextView, Boolean> checker, boolean markError) {
        // The checker given here becomes the one used by later calls of the shorter overloads; a
        // null checker counts as completed.
        completionChecker = checker;
        boolean completed = checker == null || checker.call(contentView);
        // A pass, or a failure with markError false, resets to STATE_DEFAULT, which also hides any
        // error and replaces a focus background. For example, empty content with the default
        // checker and markError true shows the error line and error background and returns false.
        if (markError && !completed) {
            showError();
        } else {
            setState(STATE_DEFAULT);
        }
        return completed;
    }
}
