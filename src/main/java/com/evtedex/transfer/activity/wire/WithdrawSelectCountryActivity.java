/*
 * Lets the user choose a withdrawal country and, for country codes CHN and HKG, a bank, then
 * passes the pair to a next screen. Country and bank lists are read first from SharedPreferences
 * through SPUtility and refreshed from TransferNetManager. A network load opens its popup only
 * when started with showLoading true, which the click handlers do when no cached list is in
 * memory. The popup listeners set selectedCountry and selectedBank, which buildTransferBankInfo
 * checks after the next button's business config check completes. An RxBus event with tag 10
 * closes the screen.
 */
package com.evtedex.transfer.activity.wire;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.http.jsonParserUtils.JsonUtils;
import com.evtedex.commonlib.interfaces.Subscriber;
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

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现选择国家页
 */
public class WithdrawSelectCountryActivity extends BaseActivity {
    private SelectView countrySelectView;//选择国家
    private SelectView bankSelectView;//选择银行
    private AccountButton nextButton;

    private TopMessageLay topMessageLay;
    private View rootView;
    /**
     * Kept in the same order as countries, so a popup row name can be mapped back with
     * findCountryByName.
     */
    private ArrayList<String> countryNames;
    private ArrayList<String> bankNames;
    private ArrayList<WithDrawCountry> countries;
    private ArrayList<WithDrawBank> banks;
    private StringSelectPopWindows countryPopWindows;
    private StringSelectPopWindows bankPopWindows;
    /**
     * Built in initListener; the popup helpers do nothing while these are null.
     */
    private InterfaceString countrySelectListener, bankSelectListener;

    /**
     * Starts as an empty WithDrawCountry in initData, so handlers can read name and code without a
     * null check; an empty name means no country is chosen.
     */
    private WithDrawCountry selectedCountry;
    /**
     * Replaced by an empty object on every country change; code -1 marks the placeholder bank made
     * for countries other than CHN and HKG.
     */
    private WithDrawBank selectedBank;

