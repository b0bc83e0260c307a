/*
 * Extends AbsHyFragment and returns the fixed pre-ipo page path from getPagePath.
 */
package com.evtedex.newstyle.market.fragment;

import com.evtedex.lib.hybrid.fragment.AbsHyFragment;

public class HyPreIPOFragment extends AbsHyFragment {
    @Override
    protected String getPagePath() {
        return "/m2/pre-ipo.html";
    }
}
