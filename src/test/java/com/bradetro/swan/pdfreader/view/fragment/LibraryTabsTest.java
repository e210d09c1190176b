/*
 * Robolectric tests of the dashboard's bottom tabs (recent, favourite and all files), run against
 * PDFs that the TestDevice rule places and rows in the PdfFilesDatabase DAO. opened seeds a row
 * with a chosen view date, and tab switches tabs and drains the main looper before handing back
 * the list. shown reads the names in the adapter's order. menu and menuAction open a row's "more"
 * dialog and press one of its actions. Each test waits through Waits.until for the asynchronous
 * list updates before it asserts.
 */
package com.bradetro.swan.pdfreader.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.swan.pdfreader.Lists;
import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.TestDevice;
import com.bradetro.swan.pdfreader.Waits;
import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;
import com.bradetro.swan.pdfreader.view.activity.PdfViewerActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.itextpdf.android.library.database.PdfFilesDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.PdfFile;
import unnamed.PdfFileAdapter;
import unnamed.PdfFileDao;

@RunWith(RobolectricTestRunner.class)
public class LibraryTabsTest {
    /**
     * Milliseconds in a day, 86,400,000, kept as long so daysAgo * DAY cannot overflow int: 30
     * days is 2,592,000,000 ms, which is above Integer.MAX_VALUE (2,147,483,647).
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    @Rule
    public final TestDevice device = new TestDevice();
    private Application app;
    private PdfFileDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dao = PdfFilesDatabase.instanceHolder.getDatabase(app).pdfFileDao();
    }

    /**
     * Creates the file on the device and inserts a matching DAO row whose view date is daysAgo
     * days before now, e.g. 1 gives now minus 86,400,000 ms.
     */
    private void opened(String path, long daysAgo) throws Exception {
        File file = device.pdf(path);
        PdfFile row = new PdfFile(file.getName(), file.getPath(), file.length(), new Date(), false, true,
                new Date(System.currentTimeMillis() - daysAgo * DAY), null);
        Waits.off(() -> { dao.insertFile(row); return null; });
    }

    /**
     * Every tab shows its list under the same R.id.recycler_view, so a list must be fetched again
     * after each switch. Idling the main looper first lets the tab change and its list setup run
     * before the lookup.
     */
    private static RecyclerView tab(DashboardActivity dashboard, int item) {
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_nav_view)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard.findViewById(R.id.recycler_view);
    }

    /**
     * Keeps the adapter's order, so an equals against List.of also checks ordering.
     */
    private static List<String> shown(RecyclerView list) {
        return ((PdfFileAdapter) list.getAdapter()).getShownFiles().stream().map(PdfFile::getName).collect(Collectors.toList());
    }

    /**
     * Advances the main looper clock by two seconds so delayed main-thread work has run, then taps
     * the row's "more" button. It returns the decor view of the newest dialog, so findViewById
     * searches the whole dialog.
     */
    private static View menu(RecyclerView list, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Lists.row(list, name).findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * performClick still fires on a hidden view, so the VISIBLE assertion is what makes a hidden
     * action fail the test. The dialog's view is returned for further checks.
     */
    private static View menuAction(RecyclerView list, String name, int action) {
        View menu = menu(list, name);
        View button = menu.findViewById(action);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        return menu;
    }

    @Test
    public void recentListsThisWeeksFilesRemoveLeavesOnlyRecentAndSettingsOpenThePrivacyPage() throws Exception {
        // One file viewed a day ago and one 30 days ago. Only the first may appear under recent.
        opened("Download/this-week.pdf", 1);
        opened("Download/last-month.pdf", 30);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView recent = tab(dashboard, R.id.navigation_recent);
        Waits.until(() -> shown(recent).equals(List.of("this-week.pdf")));

        Lists.row(recent, "this-week.pdf").performClick();
        Intent viewer = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the tapped row as a parcelable PdfFile under EXTRA_PDF_FILE.
        assertEquals("this-week.pdf", ((PdfFile) viewer.getParcelableExtra("EXTRA_PDF_FILE")).getName());

        menuAction(recent, "this-week.pdf", R.id.action_remove);
        Waits.until(() -> shown(recent).isEmpty());
        // The recent list is empty, yet both rows remain in the database, so remove here only
        // takes the file off the recent tab.
        assertEquals(2, Waits.off(() -> dao.getAll()).size());

        shadowOf(dashboard).clickMenuItem(R.id.menu_setting);
        assertEquals("https://policy.example/privacy", shadowOf(dashboard).getNextStartedActivity().getDataString());
        // With checkActivities(true), Robolectric fails to start intents that no registered
        // activity handles. The second settings tap therefore ends in the noview toast instead of
        // opening the privacy page.
        shadowOf(app).checkActivities(true);
        shadowOf(dashboard).clickMenuItem(R.id.menu_setting);
        assertEquals(app.getString(R.string.noview_resource_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFavouriteToggledInAllFilesShowsInFavouriteAndRemoveTakesItOut() throws Exception {
        device.pdf("Download/liked.pdf");
        device.pdf("Download/other.pdf");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // All files is the tab shown at start, so no tab switch is needed here.
        RecyclerView all = dashboard.findViewById(R.id.recycler_view);
        Waits.until(() -> shown(all).size() == 2);
        Lists.row(all, "liked.pdf").findViewById(R.id.favorite).performClick();

        RecyclerView favorites = tab(dashboard, R.id.navigation_favorite);
        Waits.until(() -> shown(favorites).equals(List.of("liked.pdf")));
        View favoriteMenu = menuAction(favorites, "liked.pdf", R.id.action_remove);
        ArrayList<View> removes = new ArrayList<>();
        // The favourites dialog must hold exactly one view with the remove_favorite text.
        favoriteMenu.findViewsWithText(removes, app.getString(R.string.remove_favorite), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, removes.size());
        Waits.until(() -> shown(favorites).isEmpty());

        RecyclerView again = tab(dashboard, R.id.navigation_pdf_files);
        Waits.until(() -> shown(again).size() == 2);
        // In the all-files tab, the same menu hides the remove action.
        assertEquals(View.GONE, menu(again, "other.pdf").findViewById(R.id.action_remove).getVisibility());
        // Taking a file out of favourites leaves it on disk and clears its favourite flag in every
        // row.
        assertTrue(new File(TestDevice.ROOT, "Download/liked.pdf").exists());
        assertFalse(Waits.off(() -> dao.getAll()).stream().anyMatch(f -> f.isFavorite));
    }
}
