/*
 * Displays one smart-portfolio position and keeps it current. onCreate binds the views, then reads
 * the PortfolioPosition passed as "i1" and finishes if it is missing. Otherwise it builds a
 * Handler, starts UpdateService posting UPDATE_INDEX to it with an interval argument of 10000, and
 * wires the listeners and the title. Every refresh source (the poller, pull-to-refresh, onResume)
 * sends that same message. The message fetches the asset by the current portfolioBizId and redraws
 * through setData, replacing the shared portfolio field.
 */
package com.telbenex.useraccount.account.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class PositionDetailPortfolioActivity extends BasePositionDetailActivity {

  private SwipeRefreshLayout refreshLayout;
  private TextView nameView;
  private TextView amountView;
  private TextView totalIncomeView;
  private TextView incomePercentView;
  private TextView dayIncomeView;
  private TextView todayIncomePercentView;
  private TextView canUseView;
  private View attentionLine;
  private TextView statusView;
  private RelativeLayout titleLayout;
  private LinearLayout outerLayout;
  private LinearLayout contentLayout;
  private PortfolioPosition portfolio;

  /**
   * Returns true once the activity has been told to finish, either because there are no extras or
   * because "i1" is absent, so onCreate can stop before the rest of its setup.
   */
  private boolean loadPortfolioFromIntent() {
    if (getIntent() == null || getIntent().getExtras() == null) {
      finish();
      return true;
    }
    portfolio = (PortfolioPosition) getIntent().getSerializableExtra("i1");
    if (portfolio != null) {
      setData(portfolio);
    } else {
      finish();
      return true;
    }
    return false;
  }

  private void refreshPortfolio(String portfolioBizId) {
    // onCompleted clears the loading indicator. onError only stops the pull-to-refresh spinner, so
    // the last shown data stays on screen.
    mCompositeSubscription.add(mApiWrapper.getSmartAsset(portfolioBizId)
            .subscribeWith(new Subscriber() {
              @Override
              public void onCompleted() {
                dissmissLoading();
              }

              @Override
              public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
              }

              @Override
              public void onNext(Object o) {
                onResponse((ResponseModel) o);
              }

              public void onResponse(ResponseModel model) {
                refreshLayout.setRefreshing(false);
                PortfolioPosition tempPortfolio = (PortfolioPosition) model.Data;
                // A response with null Data leaves the previous portfolio and its display
                // unchanged.
                if (tempPortfolio != null) {
                  portfolio = tempPortfolio;
                  setData(portfolio);
                }
              }
            }));
  }

  private void initHandler() {
    // Built in onCreate without an explicit Looper, so messages, and the refreshes they start, are
    // handled on the thread that created it.
    mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          // 刷新持仓消息
          case UpdateService.UPDATE_INDEX:
            // Skipped while no portfolio is held, since the request needs its portfolioBizId.
            if (portfolio != null)
              refreshPortfolio(portfolio.portfolioBizId);
            break;
        }
      }
    };
  }

  private void initId() {
    refreshLayout = findViewById(R.id.mypositions_pullrefresh);
    // 设置下拉刷新控件
    setSwipeRefreshLayout(refreshLayout);


    nameView = findViewById(R.id.item_positions_name);
    amountView = findViewById(R.id.item_positions_amount_value);
    dayIncomeView = findViewById(R.id.item_positions_dayincome_value);
    totalIncomeView = findViewById(R.id.item_positions_totalincome);
    canUseView = findViewById(R.id.item_positions_canuse_value);
    todayIncomePercentView = findViewById(R.id.item_positions_today_income_precent);
    incomePercentView = findViewById(R.id.item_positions_income_precent);
    statusView = findViewById(R.id.positionstatus);

    outerLayout = findViewById(R.id.outerView);
    titleLayout = findViewById(R.id.tittle_rel);
    contentLayout = findViewById(R.id.content_lin);
    attentionLine = findViewById(R.id.attention_line);

    TradeUtils.autofitPositionText(incomePercentView
            , amountView
            , totalIncomeView
            , dayIncomeView
            , todayIncomePercentView
            , canUseView);

  }

  private void initListener() {
    titleLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View arg0) {
        Map<String, Object> map = new HashMap<>();
        // Reads the portfolio field at click time, so it targets the latest refreshed data. The
        // field is set before initListener runs.
        map.put("extra_portfolio_biz_id", portfolio.portfolioBizId);
        SchemeDispatcher.sendScheme(
                PositionDetailPortfolioActivity.this, map, SchemeDispatcher.SMART_ACCOUNT);
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
      }
    });
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Pull-to-refresh posts the same message as the poller instead of fetching directly, so
        // both paths go through the handler's null check.
        mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
        refreshLayout.setRefreshing(true);
      }
    });
  }

  private void initTitle() {
    mTitleBar.setCenterTitleView(getResources().getString(R.string.position_detail_title));
    ImageView mRefreshImg = mTitleBar.getRightImageView();
    mRefreshImg.setVisibility(View.VISIBLE);
    // Clearing the bitmap leaves the background drawable as the only image shown.
    mRefreshImg.setImageBitmap(null);
    mRefreshImg.setBackgroundResource(R.drawable.account_trading);

    // dip2px turns 20 dp and 14 dp into pixels for the current screen, giving a square icon with a
    // right margin.
    int imgWidth = DeviceUtil.dip2px(20.0F, this);
    int marginRight = DeviceUtil.dip2px(14.0F, this);
    LinearLayout.LayoutParams linearParams =
            new LinearLayout.LayoutParams(imgWidth, imgWidth);
    linearParams.rightMargin = marginRight;
    mRefreshImg.setLayoutParams(linearParams);

    mTitleBar.setRightImageViewOnClickListener(new View.OnClickListener() {

      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        Bundle b = new Bundle();
        // Passes "portfolio" under the same tab key that MyTradeRecordActivity reads from its
        // intent.
        b.putString(
                "INTENT_OPEN_FRAGMENT_INDEX",
                "portfolio");
        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRADE_RECORD, b);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }


  private void startUpdates() {
    // updateService is not declared here; a new instance is made only when it is still null.
    if (updateService == null) {
      updateService = new UpdateService();
    }
    updateService.initUpdateThread(mHandler, 10000, UpdateService.UPDATE_INDEX);
  }

  private void updateStatus(PortfolioPosition portfolioData) {
    if (portfolioData == null) {
      return ;
    }
    // Status 0 and any unknown value hide the label; 1 shows the review text and 2 the redeeming
    // text.
    switch (portfolioData.portfolioStatus) {
      case 0:
        statusView.setVisibility(View.GONE);
        break;
      case 1:
        statusView.setText(getResources().getString(R.string.smartstatus_review));
        statusView.setVisibility(View.VISIBLE);
        break;
      case 2:
        statusView.setText(getResources().getString(R.string.bbae_trade_redeeming));
        statusView.setVisibility(View.VISIBLE);
        break;
      default:
        statusView.setVisibility(View.GONE);
        break;
    }
  }

  private void bindAmounts(PortfolioPosition portfolioData) {
    if (portfolioData == null) {
      return ;
    }
    amountView.setText(BigDecimalUtility.toSplitString(portfolioData.totalAssets));
    // The view named for the usable amount is filled from cost, not from a separate field.
    canUseView.setText(BigDecimalUtility.toSplitString(portfolioData.cost));

    //日盈亏
    TradeUtils.setSignAndSplit(dayIncomeView, portfolioData.dailyChange);
    //持仓盈亏比
    TradeUtils.setSignAndPercent(incomePercentView, portfolioData.percentPositionProfitAndLoss);
    //持仓盈亏
    TradeUtils.setSignAndSplit(totalIncomeView, portfolioData.positionProfitAndLoss);
    //日盈亏比
    TradeUtils.setSignAndPercent(todayIncomePercentView, portfolioData.dailyPercentChange);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_position_portfoliodetail);
    initId();
    // On true the activity is already finishing, so the handler, polling, listeners and title are
    // never set up.
    if (loadPortfolioFromIntent()) {
      return;
    }
    initHandler();
    startUpdates();
    initListener();
    initTitle();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mHandler != null) {
      // Each resume requests an immediate refresh rather than waiting for the next poll.
      mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
    }
  }

  /**
   * Used both for the intent's initial data and for each refreshed response; null input leaves the
   * screen unchanged.
   */
  public void setData(PortfolioPosition portfolioData) {
    if (portfolioData == null) {
      return ;
    }
    nameView.setText(portfolioData.portfolioName);
    bindAmounts(portfolioData);
    updateStatus(portfolioData);

    resetItemBackground(contentLayout);
  }
}
