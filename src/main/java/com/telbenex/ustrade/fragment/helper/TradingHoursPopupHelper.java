/*
 * Builds and drives the session-hours tip shown above a selection popup, and the extended-hours
 * risk dialog shown before trading. createSessionTipHeaderView makes the header in code and tags
 * its dismiss label; bindDismissAction finds that label by the same tag, so it must run on a view
 * that already contains the header. The two should-show checks combine account state from
 * AccountManager with flags kept in LocalCache. Dismissing the tip and confirming the dialog both
 * write back to LocalCache, which is what those checks read later.
 */
package com.telbenex.ustrade.fragment.helper;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.storage.LocalCache;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.view.ListSelectPopupWindow;
import com.evtedex.commonlib.view.dialog.BBAEDialog;

public class TradingHoursPopupHelper {
    /**
     * Used for every inflated view, color and string lookup, so the header views belong to this
     * context.
     */
    private final Context context;

    public TradingHoursPopupHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Only a view found under contentView by the "session_tip_dismiss" tag gets a listener; if the
     * header is missing, nothing is bound and nothing fails.
     */
    public void bindDismissAction(View contentView, ListSelectPopupWindow popupWindow) {
        TextView dismissView = contentView.findViewWithTag("session_tip_dismiss");
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> {
                // The closed state is saved first so the tip stays hidden across later openings,
                // then the header is removed from the open popup.
                LocalCache.get().closeSessionPopupTip();
                popupWindow.removeHeaderView();
            });
        }
    }

    /**
     * Builds a vertical container with a gradient background and one horizontal row holding icon,
     * message and dismiss label, then returns it unattached.
     */
    public View createSessionTipHeaderView() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        int horizontalPadding = DeviceUtil.dip2px(12);
        // Padding is 12dp on both sides, 16dp on top and 25dp at the bottom, so the row sits above
        // the popup's own top edge.
        container.setPadding(horizontalPadding, DeviceUtil.dip2px(16), horizontalPadding, DeviceUtil.dip2px(25));
        GradientDrawable background = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{
                        ContextCompat.getColor(context, R.color.session_tip_gradient_start),
                        ContextCompat.getColor(context, R.color.session_tip_gradient_end)
                });
        float radius = DeviceUtil.dip2px(16);
        // GradientDrawable takes radii in x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top two corners are rounded by 16dp.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        container.setBackground(background);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.icon_tarde_market);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                DeviceUtil.dip2px(16), DeviceUtil.dip2px(16));
        iconParams.setMarginEnd(DeviceUtil.dip2px(6));
        contentLayout.addView(icon, iconParams);

        TextView message = new TextView(context);
        message.setText(R.string.trade_cash_account_pre_post_supported);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        message.setTextColor(ContextCompat.getColor(context, R.color.session_tip_message_text));
        message.setSingleLine(true);
        // Zero width with weight 1 lets the single-line message take all space the icon and
        // dismiss label leave, keeping the dismiss label at the end.
        contentLayout.addView(message, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        TextView dismiss = new TextView(context);
        dismiss.setText(R.string.common_dismiss_tip);
        dismiss.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        dismiss.setTextColor(ContextCompat.getColor(context, R.color.session_tip_dismiss_text));
        // This tag is the only link to bindDismissAction; changing one side without the other
        // leaves the label inert.
        dismiss.setTag("session_tip_dismiss");
        LinearLayout.LayoutParams dismissParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dismissParams.setMarginStart(DeviceUtil.dip2px(8));
        contentLayout.addView(dismiss, dismissParams);

        container.addView(contentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /**
     * Returns a fixed 50dp converted to pixels by DeviceUtil.
     */
    public int getHeaderOffset() {
        return DeviceUtil.dip2px(50);
    }

    /**
     * True only for a cash (non-margin) account whose user info exists and is flagged as an
     * extended-hours trader, and while LocalCache still asks for the risk tip.
     */
    public boolean shouldShowExtHoursRiskTip() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        return !AccountManager.getIns().isMarginAccount() &&
                LocalCache.get().shouldShowExtHoursRiskTip() &&
                userInfo != null && userInfo.isExtHrsTrader;
    }

    /**
     * Same account conditions as the risk tip, but gated by the session-popup flag that
     * bindDismissAction clears.
     */
    public boolean shouldShowSessionTip() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        return LocalCache.get().shouldShowSessionPopupTip() &&
                !AccountManager.getIns().isMarginAccount() &&
                userInfo != null && userInfo.isExtHrsTrader;
    }

    /**
     * Shows a two-button dialog; "later" only dismisses and records nothing.
     */
    public void showExtHoursRiskTipDialog(FragmentManager fragmentManager, Runnable onContinue) {
        String content = context.getString(R.string.trade_pre_post_risk_content);
        new BBAEDialog()
                .setTitle(context.getString(R.string.trade_pre_post_risk_title))
                .setTitleStyle(new BBAEDialog.Styleable<TextView>() {
                    @Override
                    public void style(TextView textView) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.bbae_new_theme_text_1));
                    }
                })
                .setMessage(content)
                .setMessageStyle(new BBAEDialog.Styleable<TextView>() {
                    @Override
                    public void style(TextView textView) {
                        textView.setGravity(Gravity.START);
                        textView.setTextColor(ContextCompat.getColor(context, R.color.bbae_new_theme_text_2));
                    }
                })
                .addActionButton(context.getString(R.string.js_later), (dialog, position, p) -> dialog.dismiss())
                .addLightActionButton(context.getString(R.string.js_continue), (dialog, position, p) -> {
                    // Confirmation is stored before onContinue runs, so the caller's follow-up
                    // sees the tip as already accepted; a null onContinue just closes the dialog.
                    LocalCache.get().confirmExtHoursRiskTip();
                    dialog.dismiss();
                    if (onContinue != null) {
                        onContinue.run();
                    }
                })
                .show(fragmentManager);
    }
}
