/*
 * Base for screens that show a mobile tab and an email tab in a ViewPager, each backed by a
 * BaseRegisterFragment. Tips and errors from those fragments reach pop-ups through TipsCallback.
 * Subclasses set rootLayout, viewPager, pageIndicator and mtitles and provide getBundle, then call
 * initPageData, which installs the adapter and page listener and then the indicator.
 * currentFragment tracks the visible tab; checkinput and the change-password result act on it.
 * handleLoginActivityResult is for subclasses to forward results of the weak-password,
 * gesture-creation and other launched screens.
 */
package com.telbenex.userset.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.userset.fragment.login.BaseRegisterFragment;
import com.telbenex.userset.fragment.login.EmailFragment;
import com.telbenex.userset.fragment.login.MobileFragment;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.evtedex.commonlib.constant.Constants;
import com.evtedex.commonlib.constant.UsersetConstant;
import com.evtedex.login.R;

import java.util.List;

/**
 * 基类login页面
 */
public abstract class BaseRegisterActivity extends BaseActivity implements BaseRegisterFragment.TipsCallback {
    protected ViewGroup rootLayout;
    protected ViewPager viewPager;
    protected BbaestockViewPagerIndicator pageIndicator;
    protected List<String> mtitles;

    protected BaseRegisterFragment emailFragment;
    protected MobileFragment mobileFragment;
    /**
     * Set by page selection, initPageIndicator and checkinput; it is still null before any of
     * these run.
     */
    protected BaseRegisterFragment currentFragment;
    /**
     * Starts at 0, the default mobile position, so a first selection of tab 0 fires no tab-change
     * hook.
     */
    private int lastTabPosition;

