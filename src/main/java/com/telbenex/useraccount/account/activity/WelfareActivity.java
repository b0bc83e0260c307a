/*
 * Shows a three-tab pager of welfare lists, with a title-bar action that opens a coupon exchange
 * screen and a method that fetches one item's detail and shows it in a dialog. onCreate fills the
 * tab titles first, because initView then wires the title bar, indicator and pager, and the pager
 * and indicator setup both read those titles. Each tab is a WelfareFragment whose arguments choose
 * which list it shows. When the exchange screen returns RESULT_OK, the pager jumps back to the
 * first tab.
 */
package com.telbenex.useraccount.account.activity;

import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.WelfareFragment;
import com.telbenex.useraccount.account.model.WelfareDetail;
import com.telbenex.useraccount.account.model.WelfareItem;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.account.view.WelfareDetailDialog;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.List;

/**
 * 我的福祉页面
 */
public class WelfareActivity extends BaseActivity {

  private BbaestockViewPagerIndicator indicator;
  private ViewPager viewPager;
  /**
   * The three localized tab labels; their count sets both the page count and the offscreen limit.
   */
  private List titles;

  /**
   * Builds the fragment arguments, storing the list type under key "i1".
   */
  private Bundle newArgs(int type) {
      Bundle bundle = new Bundle();
      bundle.putInt("i1", type);
      return bundle;
  }

  /**
   * Maps a pager position to a new fragment: position 0 gets no type argument, 1 gets type 4 and 2
   * gets type 3; any other position yields null.
   */
  private synchronized Fragment getFragment(int position) {
      Fragment f = null;
      Bundle b = null;
      switch (position) {
          case 0:
              f = new WelfareFragment();
              break;
          case 1:
              f = new WelfareFragment();
              b = newArgs(4);
              break;
          case 2:
              f = new WelfareFragment();
              b = newArgs(3);
              break;
          default:
              break;
      }

      // For position 0, b is still null, so that fragment is given null arguments.
      if (f != null) f.setArguments(b);
      return f;
  }

    private void initData() {
        titles = Arrays.asList(getString(R.string.bbae_welfare_usable), getString(R.string.couponStatusTitles_disponible), getString(R.string.couponStatusTitles_used));
    }

    private void initFragment() {
        // With the limit equal to the tab count (3), all pages are kept alive, so swiping does not
        // recreate them.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return getFragment(position);
            }
        });
        // Binds the indicator to the pager, starting on the first tab.
        indicator.setViewPager(viewPager, 0);
    }

    private void initPagerIndicator() {
        // The tab count is fixed at 3 to match the three titles built in initData; change both
        // together.
        indicator.setTabNum(3);
        indicator.initView();
        indicator.setTabItemTitles(titles);
    }

    private void initView() {
        mTitleBar.setCenterTitleView(getString(R.string.js_myWellBing));//我的福祉
        mTitleBar.setRightTextViewContent(getResources().getString(R.string.bbae_coupon_exchange));//兑换券
        mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //兑换券码
                Intent intent = new Intent(WelfareActivity.this, ExchangeCouponsActivity.class);
                // Request code 666 is checked in onActivityResult to detect a finished exchange.
                startActivityForResult(intent, 666);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The views must be looked up before initPagerIndicator and initFragment, which both
        // dereference them.
        indicator = findViewById(R.id.welfare_indicator);
        viewPager = findViewById(R.id.welfare_vp);
        initPagerIndicator();
        initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);
        // Must run before initView, because the indicator and adapter read titles.
        initData();
        initView();
    }

    /**
     * Ignores a null item. Otherwise it shows loading, requests the detail by item.id and tracks
     * the subscription in mCompositeSubscription. On success it hides loading and opens the
     * dialog; on error it shows the mapped error message and hides loading.
     */
    public synchronized void getWelfareItemDetail(WelfareItem item) {
        if (item == null) return;

        showLoading(false);
        mCompositeSubscription.add(
                AccountNetManager.getIns().getWelfareDetailInfo(item.id)
                        .subscribeWith(new Subscriber<WelfareDetail>() {
                            @Override
                            public void onCompleted() {
                            }

                            public void onError(Throwable e) {
                                showError(ErrorUtils.checkErrorType(e, mContext));
                                dissmissLoading();
                            }

                            public void onNext(WelfareDetail welfareDetail) {
                                dissmissLoading();
                                showWelfareDialog(welfareDetail, item);
                            }
                        })
        );
    }

    public void showWelfareDialog(WelfareDetail detail, WelfareItem item) {
        if (detail == null) return;
        // The dialog receives only the detail, so the list item's activityType is copied onto it
        // first.
        detail.activityType = item.activityType;
        WelfareDetailDialog dialog = WelfareDetailDialog.newInstance(detail);
        String name = "dialog-welfare-detail";
        dialog.show(getSupportFragmentManager(), name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful coupon exchange, return to the first tab.
        if (requestCode == 666 && resultCode == RESULT_OK){
            viewPager.setCurrentItem(0);
        }
    }
}
