/*
 * Collects the withdrawal city, branch and bank card number for a bank and country passed in
 * through the intent, then forwards the completed bank info to WithdrawBankAndMoneyActivity after
 * a confirm dialog. City data is a map from province name to a list of city maps holding branch
 * lists. It is read from a shared-preferences cache keyed on bank name and country code, refreshed
 * from the network, and turned into province and city objects for the pickers. Choosing a city
 * sets selectedProvince and selectedCity and rebuilds the branch names the branch picker shows.
 * validateInput then copies the branch and card number into bankInfo.
 */
package com.evtedex.transfer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.transfer.TransferBankInfo;
import com.evtedex.commonlib.model.transfer.WithdrawBranch;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.task.rxbus.RxSubscriptions;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.EditTextUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.InterfaceString;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.openaccount.StringSelectPopWindows;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;
import com.evtedex.transfer.interfaces.InterfaceA;
import com.evtedex.transfer.model.WithdrawCity;
import com.evtedex.transfer.model.WithdrawProvince;
import com.evtedex.transfer.net.TransferNetManager;
import com.evtedex.transfer.view.WithdrawCitySelectPopWindows;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 提现-账户信息填写
 */
public class WithdrawSelectCityActivity extends BaseActivity {
    private SelectView citySelectView;
    private SelectView branchSelectView;
    private HintEditText bankCodeEditText;
    private AccountButton mBtNext;

    private StringSelectPopWindows branchSelectPopWindow;
    private WithdrawCitySelectPopWindows citySelectPopWindow;
    private View rootView;
    private TransferBankInfo bankInfo;
    private InterfaceString branchSelectCallback;
    private InterfaceA citySelectCallback;

    private TwoTextDialog confirmDialog;
    private TopMessageLay topMessageLay;
    private String withdrawType;

