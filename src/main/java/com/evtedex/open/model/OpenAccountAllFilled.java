/*
 * Full account-opening application. getOpenAllFilled and getRiskSurveyResult load it, and
 * previewApplication posts it. It holds identity, tax, document image paths, survey answers, and
 * separate home and mail addresses that may start out null. Address reads go through getters that
 * fall back to empty strings, and writes go through setters that create the nested Address on
 * demand.
 */
package com.evtedex.open.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.model.open.SurveyResult;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OpenAccountAllFilled {
    public String lastName;
    public String firstName;
    public String midName;
    public Integer idType;
    public String sex;
    public Integer age = 0;
    public String visaExpiredDate;
    public String citizenship;
    public BigDecimal federalTaxBracketPercent;
    public String email;
    public String pinYinFirstName;
    public String pinYinLastName;
    public String operateVersion;
    public String primaryBanking;

    public String birthday;
    public String birthPlace;
    public Address homeAddress;
    public Address mailAddress;
    public String idNumber;
    public String taxIdNumber;
    public String visaType;

    //身份证图片
    public String idCardImgFrontPath;
    public String idCardImgBackPath;
    @Deprecated
    public String letterPath;
    //上传的签名
    public String signaturePath;

    public ArrayList<SurveyResult> survey;

    public ArrayList<SurveyResult> riskSurvey;
    public Integer role = -1;
    public Integer useMailAddress = 0;// 是否使用邮寄地址，默认0

    public Integer clientType = 1;

    /**
     * Returns null while birthday is unset. Otherwise DateManager.parseBirthday parses the stored
     * string, and DataFormat reformats the result with the ymdHorizontalCn pattern.
     */
    public String getBirthdayKebabCaseFormat() {
        if (this.birthday == null) {
            return null;
        } else {
            return DataFormat.format(DateManager.getIns().parseBirthday(this.birthday), DataFormat.ymdHorizontalCn);
        }
    }

    /**
     * Each home address getter returns "" instead of null when the address object is missing or
     * the field is null or empty, so callers never need their own null check.
     */
    public String getHomeAddressAddress() {
        return homeAddress == null || TextUtils.isEmpty(homeAddress.address) ? "" : homeAddress.address;
    }

    public String getHomeAddressCity() {
        return homeAddress == null || TextUtils.isEmpty(homeAddress.city) ? "" : homeAddress.city;
    }

    public String getHomeAddressCountry() {
        return homeAddress == null || TextUtils.isEmpty(homeAddress.country) ? "" : homeAddress.country;
    }

    public String getHomeAddressPostCode() {
        return homeAddress == null || TextUtils.isEmpty(homeAddress.postCode) ? "" : homeAddress.postCode;
    }

    public String getHomeAddressState() {
        return homeAddress == null || TextUtils.isEmpty(homeAddress.state) ? "" : homeAddress.state;
    }

    /**
     * Gives the same empty-string fallback for the mail address country.
     */
    public String getMailAddressCountry() {

        return mailAddress == null || TextUtils.isEmpty(mailAddress.country) ? "" : mailAddress.country;
    }

    /**
     * Creates the home address on first use and returns that same instance afterwards, so a caller
     * can write fields straight away.
     */
    @NonNull
    public Address homeAddressIfAbsent() {
        if (homeAddress == null) {
            homeAddress = new Address();
        }
        return homeAddress;
    }

    @NonNull
    public Address mailAddressIfAbsent() {
        if (mailAddress == null) {
            mailAddress = new Address();
        }
        return mailAddress;
    }

    /**
     * Setting one field on an absent address creates it, leaving the other four fields null.
     */
    public void setHomeAddressAddress(String value) {
        homeAddressIfAbsent().address = value;
    }

    public void setHomeAddressCity(String value) {
        homeAddressIfAbsent().city = value;
    }

    public void setHomeAddressCountry(String value) {
        homeAddressIfAbsent().country = value;
    }

    public void setHomeAddressPostCode(String value) {
        homeAddressIfAbsent().postCode = value;
    }

    public void setHomeAddressState(String value) {
        homeAddressIfAbsent().state = value;
    }

    /**
     * Creates the mail address inline, in the same way as mailAddressIfAbsent.
     */
    public void setMailAddressCountry(String value) {
        if (mailAddress == null) {
            mailAddress = new Address();
        }
        mailAddress.country = value;
    }

    /**
     * Shared by home and mail addresses; unlike AddressModel, it also carries a country.
     */
    public static class Address {
        public String country;
        public String state;
        public String city;
        public String address;
        public String postCode;
    }
}
