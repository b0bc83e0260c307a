/*
 * Shows a sequence of full-screen guide pages in a pager, with the set of pages chosen by the
 * intent int extra "i1", which defaults to 1. Swiping is turned off, so pages change only through
 * calls to onNext and onPre, and onFinish, onUpgrade or the skip label close the guide. onCreate
 * finds the views before building the page list because some cases in initFragments change the
 * skip label or the container. The adapter is attached last and reads the shared fragments list.
 */
package com.evtedex.commonlib.activitys;

import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtedex.commonlib.BaseLibActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.fragments.GuideFragment;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.UserInfoUtil;
import com.evtedex.commonlib.utils.option.OpenOptionUtil;
import com.evtedex.commonlib.view.NoScrollViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GuideCommonActivity extends BaseLibActivity {
    private NoScrollViewPager viewPager;
    private TextView skipGuideView;
    /**
     * Raw list; the adapter casts each element back to Fragment.
     */
    private List fragments;
    private RelativeLayout containerLayout;

    private void initFragments() {
        // Page sets by value: 1 and 3 give two pages, 2 gives five, 4 gives one page with an image
        // taken from "i2", and 5 and 6 give two pages on a black background.
        int index = getIntent().getIntExtra("i1", 1);
        fragments = new ArrayList();
        if (index == 1) {
            Fragment one = GuideFragment.newInstance(2, R.drawable.guide_position_one);
            Fragment second = GuideFragment.newInstance(1, R.drawable.guide_position_second);
            fragments.add(one);
            fragments.add(second);
        } else if (index == 2) {
            Fragment one = GuideFragment.newInstance(0, R.drawable.guide_order_one);
            Fragment two = GuideFragment.newInstance(2, R.drawable.guide_order_two);
            Fragment three = GuideFragment.newInstance(3, R.drawable.guide_order_three);
            Fragment four = GuideFragment.newInstance(3, R.drawable.guide_order_four);
            // The fifth order page gets 1 when the user info passes the level check, otherwise 4.
            int level = UserInfoUtil.isLevel3UpEqual(AccountManager.getIns().getUserInfo()) ? 1 : 4;
            Fragment five = GuideFragment.newInstance(level, R.drawable.guide_order_five);
            fragments.add(one);
            fragments.add(two);
            fragments.add(three);
            fragments.add(four);
            fragments.add(five);
        } else if (index == 3) {
            Fragment one = GuideFragment.newInstance(2, R.drawable.guide_position_three);
            Fragment second = GuideFragment.newInstance(1, R.drawable.guide_position_four);
            fragments.add(one);
            fragments.add(second);
        } else if (index == 4) {
            skipGuideView.setVisibility(View.GONE);
            // Falls back to guide_order_one when the intent has no "i2".
            Fragment fragment = GuideFragment.newInstance(5, getIntent().getIntExtra("i2", R.drawable.guide_order_one));
            fragments.add(fragment);
        }else if(index == 5){
            GuideFragment one = GuideFragment.newInstance(2, R.drawable.guide_v_k_line_one);
            GuideFragment two = GuideFragment.newInstance(5, R.drawable.guide_v_k_line_two);
            one.setImagePosition(RelativeLayout.ALIGN_PARENT_BOTTOM);
            two.setImagePosition(RelativeLayout.ALIGN_PARENT_BOTTOM);
            one.setScaleType(ImageView.ScaleType.FIT_CENTER);
            two.setScaleType(ImageView.ScaleType.FIT_CENTER);
            containerLayout.setBackgroundColor(getResources().getColor(R.color.black));
            fragments.add(one);
            fragments.add(two);
        }else if(index == 6){
            containerLayout.setBackgroundColor(getResources().getColor(R.color.black));
            GuideFragment one = GuideFragment.newInstance(2, R.drawable.guide_h_k_line_one);
            GuideFragment two = GuideFragment.newInstance(6, R.drawable.guide_h_k_line_two);
            // The same converted 350 dp width is applied to both pages' buttons.
            int width = DeviceUtil.dip2px(350,this);
            one.setBtnWidth(width);
            two.setBtnWidth(width);
            fragments.add(one);
            fragments.add(two);
        }else {
            // For any other value, finish is requested but onCreate still goes on to initView,
            // which attaches an adapter with no pages.
            finish();
        }
    }

    private void initId(){
        skipGuideView = findViewById(R.id.tv_skip_guide);
        containerLayout = findViewById(R.id.rl_container);
        viewPager = findViewById(R.id.nsvp_view_page);
        // Disables user swiping, leaving page changes to onNext and onPre.
        viewPager.setScrollble(false);
    }

    private void initListener(){
        skipGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView(){
        // getCount and getItem read fragments when called, so the list must already be built,
        // which the order in onCreate ensures.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multileg_guide);
        initId();
        initListener();
        initFragments();
        initView();
    }


    public void onFinish() {
        finish();
    }

    /**
     * Moves forward one page with a smooth scroll; the finish branch is taken only when the
     * current index is at or past the list size.
     */
    public void onNext() {
        if (viewPager.getCurrentItem() >= fragments.size()) {
            onFinish();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    /**
     * Stops at the first page rather than wrapping around.
     */
    public void onPre() {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    /**
     * Hands off to OpenOptionUtil.intent2OpenOption with this activity, then closes the guide.
     */
    public void onUpgrade() {
        OpenOptionUtil.intent2OpenOption(this);
        finish();
    }
}
