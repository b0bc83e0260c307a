/*
 * Debug-only logging facade over android.util.Log. Every level method first asks isLogEnable,
 * which reads the debug flag from BbEnv; when that flag is off, the method does nothing. Info text
 * passes through printChunked, so long messages are split into numbered pieces, while debug text
 * gains a thread-name prefix. printCallStack and getStackTraceMsg read the current thread's stack
 * to report callers. printCallStack builds a framed block and hands it to d. The string constants
 * are tags that callers pass for filtering.
 */
package com.evtedex.commonlib.log;

import android.text.TextUtils;
import android.util.Log;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.TextSequence;

import java.text.SimpleDateFormat;

/**
 * 日志打印工具，仅在调试环境下输出日志。
 */
public class BLog {

	// 日志过滤的业务字段
	public static final String NAME_SAVE_INIT_PORLIO = "saveInitPorlio";
	public static final String NAME_INIT_SEARCH = "initSearch";
	public static final String NAME_TEXT_WATCHER = "textWatcher";
	public static final String NAME_MONITOR = "monitor";
	public static final String NAME_QUEARLOCAL_IMAG = "quearlocalImg";
	public static final String NAME_QUEARLOCAL_IMAG_DETAIL = "quearlocalImg_detail";
	public static final String NAME_SAVE_DATA_TO_LOCAL = "saveDataToLocal";
	public static final String NAME_READ_ERROR_FROM_LOCAL = "readErrorFromLocal";
	public static final String NAME_START_UPDATE_STOCK_INCREMENT = "updateStockIncrement_start";

	public static final String NAME_API_DOWNLOAD_PASSPORT_IMAGE_CODE = "downloadPassportImageCode_map_apiWrapper";
	public static final String NAME_API_DOWL_LOAD_IAMGE_CODE = "downloadImageCode_map_apiWrapper";
	public static final String NAME_API_GET_SIGNATURE_IMAGE_CODE = "getSignature_map_apiWrapper";
	public static final String NAME_API_ALL_SYMBOLS = "getAllSymbols_map_apiWrapper";
	public static final String NAME_START_TOKEN_LOGIN_WAIT = "start_tokenLoginWait";

	public static final String NAME_ATTENTION_UPDATE_PORTFOLIOS = "updatePortfolios_attention";
	public static final String NAME_ATTENTION_UPDATE_SIMPLE_INFO_DATA_LIST = "updateSimpleInfoData_list_attention";
	public static final String NAME_ATTENTION_UPDATE_SIMPLE_INFO_DATA = "updateSimpleInfoData_attention";
	public static final String NAME_ATTENTION_NEW_REFRESH_UPDATE = "newRefreshUpdate_attention";
	public static final String NAME_ATTENTION_NEW_REFRESH_POSITION = "newRefreshPosition_attention";
	public static final String NAME_ATTENTION_UPDATE_ADAPTER_LIST = "updateAdapterList_attention";
	public static final String NAME_ATTENTION_ON_ACTIVITY_RESULT = "onActivityResult_attention";
	public static final String NAME_ATTENTION_NO_LOGIN_SCREEN_UPDATE = "noLoginScreenUpdate_attention";
	public static final String NAME_ATTENTION_CHECK_PORTFOLIO = "checkPortFolio_attention";
	public static final String NAME_ATTENTION_GET_POSITION_STOCKS = "getPositionStocks_attention";
	public static final String NAME_DETAIL_ATTENTION_UPDATE_SIMPLE = "updateSimpleInfoData_detail_attention";

	static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");

	public static String getStackTracesMsg(boolean...saHomeSupport) {
		return "";
	}

	/**
	 * 获得调用的堆栈信息
	 * <pre>
	 * {@code
	 * i/test: FundSource.java(34) loadFundSources
	 * i/test: FundFragment.java(345) updateFundIcon
	 * i/test: FundFragment.java(887) lambda$loadTotalAssetOrGoshep$9$FundFragment
	 * }
	 * </pre>
	 * @return 堆栈信息
	 */
	public static String getStackTraceMsg() {
		// On the Android runtime the array starts with the VM's stack-capture frame, then
		// Thread.getStackTrace, then this method, so index 3 is the method that called
		// getStackTraceMsg. A stack with fewer frames would throw ArrayIndexOutOfBoundsException.
		StackTraceElement traceElement = Thread.currentThread().getStackTrace()[3];

		return traceElement.getFileName() + "(" + traceElement.getLineNumber() + ") " + traceElement.getMethodName();
	}

	public static void changeThreadName(String prefix) {
	}

	/**
	 * The flag is read fresh on every call, so changing the debug flag at runtime takes effect
	 * from the next log call.
	 */
	public static boolean isLogEnable() {
		return BbEnv.getIns().isDebug();
	}

	// 超长日志按 4000 字符分段输出，分段 tag 带序号
	private static void printChunked(String tag, String msg) {
		final int maxLength = 4000;
		// The split happens only for lengths strictly above 4000, so a message of exactly 4000
		// characters is logged once under the plain tag.
		if (msg.length() > maxLength) {
			// Pieces are cut by character count, and the tag suffix is i / maxLength. A
			// 9000-character message gives Log.i calls tagged tag0, tag1 and tag2, holding 4000,
			// 4000 and 1000 characters.
			for (int i = 0; i < msg.length(); i += maxLength) {
				int endIndex = i + maxLength;
				if (endIndex < msg.length()) {
					Log.i(tag + i / maxLength, msg.substring(i, endIndex));
				} else {
					Log.i(tag + i / maxLength, msg.substring(i, msg.length()));
				}
			}
		} else {
			Log.i(tag, msg);
		}
	}

