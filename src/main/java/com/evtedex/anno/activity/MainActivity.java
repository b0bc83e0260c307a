/*
 * Main screen with a three-tab pager, a full-width left drawer holding the account fragment, a
 * search button and a warning dot beside the account icon. onCreate keeps the launch URI, initView
 * looks up the views, initAction wires throttled clicks and initData fills the drawer.
 * initResumeData builds the pager only once. Tab switches from new intents, the pending URI or
 * setShowIndex go through a delayed post on mHandler after the index is checked against the
 * fragments list. Opening search first polls until the database copy reported by TaskUtils has
 * finished.
 */
package com.evtedex.anno.activity;

import a.bbae.weight.custom.CustomViewPager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.smart.fragment.PortfolioFragment;
import com.telbenex.useraccount.account.fragment.BBAEAccountMainFragment;
import com.evtedex.anno.R;
import com.evtedex.commonlib.activitys.BaseMainActivity;
import com.evtedex.commonlib.barrage.BaseBarrageActivity;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.task.TaskUtils;
import com.evtedex.commonlib.view.weight.MainViewPagerIndicator;
import com.evtedex.market.activity.SearchStockActivity;
import com.evtedex.market.fragment.AttentionFragment;
import com.evtedex.market.fragment.find.HyFindFragment;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Deprecated
public class MainActivity extends BaseMainActivity {
  private CustomViewPager viewPager;
  private View leftDrawer;
  private TextView accountIcon;
  private DrawerLayout drawerLayout;
  private MainViewPagerIndicator tabIndicator;
  private TextView warningView;
  private BBAEAccountMainFragment accountFragment;
  private AttentionFragment attentionFragment;

  /**
   * 待处理的 URI
   */
  private Uri pendingUri;

  /**
   * 等待DB拷贝完成
   */
  private void waitForDbCopy() {

    // Posts itself again every 500 ms while the copy is still running, with no retry limit. Once
    // it is done, it dismisses the loading view shown in initAction and opens search.
    mHandler.postDelayed(() -> {
      if (TaskUtils.getInstance().isDBCopying()) {
        waitForDbCopy();
      } else {
        dissmissLoading();
        openSearchActivity();
      }
    }, 500);
  }

  /**
   * 获得屏幕宽度
   */
  private int getScreenWidth() {
    Point p = new Point();
    // 默认获取到的是Window's size
    getWindowManager().getDefaultDisplay().getSize(p);
    // setupLeftDrawer uses this width so the drawer is as wide as the window.
    return p.x;
  }

  /**
   * 搜索按钮
   */
  TextView searchIconView;

  private void openSearchActivity() {
    // Pairs searchIconView with the transition name "sharedSearch". The target screen needs a view
    // with that same name for the shared-element animation to match.
    Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this, searchIconView, "sharedSearch").toBundle();

