/*
 * Builds the tabs of the single-stock share screen from intent extras and passes each tab fragment
 * its arguments. initData reads the "i1" and "i2" booleans, a ShareContent under "i3" and an
 * optional image path. It then fills the inherited mDatas titles and fragments list in matching
 * order before initPagerIndicator and initFragment are called. The shot tab appears only when "i1"
 * is true, the position and earnings tabs appear only when "i2" is true, and the market tab is
 * always present.
 */
package com.evtedex.anno.activity.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.anno.R;
import com.evtedex.anno.fragment.share.ShareShotFragment;
import com.evtedex.anno.fragment.share.ShareStockEarningFragment;
import com.evtedex.anno.fragment.share.ShareStockMarketFragment;
import com.evtedex.market.model.share.ShareContent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 个股分享
 */
public class ShareStockActivity extends ShareBaseActivity {

    private ShareContent shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // "i1" defaults to true and "i2" to false, so an intent with neither extra yields two
        // tabs: shot and market.
        boolean isHold = getIntent().getBooleanExtra("i1", true);
        boolean showPosition = getIntent().getBooleanExtra("i2", false);
        shareContent = (ShareContent) getIntent().getSerializableExtra("i3");
        mShotPath = getIntent().getStringExtra("INTENT_PIC_PATH");

        fragments = new ArrayList<>();
        // Each branch lists its titles in mDatas in the same order as its add calls, so title n
        // describes fragment n. For example, "i1" false and "i2" true gives three tabs: market,
        // position and earnings.
        if (isHold) {
            if (showPosition) {
                mDatas = Arrays.asList(getString(R.string.share_stock_shot), getString(R.string.share_stock_market), getString(R.string.share_stock_position), getString(R.string.share_earning_title));
                addShotFragment();
                addMarketFragment();
                addPositionFragment();
                addEarningFragment();
            } else {
                mDatas = Arrays.asList(getString(R.string.share_stock_shot), getString(R.string.share_stock_market));
                addShotFragment();
                addMarketFragment();
            }
        } else {
            if (showPosition) {
                mDatas = Arrays.asList(getString(R.string.share_stock_market), getString(R.string.share_stock_position), getString(R.string.share_earning_title));
                addMarketFragment();
                addPositionFragment();
                addEarningFragment();
            } else {
                mDatas = Arrays.asList(getString(R.string.share_stock_market));
                addMarketFragment();
            }
        }
        // 初始化指示器和页面
        initPagerIndicator();
        initFragment();
    }

    private void addShotFragment() {
        ShareShotFragment fragment = new ShareShotFragment();
        Bundle bundle = new Bundle();
        // The path is forwarded only when it is non-empty. Without it, ShareShotFragment receives
        // neither a path nor "INTENT_SHARE_TYPE", so it shows no screenshot.
        if (!TextUtils.isEmpty(mShotPath)) {
            bundle.putString("INTENT_PIC_PATH", mShotPath);
        }
        // Every tab receives the same share URL under "i4", and the fragments render it as a code
        // image.
        bundle.putString("i4", getShareUrl());
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    private void addMarketFragment() {
        ShareStockMarketFragment fragment = new ShareStockMarketFragment();
        Bundle bundle = new Bundle();
        // The market and position tabs use the same fragment class and differ only in the "i2"
        // flag, which is false here and true in addPositionFragment.
        bundle.putBoolean("i2", false);
        // A null shareContent is left out of the bundle rather than stored as null.
        if(shareContent != null) {
            bundle.putSerializable("i3", shareContent);
        }
        bundle.putString("i4", getShareUrl());
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    private void addPositionFragment() {
        ShareStockMarketFragment fragment = new ShareStockMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("i2", true);
        if(shareContent != null) {
            bundle.putSerializable("i3", shareContent);
        }
        bundle.putString("i4", getShareUrl());
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    private void addEarningFragment() {
        ShareStockEarningFragment fragment = new ShareStockEarningFragment();
        Bundle bundle = new Bundle();
        // The earnings tab always receives "i2" as true, the same as the position tab.
        bundle.putBoolean("i2", true);
        if(shareContent != null) {
            bundle.putSerializable("i3", shareContent);
        }
        bundle.putString("i4", getShareUrl());
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }
}
