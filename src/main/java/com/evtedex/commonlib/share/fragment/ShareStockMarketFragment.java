/*
 * Adds nothing to MainShareStockMarketFragment; all behaviour is inherited.
 */
package com.evtedex.commonlib.share.fragment;

public class ShareStockMarketFragment extends MainShareStockMarketFragment {
}
