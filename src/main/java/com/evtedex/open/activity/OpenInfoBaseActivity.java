/*
 * Screen that collects identity details (first, middle and last name, ID number, sex, birth date
 * and birth country) for the account-opening record of the current open type held by OpenManager.
 * On create it fills the views from that record and from a country list cached in
 * SharedPreferences. It then runs a business-config check, and the check's completion and error
 * callbacks both refresh the country list from the network. Sex, date and country popups only
 * change the text shown in their select views. saveInput later maps that text back to stored codes
 * and persists the record, and checkInput validates the required fields.
 */
package com.evtedex.open.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ScrollView;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.jsonParserUtils.JsonUtils;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.TopMessageView;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.InterfaceString;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.openaccount.StringSelectPopWindows;
import com.evtedex.commonlib.view.openaccount.USDatePickerDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.model.CountryModel;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;
import com.google.gson.Gson;
import com.orhanobut.logger.LoggerOrhanobut;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OpenInfoBaseActivity extends OpenBaseActivity {

    public HintEditText mFirstNameEt, mLastNameEt;
    public HintEditText mSSNEt,mTaxEt;
    public HintEditText mMiddleNameEt;
    public SelectView mSexSl;
    public SelectView mBirthSl;
    public SelectView mCountrySl;
    public SelectView mDocumentTypeSl;

    /**
     * Built lazily on the first tap and reused afterwards, so its starting date comes from
     * mData.birthday as it was at that first tap.
     */
    private USDatePickerDialog birthDatePicker;
    private StringSelectPopWindows sexPopWindow;
    private StringSelectPopWindows countryPopWindow;
    /**
     * Order matters: index 0 (boy) pairs with sex code "0" and index 1 (girl) with "1", since the
     * sex listener preselects by parsing the stored code as an index.
     */
    private ArrayList<String> sexOptions;
    /**
     * Stays null until a stored birthday is parsed or the user picks a date; saveInput formats it
     * into mData.birthday.
     */
    private Calendar birthCalendar;
    /**
     * Filled from the JSON cache or from the network; it is null when neither has supplied data
     * yet.
     */
    private ArrayList<CountryModel> birthCountryList;
    /**
     * Record for OpenManager's current type, read in initData; saveInput uses its own local record
     * for whatever type it is given.
     */
    public OpenAccountAllFilled mData;
    public TopMessageView topMessageView;
    public AccountButton mNextBt;

    public ScrollView mRoot;
    /**
     * Names last built for the country popup, in the order the popup shows them, so indexOf gives
     * the row to preselect.
     */
    private ArrayList<String> countryNames;

    /**
     * Views must be found before initData fills them, and listeners are set after initData because
     * they read mData and sexOptions.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ssninfo);

        initTitle();
        initView();
        initData();
        initListener();

        // The loading callback does nothing; success and error both fetch the country list
        // quietly, so the list is refreshed whatever the config outcome.
        BbaeBusinessConfigManager bbaeBusinessConfigManager = new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
            @Override
            public void loading() {

            }

            @Override
            public void onCompleted() {
                fetchBirthCountryList(false);
            }

            @Override
            public void onError(Throwable e) {
                fetchBirthCountryList(false);
            }
        }, mApiWrapper, mCompositeSubscription);
        bbaeBusinessConfigManager.checkBizConfig();

        // Runs alongside the config and country requests; its result is stored only in
        // OpenManager.
        loadSurveyQuestions();
    }

    private void initTitle () {
        mTitleBar.setCenterTitleView(getString(R.string.title_idcard));
    }

    private void initView() {
        mFirstNameEt = findViewById(R.id.open_ssn_base_info_first_name_edit);
        mLastNameEt = findViewById(R.id.open_ssn_base_info_last_name_edit);
        mSSNEt = findViewById(R.id.open_ssn_base_info_ssn_edit);
        mTaxEt = findViewById(R.id.open_ssn_base_info_tax_edit);
        mMiddleNameEt = findViewById(R.id.open_ssn_base_info_middle_name_edit);
        mSexSl = findViewById(R.id.open_ssn_base_info_sex_select);
        mBirthSl = findViewById(R.id.open_ssn_base_info_birthday_select);
        mCountrySl = findViewById(R.id.open_ssn_base_info_country_select);
        mDocumentTypeSl = findViewById(R.id.open_ssn_base_info_document_type_select);
        topMessageView = findViewById(R.id.open_base_info_top);
        mNextBt = findViewById(R.id.open_ssn_base_info_next_bt);
        mRoot = findViewById(R.id.open_ssn_base_info_root_scroll);
    }

    private void initData() {
        mData = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        mFirstNameEt.setText(mData.firstName);
        mLastNameEt.setText(mData.lastName);
        mSSNEt.setText(mData.idNumber);
        mMiddleNameEt.setText(mData.midName);

        sexOptions = new ArrayList<>();
        sexOptions.add(getString(R.string.open_boy));
        sexOptions.add(getString(R.string.open_girl));
        // The stored birthday is parsed with the df_statement pattern into birthCalendar, so
        // saving again keeps it even if the picker is never opened.
        if (mData != null && !TextUtils.isEmpty(mData.birthday)) {
            Date date = DateUtils.parse(mData.birthday, DateUtils.df_statement);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            birthCalendar = calendar;
            mBirthSl.setSelectedText(DateManager.getIns().parseYMDHorizontalWithDate(birthCalendar.getTime()));
        }
        // Code "0" shows boy and "1" shows girl; any other code leaves the select empty, which
        // checkInput then rejects.
        if (mData != null && !TextUtils.isEmpty(mData.sex)) {
            if (mData.sex.equals("0")) {
                mSexSl.setSelectedText(getString(R.string.open_boy));
            } else if (mData.sex.equals("1")) {
                mSexSl.setSelectedText(getString(R.string.open_girl));
            }
        }

        // Only the cache is read here; a fresher list arrives later through fetchBirthCountryList.
        loadCountryInfo();
    }

    // 加载国家信息
    private void loadCountryInfo() {
        loadCountryListFromCache();
        showSelectedCountry();

    }

    /**
     * Maps the stored birthPlace code to a display name, and only writes it when a match with a
     * non-empty name exists; otherwise the view is left as it is.
     */
    private void showSelectedCountry() {
        if (birthCountryList != null && mData != null && !TextUtils.isEmpty(mData.birthPlace)) {
            CountryModel countryModel = findCountryByCode(mData.birthPlace, birthCountryList);
            if (countryModel != null && !TextUtils.isEmpty(countryModel.name)) {
                mCountrySl.setSelectedText(countryModel.name);
            }
        }
    }

    /**
     * Uses the same key that fetchBirthCountryList writes Gson JSON to; a missing or empty value
     * leaves birthCountryList untouched.
     */
    private void loadCountryListFromCache () {
        String countryString = SPUtility.getString2SP("open_birth_country_list");
        if (!TextUtils.isEmpty(countryString)) {
            birthCountryList = JsonUtils.getBeanList(countryString, CountryModel.class);
        }
    }

    private void initListener() {
        mSexSl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure, such as a non-numeric stored sex code making parseInt throw, is
                // only logged and the tap does nothing more.
                try {
                    if (sexPopWindow == null) {
                        createSexPopup();
                    }
                    sexPopWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
                    // Preselects from the saved code, not from the current on-screen choice, e.g.
                    // a stored "1" highlights row 1 (girl).
                    if (!TextUtils.isEmpty(mData.sex)) {
                        sexPopWindow.setSelect(Integer.parseInt(mData.sex));
                    }
                } catch (Exception e) {
                    LoggerOrhanobut.e("open account sex select error");
                }

            }
        });

        mBirthSl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (birthDatePicker == null) {
                    createBirthDatePicker(mData.birthday);
                }
                birthDatePicker.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
            }
        });

        mCountrySl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no list yet, the fetch shows a loading spinner and opens the popup itself
                // when data arrives.
                if (birthCountryList == null || birthCountryList.size() <= 0) {
                    fetchBirthCountryList(true);
                } else {
                    showCountryPopup();
                }
            }
        });
        mFirstNameEt.setOnlysEnglishOrPinYin();
        mLastNameEt.setOnlysEnglishOrPinYin();
        mMiddleNameEt.setOnlysEnglishOrPinYin();
    }

    /**
     * Copies the view values into the record for openType, converting country name and sex text
     * back to codes. Fields are written and the record is saved even when validation fails; the
     * return value is false when the country name has no match or no sex is chosen.
     */
    public boolean saveInput(int openType){
        boolean check = true;
        OpenAccountAllFilled mData = OpenManager.getIns().getAllFilled(openType);
        mData.lastName = mLastNameEt.getText().toString();
        mData.firstName = mFirstNameEt.getText().toString();
        mData.idNumber = mSSNEt.getText().toString();
        mData.midName = mMiddleNameEt.getText().toString();
        // Fails when the list is still null or the shown name is not in it, e.g. a name cached
        // from an older list.
        CountryModel countryModel = findCountryByName(mCountrySl.getSelectedText().toString(), birthCountryList);
        if (countryModel != null) {
            mData.birthPlace = countryModel.code;
        } else {
            check = false;
        }
        String selectSex = mSexSl.getSelectedText();
        if (selectSex.equals(getString(R.string.open_boy))) {
            mData.sex = "0";
        } else if (selectSex.equals(getString(R.string.open_girl))) {
            mData.sex = "1";
        } else {
            check = false;
        }

        // Written whether or not a birth date was ever set.
        mData.birthday = DateUtils.getFormatFormCalendar(birthCalendar);
        if(!check){
            ToastUtils.showToast(this,"retry");
        }
        // Saved before returning, so partial input is kept even when check is false.
        OpenManager.getIns().saveAllFilled();
        return check;
    }

    /**
     * The default date is today moved back 18 years, e.g. year Y becomes Y - 18. A parseable
     * stored birthday replaces that default.
     */
    private void createBirthDatePicker (String birthday) {
        Date date = null;
        if (!TextUtils.isEmpty(birthday)) {
            date = DateUtils.parse(birthday, DateUtils.df_statement);
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18);
        if (date != null) {
            calendar.setTime(date);
        }

        // The listener keeps the same Calendar object and hands it to birthCalendar, so later
        // picks change that one instance.
        this.birthDatePicker = new USDatePickerDialog(this, new USDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // DatePicker months are zero-based, the same as Calendar.set, so no adjustment is
                // made; time-of-day fields are left unchanged.
                calendar.set(i, i1, i2);
                birthCalendar = calendar;
                mBirthSl.setSelectedText(DateManager.getIns().parseYMDHorizontalWithDate(birthCalendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The chosen text only goes to the select view; mData.sex changes only when saveInput runs.
     */
    private void createSexPopup () {
        sexPopWindow = new StringSelectPopWindows(this, sexOptions, new InterfaceString() {
            @Override
            public void selected(int index, String result) {
                mSexSl.setSelectedText(result);
            }
        });
    }

    // 获取出生地国家列表
    private void fetchBirthCountryList(final boolean withLoading) {
        if (withLoading) {
            showLoading();
        }
        mCompositeSubscription.add(OpenNetManager.getIns().getBirthCountryList().subscribeWith(new Subscriber<ArrayList<CountryModel>>() {

            @Override
            public void onCompleted() {
                if (withLoading) {
                    dissmissLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (withLoading) {
                    dissmissLoading();
                    showError(ErrorUtils.checkErrorType(e, mContext));
                }
            }

            @Override
            public void onNext(ArrayList<CountryModel> objects) {
                // Both branches store the list and overwrite the cache; only a user-triggered
                // fetch opens the popup.
                if (withLoading) {
                    birthCountryList = objects;
                    SPUtility.add2SP("open_birth_country_list", new Gson().toJson(objects));
                    showCountryPopup();
                } else {
                    birthCountryList = objects;
                    SPUtility.add2SP("open_birth_country_list", new Gson().toJson(objects));
                }
                // Restores the saved country only if the user has not already chosen one, so a
                // manual choice is not overwritten.
                if (TextUtils.isEmpty(mCountrySl.getSelectedText())) {
                    showSelectedCountry();
                }
            }
        }));
    }

    /**
     * Returns names with the smart config's default country moved to the front and the rest in
     * their original order. For example, [A, B, C] with C's code as the default gives [C, A, B]. A
     * null or empty input gives an empty list.
     */
    private ArrayList<String> getCountryNames(ArrayList<CountryModel> countryModels) {
        ArrayList<String> result = new ArrayList<>();

        if (countryModels != null && countryModels.size() > 0) {
            for (CountryModel countryModel : countryModels) {
                if (BbEnv.getIns().getSmartConfig() != null && !TextUtils.isEmpty(BbEnv.getIns().getSmartConfig().defaultCountryCode) && BbEnv.getIns().getSmartConfig().defaultCountryCode.equals(countryModel.code)) {
                    result.add(0, countryModel.name);
                } else {
                    result.add(countryModel.name);
                }
            }
        }

        return result;
    }

    /**
     * The names are rebuilt on each open, so the popup indices match the current list order.
     */
    private void showCountryPopup () {
        countryNames = getCountryNames(birthCountryList);
        showStringSelectPopup(countryNames, new InterfaceString() {
            @Override
            public void selected(int index, String result) {
                mCountrySl.setSelectedText(result);
            }
        });
    }

    /**
     * Unlike the sex popup, a new window is created each time. Nothing is shown when the options
     * are empty or the callback is null.
     */
    private void showStringSelectPopup(ArrayList<String> options, InterfaceString click) {
        if (options != null && options.size() > 0 && click != null) {
            countryPopWindow = new StringSelectPopWindows(this, options, click);
            countryPopWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
            if (countryNames != null && !TextUtils.isEmpty(mCountrySl.getSelectedText())) {
                countryPopWindow.setSelectionIndex(countryNames.indexOf(mCountrySl.getSelectedText()));
            }
        }
    }

    /**
     * Returns the first item whose code equals the given code, skipping items with a null code; an
     * empty code or null list returns null.
     */
    private CountryModel findCountryByCode (String code, List<CountryModel> countryModels) {
        if (!TextUtils.isEmpty(code) && countryModels != null) {
            for (CountryModel item : countryModels) {
                if (item.code != null && item.code.equals(code)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Same first-match search as findCountryByCode, but by display name; saveInput relies on it to
     * turn the selected text back into a code.
     */
    private CountryModel findCountryByName (String name, List<CountryModel> countryModels) {
        if (!TextUtils.isEmpty(name) && countryModels != null) {
            for (CountryModel item : countryModels) {
                if (item.name != null && item.name.equals(name)) {
                    return item;
                }
            }
        }

        return null;
    }


    /**
     * Checks run in order and stop at the first failure, so only one error is reported at a time.
     * Middle name, tax and document type are not required.
     */
    public boolean checkInput() {
        if (checkHintInput(mFirstNameEt)
                && checkHintInput(mLastNameEt)
                && checkHintInput(mSSNEt)
                && checkSelectInput(mSexSl)
                && checkSelectInput(mBirthSl)
                && checkSelectInput(mCountrySl)
                ) {
            return true;
        }
        return false;
    }

    /**
     * The "$" in the message template is replaced with the view's hint text, and the error is
     * shown as a toast.
     */
    public boolean checkSelectInput(SelectView view) {
        if (TextUtils.isEmpty(view.getSelectedText())) {
            ToastUtils.showToast(this, getString(R.string.open_check_select_error).replace("$", view.getHintText()));
            return false;
        }
        return true;
    }

    /**
     * Unlike selects, a text field shows its error on the field itself.
     */
    public boolean checkHintInput(HintEditText view) {
        if (TextUtils.isEmpty(view.getText())) {
            view.setErrorMessage(getString(R.string.open_check_input_error).replace("$", view.getHinText()));
            return false;
        }
        return true;
    }
    /**
     * The request uses the current type and the citizenship already stored in its record. Errors
     * are ignored, and a null result leaves any existing list in OpenManager unchanged.
     */
    private void loadSurveyQuestions() {
        mCompositeSubscription.add(
                OpenNetManager.getIns()
                        .getSurveyQuestions(OpenManager.getIns().currentType,
                                OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).citizenship,
                                "SURVEY_QUESTION")
                        .subscribeWith(new Subscriber<ArrayList<LikeTestModel>>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(ArrayList<LikeTestModel> objects) {
                                if (objects != null) {
                                    OpenManager.getIns().setLikeTestModelList(OpenManager.getIns().currentType, objects);
                                }
                            }
                        })
        );
    }
}
