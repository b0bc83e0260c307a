/*
 * Lets the user pick a nationality and, unless that nationality is USA, a country of residence,
 * then asks the server which identity documents apply and opens the matching entry page. The
 * country list comes first from a shared-preferences cache and is then refreshed from the network
 * once the business config check ends; each fetch rewrites the cache. Picks are stored as country
 * codes in the OpenManager singleton. restoreSelectedCountries reads them back after initData,
 * after a server prefill and after a list fetch while no nationality text is shown.
 * updateLiveCountryVisibility keeps the residence picker and checkbox in step with the picks, and
 * submitSelection turns them into a checkAccountType request whose answer chooses the next screen.
 */
package com.evtedex.open.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.jsonParserUtils.JsonUtils;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.openaccount.InterfaceString;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.openaccount.StringSelectPopWindows;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.alert.OpenAlertActivity;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.model.OpenSupportCountry;
import com.evtedex.open.model.OpenTypeBean;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 选择国籍与居住地页面。
 */
public class OpenSelectCountryActivity extends OpenBaseActivity {
    private SelectView nationalitySelectView;
    private SelectView liveCountrySelectView;
    private CheckBox usaCheckBox;
    private AccountButton mNextBt;
    private RelativeLayout mRootRl;

    /**
     * Country list from the cache or the server; it stays null until one of them supplies it, and
     * while it is null a picker click fetches the list before opening.
     */
    private ArrayList<OpenSupportCountry> countryList;
    /**
     * Display names last handed to the picker, rebuilt on every picker open because their order
     * can differ from countryList.
     */
    private ArrayList<String> countryNames;

    /**
     * Current picks; null means not chosen. They are matched by code when restored and by display
     * name when picked.
     */
    private OpenSupportCountry selectedNationality;
    private OpenSupportCountry selectedLiveCountry;

    private StringSelectPopWindows selectPopWindow;
    /**
     * Picker callbacks built in initListener; the click handlers that use them are registered
     * later in that same method, so they exist before any picker can open.
     */
    private InterfaceString nationalityCallback;
    private InterfaceString liveCountryCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must come before initData because restoring writes into the views, and initData
        // runs before initListener so any checkbox change made while restoring does not reach the
        // listener or alter the stored people type.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_select_nationality);
        initTitle();
        initView();
        initData();
        initListener();
        fetchAllFilled();
        // When the config check ends, with success or error, the list is refreshed without a
        // spinner; in that mode no picker opens, so the nationality flag has no effect.
        new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
            @Override
            public void loading() {
            }

            @Override
            public void onCompleted() {
                fetchCountryList(false, true);
            }

