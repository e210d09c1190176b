package com.bradetro.swan.pdfreader.view.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.StorageFiles;
import com.bradetro.swan.pdfreader.Waits;
import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;
import com.itextpdf.android.library.database.PdfFilesDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import unnamed.PdfFile;
import unnamed.PdfFileAdapter;

@RunWith(RobolectricTestRunner.class)
public class PdfFilesFragmentTest {
    private final StorageFiles storage = new StorageFiles();

    @Before
    public void setUp() {
        StorageFiles.ROOT.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(StorageFiles.ROOT.toPath());
        ShadowEnvironment.addExternalDir(StorageFiles.ROOT.getPath());
        PdfFilesDatabase.instance = null;
    }

    @After
    public void tearDown() {
        storage.removeAll();
        if (PdfFilesDatabase.instance != null) PdfFilesDatabase.instance.close();
        PdfFilesDatabase.instance = null;
    }

    private static List<String> shown(PdfFileAdapter adapter) {
        return adapter.getShownFiles().stream().map(PdfFile::getName).sorted().collect(Collectors.toList());
    }

    @Test
    public void listsTheScannedFilesSearchNarrowsThemAndAFavouriteShowsInFavourites() throws Exception {
        storage.pdf("Download/tab-report.pdf");
        storage.pdf("Documents/tab-sub/tab-notes.PDF");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recycler_view);
        PdfFileAdapter adapter = (PdfFileAdapter) list.getAdapter();

        Waits.until(() -> shown(adapter).equals(List.of("tab-notes.PDF", "tab-report.pdf")));

        new PdfFileAdapter.Filter(adapter).filter("REPORT");
        Waits.until(() -> shown(adapter).equals(List.of("tab-report.pdf")));
        new PdfFileAdapter.Filter(adapter).filter("");
        Waits.until(() -> shown(adapter).size() == 2);

        PdfFile report = adapter.getShownFiles().stream().filter(f -> f.getName().equals("tab-report.pdf")).findFirst().get();
        dashboard.getViewModel().setFavoriteFileInDB(report, true);
        Waits.until(() -> {
            List<PdfFile> favorites = dashboard.getViewModel().getFavoriteFiles().getValue();
            return favorites != null && favorites.size() == 1 && favorites.get(0).getName().equals("tab-report.pdf");
        });
        assertEquals(2, adapter.getItemCount());
    }
}
