/*
 * Gives MainTradeFragment the label for its SPAC record tab, read from a string resource; it
 * yields null when no fragment was supplied.
 */
package com.telbenex.useraccount.spac;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.MainTradeFragment;

public class SpacTradeAndRecordFragment implements ISpacTradeAndRecordFragment {
    private final MainTradeFragment fragment;
    /**
     * Holds the same value as the "spac" key that TabTradeFragment gives its SPAC tab.
     */
    public static final String INTENT_SCHEME_DSPAC_STOCK = "spac";

    public SpacTradeAndRecordFragment(MainTradeFragment fragment) {
        this.fragment = fragment;
    }

    private String getLabel(int resId) {
        return fragment != null ? fragment.getString(resId) : null;
    }

    @Override
    public String getSpacTab() {
        return getLabel(R.string.record_spac);
    }
}
