/*
 * Robolectric tests of the all-files list in DashboardActivity. They cover which scanned files it
 * lists, search filtering and favourites through the view model. They also cover sorting through
 * SortFilesDialog, the list/grid view type surviving a new activity, pull to refresh, and the
 * rename, delete and open actions of a row. Files come from the TestDevice rule, and pdf gives
 * them a chosen size and modification time so that the sort orders can be told apart.
 */
package com.bradetro.swan.pdfreader.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.swan.pdfreader.Lists;
import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.TestDevice;
import com.bradetro.swan.pdfreader.Waits;
import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;
import com.bradetro.swan.pdfreader.view.activity.PdfViewerActivity;
import com.itextpdf.android.library.database.PdfFilesDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import java.util.List;
import java.util.stream.Collectors;

import unnamed.PdfFile;
import unnamed.PdfFileAdapter;
import unnamed.SortFilesDialog;

@RunWith(RobolectricTestRunner.class)
public class PdfFilesFragmentTest {
    @Rule
    public final TestDevice device = new TestDevice();

    /**
     * Sorted, so these assertions do not depend on the adapter's ordering.
     */
    private static List<String> shown(PdfFileAdapter adapter) {
        return adapter.getShownFiles().stream().map(PdfFile::getName).sorted().collect(Collectors.toList());
    }

    @Test
    public void listsTheScannedFilesSearchNarrowsThemAndAFavouriteShowsInFavourites() throws Exception {
        device.pdf("Download/tab-report.pdf");
        // An upper-case extension inside a nested folder, which the scan must still list.
        device.pdf("Documents/tab-sub/tab-notes.PDF");
        File outside = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tab-outside.pdf");
        // A file carrying a PDF header in the app's private files directory. The expected list
        // leaves it out, so the scan must not reach it.
        Files.write(outside.toPath(), "%PDF-1.4\n".getBytes());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recycler_view);
        PdfFileAdapter adapter = (PdfFileAdapter) list.getAdapter();

        Waits.until(() -> shown(adapter).equals(List.of("tab-notes.PDF", "tab-report.pdf")));

        // "REPORT" matches "tab-report.pdf", so the filter ignores case. The empty query that
        // follows brings both files back.
        new PdfFileAdapter.Filter(adapter).filter("REPORT");
        Waits.until(() -> shown(adapter).equals(List.of("tab-report.pdf")));
        new PdfFileAdapter.Filter(adapter).filter("");
        Waits.until(() -> shown(adapter).size() == 2);

