/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.evtedex.transfer.activity.preview;

public abstract class AbstractPreviewHelper {
}
