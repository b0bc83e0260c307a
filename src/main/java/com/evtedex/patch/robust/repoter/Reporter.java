/*
 * Sink for patch progress events; each call carries a tag and a free-form detail string.
 */
package com.evtedex.patch.robust.repoter;

public interface Reporter {
    void report(String tag, String detail);
}