    /**
     * Raw province-to-cities structure, either loaded from the cache or taken from a loading
     * fetch; provinceList is always rebuilt from it.
     */
    private Map<String, ArrayList<Map<String, ArrayList<WithdrawBranch>>>> cityMap;
    private ArrayList<WithdrawProvince> provinceList;
    private WithdrawProvince selectedProvince;
    private WithdrawCity selectedCity;
    private WithdrawBranch selectedBranch;
    private Subscription eventSubscription;
    /**
     * Names of selectedCity's branches in the same order as withdrawBranches, so an index chosen
     * in the branch picker maps straight back to a WithdrawBranch.
     */
    private ArrayList<String> branchNames;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_select_city);
        initView();
        initData();
        initTitle();
        initListener();
        subscribeEvents();
    }

    private void initView() {
        branchSelectView = findViewById(R.id.transfer_select_city_bank_ln);
        citySelectView = findViewById(R.id.transfer_select_city_city_ln);
        bankCodeEditText = findViewById(R.id.transfer_select_city_bank_code_et);
        mBtNext = findViewById(R.id.transfer_select_city_next_bt);
        rootView = findViewById(R.id.activity_with_draw_select_city);
        topMessageLay = findViewById(R.id.transfer_select_city_top_message);

        bankCodeEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Card numbers are limited to 50 characters of numeric input.
        bankCodeEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        EditTextUtils.bankCardTextWatcher(bankCodeEditText.getEditText());
    }

    private void initData() {
        // Without a withdraw type or a TransferBankInfo extra, the screen cannot work and closes
        // itself.
        withdrawType = getIntent().getStringExtra("withdraw_type");
        if(TextUtils.isEmpty(withdrawType)){
            finish();
            return;
        }
        Serializable bankSerial = getIntent().getSerializableExtra("bank_info");
        if (bankSerial != null && bankSerial instanceof TransferBankInfo) {
            bankInfo = (TransferBankInfo) bankSerial;
            // Silent refresh: with withLoading false the result only rewrites the cache, and the
            // pickers keep using the copy read below.
            loadAddressAndBranch(bankInfo.withDrawBank.name, bankInfo.withDrawCountry.code, false);
        } else {
            finish();
            return;
        }
        // The branch row is shown only for CHN and HKG. For other countries validateInput falls
        // back to the first branch of the chosen city.
        if (bankInfo.withDrawCountry.code.equals("CHN") || bankInfo.withDrawCountry.code.equals("HKG")) {
            branchSelectView.setVisibility(View.VISIBLE);
        } else {
            branchSelectView.setVisibility(View.GONE);
        }

        // Cache key is the prefix plus bank name plus country code, for example bank "X" in "CHN"
        // gives "CITY_KEYXCHN"; the same key is written in loadAddressAndBranch.
        String cityJson = SPUtility.getString2SP("CITY_KEY" + bankInfo.withDrawBank.name + bankInfo.withDrawCountry.code);
        if (!TextUtils.isEmpty(cityJson)) {
            cityMap = new Gson().fromJson(cityJson, new TypeToken<Map<String, List<Map<String, List<WithdrawBranch>>>>>() {
            }.getType());
            provinceList = buildProvinceList(cityMap);
        }
        createConfirmDialog();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.account_zczj));
        topMessageLay.setTopMessage(R.string.bbae_transfer_tixian,true);
        loadingDialog = DialogUtil.createLoadingDialog(mContext, getString(R.string.loading_now));
        loadingDialog.setCanceledOnTouchOutside(false);
        CustomerServiceManager.getInstance().showCustomerServiceDialog(this, mTitleBar, mHandler, loadingDialog);
    }

    private void createConfirmDialog() {
        confirmDialog = new TwoTextDialog(this);
        confirmDialog.setFirstText(getString(R.string.fund_zczj_qqrndeskzhkysqgjhk),Gravity.CENTER);
        confirmDialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWithdrawPage();
                confirmDialog.dismiss();
            }
        });
    }

    private void initListener() {
        citySelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With data already built, the picker opens at once and a silent fetch refreshes
                // the cache for the next visit. Otherwise a loading fetch builds the list and
                // opens the picker when the data arrives.
                if (provinceList != null && provinceList.size() > 0) {
                    showCityPicker();
                    loadAddressAndBranch(bankInfo.withDrawBank.name, bankInfo.withDrawCountry.code, false); //update in background
                } else {
                    loadAddressAndBranch(bankInfo.withDrawBank.name, bankInfo.withDrawCountry.code, true);
                }
            }
        });

        branchSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // branchNames is only filled once a city is chosen, so a city must be picked
                // before the branch picker can open.
                if (TextUtils.isEmpty(citySelectView.getSelectedText().toString())) {
                    ToastUtils.shortToast(getString(R.string.fund_qxzss), mContext);
                } else {
                    showBranchPicker();
                }
            }
        });

        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateInput();
            }
        });

        branchSelectCallback = new InterfaceString() {
            @Override
            public void selected(int index,String value) {
                branchSelectView.setSelectedText(value);
                // The picker index is used directly on withdrawBranches because branchNames was
                // built from that list in the same order.
                selectedBranch = selectedCity.withdrawBranches.get(index);
            }
        };

        citySelectCallback = new InterfaceA() {
            @Override
            public void selected(String province, String city) {
                String cityName = province + "  " + city;
                citySelectView.setSelectedText(cityName);
                branchSelectView.setSelectedText("");
                // Picker indices at or past the end are clamped to the last element, e.g. province
                // index 5 with 3 provinces picks index 2; cities are clamped the same way. The
                // branch text is cleared so a branch must be chosen again for the new city.
                selectedProvince = provinceList.get(citySelectPopWindow.getProvinceIndex() >= provinceList.size() ? provinceList.size() - 1 : citySelectPopWindow.getProvinceIndex());
                selectedCity = selectedProvince.cityList.get(citySelectPopWindow.getCityIndex() >= selectedProvince.cityList.size() ? selectedProvince.cityList.size() - 1 : citySelectPopWindow.getCityIndex());
                updateBranchNames();
            }
        };
    }

    private void validateInput() {
        // Checks run in order: city, then branch for CHN or HKG only, then card number. The first
        // failure shows a toast and stops; bankInfo is changed only when all three pass.
        if (TextUtils.isEmpty(citySelectView.getSelectedText().toString())) {
            ToastUtils.shortToast(getString(R.string.fund_qxzss), mContext);
        } else if ((bankInfo.withDrawCountry.code.equals("CHN") && TextUtils.isEmpty(branchSelectView.getSelectedText().toString())) ||
                (bankInfo.withDrawCountry.code.equals("HKG") && TextUtils.isEmpty(branchSelectView.getSelectedText().toString()))) {
            ToastUtils.shortToast(getString(R.string.fund_qxzskh), mContext);
        } else if (TextUtils.isEmpty(bankCodeEditText.getText().toString())) {
            ToastUtils.shortToast(getString(R.string.fund_qsryhkh), mContext);
        } else {
            // With no branch picked, for example when the branch row is hidden for countries other
            // than CHN and HKG, the first branch of the selected city is used. A city without
            // branches asks for a branch instead.
            if(selectedBranch==null){
                if (selectedCity.withdrawBranches == null || selectedCity.withdrawBranches.isEmpty()) {
                    ToastUtils.shortToast(getString(R.string.fund_qxzskh), mContext);
                    return;
                }
                bankInfo.withdrawBranch = selectedCity.withdrawBranches.get(0);
            }else {
                bankInfo.withdrawBranch=selectedBranch;
            }
            // The card number is stored after passing through StringUtil.nullSpaceStr.
            bankInfo.bankCode = StringUtil.nullSpaceStr(bankCodeEditText.getText().toString());
            // The isShowing guard keeps repeated taps from showing the dialog twice.
            if (!confirmDialog.isShowing())
                confirmDialog.show();
        }
    }

    private void gotoWithdrawPage() {
        Intent intent = new Intent(mContext, WithdrawBankAndMoneyActivity.class);
        intent.putExtra("withdraw_type", withdrawType);
        // bankInfo, now carrying the branch and card number, is passed on under the same key this
        // screen reads in initData.
        intent.putExtra("bank_info", bankInfo);
        startActivity(intent);
    }

    /**
     * withLoading true shows the loading dialog, stores the map, builds provinceList, opens the
     * city picker and reports errors. withLoading false only caches the result and ignores errors.
     */
    private void loadAddressAndBranch(final String bankName, final String countryCode, final boolean withLoading) {
        if (withLoading)
            showLoading();
        mCompositeSubscription.add(
                TransferNetManager.getIns()
                        .getAddressAndBranch(bankName, countryCode)
                        .subscribe(new Subscriber<Map<String, ArrayList<Map<String, ArrayList<WithdrawBranch>>>>>() {
                            @Override
                            public void onNext(Map<String, ArrayList<Map<String, ArrayList<WithdrawBranch>>>> map) {
                                // Every non-null result is cached, in both modes, so the next time
                                // the screen opens it starts from the latest data.
                                if (map != null) {
                                    if (withLoading) {
                                        cityMap = map;
                                        provinceList = buildProvinceList(map);
                                        showCityPicker();
                                    }
                                    SPUtility.add2SP("CITY_KEY" + bankInfo.withDrawBank.name + bankInfo.withDrawCountry.code, new Gson().toJson(map));
                                }
                            }

                            @Override
                            public void onCompleted() {
                                if (withLoading)
                                    dissmissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (withLoading) {
                                    dissmissLoading();
                                    showError(ErrorUtils.checkErrorType(e, mContext));
                                }
                            }
                        })
        );
    }

    private void updateBranchNames(){
        // The list is reused and cleared in place. With no city or no branches it stays empty, and
        // showBranchPicker then opens nothing.
        if(branchNames==null){
            branchNames = new ArrayList<>();
        }else{
            branchNames.clear();
        }
        if(selectedCity!=null && selectedCity.withdrawBranches!=null){
            for(WithdrawBranch branch:selectedCity.withdrawBranches){
                branchNames.add(branch.branchName);
            }
        }
    }

    private void showCityPicker() {
        if (provinceList != null && provinceList.size() > 0) {
            // Any exception while building or showing the popup is printed, and the city picker
            // simply does not appear.
            try{
                citySelectPopWindow = new WithdrawCitySelectPopWindows(this, mContext, provinceList);
                citySelectPopWindow.setInterfaceA(citySelectCallback);
                citySelectPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    private void showBranchPicker() {
        // An empty branch list opens nothing, so tapping the branch row does nothing visible.
        if (branchNames != null && branchNames.size() > 0) {
            branchSelectPopWindow = new StringSelectPopWindows(this, branchNames, branchSelectCallback);
            branchSelectPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            // Preselects the earlier branch by name; indexOf gives -1 when that name is not in the
            // current city's list.
            if(selectedBranch!=null&&!TextUtils.isEmpty(selectedBranch.branchName)){
                branchSelectPopWindow.setSelectionIndex(branchNames.indexOf(selectedBranch.branchName));
            }
        }
    }

    /**
     * Builds one WithdrawProvince per map key in the map's iteration order, for example
     * {"A":[{"a1":[b1,b2]},{"a2":[]}]} gives province A with city a1 holding two branches and city
     * a2 holding none. A null or empty map returns null rather than an empty list, which the
     * callers' null and size checks handle.
     */
    private ArrayList<WithdrawProvince> buildProvinceList(Map<String, ArrayList<Map<String, ArrayList<WithdrawBranch>>>> map) {
        ArrayList<WithdrawProvince> provinces = new ArrayList<>();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, ArrayList<Map<String, ArrayList<WithdrawBranch>>>> entry : map.entrySet()) {
                WithdrawProvince province = new WithdrawProvince();
                province.province = entry.getKey();
                for (Map<String, ArrayList<WithdrawBranch>> city : entry.getValue()) {
                    province.addCity(buildCity(city));
                }
                provinces.add(province);
            }
        } else {
            provinces = null;
        }
        return provinces;
    }

    private WithdrawCity buildCity(Map<String, ArrayList<WithdrawBranch>> map) {
        WithdrawCity city = new WithdrawCity();
        // Each entry overwrites the city name and branches, so a map with several keys leaves
        // whichever entry the iteration visits last.
        for (Map.Entry<String, ArrayList<WithdrawBranch>> entry : map.entrySet()) {
            city.city = entry.getKey();
            city.withdrawBranches = entry.getValue();
        }
        return city;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the event bus subscription added in subscribeEvents so it stops calling into
        // this finished activity.
        RxSubscriptions.getInstance().remove(eventSubscription);
    }

    private void subscribeEvents() {
        // Only ComEventBusModel events reach this subscriber; their tag decides the action.
        eventSubscription = RxBus.getInstance().toObservable(ComEventBusModel.class).subscribe(new RxBusSubscriber(){
            @Override
            protected void onEvent(@NonNull Object o) {
                handleComEvent((ComEventBusModel)o);
            }

            protected void handleComEvent(@NonNull ComEventBusModel comEventBusModel) {
                switch (comEventBusModel.tag){
                    // Tag 10 closes this screen; every other tag is ignored.
                    case 10:

                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        RxSubscriptions.getInstance().add(eventSubscription);
    }
}
