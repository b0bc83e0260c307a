/*
 * Process-wide holder of the account-opening state: one OpenAccountAllFilled record per document
 * type, a questionnaire list and a risk-questionnaire list per type, the chosen nationality,
 * residence and person type, and three disclosure flags. Records and selections are saved in the
 * OPEN_DATA_SPACE preference file under keys made from the user id plus a suffix, and are read
 * back when the singleton is built and on a reload event. The setters for nationality, residence
 * and person type write into the record of currentType, so currentType should be set first, as
 * setCurrentOpenAllFilled does. RxBus tags 16, 19 and 22 clear the questionnaires, clear all
 * memory state, or reload from storage.
 */
package com.evtedex.open.utils;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.exception.BBAEException;
import com.evtedex.commonlib.http.jsonParserUtils.JsonUtils;
import com.evtedex.commonlib.interfaces.IDType;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.SharePreferenceUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.model.OpenSupportCountry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.evtedex.open.utils.OpenConstants.*;

public class OpenManager {
    /**
     * Same value as OpenConstants.OPEN_COUNTRY_TW.
     */
    public static final String CODE_TW = "TWN";
    public static final String CODE_HANG_HONG = "HKG";

    /**
     * Questionnaire lists per document type; the aus fields hold the OPEN_TYPE_PASSPORT data. Each
     * is null until it is set or after a clear.
     */
    private ArrayList<LikeTestModel> idCardLikeTests;
    private ArrayList<LikeTestModel> ssnLikeTests;
    private ArrayList<LikeTestModel> ausLikeTests;
    private ArrayList<LikeTestModel> drivingLikeTests;
    private ArrayList<LikeTestModel> twLikeTests;
    /**
     * Risk-questionnaire lists, laid out like the lists above and cleared at the same points.
     */
    private ArrayList<LikeTestModel> idCardRiskLikeTests;
    private ArrayList<LikeTestModel> ssnRiskLikeTests;
    private ArrayList<LikeTestModel> ausRiskLikeTests;
    private ArrayList<LikeTestModel> drivingRiskLikeTests;
    private ArrayList<LikeTestModel> twRiskLikeTests;

    /**
     * 免责声明条件1 是否同意
     */
    public boolean disclosureQ1;

    /**
     * 免责声明条件2 是否同意
     */
    public boolean disclosureQ2;

    /**
     * 免责声明条件3 是否同意
     */
    public boolean disclosureQ3;

    /**
     * Per-type records; getAllFilled creates each one lazily and stamps it with its idType, and
     * updateOpenInfo may reset them to null when nothing is stored.
     */
    private OpenAccountAllFilled idCardFilled;
    private OpenAccountAllFilled ssnFilled;
    private OpenAccountAllFilled ausFilled;
    private OpenAccountAllFilled drivingFilled;
    private OpenAccountAllFilled twFilled;

    /**
     * Starts at OPEN_TYPE_DEFAULT (-1); while it has that value, getAllFilled hands the setters a
     * fresh record that is not stored, so their edits to the record are lost, though the selection
     * strings are still saved.
     */
    @IDType
    public int currentType = OPEN_TYPE_DEFAULT;

    /**
     * Disclosure answers: control person, politically exposed, affiliated with an exchange.
     */
    public boolean check_1, check_2, check_3;

    /**
     * In-memory copies of the saved selections; updateOpenInfo reloads them, and isHomeCountryOf,
     * isLiveCountryOf and getHintAddress read them.
     */
    private String nationality;
    private String liveCountry;
    /**
     * -1 means nothing is stored or the data was cleared, matching the default that
     * getOpenDataIntFromSpByKey returns.
     */
    private int peopleType;

    /**
     * Marker annotation for country-code parameters; with CLASS retention it is not visible
     * through reflection at run time.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Country {
    }

    /**
     * The holder class is initialised on the first call, so the constructor, with its storage
     * reads and bus subscription, runs once, lazily, under the JVM's class-initialisation lock.
     */
    public static OpenManager getIns() {
        return SingletonHolder.INSTANCE;
    }

    //单例模式（静态初始化器）
    private static abstract class SingletonHolder {

