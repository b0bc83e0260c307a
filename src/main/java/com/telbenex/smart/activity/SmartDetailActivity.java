/*
 * Shows one portfolio's holdings for a single investment type and leads into the purchase flow.
 * onCreate reads the portfolio id, name and investment type from the intent, titles the bar and
 * adds an empty SmartDetailFragment. It then wires pull-to-refresh and the agree button and
 * fetches the portfolio detail. Each fetch stores its result in mPortfolioDetail and pushes the
 * matching holding list into the fragment. The agree button reuses that stored detail to start the
 * purchase screen, and a successful purchase result also closes this screen with RESULT_OK.
 */
package com.telbenex.smart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.smart.R;
import com.telbenex.smart.fragment.SmartDetailFragment;
import com.telbenex.smart.model.PortfolioDetail;
import com.telbenex.smart.model.PortfolioHolding;
import com.telbenex.smart.net.SmartNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.weight.AccountButton;

public class SmartDetailActivity extends BaseActivity {
    private String portfolioBizId;
    private String portfolioName;
    /**
     * Null until the first fetch delivers a non-null response; the agree button checks it to
     * decide between retrying and purchasing.
     */
    private PortfolioDetail mPortfolioDetail;
    private String investmentType;
    private SwipeRefreshLayout refreshLayout;
    private SmartDetailFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_detail);
        getIntentData();
        initTitleBar();
        // The fragment and refresh layout must exist before the fetch starts, since the fetch
        // callbacks touch refreshLayout and updateAssetData needs detailFragment.
        initFragment();
        initView();
        showLoading();
        getPortfolioDetailData();
    }

    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            portfolioBizId = getIntent().getExtras().getString("i1");
            portfolioName = getIntent().getStringExtra("iTitle");
            investmentType = getIntent().getStringExtra("i2");
        } else {
            finish();
        }
    }

    private void initTitleBar() {
        mTitleBar.setCenterTitleView(portfolioName);
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        refreshLayout = findViewById(R.id.assets_pullrefresh);
        setSwipeRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPortfolioDetailData();
            }
        });

        AccountButton buttonAgree = findViewById(R.id.button_agree);
        buttonAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without loaded detail there is nothing to hand to the purchase screen, so a tap
                // retries the fetch instead.
                if (mPortfolioDetail == null) {
                    showLoading();
                    getPortfolioDetailData();
                } else {
                    Intent intent = new Intent(mContext, PurChaseAmountActivity.class);
                    intent.putExtra("i1", mPortfolioDetail);
                    intent.putExtra("i2", investmentType);
                    intent.putExtra("portfolio_purchase_type", 1);
                    // Request code 1008 is sent, but onActivityResult looks only at the result
                    // code.
                    startActivityForResult(intent, 1008);
                }
            }
        });
    }

    private void initFragment() {
        detailFragment = new SmartDetailFragment();
        detailFragment.setArguments(getBundle());
        addFragment(R.id.group_detail_frame, detailFragment);
    }

    private void addFragment(int container, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(container, fragment).commitAllowingStateLoss();
    }

    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        // The false value is stored as a serializable Boolean under "i4", not through putBoolean.
        bundle.putSerializable("i4", false);
        return bundle;
    }

    /**
     * 获取详情页数据
     */
    public void getPortfolioDetailData() {
        mCompositeSubscription.add(SmartNetManager.getIns().getPortfolioDetail(portfolioBizId, true)
                .subscribeWith(new Subscriber<PortfolioDetail>() {
                    @Override
                    public void onCompleted() {
                        // Both completion and error clear the loading dialog and stop the
                        // pull-to-refresh spinner, so a failed refresh does not leave the spinner
                        // running.
                        dissmissLoading();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        refreshLayout.setRefreshing(false);
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(PortfolioDetail response) {
                        // A null response is ignored, leaving any earlier detail and fragment data
                        // in place.
                        if (response != null) {
                            mPortfolioDetail = response;
                            updateAssetData();
                        }
                    }
                }));
    }

    /**
     * 设置数据给fragment
     */
    public void updateAssetData() {
        if (mPortfolioDetail == null || detailFragment == null || mPortfolioDetail.candidateModelList == null) {
            return;
        }
        for (PortfolioHolding mPortfolioHolding : mPortfolioDetail.candidateModelList) {
            // With an empty investment type nothing is shown. When several candidates match, each
            // one refreshes the fragment in turn, so the last match stays on screen.
            if(!TextUtils.isEmpty(investmentType)) {
                if (mPortfolioHolding.investmentType.equals(investmentType)) {
                    detailFragment.refreshData(mPortfolioHolding.holdingList);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, is passed up to the caller and this screen
        // closes.
        if(resultCode == Activity.RESULT_OK)
        {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
