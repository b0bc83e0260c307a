/*
 * Builds a fixed-width dialog with a title, two text lines and a negative/positive button pair,
 * then exposes setters that change their text, colours, backgrounds and click handling. Every
 * constructor ends in initView, so all view fields are bound before any setter can run, and the
 * negative button starts out visible with a dismiss-only listener. The static factories create a
 * dialog, set the first text and wire the buttons in one of three ways: by adapting
 * DialogInterface listeners, by wrapping Action objects, or by collapsing to a single
 * acknowledgement button. Several setters read the isWhiteStyle preference to choose between two
 * sets of colour resources.
 */
package com.evtedex.commonlib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import me.grantland.widget.AutofitHelper;

public class TwoTextDialog extends Dialog {
    private TextView titleText;
    private TextView firstText;
    private TextView secText;
    private View buttonDividerLine;
    private Button negativeButton;
    private Button positiveButton;
    private View contentView;
    private View dialogTopLine;
    private TextView topTipText;
    private boolean dismissByOutSide;
    /**
     * initView installs this on the negative button, where it closes the dialog and reports the
     * click to Sensors Data tracking. Because it is public, callers can pass it back to
     * setNegativeClick to restore the default after replacing it.
     */
    public final View.OnClickListener mDefaultCancelClick = v -> {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    public TwoTextDialog(Context context) {
        super(context, R.style.bbae_pub_dialog_transparent);
        dismissByOutSide = true;
        initView(context);
    }

    public TwoTextDialog(Context context, int themeResId) {
        super(context, themeResId);
        dismissByOutSide = true;
        initView(context);
    }

    /**
     * The cancel listener and cancelable flag go straight to Dialog, and the same view setup runs
     * as in the public constructors.
     */
    protected TwoTextDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        dismissByOutSide = true;
        initView(context);
    }

