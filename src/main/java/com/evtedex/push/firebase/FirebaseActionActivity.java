/*
 * Tap target for Firebase notifications; all behaviour is inherited from BaseActionActivity.
 */
package com.evtedex.push.firebase;

import com.evtedex.commonlib.push.BaseActionActivity;

public class FirebaseActionActivity extends BaseActionActivity {
}
