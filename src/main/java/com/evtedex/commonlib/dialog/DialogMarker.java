/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.evtedex.commonlib.dialog;

public abstract class DialogMarker {
}
