/*
 * A message strip for an input field that shows either a stored default hint or an error, each
 * with its own text and background colors. init inflates the layout, builds two slide animations
 * and leaves the strip INVISIBLE. setErrorMessage and setDefaultMessage make it VISIBLE.
 * clearErrorMessage either restores the stored default or sets the strip to GONE.
 * hasDefaultMessage and defaultMessage are shared state, so once a non-empty default is set,
 * clearing shows it again instead of hiding the view.
 */
package com.evtedex.commonlib.view.openaccount;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.weight.ErrorViewInterface;

public class EditTextErrorView extends RelativeLayout  implements ErrorViewInterface {

    private TextView errorTextView;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    /**
     * Set only by setDefaultMessage with non-empty text and never reset here, so it picks the
     * branch taken in clearErrorMessage.
     */
    private boolean hasDefaultMessage;
    private String defaultMessage;
    private RelativeLayout errorContainer;
    public EditTextErrorView(Context context) {
        super(context);
        init(context);
    }

    public EditTextErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void clearErrorMessage() {
        // Fall back to the default message if one was set, otherwise hide the view
        if (hasDefaultMessage) {
            setDefaultMessage(defaultMessage);
        } else {
            setVisibility(GONE);
        }
    }

    public void init(Context context){
        // Inflated with a null parent and then attached by addView, so the layout's own root
        // layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edittext_error_view,null);
        errorTextView = view.findViewById(R.id.edit_text_error_view_tv);
        errorContainer = view.findViewById(R.id.edit_error_view_rl);
        addView(view);
        // INVISIBLE keeps the strip's space in the layout until a message arrives, while the
        // no-default path in clearErrorMessage uses GONE, which frees that space.
        setVisibility(View.INVISIBLE);

        // The Y offset runs from -1.0 to 0 of the view's own height, so the view slides down into
        // place from one height above over 500 ms.
        showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0,
                TranslateAnimation.RELATIVE_TO_SELF,0,
                TranslateAnimation.RELATIVE_TO_SELF,-1.0f,
                TranslateAnimation.RELATIVE_TO_SELF,0);
        showAnimation.setDuration(500);

        // This is the reverse motion, from 0 to -1.0 of its height, also over 500 ms.
        hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0,
                TranslateAnimation.RELATIVE_TO_SELF,0,
                TranslateAnimation.RELATIVE_TO_SELF,0,
                TranslateAnimation.RELATIVE_TO_SELF,-1.0f);
        hideAnimation.setDuration(500);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The text is emptied only after the slide-out ends, so the message stays readable
                // while it moves.
                errorTextView.setText("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public boolean isShow() {
        // INVISIBLE and GONE both count as not shown.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setAutoSizeText(String autoText) {

    }

    @Override
    public void setDefaultMessage(String defaultMessage) {
        // Null or empty text is ignored, which leaves any earlier default and its flag unchanged.
        if (TextUtils.isEmpty(defaultMessage)){
            return;
        }
        hasDefaultMessage = true;
        this.defaultMessage = defaultMessage;
        errorTextView.setText(defaultMessage);
        // Only the text color follows the stored style flag. The default background is the same in
        // both cases.
        if (SPUtility.getBoolean2SP("isWhiteStyle")){
            errorTextView.setTextColor(getResources().getColor(R.color.SC5));
        } else {
            errorTextView.setTextColor(getResources().getColor(R.color.SC2));
        }
        errorContainer.setBackgroundColor(getResources().getColor(R.color.error_view_default_background));
        setVisibility(VISIBLE);
    }

    @Override
    public void setErrorMessage(String errorMsg) {
        // Null or empty text is ignored, so passing "" does not clear a shown error. The default
        // state is not touched either, so a later clearErrorMessage can restore it.
        if (TextUtils.isEmpty(errorMsg)){
            return;
        }
        errorTextView.setText(errorMsg);
        errorTextView.setTextColor(getResources().getColor(R.color.SC8));
        errorContainer.setBackgroundColor(getResources().getColor(R.color.error_view_background));
        setVisibility(VISIBLE);
    }
}
