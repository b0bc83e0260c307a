/*
 * Community page for the followed-users feed, type 2, which calls refreshList on every resume so
 * its list is reloaded.
 */
package com.evtedex.newstyle.anno.fragment;

public class CommunityFollowingFragment extends AbsCommunityOrderFragment {


    // 类型：1:全部，2:关注
    @Override
    int getFeedType() {
        return 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    public static CommunityFollowingFragment newInstance() {
        return new CommunityFollowingFragment();
    }
}