    private void initView(Context context) {
        requestWindowFeature(1);
        // The layout is inflated without a parent, so its root layout params are dropped; the
        // MATCH_PARENT params built below replace them.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_two_text_layout,
                                                           null);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                            ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView, layoutParams);
        // Dialog.findViewById searches the content view set just above, so these lookups must come
        // after setContentView.
        titleText = findViewById(R.id.title);
        firstText = findViewById(R.id.firstText);
        secText = findViewById(R.id.secText);
        negativeButton = findViewById(R.id.negativeButton);
        positiveButton = findViewById(R.id.positiveButton);
        buttonDividerLine = findViewById(R.id.buttondiverline);
        dialogTopLine = findViewById(R.id.dialog_two_line_top);
        topTipText = findViewById(R.id.topTipText);

        // The window width is fixed at 270 dp, converted to pixels by DensityUtil, and the height
        // wraps its content. setDialogWidth can override the width later.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int width = DensityUtil.dip2px(context, 270);
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Besides attaching the default dismiss listener, this makes the negative button and its
        // divider visible. Every new dialog therefore starts in two-button mode.
        setNegativeClick(mDefaultCancelClick);

        // The autofit helper shrinks the positive label, from 16 down to no less than 10, so that
        // a long label stays on one line.
        AutofitHelper.create(this.positiveButton).setMaxTextSize(16f).setMinTextSize(10f).setMaxLines(1).setTextSize(16f);
    }

    /**
     * The dialog is returned without being shown, so the caller must still call show(). The single
     * button, labelled with alert_i_know, only dismisses, and setNewShowOneButton picks the text
     * colours from the style preference.
     */
    public static TwoTextDialog showMessage(Context context, CharSequence msg) {
        final TwoTextDialog dialog = new TwoTextDialog(context);
        dialog.setFirstText(msg);
        dialog.setNewShowOneButton(context.getString(R.string.alert_i_know), v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return dialog;
    }

    /**
     * Only the first text is set here; the title view is left as the layout defines it. Both
     * buttons go through DialogButtonClickListener, so a null listener still closes the dialog
     * when tapped.
     */
    public static TwoTextDialog withTitle(Context context, String msg, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        final TwoTextDialog dialog = new TwoTextDialog(context);
        dialog.setPositiveClick(new DialogButtonClickListener(dialog, positiveListener));
        dialog.setNegativeClick(new DialogButtonClickListener(dialog, negativeListener));
        dialog.setFirstText(msg);
        return dialog;
    }

    /**
     * The negative label always gets SC10, and the positive label gets SC5 under the white style
     * or SC2 otherwise.
     */
    public void changeTextColor() {
        negativeButton.setTextColor(positiveButton.getResources().getColor(R.color.SC10));
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            positiveButton.setTextColor(firstText.getResources().getColor(R.color.SC5));
        } else {
            positiveButton.setTextColor(firstText.getResources().getColor(R.color.SC2));
        }
    }

    public TextView getFirstText() {
        return firstText;
    }

    public TextView getSecText() {
        return secText;
    }

    public TextView getTopTipView() {
        return topTipText;
    }

    public boolean idDissmissByOutSide() {
        return dismissByOutSide;
    }

    public void setBackgroundViewResource(int resid) {
        contentView.setBackgroundResource(resid);
    }

    public void setButtonTextColor(int color) {
        negativeButton.setTextColor(color);
        positiveButton.setTextColor(color);
    }

    public void setButtonTextSize(int unit, float textSize) {
        negativeButton.setTextSize(unit, textSize);
        positiveButton.setTextSize(unit, textSize);
    }

    /**
     * The width is in pixels, or a LayoutParams constant, and it replaces the 270 dp width set in
     * initView.
     */
    public void setDialogWidth(int width) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        getWindow().setAttributes(params);
    }

    public void setDissmissByOutSide(boolean dismiss) {
        dismissByOutSide = dismiss;
    }


    public void setDividerLineColor(int color) {
        buttonDividerLine.setBackgroundColor(color);
    }

    /**
     * The text view is forced visible, so setting any text shows it even if the layout starts it
     * hidden.
     */
    public TwoTextDialog setFirstText(CharSequence text) {
        firstText.setText(text);
        firstText.setVisibility(View.VISIBLE);
        return this;
    }

    public void setFirstTextColor(int color) {
        firstText.setTextColor(color);
    }

    public void setFirstTextGravity(int gravity) {
        firstText.setGravity(gravity);
    }

    public void setFirstTextLineSpace(float spaceing, float multi) {
        firstText.setLineSpacing(spaceing, multi);
    }

    public void setFirstTextSize(int unit, float textSize) {
        firstText.setTextSize(unit, textSize);
    }

    /**
     * Unlike setFirstText, this also applies the theme's main text colour from ThemeCompat.
     */
    public TwoTextDialog setLightFirstText(CharSequence text) {
        firstText.setText(text);
        firstText.setVisibility(View.VISIBLE);
        firstText.setTextColor(ThemeCompat.mainTextColor(getContext()));
        return this;
    }

    public void setNegativeBackgroundResource(int resid) {
        negativeButton.setBackgroundResource(resid);
    }

    public void setNegativeButtonClolr(int color) {
        negativeButton.setTextColor(color);
    }

    /**
     * Re-showing the button and divider here undoes the hiding done by setShowOneButton or
     * setNewShowOneButton.
     */
    public void setNegativeClick(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
        buttonDividerLine.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeTextClick(String text, View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
        negativeButton.setText(text);
        buttonDividerLine.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeTextColor(int color) {
        negativeButton.setTextColor(color);
    }

    /**
     * This hides the negative button and divider, leaving one button. Its background shape and the
     * first text's colour then follow the isWhiteStyle preference: white style gives SC5 text,
     * otherwise SC2.
     */
    public void setNewShowOneButton(String title, View.OnClickListener listener) {
        buttonDividerLine.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setText(title);
        positiveButton.setOnClickListener(listener);
        positiveButton.setTextColor(positiveButton.getResources().getColor(R.color.SC10));
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            positiveButton.setBackgroundResource(R.drawable.bbae_pub_shape_left_right_bottom_white);
            firstText.setTextColor(firstText.getResources().getColor(R.color.SC5));
        } else {
            positiveButton.setBackgroundResource(R.drawable.bbae_pub_shape_left_right_bottom_black);
            firstText.setTextColor(firstText.getResources().getColor(R.color.SC2));
        }
    }

    public void setOneButtonTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setPositiveBackgroundResource(int resid) {
        positiveButton.setBackgroundResource(resid);
    }

    public void setPositiveButtonColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setPositiveClick(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    /**
     * The value goes to setBackgroundColor, so it must be a packed colour int, not a resource id.
     */
    public void setPositiveColor(int colorId) {
        positiveButton.setBackgroundColor(colorId);
    }

    public void setPositiveTextClick(String text, View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
        positiveButton.setText(text);
    }

    public void setPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public TwoTextDialog setSecText(String text) {
        secText.setText(text);
        secText.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Unlike setNewShowOneButton, this leaves the positive background and the first text's colour
     * untouched.
     */
    public void setShowOneButton(String title, View.OnClickListener listener) {
        buttonDividerLine.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setText(title);
        positiveButton.setTextColor(getContext().getResources().getColor(R.color.SC10));
        positiveButton.setOnClickListener(listener);
    }

    /**
     * Null or empty text hides the title row and clears it, so no blank gap is left above the
     * message.
     */
    public TwoTextDialog setTitle(String text) {
        if (TextUtils.isEmpty(text)) {
            titleText.setText("");
            titleText.setVisibility(View.GONE);
            return this;
        }
        titleText.setText(text);
        titleText.setVisibility(View.VISIBLE);
        return this;
    }

    public TwoTextDialog setFirstText(CharSequence text, int gravity) {
        firstText.setText(text);
        firstText.setGravity(gravity);
        firstText.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Wraps Action objects into button listeners. A null action leaves that button as initView
     * left it: the positive button gets no listener, and the negative one keeps the default
     * dismiss.
     */
    public static TwoTextDialog withTitle(Context context, String msg, Action positiveAction, Action negativeAction) {
        final TwoTextDialog dialog = new TwoTextDialog(context);
        dialog.setFirstText(msg);

        if (positiveAction != null) {
            // The action's listener runs before the dismiss, so it can still read the dialog's
            // views.
            dialog.setPositiveClick(v -> {
                positiveAction.onClickListener.onClick(v);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // A null title keeps the label from the layout.
            if (positiveAction.title != null) {
                dialog.positiveButton.setText(positiveAction.title);
            }
            // ACTION_COLOR_NONE (-1) means the text colour is left unchanged, so passing -1 as a
            // real colour has no effect.
            if (positiveAction.color !=  Action.ACTION_COLOR_NONE) {
                dialog.setPositiveButtonColor(positiveAction.color);
            }
        }

        if (negativeAction != null) {
            // Without a title, the action's listener replaces the default directly and is not
            // wrapped. In that case the dialog closes only if the listener dismisses it itself.
            if (negativeAction.title == null) {
                dialog.setNegativeClick(negativeAction.onClickListener);
            } else {
                dialog.setNegativeTextClick(negativeAction.title, v -> {
                    negativeAction.onClickListener.onClick(v);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            if (negativeAction.color != Action.ACTION_COLOR_NONE) {
                dialog.setNegativeTextColor(negativeAction.color);
            }
        }
        return dialog;
    }

    /**
     * Adapts a DialogInterface listener to a button click. It reports BUTTON2 for the negative
     * button and BUTTON1 otherwise.
     */
    static class DialogButtonClickListener implements View.OnClickListener {
        private final DialogInterface dialog;
        private final DialogInterface.OnClickListener listener;
        private boolean dismissOnClick = true;

        public DialogButtonClickListener(DialogInterface dialog, DialogInterface.OnClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // dismissOnClick is set, so the dialog closes after the listener has run.
            if (listener != null) {
                listener.onClick(dialog, v.getId() == R.id.negativeButton ? DialogInterface.BUTTON2 : DialogInterface.BUTTON1);
                if (dialog != null && dismissOnClick) {
                    dialog.dismiss();
                }
            } else if (dialog != null) {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Bundles an optional label, a required click listener and an optional text colour for one
     * button, for use by withTitle(Context, String, Action, Action).
     */
    public static class Action {
        /**
         * Serves as the sentinel for "no colour given". The shorter constructors fill it in, and
         * withTitle skips the colour when it sees it.
         */
        private static final int ACTION_COLOR_NONE = -1;
        public final String title;
        public final View.OnClickListener onClickListener;
        public final int color;

        public Action(@NonNull View.OnClickListener onClickListener) {
            this(null, onClickListener);
        }

        public Action(String title, @NonNull View.OnClickListener onClickListener) {
            this(title, onClickListener, ACTION_COLOR_NONE);
        }

        public Action(String title, @NonNull View.OnClickListener onClickListener, int color) {
            this.title = title;
            this.onClickListener = onClickListener;
            this.color = color;
        }
    }
}
