/*
 * Hosts a registration pager in which page 1 is the email fragment and every other page is the
 * mobile fragment. getFragment builds each fragment lazily, using arguments from the subclass's
 * getBundle, and wires it to the shared rootLayout and errorView. Those fields and mtitles must
 * therefore be set before initPageData. currentFragment follows page selection and is recomputed
 * in checkinput, which hands validation to the fragment on screen.
 */
package com.telbenex.userset.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.userset.fragment.BaseRegisterFragment;
import com.telbenex.userset.fragment.EmailFragment;
import com.telbenex.userset.fragment.MobileFragment;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.evtedex.commonlib.view.weight.ErrorView;

import java.util.List;

@Deprecated
public abstract class BaseRegisterActivity extends BaseActivity {

    protected List<String> mtitles;
    protected BbaestockViewPagerIndicator page_indicator;
    protected ViewPager viewPager;
    // 邮箱或手机号fragment
    protected BaseRegisterFragment emailFragment, currentFragment;
    protected MobileFragment mobileFragment;

    protected ViewGroup rootLayout;

    protected ErrorView errorView;



    /**
     * On page 0 it validates mobile input and on any other page email input. It returns false when
     * that fragment hasn't been created yet.
     */
    protected boolean checkinput() {
        currentFragment = viewPager.getCurrentItem() == 0 ? mobileFragment : emailFragment;
        if (currentFragment != null) {
            return currentFragment.checkinput();
        }
        return false;
    }

    /**
     * Maps index 1 to email and every other index to mobile. Each fragment is created once and
     * then reused.
     */
    protected Fragment getFragment(int index) {
        if (index == 1) {
            if (emailFragment == null) {
                initEmailFragment();
            }
            return emailFragment;
        } else {
            if (mobileFragment == null) {
                iniMobileFragment();
            }
            return mobileFragment;
        }
    }

    protected void iniMobileFragment() {
        mobileFragment = new MobileFragment();
        mobileFragment.setArguments(getBundle());
        mobileFragment.setBootmView(rootLayout);
        mobileFragment.setErrorView(errorView);
    }

    /**
     * Supplies the argument bundle that both fragments receive.
     */
    abstract Bundle getBundle();

    protected void initEmailFragment() {
        emailFragment = new EmailFragment();
        emailFragment.setArguments(getBundle());
        emailFragment.setErrorView(errorView);
    }

    protected void initPageData() {
        if (viewPager == null) {
            return;
        }
        // Retains as many offscreen pages as there are titles, so every page stays instantiated
        // and keeps its input across tab switches.
        viewPager.setOffscreenPageLimit(mtitles.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return getFragment(i);
            }

            @Override
            public int getCount() {
                return mtitles.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The fragment manager can return a fragment restored after recreation without
                // calling getItem. The fields are re-pointed here, and rootLayout and errorView
                // are attached again.
                Object item = super.instantiateItem(container, position);
                if (position == 1 && item instanceof BaseRegisterFragment) {
                    emailFragment = (BaseRegisterFragment) item;
                    emailFragment.setErrorView(errorView);
                } else if (position != 1 && item instanceof MobileFragment) {
                    mobileFragment = (MobileFragment) item;
                    mobileFragment.setBootmView(rootLayout);
                    mobileFragment.setErrorView(errorView);
                }
                return item;
            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is mobile and any other page is email, matching the mapping in
                // getFragment.
                if (position == 0) {
                    currentFragment = mobileFragment;
                } else {
                    currentFragment = emailFragment;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initPageIndicator();
    }

    protected void initPageIndicator() {
        // Does nothing if the indicator, pager or titles are missing; otherwise it binds the
        // indicator starting at tab 0.
        if (page_indicator != null && viewPager != null && mtitles != null) {
            page_indicator.setTabNum(mtitles.size());
            page_indicator.initView();
            page_indicator.setTabItemTitles(mtitles);
            page_indicator.setViewPager(viewPager, 0);
        }
    }
}
