/*
 * Builds the read-only confirmation screen of an account-opening flow. At construction it loads
 * the filled-in model for the account type and appends one titled group view per section to the
 * given container. Each section gathers question titles and answers into an insertion-ordered map,
 * drawing on OpenManager's questionnaire models for that account type, the user's survey results
 * and the account details. addGroup then turns each non-empty map into an OpenInfoGroupView. The
 * ignore flag picks which set of sections is built and in what order, and every method first lets
 * PatchProxy take over the call, skipping its body when the result is isSupported.
 */
package com.evtedex.open.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.model.open.SurveyResult;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.open.R;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.view.OpenInfoGroupView;
import com.evtedex.open.view.OpenInfoItemView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountInfoConfirmManager {

    /**
     * Static, so shared by all instances; every method passes it to PatchProxy.proxy to decide
     * whether the call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Receives every group view and the optional upload-preview row, appended in the order the
     * sections are built.
     */
    private LinearLayout infoContainer;
    /**
     * 账户类型
     */
    private int accountType;

    /**
     * 封装了所有填写信息的model
     */
    private OpenAccountAllFilled allFilled;
    /**
     * 缓存的就业状态问题model
     */
    private LikeTestModel cachedInvestmentModel;

    /**
     * Same as passing ignore = false, so the layout with authentication, contact and
     * investment-profile sections is built.
     */
    public AccountInfoConfirmManager(Context context, int accountType, LinearLayout infoContainer) {
        init(context, accountType, infoContainer, false);
    }

    /**
     * With ignore = true, the asset, investment and others sections replace the authentication,
     * contact and investment-profile sections.
     */
    public AccountInfoConfirmManager(Context context, int accountType, LinearLayout infoContainer, boolean ignore){
        init(context,accountType,infoContainer,ignore);
    }
    /**
     * Returns the model loaded in init; it is null when OpenManager had nothing for the account
     * type, and in that case no sections were built.
     */
    public OpenAccountAllFilled getOpenAccountAllFilled() {
        return allFilled;
    }

    /**
     * @param accountType 账户类型
     */
    private void init(Context context, int accountType, LinearLayout infoContainer, boolean ignore) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(accountType), infoContainer, Byte.valueOf(ignore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11383, new Class[]{Context.class, Integer.TYPE, LinearLayout.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The fields must be set before buildSections, because every section method reads
        // mContext, accountType and infoContainer.
        this.mContext = context;
        this.accountType = accountType;
        this.infoContainer = infoContainer;
        // When this comes back null, buildSections adds nothing to the container.
        allFilled = OpenManager.getIns().getAllFilled(accountType);
        buildSections(ignore);
    }

    private void buildSections(boolean ignore) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(ignore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11384, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This guard covers every section method, since they dereference allFilled without
        // checking it.
        if (null == allFilled) {
            return;
        }
        // Call order here is display order, because each section appends to infoContainer; both
        // branches share the personal-situation and disclosure sections.
        if (ignore) {
            addPersonalSituationSection();
            addDisclosureSection();
            addAssetSection();
            addInvestmentSection();
            addOthersSection();
        } else {
            addAuthenticationSection();
            addPersonalSituationSection();
            addContactSection();
            addDisclosureSection();
            addInvestmentProfileSection();
        }
    }

    /**
     * 投资信息section
     */
    private void addInvestmentProfileSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinkedHashMap<String, String> titleAndAnwser = new LinkedHashMap<>();

        List<LikeTestModel> likeList = findLikeTestModels("investment_profile");
        // If there are no models for this subcategory, the section is omitted entirely.
        if (CollectionUtils.isEmpty(likeList)) {
            return;
        }
        // Answers from several models are merged into one map, so a later question with the same
        // title overwrites the earlier value and keeps the earlier position.
        for (LikeTestModel model : likeList) {
            fillAnswers(titleAndAnwser, model, allFilled.survey);
        }
        // addGroup also drops the section when no question produced a row.
        addGroup(mContext.getString(R.string.open_investment_profile), titleAndAnwser);
    }

    /**
     * 资产
     */
    private void addAssetSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinkedHashMap<String, String> titleAndAnwser = new LinkedHashMap<>();

        List<LikeTestModel> likeList = findLikeTestModels("property");
        if (CollectionUtils.isEmpty(likeList)) {
            return;
        }
        for (LikeTestModel model : likeList) {
            fillAnswers(titleAndAnwser, model, allFilled.survey);
        }
        addGroup(mContext.getString(R.string.us_asset_info), titleAndAnwser);
    }

    /**
     * Follows the same pattern as addAssetSection with the investment subcategory, and appears
     * only in the ignore layout.
     */
    private void addInvestmentSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinkedHashMap<String, String> titleAndAnwser = new LinkedHashMap<>();

        List<LikeTestModel> likeList = findLikeTestModels("investment");
        if (CollectionUtils.isEmpty(likeList)) {
            return;
        }
        for (LikeTestModel model : likeList) {
            fillAnswers(titleAndAnwser, model, allFilled.survey);
        }
        addGroup(mContext.getString(R.string.us_investment), titleAndAnwser);

    }

    private void addOthersSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinkedHashMap<String, String> titleAndAnwser = new LinkedHashMap<>();

        // The mixed-case key Others is passed to the lookup exactly as written.
        List<LikeTestModel> likeList = findLikeTestModels("Others");
        if (CollectionUtils.isEmpty(likeList)) {
            return;
        }
        for (LikeTestModel model : likeList) {
            fillAnswers(titleAndAnwser, model, allFilled.survey);
        }
        addGroup(mContext.getString(R.string.us_others), titleAndAnwser);

    }

    /**
     * 格式化时间
     */
    private String formatDate(String inputDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputDate}, this, changeQuickRedirect, false, 11389, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Empty or null input yields an empty string and never reaches the parser.
        if (TextUtils.isEmpty(inputDate)) {
            return "";
        }
        // Parses with DateUtils.df_statement, then renders the date through DateManager's
        // year-month-day form; the Calendar round trip returns the same instant.
        Date date = DateUtils.parse(inputDate, DateUtils.df_statement);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return DateManager.getIns().parseYMDHorizontalWithDate(cal.getTime());
    }

    /**
     * 验证信息section
     */
    private void addAuthenticationSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> titleAndAnwser = new LinkedHashMap<>();
        // Type 0 shows the name surname-first with no separator, followed by the pinyin in
        // parentheses. For example, lastName A, firstName B and pinyin a and b give AB(ab). This
        // type adds no birthday or sex rows.
        if (accountType == 0) {
            titleAndAnwser.put(mContext.getString(R.string.f10_xm), allFilled.lastName
                    + allFilled.firstName + "(" + allFilled.pinYinLastName + allFilled.pinYinFirstName + ")");
            titleAndAnwser.put(mContext.getString(R.string.open_country_country), allFilled.citizenship);
            titleAndAnwser.put(mContext.getString(R.string.open_ssn_base_info_country), allFilled.birthPlace);

            titleAndAnwser.put(mContext.getString(R.string.idcard_alert), allFilled.idNumber);
        } else if (accountType == 2 || accountType == 1 || accountType == 3 || accountType == 4) {
            titleAndAnwser.put(mContext.getString(R.string.f10_xm), allFilled.firstName + " " + allFilled.midName + " " + allFilled.lastName);
            titleAndAnwser.put(mContext.getString(R.string.open_country_country), allFilled.citizenship);
            titleAndAnwser.put(mContext.getString(R.string.open_ssn_base_info_country), allFilled.birthPlace);
            titleAndAnwser.put(mContext.getString(R.string.us_birth), formatDate(allFilled.birthday));
            // Sex code "0" and "1" map to the two labels; any other code shows an empty answer.
            String sex = (allFilled.sex.equals("0")) ? mContext.getString(R.string.open_boy) : ((allFilled.sex.equals("1")) ? (mContext.getString(R.string.open_girl)) : "");
            titleAndAnwser.put(mContext.getString(R.string.open_sex), sex);
            // The ID-number row's label depends on the type: 2 passport, 3 driving licence, 4
            // document and 1 SSN. For types 2 to 4 the tax ID row is added only when non-empty.
            if (accountType == 2) {
                titleAndAnwser.put(mContext.getString(R.string.open_passport_base_info_passport), allFilled.idNumber);
                if (!TextUtils.isEmpty(allFilled.taxIdNumber)) {
                    titleAndAnwser.put(mContext.getString(R.string.open_tax_id), allFilled.taxIdNumber);
                }
            } else if (accountType == 3) {
                titleAndAnwser.put(mContext.getString(R.string.open_ssn_base_info_document_type_driving_code), allFilled.idNumber);
                if (!TextUtils.isEmpty(allFilled.taxIdNumber)) {
                    titleAndAnwser.put(mContext.getString(R.string.open_tax_id), allFilled.taxIdNumber);
                }
            } else if (accountType == 4) {
                titleAndAnwser.put(mContext.getString(R.string.open_ssn_base_info_document_code), allFilled.idNumber);
                if (!TextUtils.isEmpty(allFilled.taxIdNumber)) {
                    titleAndAnwser.put(mContext.getString(R.string.open_tax_id), allFilled.taxIdNumber);
                }
            } else {
                titleAndAnwser.put(mContext.getString(R.string.open_ssn_base_info_ssn), allFilled.idNumber);
                if (allFilled != null) {
                    // Residency rows appear only when citizenship is non-null and not USA,
                    // ignoring case. Role 1 adds a yes answer; role 2 adds no plus the visa type
                    // and formatted expiry; other roles add nothing.
                    if (allFilled.citizenship != null && !allFilled.citizenship.equalsIgnoreCase("USA")) {
                        if (allFilled.role.intValue() == 1) {
                            titleAndAnwser.put(mContext.getString(R.string.open_confirm_yesornousa), mContext.getString(R.string.us_yes));
                        } else if (allFilled.role.intValue() == 2) {
                            titleAndAnwser.put(mContext.getString(R.string.open_confirm_yesornousa), mContext.getString(R.string.us_no));
                            titleAndAnwser.put(mContext.getString(R.string.open_visa_info_type), allFilled.visaType);
                            titleAndAnwser.put(mContext.getString(R.string.open_visa_info_time), formatDate(allFilled.visaExpiredDate));
                        }
                    }
                }
            }
        }
        addGroup(mContext.getString(R.string.open_confirm_authentication), titleAndAnwser);
    }

    public LikeTestModel getInvestmentModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11391, new Class[0], LikeTestModel.class);
        if (proxyResult.isSupported) {
            return (LikeTestModel) proxyResult.result;
        }
        // The lookup runs once per instance and later calls reuse its result; a null result is not
        // stored, so the lookup is retried on the next call.
        if (cachedInvestmentModel == null) {
            cachedInvestmentModel = QuestionUtils.getLikeTextModelBySubCategory(OpenManager.getIns().getAllLikeTestModel(accountType), "employment_status");
        }
        return cachedInvestmentModel;

    }

    /**
     * 个人情况section
     */
    private void addPersonalSituationSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinkedHashMap<String, String> titleAndAnwser = new LinkedHashMap<>();

        //婚姻状态
        LikeTestModel marriageLikeTestModel = QuestionUtils.getLikeTextModelBySubCategory(OpenManager.getIns().getAllLikeTestModel(accountType), "martial_status");
        //就业状态
        LikeTestModel workLikeTestModel = getInvestmentModel();
        // Runs between fetching the employment model and reading its answers, so anything it
        // changes is in place when the rows are filled.
        QuestionUtils.removeEmployedInfoIfNoWork();
        // Marital-status rows come before employment rows; a null model for either is skipped
        // inside fillAnswers.
        fillAnswers(titleAndAnwser, marriageLikeTestModel, allFilled.survey);
        fillAnswers(titleAndAnwser, workLikeTestModel, allFilled.survey);

        addGroup(mContext.getString(R.string.open_confirm_personalsituation), titleAndAnwser);

    }

    /**
     * 联系信息 section
     */
    private void addContactSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //如果没有用户信息，直接返回
        if (null == AccountManager.getIns().getUserInfo()) {
            // Without user info the whole contact section is left out, addresses included.
            return;
        }
        Map<String, String> titleAndAnwserCONTACT = new LinkedHashMap<>();

        if (AccountManager.getIns().getUserInfo() != null) {
            MobileCountryCode areaCode = AccountManager.getIns().getUserInfo().areaCode;
            String areaNumberStr;

            // With a country code the phone shows its show text, a space, then the mobile number,
            // e.g. +1 5550100; without a code, only the number is shown.
            if (areaCode != null) {
                areaNumberStr = areaCode.show + " " + AccountManager.getIns().getUserInfo().mobile;
            } else {
                areaNumberStr = AccountManager.getIns().getUserInfo().mobile;
            }

            titleAndAnwserCONTACT.put(mContext.getString(R.string.open_confirm_phone), areaNumberStr); //手机
            titleAndAnwserCONTACT.put(mContext.getString(R.string.open_confirm_email), AccountManager.getIns().getUserInfo().email); //邮箱

        }

        String registeredAddress = null;
        String postalAddress = null;
        // Type 0 has no registered-address row; the other types join the parts as
        // address,city,state postCode country.
        if (accountType != 0) {
            registeredAddress = allFilled.getHomeAddressAddress() + "," + allFilled.getHomeAddressCity() + "," + allFilled.getHomeAddressState() + " " + allFilled.getHomeAddressPostCode() + " " + allFilled.getHomeAddressCountry();
        }
        if (allFilled.mailAddress != null) {
            postalAddress = allFilled.mailAddress.address + "," + allFilled.mailAddress.city + "," + allFilled.mailAddress.state + " " + allFilled.mailAddress.postCode + " " + allFilled.mailAddress.country;
        }
        // A concatenated address always contains separators, so these checks only filter out the
        // null cases left by type 0 or a missing mail address.
        if (!TextUtils.isEmpty(registeredAddress)) {
            titleAndAnwserCONTACT.put(mContext.getString(R.string.open_confirm_address), registeredAddress);
        }
        if (!TextUtils.isEmpty(postalAddress)) {
            titleAndAnwserCONTACT.put(mContext.getString(R.string.open_confirm_mailaddress), postalAddress);
        }
        addGroup(mContext.getString(R.string.open_confirm_contactinformation), titleAndAnwserCONTACT);
    }

    /**
     * 信息披露 section
     */
    private void addDisclosureSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinkedHashMap<String, String> titleAndAnwser = new LinkedHashMap<>();
        //通过子分类获取三个信息披露问题
        LikeTestModel d1LikeTestModel = findLikeTestModel("control_person");
        LikeTestModel d2LikeTestModel = findLikeTestModel("political_exposed");
        LikeTestModel d3LikeTestModel = findLikeTestModel("affiliated_exchange_or_FINRA");
        // Each disclosure headline row shows yes or no from the matching OpenManager flag (check_1
        // to check_3), while the sub-question answers still come from allFilled.survey.
        fillAnswers(titleAndAnwser, d1LikeTestModel, OpenManager.getIns().check_1);
        fillAnswers(titleAndAnwser, d2LikeTestModel, OpenManager.getIns().check_2);
        fillAnswers(titleAndAnwser, d3LikeTestModel, OpenManager.getIns().check_3);

        addGroup(mContext.getString(R.string.open_confirm_informationdisclosure), titleAndAnwser);
        //上传了文件时，加一行上传预览
        if (StringUtil.isNotEmpty(allFilled.letterPath)) {
            // The upload-preview row is appended directly to the container after the disclosure
            // group, even when that group was skipped for having no rows; only its top divider is
            // shown.
            OpenInfoItemView infoItemView = new OpenInfoItemView(mContext);
            infoItemView.setQuestionAnswer(mContext.getString(R.string.open_disclousures_rule), mContext.getString(R.string.open_confirm_uploadpreview));
            infoItemView.setLineTopVisible(View.VISIBLE);
            infoItemView.setLineBottomVisible(View.GONE);
            infoContainer.addView(infoItemView);
        }
    }

    /**
     * 通过子分类寻找分类
     */
    private LikeTestModel findLikeTestModel(String subcategory) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subcategory}, this, changeQuickRedirect, false, 11395, new Class[]{String.class}, LikeTestModel.class);
        if (proxyResult.isSupported) {
            return (LikeTestModel) proxyResult.result;
        }
        // Returns a single questionnaire model for the subcategory, looked up in this account
        // type's full list.
        return QuestionUtils.getLikeTextModelBySubCategory(OpenManager.getIns().getAllLikeTestModel(accountType), subcategory);
    }

    /**
     * 可能一个子分类会有多个分类
     */
    private List<LikeTestModel> findLikeTestModels(String subcategory) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subcategory}, this, changeQuickRedirect, false, 11396, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Returns every model in the subcategory; callers treat null or empty as meaning the
        // section has no content.
        return QuestionUtils.getLikeTextModelBySubCategoryMuliti(OpenManager.getIns().getAllLikeTestModel(accountType), subcategory);
    }

    /**
     * 填充回答的入口
     */
    private void fillAnswers(Map<String, String> currentTitleAndAnwsers, LikeTestModel questionAll, boolean isTurn) {
        if (PatchProxy.proxy(new Object[]{currentTitleAndAnwsers, questionAll, Byte.valueOf(isTurn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11397, new Class[]{Map.class, LikeTestModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is added unless the survey list, the map, the model and its questions are all
        // present. When they are, the headline row is written first, even if no sub-question has
        // an answer.
        if (allFilled.survey != null && currentTitleAndAnwsers != null && questionAll != null && questionAll.questions != null) {
            //主问
            currentTitleAndAnwsers.put(questionAll.title, mContext.getString(isTurn ? R.string.us_yes : R.string.us_no));
            for (LikeTestModel.QuestionsEntity questionsesEntity : questionAll.questions) {
                //小问填写的信息
                SurveyResult surveyResult = QuestionUtils.getCurrentResult(allFilled.survey, questionsesEntity);
                // Only sub-questions with a non-null input get a row; unanswered ones are skipped.
                if (surveyResult != null && surveyResult.input != null) {
                    //多选转成对应的回答
                    String result = "";
                    try {
                        Gson gson = new Gson();
                        // Multi-choice input is stored as a JSON string array and shown
                        // comma-joined, so ["A","B"] becomes A,B.
                        ArrayList<String> list = gson.fromJson(surveyResult.input, new TypeToken<ArrayList<String>>() {
                        }.getType());
                        for (String tmp : list) {
                            if (StringUtil.isEmpty(result)) {
                                result += tmp;
                            } else {
                                result += "," + tmp;
                            }
                        }
                    } catch (Exception ex) {
                        // Input that does not parse as a string array is shown as raw text.
                        result = surveyResult.input;
                    }
                    currentTitleAndAnwsers.put(questionsesEntity.title, result);
                }
            }
        }
    }

    /**
     * 按问卷结果填充回答
     */
    private void fillAnswers(Map<String, String> map, LikeTestModel questionSingle, ArrayList<SurveyResult> surveyResults) {
        if (PatchProxy.proxy(new Object[]{map, questionSingle, surveyResults}, this, changeQuickRedirect, false, 11399, new Class[]{Map.class, LikeTestModel.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the boolean overload, this one writes no headline row; only sub-questions that
        // have a result appear.
        if (surveyResults != null && map != null && questionSingle != null && questionSingle.questions != null) {
            for (LikeTestModel.QuestionsEntity questionsesEntity : questionSingle.questions) {
                SurveyResult currentSurveyResult = QuestionUtils.getCurrentResult(surveyResults, questionsesEntity);
                // Free-text input takes precedence; otherwise the chosen option is resolved from
                // the result, and its optionValue is shown.
                if (currentSurveyResult != null && currentSurveyResult.input != null) {
                    map.put(questionsesEntity.title, currentSurveyResult.input);
                } else {
                    LikeTestModel.OptionsEntity currentOptionEntity = QuestionUtils.getOptionsEntity(questionsesEntity, currentSurveyResult);
                    if (currentSurveyResult != null && currentOptionEntity != null) {
                        map.put(questionsesEntity.title, currentOptionEntity.optionValue);
                    }
                }
            }
        }
    }

    /**
     * 将填写信息加入容器
     */
    private void addGroup(String title, Map<String, String> titleAndAnwser) {
        if (PatchProxy.proxy(new Object[]{title, titleAndAnwser}, this, changeQuickRedirect, false, 11400, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null title or an empty map produces no view, so a section with no answers does not
        // appear.
        if (null == title || titleAndAnwser == null || titleAndAnwser.size() == 0) {
            return;
        }
        OpenInfoGroupView infoGroupView = new OpenInfoGroupView(mContext);
        infoGroupView.setTitleAndContent(title, titleAndAnwser);
        infoContainer.addView(infoGroupView);
    }
}
