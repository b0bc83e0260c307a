/*
 * Lets the user pick a withdrawal country and, for countries coded "CHN" or "HKG", a bank, then
 * opens a city step carrying both choices in a TransferBankInfo. Country and bank lists are kept
 * as JSON in SPUtility and refreshed through TransferNetManager. A refresh with progress also
 * replaces the in-memory list and opens a picker, while a silent one only rewrites the cache.
 * Picker listeners, the select views and the Next handler share selectedCountry, selectedBank and
 * the list fields. An RxBus event with tag 10 closes the screen.
 */
package com.evtedex.transfer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.http.jsonParserUtils.JsonUtils;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.transfer.TransferBankInfo;
import com.evtedex.commonlib.model.transfer.WithDrawBank;
import com.evtedex.commonlib.model.transfer.WithDrawCountry;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.task.rxbus.RxSubscriptions;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.openaccount.InterfaceString;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.openaccount.StringSelectPopWindows;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;
import com.evtedex.transfer.net.TransferNetManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class WithdrawSelectCountryActivity extends BaseActivity {

    private AccountButton mBtNext;
    private TopMessageLay topMessageLay;
    /**
     * Starts as an empty WithDrawCountry rather than null, so "nothing chosen" is detected by an
     * empty name. It is replaced only by an entry found in countryList.
     */
    private WithDrawCountry selectedCountry;
    /**
     * Follows the same empty-object convention as selectedCountry. It is reset to an empty bank
     * whenever the country changes. Outside the two bank countries, buildBankInfo swaps it for a
     * bank with code -1 and name "other".
     */
    private WithDrawBank selectedBank;
    private SelectView countrySelectView;
    private SelectView bankSelectView;
    private InterfaceString countrySelectListener;
    private InterfaceString bankSelectListener;
    /**
     * Read from the intent and passed on unchanged to the next screen. An empty value makes
     * initData finish the activity.
     */
    private String withdrawType;
    private TransferBankInfo bankInfo;
    private StringSelectPopWindows countryPopWindow;
    /**
     * Display names built from countryList in the same order. The popup reports a name, which
     * findCountryByName maps back to a country.
     */
    private ArrayList<String> countryNames;
    private View rootView;
    private StringSelectPopWindows bankPopWindow;
    /**
     * Rebuilt from bankList. loadBanksFromCache empties both lists whenever it runs for a
     * non-empty code.
     */
    private ArrayList<String> bankNames;
    private ArrayList<WithDrawCountry> countryList;
    private ArrayList<WithDrawBank> bankList;


    /**
     * initView must run before initTitle and initListener, which use the views it finds. The final
     * silent country fetch only refreshes the cache, so on a first launch with no cache the first
     * tap on the country view still fetches with progress.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_select_country);
        initView();
        initData();
        initTitle();
        initListener();
        subscribeEvents();

        loadCountries(false);
    }

    private void initView() {
        mBtNext = findViewById(R.id.transfer_select_bank_next_bt);
        topMessageLay = findViewById(R.id.transfer_select_country_top_message);
        rootView = findViewById(R.id.activity_with_draw_select_country);

        countrySelectView = findViewById(R.id.transfer_select_country_country_ln);
        bankSelectView = findViewById(R.id.transfer_select_country_bank_ln);
    }

    private void initData() {
        withdrawType = getIntent().getStringExtra("withdraw_type");
        if (TextUtils.isEmpty(withdrawType)) {
            // finish() does not return from onCreate, so the remaining init steps still run with a
            // null type. initTitle's constant-first equals tolerates that null.
            finish();
        } else {
            countryNames = new ArrayList<>();
            bankNames = new ArrayList<>();

            countryList = new ArrayList<>();
            bankList = new ArrayList<>();

            selectedCountry = new WithDrawCountry();
            selectedBank = new WithDrawBank();

            // Load cache countries.
            String countryCache = SPUtility.getString2SP("country_key");
            // Cached countries, as loadCountries writes them under the same key, let the picker
            // open at once without a request.
            if (!TextUtils.isEmpty(countryCache)) {
                countryList = JsonUtils.getBeanList(countryCache, WithDrawCountry.class);
                countryNames = buildCountryNames(countryList);
            }
        }
    }

    private void initTitle() {
        if ("security_first_withdraw".equals(withdrawType)) {
            mTitleBar.setCenterTitleView(getString(R.string.account_zczj));
            topMessageLay.setTopMessage(R.string.bbae_transfer_tixian, true);
        } else {
            mTitleBar.setCenterTitleView(getString(R.string.transfer_out));
            topMessageLay.setTopMessage(R.string.fund_znsyndtmsfz2, true);
        }

        // Created here because the customer-service setup below and every
        // showLoading/dissmissLoading pair use it.
        loadingDialog = DialogUtil.createLoadingDialog(mContext, getString(R.string.loading_now));
        loadingDialog.setCanceledOnTouchOutside(false);
        CustomerServiceManager.getInstance().showCustomerServiceDialog(this, mTitleBar, mHandler, loadingDialog);
    }

    private void initListener() {
        // Maps the chosen name back to a bank. A name not found in bankList updates only the
        // displayed text and keeps the previous selectedBank.
        bankSelectListener = new InterfaceString() {
            @Override
            public void selected(int index, String info) {
                bankSelectView.setSelectedText(info);
                WithDrawBank bank = findBankByName(info);
                if (bank != null) {
                    selectedBank = bank;
                }
            }
        };

        countrySelectListener = new InterfaceString() {
            @Override
            public void selected(int index, String info) {
                WithDrawCountry country = findCountryByName(info);
                if (country != null) {
                    selectedCountry = country;
                    countrySelectView.setSelectedText(selectedCountry.name);

                    // A new country invalidates the bank, so both the shown text and the selection
                    // are cleared.
                    bankSelectView.setSelectedText("");
                    selectedBank = new WithDrawBank();

                    // Only "CHN" and "HKG" offer a bank choice. Elsewhere the bank row is hidden
                    // with INVISIBLE, which keeps its layout space, and buildBankInfo supplies the
                    // "other" bank.
                    if (!selectedCountry.code.equals("CHN") && !selectedCountry.code.equals("HKG")) {
                        bankSelectView.setVisibility(View.INVISIBLE);
                        bankSelectView.setVisibility(View.INVISIBLE);
                    } else {
                        bankSelectView.setVisibility(View.VISIBLE);
                    }


                    // Cache comes first: for code "CHN" this reads key "bank_keyCHN". Only on a
                    // miss is the network asked, and silently, so the result lands in the cache
                    // while bankNames stays empty until the next bank tap fetches with progress.
                    boolean contain = loadBanksFromCache(selectedCountry.code);
                    if (!contain) {
                        loadBanks(selectedCountry.code, false);
                    }
                }
            }
        };

        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap runs a fresh business-config check. loading() shows the spinner,
                // onError hides it and reports the error, and only onCompleted goes on to validate
                // the selection and navigate.
                new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onCompleted() {
                        dissmissLoading();

                        bankInfo = buildBankInfo();
                        if (bankInfo != null) {
                            // Code -1 marks the "other" bank set by buildBankInfo and leads to
                            // free city input; a listed bank leads to city selection. Both screens
                            // receive the type and the bank info.
                            if (bankInfo.withDrawBank.code == -1) {
                                Intent intent = new Intent(mContext, WithdrawInputCityActivity.class);
                                intent.putExtra("withdraw_type", withdrawType);
                                intent.putExtra("bank_info", bankInfo);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, WithdrawSelectCityActivity.class);
                                intent.putExtra("withdraw_type", withdrawType);
                                intent.putExtra("bank_info", bankInfo);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void loading() {
                        showLoading();
                    }
                }, mApiWrapper, mCompositeSubscription).checkBizConfig();
            }
        });

        countrySelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the current country's bank lists from cache. Before any country is
                // chosen the code is empty, so nothing changes.
                loadBanksFromCache(selectedCountry.code);
                if (countryNames != null && countryNames.size() > 0) {
                    // With names already known, the popup opens at once and the silent fetch only
                    // refreshes the cache. New countries therefore appear the next time initData
                    // reads that cache.
                    showCountryPopup(countryNames, countrySelectListener);
                    loadCountries(false); // 加载新数据.
                } else {
                    loadCountries(true);
                }
            }
        });

        bankSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedCountry starts empty, so tapping the bank row before choosing a country
                // only shows the prompt toast.
                if (selectedCountry != null && !TextUtils.isEmpty(selectedCountry.name)) {
                    if (bankNames != null && bankNames.size() > 0) {
                        showBankPopup(bankNames, bankSelectListener);
                        loadBanks(selectedCountry.code, false);
                    } else {
                        loadBanks(selectedCountry.code, true);
                    }
                } else {
                    ToastUtils.shortToast(getString(R.string.bbae_transfer_country_select), mContext);
                }
            }
        });
    }


    /**
     * Returns null after a toast when a required choice is missing, and null for any type other
     * than "security_first_withdraw". In both cases the Next handler stays on this screen.
     */
    private TransferBankInfo buildBankInfo() {
        TransferBankInfo info = null;

        if (withdrawType.equals("security_first_withdraw")) {
            if (selectedCountry == null || TextUtils.isEmpty(selectedCountry.name)) {
                ToastUtils.shortToast(getString(R.string.bbae_transfer_country_select), mContext);
                return null;
            }

            // Set other country to banks
            if (!selectedCountry.code.equals("CHN") && !selectedCountry.code.equals("HKG")) {
                selectedBank = new WithDrawBank();
                selectedBank.code = -1;
                selectedBank.name = "other";
            }

            // For "CHN" or "HKG" with no bank picked, selectedBank is the empty bank set on the
            // country change, so this prompts and returns null.
            if (selectedBank == null || TextUtils.isEmpty(selectedBank.name)) {
                ToastUtils.shortToast(getString(R.string.fund_qxzyh), mContext);
                return null;
            }

            // Either branch packs the selected country and bank together. The caller reads
            // withDrawBank.code to choose the next screen.
            if (selectedBank.code == -1) {
                info = new TransferBankInfo();
                info.withDrawCountry = selectedCountry;
                info.withDrawBank = selectedBank;
            } else {
                info = new TransferBankInfo();
                info.withDrawCountry = selectedCountry;
                info.withDrawBank = selectedBank;
            }


        }

        return info;

    }


    /**
     * showProgress marks a user-driven load: it shows and hides the loading dialog, reports
     * errors, and on success replaces countryList and countryNames and opens the picker. A silent
     * load ignores errors and only writes the cache.
     */
    private void loadCountries(final boolean showProgress) {
        if (showProgress) {
            showLoading();
        }
        Subscription subscription = TransferNetManager.getIns().getWithDrawSupportCountries()
                .subscribe(new Subscriber<ArrayList<WithDrawCountry>>() {
                    @Override
                    public void onCompleted() {
                        if (showProgress) {
                            dissmissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (showProgress) {
                            dissmissLoading();
                            showError(ErrorUtils.checkErrorType(e, mContext));
                        }
                    }

                    @Override
                    public void onNext(ArrayList<WithDrawCountry> responseModels) {
                        handleCountryList(responseModels);

                    }

                    private void handleCountryList(ArrayList<WithDrawCountry> countries) {
                        // A null or empty response changes nothing, so the existing cache and
                        // lists survive an empty reply.
                        if (countries != null && countries.size() > 0) {
                            if (showProgress) {
                                countryList = countries;
                                countryNames = buildCountryNames(countryList);
                                showCountryPopup(countryNames, countrySelectListener);
                            }

                            // Save to SP
                            Gson gson = new Gson();
                            String json = gson.toJson(countries);
                            SPUtility.add2SP("country_key", json);
                        }
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * Follows the same pattern as loadCountries, for one country's banks; an empty code skips the
     * request. Responses are cached per country under "bank_key" plus the code.
     */
    private void loadBanks(final String countryCode, final boolean showProgress) {
        if (!TextUtils.isEmpty(countryCode)) {
            if (showProgress) {
                showLoading();
            }
            Subscription subscription = TransferNetManager.getIns()
                    .getApexWireBankByCountry(countryCode)
                    .subscribe(new Subscriber<ArrayList<WithDrawBank>>() {
                        @Override
                        public void onCompleted() {
                            if (showProgress) {
                                dissmissLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (showProgress) {
                                dissmissLoading();
                                showError(ErrorUtils.checkErrorType(e, mContext));
                            }
                        }

                        @Override
                        public void onNext(ArrayList<WithDrawBank> responseModels) {
                            handleBankList(responseModels);
                        }

                        private void handleBankList(ArrayList<WithDrawBank> banks) {
                            if (banks != null && banks.size() > 0) {
                                if (showProgress) {
                                    bankList = banks;
                                    bankNames = buildBankNames(bankList);
                                    showBankPopup(bankNames, bankSelectListener);
                                }

                                // Save to SP
                                Gson gson = new Gson();
                                String json = gson.toJson(banks);
                                SPUtility.add2SP("bank_key" + countryCode, json);
                            }
                        }
                    });

            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * A new window is built on every call. The previous selection is highlighted by name, and
     * indexOf gives -1 when that name is not in the list.
     */
    private void showCountryPopup(ArrayList<String> countryArray, InterfaceString listener) {
        if (countryArray != null && countryArray.size() > 0 && listener != null) {
            countryPopWindow = new StringSelectPopWindows(this, countryArray, listener);
            countryPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            if (selectedCountry != null && !TextUtils.isEmpty(selectedCountry.name)) {
                int index = countryArray.indexOf(selectedCountry.name);
                countryPopWindow.setSelectionIndex(index);
            }
        }
    }

    private void showBankPopup(ArrayList<String> bankArray, InterfaceString listener) {
        if (bankArray != null && bankArray.size() > 0 && listener != null) {
            bankPopWindow = new StringSelectPopWindows(this, bankArray, listener);
            bankPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            // Preselects the current bank by its name. Since the bank resets to an empty one on
            // each country change, a fresh country opens with no preselected index.
            if (selectedCountry != null && !TextUtils.isEmpty(selectedBank.name)) {
                int index = bankArray.indexOf(selectedBank.name);
                bankPopWindow.setSelectionIndex(index);
            }
        }
    }

    /**
     * Keeps list order and copies duplicate names as they are, so a picked name maps back through
     * findCountryByName to its first matching entry.
     */
    private ArrayList<String> buildCountryNames(List<WithDrawCountry> countries) {
        ArrayList<String> names = new ArrayList<>();
        if (countries != null && countries.size() > 0) {
            for (WithDrawCountry country : countries) {
                names.add(country.name);
            }
        }

        return names;
    }

    private ArrayList<String> buildBankNames(List<WithDrawBank> banks) {
        ArrayList<String> names = new ArrayList<>();
        if (banks != null && banks.size() > 0) {
            for (WithDrawBank bank : banks) {
                names.add(bank.name);
            }
        }

        return names;
    }

    /**
     * A linear scan that returns the first entry with an equal name. It returns null for an empty
     * name or an empty list.
     */
    private WithDrawCountry findCountryByName(String name) {
        if (!TextUtils.isEmpty(name) && countryList != null && countryList.size() > 0) {
            for (WithDrawCountry country : countryList) {
                if (country.name.equals(name)) {
                    return country;
                }
            }
        }

        return null;
    }

    /**
     * Does the same lookup over bankList, which loadBanksFromCache or a progress load in loadBanks
     * fills.
     */
    private WithDrawBank findBankByName(String name) {
        if (!TextUtils.isEmpty(name) && bankList != null && bankList.size() > 0) {
            for (WithDrawBank bank : bankList) {
                if (bank.name.equals(name)) {
                    return bank;
                }
            }
        }

        return null;
    }


    /**
     * Both lists are emptied before the read, so a country with no cache entry ends up with no
     * banks instead of the previous country's. Returns true only when a cached string exists. An
     * empty code leaves the lists untouched and returns false.
     */
    private boolean loadBanksFromCache(String countryCode) {
        boolean contain = false;
        if (!TextUtils.isEmpty(countryCode)) {
            bankList = new ArrayList<>();
            bankNames = new ArrayList<>();

            String bankCache = SPUtility.getString2SP("bank_key" + countryCode);
            if (!TextUtils.isEmpty(bankCache)) {
                contain = true;
                bankList = JsonUtils.getBeanList(bankCache, WithDrawBank.class);
                bankNames = buildBankNames(bankList);
            }
        }

        return contain;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the bus subscription made in subscribeEvents from the shared RxSubscriptions
        // registry.
        RxSubscriptions.getInstance().remove(subscription);
    }

    /**
     * Holds the RxBus subscription, separate from the local request subscriptions in loadCountries
     * and loadBanks.
     */
    private Subscription subscription;

    /**
     * Listens for ComEventBusModel events while the screen lives. Only tag 10 is handled, and it
     * finishes this activity.
     */
    private void subscribeEvents() {
        subscription = RxBus.getInstance().toObservable(ComEventBusModel.class)
                .subscribe(new RxBusSubscriber<ComEventBusModel>() {

                    @Override
                    protected void onEvent(@NonNull ComEventBusModel comEventBusModel) {
                        handleEvent(comEventBusModel);
                    }

                    protected void handleEvent(@NonNull ComEventBusModel comEventBusModel) {
                        if (comEventBusModel.tag == 10) {
                            finish();
                        }
                    }
                });

        RxSubscriptions.getInstance().add(subscription);
    }

}
