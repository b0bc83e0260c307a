/*
 * Converts, compares, adds and formats BigDecimal amounts for display. Most string outputs are
 * one-line chains on BBEnvHelper.decimalFormatter that differ only in decimal places, rounding
 * mode and the options they switch on. Arithmetic and comparison helpers pass nulls through
 * nonNullZero so that a null counts as zero, while eq, isEqual and equalsIntegerPart give null its
 * own result. Large amounts are shortened by dividing by a unit and appending a string resource,
 * and ViewUtil.getCountryCode picks between the thousand, million, billion scale and the
 * ten-thousand, hundred-million scale. ToDecimal2Down alone uses the static DecimalFormat fields,
 * which the static block configures once and every caller shares.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.view.ThemeCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class BigDecimalUtility
{

	/**
	 * Fixed US symbols make every BBAEDecimalFormat write '.' as the decimal point and ',' as the
	 * grouping mark whatever the device locale, so ToDecimal2Down can feed integerFormat's output
	 * straight into new BigDecimal.
	 */
	static final DecimalFormatSymbols decimalSymbols = DecimalFormatSymbols.getInstance(Locale.US);
	public static final BigDecimal ONE_HUNDRED = BigDecimal.valueOf(100);
	public static final BigDecimal TWO = BigDecimal.valueOf(2);
	public static final BigDecimal LIMIT_DEFAULT = new BigDecimal("0.01");

	/**
	 * Three patterns used only by ToDecimal2Down: a grouped integer with no fraction digits, an
	 * ungrouped number with exactly two fraction digits, and a plain ungrouped integer.
	 */
	private static final DecimalFormat integerGroupFormat = new BBAEDecimalFormat(",###,##0");
	private static final DecimalFormat twoDecimalFormat = new BBAEDecimalFormat("#####0.00");
	private static final DecimalFormat integerFormat = new BBAEDecimalFormat("#####0");
	private static final BigDecimal ONE_HUNDRED_MILLION = new BigDecimal(100_000_000);
	private static final BigDecimal TEN_THOUSAND = new BigDecimal(10_000);
	private static final BigDecimal THOUSAND = new BigDecimal(1_000);
	private static final BigDecimal MILLION = new BigDecimal(1_000_000);
	private static final BigDecimal BILLION = new BigDecimal(1_000_000_000);

	static {
		// These two truncate instead of using DecimalFormat's default HALF_EVEN, so 1234.567 shows
		// as 1234.56 and is never rounded up; integerFormat keeps HALF_EVEN because ToDecimal2Down
		// only uses it as a whole-number test.
		integerGroupFormat.setRoundingMode(RoundingMode.DOWN);
		twoDecimalFormat.setRoundingMode(RoundingMode.DOWN);
	}


	/**
	 * 数字千分位， 百分比， 美元前后缀
	 * <p>
	 * 如果是空显示“--”
	 */
	public static BI.IResultCallback<String, String> PERCENT_TAIL = (s) -> {

		// "--" is the placeholder for a missing number and passes through unchanged; anything else
		// gets a percent sign ("%%" is the escaped literal), so "12.5" becomes "12.5%".
		if (TextUtils.equals(s, "--"))
			return s;
		else {
			return String.format("%s%%", s);
		}
	};

	/**
	 * Same placeholder rule as PERCENT_TAIL, but a dollar sign is put in front, so "1,200" becomes
	 * "$1,200".
	 */
	public static BI.IResultCallback<String, String> DOLLAR_PREFIX = (s) -> {

		if (TextUtils.equals(s, "--"))
			return s;
		else {
			return String.format("$%s", s);
		}
	};

	/**
	 * 解析数值并以 bd 类型输出
	 *
	 * @param str 预解析的字符串
	 * @return BigDecimal
	 */
	@Deprecated
	public static BigDecimal parse(String str) {
		// The text goes through StringUtil.beforeCalculation first and no default value is set,
		// unlike toBigDecimal below, which skips that step and sets ZERO as the default.
		return BBEnvHelper.decimalFormatter(StringUtil.beforeCalculation(str)).getBigDecimal();
	}

	/**
	 * 解析纯数字字符串并以 bd 类型输出
	 *
	 * @param str 预解析的字符串
	 * @return BigDecimal
	 */
	public static BigDecimal toBigDecimal(String str) {
		return BBEnvHelper.decimalFormatter(str).defaultValue(BigDecimal.ZERO).getBigDecimal();
	}


	/**
	 * A null decimal maps to 0f; large or very precise values lose digits in the float conversion.
	 */
	public static float toFloat(BigDecimal decimal) {
		if (decimal != null) {
			return decimal.floatValue();
		}

		return 0f;
	}

	/**
	 * 将 BigDecimal 转换为保留最多2位小数的 BigDecimal 类型
	 *
	 * @param textView 待转换的数值
	 * @return BigDecimal
	 */
	@Deprecated
	public static BigDecimal ToBigDecimal2(BigDecimal textView) {
		return BBEnvHelper.decimalFormatter(textView).decimal(2).getBigDecimal();
	}

	/**
	 * 将 BigDecimal 转换为保留最多3位小数的 BigDecimal 类型
	 *
	 * @param textView 待转换的数值
	 * @return BigDecimal
	 */
	@Deprecated
	public static BigDecimal ToBigDecimal3(BigDecimal textView) {
		return BBEnvHelper.decimalFormatter(textView).decimal(3).getBigDecimal();
	}

	/**
	 * 俩个金额是否不相等
	 */
	public static boolean diff(BigDecimal a, BigDecimal b) {
		// Plain negation of eq, so a null against a value counts as a difference and two nulls do
		// not.
		return !eq(a, b);
	}

	/**
	 * 判读俩个金额是否相等,都为 null 则认为相等,只有一个为 null 则认为不相等
	 */

	public static boolean eq(BigDecimal a, BigDecimal b) {
		//都是 null 才认为相等
		if ((a == null) && (b == null)) {
			return true;
		}
		//任何一个是 null 都认为不同
		if ((a == null) || b == null) {
			return false;
		}
		// compareTo ignores scale, so 1.0 and 1.00 count as equal here, although BigDecimal.equals
		// would call them different.
		return a.compareTo(b) == 0;
	}


	/**
	 * 判读俩个金额整数部分是否相等,如果 其中会有 null 则认为不相等
	 */
	public static boolean equalsIntegerPart(BigDecimal a, BigDecimal b) {

		if ((a == null) || (b == null)) {
			return false;
		}

		// intValue drops the fraction toward zero, so 3.9 and 3.1 match, and -0.5 and 0.5 both
		// become 0 and match as well.
		int aInt = a.intValue();
		int bInt = b.intValue();
		return aInt == bInt;
	}

	public static boolean isEqual(String first, String second) {
		// Either null gives false before any parsing; two non-null strings are compared by parsed
		// value through compareTo, not as text.
		return (first != null && second != null) && (parse(first).compareTo(parse(second)) == 0);
	}

	public static boolean isEqual(BigDecimal first, BigDecimal second) {

		if (first == null || second == null)
			return false;

		// Unlike eq, two nulls give false here.
		return first.compareTo(second) == 0;
	}

	public static boolean isFormate3(String content) {

		if (StringUtil.isEmpty(content)) {
			return false;
		}

		String[] parts = content.split("\\.");
		// True when at most two characters follow the first dot: "12" and "1.5" pass, "1.234"
		// fails, and "1." passes because split drops the trailing empty part.
		return parts.length < 2 || parts[1].length() <= 2;
	}

	public static BigDecimal max(BigDecimal first, BigDecimal second) {

		// Nulls count as zero, so max(null, -3) returns 0 rather than -3.
		return nonNullZero(first).max(nonNullZero(second));
	}

	public static boolean isZero(@Nullable String content) {

		BigDecimal bigDecimal = parse(content);
		return isZero(bigDecimal);
	}

	public static boolean isZero(@NonNull BigDecimal bigDecimal) {

		// compareTo ignores scale, so 0.00 counts as zero; a null argument makes compareTo throw
		// NullPointerException.
		return BigDecimal.ZERO.compareTo(bigDecimal) == 0;
	}

	/**
	 * Nulls count as zero, so compare(null, 1) is negative and compare(null, null) is 0.
	 */
	public static int compare(BigDecimal one, BigDecimal two) {
		one = nonNullZero(one);
		two = nonNullZero(two);

		if (one == null || two == null) {
			return 0;
		}

		return one.compareTo(two);
	}

	/**
	 * Each null is replaced with ZERO first, so sub(null, 5) gives -5.
	 */
	public static BigDecimal sub(BigDecimal first, BigDecimal second) {
		first = nonNullZero(first);
		second = nonNullZero(second);

		return first.subtract(second);
	}

	public static BigDecimal add(BigDecimal first, BigDecimal second) {
		first = nonNullZero(first);
		second = nonNullZero(second);

		return first.add(second);
	}

	public static BigDecimal multiply(BigDecimal first, BigDecimal second) {

		// Any null short-circuits to ZERO instead of going through nonNullZero.
		if (first == null || second == null) {
			return BigDecimal.ZERO;
		}

		return first.multiply(second);
	}

	//是否为正
	public static boolean isChangeUp(BigDecimal changeRatio) {
		// The sign test goes through floatValue, so a positive value too small for a float, such
		// as 1E-50, becomes 0.0f and is not reported as up.
		return (changeRatio != null && changeRatio.floatValue() > 0);
	}

	/**
	 * 按正负为盈亏文本着色：正数涨色，负数跌色，零为辅助色
	 */
	public static CharSequence colorfulPnl(@NonNull BigDecimal decimal, CharSequence content) {

		// ZERO.compareTo(decimal) < 0 means the value is above zero; 0.00 falls to the help color
		// because compareTo ignores scale. A null decimal makes compareTo throw.
		return StringUtil.getColorString(content,
				BigDecimal.ZERO.compareTo(decimal) < 0 ? ThemeCompat.upColor(BbEnv.getApplication())
						: BigDecimal.ZERO.compareTo(decimal) > 0 ? ThemeCompat.downColor(BbEnv.getApplication())
						: ThemeCompat.helpColor(BbEnv.getApplication()));
	}

	/**
	 * Picks the largest unit the value reaches, divides exactly (a power of ten always gives a
	 * terminating quotient, so divide without a scale cannot throw), formats with ToDecimal2 and
	 * appends the unit resource; 2,500,000 becomes 2.5 plus bigdecm_m. Anything below a thousand,
	 * negatives included, goes to toStrInteger with no unit.
	 */
	private static String formatWesternUnitInteger(BigDecimal value) {

		if (value.compareTo(BILLION) >= 0) {
			return ToDecimal2(value.divide(BILLION)) + BbEnv.getApplication().getString(R.string.bigdecm_b);
		} else if (value.compareTo(MILLION) >= 0) {
			return ToDecimal2(value.divide(MILLION)) + BbEnv.getApplication().getString(R.string.bigdecm_m);
		} else if (value.compareTo(THOUSAND) >= 0) {
			return ToDecimal2(value.divide(THOUSAND)) + BbEnv.getApplication().getString(R.string.bigdecm_k);
		} else {
			return toStrInteger(value);
		}
	}

	/**
	 * Steps of ten thousand and a hundred million: 123,456 becomes 12.3456 passed to ToDecimal2
	 * plus bigdecm_w, and 150,000,000 becomes 1.5 plus bigdecm_y.
	 */
	private static String formatChineseUnitInteger(BigDecimal value) {

		if (value.compareTo(ONE_HUNDRED_MILLION) >= 0) {
			return ToDecimal2(value.divide(ONE_HUNDRED_MILLION)) + BbEnv.getApplication().getString(R.string.bigdecm_y);
		} else if (value.compareTo(TEN_THOUSAND) >= 0) {
			return ToDecimal2(value.divide(TEN_THOUSAND)) + BbEnv.getApplication().getString(R.string.bigdecm_w);
		} else {
			return toStrInteger(value);
		}
	}

	/**
	 * Same thresholds as formatWesternUnitInteger, but the caller's callback formats both the
	 * scaled value and the unscaled value below a thousand; the raw callback's result is cast to
	 * String.
	 */
	private static String formatWesternUnitWith(BigDecimal value, BI.IResultCallback callback) {

		if (value.compareTo(BILLION) >= 0) {
			return (String) callback.call(value.divide(BILLION)) + BbEnv.getApplication().getString(R.string.bigdecm_b);
		} else if (value.compareTo(MILLION) >= 0) {
			return (String) callback.call(value.divide(MILLION)) + BbEnv.getApplication().getString(R.string.bigdecm_m);
		} else if (value.compareTo(THOUSAND) >= 0) {
			return (String) callback.call(value.divide(THOUSAND)) + BbEnv.getApplication().getString(R.string.bigdecm_k);
		} else {
			return (String) callback.call(value);
		}
	}

	/**
	 * Counterpart of formatWesternUnitWith with 10,000 and 100,000,000 as the steps.
	 */
	private static String formatChineseUnitWith(BigDecimal value, BI.IResultCallback callback) {

		if (value.compareTo(ONE_HUNDRED_MILLION) >= 0) {
			return (String) callback.call(value.divide(ONE_HUNDRED_MILLION)) + BbEnv.getApplication().getString(R.string.bigdecm_y);
		} else if (value.compareTo(TEN_THOUSAND) >= 0) {
			return (String) callback.call(value.divide(TEN_THOUSAND)) + BbEnv.getApplication().getString(R.string.bigdecm_w);
		} else {
			return (String) callback.call(value);
		}
	}

	@Deprecated
	public static String getRoundNumber(float value) {

		return BBEnvHelper.decimalFormatter(value).integer().split().getResult();
	}

	@Deprecated
	public static String toSplitStringAbs(BigDecimal bigDecimal) {

		// A null must be caught here because abs() is called before the formatter sees the value.
		if (bigDecimal == null)
			return "--";

		return BBEnvHelper.decimalFormatter(bigDecimal.abs()).split().getResult();
	}

	@Deprecated
	public static String toSplitString(BigDecimal bigDecimal) {

		return BBEnvHelper.decimalFormatter(bigDecimal).split().getResult();
	}

	public static String toSplitString(String string) {

		// "--" is set as the default result here, while the BigDecimal overload sets none.
		return BBEnvHelper.decimalFormatter(string).defaultResult("--").split().getResult();
	}

	public static String toPlainString(BigDecimal bigDecimal) {

		return toPlainString(bigDecimal, "--");
	}

	public static String toPlainString(BigDecimal bigDecimal, String defaultValue) {

		if (bigDecimal == null) {
			return defaultValue;
		}

		// toPlainString never uses exponent notation, so 1E+3 comes out as "1000".
		return bigDecimal.toPlainString();
	}

	public static String getEnglishDivier() {

		int countryCode = ViewUtil.getCountryCode();
		// Only country code 2 gets a single-space divider; every other code gets an empty string.
		if (countryCode == 2) {
			return " ";
		}
		return "";
	}

	@Deprecated
	public static String ToDecimal2(BigDecimal bigDecimal) {
		return BBEnvHelper.decimalFormatter(bigDecimal).decimal(2).roundingMode(RoundingMode.HALF_UP).split().getResult();
	}

	@Deprecated
	public static String ToDecimal1(BigDecimal bigDecimal) {
		return BBEnvHelper.decimalFormatter(bigDecimal).decimal(1).roundingMode(RoundingMode.HALF_UP).getResult();
	}


	@Deprecated
	public static String ToDecimal2(String subStr) {
		// Blank input stops here with "--"; ToDecimal3(String) below stops only on null, so an
		// empty string there goes on to BBEnvHelper.toBigDecimal.
		if (StringUtil.isBlank(subStr))
			return "--";

		return ToDecimal2(BBEnvHelper.toBigDecimal(subStr));
	}

	@Deprecated
	public static String ToDecimal3(String subStr) {
		if (subStr == null)
			return "--";

		return ToDecimal3(BBEnvHelper.toBigDecimal(subStr));
	}

	@Deprecated
	public static String ToDecimal3(BigDecimal bigDecimal) {
		return BBEnvHelper.decimalFormatter(bigDecimal).decimal(3).roundingMode(RoundingMode.HALF_UP).split().getResult();
	}

	@Deprecated
	public static String ToDecimal2_EX(BigDecimal bigDecimal) {
		return BBEnvHelper.decimalFormatter(bigDecimal).split().decimal(2).roundingMode(RoundingMode.HALF_UP).sign().getResult();
	}

	@Deprecated
	public static String ToDecimal2_EX(BigDecimal bigDecimal, String defaultResult) {
		return BBEnvHelper.decimalFormatter(bigDecimal).defaultResult(defaultResult).split().decimal(2).roundingMode(RoundingMode.HALF_UP).sign().getResult();
	}

	@Deprecated
	public static String ToDecimal2NoSplit(BigDecimal bigDecimal) {
		return BBEnvHelper.decimalFormatter(bigDecimal).decimal(2).roundingMode(RoundingMode.HALF_UP).getResult();
	}

	@Deprecated
	public static String ToDecimal3Down_EX(BigDecimal bigDecimal) {
		return BBEnvHelper.decimalFormatter(bigDecimal).sign().split().decimal(3).roundingMode(RoundingMode.DOWN).getResult();
	}

	@Deprecated
	public static String ToDecimal2HalfEvent(BigDecimal bigDecimal) {
		return BBEnvHelper.decimalFormatter(bigDecimal).decimal(2).roundingMode(RoundingMode.HALF_EVEN).split().getResult();
	}

	@Deprecated
	public static String toStrInteger(BigDecimal value) {

		return BBEnvHelper.decimalFormatter(value).decimal(0).split().getResult();
	}

	@Deprecated
	public static String ToDecimal3RoundDown(BigDecimal value) {

		return BBEnvHelper.decimalFormatter(value).decimal(3).roundingMode(RoundingMode.DOWN).getResult();
	}

	public static String ToDecimal(BigDecimal bigDecimal) {
		return BBEnvHelper.decimalFormatter(bigDecimal).stripAllZerosDecimal().getResult();
	}

	public static String ToDecimal2UP(BigDecimal bigDecimal) {
		return BBEnvHelper.decimalFormatter(bigDecimal).decimal(2).roundingMode(RoundingMode.UP).split().getResult();
	}

	public static String ToDecimal3Div(BigDecimal bigDecimal) {
		return BBEnvHelper.decimalFormatter(bigDecimal).decimal(3).roundingMode(RoundingMode.HALF_UP).split().getResult();
	}

	public static String ToDecimal3_EX(BigDecimal bigDecimal) {
		return BBEnvHelper.decimalFormatter(bigDecimal).split().decimal(3).roundingMode(RoundingMode.HALF_UP).sign().getResult();
	}

	public static String ToDecimal3_EX(BigDecimal bigDecimal, String defaultResult) {
		return BBEnvHelper.decimalFormatter(bigDecimal).defaultResult(defaultResult).split().decimal(3).roundingMode(RoundingMode.HALF_UP).sign().getResult();
	}

	public static String ToDecimalInt(BigDecimal bigDecimal, String defaultResult) {
		return BBEnvHelper.decimalFormatter(bigDecimal).defaultResult(defaultResult).decimal(0).roundingMode(RoundingMode.DOWN).split().getResult();
	}

	public static String ToDecimalOne_Down(BigDecimal bigDecimal) {
		return BBEnvHelper.decimalFormatter(bigDecimal).decimal(1).roundingMode(RoundingMode.DOWN).getResult();
	}

	public static String ToDecimalOnly2(BigDecimal bigDecimal) {
		return BBEnvHelper.decimalFormatter(bigDecimal).decimal(2).roundingMode(RoundingMode.HALF_UP).getResult();
	}

	public static String toStrIntegerUp(BigDecimal value) {
		return BBEnvHelper.decimalFormatter(value).decimal(0).roundingMode(RoundingMode.UP).split().getResult();
	}

	public static String ToDecimal2Down(BigDecimal bigDecimal) {

		// A null gives "--" before any DecimalFormat call is made.
		if (bigDecimal == null)
			return "--";

		// integerFormat rounds to a whole number; if that differs from the value, the value has a
		// fraction and is truncated to two places without grouping, so 1234.567 gives "1234.56".
		// Whole values, 1234.00 included since compareTo ignores scale, get thousands grouping:
		// "1,234".
		if (new BigDecimal(integerFormat.format(bigDecimal)).compareTo(bigDecimal) != 0) {
			return twoDecimalFormat.format(bigDecimal);
		}

		return integerGroupFormat.format(bigDecimal);
	}

	@Deprecated
	public static String withSplit(String content) {

		// The default result here is "0", whereas toSplitString(String) uses "--".
		return BBEnvHelper.decimalFormatter(content).defaultResult("0").split().getResult();
	}

	@Deprecated
	public static String withSplit(String content, String defaultValue) {

		return BBEnvHelper.decimalFormatter(content).split().sign().defaultResult(defaultValue).getResult();
	}

	@Deprecated
	public static String withSplit(BigDecimal content) {

		return BBEnvHelper.decimalFormatter(content).split().getResult();
	}


	@Deprecated
	public static String withPercent(BigDecimal content) {

		return BBEnvHelper.decimalFormatter(content).percent().decimal(2).roundingMode(RoundingMode.HALF_UP).getResult();
	}


	@Deprecated
	public static String withSplitAndUnitBySign(BigDecimal content) {

		return BBEnvHelper.decimalFormatter(content).split().currency().getResult();
	}

	@Deprecated
	public static String withSplitAndUnitBySign(String content) {
		// Empty text stops with "--"; other text goes through toBigDecimal, which sets ZERO as its
		// default.
		if (TextUtils.isEmpty(content))
			return "--";

		return withSplitAndUnitBySign(toBigDecimal(content));
	}

	public static String withShares(Context context, String content) {
		// Joins the content, a space and the label from getShares, which reads neither of its
		// arguments.
		return String.format("%s %s", content, getShares(context, content));
	}


	@Deprecated
	public static String withSplitByUnit(BigDecimal content, String unit) {

		return BBEnvHelper.decimalFormatter(content).split().currency().currencySymbol(unit).getResult();
	}

	@Deprecated
	public static String withSplitAndDollar(BigDecimal content) {

		return BBEnvHelper.decimalFormatter(content).split().currency().getResult();
	}

	@Deprecated
	public static String withSplitAndDollar(String content) {

		return BBEnvHelper.decimalFormatter(content).split().currency().getResult();
	}

	@Deprecated
	public static String withSignAndPercent(BigDecimal content) {

		return BBEnvHelper.decimalFormatter(content).sign().percent().getResult();
	}

	@Deprecated
	public static String withSignAndSplit(BigDecimal content) {

		return BBEnvHelper.decimalFormatter(content).split().sign().getResult();
	}

	/**
	 * DecimalFormat bound to the US symbols above, so a pattern gives the same output on every
	 * device locale.
	 */
	public static class BBAEDecimalFormat extends DecimalFormat
	{

		public BBAEDecimalFormat(String pattern) {
			super(pattern, decimalSymbols);
		}
	}

	public static BigDecimal nonNullZero(BigDecimal bigDecimal) {

		return nonNull(bigDecimal, BigDecimal.ZERO);
	}

	public static BigDecimal nonNull(BigDecimal bigDecimal, BigDecimal defaultValue) {

		if (bigDecimal == null) {
			return defaultValue;
		} else {
			return bigDecimal;
		}
	}


	/**
	 * 取得数值的小数位数,为 null 或没有小数点时取默认值
	 */
	public static int getScale(BigDecimal decimal, int defaultScale) {

		int scale = defaultScale;

		if (decimal != null) {
			// Counts the characters after the last '.' of toPlainString: 12.340 gives 3, because
			// trailing zeros count. 1E+3 has no dot and takes the default. A negative default is
			// clamped to 0.
			String s = decimal.toPlainString();
			int index = s.lastIndexOf(".");
			if (index != -1) {
				scale = s.length() - 1 - index;
			}
		}

		return Math.max(scale, 0);
	}

	public static String getShares(Context context, BigDecimal count) {
		// The count is not read; the label is always the js_gus resource.
		return context.getString(R.string.js_gus);
	}

	public static String getOptionUnit(Context context, BigDecimal count) {
		// The count is not read; the unit is always the package_zhang resource.
		return context.getString(R.string.package_zhang);
	}

	public static String getShares(Context context, String str) {
		return context.getString(R.string.js_gus);
	}


	public static String getSuitedUnit(BigDecimal decimal) {
		// ToDecimal2 formats whatever number remains after division by the chosen unit.
		return getSuitedUnit(decimal, BigDecimalUtility::ToDecimal2);
	}

	public static String getSuitedUnitInteger(BigDecimal decimal) {

		if (decimal == null)
			return "--";

		int code = ViewUtil.getCountryCode();
		// Codes 1 and 3 choose the ten-thousand scale; every other code, unknown ones included,
		// takes the thousand, million, billion scale.
		if (code != 1 && code != 3) {
			return formatWesternUnitInteger(decimal);
		} else {
			return formatChineseUnitInteger(decimal);
		}
	}

	public static String getSuitedUnitP0(BigDecimal decimal) {
		// The scaled value is formatted with zero decimal places and HALF_UP rounding before the
		// unit is appended; 1,500 passes 1.5 to this formatter.
		return getSuitedUnit(decimal, x -> BBEnvHelper.decimalFormatter(x).decimal(0).roundingMode(RoundingMode.HALF_UP).getResult());
	}


	public static String getSuitedUnit(BigDecimal decimal, @NotNull BI.IResultCallback<BigDecimal, String> suffixHandler) {

		// A null gives "--" without calling the handler; otherwise the handler formats the scaled
		// number under the same country-code choice as getSuitedUnitInteger.
		if (decimal == null)
			return "--";

		int code = ViewUtil.getCountryCode();
		if (code != 1 && code != 3) {
			return formatWesternUnitWith(decimal, suffixHandler);
		} else {
			return formatChineseUnitWith(decimal, suffixHandler);
		}
	}

}
