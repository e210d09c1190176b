/*
 * Tests the PdfDatabase singleton's recent and searched lists. old builds a PdfFile with the
 * five-argument constructor from a file's name, length, modification time and absolute path. One
 * test checks that missing files drop out and that removal by path reaches the searched list. The
 * other checks the newest-first order and the ten-entry cap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.bradetro.swan.pdfreader.TestDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfDatabaseTest {
    @Rule
    public final TestDevice device = new TestDevice();

    private static PdfFile old(File file) {
        return new PdfFile(file.getName(), file.length(), new Date(file.lastModified()), "mypdf", file.getAbsolutePath());
    }

    @Test
    public void recentListDropsMissingFilesAndRemoveByPathClearsBothLists() throws Exception {
        PdfDatabase db = PdfDatabase.getInstance(RuntimeEnvironment.getApplication());
        File kept = device.pdf("Download/recent-kept.pdf");
        File gone = device.pdf("Download/recent-gone.pdf");
        db.saveRecentPdf(old(gone));
        db.saveRecentPdf(old(kept));
        db.saveSearchedPdf(old(kept));
        // Deleted after saving, so getRecentPdfs must leave it out.
        gone.delete();

        List<PdfFile> recent = db.getRecentPdfs();
        assertEquals(1, recent.size());
        assertEquals(kept.getAbsolutePath(), recent.get(0).getPath());
        // Creating the file again does not bring it back, so the missing entry was removed from
        // storage, not only hidden.
        gone.createNewFile();
        assertEquals(1, db.getRecentPdfs().size());

        db.removePdfByPath(kept.getAbsolutePath());
        // Removing by path also empties the searched list.
        assertEquals(0, db.getSearchedPdfs().size());
    }

    @Test
    public void recentListIsNewestFirstAndAtMostTen() throws Exception {
        PdfDatabase db = PdfDatabase.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 12; i++) {
            db.saveRecentPdf(old(device.pdf("Download/recent-" + i + ".pdf")));
        }
        // Waits just over a second, so the second save of recent-3 has a later time than all
        // twelve earlier saves.
        Thread.sleep(1001);
        // saved again: one row, now the newest
        db.saveRecentPdf(old(new File(TestDevice.ROOT, "Download/recent-3.pdf")));

        List<PdfFile> recent = db.getRecentPdfs();
        // Twelve files were saved and recent-3 again, yet only ten come back, with recent-3 first.
        assertEquals(10, recent.size());
        assertEquals("recent-3.pdf", recent.get(0).getName());
    }
}
