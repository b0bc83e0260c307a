/*
 * Collects the destination city, an optional branch and a bank account code for an outgoing wire
 * withdrawal, then passes the completed bank info on to the amount screen. onCreate reads the
 * withdraw type and bank info from the intent, restores any cached province, city and branch map
 * from shared preferences, and builds a confirmation dialog. Tapping the city field fetches the
 * address map, turns it into provinces holding cities holding branches, caches the raw JSON and
 * opens the city picker. Picking a city clears the branch and rebuilds the branch names. The next
 * button validates the choices, writes them into bankInfo and shows the dialog, whose positive
 * button opens the amount screen.
 */
package com.evtedex.transfer.activity.wire;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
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
import com.evtedex.transfer.activity.amount.NewTransferWireOutAmountActivity;
import com.evtedex.transfer.interfaces.InterfaceA;
import com.evtedex.transfer.model.WithdrawCity;
import com.evtedex.transfer.model.WithdrawProvince;
import com.evtedex.transfer.net.TransferNetManager;
import com.evtedex.transfer.view.WithdrawCitySelectPopWindows;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class WithdrawSelectCityActivity extends BaseActivity {
    private View rootView;
    private TopMessageLay topMessage;
    private SelectView branchView;
    private SelectView cityView;
    private HintEditText bankCodeEdit;
    private AccountButton nextButton;
    private WithdrawCitySelectPopWindows cityPopWindow;
    private StringSelectPopWindows branchPopWindow;
    /**
     * Set while an address request is in flight so a second tap on the city field cannot start an
     * overlapping request.
     */
    private boolean isRequesting;
    /**
     * Raw address data: province name mapped to a list of one-entry maps, each from a city name to
     * that city's branches.
     */
    private Map cityMap;
    private ArrayList provinceList;
    private WithdrawProvince selectedProvince;
    private WithdrawCity selectedCity;
    private WithdrawBranch selectedBranch;
    private String withdrawType;
    private TransferBankInfo bankInfo;
    /**
     * Kept index-aligned with selectedCity.withdrawBranches so a position chosen in the branch
     * picker can be used directly as a branch index.
     */
    private ArrayList branchNames;
    private InterfaceA cityPickListener;
    private InterfaceString branchPickListener;
    private TwoTextDialog confirmDialog;

    private Disposable busSubscription;

    /**
     * Every entry overwrites both fields, so a map with several entries keeps whichever was
     * iterated last, and an empty map leaves both fields unset.
     */
    private WithdrawCity toWithdrawCity(Map cityMap) {
        WithdrawCity city = new WithdrawCity();
        Iterator<Map.Entry<String, List>> iter = cityMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List> entry = iter.next();
            city.city = entry.getKey();
            city.withdrawBranches = entry.getValue();
        }
        return city;
    }

    /**
     * True only when the branch and its swiftCode exist and the code is not blank after trimming;
     * for example, a code of "  " returns false.
     */
    private boolean hasSwiftCode(WithdrawBranch branch) {
        return branch != null && branch.swiftCode != null
                && !TextUtils.isEmpty(branch.swiftCode.trim());
    }

    private void showBranchPicker() {
        if (branchNames != null && branchNames.size() > 0) {
            branchPopWindow = new StringSelectPopWindows(this, branchNames, branchPickListener);
            branchPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            if (selectedBranch != null) {
                // The highlighted row is the branch's position in the city's list, which matches
                // the picker rows because refreshBranchNames adds exactly one name per branch in
                // the same order.
                branchPopWindow.setSelectionIndex(selectedCity.withdrawBranches.indexOf(selectedBranch));
            }
        }
    }

    /**
     * Null branches or names become "" instead of being skipped, which keeps each position aligned
     * with withdrawBranches for branchPickListener's get(position).
     */
    private void refreshBranchNames() {
        if (branchNames == null) {
            branchNames = new ArrayList();
        } else {
            branchNames.clear();
        }

        if (selectedCity != null && selectedCity.withdrawBranches != null) {
            for (WithdrawBranch withdrawBranch : selectedCity.withdrawBranches) {
                branchNames.add(withdrawBranch == null || withdrawBranch.branchName == null ? "" : withdrawBranch.branchName);
            }
        }
    }


    /**
     * The dialog is only built here; onNextClicked shows it once validation passes.
     */
    private void showConfirmDialog() {
        confirmDialog = new TwoTextDialog(this);
        confirmDialog.setFirstText(getString(R.string.fund_zczj_qqrndeskzhkysqgjhk),Gravity.CENTER);
        confirmDialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAmountActivity();
                confirmDialog.dismiss();
            }
        });
    }

    private void showCityPicker() {
        if (provinceList != null && provinceList.size() > 0) {
            // Any exception while building or showing the popup is caught and printed, so a
            // failure leaves the screen as it was.
            try {
                cityPopWindow = new WithdrawCitySelectPopWindows(this, mContext, provinceList);
                cityPopWindow.setInterfaceA(cityPickListener);
                cityPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isValidBankCode(String swiftCode) {
        // Spaces are removed before matching, so "AB 12" passes, while any other character, an
        // empty result or more than 30 remaining characters fails.
        swiftCode = swiftCode.replace(" ", "");
        String regStr = "^[a-zA-Z0-9]{1,30}$";
        return Pattern.matches(regStr, swiftCode);
    }

    private void subscribeRxBus() {
        // Closes this screen when a ComEventBusModel with tag 10 arrives; registering with
        // RxSubscriptions lets onDestroy remove the subscription.
        busSubscription = RxBus.getInstance().toObservable(ComEventBusModel.class)
                .subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
                    @Override
                    protected void onEvent(ComEventBusModel eventBusModel) {
                        if (eventBusModel.tag == 10) {
                            finish();
                        }
                    }
                });
        RxSubscriptions.getInstance().add(busSubscription);
    }

    private void loadAddressAndBranch(final String bankName, final String country,
                                      final boolean showProgress) {
        // A call made while a request is still running is dropped, not queued.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        // Open pickers are dismissed because the data behind them is about to be replaced.
        if (cityPopWindow != null && cityPopWindow.isShowing()) {
            cityPopWindow.dismiss();
        }
        if (branchPopWindow != null && branchPopWindow.isShowing()) {
            branchPopWindow.dismiss();
        }
        // showProgress also decides whether errors are shown and whether the city picker opens on
        // success; the city field passes true.
        if (showProgress) {
            showLoading();
        }
        mCompositeSubscription.add(TransferNetManager.getIns().getAddressAndBranch(bankName,
                country)
            .subscribeWith(new Subscriber() {
                @Override
                public void onNext(Object result) {
                    handleAddressMap((Map) result);
                }

                @Override
                public void onCompleted() {
                    // isRequesting is cleared on both completion and error so the city field can
                    // start a new request afterwards.
                    isRequesting = false;
                    if (showProgress) {
                        dissmissLoading();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    isRequesting = false;
                    if (showProgress) {
                        dissmissLoading();
                        WithdrawSelectCityActivity.this.showError(
                                ErrorUtils.checkErrorType(e, mContext));
                    }
                }

                // A fresh response clears every selection and both displayed texts, because stored
                // indices and objects refer to the previous provinceList.
                private void handleAddressMap(final Map result) {
                    cityMap = result;
                    provinceList = toProvinceList(result);
                    selectedProvince = null;
                    selectedCity = null;
                    selectedBranch = null;
                    cityView.setSelectedText("");
                    branchView.setSelectedText("");
                    if (showProgress) {
                        showCityPicker();
                    }
                    // Cache the address data per bank and country
                    if (result!=null){
                        // The key joins "CITY_KEY", the bank name and the country code, the same
                        // key initData reads. Null results are not cached, and toProvinceList
                        // returns null for a null or empty map, which makes showCityPicker do
                        // nothing.
                        SPUtility.add2SP("CITY_KEY"+bankInfo.withDrawBank.name+bankInfo.withDrawCountry.code,new Gson().toJson(result));
                    }
                }
            })
        );
    }

    private void goToAmountActivity(){
        Intent intent = new Intent(mContext, NewTransferWireOutAmountActivity.class);
        // Uses the same extra keys this activity read, with bankInfo now carrying the chosen
        // branch and bank code.
        intent.putExtra("withdraw_type", withdrawType);
        intent.putExtra("bank_info", bankInfo);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_select_city);
        // initView has to run before initData, which sets branchView's visibility, and initData
        // before initListener's clicks can read bankInfo.
        initView();
        initData();
        initTitle();
        initListener();
        subscribeRxBus();
    }

    private void initData() {
        withdrawType = getIntent().getStringExtra("withdraw_type");
        // A missing withdraw type or bank info finishes the screen and skips the rest of this
        // method.
        if (TextUtils.isEmpty(withdrawType)) {
            finish();
            return;
        }
        Serializable serializable = getIntent().getSerializableExtra("bank_info");
        if (serializable == null || !(serializable instanceof TransferBankInfo)) {
            finish();
            return;
        }
        bankInfo = (TransferBankInfo)serializable;

        // Branch selection is shown only for CHN and HKG; onNextClicked applies the same country
        // test when requiring a branch with a swift code.
        if (bankInfo.withDrawCountry.code.equals("CHN") || bankInfo.withDrawCountry.code.equals("HKG")) {
            branchView.setVisibility(View.VISIBLE);
        } else {
            branchView.setVisibility(View.GONE);
        }
        String cachedCityJson = SPUtility.getString2SP("CITY_KEY"+bankInfo.withDrawBank.name+bankInfo.withDrawCountry.code);
        if (!TextUtils.isEmpty(cachedCityJson)){
            // The TypeToken repeats the nested shape of the network map so toProvinceList can walk
            // the cached copy the same way.
            cityMap = new Gson().fromJson(cachedCityJson, new TypeToken<Map<String, List<Map<String, List<WithdrawBranch>>>>>(){}.getType());
            provinceList = toProvinceList(cityMap);
        }
        // Built here so that confirmDialog exists before onNextClicked can call isShowing on it.
        showConfirmDialog();
    }

    private void initListener() {
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAddressAndBranch(bankInfo.withDrawBank.name,bankInfo.withDrawCountry.code,true);
            }
        });

        branchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A city must be picked both in state and in the displayed text before branches
                // can be listed.
                if (selectedCity == null || TextUtils.isEmpty(cityView.getSelectedText())) {
                    ToastUtils.shortToast(getString(R.string.fund_qxzss),mContext);
                    return;
                }
                showBranchPicker();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });

        branchPickListener = new InterfaceString() {
            @Override
            public void selected(int position, String chosen) {
                branchView.setSelectedText(chosen);
                // position indexes withdrawBranches directly, relying on the alignment kept by
                // refreshBranchNames.
                selectedBranch = selectedCity.withdrawBranches.get(position);
            }
        };

        cityPickListener = new InterfaceA() {
            @Override
            public void selected(String withDrawProvince, String withDrawCity) {
                String selectedText = withDrawProvince + "  " + withDrawCity;
                cityView.setSelectedText(selectedText);
                // Changing the city drops the previously picked branch, since it belonged to
                // another city.
                branchView.setSelectedText("");
                selectedBranch = null;
                // Popup indices are clamped to the last element when too large; for example,
                // province index 5 with 3 provinces picks index 2. The strings passed in only set
                // the displayed text.
                selectedProvince = (WithdrawProvince) provinceList.get(cityPopWindow.getProvinceIndex() >= provinceList.size() ? (provinceList.size() - 1) : cityPopWindow.getProvinceIndex());
                selectedCity = selectedProvince.cityList.get(cityPopWindow.getCityIndex() >= selectedProvince.cityList.size() ? selectedProvince.cityList.size() - 1 : cityPopWindow.getCityIndex());
                refreshBranchNames();
            }
        };
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.account_zczj));
        topMessage.setTopMessage(R.string.bbae_transfer_tixian, true);
        loadingDialog = DialogUtil.createLoadingDialog(mContext, getString(R.string.loading_now));
        loadingDialog.setCanceledOnTouchOutside(false);
        CustomerServiceManager.getInstance().showCustomerServiceDialog(this, mTitleBar);
    }

    private void initView() {
        branchView = findViewById(R.id.transfer_select_city_bank_ln);
        cityView = findViewById(R.id.transfer_select_city_city_ln);
        bankCodeEdit = findViewById(R.id.transfer_select_city_bank_code_et);
        nextButton = findViewById(R.id.transfer_select_city_next_bt);
        rootView = findViewById(R.id.activity_with_draw_select_city);
        topMessage = findViewById(R.id.transfer_select_city_top_message);

        // Two filters: a 37-character cap on the whole field, and a check on the inserted text
        // only.
        bankCodeEdit.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(37), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Insertions failing isValidBankCode are replaced with "", which rejects them;
                // deletions (end equal to start) and valid insertions return null, which keeps the
                // change as typed.
                if (end > start) {
                    if (isValidBankCode(source.toString())) {
                        return null;
                    }
                    return "";
                }
                return null;
            }
        }});
        EditTextUtils.bankCardTextWatcher(bankCodeEdit.getEditText());
    }

    private void onNextClicked() {
        // Checks run in order and the first failure shows its toast and stops, so bankInfo is
        // changed only when all checks pass.
        if (TextUtils.isEmpty(cityView.getSelectedText().toString())) {
            ToastUtils.shortToast(getString(R.string.fund_qxzss),mContext);
            return;
        }
        if (bankInfo.withDrawCountry.code.equals("CHN") || bankInfo.withDrawCountry.code.equals("HKG")) {
            // For CHN and HKG the user must have picked a branch that has a swift code; elsewhere
            // no branch needs to be picked.
            if (!hasSwiftCode(selectedBranch)) {
                ToastUtils.shortToast(getString(R.string.fund_qxzskh),mContext);
                return;
            }
        }
        if (TextUtils.isEmpty(bankCodeEdit.getText().toString())) {
            ToastUtils.shortToast(getString(R.string.fund_qsryhkh),mContext);
            return;
        }
        // With no branch picked, the city's first branch is used; a city without branches stops
        // here.
        if (selectedBranch == null) {
            if (selectedCity.withdrawBranches == null || selectedCity.withdrawBranches.isEmpty()) {
                ToastUtils.shortToast(getString(R.string.fund_qxzskh),mContext);
                return;
            }
            bankInfo.withdrawBranch = selectedCity.withdrawBranches.get(0);
        } else {
            bankInfo.withdrawBranch = selectedBranch;
        }

        // Whichever branch was chosen or defaulted must carry a swift code before it is accepted.
        if (!hasSwiftCode(bankInfo.withdrawBranch)) {
            ToastUtils.shortToast(getString(R.string.fund_qxzskh),mContext);
            return;
        }

        bankInfo.bankCode = StringUtil.nullSpaceStr(bankCodeEdit.getText().toString());
        // Repeated taps while the dialog is already open do not call show again.
        if (!confirmDialog.isShowing()){
            confirmDialog.show();
        }
    }

    /**
     * Returns null rather than an empty list for a null or empty map; callers check for null
     * before opening the picker.
     */
    private ArrayList toProvinceList(Map cityMap) {
        if (cityMap == null || cityMap.size() <= 0) {
            return null;
        }
        ArrayList list = new ArrayList();
        Iterator<Map.Entry> iterator = cityMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<Map<String, List>>> entry = iterator.next();
            WithdrawProvince province = new WithdrawProvince();
            province.province = entry.getKey();
            ArrayList<Map<String, List>> cities = entry.getValue();
            // Each element of a province's list is a one-city map, converted by toWithdrawCity and
            // appended in list order.
            for (Map<String, List> city : cities) {
                province.addCity(toWithdrawCity(city));
            }
            list.add(province);
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the subscription stops a destroyed screen from receiving bus events.
        RxSubscriptions.getInstance().remove(busSubscription);
    }
}
