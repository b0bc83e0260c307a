package com.evtedex.lib.push.activity;

import com.evtedex.commonlib.push.BaseActionActivity;

/**
 * Push action Activity
 */
public class AppActionActivity extends BaseActionActivity {
}
