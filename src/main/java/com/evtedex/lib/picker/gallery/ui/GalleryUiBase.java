/*
 * Declares an empty abstract base type with no state or methods.
 */
package com.evtedex.lib.picker.gallery.ui;

public abstract class GalleryUiBase {

}
