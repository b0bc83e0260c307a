/*
 * Builds a dialog with no title bar from dialog_four_text_layout, caches the title, six text
 * lines, two buttons and two dividers, and sets the window width from 270dp. Every constructor
 * runs initViews, so all setters can use the cached views right after construction. Text setters
 * for lines two to six and the title hide their view when given null or empty text, but
 * setFirstText always shows line one. The negative button dismisses the dialog until a new
 * listener replaces it, and the one-button modes hide it again. Colours in changeTextColor and
 * setNewShowOneButton depend on the "isWhiteStyle" flag read through SPUtility.
 */
package com.evtedex.commonlib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description: Dialog with a title, up to six text lines and a negative and a positive button.
 */
public class FourTextDialog extends Dialog {
    private TextView titleText;
    private TextView firstTextView;
    private TextView secondTextView;
    private TextView thirdTextView;
    private TextView fourthTextView;
    private TextView fifthTextView;
    private TextView sixthTextView;
    private Button negativeButton;
    private Button positiveButton;
    private View buttonDivider;
    private View contentView;
    /**
     * Starts true; setDissmissByOutSide changes it and idDissmissByOutSide reads it back.
     */
    private boolean dismissByOutside = true;
    private View topDivider;

    public FourTextDialog(Context content) {
        // Without a theme argument the dialog uses the transparent bbae_pub_dialog_transparent
        // style.
        super(content, R.style.bbae_pub_dialog_transparent);
        initViews(content);
    }

    public FourTextDialog(Context content, int themeResId) {
        super(content, themeResId);
        initViews(content);
    }

    protected FourTextDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    private void initViews(Context context) {
        // Must come before setContentView: Android throws if a window feature is requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's own layout params are dropped and replaced by the
        // MATCH_PARENT params passed to setContentView.
        contentView = inflater.inflate(R.layout.dialog_four_text_layout, null);
        setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // These lookups only work after setContentView, and each id must exist in the layout, or
        // the field stays null and the setters that use it throw.
        titleText = findViewById(R.id.title);
        firstTextView = findViewById(R.id.firstText);
        secondTextView = findViewById(R.id.secText);
        thirdTextView = findViewById(R.id.threeText);
        fourthTextView = findViewById(R.id.fourText);
        fifthTextView = findViewById(R.id.fiveText);
        sixthTextView = findViewById(R.id.sixText);
        negativeButton = findViewById(R.id.negativeButton);
        positiveButton = findViewById(R.id.positiveButton);
        buttonDivider = findViewById(R.id.buttondiverline);
        topDivider = findViewById(R.id.dialog_two_line_top);

        // The width is set in pixels converted from 270dp; setDialogWidth can later overwrite it
        // with a raw pixel value.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtil.dip2px(context, 270.0F);
        getWindow().setAttributes(params);

        // Default negative action is to dismiss; this call also makes the negative button and its
        // divider visible.
        setNegativeClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Negative text always gets SC10; positive text gets SC5 in white style and SC2 otherwise.
     */
    public void changeTextColor() {
        negativeButton.setTextColor(positiveButton.getResources().getColor(R.color.SC10));
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            positiveButton.setTextColor(firstTextView.getResources().getColor(R.color.SC5));
        } else {
            positiveButton.setTextColor(firstTextView.getResources().getColor(R.color.SC2));
        }
    }

    public boolean idDissmissByOutSide() {
        return dismissByOutside;
    }

    public void setBackgroundViewResource(int resId) {
        contentView.setBackgroundResource(resId);
    }

    public void setButtonTextColor(int color) {
        negativeButton.setTextColor(color);
        positiveButton.setTextColor(color);
    }

    public void setButtonTextSize(int unit, float size) {
        negativeButton.setTextSize(unit, size);
        positiveButton.setTextSize(unit, size);
    }

