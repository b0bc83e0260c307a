/*
 * Builds a single-page stock share screen from intent extras. initData reads the shot flag, a
 * ShareContent, a screenshot path and a share type, then adds exactly one fragment and its title.
 * A shot share gets a ShareShotFragment; otherwise types 4 and 5 get the earning page, 6 the
 * position page and 7 the market page. Each add method passes the content under i3, the share URL
 * under i4 and the bottom style, after which initPagerIndicator and initFragment lay out the page.
 */
package com.evtedex.commonlib.share.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.share.fragment.ShareShotFragment;
import com.evtedex.commonlib.share.fragment.ShareStockEarningFragment;
import com.evtedex.commonlib.share.fragment.ShareStockMarketFragment;
import com.evtedex.commonlib.share.model.ShareContent;
import com.evtedex.commonlib.share.utils.ShareBottomViewSetUpUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ShareStockActivity extends ShareBaseActivity {

    private ShareContent content; // 股票基本信息
    /**
     * Only 4, 5, 6 and 7 select a page in initData; the default is -1.
     */
    private int shareType; //  区分shareType

    /**
     * The share type is also put in the arguments, so the earning page gets either 4 or 5; i2 is
     * true here.
     */
    private void addEarningFragment() {
        final Fragment earningFragment = new ShareStockEarningFragment();
        final Bundle earningBundle = new Bundle();

        earningBundle.putBoolean("i2", true);
        // A null content leaves i3 out of the arguments.
        if (content != null)
            earningBundle.putSerializable("i3", content);
        earningBundle.putParcelable("INTENT_SHARE_BOTTOM_STYLE", getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE")
                == null ? ShareBottomViewSetUpUtils.getIns().setUpBundle(new Bundle(), this) : getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE"));
        earningBundle.putString("i4", ShareBaseActivity.getShareUrl());
        earningBundle.putInt("INTENT_SHARE_TYPE", shareType);
        earningFragment.setArguments(earningBundle);

        fragments.add(earningFragment);
    }

    /**
     * The same fragment class serves the position page; the two differ only in i2, which is false
     * here.
     */
    private void addStockMarketFragment() {
        final Fragment marketFragment = new ShareStockMarketFragment();
        final Bundle marketBundle = new Bundle();

        marketBundle.putBoolean("i2", false);
        if (content != null)
            marketBundle.putSerializable("i3", content);
        marketBundle.putParcelable("INTENT_SHARE_BOTTOM_STYLE", getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE")
                == null ? ShareBottomViewSetUpUtils.getIns().setUpBundle(new Bundle(), this) : getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE"));
        marketBundle.putString("i4", ShareBaseActivity.getShareUrl());
        marketFragment.setArguments(marketBundle);

        fragments.add(marketFragment);

    }


    /**
     * 持仓
     */
    private void addStockPositionFragment() {
        // Same as the market page except that i2 is true.
        final Fragment marketFragment = new ShareStockMarketFragment();
        final Bundle marketBundle = new Bundle();

        marketBundle.putBoolean("i2", true);
        if (content != null)
            marketBundle.putSerializable("i3", content);
        marketBundle.putParcelable("INTENT_SHARE_BOTTOM_STYLE", getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE")
                == null ? ShareBottomViewSetUpUtils.getIns().setUpBundle(new Bundle(), this) : getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE"));
        marketBundle.putString("i4", ShareBaseActivity.getShareUrl());
        marketFragment.setArguments(marketBundle);

        fragments.add(marketFragment);
    }

    private void addShotFragment() {
        final Fragment shotFragment = new ShareShotFragment();
        final Bundle shotBundle = new Bundle();

        // The path is put only when it is not empty.
        if (!TextUtils.isEmpty(mShotPath))
            shotBundle.putString("INTENT_PIC_PATH", mShotPath);
        shotBundle.putString("i4", ShareBaseActivity.getShareUrl());
        shotBundle.putParcelable("INTENT_SHARE_BOTTOM_STYLE", getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE")
                == null ? ShareBottomViewSetUpUtils.getIns().setUpBundle(new Bundle(), this) : getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE"));
        shotFragment.setArguments(shotBundle);

        fragments.add(shotFragment);
    }


    private void initData() {
        // Defaults to true, so an intent without i1 opens the screenshot page.
        final boolean isShot = getIntent().getBooleanExtra("i1", true); // 判断是否时通过截屏进行的分享
        // i3 must hold a ShareContent or be absent; absent gives null, which each add method
        // skips.
        content = (ShareContent) getIntent().getSerializableExtra("i3");
        mShotPath = getIntent().getStringExtra("INTENT_PIC_PATH"); // 截图地址
        shareType = getIntent().getIntExtra("INTENT_SHARE_TYPE", -1);

        // The list must exist before the add methods call fragments.add.
        fragments = new ArrayList<>();
        if (isShot) {
            mDatas = Collections.singletonList(getString(R.string.share_stock_shot));
            addShotFragment();
        } else {
            // With isShot false, a type outside 4 to 7 adds no fragment and sets no title here.
            if (shareType == 4 || shareType == 5) {
                addEarningFragment();
                mDatas = Collections.singletonList(getString(R.string.share_earning_title));
            } else if (shareType == 6) { // 股票持仓
                addStockPositionFragment();
                mDatas = Collections.singletonList(getString(R.string.share_stock_position));
            } else if (shareType == 7) { // 股票行情
                addStockMarketFragment();
                mDatas = Collections.singletonList(getString(R.string.share_stock_market));
            }
        }
        // Runs after the title list and the fragment list are both set.
        initPagerIndicator();
        initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

}
