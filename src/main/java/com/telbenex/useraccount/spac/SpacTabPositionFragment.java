/*
 * Supplies the SPAC tab for MainTabPositionFragment: a tab bean labelled from a string resource
 * with the key "spac", and a fresh SpacPositionContentFragment on each request. Without a fragment
 * the label resolves to null.
 */
package com.telbenex.useraccount.spac;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.MainTabPositionFragment;
import com.telbenex.useraccount.position.PositionContentFragment;

public class SpacTabPositionFragment implements ISpacTabPositionFragment {
    private final MainTabPositionFragment fragment;

    public SpacTabPositionFragment(MainTabPositionFragment fragment) {
        this.fragment = fragment;
    }

    private String getLabel(int resId) {
        return fragment != null ? fragment.getString(resId) : null;
    }

    /**
     * The label is null when no fragment was given, because getLabel has no context to read the
     * resource from.
     */
    @Override
    public MainTabPositionFragment.InnerTabBean getSpacTab() {
        return new MainTabPositionFragment.InnerTabBean(
                getLabel(R.string.funddetail_tab_spacs),
                "spac"
        );
    }

    @Override
    public PositionContentFragment getContentFragment() {
        return new SpacPositionContentFragment();
    }
}
