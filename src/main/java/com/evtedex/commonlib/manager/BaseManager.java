/*
 * Declares an empty abstract class that adds no state or behaviour to any subclass.
 */
package com.evtedex.commonlib.manager;

public abstract class BaseManager {
}
