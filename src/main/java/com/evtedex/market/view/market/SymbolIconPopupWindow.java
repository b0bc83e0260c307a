/*
 * Popup spanning the screen width that lists a stock's flags as rows. setData appends rows to a
 * container in a fixed order, choosing icon variants by support status and theme, then hides the
 * divider of the last row; stock type 5 gets only the real-time row. Rows are only cleared when
 * the popup is dismissed, which also restores the background alpha, so each showing needs a fresh
 * setData after dismissal.
 */
package com.evtedex.market.view.market;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.market.BaseStockFlag;
import com.evtedex.commonlib.model.market.StockFlag;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.BasePopupWindow;
import com.evtedex.commonlib.view.IconFontDrawable;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.R;

/**
 * 图标 字符 弹框
 */
public class SymbolIconPopupWindow extends BasePopupWindow {

    private final View contentView;
    private LinearLayout containerLayout;
    protected boolean isThemeWhite;

    public void setData(StockFlag stockFlag, int stockType) {
        // Type 5 shows just the real-time flag; every other type shows the full set below, and a
        // null stockFlag adds no rows.
        if (stockType == 5) {// 此类型只显示实时行情标识
            if (stockFlag != null) {
                addFlagIcon(stockFlag.realTimeStatus, R.drawable.icon_real_time_support, R.drawable.icon_no_real_time_white, R.drawable.icon_no_real_time_black, stockFlag.realTimeTitle);
            }
        } else {
            if (stockFlag != null) {
                // Real-time, margin and short rows appear whenever they have a title, with a
                // supported or unsupported icon; the later flags appear only when supported.
                addFlagIcon(stockFlag.realTimeStatus, R.drawable.icon_real_time_support, R.drawable.icon_no_real_time_white, R.drawable.icon_no_real_time_black, stockFlag.realTimeTitle);
                addFlagIcon(stockFlag.marginStatus, R.drawable.icon_margin_support, R.drawable.icon_no_margin_white, R.drawable.icon_no_margin_black, stockFlag.marginTitle);
                addFlagIcon(stockFlag.shortStatus, R.drawable.icon_short_support, R.drawable.icon_no_short_white, R.drawable.icon_no_short_black, stockFlag.shortTitle);
                if (stockFlag.warrantStatus == BaseStockFlag.SUPPORT) {
                    addIconItemResId( R.drawable.ic_flag_warrant, stockFlag.warrantTitle);
                }
                if(stockFlag.adrStatus == BaseStockFlag.SUPPORT){
                    addIconItemResId( R.drawable.ic_flag_adr, stockFlag.adrTitle);
                }
                if(stockFlag.lpStatus == BaseStockFlag.SUPPORT){
                    addIconItemResId( R.drawable.ic_flag_lp, stockFlag.lpTitle);
                }
                if(stockFlag.otcStatus == BaseStockFlag.SUPPORT){
                    addIconItemResId( R.drawable.ic_flag_otc, stockFlag.otcTitle);
                }
                // The tier code is shown as text in place of an icon; only the code's emptiness is
                // checked here.
                if(StringUtil.isNotEmpty(stockFlag.otcTierCode)){
                    addTextItem( stockFlag.otcTierCode,stockFlag.otcTierTitle);
                }
                if(stockFlag.isSpac){
                    addIconItemResId( R.drawable.ic_flag_spac, stockFlag.spacTitle);
                }
                if(stockFlag.ptpStatus == BaseStockFlag.SUPPORT){
                    addIconItemResId( R.drawable.ic_flag_ptp, stockFlag.ptpTitle);
                }
                if(stockFlag.overnightStatus == BaseStockFlag.SUPPORT){
                    // Builds the overnight icon from an icon-font glyph, 20dp in size and tinted
                    // with the primary colour, rather than from a drawable resource.
                    Drawable iconDrawable = new IconFontDrawable(mContext,
                            mContext.getString(R.string.icon_trading24h), TypeFaceManager.getIns().getTypeFace(), DeviceUtil.dip2px(20), ContextCompat.getColor(mContext, R.color.primaryColor));
                    addIconItemDrawable(iconDrawable, stockFlag.overnightTitle);
                }

            }
        }
        // Hides the divider under the last row so the list ends without a trailing line; only a
        // SymbolIconItem in last place is affected.
        if (containerLayout.getChildCount() > 0) {
            View lastChild = containerLayout.getChildAt(containerLayout.getChildCount() - 1);
            if (lastChild instanceof SymbolIconItem) {
                ((SymbolIconItem) lastChild).setLineVisiable(View.GONE);
            }
        }

    }

    private void addIconItemResId(@DrawableRes int resId, String title) {
        if(TextUtils.isEmpty(title)){
            return;
        }
        SymbolIconItem item = new SymbolIconItem(mContext);
        item.setTextAndLogo(resId, title);
        containerLayout.addView(item);
    }

    private void addIconItemDrawable(Drawable drawable, String title) {
        if(TextUtils.isEmpty(title)){
            return;
        }
        SymbolIconItem item = new SymbolIconItem(mContext);
        item.setTextAndLogo(drawable, title);
        containerLayout.addView(item);
    }

    /**
     * Supported flags use the first icon; any other status uses the white- or dark-theme
     * unsupported icon by isThemeWhite, which is read once when the popup is built. An empty title
     * adds nothing.
     */
    private void addFlagIcon(int status, int widthIcon, int whiteIcon, int dartIcon, String title) {
        if(TextUtils.isEmpty(title)){
            return;
        }

        int showIcon =widthIcon;
        if(status != BaseStockFlag.SUPPORT){
            if(isThemeWhite){
                showIcon =whiteIcon;
            }else{
                showIcon =dartIcon;
            }
        }
        addIconItemResId(showIcon, title);
    }

    /**
     * Adds nothing when the code text is empty; the title is passed on without a check.
     */
    private void addTextItem(String text, String title) {
        if (StringUtil.isNotEmpty(text)) {
            SymbolTextItem item = new SymbolTextItem(mContext);
            item.setTextAndLogo(text,title);
            containerLayout.addView(item);
        }
    }

    public SymbolIconPopupWindow(Activity context) {
        super(context);
        activity = context;
        // Inflated without a parent; initView looks up the container in it, so it must be assigned
        // first.
        contentView = LayoutInflater.from(context).inflate(R.layout.popu_window_symbolicon, null);
        initView();
    }

    private void initView() {
        containerLayout = contentView.findViewById(R.id.ll_container);

        setContentView(contentView);
        setWidth(SCREEN_WIDTH);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        isThemeWhite = ThemeCompat.isWhite();

        // Dismissal returns the dimmed background to full opacity and drops all rows, so the next
        // setData starts from an empty container.
        setOnDismissListener(() -> {
            backgroundAlpha(1f);
            if (null != containerLayout) {
                containerLayout.removeAllViews();
            }
        });
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        super.backgroundAlpha(bgAlpha);
    }
}
