/*
 * Shows a portfolio's assets in two switchable panes, each a SmartDetailFragment fed from the
 * PortfolioUpdateAsset passed in the intent. Tab 0 uses getSortNewPortfolioAsset and tab 1 uses
 * getSortPortfolioAsset. initFragment sets up the tab indicator and shows the first pane. Tab
 * selections then go through switchFragment, which hides, shows or adds the lazily created
 * fragments and returns the index now displayed, kept in currentIndex.
 */
package com.telbenex.smart.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.telbenex.smart.R;
import com.telbenex.smart.fragment.SmartDetailFragment;
import com.telbenex.smart.model.PortfolioUpdateAsset;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.view.weight.MainViewPagerIndicator;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class SmartDetailGroupActivity extends BaseActivity {
    private String portfolioBizId;//组合业务id
    /**
     * Index of the pane currently shown; it changes only through switchFragment's return value.
     */
    private int currentIndex;
    private SmartDetailFragment assetFragment, newAssetFragment;
    private PortfolioUpdateAsset portfolioUpdateAsset;
    private MainViewPagerIndicator pagerIndicator;
    private String portfolioName;//组合名
    private String investmentType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_group_detail);
        getIntentData();
        initTitleBar();
        initView();
        initFragment();
    }

    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            portfolioBizId = getIntent().getExtras().getString("i1");
            investmentType = getIntent().getExtras().getString("i3");
            portfolioName = getIntent().getExtras().getString("iTitle");
            portfolioUpdateAsset = (PortfolioUpdateAsset) getIntent().getExtras().getSerializable("i2");
        }
    }

    private void initTitleBar() {
        mTitleBar.setCenterTitleView(portfolioName);
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        pagerIndicator = findViewById(R.id.pager_indecator);
    }

    private void initFragment() {
        // Without the portfolio id or asset data, no fragments are created and the indicator is
        // left unconfigured.
        if (portfolioBizId == null || portfolioUpdateAsset == null) return;
        // The indicator gets one tab per title in this array, but getFragment maps only index 1 to
        // a different pane.
        List list = Arrays.asList(getResources().getStringArray(R.array.bbae_smart_group_title));

        pagerIndicator.setTabNum(list.size());
        pagerIndicator.initView();
        pagerIndicator.setTabItemTitles(list);
        pagerIndicator.highLightTextView(0);
        pagerIndicator.setOnPageChangeListener(new MainViewPagerIndicator.PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reselecting the tab that is already shown does nothing.
                if (currentIndex == position) {
                    return;
                }
                currentIndex = switchFragment(currentIndex, position, R.id.group_detail_frame);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Fragment 0 is not added yet, so switchFragment takes its else branch, adds fragment 0
        // and returns 0. Fragment 1 is only created here; it is added on the first switch to tab
        // 1.
        currentIndex = switchFragment(0, 1, R.id.group_detail_frame);
    }


    /**
     * fragment切换
     */
    synchronized public int switchFragment(int from, int to, int containerViewId) {
        try {
            SmartDetailFragment fromFragment = getFragment(from);
            SmartDetailFragment toFragment = getFragment(to);
            if (fromFragment == null || toFragment == null) {
                return 0;
            }

            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            //动画的设置
            if (to > from) {
                trans.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            } else {
                trans.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
            if (fromFragment.isAdded()) {
                if (toFragment.isAdded()) {
                    trans.hide(fromFragment).show(toFragment).commitAllowingStateLoss();
                } else {
                    // A separate transaction removes the target before the main transaction adds
                    // it to the container.
                    getSupportFragmentManager().beginTransaction().remove(toFragment).commit();
                    trans.hide(fromFragment).add(containerViewId, toFragment).commitAllowingStateLoss();
                }
                return to;
            } else {
                // When the source pane was never added, it is added instead and its own index is
                // returned, so the requested target is not shown on this call.
                getSupportFragmentManager().beginTransaction().remove(fromFragment).commit();
                trans.add(containerViewId, fromFragment).commitAllowingStateLoss();
                return from;
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private SmartDetailFragment getFragment(int index) {
        SmartDetailFragment detailFragment = null;
        // The default label shares case 0, so any index other than 1 returns the new-asset
        // fragment. Each fragment is created once and then reused.
        switch (index) {
            default:
            case 0:
                if (newAssetFragment == null) {
                    newAssetFragment = new SmartDetailFragment();
                    newAssetFragment.setArguments(createArguments(portfolioUpdateAsset.getSortNewPortfolioAsset()));
                }
                detailFragment = newAssetFragment;
                break;
            case 1:
                if (assetFragment == null) {
                    assetFragment = new SmartDetailFragment();
                    assetFragment.setArguments(createArguments(portfolioUpdateAsset.getSortPortfolioAsset()));
                }
                detailFragment = assetFragment;
                break;
        }
        return detailFragment;
    }

    /**
     * Every pane gets the same portfolio id, investment type and "i4" flag set to false; only the
     * "i2" list differs.
     */
    private Bundle createArguments(Serializable list) {
        Bundle bundle = new Bundle();
        bundle.putString("i1", portfolioBizId);
        bundle.putString("i5", investmentType);
        bundle.putSerializable("i2", list);
        bundle.putBoolean("i4", false);
        return bundle;
    }

}
