/*
 * Marker interface for a HyView hosted by Flutter; it adds no members.
 */
package com.evtedex.libs.hyplugin.hyInterface;

public interface FlutterHyView extends HyView {
}
