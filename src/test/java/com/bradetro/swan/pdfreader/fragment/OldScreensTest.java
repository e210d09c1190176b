/*
 * Hosts LocalFragment and RecentFragment in a bare test activity and checks their lists against
 * real files and database rows. host attaches a fragment to the container and runs the main looper
 * for 300 ms. listed reads the adapter's backing items and sorts their names. openPopup taps the
 * first card's menu icon and digs the ListView out of the latest popup. The TestDevice rule
 * provides the files made by device.pdf. Waits.until polls wherever a result is not yet there
 * right after setup.
 */
package com.bradetro.swan.pdfreader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.swan.pdfreader.Lists;
import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.TestDevice;
import com.bradetro.swan.pdfreader.Waits;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.PdfDatabase;
import unnamed.PdfFile;
import unnamed.StorageObserver;

/** The older version's screens have no place in the app, so the test hosts them itself. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    /**
     * View id shared by the container FrameLayout in Host and by the fragment transaction in host,
     * so both must use this same value.
     */
    private static final int CONTAINER = 0x7f7f0001;
    @Rule
    public final TestDevice device = new TestDevice();

    /** The test's own host: the search view LocalFragment looks for, and a fragment container. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so the views AppCompat builds below are
            // created with it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            MaterialSearchView search = new MaterialSearchView(this);
            // The search view gets R.id.search_view so code in the activity can find it by that
            // id. The local test later types into its first child.
            search.setId(R.id.search_view);
            root.addView(search);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            // A fixed height of 1800 pixels gives the list inside the fragment a non-zero area to
            // lay out its rows in.
            root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1800));
            setContentView(root);
        }
    }

    private static Host host(Fragment fragment) {
        // setup() takes the activity through create, start and resume, so the container exists
        // before the transaction runs.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment at once. The looper is then idled for 300 ms so that
        // main-thread work the fragment posted, including delayed work, gets to run.
        host.getSupportFragmentManager().beginTransaction().add(CONTAINER, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return host;
    }

    private static List<String> listed(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // The adapter's type decides which items list is read. Any adapter other than LocalAdapter
        // is cast to RecentAdapter.
        List<Object> items = adapter instanceof com.bradetro.swan.pdfreader.adapter.LocalAdapter
                ? ((com.bradetro.swan.pdfreader.adapter.LocalAdapter) adapter).items
                : ((com.bradetro.swan.pdfreader.adapter.RecentAdapter) adapter).items;
        // Sorting makes the result independent of the adapter's order. For example,
        // "local-report.pdf" and "local-notes.PDF" come back notes first, because 'n' sorts before
        // 'r'.
        return items.stream().map(o -> ((PdfFile) o).getName()).sorted().collect(Collectors.toList());
    }

    private static ListView openPopup(RecyclerView list) {
        // Row 0 must have a bound view holder in the list returned by Lists.laidOut. Clicking its
        // iv_menu view is what raises the popup.
        Lists.laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_menu).performClick();
        // Idling lets the click's posted work run, so the popup is already showing when it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return findList(popup.getContentView());
    }

    /**
     * Depth-first search of the popup's content for the first ListView, returning null if there is
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void localShowsItsEmptyTextWhenStorageHasNoPdf() {
        Host host = host(new LocalFragment());
        // The empty layout becomes visible only once loading has finished, so the test polls for
        // it and only then checks that the spinner is gone.
        Waits.until(() -> host.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.findViewById(R.id.loading_progress_bar).getVisibility());
    }

    @Test
    public void localListsStoredPdfsFollowsBroadcastsSearchesAndOpensACardsMenu() throws Exception {
        // Two PDFs in different folders, one nested deeper and one with an upper-case extension.
        // Both are expected in the list.
        device.pdf("Download/local-report.pdf");
        device.pdf("Documents/deep/local-notes.PDF");
        Host host = host(new LocalFragment());
        RecyclerView list = host.findViewById(R.id.local_pdf_recycler_view);
        Waits.until(() -> listed(list).equals(List.of("local-notes.PDF", "local-report.pdf")));
        assertEquals(View.GONE, host.findViewById(R.id.loading_progress_bar).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.empty_layout).getVisibility());

        File added = device.pdf("Download/local-added.pdf");
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(host);
        // The create broadcast carries the new file's path under StorageObserver.EXTRA_PATH.
        // Idling the looper delivers it before the assertion runs.
        broadcasts.sendBroadcast(new Intent("com.bradetro.swan.reader.PDF_CREATE").putExtra(StorageObserver.EXTRA_PATH, added.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("local-added.pdf", "local-notes.PDF", "local-report.pdf"), listed(list));
        // The file is removed from disk before the delete broadcast, so the event refers to a file
        // that is really gone.
        added.delete();
        broadcasts.sendBroadcast(new Intent("com.bradetro.swan.reader.PDF_DELETE").putExtra(StorageObserver.EXTRA_PATH, added.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("local-notes.PDF", "local-report.pdf"), listed(list));

        // The query field is taken as the search view's first child.
        EditText query = (EditText) ((MaterialSearchView) host.findViewById(R.id.search_view)).getChildAt(0);
        // An upper-case query still matches "local-report.pdf", so the filter ignores case.
        // Clearing the text brings both entries back.
        query.setText("REPORT");
        assertEquals(List.of("local-report.pdf"), listed(list));
        query.setText("");
        assertEquals(List.of("local-notes.PDF", "local-report.pdf"), listed(list));

        ListView menu = openPopup(list);
        // A local card's menu holds exactly one entry, the Open string.
        assertEquals(host.getString(R.string.open), menu.getAdapter().getItem(0).toString());
        assertEquals(1, menu.getAdapter().getCount());
    }

    @Test
    public void oldRecentListsPdfDatabasesRecentFilesAndItsDialogRemovesOne() throws Exception {
        // Rows are saved to PdfDatabase before the fragment exists, so its first load should see
        // both of them.
        PdfDatabase database = PdfDatabase.getInstance(RuntimeEnvironment.getApplication());
        for (String name : List.of("Download/old-first.pdf", "Download/old-second.pdf")) {
            File file = device.pdf(name);
            database.saveRecentPdf(new PdfFile(file.getName(), file.length(), new Date(), "mypdf", file.getPath()));
        }
        Host host = host(new RecentFragment());
        RecyclerView list = host.findViewById(R.id.recent_pdf_recycler_view);
        Waits.until(() -> listed(list).equals(List.of("old-first.pdf", "old-second.pdf")));

        ListView menu = openPopup(list);
        // The name of item 0 is read now, because the list changes once the removal goes through.
        String removed = ((PdfFile) ((com.bradetro.swan.pdfreader.adapter.RecentAdapter) list.getAdapter()).items.get(0)).getName();
        // Picks position 1 in the popup list, then confirms with the positive button of the dialog
        // that appears after it.
        menu.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The test polls until one entry is left. It then checks that the database also holds one
        // row, read through Waits.off.
        Waits.until(() -> listed(list).size() == 1);
        assertTrue(!listed(list).contains(removed));
        assertEquals(1, Waits.off(database::getRecentPdfs).size());
    }
}
