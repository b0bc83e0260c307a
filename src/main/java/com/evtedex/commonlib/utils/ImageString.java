/*
 * Empty class with no members; nothing here runs.
 */
package com.evtedex.commonlib.utils;

public class ImageString {
}
