/*
 * Shows a small anchored popup that lists copyable address parts plus a copy-all row. Tapping any
 * row puts its text on the clipboard, shows a success toast and closes the popup. The rows come
 * from one of two sources: the fields of a supplied Address, with empty ones hidden, or, when no
 * Address is given, fixed string resources for a beneficiary address. Call show to inflate, bind
 * and display the popup. The clipboard handler later closes the same PopupWindow that show stored,
 * and callers can also close it through dismiss.
 */
package com.evtedex.transfer.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtedex.commonlib.model.account.Address;
import com.evtedex.toast.BBAEToast;
import com.evtedex.transfer.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AddressCopyPopup {
    private final Context context;
    /**
     * Full text copied by the copy-all row, independent of the per-field rows.
     */
    private final String copyText;
    /**
     * When null the popup runs in beneficiary mode, and the per-field rows use string resources
     * instead.
     */
    private final Address address;
    /**
     * Null until show runs; each call to show replaces it with a new window.
     */
    private PopupWindow popupWindow;

    /**
     * Two-argument form: with no Address, the rows show the beneficiary resource strings.
     */
    public AddressCopyPopup(Context context, String text) {
        this(context,text,null);
    }

    public AddressCopyPopup(Context context, String text, Address address) {
        this.context = context;
        this.copyText = text;
        this.address = address;
    }

    /**
     * Null or empty text returns at once and leaves the popup open. Otherwise the popup is
     * dismissed after the copy, even when the clipboard service is unavailable, in which case no
     * toast appears.
     */
    private void copyToClipboard(String text) {
        if (TextUtils.isEmpty(text)) return;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // "address" is only the clip's label; the copied content is the plain text.
            ClipData clip = ClipData.newPlainText("address", text);
            clipboard.setPrimaryClip(clip);
            BBAEToast.makeText(context, R.string.icon_success_tip, context.getString(R.string.toast_copied), 2).show();
        }
        dismiss();
    }

    private void bindCopyItems(View contentView) {
        // The copy-all row is bound in both modes.
        contentView.findViewById(R.id.item_copy_all).setOnClickListener(v -> {
            copyToClipboard(copyText);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Chooses the mode: a supplied Address takes priority over the resource strings.
        if (address != null) {
            bindAddressFields(contentView);
        } else {
            bindBeneficiaryFields(contentView);
        }
    }

    /**
     * Every row here is shown and clickable because the resource strings are fixed text. The
     * room-number row is the only one forced visible. Address mode never touches that row, so
     * there it keeps whatever visibility the layout gives it.
     */
    private void bindBeneficiaryFields(View contentView) {

        final String state = context.getString(R.string.beneficiary_address_state);
        View itemState = contentView.findViewById(R.id.item_copy_state);
        TextView tvState = contentView.findViewById(R.id.tv_copy_state_value);
        tvState.setText(state);
        itemState.setOnClickListener(v -> {
            copyToClipboard(state);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View itemCity = contentView.findViewById(R.id.item_copy_city);
        TextView tvCity = contentView.findViewById(R.id.tv_copy_city_value);
        final String city = context.getString(R.string.beneficiary_address_city);
        tvCity.setText(city);
        itemCity.setOnClickListener(v -> {
            copyToClipboard(city);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View itemStreet = contentView.findViewById(R.id.item_copy_street);
        TextView tvStreet = contentView.findViewById(R.id.tv_copy_street_value);
        // This local holds the street resource string and hides the Address field of the same name
        // inside this method.
        final String address = context.getString(R.string.beneficiary_address_detail);
        tvStreet.setText(address);
        itemStreet.setOnClickListener(v -> {
            copyToClipboard(address);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View itemRoomnumber = contentView.findViewById(R.id.item_copy_roomnumber);
        itemRoomnumber.setVisibility(View.VISIBLE);
        TextView tvRoomnumber = contentView.findViewById(R.id.tv_copy_roomnumber_value);
        final String roomnumber = context.getString(R.string.beneficiary_address_roomnumber_detail);
        tvRoomnumber.setText(roomnumber);
        itemRoomnumber.setOnClickListener(v -> {
            copyToClipboard(roomnumber);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View itemZip = contentView.findViewById(R.id.item_copy_zip);
        TextView tvZip = contentView.findViewById(R.id.tv_copy_zip_value);
        final String zipCod = context.getString(R.string.beneficiary_address_zipcod);
        tvZip.setText(zipCod);
        itemZip.setOnClickListener(v -> {
            copyToClipboard(zipCod);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Each of the four rows (state, city, street, zip) follows the same rule. A null or empty
     * field hides its row with GONE so it takes no space; otherwise the text is shown and a click
     * copies it. For example, an Address with state "CA" and city "" shows the state row and drops
     * the city row.
     */
    private void bindAddressFields(View contentView) {

        final String state = address.state;
        View itemState = contentView.findViewById(R.id.item_copy_state);
        TextView tvState = contentView.findViewById(R.id.tv_copy_state_value);
        if (TextUtils.isEmpty(state)) {
            itemState.setVisibility(View.GONE);
        } else {
            tvState.setText(state);
            itemState.setOnClickListener(v -> {
                copyToClipboard(state);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        final String city = address.city;
        View itemCity = contentView.findViewById(R.id.item_copy_city);
        TextView tvCity = contentView.findViewById(R.id.tv_copy_city_value);
        if (TextUtils.isEmpty(city)) {
            itemCity.setVisibility(View.GONE);
        } else {
            tvCity.setText(city);
            itemCity.setOnClickListener(v -> {
                copyToClipboard(city);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        final String detail = address.address;
        View itemStreet = contentView.findViewById(R.id.item_copy_street);
        TextView tvStreet = contentView.findViewById(R.id.tv_copy_street_value);
        if (TextUtils.isEmpty(detail)) {
            itemStreet.setVisibility(View.GONE);
        } else {
            tvStreet.setText(detail);
            itemStreet.setOnClickListener(v -> {
                copyToClipboard(detail);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        final String zipCod = address.postCode;
        View itemZip = contentView.findViewById(R.id.item_copy_zip);
        TextView tvZip = contentView.findViewById(R.id.tv_copy_zip_value);
        if (TextUtils.isEmpty(zipCod)) {
            itemZip.setVisibility(View.GONE);
        } else {
            tvZip.setText(zipCod);
            itemZip.setOnClickListener(v -> {
                copyToClipboard(zipCod);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public void show(View anchor) {
        // Inflated with no parent, so the layout root's params are ignored and the window's
        // WRAP_CONTENT sizes decide the size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_address_copy, null);
        bindCopyItems(contentView);
        // Passing true makes the window focusable. Together with the transparent background and
        // the outside-touchable flag, a tap outside closes it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen edges instead of being pushed
        // back inside them.
        popupWindow.setClippingEnabled(false);

        // The window is not shown yet, so the content is measured with no limits to get its
        // natural size for the placement below.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // Screen y of the anchor's lower edge, compared with the display height to see whether the
        // popup fits beneath.
        int anchorBottom = location[1] + anchor.getHeight();
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // In a left-to-right layout, the x offset lines up the popup's right edge with the
        // anchor's right edge: an anchor 40 wide and a popup 200 wide give -160. If the space
        // below is too small, the y offset lifts the popup above the anchor. For example, a 2000
        // px screen with an anchor whose top is at 1800 and height is 50 leaves 150 px free. A 300
        // px popup then gets a y offset of -350, so it spans 1500 to 1800 and ends at the anchor's
        // top.
        if (screenHeight - anchorBottom >= popupHeight) {
            popupWindow.showAsDropDown(anchor, -popupWidth + anchor.getWidth(), 0, Gravity.START);
        } else {
            popupWindow.showAsDropDown(anchor, -popupWidth + anchor.getWidth(), -(popupHeight + anchor.getHeight()), Gravity.START);
        }
    }

    /**
     * Does nothing before show has run or once the window is already closed.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
