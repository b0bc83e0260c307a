/*
 * Builds the footer strip of a share image, made of a title, a hint, a logo and a QR code drawn
 * from a string. Construction inflates the layout, shows or hides the whole strip from a global
 * switch, and fills default text by language. Callers can then override the text, code, colors and
 * logo through setViewStyle with a Bundle, or through the chained setters, each of which returns
 * this view.
 */
package com.evtedex.commonlib.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;

/**
 * 分享底部
 */
public class ShareBottomView extends LinearLayout {
    /**
     * 二维码宽高
     */
    public static final int QR_CODE_WIDTH = 40;
    private View rootView;
    private ImageView codeView;
    private ViewGroup container;
    private TextView hintView;
    private TextView titleView;
    private ImageView logoView;

    /**
     * Cached from getContext() in initViews and used for later resource and color lookups.
     */
    private Context context;
    public ShareBottomView(Context context) {
        super(context);
        initViews();
    }

    public ShareBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShareBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShareBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
    /**
     * Every constructor calls this once, right after super, so all view fields are set before any
     * setter can run.
     */
    private void initViews() {
        this.context = getContext();
        // Passing this as the parent attaches the inflated children directly to this LinearLayout,
        // so rootView is this view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.share_bottom_pic_layout, this);
        codeView = rootView.findViewById(R.id.share_bottom_pic_code);

        container =  rootView.findViewById(R.id.share_container);
        logoView = rootView.findViewById(R.id.iv_logo);
        hintView = rootView.findViewById(R.id.tv_bottom_hint);
        titleView = rootView.findViewById(R.id.tv_bottom_title);

        ViewUtil.resetTextSize(context, container, hintView, titleView);

        // Only a type of 0 shows the footer. Any other value hides the whole strip, but the texts
        // below are still filled in.
        if(BbEnv.getBbSwitch().type == 0){
            setVisibility(VISIBLE);
        }else {
            setVisibility(GONE);
        }

        String bottomTitle;
        CharSequence bottomHint;
        // In Chinese the title is left empty, and setBottomTitle then hides it. The hint is a
        // format string with one argument shown in red.
        if(LanguageManager.getIns().isSpCodeZH()){
            bottomTitle = "";
            String red = context.getString(R.string.share_footer_cn_param_0);
            CharSequence spanString = new ForegroundColorSpanString(red,ContextCompat.getColor(context,R.color.red)).create();

            bottomHint = SpannableFormatter.formatOne(R.string.share_footer_cn,getContext(),spanString);
        }else{
            bottomTitle = getResources().getString(R.string.share_footer_en_1);
            bottomHint = getResources().getString(R.string.share_footer_en_2);
        }

        // Both setters hide their view when the text is empty, so each default fills in or hides
        // its line.
        setBottomHint(bottomHint);
        setBottomTitle(bottomTitle);
    }

    /**
     * 更新提示文字
     * @param hint 提示文字
     * @return 当前UI
     */
    public ShareBottomView setBottomHint(CharSequence hint){
        // Empty or null text hides the line so it takes no space, and any non-empty text makes it
        // visible again.
        hintView.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);

        hintView.setText(hint);
        return this;
    }

    /**
     * 更新底部固定标题
     * @param title 展示标题
     * @return 当前
     */
    public ShareBottomView setBottomTitle(CharSequence title){
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);

        titleView.setText(title);
        return this;
    }

    /**
     * 更新logo显示
     * @param logoRes logo图片资源
     * @return 当前
     */
    public ShareBottomView setLogo(int logoRes){
        logoView.setImageResource(logoRes);
        return this;
    }

    /**
     * 设置底部UI样式数据
     * @param bundle 样式数据
     */
    public void setViewStyle(Bundle bundle){
        // A null bundle leaves every current setting as it is.
        if(bundle == null) return;

        String bHint = bundle.getString("INTENT_SHARE_BOTTOM_HINT");
        String bTitle = bundle.getString("INTENT_SHARE_BOTTOM_TITLE");
        String code = bundle.getString("INTENT_SHARE_QRCODE");
        int src = bundle.getInt("INTENT_SHARE_LOGO_SRC",-1);
        boolean isBlackTheme = bundle.getBoolean("INTENT_SHARE_BG_BLACK_THEME", false);
        // Missing or empty strings keep the text that is already shown, which is the language
        // default unless changed.
        if(StringUtil.isNotEmpty(bHint)){
            setBottomHint(bHint);
        }
        if(StringUtil.isNotEmpty(bTitle)){
            setBottomTitle(bTitle);
        }
        if(StringUtil.isNotEmpty(code)){
            updateCodeView(code);
        }
        // Theme colors are applied on every call, and a missing flag counts as the light theme.
        // When not in English, the hint uses the title color.
        if(isBlackTheme){
            titleView.setTextColor(ContextCompat.getColor(context, R.color.commonlib_share_black_bottom_title_color));
            hintView.setTextColor(ContextCompat.getColor(context, ThemeCompat.isEn() ? R.color.commonlib_share_black_bottom_hint_color : R.color.commonlib_share_black_bottom_title_color));
            container.setBackgroundColor(ContextCompat.getColor(context, R.color.commonlib_share_black_background_color));
        }else {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.commonlib_share_bottom_title_color));
            hintView.setTextColor(ContextCompat.getColor(context, ThemeCompat.isEn() ? R.color.commonlib_share_bottom_hint_color : R.color.commonlib_share_bottom_title_color));
            container.setBackgroundColor(ContextCompat.getColor(context, R.color.commonlib_share_background_color));
        }
        // The default of -1 means no logo key was given, so the logo from the layout stays.
        if(src != -1){
            setLogo(src);
        }

        // This runs after the theme branch, so a given background color overrides the theme colors
        // just set. The value is used as a color int, not as a resource id.
        if(bundle.containsKey("intent_share_bg_color")){
            int color = bundle.getInt("intent_share_bg_color");
            titleView.setTextColor(ContextCompat.getColor(context,R.color.chart_share_title_text_color));
            hintView.setTextColor(ContextCompat.getColor(context,R.color.chart_share_sub_title_text_color));
            container.setBackgroundColor(color);
        }

    }

    /**
     * 更新二维码
     * @param content 地址
     * @return 当前UI
     */
    public ShareBottomView updateCodeView(String content){
        // Empty content keeps the QR code that was drawn before.
        if(TextUtils.isEmpty(content)) return ShareBottomView.this;
        // QR_CODE_WIDTH dp is converted to pixels for this screen and used for both sides, so the
        // bitmap is square.
        int width = DeviceUtil.dip2px(QR_CODE_WIDTH,context);
        Bitmap codeBitmap = BitMapUtils.generateBitmap(content,width,width);
        codeView.setImageBitmap(codeBitmap);
        return this;
    }
}
