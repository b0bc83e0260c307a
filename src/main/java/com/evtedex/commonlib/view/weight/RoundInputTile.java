/*
 * A labelled single-line input box built from an inflated layout: a title above, an optional
 * prefix area, an edit text, an optional trailing icon and a bottom tips line. The constructor
 * reads the RoundInputTile styled attributes and wires the edit text's listeners. The border
 * colour and the bottom tips move together through setBottomTips, setError and resetBottomTips.
 * Any text change or focus gain clears a shown tip, and focus loss restores the normal border.
 * Password input types get a clickable eye icon that toggles masking, and mobile formatting and
 * its error callback go through a lazily created MobileTextWatcher.
 */
package com.evtedex.commonlib.view.weight;

import a.bbae.weight.font.FontInjector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.interfaces.SimpleTextWatcher;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.MobileTextWatcher;
import com.evtedex.commonlib.utils.ThemeUtils;
import com.evtedex.commonlib.view.FontIconDrawable;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class RoundInputTile extends FrameLayout {

    /**
     * Optional delegate for editor actions; the edit text's own listener forwards to it, so it can
     * be swapped at any time without re-registering.
     */
    TextView.OnEditorActionListener editorActionListener = null;
    /**
     * Created on the first setFormatMobile call; setOnErrorListener does nothing while this is
     * still null.
     */
    protected MobileTextWatcher inputWatcher;
    TextView titleView;
    TextView bottomTipsView;
    ShapeConstraintLayout inputLayout;
    ViewGroup prefixLayout;
    EditText editText;
    TextView prefixTextView;
    TextView prefixIconView;
    FrameLayout tailLayout;
    ImageView inputEndIconView;
    private int normalStrokeColor;
    private int focusStrokeColor;
    /**
     * Outside focus listener, fed by the edit text's focus listener rather than by this frame's
     * own focus changes.
     */
    private OnFocusChangeListener focusChangeListener;
    /**
     * When true, an empty tip hides the tips line with GONE instead of INVISIBLE, so it takes no
     * space.
     */
    boolean noTips;
    /**
     * Starts false, matching the masked state that setInputType sets up for password types.
     */
    private boolean passwordVisible;
    /**
     * Lazily created cache of icon drawables keyed by icon code.
     */
    private Map<String, FontIconDrawable> fontIconCache;

    public RoundInputTile(@NonNull Context context) {
        this(context, null);
    }

    public RoundInputTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundInputTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tile_round_input, this, true);
        titleView = findViewById(R.id.txt_title);
        bottomTipsView = findViewById(R.id.txt_bottom_tips);
        inputLayout = findViewById(R.id.layout_input);
        prefixLayout = findViewById(R.id.layout_input_prefix);
        editText = findViewById(R.id.edit_text);
        prefixTextView = findViewById(R.id.txt_input_prefix);
        prefixIconView = findViewById(R.id.icon_input_prefix);
        tailLayout = findViewById(R.id.lay_tail);        //输入框后面，如眼睛图标布局
        inputEndIconView = findViewById(R.id.img_input_end); //输入框后面，如眼睛图标

        // The trailing icon area stays hidden until setInputEndIcon receives a non-null drawable.
        tailLayout.setVisibility(GONE);
        inputEndIconView.setVisibility(GONE);

        TypedArray args = context.obtainStyledAttributes(attrs, R.styleable.RoundInputTile);

        titleView.setVisibility(args.getBoolean(R.styleable.RoundInputTile_round_input_no_title, false) ? GONE : VISIBLE);
        titleView.setText(args.getString(R.styleable.RoundInputTile_round_input_title));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, args.getDimension(R.styleable.RoundInputTile_round_input_title_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics())));
        titleView.setTextColor(args.getColor(R.styleable.RoundInputTile_round_input_title_color, ContextCompat.getColor(context, R.color.mainTextColor)));
        editText.setText(args.getString(R.styleable.RoundInputTile_round_input_text));
        setHint(args.getString(R.styleable.RoundInputTile_round_input_hint));
        // Attribute default is 1; setInputType gives the value 3 and password types their own
        // handling.
        int inputType = args.getInt(R.styleable.RoundInputTile_round_input_type, 1);
        setInputType(inputType);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, args.getDimension(R.styleable.RoundInputTile_round_input_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())));
        editText.setTextColor(args.getColor(R.styleable.RoundInputTile_round_input_text_color, ContextCompat.getColor(context, R.color.mainTextColor)));
        editText.setHintTextColor(args.getColor(R.styleable.RoundInputTile_round_input_hint_color, ContextCompat.getColor(context, R.color.helpTextColor)));
        // Border colour used whenever the field has no focus and no tip colour applies;
        // focusStrokeColor below is fixed and not styleable.
        normalStrokeColor = args.getColor(R.styleable.RoundInputTile_round_input_stroke_color, ContextCompat.getColor(getContext(), R.color.bbae_new_theme_border_2));
        focusStrokeColor = ContextCompat.getColor(getContext(), R.color.bbae_new_theme_border_3);
        bottomTipsView.setTextSize(args.getDimension(R.styleable.RoundInputTile_round_input_tips_size, 13));
        prefixLayout.setVisibility(args.getBoolean(R.styleable.RoundInputTile_round_input_show_prefix, false) ? VISIBLE : GONE);

        // Runs before noTips is read, so an empty tip here always becomes INVISIBLE; the next
        // lines then set the final visibility from noTips and apply an error, which overrides this
        // tip and its colour.
        setBottomTips(args.getString(R.styleable.RoundInputTile_round_input_tips), args.getColor(R.styleable.RoundInputTile_round_input_tips_color, normalStrokeColor));
        String error = args.getString(R.styleable.RoundInputTile_round_input_error);
        noTips = args.getBoolean(R.styleable.RoundInputTile_round_input_no_tips, false);
        bottomTipsView.setVisibility(!noTips ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(error)) {
            setError(error);
        }
        args.recycle();
        // Returns false when no delegate is set, so the edit text falls back to its default
        // handling of the action.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                return editorActionListener != null && editorActionListener.onEditorAction(view, actionId, keyEvent);
            }
        });
        // Any edit clears a shown tip or error and restores the focus-dependent border.
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resetBottomTips();
            }
        });
        editText.setMaxLines(1);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            // On focus gain resetBottomTips sees hasFocus true and draws the focus border; on loss
            // only the border goes back to normal, and any tip text stays shown.
            if (hasFocus) {
                resetBottomTips();
            } else {
                inputLayout.getShapeDrawableBuilder().setStrokeColor(normalStrokeColor).intoBackground();
            }
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }
        });
    }

    /**
     * Hides the password when it is currently visible, shows it otherwise.
     * Returns the new visibility.
     */
    private Boolean togglePasswordVisibility(boolean passwordVisible) {
        boolean nowVisible = !passwordVisible;
        if (!passwordVisible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            setInputEndIcon(getFontIconDrawable(getContext().getString(R.string.icon_eyes_open))
                    .color(getContext().getResources().getColor(R.color.SC10)).sizeDp(15));
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            setInputEndIcon(getFontIconDrawable(getContext().getString(R.string.icon_eyes_close))
                    .color(ThemeUtils.getMoreColor(getContext())).sizeDp(15));
        }
        // Changing the transformation method would otherwise leave the cursor elsewhere, so it is
        // put back at the end of the text.
        editText.setSelection(editText.getText().length());
        return nowVisible;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /**
     * These apply methods hand an inner view to the callback so callers can style it directly.
     */
    public void applyBottomTipsView(BI.ICallback<TextView> timeZoneTextViewICallback) {
        timeZoneTextViewICallback.call(bottomTipsView);
    }

    public void applyInputView(BI.ICallback<EditText> timeZoneTextViewICallback) {
        timeZoneTextViewICallback.call(editText);
    }

    public void applyPrefixIconView(BI.ICallback<TextView> timeZoneTextViewICallback) {
        timeZoneTextViewICallback.call(prefixIconView);
    }

    public void applyPrefixLayout(BI.ICallback<ViewGroup> viewGroupICallback) {
        viewGroupICallback.call(prefixLayout);
    }

    public void applyPrefixTextView(BI.ICallback<TextView> timeZoneTextViewICallback) {
        timeZoneTextViewICallback.call(prefixTextView);
    }

    public void applyTitleView(BI.ICallback<TextView> timeZoneTextViewICallback) {
        timeZoneTextViewICallback.call(titleView);
    }

    /**
     * Focus sits on the inner edit text, so clearing only this frame would leave the field
     * focused.
     */
    @Override
    public void clearFocus() {
        super.clearFocus();
        editText.clearFocus();
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Builds each icon drawable once per code with the shared typeface, then returns the cached
     * instance on later calls.
     */
    protected FontIconDrawable getFontIconDrawable(String iconCode) {
        if (fontIconCache == null) {
            fontIconCache = new HashMap<>();
        }
        if (fontIconCache.get(iconCode) == null) {
            fontIconCache.put(iconCode, new FontIconDrawable(getContext(), iconCode, TypeFaceManager.getIns().getTypeFace()));
        }
        return fontIconCache.get(iconCode);
    }

    public @NotNull CharSequence getText() {
        return editText.getText();
    }

    /**
     * Clears the tip text and colour, leaving the line INVISIBLE so the layout height stays the
     * same, and picks the border from the current focus.
     */
    public void resetBottomTips() {
        bottomTipsView.setVisibility(INVISIBLE);
        bottomTipsView.setText("");
        bottomTipsView.setTextColor(ContextCompat.getColor(getContext(), R.color.helpTextColor));
        inputLayout.getShapeDrawableBuilder().setStrokeColor(editText.hasFocus() ? focusStrokeColor : normalStrokeColor).intoBackground();
    }

    public void setBottomTips(CharSequence text, @ColorInt int color) {
        // Empty text gives GONE when noTips is set and INVISIBLE otherwise; any non-empty text is
        // shown.
        bottomTipsView.setVisibility(TextUtils.isEmpty(text)?noTips?GONE:INVISIBLE:VISIBLE);
        bottomTipsView.setText(text);
        bottomTipsView.setTextColor(color);
        // The border takes the tip colour too, so an error colours both the message and the box.
        inputLayout.getShapeDrawableBuilder().setStrokeColor(color).intoBackground();
    }

    public void setError(CharSequence text) {
        setBottomTips(text, ContextCompat.getColor(getContext(), R.color.SC8));
    }

    /**
     * Reuses one watcher across calls so repeated area-code changes don't attach more watchers to
     * the edit text.
     */
    public void setFormatMobile(String areaCode) {
        if (inputWatcher == null) {
            inputWatcher = new MobileTextWatcher(editText);
        }
        inputWatcher.setFormatMobile(areaCode);
    }

    public void setHint(@StringRes int hint) {
        editText.setHint(hint);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setInputEndIcon(Drawable icon) {
        // A null icon is ignored, and nothing here hides the tail again once it has been shown.
        if (inputEndIconView != null && icon != null) {
            tailLayout.setVisibility(VISIBLE);
            inputEndIconView.setVisibility(VISIBLE);
            inputEndIconView.setImageDrawable(icon);
        }
    }

    public void setInputType(int inputType) {
        // For value 3 the field is given the text class while the keyboard is asked for digits
        // through the raw input type.
        if (inputType == 3) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(inputType);
        }
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            // Passing true masks the text and shows the closed eye; the returned state is
            // discarded because passwordVisible already starts false.
            togglePasswordVisibility(true);
            // Each call with a password type replaces the click listener rather than adding
            // another.
            inputEndIconView.setOnClickListener(v -> {
                passwordVisible = togglePasswordVisibility(passwordVisible);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        FontInjector.attachView(editText);
    }

    public void setOnEditorActionListenerDelegate(TextView.OnEditorActionListener onEditorActionListener) {
        this.editorActionListener = onEditorActionListener;
    }

    /**
     * Must come after setFormatMobile, since before that there is no watcher to receive the
     * listener.
     */
    public void setOnErrorListener(MobileTextWatcher.OnErrorListener onErrorListener) {
        if (inputWatcher != null) {
            inputWatcher.setOnErrorListener(onErrorListener);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setOnPrefixClickListener(OnClickListener onClickListener) {
        prefixLayout.setOnClickListener(onClickListener);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }
}