    private TransferBankInfo transferBankInfo;
    /**
     * Read from the "withdraw_type" extra; only "security_first_withdraw" lets
     * buildTransferBankInfo return a result.
     */
    private String withdrawType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come first because initTitle and initListener use its views, and initTitle
        // reads withdrawType set by initData; the final call refreshes the country cache without
        // showing anything.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_select_country);
        initView();
        initData();
        initTitle();
        initListener();
        subscribeFinishEvent();
        loadCountries(false);
    }

    /**
     * With showLoading true this shows the spinner, replaces countries and countryNames and opens
     * the popup; with false it only rewrites the cache, so the in-memory lists keep their old
     * values. Errors are reported only in the visible mode.
     */
    private void loadCountries(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        mCompositeSubscription.add(TransferNetManager.getIns().getWithDrawSupportCountries()
                .subscribeWith(new Subscriber<ArrayList<WithDrawCountry>>() {
                    @Override
                    public void onNext(ArrayList<WithDrawCountry> countryList) {
                        // A null or empty response changes neither the cache nor the fields.
                        if (countryList != null && countryList.size() > 0) {
                            if (showLoading) {
                                countries = countryList;
                                countryNames = toCountryNames(countryList);
                                showCountryPopup(countryNames, countrySelectListener);
                            }
                            // Stored as JSON under "country_key"; initData reads it back with
                            // JsonUtils.getBeanList on the next creation.
                            SPUtility.add2SP("country_key", new Gson().toJson(countryList));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (showLoading) {
                            dissmissLoading();
                            showError(ErrorUtils.checkErrorType(t, mContext));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (showLoading) dissmissLoading();
                    }
                }));

    }

    /**
     * A new popup is built on each call and shown only while rootView is attached to a window. The
     * current country's row is preselected; if its name is not in the list, indexOf gives -1 and
     * that value is passed on.
     */
    private void showCountryPopup(ArrayList<String> stringList, InterfaceString interfaceString) {
        if (stringList != null && stringList.size() > 0 && interfaceString != null) {
            countryPopWindows = new StringSelectPopWindows(this, stringList, interfaceString);
            if (rootView != null && rootView.isAttachedToWindow()) {
                countryPopWindows.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                if (selectedCountry != null && !TextUtils.isEmpty(selectedCountry.name)) {
                    int selectIndex = stringList.indexOf(selectedCountry.name);
                    countryPopWindows.setSelectionIndex(selectIndex);
                }
            }
        }
    }

    /**
     * Same as showCountryPopup, for the bank list and selectedBank.
     */
    private void showBankPopup(ArrayList<String> stringList, InterfaceString interfaceString) {
        if (stringList != null && stringList.size() > 0 && interfaceString != null) {
            bankPopWindows = new StringSelectPopWindows(this, stringList, interfaceString);
            if (rootView != null && rootView.isAttachedToWindow()) {
                bankPopWindows.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                if (selectedCountry != null && !TextUtils.isEmpty(selectedBank.name)) {
                    int selectIndex = stringList.indexOf(selectedBank.name);
                    bankPopWindows.setSelectionIndex(selectIndex);
                }
            }
        }
    }

    /**
     * Returns null after a toast when a choice is missing, and returns null silently for any other
     * withdrawType, so the next button then does nothing. Example: country code "USA" gets the
     * placeholder bank code -1 named "other" and passes; "CHN" with no bank picked still holds the
     * empty bank from the country listener, so the toast shows.
     */
    private TransferBankInfo buildTransferBankInfo() {
        if (withdrawType.equals("security_first_withdraw")) {
            if (selectedCountry == null || TextUtils.isEmpty(selectedCountry.name)) {
                ToastUtils.shortToast(getString(R.string.bbae_transfer_country_select), mContext);
                return null;
            }
            //如果是中国或香港，一定要选择可支持的银行
            if (!selectedCountry.code.equals("CHN") && !selectedCountry.code.equals("HKG")) {//银行列表只提供：中国及香港国家
                //non-Chn Hkg, 说明用户没有选择银行，直接生成一个input bank
                selectedBank = new WithDrawBank();
                // The next button checks this -1 to open WithdrawInputCityActivity instead of
                // WithdrawSelectCityActivity.
                selectedBank.code = -1;
                selectedBank.name = "other";
            }
            if (selectedBank == null || TextUtils.isEmpty(selectedBank.name)) {//说明用户没有可支持的银行
                ToastUtils.shortToast(getString(R.string.fund_qxzyh), mContext);
                return null;
            }

            if (selectedBank.code == -1) {
                TransferBankInfo tempBankInfo = new TransferBankInfo();
                tempBankInfo.withDrawCountry = selectedCountry;
                tempBankInfo.withDrawBank = selectedBank;
                return tempBankInfo;
            } else {
                TransferBankInfo tempBankInfo = new TransferBankInfo();
                tempBankInfo.withDrawCountry = selectedCountry;
                tempBankInfo.withDrawBank = selectedBank;
                return tempBankInfo;
            }
        }
        // Reached for every withdrawType other than "security_first_withdraw".
        return null;
    }

    /**
     * Mirrors loadCountries for one country; an empty code returns before any request or spinner.
     */
    private void loadBanks(String countryCode, boolean showLoading) {
        if (TextUtils.isEmpty(countryCode)) return;
        if (showLoading) {
            showLoading();
        }
        mCompositeSubscription.add(TransferNetManager.getIns().getApexWireBankByCountry(countryCode)
                .subscribeWith(new Subscriber<ArrayList<WithDrawBank>>() {
                    @Override
                    public void onNext(ArrayList<WithDrawBank> withDrawBanks) {
                        // An empty answer is not cached, so an earlier cached list for this
                        // country stays.
                        if (withDrawBanks != null && withDrawBanks.size() > 0) {
                            if (showLoading) {
                                banks = withDrawBanks;
                                bankNames = toBankNames(banks);
                                showBankPopup(bankNames, bankSelectListener);
                            }
                            //无论showLoading与否，都要缓存银行集合
                            SPUtility.add2SP("bank_key" + countryCode, new Gson().toJson(withDrawBanks));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (showLoading)
                            dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (showLoading) {
                            dissmissLoading();
                            showError(ErrorUtils.checkErrorType(t, mContext));
                        }
                    }
                }));
    }

    /**
     * Keeps input order so row i of the popup matches countries.get(i); null or empty input gives
     * an empty list.
     */
    private ArrayList<String> toCountryNames(List<WithDrawCountry> countries) {
        ArrayList<String> result = new ArrayList<>();
        if (countries != null && countries.size() > 0) {
            for (WithDrawCountry country : countries) {
                result.add(country.name);
            }
        }
        return result;
    }

    private ArrayList<String> toBankNames(List<WithDrawBank> banks) {
        ArrayList<String> result = new ArrayList<>();
        if (banks != null && banks.size() > 0) {
            for (WithDrawBank bank : banks) {
                result.add(bank.name);
            }
        }
        return result;
    }

    /**
     * Linear scan returning the first exact name match, so with duplicate names the earlier entry
     * wins; returns null for an empty name, no list or no match.
     */
    private WithDrawCountry findCountryByName(String name) {
        WithDrawCountry country = null;
        if (!TextUtils.isEmpty(name) && countries != null && countries.size() > 0) {
            for (WithDrawCountry country1 : countries) {
                if (country1.name.equals(name)) {
                    country = country1;
                    break;
                }
            }
        }
        return country;
    }

    /**
     * Same lookup as findCountryByName over banks.
     */
    private WithDrawBank findBankByName(String name) {
        WithDrawBank bank = null;
        if (!TextUtils.isEmpty(name) && banks != null && banks.size() > 0) {
            for (WithDrawBank bank1 : banks) {
                if (bank1.name.equals(name)) {
                    bank = bank1;
                    break;
                }
            }
        }
        return bank;
    }

    private void initData() {
        withdrawType = getIntent().getStringExtra("withdraw_type");
        // Without a withdraw type the screen closes at once.
        if (TextUtils.isEmpty(withdrawType)) {
            finish();
            return;
        }
        countryNames = new ArrayList<>();
        bankNames = new ArrayList<>();
        countries = new ArrayList<>();
        banks = new ArrayList<>();
        // Empty objects rather than null keep later reads of name and code from failing before any
        // choice is made.
        selectedCountry = new WithDrawCountry();
        selectedBank = new WithDrawBank();

        // Seeds the country list from the cache so the first country tap can open the popup
        // without waiting for the network.
        String countryJson = SPUtility.getString2SP("country_key");
        if (!TextUtils.isEmpty(countryJson)) {
            countries = JsonUtils.getBeanList(countryJson, WithDrawCountry.class);
            countryNames = toCountryNames(countries);
        }
    }

    /**
     * Always clears banks and bankNames first, so a country switch never keeps the previous
     * country's banks. Returns true when a cached string exists, even if it parses to no banks; an
     * empty code returns false and clears nothing.
     */
    private boolean loadBanksFromCache(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) return false;
        banks = new ArrayList<>();
        bankNames = new ArrayList<>();
        String bankJsonStr = SPUtility.getString2SP("bank_key" + countryCode);
        if (!TextUtils.isEmpty(bankJsonStr)) {
            banks = JsonUtils.getBeanList(bankJsonStr, WithDrawBank.class);
            bankNames = toBankNames(banks);
            return true;
        }
        return false;
    }

    private Disposable eventDisposable;

    /**
     * Each ComEventBusModel posted on RxBus reaches this screen; tag 10 finishes it. The
     * disposable is registered with the shared RxSubscriptions instance.
     */
    private void subscribeFinishEvent() {
        eventDisposable = RxBus.getInstance().toObservable(ComEventBusModel.class)
                .subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
                    @Override
                    protected void onEvent(ComEventBusModel showProgressModel) {
                        if (showProgressModel.tag == 10) {
                            finish();
                        }
                    }
                });
        RxSubscriptions.getInstance().add(eventDisposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in subscribeFinishEvent.
        RxSubscriptions.getInstance().remove(eventDisposable);
    }

    private void initTitle() {
        // Constant-first equals also copes with a null withdrawType.
        if ("security_first_withdraw".equals(withdrawType)) {
            mTitleBar.setCenterTitleView(getString(R.string.wire_out_title));
            topMessageLay.setTopMessage(R.string.bbae_transfer_tixian, true);
        } else {
            mTitleBar.setCenterTitleView(getString(R.string.transfer_out));
            topMessageLay.setTopMessage(R.string.fund_znsyndtmsfz2, true);
        }
        // The dialog cannot be closed by tapping outside it.
        loadingDialog = DialogUtil.createLoadingDialog(mContext, getString(R.string.loading_now));
        loadingDialog.setCanceledOnTouchOutside(false);
        CustomerServiceManager.getInstance().showCustomerServiceDialog(this, mTitleBar);
    }


    private void initListener() {
        bankSelectListener = new InterfaceString() {
            @Override
            public void selected(int P, String selectName) {
                // The tapped name is shown even when no bank matches; selectedBank changes only on
                // a match.
                bankSelectView.setSelectedText(selectName);
                WithDrawBank tempBank = findBankByName(selectName);
                if (tempBank != null)
                    selectedBank = tempBank;
            }
        };

        countrySelectListener = new InterfaceString() {
            @Override
            public void selected(int P, String selectCountryName) {
                // A name with no matching country leaves every selection and view unchanged.
                WithDrawCountry country = findCountryByName(selectCountryName);
                if (country != null) {
                    selectedCountry = country;
                    countrySelectView.setSelectedText(selectedCountry.name);

                    //每次切换国家后，都需要清空已选择的银行名称
                    bankSelectView.setSelectedText("");
                    // Clearing the bank here is what makes buildTransferBankInfo demand a new bank
                    // for CHN or HKG after a country change.
                    selectedBank = new WithDrawBank();
                    // 只有China、Hkg，才允许用户选择银行
                    if (selectedCountry.code.equals("CHN") || selectedCountry.code.equals("HKG")) {
                        bankSelectView.setVisibility(View.VISIBLE);
                    } else {
                        bankSelectView.setVisibility(View.INVISIBLE);
                        bankSelectView.setVisibility(View.INVISIBLE);
                    }

                    // Loads silently because no popup should open here. Example: picking HKG with
                    // nothing cached caches the banks in the background but leaves bankNames
                    // empty, so the first bank tap calls loadBanks with true and shows the popup.
                    if (!loadBanksFromCache(selectedCountry.code)) {
                        loadBanks(selectedCountry.code, false);
                    }
                }
            }
        };

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is checked and the next screen opened only in onCompleted, after
                // checkBizConfig finishes; an error shows a message and goes nowhere.
                new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
                    @Override
                    public void loading() {
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        dissmissLoading();
                        transferBankInfo = buildTransferBankInfo();
                        if (transferBankInfo != null) {
                            if (transferBankInfo.withDrawBank.code == -1) {
                                Intent intent = new Intent(mContext, WithdrawInputCityActivity.class);
                                intent.putExtra("withdraw_type", withdrawType);
                                intent.putExtra("bank_info", WithdrawSelectCountryActivity.this.transferBankInfo);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, WithdrawSelectCityActivity.class);
                                intent.putExtra("withdraw_type", withdrawType);
                                intent.putExtra("bank_info", WithdrawSelectCountryActivity.this.transferBankInfo);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }
                }, mApiWrapper, mCompositeSubscription).checkBizConfig();
            }
        });

        countrySelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the current country's banks from the cache, picking up a silent refresh;
                // before any country is chosen the code is empty and nothing happens.
                loadBanksFromCache(selectedCountry.code);
                if (countryNames != null && countryNames.size() > 0) {
                    // Cached names open the popup at once; the silent call only updates the cache.
                    showCountryPopup(countryNames, countrySelectListener);
                    //但同时也有需要去同步一遍服务器上是否有些数据发生变化（显示无关）
                    loadCountries(false);
                } else {
                    // No names in memory, so the network result itself opens the popup.
                    loadCountries(true);
                }
            }
        });
        bankSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Banks depend on the country code, so a country must be chosen first.
                if (selectedCountry == null || TextUtils.isEmpty(selectedCountry.name)) {
                    ToastUtils.shortToast(getString(R.string.bbae_transfer_country_select), mContext);
                    return;
                }
                if (bankNames != null && bankNames.size() > 0) {
                    showBankPopup(bankNames, bankSelectListener);

                    //如果缓存中统计直接对用户呈现，但同时也去同步一遍缓存，同步完了可能比较耗时
                    loadBanks(selectedCountry.code, false);
                } else {//如果没缓存，那么同步一遍，并需要显示在界面中
                    loadBanks(selectedCountry.code, true);
                }
            }
        });
    }

    private void initView() {
        nextButton = findViewById(R.id.transfer_select_bank_next_bt);
        topMessageLay = findViewById(R.id.transfer_select_country_top_message);

        // Anchor view for both popups; they are shown at its bottom edge.
        rootView = findViewById(R.id.activity_with_draw_select_country);
        countrySelectView = findViewById(R.id.transfer_select_country_country_ln);
        bankSelectView = findViewById(R.id.transfer_select_country_bank_ln);
    }
}
