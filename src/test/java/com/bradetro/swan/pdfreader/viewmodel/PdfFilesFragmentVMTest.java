/*
 * Drives PdfFilesFragmentVM directly, backed by a PdfRepository over the application database's
 * DAO. The tests cover what loadFiles scans into the database and into the exposed LiveData lists,
 * how addFile and removeFile change those lists, and the comparator that applySortFilters sets up.
 * Checks on names use sets, so the scan order does not matter.
 */
package com.bradetro.swan.pdfreader.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bradetro.swan.pdfreader.TestDevice;
import com.bradetro.swan.pdfreader.Waits;
import com.itextpdf.android.library.database.PdfFilesDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import unnamed.PdfFile;
import unnamed.PdfFileDao;
import unnamed.PdfRepository;
import unnamed.SortFilter;

@RunWith(RobolectricTestRunner.class)
public class PdfFilesFragmentVMTest {
    @Rule
    public final TestDevice device = new TestDevice();
    private PdfFileDao dao;
    private PdfFilesFragmentVM vm;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        dao = PdfFilesDatabase.instanceHolder.getDatabase(app).pdfFileDao();
        vm = new PdfFilesFragmentVM(app, new PdfRepository(dao));
    }

    /**
     * A TreeSet gives an order-free comparison, and a null LiveData value counts as the empty set.
     */
    private Set<String> names(List<PdfFile> files) {
        Set<String> names = new TreeSet<>();
        if (files != null) for (PdfFile file : files) names.add(file.getName());
        return names;
    }

    @Test
    public void scanFindsPdfFilesOfAnyCaseAndDropsRowsOfMissingFiles() throws Exception {
        device.pdf("Download/scan-a.pdf");
        device.pdf("Download/scan-sub/scan-b.PDF");
        // Not a PDF, so the scan must skip it.
        device.pdf("Download/scan-c.txt");
        // A file under /storage/sdcard1, outside the device's usual root, which the scan is still
        // expected to find.
        device.pdf(new File("/storage/sdcard1/scan-sd.pdf"));
        // A row whose file was never created. The scan must delete it from the database.
        PdfFile gone = new PdfFile("gone.pdf", "/storage/emulated/0/Download/gone.pdf", 1, new Date(), true, false, null, null);
        Waits.off(() -> { dao.insertFile(gone); return null; });

        vm.loadFiles(false, false);

        Set<String> expected = new TreeSet<>(List.of("scan-a.pdf", "scan-b.PDF", "scan-sd.pdf"));
        Waits.until(() -> names(Waits.off(dao::getAll)).equals(expected));
        Waits.until(() -> names(vm.getPdfFiles().getValue()).equals(expected));
    }

    @Test
    public void scanSkipsTheCacheFolder() throws Exception {
        File cached = device.pdf("Android/data/cache-test/cache/cached.pdf");
        device.pdf("Documents/kept.pdf");
        // getExternalCacheDir points at the folder that holds cached.pdf, so the scanner treats
        // that folder as the cache and must skip it.
        Application app = new Application() {
            @Override
            public File getExternalCacheDir() {
                return cached.getParentFile();
            }
        };
        PdfFilesFragmentVM scanner = new PdfFilesFragmentVM(app, new PdfRepository(dao));

        scanner.loadFiles(true, false);

        Waits.until(() -> names(Waits.off(dao::getAll)).contains("kept.pdf"));
        // Leaves time for cached.pdf to appear if the scan were to add it, before the exact-set
        // check.
        Thread.sleep(300);
        assertTrue(names(Waits.off(dao::getAll)).equals(Set.of("kept.pdf")));
    }

    @Test
    public void addAndRemoveChangeTheExposedListsAndFoundFilesKeepTheirFlags() throws Exception {
        File file = device.pdf("Download/added.pdf");
        // This row is expected in the favourites list once addFile has stored it.
        PdfFile pdf = new PdfFile(file.getName(), file.getPath(), file.length(), new Date(), true, false, null, null);

        vm.addFile(pdf);
        Waits.until(() -> names(vm.getFavoriteFiles().getValue()).contains("added.pdf"));

        // found again by a scan: the row and its favourite flag stay
        vm.loadFiles(false, false);
        // Gives the scan time to run before the favourites check.
        Thread.sleep(300);
        Waits.until(() -> names(vm.getFavoriteFiles().getValue()).contains("added.pdf"));

        // Removing by path empties both the all-files list and the favourites list.
        vm.removeFile(file.getPath());
        Waits.until(() -> vm.getPdfFiles().getValue().isEmpty() && vm.getFavoriteFiles().getValue().isEmpty());
    }

    /**
     * Sort filters named name, date and size, each checked or not.
     */
    private static List<SortFilter> filters(boolean name, boolean date, boolean size) {
        return List.of(new SortFilter("name", name), new SortFilter("date", date), new SortFilter("size", size));
    }

    @Test
    public void sortOrdersByTheCheckedFilters() {
        List<PdfFile> files = new ArrayList<>(List.of(
                new PdfFile("b.pdf", "/b", 30, new Date(1000), false, false, null, null),
                new PdfFile("C.pdf", "/c", 10, new Date(3000), false, false, null, null),
                new PdfFile("a.pdf", "/a", 20, new Date(2000), false, false, null, null)));
        vm.applySortFilters(filters(true, false, false));
        files.sort(vm.getSortExecutor());
        // "a", "b", "C" puts the capital C last, so names compare without case; plain String order
        // would put "C" first.
        assertEquals(List.of("a.pdf", "b.pdf", "C.pdf"), List.of(files.get(0).getName(), files.get(1).getName(), files.get(2).getName()));
        vm.applySortFilters(filters(false, true, false));
        files.sort(vm.getSortExecutor());
        // C.pdf has the latest date (3000), so the date sort puts the newest first.
        assertEquals("C.pdf", files.get(0).getName());
        vm.applySortFilters(filters(false, false, true));
        files.sort(vm.getSortExecutor());
        // b.pdf is the largest (30), so the size sort puts the largest first.
        assertEquals("b.pdf", files.get(0).getName());
    }
}
