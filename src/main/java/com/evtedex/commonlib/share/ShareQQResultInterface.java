/*
 * Contract for passing an activity result's request code, result code and Intent on.
 */
package com.evtedex.commonlib.share;

import android.content.Intent;

public interface ShareQQResultInterface {
    void shareQQResult(int requestCode, int resultCode, Intent data);
}
