// Stand-in for LoggerOrhanobut (com.orhanobut.logger), a renamed Logger not in any release: only the members this app calls; hands on to the served com.orhanobut:logger:1.15.
package com.orhanobut.logger;

/**
 * Static logging front that hands every call on to the served Logger. The log level set through
 * init() decides whether anything is printed.
 */
public final class LoggerOrhanobut {

    private LoggerOrhanobut() {
    }

    public static LoggerSettings init() {
        return new LoggerSettings(Logger.init());
    }

    public static void d(String message, Object... args) {
        Logger.d(message, args);
    }

    public static void e(String message, Object... args) {
        Logger.e(message, args);
    }

    public static void i(String message, Object... args) {
        Logger.i(message, args);
    }

    /**
     * The settings init() returns; setLogLevel goes to the served logger's settings.
     */
    public static final class LoggerSettings {
        private final Settings settings;

        LoggerSettings(Settings settings) {
            this.settings = settings;
        }

        public LoggerSettings setLogLevel(LogLevel logLevel) {
            settings.logLevel(logLevel);
            return this;
        }
    }
}
