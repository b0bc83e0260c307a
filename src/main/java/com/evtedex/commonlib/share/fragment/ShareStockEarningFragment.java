/*
 * Adds nothing to MainShareStockEarningFragment; all behaviour is inherited.
 */
package com.evtedex.commonlib.share.fragment;

public class ShareStockEarningFragment extends MainShareStockEarningFragment {
}
