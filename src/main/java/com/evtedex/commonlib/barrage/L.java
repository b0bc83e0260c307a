/*
 * Static logging facade. Each tagged method wraps one level of the current Logger (debug, info or
 * verbose) in a callback. It hands that callback to emit, along with the tag, a print-method-name
 * flag and the contents; the ts variants pass true for that flag. The Logger is a single static
 * field shared by all callers. It starts as the Logcat-backed default and can be swapped with
 * setLogger or restored with resetLogger.
 */
package com.evtedex.commonlib.barrage;

import android.util.Log;

import com.evtedex.commonlib.interfaces.BI;

public class L {
  public static void d(Object... contents) {
    // Uses one fixed common tag.
    td("BBAECommonTag", contents);
  }

  private static void emit(BI.ICallback<String> emitter, String tag, boolean printMethodName, Object... contents) {

  }

  private static Logger logger;

  private static final Logger DEFAULT_LOGGER = new LogcatLogger();

  static {
    logger = DEFAULT_LOGGER;
  }


  public interface Logger {
    void d(String tag, String content);

    void i(String tag, String content);

    void v(String tag, String content);
  }

  static class LogcatLogger implements Logger {
    @Override
    public void d(String tag, String content) {
      Log.d(tag, content);
    }

    @Override
    public void i(String tag, String content) {
      Log.i(tag, content);
    }

    @Override
    public void v(String tag, String content) {
      Log.v(tag, content);
    }
  }

  public static void resetLogger() {
    logger = DEFAULT_LOGGER;
  }

  public static void setLogger(Logger logger) {
    L.logger = logger;
  }

  public static void td(String tag, Object... contents) {
    // The lambda reads the static logger when it runs, so a swapped logger applies to later
    // output.
    emit(content -> logger.d(tag, content), tag, false, contents);
  }

  public static void ti(String tag, Object... contents) {
    emit(content -> logger.i(tag, content), tag, false, contents);
  }

  public static void tsd(String tag, Object... contents) {
    emit(content -> logger.d(tag, content), tag, true, contents);
  }

  public static void tsi(String tag, Object... contents) {
    emit(content -> logger.i(tag, content), tag, true, contents);
  }

  public static void tsv(String tag, Object... contents) {
    emit(content -> logger.v(tag, content), tag, true, contents);
  }

  public static void tv(String tag, Object... contents) {
    emit(content -> logger.v(tag, content), tag, false, contents);
  }
}
