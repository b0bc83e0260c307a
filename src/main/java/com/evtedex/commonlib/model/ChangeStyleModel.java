/*
 * Empty public class: it declares no fields, constructors or methods.
 */
package com.evtedex.commonlib.model;

public class ChangeStyleModel {
}
