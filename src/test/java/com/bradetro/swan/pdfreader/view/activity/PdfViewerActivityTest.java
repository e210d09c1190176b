package com.bradetro.swan.pdfreader.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.StorageFiles;
import com.bradetro.swan.pdfreader.Waits;
import com.itextpdf.android.library.database.PdfFilesDatabase;
import com.itextpdf.android.library.fragments.a;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;

import unnamed.PdfFile;
import unnamed.PdfFileDao;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerActivityTest {
    private final StorageFiles storage = new StorageFiles();
    private Application app;
    private PdfFileDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PdfFilesDatabase.instance = null;
        dao = PdfFilesDatabase.instanceHolder.getDatabase(app).pdfFileDao();
    }

    @After
    public void tearDown() {
        storage.removeAll();
        PdfFilesDatabase.instance.close();
        PdfFilesDatabase.instance = null;
    }

    private static Intent open(PdfFile file) {
        return new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class).putExtra("EXTRA_PDF_FILE", file);
    }

    @Test
    public void aListedFileShowsItsPagesAndIsThenRecent() throws Exception {
        File file = storage.pdf("Download/two-pages.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(file);
        }
        PdfFile pdf = new PdfFile(file.getName(), file.getPath(), file.length(), new Date(), false, false, null, null);
        Waits.off(() -> { dao.insertFile(pdf); return null; });

        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, open(pdf)).setup().get();

        Waits.until(() -> viewer.getSupportFragmentManager().findFragmentById(R.id.pdf_container) != null);
        a fragment = (a) viewer.getSupportFragmentManager().findFragmentById(R.id.pdf_container);
        Waits.until(() -> fragment.pageCount == 2);
        assertEquals(2, fragment.binding.pages.getChildCount());
        Waits.until(() -> Waits.off(() -> dao.getAllOpenedAfterDate(System.currentTimeMillis() - 60_000)).size() == 1);
    }

    @Test
    public void aMissingFileOrAnotherSchemeShowsNoViewer() {
        PdfFile gone = new PdfFile("gone.pdf", "/storage/emulated/0/Download/gone.pdf", 1, new Date(), false, false, null, null);
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, open(gone)).setup().get();
        assertEquals("File not exists", ShadowToast.getTextOfLatestToast());
        assertNull(viewer.getSupportFragmentManager().findFragmentById(R.id.pdf_container));

        Intent ftp = new Intent(Intent.ACTION_VIEW, Uri.parse("ftp://example.invalid/a.pdf"));
        Robolectric.buildActivity(PdfViewerActivity.class, ftp).setup();
        assertEquals("Can not open file", ShadowToast.getTextOfLatestToast());
    }
}
