/*
 * Each test types an MRDNO, taps go through dates(), then taps a cell in the report-date grid and
 * checks what follows: a view intent for a PDF, a toast, or an alert. openedPdf waits for that
 * intent and checks it is a content URI under the app's FileProvider authority. It then finds the
 * file in the app's files directory by the URI's last path segment and pulls its text out page by
 * page with iText. Each test first runs Flow.standIn and clears the provider cache.
 */
package com.ts.nic.svimsors.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ts.nic.svimsors.Flow;
import com.ts.nic.svimsors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** Lab and radiology reports: report dates, then the report as a PDF opened through the app's provider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabReportsTest {

    @Before
    public void standIn() throws Exception {
        Flow.standIn();
        // FileProvider keeps the roots it has read; Robolectric gives each test new storage folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so reflection opens it; clearing it before each test makes
        // the provider read its roots again against the new folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Returns right after the tap; callers then wait on the grid or an alert themselves.
     */
    private static <T extends Activity> T dates(Class<T> screen, String mrdno) {
        T reports = Flow.start(screen);
        Flow.type(reports, R.id.ed_UHID_lab, mrdno);
        Flow.click(reports, R.id.btn_go_lab);
        return reports;
    }

    /** Waits for the view intent, checks it, and returns the text of the PDF it opens. */
    private static String openedPdf(Activity reports) throws Exception {
        Intent[] view = new Intent[1];
        // The lambda writes into a one-element array because it cannot assign a local variable.
        Flow.await("the report to open", () -> (view[0] = shadowOf(reports).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        Uri uri = view[0].getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.ts.nic.svimsors.provider", uri.getAuthority());
        // No toast at all means no error message appeared before the view intent.
        assertNull(ShadowToast.getTextOfLatestToast());

        // kept in the app's own storage, none on shared storage
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SVIMSLabReports").exists());
        // The file is assumed to lie directly under files/SVIMSLabReports, named by the URI's last
        // segment.
        File pdf = new File(new File(Flow.app().getFilesDir(), "SVIMSLabReports"), uri.getLastPathSegment());
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1, so the loop runs from 1 to getNumberOfPages inclusive.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        return text.toString();
    }

    @Test
    public void observationReportIsWrittenAndOpened() throws Exception {
        LabReports_Observation reports = dates(LabReports_Observation.class, "201900101");
        assertEquals("20-11-2025", Flow.tapDate(reports.findViewById(R.id.gridView), 0));
        String pdf = openedPdf(reports);
        // Passing the extracted text as the assertion message prints it when a check fails.
        assertTrue(pdf, pdf.contains("Lakshmi Devi"));
        assertTrue(pdf, pdf.contains("RBC: normocytic normochromic cells."));
        assertTrue(pdf, pdf.contains("Haemoglobin"));
        assertTrue(pdf, pdf.contains("12.8 g/dL"));
    }

    @Test
    public void radiologyReportIsWrittenAndOpened() throws Exception {
        LabReports_Radiology reports = dates(LabReports_Radiology.class, "201900101");
        assertEquals("21-11-2025", Flow.tapDate(reports.findViewById(R.id.gridView), 0));
        String pdf = openedPdf(reports);
        assertTrue(pdf, pdf.contains("Lakshmi"));
        assertTrue(pdf, pdf.contains("XR-5521"));
        assertTrue(pdf, pdf.contains("Both lung fields are clear."));
    }

    @Test
    public void reportBodyThatCannotBeReadIsNotShownAsComplete() {
        LabReports_Radiology reports = dates(LabReports_Radiology.class, "201900101");
        // The second radiology date for this MRDNO is the one whose report body cannot be read.
        assertEquals("03-12-2025", Flow.tapDate(reports.findViewById(R.id.gridView), 1));
        Flow.await("the failure to be told",
                () -> "Something went wrong...please try again".equals(ShadowToast.getTextOfLatestToast()));
        // Once the failure toast shows, no view intent may have been started.
        assertNull(shadowOf(reports).getNextStartedActivity());
    }

    @Test
    public void examinationWithNothingReportedYetIsRefused() {
        LabReports_Observation reports = dates(LabReports_Observation.class, "201900101");
        // The second observation date has nothing reported yet; the screen answers with an alert
        // instead of a PDF.
        assertEquals("01-12-2025", Flow.tapDate(reports.findViewById(R.id.gridView), 1));
        assertEquals("You are an unauthorized user to view this report", Flow.message(Flow.alert()));
    }

    @Test
    public void unknownMrdnoHasNoReports() {
        dates(LabReports_Radiology.class, "100");
        // With an unknown MRDNO, the alert comes straight after go, before any grid exists to tap.
        assertEquals("No lab reports found", Flow.message(Flow.alert()));
    }
}
