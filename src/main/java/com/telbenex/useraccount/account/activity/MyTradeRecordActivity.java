/*
 * Shows the trade-record screen, a TabTradeFragment that receives every launching extra plus the
 * tab index and asset id. Back presses go through handleBack. When the fragment reports a
 * cancellation and an asset id was given, the asset is fetched again and the page closes with
 * RESULT_OK on success; otherwise it just closes. onCreate must call loadArguments before
 * initView, which reads the fields it fills.
 */
package com.telbenex.useraccount.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.trade.TabTradeFragment;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;

/**
 * 交易记录列表
 */
public class MyTradeRecordActivity extends BaseActivity {
    // 交易记录中的 fragment
    private TabTradeFragment tradeFragment;
    private FrameLayout recordFrame;
    private String openFragmentIndex; // 指定要打开的fragment index
    private String assetId;

  @Override
  public void onAppBackPressed() {
    handleBack();
  }

  /**
   * 处理返回键
   */
  private void handleBack() {
    // cancleFlag is read from the fragment, so initView must already have created it. Both
    // conditions are needed; e.g. a cancel without an asset id just closes the page.
    if (tradeFragment.cancleFlag && !TextUtils.isEmpty(assetId)) {
      fetchSmartAsset();
    } else {
      finish();
    }
  }

  /**
   * 取消后根据资产id请求更新资产数据
   */
  private void fetchSmartAsset() {
    mCompositeSubscription.add(mApiWrapper.getSmartAsset(assetId)
            .subscribeWith(new Subscriber() {
              @Override
              public void onCompleted() {}

              @Override
              public void onError(Throwable e) {
                // A failed fetch still closes the page, without a result. A successful fetch
                // reports RESULT_OK.
                finish();
              }

              @Override
              public void onNext(Object o) {
                onResponse((ResponseModel) o);
              }

              // The response body is not inspected; any delivered item counts as success.
              public void onResponse(ResponseModel model) {
                setResult(RESULT_OK);
                finish();
              }
            }));
  }

  private void loadArguments() {
    Intent intent = getIntent();
    openFragmentIndex = intent.getStringExtra("INTENT_OPEN_FRAGMENT_INDEX");
    assetId = intent.getStringExtra("i2");
  }

  private void initTitle(){
    mTitleBar.setCenterTitleView(getString(R.string.title_tradelist));
  }

  private void initId(){
    recordFrame = findViewById(R.id.framelayout_trade_record);

  }

  private void initView(){
    tradeFragment = new TabTradeFragment();
    // Copies all original extras so the fragment sees everything the activity was started with.
    // The two keys below then overwrite whatever the copy held, writing null when the extra was
    // absent.
    Bundle originArgs = getIntent().getExtras();
    Bundle newArgs;
    if (originArgs == null) {
      newArgs = new Bundle();
    } else {
      newArgs = new Bundle(originArgs);
    }
    newArgs.putString("INTENT_OPEN_FRAGMENT_INDEX", openFragmentIndex);
    newArgs.putString("i2", assetId);
    tradeFragment.setArguments(newArgs);

    getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_trade_record, tradeFragment).commit();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_trade_record);
    initId();

    loadArguments();
    initView();
    initTitle();
  }
}
