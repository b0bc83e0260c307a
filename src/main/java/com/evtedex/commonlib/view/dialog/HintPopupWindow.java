/*
 * Shows a fixed-width popup with an optional picture, a hint text and one action button. Each
 * constructor inflates the layout in initid, installs it with a transparent background in
 * initview, then sizes the window and fills in the views. The variants differ in height, focus,
 * outside-touch and whether the picture shows.
 */
package com.evtedex.commonlib.view.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.view.BasePopupWindow;

/**
 * 弹框
 */
public class HintPopupWindow extends BasePopupWindow {
    private LayoutInflater layoutInflater;
    private View contentView;
    private Button actionButton;
    private ImageView picImageView;
    private TextView hintTextView;
    private Context context;

    /**
     * Fixed 270 by 380 dp box with the given image resource; dip2px converts both sizes to pixels
     * for the current screen density.
     */
    public HintPopupWindow(Context context, int resid, String btext, String texthint) {
        super(context);
        this.context = context;
        initid();
        initview();
        setWidth(DensityUtil.dip2px(context, 270));
        setHeight(DensityUtil.dip2px(context, 380));
        picImageView.setImageResource(resid);
        actionButton.setText(btext);
        hintTextView.setText(texthint);
    }

    /**
     * Must run before initview, which installs the contentView inflated here.
     */
    public void initid() {
        this.layoutInflater = LayoutInflater.from(context);
        contentView = this.layoutInflater.inflate(R.layout.popupwindow_hint, null);
        picImageView = contentView.findViewById(R.id.pic);
        hintTextView = contentView.findViewById(R.id.hinttext);
        actionButton = contentView.findViewById(R.id.login_button);
    }

    /**
     * Focusable so the popup takes input while shown; the background is a fully transparent
     * colour, so only the inflated layout is visible.
     */
    public void initview() {
        //取得焦点
        this.setFocusable(true);
        //设置显示的内容
        this.setContentView(contentView);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    public void setButtonGone() {
        actionButton.setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier listener on the action button; this class does not dismiss the popup on
     * click.
     */
    public void setPoplistn(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    /**
     * Only this variant is outside-touchable; height wraps the content and the picture keeps
     * whatever the layout defines.
     */
    public HintPopupWindow(Context context, String btext, String texthint) {
        super(context);
        this.context = context;
        this.setOutsideTouchable(true);
        initid();
        initview();
        setWidth(DensityUtil.dip2px(context, 270));
        setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        actionButton.setText(btext);
        hintTextView.setText(texthint);
    }

    public HintPopupWindow(Context context, String btext, String texthint, int height) {
        super(context);
        this.context = context;
        initid();
        initview();
        setWidth(DensityUtil.dip2px(context, 270));
        setHeight(height);
        // Undoes the focus set in initview, so this popup does not take input focus; the picture
        // is hidden and the hint uses 14dp text at 1.3 times line spacing.
        setFocusable(false);
        picImageView.setVisibility(View.GONE);
        actionButton.setText(btext);
        hintTextView.setText(texthint);
        hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        hintTextView.setLineSpacing(0, 1.3f);
    }

    public HintPopupWindow(Context context, String btext, String texthint, int height, int resid) {
        super(context);
        this.context = context;
        initid();
        initview();
        setWidth(DensityUtil.dip2px(context, 270));
        setHeight(height);
        setFocusable(false);
        // Same as the text-only variant above but shows the picture with the given resource.
        picImageView.setVisibility(View.VISIBLE);
        picImageView.setImageResource(resid);
        actionButton.setText(btext);
        hintTextView.setText(texthint);
        hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        hintTextView.setLineSpacing(0, 1.3f);
    }
}
