/*
 * Shortcuts that show a single-message dialog with one light button that dismisses it. The button
 * label is the i_know string resource or a caller-supplied label, and the overloads differ mainly
 * in which fragment manager hosts the dialog.
 */
package com.evtedex.commonlib.view.dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtedex.commonlib.R;
import com.evtedex.dialog.BBAETextDialog;

public class BBAEDialogHelper {
    /**
     * The given fragment manager hosts the dialog; the context only supplies the label.
     */
    public static void gotIt(Context context, FragmentManager fm,CharSequence msg) {
        new BBAEDialog().setMessage(msg)
                .addLightActionButton(context.getString(R.string.i_know))
                .show(fm);
    }

    public static void showMessage(FragmentManager fm,CharSequence msg,CharSequence actionLabel) {
        new BBAEDialog().setMessage(msg)
                .addLightActionButton(actionLabel)
                .show(fm);
    }

    public static void gotIt(FragmentActivity activity,CharSequence msg) {
        new BBAEDialog().setMessage(msg)
                .addLightActionButton(activity.getString(R.string.i_know))
                .show(activity.getSupportFragmentManager());
    }

    /**
     * Uses the child fragment manager, so the dialog belongs to the fragment rather than to its
     * activity.
     */
    public static void gotIt(Fragment fragment,CharSequence msg) {
        new BBAEDialog().setMessage(msg)
                .addLightActionButton(fragment.getString(R.string.i_know))
                .show(fragment.getChildFragmentManager());
    }

    /**
     * Needs no fragment manager. It uses BBAETextDialog's builder, shown from the context, and its
     * light button dismisses the dialog explicitly.
     */
    public static void gotIt(Context context, CharSequence message) {
        BBAETextDialog.newBuilder()
                .setMessage(message)
                .addLightButton(context.getString(R.string.i_know),(tdi,button,holder,groupIndex)->{
            tdi.dismiss();
        }).show(context);
    }
}
