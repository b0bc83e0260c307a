/*
 * Reuses the parent's pager and share-button screen unchanged, adding nothing.
 */
package com.evtedex.commonlib.share.activity;

public class ShareAssetsActivity extends ShareBaseActivity {
}