	public static int v(String tag, String msg) {
		// The -1 result is returned whether or not anything was logged, as in every level method
		// here, so callers never see the android.util.Log return value.
		int result = -1;
		if (isLogEnable()) {
			Log.v(tag, msg);
		}
		return result;
	}

	public static int v(String tag, String msg, Throwable tr) {
		int result = -1;
		if (isLogEnable()) {
			Log.v(tag, msg, tr);
		}
		return result;
	}

	public static int d(String tag, String msg) {
		int result = -1;
		if (isLogEnable()) {
			// Only this overload prefixes the thread name followed by ") ", e.g. "main) loaded",
			// so debug lines show which thread wrote them.
			Log.d(tag, Thread.currentThread().getName() + ") " + msg);
		}
		return result;
	}

	public static int d(String tag, String msg, Throwable tr) {
		int result = -1;
		if (isLogEnable()) {
			Log.d(tag, msg, tr);
		}
		return result;
	}

	public static int i(String tag, String msg) {
		int result = -1;
		if (isLogEnable()) {
			// Unlike the other levels, info text goes through printChunked, so messages over 4000
			// characters are split rather than passed whole to Log.i.
			printChunked(tag, msg);
		}
		return result;
	}

	public static void i(String tag, SafeMessage msg) {
		// getMessage runs whenever msg is non-null, even with logging disabled, because the debug
		// check happens only inside i(String, String).
		if (msg != null) {
			i(tag, msg.getMessage());
		}
	}

	public static int i(String tag, String msg, Throwable tr) {
		int result = -1;
		if (isLogEnable()) {
			Log.i(tag, msg, tr);
		}
		return result;
	}

	public static int w(String tag, String msg) {
		int result = -1;
		if (isLogEnable()) {
			Log.w(tag, msg);
		}
		return result;
	}

	public static int w(String tag, String msg, Throwable tr) {
		int result = -1;
		if (isLogEnable()) {
			Log.w(tag, msg, tr);
		}
		return result;
	}

	public static int w(String tag, Throwable tr) {
		int result = -1;
		if (isLogEnable()) {
			Log.w(tag, tr);
		}
		return result;
	}

	public static int e(String tag, String msg) {
		int result = -1;
		if (isLogEnable()) {
			Log.e(tag, msg);
		}
		return result;
	}

	public static int e(String tag, String msg, Throwable tr) {
		int result = -1;
		if (isLogEnable()) {
			Log.e(tag, msg, tr);
		}
		return result;
	}

	public interface SafeMessage {
		String getMessage();
	}

	public static void printCallStack(String tag, String prefix, int... maxDepth) {
		if (!BLog.isLogEnable()) {
			return;
		}
		// Only the first vararg is used; without one, or with a value of zero or less, there is no
		// depth limit.
		int maxDepthInt = -1;
		if (maxDepth.length > 0) {
			maxDepthInt = maxDepth[0];
		}
		StringBuilder stringBuilder = new StringBuilder();
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		TextSequence repeat = new TextSequence("═").repeat(50);
		// Half the prefix length is passed to slice on both sides of the prefix; a 10-character
		// prefix gives index 5.
		int index = prefix.length() >> 1;
		stringBuilder.append("CallStack: ").append("\n╔").append(repeat.slice(index))
				.append(prefix)
				.append(repeat.slice(index));
		// The walk skips frames until it passes the BLog frame. It then prints caller frames only
		// while their class names contain "bbae" or "bba", and stops at the first frame that has
		// neither.
		boolean started = false;
		int depth = 0;
		for (StackTraceElement stackTraceElement: stackTraceElements) {
			if (started) {
				boolean isBbae = StringUtil.containsAny(stackTraceElement.getClassName(), "bbae", "bba");
				if (maxDepthInt > 0) {
					++depth;
				}
				// depth counts every frame after the start, so with maxDepth 2 the first two
				// frames are printed and the third ends the walk.
				boolean end = (maxDepthInt > 0) && (depth > maxDepthInt);
				if (!isBbae || end) {
					break;
				}

				if (TextUtils.equals(stackTraceElement.getClassName(), BLog.class.getName())) {
					started = true;
					continue;
				}
				stringBuilder.append("\n║ ")
						.append(stackTraceElement.getClassName())
						.append(".").append(stackTraceElement.getMethodName())
						.append("  (")
						.append(stackTraceElement.getFileName())
						.append(":")
						.append(stackTraceElement.getLineNumber())
						.append(")");
			}
			if (TextUtils.equals(stackTraceElement.getClassName(), BLog.class.getName())) {
				started = true;
			}
		}
		stringBuilder.append("\n╚").append(repeat).append(repeat);

		// The block is sent through d, so it gets the thread-name prefix and is never split by
		// printChunked, however deep the stack.
		BLog.d(tag, stringBuilder.toString());
	}
}
