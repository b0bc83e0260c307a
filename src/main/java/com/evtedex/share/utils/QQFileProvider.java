/*
 * Empty FileProvider subclass; a distinct class lets the manifest declare a second provider
 * without clashing with another FileProvider.
 */
package com.evtedex.share.utils;

import androidx.core.content.FileProvider;

public class QQFileProvider extends FileProvider {
}
