/*
 * Dialog with a title, two text bodies, two option buttons and a cancel button, built from one
 * layout. Every constructor calls initViews, so the view fields are set before any fluent setter
 * can run. Callers chain setters after create or a constructor and then show the dialog; each
 * setter writes directly to the views found in initViews. The cancel button dismisses the dialog
 * by default, but the option buttons have no listener until one is given.
 */
package com.evtedex.commonlib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.grantland.widget.AutofitHelper;

public class ThreeOptionDialog extends Dialog {
    private TextView titleView;
    private TextView firstTextView;
    private TextView secTextView;
    private Button optionOneButton;
    private Button optionTwoButton;
    private Button negativeButton;
    private View contentView;
    /**
     * Only stored here and returned by idDismissByOutSide; this class does not pass it to the
     * dialog itself.
     */
    private boolean dismissByOutSide = true;
    private TextView topTipTextView;

    public static ThreeOptionDialog create(Context context) {
        return new ThreeOptionDialog(context);
    }

    public ThreeOptionDialog(Context context) {
        // Uses the library's transparent dialog style, so the inflated layout provides the visible
        // background.
        super(context, R.style.bbae_pub_dialog_transparent);
        initViews(context);
    }

    public ThreeOptionDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    protected ThreeOptionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    private void initViews(Context context) {
        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_three_text_layout, null);
        // MATCH_PARENT fills the dialog window, whose width is set a few lines below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(contentView, layoutParams);
        // Dialog.findViewById searches the content set just above, so these lookups must follow
        // setContentView.
        titleView = findViewById(R.id.title);
        firstTextView = findViewById(R.id.firstText);
        secTextView = findViewById(R.id.secText);
        optionOneButton = findViewById(R.id.btn_option_one);
        optionTwoButton = findViewById(R.id.btn_option_two);
        negativeButton = findViewById(R.id.btn_cancel);
        topTipTextView = findViewById(R.id.topTipText);
        // Width defaults to 80% of the window width, rounded. Example: 1080 px gives 864 + 0.5,
        // which truncates to 864. Height wraps the content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        //set dialog default width
        lp.width = (int) (DeviceUtil.getWindowsWidth(context) * 0.8f + 0.5f);
        // set dialog height
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        // Default cancel behavior: dismiss, then report the click to the Sensors tracker.
        // negativeClick replaces this listener, so a custom one loses both steps unless it
        // performs them itself.
        negativeClick(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });



        // Option button text starts at 16 and shrinks to as little as 10 to stay on one line. The
        // cancel button is not auto-fitted.
        AutofitHelper.create(optionOneButton)
                .setMaxTextSize(16f)
                .setMinTextSize(10f)
                .setMaxLines(1)
                .setTextSize(16f);

        AutofitHelper.create(optionTwoButton)
                .setMaxTextSize(16f)
                .setMinTextSize(10f)
                .setMaxLines(1)
                .setTextSize(16f);

    }

    public TextView getTopTipView() {
        return topTipTextView;
    }

    /**
     * Replaces any earlier listener. Option clicks do not dismiss the dialog, so the listener must
     * call dismiss if needed.
     */
    public ThreeOptionDialog optionOneClick(View.OnClickListener listener) {
        optionOneButton.setOnClickListener(listener);
        return this;
    }

    public ThreeOptionDialog optionTwoClick(View.OnClickListener listener) {
        optionTwoButton.setOnClickListener(listener);
        return this;
    }

    public ThreeOptionDialog negativeClick(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
        return this;
    }

    public ThreeOptionDialog optionOneTitle(@StringRes int id) {
        optionOneButton.setText(id);
        return this;
    }

    public ThreeOptionDialog optionOneTitle(CharSequence value) {
        optionOneButton.setText(value);
        return this;
    }

    public ThreeOptionDialog optionTwoTitle(@StringRes int id) {
        optionTwoButton.setText(id);
        return this;
    }

    public ThreeOptionDialog optionTwoTitle(CharSequence value) {
        optionTwoButton.setText(value);
        return this;
    }

    /**
     * Sets the text and the listener in one call; the listener replaces any earlier one.
     */
    public ThreeOptionDialog optionOne(CharSequence title, View.OnClickListener listener) {
        optionOneButton.setText(title);
        optionOneButton.setOnClickListener(listener);
        return this;
    }

    public ThreeOptionDialog optionOne(@StringRes int strId, View.OnClickListener listener) {
        optionOneButton.setText(strId);
        optionOneButton.setOnClickListener(listener);
        return this;
    }

    public ThreeOptionDialog optionTwo(CharSequence title, View.OnClickListener listener) {
        optionTwoButton.setText(title);
        optionTwoButton.setOnClickListener(listener);
        return this;
    }

    public ThreeOptionDialog optionTwo(@StringRes int strId, View.OnClickListener listener) {
        optionTwoButton.setText(strId);
        optionTwoButton.setOnClickListener(listener);
        return this;
    }

    public ThreeOptionDialog optionOneColor(int color) {
        optionOneButton.setTextColor(color);
        return this;
    }

    public ThreeOptionDialog optionTwoColor(int color) {
        optionTwoButton.setTextColor(color);
        return this;
    }

    public ThreeOptionDialog negativeTitle(@StringRes int id) {
        negativeButton.setText(id);
        return this;
    }

    public ThreeOptionDialog negativeTitle(CharSequence title) {
        negativeButton.setText(title);
        return this;
    }

    public ThreeOptionDialog negativeColor(int color) {
        negativeButton.setTextColor(color);
        return this;
    }

    /**
     * Only a String argument reaches this overload; a CharSequence or resource id goes to
     * Dialog.setTitle, which does not touch titleView. A null or empty title clears the text and
     * hides the view, so it takes no space.
     */
    public ThreeOptionDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public TextView getFirstText() {
        return firstTextView;
    }

    /**
     * Forces the view visible even when the text is empty.
     */
    public ThreeOptionDialog setFirstText(CharSequence text) {
        firstTextView.setText(text);
        firstTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public ThreeOptionDialog setFirstText(CharSequence text, int gravity) {
        firstTextView.setText(text);
        firstTextView.setGravity(gravity);
        firstTextView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Also applies the main text color of the current theme, read at the time of the call.
     */
    public ThreeOptionDialog setLightFirstText(CharSequence text) {
        firstTextView.setText(text);
        firstTextView.setVisibility(View.VISIBLE);
        firstTextView.setTextColor(ThemeCompat.mainTextColor(getContext()));
        return this;
    }

    /**
     * Like setFirstText, this always makes the second text visible.
     */
    public ThreeOptionDialog setSecText(String text) {
        secTextView.setText(text);
        secTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public TextView getSecText() {
        return secTextView;
    }

    /**
     * Overrides the 80% default; the value is in pixels and is applied to the window at once.
     */
    public void setDialogWidth(int px) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = px;
        getWindow().setAttributes(lp);
    }

    /**
     * Applies to all three buttons. The two option buttons are also managed by AutofitHelper from
     * construction.
     */
    public void setButtonTextSize(int unit, float size) {
        negativeButton.setTextSize(unit, size);
        optionOneButton.setTextSize(unit, size);
        optionTwoButton.setTextSize(unit, size);
    }

    public void setButtonTextColor(int color) {
        negativeButton.setTextColor(color);
        optionOneButton.setTextColor(color);
        optionTwoButton.setTextColor(color);
    }

    /**
     * Both option buttons share the same background resource.
     */
    public ThreeOptionDialog positiveBackgroundResource(int resId) {
        optionOneButton.setBackgroundResource(resId);
        optionTwoButton.setBackgroundResource(resId);
        return this;
    }

    public ThreeOptionDialog positiveBackgroundColor(int color) {
        optionOneButton.setBackgroundColor(color);
        optionTwoButton.setBackgroundColor(color);
        return this;
    }

    public ThreeOptionDialog negativeBackgroundResource(int resId) {
        negativeButton.setBackgroundResource(resId);
        return this;
    }

    public ThreeOptionDialog negativeBackgroundColor(int color) {
        negativeButton.setBackgroundColor(color);
        return this;
    }

    public void setDismissByOutSide(boolean value) {
        dismissByOutSide = value;
    }

    public boolean idDismissByOutSide() {
        return dismissByOutSide;
    }

    /**
     * Sets the background of the whole inflated layout, not of the window.
     */
    public void setBackgroundViewResource(int resId) {
        contentView.setBackgroundResource(resId);
    }

    public void setPositiveButtonColor(int color) {
        optionOneButton.setTextColor(color);
        optionTwoButton.setTextColor(color);
    }

    public void setNegativeButtonColor(int color) {
        negativeButton.setTextColor(color);
    }

    public void setFirstTextGravity(int gravity) {
        firstTextView.setGravity(gravity);
    }

    public void setFirstTextSize(int unit, float size) {
        firstTextView.setTextSize(unit, size);
    }

    /**
     * add is extra spacing in pixels and mul is a line-height multiplier, applied to the first
     * text only.
     */
    public void setFirstTextLineSpace(float add, float mul) {
        firstTextView.setLineSpacing(add, mul);
    }

    public void setFirstTextColor(int color) {
        firstTextView.setTextColor(color);
    }
}
