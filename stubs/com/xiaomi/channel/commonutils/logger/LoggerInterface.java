// Stand-in for Xiaomi MiPush (com.xiaomi), not served by any registry: only the members this app calls.
package com.xiaomi.channel.commonutils.logger;

/**
 * Where the push SDK writes its log.
 */
public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
