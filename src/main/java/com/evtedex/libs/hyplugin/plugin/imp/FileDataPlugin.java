/*
 * Returns details about a file the user picked earlier through the FilePicker plugin: its name,
 * MIME type and size, plus, on request, its content and an image preview as base64 data URIs.
 * handlerRequest finds the pick result stored on the view under "FilePickerChooseInfo" by its file
 * id. It then runs buildFileInfo on the IO scheduler and delivers the reply on the main thread.
 * The work stays off the main thread because createImagePreview blocks until the image loads.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.picker.gallery.FilePicker;
import com.evtedex.lib.stream.InputStreamHelper;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取文件内容
 */
public class FileDataPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "FileData";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object object, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        if (hyResponseCallBack == null) {
            return;
        }
        if (!(object instanceof JSONObject)) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData("IllegalArgument data"));
            return;
        }
        final HyView view = hyView;
        if (view == null) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData("view null"));
            return;
        }

        final HyResponseCallBack back = hyResponseCallBack;
        JSONObject data = (JSONObject) object;
        // Every "@" is removed from the id, so "@a1" matches a stored result whose file is "a1".
        final String key = data.optString("file").replace("@", "");
        final boolean needBase64 = data.optBoolean("base64", false);
        final JSONObject preview = data.optJSONObject("preview");
        // The choose info exists only after a FilePicker result has been stored on this view; if
        // it is missing, or has no matching entry, the reply is the NoFileId failure.
        FilePicker.ChooseInfo chooseInfo = (FilePicker.ChooseInfo) view.getObject("FilePickerChooseInfo");
        if (chooseInfo == null) {
            failNoFileId(back);
            return;
        }

        FilePicker.Result result = CollectionUtils.findFirst(chooseInfo.resultList, result1 -> Objects.equals(result1.file, key));
        if (result == null) {
            failNoFileId(back);
            return;
        }
        try {
            // Subscribing starts the work on the IO scheduler, and the callback then runs on the
            // main thread with either the built info or a -2 failure carrying the throwable's
            // message.
            Disposable subscribe = Observable.fromCallable(() -> buildFileInfo(result, needBase64, preview, view.getContext()))
                    .subscribeOn(SchedulerProvider.getInstance().io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonObject -> {
                        if (jsonObject == null) {
                            failNoFileId(back);
                        } else {
                            back.callback(HyDataUtil.buildSuccess(jsonObject));
                        }
                    }, throwable -> back.callback(HyDataUtil.buildHyFailData(-2, throwable.getMessage())));
            // The subscription is tied to the view's CompositeDisposable when the view has one, so
            // it can be disposed along with the view; otherwise it runs untracked.
            CompositeDisposable compositeDisposable = view.getCompositeDisposable();
            if (compositeDisposable != null) {
                compositeDisposable.add(subscribe);
            }
        } catch (Exception e) {
            back.callback(HyDataUtil.buildHyExceptionData(e));
        }
    }

    private void failNoFileId(HyResponseCallBack back) {
        back.callback(HyDataUtil.buildHyFailData(-3, "NoFileId"));
    }

    private static JSONObject buildFileInfo(FilePicker.Result result, boolean needBase64, JSONObject preview, Context context) throws IOException, InterruptedException, ExecutionException, JSONException {
        JSONObject fileInfo = new JSONObject();
        fileInfo.put("file", result.file);
        // Name and size come only from the URI path, so a path that does not exist on disk still
        // gives a name but a size of 0.
        Uri uri = Uri.parse(result.data);
        if (uri != null && uri.getPath() != null) {
            File file = new File(uri.getPath());
            String originalFileName = file.getName();
            String mimetype = getMimeType(originalFileName);
            long size = file.exists() ? file.length() : 0;
            fileInfo.put("originalFileName", originalFileName);
            fileInfo.put("mimetype", mimetype);
            fileInfo.put("size", size);
            // Without base64 the key is still present as an empty string, and the same holds for
            // preview, so a built reply always carries both keys.
            if (needBase64) {
                String base64Data = encodeToDataUri(uri, mimetype, context);
                if (base64Data == null) {
                    return null;
                }
                fileInfo.put("base64", base64Data);
            } else {
                fileInfo.put("base64", "");
            }

            // A preview is made only when one is requested and the MIME type is an image; its box
            // defaults to 100 by 100 when w or h is missing.
            if (preview != null && mimetype != null && mimetype.startsWith("image/")) {
                int w = preview.optInt("w", 100);
                int h = preview.optInt("h", 100);
                String previewData = createImagePreview(uri, w, h, context);
                fileInfo.put("preview", previewData);
            } else {
                fileInfo.put("preview", "");
            }
        } else {
            return null;
        }
        return fileInfo;
    }

    private static String getMimeType(String fileName) {
        // The extension is whatever follows the last dot, lowercased, so "Scan.PDF" gives "pdf".
        // With no dot, lastIndexOf returns -1 and the whole name is used. An unknown extension
        // gives null.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    private static String encodeToDataUri(Uri uri, String mimetype, Context context) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        if (inputStream == null) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = new InputStreamHelper(inputStream).readAllBytes();
        } finally {
            inputStream.close();
        }
        // NO_WRAP keeps the base64 text on one line so it can sit inside a data URI.
        String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return "data:" + mimetype + ";base64," + base64;
    }

    private static String createImagePreview(Uri uri, int w, int h, Context context) throws InterruptedException, ExecutionException {
        // submit().get() blocks the calling thread until Glide decodes the bitmap, which is scaled
        // with centerInside to fit within w by h while keeping its aspect ratio.
        Bitmap bitmap = Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(w, h).centerInside())
                .submit().get();

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        /*
         * quality为100表示保持原图质量
         */
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output); //(0-100)
        String encode = Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
        return "data:image/jpeg;base64," + encode;
    }
}
