/*
 * Builds the customer-service chooser for one screen: a bottom dialog listing phone lines and an
 * online-chat entry, plus a confirmation dialog that dials the chosen number. The constructor
 * wires a title-bar icon to toggle the chooser, then builds the dialogs. Both steps skip setup
 * when the service manager reports no online service and no phones, which leaves the chooser null.
 * Choosing a phone stores it in selectedPhone, which the confirm button reads later. showDialog
 * toggles the same chooser for callers that have no title bar.
 */
package com.evtedex.commonlib.utils.kefu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.common.ItemCallBack;
import com.evtedex.commonlib.model.common.PhoneModel;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.view.BottomDialog;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ServiceDialogUtil {

    //客服电话
    private BottomDialog serviceListDialog;
    /**
     * This dialog is created in every case, before the early return in initDialogs.
     */
    private TwoTextDialog callConfirmDialog;

    private Activity activity;

    private BbaeTitleBar titleBar;

    /**
     * Set by a phone entry's click just before the confirm dialog opens, and read by the confirm
     * button.
     */
    private PhoneModel selectedPhone;

    public ServiceDialogUtil(final Activity activity, BbaeTitleBar titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
        // The icon listener reads serviceListDialog only when clicked, which happens after
        // initDialogs has assigned it, so this order works.
        initTitleBarIcon();
        initDialogs();
    }

    private void initDialogs() {


        //电话弹框
        callConfirmDialog = new TwoTextDialog(activity);
        callConfirmDialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If dialing throws, the exception is printed and the confirm dialog stays open,
                // because dismiss is skipped.
                try {
                    IntentUtils.callTelphone(activity, selectedPhone.realNumber);
                    callConfirmDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same guard as in initTitleBarIcon: with neither chat nor phones, serviceListDialog stays
        // null, which showDialog checks for.
        if (!CustomerServiceManager.getInstance().hasOnlineCustomerService() &&
                (CustomerServiceManager.getInstance().getPhoneList() == null ||
                        CustomerServiceManager.getInstance().getPhoneList().size() <= 0)) {
            return;
        }
        serviceListDialog = new BottomDialog(activity);

        List<ItemCallBack> serviceCallBacks = new ArrayList<>();
        List<PhoneModel> phoneModelList = CustomerServiceManager.getInstance().getPhoneList();
        if (phoneModelList != null && phoneModelList.size() > 0) {
            for (int i = 0; i < phoneModelList.size(); i++) {
                final PhoneModel a = phoneModelList.get(i);
                // Entries without a display name or number are dropped. If every entry is dropped
                // and chat is off, the list has no items and only the cancel button remains.
                if (a != null && !TextUtils.isEmpty(a.showName) && !TextUtils.isEmpty(a.realNumber)) {
                    serviceCallBacks.add(new ItemCallBack(a.showName, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            serviceListDialog.dismiss();
                            selectedPhone = a;
                            // The prompt is the localized resource text followed by the phone's
                            // display name and a question mark.
                            callConfirmDialog.setFirstText(activity.getString(R.string.fund_bdkfdh) + " " + a.showName + "?");
                            if (callConfirmDialog.isShowing()) {
                                callConfirmDialog.dismiss();
                            } else {
                                callConfirmDialog.show();
                            }
                        }
                    }));
                }
            }
        }

        // The chat entry is appended after all phone entries.
        if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
            serviceCallBacks.add(new ItemCallBack(activity.getString(R.string.fund_zxkf), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerServiceManager.getInstance().startOnlineCustomerService(activity);
                    serviceListDialog.dismiss();
                }
            }));
        }
        serviceListDialog.setItemList(serviceCallBacks);
        serviceListDialog.setThreeTextClick(activity.getString(R.string.cancle_takephoto), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceListDialog.dismiss();
            }
        });
        // Anchors the chooser to the bottom edge at full width and content height.
        serviceListDialog.getWindow().setGravity(Gravity.BOTTOM);
        serviceListDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initTitleBarIcon() {
        if (titleBar == null)
            return;

        // When neither channel is available, the icon gets no text or listener, so its clicks do
        // not reach the null chooser.
        if (!CustomerServiceManager.getInstance().hasOnlineCustomerService() &&
                (CustomerServiceManager.getInstance().getPhoneList() == null ||
                        CustomerServiceManager.getInstance().getPhoneList().size() <= 0)) {
            return;
        }

        // Uses the typeface from TypeFaceManager to render the icon_service text.
        titleBar.getRightIconSecondText().setTypeface(TypeFaceManager.getIns().getTypeFace());
        titleBar.getRightIconSecondText().setText(activity.getResources().getText(R.string.icon_service));
        titleBar.getRightIconSecondText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceListDialog.isShowing()) {
                    serviceListDialog.dismiss();
                } else {
                    serviceListDialog.show();
                }
            }
        });
    }

    public void showDialog(){
        // The chooser is null when the constructor found no service channels.
        if(serviceListDialog == null){
            return;
        }
        if(serviceListDialog.isShowing()){
            serviceListDialog.dismiss();
        }else{
            serviceListDialog.show();
        }
    }
}
