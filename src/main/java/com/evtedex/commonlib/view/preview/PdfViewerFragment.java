/*
 * Fragment that loads the bundled asset demo.pdf into the PDFView of the activity_pdf layout, the
 * same layout PdfEngine inflates. CacheUrlSource also uses its LOG_TAG.
 */
package com.evtedex.commonlib.view.preview;

import android.view.View;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewerFragment extends BaseRefreshFragment {
    public static final String LOG_TAG = "PdfViewerFragment";

    @Override
    protected int layout() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void onViewReady(View view) {
        PDFView pdfView = findViewById(R.id.pdfView);
        // Errors and page counts are only passed to L.td; this fragment shows no progress view.
        pdfView.fromAsset("demo.pdf")
                .onError(throwable -> L.td(LOG_TAG, "onError", throwable.getMessage()))
                .onRender(nbPages -> {
                    L.td(LOG_TAG, "onRender", nbPages);
                })
                .load();
    }
}
