/*
 * Drives PdfViewerActivity through each way a PDF reaches it: an extra carrying a PdfFile, a
 * content URI served by the test's own provider, and an HTTPS URL served by MockWebServer with a
 * certificate made in the test. twoPages writes a real two-page document with PdfBox. viewerOf
 * waits until the fragment in R.id.pdf_container exists and its pageCount reaches 2. Other tests
 * cover a missing file, an unsupported scheme, the library screens PdfActivity and
 * SplitPdfActivity, and leaving the viewer with ads removed. The default SSL socket factory and
 * AppConfig.adsRemoved are changed in a test and restored in finally.
 */
package com.bradetro.swan.pdfreader.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.TestDevice;
import com.bradetro.swan.pdfreader.Waits;
import com.bradetro.swan.pdfreader.common.PdfApplication;
import com.itextpdf.android.library.PdfActivity;
import com.itextpdf.android.library.SplitPdfActivity;
import com.itextpdf.android.library.database.PdfFilesDatabase;
import com.itextpdf.android.library.fragments.a;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;
import java.util.Date;
import java.util.List;

import unnamed.AppConfig;
import unnamed.PdfFile;
import unnamed.PdfFileDao;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerActivityTest {
    @Rule
    public final TestDevice device = new TestDevice();
    private Application app;
    private PdfFileDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The DAO comes from PdfFilesDatabase's holder for the test application and is rebuilt
        // before each test.
        dao = PdfFilesDatabase.instanceHolder.getDatabase(app).pdfFileDao();
    }

    private static Intent open(PdfFile file) {
        // The PdfFile travels under the key "EXTRA_PDF_FILE". This is the route used for a file
        // already listed in the app.
        return new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class).putExtra("EXTRA_PDF_FILE", file);
    }

    @Test
    public void aListedFileShowsItsPagesAndIsThenRecent() throws Exception {
        File file = twoPages(device.pdf("Download/two-pages.pdf"));
        PdfFile pdf = new PdfFile(file.getName(), file.getPath(), file.length(), new Date(), false, false, null, null);
        // The insert runs through Waits.off. The lambda returns null only so that it fits a
        // value-returning callable.
        Waits.off(() -> { dao.insertFile(pdf); return null; });

        // The counter is read before opening, so the later check proves an increase of exactly one
        // whatever earlier tests did.
        int opened = PdfApplication.instance.openedPdfCount;
        a fragment = viewerOf(Robolectric.buildActivity(PdfViewerActivity.class, open(pdf)).setup().get());
        // Two child views in pages match the two pages that twoPages wrote.
        assertEquals(2, fragment.binding.pages.getChildCount());
        assertEquals(opened + 1, PdfApplication.instance.openedPdfCount);
        // The recent query takes a cutoff in milliseconds. Going 60 000 ms back means any file
        // opened in the last minute counts, and the test polls until exactly one row shows up.
        Waits.until(() -> Waits.off(() -> dao.getAllOpenedAfterDate(System.currentTimeMillis() - 60_000)).size() == 1);
    }

    /** The test's own provider: one PDF under content://test.pdfs/, with its name and size. */
    public static class PdfProvider extends ContentProvider {
        /**
         * Static so the test can choose the served file before Robolectric creates the provider.
         * Every query and open reads whatever this field holds at that moment.
         */
        static File file;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns one row with display name "shared.pdf" and the file's length,
            // whatever the URI, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{"shared.pdf", file.length()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens a read-only descriptor over the static file, throwing FileNotFoundException if
            // it is missing.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The remaining members are minimal: creation succeeds, the type is always
         * application/pdf, and inserts, deletes and updates change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static File twoPages(File file) throws Exception {
        // try-with-resources closes the document after saving. The two blank pages give the page
        // count that viewerOf waits for.
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(file);
        }
        return file;
    }

    private static a viewerOf(PdfViewerActivity viewer) {
        // Two polls are needed: first until the fragment is added, then until its page count
        // reaches 2.
        Waits.until(() -> viewer.getSupportFragmentManager().findFragmentById(R.id.pdf_container) != null);
        a fragment = (a) viewer.getSupportFragmentManager().findFragmentById(R.id.pdf_container);
        Waits.until(() -> fragment.pageCount == 2);
        return fragment;
    }

    @Test
    public void aContentUriTakesItsTitleAndSizeFromTheProvider() throws Exception {
        // The file is set before setupContentProvider registers the provider under the "test.pdfs"
        // authority, which matches the URI's host.
        PdfProvider.file = twoPages(File.createTempFile("shared", ".pdf"));
        Robolectric.setupContentProvider(PdfProvider.class, "test.pdfs");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("content://test.pdfs/shared"));

        a fragment = viewerOf(Robolectric.buildActivity(PdfViewerActivity.class, view).setup().get());
        // The title and size come from the provider's cursor row, not from the URI's last segment
        // "shared".
        assertEquals("shared.pdf", fragment.binding.pdfTitle.getText().toString());
        assertEquals(PdfProvider.file.length(), fragment.requireArguments().getInt(a.ARG_SIZE));
        PdfProvider.file.delete();
    }

    @Test
    public void anHttpsUriIsDownloadedIntoTheCacheUnderAtMost80CharactersAndOfflineShowsNothing() throws Exception {
        // The certificate names localhost as a subject alternative name, so hostname checks pass
        // for the server below.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        // trusted holds only this certificate. It becomes the default HttpsURLConnection factory
        // further down, and the system factory is saved for the restore.
        HandshakeCertificates trusted = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
        SSLSocketFactory systemFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        File pdf = twoPages(File.createTempFile("served", ".pdf"));
        // 86 n's plus ".pdf" make a 90-character name. The cached file is expected under its first
        // 80 characters, which are all n's.
        String name = "n".repeat(86) + ".pdf";
        try (MockWebServer server = new MockWebServer()) {
            server.useHttps(serverCertificates.sslSocketFactory(), false);
            // One queued response, whose body is the bytes of the two-page PDF.
            server.enqueue(new MockResponse().setBody(new Buffer().write(Files.readAllBytes(pdf.toPath()))));
            server.start();
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted.sslSocketFactory());
            Uri uri = Uri.parse("https://localhost:" + server.getPort() + "/" + name);
            TestDevice.online();
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);

            PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
            viewerOf(viewer);
            // takeRequest confirms that the viewer fetched the URI's path unchanged.
            assertEquals("/" + name, server.takeRequest().getPath());
            // The expected file sits in the external cache dir when there is one, and in the
            // internal cache otherwise.
            File cached = new File(viewer.getExternalCacheDir() != null ? viewer.getExternalCacheDir() : viewer.getCacheDir(), name.substring(0, 80));
            assertEquals(pdf.length(), cached.length());
            assertEquals(View.GONE, viewer.mBinding.loadingView.getVisibility());

            // Clearing the active network makes the second viewer take the offline path, which
            // shows the no_internet toast and adds no fragment.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            PdfViewerActivity offline = Robolectric.buildActivity(PdfViewerActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
            assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
            Waits.until(() -> true);
            assertNull(offline.getSupportFragmentManager().findFragmentById(R.id.pdf_container));
        } finally {
            // Restoring the system factory keeps the test's trust settings out of later tests in
            // the same JVM.
            HttpsURLConnection.setDefaultSSLSocketFactory(systemFactory);
            pdf.delete();
        }
    }

    @Test
    public void aMissingFileOrAnotherSchemeShowsNoViewer() {
        // The path points at a file that was never created, which yields the "File not exists"
        // toast and no fragment.
        PdfFile gone = new PdfFile("gone.pdf", "/storage/emulated/0/Download/gone.pdf", 1, new Date(), false, false, null, null);
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, open(gone)).setup().get();
        assertEquals("File not exists", ShadowToast.getTextOfLatestToast());
        assertNull(viewer.getSupportFragmentManager().findFragmentById(R.id.pdf_container));

        // A scheme other than the content and https ones above makes the viewer show "Can not open
        // file".
        Intent ftp = new Intent(Intent.ACTION_VIEW, Uri.parse("ftp://example.invalid/a.pdf"));
        Robolectric.buildActivity(PdfViewerActivity.class, ftp).setup();
        assertEquals("Can not open file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theModulesOtherScreensOpenThemedWithTheirLayouts() {
        for (Class<? extends Activity> screen : List.of(PdfActivity.class, SplitPdfActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // callGetThemeResId gives the theme set on the activity, and each screen must use
            // AppTheme.
            assertEquals(R.style.AppTheme, (int) shadowOf(activity).callGetThemeResId());
            ViewGroup content = activity.findViewById(android.R.id.content);
            // A single child under android.R.id.content means the screen set exactly one content
            // layout.
            assertEquals(1, content.getChildCount());
        }
    }

    @Test
    public void withAdsRemovedNoBannerIsMadeAndBackJustLeaves() throws Exception {
        File file = twoPages(device.pdf("Download/leave.pdf"));
        PdfFile pdf = new PdfFile(file.getName(), file.getPath(), file.length(), new Date(), false, false, null, null);
        TestDevice.online();
        // adsRemoved is a static flag, so it is reset in finally to keep later tests on the
        // default false.
        AppConfig.adsRemoved = true;
        try {
            PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, open(pdf)).setup().get();
            // No banner view is added to adContainer, even though the device is online.
            assertEquals(0, viewer.mBinding.adContainer.getChildCount());
            // One back press is enough to finish the viewer.
            viewer.onBackPressed();
            assertTrue(viewer.isFinishing());
        } finally {
            AppConfig.adsRemoved = false;
        }
    }
}
