package com.evtedex.commonlib.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 48: a PDF document the app links to is downloaded into its PDF page. */
@RunWith(RobolectricTestRunner.class)
public class PdfDocumentTest extends ServerRun {

    @Test
    public void documentIsDownloadedAndShown() throws Exception {
        AppRun.launch();
        AppRun.nextStarted(20000);
        String url = AppRun.server.baseUrl() + "m/statements/2024-01.pdf";
        // as the statement list opens a statement
        IntentUtils.viewPDF("January statement", url, RuntimeEnvironment.getApplication());
        Intent next = AppRun.nextStarted(15000);
        assertNotNull("no PDF page was opened", next);
        assertEquals(PdfActivity.class.getName(), next.getComponent().getClassName());
        int mark = AppRun.server.requests().size();
        Activity page = AppRun.open(next);
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("January statement"));
        View progress = page.findViewById(R.id.pdf_view_pb);
        assertTrue("the document did not load; server saw " + AppRun.requestsSince(mark),
                AppRun.idleUntil(() -> progress.getVisibility() == View.GONE, 15000));
        assertTrue(AppRun.requestsSince(mark).toString(), AppRun.requestsSince(mark).contains("GET m/statements/2024-01.pdf"));
        // no download error is shown; the pages themselves are drawn by the native pdfium library, which
        // does not run under Robolectric
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
