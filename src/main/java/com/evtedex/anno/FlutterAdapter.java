/*
 * Empty public class with no fields, methods or declared constructors.
 */
package com.evtedex.anno;

public class FlutterAdapter {
}
