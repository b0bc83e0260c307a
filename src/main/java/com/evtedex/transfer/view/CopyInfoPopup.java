/*
 * Builds an anchored popup with one tappable row per non-empty value passed in. Each row shows a
 * fixed copy label above the value, and a tap copies that value, shows a success toast and closes
 * the popup. Rows are created in code inside a container taken from the inflated layout. The
 * window is then measured and placed: right edges aligned, below the anchor when it fits,
 * otherwise above it.
 */
package com.evtedex.transfer.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.toast.BBAEToast;
import com.evtedex.transfer.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CopyInfoPopup {
    private final Context context;
    /**
     * Never null: a null varargs array becomes an empty one, which gives a popup with no rows.
     */
    private final CharSequence[] sequences;
    private PopupWindow popupWindow;

    public CopyInfoPopup(Context context, CharSequence... string) {
        this.context = context;
        this.sequences = string == null ? new CharSequence[0] : string;
    }

    /**
     * Null or empty values add no row, so passing ("A", "", null) gives a single row for "A".
     */
    private void addItem(LinearLayout container, CharSequence value) {
        if (TextUtils.isEmpty(value)) return;
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        // Adds 12 dp of top and bottom padding; at density 2.75 this is (int)(33 + 0.5) = 33 px.
        itemLayout.setPadding(0, dpToPx(12), 0, dpToPx(12));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayout.setLayoutParams(layoutParams);

        TextView tvCopyTitle = createTextView(R.color.bbae_new_theme_text_1);
        tvCopyTitle.setText(R.string.copy);

        TextView tvValue = createTextView(R.color.bbae_new_theme_text_3);
        tvValue.setText(value);

        itemLayout.addView(tvCopyTitle);
        itemLayout.addView(tvValue);

        itemLayout.setOnClickListener(v -> {
            copyToClipboard(value);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        container.addView(itemLayout);
    }

    /**
     * Does no emptiness check itself, because addItem only binds it to non-empty values. The popup
     * closes after a tap even when the clipboard service is missing, but the toast appears only
     * when the copy happened.
     */
    private void copyToClipboard(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("copy_info", text);
            clipboard.setPrimaryClip(clip);
            BBAEToast.makeText(context, R.string.icon_success_tip, context.getString(R.string.toast_copied), 2).show();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private TextView createTextView(int textColor) {
        TextView tvCopyTitle = new TextView(context);
        tvCopyTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        // Values wider than 180 dp wrap onto more lines rather than widening the popup.
        tvCopyTitle.setMaxWidth(dpToPx(180));
        tvCopyTitle.setTextColor(ContextCompat.getColor(context, textColor));
        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
        // second time.
        tvCopyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bbae_new_theme_font_size_s));
        return tvCopyTitle;
    }

    public void show(View anchor) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_copy_info, null);

        LinearLayout container = contentView.findViewById(R.id.layout_copy_items);
        // Rows keep the order of the constructor arguments.
        for (CharSequence value : sequences) {
            addItem(container, value);
        }

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);

        // Measured after the rows are added, so the size includes them.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int anchorBottom = location[1] + anchor.getHeight();
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // A y offset of -(popupHeight + anchor height) puts the popup directly above the anchor
        // when the free space under it is smaller than the popup.
        if (screenHeight - anchorBottom >= popupHeight) {
            popupWindow.showAsDropDown(anchor, -popupWidth + anchor.getWidth(), 0, Gravity.START);
        } else {
            popupWindow.showAsDropDown(anchor, -popupWidth + anchor.getWidth(), -(popupHeight + anchor.getHeight()), Gravity.START);
        }
    }

    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dp * density + 0.5f);
    }
}