            @Override
            public void onError(Throwable throwable) {
                fetchCountryList(false, true);
            }
        }, mApiWrapper, mCompositeSubscription).checkBizConfig();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.open_title_open));
    }

    private void initView() {
        nationalitySelectView = findViewById(R.id.open_select_nationality_select_view);
        liveCountrySelectView = findViewById(R.id.open_select_live_country_select_view);
        usaCheckBox = findViewById(R.id.open_check_usa_check_box);
        mNextBt = findViewById(R.id.open_select_nationality_next_bt);
        mRootRl = findViewById(R.id.open_select_nationality_root_rl);
    }

    private void initData() {
        loadCountryListFromCache();
        restoreSelectedCountries();
    }

    /**
     * A stored code with no match, or no list yet, leaves that pick and its text unchanged.
     * Visibility is re-derived at the end so the residence row fits the restored nationality.
     */
    private void restoreSelectedCountries() {
        OpenSupportCountry nationality = findCountryByCode(OpenManager.getIns().getNationality());
        if (nationality != null) {
            selectedNationality = nationality;
            nationalitySelectView.setSelectedText(selectedNationality.name);
        }

        OpenSupportCountry liveCountry = findCountryByCode(OpenManager.getIns().getCurrentLiveCountry());
        if (liveCountry != null) {
            selectedLiveCountry = liveCountry;
            liveCountrySelectView.setSelectedText(selectedLiveCountry.name);
        }
        updateLiveCountryVisibility();
    }

    /**
     * Linear search returning the first match; null for an empty code or an absent or empty list.
     */
    private OpenSupportCountry findCountryByCode(String code) {
        if (countryList != null && countryList.size() > 0 && !TextUtils.isEmpty(code)) {
            for (OpenSupportCountry item : countryList) {
                if (item.code.equals(code)) {
                    return item;
                }
            }
        }
        return null;
    }

    private void initListener() {
        // The picker reports only a display name, so it is resolved back to a country by name, and
        // the code is saved to OpenManager at once so it outlasts this page.
        nationalityCallback = new InterfaceString() {
            @Override
            public void selected(int selectItem, String selectString) {
                OpenSupportCountry selected = findCountryByName(selectString);
                if (selected != null) {
                    selectedNationality = selected;
                    nationalitySelectView.setSelectedText(selectedNationality.name);
                    OpenManager.getIns().setNationality(selectedNationality.code);
                    updateLiveCountryVisibility();
                }
            }
        };

        liveCountryCallback = new InterfaceString() {
            @Override
            public void selected(int selectItem, String selectString) {
                OpenSupportCountry selected = findCountryByName(selectString);
                if (selected != null) {
                    selectedLiveCountry = selected;
                    liveCountrySelectView.setSelectedText(selectedLiveCountry.name);
                    OpenManager.getIns().setLiveCountry(selectedLiveCountry.code);
                    updateLiveCountryVisibility();
                }
            }
        };

        // Stores people type 1 when checked and 2 when unchecked. It fires on every change of
        // checked state, including setChecked calls from updateLiveCountryVisibility.
        usaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    OpenManager.getIns().setPeopleType(1);
                } else {
                    OpenManager.getIns().setPeopleType(2);
                }
            }
        });

        mNextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error template has each '$' replaced with the picker's hint text.
                if (selectedNationality == null) {
                    ToastUtils.showToast(OpenSelectCountryActivity.this, getString(R.string.open_check_select_error).replace("$", nationalitySelectView.getHintText()));
                    return;
                }
                // Residence is required only while its picker is visible; a USA nationality hides
                // it.
                if (liveCountrySelectView.getVisibility() == View.VISIBLE && selectedLiveCountry == null) {
                    ToastUtils.showToast(OpenSelectCountryActivity.this, getString(R.string.open_check_select_error).replace("$", liveCountrySelectView.getHintText()));
                    return;
                }
                submitSelection();
            }
        });

        nationalitySelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no list yet, it is fetched with a spinner and this picker opens once it
                // arrives.
                if (countryList != null) {
                    showCountryPicker(nationalityCallback, selectedNationality);
                } else {
                    fetchCountryList(true, true);
                }
            }
        });

        liveCountrySelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countryList != null) {
                    showCountryPicker(liveCountryCallback, selectedLiveCountry);
                } else {
                    fetchCountryList(true, false);
                }
            }
        });
    }

    /**
     * With no nationality chosen, the views are left in whatever state they already have.
     */
    private void updateLiveCountryVisibility() {
        if (selectedNationality == null || TextUtils.isEmpty(selectedNationality.code)) {
            return;
        }

        if (selectedNationality.code.equals("USA")) {
            // 美籍：不需要选择居住地，也不需要勾选
            liveCountrySelectView.setVisibility(View.GONE);
            // Clearing the residence makes submitSelection take the USA-nationality branch.
            // Unchecking a checked box also fires its listener, which stores people type 2.
            liveCountrySelectView.setSelectedText("");
            selectedLiveCountry = null;
            usaCheckBox.setVisibility(View.GONE);
            usaCheckBox.setChecked(false);
            return;
        }

        // For any other nationality the residence picker is shown, and the checkbox only while the
        // residence is USA. Example: nationality CHN, residence USA, stored people type 1 gives a
        // visible, checked box.
        liveCountrySelectView.setVisibility(View.VISIBLE);
        if (selectedLiveCountry != null && !TextUtils.isEmpty(selectedLiveCountry.code) && selectedLiveCountry.code.equals("USA")) {
            // A box that was hidden is unchecked before it is shown again. It is then re-checked
            // only if the stored people type was 1 before that, so the earlier answer survives.
            boolean wasChecked = OpenManager.getIns().getPeopleType() == 1;
            if (usaCheckBox.getVisibility() == View.GONE) {
                usaCheckBox.setChecked(false);
            }
            usaCheckBox.setVisibility(View.VISIBLE);
            if (wasChecked) {
                usaCheckBox.setChecked(true);
            }
        } else {
            usaCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Example: nationality CAN with residence USA sends ("CAN", "USA", 1, 1) when the box is
     * checked and ("CAN", "USA", 0, 2) when it is not. Residence GBR sends ("CAN", "GBR", -1, 3).
     * Nationality USA sends ("USA", "", -1, 4).
     */
    private void submitSelection() {
        if (selectedNationality == null) {
            return;
        }
        String nationalityCode = selectedNationality.code;
        if (TextUtils.isEmpty(nationalityCode)) {
            return;
        }
        // 最后一个参数是随后传给 SSN 页面的人员类型
        if (nationalityCode.equals("USA")) {
            checkAccountType(selectedNationality.code, "", -1, 4);
        } else if (selectedLiveCountry != null && !TextUtils.isEmpty(selectedLiveCountry.code)) {
            if (selectedLiveCountry.code.equals("USA")) {
                if (usaCheckBox.isChecked()) {
                    checkAccountType(selectedNationality.code, selectedLiveCountry.code, 1, 1);
                } else {
                    checkAccountType(selectedNationality.code, selectedLiveCountry.code, 0, 2);
                }
            } else {
                checkAccountType(selectedNationality.code, selectedLiveCountry.code, -1, 3);
            }
        } else {
            // Reached when the nationality is not USA but no residence with a code has been
            // chosen.
            ToastUtils.showToast(this, getString(R.string.open_check_select_error).replace("$", liveCountrySelectView.getHintText()));
        }
    }

    /**
     * currentType 1 marks the SSN route, and residence is written as USA here whatever the
     * residence pick holds.
     */
    private void goToSsnInfo(String nationalityCode, int peopleType) {
        OpenManager.getIns().currentType = 1;
        OpenManager.getIns().setPeopleType(peopleType);
        OpenManager.getIns().setNationality(nationalityCode);
        OpenManager.getIns().setLiveCountry("USA");
        startActivity(new Intent(mContext, OpenSSNInfoActivity.class));
    }

    /**
     * currentType is kept when it is already 2, 3 or 4. Otherwise it is taken from the saved
     * OPEN_CURRENT_TYPE_KEY value if that is 2, 3 or 4, else -1. Example: currentType 0 with saved
     * value 3 gives 3, and with saved value 0 gives -1.
     */
    private void goToPassportInfo(String nationalityCode, String idDocTypes) {
        int currentType = OpenManager.getIns().currentType;
        if (currentType == 2 || currentType == 3 || currentType == 4) {
            // 已是护照类类型，保持不变
        } else {
            int type = OpenManager.getIns().getOpenDataIntFromSpByKey("OPEN_CURRENT_TYPE_KEY");
            if (type == 2) {
                OpenManager.getIns().currentType = 2;
            } else if (type == 3) {
                OpenManager.getIns().currentType = 3;
            } else if (type == 4) {
                OpenManager.getIns().currentType = 4;
            } else {
                OpenManager.getIns().currentType = -1;
            }
        }
        // This route always stores people type 3, replacing the value set by the checkbox.
        OpenManager.getIns().setPeopleType(3);
        OpenManager.getIns().setNationality(nationalityCode);
        OpenManager.getIns().setLiveCountry(selectedLiveCountry != null ? selectedLiveCountry.code : "");

        Intent intent = new Intent(mContext, OpenPassportActivity.class);
        intent.putExtra("OPEN_INTENT_SUPPORT_TYPE", idDocTypes);
        startActivity(intent);
    }

    /**
     * The ID-card route sets currentType 0, people type 3 and nationality CHN, whatever
     * nationality was picked.
     */
    private void goToIdCardInfo() {
        OpenManager.getIns().currentType = 0;
        OpenManager.getIns().setPeopleType(3);
        OpenManager.getIns().setNationality("CHN");
        OpenManager.getIns().setLiveCountry(selectedLiveCountry != null ? selectedLiveCountry.code : "");
        startActivity(new Intent(mContext, OpenIDCardInfoActivity.class));
    }

    /**
     * Called only from checkAccountType, which submitSelection starts only after confirming a
     * nationality, so selectedNationality is set here.
     */
    private void goToAlert() {
        Intent intent = new Intent(this, OpenAlertActivity.class);
        intent.putExtra("open_intent_alert_type", 1);
        intent.putExtra("open_intent_alert_country", selectedNationality.name);
        startActivity(intent);
    }

    /**
     * An empty cache leaves countryList as it was, which is null when the page first opens.
     */
    private void loadCountryListFromCache() {
        String listString = SPUtility.getString2SP("open_country_list", false);
        if (!TextUtils.isEmpty(listString)) {
            countryList = JsonUtils.getBeanList(listString, OpenSupportCountry.class);
        }
    }

    /**
     * Keeps the list order except that a country whose code equals the smart config default moves
     * to the front. Example: [A, B, C] with C's code as default gives [C, A, B]. If several
     * countries match, the last one ends up first.
     */
    private ArrayList<String> buildCountryNames(ArrayList<OpenSupportCountry> items) {
        ArrayList<String> names = new ArrayList<>();
        if (items == null || items.size() <= 0) {
            return names;
        }
        for (OpenSupportCountry item : items) {
            if (BbEnv.getIns().getSmartConfig() != null && !TextUtils.isEmpty(BbEnv.getIns().getSmartConfig().defaultCountryCode) && BbEnv.getIns().getSmartConfig().defaultCountryCode.equals(item.code)) {
                names.add(0, item.name);
            } else {
                names.add(item.name);
            }
        }
        return names;
    }

    private OpenSupportCountry findCountryByName(String name) {
        if (!TextUtils.isEmpty(name) && countryList != null && countryList.size() > 0) {
            for (OpenSupportCountry item : countryList) {
                if (item.name.equals(name)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The picker receives names rather than countries, so its callbacks resolve picks by name.
     */
    private void showCountryPicker(InterfaceString callback, OpenSupportCountry selectedCountry) {
        countryNames = buildCountryNames(countryList);
        showPopup(countryNames, callback, selectedCountry);
    }

    /**
     * Does nothing for an empty list or a missing callback. Any exception while building or
     * showing the popup is printed and the popup is skipped.
     */
    private void showPopup(ArrayList<String> items, InterfaceString interfaceString, OpenSupportCountry selectedCountry) {
        if (items == null || items.size() <= 0 || interfaceString == null) {
            return;
        }
        try {
            selectPopWindow = new StringSelectPopWindows(this, items, interfaceString);
            selectPopWindow.showAtLocation(mRootRl, Gravity.BOTTOM, 0, 0);
            if (selectedCountry != null && !TextUtils.isEmpty(selectedCountry.name)) {
                // Pre-selects the current pick by its position in the reordered name list, not in
                // countryList.
                selectPopWindow.setSelectionIndex(items.indexOf(selectedCountry.name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loading indicator is dismissed in onCompleted or onError. Routing uses only the first
     * document type and passes the whole list on to the passport page.
     */
    private void checkAccountType(String nationalityCode, String liveCountryCode, int isCan, int peopleType) {
        showLoading();
        mCompositeSubscription.add(OpenNetManager.getIns().checkOpenAccountType(nationalityCode, liveCountryCode, isCan)
                .subscribeWith(new Subscriber<OpenTypeBean>() {
                    @Override
                    public void onCompleted() {
                        dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(OpenTypeBean openTypeBean) {
                        if (openTypeBean.allowable) {
                            if (openTypeBean.idDocs != null && openTypeBean.idDocs.size() > 0) {
                                // 0 opens the ID card page; 2, 3 or 4 opens the passport page; 1
                                // opens the SSN page. Any other value, an empty list or a refusal
                                // opens the alert. Example: idDocs [2, 3] opens the passport page
                                // with extra "2,3".
                                int type = openTypeBean.idDocs.get(0);
                                if (type == 0) {
                                    goToIdCardInfo();
                                } else if (type == 2 || type == 3 || type == 4) {
                                    goToPassportInfo(nationalityCode, joinIdDocs(openTypeBean.idDocs));
                                } else if (type == 1) {
                                    goToSsnInfo(nationalityCode, peopleType);
                                } else {
                                    goToAlert();
                                }
                            } else {
                                goToAlert();
                            }
                        } else {
                            goToAlert();
                        }
                    }
                }));
    }

    /**
     * Example: [2, 4] gives "2,4", [3] gives "3", and null or empty gives "".
     */
    private String joinIdDocs(ArrayList<Integer> idDocs) {
        if (idDocs == null || idDocs.size() == 0) {
            return "";
        }
        StringBuilder line = new StringBuilder();
        for (Integer docType : idDocs) {
            line.append(docType + ",");
        }
        // Each value is appended with a trailing comma, so the final comma is dropped here.
        if (line.length() > 0 && line.lastIndexOf(",") == line.length() - 1) {
            line.deleteCharAt(line.length() - 1);
        }
        return line.toString();
    }

    /**
     * Both modes store the new list and rewrite the cache. Only a user-started fetch, with
     * displayLoading true, shows the spinner, reports errors and then opens the picker named by
     * isForNationality; a background fetch fails silently.
     */
    private void fetchCountryList(boolean displayLoading, boolean isForNationality) {
        if (displayLoading) {
            showLoading();
        }
        mCompositeSubscription.add(OpenNetManager.getIns().getOpenCountryList()
                .subscribeWith(new Subscriber<ArrayList<OpenSupportCountry>>() {
                    @Override
                    public void onCompleted() {
                        if (displayLoading) {
                            dissmissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (displayLoading) {
                            dissmissLoading();
                            showError(ErrorUtils.checkErrorType(e, mContext));
                        }
                    }

                    @Override
                    public void onNext(ArrayList<OpenSupportCountry> openSupportCountries) {
                        if (displayLoading) {
                            countryList = openSupportCountries;
                            SPUtility.add2SP("open_country_list", new Gson().toJson(openSupportCountries), false);
                            if (isForNationality) {
                                showCountryPicker(nationalityCallback, selectedNationality);
                            } else {
                                showCountryPicker(liveCountryCallback, selectedLiveCountry);
                            }
                        } else {
                            countryList = openSupportCountries;
                            SPUtility.add2SP("open_country_list", new Gson().toJson(openSupportCountries), false);
                        }
                        // Picks are restored only while the nationality text is empty, so a choice
                        // already on screen is not overwritten.
                        if (TextUtils.isEmpty(nationalitySelectView.getSelectedText())) {
                            restoreSelectedCountries();
                        }
                    }
                }));
    }

    /**
     * Asks the server for previously entered account data under "OPTIMIZE_ACCOUNT", showing a
     * spinner until the request ends.
     */
    private void fetchAllFilled() {
        showLoading();
        mCompositeSubscription.add(OpenNetManager.getIns().getOpenAllFilled("OPTIMIZE_ACCOUNT")
                .subscribeWith(new Subscriber<OpenAccountAllFilled>() {
                    @Override
                    public void onCompleted() {
                        dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(ErrorUtils.checkErrorType(e, mContext));
                        dissmissLoading();
                    }

                    @Override
                    public void onNext(OpenAccountAllFilled openTypeBean) {
                        // A null response or one with no ID number is ignored. Otherwise it is
                        // stored and initData runs again to reload the cached list and restore the
                        // stored picks.
                        if (openTypeBean == null || TextUtils.isEmpty(openTypeBean.idNumber)) {
                            return;
                        }
                        OpenManager.getIns().setCurrentOpenAllFilled(openTypeBean);
                        initData();
                    }
                }));
    }

    @Override
    public void finish() {
        super.finish();
    }
}
