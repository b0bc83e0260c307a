/*
 * Lets the hybrid page pick an image through a PickFragment and returns the chosen file paths.
 * handlerRequest copies the required pick, base64 and preview fields into a Bundle. When the
 * view's Context is a FragmentActivity, launchPicker reuses or adds the tagged fragment, registers
 * the result callback, and then passes the arguments with a target file path. A missing field,
 * non-JSON data or another Context ends without any callback.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtedex.commonlib.constant.FileDataConstant;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.fragment.PickFragment;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;
import com.orhanobut.logger.LoggerOrhanobut;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickerPlugin implements HyPlugin {

    @Override
    public String getPluginName() {
        return "Picker";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }


    @Override
    public void handlerRequest(Object data, HyResponseCallBack callBack, HyView webView) {
        if (data instanceof JSONObject && webView != null) {
            try {
                // getInt and getBoolean throw JSONException for missing or mistyped fields, and
                // the exception is only printed.
                int pick = ((JSONObject) data).getInt("pick");
                boolean base64 = ((JSONObject) data).getBoolean("base64");
                boolean preview = ((JSONObject) data).getBoolean("preview");
                Bundle bundle = new Bundle();
                bundle.putInt("i1", pick);
                bundle.putBoolean("i2", base64);
                bundle.putBoolean("i3", preview);
                Context context = webView.getContext();
                if (context instanceof FragmentActivity) {
                    launchPicker(callBack, (FragmentActivity) context, bundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void launchPicker(HyResponseCallBack callBack, FragmentActivity activity, Bundle bundle) {
        FragmentManager fragmentManager = activity
                .getSupportFragmentManager();
        // Looking the fragment up by tag lets repeated requests reuse one fragment instead of
        // stacking new ones, and the add is skipped when it is already attached.
        PickFragment pickFragment = (PickFragment) fragmentManager.findFragmentByTag(
                "FRAGMENT_PICKER");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (pickFragment == null) {
            pickFragment = new PickFragment();
        }
        if (!pickFragment.isAdded()) {
            fragmentTransaction.add(
                    pickFragment, "FRAGMENT_PICKER");
        }
        fragmentTransaction.show(pickFragment).commit();
        // Runs the committed transaction immediately, so the fragment is attached before its
        // callback and arguments are set below.
        fragmentManager.executePendingTransactions();
        PickFragment finalPickFragment = pickFragment;
        // The callback is replaced on every launch, so only the latest request's callBack receives
        // results.
        pickFragment.setHyPickPicCallback(new PickFragment.HyPickPicCallback() {
            @Override
            public void onResut(String original, String resize) {
                JSONObject jsonObject = HyDataUtil.getHySuccessData();
                try {
                    JSONArray files = new JSONArray(), previews = new JSONArray();
                    // files and previews each hold at most one path; a null path leaves that array
                    // empty.
                    if (original != null) {
                        files.put(original);
                    }
                    if (resize != null) {
                        previews.put(resize);
                    }
                    JSONObject data = new JSONObject();
                    data.put("files", files);
                    data.put("previews", previews);
                    jsonObject.put("Data", data);
                    callBack.callback(jsonObject);
                    LoggerOrhanobut.d("chen hybrid,Picker resp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The fragment is hidden, not removed, after each result, so the next request can
                // find it by tag and reuse it.
                fragmentManager.beginTransaction().hide(finalPickFragment).commit();
            }
        });
        // The target path joins the image directory with the current time in milliseconds; for
        // example, a clock reading of 12345 yields a name ending in "12345_hy.jpg".
        bundle.putString("i4", FileDataConstant.DIR_IMAGE + System.currentTimeMillis() + "_hy.jpg");
        pickFragment.setNewArg(bundle);
    }

}
