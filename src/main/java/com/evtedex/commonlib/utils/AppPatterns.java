/*
 * Caches each compiled regex by its source text, in a map shared across threads.
 */
package com.evtedex.commonlib.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Compiled regular expressions, kept so each expression is compiled once.
 */
public class AppPatterns {
    private static final Map<String, Pattern> PATTERNS = new ConcurrentHashMap<>();

    public static Pattern findRegex(String regex) {
        Pattern pattern = PATTERNS.get(regex);
        // The get and the put are separate steps, so two threads may both compile the same regex;
        // the later put wins, and the two Patterns behave alike.
        if (pattern == null) {
            pattern = Pattern.compile(regex);
            PATTERNS.put(regex, pattern);
        }
        return pattern;
    }
}
