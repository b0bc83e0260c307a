/*
 * Adds nothing of its own; all of its behavior comes from MainSchemeServerDispatcherImp under this
 * class name.
 */
package com.evtedex.anno.utils;

public class SchemeServerDispatcherImp extends MainSchemeServerDispatcherImp {
}
