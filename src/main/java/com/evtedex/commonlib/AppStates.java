/*
 * Holds a single process-wide mutable flag, stopBack, shared through a static field.
 */
package com.evtedex.commonlib;

public class AppStates {
    public static boolean stopBack;
}
