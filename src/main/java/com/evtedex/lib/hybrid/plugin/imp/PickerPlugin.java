/*
 * Shows an image picker fragment configured from the page's "pick", "base64" and "preview" fields
 * and answers with the chosen file and preview. One PickFragment is kept under the tag
 * "FRAGMENT_PICKER" and reused across requests. Each request attaches it synchronously, installs a
 * callback bound to its own callBack, and then passes the options plus a fresh output path through
 * setNewArg.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtedex.commonlib.constant.FileDataConstant;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.fragment.PickFragment;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;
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
    public void handlerRequest(Object data, final HyResponseCallBack callBack, HyView view) {
        if (data instanceof JSONObject && view != null) {
            try {
                // All three keys are required; a missing one throws JSONException, which is only
                // logged, so the page receives no answer.
                int pick = ((JSONObject) data).getInt("pick");
                boolean base64 = ((JSONObject) data).getBoolean("base64");
                boolean preview = ((JSONObject) data).getBoolean("preview");
                Bundle bundle = new Bundle();
                bundle.putInt("i1", pick);
                bundle.putBoolean("i2", base64);
                bundle.putBoolean("i3", preview);

                Context context = view.getWebView().getContext();

                // Only a FragmentActivity can host the fragment; for any other context the request
                // ends without an answer.
                if (context instanceof FragmentActivity) {
                    showPickerFragment(callBack, (FragmentActivity) context, bundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showPickerFragment(final HyResponseCallBack callBack, FragmentActivity fragmentActivity,
                                    Bundle bundle ){
        final FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        PickFragment fragment = (PickFragment) fragmentManager.
                findFragmentByTag("FRAGMENT_PICKER");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment == null){
            fragment = new PickFragment();
        }
        // Adding a fragment that is already added would throw, so a reused instance is only shown.
        if(!fragment.isAdded()){
            transaction.add(fragment, "FRAGMENT_PICKER");
        }
        transaction.show(fragment).commit();
        // Runs the add now, so the fragment is attached before its callback and arguments are set
        // below.
        fragmentManager.executePendingTransactions();

        final PickFragment pickerFragment = fragment;
        fragment.setHyPickPicCallback(new PickFragment.HyPickPicCallback() {
            @Override
            public void onResut(String file,String filePreview) {
                JSONObject dataJson = HyDataUtil.getHySuccessData();
                try {
                    JSONArray fileArr = new JSONArray();
                    // A null file or preview becomes an empty array, e.g. file "a.jpg" with no
                    // preview gives files ["a.jpg"] and previews [].
                    if(file!=null){
                        fileArr.put(file);
                    }
                    JSONArray previewsArr = new JSONArray();
                    if(filePreview!=null)
                        previewsArr.put(filePreview);
                    JSONObject dataJsonData = new JSONObject();
                    dataJsonData.put("files",fileArr);
                    dataJsonData.put("previews",previewsArr);

                    dataJson.put("Data", dataJsonData);
                    callBack.callback(dataJson);
                    LoggerOrhanobut.d("jdoe hybrid,Picker resp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The fragment is hidden but stays added for the next request, even when building
                // the reply failed.
                fragmentManager.beginTransaction().hide(pickerFragment).commit();
            }
        });

        // The path is the image directory plus the current time in milliseconds and "_hy.jpg", so
        // a time of 123 gives DIR_IMAGE + "123_hy.jpg".
        bundle.putString("i4",FileDataConstant.DIR_IMAGE+System.currentTimeMillis()+"_hy"+".jpg");

        fragment.setNewArg(bundle);
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

}