    Intent intent = new Intent(MainActivity.this, SearchStockActivity.class);
    startActivity(intent, bundle);
  }

  @Override
  protected void initAction() {
    super.initAction();

    // Same view id as searchTitle in initView, so both fields refer to one view. throttleFirst
    // keeps only the first tap in each one-second window on both buttons.
    searchIconView = findViewById(R.id.main2_searchicon);
    //左上方头像
    addViewDisposable(RxView.clicks(accountIcon).throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(aVoid -> drawerLayout.openDrawer(Gravity.LEFT)));
    //右上方搜索
    addViewDisposable(RxView.clicks(findViewById(R.id.rl_right_search)).throttleFirst(1, TimeUnit.SECONDS).subscribe(m -> {
      //判断DB是否拷贝完成
      if (TaskUtils.getInstance().isDBCopying()) {
        // Loading is shown here, and waitForDbCopy dismisses it once the copy ends.
        showLoading();
        waitForDbCopy();
      } else {
        openSearchActivity();
      }
    }));
  }

  @Override
  protected void initData() {
    super.initData();
    // setupLeftDrawer reads leftDrawer and drawerLayout, so initView must already have assigned
    // them.
    setupLeftDrawer();
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate, so the field is set before any code in the base onCreate runs.
    pendingUri = getIntent().getData();
    super.onCreate(savedInstanceState);
  }

  /**
   * 管理需要展示的fragment
   */
  private List fragments = new ArrayList<Fragment>(3);

  @Override
  public void initResumeData() {
    //防止重复加载
    if (viewPager != null && viewPager.getAdapter() != null) {
      return;
    }
    // Thanks to the adapter check above, this runs only on the first call. Without it, every
    // resume would append three more fragments.
    initFragment();
    super.initResumeData();
  }

  /**
   * 遗弃了持久化保存fragment
   */
  @Override
  @SuppressLint("MissingSuperCall")
  protected void onSaveInstanceState(@NonNull Bundle outState) {
  }

  /**
   * 设置左侧抽屉
   */
  private void setupLeftDrawer() {
    // Clickable, so taps on empty drawer area are consumed by the drawer and do not reach the
    // content beneath it.
    leftDrawer.setClickable(true);
    accountFragment = new BBAEAccountMainFragment();
    accountFragment.setDrawerLayout(drawerLayout);
    ViewGroup.LayoutParams layoutParams = leftDrawer.getLayoutParams();
    // Full window width, so the open drawer covers the whole screen.
    layoutParams.width = getScreenWidth();
    leftDrawer.setLayoutParams(layoutParams);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.left_drawer_frame_layout, accountFragment).commit();
  }

  /**
   * 填充viewPager，初始化每个tab展示的fragment
   */
  private void initFragment() {
    // 1 when logged in and 0 otherwise, passed to the indicator in setViewPager.
    int isShowCopyTrade = AccountManager.getIns().isLogin() ? 1 : 0;
    // titles.get(i) labels fragments.get(i), so the order here must match the three add calls
    // below.
    List<String> titles = Arrays.asList(getString(R.string.nav_item_discover), getString(R.string.app_home_mymarket), getString(R.string.app_home_myadvisor));
    HyFindFragment findFragment = new HyFindFragment();
    attentionFragment = new AttentionFragment();

    fragments.add(findFragment);
    fragments.add(attentionFragment);
    fragments.add(new PortfolioFragment());

    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public int getCount() {
        return fragments.size();
      }

      @Override
      public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
      }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Pages 0 and 1 show the barrage and page 2 hides it. For example, swiping from page 1 to
        // page 2 calls hideBarrage.
        if (position == 0 || position == 1) {
          BaseBarrageActivity.showBarrage(MainActivity.this);
        } else {
          BaseBarrageActivity.hideBarrage(MainActivity.this);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // A limit of 3 covers both neighbours of any of the three pages, so no page is torn down while
    // swiping.
    viewPager.setOffscreenPageLimit(3);

    // The tab count comes from the fragments list, so it is 3 and matches the three titles.
    tabIndicator.setTabNum(fragments.size());
    tabIndicator.initView();
    tabIndicator.setTabItemTitles(titles);
    tabIndicator.setViewPager(viewPager, isShowCopyTrade);

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Request code 22 returns to the first tab and highlights its title. Any other code only
      // reaches super.
      case 22:
        viewPager.setCurrentItem(0);
        tabIndicator.highLightTextView(0);
        break;
    }
  }

  @Override
  public void onAppBackPressed() {
    // Back closes an open drawer first, and only with the drawer closed does the base handling
    // run.
    if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
      drawerLayout.closeDrawers();
    } else {
      super.onAppBackPressed();
    }
  }

  public void setShowIndex(final int index) {
    // Out-of-range indices are dropped, for example 3 when there are three fragments. A valid
    // switch is posted to run 350 ms later, not done at once.
    if (viewPager == null || index < 0 || index >= fragments.size()) {
      return;
    }
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        viewPager.setCurrentItem(index);
      }
    }, 350);
  }

  @Override
  protected void switchNewIntent(@NonNull Intent intent) {
    // The OPEN_MAIN values close the drawer and select tab 0, 1 or 2, or they open the drawer. A
    // missing extra or any other value does nothing.
    String name = intent.getStringExtra("OPEN_MAIN");
    if (name == null) {
      return;
    }
    if (name.equals("OPEN_MAIN_ONE")) {
      drawerLayout.closeDrawers();
      setShowIndex(0);
    } else if (name.equals("OPEN_MAIN_TWO")) {
      drawerLayout.closeDrawers();
      setShowIndex(1);
    } else if (name.equals("OPEN_MAIN_THREE")) {
      drawerLayout.closeDrawers();
      setShowIndex(2);
    } else if (name.equals("OPEN_MAIN_LEFT")) {
      drawerLayout.openDrawer(Gravity.LEFT);
    }
  }

  @Override
  protected int getContentView() {
    return R.layout.main_layout;
  }

  @Override
  protected void initView() {
    super.initView();
    viewPager = findViewById(R.id.main2_viewpager);
    drawerLayout = findViewById(R.id.drawer_layout);
    leftDrawer = findViewById(R.id.left_drawer);
    tabIndicator = findViewById(R.id.main2_indecator);
    warningView = findViewById(R.id.warning_img);
    accountIcon = findViewById(R.id.main_account_icon);
    searchTitle = findViewById(R.id.main2_searchicon);
    searchTitle.setText(R.string.icon_languagecontent_search);
    accountIcon.setTypeface(TypeFaceManager.getIns().getTypeFace());
    warningView.setTypeface(TypeFaceManager.getIns().getTypeFace());
    searchTitle.setTypeface(TypeFaceManager.getIns().getTypeFace());
    mainRootView = findViewById(R.id.main_rootlayout);
    // 原样返回 insets，不做额外处理
    ViewCompat.setOnApplyWindowInsetsListener(mainRootView, (v, insets) -> insets);
  }


  /**
   * Same view as searchIconView, given the search icon text and the icon typeface in initView.
   */
  private TextView searchTitle;

  @Override
  public void setUriData() {
    // Handled once: the URI from the launch intent moves to tab 2 and is then cleared, so later
    // calls do nothing.
    if (pendingUri != null) {
      setShowIndex(2);
      pendingUri = null;
    }
  }

  /**
   * 设置头像旁的红点
   */
  @Override
  protected void setWaringImg() {
    // The dot shows if any one holds: accountStatus 2 or 4 with idCardStatus 3 or 4; accountStatus
    // 2 or 4 with surveyStatus 2; unread messages; w8Info.status 2; or unread customer service
    // messages. For example, accountStatus 4, idCardStatus 1 and surveyStatus 2 show it through
    // the second branch.
    if (AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4)
        && (AccountManager.getIns().getUserInfo().idCardStatus == 4 || AccountManager.getIns().getUserInfo().idCardStatus == 3)) {
      warningView.setVisibility(View.VISIBLE);
    } else if (AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4)
        && AccountManager.getIns().getUserInfo().surveyStatus == 2) {
      warningView.setVisibility(View.VISIBLE);
    } else if (unReadMessageNum > 0) {
      warningView.setVisibility(View.VISIBLE);
    } else if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().w8Info != null &&
        AccountManager.getIns().getUserInfo().w8Info.status == 2) {
      warningView.setVisibility(View.VISIBLE);
    } else if (CustomerServiceManager.getInstance().getUnreadMsgCount() > 0) {
      warningView.setVisibility(View.VISIBLE);
    } else {
      warningView.setVisibility(View.GONE);

    }
  }

  @Override
  protected void checkGuide() {
    super.checkGuide();
    // A showing banner dialog takes precedence, so the share check is skipped while it is open.
    if (bannerDialog != null && bannerDialog.isShowing()) {
      return;
    }
    // attentionFragment stays null until initFragment runs, and isAdded also skips the call while
    // the fragment is not attached.
    if (attentionFragment != null && attentionFragment.isAdded()) {
      attentionFragment.openAppCheckShare();
    }
  }
}
