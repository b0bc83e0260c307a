/*
 * Hosts two upload tabs, passport first and driver's license second, in a ViewPager paired with a
 * MainViewPagerIndicator. Both fragments are created once in initData, and the adapter keeps
 * returning those same instances. Tab selections on the indicator move the pager, and the title
 * bar's left view closes the screen.
 */
package com.evtedex.open.activity.upload;

import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.MainViewPagerIndicator;
import com.evtedex.open.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 上传护照或驾照页面的承载
 */
public class ApplyPassportOrDriveCardActivity extends BaseActivity {
    private MainViewPagerIndicator pagerIndicator;
    private ViewPager mViewPager;
    private Fragment passportFragment;
    private Fragment driveCardFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.checkChangeTxtsize(mContext);
        // The layout must be set before initId looks up views, and initId must run before
        // initData, which uses the pager and the indicator.
        setContentView(R.layout.activity_passport_drivecard_apply);
        initTitle();
        initId();
        initData();
        initListener();
    }

    private void initId() {
        pagerIndicator = findViewById(R.id.apply_list_indicator);
        mViewPager = findViewById(R.id.vp_content);
    }

    private void initData() {
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.account_passport));
        list.add(getResources().getString(R.string.account_driver));
        passportFragment = new ApplyPassportFragment();
        driveCardFragment = new ApplyDriveCardFragment();

        // A limit of 2 keeps both fragments alive, so switching tabs does not lose the photos
        // picked in either one.
        mViewPager.setOffscreenPageLimit(2);
        pagerIndicator.setTabNum(2);
        pagerIndicator.initView();
        // The indicator is bound to the pager at position 0, matching the tab highlighted and the
        // page set below.
        pagerIndicator.setViewPager(mViewPager, 0);
        pagerIndicator.setTabItemTitles(list);
        pagerIndicator.highLightTextView(0);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 returns the driver's license fragment; with getCount
                // fixed at 2, that covers only position 1.
                if (position == 0) {
                    return passportFragment;
                } else {
                    return driveCardFragment;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mViewPager.setCurrentItem(0);
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        pagerIndicator.setOnPageChangeListener(new MainViewPagerIndicator.PageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A tab selected on the indicator moves the pager to the matching page.
                mViewPager.setCurrentItem(position);
            }
        });
    }

    public void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.open_upload_documents_photo));

        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
