/*
 * Shows the error message in a new TwoTextDialog with a single button. A new dialog is created on
 * every call.
 */
package com.evtedex.commonlib.utils.notice;

import android.content.Context;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.view.TwoTextDialog;

public class TipNotice implements ErrorNotice {

    @Override
    public void show(Context context, ResponseError err) {

        TwoTextDialog dialog = new TwoTextDialog(context);
        dialog.setFirstText(err.message);
        // The click lambda uses the dialog created above, so the one button closes it.
        dialog.setShowOneButton(context.getResources().getString(R.string.alert_i_know),
                v -> dialog.dismiss());
        dialog.show();
    }
}
