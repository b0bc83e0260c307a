/*
 * Turns Chinese text into every possible pinyin spelling: lowercase, without tone marks, with ü
 * written as v. It uses pinyin4j and one shared output format that the static block sets up before
 * any call. getPinYin expands each character's readings into all combinations and relies on
 * getOnly to drop duplicates, and getFirstUpcase capitalises a single word. Each method first lets
 * PatchProxy take over the call and returns that result when it is supported.
 */
package com.evtedex.open.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音的工具类
 */
public class TransPinYinUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 汉字转拼音的格式属性
     */
    private static final HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();

    static {
        // 小写
        pinyinFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // 不带音调
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü 输出为 v
        pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }


    /**
     * 获取字符串拼音，多音字全部取出
     *
     * @param word 要生成的的汉字字符串
     */
    public static String[] getPinYin(String word) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{word}, null, changeQuickRedirect, true, 11444, new Class[]{String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // Null input returns null; an empty string returns an empty array.
        if (word == null) {
            return null;
        }
        char[] chars = word.toCharArray();
        // Holds all spellings built so far; it starts empty so the first character's readings
        // become the initial set.
        String[] doubles = new String[0];
        for (int i = 0; i < chars.length; i++) {
            try {
                String[] result = PinyinHelper.toHanyuPinyinStringArray(chars[i], pinyinFormat);
                if (result != null && result.length > 0) {
                    // Without tone marks, a heteronym's readings can repeat, so duplicates are
                    // removed before they multiply the combinations.
                    result = getOnly(result);
                    int len = result.length;
                    if (doubles.length == 0) {
                        doubles = result;
                    } else {
                        // Every earlier spelling is joined with every reading, so the count
                        // multiplies. With readings {x, y} and then {z, w}, the loops yield [xz,
                        // yz, xw, yw], with readings in the outer loop and earlier spellings in
                        // the inner one.
                        int newlen = doubles.length * len;
                        String[] tmpdoubles = new String[newlen];

                        int index = 0;
                        for (int j = 0; j < len; j++) {
                            for (int lastcount = 0; lastcount < doubles.length; lastcount++) {
                                tmpdoubles[index] = doubles[lastcount] + result[j];
                                index++;
                            }
                        }
                        doubles = tmpdoubles;
                    }

                } else {
                    // A character with no pinyin reading is appended unchanged to every spelling
                    // built so far.
                    if (doubles != null && doubles.length > 0) {
                        int len = doubles.length;
                        for (int k = 0; k < len; k++) {
                            doubles[k] = doubles[k] + chars[i];
                        }
                    }

                }
            } catch (Exception ex) {

            }
        }

        return getOnly(doubles);
    }

    public static String[] getOnly(String[] pinArray) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pinArray}, null, changeQuickRedirect, true, 11445, new Class[]{String[].class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }

        // Null input and arrays of zero or one entries are returned as given, without lowercasing.
        if (pinArray != null && pinArray.length > 1) {
            String[] result = null;
            HashMap<String, Object> tmpMap = new HashMap<>();
            int len = pinArray.length;
            for (int i = 0; i < len; i++) {
                // Entries are lowercased and used as HashMap keys, so Ab and ab count once; the
                // result follows the map's iteration order, not the input order.
                tmpMap.put(pinArray[i].toLowerCase(), 1);
                }

            result = new String[tmpMap.size()];
            int index = 0;
            Set<String> tmpKeySet = tmpMap.keySet();
            for (String value: tmpKeySet) {
                result[index] = value;
                index++;
                }
            return result;

        }
        return pinArray;

    }

    public static String getFirstUpcase(String word) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{word}, null, changeQuickRedirect, true, 11446, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(word)) {
            return word;
        }
        char firstChar = word.charAt(0);
        // Only the first character changes, so zhang becomes Zhang; a word that already starts in
        // uppercase is returned as is.
        if (Character.isUpperCase(firstChar)) {
            return word;
        }
        firstChar = Character.toUpperCase(firstChar);
        String otherStr = word.substring(1);
        return firstChar + otherStr;
    }

}
