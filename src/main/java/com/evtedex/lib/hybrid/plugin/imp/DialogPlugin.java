/*
 * Shows a native message dialog with one or two buttons described by the request JSON, and tells
 * the page how it closed: index 0 or 1 for the tapped button, or -1 for a dismissal that leaves
 * the outside-dismiss flag set. handlerRequest checks the message and buttonList, then hands off
 * to the one-button or two-button builder. A parse error, an empty message, or any button count
 * other than one or two returns fail data at once. Button type 2 gets the SC10 colour, and other
 * types get a theme colour.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogPlugin implements HyPlugin {


    public DialogPlugin() {
    }


    /**
     * 自定义弹框
     */
    @Override
    public void handlerRequest(Object data, HyResponseCallBack callback, HyView view) {
        if (data != null && data instanceof JSONObject) {
            try {
                String message = ((JSONObject) data).getString("message");
                // The default is false, so outside taps do not cancel the dialog unless the
                // request sets canceledOnTouchOutside to true.
                boolean canceledOnTouchOutside = false;
                if(((JSONObject) data).has("canceledOnTouchOutside")){
                    canceledOnTouchOutside = ((JSONObject) data).getBoolean("canceledOnTouchOutside");
                }

                // getJSONArray throws JSONException when buttonList is missing or is not an array,
                // which sends the request to the catch and fail data.
                JSONArray buttonList = ((JSONObject) data).getJSONArray("buttonList");
                // Example: {"message":"Hi","buttonList":[{"text":"OK","type":2}]} takes the
                // one-button path; an empty message or empty list fails here, and three buttons
                // fail in the else below.
                if (!TextUtils.isEmpty(message) && buttonList != null && buttonList.length() > 0) {
                    if (buttonList.length() == 1) {
                        JSONObject button = buttonList.getJSONObject(0);
                        // Each button needs both text and type; a missing key throws and yields
                        // fail data before anything is shown. Success is not reported here but
                        // later, from the dialog's listeners.
                        showOneButtonDialog(message, button.getString("text"), button.getInt("type"), callback, view.getWebView().getContext(),canceledOnTouchOutside);
                    } else if (buttonList.length() == 2) {
                        // The first array entry becomes the negative button reporting index 0, and
                        // the second becomes the positive button reporting index 1.
                        JSONObject button1 = buttonList.getJSONObject(0);
                        String text1 = button1.getString("text");
                        int type1 = button1.getInt("type");

                        JSONObject button2 = buttonList.getJSONObject(1);
                        String text2 = button2.getString("text");
                        int type2 = button2.getInt("type");
                        showTwoButtonDialog(message, text1, type1, text2, type2, callback, view.getWebView().getContext(), canceledOnTouchOutside);
                    }else{
                        callback.callback(HyDataUtil.getHyFailData());
                    }
                }else{
                    callback.callback(HyDataUtil.getHyFailData());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.callback(HyDataUtil.getHyFailData());
            }
        } else {
            callback.callback(HyDataUtil.getHyFailData());
        }
    }


    /**
     * Builds and shows a single-button dialog that reports index 0 when the button is tapped, or
     * -1 from the dismiss listener; nothing is reported when the dialog is shown.
     */
    private void showOneButtonDialog(String message, String text, int type, HyResponseCallBack callback, Context context, boolean canceledOnTouchOutside) {
        TwoTextDialog dialog = new TwoTextDialog(context);
        dialog.setFirstText(message);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (type == 2) {
            dialog.setPositiveButtonColor(context.getResources().getColor(R.color.SC10));
        } else {
            dialog.setPositiveButtonColor(getDialogButtonColor(context));
        }
        dialog.setNewShowOneButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag before dismiss() stops the dismiss listener from also sending
                // index -1, so a tap produces exactly one callback.
                dialog.setDissmissByOutSide(false);
                dialog.dismiss();
                // The result is the standard success object with Data set to {"index":0}; a
                // JSONException here is only logged, and the callback still runs.
                JSONObject resultObject = HyDataUtil.getHySuccessData();
                JSONObject dataObject = new JSONObject();
                try {
                    dataObject.put("index", 0);
                    resultObject.put("Data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.callback(resultObject);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Only dismissals that leave this flag set report index -1 to the page, and button
                // taps have already cleared it.
                if (dialog.idDissmissByOutSide()) {
                    JSONObject resultObject = HyDataUtil.getHySuccessData();
                    JSONObject dataObject = new JSONObject();
                    try {
                        dataObject.put("index", -1);
                        resultObject.put("Data", dataObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.callback(resultObject);

                }
            }
        });
        dialog.show();
    }

    /**
     * Two-button variant: button one is the negative button reporting index 0, button two is the
     * positive button reporting index 1, other dismissals report -1, and each button is coloured
     * by its own type.
     */
    private void showTwoButtonDialog(String message, String text1, int type1, String text2, int type2, HyResponseCallBack callback, Context context, boolean canceledOnTouchOutside) {
        TwoTextDialog dialog = new TwoTextDialog(context);

        dialog.setFirstText(message);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setNegativeTextClick(text1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.setDissmissByOutSide(false);
                dialog.dismiss();
                JSONObject resultObject = HyDataUtil.getHySuccessData();
                JSONObject dataObject = new JSONObject();
                try {
                    dataObject.put("index", 0);
                    resultObject.put("Data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.callback(resultObject);
            }
        });
        dialog.setPositiveTextClick(text2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the negative button, clearing the flag first keeps the dismiss listener
                // silent, so the page receives index 1 alone.
                dialog.setDissmissByOutSide(false);
                dialog.dismiss();
                JSONObject resultObject = HyDataUtil.getHySuccessData();
                JSONObject dataObject = new JSONObject();
                try {
                    dataObject.put("index", 1);
                    resultObject.put("Data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.callback(resultObject);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog.idDissmissByOutSide()) {
                    JSONObject resultObject = HyDataUtil.getHySuccessData();
                    JSONObject dataObject = new JSONObject();
                    try {
                        dataObject.put("index", -1);
                        resultObject.put("Data", dataObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.callback(resultObject);

                }
            }
        });

        // Colours are applied after the listeners and before show(): type 2 picks SC10, and any
        // other type value gets the theme colour.
        if (type1 == 2) {
            dialog.setNegativeButtonClolr(context.getResources().getColor(R.color.SC10));
        } else {
            dialog.setNegativeButtonClolr(getDialogButtonColor(context));
        }
        if (type2 == 2) {
            dialog.setPositiveButtonColor(context.getResources().getColor(R.color.SC10));
        } else {
            dialog.setPositiveButtonColor(getDialogButtonColor(context));
        }
        dialog.show();
    }


    /**
     * Returns the default button colour, SC5 when the stored isWhiteStyle preference is true and
     * SC2 otherwise; it is read each time a dialog is built, so a style change applies to the next
     * dialog.
     */
    private int getDialogButtonColor(Context context){
        int color = 0x00000000;

        if(SPUtility.getBoolean2SP("isWhiteStyle")){
            color = context.getResources().getColor(com.evtedex.lib.hybrid.R.color.SC5);
        }else{
            color = context.getResources().getColor(com.evtedex.lib.hybrid.R.color.SC2);
        }
        return color;
    }


    @Override
    public String getPluginName() {
        return "Dialog";
    }

    @Override
    public int getPluginVersion() {
        return 2;
    }
}
