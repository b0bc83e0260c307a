/*
 * Shows the result of an options knowledge test passed in the intent: the score, a pass or fail
 * image and message, and the buttons for the next step. On a pass, next either opens the
 * disclosure screen (when applyInfo.isOpen) or posts the application directly and goes to the
 * hybrid base screen. On a fail, a retest button, an FAQ link and a close icon that goes home are
 * shown, and the back key is swallowed. onCreate reads the extras before building views, because
 * initView and initTitle both read testResult.
 */
package com.telbenex.useraccount.account.activity.option;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.OpenOptionReq;
import com.telbenex.useraccount.account.model.OptionApplyInfo;
import com.telbenex.useraccount.account.model.OptionTestResultModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

public class OptionResultActivity extends BaseActivity {
  private Button resetButton;
  private AccountButton nextButton;
  private OptionTestResultModel testResult;
  private TextView hintText;
  private ImageView resultImage;
  private TextView orderContent;
  private TextView orderContentTwo;
  /**
   * Set only when extra "i3" is an OptionApplyInfo; while null, the next button submits the
   * application directly.
   */
  private OptionApplyInfo applyInfo;
  private String optionId;

  private void submitOptionApply() {
    // Without an option id, a toast is shown and no request is sent; a non-empty id must parse as
    // an integer.
    if (TextUtils.isEmpty(optionId)) {
      ToastUtils.shortToast(getResources().getString(R.string.trade_error), this);
      return;
    }

    showLoading(false);

    // doFinally hides loading after either outcome. Success opens the hybrid base screen with
    // clear-top flags, and an error shows a notice.
    mCompositeSubscription.add(
            AccountNetManager.getIns().postOptionApply(new OpenOptionReq(Integer.parseInt(optionId)))
                    .doFinally(this::dissmissLoading)
                    .subscribe(o -> SchemeDispatcher.sendScheme(mContext,
                            SchemeDispatcher.HYBRID_BASE, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),
                            e -> ErrorUtils.showNotice(OptionResultActivity.this, e))
    );
  }

  @Override
  /**
   * 在这里获取传递过来的数据
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_option_result);

      // Must come first, because initView and initTitle dereference testResult.
      readIntentExtras();
      initId();
      initView();
      initTitle();
      initListener();
  }

  private void readIntentExtras() {
    // This default model is used only when the intent has no extras; when extras exist, testResult
    // becomes whatever "i1" holds.
    testResult = new OptionTestResultModel();
    if (null != this.getIntent() && null != this.getIntent().getExtras()) {
      testResult = (OptionTestResultModel) getIntent().getSerializableExtra("i1");
    }
    if(getIntent().hasExtra("i2"))
      optionId = this.getIntent().getStringExtra("i2");
    Serializable extra = getIntent().getSerializableExtra("i3");
    if(extra instanceof OptionApplyInfo)
      applyInfo = (OptionApplyInfo) extra;
  }

  @Override
  /**
   * 返回键
   */
  public void onAppBackPressed() {
    // Back is passed to the base class only for a passed result; a failed or null result ignores
    // the press.
    if (null != testResult) {
      if (testResult.pass) {
        super.onAppBackPressed();
      }
    }
  }

  private void initId() {
    hintText = findViewById(R.id.hintText);

    orderContent = findViewById(R.id.order_content);
    orderContentTwo = findViewById(R.id.order_content2);
    resetButton = findViewById(R.id.bt_reset);
    nextButton = findViewById(R.id.bt_next);
    resultImage = findViewById(R.id.result_iv);
  }

  /**
   * Appends the score to the existing hint text in the given color at 1.5x size, then appends the
   * points suffix string. For example, score 85 adds a large colored "85" followed by the suffix.
   */
  private void appendScoreSpan(String score, TextView text, int color) {
    SpannableString spanText = new SpannableString(score);
    spanText.setSpan(new ForegroundColorSpan(color), 0, spanText.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spanText.setSpan(new RelativeSizeSpan(1.5f), 0, spanText.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    text.append(spanText);
    text.append(getResources().getString(R.string.option_test_point));
  }

  private void initTitle() {
    mTitleBar.setCenterTitleView(getString(R.string.option_title_test));
    // 设置左侧按钮为关闭icon
    if (!testResult.pass) {
      mTitleBar.setLeftCloseLogo();
      mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          SchemeDispatcher.sendScheme(mContext,
                  SchemeDispatcher.HYBRID_BASE, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);//主页
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }
  }

  private void initView() {
    if (testResult.pass) {
      // The stored "isWhiteStyle" flag picks SC4 for the pass score color; otherwise SC1 is used.
      if (SPUtility.getBoolean2SP("isWhiteStyle")) {
        //改变分数的颜色
        appendScoreSpan(testResult.score + "", hintText,
                getResources().getColor(R.color.SC4));
      } else {
        //改变分数的颜色
        appendScoreSpan(testResult.score + "", hintText,
                getResources().getColor(R.color.SC1));
      }
      resultImage.setBackgroundResource(R.drawable.open_pass);
      orderContentTwo.setVisibility(View.GONE);
      orderContent.setText(getResources().getString(
              R.string.option_test_success));
      nextButton.setVisibility(View.VISIBLE);
      resetButton.setVisibility(View.GONE);
      //可以侧移
      this.setSwipeBackEnable(true);
    } else {
      //改变分数的颜色
      appendScoreSpan(testResult.score + "", hintText,
              getResources().getColor(R.color.SC12));
      resultImage.setBackgroundResource(R.drawable.open_fail);
      orderContentTwo.setVisibility(View.VISIBLE);
      orderContent.setText(getResources().getString(
              R.string.option_test_failed));
      nextButton.setVisibility(View.GONE);
      resetButton.setVisibility(View.VISIBLE);
      //不可侧移
      this.setSwipeBackEnable(false);
    }
  }

  private void initListener() {
    orderContentTwo.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        //FAQ
        Intent intent = new Intent(OptionResultActivity.this, WebViewActivity.class);
        intent.putExtra("title", getResources().getString(R.string.option_introduction_title));
        intent.putExtra("url", BbEnv.urlConfig().faqCategoryOption());
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    // 进入下一步按钮
    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        //转入披露书
        if (null!= applyInfo && applyInfo.isOpen) {
          Intent intent = new Intent(OptionResultActivity.this, OptionDisclosureActivity.class);
          intent.putExtra("i1", optionId);
          if(null!=applyInfo) {
            intent.putExtra("i2", applyInfo.professional);
          }
          startActivity(intent);
        }else{
          OptionResultActivity.this.submitOptionApply();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    // 去重测监听
    resetButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        Intent intent = new Intent(OptionResultActivity.this, OptionTestActivity.class);
        // Extra "i6" is sent to the test screen with the same string as key and value.
        intent.putExtra("i6","i6");
        // The option id is forwarded only when one was received, so a retest without "i2" starts
        // without it.
        if(null!=optionId){
          intent.putExtra("i1", optionId);
        }
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

  }
}
