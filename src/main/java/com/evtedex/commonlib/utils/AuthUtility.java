/*
 * Input validation and session helpers: regex checks for text fields and email, length checks,
 * birth-date and age extraction from an ID card number or an MM/dd/yyyy string, an 18-digit ID
 * checksum test, and a five-minute inactivity check against the last operation time kept in BbEnv.
 * needGesture combines the stored token with isTimeOut, and updateOperationTime resets the time
 * that isTimeOut reads.
 */
package com.evtedex.commonlib.utils;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthUtility {


    public static boolean ascii(CharSequence s) {
        Pattern pt = AppPatterns.findRegex("^[\\u0020-\\u007E]+");
        // matches() requires the whole input to fit the pattern, so any character outside the
        // printable range from space to tilde fails, and the empty string fails because of the +.
        Matcher mt = pt.matcher(s);
        return mt.matches();
    }

    public static boolean address(CharSequence s) {
        Pattern pt = AppPatterns.findRegex("[a-zA-Z0-9 \\,-.#/&]+");
        Matcher mt = pt.matcher(s);
        return mt.matches();
    }

    public static boolean numberCharSpaceDot(CharSequence s) {
        Pattern pt = AppPatterns.findRegex("[a-zA-Z0-9 \\,-]+");
        Matcher mt = pt.matcher(s);
        return mt.matches();
    }

    public static boolean email(CharSequence s) {
        Pattern pt = AppPatterns.findRegex("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher mt = pt.matcher(s);
        return mt.matches();
    }

    public static boolean maxLength(CharSequence s, int maxLength) {
        // null is rejected rather than treated as length zero.
        return s != null && s.length() <= maxLength;
    }

    public static boolean length(CharSequence s, int length) {
        return s != null && s.length() == length;
    }

    /**
     * 根据身份证号码计算年龄
     */
    public static int getAgeIdCard(String idCardStr) {
        int result = 0;
        try {
            // Characters 6 to 13 hold the birth date as yyyyMMdd, so the input needs at least 14
            // characters.
            String birthdayStr = idCardStr.substring(6, 14);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
            Date birthDay = sdf.parse(birthdayStr);
            Calendar cal = new GregorianCalendar();
            cal.setTime(birthDay);

            int year = cal.get(Calendar.YEAR);
            SimpleDateFormat y_sdf = new SimpleDateFormat("yyyy", Locale.CHINESE); // 现在时间
            String y_time_str = y_sdf.format(new Date());
            int yearNow = Integer.parseInt(y_time_str);
            // Only the years are subtracted, so a person whose birthday is still ahead this year
            // is counted one year older; an unparseable date leaves the result at 0.
            result = yearNow - year;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据MM/dd/yyyy日期计算年龄
     */
    public static int getAgeMMddyyy(String mmddyyyy) {
        int result = 0;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",Locale.CHINESE);
            Date birthDay = sdf.parse(mmddyyyy);
            Calendar cal = new GregorianCalendar();
            cal.setTime(birthDay);

            int year = cal.get(Calendar.YEAR);
            SimpleDateFormat y_sdf = new SimpleDateFormat("yyyy",Locale.CHINESE); // 现在时间
            String y_time_str = y_sdf.format(new Date());
            int yearNow = Integer.parseInt(y_time_str);
            // Uses the same year-only subtraction as getAgeIdCard, and a parse failure also
            // returns 0.
            result = yearNow - year;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据身份证号码获取出生日期
     */
    public static String getBirthDateByIdCard(String idCardStr, String dateStrFormat) {
        try {
            String birthdayStr = idCardStr.substring(6, 14);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
            Date birthDay = sdf.parse(birthdayStr);
            // The parsed date is reformatted with the caller's pattern; a parse failure returns
            // null.
            sdf = new SimpleDateFormat(dateStrFormat,Locale.CHINESE);
            return sdf.format(birthDay);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据MM/dd/yyyy字符串获取出生日期
     */
    public static String getBirthDateByStr(String mmddyyyy, String dateStrFormat) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",Locale.CHINESE);
            Date birthDay = sdf.parse(mmddyyyy);
            sdf = new SimpleDateFormat(dateStrFormat,Locale.CHINESE);
            return sdf.format(birthDay);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 18位身份证加权算法
     * 18位身份证加权算法规则
     * 1、将身份证号码前17位数分别乘以不同的系数。从第1位到第17位的系数分别为：7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2
     * 2、将这17位数字和系数相乘的结果相加
     * 3、用加出来和除以11，看余数是多少
     * 4、余数只可能有0 1 2 3 4 5 6 7 8 9 10，分别对应的最后一位数为 1 0 X 9 8 7 6 5 4 3 2
     *
     * @param idCard 18位身份证号码
     * @return 验证结果
     */
    public static boolean check18IdentifyID(String idCard) {
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] check = new char[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        // The length is checked first, so the loops below only index positions 0 to 17.
        if (18 != idCard.length()) {
            return false;
        }
        char[] ID = idCard.toCharArray();
        for (int i = 0; i < ID.length; i++) {
            if (ID[i] < '0' || ID[i] > '9') {
                // X or x is accepted only in the last position; any other non-digit fails.
                if (('X' == ID[i] || 'x' == ID[i]) && 17 == i) {
                    continue;
                }
                return false;
            }
        }
        long sum = 0;
        for (int i = 0; i <= 16; i++) {
            sum += (ID[i] - '0') * weight[i];
        }
        // The sum of the 17 weighted digits, taken mod 11, picks the expected check character,
        // which is compared after uppercasing, e.g. a sum of 189 gives 189 % 11 = 2, so the last
        // character must be X or x.
        return check[(int) (sum % 11)] == Character.toUpperCase(ID[17]);
    }

    public static String getToken(){
        return BbEnv.getIns().getSharedPreferences().getString("token", null);
    }

    public static boolean needGesture() {
        String token = getToken();
        boolean timeout = false;
        // With no stored token no gesture is needed; with a token, the answer is whether the
        // session has been idle past the timeout.
        if (null != token) {
            timeout = isTimeOut();
            L.ti("GesturePassword", "timeOut: " + timeout);
            return timeout;
        }
        return timeout;
    }

    public static boolean isTimeOut(){
        Date now = new Date(System.currentTimeMillis());
        Date lastTime = BbEnv.getIns().getLastOperationTime();
        // A missing last operation time counts as timed out.
        if(lastTime == null){
            return true;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(lastTime);
        c.add(Calendar.MINUTE, 5); // five minutes

        Date nowBeyond = c.getTime();

        // The current time must be strictly later than the last time plus five minutes: exactly
        // five minutes later gives compareTo 0 and is not a timeout, while one millisecond more
        // is.
        return now.compareTo(nowBeyond) > 0;
    }

    public static void updateOperationTime(){
        BbEnv.getIns().setLastOperationTime(new Date(System.currentTimeMillis()));
    }

    /**
     * 邮件
     */
    public static boolean isEmail(String email) {
        if(TextUtils.isEmpty(email))
            return false;
        String lastRegEx = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        // Uses the same pattern as email, but the input is trimmed first, and null or empty input
        // returns false before any matching.
        Pattern pattern = Pattern.compile(lastRegEx);
        Matcher matcher = pattern.matcher(email.trim());
        return matcher.matches();
    }
}
