package com.evtedex.commonlib.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;


import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.FundDownloadService;
import com.evtedex.commonlib.task.rxbus.RxBus;

import java.io.File;

/**
 * Intents the app sends to other pages, other apps and its own bus: web pages, PDFs, mail, phone,
 * store, installer, and the login/logout notices.
 */
public class IntentUtils {

    /**
     * Opens url in the app's hybrid page with title.
     */
    public static void toWebView(String title, String url, Context context) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("hy_title", title);
        bundle.putString("hy_url", url);
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_BASE, bundle);
    }

    /**
     * Opens url in the plain web page used for news and articles.
     */
    public static void toNewsWebView(String title, String url, Context context) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.TITLE, title);
        intent.putExtra(WebViewActivity.URL, url);
        startActivity(context, intent);
    }

    /**
     * Opens url in the browser of the device.
     */
    public static void openLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(context, intent);
    }

    /**
     * Shows the PDF at url in the app's PDF page.
     */
    public static void viewPDF(String title, String url, Context context) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("iTitle", title);
        bundle.putString("i2", url);
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.APP_PDF_VIEW, bundle);
    }

    /**
     * Downloads the file at url with FundDownloadService, which opens it when done.
     */
    public static void downloadPDF(String title, String url, Context context) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, FundDownloadService.class);
        intent.putExtra("i1", title);
        intent.putExtra("i2", url);
        context.startService(intent);
    }

    /**
     * Opens a local PDF file in another app that can show PDFs.
     */
    public static void openPdfByExtraApp(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        Uri uri = FileUtil.generateFileUri(context, new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(context, intent);
    }

    /**
     * Lets the user send a local PDF file to another app.
     */
    public static void sharePdfFile(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        Uri uri = FileUtil.generateFileUri(context, new File(filePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(context, Intent.createChooser(intent, null));
    }

    public static void callTelphone(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(context, intent);
    }

    public static void toMail(String address, Context context) {
        if (context == null || TextUtils.isEmpty(address)) {
            return;
        }
        String mailto = address.startsWith("mailto:") ? address : "mailto:" + address;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto));
        startActivity(context, intent);
    }

    /**
     * Opens the store page at url in the Play Store app, or in the browser without it.
     */
    public static void toGooglePlay(Context context, String url) {
        if (context == null) {
            return;
        }
        String target = TextUtils.isEmpty(url)
                ? "https://play.google.com/store/apps/details?id=" + context.getPackageName() : url;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openLink(context, target);
        }
    }

    /**
     * Hands a downloaded APK to the system installer.
     */
    public static void installApk(File apkFile, Context context) {
        if (context == null || apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtil.generateFileUri(context, apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system notification settings of this app.
     */
    public static void openSystemNotification(Context context) {
        if (context == null) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        startActivity(context, intent);
    }

    /**
     * Opens an action link of the app: web links in the hybrid page, anything else through the
     * scheme dispatcher.
     */
    public static void toBBAEAction(String action, Context context) {
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }
        if (action.startsWith("http://") || action.startsWith("https://")) {
            toWebView("", action, context);
            return;
        }
        SchemeDispatcher.sendScheme(context, action);
    }

    /**
     * Tells the app that the user has to log in again.
     */
    public static void sendLoginBrocast() {
        RxBus.getInstance().post(new ComEventBusModel(22));
    }

    /**
     * Tells the app to log the user out.
     */
    public static void sendLogoutBrocast() {
        RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_LOGOUT));
    }

    /**
     * Tells the app to log out the user of the SDK build.
     */
    public static void sendSdkLogoutBrocast() {
        RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_SDK_LOGOUT));
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context == null ? BbEnv.getApplication() : context, e.getMessage());
        }
    }
}
