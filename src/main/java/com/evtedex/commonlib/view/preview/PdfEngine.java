/*
 * Renders a PDF from a OneOfSource in a PDFView inflated by getView, showing a progress bar until
 * the first render or an error. display uses the first non-null field in the order asset, file,
 * uri, url, stream. A URL is handed to CacheUrlSource, and each file it emits replaces source and
 * re-enters display, which then takes the file branch. getView must run before display, because
 * display returns early while pdfView is null.
 */
package com.evtedex.commonlib.view.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;
import com.github.barteksc.pdfviewer.PDFView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PdfEngine extends AbsPreviewEngine<OneOfSource> {
    private View container;
    private PDFView pdfView;
    private ProgressBar progressBar;

    @Override
    public void display() {
        if (pdfView == null || source == null) {
            return;
        }
        // Stays null for the url and unsupported branches, which skip the shared load below.
        PDFView.Configurator configurator = null;
        if (source.assetName != null) {
            configurator = pdfView.fromAsset(source.assetName)
                    .enableAnnotationRendering(true);
        } else if (source.file != null) {
            configurator = pdfView.fromFile(source.file)
                    .enableAnnotationRendering(true);
        } else if (source.uri != null) {
            configurator = pdfView.fromUri(source.uri)
                    .enableAnnotationRendering(true);
        } else if (source.url != null) {
            // Download (or reuse the cached copy) and display again with the resulting file source.
            CacheUrlSource cacheSource = new CacheUrlSource(pdfView.getContext(), source.url);
            // The HEAD check and the download run on the io scheduler, and results arrive on the
            // main thread where views may be touched; a failure hides the progress bar.
            cacheSource.getSource()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(t -> L.td("PdfViewerFragment", "display", "source.url", "onError", t.getMessage()))
                    .doOnComplete(() -> L.td("PdfViewerFragment", "display", "source.url", "onComplete"))
                    .doOnNext(oneOfSource -> {
                        // Once source is replaced, later display calls load the cached file
                        // directly instead of the URL.
                        source = oneOfSource;
                        display();
                    })
                    .subscribe(oneOfSource -> {
                    }, t -> progressBar.setVisibility(View.GONE));
        } else if (source.inputStream != null) {
            configurator = pdfView.fromStream(source.inputStream)
                    .enableAnnotationRendering(true);
        } else {
            L.td("PdfViewerFragment", "display", "unsupported source");
            progressBar.setVisibility(View.GONE);

        }

        // Both callbacks hide the progress bar, so the spinner goes away whether loading fails or
        // rendering starts.
        if (configurator != null) {
            configurator.onError(throwable -> {
                        L.td("PdfViewerFragment", "onError", throwable.getMessage());
                        progressBar.setVisibility(View.GONE);
                    })
                    .onRender(nbPages -> {
                        L.td("PdfViewerFragment", "onRender", nbPages);
                        progressBar.setVisibility(View.GONE);
                    })
                    .load();
        }
    }

    @Override
    public View getView(Context context) {
        if (container == null) {
            container = LayoutInflater.from(context).inflate(R.layout.activity_pdf, null);
            pdfView = container.findViewById(R.id.pdfView);
            progressBar = container.findViewById(R.id.pdf_view_pb);
            // The bar is visible from creation; only the callbacks in display or showProgress hide
            // it.
            progressBar.setVisibility(View.VISIBLE);
        }

        return container;
    }

    /**
     * Requires getView to have run first, because progressBar is assigned there.
     */
    public void showProgress(boolean b) {
        progressBar.setVisibility(b ? View.VISIBLE : View.GONE);

    }
}