        private static final OpenManager INSTANCE = new OpenManager();
    }

    private OpenManager() {
        // Saved state is loaded before subscribing, so a reload event can only arrive after the
        // first load.
        updateOpenInfo();

        RxBus.getInstance().toObservable(ComEventBusModel.class).subscribe(new RxBusSubscriber<ComEventBusModel>() {
            @Override
            protected void onEvent(ComEventBusModel model) {
                //清空问卷
                if (model.tag == 16) {
                    // Tag 16 drops only the questionnaire lists; records, selections and flags
                    // stay.
                    clearLikeTestLists();
                }
                //清空开户数据
                if (model.tag == 19) {
                    // Tag 19 resets memory only; the stored data stays, so a tag 22 event or a new
                    // process brings it back.
                    clearOpenData();
                }

                //重新读取开户数据
                if (model.tag == 22) {
                    // Tag 22 re-reads selections and records from storage, overwriting any unsaved
                    // changes in memory.
                    updateOpenInfo();
                }
            }
        });
    }

    /**
     * Clears both the questionnaire and the risk lists for every type, leaving the filled records
     * untouched.
     */
    private void clearLikeTestLists() {
        idCardLikeTests = null;
        ssnLikeTests = null;
        ausLikeTests = null;
        drivingLikeTests = null;
        twLikeTests = null;

        idCardRiskLikeTests = null;
        ssnRiskLikeTests = null;
        ausRiskLikeTests = null;
        drivingRiskLikeTests = null;
        twRiskLikeTests = null;
    }

    private String buildUserSpKey(String type) {
        // The key is the user id followed by the suffix, or "bbae" followed by the suffix when
        // there is no user id; for example, user "42" with suffix "ssn" gives "42ssn".
        return (!TextUtils.isEmpty(SPUtility.getUserIdCompatibility())
                ? SPUtility.getUserIdCompatibility() : "bbae")
                + type;
    }

    /**
     * Maps a document type to its record key; passport uses the AUSShare suffix, and any other
     * value, including -1, gives an empty key.
     */
    private String buildSpKeyForType(int idType) {
        if (idType == OPEN_TYPE_ID_CARD) {
            return buildUserSpKey(IdCardShare);
        } else if (idType == OPEN_TYPE_PASSPORT) {
            return buildUserSpKey(AUSShare);
        } else if (idType == OPEN_TYPE_SSN) {
            return buildUserSpKey(SSNShare);
        } else if (idType == OPEN_TYPE_DRIVING) {
            return buildUserSpKey(DRIVING_SHARE);
        } else if (idType == OPEN_TYPE_TW) {
            return buildUserSpKey(TW_SHARE);
        }
        return "";
    }

    private void saveFilledToSp(OpenAccountAllFilled filled) {
        // Null records are skipped, so saveAllFilled can pass every field; unlike the int and
        // string savers, this one has no user-id check.
        if (filled == null) {
            return;
        }

        String key = buildSpKeyForType(filled.idType);
        // The whole record is written as Gson JSON and replaces the earlier copy under the same
        // key.
        SharePreferenceUtils.setString(OPEN_DATA_SPACE, key, new Gson().toJson(filled), BbEnv.getApplication());
    }

