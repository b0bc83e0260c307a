/*
 * Opens a file picker for the web side and replies with the picked files as JSON. When the pick
 * mode is "menu", a bottom sheet first lists the configured sources. The chosen entry rewrites
 * config.pick and calls showPicker again, which then opens FilePickerFragment. Picked results are
 * added to a FilePicker.ChooseInfo kept on the view under "FilePickerChooseInfo", which the
 * FileData and FileViewer plugins later search by file id.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.dialog.BottomSheetPickerDialog;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.picker.gallery.FilePicker;
import com.evtedex.libs.hyplugin.R;
import com.evtedex.libs.hyplugin.callback.FilePickerCallback;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.fragment.FilePickerFragment;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件选择
 */
public class FilePickerPlugin implements HyPlugin<HyView> {

    @Override
    public String getPluginName() {
        return "FilePicker";
    }

    @Override
    public int getPluginVersion() {
        return 2;
    }

    @Override
    public void handlerRequest(Object object, final HyResponseCallBack hyResponseCallBack, final HyView hyView) {
        Context context = hyView.getContext();
        // Only a FragmentActivity has the support fragment manager that the picker fragment and
        // the bottom sheet need, so any other context fails at once.
        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        if (activity == null) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
            return;
        }
        if (object instanceof JSONObject) {
            JSONObject data = (JSONObject) object;
            FilePicker.Config config = FilePicker.Config.fromJson(data);
            // "scene_2" is used only to choose the tracking page name for menu taps.
            String scene = data.optString("scene_2");
            showPicker(config, scene, hyResponseCallBack, hyView, activity);
        } else {
            hyResponseCallBack.callback(HyDataUtil.buildHyFailData(-3, "illegal data"));
        }
    }

    private void showPicker(final FilePicker.Config config, String scene, final HyResponseCallBack hyResponseCallBack, HyView hyView, FragmentActivity activity) {
        // The recursion stops after one step, because the menu handler sets config.pick to a
        // concrete source before calling back in; this changes the same config object that was
        // passed in.
        if (Objects.equals(config.pick, "menu")) {
            showPickerMenu(config, scene, hyResponseCallBack, hyView, activity);
        } else {
            FilePickerFragment fragment = new FilePickerFragment();
            Bundle bundle = new Bundle();
            // The whole config travels to the fragment as a serializable argument.
            bundle.putSerializable("FilePickerParams", config);
            fragment.setArguments(bundle);
            fragment.setCallback(new FilePickerCallback() {
                @Override
                public void onResult(List data) {
                    // putIfAbsent keeps any earlier ChooseInfo, so results from repeated picks
                    // accumulate on the same view and stay findable by later requests.
                    hyView.putIfAbsent("FilePickerChooseInfo", new FilePicker.ChooseInfo()).resultList.addAll(data);
                    JSONObject result = new JSONObject();
                    JSONArray array = new JSONArray();
                    // The array is placed in the result before it is filled; the object holds that
                    // same array, so entries added below still appear in the reply.
                    HyDataUtil.safePut(result, "files", array);
                    for (FilePicker.Result r : (List<FilePicker.Result>) data) {
                        array.put(r.toJson());
                    }
                    hyResponseCallBack.callback(HyDataUtil.buildSuccess(result));
                }

                @Override
                public void onCancel() {
                    hyResponseCallBack.callback(HyDataUtil.getHyFailData("canceled"));
                }

                @Override
                public void onError(Throwable throwable) {
                    hyResponseCallBack.callback(HyDataUtil.buildHyExceptionData(new Exception(throwable)));
                }
            });
            fragment.show(activity.getSupportFragmentManager(), "FilePicker");
        }
    }

    private void showPickerMenu(FilePicker.Config config, String scene, HyResponseCallBack hyResponseCallBack, HyView hyView, FragmentActivity activity) {
        new BottomSheetPickerDialog()
                .setTitle(activity.getString(R.string.NeedProof_upload_dropdown_title))
                .setData(CollectionUtils.map(config.menus, s -> {
                    if (TextUtils.equals(s, "capture")) {
                        return activity.getString(R.string.NeedProof_upload_dropdown1);
                    } else if (TextUtils.equals(s, "gallery")) {
                        return activity.getString(R.string.NeedProof_upload_dropdown2);
                    } else if (TextUtils.equals(s, "files")) {
                        return activity.getString(R.string.NeedProof_upload_dropdown3);
                    } else {
                        return s;
                    }
                }))
                .setOnItemPickerListener((dialog, index) -> {
                    // Each known branch records the tap for tracking, sets the pick source and
                    // reopens the flow, while an unknown key or a bad index replies with a fail
                    // message. The dialog is dismissed in every case.
                    if (index >= 0 && index < config.menus.size()) {
                        String menu = config.menus.get(index);
                        if (Objects.equals(menu, "capture")) {
                            trackPopupClick(scene, "拍照");

                            config.pick = "capture";
                            showPicker(config, scene, hyResponseCallBack, hyView, activity);
                        } else if (Objects.equals(menu, "gallery")) {
                            trackPopupClick(scene, "照片库");

                            config.pick = "gallery";
                            showPicker(config, scene, hyResponseCallBack, hyView, activity);
                        } else if (Objects.equals(menu, "files")) {
                            trackPopupClick(scene, "选择文件");

                            config.pick = "files";
                            showPicker(config, scene, hyResponseCallBack, hyView, activity);
                        } else {
                            hyResponseCallBack.callback(HyDataUtil.getHyFailData("unsupported. pick: " + menu));
                        }
                    } else {
                        hyResponseCallBack.callback(HyDataUtil.getHyFailData("index out of bounds" + index));
                    }
                    dialog.dismiss();
                })
                .setOnCancelListener(dialog -> {
                    // Cancelling the sheet is tracked and reported to the caller as "canceled",
                    // the same reply the fragment gives on cancel.
                    trackPopupClick(scene, "取消");
                    hyResponseCallBack.callback(HyDataUtil.getHyFailData("canceled"));
                    dialog.dismiss();
                })
                .show(activity.getSupportFragmentManager(), "FilePickerMenu");
    }

    private void trackPopupClick(String scene, String title) {
        // Only the "Wire" and "Transfer" scenes map to a page name; any other scene, including an
        // empty one, sends no tracking event.
        String page_name = "";
        if ("Wire".equals(scene)) {
            page_name = "电汇入金凭证页面";
        } else if ("Transfer".equals(scene)) {
            page_name = "转户上传补充信息页面";
        } else {
            return;
        }
        DepositTrackMonitorUtil.trackVoucherPopupClick(page_name, scene, title);
    }
}
