/*
 * Community page for the all-posts feed, selected by returning feed type 1 to its base.
 */
package com.evtedex.newstyle.anno.fragment;

public class CommunityFeedFragment extends AbsCommunityOrderFragment {


    // 类型：1:全部，2:关注
    @Override
    int getFeedType() {
        return 1;
    }

    public static CommunityFeedFragment newInstance() {
        return new CommunityFeedFragment();
    }
}
