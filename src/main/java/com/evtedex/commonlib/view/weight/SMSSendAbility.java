/*
 * Contract for a send-code button that runs a resend countdown.
 */
package com.evtedex.commonlib.view.weight;

import android.view.View;

public interface SMSSendAbility {
    void cancelCountDown();

    void setOnBtnClickListener(final View.OnClickListener l);

    void startCountDown();
}
