/*
 * Provides a share screen made of a pager of fragments, with a title indicator above and a
 * share-button fragment below. onCreate only inflates the layout and wires the views. A subclass
 * must then fill mDatas (titles) and fragments (pages, in the same order and size) and call
 * initPagerIndicator and initFragment. The page listener keeps mCurrentFragment on the visible
 * page, and the share button asks that fragment for a bitmap to post. getShareUrl builds the link
 * placed on shared content.
 */
package com.evtedex.commonlib.share.activity;

import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.share.fragment.SharePicBottomFragment;
import com.evtedex.commonlib.share.interfaces.OnShotBitMapListener;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ShareBaseActivity extends BaseActivity {

    public ViewPager mVp;
    public BbaestockViewPagerIndicator viewPagerIndicator;
    /**
     * Tab titles; its size sets both the pager page count and the indicator tab count, so it must
     * not be longer than fragments.
     */
    public List<String> mDatas;

    public SharePicBottomFragment bottomFragment;
    public List<Fragment> fragments; //Fragment集合

    public String mShotPath;
    /**
     * Page currently shown and the one the share button asks for a bitmap; set to page 0 by
     * initFragment and updated on each page selection.
     */
    public Fragment mCurrentFragment;

    public static String getShareUrl() {
        return getShareUrl(BbEnv.urlConfig().shareQrcodeUrl());
    }

    /**
     * 获取链接
     */
    public static String getShareUrl(String urlRequest) {
        // Every "@" in the template is replaced, with the invite code only when a user is present,
        // accountStatus is 2 or 4 and the code is non-empty, and otherwise with nothing. For
        // example "share?c=@" with code AB12 becomes "share?c=AB12", or "share?c=" without a code,
        // before the language suffix is appended.
        if (AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4)
                && !TextUtils.isEmpty(AccountManager.getIns().getUserInfo().inviteCode)) {
            urlRequest = urlRequest.replace("@", AccountManager.getIns().getUserInfo().inviteCode);
        } else {
            urlRequest = urlRequest.replace("@", "");
        }
        return urlRequest + LanguageManager.getIns().getLangUrl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the registered QQ share handler unless none is set or sharing is
        // switched off.
        if (BbEnv.getIns().getShareQQResult() != null && !BbEnv.getBbSwitch().closeShare) {
            BbEnv.getIns().getShareQQResult().shareQQResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initListener, which needs mVp.
        setContentView(R.layout.acitivty_share_stock_layout);
        initTitle();
        initView();
        initListener();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.share_text));
    }

    private void initListener() {
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index lookup relies on fragments being in the same order as the pages.
                mCurrentFragment = fragments.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initView() {
        viewPagerIndicator = findViewById(R.id.share_stock_indicator);
        mVp = findViewById(R.id.share_stock_viewpager);
        setUpBottomFragment();
    }

    private void setUpBottomFragment() {
        bottomFragment = new SharePicBottomFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.share_stock_bottom_fl, bottomFragment);
        transaction.commit();
        // The listener is set right after commit, which is asynchronous, so the fragment may not
        // be attached yet at this point.
        bottomFragment.setOnClickShareListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //拿到当前内容，分享
                if (mCurrentFragment != null && mCurrentFragment instanceof OnShotBitMapListener) {
                    OnShotBitMapListener shotBitMapListener = (OnShotBitMapListener) mCurrentFragment;
                    Bitmap bitayc = shotBitMapListener.getShotBitMap();
                    bottomFragment.postShare(bitayc);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    protected void initFragment() {
        // Keeps every page alive, so switching tabs does not recreate fragments.
        mVp.setOffscreenPageLimit(mDatas.size());
        mVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // The count comes from the titles while items come from fragments, so a shorter
                // fragments list would throw in getItem.
                return mDatas.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        viewPagerIndicator.setViewPager(mVp, 0);
        // Set directly so the share button works before any page-change event arrives; this throws
        // if fragments is empty.
        mCurrentFragment = fragments.get(0);
    }

    /**
     * 初始化PagerIndicator
     */
    protected void initPagerIndicator() {
        viewPagerIndicator.setTabNum(mDatas.size());
        viewPagerIndicator.initView();
        viewPagerIndicator.setTabItemTitles(mDatas);
        // With one tab or none, the indicator is hidden.
        if (mDatas.size() <= 1) {
            viewPagerIndicator.setVisibility(View.GONE);
        }
    }

}
