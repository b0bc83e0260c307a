/*
 * Shows a bottom date picker preselected with the request's "selectedDateString" and replies only
 * when the user confirms or cancels. Confirm sends the picked date and cancel sends an empty
 * string. Both arrive as Data.selectedDateString in a success reply.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.dialog.BottomDatePickerDialog;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

/**
 * native日期选择
 * <p>
 * schema://hybrid/DatePicker?params
 */
public class DatePickerPlugin implements HyPlugin<HyView> {

    @Override
    public String getPluginName() {
        return "DatePicker";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object data, HyResponseCallBack responseCallBack, HyView hyView) {
        // Non-JSON data or a null view returns without calling the callback, so the caller gets no
        // reply at all.
        if (!(data instanceof JSONObject) || hyView == null) return;
        JSONObject requestData = (JSONObject) data;
        String selectedDateString = requestData.optString("selectedDateString");
        // The context is cast to FragmentActivity to reach its fragment manager; any other context
        // type throws ClassCastException here, and nothing catches it.
        new BottomDatePickerDialog()
                .setSelectDate(selectedDateString)
                .setOnConfirmListener((dialog, date) -> {
                    sendDateResult(responseCallBack, date);
                    dialog.dismiss();
                })
                .setOnCancelListener(dialog -> {
                   // Cancel is still a success reply; the empty string is what tells the caller no
                   // date was picked.
                   sendDateResult(responseCallBack, "");
                   dialog.dismiss();
                })
                .show(((FragmentActivity) hyView.getContext()).getSupportFragmentManager(), "date-picker-plugin-tag");
    }

    /**
     * Builds a reply of the form success object plus Data {"selectedDateString": value}, with
     * value passed through unchanged from the dialog.
     */
    private void sendDateResult(HyResponseCallBack responseCallBack, String selectedDate) {
        JSONObject replyJo = HyDataUtil.getHySuccessData();
        {
            JSONObject dataJo = new JSONObject();
            HyDataUtil.safePut(dataJo, "selectedDateString", selectedDate);
            HyDataUtil.safePut(replyJo, "Data", dataJo);
        }
        responseCallBack.callback(replyJo);
    }
}
