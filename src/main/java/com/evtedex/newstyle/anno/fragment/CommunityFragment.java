/*
 * Shows the community screen: a navbar with search and account actions, a tab strip bound to a
 * ViewPager2, and a tab set that depends on login and user state. Login state comes from
 * AccountManager, while userLoaded and userId are written by the user-info LiveData observer and
 * by the fetchUserInfo error path. The observer, the fetch error path and the registration result
 * all call setupTabs. setupTabs builds the adapter once and afterwards only notifies it, so the
 * adapter reads item counts and ids again and replaces pages. Page views are tracked once per
 * selection while the fragment is resumed, and a navbar red dot follows an unread community
 * message count.
 */
package com.evtedex.newstyle.anno.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evtedex.commonlib.interfaces.ILivenessCheckAlert;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.monitor.CommunityTrackMonitorUtil;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.cs.R;
import com.evtedex.market.activity.SearchStockActivity;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.newstyle.commonlib.BBAEFlutterRouteUtil;
import com.evtedex.newstyle.market.fragment.HyHeadlinesFragment;
import com.evtedex.newstyle.weight.custom.SegmentedControl;
import com.evtedex.newstyle.widget.Navbar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommunityFragment extends FragmentViewHelper implements ILivenessCheckAlert {

    private LinearLayout rootLayout;
    private Navbar navbar;
    private SegmentedControl segmentedControl;
    private ViewPager2 viewPager;
    private View divider;
    private View placeholderView;
    private TextView alertTextView;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Community user id (cUserId) of the current user; while it is null or empty, the account
     * action routes to registration and the tab set stays limited.
     */
    private String userId;
    /**
     * Set once user info arrives or a fetch fails; until then a logged-in user sees only two tabs,
     * with a loading page on the second.
     */
    private boolean userLoaded = false;
    /**
     * Position last sent to tracking; -1 matches no valid position, so the next in-range position
     * is always recorded.
     */
    private int lastTrackedIndex = -1;

    /**
     * True, meaning two tabs instead of four, while user info is not loaded, when logged out, or
     * when the loaded user has no community id; only a logged-in, loaded user with an id gets all
     * four tabs.
     */
    private boolean shouldShowLimitedTabs() {
        if (!userLoaded) {
            return true;
        }

        if (!AccountManager.getIns().isLogin()) {
            return true;
        }

        return userLoaded && TextUtils.isEmpty(userId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.evtedex.anno.R.layout.fragment_community, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root is kept as a LinearLayout because removePlaceholder removes views from it.
        rootLayout = (LinearLayout) view;
        navbar = view.findViewById(com.evtedex.anno.R.id.community_navbar);
        segmentedControl = view.findViewById(com.evtedex.anno.R.id.community_tab_layout);
        viewPager = view.findViewById(com.evtedex.anno.R.id.community_view_pager);
        divider = view.findViewById(com.evtedex.anno.R.id.community_divider);
        alertTextView = view.findViewById(com.evtedex.anno.R.id.community_tips);
        // Selections are only tracked while resumed; the page that is current at resume time is
        // tracked by onResume itself.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (isResumed()) {
                    trackPage(position);
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        setupActions();
        // The observer is bound to the view lifecycle, so it stops with the view. Each emission
        // copies the community id, counts as loaded only for non-null info, and rebuilds the tabs,
        // so a null emission puts a logged-in user back on the loading page.
        AccountManager.getIns().getUserinfoLiveData().observe(getViewLifecycleOwner(), new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                userId = userInfo == null ? null : userInfo.cUserId;
                userLoaded = userInfo != null;
                setupTabs();
            }
        });
        updateRedDot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset before tracking so that coming back to the screen records the visible tab again,
        // even when it is the same tab that was tracked last time.
        lastTrackedIndex = -1;
        if (viewPager != null) {
            trackPage(viewPager.getCurrentItem());
        }
        updateRedDot();
        // Each resume of a logged-in user refetches user info; fetchUserInfo describes how the
        // result reaches the tabs.
        if (AccountManager.getIns().isLogin()) {
            fetchUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering keeps the callback from running against a destroyed pager; detaching the
        // strip and nulling the view fields releases the old hierarchy before the view is
        // destroyed.
        if (viewPager != null && pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = null;
        lastTrackedIndex = -1;
        if (segmentedControl != null) {
            segmentedControl.detachFromViewPager2();
        }
        rootLayout = null;
        segmentedControl = null;
        viewPager = null;
        divider = null;
        placeholderView = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 504 is the request code that the account action and the registration placeholder pass to
        // toRegister; coming back rebuilds the tabs and, when logged in, refetches user info to
        // pick up a new community id.
        if (requestCode == 504) {
            setupTabs();
            if (AccountManager.getIns().isLogin()) {
                fetchUserInfo();
            }
        }
    }

    @NonNull
    @Override
    public TextView getAlertTextView() {
        // Supplies the tips view for ILivenessCheckAlert; it is bound in onViewCreated, so it is
        // only set once the view exists.
        return alertTextView;
    }

    private void setupActions() {
        // Cleared first so that a navbar which already holds actions does not end up with
        // duplicate buttons.
        navbar.clearActions();
        navbar.addAction(R.string.icon_nb_search, v -> {
            startActivity(new Intent(requireContext(), SearchStockActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The route depends on state: logged out opens the login guide; logged in without a
        // community id opens registration with request code 504; otherwise the user's community
        // home opens for userId.
        navbar.addAction(R.string.icon_nb_feed_account, v -> {
            if (!AccountManager.getIns().isLogin()) {
                UserStateContext.getInstance().guide(requireActivity(), null);
            } else if (TextUtils.isEmpty(userId)) {
                BBAEFlutterRouteUtil.toRegister(v.getContext(), 504);
            } else {
                BBAEFlutterRouteUtil.goCommunityUserHomeNew(v.getContext(), userId);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void setupTabs() {
        // Restores the tab UI: any placeholder view is removed and the strip, divider and pager
        // are made visible before the tabs are set.
        removePlaceholder();
        segmentedControl.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        // The number of titles here matches getItemCount below, because shouldShowLimitedTabs
        // decides both.
        if (shouldShowLimitedTabs()) {
            segmentedControl.setTabs(
                    getString(com.evtedex.anno.R.string.Feed_Tab_Headlines),
                    getString(com.evtedex.anno.R.string.feed_community)
            );
        } else {
            segmentedControl.setTabs(
                    getString(com.evtedex.anno.R.string.Feed_Tab_Headlines),
                    getString(com.evtedex.anno.R.string.feed_community),
                    getString(com.evtedex.anno.R.string.Feed_Tab_TopTraders),
                    getString(com.evtedex.anno.R.string.Feed_Tab_Following)
            );
        }

        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        // The adapter is created only on the first call; later calls only notify it, so counts and
        // ids are read again under the new state.
        if (adapter == null) {
            viewPager.setAdapter(new FragmentStateAdapter(this) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    // Pages are chosen in this order: headlines at position 0 always, then the
                    // login placeholder when logged out, a loading page before user info loads,
                    // the registration placeholder without a community id, and only then the feed,
                    // top traders or following page. These checks equal shouldShowLimitedTabs, so
                    // in the two-tab case the second page is always a placeholder.
                    if (position == 0) return new HyHeadlinesFragment();
                    if (!AccountManager.getIns().isLogin()) return new CommunityFeedLoginPlaceholderFragment();
                    if (!userLoaded) return new LoadingPlaceholderFragment();
                    if (TextUtils.isEmpty(userId)) return new CommunityFeedLoginPlaceholderFragment();
                    switch (position) {
                        case 1:
                            return CommunityFeedFragment.newInstance();
                        case 2:
                            return CommunityTopTradersFragment.newInstance();
                        case 3:
                            return CommunityFollowingFragment.newInstance();
                        default:
                            return new Fragment();
                    }
                }

                @Override
                public int getItemCount() {
                    return shouldShowLimitedTabs() ? 2 : 4;
                }

                // Ids are offset per login state so that placeholder pages are replaced when the state changes.
                @Override
                public long getItemId(int position) {
                    // For example, position 1 has id 301 while logged out, 201 while user info
                    // loads, 101 without a community id and 1 once all is ready, so each change
                    // gives a new id and a newly created page; headlines keeps id 0.
                    if (position == 0) return 0;
                    if (!AccountManager.getIns().isLogin()) return position + 300;
                    if (!userLoaded) return position + 200;
                    if (TextUtils.isEmpty(userId)) return position + 100;
                    return position;
                }

                @Override
                public boolean containsItem(long itemId) {
                    // For positions below getItemCount, getItemId only yields ids from 0 to 301,
                    // all inside this range.
                    return itemId >= 0 && itemId < 400;
                }
            });
            // A limit of 4 keeps every page, at most four, alive instead of recreating pages on
            // swipe.
            viewPager.setOffscreenPageLimit(4);
            // Selects the tab requested by the arguments before the strip is bound to the pager.
            segmentedControl.setSelectedIndex(getInitialTabIndex(), false);
            segmentedControl.setupWithViewPager2(viewPager);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void removePlaceholder() {
        if (placeholderView != null) {
            rootLayout.removeView(placeholderView);
            placeholderView = null;
        }
    }

    private void fetchUserInfo() {
        // onNext does not rebuild the tabs itself. It only marks the user as loaded and stores the
        // info. An error keeps the community id already known; without one, the registration
        // placeholder shows.
        mCompositeSubscription.add(mApiWrapper.info().subscribeWith(new Subscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                userLoaded = true;
                AccountManager.getUpdater().setUserInfo(userInfo);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error still ends loading. For example, with no userId and a cached id, the
                // tabs rebuild with four tabs; with no cached id either, two tabs show with the
                // registration placeholder on the second.
                userLoaded = true;
                BaseUserInfo cachedInfo = AccountManager.getIns().getUserInfo();
                if (TextUtils.isEmpty(userId) && cachedInfo != null) {
                    userId = cachedInfo.cUserId;
                }
                setupTabs();
            }
        }));
    }

    /**
     * Maps the optional "tab_key" argument to a page index; no arguments, a missing key or any
     * other value gives 0, headlines.
     */
    private int getInitialTabIndex() {
        String targetTabKey = "headlines";
        if (getArguments() != null) {
            targetTabKey = getArguments().getString("tab_key", "headlines");
        }
        return switch (targetTabKey) {
            case "feed" -> 1;
            case "top_traders" -> 2;
            case "following" -> 3;
            default -> 0;
        };
    }

    private void updateRedDot() {
        // The dot at navbar index 1 is hidden when there is no cached user or no community id;
        // otherwise it shows for a count above zero. Request errors are ignored and leave the dot
        // as it was.
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.cUserId)) {
            navbar.showRedDot(1, false);
            return;
        }
        mCompositeSubscription.add(MarketNetManager.getIns().communityMessageCount().subscribe(count ->
                navbar.showRedDot(1, count > 0), throwable -> {
        }));
    }

    private void trackPage(int position) {
        // Returns early when the view is gone, no adapter is set yet, or the position is outside
        // the current item count, for example position 2 while only two tabs exist.
        RecyclerView.Adapter<?> adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) return;

        Runnable action = switch (position) {
            case 0 -> CommunityTrackMonitorUtil::trackViewHeadlines;
            case 1 -> CommunityTrackMonitorUtil::trackViewCommunity;
            case 2 -> CommunityTrackMonitorUtil::trackViewTopTraders;
            case 3 -> CommunityTrackMonitorUtil::trackViewFollowing;
            default -> null;
        };
        // A position is recorded only when it differs from the last one tracked, so the same page
        // selected twice in a row, such as onPageSelected after onResume already tracked it,
        // counts once.
        if (action != null && position != lastTrackedIndex) {
            lastTrackedIndex = position;
            action.run();
        }
    }



    /**
     * Placeholder for the second tab when logged out or without a community id; its logo, texts
     * and click action follow those two states.
     */
    public static class CommunityFeedLoginPlaceholderFragment extends FragmentViewHelper {
        private TextView welcomeText;
        private TextView actionButton;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(com.evtedex.anno.R.layout.fragment_community_feed_login_placeholder, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            welcomeText = view.findViewById(com.evtedex.anno.R.id.community_feed_welcome);
            actionButton = view.findViewById(com.evtedex.anno.R.id.community_feed_login_action);
            ImageView logoImage = view.findViewById(com.evtedex.anno.R.id.community_logo_placeholder);
            // userInfo is read once here; the click handler reuses this snapshot for the
            // registration check, while login state is read again on every click.
            UserInfo userInfo = AccountManager.getIns().getUserInfo();
            if (!AccountManager.getIns().isLogin()) {
                logoImage.setImageResource(com.evtedex.anno.R.drawable.ic_no_login);
            } else if (userInfo != null && TextUtils.isEmpty(userInfo.cUserId)) {
                logoImage.setImageResource(com.evtedex.anno.R.drawable.ic_no_register);
            }
            view.findViewById(com.evtedex.anno.R.id.community_feed_action_layout).setOnClickListener(v -> {
                // A logged-in user whose snapshot is null or already has an id gets no navigation,
                // only the click tracking.
                if (!AccountManager.getIns().isLogin()) {
                    UserStateContext.getInstance().guide(requireActivity(), null);
                } else if (userInfo != null && TextUtils.isEmpty(userInfo.cUserId)) {
                    BBAEFlutterRouteUtil.toRegister(v.getContext(), 504);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            // Texts are set on every resume rather than once, so they match the login state each
            // time the page resumes.
            if (!AccountManager.getIns().isLogin()) {
                welcomeText.setText(com.evtedex.anno.R.string.Auth_Guidance_LoginToViewMore);
                actionButton.setText(R.string.login);
            } else {
                welcomeText.setText(com.evtedex.anno.R.string.Welcome_Community);
                actionButton.setText(com.evtedex.anno.R.string.Community_JoinNow);
            }
        }
    }

    /**
     * Page for the second tab while a logged-in user's info has not loaded yet.
     */
    public static class LoadingPlaceholderFragment extends FragmentViewHelper {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return createCenteredText(getString(R.string.loading));
        }
    }
}
