/*
 * Declares an empty abstract class with no members, usable only as a supertype.
 */
package com.evtedex.commonlib.utils;

public abstract class BaseEmptyA { }
