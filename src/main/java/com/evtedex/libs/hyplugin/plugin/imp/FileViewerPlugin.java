/*
 * Shows a file the user picked earlier in a FileViewerFragment, looking it up by id in the
 * "FilePickerChooseInfo" that the FilePicker plugin stores on the view. The reply is success as
 * soon as the fragment is shown, not when the viewer closes.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.file.viewer.FileViewerFragment;
import com.evtedex.lib.picker.gallery.FilePicker;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import java.util.Objects;

import org.json.JSONObject;

/**
 * 文件预览
 */
public class FileViewerPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "FileViewer";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object object, final HyResponseCallBack hyResponseCallBack, HyView hyView) {
        if (hyResponseCallBack == null) {
            return;
        }
        if (!(object instanceof JSONObject)) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData("IllegalArgument data"));
            return;
        }
        final HyView view = hyView;
        if (view == null) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData("view null"));
            return;
        }

        final HyResponseCallBack back = hyResponseCallBack;
        JSONObject data = (JSONObject) object;
        // Every "@" is removed from the id, as in the FileData plugin, so "@a1" matches a stored
        // result with file "a1"; a missing "title" becomes an empty string.
        final String key = data.optString("file").replace("@", "");
        String title = data.optString("title");
        Context context = hyView.getContext();
        if (context instanceof FragmentActivity) {
            FilePicker.ChooseInfo chooseInfo = (FilePicker.ChooseInfo) view.getObject("FilePickerChooseInfo");

            // A view that never stored picks and an id with no match both give the same "file not
            // found" reply.
            FilePicker.Result result = chooseInfo == null ? null
                    : CollectionUtils.findFirst(chooseInfo.resultList, result1 -> Objects.equals(result1.file, key));
            if (result == null) {
                back.callback(HyDataUtil.getHyFailData("file not found"));
                return;
            }

            // The viewer gets the stored data string and MIME type of the result, not fields from
            // the request.
            FileViewerFragment fragment = FileViewerFragment.newInstance(title, result.data, result.mimetype);
            fragment.show(((FragmentActivity) hyView.getContext()).getSupportFragmentManager(), "FileViewer");
            back.callback(HyDataUtil.getHySuccessData());
        } else {
            back.callback(HyDataUtil.getHyFailData("context not FragmentActivity"));
        }
    }
}
