/*
 * Shows a PDF either from a local path or by downloading it, and lets the user share it from the
 * title bar. A local path from the intent wins over a URL. A download runs on an IO thread, and
 * its bytes are kept in pdfData and rendered on the main thread. When the user shares a downloaded
 * document, those bytes are written to a temporary file. onDestroy deletes that file and releases
 * the buffer.
 */
package com.evtedex.commonlib.pdf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.storage.Storage;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * PDF阅读器
 */
public class PdfActivity extends BaseActivity {

    private PDFView pdfView;
    private ProgressBar progressBar;
    private String url;
    private String title;
    private String filePath;
    /**
     * Holds the downloaded bytes; it stays null until a download succeeds, so until then the share
     * button does nothing for URL documents.
     */
    private ByteArrayOutputStream pdfData;
    /**
     * The last file written for sharing; it is replaced on every share and removed in onDestroy.
     */
    private File shareFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        pdfView = findViewById(R.id.pdfView);
        progressBar = findViewById(R.id.pdf_view_pb);
        mTitleBar.getRightTextViewContent().setTypeface(TypeFaceManager.getIns().getTypeFace());
        mTitleBar.getRightTextViewContent().setText(getText(R.string.icon_share));
        mTitleBar.setRightTextViewOnClickListener(v -> {
            if (!TextUtils.isEmpty(filePath)) {
                IntentUtils.sharePdfFile(this, filePath);
            } else if (!TextUtils.isEmpty(url) && null != pdfData) {
                // Downloaded documents have no file on disk, so one is written under the app files
                // directory in a document folder, which is created on first use.
                File shareFileParentFile = new File(Storage.getFilesDir(mContext), "document");
                if (!shareFileParentFile.exists()) {
                    shareFileParentFile.mkdirs();
                }
                // Only one share copy is kept: the previous one is deleted before a new
                // timestamped name is chosen, so repeated taps do not pile up files.
                if (shareFile != null && shareFile.exists()) {
                    shareFile.delete();
                }
                shareFile = new File(shareFileParentFile, "bbae_pdf_" + System.currentTimeMillis() + ".pdf");
                try {
                    if (!shareFile.exists()) {
                        shareFile.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Without a file there is nothing to share, so the tap is dropped.
                    return;
                }
                try {
                    // A fresh stream over a copy of the bytes is used, leaving pdfData intact for
                    // later shares.
                    FileUtil.inputStream2File(new ByteArrayInputStream(pdfData.toByteArray()), shareFile);
                    IntentUtils.sharePdfFile(this, shareFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        title = getIntent().getStringExtra("iTitle");
        filePath = getIntent().getStringExtra("i1");
        url = getIntent().getStringExtra("i2");

        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setCenterTitleView(title);
        }
        // A non-empty local path is used as is and the URL is ignored; with neither, nothing is
        // loaded.
        if (!TextUtils.isEmpty(filePath)) {
            pdfView.fromFile(new File(filePath)).load();
        } else if (!TextUtils.isEmpty(url)) {
            Single
                    .create(emitter -> {
                        try {
                            Request request = new Request.Builder()
                                    .url(PdfActivity.this.url)
                                    .build();

                            // This blocking call runs off the main thread because subscribeOn
                            // moves this body to the IO scheduler.
                            Response response = ApiWrapper.getInstance().getOkHttpClient(15L).newCall(request).execute();
                            InputStream inputStream = response.body().byteStream();
                            ByteArrayOutputStream baos = readStream(inputStream);
                            emitter.onSuccess(baos);
                        } catch (IOException | RuntimeException e) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                            e.printStackTrace();

                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> progressBar.setVisibility(View.GONE))
                    .subscribe(new SingleObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressBar.setVisibility(View.VISIBLE);
                            mCompositeSubscription.add(d);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            showPdfStream((ByteArrayOutputStream) o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed download only shows a short toast with the exception
                            // message, and the viewer stays empty.
                            ToastUtils.shortToast(e.getMessage(), mContext);
                        }
                    });
        }
    }

    private void showPdfStream(ByteArrayOutputStream baos) {
        pdfData = baos;
        // Stored before rendering so that sharing can reuse the same bytes.
        pdfView.fromStream(new ByteArrayInputStream(pdfData.toByteArray())).load();
    }

    /**
     * 读取流
     */
    private ByteArrayOutputStream readStream(InputStream inStream) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            // Copies in 1024-byte chunks: a 2500-byte body arrives as 1024, 1024 and 452 bytes,
            // and then read returns -1.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            return outStream;
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            try {
                // The input stream is closed whether copying succeeded or not.
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareFile != null && shareFile.exists()) {
            shareFile.delete();
        }
        if (pdfData != null) {
            try {
                pdfData.close();
                pdfData = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
