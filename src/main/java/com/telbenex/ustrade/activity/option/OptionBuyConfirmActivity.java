/*
 * Shows a purchase preview for one option package and submits the purchase. onCreate reads the
 * package id and two flags, builds the views and discount list, then requests pre-buy data. That
 * response fills preBuyModel and the shared discountList, which the adapter shows and which its
 * selection callback uses to recompute the displayed total. Confirm either opens the
 * account-opening agreement, when needOpenAccount is set, or sends the purchase with the chosen
 * voucher and opens the result screen. Both child screens are started for result; an OK return
 * finishes this screen with RESULT_OK, and the activation path also passes back the selected
 * voucher id under "i1".
 */
package com.telbenex.ustrade.activity.option;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.adaptor.OptionBuyConfirmAdapter;
import com.telbenex.ustrade.model.OptionBuyPreModel;
import com.telbenex.ustrade.model.OptionBuyReqModel;
import com.telbenex.ustrade.model.OptionBuyResultModel;
import com.telbenex.ustrade.model.OptionDiscountModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class OptionBuyConfirmActivity extends BaseActivity {

    /**
     * Request codes that let onActivityResult tell the purchase-result screen apart from the
     * account-activation agreement screen.
     */
    private static final int OPTION_PACKAGE_BUY_REQUEST_CODE = 888;
    private static final int OPTION_PACKAGE_ACTIVATE_REQUEST_CODE = 1018;

    private TextView orderTotalText;
    private TextView contractAmountText;
    private TextView preOrderTotalText;
    private TextView selectNumText;
    private TextView optionNumDetailText;
    private Group noDiscountGroup;
    private TextView optionMonthText;

    /**
     * Shared by the adapter, the selection callback and both voucher lookups; adapter positions
     * index into this list.
     */
    private final List<OptionDiscountModel> discountList = new ArrayList<>();
    private OptionBuyConfirmAdapter discountAdapter;
    /**
     * Stays null until the pre-buy request succeeds, and the confirm button ignores clicks while
     * it is null.
     */
    private OptionBuyPreModel preBuyModel;

    /**
     * Total color when no voucher is selected; discountPriceColor is used once one is selected.
     */
    private int normalAmountColor;
    private int discountPriceColor;
    private int packageId;

    //是否注册/激活
    private boolean needOpenAccount = false;

    //是否专业版
    private boolean professional = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_buy_confirm);
        // A missing extra gives -1; the early return skips view setup and the network request for
        // a screen that is already finishing.
        packageId = getIntent().getIntExtra("i1", -1);
        if (packageId < 0) {
            showError(ErrorUtils.checkErrorType(new Throwable("data error!"), mContext));
            finish();
            return;
        }
        // Together these flags choose the confirm path, the agreement name, the professional
        // group's visibility and the type sent with the pre-buy request.
        needOpenAccount = getIntent().getBooleanExtra("i2", false);
        professional = getIntent().getBooleanExtra("i3", false);
        normalAmountColor = getResources().getColor(ThemeCompat.resources(com.evtedex.commonlib.R.color.SC4, com.evtedex.commonlib.R.color.SC1));
        discountPriceColor = getResources().getColor(R.color.discount_price_color);
        // initView must run before loadPreBuy, because loadPreBuy uses discountAdapter and its
        // response writes into the views found there.
        initTitle();
        initView();
        loadPreBuy();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.trade_option_buy_preview));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Finishing without setResult returns RESULT_CANCELED to the caller.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        RecyclerView discountRecycler = findViewById(R.id.rv_discount);
        contractAmountText = findViewById(R.id.tv_option_num);
        orderTotalText = findViewById(R.id.tv_order_total);
        selectNumText = findViewById(R.id.tv_select_num);
        preOrderTotalText = findViewById(R.id.tv_pre_order_total);
        optionNumDetailText = findViewById(R.id.tv_option_num_detail);
        noDiscountGroup = findViewById(R.id.gp_no_discount);
        optionMonthText = findViewById(R.id.tv_option_month);
        findViewById(R.id.gp_open_professional).setVisibility(professional ? View.VISIBLE : View.GONE);
        // Strikes through the pre-discount price, which is shown only while a voucher is selected.
        preOrderTotalText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The adapter reports the selected position, with a negative value meaning no voucher.
        // Then the total falls back to the full contract money in the normal color; otherwise it
        // shows the voucher's percent, the original price struck through and the discounted price
        // in the discount color. The callback reads preBuyModel, which is set before any discount
        // rows exist.
        discountAdapter = new OptionBuyConfirmAdapter(this, (position) -> {
            if (position < 0) {
                selectNumText.setText("0");
                preOrderTotalText.setVisibility(View.GONE);
                orderTotalText.setText(BBEnvHelper.decimalFormatter(preBuyModel.contractMoney).currency().getResult());
                orderTotalText.setTextColor(normalAmountColor);
            } else {
                OptionDiscountModel discount = discountList.get(position);
                selectNumText.setText(String.format("%s", discount.discountPercent));
                preOrderTotalText.setVisibility(View.VISIBLE);
                preOrderTotalText.setText(BBEnvHelper.decimalFormatter(preBuyModel.contractMoney).getResult());
                orderTotalText.setText(BBEnvHelper.decimalFormatter(discount.priceAfterDiscount).currency().getResult());
                orderTotalText.setTextColor(discountPriceColor);
            }
        });
        discountRecycler.setLayoutManager(new LinearLayoutManager(this));
        discountRecycler.setAdapter(discountAdapter);
        discountRecycler.setHasFixedSize(true);
        // Does nothing until preBuyModel has loaded; the click is still tracked either way.
        click(R.id.btn_confirm, (v) -> {
            if (preBuyModel != null) {
                if (needOpenAccount) {
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_TITLE", getString(R.string.trade_option_open_title));
                    // The agreement name depends on the professional flag.
                    bundle.putString("INTENT_SIGN_PROTOCL_NAME", professional ? "option_application_agreement_professional" : "option_application_agreement");
                    SchemeDispatcher.sendScheme(OptionBuyConfirmActivity.this, OPTION_PACKAGE_ACTIVATE_REQUEST_CODE, SchemeDispatcher.ACCOUNT_OPTION_OPEN_AGREEMENT, bundle);
                } else {
                    buyOption();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so the preview stays open.
        if (resultCode == RESULT_OK) {
            if (requestCode == OPTION_PACKAGE_BUY_REQUEST_CODE) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == OPTION_PACKAGE_ACTIVATE_REQUEST_CODE) {
                int voucherId;
                // A voucher id of -1 means none chosen. An out-of-range position also gives -1;
                // for example, with two discounts a position of 2 gives -1.
                int checkPosition = discountAdapter.getCheckPosition();
                if (checkPosition < 0 || checkPosition >= discountList.size()) {
                    voucherId = -1;
                } else {
                    voucherId = discountList.get(checkPosition).voucherId;
                }
                setResult(RESULT_OK, new Intent().putExtra("i1", voucherId));
                finish();
            }
        }
    }

    private void loadPreBuy() {
        showLoading();
        // The type is null when no account opening is needed, otherwise 1 for professional and 0
        // for standard.
        Integer type = needOpenAccount ? (Integer) (professional ? 1 : 0) : null;
        mCompositeSubscription.add(TradeNetManager.getIns()
                .buyOptionPreBuy(packageId, type)
                .subscribeWith(new Subscriber<OptionBuyPreModel>() {
                    @Override
                    public void onNext(OptionBuyPreModel buyModel) {
                        dissmissLoading();
                        preBuyModel = buyModel;
                        bindPreBuyData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
        // This runs as soon as the request is subscribed, binding the adapter to the still-empty
        // list that bindPreBuyData fills later.
        discountAdapter.setData(discountList);
    }

    private void bindPreBuyData() {
        // Server discounts are appended to the shared list; a null or empty list instead hides
        // noDiscountGroup.
        if (CollectionUtils.isNotEmpty(preBuyModel.discountVoList)) {
            discountList.addAll(preBuyModel.discountVoList);
        } else {
            noDiscountGroup.setVisibility(View.GONE);
        }
        discountAdapter.updateAdapterDatas(discountList);
        // The real contract amount line is hidden when the server sends none.
        if (TextUtils.isEmpty(preBuyModel.realContractAmount)) {
            optionNumDetailText.setVisibility(View.GONE);
        } else {
            optionNumDetailText.setText(preBuyModel.realContractAmount);
        }
        // The professional market fee is shown raw with a dollar prefix.
        optionMonthText.setText(String.format("$%s", preBuyModel.professionalMarketFee));
        // The contract amount is shown with digit grouping and a unit suffix.
        contractAmountText.setText(BBEnvHelper.decimalFormatter(preBuyModel.contractAmount).split().suffix(" " + getString(R.string.package_zhang)).getResult());
        // The first total is the full contract money, which matches the state with no voucher
        // selected.
        orderTotalText.setText(BBEnvHelper.decimalFormatter(preBuyModel.contractMoney).currency().getResult());
    }

    private void buyOption() {
        showLoading();
        OptionBuyReqModel reqModel = new OptionBuyReqModel();
        // A negative position sends a null voucher, meaning a purchase with no discount.
        int checkPosition = discountAdapter.getCheckPosition();
        if (checkPosition < 0) {
            reqModel.voucherId = null;
        } else if (checkPosition <= discountList.size()) {
            reqModel.voucherId = discountList.get(checkPosition).voucherId;
        } else {
            showError(ErrorUtils.checkErrorType(new Throwable("data error!"), mContext));
            return;
        }
        reqModel.packageId = packageId;
        mCompositeSubscription.add(TradeNetManager
                .getIns()
                .buyOptionPackage(reqModel)
                .subscribeWith(new Subscriber<OptionBuyResultModel>() {
                    @Override
                    public void onNext(OptionBuyResultModel buyResultModel) {
                        dissmissLoading();
                        // The result model is passed as "i1", which OptionBuyResultActivity reads
                        // back as a Serializable extra.
                        Intent intent = new Intent(OptionBuyConfirmActivity.this, OptionBuyResultActivity.class);
                        intent.putExtra("i1", buyResultModel);
                        startActivityForResult(intent, OPTION_PACKAGE_BUY_REQUEST_CODE);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }
                }));
    }

}
