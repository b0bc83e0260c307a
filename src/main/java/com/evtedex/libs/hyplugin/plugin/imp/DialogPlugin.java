/*
 * Shows a native message dialog described by the JSON request and replies with the button the user
 * chose. A "dismissPresented" request instead closes the dialog last shown on this view. Otherwise
 * a "message" is required; title, alignment, outside-touch cancel, the "top" flag and "buttonList"
 * shape the dialog. Each view keeps its current dialog under "dialog_holder", and a new dialog
 * first dismisses the old one. Replies carry Data.index: the clicked button's viewId, or -1 on any
 * dismissal.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;

import com.evtedex.commonlib.manager.AppActivityLifecycleListener;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.dialog.BBAETextDialog;
import com.evtedex.dialog.TextDialogInterface;
import com.evtedex.dialog.builder.MessageDialogBuilder;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogPlugin implements HyPlugin<HyView> {

    @Override
    public String getPluginName() {
        return "Dialog";
    }

    @Override
    public int getPluginVersion() {
        return 4;
    }

    @Override
    public void handlerRequest(Object dataObject, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        if (!(dataObject instanceof JSONObject)) {
            hyResponseCallBack.callback(HyDataUtil.buildHyFailData(-3, "data not JSONObject"));
            return;
        }
        JSONObject dataJson = (JSONObject) dataObject;
        // dismissPresented takes priority: no message is needed and no new dialog is built.
        boolean dismissPresented = dataJson.optBoolean("dismissPresented", false);
        String message = dataJson.optString("message");
        if (dismissPresented) {
            // This holds the last dialog shown on this view and is never cleared in this class, so
            // it may already be dismissed.
            DialogInterface dialog = (DialogInterface) hyView.getObject("dialog_holder");
            if (dialog != null) {
                dialog.dismiss();
            }
            // Success is replied even when nothing was stored; a dialog built here also sends -1
            // to its own request through its dismiss listener.
            hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
            return;
        }
        if (TextUtils.isEmpty(message)) {
            hyResponseCallBack.callback(HyDataUtil.buildHyFailData(-3, "message is null"));
            return;
        }
        String title = dataJson.optString("title");
        // Defaults to false when absent, so by default an outside touch does not close the dialog.
        boolean cancelable = dataJson.optBoolean("canceledOnTouchOutside");
        boolean top = dataJson.optBoolean("top");
        Context context;
        // When "top" is set, the dialog goes over the current foreground Activity rather than the
        // view's own context.
        if (top) {
            context = getTopContext(hyView.getContext());
        } else {
            context = hyView.getContext();
        }
        JSONArray buttons = dataJson.optJSONArray("buttonList");
        BBAETextDialog.Builder builder = BBAETextDialog.newBuilder()
                .setMessage(message);
        builder.setTitle(title);

        String align = dataJson.optString("align");

        builder.setMessageGravity(getGravity(align));

        if (buttons != null) {
            for (int i = 0; i < buttons.length(); i++) {
                JSONObject button = buttons.optJSONObject(i);
                String buttonTitle = button.optString("text");
                // Type 1 adds a normal button and type 2 a light one; any other type, including a
                // missing one (optInt gives 0), adds no button.
                int type = button.optInt("type");
                if (type == 1) {
                    builder.addButton(buttonTitle,
                            (TextDialogInterface.OnClickListener<MessageDialogBuilder.ContentHolder>) (dialog, item, holder, viewId) -> {
                        // The listener's viewId is forwarded to the caller as Data.index.
                        sendButtonResult(hyResponseCallBack, viewId);
                        dialog.dismissSilent();
                    });
                } else if (type == 2) {
                    builder.addLightButton(buttonTitle,
                            (TextDialogInterface.OnClickListener<MessageDialogBuilder.ContentHolder>) (dialog, item, holder, viewId) -> {
                        sendButtonResult(hyResponseCallBack, viewId);
                        dialog.dismissSilent();
                    });
                }
            }
        }
        Dialog dialog = builder.build(context);
        dialog.setCanceledOnTouchOutside(cancelable);
        // The dialog is recorded only once it is actually shown, so a later request can find and
        // dismiss it.
        dialog.setOnShowListener(dialog12 -> hyView.saveObject("dialog_holder", dialog12));
        // Any dismissal that reaches this listener, such as an outside touch or a dismiss from a
        // later request, replies index -1 through this request's callback.
        dialog.setOnDismissListener(dialog1 -> sendButtonResult(hyResponseCallBack, -1));

        // The previous dialog is dismissed first so at most one stays up; its own dismiss listener
        // then replies -1 to the request that opened it.
        DialogInterface dialog1 = (DialogInterface) hyView.getObject("dialog_holder");
        if (dialog1 != null) {
            dialog1.dismiss();
        }
        dialog.show();
    }

    /**
     * Falls back to the view's context when no foreground Activity is tracked.
     */
    private Context getTopContext(Context origin) {
        Activity activity = AppActivityLifecycleListener.INSTANCE.getTopActivity();
        if (activity == null) {
            return origin;
        } else {
            return activity;
        }
    }

    /**
     * Example: "left" gives START|CENTER_VERTICAL and "right" gives END|CENTER_VERTICAL; "",
     * "center" or "Left" (case-sensitive) all give CENTER.
     */
    private int getGravity(String align) {
        int gravity = Gravity.CENTER;
        if ("left".equals(align)) {
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else if ("right".equals(align)) {
            gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }
        return gravity;
    }

    /**
     * Reply shape is the success object plus Data {"index": viewId}; a dismissal, for example,
     * yields {"index": -1}.
     */
    private void sendButtonResult(HyResponseCallBack hyResponseCallBack, int viewId) {
        JSONObject replyJo = HyDataUtil.getHySuccessData();
        {
            JSONObject dataJo = new JSONObject();
            HyDataUtil.safePut(dataJo, "index", viewId);
            HyDataUtil.safePut(replyJo, "Data", dataJo);
        }
        hyResponseCallBack.callback(replyJo);
    }
}
