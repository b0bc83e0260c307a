/*
 * Base screen for sharing images: a tab indicator, a ViewPager of share pages and a bottom share
 * bar. Subclasses fill mDatas with tab titles and fragments with pages in the same order, then
 * call initPagerIndicator and initFragment. The page listener keeps mCurrentFragment on the
 * visible page. Tapping share asks that page for a bitmap when it implements OnShotBitMapListener
 * and passes it to the bottom bar. getShareUrl builds the invite link that subclasses hand to
 * their pages.
 */
package com.evtedex.anno.activity.share;

import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.anno.R;
import com.evtedex.commonlib.share.fragment.SharePicBottomFragment;
import com.evtedex.anno.interfaces.OnShotBitMapListener;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;

import java.util.List;

public class ShareBaseActivity extends BaseActivity {

    /**
     * getShareUrl replaces the @ with the invite code or removes it. The language parameter is
     * appended after f=ss, which is why it starts with &.
     */
    public static final String URL_OPEN_PATH = "http://share.example/i/@?f=ss";
    public static final int QR_CODE_WIDTH = 80;

    public BbaestockViewPagerIndicator viewPagerIndicator;
    public ViewPager mVp;

    /**
     * Tab titles and pages must line up index by index: getCount uses mDatas.size() while getItem
     * reads fragments.
     */
    public List<String> mDatas;
    public List<Fragment> fragments;
    /**
     * Page whose screenshot the share button sends; null until initFragment runs.
     */
    public Fragment mCurrentFragment;
    public String mShotPath;

    public SharePicBottomFragment bottomFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_share_stock_layout);

        initTitle();
        initView();
        initListener();

    }

    private void initTitle() {

        mTitleBar.setCenterTitleView(getString(R.string.share_text));
    }

    private void initView() {
        viewPagerIndicator = findViewById(R.id.share_stock_indicator);
        mVp = findViewById(R.id.share_stock_viewpager);

        initBottomFragment();
    }

    private void initListener() {

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Assumes fragments has an entry for every position the pager can reach.
                mCurrentFragment = fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化 viewpagerindicator
     */
    protected void initPagerIndicator() {

        viewPagerIndicator.setTabNum(mDatas.size());
        viewPagerIndicator.initView();
        viewPagerIndicator.setTabItemTitles(mDatas);

    }

    /**
     * 初始化 fragment adapter
     */
    protected void initFragment() {
        // A limit equal to the page count keeps every page alive, so no fragment is destroyed when
        // it scrolls out of view.
        mVp.setOffscreenPageLimit(mDatas.size());
        mVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }


            @Override
            public int getCount() {
                return mDatas.size();
            }
        });
        viewPagerIndicator.setViewPager(mVp, 0);
        // The listener fires only on page changes, so the first page is set here by hand; an empty
        // fragments list throws at this call.
        mCurrentFragment = fragments.get(0);
    }

    private void initBottomFragment() {

        bottomFragment = new SharePicBottomFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.share_stock_bottom_fl, bottomFragment);
        transaction.commit();

        bottomFragment.setOnClickShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing if no page is set yet or the page cannot supply a bitmap.
                if (mCurrentFragment != null && mCurrentFragment instanceof OnShotBitMapListener) {
                    bottomFragment.postShare(((OnShotBitMapListener) mCurrentFragment).getShotBitMap());
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to the QQ share handler only when one is registered and sharing is
        // not switched off.
        if (BbEnv.getIns().getShareQQResult() != null && !BbEnv.getBbSwitch().closeShare){
            BbEnv.getIns().getShareQQResult().shareQQResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取分享的url,带上language参数
     */
    public static String getShareUrl() {
        String shareUrl = URL_OPEN_PATH;
        // The invite code is used only for account status 2 or 4 with a non-empty code. Example:
        // code AB12 and language 2 give a path of /i/AB12?f=ss&lang=en. Any other user gives
        // /i/?f=ss&lang=... with the code left out.
        if (AccountManager.getIns().getUserInfo() != null &&
                (AccountManager.getIns().getUserInfo().accountStatus == 2 ||
                        AccountManager.getIns().getUserInfo().accountStatus == 4) &&
                !TextUtils.isEmpty(AccountManager.getIns().getUserInfo().inviteCode)) {
            shareUrl = shareUrl.replace("@", AccountManager.getIns().getUserInfo().inviteCode);
        } else {
            shareUrl = shareUrl.replace("@", "");
        }
        shareUrl += getLanguageParam();
        return shareUrl;
     }

     private static String getLanguageParam() {
        // 1:zh-CN  2:en  3:zh-TW, otherwise zh-CN
        int language = SPUtility.getInt2SP("internationalization", false);
        StringBuilder shareParam = new StringBuilder();
        switch (language) {
            case 1:
                shareParam.append("&lang=zh-CN");
                break;
            case 2:
                shareParam.append("&lang=en");
                break;
            case 3:
                shareParam.append("&lang=zh-TW");
                break;
            default:
                shareParam.append("&lang=zh-CN");
                break;
        }
        return shareParam.toString();
    }

}
