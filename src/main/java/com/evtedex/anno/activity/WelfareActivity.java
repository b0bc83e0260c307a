/*
 * Shows the user's welfare items as three swipeable tabs, each tab a WelfareFragment told by an
 * int argument which list to load. initData must run before initView, because the tab titles, the
 * pager's page count and its offscreen limit all come from mDatas. The title bar's right button
 * opens ExchangeCouponsActivity, and a successful return switches back to the first tab.
 * getWelfareItemDetail fetches one item's detail over the network and hands it to
 * showWelfareDialog, which shows it in a dialog fragment. Every method, including those of the
 * inner classes, first asks PatchProxy whether a patch replaces it.
 */
package com.evtedex.anno.activity;

import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.anno.R;
import com.evtedex.anno.fragment.WelfareFragment;
import com.evtedex.anno.model.WelfareDetail;
import com.evtedex.anno.model.WelfareItem;
import com.evtedex.anno.net.AppNetManager;
import com.evtedex.anno.view.WelfareDetailDialog;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

/**
 * 用户福利页面
 */
public class WelfareActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tab titles in the order usable, expired, used; the list index is the pager position, so
     * reordering it changes which argument each tab gets in getFragment.
     */
    private List<String> mDatas;
    private BbaestockViewPagerIndicator viewPagerIndicator;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4281, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);
        initData();
        initView();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Arrays.asList gives a fixed-size list, so titles cannot be added to or removed from it
        // later.
        mDatas = Arrays.asList(getString(R.string.bbae_welfare_usable), getString(R.string.bbae_welfare_expired), getString(R.string.bbae_welfare_used));
    }

    private void initView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setCenterTitleView(getString(R.string.account_favourable));
        mTitleBar.setRightTextViewContent(getResources().getString(R.string.bbae_coupon_exchange));
        mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4291, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(WelfareActivity.this, ExchangeCouponsActivity.class);
                // The request code 666 is the one onActivityResult checks before switching tabs.
                startActivityForResult(intent, 666);
            }
        });
        viewPagerIndicator = findViewById(R.id.welfare_indicator);
        viewPager = findViewById(R.id.welfare_vp);
        initPagerIndicator();
        initFragment();
    }

    private void initPagerIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tab count is fixed at 3 here rather than taken from mDatas, so it must be changed
        // along with the title list.
        viewPagerIndicator.setTabNum(3);
        viewPagerIndicator.initView();
        viewPagerIndicator.setTabItemTitles(mDatas);

    }

    private void initFragment() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With 3 pages and a limit of 3 pages on each side, every tab's fragment stays alive once
        // created, so swiping back does not rebuild or reload a list.
        viewPager.setOffscreenPageLimit(mDatas.size());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()) {

            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public Fragment getItem(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4292, new Class[]{Integer.TYPE}, Fragment.class);
                if (result.isSupported) {
                    return (Fragment) result.result;
                }
                // The adapter asks for a fragment only when it has none for a position;
                // getFragment builds a new one on each call.
                return getFragment(position);
            }

            @Override
            public int getCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4293, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                return mDatas.size();
            }
        });

        // Links the indicator to the pager and selects tab 0, the usable list.
        viewPagerIndicator.setViewPager(viewPager, 0);
    }

    private synchronized Fragment getFragment(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4286, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Position 0 leaves the bundle null, so that fragment gets no "i1" argument; positions 1
        // and 2 get 4 and 3. For example, position 1 yields a WelfareFragment whose arguments hold
        // i1 = 4. A position outside 0 to 2 returns null.
        Fragment fragment = null;
        Bundle bundle = null;
        switch (position) {
            case 0:
                fragment = new WelfareFragment();
                break;
            case 1:
                fragment = new WelfareFragment();
                bundle = createPageArguments(4);
                break;
            case 2:
                fragment = new WelfareFragment();
                bundle = createPageArguments(3);
                break;
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * 传递参数
     */
    private Bundle createPageArguments(int page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 4287, new Class[]{Integer.TYPE}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // A fresh Bundle holds only the "i1" key, which WelfareFragment reads to pick its list.
        Bundle bundle = new Bundle();
        bundle.putInt("i1", page);
        return bundle;
    }


    public synchronized void getWelfareItemDetail(final WelfareItem item) {

        // A patch is checked first; without one, a null item returns before any loading indicator
        // or request.
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4288, new Class[]{WelfareItem.class}, Void.TYPE).isSupported || item == null)
            return;
        // Both onError and onNext dismiss this indicator; onCompleted does nothing, so a stream
        // that completes without emitting leaves it showing.
        showLoading(false);
        // The subscription is kept in the inherited mCompositeSubscription rather than discarded,
        // so the base activity holds a reference to the pending request.
        mCompositeSubscription.add(AppNetManager.getIns().getWelfareDetailInfo(item.id)
                .subscribeWith(new Subscriber<WelfareDetail>() {

                    public static ChangeQuickRedirect changeQuickRedirect;


                    @Override
                    public void onError(Throwable t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 4294, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // ErrorUtils turns the throwable into a message to show, and the loading
                        // indicator is then dismissed.
                        WelfareActivity.this.showError(ErrorUtils.checkErrorType(t, mContext));

                        WelfareActivity.this.dissmissLoading();
                    }

                    @Override
                    public void onNext(WelfareDetail welfareDetail) {
                        if (PatchProxy.proxy(new Object[]{welfareDetail}, this, changeQuickRedirect, false, 4295, new Class[]{WelfareDetail.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        WelfareActivity.this.dissmissLoading();

                        // The list item is passed along so the dialog can take its activityType.
                        WelfareActivity.this.showWelfareDialog(welfareDetail, item);
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));

    }


    /**
     * 显示优惠券详情
     */
    public void showWelfareDialog(WelfareDetail welfareDetail, WelfareItem item) {
        if (PatchProxy.proxy(new Object[]{welfareDetail, item}, this, changeQuickRedirect, false, 4289, new Class[]{WelfareDetail.class, WelfareItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null detail shows no dialog.
        if (welfareDetail == null) {
            return;
        }
        // The detail's activityType is overwritten with the list item's value before the dialog is
        // built, so the dialog always shows the list's type.
        welfareDetail.activityType = item.activityType;
        WelfareDetailDialog dialog = WelfareDetailDialog.newInstance(welfareDetail);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "dialog");
        // commitAllowingStateLoss does not throw if the activity state was already saved, for
        // example when the response arrives after onSaveInstanceState; in that case the dialog may
        // be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4290, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the exchange screen started with code 666 moves the pager
        // back to the usable tab; other results leave the current tab unchanged.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            viewPager.setCurrentItem(0);
        }

    }
}
