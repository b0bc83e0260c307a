/*
 * Declares a FileProvider subclass under its own name, adding no behaviour.
 */
package com.evtedex.lib.huanxin.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