    /**
     * Takes pixels, not dp; the window attributes are read, changed and written back so their
     * other fields are kept.
     */
    public void setDialogWidth(int width) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        getWindow().setAttributes(params);
    }

    public void setDissmissByOutSide(boolean dismiss) {
        dismissByOutside = dismiss;
    }

    public void setDividerLineColor(int color) {
        buttonDivider.setBackgroundColor(color);
    }

    /**
     * Unlike the other line setters, this shows the first line even for empty text, leaving an
     * empty visible row.
     */
    public FourTextDialog setFirstText(CharSequence firstText) {
        firstTextView.setText(firstText);
        firstTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public void setFirstTextGravity(int gravity) {
        firstTextView.setGravity(gravity);
    }

    public void setFirstTextLineSpace(float lineSpacingAdd, float lineSpacingMult) {
        firstTextView.setLineSpacing(lineSpacingAdd, lineSpacingMult);
    }

    public void setFirstTextSize(int unit, float size) {
        firstTextView.setTextSize(unit, size);
    }

    /**
     * Null or "" hides the line (GONE, so it takes no space); any other text shows it. For
     * example, setFiveText("") removes the fifth row from the layout.
     */
    public FourTextDialog setFiveText(String fiveText) {
        fifthTextView.setText(fiveText);
        fifthTextView.setVisibility(TextUtils.isEmpty(fiveText) ? View.GONE : View.VISIBLE);
        return this;
    }

    public FourTextDialog setFourText(String fourText) {
        fourthTextView.setText(fourText);
        fourthTextView.setVisibility(TextUtils.isEmpty(fourText) ? View.GONE : View.VISIBLE);
        return this;
    }

    public void setNegativeBackgroundResource(int resId) {
        negativeButton.setBackgroundResource(resId);
    }

    public void setNegativeButtonClolr(int color) {
        negativeButton.setTextColor(color);
    }

    /**
     * Replaces the default dismiss listener, so a caller that still wants the dialog closed must
     * call dismiss in its own listener.
     */
    public void setNegativeClick(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
        buttonDivider.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeColor(int color) {
        negativeButton.setBackgroundColor(color);
    }

    /**
     * Same as setNegativeClick but also sets the label; it re-shows the button and divider if a
     * one-button mode hid them.
     */
    public void setNegativeTextClick(String text, View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
        negativeButton.setText(text);
        buttonDivider.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * One-button mode: hides the negative button and its divider but, unlike setShowOneButton,
     * leaves the top divider visible. The positive background and the first line's colour follow
     * the white-style flag.
     */
    public void setNewShowOneButton(String text, View.OnClickListener listener) {
        buttonDivider.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        positiveButton.setTextColor(positiveButton.getResources().getColor(R.color.SC10));
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            positiveButton.setBackgroundResource(R.drawable.bbae_pub_shape_left_right_bottom_white);
            firstTextView.setTextColor(firstTextView.getResources().getColor(R.color.SC5));
        } else {
            positiveButton.setBackgroundResource(R.drawable.bbae_pub_shape_left_right_bottom_black);
            firstTextView.setTextColor(firstTextView.getResources().getColor(R.color.SC2));
        }
    }

    public void setPositiveBackgroundResource(int resId) {
        positiveButton.setBackgroundResource(resId);
    }

    public void setPositiveButtonColor(int color) {
        positiveButton.setTextColor(color);
    }

    /**
     * The constructor sets no positive listener, so the positive button does nothing until this or
     * setPositiveTextClick is called.
     */
    public void setPositiveClick(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setPositiveColor(int color) {
        positiveButton.setBackgroundColor(color);
    }

    public void setPositiveTextClick(String text, View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
        positiveButton.setText(text);
    }

    public FourTextDialog setSecText(String secText) {
        secondTextView.setText(secText);
        secondTextView.setVisibility(TextUtils.isEmpty(secText) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Hides the top divider as well, and uses a fixed SC18 text colour with a selector background
     * whatever the style flag is.
     */
    public void setShowOneButton(String text, final View.OnClickListener listener) {
        buttonDivider.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        topDivider.setVisibility(View.GONE);
        positiveButton.setText(text);
        positiveButton.setTextColor(getContext().getResources().getColor(R.color.SC18));
        positiveButton.setOnClickListener(listener);
        positiveButton.setBackgroundResource(R.drawable.shape_button_selector);
    }

    public FourTextDialog setSixText(String sixText) {
        sixthTextView.setText(sixText);
        sixthTextView.setVisibility(TextUtils.isEmpty(sixText) ? View.GONE : View.VISIBLE);
        return this;
    }

    public FourTextDialog setThreeText(String threeText) {
        thirdTextView.setText(threeText);
        thirdTextView.setVisibility(TextUtils.isEmpty(threeText) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Empty or null clears the text and removes the title row; otherwise the title is set and
     * shown.
     */
    public FourTextDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleText.setText("");
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Overload that also sets the first line's gravity; like the one-argument form, it shows the
     * line even for empty text.
     */
    public FourTextDialog setFirstText(CharSequence firstText, int firstTextGravity) {
        firstTextView.setText(firstText);
        firstTextView.setGravity(firstTextGravity);
        firstTextView.setVisibility(View.VISIBLE);
        return this;
    }
}
