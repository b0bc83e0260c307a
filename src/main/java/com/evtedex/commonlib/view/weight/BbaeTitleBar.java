/*
 * Custom title bar that inflates the title_bar layout into itself and keeps its child views in
 * fields, so callers change the bar through setters instead of looking views up. Each constructor
 * calls initViews, so the fields are filled before any setter runs. The slots are: a left glyph,
 * button and image; a center title with an optional tail; several right buttons, images and texts;
 * a line below the title with a rounded tip prefix; and a progress bar. Many setters both set
 * content and force the target visible. Some right-image setters also hide rightButton. A few
 * getters make their view visible as a side effect.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.extensions.ContextExt;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;

/**
 * All fields are views looked up once in initViews; visibility, enabled flags and listeners on
 * those views are the only state the bar changes.
 */
public class BbaeTitleBar extends LinearLayout {

    /**
     * Protected so subclasses can reach the title and tail directly; the rest of the slots are
     * private and reachable only through the setters and getters below.
     */
    protected MarqueeTextView centerTitleView;
    protected TextView titleTail;
    private ViewGroup rootLayout;
    private ImageView rightImage;
    private RelativeLayout leftLayout;
    private LinearLayout hybridLeftLayout;
    private LinearLayout hybridRightLayout;
    private TextView belowTitle;
    private Button rightButton;
    private TextView rightContentText;
    private TextView rightSecondText;
    private TextView rightTextView;
    private ImageView leftImage2;
    private ImageView rightImage2;
    private ImageView rightView;
    private TextView leftImage;
    private TextView rightSecondTitle;

    private ProgressBar progressBar;
    private Button leftButton;
    private Button rightButton2;
    private TextView right2Text;
    private TextView right1Text;
    private TextView right3Text;
    private TextView belowTitlePrefix;
    private LinearLayout rightLayout;

    public BbaeTitleBar(Context context) {
        super(context);
        initViews(context);
    }

    public BbaeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BbaeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Gives the view a rounded background with 2dp horizontal and 1dp vertical padding, colored
     * from ThemeCompat.accountBackground. The 3f radius goes to setCornerRadius, which takes
     * pixels, not dp. The background is a GradientDrawable, so later calls can recolor it in place
     * without losing the corners.
     */
    private void applyTipStyle(View view) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(3f);

