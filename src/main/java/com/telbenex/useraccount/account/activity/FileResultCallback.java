/*
 * Receives the gallery picker's outcome for ScanQrCodeActivity. It passes the first picked file's
 * URI to the activity's scan preview fragment for decoding, but only while that fragment is
 * attached. The call is wrapped in an Observable with no scheduler, so it runs on the subscribing
 * thread, and its disposable joins the activity's composite. Cancel and error do nothing.
 */
package com.telbenex.useraccount.account.activity;

import android.net.Uri;

import com.evtedex.lib.picker.gallery.FilePicker;
import com.evtedex.libs.hyplugin.callback.FilePickerCallback;

import io.reactivex.Observable;

import java.util.List;

class FileResultCallback implements FilePickerCallback {

    final ScanQrCodeActivity activity;

    FileResultCallback(ScanQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List results) {
        if (results != null && !results.isEmpty()) {
            FilePicker.Result result = (FilePicker.Result) results.get(0);
            if (activity.previewFragment != null && activity.previewFragment.isAdded()) {
                activity.mCompositeSubscription.add(Observable.fromCallable(() -> {
                    activity.previewFragment.processUri(Uri.parse(result.data));
                    return true;
                }).subscribe());
            }
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(Throwable e) {
    }

}
