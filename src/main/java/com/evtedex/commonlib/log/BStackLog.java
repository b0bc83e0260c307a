/*
 * Renders a throwable's full stack trace into a string through a PrintWriter and logs it with
 * BLog.e under "Throwable:" plus the tag; a null throwable or a non-debug build produces nothing.
 */
package com.evtedex.commonlib.log;

import com.evtedex.commonlib.BbEnv;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BStackLog {
    public static void logThrowable(String tag, Throwable threw) {
        if (threw == null) {
            return;
        }
        if (!BbEnv.getIns().isDebug()) {
            return;
        }
        StringWriter sw = new StringWriter();
        PrintWriter wr = new PrintWriter(sw);
        threw.printStackTrace(wr);
        wr.flush();
        BLog.e("Throwable:" + tag, sw.toString());
    }
}