        int paddingHorizontal = (int) ContextExt.dp(getContext(), 2);
        int paddingVertical = (int) ContextExt.dp(getContext(), 1);
        view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        background.setColor(ThemeCompat.accountBackground(getContext()));
        view.setBackground(background);
    }

    private void initViews(Context context) {
        // Inflating with this as parent attaches the layout's children to this bar, so the
        // findViewById calls below search that inflated subtree.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this);
        rootLayout = this.findViewById(R.id.titleBar);

        leftImage = this.findViewById(R.id.titleBarLeftImage);
        leftButton = this.findViewById(R.id.titleBarLeftButton);
        leftLayout = this.findViewById(R.id.titlebar_leftlayout);
        rightButton = this.findViewById(R.id.titleBarRightButton);
        rightButton2 = this.findViewById(R.id.titleBarRightButton2);
        right2Text = this.findViewById(R.id.titleBarRight2Text);
        right1Text = this.findViewById(R.id.titleBarRight1Text);
        right3Text = this.findViewById(R.id.titleBarRight3Text);
        centerTitleView = this.findViewById(R.id.titleBarCenterTitle);
        titleTail = this.findViewById(R.id.txt_title_tail);
        belowTitle = this.findViewById(R.id.belowTitle);
        belowTitlePrefix = this.findViewById(R.id.below_title_prefix);
        // Styled right after lookup so the prefix starts with a GradientDrawable background;
        // setBelowTitleTextTip's instanceof check relies on this to keep the rounded shape when
        // recoloring.
        applyTipStyle(belowTitlePrefix);
        rightContentText = this.findViewById(R.id.titleBarRightText);
        progressBar = this.findViewById(R.id.titleBarProgress);
        rightImage = this.findViewById(R.id.titleBarRightImage);
        rightImage2 = this.findViewById(R.id.titleBarRightImage2);
        leftImage2 = this.findViewById(R.id.titleBarLeftImage2);
        hybridLeftLayout = this.findViewById(R.id.title_bar_hybrid_left_ln);
        hybridRightLayout = this.findViewById(R.id.title_bar_hybrid_right_ln);
        rightTextView = this.findViewById(R.id.title_bar_right_tv);
        rightView = findViewById(R.id.title_bar_right_view);
        rightLayout = this.findViewById(R.id.title_right_layout);
        rightSecondTitle = findViewById(R.id.tv_bar_right_title_second);
        rightSecondText = findViewById(R.id.titleBarRightSecondText);
    }

    /**
     * Hands the inflated root (R.id.titleBar) to the consumer synchronously, for changes no setter
     * covers.
     */
    public void applyLayoutRoot(Consumer<ViewGroup> consumer) {
        consumer.accept(rootLayout);
    }

    /**
     * The consumer receives rightButton, a Button (which is a TextView), not rightTextView or
     * rightContentText.
     */
    public void applyRightTextView(Consumer<TextView> consumer) {
        consumer.accept(rightButton);
    }

    public BbaeTitleBar setCenterClick(OnClickListener l) {
        // The same listener goes on both the title and its tail, so a tap on either triggers it.
        ViewUtil.setOnClickListener(l, centerTitleView, titleTail);
        return this;
    }

    public BbaeTitleBar setCenterTitleTail(CharSequence content) {
        return setCenterTitleTail(content, null);
    }

    /**
     * Null or empty content leaves the tail as it was: it is neither hidden nor cleared. The
     * one-argument overload passes a null typeface.
     */
    public BbaeTitleBar setCenterTitleTail(CharSequence content, Typeface typeface) {
        if (StringUtil.isNotEmpty(content)) {
            titleTail.setVisibility(VISIBLE);
            titleTail.setText(content);
            titleTail.setTypeface(typeface);
        }
        return this;
    }

    public BbaeTitleBar setCenterTitleTailColor(int color) {
        titleTail.setTextColor(color);
        return this;
    }

    public void setCenterTitleView(CharSequence content) {
        setCenterTitleView(content, false);
    }

    public BbaeTitleBar setCenterTitleView(CharSequence content, boolean isScroll) {
        // If the current text already equals content, nothing runs, including the scroll flag. For
        // example, setting "Orders" and then setting "Orders" again with isScroll true leaves
        // scrolling unchanged. The tag mirrors the last text actually applied.
        if (StringUtil.isNotEquals(centerTitleView.getText(), content)) {
            centerTitleView.setScroll(isScroll);
            centerTitleView.setVisibility(VISIBLE);
            centerTitleView.setText(content);
            centerTitleView.setTag(content);
        }
        return this;
    }

    public void setLeftBackLogo() {
        leftImage.setVisibility(VISIBLE);
        // leftImage is a TextView, so the back glyph is shown as text taken from
        // R.string.icon_left.
        leftImage.setText(getResources().getString(R.string.icon_left));
    }

    /**
     * Attaches the listener to leftImage2, not to leftButton; setLeftTextViewOnClickListener
     * targets leftButton.
     */
    public void setLeftButtoOnClickListener(OnClickListener l) {
        leftImage2.setOnClickListener(l);
    }

    public void setLeftButtonView(int resid) {
        leftImage2.setVisibility(VISIBLE);
        leftImage2.setImageResource(resid);
    }

    public void setLeftCloseLogo() {
        leftImage.setVisibility(VISIBLE);
        leftImage.setText(getResources().getString(R.string.icon_close));
    }

    public void setLeftCloseLogoWithCircleBg() {
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setText(getResources().getString(R.string.icon_close));

        int size = ViewUtil.dp(36f);

        // The cast assumes the parent layout gives leftImage margin-capable params; any other
        // params type throws ClassCastException. The 36dp size and 12dp start margin stay in
        // effect for later left-logo calls.
        MarginLayoutParams layoutParams = (MarginLayoutParams) leftImage.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        layoutParams.setMarginStart(ViewUtil.dp(12f));
        leftImage.setLayoutParams(layoutParams);

        // Centered gravity with zero padding keeps the glyph in the middle of the 36dp oval drawn
        // below.
        leftImage.setGravity(Gravity.CENTER);
        leftImage.setPadding(0, 0, 0, 0);
        leftImage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.bbae_new_theme_font_size_m));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(getContext().getColor(R.color.bbae_new_theme_bg_3));

        leftImage.setBackground(drawable);
        leftImage.setTextColor(getContext().getColor(R.color.bbae_new_theme_text_1));
    }

    public void setLeftFirstImageViewGone() {
        leftImage.setVisibility(GONE);
    }

    /**
     * The parameter is the button's text despite its name. Hiding both image slots leaves the text
     * button as the only visible left control.
     */
    public void setLeftTextViewContent(String resid) {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(resid);
        leftImage.setVisibility(GONE);
        leftImage2.setVisibility(GONE);
    }

    public void setLeftTextViewOnClickListener(OnClickListener l) {
        leftButton.setOnClickListener(l);
    }

    public void setLeftViewEnable(boolean isEnable) {
        // The glyph is only made INVISIBLE (it keeps its space). Only leftButton and leftLayout
        // are actually disabled.
        leftImage.setVisibility(isEnable ? VISIBLE : INVISIBLE);
        leftButton.setEnabled(isEnable);
        leftLayout.setEnabled(isEnable);
    }

    public void setLeftViewGone() {
        // Uses INVISIBLE, not GONE, so the left layout still takes up its space.
        leftLayout.setVisibility(INVISIBLE);
    }

    public void setLeftViewOnClickListener(OnClickListener l) {
        leftLayout.setOnClickListener(l);
    }

    public void setLeftViewVisible() {
        leftLayout.setVisibility(VISIBLE);
    }

    /**
     * Shows a drawable (e.g. a close icon) in the left logo slot in place of the glyph; 0 hides
     * the slot (it keeps its click listener for a later call).
     */
    public void setLogoHeadView(int resId) {
        if (resId == 0) {
            leftImage.setVisibility(GONE);
            return;
        }
        leftImage.setVisibility(VISIBLE);
        // Clearing the text leaves only the drawable. Later glyph setters such as setLeftBackLogo
        // set text but do not remove this drawable.
        leftImage.setText("");
        leftImage.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Takes one of View.VISIBLE, INVISIBLE or GONE.
     */
    public void setlogoViewVisibility(int visibility) {
        leftImage.setVisibility(visibility);
    }

    public void setLogoViewOnClickListener(OnClickListener l) {
        leftImage.setOnClickListener(l);
    }

    public void setRight3TextViewColor(int color) {
        right3Text.setTextColor(color);
    }

    public void setRight3TextViewContent(String str) {
        right3Text.setVisibility(View.VISIBLE);
        right3Text.setText(str);
    }

    /**
     * Enabling also shows right3Text; disabling sets it GONE as well as disabled.
     */
    public void setRight3ViewEnable(boolean isEnable) {
        right3Text.setEnabled(isEnable);
        setRight3Viewdismiss(isEnable);

    }

    public void setRight3ViewOnClickListener(OnClickListener l) {
        right3Text.setOnClickListener(l);
    }

    public void setRight3Viewdismiss(boolean show) {
        if (show) {
            right3Text.setVisibility(VISIBLE);
        } else {
            right3Text.setVisibility(GONE);
        }
    }

    public void setRightImageView(int resid) {
        // This setter and the next three hide rightButton, so the right image and right button do
        // not show together after them. setRightTextViewContent does not hide the images in
        // return.
        rightImage.setImageResource(resid);
        rightImage.setVisibility(View.VISIBLE);
        rightButton.setVisibility(GONE);
    }

    public void setRightImageView2(int resid) {
        rightImage2.setImageResource(resid);
        rightImage2.setVisibility(View.VISIBLE);
        rightButton.setVisibility(GONE);
    }

    public void setRightImageViewGone() {
        rightImage.setVisibility(GONE);
    }

    public void setRightImageViewOnClickListener(OnClickListener l) {
        // Attaching a listener also makes the image visible.
        rightImage.setOnClickListener(l);
        rightImage.setVisibility(View.VISIBLE);
        rightButton.setVisibility(GONE);
    }

    public void setRightImageViewOnClickListener2(OnClickListener l) {
        rightImage2.setOnClickListener(l);
        rightImage2.setVisibility(View.VISIBLE);
        rightButton.setVisibility(GONE);
    }

    public void setRightTextViewContent(int resid) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(resid);
    }

    public void setRightTextViewContent(String str) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(str);
    }

    public void setRightViewColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setRightTextViewContent2(String str) {
        rightButton2.setVisibility(View.VISIBLE);
        rightButton2.setText(str);
    }

    public void setRightTextViewEnable(boolean isEnable) {
        // Visibility follows the enabled flag: false makes the button GONE as well as disabled.
        if (isEnable) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setEnabled(true);
        } else {
            rightButton.setVisibility(View.GONE);
            rightButton.setEnabled(false);
        }
    }

    /**
     * Targets rightContentText (titleBarRightText), not rightButton; setRightViewOnClickListener
     * sets rightButton's listener.
     */
    public void setRightTextViewOnClickListener(OnClickListener l) {
        rightContentText.setOnClickListener(l);
    }

    public void setRightViewImage(int resid) {
        rightButton.setVisibility(View.VISIBLE);
        // Sets the button's background resource and keeps any text it already has.
        rightButton.setBackgroundResource(resid);
    }

    public void setRightViewOnClickListener(OnClickListener l) {
        rightButton.setOnClickListener(l);
    }

    public void setRightViewOnClickListener2(OnClickListener l) {
        rightButton2.setOnClickListener(l);
    }

    public TextView getBelowTitle() {
        return belowTitle;
    }

    /**
     * Returns null when the layout has no belowTitle view.
     */
    public String getBelowTitleText() {
        if (belowTitle != null) {
            return this.belowTitle.getText().toString();
        }
        return null;
    }

    public int getBelowTitleVisible() {
        return this.belowTitle.getVisibility();
    }

    public String getCenterTitle() {

        // Returns an empty string rather than null when the title is null or empty.
        return TextUtils.isEmpty(centerTitleView.getText()) ? "" : centerTitleView.getText().toString();
    }

    public TextView getCenterTitleView() {
        return centerTitleView;
    }

    public LinearLayout getHyLnLeft() {
        return hybridLeftLayout;
    }

    public LinearLayout getHyLnRight() {
        return hybridRightLayout;
    }

    public TextView getRight1Text() {
        return right1Text;
    }

    public TextView getRight2Text() {
        return right2Text;
    }

    public TextView getRight3TextView() {
        return right3Text;
    }

    public ImageView getRightImageView() {
        return rightImage;
    }

    public ImageView getRightImgView() {
        return rightView;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public Button getRightText() {
        return rightButton;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Also makes rightContentText visible, so calling this getter alone shows the view.
     */
    public TextView getRightTextViewContent() {
        rightContentText.setVisibility(VISIBLE);
        return rightContentText;
    }

    public ImageView getTitleBarLeftImage2() {
        return leftImage2;
    }

    public void hideBelowTitleTextTipVisible() {
        belowTitlePrefix.setVisibility(GONE);
    }

    /**
     * Null or empty input is ignored and does not hide the line; call setBelowTitleVisible to hide
     * it.
     */
    public void setBelowTitleText(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        belowTitle.setVisibility(View.VISIBLE);
        belowTitle.setText(str);
    }

    public void setBelowTitleTextColor(int color) {
        this.belowTitle.setTextColor(color);
    }

    /**
     * contentTipColorId goes straight to setTextColor, so it is used as a color value. bgColor
     * recolors the existing GradientDrawable to keep its rounded corners; otherwise it sets a flat
     * color. Empty tips leave the prefix untouched.
     */
    public void setBelowTitleTextTip(CharSequence contentTip, int contentTipColorId, int bgColor) {
        if (TextUtils.isEmpty(contentTip)) {
            return;
        }

        belowTitlePrefix.setVisibility(VISIBLE);
        if (belowTitlePrefix.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) belowTitlePrefix.getBackground()).setColor(bgColor);
        } else {
            belowTitlePrefix.setBackgroundColor(bgColor);
        }

        belowTitlePrefix.setText(contentTip);
        belowTitlePrefix.setTextColor(contentTipColorId);
    }

    public void setBelowTitleVisible(int visibility) {
        // Applies one visibility to both the below-title text and its tip prefix.
        this.belowTitle.setVisibility(visibility);
        this.belowTitlePrefix.setVisibility(visibility);
    }

    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
    }

    public void dismissProgress() {
        progressBar.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only delegates to LinearLayout and does not change touch handling.
        return super.dispatchTouchEvent(event);
    }

    public TextView getRightSecondTitle() {
        return rightSecondTitle;
    }

    public TextView getRightIconSecondText() {
        // Like getRightTextViewContent, makes the view visible before returning it.
        rightSecondText.setVisibility(VISIBLE);
        return rightSecondText;
    }
}