    /**
     * 通过ViewPager Position 获取对应的Fragment
     */
    protected BaseRegisterFragment getFragment(int position) {
        // Each fragment is created on first request and then reused; any position other than the
        // mobile or email one throws, so mtitles must not hold more tabs than these two positions.
        if (position == getMobilePosition()) {
            if (mobileFragment == null) iniMobileFragment();
            return mobileFragment;
        } else if (position == getEmailPosition()) {
            if (emailFragment == null) initEmailFragment();
            return emailFragment;
        } else {
            throw new IllegalStateException("getFragment position: " + position + " not support.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place during the base class's
        // creation.
        mmHelperFlag = false;
        super.onCreate(savedInstanceState);
    }

    protected void handleLoginActivityResult(int requestCode, int resultCode, final Intent data, boolean isVerify) {
        // This branch matches on requestCode; any result for it opens the gesture modification
        // screen.
        if (requestCode == UsersetConstant.WEAK_PWD_RESULT_CODE) {
            showModifyGestureActivity();
        } else if (requestCode == REQUEST_CODE_CREATE_GESTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK, data must be non-null and carry the pattern extra, since it is
                // read without checks.
                char[] pattern = data.getCharArrayExtra(
                        "group.pals.android.lib.ui.lockpattern.LockPatternActivity.pattern");
                String patternStr = "";
                // For a pattern {'1','5','9'} the loop builds "1,5,9,", and the trailing comma is
                // cut below, saving "1,5,9"; an empty pattern saves "".
                for (char str : pattern) {
                    patternStr += str + ",";
                }
                SPUtility.saveGesture(this, patternStr.endsWith(",") ? patternStr.substring(0, patternStr.length() - 1) : patternStr, data
                        .getIntExtra("group.pals.android.lib.ui.lockpattern.LockPatternActivity.type", Constants.LOCK_TYPE_PIN));
                // The type defaults to LOCK_TYPE_PIN when its extra is absent. After saving, the
                // screen returns RESULT_OK, posts STATUS_LOGIN_TO_MAIN on RxBus, clears both BbEnv
                // gesture flags and closes.
                setResult(Activity.RESULT_OK);
                RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_LOGIN_TO_MAIN, false));
                BbEnv.getIns().setFlag(false);
                BbEnv.getIns().setForceNeedGesture(false);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling gesture creation logs the user out; posting to rootLayout defers the
                // logout and toast to a later pass of the UI message loop.
                rootLayout.post(() -> {
                    CommonUtility.doRealLogout(BaseRegisterActivity.this);
                    BbEnv.refreshPortfolio = true;
                    ToastUtils.showShort(getApplicationContext(), R.drawable.toast_symbol_ok, getString(R.string.logout_already));
                });
            } else if (resultCode == AuthResultCode.CHANGE_PWD) {
                // currentFragment must already be set by initPageIndicator or by page selection
                // before this result arrives.
                currentFragment.clearPassword();
                showPopTips(getString(R.string.userset_change_sucess), R.color.SC9);
            }
        } else if (requestCode == 10093) {
            if (resultCode == Activity.RESULT_OK) {
                showPopTips(getString(R.string.userset_change_sucess), R.color.SC9);
            }
        } else {
            // Any other request closes the screen through finishMyself on RESULT_OK, which
            // subclasses can override.
            if (resultCode == Activity.RESULT_OK) {
                finishMyself();
            }
        }
    }

    protected void iniMobileFragment() {
        mobileFragment = new MobileFragment();
        mobileFragment.setArguments(getBundle());
        // Only the mobile fragment gets rootLayout as its bottom view; both fragments report tips
        // and errors to this activity.
        mobileFragment.setBootmView(rootLayout);
        mobileFragment.setErrorView(this);
    }

    protected void initEmailFragment() {
        emailFragment = new EmailFragment();
        emailFragment.setArguments(getBundle());
        emailFragment.setErrorView(this);
    }

    protected int getMobilePosition() {
        return 0;
    }

    protected int getEmailPosition() {
        return 1;
    }

    protected void initPageData() {
        if (viewPager == null) {
            return;
        }
        // The offscreen limit equals the tab count, so every tab's fragment stays alive while
        // switching.
        viewPager.setOffscreenPageLimit(mtitles.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mtitles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return getFragment(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After re-creation, FragmentPagerAdapter can return a fragment restored by the
                // FragmentManager without calling getItem, so the fields and callbacks are rebound
                // here to the instance actually shown.
                Object item = super.instantiateItem(container, position);
                if (position == getMobilePosition() && item instanceof MobileFragment) {
                    mobileFragment = (MobileFragment) item;
                    mobileFragment.setBootmView(rootLayout);
                    mobileFragment.setErrorView(BaseRegisterActivity.this);
                } else if (position == getEmailPosition() && item instanceof BaseRegisterFragment) {
                    emailFragment = (BaseRegisterFragment) item;
                    emailFragment.setErrorView(BaseRegisterActivity.this);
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
                if (position == getMobilePosition()) {
                    currentFragment = mobileFragment;
                } else if (position == getEmailPosition()) {
                    currentFragment = emailFragment;
                } else {
                    throw new IllegalStateException("onPageSelected position: " + position + " not support.");
                }
                // The hook runs only on a real change and gets the previous and new positions:
                // moving from 0 to 1 calls onLoginRegisterTabSelected(0, 1).
                if (position != lastTabPosition) {
                    final int lastTab = lastTabPosition;
                    lastTabPosition = position;
                    onLoginRegisterTabSelected(lastTab, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initPageIndicator();
    }

    /**
     * Empty hook for subclasses that react to a tab switch.
     */
    protected void onLoginRegisterTabSelected(int lastTab, int position) {

    }

    protected void initPageIndicator() {
        // All three must be set; otherwise the indicator stays uninitialised and currentFragment
        // is not assigned here.
        if (pageIndicator == null || viewPager == null || mtitles == null) {
            return;
        }
        pageIndicator.setTabNum(mtitles.size());
        pageIndicator.initView();
        pageIndicator.setTabItemTitles(mtitles);
        pageIndicator.setViewPager(viewPager, 0);
        // Position 0 is the mobile tab by default, so currentFragment starts as the mobile
        // fragment unless a subclass changes the positions.
        currentFragment = getFragment(0);
    }


    protected boolean checkinput() {
        // Any current item other than the mobile position counts as the email tab; returns false
        // when that fragment is null or rejects its input.
        currentFragment = viewPager.getCurrentItem() == getMobilePosition() ? mobileFragment : emailFragment;
        if (currentFragment != null && currentFragment.checkinput()) {
            return true;
        }
        return false;
    }

    @Override
    public void onTips(String tips) {
        // Fragments reach this through the setErrorView(this) calls; tips and errors go to the
        // base activity's pop-ups.
        showPopTips(tips);
    }

    @Override
    public void onError(String error) {
        showPopErrorTips(error);
    }

    /**
     * 提供 Fragment 使用的参数
     */
    public abstract Bundle getBundle();

    protected void finishMyself() {
        // Hook for subclasses that need more than finish when a forwarded result is RESULT_OK.
        finish();
    }
}
