/*
 * Shows a bottom sheet of customer-service phone entries when the result activity's bottom button
 * is clicked, then asks for confirmation before dialling the chosen number. onClick builds both
 * dialogs on the first click and then shows the sheet. Choosing a sheet entry stores it in
 * currentPhone and opens the two-text dialog, whose positive button dials that stored number. The
 * activity's bottom button is hidden while the sheet shows and made visible again when the sheet
 * is dismissed. onDestory closes whichever dialogs are still showing.
 */
package com.evtedex.commonlib.model;

import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.evtedex.commonlib.model.common.ItemCallBack;
import com.evtedex.commonlib.model.common.PhoneModel;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.view.BottomDialog;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener carries no parcelled state, so an instance restored from a Parcel starts with no
 * dialogs and no selected phone and rebuilds them on its next click.
 */
public class OpenServiceDialogModel implements CommonResultActivity.BottonClickListener {
    private BottomDialog serviceDialog;
    private TwoTextDialog telephoneDialog;
    /**
     * Written by a sheet entry's click and read by the confirmation dialog's positive button, so a
     * dial always uses the entry picked last.
     */
    private PhoneModel currentPhone;

    @Override
    public void onDestory() {
        if (serviceDialog != null && serviceDialog.isShowing()) {
            serviceDialog.dismiss();
        }
        if (telephoneDialog != null && telephoneDialog.isShowing()) {
            telephoneDialog.dismiss();
        }
    }

    private void buildDialogs(CommonResultActivity activity){
        telephoneDialog = new TwoTextDialog(activity);
        // The dialog is dismissed only after the call intent returns normally; any exception is
        // caught and printed, and the dialog then stays open.
        telephoneDialog.setPositiveClick(view -> {
            try {
                IntentUtils.callTelphone(activity, currentPhone.realNumber);
                telephoneDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // With no phones, serviceDialog stays null, so onClick shows nothing and runs this build
        // again on the next click.
        if(CollectionUtils.isEmpty(CustomerServiceManager.getInstance().getPhoneList())){
            return;
        }
        serviceDialog = new BottomDialog(activity);
        List<ItemCallBack> list = new ArrayList<>();
        List<PhoneModel> phoneList = CustomerServiceManager.getInstance().getPhoneList();
        if (phoneList != null && phoneList.size() > 0) {
            for (int i = 0; i < phoneList.size(); i++) {
                PhoneModel phoneModel = phoneList.get(i);
                // Entries without a display name or real number are skipped, so the sheet can
                // still be built with an empty item list.
                if (phoneModel != null && !TextUtils.isEmpty(phoneModel.showName) && !TextUtils.isEmpty(phoneModel.realNumber)) {
                    list.add(new ItemCallBack(phoneModel.showName, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            serviceDialog.dismiss();
                            currentPhone = phoneModel;
                            // The prompt is the resource string, a space, the entry's display
                            // name, then a question mark.
                            telephoneDialog.setFirstText(activity.getString(R.string.fund_bdkfdh) + " " + phoneModel.showName + "?");
                            if (telephoneDialog.isShowing()) {
                                telephoneDialog.dismiss();
                            } else {
                                telephoneDialog.show();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }));
                }
            }
        }
        // Undoes the GONE set in onClick, whether the sheet closes through an entry, the cancel
        // text or any other dismissal.
        serviceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (activity.getBottomButton() != null) {
                    activity.getBottomButton().setVisibility(View.VISIBLE);
                }
            }
        });
        serviceDialog.setItemList(list);
        // The third text acts as the cancel row and only closes the sheet, which the dismiss
        // listener then handles.
        serviceDialog.setThreeTextClick(activity.getString(R.string.cancle_takephoto), view -> {
            serviceDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Anchors the sheet to the bottom edge at full width and only as tall as its content.
        serviceDialog.getWindow().setGravity(Gravity.BOTTOM);
        serviceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(CommonResultActivity activity) {
        if (serviceDialog == null) {
            buildDialogs(activity);
        }
        // The null check is needed because buildDialogs returns early, leaving serviceDialog null,
        // when the phone list is empty.
        if (serviceDialog != null && !serviceDialog.isShowing()) {
            serviceDialog.show();
            if (activity.getBottomButton() != null) {
                activity.getBottomButton().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<OpenServiceDialogModel> CREATOR = new Parcelable.Creator<OpenServiceDialogModel>() {
        @Override
        public OpenServiceDialogModel createFromParcel(Parcel source) {
            return new OpenServiceDialogModel(source);
        }

        @Override
        public OpenServiceDialogModel[] newArray(int size) {
            return new OpenServiceDialogModel[size];
        }
    };

    protected OpenServiceDialogModel(Parcel in) {
    }

    public OpenServiceDialogModel() {
    }

}
