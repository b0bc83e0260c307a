/*
 * Collects timestamped trace entries for WAF, captcha and challenge handling in three concurrent
 * queues, each entry shaped "millis#threadId#arg#arg...". The captcha and challenge getters each
 * merge the shared WAF queue with their own queue, sort by time and put the latest domain and
 * cookie records in front. Clearing the WAF queue therefore affects both reports, while the domain
 * and cookie records only keep the most recent call.
 */
package com.evtedex.waf.model;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WAFInfo {
    private static final String SPLITTER = "#";

    private final Queue<String> wafCommand = new ConcurrentLinkedQueue<>();
    private final Queue<String> captchaCommand = new ConcurrentLinkedQueue<>();
    private final Queue<String> challengeCommand = new ConcurrentLinkedQueue<>();

    private String cookieTokenInfo, domainInfo;

    private List<String> buildCommandList(Collection<String> collection) {
        List<String> result = new ArrayList<>();
        result.addAll(wafCommand);
        result.addAll(collection);
        // Orders by the number before the first "#"; an entry whose prefix does not parse compares
        // equal. Collections.sort is stable, so same-millisecond entries keep WAF entries before
        // the given queue's.
        Collections.sort(result, (o1, o2) -> {
            try {
                long o1Time = Long.parseLong(o1.split(SPLITTER)[0]);
                long o2Time = Long.parseLong(o2.split(SPLITTER)[0]);
                return (int) (o1Time - o2Time);
            } catch (Exception e) {
                return 0;
            }
        });
        // Domain is inserted at index 0 after the cookie, so entries "1000#7#a" and "900#7#b" come
        // out as domain, cookie, "900#7#b", "1000#7#a".
        if (cookieTokenInfo != null) {
            result.add(0, cookieTokenInfo);
        }
        if (domainInfo != null) {
            result.add(0, domainInfo);
        }
        return result;
    }

    public void addCaptchaCommand(Object... objects) {
        // A null argument is appended as "null"; no arguments leaves only the time and thread id.
        StringBuilder stringBuilder = new StringBuilder(System.currentTimeMillis() + SPLITTER + Thread.currentThread().getId());
        for (Object object : objects) {
            stringBuilder.append(SPLITTER).append(object);
        }
        captchaCommand.add(stringBuilder.toString());
    }

    public void addChallengeCommand(String... commands) {
        StringBuilder stringBuilder = new StringBuilder(System.currentTimeMillis() + SPLITTER + Thread.currentThread().getId());
        for (String command : commands) {
            stringBuilder.append(SPLITTER).append(command);
        }
        challengeCommand.add(stringBuilder.toString());
    }

    public void addWafCommand(Object... objects) {
        StringBuilder stringBuilder = new StringBuilder(System.currentTimeMillis() + SPLITTER + Thread.currentThread().getId());
        for (Object object : objects) {
            stringBuilder.append(SPLITTER).append(object);
        }
        wafCommand.add(stringBuilder.toString());
    }

    public List<String> getCaptchaCommand() {
        return buildCommandList(captchaCommand);
    }

    public List<String> getChallengeCommand() {
        return buildCommandList(challengeCommand);
    }

    /**
     * Replaces the previous cookie record; the cookie is dereferenced, so it must not be null.
     */
    public void onCookieTokenRefreshed(HttpCookie cookie, String name) {
        cookieTokenInfo = System.currentTimeMillis()
                + SPLITTER + Thread.currentThread().getId()
                + SPLITTER + "cookie"
                + SPLITTER + cookie.getValue()
                + SPLITTER + "provider"
                + SPLITTER + name;
    }

    public void resetCaptchaCommand() {
        captchaCommand.clear();
    }

    public void resetChallengeCommand() {
        challengeCommand.clear();
    }

    public void resetWafCommand() {
        wafCommand.clear();
    }

    public void setDomainName(String domainName, String value) {
        domainInfo = System.currentTimeMillis() + SPLITTER + Thread.currentThread().getId() + SPLITTER + "domain" + SPLITTER + domainName + SPLITTER + value;
    }
}