        PdfFile report = adapter.getShownFiles().stream().filter(f -> f.getName().equals("tab-report.pdf")).findFirst().get();
        // Marks the file favourite through the view model and waits for the favourites LiveData to
        // hold just that file.
        dashboard.getViewModel().setFavoriteFileInDB(report, true);
        Waits.until(() -> {
            List<PdfFile> favorites = dashboard.getViewModel().getFavoriteFiles().getValue();
            return favorites != null && favorites.size() == 1 && favorites.get(0).getName().equals("tab-report.pdf");
        });
        // Favouriting does not take the file out of the all-files adapter.
        assertEquals(2, adapter.getItemCount());
        outside.delete();
    }

    /**
     * Writing the zero bytes sets the length to size, and setLastModified must come after the
     * write, since writing updates the modification time.
     */
    private File pdf(String path, int size, long modified) throws Exception {
        File file = device.pdf(path);
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(modified);
        return file;
    }

    private static void click(DashboardActivity dashboard, int item) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(dashboard).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> order(PdfFileAdapter adapter) {
        return adapter.getShownFiles().stream().map(PdfFile::getName).collect(Collectors.toList());
    }

    /**
     * Needs the sort sheet to be showing already, because requireView throws when the fragment has
     * no view. Each of the three boxes is set checked only when listed in boxes, so the previous
     * choice is cleared and exactly the given filters apply.
     */
    private static void sortBy(DashboardActivity dashboard, int... boxes) {
        click(dashboard, R.id.action_sort);
        View sheet = ((SortFilesDialog) dashboard.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().findFragmentByTag(SortFilesDialog.TAG)).requireView();
        for (int box : new int[]{R.id.sort_by_name, R.id.sort_by_date, R.id.sort_by_size}) {
            ((CheckBox) sheet.findViewById(box)).setChecked(Arrays.stream(boxes).anyMatch(b -> b == box));
        }
        sheet.findViewById(R.id.apply_sort).performClick();
    }

    @Test
    public void sortsByNameDateAndSizeTheViewTypePersistsAndRefreshReloads() throws Exception {
        // Name, date and size give different orders. By name: a, b, c. Newest first: c (1.7e12),
        // b, a (1.5e12). Largest first: a (900), b (300), c (100).
        pdf("Download/b-middle.pdf", 300, 1_600_000_000_000L);
        pdf("Download/a-oldest.pdf", 900, 1_500_000_000_000L);
        pdf("Download/c-newest.pdf", 100, 1_700_000_000_000L);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recycler_view);
        PdfFileAdapter adapter = (PdfFileAdapter) list.getAdapter();
        Waits.until(() -> adapter.getItemCount() == 3);

        sortBy(dashboard, R.id.sort_by_name);
        Waits.until(() -> order(adapter).equals(List.of("a-oldest.pdf", "b-middle.pdf", "c-newest.pdf")));
        sortBy(dashboard, R.id.sort_by_date);
        Waits.until(() -> order(adapter).equals(List.of("c-newest.pdf", "b-middle.pdf", "a-oldest.pdf")));
        sortBy(dashboard, R.id.sort_by_size);
        Waits.until(() -> order(adapter).equals(List.of("a-oldest.pdf", "b-middle.pdf", "c-newest.pdf")));

        // View type 1 is the starting layout. After the toggle it is 2, with a staggered grid and
        // rows laid out vertically.
        assertEquals(1, adapter.viewType);
        click(dashboard, R.id.action_view_type);
        assertEquals(2, adapter.viewType);
        assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) Lists.row(list, "a-oldest.pdf")).getOrientation());
        // A fresh activity starts in view type 2 again, so the choice is stored outside the
        // activity.
        DashboardActivity restarted = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView restartedList = restarted.findViewById(R.id.recycler_view);
        assertEquals(2, ((PdfFileAdapter) restartedList.getAdapter()).viewType);
        assertTrue(restartedList.getLayoutManager() instanceof StaggeredGridLayoutManager);

        SwipeRefreshLayout refresh = dashboard.findViewById(R.id.swipe_refresh);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, in place of a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Created after the first scan, so only the refresh can bring it into the list.
        pdf("Download/d-later.pdf", 10, 1_650_000_000_000L);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Waits.until(() -> order(adapter).contains("d-later.pdf"));
    }

    @Test
    public void renameKeepsTheFavouriteDeleteRemovesTheFileAndATapOpensTheViewer() throws Exception {
        File file = device.pdf("Download/old-name.pdf");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recycler_view);
        PdfFileAdapter adapter = (PdfFileAdapter) list.getAdapter();
        Waits.until(() -> adapter.getItemCount() == 1);
        // Favourite first, so the rename can be checked for keeping the flag.
        Lists.row(list, "old-name.pdf").findViewById(R.id.favorite).performClick();
        Waits.until(() -> adapter.getShownFiles().get(0).isFavorite);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Lists.row(list, "old-name.pdf").findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_rename).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.file_name)).setText("new-name");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.until(() -> order(adapter).equals(List.of("new-name.pdf")) && adapter.getShownFiles().get(0).isFavorite);
        File renamed = new File(file.getParentFile(), "new-name.pdf");
        assertTrue(renamed.exists());
        assertFalse(file.exists());

        Lists.row(list, "new-name.pdf").performClick();
        Intent viewer = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the renamed file's absolute path, not the old one.
        assertEquals(renamed.getAbsolutePath(), ((PdfFile) viewer.getParcelableExtra("EXTRA_PDF_FILE")).getPath());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Lists.row(list, "new-name.pdf").findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Delete removes the row from the list, the file from disk and every row from the
        // database.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_delete).performClick();
        Waits.until(() -> adapter.getItemCount() == 0);
        assertFalse(renamed.exists());
        assertTrue(Waits.off(() -> PdfFilesDatabase.instance.pdfFileDao().getAll()).isEmpty());
    }
}
