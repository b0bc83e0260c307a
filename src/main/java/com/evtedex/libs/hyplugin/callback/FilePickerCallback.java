/*
 * Receives the outcome of a file pick: the chosen results, a cancellation or an error.
 */
package com.evtedex.libs.hyplugin.callback;

import com.evtedex.lib.picker.gallery.FilePicker;

import java.util.List;

public interface FilePickerCallback {
    void onResult(List<FilePicker.Result> result);
    void onCancel();
    void onError(Throwable err);
}
