/*
 * Shows a PDF and lets the user share it. initData reads three intent extras: a non-empty "i1"
 * path is loaded straight from disk; otherwise a non-empty "i2" URL is downloaded on an io thread,
 * held whole in memory as pdfStream, and handed to the viewer on the main thread. The title-bar
 * share button follows the same precedence. It shares the path directly, or, once the download has
 * finished, writes pdfStream to a file under the app's "document" folder and shares that.
 * onDestroy deletes that written file and drops the buffer.
 */
package com.evtedex.anno.activity.pdf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.evtedex.anno.R;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.storage.Storage;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PdfActivity extends BaseActivity{

    /**
     * Local file path from the "i1" extra; when non-empty it takes precedence over url for both
     * loading and sharing.
     */
    private String path;
    private String url;
    private String title;
    private PDFView pdfView;
    private ProgressBar progressBar;
    /**
     * Stays null until the download succeeds, so when only a URL was given a share tap before then
     * does nothing.
     */
    private ByteArrayOutputStream pdfStream;
    /**
     * Created lazily by the first share of downloaded bytes and reused on later taps.
     */
    private File savedPdfFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        // initView must run before initData, because initData loads into pdfView, which initView
        // looks up after setContentView has inflated the layout.
        initView();
        initData();
    }

    private void initView() {
        pdfView = findViewById(R.id.pdfView);
        progressBar = findViewById(R.id.pdf_view_pb);

        mTitleBar.getRightTextViewContent().setTypeface(TypeFaceManager.getIns().getTypeFace());
        mTitleBar.getRightTextViewContent().setText(getText(R.string.icon_share));
        mTitleBar.setRightTextViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same path-over-url order as initData, so the shared document is the one
                // being displayed.
                if (!TextUtils.isEmpty(path)) {
                    IntentUtils.sharePdfFile(PdfActivity.this, path);
                } else if (!TextUtils.isEmpty(url) && pdfStream != null) {
                    // mkdirs' result is not checked; if the folder is still missing, createNewFile
                    // below throws an IOException and the "io error" toast is shown.
                    File filePath = new File(Storage.getFilesDir(mContext), "document");
                    if (!filePath.exists()) {
                        filePath.mkdirs();
                    }
                    // The first share tap names the file with a timestamp; later taps reuse it,
                    // and that is the file onDestroy deletes.
                    if (savedPdfFile == null) {
                        savedPdfFile = new File(filePath, "bbae_pdf_" + System.currentTimeMillis() + ".pdf");
                    }

                    try {
                        if (!savedPdfFile.exists()) {
                            savedPdfFile.createNewFile();
                        }
                        // Each tap gives FileUtil a fresh stream over a copy of the whole buffer,
                        // so repeated shares write the same bytes again.
                        FileUtil.inputStream2File(new ByteArrayInputStream(pdfStream.toByteArray()), savedPdfFile);
                        IntentUtils.sharePdfFile(PdfActivity.this, savedPdfFile.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.shortToast("io error", mContext);
                    }
                }

            }
        });
    }

    private void initData() {
        // Any extra that is absent reads as null, which TextUtils.isEmpty treats like an empty
        // string.
        title = getIntent().getStringExtra("iTitle");
        path = getIntent().getStringExtra("i1");
        url = getIntent().getStringExtra("i2");

        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setCenterTitleView(title);
        }

        // The file's existence is not checked here; the path is passed to the viewer as given.
        if (!TextUtils.isEmpty(path)) {
            pdfView.fromFile(new File(path))
                    .load();
        }

        else if (!TextUtils.isEmpty(url)) {
            // The download runs on Schedulers.io() and its result is delivered on the main thread,
            // so the callbacks below may touch views.
            Single.create(new SingleOnSubscribe<ByteArrayOutputStream>() {
                @Override
                public void subscribe(@NonNull SingleEmitter<ByteArrayOutputStream> e) {
                    try {
                        InputStream in = new URL(url).openStream();
                        ByteArrayOutputStream data = readStream(in);
                        e.onSuccess(data);
                    } catch (IOException e1) {
                        // The isDisposed check skips signalling an error once the subscription has
                        // been disposed.
                        if (!e.isDisposed()) {
                            e.onError(e1);
                        }
                        e1.printStackTrace();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            progressBar.setVisibility(View.GONE);
                        }
                    })
                    .subscribe(new SingleObserver<ByteArrayOutputStream>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // onSubscribe runs on the subscribing thread, here the main thread
                            // inside onCreate, so the bar shows before the download starts. The
                            // Disposable is added to the base activity's mCompositeSubscription.
                            progressBar.setVisibility(View.VISIBLE);
                            mCompositeSubscription.add(d);
                        }

                        @Override
                        public void onSuccess(@NonNull ByteArrayOutputStream data) {
                            pdfStream = data;
                            if (pdfStream != null) {
                                // toByteArray returns a copy, so the viewer reads its own stream
                                // while pdfStream stays whole for later sharing.
                                pdfView.fromStream(new ByteArrayInputStream(pdfStream.toByteArray()))
                                        .load();
                            } else {
                                ToastUtils.shortToast("io error", mContext);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                            // The error's message is shown to the user as a toast.
                            ToastUtils.shortToast(e.getMessage(), mContext);

                        }
                    });
        }
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks, so a 5000-byte file takes five
     * reads. An IOException is rethrown wrapped in a RuntimeException, and the input is always closed.
     */
    private ByteArrayOutputStream readStream(InputStream inStream) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len = -1;
            // read returns -1 at end of stream; only the len bytes actually read are copied from
            // each chunk.
            while ((len = inStream.read(buffer)) != -1) {
                bout.write(buffer, 0, len);
            }
            bout.flush();
            inStream.close();
            return bout;
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the shared copy so downloaded PDFs do not pile up in the files folder.
        if (savedPdfFile != null && savedPdfFile.exists()) {
            savedPdfFile.delete();
        }
        if (pdfStream != null) {
            try {
                pdfStream.close();
                // Clearing the field lets the in-memory PDF bytes be collected.
                pdfStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
