package com.evtedex.commonlib.utils;

import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.span.TypefaceSpan;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtil {
    public final static String EMPTY = "";
    public final static String BLANK = " ";
    public final static String NO_DATA = "--";
    public final static String NEGATIVE = "-";
    public final static String DATE_DEFAULT = "--:--";
    public final static String leterDigits = "^[\\u0000-\\u9FA5]+$";

    public static CharSequence tab() {
        return "    ";
    }

    public static CharSequence blank() {
        return BLANK;
    }

    /**
     * Converts half-width characters to their full-width forms.
     */
    public static String ToSBC(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c == ' ') {
                chars[i] = '\u3000';
            } else if (c > ' ' && c < '\u007f') {
                chars[i] = (char) (c + 65248);
            }
        }
        return new String(chars);
    }

    /**
     * Converts full-width characters to their half-width forms.
     */
    public static String toDBC(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c == '\u3000') {
                chars[i] = ' ';
            } else if (c > '\uff00' && c < '\uff5f') {
                chars[i] = (char) (c - 65248);
            }
        }
        return new String(chars);
    }

    /**
     * Replaces the last locale decimal separator with '.' so the value can be parsed.
     */
    public static String beforeCalculation(String value) {
        try {
            int separatorIndex = value.lastIndexOf(Character.toString(BBEnvHelper.getDecimalSeparator()));
            if (separatorIndex == -1) {
                return value;
            }
            StringBuilder builder = new StringBuilder(value);
            builder.replace(separatorIndex, Math.min(separatorIndex + 1, value.length()), ".");
            L.td("beforeCalculation", "\u539f\u59cb\u503c\uff1a" + value
                    + ", \u683c\u5f0f\u5316\u540e\u7684\u503c\uff1a" + builder.toString());
            return builder.toString();
        } catch (Exception e) {
            L.td("beforeCalculation", value + " -> " + e.toString());
            return value;
        }
    }

    public static String getLastPathComponent(String pathString) {
        if (pathString == null) {
            return EMPTY;
        }
        String[] pathStringArr = pathString.split("/");
        return pathStringArr[pathStringArr.length - 1];
    }

    public static String getString(String value, String defStr) {
        if (StringUtil.isBlank(value)) {
            return defStr;
        }
        return value;
    }

    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static int parseInt(String str, BI.IResultCallback<Exception, Integer> failureCallback) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return failureCallback.call(e);
        }
    }

    public static int parseInt(String str, int def) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean isNoData(String value) {
        if (isBlank(value)) {
            return true;
        }
        return isEqual(value, NO_DATA);
    }

    public static String getReadable(BigDecimal decimal) {
        return getReadable(decimal, EMPTY);
    }

    public static String getReadable(BigDecimal decimal, String defaultValue) {
        if (decimal != null)
            return decimal.stripTrailingZeros().toPlainString();
        else
            return defaultValue;
    }

    public static boolean isEmptyOr(CharSequence... charSequences) {
        for (CharSequence c : charSequences) {
            if (isEmpty(c)) return true;
        }
        return false;
    }


    public static boolean checkSelectInput(SelectView selectView, Context context) {
        String input = selectView.getSelectedText();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToast(context, S.t0(R.string.select_error,
                    context, selectView.getHintText()).toString());
            return false;
        }
        return true;
    }

    public static boolean checkHintInput(HintEditText selectView, Context context) {
        CharSequence input = selectView.getText();
        if (TextUtils.isEmpty(input)) {
            selectView.setErrorMessage(S.t0(R.string.check_input_error,
                    context, selectView.getHinText()).toString());
            return false;
        }
        return true;
    }


    public static SpannableString formatText(int i, int j) {
        String text = i + "/" + j;
        SpannableString style = new SpannableString(text);
        int index = text.indexOf("/");
        style.setSpan(new AbsoluteSizeSpan(40, true), 0, index,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7800")), 0, index,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        style.setSpan(new AbsoluteSizeSpan(18, true), index, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#fefefe")), index, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }

    public static boolean isPrice(String inputString) {
        try {
            return Pattern.compile("(^[1-9]\\d*(\\.\\d+)?$)|(^0(\\.\\d+)?$)")
                    .matcher(inputString).matches();
        } catch (Throwable e) {
            return false;
        }
    }

    public static final String encryptPhoneNum(String mobile) {

        if (isEmpty(mobile)) {
            return "";
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length());

    }

    public static final String encryptCardNum(String cardNum) {
        if (isEmpty(cardNum)) {
            return "";
        }
        return cardNum.substring(0, 3) + "****" + cardNum.substring(cardNum.length() - 4, cardNum.length());
    }


    public static String fomartstring(String str, int minlen, int prefix, int suffix) {
        StringBuilder prefixBuilder = new StringBuilder();
        if (TextUtils.isEmpty(str) || str.length() < minlen) {
            prefixBuilder.append(str);
        } else {
            for (int i = 0; i < str.length(); i++) {
                char item = str.charAt(i);
                if (i > prefix && i < str.length() - suffix) {
                    prefixBuilder.append('*');
                } else {
                    prefixBuilder.append(item);
                }
            }
        }
        return prefixBuilder.toString();
    }


    public static String encryptEmail(String email) {
        if (isEmpty(email)) {
            return "";
        }
        String[] ems = email.split("@");
        return fomartstring(ems[0], 4, 3, 0) + "@" + ems[1];
    }


    public static String nullSpaceStr(String str) {
        return str.replace(" ", "");
    }


    public static boolean isBankCardNumber(String sequence) {
        return checkString(sequence, "^[0-9]{15,19}$");
    }

    public static String fomartBankCard(String str) {
        StringBuilder prefixBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(str) && str.length() > 0) {
            if (str.length() <= 4) {
                prefixBuilder.append(str);
            } else {
                int size = str.length();
                int mode = size % 4;
                int cycle = size / 4;

                if (mode == 1) {
                    prefixBuilder.append("* ");
                } else if (mode == 2) {
                    prefixBuilder.append("** ");
                } else if (mode == 3) {
                    prefixBuilder.append("*** ");
                }

                for (int i = 1; i < cycle; i++) {
                    prefixBuilder.append("**** ");
                }

                prefixBuilder.append(str.substring(str.length() - 4));
            }
        }
        return prefixBuilder.toString();
    }

    public static boolean checkString(String input, String format) {
        return input.matches(format);
    }

    public static CharSequence getClickableString(TextView view, CharSequence content,
                                                  View.OnClickListener listener) {
        SpannableString spanString = new SpannableString(content);

        ClickableSpan span = new ColorClickableSpan(listener,
                ContextCompat.getColor(view.getContext(), R.color.SC10));

        int startIndex = 0;
        spanString.setSpan(span, startIndex, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
        return spanString;
    }

    public static CharSequence getColorStringFrom(CharSequence text, int color, int start) {
        return getColorString(text, color, start, text.length());
    }

    public static CharSequence getColorStringTo(CharSequence text, int color, int end) {
        return getColorString(text, color, 0, end);
    }

    public static CharSequence getColorString(CharSequence text, int color) {
        return getColorStringFrom(text, color, 0);
    }

    public static CharSequence getColorString(CharSequence content, int color, int start, int end) {
        try {
            if (!TextUtils.isEmpty(content)) {
                SpannableString spannable = new SpannableString(content);
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                spannable.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return spannable;
            }
        } catch (Throwable ignored) {
        }
        return content;
    }

    @Deprecated
    @SafeVarargs
    public static CharSequence getColorString(CharSequence content,
                                              Pair<Integer, Pair<Integer, Integer>>... colors) {
        try {
            if (!TextUtils.isEmpty(content)) {
                SpannableString spannable = new SpannableString(content);
                for (Pair<Integer, Pair<Integer, Integer>> color : colors) {
                    int start = color.second.first;
                    int end = start + color.second.second;
                    if (start >= 0 && end <= content.length()) {
                        ForegroundColorSpan span = new ForegroundColorSpan(color.first);
                        spannable.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                return spannable;
            }
        } catch (Throwable ignored) {
        }
        return content;
    }

    public static CharSequence getColorString(Context context, CharSequence content, int colorId) {
        try {
            if (!TextUtils.isEmpty(content)) {
                SpannableString spannable = new SpannableString(content);
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(colorId));
                spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return spannable;
            }
        } catch (Throwable ignored) {
        }
        return content;
    }

    public static CharSequence getFontText(CharSequence text, Typeface typeface) {
        SpannableString spanString = new SpannableString(text);
        spanString.setSpan(TypefaceSpan.create(typeface), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanString;
    }

    public static CharSequence getColoredFontText(CharSequence text, Typeface typeface, int color) {
        return getColorString(getFontText(text, typeface), color);
    }

    public static CharSequence getSizedString(CharSequence text, float textSize) {
        SpannableString style = text instanceof SpannableString ? (SpannableString) text :
                new SpannableString(text);
        style.setSpan(new AbsoluteSizeSpan((int) textSize, false), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    public static CharSequence getColorSizedString(CharSequence text, int color, float size) {
        return getSizedString(getColorString(text, color), size);
    }

    public static SpannableString getAutofitString(TextView tv, String str) {
        SpannableString style = new SpannableString(str);
        try {
            Paint paint = new BBAEPaint();
            int viewWidth = tv.getWidth();
            int textSize = (int) tv.getTextSize();
            paint.setTextSize(textSize);
            float tempWidth = paint.measureText(str);
            while (viewWidth != 0 && tempWidth > viewWidth) {
                textSize--;
                paint.setTextSize(textSize);
                tempWidth = paint.measureText(str);
            }
            style.setSpan(new AbsoluteSizeSpan(--textSize, false), 0, style.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return style;
    }

    public static CharSequence getImageString(Context context, @DrawableRes int imageRes,
                                              CharSequence front, CharSequence tail) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (front != null) {
            ssb.append(front);
        }
        SpannableString iconSS = new SpannableString("R");
        iconSS.setSpan(new ImageSpan(context, imageRes, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(iconSS);
        if (tail != null) {
            ssb.append(tail);
        }
        return ssb;
    }


    public static String getSnipString(String s, int limit) {
        if (s.length() > limit)
            return s.substring(0, limit) + "...";
        return s;
    }

    public static boolean isNotEquals(CharSequence cs1, CharSequence cs2) {
        return !TextUtils.equals(cs1, cs2);
    }

    public static String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int n; (n = in.read()) != -1; ) {
            out.write(n);
        }
        return out.toString();
    }

    public static String[] split(String str, String pattern) {
        if (str == null || pattern == null) {
            return null;
        }
        if (str.length() == 0 || pattern.length() == 0) {
            return new String[]{str};
        }
        Vector tmpArray = new Vector();
        int start = 0;
        int end = 0;
        while ((end = str.indexOf(pattern, start)) != -1) {
            tmpArray.addElement(str.substring(start, end));
            start = end + pattern.length();
        }
        tmpArray.addElement(str.substring(start));
        int len = tmpArray.size();
        if (len < 1) {
            return null;
        }
        String result[] = new String[len];
        for (int i = 0; i < len; i++) {
            result[i] = (String) tmpArray.elementAt(i);
        }
        return result;
    }

    public static String sqliteEscape(String input) {
        return input.replace("'", "''");
    }

    public static void appendString(StringBuffer buffer, String s) {
        buffer.append(isBlank(s) ? EMPTY : s);
    }

    public static String appendString(String origin, String toAppend) {
        StringBuffer sb = new StringBuffer(isBlank(origin) ? EMPTY : origin);
        StringUtil.appendString(sb, toAppend);
        return sb.toString();
    }

    public static float getTextHeight(Paint paint) {
        if (paint == null) {
            return 0;
        } else {
            return paint.descent() - paint.ascent();
        }
    }

    public static int getTextWidth(Paint paint, String text) {
        if (text == null || text.length() <= 0) {
            return 0;
        }
        int len = text.length();
        float[] widths = new float[len];
        paint.getTextWidths(text, widths);
        int total = 0;
        for (int i = 0; i < len; i++) {
            total += (int) Math.ceil(widths[i]);
        }
        return total;
    }

    public static boolean isNumeric(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        for (int i = 0, len = s.length(); i < len; i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNumeric(String s, int afterFloatPointNum) {
        try {
            if (afterFloatPointNum == 0) {
                return TextUtils.isDigitsOnly(s);
            } else {
                String regexPrefix = "^(([1-9]{1}\\d*)|([0]{1}))(\\"
                        + BbEnv.getIns().getDecimalFormatSymbolsConfigurator().getDecimalSeparator() + "(\\d){0,";
                String regex = String.format(Locale.US, "%s%d%s", regexPrefix,
                        Integer.valueOf(afterFloatPointNum), "})?$");
                return Pattern.compile(regex).matcher(s).matches();
            }
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isNumber(String number) {
        return number.matches("0(\\.\\d+$)+|^0$|^[1-9]\\d*(\\.\\d+$){0,1}");
    }

    public static boolean containsHtml(String str) {
        String tog = "<html";
        int index = str.indexOf(tog);
        return index >= 0;
    }

    public static boolean isBlank(Object obj) {
        if (isNull(obj)) {
            return true;
        }

        if (obj instanceof JSONArray) {
            return ((JSONArray) obj).length() == 0;
        }

        if (obj instanceof JSONObject) {
            return ((JSONObject) obj).length() == 0;
        }

        if (obj instanceof List) {
            return ((List) obj).size() == 0;
        }

        if (obj instanceof Map) {
            return ((Map) obj).size() == 0;
        }

        return isNull(obj);
    }

    public static boolean isNotBlank(Object obj) {
        return !isBlank(obj);
    }

    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((!Character.isWhitespace(str.charAt(i)))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return false;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEqualIgnoreCase(String s1, String s2) {
        if (s1 == null && s2 == null) {
            return true;
        }

        if (s1 == null || s2 == null) {
            return false;
        }

        return s1.equalsIgnoreCase(s2);
    }

    public static boolean isEqualIgnoreCaseOr(String src, String... matches) {
        for (String match : matches) {
            if (isEqualIgnoreCase(src, match)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isEqual(String target, String source) {
        return !isEmpty(target) && !isEmpty(source) && target.equals(source);
    }

    public static boolean isEqualAnd(String src, String... matches) {
        for (String match : matches) {
            if (!isEqual(src, match)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isEqualOr(String src, String... matches) {
        for (String match : matches) {
            if (isEqual(src, match)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }

    public static boolean isMatcher(String match, String matcher) {
        Pattern pattern = Pattern.compile(matcher);
        Matcher m = pattern.matcher(match);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    public static boolean isEqualOr(int src, int... matches) {
        for (int match : matches) {
            if (match == src) {
                return true;
            }
        }

        return false;
    }

    public static boolean containsAny(String candidate, String... values) {
        for (String s : values) {
            if (candidate.contains(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean endWith(String candidate, String... suffixes) {
        for (String suffix : suffixes) {
            if (candidate.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSubString(String str, String subStr) {
        return str.contains(subStr);
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    public static boolean isEmpty(CharSequence seq) {
        return seq == null || seq.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence seq) {
        return seq != null && seq.length() > 0;
    }

    public static String condition(boolean condition, String defaultValue) {
        if (condition) {
            return defaultValue;
        } else {
            return "";
        }
    }

    public static SpannableString setSpannableString(String str) {
        int index = str.lastIndexOf(".");
        SpannableString spannableString = new SpannableString(str);
        if (index >= 0) {
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), index, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    public static void setSpecialText(String text, TextView tv, final String UnderlineText, final int color) {
        SpannableString spanString = new SpannableString(UnderlineText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
        spanString.setSpan(clickableSpan, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        String[] split = text.split("\\$", -1);
        tv.append(split[0]);
        tv.append(spanString);
        if (split.length > 1) {
            tv.append(split[1]);
        }
    }


    public static void setClickableString(TextView view, CharSequence content, int startIndex, int endIndex,
                                          View.OnClickListener listener) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (startIndex < 0) {
            view.setText(content);
            return;
        }
        if (endIndex > content.length()) {
            view.setText(content);
            return;
        }

        SpannableString spanString = new SpannableString(content);

        ClickableSpan span = new ColorClickableSpan(listener,
                ContextCompat.getColor(view.getContext(), R.color.SC10));

        spanString.setSpan(span, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(spanString);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
    }


    public static void setClickableString(TextView view, CharSequence content, View.OnClickListener listener) {
        setClickableString(view, content, 0, content.length(), listener);
    }


    static class ColorClickableSpan extends ClickableSpan {
        private final View.OnClickListener listener;
        private final int color;

        public ColorClickableSpan(View.OnClickListener listener, int color) {
            this.listener = listener;
            this.color = color;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onClick(widget);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    public static String str2MD5(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(str.getBytes("utf-8"));

            String ret = bytesToHex(digest);

            return ret;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String bytesToHex(byte[] bArr) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            String hexString = Integer
                    .toHexString(bArr[i] & 0xff);
            if (hexString.length() == 1) {
                sb.append("0");
            }
            sb.append(hexString.toUpperCase());
        }
        System.out.println("md5: " + sb.toString());
        return sb.toString();
    }

    public static String encodeParameters(Map<String, String> parameters) {
        StringBuilder sb = new StringBuilder();
        if (parameters != null && parameters.size() > 0) {
            try {
                for (Map.Entry<String, String> entry : parameters.entrySet()) {

                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));

                    sb.append('=');

                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));

                    sb.append('&');

                }
                return sb.toString().endsWith("&") ? sb.toString().substring(0, sb.length() - 1) : sb.toString();
            } catch (UnsupportedEncodingException e) {
            }
        }
        return sb.toString();

    }

    public static List<String> getParameterKeys(Map<String, Object> parameters) {
        List<String> keys = new ArrayList<>();
        if (parameters != null && parameters.size() > 0) {
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    public static List<String> getParameterValues(Map<String, String> parameters) {
        List<String> values = new ArrayList<>();
        if (parameters != null && parameters.size() > 0) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                values.add(entry.getValue());
            }
        }
        return values;
    }

    public static String getParameterKey(Map<String, String> parameters, String value) {
        if (parameters != null && parameters.size() > 0) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (entry.getValue().equals(value)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    public static boolean hasParameter(Map<Integer, String> parameters, int key, String value) {
        return parameters != null && parameters.size() > 0 && value != null && parameters.containsKey(key) &&
                value.equals(parameters.get(key));
    }

    public static String getFormatUserName(String userName) {
        String substring = null;
        try {
            substring = userName.substring(0, 2) + "****" + userName.substring(userName.length() - 2,
                    userName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return substring != null ? substring : userName;
    }

    public static String getTransferStatusText(Context context, String status) {
        String def = context.getString(R.string.transfer_status_unknown);
        if (TextUtils.isEmpty(status) || status.equals("0")) {
            return def;
        } else if (status.equals("1")) {
            return context.getString(R.string.transfer_status_jimu_pending);
        } else if (status.equals("2")) {
            return context.getString(R.string.transfer_status_jimu_refuse);
        } else if (status.equals("3")) {
            return context.getString(R.string.transfer_status_canceled);
        } else if (status.equals("4")) {
            return context.getString(R.string.transfer_status_rejected);
        } else if (status.equals("5")) {
            return context.getString(R.string.transfer_status_approved);
        } else if (status.equals("6")) {
            return context.getString(R.string.transfer_status_returned);
        } else if (status.equals("7")) {
            return context.getString(R.string.transfer_status_complete);
        } else if (status.equals("11")) {
            return context.getString(R.string.transfer_status_doing);
        } else if (status.equals("12")) {
            return context.getString(R.string.transfer_status_complete);
        } else return def;
    }


    public static JSONObject flatRString(Resources resources, Class<?> klass) {
        long l = System.currentTimeMillis();
        JSONObject ret = new JSONObject();
        for (Field field : klass.getFields()) {
            int resId = 0;
            try {
                resId = field.getInt(klass);
                String string = resources.getString(resId);

                ret.put(field.getName(), string);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        L.td("GetPlugin", "inflate LocalStringDic in " + (System.currentTimeMillis() - l) + "ms.");
        return ret;
    }
}
