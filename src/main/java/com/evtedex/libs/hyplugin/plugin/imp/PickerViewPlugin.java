/*
 * Shows a bottom list picker for a hybrid page and reports the chosen index back through the
 * request's callback. handlerRequest reads the option strings and the starting index from the JSON
 * params, builds a PickerDialog bound to the callback, and shows it on the view's
 * FragmentActivity. The confirm and cancel listeners both go through notifySelection, which sends
 * one success payload holding the picked index, or -1 on cancel.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.dialog.BottomPickerDialog;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PickerViewPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "PickerView";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object params, HyResponseCallBack callBack, HyView view) {
        // Non-JSON params or a missing view drop the request silently, and the callback is never
        // invoked.
        if (!(params instanceof JSONObject) || view == null) {
            return;
        }

        JSONObject paramsJsonObject = (JSONObject) params;
        // optInt gives 0 when the key is missing, so by default the first item is selected.
        int defaultSelected = paramsJsonObject.optInt("defaultSelectedIndex");
        JSONArray jsonArray = paramsJsonObject.optJSONArray("pickerData");
        List<String> items = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                items.add(jsonArray.optString(i));
            }
        }

        // A negative index is raised to 0 only when there are items; with an empty list it is
        // passed on unchanged.
        if (defaultSelected < 0 && !items.isEmpty()) {
            defaultSelected = 0;
        }

        // The view's context must be a FragmentActivity for this cast to succeed.
        new PickerDialog(callBack)
                .setItems(items)
                .setSelectPosition(defaultSelected)
                .show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "picker-view-plugin-tag");
    }

    public static class PickerDialog extends BottomPickerDialog {
        public HyResponseCallBack callback;

        /**
         * This constructor leaves callback null, so a selection on such an instance sends nothing.
         */
        public PickerDialog() {
            super();
        }

        public PickerDialog(HyResponseCallBack callBack) {
            super();
            this.callback = callBack;

            PickerDialog dialog = this;
            this.setOnConfirmListener((dialog1, selectedIndex) -> {
                dialog.notifySelection(selectedIndex);
                dialog1.dismiss();
            }).setOnCancelListener(confirmDialog -> {
                dialog.notifySelection(-1);
                confirmDialog.dismiss();
            });
        }

        private void notifySelection(int selectedIndex) {

            if (callback == null) {
                return;
            }

            JSONObject result = HyDataUtil.getHySuccessData();
            JSONObject data = new JSONObject();
            HyDataUtil.safePut(data, "index", selectedIndex);
            HyDataUtil.safePut(result, "Data", data);
            callback.callback(result);
            // Clearing the callback makes the reply one-shot: a later confirm or cancel on the
            // same dialog finds it null and returns early.
            callback = null;
        }
    }
}
