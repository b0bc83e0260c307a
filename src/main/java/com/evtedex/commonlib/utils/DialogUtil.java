/*
 * Builds and shows dialogs: plain loading dialogs, and dialogs driven by a server ResponseError
 * whose message and button list choose the layout. Each button click goes through
 * handleButtonClick, which runs the caller's task, sends the button's scheme to the server
 * dispatcher, or does nothing, and then dismisses the dialog. Button colours come from
 * getButtonTextColor, keyed by the same button type.
 */
package com.evtedex.commonlib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.http.ErrorRespButtons;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.ThreeOptionDialog;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.dialog.LoadingDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DialogUtil {

    public static Dialog createLoadingDialog(@Nullable Context context, @Nullable String message) {
        // The dialog is returned but not shown.
        return LoadingDialog.createLoading(context, message);
    }

    /**
     * 显示一个带文字的转圈的进度框.
     *
     * @param ctx     Activity ctx
     * @param content dialog内容
     */
    public static ProgressDialog getLoadingDialog(@Nullable Context ctx, @Nullable String content) {
        // Returned unshown and not cancelable, so the caller must show and dismiss it, and the
        // back key does not close it.
        final ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setMessage(content);
        dialog.setCancelable(false);
        return dialog;
    }

    // type 2 runs the task, type 3 dispatches the button's scheme
    private static void handleButtonClick(Activity context, Dialog dialog, ErrorRespButtons button, Runnable action) {
        // Dismissal follows in every case. So type 1, an unknown type, or type 2 with a null
        // action just closes the dialog.
        switch (button.type) {
            case 2:
                if (action != null) {
                    action.run();
                }
                break;
            case 3:
                // The button's action string is sent as the scheme, with the current activity.
                BbEnv.getIns().getServerDispatcher().sendServerScheme(context, button.action, 0);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }

    private static int getButtonTextColor(Activity activity, int type) {
        // Type 1 and unknown types use ThemeCompat.moreTextColor; types 2 and 3 use the SC10
        // colour.
        switch (type) {
            case 1:
                return ThemeCompat.moreTextColor(activity);
            case 2:
            case 3:
                return activity.getResources().getColor(R.color.SC10);
            default:
                break;
        }
        return ThemeCompat.moreTextColor(activity);
    }

    public static void smartShowDialog(@NotNull Activity activity, @NotNull ResponseError error) {
        // Shows the dialog with no task, so type 2 buttons only dismiss it.
        smartShowDialog(activity, error, null);
    }

    public static void smartShowDialog(@NotNull Activity activity, @NotNull ResponseError error, @Nullable Runnable task) {
        // Shows nothing for a destroyed or finishing activity, an empty message, or any outcome
        // other than STOCK. equals is called on outCome, so it must not be null.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(error.message)) {
            return;
        }

        if (!error.outCome.equals("STOCK")) {
            return;
        }

        // A null list counts as 0 buttons. With 0 buttons, one acknowledge button only dismisses.
        // With 1 to 3, buttons map to dialog slots in list order. With more than 3, the 0-button
        // layout is used and the buttons are ignored.
        int size = error.buttons == null ? 0 : error.buttons.size();
        switch (size) {
            case 0: {
                TwoTextDialog dialog = new TwoTextDialog(activity);
                dialog.setFirstText(error.message);
                dialog.setNewShowOneButton(activity.getResources().getString(R.string.alert_i_know),
                        view -> {
                            dialog.dismiss();
                            // Each click is reported to the SensorsData auto-track helper after
                            // the dialog action.
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });
                dialog.show();
            }
            break;
            case 1: {
                TwoTextDialog dialog = new TwoTextDialog(activity);
                dialog.setFirstText(error.message);
                dialog.setShowOneButton(error.buttons.get(0).name, view -> {
                    handleButtonClick(activity, dialog, error.buttons.get(0), task);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                dialog.setOneButtonTextColor(getButtonTextColor(activity, error.buttons.get(0).type));
                dialog.show();
            }
            break;
            case 2: {
                TwoTextDialog dialog = new TwoTextDialog(activity);
                dialog.setFirstText(error.message);
                // Button 0 goes to the negative slot and button 1 to the positive slot.
                dialog.setNegativeTextClick(error.buttons.get(0).name, view -> {
                    handleButtonClick(activity, dialog, error.buttons.get(0), task);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                dialog.setNegativeTextColor(getButtonTextColor(activity, error.buttons.get(0).type));
                dialog.setPositiveTextClick(error.buttons.get(1).name, view -> {
                    handleButtonClick(activity, dialog, error.buttons.get(1), task);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                dialog.setPositiveTextColor(getButtonTextColor(activity, error.buttons.get(1).type));
                dialog.show();
            }
            break;
            case 3: {
                // Buttons 0 and 1 become the two options, and button 2 becomes the negative
                // option.
                ThreeOptionDialog dialog = new ThreeOptionDialog(activity);
                dialog.setFirstText(error.message)
                        .optionOneTitle(error.buttons.get(0).name)
                        .optionOneColor(getButtonTextColor(activity, error.buttons.get(0).type))
                        .optionOneClick(view -> {
                            handleButtonClick(activity, dialog, error.buttons.get(0), task);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });

                dialog.optionTwoTitle(error.buttons.get(1).name)
                        .optionTwoColor(getButtonTextColor(activity, error.buttons.get(1).type))
                        .optionTwoClick(view -> {
                            handleButtonClick(activity, dialog, error.buttons.get(1), task);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });
                dialog.negativeTitle(error.buttons.get(2).name)
                        .negativeColor(getButtonTextColor(activity, error.buttons.get(2).type))
                        .negativeClick(view -> {
                            handleButtonClick(activity, dialog, error.buttons.get(2), task);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });
                dialog.show();
            }
            break;
            default: {
                TwoTextDialog dialog = new TwoTextDialog(activity);
                dialog.setFirstText(error.message);
                // Same layout as the 0-button case, written with an anonymous listener.
                dialog.setNewShowOneButton(activity.getResources().getString(R.string.alert_i_know),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                dialog.show();
            }
            break;
        }
    }
}
