/*
 * Describes one phone country-code entry and offers a lookup over a list of them. Three
 * constructors fill growing subsets of fields, leaving the rest null, false or 0. findByCountryId
 * then scans a list by id. CHINA and USA are shared static instances.
 */
package com.evtedex.commonlib.model.account;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Country Code.
 */
public class MobileCountryCode implements Serializable {
    public String id;
    public String area; //区域名称
    public String value; //手机验证的号码 如011
    public String show; //展示内容 如：美国+1
    public String showCase; //展示内容 如：+安道尔 Principality of Andorra
    public String countryCode;
    public int index; //在第几个单元
    public boolean defaultSelected; //是否是默认的选择
    public String pattern;//隐藏的字符串
    public String exampleNumber;//手机号码的实例
    public static final MobileCountryCode CHINA = new MobileCountryCode("1", "中国", "0086", "+86");
    public static final MobileCountryCode USA = new MobileCountryCode("5", "美国", "001", "+1");
    /**
     * The same object as USA, not a copy. Its public fields are mutable, so a change made through
     * either name shows in both.
     */
    public static final MobileCountryCode DEFAULT_COUNTRY = USA;

    public MobileCountryCode(String id, String area, String value, String show) {
        this.id = id;
        this.area = area;
        this.value = value;
        this.show = show;
    }

    public MobileCountryCode(String id, String area, String value, String show, String showCase, String countryCode) {
        this.id = id;
        this.area = area;
        this.value = value;
        this.show = show;
        this.showCase = showCase;
        this.countryCode = countryCode;
    }

    public MobileCountryCode(String id, String area, String value, String show, String showCase, String countryCode, boolean defaultSelected, String pattern) {
        this.id = id;
        this.area = area;
        this.value = value;
        this.show = show;
        this.showCase = showCase;
        this.countryCode = countryCode;
        this.defaultSelected = defaultSelected;
        this.pattern = pattern;
    }

    @Nullable
    public static MobileCountryCode findByCountryId(List<MobileCountryCode> data, String countryId) {
        // A null list or a blank countryId returns null before any scanning.
        if (data == null || !StringUtil.isNotBlank(countryId)) return null;
        // Linear scan: the first entry with an equal id wins, so with two entries of id "5" the
        // earlier one is returned. Null entries are skipped.
        for (MobileCountryCode item : data) {
            if (item == null) continue;
            if (TextUtils.equals(item.id, countryId)) {
                return item;
            }
        }
        return null;
    }

}