    private OpenAccountAllFilled loadAllFilled(int type) {
        // Without a user id nothing is read, and null is returned.
        if (!TextUtils.isEmpty(SPUtility.getUserIdCompatibility())) {
            String strAllFilled = SharePreferenceUtils.getString(OPEN_DATA_SPACE, buildSpKeyForType(type), "",
                    BbEnv.getApplication());
            if (!TextUtils.isEmpty(strAllFilled)) {
                try {
                    // A TypeToken gives Gson the target type; malformed JSON is caught and also
                    // yields null, the same as no stored data.
                    return new Gson().fromJson(strAllFilled, new TypeToken<OpenAccountAllFilled>() {
                    }.getType());
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Re-reads and parses the stored country list on every call, then searches it in order for the
     * first entry whose code matches; returns null when there is no list, the code is empty, or
     * nothing matches.
     */
    private OpenSupportCountry findSupportCountry(String code) {
        String countryArrayStr = SPUtility.getString2SP(OPEN_COUNTRY_LIST, false);
        ArrayList<OpenSupportCountry> countries = new ArrayList<>();
        if (!TextUtils.isEmpty(countryArrayStr)) {
            countries = JsonUtils.getBeanList(countryArrayStr, OpenSupportCountry.class);
        }

        if (countries != null && countries.size() > 0 && !TextUtils.isEmpty(code)) {
            for (OpenSupportCountry country : countries) {
                if (country.code.equals(code)) {
                    return country;
                }
            }
        }
        return null;
    }

    private void saveIntToSp(String key, int value) {
        // An empty key is ignored, and without a user id nothing is written, so anonymous
        // selections live only in memory.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (!TextUtils.isEmpty(SPUtility.getUserIdCompatibility())) {
            SharePreferenceUtils.setInt(OPEN_DATA_SPACE, buildUserSpKey(key), value, BbEnv.getApplication());
        }
    }

    private void saveStringToSp(String key, String value) {
        // An empty or null value is not written, so clearing a selection in memory leaves the
        // older stored value, which updateOpenInfo will bring back.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        if (!TextUtils.isEmpty(SPUtility.getUserIdCompatibility())) {
            SharePreferenceUtils.setString(OPEN_DATA_SPACE, buildUserSpKey(key), value, BbEnv.getApplication());
        }
    }

    private String getOpenDataString(String key) {
        // Returns null without a user id and "" when nothing has been stored.
        if (TextUtils.isEmpty(SPUtility.getUserIdCompatibility())
                || TextUtils.isEmpty(key)) {
            return null;
        }
        return SharePreferenceUtils.getString(OPEN_DATA_SPACE,
                buildUserSpKey(key), "", BbEnv.getApplication());
    }

    /************************* how to use ****************************/

    public boolean isHomeCountryOf(@Country String code) {
        // TextUtils.equals is null-safe: a null nationality matches only a null code.
        return TextUtils.equals(nationality, code);
    }

    public boolean isHomeCountryOfUsa() {
        return isHomeCountryOf("USA");
    }

    public boolean isLiveCountryOf(@Country String code) {
        return TextUtils.equals(liveCountry, code);
    }

    public boolean isNotUsa() {
        // True only when neither nationality nor residence is "USA"; with both unset it is true.
        return !isHomeCountryOfUsa() && !isLiveCountryOf("USA");
    }

    /********************************* set get****************************/

    public String getNationalityName(String code) {
        // An empty or null code gives "" without reading the stored list.
        if (TextUtils.isEmpty(code)) {
            return "";
        }

        OpenSupportCountry country = findSupportCountry(code);
        if (country != null && !TextUtils.isEmpty(country.name)) {
            return country.name;
        }
        // Falls back to the raw code when the country is unknown or has no name, so callers always
        // get a displayable string for a non-empty code.
        return code;
    }

    public String getCurrentLiveCountry() {
        return liveCountry;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
        // getAllFilled creates the currentType record if needed; a null nationality is set on the
        // record, but saveStringToSp then skips storing it.
        getAllFilled(currentType).citizenship = nationality;
        saveStringToSp(OPEN_NATIONALITY_KEY, this.nationality);
    }

    public void setLiveCountry(String liveCountry) {
        this.liveCountry = liveCountry;
        // Residence is copied into both the home and the mailing address country of the current
        // record.
        getAllFilled(currentType).setHomeAddressCountry(liveCountry);
        getAllFilled(currentType).setMailAddressCountry(liveCountry);
        saveStringToSp(OPEN_LIVE_COUNTRY_KEY, this.liveCountry);
    }

    /**
     * 选择的人士类型
     *
     * @param type 人士类型
     */
    public void setPeopleType(int type) {
        // Stored as an int even when it is -1, as long as a user id exists.
        this.peopleType = type;
        getAllFilled(currentType).role = peopleType;
        saveIntToSp(OPEN_PEOPLE_TYPE_KEY, this.peopleType);
    }

    public int getPeopleType() {
        return peopleType;
    }

    public String getNationality() {
        return nationality;
    }

    /**
     * Resets every in-memory field to its initial state, including currentType and the disclosure
     * flags; stored data is not touched.
     */
    public void clearOpenData() {
        //全部
        idCardFilled = null;
        ssnFilled = null;
        ausFilled = null;
        drivingFilled = null;
        twFilled = null;

        idCardLikeTests = null;
        ssnLikeTests = null;
        ausLikeTests = null;
        drivingLikeTests = null;
        twLikeTests = null;

        idCardRiskLikeTests = null;
        ssnRiskLikeTests = null;
        ausRiskLikeTests = null;
        drivingRiskLikeTests = null;
        twRiskLikeTests = null;

        currentType = OPEN_TYPE_DEFAULT;

        nationality = null;
        liveCountry = null;
        // -1 is the same value that is read back when no person type is stored.
        peopleType = -1;

        disclosureQ1 = false;
        disclosureQ2 = false;
        disclosureQ3 = false;
    }

    /**
     * Returns null until setLikeTestModelList has filled the type; an unknown type throws, whereas
     * getAllRiskLikeTestModel returns null.
     */
    public ArrayList<LikeTestModel> getAllLikeTestModel(@IDType int type) {
        L.td("OpenManager", "getAllLikeTestModel", type);
        if (type == OPEN_TYPE_ID_CARD) {
            return idCardLikeTests;
        } else if (type == OPEN_TYPE_PASSPORT) {
            return ausLikeTests;
        } else if (type == OPEN_TYPE_SSN) {
            return ssnLikeTests;
        } else if (type == OPEN_TYPE_DRIVING) {
            return drivingLikeTests;
        } else if (type == OPEN_TYPE_TW) {
            return twLikeTests;
        } else {
            throw new BBAEException("unsupported accountType. " + type);
        }
    }

    /**
     * Same mapping as getAllLikeTestModel, with passport read from the aus field.
     */
    public ArrayList<LikeTestModel> getAllRiskLikeTestModel(@IDType int type) {
        if (type == OPEN_TYPE_ID_CARD) {
            return idCardRiskLikeTests;
        } else if (type == OPEN_TYPE_PASSPORT) {
            return ausRiskLikeTests;
        } else if (type == OPEN_TYPE_SSN) {
            return ssnRiskLikeTests;
        } else if (type == OPEN_TYPE_DRIVING) {
            return drivingRiskLikeTests;
        } else if (type == OPEN_TYPE_TW) {
            return twRiskLikeTests;
        } else {
            return null;
        }
    }

    /**
     * Lazily creates and keeps a record for the five known types; for any other type, including
     * -1, each call returns a new record that is not kept, so changes to it are lost.
     */
    public OpenAccountAllFilled getAllFilled(@IDType int type) {
        L.td("OpenManager", "getAllFilled", type);
        switch (type) {
            case OPEN_TYPE_ID_CARD:
                if (idCardFilled == null) {
                    idCardFilled = new OpenAccountAllFilled();
                    idCardFilled.idType = OPEN_TYPE_ID_CARD;
                }
                return idCardFilled;

            case OPEN_TYPE_SSN:
                if (ssnFilled == null) {
                    ssnFilled = new OpenAccountAllFilled();
                    ssnFilled.idType = OPEN_TYPE_SSN;
                }
                return ssnFilled;

            case OPEN_TYPE_PASSPORT:
                if (ausFilled == null) {
                    ausFilled = new OpenAccountAllFilled();
                    ausFilled.idType = OPEN_TYPE_PASSPORT;
                }
                return ausFilled;

            case OPEN_TYPE_DRIVING:
                if (drivingFilled == null) {
                    drivingFilled = new OpenAccountAllFilled();
                    drivingFilled.idType = OPEN_TYPE_DRIVING;
                }
                return drivingFilled;

            case OPEN_TYPE_TW:
                if (twFilled == null) {
                    twFilled = new OpenAccountAllFilled();
                    twFilled.idType = OPEN_TYPE_TW;
                }
                return twFilled;

            default:
                OpenAccountAllFilled filled = new OpenAccountAllFilled();
                filled.idType = type;
                return filled;
        }
    }

    /**
     * A null record is ignored; any other record becomes current, even when its idType is unknown
     * and so is stored in no field.
     */
    public void setCurrentOpenAllFilled(OpenAccountAllFilled filled) {
        if (filled == null) {
            return;
        }

        // currentType is set before the setters below, so they write into this same record.
        currentType = filled.idType;
        switch (currentType) {
            case OPEN_TYPE_ID_CARD:
                idCardFilled = filled;
                break;

            case OPEN_TYPE_SSN:
                ssnFilled = filled;
                break;

            case OPEN_TYPE_PASSPORT:
                ausFilled = filled;
                break;

            case OPEN_TYPE_DRIVING:
                drivingFilled = filled;
                break;

            case OPEN_TYPE_TW:
                twFilled = filled;
                break;

            default:
                break;
        }

        // These calls copy the record's own values back into it, which changes nothing, and save
        // the selections; a null citizenship or home country updates memory but not storage.
        setNationality(filled.citizenship);
        setLiveCountry(filled.getHomeAddressCountry());
        setPeopleType(filled.role);

        // The record is saved only after the setters run; the disclosure flags are then recomputed
        // from the questionnaire answers.
        saveFilledToSp(filled);
        setCheckThreeFlag();
    }

    /**
     * 根据问卷答案设置三个免责声明条件
     */
    public void setCheckThreeFlag() {
        // QuestionUtils decides each flag from the questionnaire answers; Q2 is true only when
        // both checks pass.
        disclosureQ1 = QuestionUtils.isTestmodelBySubCategory(100, 101);
        disclosureQ2 = QuestionUtils.isTestmodelBySubCategory(102, 104)
                && QuestionUtils.isTestmodelBySubCategory(102, 103);
        disclosureQ3 = QuestionUtils.isTestmodelBySubCategory(105, 106);
    }

    /**
     * Saves each non-null record, then the current type under its own key.
     */
    public void saveAllFilled() {
        saveFilledToSp(idCardFilled);
        saveFilledToSp(ssnFilled);
        saveFilledToSp(ausFilled);
        saveFilledToSp(drivingFilled);
        saveFilledToSp(twFilled);
        saveIntToSp(OPEN_CURRENT_TYPE_KEY, currentType);
    }

    /**
     * Restores the selections and records but leaves currentType and the questionnaire lists as
     * they are.
     */
    public void updateOpenInfo() {
        nationality = getOpenDataString(OPEN_NATIONALITY_KEY);
        //居住地
        liveCountry = getOpenDataString(OPEN_LIVE_COUNTRY_KEY);
        //选择的人士类型
        peopleType = getOpenDataIntFromSpByKey(OPEN_PEOPLE_TYPE_KEY);

        idCardFilled = loadAllFilled(OPEN_TYPE_ID_CARD);
        ssnFilled = loadAllFilled(OPEN_TYPE_SSN);
        ausFilled = loadAllFilled(OPEN_TYPE_PASSPORT);
        drivingFilled = loadAllFilled(OPEN_TYPE_DRIVING);
        twFilled = loadAllFilled(OPEN_TYPE_TW);
    }

    public void setLikeTestModelList(int type, ArrayList<LikeTestModel> models) {
        L.td("OpenManager", "setLikeTestModelList", type);
        // For users with no USA nationality or residence, QuestionUtils adds its bank question and
        // survey result to the list before sorting.
        if (isNotUsa()) {
            QuestionUtils.addBankQuestionAndSurveyResultOnce(models);
        }

        // Sorts the caller's list in place by LikeTestModel's natural order, so models must not be
        // null; the list is also changed even when an unknown type throws below.
        Collections.sort(models);
        normalizeLikeTestModels(models);
        if (type == OPEN_TYPE_ID_CARD) {
            idCardLikeTests = models;
        } else if (type == OPEN_TYPE_PASSPORT) {
            ausLikeTests = models;
        } else if (type == OPEN_TYPE_SSN) {
            ssnLikeTests = models;
        } else if (type == OPEN_TYPE_DRIVING) {
            drivingLikeTests = models;
        } else if (type == OPEN_TYPE_TW) {
            twLikeTests = models;
        } else {
            throw new BBAEException("unsupported accountType. " + type);
        }
    }

    /**
     * Unlike setLikeTestModelList, nothing is added for non-USA users and an unknown type is
     * ignored rather than thrown.
     */
    public void setRiskLikeTestModelList(int type, ArrayList<LikeTestModel> models) {
        Collections.sort(models);
        normalizeLikeTestModels(models);
        if (type == OPEN_TYPE_ID_CARD) {
            idCardRiskLikeTests = models;
        } else if (type == OPEN_TYPE_PASSPORT) {
            ausRiskLikeTests = models;
        } else if (type == OPEN_TYPE_SSN) {
            ssnRiskLikeTests = models;
        } else if (type == OPEN_TYPE_DRIVING) {
            drivingRiskLikeTests = models;
        } else if (type == OPEN_TYPE_TW) {
            twRiskLikeTests = models;
        }
    }

    /**
     * Picks a hint by index: SSN gives 0, CHN residence gives 1, AUS residence gives 2, and TWN
     * nationality with TWN residence gives 3; anything else falls back to 0. For example,
     * nationality TWN with residence CHN returns hints.get(1), because the residence checks run
     * first.
     */
    public String getHintAddress(List<String> hints) {
        // An empty list throws here, and the TWN case needs at least four entries.
        String hint = hints.get(0);
        if (currentType == OPEN_TYPE_SSN) {
            return hints.get(0);
        }

        if (liveCountry != null && liveCountry.equals(OpenConstants.OPEN_COUNTRY_CHN)) {
            return hints.get(1);
        }

        if (liveCountry != null && liveCountry.equals(OpenConstants.OPEN_COUNTRY_AUS)) {
            return hints.get(2);
        }

        if (nationality != null && nationality.equals(OpenConstants.OPEN_COUNTRY_TW)) {
            if (liveCountry != null && liveCountry.equals(OpenConstants.OPEN_COUNTRY_TW)) {
                return hints.get(3);
            }
        }
        return hint;
    }

    /**
     * read from sp
     *
     * @param type sp key
     * @return 保存的值，没有时为-1
     */
    public int getOpenDataIntFromSpByKey(String type) {
        // Returns -1 when there is no user id or key, and also when nothing is stored under the
        // key.
        if (TextUtils.isEmpty(SPUtility.getUserIdCompatibility())
                || TextUtils.isEmpty(type)) {
            return -1;
        }

        return SharePreferenceUtils.getInt(OPEN_DATA_SPACE, buildUserSpKey(type), -1, BbEnv.getApplication());
    }

    /**
     * Known questionnaire categories; the literals match the OpenConstants values, so changing one
     * without the other sends that category to Others.
     */
    private static final String[] subCategories = {
            "martial_status", "employment_status", "investment",
            "affiliated_exchange_or_FINRA", "control_person", "political_exposed",
            "investment_profile", "property"
    };

    //未知的分类归为Others，并去掉问题和选项文字的首尾空格
    private void normalizeLikeTestModels(ArrayList<LikeTestModel> tests) {
        // A null list is ignored; setLikeTestModelList has already sorted it by this point.
        if (tests == null) {
            return;
        }

        List<String> subCategoryList = Arrays.asList(subCategories);
        for (LikeTestModel test : tests) {
            // A null or unlisted subCategory fails contains and is renamed to Others.
            if (!subCategoryList.contains(test.subCategory)) {
                test.subCategory = OTHERS;
            }

            if (test.questions == null) {
                continue;
            }

            for (LikeTestModel.QuestionsEntity q : test.questions) {
                // Blank question text is left as it is; only non-blank text is trimmed and passed
                // through StringUtil.nullSpaceStr.
                if (StringUtil.isNotBlank(q.expression)) {
                    q.expression = StringUtil.nullSpaceStr(q.expression.trim());
                }

                if (q.options == null) {
                    continue;
                }

                for (LikeTestModel.OptionsEntity option : q.options) {
                    // Blank option text is skipped; other option text is trimmed the same way as
                    // the question text.
                    if (!StringUtil.isNotBlank(option.expression)) {
                        continue;
                    }
                    option.expression = StringUtil.nullSpaceStr(option.expression.trim());
                }
            }
        }
    }
}
