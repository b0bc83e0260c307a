/*
 * An empty model class with no fields, methods or state.
 */
package com.evtedex.commonlib.model;

public class ChangeColorModel {
}
